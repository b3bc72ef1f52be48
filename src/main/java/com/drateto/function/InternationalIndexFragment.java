/*
 * Shows international index quotes in a ListView whose four columns each take a quarter of the
 * screen, and keeps each row's cells in step with incoming data. An activity result of 2 sends a
 * range query for code "0502" whose reply goes to zhTelegram; a result of 8 clears that push
 * subscription and detaches zhPushHandler. stockItems feeds the rest: subscribeQuotes maps item
 * ids to list indexes and subscribes them, initRows builds rows and cellValues from it, and
 * refreshRow copies one item back into its row and flashes the cells that changed. onCreateView
 * must run before any cell update, since fillCellValue reads listView.
 */
package com.drateto.function;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.net.ConnectionManager;
import app.net.DataSender;
import app.net.ResultListener;
import app.stock.StockPushManager;
import app.login.util.RequestUrlBuilder;
import app.theme.colors.FeatureFlags;
import app.theme.colors.TextKeys;
import app.skin.util.ConfigLoader;
import app.skin.util.DensityUtil;
import app.skin.util.SkinColorMapper;
import app.skin.util.ToastUtil;
import app.skin.util.ViewDimmer;

import com.drateto.variable.object.AppSettings;
import com.drateto.variable.object.STKItem;
import com.drateto.widget.FinanceRowLayout;
import com.drateto.widget.DratetoButton;
import com.drateto.widget.listener.CrossRateRow;

import java.util.ArrayList;

public class InternationalIndexFragment extends BaseFragment {
    /**
     * Rows per requested page, parsed from the "ListCount" config value in onCreate.
     */
    int pageSize;
    private int pageOffset; // 頁碼 從0開始
    /**
     * Text last shown per row, one slot per data column: 0 holds changeAmount, 1 errorText and 2
     * hintText, with a "0" stored as "--".
     */
    String[][] cellValues;
    /**
     * Per-item row state, parallel to stockItems by index and allocated once in initRows.
     */
    CrossRateRow[] rows;
    private View contentView;
    DratetoButton mBtnLeft; // 左鍵
    DratetoButton mBtnRight; // 右鍵
    ArrayList stockItems;
    ArrayList rowList;
    ArrayList zhStockItems;
    ListView listView;
    int tempIndex = 0;
    private Drawable iceOff;
    private Drawable iceOn;
    String name = "";
    private boolean autoRefresh = true;
    boolean needsRefresh = true;
    /**
     * Maps each item id to its index in stockItems; rebuilt by subscribeQuotes and kept across
     * instance-state saves.
     */
    Bundle position;
    /**
     * Maps each item id to its amount at subscription time; saved along with position.
     */
    Bundle nameSet;
    /**
     * Number of rows initRows builds; starts at 0 or is restored from the "Count" key.
     */
    int itemCount = 0;
    InternationalQuotesAdapter listAdapter;
    int lastIndex = 0;
    /**
     * Milliseconds a changed cell stays highlighted, and also the window after updateTime in which
     * a row still counts as freshly updated.
     */
    private final int HIGHLIGHT_TIME = 1500;
    private final int ZH_DOWN = 0xff002d37;
    private final int ZH_UP = 0xffff23ff;
    String[] columnTitles;
    private TextView title_productname, title_productdeal, title_productupordown, title_producthowmanyup;
    private final int TYPE_NAME = 0;
    private final int TYPE_ONE = 1;
    private final int TYPE_TWO = 2;
    private final int TYPE_THREE = 3;
    Drawable moreDrawableup;
    Drawable moreDrawabledown;
    TextView tvTitle;

    private View titleView;

    int columnWidth;

    /**
     * The same code is used to query a range and to clear its push subscription, so both act on
     * one type.
     */
    String TELEGRAM_CODE = "0502";
    String textBuffer = "";
    boolean debug = false;

    private ResultListener zhTelegram = new QuoteQueryCallback(this);
    Handler uiHandler = new Handler(new ListRefreshHandler(this));
    /**
     * Push listener added by subscribeQuotes when there are items, and removed on activity result
     * 8.
     */
    private DataSender zhPushHandler = new PushMessageListener(this);

