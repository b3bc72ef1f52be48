/*
 * Shows a precious-metals quote list and keeps its cells up to date, flashing cells whose values
 * change. Requests are driven through onActivityResult: result code 3 sends the range query for
 * unusedCode, and result code 9 clears push registration and the data listener. Request code 3
 * rebuilds the action bar with a sort-toggle title. QueryCallback, PushCallback and
 * DataHandlerCallback are each built with this fragment, and the package-visible fields
 * stockItems, rows, cellValues and countValue are what they can reach. notifyDataChanged
 * subscribes every item for push, initRows builds one row and three cell strings per item, and
 * refreshRow/updateCell update and flash single cells.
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
import app.theme.colors.FeatureFlags;
import app.theme.colors.TextKeys;
import app.skin.util.ConfigLoader;
import app.skin.util.DensityUtil;
import app.skin.util.SkinColorMapper;
import app.skin.util.ToastUtil;
import app.skin.util.ViewDimmer;
import app.stock.StockPushManager;
import app.login.util.RequestUrlBuilder;

import com.drateto.variable.object.AppSettings;
import com.drateto.variable.object.STKItem;
import com.drateto.widget.FinanceRowLayout;
import com.drateto.widget.DratetoButton;
import com.drateto.widget.listener.CrossRateRow;

import java.util.ArrayList;

/**
 * Precious metals quote list fragment.
 */
public class ExpensiveGoldFragment extends BaseFragment {

    /**
     * Set true to enable debug message.
     */
    private boolean debug = false;

    /**
     * Main content view of this fragment.
     */
    private View contentView;

    /**
     * Action bar custom view.
     */
    private View actionBarView;

    /**
     * Title text view.
     */
    TextView quoteTitleView;

    /**
     * Left button of action bar.
     */
    DratetoButton leftButton;

    /**
     * Right button of action bar.
     */
    DratetoButton rightButton;

    /**
     * Header of stock list. (product name)
     */
    private TextView productNameView;

    /**
     * Header of stock list. (deal volume)
     */
    private TextView dealView;

    /**
     * Header of stock list. (up or down)
     */
    private TextView upDownView;

    /**
     * Header of stock list. (range of fluctuation)
     */
    private TextView rangeView;

    /**
     * List view of all quotes rows.
     */
    ListView quoteList;

    /**
     * Cell width.
     */
    int columnWidth;

    /**
     * Index of the requested page.
     */
    private int pageIndex;

    /**
     * Number of items requested per page.
     */
    int listCount;

    /**
     * Adapter of row item.
     */
    QuoteTableAdapter adapter = new QuoteTableAdapter(this);

    int status = 0;

    String[] codes;

    /**
     * Used to store all the quote rows.
     */
    CrossRateRow[] rows;

    /**
     * Used to store all the value of each quote cell.
     */
    String[][] cellValues;

    ArrayList<STKItem> records;

    ArrayList<STKItem> displayItems;

    /**
     * All stock items.
     */
    ArrayList<STKItem> stockItems;

    /**
     * Number of stock items.
     */
    int countValue = 0;

    int zeroCount = 0;

    /**
     * Code used to request the quote list.
     */
    String unusedCode = "050A";

    /**
     * Triggers for received data.
     */
    private boolean changedPrice;

    /**
     * Triggers for received data.
     */
    private boolean changedDeal;

    /**
     * Triggers for received data.
     */
    private boolean changedRange;

    /**
     * Flash duration, 1500 means 1.5 seconds.
     */
    private final int FLASH_MS = 1500;

    /**
     * Default color of the row cells.
     */
    private final int DEFAULT_COLOR = 0xFF002D37;

    private final int UP_COLOR = 0xFFFF23FF;

    /**
     * Starts true and is set back to true when result code 9 deregisters the list.
     */
    boolean needsRefresh = true;

    /**
     * Text appended by other classes of this function.
     */
    String pushLog = "";

    /**
     * Reset to true together with needsRefresh on result code 9, so the next load is handled as a
     * first request.
     */
    private boolean firstRequest = true;

    /**
     * Row position of each pushed stock code.
     */
    Bundle positionBundle;

    /**
     * Name of each pushed stock code.
     */
    Bundle nameBundle;

    /**
     * upIcon and downIcon are loaded in onCreateView with explicit 15x10dp bounds. The bounds are
     * required because setCompoundDrawables, unlike its WithIntrinsicBounds variant, draws with
     * the drawable's current bounds.
     */
    Drawable upIcon;

    Drawable downIcon;

