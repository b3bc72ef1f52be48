/*
 * Holds two integer indicator parameters, defaulting to 13 and 26, and serves them to the host
 * through the IndicatorSettings accessors. setValue parses text and accepts only 1 to 300, save
 * writes each value as four bytes at offset i * 4, and load reads them back from the same offsets,
 * so the two layouts must stay in step.
 */
package com.drateto.chart.indicator2;

import com.drateto.chart.ChartUtil;
import com.drateto.chart.config.MessageProperties;

import java.util.Properties;

/**
 * 兩個整數參數的指標設定檔, 各參數的有效範圍為1~300
 */

public class DefaultSettings extends IndicatorSettings {

	// Data values
	public int[] values = { 13, 26 };

	// 各項目的預設值
	public int[] defaultValues = { 13, 26 };

	// 語系的Properties
	private Properties settingsProps = MessageProperties.getProperties();

	// 各項目的顯示文字限制
	public String[] limitLabels = {settingsProps.getProperty("VALUE_LIMIT_INT"), settingsProps.getProperty("VALUE_LIMIT_INT") };

	// 各項目的顯示文字資料
	public String[] valueLabels = {settingsProps.getProperty("VALUE_NUMBER_1"), settingsProps.getProperty("VALUE_NUMBER_2") };

	@Override
	public IndicatorSettings copy() {
		DefaultSettings copy = new DefaultSettings();
		// The new instance owns its own array from the field initializer, so copying the current
		// values into it leaves the two settings independent.
		System.arraycopy(this.values, 0, copy.values, 0, this.values.length);
		return copy;
	}

	@Override
	public byte[] save() {
		// Eight bytes hold the two ints: values[0] goes at offset 0 and values[1] at offset 4.
		byte[] data = new byte[8];

		for (int i = 0; i < values.length; i++) {
			ChartUtil.writeInt(data, i * 4, this.values[i]);
		}
		return data;
	}

	@Override
	public void reset() {
		// Exactly two entries are restored, matching getCount.
		System.arraycopy(defaultValues, 0, values, 0, 2);
	}

	
	@Override
	public String getValueText(int index) {
		return String.valueOf(this.values[index]);
	}
	
	@Override
	public void load(byte[] data) {

		for (int i = 0; i < values.length; i++) {
			this.values[i] = ChartUtil.readInt(data, i * 4);
		}
	}	
	@Override
	public String getLabel(int index) {
		return this.valueLabels[index];
	}
	
	@Override
	public boolean setValue(int index, String value) {
		boolean ret = false;
		try {
			// Text that does not parse, a number outside 1 to 300 (for example "0" or "301"), or
			// an index other than 0 or 1 all end in false and leave values unchanged.
			int d = Integer.parseInt(value);
			if (1 <= d && d <= 300) { // set 1~300 as a limit
				this.values[index] = Integer.parseInt(value);
				ret = true;
			}
		} catch (Exception e) {
		}
		return ret;		
	}
	
	@Override
	public int getKind(int index) {
		return 1;
	}
	
	@Override
	public void setFlag(int index, boolean check) {		
	}
	
	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public String[] getOptions(int index) {
		return null;
	}

	@Override
	public boolean isEnabled(int index) {
		return true;
	}

	@Override
	public boolean isVisible(int index) {
		return false;
	}
	
	

}