    /**
     * Set by fillCellValue when the column it is filling changed; all three are reset at the start
     * of every call, so at most one is true at a time.
     */
    private boolean firstRowDimmed = false;
    private boolean secondRowDimmed = false;
    private boolean thirdRowDimmed = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 2 starts the quote query; 8 drops the subscription and the push listener and
        // sets both refresh flags back to true.
        if (resultCode == 2) {
            if (debug)
                Log.d("", "   sendTelegram   international");
            sendRequest();

        } else if (resultCode == 8) {
            if (debug) {
                Log.d("", "CrossExchangeRateEEEEEEEEEEEEEEEEE   the deregister 8 ");
            }
            cancelRequest();
            ConnectionManager.getInstance().removeDataListener(zhPushHandler);

            needsRefresh = true;
            autoRefresh = true;
        }


        // Request code 2 rebuilds the action bar around a custom title view; this check is
        // separate from the result-code branch above, so both can run on one call.
        if (requestCode == 2) {
            titleView = LayoutInflater.from(activity)
                    .inflate(R.layout.instant_quotes_actionbar_layout, null);
            titleView.setBackgroundColor(SkinColorMapper
                    .getSkinColor(TextKeys.keyCommonBackGround));

            ensureActionBar().setDisplayOptions((ActionBar.DISPLAY_SHOW_CUSTOM));
            ensureActionBar().setDisplayShowCustomEnabled(true);
            ensureActionBar().setDisplayShowHomeEnabled(false);
            ensureActionBar().setBackgroundDrawable(null);

            ensureActionBar().setCustomView(titleView);

            mBtnLeft = (DratetoButton) titleView.findViewById(R.id.quoteBtnLeft);
            tvTitle = (TextView) titleView.findViewById(R.id.quotetext);


            tvTitle.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources()
                    .getDimensionPixelSize(R.dimen.actionbar_title_name_text_size));
            tvTitle.setOnClickListener(new CoinToggleClickListener(this));
            // The sort direction picks the arrow drawable and title color, and tells the parent
            // fragment with result code 0 for ascending or 1 for descending; the arrows are made
            // in onCreateView, so that must have run first.
            if (QuotesFragment.ascending) {
                tvTitle.setTextColor(0xff00aeff);
                tvTitle.setCompoundDrawables(null, null, moreDrawableup, null);

                getParentFragment().onActivityResult(0, 0, null);

            } else {
                tvTitle.setCompoundDrawables(null, null, moreDrawabledown, null);
                tvTitle.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
                getParentFragment().onActivityResult(0, 1, null);
            }
            tvTitle.setCompoundDrawablePadding((int) DensityUtil.dpToPx(activity, 10));

            tvTitle.setEnabled(true);

            mBtnRight = (DratetoButton) titleView.findViewById(R.id.quoteBtnRight);

            mBtnLeft.setVisibility(View.INVISIBLE);
            mBtnRight.setVisibility(View.INVISIBLE);

            // Title text comes from the messages file, falling back to the built-in text when the
            // key is absent.
            tvTitle.setText(properties.getProperty("QUOTES_INTERNATIONAL_INDEX", "國際指數"));

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        properties = ConfigLoader.getMessages(activity);
        secondaryProperties = ConfigLoader.getConfig(activity);

        // A fresh start gets empty bundles and a count of 0; a restore reads both bundles and the
        // count from the keys written in onSaveInstanceState, while stockItems starts empty either
        // way.
        if (savedInstanceState == null) {
            // story最終抓下來的股票名稱
            stockItems = new ArrayList();
            // 存上次所存取的順序
            position = new Bundle();
            nameSet = new Bundle();
            itemCount = stockItems.size();
        } else {
            stockItems = new ArrayList();
            position = savedInstanceState.getBundle("mPosition");
            nameSet = savedInstanceState.getBundle("mNameSet");
            itemCount = savedInstanceState.getInt("Count");
        }
        // A missing or non-numeric "ListCount" makes parseInt throw NumberFormatException here.
        pageSize = Integer.parseInt(secondaryProperties.getProperty("ListCount"));
        pageOffset = 0; // 給一個初始值 讓抓最初的資料訂閱
        listAdapter = new InternationalQuotesAdapter(this);

