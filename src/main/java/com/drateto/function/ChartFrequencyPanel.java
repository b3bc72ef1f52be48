package com.drateto.function;

import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.ListPopupWindow;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.skin.util.ConfigLoader;
import app.skin.util.SkinColorMapper;
import app.stock.StockPushManager;
import app.theme.colors.TextKeys;

import com.drateto.chart.ChartIndicator;
import com.drateto.chart.ChartFactory;
import com.drateto.chart.ChartView;
import com.drateto.chart.IndexWindow;
import com.drateto.chart.data.PriceSeries;
import com.drateto.chart.indicator2.AbstractIndicator;
import com.drateto.chart.indicator2.IndicatorSettings;
import com.drateto.chart.widget.ChartTouchListener;
import com.drateto.chart.widget.PositionListener;
import com.drateto.function.notify.AppUtils;
import com.drateto.function.object.AppState;
import com.drateto.function.object.EnumSet;
import com.drateto.function.object.ObserverListener;
import com.drateto.function.object.keys.ExtraKeys;
import com.drateto.function.popup.SettingsKeys;
import com.drateto.function.popup.TechItem;
import com.drateto.function.popup.TechSetup;
import com.drateto.function.popup.TechniqueDiagramSetupPopup;
import com.drateto.telegram.parser.TelegramParser;
import com.drateto.variable.object.STKItem;
import com.drateto.widget.SlidingView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Technical chart (TECHNIQUE_DIAGRAM): bars of the chosen time frame from GETCHART2 in a main
 * chart, a volume chart and up to three sub charts, each with the indicators chosen in TechSetup.
 * Pushes for the item make TimeTickHandler ask for the bars since the last one.
 */
public class ChartFrequencyPanel extends BaseFragment implements PositionListener, ObserverListener {

	View rootLayout;
	View loadingView;
	View pageHint;
	ViewGroup buttonGroup;

	ChartView mainChart;
	ChartView volumeChart;
	ChartView fullChart;
	ChartView[] subCharts = new ChartView[3];
	/**
	 * 0 hides a sub chart; 1 to 3 are the size states LayerParamPopup offers.
	 */
	int[] subChartFlags = new int[3];

	AbstractIndicator mainIndicator;
	AbstractIndicator[] subIndicators = new AbstractIndicator[3];

	STKItem stockItem;
	PriceSeries priceSeries;
	TimeFrameSelector timeFrame;
	TechSetup indicatorManager;
	String periodKey;

	ChartMessageHandler handler = new ChartMessageHandler(this);
	ChartDataLoader chartLoader;
	TimeTickHandler tickHandler;
	ProgressDialog progressDialog;

	int requestId;
	/**
	 * 0 normal, 2 charts only, 3 a bar is selected.
	 */
	int displayMode;
	boolean locked;
	boolean destroyed;
	boolean pendingRedraw;
	boolean stockVisible = true;
	boolean dragging;
	boolean landscapeMode;
	int refreshState;
	/**
	 * Minimum time between two bar requests for each refresh setting (TechSetup.refresh), in
	 * milliseconds.
	 */
	long[] refreshIntervals = {1000, 3000, 5000, 10000};

