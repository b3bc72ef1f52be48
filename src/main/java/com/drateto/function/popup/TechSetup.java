/*
 * Keeps a static catalog of chart items and persists one user's chart setup in the
 * SharedPreferences file "TD_preferences". allItems is the master table, and items, groups and
 * defaultPreferred all reuse its entries by index. An instance loads and saves the layout, the
 * chosen charts, the preferred main and sub lists, and eight settings slots per item. Every key
 * ends with keySuffix. Writes go to one static editor and reach storage only when commitEdits
 * runs. createCharts must run before getChart or resetDefaults, because panels starts out null.
 */
package com.drateto.function.popup;

import android.content.Context;
import android.content.SharedPreferences;

import com.drateto.chart.ChartFactory;
import com.drateto.chart.indicator.BearishDealIndicator;
import com.drateto.chart.indicator.BearishIOIndicator;
import com.drateto.chart.indicator.BearishRate;
import com.drateto.chart.indicator.BearishRemain;
import com.drateto.chart.indicator.BullishDeal;
import com.drateto.chart.indicator.BullishIO;
import com.drateto.chart.indicator.BullishRateIndicator;
import com.drateto.chart.indicator.BullishRemainIndicator;
import com.drateto.chart.indicator.DayTradingAmountIndicator;
import com.drateto.chart.indicator.DayTradingRateIndicator;
import com.drateto.chart.indicator.DealersDealIndicator;
import com.drateto.chart.indicator.DealersIOIndicator;
import com.drateto.chart.indicator.ForeignDealIndicator;
import com.drateto.chart.indicator.ForeignIOIndicator;
import com.drateto.chart.indicator.FuturesOpenIndicator;
import com.drateto.chart.indicator.InvestmentDealIndicator;
import com.drateto.chart.indicator.LegalFuturesIndicator;
import com.drateto.chart.indicator.LegalIoIndicator;
import com.drateto.chart.indicator.MonthlyIncomeIndicator;
import com.drateto.chart.indicator.TotalRateIndicator;
import com.drateto.chart.indicator.YearlyIncreaseIndicator;
import com.drateto.chart.indicator.FuturesAmountIndicator;
import com.drateto.chart.indicator.InvestmentIOIndicator;
import com.drateto.chart.indicator.LegalDealIndicator;
import com.drateto.chart.indicator.MonthlyIncreaseIndicator;
import com.drateto.chart.indicator.OptionAmountIndicator;
import com.drateto.chart.indicator.OptionOpenIndicator;
import com.drateto.chart.indicator.TwoSeriesIndicator;
import com.drateto.chart.indicator2.AccumulationIndicator;
import com.drateto.chart.indicator2.BBandIndicator;
import com.drateto.chart.indicator2.BbiIndicator;
import com.drateto.chart.indicator2.BiasIndicator;
import com.drateto.chart.indicator2.BrIndicator;
import com.drateto.chart.indicator2.CandlestickChart;
import com.drateto.chart.indicator2.CciIndicator;
import com.drateto.chart.indicator2.CdpIndicator;
import com.drateto.chart.indicator2.CloseLine;
import com.drateto.chart.indicator2.DirectionalMovement;
import com.drateto.chart.indicator2.EomIndicator;
import com.drateto.chart.indicator2.KdIndicator;
import com.drateto.chart.indicator2.KdjIndicator;
import com.drateto.chart.indicator2.NviIndicator;
import com.drateto.chart.indicator2.WindowRatioIndicator;
import com.drateto.chart.indicator2.RocIndicator;
import com.drateto.chart.indicator2.RsiIndicator;
import com.drateto.chart.indicator2.SarIndicator;
import com.drateto.chart.indicator2.MaIndicator;
import com.drateto.chart.indicator2.AbstractIndicator;
import com.drateto.chart.indicator2.MoneyFlowIndicator;
import com.drateto.chart.indicator2.VolumeRatioIndicator;
import com.drateto.chart.indicator2.VolumeIndicator;
import com.drateto.chart.indicator2.WcIndicator;
import com.drateto.chart.indicator2.WilliamsRIndicator;
import com.drateto.chart.indicator2.MacdIndicator;
import com.drateto.chart.indicator2.MomentumIndicator;
import com.drateto.chart.indicator2.ObvIndicator;
import com.drateto.chart.indicator2.OhlcIndicator;
import com.drateto.chart.indicator2.PsyIndicator;
import com.drateto.chart.indicator2.PviIndicator;
import com.drateto.chart.indicator2.IndicatorSettings;
import com.drateto.chart.config.MessageProperties;
import com.drateto.chart.widget.PositionListener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Properties;