        iceOff = getResources().getDrawable(R.drawable.ice_off2x);
        iceOff.setBounds(0, 0, (int) DensityUtil.dpToPx(activity, 15),
                (int) DensityUtil.dpToPx(activity, 10));

        iceOn = getResources().getDrawable(R.drawable.ice_on2x);
        iceOn.setBounds(0, 0, (int) DensityUtil.dpToPx(activity, 15),
                (int) DensityUtil.dpToPx(activity, 10));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Bounds are set here because setCompoundDrawables, used in onActivityResult, draws with
        // the drawable's own bounds.
        moreDrawableup = getResources().getDrawable(R.drawable.btn_more_up_v3);
        moreDrawableup.setBounds(0, 0, (int) DensityUtil.dpToPx(activity, 15),
                (int) DensityUtil.dpToPx(activity, 10));

        moreDrawabledown = getResources().getDrawable(
                SkinColorMapper.getSkinColor(TextKeys.keyToDownArrow));
        moreDrawabledown.setBounds(0, 0, (int) DensityUtil.dpToPx(activity, 15),
                (int) DensityUtil.dpToPx(activity, 10));

        // Each of the four columns gets a quarter of the screen width, e.g. 1080 px gives 270 px.
        columnWidth = (int) (DensityUtil.getScreenWidth(activity) / 4f);

