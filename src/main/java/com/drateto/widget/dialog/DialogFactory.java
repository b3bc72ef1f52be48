/*
 * Builds the app's ButtonDialog instances through DialogBuilder. Each method fills a fresh builder
 * with a title, a message or item list, and buttons, then calls create(), casts the result to
 * ButtonDialog and adjusts the cancel flags and window. Text comes from arguments, from Bundle
 * keys (menu, menuimage, title, back, message, positive, negative) or from ConfigLoader message
 * properties. The list menus and createViewDialog read the shared static AppSettings.showMode, and
 * when it equals 3 they move the window to the bottom; createWidthMenu does this unconditionally.
 * Several methods are thin wrappers that fix the cancel flag, or pack arrays into a Bundle, before
 * delegating.
 */
package com.drateto.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import app.skin.util.ConfigLoader;

import com.drateto.function.AnimationStyles;
import com.drateto.variable.object.AppSettings;
import com.drateto.widget.ButtonDialog;
import com.drateto.widget.DialogBuilder;

/**
 * Static builders for ButtonDialog. Cancelable dialogs also cancel on an outside touch. Most map
 * missing text to the ConfigLoader messages or to an empty string.
 */
public class DialogFactory
{
    /**
     * Lists the bundle's menu strings using the given layout and passes checkItem to
     * setCheckedItem. A title is set only when the bundle holds one. The back button's label is
     * the bundle's back value, or an empty string when that key is absent, and pressing it only
     * dismisses. The bundle must be non-null, since it is read directly.
     */
    public static ButtonDialog createBottomMenu(Context context, Bundle bundle, AdapterView.OnItemClickListener lis, int layout, int checkItem)
    {
    	ButtonDialog dialog = new ButtonDialog(context);
    	DialogBuilder builder = new DialogBuilder(context, layout);
    	// A bundle without a menu key gives null here, and that null goes unchanged to setItems.
    	String text[] = bundle.getStringArray("menu");

    	builder.setItems(text, lis);
    	builder.setCheckedItem(checkItem);

    	if (bundle.getString("title") != null) {
    	    builder.setTitle(bundle.getString("title"));
        }

    	String backStr = bundle.containsKey("back") ? bundle.getString("back") : "";
    	builder.setNegativeButton(backStr, new DismissOnClickA());

    	// The create() result is cast to ButtonDialog, so a builder returning any other dialog
    	// type would throw ClassCastException here.
    	dialog = (ButtonDialog) builder.create();
    	dialog.setCanceledOnTouchOutside(true);

    	//顯示模式 3 時由底端彈出
    	if (AppSettings.showMode == 3)
    	{
    	    // Edits the window's attribute object in place, so the dialog uses the BottomIn300
    	    // animation and sits at the bottom edge, centred horizontally.
    	    dialog.getWindow().getAttributes().windowAnimations =
              AnimationStyles.phone_Animation_Dialog_BottomIn300;
    	    dialog.getWindow().getAttributes().gravity=Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
    	}

    	return dialog;
    }

    /**
     * Same flow as createBottomMenu, but with no layout or checked item: the builder gets only the
     * context, and the items come only from the menu key.
     */
    public static ButtonDialog createSimpleMenu(Context context, Bundle bundle, AdapterView.OnItemClickListener lis)
    {
    	ButtonDialog dialog = new ButtonDialog(context);
    	DialogBuilder builder = new DialogBuilder(context);
    	String text[] = bundle.getStringArray("menu");

    	builder.setItems(text, lis);

    	if (bundle.getString("title") != null) {
    	    builder.setTitle(bundle.getString("title"));
        }

    	String backStr = bundle.containsKey("back") ? bundle.getString("back") : "";
    	builder.setNegativeButton(backStr, new DismissOnClickB());

    	dialog = (ButtonDialog) builder.create();
    	dialog.setCanceledOnTouchOutside(true);

        //顯示模式 3 時由底端彈出
    	if (AppSettings.showMode == 3)
    	{
    	    dialog.getWindow().getAttributes().windowAnimations =
                AnimationStyles.phone_Animation_Dialog_BottomIn300;
    	    dialog.getWindow().getAttributes().gravity=Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
    	}

    	return dialog;
    }

