/*
 * Shows the quote header for one stock item picked from a list handed over through the page state:
 * the main price, the change text, buy, sell, open, high, low and range values, an up/flat/down
 * indicator and a sliding drawer that holds a text panel. onCreate picks currentItem by index from
 * that list, onCreateView inflates the layout, and initViews finds the widgets and ends with
 * bindQuoteFields, which gives them their keys, sizes and placeholder text. updateQuote later
 * copies fields of currentItem into the price strings, refits the change text and calls
 * updateUpDnIndicator, which chooses background, symbol and color by comparing price with
 * prevClose. Data updates, item changes and server results are posted as messages to handler,
 * whose QuoteMessageHandler callback receives them, and onDataRefresh drops any that are still
 * pending.
 */
package com.drateto.function;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.net.ResultListener;
import app.net.StatusEvent;
import app.theme.colors.FeatureFlags;
import app.theme.colors.TextKeys;
import app.skin.util.AmountFormatter;
import app.skin.util.ConfigLoader;
import app.skin.util.DensityUtil;
import app.skin.util.SecureStore;
import app.skin.util.SkinColorMapper;
import app.skin.util.SkinUtility;
import app.skin.util.StockItemUtils;
import app.skin.util.ToastUtil;
import app.stock.StockPushManager;
import app.login.util.RequestUrlBuilder;

import com.drateto.function.notify.AppUtils;
import com.drateto.function.object.keys.ExtraKeys;
import com.drateto.variable.object.AppSettings;
import com.drateto.variable.object.STKItem;
import com.drateto.widget.DratetoTextView;
import com.drateto.widget.MultipleOrientationSlidingDrawer;

import java.util.ArrayList;

public class QuotePriceFragment extends BaseFragment {
    private final boolean isFlagOff = false;

    private final int delayLong = 3000;
    /**
     * Delay in milliseconds before showContent posts msgContent once the drawer starts opening.
     */
    private final int delayShort = 1500;

    private final int msgPriceUp = 101;
    private final int msgPriceDown = 102;

    /**
     * Raw list from the page state; onCreate takes currentItem from it at itemIndex.
     */
    ArrayList itemList;
    /**
     * Read from SecureStore in onCreate under a key built from the product id and the unique id.
     */
    private String gid;
    private View rootView;

    private Bundle arguments2;

    /**
     * Backgrounds in up, flat, down order (index 0, 1, 2), the same order as upDnSymbols; used
     * when the skin mode equals FeatureFlags.enabledFlag.
     */
    private final int[] upDnBackgrounds = new int[]{
        DrawableIds.bg_quote_price_up, DrawableIds.bg_quote_price_flat, DrawableIds.bg_quote_price_down
    };

    /**
     * Same up, flat, down order as upDnBackgrounds, used for any other skin mode.
     */
    private final int[] upDnBackgroundsForward = new int[]{
        DrawableIds.bg_quotes_price_up_forw, DrawableIds.bg_curent_quote_price, DrawableIds.bg_quotes_price_down_forw
    };

    private String[] upDnColors = new String[]{"#FF0000", "#FFFF00", "#00FF00"};
    /**
     * Filled in onCreate from string resources in up, flat, down order so index 0..2 lines up with
     * both background arrays.
     */
    private String[] upDnSymbols;

    private TextView[] textViews = new TextView[5];
    /**
     * The strings below are copied from currentItem by updateQuote's normal path;
     * updateUpDnIndicator and resetNoDataColors compare price with prevClose, so both keep the
     * last values stored even when a later update takes the placeholder path.
     */
    private String price = "";
    private String marketCode = "";
    private String changeText = "";
    private String prevClose = "";
    private String changeSign = "";
    private String placeholder = "-";
    private TextView upDnIndicator;
    ImageView alertImage;
    View quotePriceUnderLine;
    MultipleOrientationSlidingDrawer drawer;
    View handleView;
    private RelativeLayout contentLayout;
    private TextView contentView;
    private DratetoTextView quotePriceView, buyTitleView, buyPriceView;
    private DratetoTextView highTitleView, highPriceView, openTitleView, openPriceView;
    private DratetoTextView sellTitleView, sellPriceView, lowTitleView, lowPriceView;
    private DratetoTextView rangeTitleView, rangePercentView;
    private TextView upDnPriceView;

    /**
     * Item whose values every price view draws; replaced by onStockSelected and onItemsChanged.
     */
    STKItem currentItem;
    int itemIndex = 0, itemCount = 0;
    /**
     * Read in loadFontSize and always passed through dpToPx; titles and secondary values use a
     * third of it with integer division.
     */
    private int fontSize;
    GestureDetector gestureDetector = null;

