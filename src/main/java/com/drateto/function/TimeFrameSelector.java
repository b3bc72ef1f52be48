/*
 * Maps a popup item index to chart period settings: a frequency, a label read from the owner's
 * properties, a bar count, codes and a revert flag. These stay in fields for other classes in the
 * package to read. selectPeriod clears name, label and frequency, fills the fields for indices 0
 * to 10, and then passes the label to owner.applyLabel for any index. Both constructors set
 * defaults and then select a period; the public one selects index 5.
 */
package com.drateto.function;

import com.drateto.chart.ChartData;

/**
 * 切換週期顯示popup dialog item 實作selectPeriod區分ID判斷
 */
class TimeFrameSelector {

	final ChartFrequencyPanel owner;

	ChartData.Frequency frequency;
	String label;
	int barCount;
	/**
	 * Not cleared by selectPeriod, so indices 8 to 10 keep the code left by the previous
	 * selection.
	 */
	private String periodCode;
	String periodName;
	int selectedIndex;
	String revertFlag;

	/**
	 * 依據傳入ID區分實際功能及記錄資料
	 */
	public boolean selectPeriod(int selectedIndex) {
		boolean result = false;
		periodName = "";
		label = "";
		frequency = null;
		// Recorded before the switch, so even an index with no case is stored.
		this.selectedIndex = selectedIndex;
		// Indices 0 to 7 set every field with revertFlag N; 8 to 10 reuse the name, frequency and
		// bar count of 5 to 7, with revertFlag Y and their own labels.
		switch (selectedIndex) {
		case 0:
			periodCode = "A";
			periodName = "N1";
			label = owner.properties.getProperty("TIME_MINUTE");
			frequency = ChartData.Frequency.Minute;
			barCount = 0;
			revertFlag = "N";
			result = true;
			break;
		case 1:
			periodCode = "3";
			periodName = "N5";
			label = owner.properties.getProperty("TIME_FIVE_MINUTE");
			frequency = ChartData.Frequency.FiveMinute;
			barCount = 4;
			revertFlag = "N";
			result = true;
			break;
		case 2:
			periodCode = "8";
			periodName = "N15";
			label = owner.properties.getProperty("TIME_QUARTER");
			frequency = ChartData.Frequency.QuarterHour;
			barCount = 5;
			revertFlag = "N";
			result = true;
			break;
		case 3:
			periodCode = "9";
			periodName = "N30";
			label = owner.properties.getProperty("TIME_HALF_HOUR");
			frequency = ChartData.Frequency.HalfHour;
			barCount = 6;
			revertFlag = "N";
			result = true;
			break;
		case 4:
			periodCode = "4";
			periodName = "N60";
			label = owner.properties.getProperty("TIME_HOUR");
			frequency = ChartData.Frequency.Hour;
			barCount = 7;
			revertFlag = "N";
			result = true;
			break;
		case 5:
			periodCode = "5";
			periodName = "D";
			label = owner.properties.getProperty("TIME_DAY_COMPOSITE");
			frequency = ChartData.Frequency.Day;
			barCount = 1;
			revertFlag = "N";
			result = true;
			break;
		case 6:
			periodCode = "6";
			periodName = "W";
			label = owner.properties.getProperty("TIME_WEEK_COMPOSITE");
			frequency = ChartData.Frequency.Week;
			barCount = 2;
			revertFlag = "N";
			result = true;
			break;
		case 7:
			periodCode = "7";
			periodName = "M";
			label = owner.properties.getProperty("TIME_MONTH_COMPOSITE");
			frequency = ChartData.Frequency.Month;
			barCount = 3;
			revertFlag = "N";
			result = true;
			break;
		case 8:
			periodName = "D";
			label = owner.properties.getProperty("TIME_REVERT_DAY");
			frequency = ChartData.Frequency.Day;
			barCount = 1;
			revertFlag = "Y";
			result = true;
			break;
		// e.g. selectPeriod(9) gives periodName W, frequency Week, barCount 2 and revertFlag Y,
		// and keeps the prior periodCode.
		case 9:
			periodName = "W";
			label = owner.properties.getProperty("TIME_REVERT_WEEK");
			frequency = ChartData.Frequency.Week;
			barCount = 2;
			revertFlag = "Y";
			result = true;
			break;
		case 10:
			periodName = "M";
			label = owner.properties.getProperty("TIME_REVERT_MONTH");
			frequency = ChartData.Frequency.Month;
			barCount = 3;
			revertFlag = "Y";
			result = true;
			break;
		// An index outside 0 to 10 leaves frequency null and name and label empty, returns false,
		// and still calls applyLabel with the empty label.
		default:
			break;
		}
		owner.applyLabel(label);
		return result;
	}

	TimeFrameSelector(ChartFrequencyPanel owner) {
		super();
		frequency = ChartData.Frequency.Minute;
		label = null;
		barCount = 0;
		periodCode = null;
		periodName = null;
		selectedIndex = 0;
		revertFlag = "N";

		this.owner = owner;
		// Starts on index 5, the day frequency.
		selectPeriod(5);
	}

	private TimeFrameSelector(ChartFrequencyPanel owner, int selectedIndex) {
		super();
		frequency = ChartData.Frequency.Minute;
		label = null;
		barCount = 0;
		periodCode = null;
		periodName = null;
		// Zeroed here, then set to the passed index by selectPeriod.
		this.selectedIndex = 0;
		revertFlag = "N";

		this.owner = owner;
		selectPeriod(selectedIndex);
	}
}
