package com.drateto.chart.indicator2;

import com.drateto.chart.ChartUtil;
import com.drateto.chart.config.MessageProperties;

import java.util.Properties;

public class IndicatorParams extends IndicatorSettings {

	protected static Properties defaults = MessageProperties.getProperties();

	public IndicatorParams(SettingInfo[] items) {
		this.items = items;
	}

	public IndicatorSettings copy() {
		IndicatorSettings res = null;
		try {
			// The subclass needs an accessible no-argument constructor, or null is returned. The
			// copy takes the current values into its own items, so editing it leaves this one as is.
			res = (IndicatorSettings) this.getClass().newInstance();
			res.load(save());
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return res;
	}

	public byte[] save() {
		// Each item's current value takes 4 bytes, in item order. For example, 3 items give 12
		// bytes. load() reads the same layout, so its input needs at least 4 bytes per item.
		byte[] res = new byte[items.length * 4];
		for (int i = 0; i < items.length; i++) {
			ChartUtil.writeInt(res, i * 4, items[i].value);
		}
		return res;
	}

	public boolean isEnabled(int index) {
		return true;
	}

	public boolean isVisible(int index) {
		return false;
	}

	/**
	 * @return the choices
	 */
	public String[] getOptions(int index) {
		return items[index].choices;
	}

	/**
	 * reset to default values
	 */
	public void reset() {
		for (int i = 0; i < items.length; i++) {
			// Puts each item back to its default value.
			items[i].value = items[i].defaultValue;
		}
	}

	public String getValueText(int index) {
		return String.valueOf(items[index].value);
	}

	public int getCount() {
		return items.length;
	}

	public String getLabel(int index) {
		return items[index].label;
	}

	public int getKind(int index) {
		return items[index].index;
	}

	public void load(byte[] data) {
		for (int i = 0; i < items.length; i++) {
			items[i].value = ChartUtil.readInt(data, i * 4);
		}
	}

	public void setFlag(int index, boolean flag) {
	}

	public boolean setValue(int index, String value) {
		int intValue = 0;
		boolean valid = false;
		try {
			intValue = Integer.parseInt(value);
			// Accepts 1..300 inclusive. Non-numeric or out-of-range input leaves the value
			// unchanged and returns false.
			if (1 <= intValue && intValue <= 300) {
				items[index].value = intValue;
				valid = true;
			}
		} catch (Exception ex) {
		}
		return valid;
	}
}
