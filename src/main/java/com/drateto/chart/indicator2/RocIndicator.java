package com.drateto.chart.indicator2;

import android.graphics.Canvas;

import com.drateto.chart.ChartRect;
import com.drateto.chart.ChartRenderer;
import com.drateto.chart.ChartSeries;
import com.drateto.chart.IndexWindow;
import com.drateto.chart.ValueRange;
import com.drateto.chart.data.PriceSeries;

/**
 * Draws a single rate-of-change line computed from close prices against the close offset bars
 * earlier.
 */
public class RocIndicator extends AbstractIndicator {
	private double[][] rocValues;
	public static String indicatorName = "ROC"; //ROC 指標名稱
	private int offset = 0; //ROC偏移

	public RocIndicator() {
		this.seriesCount = 1;
		applySetting(createSetting());
	}

	@Override
	public String getName() {
		return indicatorName;
	}

	@Override
	public int getType() {
		this.paint.reset();
		this.paint.setTextSize(this.textSize);
		double largest = 0;
		for (int j = 0; j < this.seriesCount; j++) {
			for (int i = 0; i < this.count; i++) {
				double value = this.rocValues[j][i];
				if (largest < value)
					largest = value;
			}
		}

		// largest starts at 0, so when every value is negative the width comes from the formatted
		// zero. The 8 pixels are padding.
		return (int) (this.paint.measureText(this.valueFormat.format(largest)) + 8.0F);
	}

	@Override
	public void attachSeriesAt(ChartSeries series, int index) {
		if ((series instanceof PriceSeries)) {
			this.series = ((PriceSeries) series);
			computeRoc();
		}

	}

	@Override
	public void attachSeries(ChartSeries series) {
		if ((series instanceof PriceSeries)) {
			this.series = ((PriceSeries) series);
			computeRoc();
		}

	}

	@Override
	public void calculate(ChartRect rect, ChartRect valueScaleRect, IndexWindow window, ValueRange range) {
		computeRange(rect, valueScaleRect, window, range, this.rocValues);
	}

	@Override
	public void drawMain(Canvas canvas, ChartRect rect, IndexWindow window, ValueRange range) // 繪製 ROC 指標的主圖
	{
		ChartRenderer.drawGrid(canvas, rect, this.strokeWidth);
		if (this.series == null)
			return;
		this.paint.reset();
		for (int i = 0; i < this.seriesCount; i++) {
			ChartRenderer.drawPolyline(canvas, ChartRenderer.getThemeColor(i), rect.width, rect.height, window, range,
					this.rocValues[i], this.offset + 1);
		}
		ChartRenderer.drawCursorLine(canvas, rect, window);
	}

	public void computeRoc() // 計算ROC
	{
		if (this.series == null)
			return;

		// Entries before offset are never written and keep Java's default of 0.
		this.rocValues = new double[this.seriesCount][((PriceSeries) this.series).getLastIndex()];
		for (int i = this.offset; i < ((PriceSeries) this.series).getLastIndex(); i++) {
			// Example: offset 10, close 110 now and 100 ten bars back gives (110 - 100) * 100 / 100
			// = 10.0. A zero earlier close yields Infinity or NaN in double math, not an exception.
			this.rocValues[0][i] = ((((PriceSeries) this.series).getClose(i) - ((PriceSeries) this.series).getClose(i - this.offset)) * 100)
					/ (((PriceSeries) this.series).getClose(i - this.offset));
		}

	}

	@Override
	public String formatValue(int idx, IndexWindow window) {
		return formatLastValue(idx, window, this.rocValues);
	}

	@Override
	public IndicatorSettings createSetting() {

		return new SingleCycleParams();

	}

	@Override
	public void applySetting(IndicatorSettings s) {

		this.setting = s;

		// Non-numeric setting text throws NumberFormatException. offset must be set before
		// computeRoc below reads it.
		this.offset = Integer.parseInt(this.setting.getValueText(0));//紀錄offset

		// The label prefix repeats the offset text, e.g. "12:%s".
		this.formats = new String[] { this.setting.getValueText(0) + ":%s" };

		computeRoc();
	}
}