    /**
     * Single-button notice. Its heading comes from NOTIFY_THING, falling back to a fixed Chinese
     * default when the property is missing. The one button sits in the negative slot but carries
     * the OK label and okHandler. isCancel drives both the builder's cancelable flag and
     * cancel-on-outside-touch, so passing false turns both off together.
     */
    public static ButtonDialog createNotifyAlert(Context context, String message,
        DialogInterface.OnClickListener okHandler, boolean isCancel)
    {
        DialogBuilder dialogBuilder = new DialogBuilder(context);

        dialogBuilder.setTitle(ConfigLoader.getMessages(context).getProperty(
            "NOTIFY_THING", "注意事項"));
        dialogBuilder.setMessage(message == null ? "" : message);
        dialogBuilder.setNegativeButton(ConfigLoader.getMessages(context).
            getProperty("OK", ""), okHandler);
        dialogBuilder.setCancelable(isCancel);

        ButtonDialog alert = (ButtonDialog) dialogBuilder.create();
        // Set on the built dialog because cancelling on an outside touch is a Dialog setting,
        // separate from the builder's cancelable flag.
        alert.setCanceledOnTouchOutside(isCancel);

        return alert;
    }

    /**
     * Cancelable variant of createNotifyAlert.
     */
    public static ButtonDialog createNotifyDialog(Context context, String message,
        DialogInterface.OnClickListener okHandler)
    {
        return createNotifyAlert(context, message, okHandler, true);
    }

    /**
     * Like createNotifyAlert, except that the heading comes from MSG_NOTIFICATION with an empty
     * default. The title argument is shown as the message body, with null mapped to an empty
     * string.
     */
    public static ButtonDialog createNoticeDialog(Context context, String title,
            DialogInterface.OnClickListener clickHadler, boolean isNeedCancel_bol)

    {
        DialogBuilder dialogBuilder = new DialogBuilder(context);

        dialogBuilder.setTitle(ConfigLoader.getMessages(context).getProperty("MSG_NOTIFICATION", ""));
        dialogBuilder.setMessage(title == null ? "" : title);
        dialogBuilder.setNegativeButton(
          ConfigLoader.getMessages(context).getProperty("OK", ""), clickHadler);
        dialogBuilder.setCancelable(isNeedCancel_bol);

        ButtonDialog alert = (ButtonDialog) dialogBuilder.create();
        alert.setCanceledOnTouchOutside(isNeedCancel_bol);
        return alert;
    }

    /**
     * Cancelable variant of createNoticeDialog.
     */
    public static ButtonDialog createNotice(Context context, String title,DialogInterface.OnClickListener clickHadler)
    {
        return createNoticeDialog(context, title, clickHadler, true);
    }

    public static ButtonDialog createExplanationDialog(Context context, 
        String message, DialogInterface.OnClickListener okHandler)
    {
        return createExplanationAlert(context, message, okHandler, true);
    }

    /**
     * Same shape as createNoticeDialog, with the heading taken from TW_EXPLANATION;
     * createExplanationDialog calls it with isCancelable true.
     */
    public static ButtonDialog createExplanationAlert(Context context, 
        String message, DialogInterface.OnClickListener okHandler,
        boolean isCancelable)
    {
        DialogBuilder dialogBuilder = new DialogBuilder(context);

        dialogBuilder.setTitle(ConfigLoader.getMessages(context).getProperty(
            "TW_EXPLANATION", ""));
        dialogBuilder.setMessage(message == null ? "" : message);
        dialogBuilder.setNegativeButton(ConfigLoader.getMessages(context).
            getProperty("OK", ""), okHandler);
        dialogBuilder.setCancelable(isCancelable);

        ButtonDialog alert = (ButtonDialog) dialogBuilder.create();
        alert.setCanceledOnTouchOutside(isCancelable);

        return alert;
    }

    public static ButtonDialog createIconDialog(Context context, String message,
      int iconId, DialogInterface.OnClickListener okHandler)
    {
        return createIconAlert(context, message, iconId, okHandler, true);
    }

