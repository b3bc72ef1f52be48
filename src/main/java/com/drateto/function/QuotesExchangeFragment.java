/*
 * Shows a list of exchange-rate quotes and keeps it live. itemSet holds the quoted items;
 * buildRows turns it into one CrossRateRow per item plus a cache of displayed cell text,
 * subscribePush registers quoteCallback and pushes every item id, and updateRow later refreshes
 * one row and flashes visible cells whose text changed. onActivityResult drives the feed: result 0
 * sends a range query, result 6 unsubscribes everything and stops sound, and request 0 rebuilds
 * the custom action bar. Item state survives recreation through matching bundle keys in
 * onSaveInstanceState and onCreate.
 */
package com.drateto.function;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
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

import com.drateto.function.audio.WavePlayer;
import com.drateto.variable.object.AppSettings;
import com.drateto.variable.object.STKItem;
import com.drateto.variable.object.TwrateKeys;
import com.drateto.widget.ButtonDialog;
import com.drateto.widget.FinanceRowLayout;
import com.drateto.widget.DratetoButton;
import com.drateto.widget.listener.CrossRateRow;

import java.util.ArrayList;

public class QuotesExchangeFragment extends BaseFragment {

	String[] pageTitles;

	TextView titleView;
	private View actionBarView;//actionBar

	/**
	 * A quarter of the screen width in pixels, set in onCreateView; each column header's text is
	 * fitted to it.
	 */
	int columnWidth;

	/**
	 * Page size for range queries, parsed from the ListCount config entry in onCreate; a missing
	 * or non-numeric entry throws NumberFormatException there.
	 */
	int listCount;
	StringBuilder tempBuilder;
	StringBuilder exchangeBuilder;

	/**
	 * Market code passed to resolveStkType and to the range query in sendExchangeRequest.
	 */
	String exchangeCode = "0501";
	/**
	 * Set back to true, with needsRefresh, when activity result 6 tears the subscription down.
	 */
	private boolean firstLoad = true;

	/**
	 * Loaded from preferences in onCreate, defaulting to off; picks the left action bar button's
	 * icon.
	 */
	boolean iceMode = false; //iceMode開關

	/**
	 * Zero-based page; the query starts at currentPage * listCount.
	 */
	private int currentPage;

	DratetoButton leftButton;//左邊按鈕
	DratetoButton rightButton;//右邊按鈕
	Drawable iceOnDrawable;
	Drawable moreDrawable;
	Drawable arrowDrawable;
	Drawable leftIconDrawable;

	QuotesExchangeAdapter adapter;

	/**
	 * Added to ConnectionManager in subscribePush only when there are items, and removed on
	 * activity result 6.
	 */
	DataSender quoteCallback;

	/**
	 * Gets message 3 from onCreateView and message 4 after the action bar is built; its callback
	 * is a StockListHandler.
	 */
	Handler uiHandler;

	private View rootView;//畫面

	ButtonDialog webView;

	/**
	 * Parallel to itemSet: rowItems[i] is built from itemSet.get(i), so indices must stay in step.
	 */
	CrossRateRow[] rowItems;

	boolean needsRefresh = true;

	String[] extraLabels;
	int selectedRow;

	/**
	 * mPosition maps each item id to its index in itemSet and mName maps it to the item's amount
	 * text; subscribePush clears and refills both.
	 */
	Bundle mName;
	Bundle mPosition;
	Bundle itemPositionBundle;
	Bundle spareBundle;
	ArrayList<STKItem> listBa;
	ArrayList<STKItem> listCa;
	ArrayList<STKItem> listEa;
	ArrayList<STKItem> itemSet;
	String accumulatedLog = "";


	private TextView productNameView;
	private TextView productDealView;
	private TextView productUpDownView;
	private TextView marginTitleView;

	WavePlayer wavePlayer;

	ListView dataList;

	String[] tabNames;

	/**
	 * Bundle keys; onSaveInstanceState writes and onCreate reads under these same names, so both
	 * sides must agree.
	 */
	private final String KEY_INDEX = "Position";
	private final String KEY_NAME = "mName";
	private final String KEY_ITEM_POSITION = "mItemPositionTable";
	private final String KEY_COUNT = "count";
	private final String KEY_SOUND_DATA = "SoundData";
	private final String KEY_HORN_SET = "HornSet";
	/**
	 * Static, so every instance shares it; onCreate replaces it with a new or saved list and
	 * result 6 clears it.
	 */
	static ArrayList<STKItem> soundDataList;
	private final String KEY_ITEMSET = "itemSet";