public class TechSetup {
	/**
	 * Its positions are the indices that createCharts, getChart and resetDefaults use. It has 53
	 * entries: allItems 3–29, 31–39 and 41–57, leaving out 0–2, 30 and 40.
	 */
	public final static TechItem[] items;
	/**
	 * Three top-level entries. The first two each hold one row. The third holds one filled row and
	 * two empty rows.
	 */
	public final static TechItem[][][] groups;
	private static final TechItem[] allItems;
	/**
	 * Row 0 is the default main list (types 4, 5, 6). Row 1 is the default sub list (types 8–12).
	 */
	private static final TechItem[][] defaultPreferred;
	/**
	 * Group labels come from MessageProperties. TechItem entries capture whichever label strings
	 * exist when the class initializes.
	 */
	private static Properties properties = MessageProperties.getProperties();
	private static String bargainingChip = properties.getProperty("BARGAINING_CHIP");
	private static String priceAndVolume = properties.getProperty("PRICE_AND_VOLUME");
	private static String finance = properties.getProperty("FINANCE");

	static {
		// The first argument is the item's type byte and the second is the code passed to
		// ChartFactory. Each entry sits at index type − 1, so type 9 is allItems[8]. The first
		// seven entries have a null group.
		allItems = new TechItem[]{
				new TechItem((byte)1, 2, null, CandlestickChart.formulaName),
				new TechItem((byte)2, 3, null, OhlcIndicator.formulaName),
				new TechItem((byte)3, 4, null, CloseLine.indicatorName),
				new TechItem((byte)4, 100, null, MaIndicator.indicatorName),
				new TechItem((byte)5, 105, null, BBandIndicator.displayName),
				new TechItem((byte)6, 203, null, CdpIndicator.label),
				new TechItem((byte)7, 104, null, SarIndicator.indicatorName),
				new TechItem((byte)8, 101, priceAndVolume, VolumeIndicator.NAME),
				new TechItem((byte)9, 106, priceAndVolume, KdIndicator.NAME),
				new TechItem((byte)10, 102, priceAndVolume, MacdIndicator.NAME),
				new TechItem((byte)11, 109, priceAndVolume, RsiIndicator.indicatorName),
				new TechItem((byte)12, 204, priceAndVolume, DirectionalMovement.indicatorName),
				new TechItem((byte)13, 110, priceAndVolume, BiasIndicator.displayName),
				new TechItem((byte)14, 212, priceAndVolume, PsyIndicator.NAME),
				new TechItem((byte)15, 108, priceAndVolume, WilliamsRIndicator.label),
				new TechItem((byte)16, 208, priceAndVolume, ObvIndicator.NAME),
				new TechItem((byte)17, 213, priceAndVolume, MomentumIndicator.NAME),
				new TechItem((byte)18, 103, priceAndVolume, BbiIndicator.NAME),
				new TechItem((byte)19, 215, priceAndVolume, WindowRatioIndicator.typeName),
				new TechItem((byte)20, 214, priceAndVolume, BrIndicator.label),
				new TechItem((byte)21, 201, priceAndVolume, VolumeRatioIndicator.NAME),
				new TechItem((byte)22, 301, bargainingChip, ForeignIOIndicator.foreignIOName, 1, "01", 1, 1),
				new TechItem((byte)23, 302, bargainingChip, InvestmentIOIndicator.displayName, 1, "02", 1, 1),
				new TechItem((byte)24, 303, bargainingChip, DealersIOIndicator.ioName, 1, "03", 1, 1),
				new TechItem((byte)25, 304, bargainingChip, LegalIoIndicator.legalIoName, 1, "04", 1, 1),
				new TechItem((byte)26, 305, bargainingChip, ForeignDealIndicator.foreignDealName, 1, "05", 2),
				new TechItem((byte)27, 306, bargainingChip, InvestmentDealIndicator.displayName, 1, "06", 2),
				new TechItem((byte)28, 307, bargainingChip, DealersDealIndicator.dealName, 1, "07", 2),
				new TechItem((byte)29, 308, bargainingChip, LegalDealIndicator.legalDealName, 1, "08", 2),
				new TechItem((byte)30, 309, bargainingChip, BullishIO.ioName, 1, "09", 2, 2),
				new TechItem((byte)31, 310, bargainingChip, BearishIOIndicator.bearishIOName, 1, "10", 1, 1),
				new TechItem((byte)32, 311, bargainingChip, BullishRemainIndicator.bullishRemainName, 1, "11", 1, 1),
				new TechItem((byte)33, 312, bargainingChip, BearishRemain.remainName, 1, "12", 1, 1),
				new TechItem((byte)34, 313, bargainingChip, BullishDeal.dealName, 1, "13", 2),
				new TechItem((byte)35, 314, bargainingChip, BearishDealIndicator.bearishDealName, 1, "14", 2),
				new TechItem((byte)36, 315, bargainingChip, TotalRateIndicator.totalRateName, 1, "15", 2),
				new TechItem((byte)37, 316, bargainingChip, BullishRateIndicator.bullishRateName, 1, "16", 2),
				new TechItem((byte)38, 317, bargainingChip, BearishRate.rateName, 1, "17", 2),
				new TechItem((byte)39, 318, bargainingChip, DayTradingAmountIndicator.dayTradingAmountName, 1, "18", 1),
				new TechItem((byte)40, 319, bargainingChip, DayTradingRateIndicator.dayTradingRateName, 1, "19", 2),
				new TechItem((byte)41, 320, bargainingChip, LegalFuturesIndicator.legalFuturesName, 1, "20", 1, 1),
				new TechItem((byte)42, 321, bargainingChip, TwoSeriesIndicator.seriesName, 1, "21", 1, 1),
				new TechItem((byte)43, 325, bargainingChip, FuturesOpenIndicator.displayName, 1, "25", 1, 1, 1, 1),
				new TechItem((byte)44, 326, bargainingChip, FuturesAmountIndicator.displayName, 1, "26", 1, 1, 1, 1),
				new TechItem((byte)45, 327, bargainingChip, OptionOpenIndicator.optionOpenName, 1, "27", 1, 1, 1, 1),
				new TechItem((byte)46, 328, bargainingChip, OptionAmountIndicator.optionAmountName, 1, "28", 1, 1, 1, 1),
				new TechItem((byte)47, 322, finance, MonthlyIncomeIndicator.monthlyIncomeName, 1, "22", 2, 2),
				new TechItem((byte)48, 323, finance, MonthlyIncreaseIndicator.monthlyIncreaseName, 1, "23", 2),
				new TechItem((byte)49, 324, finance, YearlyIncreaseIndicator.yearlyIncreaseName, 1, "24", 2),
				new TechItem((byte)50, 107, priceAndVolume, KdjIndicator.NAME),
				new TechItem((byte)51, 202, priceAndVolume, CciIndicator.label),
				new TechItem((byte)52, 205, priceAndVolume, RocIndicator.indicatorName),
				new TechItem((byte)53, 111, priceAndVolume, WcIndicator.displayName),
				new TechItem((byte)54, 206, priceAndVolume, AccumulationIndicator.typeName),
				new TechItem((byte)55, 207, priceAndVolume, EomIndicator.NAME),
				new TechItem((byte)56, 210, priceAndVolume, NviIndicator.NAME),
				new TechItem((byte)57, 211, priceAndVolume, PviIndicator.NAME),
				new TechItem((byte)58, 209, priceAndVolume, MoneyFlowIndicator.typeName)
		};
		items = new TechItem[]{
				allItems[3],
				allItems[4],
				allItems[5],
				allItems[6],
				allItems[7],
				allItems[8],
				allItems[9],
				allItems[10],
				allItems[11],
				allItems[12],
				allItems[13],
				allItems[14],
				allItems[15],
				allItems[16],
				allItems[17],
				allItems[18],
				allItems[19],
				allItems[20],
				allItems[21],
				allItems[22],
				allItems[23],
				allItems[24],
				allItems[25],
				allItems[26],
				allItems[27],
				allItems[28],
				allItems[29],
				allItems[31],
				allItems[32],
				allItems[33],
				allItems[34],
				allItems[35],
				allItems[36],
				allItems[37],
				allItems[38],
				allItems[39],
				allItems[41],
				allItems[42],
				allItems[43],
				allItems[44],
				allItems[45],
				allItems[46],
				allItems[47],
				allItems[48],
				allItems[49],
				allItems[50],
				allItems[51],
				allItems[52],
				allItems[53],
				allItems[54],
				allItems[55],
				allItems[56],
				allItems[57]
		};
		// Row for the third group lists allItems 7–20 and 49–57. allItems[49] (type 50) is placed
		// after type 12.
		groups = new TechItem[][][]{
				{{
						// 主圖 
						allItems[0],
						allItems[1],
						allItems[2],
				}},
				{{
						// 指標 
						allItems[3],
						allItems[4],
						allItems[5],
						allItems[6]
				}},
				{{
						allItems[7],
						allItems[8],
						allItems[9],
						allItems[10],
						allItems[11],
						allItems[49],
						allItems[12],
						allItems[13],
						allItems[14],
						allItems[15],
						allItems[16],
						allItems[17],
						allItems[18],
						allItems[19],
						allItems[20],
						allItems[50],
						allItems[51],
						allItems[52],
						allItems[53],
						allItems[54],
						allItems[55],
						allItems[56],
						allItems[57]
				},
				new TechItem[0],
				new TechItem[0]}
		};
		defaultPreferred = new TechItem[][]{
				{allItems[3], allItems[4], allItems[5]},
				{allItems[7], allItems[8], allItems[9], allItems[10], allItems[11]}
		};
	}

