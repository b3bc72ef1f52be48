/*
 * Shows a currency cross-rate matrix made of a fixed USDD row plus one row per quote item.
 * sendTelegram asks for a page of quotes, and updatePushSubscription subscribes their ids for live
 * pushes; replies come back through the two callback fields. buildRateRows turns stkItems into
 * productRows and fills the whole rateTable. updateRow recomputes one row and one column after a
 * single quote changes. calculateCell builds each cell string and flashes rows that are on screen,
 * and onSaveInstanceState and onCreate carry the id bundles and rowCount across recreation.
 */
package com.drateto.function;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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

import com.drateto.function.object.SharedDataHolder;
import com.drateto.variable.object.AppSettings;
import com.drateto.variable.object.STKItem;
import com.drateto.widget.ButtonDialog;
import com.drateto.widget.FinanceRowLayout;
import com.drateto.widget.DratetoButton;
import com.drateto.widget.listener.CrossRateRow;

import java.math.BigDecimal;
import java.util.ArrayList;

public class CrossRateFragment extends BaseFragment {
	private View rootView;
	ListView listView;
	int scrollOffset = 0;
	Bundle positionBundle;
	Bundle nameBundle;
	/**
	 * Matrix size: the USDD row plus one row per stkItems entry. buildRateRows reads rowCount - 1
	 * items from stkItems, so stkItems must hold at least that many.
	 */
	int rowCount = 0;
	/**
	 * Quote key for the range query in sendTelegram; unregisterCrossRate clears pushes using the
	 * same literal.
	 */
	String pushKey = "0501";
	
	TextView titleView;
	TextView currencyAView;
	TextView currencyBView;
	private TextView coinNameView;
	int quoteMode;
	private View actionBarView;
	DratetoButton leftButton;
	DratetoButton rightButton;
	
	/**
	 * Window in ms after a row's updateTime during which calculateCell still flashes that row; it
	 * is also the duration passed to ViewDimmer.
	 */
	private final int refreshDelayMs = 1500;
	private final int upColor = -16765641;
	private final int downColor = -56321;
	private int columnPadding;
	
	/**
	 * rateTable[i][j] holds the display string, at most 7 characters, for row i against column j.
	 * productRows, rowTitles and rowIndexes share the same row index, and index 0 is always USDD.
	 */
	String [][] rateTable;
	CrossRateRow [] productRows;
	
	/**
	 * Page number for sendTelegram, which starts its range at firstRowIndex * listCount.
	 */
	private int firstRowIndex;
	boolean firstLoad = true;
	
	int pageSize = 1;
	final private int msgPriceChange = 0;
	final private int msgRefresh = 1;
	final private int msgShowLoading = 2;
	final private int msgHideLoading = 3;
	final private int msgShowError = 4;
	final private int msgClearRows = 5;
	final private int msgSortChange = 6;
	final private int msgReset = 7;
	int listCount;
	static String logTag = "le";
	boolean debugEnabled = false;
	
	AdapterView.OnItemClickListener firstItemClick = new DropdownItemClickListener2(CrossRateFragment.this);
	
	AdapterView.OnItemClickListener secondItemClick = new ItemClickHandler(CrossRateFragment.this);
	
	String[] rateLabels;
	
	int selectedIndex = 0;
	int columnWidth;

	QuoteCrossRateAdapter adapter;
	
	String[] rowTitles;
	
	ArrayList stkItems;
	ArrayList tempItems;
	ArrayList pendingItems;
	int pendingRow = 0;
	ButtonDialog ratePopup;
	
	int[] rowIndexes;
	
	Drawable moreUpDrawable;
	Drawable moreDownDrawable;
	private Drawable moreDrawableA;
	Drawable moreDrawableB;
	private Drawable moreDrawableC;
	Drawable moreDrawableD;
	
	/**
	 * Bound to the looper of the thread that constructs the fragment, with messages handled by
	 * PageMessageHandler.
	 */
	Handler uiHandler = new Handler(new PageMessageHandler(CrossRateFragment.this));
	
	/**
	 * Receives the range query result started in sendTelegram.
	 */
	private ResultListener telegramCallback = new QueryResponseCallback(CrossRateFragment.this);
	
	/**
	 * Registered with ConnectionManager in updatePushSubscription and removed again when the
	 * result code is 7.
	 */
	private DataSender pushCallback = new PushCallback2(CrossRateFragment.this);

