package com.drateto.chart.indicator2;

import com.drateto.chart.config.MessageProperties;

import java.util.Properties;

/**
 * Host 與 indicator 間的設定傳遞 
 */
public abstract class IndicatorSettings {

	// 語系的Properties
	protected static Properties properties = MessageProperties.getProperties();

	// 指標的設定項目陣列
	public SettingInfo[] items;

	/**
	 * 取得設定的項目數量
	 * @return 項目數量
	 */
	public abstract int getCount();

	/**
	 * 取得Label名稱
	 * @param index 項目的索引
	 * @return Label名稱
	 */
	public abstract String getLabel(int index);

	/**
	 * 取得目前值的顯示文字
	 * @param index 項目的索引
	 * @return 顯示文字
	 */
	public abstract String getValueText(int index);

	/**
	 * 取得項目的型別
	 * @param index 項目的索引
	 * @return 型別代碼
	 */
	public abstract int getKind(int index);

	/**
	 * 取得項目的可選項目有哪幾種
	 * @param index 項目的索引
	 * @return null表示無需要更多的選項
	 */
	public abstract String[] getOptions(int index);

	/**
	 * 取得項目的顯示flag
	 * @param index 項目的索引
	 * @return true 表示可被顯示
	 */
	public abstract boolean isVisible(int index);

	/**
	 * 取得項目的啟用flag
	 * @param index 項目的索引
	 * @return true 表示可被點擊
	 */
	public abstract boolean isEnabled(int index);

	/**
	 * 重設項目狀態
	 */
	public abstract void reset();

	/**
	 * 重新深度拷貝該設定
	 * @return 拷貝後的設定
	 */
	public abstract IndicatorSettings copy();

	/**
	 * 透過使用者在 indicator 中所輸入的值 來設定本設定
	 * 
	 * @param index 項目的索引
	 * @param value 輸入的值
	 * @return 設定成功與否
	 */
	public abstract boolean setValue(int index, String value);

	/**
	 * 設定項目的flag
	 * @param index 項目的索引
	 * @param check flag值
	 */
	public abstract void setFlag(int index, boolean check);

	/**
	 * 將目前的設定輸出成 Byte array 
	 * @return byte
	 */
	public abstract byte[] save();

	/**
	 * 由 Byte array 讀回設定
	 * @param bs 設定資料
	 */
	public abstract void load(byte[] bs);

}
