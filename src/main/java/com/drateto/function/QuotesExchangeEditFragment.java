/*
 * Edits a quote list's order along with the voice and alert setting of each item. Fragment
 * arguments supply the current and original lists. onCreate either builds the keyed item state
 * from those lists and from AlertSettings, or restores that state from a saved Bundle.
 * onCreateView builds the action bar and the drag-sortable list, and several listener classes read
 * and change this fragment's package-visible fields. Each time the view is recreated, the next
 * onResume sends one alerts query. saveEdits writes the item order to preferences and leaves the
 * screen.
 */
package com.drateto.function;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.login.util.RequestUrlBuilder;
import app.skin.util.ConfigLoader;
import app.skin.util.DensityUtil;
import app.skin.util.SkinColorMapper;
import app.skin.util.SkinUtility;
import app.skin.util.ToastUtil;
import app.stock.StockPushManager;
import app.theme.colors.FeatureFlags;
import app.theme.colors.TextKeys;

import com.drateto.function.notify.AlertSettings;
import com.drateto.variable.object.AppSettings;
import com.drateto.variable.object.STKItem;
import com.drateto.variable.object.TwrateKeys;
import com.drateto.widget.FinanceRowLayout;
import com.drateto.widget.DratetoButton;
import com.drateto.widget.TouchInterceptorListView;

import java.util.ArrayList;

public class QuotesExchangeEditFragment extends BaseFragment {

    /**
     * Both the log tag and the DEBUG switch are static, so they are shared by every instance, and
     * a Log.d call runs only when DEBUG is true.
     */
    static String TAG = "gf";
    static boolean DEBUG = false;
    QuoteEditAdapter adapter;
    private View editLayoutView;
    private TextView titleView;
    ArrayList originalSet;
    private TouchInterceptorListView listView;
    private ArrayList dataSet;
    private Button leftButton;
    private DratetoButton rightButton;
    int count = 0;
    /**
     * Item codes in their current display order. saveEdits persists this array, and
     * onSaveInstanceState saves it.
     */
    String[] itemCodes;
    /**
     * Each of these bundles is keyed by item code. hornSet holds an entry only for items whose
     * voice alert is enabled.
     */
    Bundle alertData;
    Bundle deleteSet;
    Bundle hornSet;
    Bundle groupItemData;
    /**
     * The list position and pixel offset are captured in onDestroyView and reapplied in
     * onCreateView.
     */
    int scrollPosition = 0;
    int scrollOffset = 0;
    boolean modified = false;
    String originalString;
    int productColumnWidth;
    private TextView productColumnView;
    private TextView voiceColumnView;
    private TextView noticeColumnView;
    int voiceColumnWidth;
    int noticeColumnWidth;
    int chooseColumnWidth;
    private TextView chooseColumnView;
    private Bundle extraData;
    /**
     * Stays true only while the current list matches the original list item for item. saveEdits
     * turns it into the newUpdate preference.
     */
    boolean isOriginal = true;
    private View actionBarView;
    private TextView sortColumnView;
    private int pendingPosition = -1;
    /**
     * Is set true by onDestroyView and cleared by onResume, so each new view sends one query.
     */
    private boolean needsReload = true;
    private boolean restoredFromState = false;
    /**
     * Group id passed to AlertSettings when the voice-alert state is read.
     */
    String groupId = "1";
    int originalCount = 0;
    private final int modeFirst = 0;
    private final int modeSecond = 1;
    private final int modeThird = 2;
    private final int modeFourth = 3;
    /**
     * Messages posted to this handler are processed by FavoriteMessageHandler.
     */
    Handler handler = new Handler(new FavoriteMessageHandler(this));

