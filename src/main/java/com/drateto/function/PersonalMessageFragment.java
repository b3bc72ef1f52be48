/*
 * Shows one tabbed list of personal messages per mail center, loads a center's mail through
 * StockPushManager and sends the ids of chosen messages back through buildSetMailReadFromDevice.
 * Center codes and names come from two comma-separated config entries that are indexed in parallel
 * by tab position. onCreate picks the starting tab from saved preferences or the configured
 * default. onCreateView builds one XListView and MailListAdapter per center and then calls
 * selectTab, which persists the tab, clears that tab's list and requests its first page. Results,
 * deletes and refreshes reach the fragment through the callback objects and messageHandler
 * declared as fields.
 */
package com.drateto.function;

import android.app.ActionBar;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import app.net.ResultListener;
import app.login.util.RequestUrlBuilder;
import app.stock.StockPushManager;
import app.theme.colors.TextKeys;
import app.skin.util.ConfigLoader;
import app.skin.util.DensityUtil;
import app.skin.util.SkinColorMapper;
import app.skin.util.SkinUtility;
import app.skin.util.ToastUtil;

import com.drateto.function.object.AppState;
import com.drateto.variable.object.AppSettings;
import com.drateto.variable.object.DeviceInfo;
import com.drateto.variable.object.TwrateKeys;
import com.drateto.widget.DratetoButton;
import com.drateto.widget.PagerSlidingTabTW;
import com.drateto.widget.PullRefreshListener;
import com.drateto.widget.XListView;
import com.drateto.widget.dialog.DialogFactory;

import java.util.ArrayList;
import java.util.Vector;

public class PersonalMessageFragment extends BaseFragment {

    private View contentView;

    /**
     * Index shared by centerCodes, centerNames, listViews and listAdapters; it is saved under
     * PERSONAL_MESSAGE_TAB_INDEX each time selectTab runs.
     */
    int currentTab;
    protected ArrayList listViews;
    ArrayList<MailListAdapter> listAdapters;
    private PagerPageAdapter pagerAdapter;
    private ViewPager viewPager;

    /**
     * Holds the id returned by queryStocks for the latest list request; deleteMessages also stores
     * its request status here.
     */
    int queryId;
    String currentCode;
    RequestUrlBuilder messageApi;
    StockPushManager queryService;
    ExchangeParams detailHolder;
    /**
     * One vector passed to every adapter built in onCreateView, so all tabs show the same backing
     * list and only the current center's data is meant to be in it.
     */
    Vector messageList = new Vector();

    int pageIndex = 1;
    /**
     * Sent as the page size in every buildGetMail request, which always asks from offset "0".
     */
    int pageSize = 50;
    int retryCount = 0;
    int offset = 0;

    boolean isEditMode;
    /**
     * Set to true before each list request is sent.
     */
    boolean loading;
    /**
     * Read by confirmDelete when no row is selected: if set, message 3 is posted instead of
     * showing the delete alert.
     */
    boolean canDelete;

    private View progressBar;
    private String[] centerCodes;
    private String[] centerNames;
    private ArrayList tabTitles;
    private int columnWidth;
    private View actionBarView;
    private TextView titleView;
    private Button deleteAllButton;
    private Button deleteOkButton;
    View editBar;

    DratetoButton editButton;

    private final int filterAll = 1;

    private final int filterRead = 2;

    private final int filterUnread = 3;

    private View.OnClickListener deleteAllListener = new DeleteAllClickListener(this);
    private View.OnClickListener editClickListener = new QueryButtonListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new MessageItemClickListener2(this);

    PullRefreshListener refreshListener = new TWQueryRefreshCallback(this);
    private PullRefreshListener pullRefreshListener = new QueryRefreshListener(this);