    /**
     * Builds the same dialog as createNoticeDialog: a MSG_NOTIFICATION heading, the message body,
     * an OK button in the negative slot, and isCancel for both cancel flags.
     */
    public static ButtonDialog createIconAlert(Context context, String message, int iconId, DialogInterface.OnClickListener okHandler, boolean isCancel)
    {
       DialogBuilder dialogBuilder = new DialogBuilder(context);

      dialogBuilder.setTitle(ConfigLoader.getMessages(context).getProperty("MSG_NOTIFICATION", ""));   // 標題
      dialogBuilder.setMessage(message == null ? "" : message);    //內容
      dialogBuilder.setNegativeButton(ConfigLoader.getMessages(context).getProperty("OK", ""), okHandler);   // 确定
      dialogBuilder.setCancelable(isCancel);

      ButtonDialog alert = (ButtonDialog) dialogBuilder.create();
      alert.setCanceledOnTouchOutside(isCancel);

      return alert;
    }

    /**
     * The caller supplies the heading and the button label. A null title or message becomes an
     * empty string, but positive is passed on as is and labels the negative-slot button.
     */
    public static ButtonDialog createTitledDialog(Context context, int iconId,
      String title, String message, String positive,
        DialogInterface.OnClickListener okHandler, boolean isCancel)
    {
      DialogBuilder dialogBuilder = new DialogBuilder(context);
      dialogBuilder.setTitle(title == null ? "" : title);   // 標題     
      dialogBuilder.setMessage(message != null ? message : "");    //內容
      dialogBuilder.setNegativeButton(positive, okHandler);   // 确定
      dialogBuilder.setCancelable(isCancel);

      ButtonDialog alert = (ButtonDialog) dialogBuilder.create();
      alert.setCanceledOnTouchOutside(isCancel);

      return alert;
    }

    /**
     * The title argument becomes the message under a MSG_NOTIFICATION heading. leftButton goes to
     * the positive slot and rightButton to the negative slot. The dialog can be cancelled neither
     * through the builder flag nor by an outside touch.
     */
    public static ButtonDialog createTwoButtonDialog(Context context,
        String title, String leftButton,
        DialogInterface.OnClickListener leftHandler, String rightButton,
        DialogInterface.OnClickListener rightHandler)
    {
        DialogBuilder dialogBuilder = new DialogBuilder(context);

        dialogBuilder.setTitle(ConfigLoader.getMessages(context).getProperty("MSG_NOTIFICATION", ""));
        dialogBuilder.setMessage(title == null ? "" : title);
        dialogBuilder.setPositiveButton(leftButton, leftHandler);
        dialogBuilder.setNegativeButton(rightButton, rightHandler);
        dialogBuilder.setCancelable(false);

        ButtonDialog alert = (ButtonDialog) dialogBuilder.create();
        alert.setCanceledOnTouchOutside(false);

        return alert;
    }

    /**
     * Two-button dialog that, unlike createTwoButtonDialog, never calls setCancelable, so the
     * builder's default applies. It cancels on an outside touch and hands cancellation to
     * cancelListener.
     */
    public static ButtonDialog createCancelableDialog(Context context, String message,
            String leftButton, DialogInterface.OnClickListener leftHandler, String rightButton,
            DialogInterface.OnClickListener rightHandler, DialogInterface.OnCancelListener cancelListener)
    {
        DialogBuilder dialogBuilder = new DialogBuilder(context);

        dialogBuilder.setTitle(ConfigLoader.getMessages(context).getProperty("MSG_NOTIFICATION", ""));
        dialogBuilder.setMessage(message == null ? "" : message);
        dialogBuilder.setPositiveButton(leftButton, leftHandler);
        dialogBuilder.setNegativeButton(rightButton, rightHandler);
        dialogBuilder.setOnCancelListener(cancelListener);

        ButtonDialog alert = (ButtonDialog) dialogBuilder.create();
        alert.setCanceledOnTouchOutside(true);
        return alert;
    }