	/**
	 * Static fields are shared by every instance. Each constructor replaces them, so all instances
	 * read and write through the most recently opened editor.
	 */
	private static SharedPreferences.Editor prefsEditor;
	private static SharedPreferences prefs;
	final private boolean disabled = false;
	final private String infoName = "TechSetupInfo";
	/**
	 * These fields hold TechItem type bytes. loadParams gives the defaults 1, 4, 9, 10 and 8 when
	 * nothing is stored.
	 */
	public byte chartMain;
	public byte chartMainPoint;
	public byte chartSub1;
	public byte chartSub2;
	public byte chartSub3;
	public byte layout = 0;
	public boolean hasFull = false;
	/**
	 * Raw lists of TechItem. loadPreferences rebuilds both, and findNextSub and findPreviousSub
	 * walk index 1.
	 */
	public ArrayList[] preferredLists = new ArrayList[2];	// 0: main, 1: sub
	/**
	 * Defaults to 2 when loaded from empty storage or after a reset.
	 */
	public byte refresh = 0;
	/**
	 * Indexed as [items index][slot 0–7]. A null slot is filled lazily by getChart.
	 */
	IndicatorSettings[][] panels;
	/**
	 * −1 means no stored value. loadParams writes −1 back when a key is absent.
	 */
	private int heightDnV = -1;
	private int heightDnH = -1;
	private int unitWidth = -1;
	Context context = null;