    /**
     * The three column indices address the second dimension of cellValues: 0 is deal, 1 is up/down
     * and 2 is range. initRows and refreshRow loop over exactly these three.
     */
    private final int COLUMN_DEAL = 0;

    private final int COLUMN_UP_DOWN = 1;

    private final int COLUMN_RANGE = 2;

    private final int codeThree = 3;

    /**
     * Ice drawable icons.
     */
    private Drawable iceOffDrawable;

    /**
     * Loaded in onCreate with the same 15x10dp bounds as iceOffDrawable.
     */
    private Drawable iceOnDrawable;

    /**
     * Handler for UI messages.
     */
    Handler handler = new Handler(new DataHandlerCallback(this));

    /**
     * Receives the result of the quote request.
     */
    private ResultListener resultListener = new QueryCallback(this);

    /**
     * Receives the push data.
     */
    private DataSender dataSender = new PushCallback(this);

    /**
     * resultCode and requestCode are switched on independently, so a single call with both equal
     * to 3 sends the query and also rebuilds the action bar.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (resultCode) {

            case 3:

                if (debug) {
                    Log.d("", "   sendTelegram   expensivegold");
                }

                requestRates();

                break;

            case 9:

                if (debug) {
                    Log.d("", "CrossExchangeRateEEEEEEEEEEEEEEEEE   the deregister 9 ");
                }

                // Push registration, the data listener and the first-load flags are cleared
                // together, so a later result code 3 starts a fresh subscription.
                deregisterCrossRate();
                ConnectionManager.getInstance().removeDataListener(dataSender);
                needsRefresh = true;
                firstRequest = true;

                break;
        }

        switch (requestCode) {

            case 3:

                // Inflated with a null root because the view is attached through setCustomView,
                // not into a parent layout.
                actionBarView = LayoutInflater.from(activity).inflate(ResourceIds.instant_quotes_actionbar_layout, null);
                actionBarView.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyCommonBackGround));
                // setDisplayOptions with only DISPLAY_SHOW_CUSTOM clears every other display flag
                // before the individual setters run.
                ensureActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
                ensureActionBar().setDisplayShowCustomEnabled(true);
                ensureActionBar().setDisplayShowHomeEnabled(false);
                ensureActionBar().setBackgroundDrawable(null);
                ensureActionBar().setCustomView(actionBarView);

                leftButton = (DratetoButton) actionBarView.findViewById(ViewIds.quoteBtnLeft);
                quoteTitleView = (TextView) actionBarView.findViewById(ViewIds.quotetext);
                quoteTitleView.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
                quoteTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(DimenIds.actionbar_title_name_text_size));
                quoteTitleView.setOnClickListener(new ToggleClickListener3(this));

                // The shared ascending flag picks the title icon and color. The parent fragment is
                // then notified with resultCode 0 for ascending or 1 for descending, always with
                // requestCode 0.
                if (QuotesFragment.ascending) {
                    quoteTitleView.setTextColor(0xFF00AEFF);
                    quoteTitleView.setCompoundDrawables(null, null, upIcon, null);
                    this.getParentFragment().onActivityResult(0, 0, null);
                } else {
                    quoteTitleView.setCompoundDrawables(null, null, downIcon, null);
                    quoteTitleView.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
                    this.getParentFragment().onActivityResult(0, 1, null);
                }
                quoteTitleView.setCompoundDrawablePadding((int) DensityUtil.dpToPx(activity, 10));
                quoteTitleView.setEnabled(true);
                rightButton = (DratetoButton) actionBarView.findViewById(ViewIds.quoteBtnRight);
                // Both side buttons are hidden, which leaves the title toggle as the only active
                // control in this bar.
                leftButton.setVisibility(View.INVISIBLE);
                rightButton.setVisibility(View.INVISIBLE);

                quoteTitleView.setText(properties.getProperty("QUOTES_PRECIOUS_METALS", "貴金屬"));

                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //new stock items.
        if (savedInstanceState == null) {
            stockItems = new ArrayList();
            positionBundle = new Bundle();
            nameBundle = new Bundle();
            countValue = stockItems.size();
        } else {
            stockItems = new ArrayList();
            positionBundle = savedInstanceState.getBundle("mEXPosition");
            nameBundle = savedInstanceState.getBundle("EXName");
            countValue = savedInstanceState.getInt("EXcount");
        }

        // properties holds display messages, while secondaryProperties holds config values such as
        // ListCount.
        properties = ConfigLoader.getMessages(activity);
        secondaryProperties = ConfigLoader.getConfig(activity);

        iceOffDrawable = getResources().getDrawable(DrawableIds.ice_off2x);
        iceOffDrawable.setBounds(0, 0, (int) DensityUtil.dpToPx(activity, 15), (int) DensityUtil.dpToPx(activity, 10));
        iceOnDrawable = getResources().getDrawable(DrawableIds.ice_on2x);
        iceOnDrawable.setBounds(0, 0, (int) DensityUtil.dpToPx(activity, 15), (int) DensityUtil.dpToPx(activity, 10));

        // parseInt throws if ListCount is missing or not numeric. pageIndex is private and set
        // only here, so every request starts at offset 0.
        listCount = Integer.parseInt(secondaryProperties.getProperty("ListCount"));
        pageIndex = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {


        upIcon = getResources().getDrawable(DrawableIds.btn_more_up_v3);
        upIcon.setBounds(0, 0, (int) DensityUtil.dpToPx(activity, 15), (int) DensityUtil.dpToPx(activity, 10));

        // The drawable id for the down arrow comes from the skin mapper, so it can differ between
        // skins.
        downIcon = getResources().getDrawable(SkinColorMapper.getSkinColor(TextKeys.keyToDownArrow));
        downIcon.setBounds(0, 0, (int) DensityUtil.dpToPx(activity, 15), (int) DensityUtil.dpToPx(activity, 10));

        // Set column width.
        columnWidth = (int) (DensityUtil.getScreenWidth(activity) / 4f);

        contentView = inflater.inflate(ResourceIds.expensive_gold_layout, container, false);

        contentView.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keySteadyBackgroundColor));

        FinanceRowLayout titleLayout = (FinanceRowLayout) contentView.findViewById(ViewIds.quotesexpensive_insidetitle);
        // Marks this row layout as the header row of the list.
        titleLayout.setIsTitle(true);

        productNameView = (TextView) contentView.findViewById(ViewIds.title_expensive_productname);
        dealView = (TextView) contentView.findViewById(ViewIds.title_expensive_productdeal);
        upDownView = (TextView) contentView.findViewById(ViewIds.title_expensive_productupordown);
        rangeView = (TextView) contentView.findViewById(ViewIds.title_expensive_producthowmanyup);

        // columnWidth, computed just above as a quarter of the screen width, sizes each of the
        // four headers at 12dp. For example, a 1080 px screen gives 270 px per column.
        DensityUtil.fitText(productNameView, properties.getProperty("QUOTES_PRODUCT", "商品"), columnWidth, DensityUtil.dpToPx(activity, 12));
        DensityUtil.fitText(dealView, properties.getProperty("QUOTES_PRODUCT_DEAL", "成交"), columnWidth, DensityUtil.dpToPx(activity, 12));
        DensityUtil.fitText(upDownView, properties.getProperty("QUOTES_PRODUCT_UPORDOWN", "漲跌"), columnWidth, DensityUtil.dpToPx(activity, 12));
        DensityUtil.fitText(rangeView, properties.getProperty("QUOTES_PRODUCT_MARGIN", "幅度"), columnWidth, DensityUtil.dpToPx(activity, 12));

        quoteList = (ListView) contentView.findViewById(ViewIds.quotes_expensive_datalist);

        // The divider color is set only in the default skin mode. The height is then forced to 0
        // for every skin, so no divider space is drawn.
        if (AppSettings.getSkinMode() == FeatureFlags.defaultEnabled) {
            quoteList.setDivider(new ColorDrawable(0xFFD9D9D9));
        }

        quoteList.setDividerHeight(0);

        // Message 3 is delivered to DataHandlerCallback asynchronously, after onCreateView has
        // returned the view.
        handler.sendEmptyMessage(3);
        return contentView;
    }

    /**
     * Appends a code to pushLog.
     */
    final void requestQuotes(String code) {
        // Only concatenates the code onto pushLog with no separator, so appending "A" then "B"
        // gives "AB"; no request is sent.
        pushLog = pushLog + code;
    }