    /**
     * Reads title, message, positive and negative from the bundle, and each absent key falls back:
     * title to MSG_NOTIFICATION, message to an empty string, positive to CONFIRM, negative to
     * BACK. Example: a bundle holding only message "Delete?" yields the MSG_NOTIFICATION heading,
     * that message, and buttons labelled from CONFIRM and BACK.
     */
    public static ButtonDialog createConfirmDialog(Context context, Bundle bundle,
        DialogInterface.OnClickListener posiHandler, DialogInterface.OnClickListener negaHandler)
    {
      DialogBuilder dialogBuilder = new DialogBuilder(context);

      dialogBuilder.setTitle((bundle.getString("title") == null) ? ConfigLoader.getMessages(context).getProperty("MSG_NOTIFICATION", "") : bundle.getString("title"));

      dialogBuilder.setMessage(bundle.getString("message") == null ? "" : bundle.getString("message"));
      String buttonTitlePositive_str = bundle.getString("positive") == null ? ConfigLoader.getMessages(context).getProperty("CONFIRM", "") : bundle.getString("positive");
      dialogBuilder.setPositiveButton(buttonTitlePositive_str, posiHandler);

      String buttonTitleNegative_str = bundle.getString("negative") == null ? ConfigLoader.getMessages(context).getProperty("BACK", "") : bundle.getString("negative");
      dialogBuilder.setNegativeButton(buttonTitleNegative_str, negaHandler);

      ButtonDialog alert = (ButtonDialog) dialogBuilder.create();
      alert.setCanceledOnTouchOutside(true);

      return alert;
    }

    /**
     * One-button variant of createConfirmDialog. The positive key, defaulting to the BACK message,
     * labels a button in the negative slot that runs posiHandler.
     */
    public static ButtonDialog createMessageDialog(Context context, Bundle bundle,
      DialogInterface.OnClickListener posiHandler)
    {
      DialogBuilder dialogBuilder = new DialogBuilder(context);

      dialogBuilder.setTitle((bundle.getString("title") == null) ? ConfigLoader.getMessages(context).getProperty("MSG_NOTIFICATION", "") : bundle.getString("title"));
      dialogBuilder.setMessage(bundle.getString("message") == null ? "" : bundle.getString("message"));
      String buttonTitlePositive_str = bundle.getString("positive") == null ? ConfigLoader.getMessages(context).getProperty("BACK", "") : bundle.getString("positive");
      dialogBuilder.setNegativeButton(buttonTitlePositive_str, posiHandler);

      ButtonDialog alert = (ButtonDialog) dialogBuilder.create();
      alert.setCanceledOnTouchOutside(true);

      return alert;
    }

    /**
     * Shows a caller-supplied view instead of a message, and passes the title on without null
     * mapping. The positive button is always set. The negative button is added only when both
     * negative and cancelHandler are non-null, so a null in either leaves just the positive one.
     * isCancel drives both cancel flags, and showMode 3 moves the dialog to the bottom as the
     * menus do.
     */
    public static ButtonDialog createViewDialog(Context context, int iconId, String title,
            View view, String positive, DialogInterface.OnClickListener okHandler, String negative,
            DialogInterface.OnClickListener cancelHandler,
            DialogInterface.OnCancelListener cancelListener, boolean isCancel)
    {
        DialogBuilder dialogBuilder = new DialogBuilder(context);
        dialogBuilder.setTitle(title);   // 標題
        dialogBuilder.setCustomView(view);
        dialogBuilder.setPositiveButton(positive, okHandler);   // 确定

        if (negative != null && cancelHandler != null) {
            dialogBuilder.setNegativeButton(negative, cancelHandler);
        }

        dialogBuilder.setOnCancelListener(cancelListener);
        dialogBuilder.setCancelable(isCancel);

        ButtonDialog alert = (ButtonDialog) dialogBuilder.create();
        alert.setCanceledOnTouchOutside(isCancel);

        // 顯示模式 3 時由底端彈出
        if (AppSettings.showMode == 3) {
            alert.getWindow().getAttributes().windowAnimations =
                    AnimationStyles.phone_Animation_Dialog_BottomIn300;
            alert.getWindow().getAttributes().gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }

        return alert;
    }

    /**
     * Sets a positive and a negative button unconditionally, even when their labels or handlers
     * are null. A null title or message maps to an empty string, and isCancel drives both cancel
     * flags.
     */
    public static ButtonDialog createThreeButtonDialog(Context context, int iconId, String title, String message, String positive, DialogInterface.OnClickListener okHandler, String negative, DialogInterface.OnClickListener cancelHandler, boolean isCancel)
    {
       DialogBuilder dialogBuilder = new DialogBuilder(context);
      dialogBuilder.setTitle(title == null ? "" : title);   // 標題      
      dialogBuilder.setMessage(message != null ? message : "");    //內容
      dialogBuilder.setPositiveButton(positive, okHandler);   // 确定
      dialogBuilder.setNegativeButton(negative, cancelHandler); // 取消
      dialogBuilder.setCancelable(isCancel);

      ButtonDialog alert = (ButtonDialog) dialogBuilder.create();
      alert.setCanceledOnTouchOutside(isCancel);

      return alert;
    }