	/**
	 * Appended to every key, so each suffix gets its own set of stored values.
	 */
	String keySuffix;

	private SettingsKeys tools;

	/**
	 * prefs and prefsEditor must be assigned before loadPreferences, because getByte and getBytes2
	 * read prefs.
	 */
	public TechSetup(Context context) {
		this.context = context;
		this.keySuffix = SettingsKeys.buildKey();
		tools = new SettingsKeys();

		// Re-reads the three labels from the same properties object.
		TechSetup.bargainingChip = properties.getProperty("BARGAINING_CHIP");
		TechSetup.priceAndVolume = properties.getProperty("PRICE_AND_VOLUME");
		TechSetup.finance = properties.getProperty("FINANCE");

		prefs = this.context.getSharedPreferences("TD_preferences",
				Context.MODE_PRIVATE);

		prefsEditor = prefs.edit();
		loadPreferences();		
	}

	/**
	 * Reloads preferences, then builds eight settings objects per items entry from
	 * ChartFactory.createIndicator(code).createSetting(). Each non-null slot is filled from the
	 * key "<class simple name><slot>_<keySuffix>", so for example slot 3 of class X reads
	 * "X3_<suffix>". A slot with nothing stored keeps the object's own defaults.
	 */
	public void createCharts() {
		loadPreferences();
		panels = new IndicatorSettings[items.length][8];

		for (int i = 0; i < items.length; i++) {
			AbstractIndicator indicatorObj = ChartFactory.createIndicator(items[i].code);
			for (int j = 0; j < 8; j++) {
				panels[i][j] = indicatorObj.createSetting();
				if (panels[i][j] == null) {
					continue;
				} else {
					loadChart(panels[i][j].getClass().getSimpleName()+j+"_"+keySuffix, panels[i][j]);
				}
			}
		}
	}