	int indexW = 0;

	int itemCount = 0;

	int indexY = 0;

	static String TAG = "Se";
	boolean debug = false;

	final private int highlightDurationMs = 1500;
	/**
	 * Packed ARGB colour ints; upColor becomes the price, change and rate colour of every row in
	 * buildRows.
	 */
	final private int upColor = -16765641;
	final private int downColor = -56321;


	/**
	 * Five empty slots until onCreate replaces them with the comma-separated QUOTES_EACH_PAGE
	 * config entry.
	 */
	String[] eachPageTitles = new String[5];


	// 商品名稱
	private final int colProductName = 0;
	// 成交
	private final int colDeal = 1;

	private final int colUpDown = 2;
	// 幅度
	private final int colMargin = 3;

	private final int colExtraFour = 4;

	private final int colExtraFive = 5;

	private final int colExtraSix = 6;


	String pageType = "1";


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Result 0 asks the server for the current page and result 6 tears down push and sound;
		// the requestCode check below runs independently of both.
		if (resultCode == 0) {

			if (debug)
				Log.d("", "   sendTelegram   " + "quotesexchangerate");

			sendExchangeRequest();


		} else if (resultCode == 6) {

			if (debug)
				Log.d("", "CrossExchangeRateEEEEEEEEEEEEEEEEE   the deregister 6 ");
			// 把所有訂閱的商品取消訂閱
			unregisterQuotes();
			// Pairs with addDataListener in subscribePush so pushed quotes stop reaching this
			// fragment.
			ConnectionManager.getInstance().removeDataListener(quoteCallback);

			firstLoad = true;
			needsRefresh = true;

			// 音訊
			AppSettings.soundSettingChanged = false;
			// wavePlayer may not exist yet if this arrives before onCreate.
			if (wavePlayer != null) {
				wavePlayer.stop();
				wavePlayer.setItems(null);
			}


			// The static list is still null if no instance has run onCreate.
			if (soundDataList != null) {

				soundDataList.clear();
			}
		}

