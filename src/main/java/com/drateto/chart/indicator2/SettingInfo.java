package com.drateto.chart.indicator2;

/**
 * 指標的屬性資料類別
 */
public class SettingInfo {

	// 顯示的順序位置
	public int index;

	// 該屬性所要顯示的Label
	String label;

	// 該屬性的預設值
	int defaultValue;

	// 該屬性目前的值
	int value;

	// 可選的項目
	String[] choices;

	/**
	 * 
	 * @param index 顯示的順序位置
	 * @param label 該屬性所要顯示的Label
	 * @param defaultValue 該屬性的預設值
	 * @param value 該屬性目前的值
	 */
	public SettingInfo(int index, String label, int defaultValue, int value) {
		// choices is null when built through this constructor.
		this(index, label, defaultValue, value, null);
	}

	/**
	 * @param index 顯示的順序位置
	 * @param label 該屬性所要顯示的Label
	 * @param defaultValue 該屬性的預設值
	 * @param value 該屬性目前的值
	 * @param choices 可選的項目
	 */
	public SettingInfo(int index, String label, int defaultValue, int value,
			String[] choices) {
		// The choices array is kept by reference, not copied.
		this.index = index;
		this.label = label;
		this.defaultValue = defaultValue;
		this.value = value;
		this.choices = choices;
	}
}