        /* ------------------ 載入GUI ------------------ */
        contentView = inflater.inflate(R.layout.international_index_layout, container, false);
        contentView.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keySteadyBackgroundColor));

        /* ------------------ 取得widget ------------------ */

        View title = contentView.findViewById(R.id.quotes_international_insidetitle);
        ((FinanceRowLayout) title).setIsTitle(true);

        title_productname = (TextView) contentView
                .findViewById(R.id.title_international_productname);
        title_productdeal = (TextView) contentView
                .findViewById(R.id.title_international_productdeal);
        title_productupordown = (TextView) contentView
                .findViewById(R.id.title_international_productupordown);
        title_producthowmanyup = (TextView) contentView
                .findViewById(R.id.title_international_producthowmanyup);
        DensityUtil.fitText(title_productname, properties.getProperty("QUOTES_PRODUCT", "商品"), columnWidth, DensityUtil.dpToPx(activity, 12));
        DensityUtil.fitText(title_productdeal, properties.getProperty("QUOTES_PRODUCT_DEAL", "成交"), columnWidth, DensityUtil.dpToPx(activity, 12));
        DensityUtil.fitText(title_productupordown, properties.getProperty("QUOTES_PRODUCT_UPORDOWN", "漲跌"), columnWidth, DensityUtil.dpToPx(activity, 12));
        DensityUtil.fitText(title_producthowmanyup, properties.getProperty("QUOTES_PRODUCT_MARGIN", "幅度"), columnWidth, DensityUtil.dpToPx(activity, 12));

        listView = (ListView) contentView.findViewById(R.id.quotes_international_datalist);
        if (AppSettings.getSkinMode() == FeatureFlags.defaultEnabled)
            listView.setDivider(new ColorDrawable(0xffd9d9d9));

        listView.setDividerHeight(0);

        // Queues message 0 for ListRefreshHandler; it is handled on a later pass of this thread's
        // looper, after contentView has been returned.
        uiHandler.sendEmptyMessage(0);

        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // These keys must match the ones read back in onCreate.
        outState.putBundle("mPosition", position);
        outState.putBundle("mNameSet", nameSet);
        outState.putInt("Count", itemCount);
    }

    /*
     * 對即時的股票名稱做訂閱
     */
    final void subscribeQuotes() {
        // With a null list nothing runs, not even the callbacks.
        if (stockItems == null)
            return;
        // callback.onDestroyView and callback.onCancel bracket the work and both run even when the
        // list is empty.
        callback.onDestroyView();
        if (stockItems.size() > 0) {
            ConnectionManager.getInstance().addDataListener(zhPushHandler);
            String[] zhNameList = new String[stockItems.size()];
            position.clear();
            nameSet.clear();
            // For each item, its id goes into the push list, position maps the id to its index and
            // nameSet maps it to its amount; a duplicate id keeps the later index and amount.
            for (int idx = 0; idx < stockItems.size(); idx++) {
                zhNameList[idx] = ((STKItem) stockItems.get(idx)).itemId;
                position.putInt(((STKItem) stockItems.get(idx)).itemId, idx);
                nameSet.putString(((STKItem) stockItems.get(idx)).itemId,
                        ((STKItem) stockItems.get(idx)).amount);
            }
            StockPushManager.getInstance().pushStocks("TWPush", zhNameList);

        }
        callback.onCancel();

    }

    /*
     * 初始化國際行情陣列的內容
     */
    final void initRows() {
        // rows is allocated only while null, sized by the itemCount of that first call; later
        // calls reuse it, so itemCount must not exceed its length, and stockItems must hold at
        // least itemCount items.
        if (rows == null) {
            rows = new CrossRateRow[itemCount];
        }
        for (int i = 0; i < itemCount; i++) {
            rows[i] = new CrossRateRow();
            rows[i].itemId = ((STKItem) stockItems.get(i)).itemId;
            rows[i].changeAmount = ((STKItem) stockItems.get(i)).changeAmount;
            rows[i].amount = ((STKItem) stockItems.get(i)).amount;
            rows[i].errorText = ((STKItem) stockItems.get(i)).errorText;
            rows[i].hintText = ((STKItem) stockItems.get(i)).hintText;
            rows[i].status = -1;
            rows[i].helpText = ((STKItem) stockItems.get(i)).helpText;
            rows[i].secondColor = ZH_DOWN;
            rows[i].thirdColor = ZH_DOWN;
            rows[i].firstColor = ZH_DOWN;

        }
        // cellValues is recreated empty each time, so the fill below only stores first values: a
        // null cell never counts as changed, and nothing is highlighted.
        cellValues = new String[itemCount][3];
        for (int i = 0; i < itemCount; i++) {
            for (int j = 0; j < 3; j++) {
                fillCell(rows, i, j);
            }
        }
    }

    /**
     * Concatenates, so each call makes textBuffer longer.
     */
    final void appendCode(String code) {
        textBuffer = textBuffer + code;
    }

    /*
     * 拿掉國際行情的訂閱
     */
    private void cancelRequest() {

        StockPushManager spm = StockPushManager.getInstance();
        // Resolves the same code as sendRequest but with false as the flag, then clears every push
        // of that type.
        String stkType = spm.resolveStkType(TELEGRAM_CODE, false);
        spm.clearAllPush(stkType);

    }

    /*
     * 螢幕拿到register呼叫
     */
    private void sendRequest() {
        StockPushManager spm = StockPushManager.getInstance();

        String stkType = spm.resolveStkType(TELEGRAM_CODE, true);

        // Asks for pageSize items starting at pageOffset * pageSize, e.g. page 0 with 20 per page
        // asks for items 0 to 19; the reply arrives at zhTelegram.
        int errorCode = spm.queryStocks(stkType, RequestUrlBuilder.getInstance().buildGetRange(
                TELEGRAM_CODE, pageOffset * pageSize, pageSize), zhTelegram);
        // A negative code is shown as a toast with its localized text, and callback.onCancel runs.
        if (errorCode < 0) {
            ToastUtil.showToast(activity, getLocalizedString(errorCode));
            callback.onCancel();
        }
    }

    /*
     * 更新國際行情的陣列
     * 根據你傳入的index參數，更新index下陣列的內容
     */
    final void refreshRow(final int idx) {
        // Does nothing until initRows has built both arrays; idx must be a valid index into
        // stockItems and rows.
        if ((rows == null) || (cellValues == null)) {
            return;
        }

        rows[idx].itemId = ((STKItem) stockItems.get(idx)).itemId;
        rows[idx].changeAmount = ((STKItem) stockItems.get(idx)).changeAmount;
        rows[idx].amount = ((STKItem) stockItems.get(idx)).amount;
        rows[idx].errorText = ((STKItem) stockItems.get(idx)).errorText;
        rows[idx].hintText = ((STKItem) stockItems.get(idx)).hintText;
        rows[idx].helpText = ((STKItem) stockItems.get(idx)).helpText;
        rows[idx].status = -1;

        // Stamping the time lets fillCellValue treat this row as fresh for HIGHLIGHT_TIME ms.
        rows[idx].updateTime = System.currentTimeMillis();

        for (int i = 0; i < 3; i++) {
            fillCell(rows, idx, i);
        }

    }

    private void fillCell(final CrossRateRow[] r, final int index, final int column) {
        // Fills one cell with highlighting enabled.
        fillCellValue(r, index, column, true);
    }

    private void fillCellValue(final CrossRateRow[] r, final int index, final int column,
                               final boolean dim) {
        // changed and the three flags describe only the column filled by this call.
        r[index].changed = false;

        firstRowDimmed = false;
        secondRowDimmed = false;
        thirdRowDimmed = false;

        // Each column compares the shown text with its source field, reading a source "0" as "--"
        // because shown cells store "0" that way: shown "--" against a new "0" is unchanged, while
        // shown "1.2" against "1.5" stores "1.5" and, when dim is true, flags a change.
        switch (column) {
            case 0:
                if ((cellValues[index][column] != null)
                        && !cellValues[index][column].equals("0".equals(r[index].changeAmount) ? "--" : r[index].changeAmount)) {
                    if (dim) {
                        r[index].changed = true;
                        firstRowDimmed = true;
                    }

                    cellValues[index][column] = r[index].changeAmount;
                } else {
                    // A first fill stores the value without counting it as a change.
                    if (cellValues[index][column] == null) {
                        cellValues[index][column] = r[index].changeAmount;
                    }
                }
                if (cellValues[index][column].equals("0")) {
                    cellValues[index][column] = "--";
                }
                break;
            // Same rule as column 0, using errorText.
            case 1:
                if ((cellValues[index][column] != null)
                        && !cellValues[index][column].equals("0".equals(r[index].errorText) ? "--" : r[index].errorText)) {
                    if (dim) {
                        r[index].changed = true;
                        secondRowDimmed = true;
                    }

                    cellValues[index][column] = r[index].errorText;
                } else {
                    if (cellValues[index][column] == null) {
                        cellValues[index][column] = r[index].errorText;
                    }
                }
                if (cellValues[index][column].equals("0")) {
                    cellValues[index][column] = "--";
                }
                break;
            // Same rule again, using hintText.
            case 2:
                if ((cellValues[index][column] != null)
                        && !cellValues[index][column].equals("0".equals(r[index].hintText) ? "--" : r[index].hintText)) {
                    if (dim) {
                        r[index].changed = true;
                        thirdRowDimmed = true;
                    }

                    cellValues[index][column] = r[index].hintText;
                } else {
                    if (cellValues[index][column] == null) {
                        cellValues[index][column] = r[index].hintText;
                    }
                }
                if (cellValues[index][column].equals("0")) {
                    cellValues[index][column] = "--";
                }
                break;
            default:
                // Any other column index just shows "--".
                cellValues[index][column] = "--";
                break;
        }

        // Only rows inside the visible window have a child view to flash: with first visible 5 and
        // 8 children, indexes 5 to 12 qualify, so index 7 maps to child 2 and index 13 is skipped.
        if ((index >= listView.getFirstVisiblePosition())
                && (index < (listView.getFirstVisiblePosition() + listView.getChildCount()))) {
            int bypassTAG = index - listView.getFirstVisiblePosition();
            // Each visible child must carry an ItemViewHolder4 tag.
            final ItemViewHolder4 TAG = (ItemViewHolder4) listView.getChildAt(bypassTAG).getTag();

            // The column flag picks the view to dim: dealLight for column 0, updnLight for 1 and
            // rangeLight for 2, each for HIGHLIGHT_TIME ms and skipped when null.
            if (dim && (rows[index].changed
                    || ((System.currentTimeMillis() - rows[index].updateTime) < HIGHLIGHT_TIME))) {
                View subview = TAG.dealLight;
                if (subview != null && firstRowDimmed) {
                    ViewDimmer.dimView(rows[index], subview, HIGHLIGHT_TIME);
                }
                View subview1 = TAG.updnLight;
                if (subview1 != null && secondRowDimmed) {
                    ViewDimmer.dimView(rows[index], subview1, HIGHLIGHT_TIME);
                }
                View subview2 = TAG.rangeLight;
                if (subview2 != null && thirdRowDimmed) {
                    ViewDimmer.dimView(rows[index], subview2, HIGHLIGHT_TIME);
                }
            }

        }
    }
}
