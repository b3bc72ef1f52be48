/*
 * Collects dialog options through chained setters and turns them into a ButtonDialog in create().
 * Each create() call inflates a fresh layout, fills the header, body and button bar from the
 * stored fields, and then hands that view to the dialog. The header is picked by priority:
 * two-part titles first, then three-part titles, then a left-button header with a code entry
 * panel, then the plain title. The body is likewise the first of message, custom view or item list
 * that is set. show() is create() followed by showing, so all setters must run before either call.
 */
package com.drateto.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.skin.util.DensityUtil;
import app.skin.util.SkinColorMapper;
import app.theme.colors.TextKeys;

import com.drateto.function.AnimationStyles;
import com.drateto.function.ColorResources;
import com.drateto.function.DrawableIds;
import com.drateto.function.ResourceIds;
import com.drateto.function.ViewIds;

public class DialogBuilder {

    /**
     * Overwritten on every create(); holds the inflated root that all findViewById lookups in
     * create() search.
     */
    private View contentView;
    private Context context;
    private String message;
    private String title;
    /**
     * The title-like strings start as empty strings rather than null because create() calls
     * equals("") on them directly. A non-empty leftButtonText or centerTitleText selects the
     * left-button header.
     */
    private String leftButtonText = "";
    private String positiveText;
    private String negativeText;
    private String neutralText;
    private View customView;
    /**
     * If either of these is non-empty, the header switches to the two-column layout, which
     * outranks every other header form.
     */
    private String firstTitle = "";
    private String secondTitle = "";
    /**
     * These are checked only when both two-column titles are empty; any non-empty one shows the
     * three-part header.
     */
    private String thirdTitleLeft = "";
    private String thirdTitleRight = "";
    private String thirdTitleCenter = "";
    private String[] items;
    private int[] itemIcons;
    /**
     * A value of 1 builds a single-choice list; any other value builds a plain or icon list.
     */
    private int style = 0;
    /**
     * Index that is checked in single-choice mode, or scrolled to for the other list kinds.
     */
    private int checkedItem = 0;
    private boolean cancelable = true;
    private RateListAdapter multiChoiceAdapter;
    private ArrayAdapter arrayAdapter;
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;
    private DialogInterface.OnClickListener neutralListener;
    private AdapterView.OnItemClickListener itemClickListener;
    /**
     * A value of 0 means a plain ArrayAdapter; any other value is passed to RateListAdapter as the
     * column count, together with itemIcons.
     */
    private int iconColumns = 0;
    private DialogInterface.OnKeyListener onKeyListener;
    private DialogInterface.OnCancelListener onCancelListener;
    private String centerTitleText = "";
    /**
     * A value of 2 selects the v2 dialog layout; every other value uses the default layout.
     */
    private int layoutVersion = 0;

    public DialogBuilder(Context context, int style) {
        this.style = style;
        this.context = context;
    }

    public DialogBuilder(Context context) {
        this.style = 0;
        this.context = context;
    }

    public DialogBuilder setCustomView(View view) {
        customView = view;
        return this;
    }

    public DialogBuilder setCheckedItem(int value) {
        checkedItem = value;
        return this;
    }

    public DialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Builds a new dialog each time, so repeated calls show separate dialogs from the same
     * settings.
     */
    public Dialog show() {
        Dialog dialog = create();
        dialog.show();

        return dialog;
    }

    public DialogBuilder setItems(String[] items,
            AdapterView.OnItemClickListener itemClickListener) {
        this.items = items;
        this.itemClickListener = itemClickListener;

        return this;
    }

    /**
     * colums becomes iconColumns. Passing 0 leaves itemIcons unused and falls back to a plain
     * list, and style 1 ignores both.
     */
    public DialogBuilder setItemsWithIcons(String[] items, int[] itemIcons,
            AdapterView.OnItemClickListener itemClickListener, int colums) {
        this.items = items;
        this.itemIcons = itemIcons;
        iconColumns = colums;
        this.itemClickListener = itemClickListener;
        return this;
    }

    public DialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * Besides back-key cancelation, this also controls touch-outside dismissal and, for item
     * lists, whether the button bar is shown.
     */
    public DialogBuilder setCancelable(boolean value) {
        cancelable = value;
        return this;
    }

    public DialogBuilder setOnCancelListener(
            DialogInterface.OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
        return this;
    }

    /**
     * A null sequence leaves positiveText null, which makes create() remove the confirm button.
     */
    public DialogBuilder setPositiveButton(CharSequence sequence,
            DialogInterface.OnClickListener listener) {
        positiveText = sequence == null ? null : sequence.toString();
        positiveListener = listener;
        return this;
    }

