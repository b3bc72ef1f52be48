package com.drateto.chart.indicator2;

/**
 * 指標的屬性資料類別
 */
public class SettingInfo {

	// 顯示的順序位置
	public int index;

	// 該屬性所要顯示的Label
	String label;

	// 該屬性項次所屬的元件寬度
	int width;

	// 該屬性項次所屬的元件高度
	int height;

	// 可選的項目
	String[] choices;

	/**
	 * 
	 * @param index 顯示的順序位置
	 * @param label 該屬性所要顯示的Label
	 * @param width 該屬性項次所屬的元件寬度
	 * @param height 該屬性項次所屬的元件高度
	 */
	public SettingInfo(int index, String label, int width, int height) {
		// choices is null when built through this constructor.
		this(index, label, width, height, null);
	}

	/**
	 * @param index 顯示的順序位置
	 * @param label 該屬性所要顯示的Label
	 * @param width 該屬性項次所屬的元件寬度
	 * @param height 該屬性項次所屬的元件高度
	 * @param choices 可選的項目
	 */
	public SettingInfo(int index, String label, int width, int height,
			String[] choices) {
		// The choices array is kept by reference, not copied.
		this.index = index;
		this.label = label;
		this.width = width;
		this.height = height;
		this.choices = choices;
	}
}