	public int getHeightDnH() {
		return heightDnH;
	}

	public void setHeightDnH(int x) {
		heightDnH = x;
	}

	public void setUnitWidth(int x) {
		unitWidth = x;
	}

	public int getUnitWidth() {
		return unitWidth;
	}

	public int getHeightDnV() {
		return heightDnV;
	}

	public void setHeightDnV(int x) {
		heightDnV = x;
	}

	/**
	 * For example, with nothing stored, chartSub1 becomes 9, the KdIndicator entry, and heightDnV
	 * becomes −1.
	 */
	public void loadParams() {
		loadPreferences();
		heightDnV = prefs.getInt("TechParam_HeightDnV_"+keySuffix, -1);
		heightDnH = prefs.getInt("TechParam_HeightDnH_"+keySuffix, -1);
		unitWidth = prefs.getInt("TechParam_UnitWidth_"+keySuffix, -1);
		chartMain = getByte("TechParam_ChartMain_"+keySuffix, (byte)1);
		chartMainPoint = getByte("TechParam_ChartMainPoint_"+keySuffix, (byte)4);
		chartSub1 = getByte("TechParam_ChartSub1_"+keySuffix, (byte)9);
		chartSub2 = getByte("TechParam_ChartSub2_"+keySuffix, (byte)10);
		chartSub3 = getByte("TechParam_ChartSub3_"+keySuffix, (byte)8);
	}

	/**
	 * Unlike saveLayout, this commits, so it also writes any earlier uncommitted edits.
	 */
	public void saveParams() {
		prefsEditor.putInt("TechParam_HeightDnV_"+keySuffix, heightDnV);
		prefsEditor.putInt("TechParam_HeightDnH_"+keySuffix, heightDnH);
		prefsEditor.putInt("TechParam_UnitWidth_"+keySuffix, unitWidth);
		saveByte("TechParam_ChartMain_"+keySuffix, chartMain);
		saveByte("TechParam_ChartMainPoint_"+keySuffix, chartMainPoint);
		saveByte("TechParam_ChartSub1_"+keySuffix, chartSub1);
		saveByte("TechParam_ChartSub2_"+keySuffix, chartSub2);
		saveByte("TechParam_ChartSub3_"+keySuffix, chartSub3);
		commitEdits();
	}