    public DialogBuilder setNegativeButton(CharSequence sequence,
            DialogInterface.OnClickListener listener) {
        negativeText = sequence == null ? null : sequence.toString();
        negativeListener = listener;
        return this;
    }

    /**
     * Each call makes a new ButtonDialog with the DratetoDialogStyle animation and a newly
     * inflated content view.
     */
    public Dialog create() {

        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ButtonDialog dialog = null;

        dialog = new ButtonDialog(context, AnimationStyles.DratetoDialogStyle);

        
        if (layoutVersion == 2) {
            contentView = layoutInflater.inflate(
                    ResourceIds.drateto_dialog_v2, null);
        } else {
            contentView = layoutInflater.inflate(ResourceIds.drateto_dialog,
                    null);
        }

        contentView.findViewById(ViewIds.drateto_dialog_layout_title).setBackgroundColor(SkinColorMapper
                .getSkinColor(TextKeys.keyTwDialogTitleBack));

        ImageView dialog_button_divider = (ImageView) contentView
                .findViewById(ViewIds.dialog_button_divider);

        LinearLayout drateto_dialog_layout_button = (LinearLayout) contentView
                .findViewById(ViewIds.drateto_dialog_layout_button);

        ImageView drateto_dialog_context_divider = (ImageView) contentView
                .findViewById(ViewIds.drateto_dialog_context_divider);

        drateto_dialog_layout_button.setBackgroundColor(SkinColorMapper
                .getSkinColor(TextKeys.keyTwDialogCenterBack));

        /****
         * Title type
         * title
         * firstTitle,secondTitle
         * thirdTitleLeft,thirdTitleRight,thirdTitleCenter
         * leftButtonText,centerTitleText
         */

        if(!firstTitle.equals("") || !secondTitle.equals("")){
            ((LinearLayout) contentView.findViewById(ViewIds.layout_dialog_title_one)).setVisibility(View.GONE);

            ((LinearLayout) contentView.findViewById(ViewIds.layout_dialog_title_two)).setVisibility(View.VISIBLE);
            ((TextView) contentView.findViewById(ViewIds.drateto_dialog_title2_left)).setText(firstTitle);
            ((TextView) contentView.findViewById(ViewIds.drateto_dialog_title2_right)).setText(secondTitle);
        }else{
            if(!thirdTitleLeft.equals("") || !thirdTitleRight.equals("") || !thirdTitleCenter.equals("")){
                ((LinearLayout) contentView.findViewById(ViewIds.layout_dialog_title_one)).setVisibility(View.GONE);
                ((LinearLayout) contentView.findViewById(ViewIds.layout_dialog_title_three)).setVisibility(View.VISIBLE);

                ((TextView) contentView.findViewById(ViewIds.drateto_dialog_title3_left)).setText(thirdTitleLeft);
                ((TextView) contentView.findViewById(ViewIds.drateto_dialog_title3_right)).setText(thirdTitleRight);
                ((TextView) contentView.findViewById(ViewIds.drateto_dialog_title3_center)).setText(thirdTitleCenter);
            }else{
            	// In the left-button header, the normal context area is hidden and a fixed 100dp
            	// panel with two prompt lines and a code box is shown instead. context must be an
            	// Activity on this path, because it is cast for the density helpers.
            	if(!leftButtonText.equals("") || !centerTitleText.equals("")){
            		((LinearLayout) contentView.findViewById(ViewIds.layout_dialog_title_one)).setVisibility(View.GONE);
            	
            		DensityUtil.getScreenWidth((Activity)context);
            		// The prompt text is fitted to two thirds of the screen width, with a 12dp
            		// size argument. For example, a screen width of 1080 gives const2by3W 720.
            		float mScale = DensityUtil.getScreenWidth((Activity)context);
            		int const2by3W = (int)(mScale*2/3);
            		
	            	RelativeLayout leftButtonlayout = (RelativeLayout)contentView.findViewById(ViewIds.layout_dialog_onetitle_leftbutton);
	            	leftButtonlayout.setVisibility((View.VISIBLE));
	            	// The header strip height is fixed at 25dp converted to pixels, whatever its
	            	// content.
	            	leftButtonlayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)DensityUtil.dpToPx((Activity)context, 25)));
	            	DratetoButton leftbutton = (DratetoButton)contentView.findViewById(ViewIds.twrate_dialog_leftbutton);
	            	// The button carries the tag "lb111", and its click listener is given this
	            	// builder.
	            	leftbutton.setTag("lb111");
	            	leftbutton.setOnClickListener(new ButtonClickListener(this));
	            	leftbutton.setText(leftButtonText);
	            	TextView centertitle = (TextView)contentView.findViewById(ViewIds.twrate_dialog_centertitle);
	            	centertitle.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
	            	centertitle.setText(centerTitleText);
	            	
	            	// The content divider and the standard context area are hidden, so only the
	            	// code-entry panel appears below the header.
	            	drateto_dialog_context_divider.setVisibility(View.GONE);
	            	((LinearLayout) contentView.findViewById(ViewIds.drateto_dialog_context)).setVisibility(View.GONE);
	            	LinearLayout leftcontenttitle = (LinearLayout)contentView.findViewById(ViewIds.twrate_dialog_context_content);
	            	leftcontenttitle.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyTwDialogCenterBack));
	            	leftcontenttitle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)DensityUtil.dpToPx((Activity) context, 100)));
	            	leftcontenttitle.setVisibility(View.VISIBLE);
	            	DensityUtil.fitText((TextView)contentView.findViewById(ViewIds.twrate_dialog_topcontent), 
	            			"請檢查行動電話簡訊內容", 
	            			const2by3W, 
	            			DensityUtil.dpToPx((Activity)context, 12));
	            	DensityUtil.fitText((TextView)contentView.findViewById(ViewIds.twrate_dialog_centercontent), 
	            			"請輸入驗證碼:", 
	            			const2by3W, 
	            			DensityUtil.dpToPx((Activity)context, 12));
	            	EditText codebox = ((EditText)contentView.findViewById(ViewIds.twrate_confirmCode));
	            	codebox.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyTwEditTextBack));
	            	// The code text is always white; only its background follows the skin key.
	            	codebox.setTextColor(Color.WHITE);
	            	

            	}else{
		        	// In the plain-title case, a null or empty title removes the whole title
		        	// strip, and the context area takes the center background.
		        	if(title == null || title.equals("")){
		        		contentView.findViewById(ViewIds.drateto_dialog_layout_title).setVisibility(View.GONE);
		                ((LinearLayout) contentView.findViewById(ViewIds.drateto_dialog_context)).setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyTwDialogCenterBack));
		
		
		            } else {
		            	((TextView) contentView.findViewById(ViewIds.drateto_dialog_title)).setText(title);
		            	((TextView) contentView.findViewById(ViewIds.drateto_dialog_title)).setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
		                
		                ((LinearLayout) contentView.findViewById(ViewIds.drateto_dialog_context)).setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyTwDialogCenterBack));
		            	// When a title is shown, the divider between the title and the content is
		            	// hidden.
		            	drateto_dialog_context_divider.setVisibility(View.GONE);
		            }
	            }
            }
        }

        // A non-null message wins, even when it is empty. customView is used only when there is no
        // message, and items only when there is neither.
        if (message != null) {
            TextView contextTextView = (TextView)contentView.findViewById(ViewIds.drateto_dialog_context_message);
            contextTextView.setVisibility(View.VISIBLE);
            contextTextView.setText(message);
        } else if (customView != null) {
            ((TextView) contentView.findViewById(ViewIds.drateto_dialog_context_message)).setVisibility(View.GONE);
            ((LinearLayout) contentView.findViewById(ViewIds.drateto_dialog_context)).addView(customView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        } else if (items != null) {
            // Single-choice style always uses the single-choice row layout and ignores iconColumns
            // and itemIcons.
            if (style == 1) {
                arrayAdapter = new ArrayAdapter(context, ResourceIds.list_item_single_choice_view, items);

            } else {
                if (iconColumns == 0) {
                    arrayAdapter = new ArrayAdapter(context, ResourceIds.drateto_dialog_listview_item, items);
                } else {
                    // Icon lists require context to be an Activity because of this cast.
                    multiChoiceAdapter = new RateListAdapter((Activity) context, items, itemIcons, iconColumns);
                }
            }

            ListView listView = new ListView(context);

            if (style == 1) {
                // 1 is ListView.CHOICE_MODE_SINGLE, so checkedItem appears as the checked row.
                listView.setChoiceMode(1);
                listView.setItemChecked(checkedItem, true);
            } else {
                listView.setSelection(checkedItem);
            }

            // The divider color comes from a fixed color resource, not from the skin mapper.
            ColorDrawable itemDivider = new ColorDrawable(context.getResources().getColor(ColorResources.DIALOG_DIVIDER_COLOR));

            // A one-item list gets no colored divider; the 1px divider height is set either way.
            if (items.length > 1) {
                listView.setDivider(itemDivider);
            }
            listView.setDividerHeight(1);

            // This mirrors the adapter choice made above: arrayAdapter for single-choice or zero
            // columns, multiChoiceAdapter otherwise.
            if (style == 1 || iconColumns == 0) {
                listView.setAdapter(arrayAdapter);
            } else {
                listView.setAdapter(multiChoiceAdapter);
            }

            // The check or selection is applied again now that the adapter is attached.
            if (style == 1) {
                listView.setItemChecked(checkedItem, true);
            } else {
                listView.setSelection(checkedItem);
            }

            listView.setOnItemClickListener(itemClickListener);

            // A non-cancelable list dialog drops the whole button bar and its divider, and gives
            // the list area the button background drawable. A cancelable one keeps the bar and
            // hides only the divider above it.
            if (cancelable == false) {

                drateto_dialog_context_divider.setVisibility(View.GONE);
                drateto_dialog_layout_button.setVisibility(View.GONE);
                ((LinearLayout) contentView.findViewById(ViewIds.drateto_dialog_context)).setBackgroundResource(DrawableIds.drateto_dialog_button_bg);

            } else {
                dialog_button_divider.setVisibility(View.GONE);
            }

            ((TextView) contentView.findViewById(ViewIds.drateto_dialog_context_message)).setVisibility(View.GONE);
            ((LinearLayout) contentView.findViewById(ViewIds.drateto_dialog_context)).addView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT));

        }

        // When cancelable is false, setCanceledOnTouchOutside is not called at all.
        dialog.setCancelable(cancelable);

        if (cancelable) {
            dialog.setCanceledOnTouchOutside(true);
        }

        if (onCancelListener != null) {
            dialog.setOnCancelListener(onCancelListener);
        }

        if (onKeyListener != null) {
            dialog.setOnKeyListener(onKeyListener);
        }

        // Button backgrounds depend on which buttons are present. Confirm is blue next to a cancel
        // button and white-gray when alone; cancel is white-gray next to confirm and blue when
        // alone.
        if (positiveText != null) {
            ((Button) contentView.findViewById(ViewIds.dialog_button_confirm)).setText(positiveText);

            if (negativeText != null) {
                  ((Button) contentView.findViewById(ViewIds.dialog_button_confirm))
                          .setBackgroundResource(SkinColorMapper.getSkinColor(TextKeys.keyTwBtnBlue));
            } else {
                ((Button) contentView.findViewById(ViewIds.dialog_button_confirm)).setBackgroundResource(SkinColorMapper
                        .getSkinColor(TextKeys.keyTwBtnWhiteGray));
            }

            ((Button) contentView.findViewById(ViewIds.dialog_button_confirm)).requestFocus();

            // The names differ between builder and dialog: the positive listener goes to
            // setConfirmListener, the negative to setCenterListener and the neutral to
            // setCancelListener.
            if (positiveListener != null) {
                dialog.setConfirmListener(positiveListener);
            }
        } else {
            // Without positive text, the confirm button is removed from the layout rather than
            // left empty.
            contentView.findViewById(ViewIds.dialog_button_confirm).setVisibility(View.GONE);
        }

        if (negativeText != null) {
            ((Button) contentView.findViewById(ViewIds.dialog_button_cancel)).setText(negativeText);

            if (positiveText != null) {
                ((Button) contentView.findViewById(ViewIds.dialog_button_cancel)).setBackgroundResource(SkinColorMapper
                        .getSkinColor(TextKeys.keyTwBtnWhiteGray));
            } else {
                ((Button) contentView.findViewById(ViewIds.dialog_button_cancel)).setBackgroundResource(SkinColorMapper.getSkinColor(TextKeys.keyTwBtnBlue));
            }

            if (negativeListener != null) {
                dialog.setCenterListener(negativeListener);
            }
        } else {
            contentView.findViewById(ViewIds.dialog_button_cancel).setVisibility(View.GONE);
        }

        // The center button and its second divider are always shown or hidden together.
        if (neutralText != null) {
            ((Button) contentView.findViewById(ViewIds.dialog_button_center)).setVisibility(View.VISIBLE);
            ((ImageView) contentView.findViewById(ViewIds.dialog_button_divider2)).setVisibility(View.VISIBLE);
            ((Button) contentView.findViewById(ViewIds.dialog_button_center)).setText(neutralText);

            if (neutralListener != null) {
                dialog.setCancelListener(neutralListener);
            }
        } else {
            contentView.findViewById(ViewIds.dialog_button_center).setVisibility(View.GONE);
            ((ImageView) contentView.findViewById(ViewIds.dialog_button_divider2)).setVisibility(View.GONE);
        }

        // The populated view is handed to the dialog last, after every lookup on contentView is
        // done.
        dialog.setCustomView(contentView);

        return dialog;

    }

}