    /**
     * Message 3, posted by confirmDelete, is handled by QueryResultHandler2.
     */
    Handler messageHandler = new Handler(new QueryResultHandler2(this));
    ResultListener queryCallback = new ExchangeCallback(PersonalMessageFragment.this);
    ResultListener refreshCallback = new ExchangeCallback2(PersonalMessageFragment.this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // This runs after onCreateView, whose selectTab call has already sent the same request, so
        // a second request goes out and queryId keeps the newer id.
        super.onActivityCreated(savedInstanceState);
        callback.onDestroyView();
        loading = true;
        String req = messageApi.buildGetMail(AppSettings.prodId, currentCode, "0", String.valueOf(pageSize), DeviceInfo.deviceId);
        queryId = queryService.queryStocks("TWQuery", req, queryCallback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both singletons are fetched here because onCreateView and onActivityCreated send
        // requests through them.
        messageApi = RequestUrlBuilder.getInstance();
        queryService = StockPushManager.getInstance();

        properties = ConfigLoader.getMessages(activity);

        secondaryProperties = ConfigLoader.getConfig(activity);
        centerCodes = secondaryProperties.getProperty("Mail_Center_Code").split(",");
        centerNames = secondaryProperties.getProperty("Mail_Center_Name").split(",");

        SharedPreferences preferences = ConfigLoader.getDefaultPreferences(activity);
        // A value of -1 means no tab was ever saved, so the configured default is looked up.
        currentTab = preferences.getInt("PERSONAL_MESSAGE_TAB_INDEX", -1);
        if(currentTab == -1) {
            currentTab = 0;
            if(true == secondaryProperties.containsKey(TwrateKeys.mailCenterDefault)) {
                String defaultCenter = secondaryProperties.getProperty(TwrateKeys.mailCenterDefault);
                // Only the first entry of the default list is matched, ignoring case; with a
                // default of "b,c" and codes "a","B" the tab becomes 1, and with no match it stays
                // 0.
                String[] defaultsList = defaultCenter.split(",");

                for(int i = 0; i < centerCodes.length; i++) {
                    if(centerCodes[i].equalsIgnoreCase(defaultsList[0])) {
                        currentTab = i;
                        break;
                    }
                }
            }
        }
        currentCode = centerCodes[currentTab];

        // Restores the edit mode saved by onSaveInstanceState.
        if(null != savedInstanceState) {
            isEditMode = savedInstanceState.getBoolean("IsEditMode");
        }
        listAdapters = new ArrayList();
    }

    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Opening the message screen clears the new-message flag, each time the view is built.
        AppState.hasNewMessage = false;

        // For example, a screen width of 1080 px gives 1080 / 22 = 49.09, truncated to 49.
        columnWidth = (int) (DensityUtil.getScreenWidth(activity) / 22.0f);

        actionBarView = LayoutInflater.from(activity).inflate(ResourceIds.personal_message_layout, null);
        ensureActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        ensureActionBar().setDisplayShowCustomEnabled(true);
        ensureActionBar().setDisplayShowHomeEnabled(false);
        ensureActionBar().setBackgroundDrawable(null);
        ensureActionBar().setCustomView(actionBarView);

        actionBarView.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyCommonBackGround));
        titleView = (TextView) actionBarView.findViewById(ViewIds.messagetext);
        titleView.setText(properties.getProperty("PERSONAL_MESSAGE_TITLE", "個人訊息"));
        titleView.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(DimenIds.actionbar_title_name_text_size));

        editButton = (DratetoButton) actionBarView.findViewById(ViewIds.messageBtnRight);
        editButton.setText(properties.getProperty("EDIT", ""));
        // Center "01" gets the mark-all-read label and the other centers get the edit label;
        // selectTab applies the same rule when tabs switch.
        if(currentCode.equals("01")) {
            editButton.setText(properties.getProperty("SET_ALL_MSG_READ"));
        }
        else {
            editButton.setText(properties.getProperty("EDIT"));
        }

        editButton.setOnClickListener(editClickListener);
        // The button is disabled while edit mode is on, which can be the case after edit mode is
        // restored from saved state.
        editButton.setEnabled(!isEditMode);

        contentView = inflater.inflate(ResourceIds.fragment_personal_message_list_v3, container, false);
        contentView.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keySteadyBackgroundColor));
        viewPager = (ViewPager) contentView.findViewById(ViewIds.viewpager);
        progressBar = contentView.findViewById(ViewIds.progress_bar);

        editBar = contentView.findViewById(ViewIds.personal_message_edit_bar);
        // The edit bar is fixed at 48 dp high and its two buttons get 5 dp margins, converted to
        // pixels for this screen.
        editBar.getLayoutParams().height = (int) DensityUtil.dpToPx(activity, 48);
        deleteOkButton = (Button) editBar.findViewById(ViewIds.personal_message_delete_ok);
        ViewGroup.MarginLayoutParams deleteOkParams = (ViewGroup.MarginLayoutParams) deleteOkButton
                .getLayoutParams();
        deleteOkParams.leftMargin = (int) DensityUtil.dpToPx(activity, 5);
        deleteOkParams.topMargin = (int) DensityUtil.dpToPx(activity, 5);
        deleteOkParams.bottomMargin = (int) DensityUtil.dpToPx(activity, 5);
        deleteOkButton.setLayoutParams(deleteOkParams);
        deleteOkButton.setOnClickListener(new NoOpClickListener2(PersonalMessageFragment.this));
        deleteAllButton = (Button) editBar.findViewById(ViewIds.personal_message_delete_all);
        ViewGroup.MarginLayoutParams deleteAllParams = (ViewGroup.MarginLayoutParams) deleteAllButton
                .getLayoutParams();
        deleteAllParams.leftMargin = (int) DensityUtil.dpToPx(activity, 5);
        deleteAllParams.rightMargin = (int) DensityUtil.dpToPx(activity, 5);
        deleteAllParams.topMargin = (int) DensityUtil.dpToPx(activity, 5);
        deleteAllParams.bottomMargin = (int) DensityUtil.dpToPx(activity, 5);
        deleteAllButton.setLayoutParams(deleteAllParams);
        deleteOkButton.setText(properties.getProperty("PERSONAL_MESSAGE_DELETE_OK", ""));
        deleteOkButton.setTextColor(Color.WHITE);
        deleteOkButton.setGravity(Gravity.CENTER);
        deleteOkButton.setBackgroundResource(SkinColorMapper.getSkinColor(TextKeys.keyWhiteBtnLessGray));
        deleteOkButton.invalidate();
        deleteOkButton.setOnClickListener(new MessageListClickListener(this));
        deleteAllButton.setText(properties.getProperty("PERSONAL_MESSAGE_DELETE_ALL", ""));
        deleteAllButton.setTextColor(Color.WHITE);
        deleteAllButton.setGravity(Gravity.CENTER);
        deleteAllButton.invalidate();
        deleteAllButton.setOnClickListener(deleteAllListener);
        deleteAllButton.setBackgroundResource(SkinUtility.getColor(TextKeys.keyW02));


        // The edit bar is shown only in edit mode and never for center "01".
        if(true == isEditMode && !currentCode.equals("01")) {
            editBar.setVisibility(View.VISIBLE);
        }
        else {
            editBar.setVisibility(View.GONE);
        }
        listViews = new ArrayList();

        // The shared list is emptied before the adapters are rebuilt, so a recreated view starts
        // with no rows until the new request returns.
        messageList.clear();
        listAdapters = new ArrayList();
        // Each center code gets its own list view and adapter, added in the same order as
        // centerCodes so that tab position i maps to adapter i.
        for (int i = 0; i < centerCodes.length; i++) {
            XListView listView = new XListView(activity);
            listView.setCacheColorHint(0);
            listView.setPullRefreshEnable(pullRefreshListener);
            listView.setDividerHeight(0);
            MailListAdapter adapter = new MailListAdapter(this, messageList);
            listAdapters.add(adapter);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new PersonalMessageItemClickListener(this));
            listViews.add(listView);
        }

        tabTitles = new ArrayList();

        for (int i = 0; i < centerNames.length; i++) {
            tabTitles.add(centerNames[i]);
        }

        // Pages come from listViews, one per center code, and titles come from centerNames, so the
        // two config entries are expected to have the same length.
        pagerAdapter = new PagerPageAdapter(this, listViews, tabTitles);
        viewPager.setAdapter(pagerAdapter);

        PagerSlidingTabTW tabs = (PagerSlidingTabTW) contentView.findViewById(ViewIds.tabs);
        tabs.setViewPager(viewPager);
        tabs.setOnPageChangeListener(new PersonalMessagePageChangeListener(this, tabs));

        // Must run last: selectTab uses editButton, editBar, viewPager and listAdapters, which are
        // all set up above.
        selectTab(currentTab);

        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Edit mode is reset whenever the view is torn down, so a rebuilt view starts out of edit
        // mode.
        isEditMode = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("IsEditMode", isEditMode);
    }

    /**
     * With an empty or missing adapter, message 3 is posted. One selected row is deleted at once;
     * more than one asks first. With none selected, message 3 is posted if canDelete is set; otherwise
     * an alert is shown.
     */
    final void confirmDelete() {
        if(listAdapters.get(currentTab) != null
                && listAdapters.get(currentTab).getCount() > 0) {
            if(listAdapters.get(currentTab).countSelected() == 1) {
                deleteSelected();
            }
            else if(listAdapters.get(currentTab).countSelected() > 1) {
                DialogFactory
                        .createTwoButtonDialog(
                                activity,
                                properties.getProperty("PERSONAL_MESSAGE_DELETE_CHECK"),
                                properties.getProperty("CONFIRM"),
                                new ConfirmDialogListener(
                                        PersonalMessageFragment.this),
                                properties.getProperty("CANCEL"),
                                new ConditionalRefreshDialogListener(PersonalMessageFragment.this))
                        .show();
            }
            else if(canDelete) {
                messageHandler.sendEmptyMessage(3);
            }
            else {
                DialogFactory
                        .createSimpleNotice(getActivity(), properties.getProperty("PERSONAL_MESSAGE_DELETE_ALERT"))
                        .show();
            }
        }
        else {
            messageHandler.sendEmptyMessage(3);
        }
    }

    /**
     * With nothing on the back stack, a Menu event with Back set to false is sent instead of
     * popping.
     */
    private void handleBack() {

        if (getFragmentManager().getBackStackEntryCount() == 0) {
            Bundle bundleToSend = new Bundle();
            bundleToSend.putBoolean("Back", false);
            sendEvent("Menu", bundleToSend);
        }
        else {
            getFragmentManager().popBackStack();
        }

    }

    /**
     * Sends the current tab's selected ids as the third argument of buildSetMailReadFromDevice,
     * leaving the second null; deleteMessages does the reverse and uses a different callback.
     */
    final void deleteSelected() {
        String fromApp = activity.getString(StringResourceIds.app_name);

        String ids = listAdapters.get(currentTab).selectedIdsCsv();
        String req = messageApi.buildSetMailReadFromDevice(fromApp, null, ids, DeviceInfo.deviceId);
        callback.onDestroyView();
        int status = queryService.queryStocks("TWQuery", req, new QueryResponseCallback2(this));
        // A negative status means the request was not sent: a localized message is toasted and
        // callback.onCancel is called.
        if (status < 0) {
            ToastUtil.showToast(activity, getLocalizedString(status));
            callback.onCancel();
        }
    }

    ExchangeParams parseMessage(String input) {
        ExchangeParams portfolio = new ExchangeParams(this);
        String[] fields = input.split("\r\n");
        int start = 1;
        if (fields[0].length() > 3) {
            portfolio.pageIndex = fields[0].split(",")[0];
            portfolio.pageSize = fields[0].split(",")[1];
            portfolio.pageCount = fields[0].split(",")[2];
            portfolio.offset = fields[0].split(",")[3];
        }
        for (int i = start; i < fields.length; i++) {
            portfolio.items.add(fields[i].split("@@"));
        }
        return portfolio;
    }

    final void deleteMessages(String idsCsv) {
        String fromApp = activity.getString(StringResourceIds.app_name);
        String req = messageApi.buildSetMailReadFromDevice(fromApp, idsCsv, null, DeviceInfo.deviceId);
        callback.onDestroyView();
        int status = queryService.queryStocks("TWQuery", req, new MessageDeleteCallback(this));
        // Unlike deleteSelected, the status is also kept in queryId, so a negative value stays
        // recorded there.
        queryId = status;
        if (status < 0) {
            ToastUtil.showToast(activity, getLocalizedString(status));
            callback.onCancel();
        }
    }

    /**
     * Linear search over the parallel code and name arrays; the first match wins, and an unknown
     * code gives an empty string.
     */
    String getCenterName(final String code) {

        String center = "";
        for (int i = 0; i < centerCodes.length; i++) {
            if (code.equals(centerCodes[i])) {
                center = centerNames[i];
                break;
            }
        }
        return center;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is always consumed here, so the base class never sees it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Switches to a center: saves the tab, clears that tab's adapter, leaves edit mode and
     * requests the first page of mail for the new code.
     */
    void selectTab(int position) {
        currentTab = position;

        Bundle bundle = new Bundle();
        bundle.putString("title", properties.getProperty("PERSONAL_MESSAGE_DIALOG_TITLE", ""));
        bundle.putStringArray("menu", centerNames);
        SharedPreferences preferences = ConfigLoader.getDefaultPreferences(activity);
        // commit writes the preference synchronously, so onCreate reads this tab the next time the
        // fragment is created.
        preferences.edit().putInt("PERSONAL_MESSAGE_TAB_INDEX", position).commit();
        currentCode = centerCodes[position];
        // Clearing the selection and items before the request keeps the previous center's rows and
        // checks from showing under the new tab.
        if (listAdapters.get(currentTab) != null) {
            listAdapters.get(currentTab).clearSelection();
            listAdapters.get(currentTab).replaceItems(null);
        }


        // Both branches re-enable the edit button, turn edit mode off and hide the edit bar; they
        // differ only in the button label.
        if(centerCodes[position].equals("01") ) {
            editButton.setText(properties.getProperty("SET_ALL_MSG_READ"));
            editButton.setEnabled(true);
            isEditMode = false;
            editBar.setVisibility(View.GONE);
        }
        else {
            isEditMode = false;
            editButton.setText(properties.getProperty("EDIT"));
            editButton.setEnabled(true);
            editBar.setVisibility(View.GONE);
        }

        loading = true;
        callback.onDestroyView();
        String req = messageApi.buildGetMail(AppSettings.prodId, currentCode, "0", String.valueOf(pageSize), DeviceInfo.deviceId);

        // The request uses offset "0" and pageSize, with queryCallback receiving the result.
        queryId = queryService.queryStocks("TWQuery", req, queryCallback);
        viewPager.setCurrentItem(position);
        // Refreshes the now-empty list right away, before the new data arrives.
        listAdapters.get(position).notifyDataSetChanged();
    }

}