	public void loadPreferences() {
		// The version value is read and discarded.
		getByte("TechParam_Version_"+keySuffix, (byte)1);
		layout = getByte("TechParam_Layout_"+keySuffix, (byte)1);
		hasFull = getByte("TechParam_HasFull_"+keySuffix, (byte)0) != 0;

		preferredLists[0] = new ArrayList();
		// Stored as a string whose bytes are TechItem types. Types that findItem does not know are
		// skipped. An absent key gives null and falls back to defaultPreferred[0]. So does a key
		// holding an empty string, which means an empty list cannot be persisted.
		byte[] types = getBytes2("TechParam_PreferredMain_"+keySuffix, null);
		if (types == null)
			for (TechItem item : defaultPreferred[0])
				preferredLists[0].add(item);
		else for (byte type : types) {
			final TechItem item = findItem(type);
			if (item != null)
				preferredLists[0].add(item);
		}

		preferredLists[1] = new ArrayList();
		types = getBytes2("TechParam_PreferredSub_"+keySuffix, null);
		if (types == null)
			for (TechItem item : defaultPreferred[1])
				preferredLists[1].add(item);
		else
			for (byte type : types) {
				final TechItem item = findItem(type);
				if (item != null) {
					// The group is compared by reference with the static labels. An item stays
					// only if its group is the same String object as priceAndVolume. Items with a
					// null group, and chip or finance items, are dropped.
					final String group = item.group;
					// only price/volume indicators are kept as sub charts
					if (group == priceAndVolume && group != bargainingChip && group != finance) {
						preferredLists[1].add(item);
					}
				}
			}
		refresh = getByte("TechParam_Refresh_"+keySuffix, (byte)2);
	}

	/**
	 * Only stages the values without committing, and writes neither the preferred lists nor the
	 * chart params. The caller must call commitEdits.
	 */
	public void saveLayout() {
		saveByte("TechParam_Version_"+keySuffix, (byte)1);
		saveByte("TechParam_Layout_"+keySuffix, layout);
		saveByte("TechParam_HasFull_"+keySuffix, hasFull ? (byte)1 : (byte)0);
		saveByte("TechParam_Refresh_"+keySuffix, refresh);
	}

	/**
	 * Resets only the in-memory state and never touches storage. Because getChart fills empty
	 * slots, this creates and resets all eight slots of every items entry. It needs panels from
	 * createCharts.
	 */
	public void resetDefaults() {
		layout = 1;
		hasFull = false;

		preferredLists[0].clear();
		for (TechItem item : defaultPreferred[0])
			preferredLists[0].add(item);

		preferredLists[1].clear();
		for (TechItem item : defaultPreferred[1])
			preferredLists[1].add(item);

		for (int i = 0; i < panels.length; i++) {
			for (int j = 0; j < 8; j++) {
				IndicatorSettings settings = getChart(i, j);
				if (settings != null)
					settings.reset();
			}
		}
		
		refresh = 2;
	}

	/**
	 * Writes all staged edits synchronously and returns false if the write fails.
	 */
	public boolean commitEdits() {
		return prefsEditor.commit();
	}

	/**
	 * A byte is stored as a one-character string, and only the first byte of its encoding is
	 * returned. Types 1–58 and flags 0/1 are all below 128, so they round-trip as single bytes.
	 * For example, 9 is stored as one character and read back as 9. An absent key gives an empty
	 * string and returns defaultValue.
	 */
	public byte getByte(String key, byte defaultValue) {
		byte[] b = prefs.getString(key, "").getBytes();
		if (b != null && b.length != 0)
			return b[0];
		return defaultValue;
	}

	/**
	 * Static because it uses the static editor. It only stages the value and always returns true.
	 */
	public static boolean saveByte(String key, byte value) {
		prefsEditor.putString(key, new String(new byte[]{
					value
				}));
		return true;
	}

	/**
	 * Returns every byte of the stored string. It returns defaultValue only when the key is absent
	 * or empty.
	 */
	public byte[] getBytes2(String key, byte[] defaultValue) {
		byte[] b = prefs.getString(key, "").getBytes();
		if (b != null && b.length != 0)
			return b;
		return defaultValue;
	}

	/**
	 * Stages value as a string, in the format getBytes2 reads back.
	 */
	public boolean saveBytes(String key, byte[] value) {
		prefsEditor.putString(key, new String(value));
		return true;
	}