	/**
	 * The page on its own (not composite) switches between the items of the list it was opened
	 * with: the arrows of its title, and a drop-down of the items from a tap on the title.
	 */
	ArrayList<STKItem> stockItems;
	int selectedIndex;
	boolean userTriggered;
	SlidingView slidingView;
	View anchorView;
	ListPopupWindow popupWindow;
	PopupWindow.OnDismissListener dismissCallback;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		properties = ConfigLoader.getMessages(activity);
		secondaryProperties = ConfigLoader.getConfig(activity);
		if (composite) {
			stockItem = (STKItem) AppUtils.peekPageState().getParcelable(ExtraKeys.STK_ITEM);
		} else {
			stockItem = (STKItem) arguments.getParcelable("Item");
			stockItems = arguments.getParcelableArrayList("ItemSet");
			selectedIndex = arguments.getInt("ItemPosition");
		}
		indicatorManager = new TechSetup(activity);
		periodKey = SettingsKeys.buildKey();
		timeFrame = new TimeFrameSelector(this);
		timeFrame.selectPeriod(indicatorManager.getByte("TechParam_Frequency_" + periodKey, (byte) 5));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		destroyed = false;
		// a page back from the back stack reads the settings saved meanwhile (onCreate runs once)
		indicatorManager.createCharts();
		indicatorManager.loadParams();
		rootLayout = inflater.inflate(ResourceIds.fragment_tech_diagram_chart, container, false);
		loadingView = rootLayout.findViewWithTag("ProgressBar");
		pageHint = rootLayout.findViewWithTag("PageHint");
		mainChart = (ChartView) rootLayout.findViewById(ViewIds.chart_main);
		volumeChart = (ChartView) rootLayout.findViewWithTag("ChartVolume");
		subCharts[0] = (ChartView) rootLayout.findViewById(ViewIds.chart_sub1);
		subCharts[1] = (ChartView) rootLayout.findViewById(ViewIds.chart_sub2);
		subCharts[2] = (ChartView) rootLayout.findViewById(ViewIds.chart_sub3);
		for (int i = 0; i < subCharts.length; i++) {
			subChartFlags[i] = i <= indicatorManager.layout ? 1 : 0;
		}

		ChartGestureListener gestureListener = new ChartGestureListener(this);
		View[] touchViews = {mainChart, subCharts[0], subCharts[1], subCharts[2], rootLayout.findViewById(ViewIds.pnl_header)};
		for (View v : touchViews) {
			ChartTouchListener touchListener = new ChartTouchListener();
			touchListener.setup(activity, gestureListener);
			v.setOnTouchListener(touchListener);
		}

		// One button per time frame 0 to 7; the button id is the index selectPeriod takes.
		buttonGroup = (ViewGroup) rootLayout.findViewById(ViewIds.pnl_time_scale);
		TimeFrameSelector labels = new TimeFrameSelector(this);
		FrequencyClickListener frequencyListener = new FrequencyClickListener(this);
		for (int i = 0; i < 8; i++) {
			labels.selectPeriod(i);
			Button button = new Button(activity);
			button.setId(i);
			button.setText(labels.label);
			// one line in the row's height: no minimum size or padding of the button style
			button.setSingleLine();
			button.setTextSize(12);
			button.setPadding(0, 0, 0, 0);
			button.setMinHeight(0);
			button.setMinimumHeight(0);
			button.setMinWidth(0);
			button.setMinimumWidth(0);
			button.setOnClickListener(frequencyListener);
			buttonGroup.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		}
		rootLayout.findViewById(ViewIds.pnl_setup).setOnClickListener(new SetupClickListener(this));
		timeFrame.selectPeriod(timeFrame.selectedIndex);

		applyParams(indicatorManager.chartMain, indicatorManager.chartMainPoint);
		ArrayList<ChartIndicator> volumeLayers = new ArrayList<ChartIndicator>();
		volumeLayers.add(createIndicator(indicatorManager.findItem((byte) 8)));
		volumeChart.setLayers(volumeLayers);
		updateSubIndicators();
		updateLayout();