    /**
     * Clears the push registration of the quote list.
     */
    private void deregisterCrossRate() {
        // The stock type is resolved with false here, whereas requestRates resolves the same code
        // with true.
        StockPushManager manager = StockPushManager.getInstance();
        manager.clearAllPush(manager.resolveStkType(unusedCode, false));
    }


    /**
     * Requests one page of quote rows.
     */
    private void requestRates() {
        // Requests listCount items starting at pageIndex * listCount. For example, listCount 20 at
        // page 0 asks for items 0 to 19.
        StockPushManager manager = StockPushManager.getInstance();
        String stockType = manager.resolveStkType(unusedCode, true);
        int result = manager.queryStocks(
                stockType,
                RequestUrlBuilder.getInstance().buildGetRange(unusedCode, pageIndex * listCount, listCount),
                resultListener
        );
        // A negative result means the query was not sent. The user sees the localized message for
        // that code, and the callback is cancelled.
        if (result < 0) {
            ToastUtil.showToast(activity, getLocalizedString(result));
            callback.onCancel();
        }
    }


    /**
     * Refresh specific row.
     *
     * @param row row to refresh
     */
    final void refreshRow(int row) {

        // Returns quietly until initRows has built both arrays. The row index itself is not
        // range-checked, so it must be valid for rows, cellValues and stockItems.
        if (rows == null || cellValues == null) {
            return;
        }

        if (rows.length <= 0) {
            return;
        }

        // Uses the same field mapping as initRows, so a refreshed row matches its initial build.
        rows[row].code = stockItems.get(row).itemId;
        rows[row].deal = stockItems.get(row).changeAmount;
        rows[row].name = stockItems.get(row).amount;
        rows[row].upDown = stockItems.get(row).errorText;
        rows[row].range = stockItems.get(row).hintText;
        rows[row].remark = stockItems.get(row).remark;
        rows[row].helpText = stockItems.get(row).helpText;
        // updateTime is stamped with the current time, which places the row inside updateCell's
        // FLASH_MS window.
        rows[row].state = -1;
        rows[row].updateTime = System.currentTimeMillis();

        int cells = 3;

        for (int i = 0; i < cells; i++) {

            updateCell(rows, row, i);
        }
    }