	/**
	 * ISO-8859-1 maps each byte 0–255 to exactly one character, so any settings blob survives
	 * being stored as a string. It only stages the value and returns false for null settings.
	 */
	public boolean saveChart(String key, IndicatorSettings baseChart) {
		if (baseChart != null) {
			baseChart.save();

			try {
				String s = new String(baseChart.save(), "ISO-8859-1");
				prefsEditor.putString(key, s);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return false;
			}

			return true;
		}
		return false;
	}

	/**
	 * Uses the same ISO-8859-1 mapping as saveChart to restore the exact bytes. It returns false
	 * when nothing is stored, leaving the settings at their defaults.
	 */
	public boolean loadChart(String key, IndicatorSettings baseChart) {
		if (baseChart != null) {
			try {
				byte[] value = prefs.getString(key, "")
					.getBytes("ISO-8859-1");
				if (value != null && value.length != 0)
					baseChart.load(value);
				else
					// 未儲存過, 使用預設值
					return false;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return false;
			}

			return true;
		}
		return false;
	}

	/**
	 * Linear scan of allItems. Returns null for an unknown type, and loadPreferences then drops
	 * it.
	 */
	public TechItem findItem(byte type) {
		for (TechItem item : allItems)
			if (item.type == type)
				return item;
		return null;
	}

	/**
	 * Returns the type after the match, wrapping to the first entry. For example, in the list [8,
	 * 9, 10, 11, 12], type 9 gives 10. Type 12 is never matched because the loop stops one short,
	 * so it gives 8. An unknown type also gives 8, and an empty list gives −1.
	 */
	public byte findNextSub(int type) {
		if (preferredLists[1].size() > 0) {
			byte next = -1;
			for (int i = 0; i < preferredLists[1].size() - 1; i++)
				if (((TechItem)preferredLists[1].get(i)).type == type) {
					next = ((TechItem)preferredLists[1].get(i + 1)).type;
					break;
				}
			if (next == -1)
				next = ((TechItem)preferredLists[1].get(0)).type;
			return next;
		}
		return -1;
	}

	/**
	 * Mirrors findNextSub. For example, in [8, 9, 10, 11, 12], type 10 gives 9, while type 8 (the
	 * first) or an unknown type wraps to 12. An empty list gives −1.
	 */
	public byte findPreviousSub(int type) {
		if (preferredLists[1].size() > 0) {
			byte previous = -1;
			for (int i = 0; i < preferredLists[1].size(); i++)
				if (((TechItem)preferredLists[1].get(i)).type == type) {
					if (i != 0)
						previous = ((TechItem)preferredLists[1].get(i - 1)).type;
					else previous = -1;
					break;
				}
			if (previous == -1)
				previous = ((TechItem)preferredLists[1].get(preferredLists[1].size() - 1)).type;
			return previous;
		}
		return -1;
	}

	/**
	 * type is an index into items, not a TechItem.type, and n must be 0 to 7. panels must have
	 * been built by createCharts. An empty slot is filled lazily from the key
	 * "<ClassName><n>_<keySuffix>".
	 */
	public IndicatorSettings getChart(int type, int n) {
		TechItem item = items[type];

		if (type >= 0 && panels[type][n] == null) {
			// Lazy filling uses createRenderer, whereas createCharts uses
			// createIndicator(...).createSetting(). Both then load through the same key format.
			panels[type][n] = ChartFactory.createRenderer(item.code);

			if (panels[type][n] != null) {
				loadChart(panels[type][n].getClass().getSimpleName()+n+"_"+keySuffix, panels[type][n]);
			}
		}
		return panels[type][n];
	}

	/**
	 * Hands this setup, the popup, the listener and the panel index to a SaveParamsTask and starts
	 * it. No work is done here.
	 */
	public void loadAsync(TechniqueDiagramSetupPopup popup, PositionListener listener, int panelIndex) {
		new SaveParamsTask(this, popup, listener, panelIndex).execute();
	}
}