	String logText = "";

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// The result code drives the data side. Code 1 sends a new range query; code 7 stops the
		// cross-rate push, detaches pushCallback and sets firstLoad back to true. The requestCode
		// switch below runs regardless, so one result can do both.
		if (resultCode == 1) {
			if(debugEnabled) Log.d("", "   sendTelegram   crossrate");
			sendTelegram();
		} else if (resultCode == 7) {
			if(debugEnabled) Log.d("", "CrossExchangeRateEEEEEEEEEEEEEEEEE   the deregister 7 ");
			unregisterCrossRate();
			ConnectionManager.getInstance().removeDataListener(pushCallback);
			
			firstLoad = true;
		}
		
		switch (requestCode) {
		case 1:

			actionBarView = LayoutInflater.from(activity).inflate(ResourceIds.instant_quotes_actionbar_layout, null);
			actionBarView.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyCommonBackGround));
			
			// 16 is ActionBar.DISPLAY_SHOW_CUSTOM, which the custom view set below needs in order
			// to appear.
			ensureActionBar().setDisplayOptions(16);
			ensureActionBar().setDisplayShowCustomEnabled(true);
			ensureActionBar().setDisplayShowHomeEnabled(false);
			ensureActionBar().setBackgroundDrawable(null);
			
			ensureActionBar().setCustomView(actionBarView);
			
			leftButton = (DratetoButton) actionBarView.findViewById(ViewIds.quoteBtnLeft);
			titleView = (TextView) actionBarView.findViewById(ViewIds.quotetext);
			titleView.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
			titleView.setTextSize(0, activity.getResources().getDimensionPixelSize(DimenIds.actionbar_title_name_text_size));
			
			titleView.setOnClickListener(new ToggleSortListener(CrossRateFragment.this));
			
			// The title's colour and arrow follow QuotesFragment.ascending. The parent fragment
			// learns the order through its onActivityResult: resultCode 0 means ascending and 1
			// means descending.
			if (QuotesFragment.ascending) {
				titleView.setTextColor(-16732417);
				titleView.setCompoundDrawables(null,null,moreUpDrawable,null);
				getParentFragment().onActivityResult(0, 0, null);
			} else {
				titleView.setCompoundDrawables(null,null,moreDownDrawable,null);
				titleView.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
				
				getParentFragment().onActivityResult(0, 1, null);
			}
			
			titleView.setCompoundDrawablePadding((int)DensityUtil.dpToPx(activity, 10));
			
			titleView.setEnabled(true);
			
			rightButton = (DratetoButton) actionBarView.findViewById(ViewIds.quoteBtnRight);
			
			leftButton.setVisibility(View.INVISIBLE);
			rightButton.setVisibility(View.INVISIBLE);
			
			titleView.setText(properties.getProperty("QUOTES_CROSSRATE", "交叉匯率"));
			
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (debugEnabled) Log.d(logTag, "This is Cross onCreate");
		
		// Both branches start with an empty stkItems; only the bundles and rowCount survive a
		// restore, under the keys onSaveInstanceState writes. A fresh start gives rowCount 1,
		// which is just the USDD row.
		if (savedInstanceState == null) {
			stkItems = new ArrayList<STKItem>();
			positionBundle = new Bundle();
			nameBundle = new Bundle();
			rowCount = stkItems.size() + 1;
		} else {
			stkItems = new ArrayList<STKItem>();
			positionBundle = savedInstanceState.getBundle("Position");
			nameBundle = savedInstanceState.getBundle("mName");
			rowCount = savedInstanceState.getInt("count");
		}
		
		// properties must be loaded here, before onCreateView and buildRateRows read labels from
		// it.
		properties = ConfigLoader.getMessages(activity);
		secondaryProperties = ConfigLoader.getConfig(activity);
		
		quoteMode = (int)DensityUtil.getScreenWidth(activity);
		
		adapter = new QuoteCrossRateAdapter(CrossRateFragment.this);
		
		firstRowIndex = 0;
		
		// Integer.parseInt throws NumberFormatException if ListCount is missing or not numeric, so
		// the config must supply it. The value is the page size used by sendTelegram.
		listCount = Integer.parseInt(secondaryProperties.getProperty("ListCount"));

	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
		// Every arrow is bounded to 15 x 10 dp because setCompoundDrawables draws a drawable using
		// its own bounds.
		moreUpDrawable = getResources().getDrawable(DrawableIds.btn_more_up_v3);
    	moreUpDrawable.setBounds(0, 0, (int)DensityUtil.dpToPx(activity, 15), (int)DensityUtil.dpToPx(activity, 10));
    	
		// The down-arrow resource id comes from the skin mapper, so it follows the current skin,
		// while the up arrow is a fixed resource.
		moreDownDrawable = getResources().getDrawable(SkinColorMapper.getSkinColor(TextKeys.keyToDownArrow));
		moreDownDrawable.setBounds(0, 0, (int)DensityUtil.dpToPx(activity, 15), (int)DensityUtil.dpToPx(activity, 10));
		
		moreDrawableA = getResources().getDrawable(DrawableIds.btn_more_up_v3);
		moreDrawableA.setBounds(0, 0, (int)DensityUtil.dpToPx(activity, 15), (int)DensityUtil.dpToPx(activity, 10));
		
		moreDrawableB = getResources().getDrawable(SkinColorMapper.getSkinColor(TextKeys.keyCrossToDown));
		moreDrawableB.setBounds(0, 0, (int)DensityUtil.dpToPx(activity, 15), (int)DensityUtil.dpToPx(activity, 10));
		
		moreDrawableC = getResources().getDrawable(DrawableIds.btn_more_up_v3);
		moreDrawableC.setBounds(0, 0, (int)DensityUtil.dpToPx(activity, 15), (int)DensityUtil.dpToPx(activity, 10));
		
		moreDrawableD = getResources().getDrawable(SkinColorMapper.getSkinColor(TextKeys.keyCrossToDown));
		moreDrawableD.setBounds(0, 0, (int)DensityUtil.dpToPx(activity, 15), (int)DensityUtil.dpToPx(activity, 10));
		
		// Each of the three title columns gets a third of the screen width. On a 1080 px screen
		// that is 360 px, and columnPadding is 1080 / 12 = 90 px.
		columnWidth = (int)(DensityUtil.getScreenWidth(activity) / 3.0f);
		columnPadding = (int)(DensityUtil.getScreenWidth(activity) / 12.0f);
		
		rootView = inflater.inflate(ResourceIds.quotes_crossrate_layout, container, false);
		rootView.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keySteadyBackgroundColor));
		
		FinanceRowLayout titleRow = (FinanceRowLayout) rootView.findViewById(ViewIds.finance_list_crossrate_main_title);
		titleRow.setIsTitle(true);

		coinNameView = (TextView) rootView.findViewById(ViewIds.title_crossrate_coinname);
		coinNameView.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyCrossRateTitleColor));
		
		currencyAView = (TextView) rootView.findViewById(ViewIds.title_crossrate_currencya);
		currencyAView.setTextColor(-15954993);
		currencyAView.setOnClickListener(new ShowCrossCurrencyDialogListener(CrossRateFragment.this));
		
		currencyBView = (TextView) rootView.findViewById(ViewIds.title_crossrate_currencyb);
		currencyBView.setTextColor(-15954993);
		currencyBView.setOnClickListener(new ShowCurrencyDialogListener(CrossRateFragment.this));
		
		// Title labels are fitted into columnWidth starting from 12 dp; the default text is used
		// when a message key is missing.
		DensityUtil.fitText(coinNameView, properties.getProperty("EXCHANGERATE_TITLE_COINS", "幣別"), columnWidth, DensityUtil.dpToPx(activity, 12));
		DensityUtil.fitText(currencyAView, properties.getProperty("USDC", "美元"), columnWidth, DensityUtil.dpToPx(activity, 12));
		DensityUtil.fitText(currencyBView, properties.getProperty("NTBD", "台幣"), columnWidth, DensityUtil.dpToPx(activity, 12));

		listView = (ListView) rootView.findViewById(ViewIds.crossrate_listview);
		
		// The divider colour is set only in the default skin mode, but the height of 0 set next
		// applies in every mode.
		if (AppSettings.getSkinMode() == FeatureFlags.defaultEnabled) {
			listView.setDivider(new ColorDrawable(-2500135));
		}
		
		listView.setDividerHeight(0);
		
		// Posts what 0 to uiHandler, so PageMessageHandler handles it asynchronously rather than
		// inside this call.
		uiHandler.sendEmptyMessage(0);

		return rootView;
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
		outState.putBundle("Position", positionBundle);
		outState.putBundle("mName", nameBundle);
		outState.putInt("count", rowCount);
	}
	
	/**
	 * Re-subscribes pushes for the current stkItems. Both bundles are cleared and rebuilt, so they
	 * hold only current ids: positionBundle maps each itemId to its index and nameBundle maps it
	 * to its amount. With duplicate ids the later index wins. An empty list skips registering and
	 * subscribing, but both callback calls still run.
	 */
	final void updatePushSubscription() {
		if (stkItems == null) return;

		callback.onDestroyView();

		if (stkItems.size() > 0) {
			ConnectionManager.getInstance().addDataListener(pushCallback);

			String[] items = new String[stkItems.size()];
			positionBundle.clear();
			nameBundle.clear();
			for (int index = 0; index < stkItems.size(); ++index) {
				items[index] = ((STKItem)this.stkItems.get(index)).itemId;
				positionBundle.putInt(((STKItem)this.stkItems.get(index)).itemId, index);
				nameBundle.putString(((STKItem)this.stkItems.get(index)).itemId, ((STKItem)this.stkItems.get(index)).amount);
			}

			// Subscribes every collected id in a single call under the TWPush type.
			StockPushManager.getInstance().pushStocks("TWPush", items);
		}

		callback.onCancel();
	}
	
	/**
	 * Rebuilds every row from stkItems and fills the whole rowCount x rowCount matrix. Row 0 is
	 * always USDD with rate 1, and row k+1 comes from stkItems.get(k).
	 */
	final void buildRateRows() {
		
		productRows = new CrossRateRow[rowCount];
		
		rowTitles = new String[rowCount];
		
		productRows[0] = new CrossRateRow();
		productRows[0].idCode = "USDD";
		productRows[0].name = properties.getProperty("USDD", "");
		productRows[0].rate = "1";
		productRows[0].inverseRate = "1.00";
		productRows[0].textColor = -1;
		productRows[0].flashStartColor = -16765641;
		productRows[0].flashEndColor = upColor;
		productRows[0].backgroundColor = -16765641;
		
		rowTitles[0] = properties.getProperty("USDD", "") + "\t" + "\t" + "USD";
		
		for (int k=0; k<rowCount-1; k++) {
			productRows[k+1] = new CrossRateRow();
			productRows[k+1].idCode = ((STKItem) (stkItems.get(k))).itemId;
			productRows[k+1].rate = ((STKItem) (stkItems.get(k))).changeAmount;
			if (((STKItem)(stkItems.get(k))).itemId.equals("NTDD")) {
				productRows[k+1].name = "台匯(TPFI)";
			} else {
				productRows[k+1].name = ((STKItem) (stkItems.get(k))).amount;
			}
			productRows[k+1].textColor = -1;
			productRows[k+1].flashStartColor = -16765641;
			productRows[k+1].flashEndColor = upColor;
			productRows[k+1].backgroundColor = -16765641;
			
			if (((STKItem)(stkItems.get(k))).itemId.equals("NTDD")) {
				// Titles end with the first three characters of itemId, so each itemId needs at
				// least three characters. NTDD gets a fixed name instead of its amount.
				rowTitles[k+1] = "台匯(TPFI)" + "\t" + "\t" + ((STKItem)(stkItems.get(k))).itemId.substring(0,3);
			} else {
				rowTitles[k+1] = (((STKItem) (stkItems.get(k))).amount) + "\t" + "\t" + ((STKItem)(stkItems.get(k))).itemId.substring(0,3);
			}
			
			// The quote must be a non-zero decimal string: new BigDecimal throws
			// NumberFormatException on anything else, and divide throws ArithmeticException on
			// zero.
			BigDecimal changeAmount = new BigDecimal(productRows[k+1].rate);
			BigDecimal dividerValue = new BigDecimal("1");
			
			// For XEUD, GBPD, AUDD and NZDD the quote is stored as inverseRate and rate becomes
			// its reciprocal. For every other id the quote is the rate and inverseRate is the
			// reciprocal. Reciprocals are floored to 10 decimals: a quote of 1.25 gives
			// 0.8000000000, and a quote of 150 gives 0.0066666666.
			if (((STKItem) (stkItems.get(k))).itemId.equals("XEUD") ||
					((STKItem) (stkItems.get(k))).itemId.equals("GBPD") || 
					((STKItem) (stkItems.get(k))).itemId.equals("AUDD") || 
					((STKItem) (stkItems.get(k))).itemId.equals("NZDD")) {
				productRows[k+1].inverseRate = ((STKItem) (stkItems.get(k))).changeAmount;
				productRows[k+1].rate = dividerValue.divide(changeAmount, 10, BigDecimal.ROUND_FLOOR).toPlainString();
			} else {
				productRows[k+1].inverseRate = dividerValue.divide(changeAmount, 10, BigDecimal.ROUND_FLOOR).toPlainString();
				productRows[k+1].rate = ((STKItem) (stkItems.get(k))).changeAmount;
			}
			
		}
		
		rowIndexes = new int[productRows.length];
		
		for (int k=0; k< productRows.length; k++) {
			if (debugEnabled) Log.d("", " productRow[k].idCode = " + productRows[k].idCode);
			// Each row's index comes from the shared settings data, looked up by the row's idCode.
			rowIndexes[k] = SharedDataHolder.settingsData.getInt(productRows[k].idCode);
		}
		
		if (debugEnabled) Log.d("", "CrossExchangeRateEEEEEEEEEEEE    count = " + rowCount);
		
		// A newly allocated table has every cell null, so the first pass through calculateCell
		// fills each cell without marking any row changed.
		rateTable = new String[rowCount][rowCount];
		for (int i=0; i<rowCount; i++) {
			for (int j=0; j<rowCount; j++) {
				calculateCell(productRows, i, j);
			}
		}
	}

	
	
	private void unregisterCrossRate() {
		StockPushManager stockPush = StockPushManager.getInstance();
		// Passes false where sendTelegram passes true when resolving the stock type for the same
		// key.
		String stkType = stockPush.resolveStkType("0501", false);
		stockPush.clearAllPush(stkType);
	}
	
	
	final void appendLogText(String code) {
		logText = logText + code;
	}

	/**
	 * Requests listCount items from offset firstRowIndex * listCount; with ListCount 20 and
	 * firstRowIndex 0, the range arguments are 0 and 20. The reply arrives through
	 * telegramCallback.
	 */
	private void sendTelegram() {

		StockPushManager stockPush = StockPushManager.getInstance();
		String stkType = stockPush.resolveStkType(pushKey, true);
		
		int errorCode = stockPush.queryStocks(stkType, RequestUrlBuilder.getInstance().buildGetRange(pushKey, firstRowIndex * listCount , listCount), telegramCallback);
		
		// A negative return code is an immediate failure: its localized text is toasted and
		// callback.onCancel() runs.
		if (errorCode < 0) {
			      ToastUtil.showToast(activity, getLocalizedString(errorCode));
			 callback.onCancel();
		}
	}
	
	/**
	 * Applies one push update for stkItems index position, which is matrix row position + 1
	 * because row 0 is USDD. Returns without effect until buildRateRows has created productRows
	 * and rateTable. Setting updateTime to now keeps the row eligible for flashing for
	 * refreshDelayMs.
	 */
	final void updateRow(int position) {
		if (productRows == null || rateTable == null) return;

		productRows[position + 1].idCode = ((STKItem) (stkItems.get(position))).itemId;
		
		productRows[position + 1].rate = ((STKItem) (stkItems.get(position))).changeAmount;
		productRows[position + 1].name = ((STKItem) (stkItems.get(position))).amount;
		productRows[position + 1].textColor = -1;
		productRows[position + 1].updateTime = System.currentTimeMillis();
		
		BigDecimal changeAmount = new BigDecimal(productRows[position + 1].rate);
		BigDecimal dividerValue = new BigDecimal("1");
		
		// Uses the same inversion rule for the four ids as buildRateRows.
		if (((STKItem) (stkItems.get(position))).itemId.equals("XEUD") ||
				((STKItem) (stkItems.get(position))).itemId.equals("GBPD") || 
				((STKItem) (stkItems.get(position))).itemId.equals("AUDD") || 
				((STKItem) (stkItems.get(position))).itemId.equals("NZDD")) {
			productRows[position + 1].inverseRate = ((STKItem) (stkItems.get(position))).changeAmount;
			productRows[position + 1].rate = dividerValue.divide(changeAmount, 10, BigDecimal.ROUND_FLOOR).toPlainString();
		} else {
			productRows[position + 1].inverseRate = dividerValue.divide(changeAmount, 10, BigDecimal.ROUND_FLOOR).toPlainString();
			productRows[position + 1].rate = ((STKItem) (stkItems.get(position))).changeAmount;
		}

		// The updated row is recomputed with marking allowed. The column pass below passes false,
		// so other rows whose cell in this column changes get the new value without being marked
		// or flashed.
		for (int k=0; k<rowCount; k++) {
			calculateCell(productRows, position + 1, k);
		}
		
		for (int k=0; k<rowCount; k++) {
			calculateCell(productRows, k, position + 1, false);
		}
	}
	
	/**
	 * Form used by buildRateRows and by updateRow's row pass; it allows change marking and
	 * flashing.
	 */
	private void calculateCell(CrossRateRow[] rows, int row, int column) {
		calculateCell(rows, row, column, true);
	}
	
	/**
	 * Computes rateTable[row][column] and, for a row on screen, may flash that row. changed is
	 * cleared first, so it reports only whether this cell's new value differs from its old one,
	 * and it is set only when needNotifyDataSetChanged is true.
	 */
	private void calculateCell(CrossRateRow[] rows, int row, int column, boolean needNotifyDataSetChanged) {
		try {
			
			rows[row].changed = false;
			
			if (row == column) {
				rateTable[row][column] = "1.00";
			} else if (row == 0) {
				if (rateTable[row][column] == null || rateTable[row][column].equals(rows[column].rate)) {
					if (rateTable[row][column] == null) {
						if (rows[column].rate.length() > 7) {
							rateTable[row][column] = rows[column].rate.substring(0, 7);
						} else {
							rateTable[row][column] = rows[column].rate;
						}
					}
				} else {
					if (needNotifyDataSetChanged) rows[row].changed = true;
					if (rows[column].rate.length() > 7) {
						rateTable[row][column] = rows[column].rate.substring(0, 7);
					} else {
						rateTable[row][column] = rows[column].rate;
					}
				}
			} else if (row != 0) {
				// Other rows show the column's rate times the row's inverseRate. A rate of 150
				// times an inverseRate of 1.25 gives 187.50, which fits. A rate of 0.8000000000
				// times 0.0066666666 gives 0.00533333332800000000, which is cut to 0.00533. A
				// product whose toString uses exponent notation is shown as the fixed text
				// ≒0.0001.
				BigDecimal changeAmount = new BigDecimal(rows[column].rate);
				
				String output = changeAmount.multiply(new BigDecimal(rows[row].inverseRate)).toString();
				
				if (output.endsWith(".")) {
					output = output.substring(0, output.length() - 1);
				} else {
					if (output.indexOf("E") > -1) {
						output = "\u22520.0001";
					} else if (output.length() > 7){
						output = output.substring(0, 7);
					}
				}
				
				// A null cell counts as a first fill and is never marked; only a differing
				// previous value marks the row changed.
				if (rateTable[row][column] == null || rateTable[row][column].equals(output)) {
					if (rateTable[row][column] == null) rateTable[row][column] = output;
				} else {
					if (needNotifyDataSetChanged) rows[row].changed = true;
					rateTable[row][column] = output;
				}
			} else if (row == 0){
				rateTable[row][column] = "--";
			}
			
		} catch (ArrayIndexOutOfBoundsException e) {
			// An index outside the row array or rateTable is caught and shown as a short toast
			// asking the user to refresh the page.
			Toast.makeText(activity, "請重新刷新頁面", Toast.LENGTH_SHORT).show();
		}
		
		
		
		
		// Only rows laid out in listView can flash. List position equals matrix row, and the child
		// index is row minus the first visible position: row 7 with first visible position 5 is
		// child 2.
		if ((row >= listView.getFirstVisiblePosition()) && (row < (listView.getFirstVisiblePosition() + listView.getChildCount()))) {
			
			int position = row - listView.getFirstVisiblePosition();
			
			ViewHolder3 holder = (ViewHolder3) listView.getChildAt(position).getTag();
			
			if (holder.coinLightFirst != null) {
				// The flash runs when marking is allowed and the row either just changed or was
				// updated by updateRow less than 1500 ms ago.
				if (needNotifyDataSetChanged && (productRows[row].changed || (System.currentTimeMillis() - productRows[row].updateTime) < refreshDelayMs)) {
					ViewDimmer.dimView(productRows[row], holder.coinLightFirst, refreshDelayMs);
				}
			}
		}
	}
	
}