    /**
     * List menu built with setItemsWithIcons, no icon array and the given layout. isShowBackButton
     * decides both the back label and cancelling. False writes the BACK message into the caller's
     * bundle under back and makes the dialog non-cancelable, also on an outside touch. True keeps
     * the bundle's own back value, or an empty label when the key is absent, and allows
     * cancelling. Because the bundle itself is modified, a bundle reused after a false call still
     * carries the BACK label.
     */
    public static ButtonDialog createBackMenu(Context context, Bundle bundle, boolean isShowBackButton, AdapterView.OnItemClickListener lis, int layout)
    {
    	ButtonDialog dialog = new ButtonDialog(context);
        DialogBuilder builder = new DialogBuilder(context);
        String text[] = bundle.getStringArray("menu");

        builder.setItemsWithIcons(text, null, lis, layout);

        if (bundle.getString("title") != null) {
            builder.setTitle(bundle.getString("title"));
        }

        String backStr = "";

        if (!isShowBackButton)
        {
            bundle.putString("back", ConfigLoader.getMessages(context).getProperty("BACK", ""));
        }

        backStr = bundle.containsKey("back") ? bundle.getString("back") : backStr;
        builder.setNegativeButton(backStr, new DismissOnClickD());

        builder.setCancelable(isShowBackButton);
        dialog = (ButtonDialog) builder.create();
        dialog.setCanceledOnTouchOutside(isShowBackButton);

        //顯示模式 3 時由底端彈出
        if (AppSettings.showMode == 3)
        {
            dialog.getWindow().getAttributes().windowAnimations =
              AnimationStyles.phone_Animation_Dialog_BottomIn300;
            dialog.getWindow().getAttributes().gravity=Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
        }

        return dialog;
    }

    /**
     * Same flow as createBackMenu, but the icons come from the bundle's menuimage int array, which
     * is null when absent. The layout argument to setItemsWithIcons is fixed at 1.
     */
    public static ButtonDialog createImageMenu(Context context, Bundle bundle, boolean isShowBackButton, AdapterView.OnItemClickListener lis)
    {
    	ButtonDialog dialog = new ButtonDialog(context);
        DialogBuilder builder = new DialogBuilder(context);
        String text[] = bundle.getStringArray("menu");
        int image[] = bundle.getIntArray("menuimage");

        builder.setItemsWithIcons(text, image, lis, 1);

        if (bundle.getString("title") != null) {
            builder.setTitle(bundle.getString("title"));
        }

        String backStr = "";

        if (!isShowBackButton)
        {
            bundle.putString("back", ConfigLoader.getMessages(context).getProperty("BACK", ""));
        }

        backStr = bundle.containsKey("back") ? bundle.getString("back") : backStr;
        builder.setNegativeButton(backStr, new DismissOnClickC());

        builder.setCancelable(isShowBackButton);
        dialog = (ButtonDialog) builder.create();
        dialog.setCanceledOnTouchOutside(isShowBackButton);

        //顯示模式 3 時由底端彈出
        if (AppSettings.showMode == 3)
        {
            dialog.getWindow().getAttributes().windowAnimations =
              AnimationStyles.phone_Animation_Dialog_BottomIn300;
            dialog.getWindow().getAttributes().gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
        }

        return dialog;
    }