    @Override
    public void onAttach(Activity paramActivity) {
        super.onAttach(paramActivity);
        // The activity and arguments are stored here because onCreate and onCreateView run later
        // and read these fields.
        activity = paramActivity;
        if (getArguments() != null) {
            arguments = getArguments();
        }
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        if (getArguments() != null) {
            this.dataSet = arguments.getParcelableArrayList("DataSet");
            this.count = arguments.getInt("SetCount");
            originalString = this.arguments.getString("OriginalSort");
            originalSet = arguments.getParcelableArrayList("OriginalSet");
            originalCount = arguments.getInt("OriginalCount");
            // 比對目前的排序是否與原始排序相同
            if (count != originalCount)
                isOriginal = false;
            else if (count == originalCount) {
                for (int i = 0; i < count; i++) {
                    if (!TextUtils.equals(((STKItem) dataSet.get(i)).itemId, ((STKItem) originalSet.get(i)).itemId))
                        isOriginal = false;
                }
            }
            if(DEBUG) Log.d(TAG, "edit originalString = " + originalString);
        } else {
            this.dataSet = new ArrayList();
            this.count = 0;
            originalString = "";
            originalSet = new ArrayList();
            originalCount = 0;
        }
        // A null Bundle means a fresh creation, so state is built from dataSet. Otherwise the
        // saved state replaces it.
        if (paramBundle == null) {
            extraData = new Bundle();
            groupItemData = new Bundle();
            alertData = new Bundle();
            deleteSet = new Bundle();
            hornSet = new Bundle();
            itemCodes = new String[count];
            for (int i = 0; i < count; i++) {
                itemCodes[i] = ((STKItem) dataSet.get(i)).itemId;
                // Items are keyed by itemId, so a duplicate id keeps only the last item.
                groupItemData.putParcelable(itemCodes[i], (Parcelable) dataSet.get(i));
                if(DEBUG) Log.d(TAG, "edit i = " + i + "   editItemData.get(i).code = " + ((STKItem) dataSet.get(i)).itemId);
            }
            if (itemCodes != null)
                for (int i = 0; i < itemCodes.length; i++) {
                    // Only items whose alert is enabled get an entry, and the others stay absent
                    // instead of being stored as false.
                    if (AlertSettings.isEnabled(activity, groupId, itemCodes[i])) {
                        hornSet.putBoolean(itemCodes[i], true);
                    }
                }
            restoredFromState = false;
        } else {
            // On restore, the saved count replaces the count from the arguments, while dataSet
            // still comes from the arguments.
            count = paramBundle.getInt("Count");
            itemCodes = paramBundle.getStringArray("GroupItemCode");
            groupItemData = paramBundle.getBundle("GroupItemData");
            alertData = paramBundle.getBundle("AlertData");
            deleteSet = paramBundle.getBundle("DeleteSet");
            hornSet = paramBundle.getBundle("HornSet");
            restoredFromState = true;
        }

        // Column widths are fractions of the screen width. On a 1080 px screen, choose gets 162,
        // product 216, voice 248 (248.4 truncated) and notice 237 (237.6 truncated). The sort
        // column reuses the choose width, so the columns fill 95% of the width.
        chooseColumnWidth = (int) (DensityUtil.getScreenWidth(activity) * 15.0F / 100.0F);
        productColumnWidth = (int) (DensityUtil.getScreenWidth(activity) / 5.0F);
        voiceColumnWidth = (int) (DensityUtil.getScreenWidth(activity) * 23.0F / 100.0F);
        noticeColumnWidth = (int) (DensityUtil.getScreenWidth(activity) * 22.0F / 100.0F);

    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        // Messages and config are loaded on every view creation, before any label text is read
        // from them.
        properties = ConfigLoader.getMessages(activity);
        secondaryProperties = ConfigLoader.getConfig(activity);
        // The inflated bar becomes the custom action bar view, and the home icon and background
        // are turned off.
        actionBarView = paramLayoutInflater.inflate(ResourceIds.exchangerate_actionbar_bank, paramViewGroup, false);
        actionBarView.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyCommonBackGround));
        ensureActionBar().setDisplayShowCustomEnabled(true);
        ensureActionBar().setDisplayShowHomeEnabled(false);
        ensureActionBar().setBackgroundDrawable(null);
        ensureActionBar().setCustomView(actionBarView);
        DratetoButton localDratetoButton1 = (DratetoButton) actionBarView.findViewById(ViewIds.enterBtnBankLeft);
        // The bank-entry button from the shared action bar layout is hidden on this screen.
        localDratetoButton1.setVisibility(View.GONE);

        leftButton = (Button) actionBarView.findViewById(ViewIds.left);
        leftButton.setBackgroundResource(SkinColorMapper.getSkinColor(TextKeys.keyToLeftArrow));
        leftButton.setOnClickListener(new BackClickListener5(this));

        titleView = (TextView) actionBarView.findViewById(ViewIds.text);
        titleView.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
        titleView.setTextSize(0, activity.getResources().getDimensionPixelSize(DimenIds.actionbar_title_name_text_size));
        // Each getProperty supplies a Chinese fallback for when the messages file lacks the key.
        titleView.setText(properties.getProperty("QUOTES_EXCHANFE_EDIT", "外匯編輯"));

        rightButton = (DratetoButton) actionBarView.findViewById(ViewIds.right);
        rightButton.setText(properties.getProperty("RECOVERY_DEFAULT", "恢復預設"));
        // The right button is labelled "restore default", and RefreshClickListener3 handles its
        // clicks.
        rightButton.setOnClickListener(new RefreshClickListener3(this));

        editLayoutView = paramLayoutInflater.inflate(ResourceIds.quotesexchange_foredit_layout, paramViewGroup, false);
        editLayoutView.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keySteadyBackgroundColor));

        FinanceRowLayout financeRowLayout = (FinanceRowLayout) editLayoutView.findViewById(ViewIds.quotes_edit_title);
        financeRowLayout.setIsTitle(true);

        chooseColumnView = (TextView) editLayoutView.findViewById(ViewIds.quotes_edit_column_choose);
        productColumnView = (TextView) editLayoutView.findViewById(ViewIds.quotes_edit_column_product);
        voiceColumnView = (TextView) editLayoutView.findViewById(ViewIds.quotes_edit_column_voice);
        noticeColumnView = (TextView) editLayoutView.findViewById(ViewIds.quotes_edit_column_notice);
        sortColumnView = (TextView) editLayoutView.findViewById(ViewIds.quotes_edit_column_sort);

        // fitText fits each header label into its column width, starting from a 12 dp size.
        DensityUtil.fitText(chooseColumnView,
                properties.getProperty("FINANCE_LIST_MANAGER_EDIT_SELECT", "選取"),
                this.chooseColumnWidth,
                DensityUtil.dpToPx(activity, 12)
        );
        DensityUtil.fitText(productColumnView,
                properties.getProperty("FINANCE_LIST_MANAGER_EDIT_NAME", "商品"),
                this.productColumnWidth,
                DensityUtil.dpToPx(activity, 12)
        );
        DensityUtil.fitText(voiceColumnView,
                properties.getProperty("FINANCE_LIST_MANAGER_EDIT_HORN", "語音"),
                this.voiceColumnWidth,
                DensityUtil.dpToPx(activity, 12)
        );
        DensityUtil.fitText(noticeColumnView,
                properties.getProperty("FINANCE_LIST_MANAGER_EDIT_ALERT", "警示"),
                this.noticeColumnWidth,
                DensityUtil.dpToPx(activity, 12)
        );
        DensityUtil.fitText(sortColumnView,
                properties.getProperty("FINANCE_LIST_MANAGER_EDIT_SORT", "排序"),
                this.chooseColumnWidth,
                DensityUtil.dpToPx(activity, 12)
        );

        // The drag list is found by its tag instead of by a view id.
        listView = (TouchInterceptorListView) editLayoutView.findViewWithTag("ListviewDrag");
        // A divider color is set only in the default skin mode, and the next line sets the divider
        // height to 0 in every mode.
        if (AppSettings.getSkinMode() == FeatureFlags.defaultEnabled)
            listView.setDivider(new ColorDrawable(0xffd7d7d7));
        listView.setDividerHeight(0);
        adapter = new QuoteEditAdapter(this);
        listView.setAdapter(adapter);
        // Restores the scroll position captured in onDestroyView, which is 0,0 on the first
        // creation.
        listView.setSelectionFromTop(this.scrollPosition, this.scrollOffset);
        listView.setOnScrollListener(new ListScrollSaver(this));
        // DataChangeListener handles drops and ListReorderListener handles drags.
        listView.setDropListener(new DataChangeListener(this));
        listView.setDragListener(new ListReorderListener(this));

        LinearLayout localLinearLayout = (LinearLayout) editLayoutView.findViewById(ViewIds.androidcht_ui_finance_edit_layout);
        localLinearLayout.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyCrossRateTitleBAG));

        Button localButton1 = (Button) editLayoutView.findViewById(ViewIds.left_edit_confirm_button);
        localButton1.getLayoutParams().height = (int) DensityUtil.dpToPx(activity, 40);
        localButton1.setBackgroundResource(SkinColorMapper.getSkinColor(TextKeys.keyWhiteBtnLessGray));
        // The confirm and delete buttons fit their text into twice the voice column width,
        // starting from 14 dp.
        DensityUtil.fitText(localButton1,
                properties.getProperty("QUOTES_UPDATE_CONFIRM_BUTTON", "完成"),
                this.voiceColumnWidth * 2,
                DensityUtil.dpToPx(activity, 14)
        );
        localButton1.setOnClickListener(new BackClickListener6(this));

        Button localButton2 = (Button) editLayoutView.findViewById(ViewIds.right_edit_delete_button);
        localButton2.setBackgroundResource(SkinUtility.getColor(TextKeys.keyW02));
        DensityUtil.fitText(localButton2,
                properties.getProperty("FINANCE_LIST_MANAGER_EDIT_DELETE", "刪除"),
                this.voiceColumnWidth * 2,
                DensityUtil.dpToPx(activity, 14)
        );
        localButton2.getLayoutParams().height = (int) DensityUtil.dpToPx(activity, 40);
        // RefreshClickListener4 handles clicks on the delete button.
        localButton2.setOnClickListener(new RefreshClickListener4(this));
        return editLayoutView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Flags a reload for when the view returns and captures the scroll state before the list
        // is discarded.
        needsReload = true;
        this.scrollPosition = listView.getFirstVisiblePosition();
        View firstVisibleItem = listView.getChildAt(0);
        if (firstVisibleItem != null)
            this.scrollOffset = firstVisibleItem.getTop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The query runs once per view creation, not on every resume.
        if (needsReload) {
            needsReload = false;
            loadData();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle paramBundle) {
        super.onSaveInstanceState(paramBundle);
        // These keys must match the keys read in onCreate's restore branch.
        paramBundle.putInt("Count", count);
        paramBundle.putStringArray("GroupItemCode", itemCodes);
        paramBundle.putBundle("GroupItemData", groupItemData);
        paramBundle.putBundle("AlertData", alertData);
        paramBundle.putBundle("DeleteSet", deleteSet);
        paramBundle.putBundle("HornSet", hornSet);
    }

    private void loadData() {
        // callback.onDestroyView runs before the query is sent.
        callback.onDestroyView();
        // Sends a "TWQuery" request for the alerts URL, and ServerExchangeCallback receives the
        // reply. A negative return code means the request was not sent.
        int i = StockPushManager.getInstance().queryStocks("TWQuery",
                RequestUrlBuilder.getInstance().buildGetAlerts(""),
                new ServerExchangeCallback(this));
        if (i < 0) {
            // The toast text is the localized message for that negative code.
            ToastUtil.showToast(activity, getLocalizedString(i));
            callback.onCancel();
        }
    }

    final void saveEdits() {
        // Codes are joined with a trailing comma. For example, ["USD","JPY"] becomes "USD,JPY,".
        StringBuilder localStringBuilder = new StringBuilder();
        for (int i = 0; i < itemCodes.length; i++) {
            localStringBuilder.append(itemCodes[i]);
            localStringBuilder.append(",");
            if (DEBUG) Log.d(TAG, " save  mCode[i] " + itemCodes[i]);
        }

        // Each value is written through its own committed edit.
        preferences.edit().putString(TwrateKeys.newSort, localStringBuilder.toString()).commit();
        preferences.edit().putInt(TwrateKeys.newCount, itemCodes.length).commit();
        // newUpdate is true only when the order differs from the original, going by isOriginal as
        // it stands when this runs.
        if (!isOriginal) {
            if (DEBUG) Log.d(TAG, " isOriginal = false");
            preferences.edit().putBoolean(TwrateKeys.newUpdate, true).commit();

        } else {
            if (DEBUG) Log.d(TAG, " isOriginal = true");
            preferences.edit().putBoolean(TwrateKeys.newUpdate, false).commit();
        }
        // Saving leaves the screen by popping the back stack.
        getFragmentManager().popBackStack();
    }

    @Override
    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        // Back pops the back stack and consumes the key, while other keys go to the base class.
        switch (paramInt) {
            default:
                return super.onKeyDown(paramInt, paramKeyEvent);
            case KeyEvent.KEYCODE_BACK:
                getFragmentManager().popBackStack();
        }
        return true;
    }
}