    /**
     * Message codes for handler: msgContent after the drawer opens, msgRefresh on a data update,
     * msgClear after a successful server result; onItemsChanged sends the literal 4, which equals
     * msgTimeout.
     */
    private final int zeroValue = 0,msgPriceFlat = 3,msgTimeout = 4,msgRefresh = 6,msgContent = 7, msgClear = 8;
    /**
     * When true, updateAlertIcon shows the alarm image; bindQuoteFields sets it back to false.
     */
    boolean alertVisible = false;
    /**
     * Built with a Callback, so the Handler uses the looper of the thread that creates the
     * fragment, and QuoteMessageHandler receives every message posted here.
     */
    Handler handler = new Handler(new QuoteMessageHandler(this));

    /**
     * Cleared in onDestroyView and onDataRefresh.
     */
    private ResultListener requester;

    /**
     * Gives placeholder values a neutral color: each value view whose text contains "--" gets the
     * keyZ13 color. The change view is first either rewritten to "--(--%)" or colored by
     * StockItemUtils.compareValues(prevClose, price); a later check then gives a placeholder
     * change the product-and-time color.
     */
    private void resetNoDataColors() {
        // indexOf("--") > -1 is a contains test, so a partial placeholder such as "1.20(--)" also
        // matches and is replaced by the full "--(--%)".
        if(upDnPriceView.getText().toString().indexOf("--")>-1) {
            upDnPriceView.setText("--(--%)");
        }
        else {
            upDnPriceView.setTextColor(StockItemUtils.compareValues(prevClose, price));
        }
        if(buyPriceView.getText().toString().indexOf("--")>-1) {
            buyPriceView.setTextColor(SkinUtility.getColor(TextKeys.keyZ13));
        }
        if(sellPriceView.getText().toString().indexOf("--")>-1) {
            sellPriceView.setTextColor(SkinUtility.getColor(TextKeys.keyZ13));
        }
        if(openPriceView.getText().toString().indexOf("--")>-1) {
            openPriceView.setTextColor(SkinUtility.getColor(TextKeys.keyZ13));
        }
        if(highPriceView.getText().toString().indexOf("--")>-1) {
            highPriceView.setTextColor(SkinUtility.getColor(TextKeys.keyZ13));
        }
        if(quotePriceView.getText().toString().indexOf("--")>-1) {
            quotePriceView.setTextColor(SkinUtility.getColor(TextKeys.keyZ13));
        }
        if(upDnPriceView.getText().toString().indexOf("--")>-1) {
            upDnPriceView.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyQuotesProductAndTimeColor));
        }
        if(lowPriceView.getText().toString().indexOf("--")>-1) {
            lowPriceView.setTextColor(SkinUtility.getColor(TextKeys.keyZ13));
        }
        if(rangePercentView.getText().toString().indexOf("--")>-1) {
            rangePercentView.setTextColor(SkinUtility.getColor(TextKeys.keyZ13));
        }
    }

    final void updateAlertIcon() {
        // INVISIBLE rather than GONE keeps the icon's space in the layout, so toggling
        // alertVisible does not shift neighboring views.
        if(!alertVisible) {
            alertImage.setVisibility(View.INVISIBLE);
            return;
        }
        alertImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The page state must carry the item list and an index inside it; a missing list leaves
        // itemList null so size() below fails, and an index out of range makes get() throw.
        Bundle runtimeArg = AppUtils.peekPageState();
        itemList = runtimeArg.getParcelableArrayList(ExtraKeys.ITEM_LIST);
        arguments2 = runtimeArg.getBundle(ExtraKeys.ARGUMENTS);
        // Up, flat and down symbols in that order, matching indices 0..2 of the background arrays.
        upDnSymbols = new String[]{activity.getString(StringResourceIds.TriangleUp),
                activity.getString(StringResourceIds.Circle), activity.getString(StringResourceIds.TriangleDown)};

        properties = ConfigLoader.getMessages(activity);
        secondaryProperties = ConfigLoader.getConfig(activity);

        itemCount = itemList.size();

        itemIndex = runtimeArg.getInt(ExtraKeys.ITEM_INDEX);
        currentItem = (STKItem)itemList.get(itemIndex);
        // Key joins the parts with underscores: "GID_" + prodId + "_" + uniqueId.
        gid = SecureStore.loadString(activity, "GID_" + AppSettings.prodId + "_" + AppSettings.uniqueId);

        // fontSize must be set here, before onCreateView, because initViews and bindQuoteFields
        // size their text from it.
        loadFontSize();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final int layoutId = ResourceIds.currenydetail_topbar_layout;
        rootView = inflater.inflate(layoutId, container, false);
        // Starts with the neutral skin background; updateUpDnIndicator later swaps in the up, flat
        // or down drawable.
        rootView.setBackgroundResource(SkinColorMapper.getSkinColor(TextKeys.keyQuotesDetailTOPBAG));
        // initViews needs rootView assigned first, since every lookup goes through it.
        this.initViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the request reference together with the view; onDataRefresh clears it too.
        requester = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    // =====================================================
    // UI Layout Methods
    // =====================================================
    // Sub-section: Initialize Views & Drawables
    // =====================================================
    private void resetDrawerView() {
        // Puts the header back into quote mode before fresh values are drawn: indicator shown,
        // alert icon matching alertVisible, drawer hidden. updateQuote calls this first on its
        // normal path, undoing what showContent set.
        this.upDnIndicator.setVisibility(View.VISIBLE);
        this.updateAlertIcon();
        this.drawer.setVisibility(View.INVISIBLE);
    }

    /**
     * Looks up the widgets by id, sets up gestures, drawer and panel, and finishes with
     * bindQuoteFields; it must run after rootView is inflated, because bindQuoteFields reads all
     * the views assigned here.
     */
    final void initViews() {
        this.quotePriceView = (DratetoTextView) rootView.findViewById(ViewIds.quotePrice);
        this.upDnPriceView = (TextView) rootView.findViewById(ViewIds.upDnPrice);
        this.buyTitleView = (DratetoTextView) rootView.findViewById(ViewIds.buyTitle);
        this.buyPriceView = (DratetoTextView) rootView.findViewById(ViewIds.buyPrice);
        this.highTitleView = (DratetoTextView) rootView.findViewById(ViewIds.highTitle);
        this.highPriceView = (DratetoTextView) rootView.findViewById(ViewIds.highPrice);
        this.openTitleView = (DratetoTextView) rootView.findViewById(ViewIds.openTitle);
        this.openPriceView = (DratetoTextView) rootView.findViewById(ViewIds.openPrice);
        this.sellTitleView = (DratetoTextView) rootView.findViewById(ViewIds.sellTitle);
        this.sellPriceView = (DratetoTextView) rootView.findViewById(ViewIds.sellPrice);
        this.lowTitleView = (DratetoTextView) rootView.findViewById(ViewIds.lowTitle);
        this.lowPriceView = (DratetoTextView) rootView.findViewById(ViewIds.lowPrice);
        this.rangeTitleView = (DratetoTextView) rootView.findViewById(ViewIds.rangeTitle);
        this.rangePercentView = (DratetoTextView) rootView.findViewById(ViewIds.rangePercent);
        this.alertImage = (ImageView) rootView.findViewById(ViewIds.imgAlert);

        this.quotePriceUnderLine = rootView.findViewById(ViewIds.quotePrice_under_line);
        // The height is in raw pixels, so the line is 3 px thick whatever the screen density;
        // changing the existing LayoutParams before the first layout pass needs no extra request.
        this.quotePriceUnderLine.getLayoutParams().height = 3;

        this.alertImage.setBackgroundResource(DrawableIds.ic_alarm);
        this.updateAlertIcon();

        this.upDnIndicator = (TextView) rootView.findViewById(ViewIds.imgUpDn);
        // Hidden until updateUpDnIndicator decides on a direction.
        this.upDnIndicator.setVisibility(View.INVISIBLE);

        // gestureDetector is created before the touch listener is attached, so it exists by the
        // time touches on the quote layout arrive.
        this.gestureDetector = new GestureDetector(activity, new StockSwipeGestureListener(this));
        rootView.findViewById(ViewIds.quoteLayout).setOnTouchListener(new TouchForwardListener(this));

        this.drawer = (MultipleOrientationSlidingDrawer) rootView.findViewById(ViewIds.drawer);
        // Stays hidden until showContent makes it visible and opens it.
        this.drawer.setVisibility(View.INVISIBLE);
        this.drawer.setContentSize(2);
        this.drawer.setDirection(MultipleOrientationSlidingDrawer.Direction.LEFT);

        this.handleView = rootView.findViewById(ViewIds.handle);
        this.handleView.setBackgroundResource(DrawableIds.ic_quote_price_alert_open_normal);
        this.handleView.setOnClickListener(new ToggleClickListener4(this));

        this.contentLayout = (RelativeLayout) rootView.findViewById(ViewIds.contentLayout);
        this.contentLayout.setBackgroundResource(DrawableIds.bg_board_n);
        // Setting a click listener makes the panel clickable, so taps on it are consumed here
        // instead of falling through to views behind it.
        this.contentLayout.setOnClickListener(new NoOpClickListener(this));

        this.contentView = (TextView) rootView.findViewById(ViewIds.content);
        TextView targetView = this.contentView;
        // Initial panel text is the DETAIL_QUOTE_ALERT_TXT message, or empty when the key is
        // absent; showContent later replaces it.
        String message = this.properties.getProperty("DETAIL_QUOTE_ALERT_TXT", "");
        double panelRatio = 0.4;
        // Panel width is 40% of the screen: on a 1080 px wide screen (int)(0.4 * 1080) = 432 px,
        // and fitText gets fontSize converted from dp to pixels.
        int panelWidth = (int)(panelRatio * (double)DensityUtil.getScreenWidth(activity));
        float scaledFont = DensityUtil.dpToPx(activity, this.fontSize);
        DensityUtil.fitText(targetView, message, panelWidth, scaledFont);
        this.contentView.setBackgroundColor(Color.BLACK);

        this.drawer.setOnDrawerOpenListener(new DrawerOpenedListener(this));
        this.drawer.setOnDrawerCloseListener(new DrawerCloseListener(this));

        // Runs last because it writes to views found above.
        this.bindQuoteFields();
    }

    private void loadFontSize() {
        Activity context = activity;
        int resourceId = DimensionIds.quote_price_frame_font_size;
        fontSize = AppUtils.getIntResource(context, resourceId);
    }

    /**
     * Asks the "TWQuery" server for the alert data of currentItem through StockPushManager, with
     * SerializableResponseCallback receiving the answer. A negative reference code is treated as
     * failure: it is turned into a localized message, shown as a toast, and callback.onCancel() is
     * called.
     */
    final void requestQuote() {
        StockPushManager pushMgr = StockPushManager.getInstance();
        String serverTag = "TWQuery";
        RequestUrlBuilder urlBuilder = RequestUrlBuilder.getInstance();
        String reqUrl = urlBuilder.buildGetAlerts(this.currentItem.itemId);
        int refCode = pushMgr.queryStocks(serverTag, reqUrl, new SerializableResponseCallback(this));
        if (refCode < 0) {
            Context context = activity;
            String errMsg = this.getLocalizedString(refCode);
            ToastUtil.showToast(context, errMsg);
            this.callback.onCancel();
        }
    }

    // =====================================================
    // Data Display Methods
    // =====================================================
    // Sub-section: Bind Quote Fields
    // =====================================================
    private void bindQuoteFields() {
        // Resets the quote widgets: each value view gets its key (DEAL, BUY, HI, OPEN, SELL, LOW,
        // FLAP) and the current item, titles come from the message properties, and the change view
        // shows "--(--%)". Returns early while rootView is still null, that is before
        // onCreateView.
        if(this.rootView == null) {
            return;
        }

        this.quotePriceView.setStkItemKey("DEAL");
        this.quotePriceView.setSTKItem(this.currentItem);
        this.quotePriceView.setTextMargin((int)DensityUtil.dpToPx(activity, 5));
        // The main price uses the full fontSize; the values below use fontSize / 3 with integer
        // division, so 30 and 32 both give 10 dp.
        this.quotePriceView.setTextSize(DensityUtil.dpToPx(activity, this.fontSize));
        this.quotePriceView.setGravity(Gravity.CENTER);
        this.quotePriceView.invalidate();

        // The change text is fitted into 30% of the screen width at fontSize / 4 dp less 2 dp;
        // with fontSize 30 that is dpToPx(7) - dpToPx(2), since 30 / 4 truncates to 7.
        int panelWidth = (int)(0.3 * (double)DensityUtil.getScreenWidth(activity));
        float scaledFont = DensityUtil.dpToPx(activity, this.fontSize / 4);
        scaledFont -= DensityUtil.dpToPx(activity, 2);
        DensityUtil.fitText(this.upDnPriceView, "--(--%)", panelWidth, scaledFont);
        this.upDnPriceView.setTextColor(SkinUtility.getColor(TextKeys.keyZ13));
        // 0 is a fully transparent color.
        this.upDnPriceView.setBackgroundColor(0);

        this.buyTitleView.setGravity(Gravity.LEFT);
        this.buyTitleView.setText(this.properties.getProperty("QUOTE_PRICE_FRAME_BUY_TITLE"));
        this.buyTitleView.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
        this.buyTitleView.setTextMargin(0);
        this.buyTitleView.setTextSize(DensityUtil.dpToPx(activity, this.fontSize / 3));
        this.buyTitleView.invalidate();
        this.buyPriceView.setStkItemKey("BUY");
        this.buyPriceView.setSTKItem(this.currentItem);
        this.buyPriceView.setTextMargin((int)DensityUtil.dpToPx(activity, 2));
        this.buyPriceView.setTextSize(DensityUtil.dpToPx(activity, this.fontSize / 3));
        this.buyPriceView.invalidate();

        this.highTitleView.setGravity(Gravity.LEFT);
        this.highTitleView.setText(this.properties.getProperty("QUOTE_PRICE_FRAME_HIGH_TITLE"));
        this.highTitleView.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
        this.highTitleView.setTextMargin(0);
        this.highTitleView.setTextSize(DensityUtil.dpToPx(activity, this.fontSize / 3));
        this.highTitleView.invalidate();
        this.highPriceView.setStkItemKey("HI");
        this.highPriceView.setSTKItem(this.currentItem);
        this.highPriceView.setTextMargin((int)DensityUtil.dpToPx(activity, 2));
        this.highPriceView.setTextSize(DensityUtil.dpToPx(activity, this.fontSize / 3));
        this.highPriceView.invalidate();

        this.openTitleView.setGravity(Gravity.LEFT);
        this.openTitleView.setText(this.properties.getProperty("QUOTE_PRICE_FRAME_OPEN_TITLE"));
        this.openTitleView.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
        this.openTitleView.setTextMargin(0);
        this.openTitleView.setTextSize(DensityUtil.dpToPx(activity, this.fontSize / 3));
        this.openTitleView.invalidate();
        this.openPriceView.setStkItemKey("OPEN");
        this.openPriceView.setSTKItem(this.currentItem);
        this.openPriceView.setTextMargin((int)DensityUtil.dpToPx(activity, 2));
        this.openPriceView.setTextSize(DensityUtil.dpToPx(activity, this.fontSize / 3));
        this.openPriceView.invalidate();

        this.sellTitleView.setGravity(Gravity.LEFT);
        this.sellTitleView.setText(this.properties.getProperty("QUOTE_PRICE_FRAME_SELL_TITLE"));
        this.sellTitleView.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
        this.sellTitleView.setTextMargin(0);
        this.sellTitleView.setTextSize(DensityUtil.dpToPx(activity, this.fontSize / 3));
        this.sellTitleView.invalidate();
        this.sellPriceView.setStkItemKey("SELL");
        this.sellPriceView.setSTKItem(this.currentItem);
        this.sellPriceView.setTextMargin((int)DensityUtil.dpToPx(activity, 2));
        this.sellPriceView.setTextSize(DensityUtil.dpToPx(activity, this.fontSize / 3));
        this.sellPriceView.invalidate();

        this.lowTitleView.setGravity(Gravity.LEFT);
        this.lowTitleView.setText(this.properties.getProperty("QUOTE_PRICE_FRAME_LOW_TITLE"));
        this.lowTitleView.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
        this.lowTitleView.setTextMargin(0);
        this.lowTitleView.setTextSize(DensityUtil.dpToPx(activity, this.fontSize / 3));
        this.lowTitleView.invalidate();
        this.lowPriceView.setStkItemKey("LOW");
        this.lowPriceView.setSTKItem(this.currentItem);
        this.lowPriceView.setTextMargin((int)DensityUtil.dpToPx(activity, 2));
        this.lowPriceView.setTextSize(DensityUtil.dpToPx(activity, this.fontSize / 3));
        this.lowPriceView.invalidate();

        this.rangeTitleView.setGravity(Gravity.LEFT);
        this.rangeTitleView.setText(this.properties.getProperty("QUOTE_PRICE_FRAME_RANGE_TITLE"));
        this.rangeTitleView.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
        this.rangeTitleView.setTextMargin(0);
        this.rangeTitleView.setTextSize(DensityUtil.dpToPx(activity, this.fontSize / 3));
        this.rangeTitleView.invalidate();
        this.rangePercentView.setStkItemKey("FLAP");
        this.rangePercentView.setSTKItem(this.currentItem);
        this.rangePercentView.setTextMargin((int)DensityUtil.dpToPx(activity, 2));
        this.rangePercentView.setTextSize(DensityUtil.dpToPx(activity, this.fontSize / 3));
        this.rangePercentView.invalidate();

        // Alert flag, indicator and background go back to neutral, undoing up/down styling from
        // earlier updates; updateUpDnIndicator relies on this when it rebinds for lot size
        // "999999".
        this.alertVisible = false;
        this.updateAlertIcon();
        this.upDnIndicator.setVisibility(View.INVISIBLE);
        this.rootView.setBackgroundResource(SkinColorMapper.getSkinColor(TextKeys.keyQuotesDetailTOPBAG));
    }

    // =====================================================
    // UI Layout Methods
    // =====================================================
    // Sub-section: Show Content & Up/Down Indicator
    // =====================================================
    private void showContent() {
        // Switches the header to panel mode: the indicator hides, the drawer becomes visible and
        // animates open, and msgContent is posted 1500 ms later. Returns early when no view exists
        // yet.
        if(this.rootView == null) {
            return;
        }

        this.updateAlertIcon();
        this.upDnIndicator.setVisibility(View.INVISIBLE);
        this.drawer.setVisibility(View.VISIBLE);

        // label wins over sortKey; with both null the panel text is empty, though updateQuote only
        // calls this when one of them is set.
        if(this.currentItem.label != null) {
            TextView targetView = this.contentView;
            String panel = this.currentItem.label;
            double panelRatio = 0.4;
            // Same 40% panel width and full fontSize as the initial text in initViews.
            int panelWidth = (int)(panelRatio * (double)DensityUtil.getScreenWidth(activity));
            float scaledFont = DensityUtil.dpToPx(activity, this.fontSize);
            DensityUtil.fitText(targetView, panel, panelWidth, scaledFont);
        }
        else {
            TextView targetView = this.contentView;
            String panel = this.currentItem != null && this.currentItem.sortKey != null
                ? this.currentItem.sortKey
                : "";
            double panelRatio = 0.4;
            int panelWidth = (int)(panelRatio * (double)DensityUtil.getScreenWidth(activity));
            float scaledFont = DensityUtil.dpToPx(activity, this.fontSize);

            DensityUtil.fitText(targetView, panel, panelWidth, scaledFont);
        }

        this.drawer.animateOpen();
        // onDataRefresh removes this message if it is still pending.
        this.handler.sendEmptyMessageDelayed(msgContent, (long)delayShort);
    }

    /**
     * Picks up, flat or down from price and prevClose and applies the matching background, symbol
     * and color, taking upDnBackgrounds when the skin mode equals FeatureFlags.enabledFlag and
     * upDnBackgroundsForward otherwise. A numeric price is compared via Float.parseFloat with
     * prevClose, so prevClose must then parse as a number; null, "" or "0" hide the indicator.
     */
    private void updateUpDnIndicator() {
        // Example: prevClose "10.2" with price "10.5" takes index 0 (up), "9.8" takes index 2
        // (down) and "10.2" takes index 1 (flat).
        if(this.price != null && !this.price.equals("") && !this.price.equals("--") && !this.price.equals("0")) {
            if(Float.parseFloat(this.price) > Float.parseFloat(this.prevClose)) {
                if(AppSettings.getSkinMode() == FeatureFlags.enabledFlag) {
                    this.rootView.setBackgroundResource(this.upDnBackgrounds[0]);
                } else {
                    this.rootView.setBackgroundResource(this.upDnBackgroundsForward[0]);
                }
                this.upDnIndicator.setText(this.upDnSymbols[0]);
                this.upDnIndicator.setTextColor(SkinUtility.getColor(TextKeys.keyZ11));
                this.upDnIndicator.setVisibility(View.VISIBLE);
            }
            else if(Float.parseFloat(this.price) != Float.parseFloat(this.prevClose)
                    && !this.price.equals("0") && !this.price.equals("--")) {
                if(AppSettings.getSkinMode() == FeatureFlags.enabledFlag) {
                    this.rootView.setBackgroundResource(this.upDnBackgrounds[2]);
                } else {
                    this.rootView.setBackgroundResource(this.upDnBackgroundsForward[2]);
                }
                this.upDnIndicator.setText(this.upDnSymbols[2]);
                this.upDnIndicator.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyDownTextGreen));
                this.upDnIndicator.setVisibility(View.VISIBLE);
            }
            else {
                if(AppSettings.getSkinMode() == FeatureFlags.enabledFlag) {
                    this.rootView.setBackgroundResource(this.upDnBackgrounds[1]);
                } else {
                    this.rootView.setBackgroundResource(this.upDnBackgroundsForward[1]);
                }
                this.upDnIndicator.setText(this.upDnSymbols[1]);
                this.upDnIndicator.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyQuotesProductAndTimeColor));
                this.upDnIndicator.setVisibility(View.VISIBLE);
            }
        }
        else if(this.price != null && !this.price.equals("0") && !this.price.equals("")) {
            // With the first test failed, this one holds only for price "--", which the first
            // check here draws as flat.
            if(this.price.equals("--") || Float.parseFloat(this.price) == Float.parseFloat(this.prevClose)) {
                if(AppSettings.getSkinMode() == FeatureFlags.enabledFlag) {
                    this.rootView.setBackgroundResource(this.upDnBackgrounds[1]);
                } else {
                    this.rootView.setBackgroundResource(this.upDnBackgroundsForward[1]);
                }
                this.upDnIndicator.setText(this.upDnSymbols[1]);
                this.upDnIndicator.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyQuotesProductAndTimeColor));
                this.upDnIndicator.setVisibility(View.VISIBLE);
            }
            else if(Float.parseFloat(this.price) > Float.parseFloat(this.prevClose)) {
                if(AppSettings.getSkinMode() == FeatureFlags.enabledFlag) {
                    this.rootView.setBackgroundResource(this.upDnBackgrounds[0]);
                } else {
                    this.rootView.setBackgroundResource(this.upDnBackgroundsForward[0]);
                }
                this.upDnIndicator.setText(this.upDnSymbols[0]);
                this.upDnIndicator.setTextColor(SkinUtility.getColor(TextKeys.keyZ11));
                this.upDnIndicator.setVisibility(View.VISIBLE);
            }
            else {
                if(AppSettings.getSkinMode() == FeatureFlags.enabledFlag) {
                    this.rootView.setBackgroundResource(this.upDnBackgrounds[2]);
                } else {
                    this.rootView.setBackgroundResource(this.upDnBackgroundsForward[2]);
                }
                this.upDnIndicator.setText(this.upDnSymbols[2]);
                this.upDnIndicator.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyDownTextGreen));
                this.upDnIndicator.setVisibility(View.VISIBLE);
            }
        }
        else {
            // null, "" or "0" count as no price, so no direction is shown.
            this.upDnIndicator.setVisibility(View.INVISIBLE);
        }
        // Status "999999" resets the frame to its initial state
        if (currentItem != null && currentItem.lotSize != null && currentItem.lotSize.equals("999999")) {
            // bindQuoteFields hides the indicator and restores the neutral background, overriding
            // the state set above, and the return skips the placeholder check below.
            this.bindQuoteFields();
            return;
        }
        // A placeholder main price hides the indicator even if a direction was chosen above.
        if(this.quotePriceView.getText().toString().equals("--")) {
            this.upDnIndicator.setVisibility(View.INVISIBLE);
        }
    }

    // =====================================================
    // Data Update Methods
    // =====================================================
    // Sub-section: Update Quote & Server Results
    // =====================================================
    final void updateQuote() {
        // Redraws the header from currentItem. An item with neither sortKey nor label takes the
        // normal path, which copies its values and returns early; a null item, or one with sortKey
        // or label, falls through to the placeholder path, which ends by opening the content panel
        // when either is set.
        if(this.currentItem != null) {
            if(this.currentItem.sortKey == null) {
                if(this.currentItem.label == null) {
                    this.resetDrawerView();

                    // changeAmount goes into price, errorText into marketCode, hintText into
                    // changeText, bidPrice into prevClose and helpText into changeSign;
                    // resetNoDataColors and updateUpDnIndicator read these copies.
                    this.price = this.currentItem.changeAmount;
                    this.marketCode = this.currentItem.errorText;
                    this.changeText = this.currentItem.hintText;

                    // A change of "0" is shown as "--"; hintText must be non-null here because
                    // equals is called on it.
                    if(this.changeText.equals("0")) {
                        this.changeText = "--";
                    }

                    this.prevClose = this.currentItem.bidPrice;
                    this.changeSign = this.currentItem.helpText;

                    // Sign codes are normalized: "+" or "*" become "+", "-" or "/" become "-", "="
                    // becomes empty, and any other value is kept as given; helpText must be
                    // non-null.
                    String signField1;
                    if(!this.changeSign.equals("+") && !this.changeSign.equals("*")) {
                        if(!this.changeSign.equals("-") && !this.changeSign.equals("/")) {
                            if(this.changeSign.equals("=")) {
                                signField1 = "";
                                this.changeSign = signField1;
                            }
                        }
                        else {
                           signField1 = "-";
                           this.changeSign = signField1;
                        }
                    }
                    else {
                        signField1 = "+";
                        this.changeSign = signField1;
                    }

                    this.quotePriceView.setSTKItem(this.currentItem);
                    this.quotePriceView.invalidate();
                    TextView targetView = this.upDnPriceView;
                    StringBuilder builder = new StringBuilder();
                    String stockCode = this.marketCode;
                    // The change text is the formatDecimals result for marketType and marketCode
                    // followed by changeText in parentheses, e.g. formatted + "(--)" when the
                    // change was "0".
                    String formatted = AmountFormatter.formatDecimals(this.currentItem.marketType, stockCode);
                    builder.append(formatted).append("(").append(this.changeText).append(")");
                    String composed = builder.toString();
                    int screenW = DensityUtil.getScreenWidth(activity);
                    // Width is half the screen less 40 dp: on a 1080 px screen where dpToPx(40)
                    // gives 120, that is 540 - 120 = 420 px.
                    double basePanelWidth = (double)screenW / 2.0;
                    int panelWidth = (int)basePanelWidth - (int)DensityUtil.dpToPx(activity, 40);
                    int targetFont = this.fontSize / 3;
                    float scaledFont = DensityUtil.dpToPx(activity, targetFont);

                    DensityUtil.fitText(targetView, composed, panelWidth, scaledFont);
                    this.buyPriceView.setSTKItem(this.currentItem);
                    this.buyPriceView.invalidate();
                    this.sellPriceView.setSTKItem(this.currentItem);
                    this.sellPriceView.invalidate();
                    this.highPriceView.setSTKItem(this.currentItem);
                    this.highPriceView.invalidate();
                    this.openPriceView.setSTKItem(this.currentItem);
                    this.openPriceView.invalidate();
                    this.lowPriceView.setSTKItem(this.currentItem);
                    this.lowPriceView.invalidate();
                    this.rangePercentView.setSTKItem(this.currentItem);
                    this.rangePercentView.invalidate();
                    // resetNoDataColors tests each view's current text, so it runs after all value
                    // views got the new item; updateUpDnIndicator comes next and may rebind
                    // everything for lot size "999999".
                    this.resetNoDataColors();
                    this.updateUpDnIndicator();
                    this.updateAlertIcon();

                    return;
                }
            }
        }

        // Placeholder path: no direction, neutral change color and "--%" as the change, while
        // marketCode, price and prevClose keep whatever the last normal update stored.
        this.upDnIndicator.setVisibility(View.INVISIBLE);
        this.upDnPriceView.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyQuotesProductAndTimeColor));
        changeText = "--%";

        TextView targetView = this.upDnPriceView;
        StringBuilder builder = new StringBuilder();
        String stockCode = this.marketCode;
        // A null currentItem passes a null marketType.
        String formatted = AmountFormatter.formatDecimals(
            this.currentItem != null ? this.currentItem.marketType : null, stockCode);
        builder.append(formatted).append("(").append(changeText).append(")");
        String composedOutput = builder.toString();

        int screenW = DensityUtil.getScreenWidth(activity);
        double basePanelWidth = (double)screenW / 2.0;
        int panelWidth = (int)basePanelWidth - (int)DensityUtil.dpToPx(activity, 40);
        int targetFont = this.fontSize / 3;
        float scaledFont = DensityUtil.dpToPx(activity, targetFont);

        DensityUtil.fitText(targetView, composedOutput, panelWidth, scaledFont);
        // The indicator is recomputed from the stored price and prevClose, so it can become
        // visible again after being hidden above.
        this.updateUpDnIndicator();

        this.quotePriceView.setSTKItem(this.currentItem);
        this.quotePriceView.invalidate();
        this.buyPriceView.setSTKItem(this.currentItem);
        this.buyPriceView.invalidate();
        this.sellPriceView.setSTKItem(this.currentItem);
        this.sellPriceView.invalidate();
        this.highPriceView.setSTKItem(this.currentItem);
        this.highPriceView.invalidate();
        this.openPriceView.setSTKItem(this.currentItem);
        this.openPriceView.invalidate();
        this.lowPriceView.setSTKItem(this.currentItem);
        this.lowPriceView.invalidate();
        this.rangePercentView.setSTKItem(this.currentItem);
        this.rangePercentView.invalidate();

        // Only an item with sortKey or label opens the panel; a null item leaves the drawer as it
        // is.
        if(this.currentItem != null && (this.currentItem.sortKey != null || this.currentItem.label != null)) {
            this.showContent();
        }
    }

    @Override
    public void onDataRefresh() {
        // Prepares for new data: clears the request, rereads itemIndex from the page state while
        // leaving currentItem unchanged, and removes all pending messages and callbacks from
        // handler, including a delayed msgContent.
        this.requester = null;
        Bundle runtimeArg = AppUtils.peekPageState();
        this.itemIndex = runtimeArg.getInt(ExtraKeys.ITEM_INDEX);
        this.handler.removeCallbacksAndMessages((Object)null);
    }

    @Override
    public void onDataUpdate() {
        // The redraw is left to QuoteMessageHandler on the handler's looper instead of running
        // here.
        this.handler.sendEmptyMessage(msgRefresh);
    }

    @Override
    protected void onTaskResult(StatusEvent event) {
        super.onTaskResult(event);

        // Only results from the server that StockPushManager resolves for the current item's id
        // are used, and only with status 0; they post msgClear. currentItem must be non-null, as
        // its itemId is read.
        StockPushManager stockMgr = StockPushManager.getInstance();
        STKItem item = this.currentItem;
        String itemCode = item.itemId;
        String routeTag = stockMgr.resolveSymbolType(itemCode, true);

        if(!event.serverName.equals(routeTag)) {
            return;
        }

        if(event.status != 0) {
            return;
        }

        this.handler.sendEmptyMessage(msgClear);
    }

    @Override
    public void onStockSelected(STKItem item) {
        // Only swaps the item; nothing is redrawn or posted here.
        this.currentItem = item;
    }

    @Override
    public void onItemsChanged(STKItem newItem, STKItem oldItem) {
        this.currentItem = newItem;
        // what = 4 equals msgTimeout; Message.obtain takes a pooled message bound to handler, and
        // sendToTarget posts it there.
        Message msg = Message.obtain(this.handler, 4);
        msg.sendToTarget();
    }

    void showViewDelayed(View target) {
        // Shows target at once and posts a HideViewRunnable on the view itself to run 800 ms
        // later; since it is queued on the view, not on handler, onDataRefresh's cleanup does not
        // remove it.
        target.setVisibility(View.VISIBLE);
        long delay = 800L;
        Runnable hideTask = new HideViewRunnable(this, target);
        target.postDelayed(hideTask, delay);
    }
}