    /**
     * Plain-text menu that follows createBackMenu's back-label and cancel rules. Its window is
     * bottom-anchored whatever showMode holds, and is sized to width_int wide by the full parent
     * height.
     */
    public static ButtonDialog createWidthMenu(Context context, Bundle bundle, boolean isShowBackButton, AdapterView.OnItemClickListener lis, int width_int)
    {
    	ButtonDialog dialog = new ButtonDialog(context);
        DialogBuilder builder = new DialogBuilder(context);
        String text[] = bundle.getStringArray("menu");
        builder.setItems(text, lis);

        if (bundle.getString("title") != null) {
            builder.setTitle(bundle.getString("title"));
        }

        if (!isShowBackButton)
        {
            bundle.putString("back", ConfigLoader.getMessages(context).getProperty("BACK", ""));
        }

        String backStr = bundle.containsKey("back") ? bundle.getString("back") : "";
        builder.setNegativeButton(backStr, new DismissOnClickE());

        builder.setCancelable(isShowBackButton);
        dialog = (ButtonDialog) builder.create();
        dialog.setCanceledOnTouchOutside(isShowBackButton);
        // Writes width_int to the debug log under an empty tag.
        Log.d("", "xxxxxxxxxx   " + width_int);
        // 一律由底端彈出
        dialog.getWindow().getAttributes().windowAnimations =
          AnimationStyles.phone_Animation_Dialog_BottomIn300;
        dialog.getWindow().getAttributes().gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;

        // Placed after create(), because only then does this method hold the dialog and its
        // window. width_int goes straight to Window.setLayout, so it may be a pixel count or a
        // LayoutParams constant such as MATCH_PARENT (-1).
        dialog.getWindow().setLayout(width_int, LinearLayout.LayoutParams.FILL_PARENT);

        return dialog;
    }

    /**
     * Packs the arrays into a new Bundle for createWidthMenu. When isShowBackButton is false, no
     * back key is stored here, so backName is dropped and createWidthMenu supplies the BACK
     * message instead.
     */
    public static ButtonDialog createArrayMenu(Context context, String title[], String name, boolean isShowBackButton, String backName, AdapterView.OnItemClickListener lis, int width_int){

    	Bundle bundle = new Bundle();
    	bundle.putStringArray("menu", title);
    	bundle.putString("title", name);

    	// A null backName is stored as a null "back" value. containsKey still finds it, so the
    	// label passed on is null and the builder leaves the back button out.
    	if(isShowBackButton)
    		bundle.putString("back", backName);
    	return createWidthMenu(context, bundle, isShowBackButton, lis, width_int);

    }
    /**
     * Wraps createImageMenu. The back label comes from the BACK message either way: this method
     * stores it when isShowBackButton is true, and createImageMenu stores it when it is false.
     */
    public static ButtonDialog createImageArrayMenu(Context context, String title[], int image[], String name, boolean isShowBackButton, String backName, AdapterView.OnItemClickListener lis, int width_int){

    	Bundle bundle = new Bundle();
    	bundle.putStringArray("menu", title);
    	bundle.putIntArray("menuimage", image);
    	bundle.putString("title", name);
    	if(isShowBackButton)
    		bundle.putString("back", ConfigLoader.getMessages(context).getProperty("BACK", ""));
    	return createImageMenu(context, bundle, isShowBackButton, lis);
    }
    /**
     * Same packing as createImageArrayMenu, for createBackMenu with layout passed through; again
     * the back label is the BACK message whichever way isShowBackButton goes.
     */
    public static ButtonDialog createIndexedMenu(Context context, String title[], int layout, String name, boolean isShowBackButton, String backName, AdapterView.OnItemClickListener lis, int width_int){

    	Bundle bundle = new Bundle();
    	bundle.putStringArray("menu", title);
    	bundle.putString("title", name);
    	if(isShowBackButton)
    		bundle.putString("back", ConfigLoader.getMessages(context).getProperty("BACK", ""));
    	return createBackMenu(context, bundle, isShowBackButton, lis, layout);
    }

    // 通知對話框，按鈕按下即關閉
    public static ButtonDialog createSimpleNotice(Context context, String message)
    {
        // Heading from MSG_NOTIFICATION and an OK-labelled button in the negative slot. The
        // builder's cancelable flag is left at its default, while an outside touch cancels.
        DialogBuilder dialogBuilder = new DialogBuilder(context);

        dialogBuilder.setTitle(ConfigLoader.getMessages(context).getProperty("MSG_NOTIFICATION", ""));
        dialogBuilder.setMessage(message == null ? "" : message);
        dialogBuilder.setNegativeButton(ConfigLoader.getMessages(context).getProperty("OK", ""), new DismissOnClickF());

        ButtonDialog alert = (ButtonDialog) dialogBuilder.create();
        alert.setCanceledOnTouchOutside(true);

        return alert;
    }

    /**
     * Returns a bare DialogBuilder with nothing preconfigured, for callers that need settings none
     * of these presets cover.
     */
    public static DialogBuilder createBuilder(Context context) {
        return new DialogBuilder(context);
    }
}
