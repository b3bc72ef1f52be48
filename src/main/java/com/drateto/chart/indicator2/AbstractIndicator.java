/*
 * Base for chart indicators that keep per-series numbers in a double[][] and share helpers for
 * range, label text and direction. Subclasses fill formats, seriesCount and their value arrays.
 * They then call computeRange to fit the visible bars into a ValueRange, formatLastValue or
 * formatFixed to build label text, and compareAtIndex or compareLastTwo to report whether a value
 * rose or fell. Each number is first rendered by valueFormat and then placed into the single %s
 * slot of its formats entry.
 */
package com.drateto.chart.indicator2;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.drateto.chart.ChartIndicator;
import com.drateto.chart.ChartRect;
import com.drateto.chart.ChartRenderer;
import com.drateto.chart.ChartSeries;
import com.drateto.chart.IndexWindow;
import com.drateto.chart.ValueRange;
import com.drateto.chart.config.MessageProperties;

import java.text.DecimalFormat;
import java.util.Properties;

public abstract class AbstractIndicator implements ChartIndicator {
	
	protected static Properties properties = MessageProperties.getProperties();
	/**
	 * Static initializers run in textual order, so properties is already loaded when pageKey reads
	 * from it.
	 */
	public static final String pageKey = properties.getProperty("PAGE");
	
	protected ChartSeries series;
	
	/**要繪製的數據列數*/
	protected int count = 0;
	
	//DecimalFormat對象,可自行修改格式
	protected DecimalFormat intFormat = new DecimalFormat("0");
	protected DecimalFormat decimalFormat = new DecimalFormat("0.00");
	/**
	 * valueFormat points at the same DecimalFormat object as decimalFormat unless a subclass
	 * reassigns it.
	 */
	protected DecimalFormat valueFormat = decimalFormat;
	
	protected Paint paint = new Paint();
	
	//圖形刻度的行數
	protected int gridLines = 4;
	
	/**顯示于label部分的文字*/
	protected String label = "";
	protected String unit = "";
	//畫面頭部的標題文字
	protected String title = "";
	
	//可顯示的最大數值
	protected double maxValue = 0;
	
	//可顯示的最小數值
	protected double minValue = 0;
	
	protected int strokeWidth = 0;
	//文字大小
	protected int textSize;
	@Override
	public void setType(int textSize) {
		this.textSize = textSize;
	}
	
	protected String[] formats;
	
	public int getCount() {
		// Counts label format strings, not data rows; if a subclass leaves formats null this
		// throws NullPointerException.
		return formats.length;
	}
	
	/**系列個數*/
	protected int seriesCount = 0;
	
	protected IndicatorSettings setting = null;

	public IndicatorSettings getSetting() {
		return setting;
	}

	/**
	 * Indexes values[bar][series] and uses the last row when selectedIndex is -1; any exception,
	 * such as an index out of range, yields the format filled with "--".
	 */
	protected String formatFixed(int index, IndexWindow window, double [][] values) {
		try {
			int current = window.selectedIndex == -1 ? values.length - 1 : window.selectedIndex;
			double value = values[current][index];
			return String.format(formats[index], valueFormat.format(value));
		} catch (Exception e) {
			return String.format(formats[index], "--");
		}
	}
	
	/**
	 * Scans the first seriesCount rows from startIndex up to the bars that fit in the width plus
	 * one, clamped to the array end. Example: startIndex 10, width 300, itemWidth 10 gives last =
	 * 41, or values[0].length - 1 if that is smaller. When series is null the range is left
	 * unchanged.
	 */
	public void computeRange(ChartRect mainRect, ChartRect volumeRect, IndexWindow window, ValueRange range, double [][] values) {
		if(series != null) {

			int first = Math.max(0, window.startIndex);
			int last = Math.min(values[0].length - 1, window.startIndex + (mainRect.width / window.itemWidth) + 1);
			// The extreme starting values let the first element replace both bounds.
			range.max = -Double.MAX_VALUE;
			range.min = Double.MAX_VALUE;
			
			for(int i = 0; i < seriesCount; i++) {
				for(int j = first; j <= last; j++) {
					//取最大值與最小值
					range.max = Math.max(range.max, values[i][j]);
					range.min = Math.min(range.min, values[i][j]);
				}
			}
		}
	}
	
	@Override
	public void drawOverlay(Canvas canvas, ChartRect rect, IndexWindow window, ValueRange range) {
		
		ChartRenderer.drawAxisLabels(canvas, rect, window, range, this.textSize, this.strokeWidth, valueFormat);
	}
	
	public void setStrokeWidth(int width) {
		strokeWidth = width;
	}
	
	/**取得帶有格式化的最後一筆數值*/
	protected String formatLastValue(int index, IndexWindow window, double [][] values)
	{
		try {
			// Indexes values[series][bar], the opposite order to formatFixed; with no selection
			// the last bar is read.
			int lastIndex = window.hasSelection() ? window.selectedIndex : values[0].length - 1;
			double value = values[index][lastIndex];
			return String.format(formats[index], valueFormat.format(value));
		} catch (Exception e) {
			e.printStackTrace();
			return String.format(formats[index], "--");
		}
	}
	
	/**
	 * Returns 1 if the value rose from the previous bar and -1 if it fell; it returns 0 when the
	 * value is unchanged, at the first bar, or on any exception.
	 */
	protected int compareLastTwo(int index, IndexWindow window, double [][] values)
	{
		int result = 0;
		
		try {
			int lastIndex = window.selectedIndex == -1 ? values.length - 1 : window.selectedIndex;
			double lastValue = values[lastIndex][index];
			
			if(lastIndex > 0)
			{
				double prevValue = values[lastIndex - 1][index];
				if(prevValue > lastValue)
				{
					result = -1;
				}
				else if(prevValue < lastValue)
				{
					result = 1;
				}
			}
		} catch (Exception e) {
			
		}
		return result;
	}
	
	protected int compareAtIndex(int series, IndexWindow window, double [][] values)
	{
		int result = 0;
		
		try {
			// At bar 0 the read of index - 1 throws; the empty catch then leaves the result at 0.
			int index = window.hasSelection() ? window.selectedIndex : values[0].length - 1;
			double lastValue = values[series][index];
			double prevValue = values[series][index - 1];
			if(prevValue > lastValue)
			{
				result = -1;
			}
			else if(prevValue < lastValue)
			{
				result = 1;
			}
		} catch (Exception e) {
			
		}
		return result;
	}
	
	public int mapIndex(int in) {
		return in;
	}

	/**
	 * The default of 0 reports no direction; subclasses override it with a comparison helper.
	 */
	public int getDirection(int index,IndexWindow window) {
		return 0;
	}
	
	public abstract IndicatorSettings createSetting();
	public abstract void applySetting(IndicatorSettings setting);
	public abstract String formatValue(int index, IndexWindow window);

}