		if (composite) {
			AppState.helper.addObserver(this, EnumSet.ObserverType.WINDOW_CHANGE);
			AppState.helper.addObserver(this, EnumSet.ObserverType.WINDOW_TOUCH);
		}
		chartLoader = new ChartDataLoader(this);
		tickHandler = new TimeTickHandler(this);
		chartLoader.refresh();
		if (!composite) {
			// a page of its own, on the skin's chart background as the intraday page
			rootLayout.setBackgroundResource(SkinColorMapper.getSkinColor(TextKeys.keyRTDBAG));
			showTitle(inflater, container);
		}
		return rootLayout;
	}

	/**
	 * The page's own title, as RtDiagramFragment's page on its own: the item's name in a
	 * SlidingView (sliding only with more than one item) and the drop-down of the items, which
	 * closes the title's selection when it is dismissed.
	 */
	final void showTitle(LayoutInflater inflater, ViewGroup container) {
		ensureActionBar().setDisplayShowCustomEnabled(true);
		ensureActionBar().setDisplayShowHomeEnabled(false);
		ensureActionBar().setBackgroundDrawable(null);
		anchorView = inflater.inflate(ResourceIds.actionbar_stock_detail, container, false);
		anchorView.setBackgroundResource(SkinColorMapper.getSkinColor(TextKeys.keyRTDtitleBAG));
		anchorView.findViewWithTag("BtnBack").setVisibility(View.INVISIBLE);
		anchorView.findViewWithTag("BtnMenu").setVisibility(View.INVISIBLE);
		ensureActionBar().setCustomView(anchorView);
		ensureActionBar().show();
		slidingView = (SlidingView) anchorView.findViewWithTag("SlidingView");
		slidingView.setEnableSliding(stockItems.size() > 1);
		slidingView.setOnSlidingViewListener(new DropdownPopupListener(this));
		ArrayList<String> names = new ArrayList<String>();
		for (STKItem item : stockItems) {
			names.add(item.amount);
		}
		popupWindow = new ListPopupWindow(activity);
		popupWindow.setAdapter(new ArrayAdapter<String>(activity, R.layout.list_chart_dropdown_item, names));
		popupWindow.setModal(true);
		popupWindow.setOnItemClickListener(new DismissOnItemClickListener(this));
		popupWindow.setOnDismissListener(new PopupDismissListener(this));
		popupWindow.setBackgroundDrawable(new ColorDrawable(0xf0505050));
		dismissCallback = new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				slidingView.close();
			}
		};
		showItem(selectedIndex);
	}

	final void showNextItem() {
		showItem(selectedIndex == stockItems.size() - 1 ? 0 : selectedIndex + 1);
	}

	final void showPreviousItem() {
		showItem(selectedIndex == 0 ? stockItems.size() - 1 : selectedIndex - 1);
	}

	/**
	 * Shows the item at index of the list: its name in the title, its pushes (as the stock detail
	 * subscribes the item it shows) and its bars.
	 */
	final void showItem(int index) {
		if (index != selectedIndex) {
			selectedIndex = index;
			stockItem = stockItems.get(index);
			chartLoader.refresh();
		}
		slidingView.setTextName(stockItem.amount);
		StockPushManager manager = StockPushManager.getInstance();
		manager.pushStockCsv(manager.resolveSymbolType(stockItem.itemId, false), stockItem.itemId);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		destroyed = true;
		tickHandler.running = false;
		chartLoader.onDestroy();
		if (composite) {
			AppState.helper.removeObserver(this, EnumSet.ObserverType.WINDOW_CHANGE);
			AppState.helper.removeObserver(this, EnumSet.ObserverType.WINDOW_TOUCH);
		}
	}

	@Override
	public void onObserved(EnumSet.ObserverType type, Bundle bundle, Bundle data) {
		if (type == EnumSet.ObserverType.WINDOW_CHANGE) {
			handler.sendEmptyMessage(1);
		} else if (type == EnumSet.ObserverType.WINDOW_TOUCH) {
			handler.sendMessage(handler.obtainMessage(3, data));
		}
	}

	@Override
	public void onStockSelected(STKItem item) {
		stockItem = item;
	}

	@Override
	public void onDataRefresh() {
		handler.sendEmptyMessage(2);
	}

	/**
	 * Adds the bars of a GETCHART2 reply ("S=..\2T=Y\2C=n\2D=yyyyMMdd[HHmm],o,h,l,c,v\n..") to
	 * series. Bars older than the last one are dropped by PriceSeries.addBar.
	 */
	static void storeResult(String code, TimeFrameSelector timeFrame, PriceSeries series, byte[] data) throws Exception {
		String text = AppUtils.bytesToString(data);
		for (String field : text.split(TelegramParser.SEPARATOR_CTRL2)) {
			if (!field.startsWith("D=")) {
				continue;
			}
			for (String row : field.substring(2).split("\n")) {
				String[] bar = row.split(",");
				if (bar.length < 6) {
					continue;
				}
				SimpleDateFormat format = new SimpleDateFormat(bar[0].length() > 8 ? "yyyyMMddHHmm" : "yyyyMMdd");
				series.addBar(format.parse(bar[0]).getTime(), Double.parseDouble(bar[1]), Double.parseDouble(bar[2]),
						Double.parseDouble(bar[3]), Double.parseDouble(bar[4]), (long) Double.parseDouble(bar[5]));
			}
		}
	}

	/**
	 * Puts the indicator of item type type into sub chart slot and attaches the current bars.
	 */
	static void setSubIndicator(ChartFrequencyPanel panel, int slot, byte type) {
		panel.subIndicators[slot] = panel.createIndicator(panel.indicatorManager.findItem(type));
		ArrayList<ChartIndicator> layers = new ArrayList<ChartIndicator>();
		if (panel.subIndicators[slot] != null) {
			layers.add(panel.subIndicators[slot]);
		}
		panel.subCharts[slot].setLayers(layers);
		if (panel.priceSeries != null) {
			panel.subCharts[slot].setDataSource(panel.priceSeries);
			panel.subCharts[slot].setTimeScale(panel.mainChart.getTimeScale());
		}
	}

	/**
	 * A new indicator for item with the saved settings of the current time frame, or null.
	 */
	private AbstractIndicator createIndicator(TechItem item) {
		if (item == null) {
			return null;
		}
		AbstractIndicator indicator = ChartFactory.createIndicator(item.code);
		if (indicator == null) {
			return null;
		}
		for (int i = 0; i < TechSetup.items.length; i++) {
			if (TechSetup.items[i] == item) {
				IndicatorSettings settings = indicatorManager.getChart(i, timeFrame.barCount);
				if (settings != null) {
					indicator.applySetting(settings);
				}
			}
		}
		return indicator;
	}

	/**
	 * The main chart draws the price item type main with the overlay item type point.
	 */
	final void applyParams(byte main, byte point) {
		mainIndicator = createIndicator(indicatorManager.findItem(main));
		ArrayList<ChartIndicator> layers = new ArrayList<ChartIndicator>();
		if (mainIndicator != null) {
			layers.add(mainIndicator);
		}
		AbstractIndicator overlay = createIndicator(indicatorManager.findItem(point));
		if (overlay != null) {
			layers.add(overlay);
		}
		mainChart.setLayers(layers);
	}

	final void updateSubIndicators() {
		setSubIndicator(this, 0, indicatorManager.chartSub1);
		setSubIndicator(this, 1, indicatorManager.chartSub2);
		setSubIndicator(this, 2, indicatorManager.chartSub3);
		invalidateCharts();
	}

	final void applyLabel(String label) {
		if (mainChart != null) {
			mainChart.setChartFrequencyText(label);
		}
	}

	/**
	 * Called before new bars are asked for: rebuilds the indicators for the time frame and shows
	 * the loading view.
	 */
	final void reloadChart() {
		applyParams(indicatorManager.chartMain, indicatorManager.chartMainPoint);
		updateSubIndicators();
		loadingView.setVisibility(View.VISIBLE);
	}

	final void reloadData() {
		chartLoader.refresh();
	}

	final void refreshPage() {
		// writes the time frame FrequencyClickListener staged
		indicatorManager.commitEdits();
		((TextView) rootLayout.findViewById(ViewIds.btn_frequency)).setText(timeFrame.label);
		updateLayout();
		invalidateCharts();
	}

	/**
	 * First bars of a request: every chart gets the series and is scrolled to the last bar.
	 */
	final void updateSeries() {
		hideLoading();
		mainChart.setDataSource(priceSeries);
		volumeChart.setDataSource(priceSeries);
		for (int i = 0; i < subCharts.length; i++) {
			subCharts[i].setDataSource(priceSeries);
		}
		handler.sendEmptyMessage(100006);
		refreshChart();
	}

	final void hideLoading() {
		loadingView.setVisibility(View.INVISIBLE);
	}

	final void updateLayout() {
		for (int i = 0; i < subCharts.length; i++) {
			subCharts[i].setVisibility(subChartFlags[i] != 0 ? View.VISIBLE : View.GONE);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) subCharts[i].getLayoutParams();
			params.weight = subChartFlags[i] == 3 ? 2 : 1;
			subCharts[i].setLayoutParams(params);
		}
	}

	final void layoutCharts() {
		mainChart.layoutElements();
		volumeChart.layoutElements();
		for (ChartView chart : subCharts) {
			chart.layoutElements();
		}
	}

	final void invalidateCharts() {
		mainChart.invalidate();
		volumeChart.invalidate();
		for (ChartView chart : subCharts) {
			chart.invalidate();
		}
	}

	/**
	 * The volume and sub charts follow the main chart's time window.
	 */
	final void refreshChart() {
		IndexWindow window = mainChart.getTimeScale();
		volumeChart.setTimeScale(window);
		for (ChartView chart : subCharts) {
			chart.setTimeScale(window);
		}
		invalidateCharts();
	}

	/**
	 * index -1 ends the bar selection.
	 */
	final void selectIndex(int index) {
		displayMode = index == -1 ? 0 : 3;
		mainChart.setSelect(index);
		volumeChart.setSelect(index);
		for (ChartView chart : subCharts) {
			chart.setSelect(index);
		}
	}

	final void applyMode() {
		rootLayout.findViewById(ViewIds.pnl_header).setVisibility(displayMode == 2 ? View.GONE : View.VISIBLE);
		rootLayout.findViewById(ViewIds.pnl_time_scale).setVisibility(displayMode == 2 ? View.GONE : View.VISIBLE);
	}

	final void setSubMode(int slot, int mode) {
		subChartFlags[slot] = mode;
		updateLayout();
	}

	final void resizeDownPanel(int height) {
		View down = rootLayout.findViewById(ViewIds.pnl_chart_dn);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) down.getLayoutParams();
		params.height = height;
		params.weight = 0;
		down.setLayoutParams(params);
		indicatorManager.setHeightDnV(height);
	}

	final void zoomIn() {
		mainChart.setUnitWidth(mainChart.getUnitWidth() + 2);
		refreshChart();
	}

	final void zoomOut() {
		if (mainChart.getUnitWidth() > 3) {
			mainChart.setUnitWidth(mainChart.getUnitWidth() - 2);
			refreshChart();
		}
	}

	/**
	 * Called by ChartHistoryCallback before it asks for history.
	 */
	final void prepareRequest() {
		progressDialog = ProgressDialog.show(activity, null, properties.getProperty("PROCESSING", ""));
	}

	/**
	 * From LayerParamPopup (dataNum 6 main, 7 and 8 sub charts; 1 to 3 a size, 0 saved) and from
	 * TechniqueDiagramSetupPopup after Save (0): saved settings are read again and drawn.
	 */
	@Override
	public void onValuesChanged(int dataNum, int... indexs) {
		if (indexs.length > 0 && indexs[0] != 0 && dataNum >= 7) {
			setSubMode(dataNum - 7, indexs[0]);
			return;
		}
		indicatorManager.loadParams();
		indicatorManager.createCharts();
		for (int i = 0; i < subCharts.length; i++) {
			subChartFlags[i] = i <= indicatorManager.layout ? 1 : 0;
		}
		reloadChart();
		updateLayout();
		if (priceSeries != null) {
			Message msg = handler.obtainMessage(100003, priceSeries);
			handler.sendMessage(msg);
		}
	}

	/**
	 * Opens the chart settings popup.
	 */
	static class SetupClickListener implements View.OnClickListener {
		final ChartFrequencyPanel owner;

		SetupClickListener(ChartFrequencyPanel owner) {
			this.owner = owner;
		}

		@Override
		public void onClick(View v) {
			TechniqueDiagramSetupPopup popup = new TechniqueDiagramSetupPopup(owner.activity, owner.activity, owner.composite, 0, owner, 0);
			popup.show(owner.rootLayout, (int) (owner.rootLayout.getWidth() * 0.9), (int) (owner.rootLayout.getHeight() * 0.9));
		}
	}
}