    /**
     * Refresh specific cell.
     *
     * @param column cell index
     * @param row    row to refresh
     */
    private void updateCell(CrossRateRow[] rows, int row, int column) {
        // Defaults to push mode, so any detected change sets the changed flags and can flash.
        updateCell(rows, row, column, true);
    }

    /**
     * Refresh specific cell.
     *
     * @param column cell index
     * @param row    row to refresh
     * @param push   whether a changed value should flash
     */
    private void updateCell(CrossRateRow[] rows, int row, int column, boolean push) {

        // The change flags are fields reset on every call, so only the column handled in this call
        // can set one before the flash check.
        rows[row].changed = false;
        changedPrice = false;
        changedDeal = false;
        changedRange = false;


        switch (column) {

            case COLUMN_DEAL:

                // The incoming value is turned from "0" to "--" before comparison, because stored
                // zeros are kept as "--". For example, stored "--" with new "0" counts as equal
                // and nothing flashes. Stored "1.2" with new "1.5" stores "1.5" and sets
                // changedPrice, which drives dealLight.
                if (cellValues[row][column] != null && cellValues[row][column].equals("0".equals(rows[row].deal) ? "--" : rows[row].deal) == false) {

                    if (push) {
                        rows[row].changed = true;
                        changedPrice = true;
                    }

                    cellValues[row][column] = rows[row].deal;

                } else {
                    // On the first fill of a cell, the value is stored without setting any change
                    // flag.
                    if (cellValues[row][column] == null) {
                        cellValues[row][column] = rows[row].deal;
                    }
                }

                // Zero is shown as "--", so a later "0" is compared in that form.
                if (cellValues[row][column].equals("0")) {
                    cellValues[row][column] = "--";
                }
                break;

            case COLUMN_UP_DOWN:

                // Follows the same rule as the deal column; a change here sets changedDeal, which
                // drives updnLight.
                if (cellValues[row][column] != null && cellValues[row][column].equals("0".equals(rows[row].upDown) ? "--" : rows[row].upDown) == false) {

                    if (push) {
                        rows[row].changed = true;
                        changedDeal = true;
                    }

                    cellValues[row][column] = rows[row].upDown;

                } else {
                    if (cellValues[row][column] == null) {
                        cellValues[row][column] = rows[row].upDown;
                    }
                }
                if (cellValues[row][column].equals("0")) {
                    cellValues[row][column] = "--";
                }
                break;

            case COLUMN_RANGE:

                // Follows the same rule again; a change here sets changedRange, which drives
                // rangeLight.
                if (cellValues[row][column] != null && cellValues[row][column].equals("0".equals(rows[row].range) ? "--" : rows[row].range) == false) {

                    if (push) {
                        rows[row].changed = true;
                        changedRange = true;
                    }

                    cellValues[row][column] = rows[row].range;

                } else {
                    if (cellValues[row][column] == null) {
                        cellValues[row][column] = rows[row].range;
                    }
                }
                if (cellValues[row][column].equals("0")) {
                    cellValues[row][column] = "--";
                }
                break;

            default:
                // Any column index outside 0 to 2 is stored as "--".
                cellValues[row][column] = "--";
                break;

        }

        // Rows off screen only have cellValues updated, and no view is touched. For example, with
        // first visible position 5 and 8 children, only rows 5 to 12 reach the holder.
        if (row < quoteList.getFirstVisiblePosition() ||
                row >= (quoteList.getFirstVisiblePosition() + quoteList.getChildCount())) {
            return;
        }

        int index = row - quoteList.getFirstVisiblePosition();
        // Each visible child must carry a QuoteRowHolder as its tag.
        QuoteRowHolder holder = (QuoteRowHolder) quoteList.getChildAt(index).getTag();

        if (push) {

            // The row's changed flag or a recent updateTime opens the flash window. Only the
            // per-column flag decides which light dims, and each flash lasts FLASH_MS (1.5 s).
            if (this.rows[row].changed || System.currentTimeMillis() - this.rows[row].updateTime < FLASH_MS) {
                if (holder.dealLight != null && changedPrice) {
                    ViewDimmer.dimView(this.rows[row], holder.dealLight, FLASH_MS);
                }

                if (holder.updnLight != null && changedDeal) {
                    ViewDimmer.dimView(this.rows[row], holder.updnLight, FLASH_MS);
                }

                if (holder.rangeLight != null && changedRange) {
                    ViewDimmer.dimView(this.rows[row], holder.rangeLight, FLASH_MS);
                }
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /*
     * Save instance data for fragment re-creation.
     * (non-Javadoc)
     * @see android.support.v4.app.Fragment#onSaveInstanceState(android.os.Bundle)
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys are the ones onCreate reads back when savedInstanceState is non-null.
        super.onSaveInstanceState(outState);
        outState.putBundle("mEXPosition", positionBundle);
        outState.putBundle("EXName", nameBundle);
        outState.putInt("EXcount", countValue);
    }

    /**
     * Registers all stock items for push updates and records their positions and names.
     */
    final void notifyDataChanged() {

        // The work below is bracketed by callback.onDestroyView and callback.onCancel. onCancel
        // runs even when the list is empty.
        if (stockItems == null) {
            return;
        }

        callback.onDestroyView();

        if (stockItems.size() > 0) {
            // The data listener is added before pushStocks sends the subscription.
            ConnectionManager.getInstance().addDataListener(dataSender);
            String[] symbols = new String[stockItems.size()];
            // Both bundles are rebuilt keyed by itemId. For ids X and Y, X maps to 0 and Y maps to
            // 1, and a duplicate id keeps its last index and name.
            positionBundle.clear();
            nameBundle.clear();
            for (int i = 0; i < stockItems.size(); i++) {
                symbols[i] = stockItems.get(i).itemId;
                positionBundle.putInt(stockItems.get(i).itemId, i);
                nameBundle.putString(stockItems.get(i).itemId, stockItems.get(i).amount);
            }

            StockPushManager.getInstance().pushStocks("TWPush", symbols);
        }


        callback.onCancel();
    }

    /**
     * Initiates the rows and cell values of the quote list.
     */
    final void initRows() {

        // An existing array is reused, and the slots from 0 to countValue minus 1 get fresh
        // CrossRateRow objects filled from stockItems.
        if (rows == null) {
            rows = new CrossRateRow[countValue];
        }

        for (int i = 0; i < countValue; i++) {
            rows[i] = new CrossRateRow();
            rows[i].code = stockItems.get(i).itemId;
            rows[i].deal = stockItems.get(i).changeAmount;
            rows[i].name = stockItems.get(i).amount;
            rows[i].upDown = stockItems.get(i).errorText;
            rows[i].range = stockItems.get(i).hintText;
            rows[i].state = -1;
            rows[i].remark = stockItems.get(i).remark;
            rows[i].helpText = stockItems.get(i).helpText;
            rows[i].secondColor = DEFAULT_COLOR;
            rows[i].thirdColor = DEFAULT_COLOR;
            rows[i].firstColor = DEFAULT_COLOR;
        }

        // cellValues is recreated with all entries null, so each first updateCell call takes the
        // store-only branch and no cell flashes during the initial build.
        cellValues = new String[countValue][3];
        for (int i = 0; i < countValue; i++) {
            for (int j = 0; j < 3; j++) {
                updateCell(rows, i, j);
            }
        }
    }

}