		// Request 0 inflates and installs the custom action bar with its two buttons and title.
		if (requestCode == 0) {

			actionBarView = LayoutInflater.from(activity).inflate(ResourceIds.instant_quotes_actionbar_layout, null);
			actionBarView.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyCommonBackGround));


			ensureActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			ensureActionBar().setDisplayShowCustomEnabled(true);
			ensureActionBar().setDisplayShowHomeEnabled(false);
			ensureActionBar().setBackgroundDrawable(null);
			ensureActionBar().setCustomView(actionBarView);

			//左邊按鈕
			leftButton = (DratetoButton) actionBarView.findViewById(ViewIds.quoteBtnLeft);
			// 左邊按鈕顯示是否為IE模式
			if (iceMode) {
				// 開啟
				leftButton.setCompoundDrawables(iceOnDrawable, null, null, null);
				leftButton.setCompoundDrawablePadding((int) DensityUtil.dpToPx(activity, 10));
				leftButton.setEnabled(true);
			} else {
				// 關閉
				leftButton.setCompoundDrawables(leftIconDrawable, null, null, null);
				leftButton.setCompoundDrawablePadding((int) DensityUtil.dpToPx(activity, 10));
				leftButton.setEnabled(true);
			}
			leftButton.setOnClickListener(new ToggleDrawableClickListener(this));




			titleView = (TextView) actionBarView.findViewById(ViewIds.quotetext);
			titleView.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(DimenIds.actionbar_title_name_text_size));
			titleView.setOnClickListener(new ToggleTextStyleListener(this));

			// Title colour and icon follow QuotesFragment.ascending, and the parent fragment is
			// told the state as result code 0 when ascending, 1 otherwise.
			if (QuotesFragment.ascending) {
				titleView.setTextColor(-16732417);
				titleView.setCompoundDrawables(null, null, moreDrawable, null);
				getParentFragment().onActivityResult(0, 0, null);
			} else {
				titleView.setCompoundDrawables(null, null, arrowDrawable, null);
				titleView.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
				getParentFragment().onActivityResult(0, 1, null);
			}

			titleView.setCompoundDrawablePadding((int) DensityUtil.dpToPx(activity, 10));
			titleView.setEnabled(true);

			//右邊按鈕
			rightButton = (DratetoButton) actionBarView.findViewById(ViewIds.quoteBtnRight);
			rightButton.setOnClickListener(new QuotesExchangeEditListener(this));

			leftButton.setVisibility(View.VISIBLE);
			rightButton.setVisibility(View.VISIBLE);

			//設定名稱
			titleView.setText(properties.getProperty("QUOTES_EXCHANGE", "外匯"));



			// Posted only once the action bar views exist.
			uiHandler.sendEmptyMessage(4);


		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		screenWidth = (int) DensityUtil.getScreenWidth(activity);

		// Without saved state everything starts empty with a fresh sound list and player;
		// otherwise each piece is restored under the keys onSaveInstanceState used.
		if (savedInstanceState == null) {
			itemSet = new ArrayList<>();
			mPosition = new Bundle();
			mName = new Bundle();
			itemPositionBundle = new Bundle();
			hornBundle = new Bundle();
			// Always 0 here, since itemSet was just created empty.
			itemCount = itemSet.size();
			soundDataList = new ArrayList<STKItem>();
			wavePlayer = new WavePlayer(activity);
		} else {
			itemSet = savedInstanceState.getParcelableArrayList(KEY_ITEMSET);
			mPosition = savedInstanceState.getBundle(KEY_INDEX);
			mName = savedInstanceState.getBundle(KEY_NAME);
			itemPositionBundle = savedInstanceState.getBundle(KEY_ITEM_POSITION);

			itemCount = savedInstanceState.getInt(KEY_COUNT);
			hornBundle = savedInstanceState.getBundle(KEY_HORN_SET);

			if (wavePlayer == null) {
				wavePlayer = new WavePlayer(activity);
			}
			soundDataList = savedInstanceState.getParcelableArrayList(KEY_SOUND_DATA);

		}



		properties = ConfigLoader.getMessages(activity);
		secondaryProperties = ConfigLoader.getConfig(activity);

		iceMode = preferences.getBoolean(TwrateKeys.exchangeVolumeOnOff, false);

		listCount = Integer.parseInt(secondaryProperties.getProperty("ListCount"));
		currentPage = 0;
		adapter = new QuotesExchangeAdapter(this);
		//設定頁面標題
		eachPageTitles = secondaryProperties.getProperty("QUOTES_EACH_PAGE", "語音報價,警示設定,詳細報價,技術分析,刪除商品").split(",");

	}


	/**
	 * 取得UI Widget reference
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {



		leftIconDrawable = getResources().getDrawable(SkinColorMapper.getSkinColor(TextKeys.keyVoiceOfficon));
		// setCompoundDrawables draws with the bounds as given, so each icon is sized to 15 by 10
		// dp before it is used.
		leftIconDrawable.setBounds(0, 0, (int)DensityUtil.dpToPx(this.activity, 15), (int)DensityUtil.dpToPx(this.activity, 10));

		//ICe圖案
		iceOnDrawable = getResources().getDrawable(DrawableIds.ice_on2x);
		iceOnDrawable.setBounds(0, 0, (int)DensityUtil.dpToPx(this.activity, 15), (int)DensityUtil.dpToPx(this.activity, 10));

		//更多圖案
		moreDrawable = getResources().getDrawable(DrawableIds.btn_more_up_v3);
		moreDrawable.setBounds(0, 0, (int)DensityUtil.dpToPx(this.activity, 15), (int)DensityUtil.dpToPx(this.activity, 10));

		//上下圖案箭頭
		arrowDrawable = getResources().getDrawable(SkinColorMapper.getSkinColor(TextKeys.keyToDownArrow));
		arrowDrawable.setBounds(0, 0, (int)DensityUtil.dpToPx(this.activity, 15), (int)DensityUtil.dpToPx(this.activity, 10));



		// Four header columns share the screen: a 1080 px wide screen gives 270 px each.
		columnWidth = (int) (DensityUtil.getScreenWidth(activity)/4f);

		rootView = inflater.inflate(ResourceIds.quotes_exchange_layout, container, false);

		rootView.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keySteadyBackgroundColor));
		//QuotesExchangeFragment Title

		FinanceRowLayout inside_title = ((FinanceRowLayout) rootView.findViewById(ViewIds.quotesexcahnge_insidetitle));

		inside_title.setIsTitle(true);


		productNameView = (TextView) rootView.findViewById(ViewIds.title_column_productname);
		productDealView = (TextView) rootView.findViewById(ViewIds.title_column_productdeal);
		productUpDownView = (TextView) rootView.findViewById(ViewIds.title_column_productupordown);
		marginTitleView = (TextView) rootView.findViewById(ViewIds.title_column_producthowmanyup);

		//商品
		DensityUtil.fitText(productNameView, properties.getProperty("QUOTES_PRODUCT", "商品"), columnWidth, DensityUtil.dpToPx(activity, 12));


		//成交
		DensityUtil.fitText(productDealView, properties.getProperty("QUOTES_PRODUCT_DEAL", "成交"), columnWidth, DensityUtil.dpToPx(activity, 12));

		//漲跌
		DensityUtil.fitText(productUpDownView,properties.getProperty("QUOTES_PRODUCT_UPORDOWN", "漲跌"), columnWidth, DensityUtil.dpToPx(activity, 12));

		DensityUtil.fitText(marginTitleView, properties.getProperty("QUOTES_PRODUCT_MARGIN", "幅度"),columnWidth, DensityUtil.dpToPx(activity, 12));



		dataList = (ListView) rootView.findViewById(ViewIds.quotes_exchange_datalist);


		if (AppSettings.getSkinMode() == FeatureFlags.defaultEnabled) {
			dataList.setDivider(new ColorDrawable(0xffd9d9d9));
		}

		dataList.setDividerHeight(0);


		// Posted only after the layout and dataList are in place.
		uiHandler.sendEmptyMessage(3);

		return rootView;

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraws the list from the current row data whenever the fragment resumes.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelableArrayList(KEY_ITEMSET, itemSet);
		outState.putBundle(KEY_INDEX, mPosition);
		outState.putBundle(KEY_NAME, mName);
		outState.putBundle(KEY_ITEM_POSITION, itemPositionBundle);

		outState.putInt(KEY_COUNT, itemCount);
		outState.putSerializable(KEY_SOUND_DATA, QuotesExchangeFragment.soundDataList);

		outState.putBundle(KEY_HORN_SET, hornBundle);
	}

// ------------------------------- member functions -----------------------------------------------
	Bundle hornBundle;

	/**
	 * Needs mPosition and mName non-null when itemSet has items; callback.onDestroyView and
	 * callback.onCancel run around the work even when itemSet is empty.
	 */
	final void subscribePush() {
		if (itemSet == null)
			return;

		callback.onDestroyView();

		if (debug)
			Log.d(TAG, "IN PUSH after delete the item itemData.size() = " + itemSet.size());

		// 若有股票進行訂閱
		if ((itemSet.size() > 0)) {

			// The listener is added before the push request so pushes arriving right after it have
			// a receiver.
			ConnectionManager.getInstance().addDataListener(quoteCallback);

			String[] STKArray = new String[itemSet.size()];


			// Both maps are emptied before refilling so ids of removed items do not linger; ids A,
			// B give mPosition {A:0, B:1}.
			mPosition.clear();
			mName.clear();
			for (int i = 0; i < itemSet.size(); i++) {
				STKArray[i] = itemSet.get(i).itemId;
				mPosition.putInt(itemSet.get(i).itemId, i);
				mName.putString(itemSet.get(i).itemId, itemSet.get(i).amount);
			}

			String stkType = "TWPush". toString();

			// Every item id goes out in one push request under the TWPush type.
			StockPushManager.getInstance().pushStocks(stkType, STKArray);
		}

		callback.onCancel();

	}


	/**
	 * 初始化所有表格資訊
	 */
	final void buildRows() {


		// Needs itemSet non-null. changeAmount becomes the price, errorText the change, and
		// hintText both the change rate and the extra value.
		rowItems = new CrossRateRow[itemSet.size()];

		for (int j = 0; j < itemSet.size(); j++) {

			rowItems[j] = new CrossRateRow();

			rowItems[j].itemId = itemSet.get(j).itemId;

			rowItems[j].price = itemSet.get(j).changeAmount;


			//建立特殊匯率代碼
			if (itemSet.get(j).itemId.equals("NTDD")){
				rowItems[j].name = "台匯(TPFI)";
			}
			else {
				rowItems[j].name = itemSet.get(j).amount;
			}

			rowItems[j].change = itemSet.get(j).errorText;

			rowItems[j].changeRate = itemSet.get(j).hintText;

			rowItems[j].backgroundColor = -1;

			rowItems[j].extraValue = itemSet.get(j).hintText;

			rowItems[j].helpText = itemSet.get(j).helpText;

			rowItems[j].changeColor = upColor;

			rowItems[j].changeRateColor = upColor;

			rowItems[j].priceColor = upColor;

		}

		// A fresh cache of three displayed columns per row; since every cell starts null, the loop
		// below stores first values without flagging a change, so a rebuild never flashes.
		cellValues = new String[itemSet.size()][3];



		for (int j = 0; j < itemSet.size(); j++) {
			for (int k = 0; k < 3; k++) {
				updateCell(rowItems, j, k);

			}
		}

	}


	/**
	 * Rebuilds the rows from itemSet, subscribes them for push and redraws the list.
	 */
	final void updateList() {
		// Rows are rebuilt before the maps and subscription, and the adapter is notified last,
		// once both match itemSet.
		buildRows();
		subscribePush();
		adapter.notifyDataSetChanged();
	}

	final void updateViews() {
		adapter.notifyDataSetChanged();
	}

	final void appendAccumulatedLog(String code) {
		accumulatedLog = accumulatedLog + code;
	}

	/**
	 * 取消訂閱所有商品
	 */
	final void unregisterQuotes() {
		StockPushManager manager = StockPushManager.getInstance();
		// Uses the fixed code 0501 with the false flag, unlike sendExchangeRequest, which resolves
		// exchangeCode with true.
		manager.clearAllPush(manager.resolveStkType("0501",false));
	}

	/**
	 * 送出request至server要求最新資料
	 */

	private void sendExchangeRequest() {

		StockPushManager manager = StockPushManager.getInstance();
		String stkType = manager.resolveStkType(exchangeCode, true);
		// Offset currentPage * listCount, count listCount: page 0 with ListCount 20 asks for 20
		// items starting at 0.
		String requestString = RequestUrlBuilder.getInstance().buildGetRange(exchangeCode, currentPage * listCount,
				listCount);
		int result = manager.queryStocks(stkType, requestString, listener);

		// A negative result is turned into a localized toast text and followed by
		// callback.onCancel.
		if (result < 0) {
			String msg = getLocalizedString(result);
			ToastUtil.showToast(activity, msg);
			callback.onCancel();
		}
	}


	/**
	 * Does nothing until buildRows has run, nor for a row past the rows built (the query reply
	 * asks for row 0 of an emptied list too). row must be a valid index into itemSet.
	 */
	final void updateRow(int row) {
		if (rowItems != null && cellValues != null && row < rowItems.length) {
			rowItems[row].itemId = itemSet.get(row).itemId;

			rowItems[row].price = itemSet.get(row).changeAmount;

			if (itemSet.get(row).itemId.equals("NTDD")){
				rowItems[row].name = "台匯(TPFI)";
			}
			else {
				rowItems[row].name = itemSet.get(row).amount;
			}

			rowItems[row].change = itemSet.get(row).errorText;

			rowItems[row].changeRate = itemSet.get(row).hintText;

			rowItems[row].extraValue = itemSet.get(row).hintText;

			rowItems[row].helpText = itemSet.get(row).helpText;

			// Unlike buildRows, the row's colours are left as they were.
			rowItems[row].backgroundColor = -1;

			// Stamps the time updateCell checks against its 1500 ms flash window.
			rowItems[row].updateTime = System.currentTimeMillis();


			for (int k = 0; k < 3; k++) {
				updateCell(rowItems, row, k);

			}
		}
	}
	/**
	 * Defaults to flashing a cell whose text changed.
	 */
	private void updateCell(CrossRateRow[] items, int row, int col) {
		updateCell(items, row, col, true);
	}
	/**
	 * Columns are 0 price, 1 change, 2 change rate; any other index just shows --. A change is
	 * flagged only when the cell already has text and the new value, with 0 read as --, differs:
	 * cached -- with new price 0 is no change, cached 31.5 with new 31.6 sets priceChanged and
	 * stores 31.6.
	 */
	private void updateCell(CrossRateRow[] items, int row, int col, boolean dim) {
		// These flags describe only the current cell, so they are reset on every call before the
		// column is compared.
		items[row].changed = false;
		priceChanged = false;
		dealChanged = false;
		upDownChanged = false;

		switch (col) {
		case 0:
			if (cellValues[row][col] != null && !cellValues[row][col].equals("0".equals(items[row].price) ? "--" : items[row].price)) {
				if (dim) {
					items[row].changed = true;
					priceChanged = true;
				}
				cellValues[row][col] = items[row].price;
			} else {
				// A cell's first value is stored without marking it changed.
				if (cellValues[row][col] == null)
					cellValues[row][col] = items[row].price;
			}
			// A raw zero is shown as --, which is why the comparisons above read 0 as -- first.
			if (cellValues[row][col].equals("0")) {
				cellValues[row][col] = "--";
			}
			break;
		case 1:
			if (cellValues[row][col] != null && !cellValues[row][col].equals("0".equals(items[row].change) ? "--" : items[row].change)) {
				if (dim) {
					items[row].changed = true;
					dealChanged = true;
				}
				cellValues[row][col] = items[row].change;
			} else {
				if (cellValues[row][col] == null)
					cellValues[row][col] = items[row].change;
			}
			if (cellValues[row][col].equals("0")) {
				cellValues[row][col] = "--";
			}
			break;
		case 2:
			if (cellValues[row][col] != null && !cellValues[row][col].equals("0".equals(items[row].changeRate) ? "--" : items[row].changeRate)) {
				if (dim) {
					items[row].changed = true;
					upDownChanged = true;
				}
				cellValues[row][col] = items[row].changeRate;
			} else {
				if (cellValues[row][col] == null)
					cellValues[row][col] = items[row].changeRate;
			}
			if (cellValues[row][col].equals("0")) {
				cellValues[row][col] = "--";
			}
			break;
		default:
			cellValues[row][col] = "--";
			break;
		}

		// 只處理畫面上可見的列，資料有變動時閃爍顯示
		if (row >= dataList.getFirstVisiblePosition() && row < dataList.getFirstVisiblePosition() + dataList.getChildCount()) {
			final int offset = row - dataList.getFirstVisiblePosition();
			// Each row view's tag must be a QuotesViewHolder.
			final QuotesViewHolder holder = (QuotesViewHolder) dataList.getChildAt(offset).getTag();
			// A recent update time keeps this open, but only the column flagged above is dimmed:
			// price dims dealLight, change dims updnLight, rate dims rangeLight, each for 1500 ms.
			if (dim && (rowItems[row].changed || System.currentTimeMillis() - rowItems[row].updateTime < 1500)) {
				if (holder.dealLight != null && priceChanged) {
					ViewDimmer.dimView(rowItems[row], holder.dealLight, 1500);
				}
				if (holder.updnLight != null && dealChanged) {
					ViewDimmer.dimView(rowItems[row], holder.updnLight, 1500);
				}
				if (holder.rangeLight != null && upDownChanged) {
					ViewDimmer.dimView(rowItems[row], holder.rangeLight, 1500);
				}
			}
		}
	}

	/**
	 * Listeners and uiHandler exist from construction, before onCreate, so lifecycle callbacks can
	 * post to them; the Handler binds to the looper of the thread creating the fragment.
	 */
	public QuotesExchangeFragment() {
		quoteCallback = new PushQuoteListener(this);
		uiHandler = new Handler(new StockListHandler(this));
		listener = new QueryResponseHandler(this);
	}


	int screenWidth;



	private boolean priceChanged;
	private boolean dealChanged;
	private boolean upDownChanged;

	/**
	 * Last displayed text per row and column, rows matching rowItems and columns 0 to 2.
	 */
	String[][] cellValues;
	private ResultListener listener;

}
