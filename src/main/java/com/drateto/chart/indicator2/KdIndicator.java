/*
 * Computes the K and D lines of a stochastic oscillator from a PriceSeries and draws them on a
 * fixed 0 to 100 scale. Attaching a series or applying settings reruns updateValues, which
 * rebuilds values[0] (K) and values[1] (D) using the current period. drawMain draws the border,
 * dashed grid, both lines and a cursor, and drawOverlay adds axis labels. formatValue and
 * getDirection read the selected bar, or the last bar when nothing is selected.
 */
package com.drateto.chart.indicator2;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.drateto.chart.ChartRect;
import com.drateto.chart.ChartRenderer;
import com.drateto.chart.ChartSeries;
import com.drateto.chart.IndexWindow;
import com.drateto.chart.ValueRange;
import com.drateto.chart.data.PriceSeries;

import java.text.DecimalFormat;

public class KdIndicator extends AbstractIndicator {
	private PriceSeries data = null;
	private double[][] values;

	private int dataCount;
	private int period;
	private DecimalFormat labelFormat = new DecimalFormat("0.00");
	private DecimalFormat axisFormat = new DecimalFormat("0");
	/**
	 * Set to 2 by applySetting. getCount and drawMain both rely on it.
	 */
	private int lineCount = 0;
	private ShortPeriodParams params;
	private Paint drawPaint = new Paint();
	/**
	 * Number of dashed horizontal grid lines. setStrokeWidth overwrites it.
	 */
	private int gridLineCount = 4;

	public static String NAME = "KD";

	@Override
	public int getCount() {
		return lineCount;
	}

	@Override
	public IndicatorSettings getSetting() {
		return params;
	}

	@Override
	public IndicatorSettings createSetting() {
		return new ShortPeriodParams();
	}

	@Override
	public String getName() {
		return NAME;
	}

	private void updateValues() {
		dataCount = 0;

		if (data != null) {
			// Bars before period - 1 stay 0, because each value needs a full window of period
			// bars.
			dataCount = data.getLastIndex();

			values = new double[2][dataCount];

			// K and D both start at 50 and carry over from bar to bar, so each value depends on
			// every earlier bar.
			double kValue = 50;
			double dValue = 50;

			for (int i = period - 1; i < dataCount; i++) {
				double minLow = Double.MAX_VALUE;
				double maxHigh = Double.MIN_VALUE;

				// Scans the period bars ending at i for the highest high and the lowest low.
				for (int j = 0; j < period; j++) {
					double high = data.getHigh(i - j);
					double low = data.getLow(i - j);

					if (maxHigh < high) {
						maxHigh = high;
					}

					if (minLow > low) {
						minLow = low;
					}

				}
				
				double rsv = 0;
				
				// If the window's range is zero, rsv stays 0 and the division is skipped.
				if(maxHigh > minLow) {
					// Example: a close of 15 with a low of 10 and a high of 20 gives rsv 50.
					rsv = 100.0 * (data.getClose(i) - minLow) / (maxHigh - minLow);
				}

				// Example: K 50 and rsv 80 give K 60; D 50 then becomes 2*50/3 + 60/3 = 53.33.
				kValue = 2.0 * kValue / 3.0 + rsv / 3.0;
				dValue = 2.0 * dValue / 3.0 + kValue / 3.0;

				values[0][i] = kValue;
				values[1][i] = dValue;
			}
		}
	}

	@Override
	public String formatValue(int band, IndexWindow indexWindow) {
		int lastIndex = indexWindow.selectedIndex;
		if (lastIndex == -1) {
			// With no selection, the latest computed bar is shown.
			lastIndex = dataCount - 1;
		}

		StringBuffer tag = new StringBuffer();
		if (band == 0) {
			tag.append(period);
			tag.append("K:");
		} else if (band == 1) {
			tag.append(period);
			tag.append("D:");
		}

		// Without data, only the label is returned, for example "9K:" for a period of 9.
		if (data != null && dataCount > 0) {
			double value = values[band][lastIndex];

			tag.append(this.labelFormat.format(value));
		}

		return tag.toString();
	}

	@Override
	public void setStrokeWidth(int strokeWidth) {
		// The value passed in is stored as the grid line count that drawMain and drawOverlay use.
		gridLineCount = strokeWidth;
	}

	@Override
	public void calculate(ChartRect rcWindow, ChartRect rcTitle,
			IndexWindow indexWindow, ValueRange vrMaxMin) {
		// The scale is fixed at 0 to 100, the span rsv covers when the close lies within the
		// window's low and high.
		vrMaxMin.max = 100.0;
		vrMaxMin.min = 0.0;
	}

	@Override
	public int getType() {
		drawPaint.reset();
		drawPaint.setTextSize(this.textSize);

		// Returns the width of the label "100.00" plus 8 pixels.
		return (int) (drawPaint.measureText("100.00") + 8);
	}

	@Override
	public int getDirection(int band, IndexWindow indexWindow) {
		int ret = 0;
		if (data != null && dataCount > 0) {
			int lastIndex = indexWindow.selectedIndex;
			if (lastIndex == -1) {
				lastIndex = dataCount - 1;
			}

			double value = values[band][lastIndex];

			// Returns 1 if the value rose from the previous bar and -1 if it fell. It returns 0
			// when the values are equal, at the first bar, or without data.
			if(lastIndex > 0) {
				double pre = values[band][lastIndex - 1];
				if(pre > value) {
					ret = -1;
				} else if(pre < value) {
					ret = 1;
				}
			}
	
		}

		return ret;
	}

	@Override
	public void attachSeriesAt(ChartSeries series, int pos) {
		if (series instanceof PriceSeries) {
			this.data = (PriceSeries) series;

			updateValues();
		}
	}

	@Override
	public void attachSeries(ChartSeries series) {
		if (series instanceof PriceSeries) {
			this.data = (PriceSeries) series;

			updateValues();
		}
	}

	@Override
	public void drawOverlay(Canvas canvas, ChartRect rcWindow,
			IndexWindow indexWindow, ValueRange vrMaxMin) {
		if (data != null) {
			ChartRenderer.drawAxisLabels(canvas, rcWindow, indexWindow,
					vrMaxMin, textSize, gridLineCount, axisFormat);
		}
	}

	@Override
	public void drawMain(Canvas canvas, ChartRect rcWindow,
			IndexWindow indexWindow, ValueRange vrMaxMin) {
		// draw border
		drawPaint.reset();
		drawPaint.setColor(0xff3a3a3a);
		drawPaint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(0, 0, rcWindow.width - 1, rcWindow.height - 1, drawPaint);

		DashPathEffect dashLine = new DashPathEffect(new float[] { 2f, 2f }, 0);
		drawPaint.setPathEffect(dashLine);

		// 上下間隔 gridLineCount 格線;
		float incUnit = (rcWindow.height - 1) / (float) (gridLineCount + 1);

		// incUnit splits height - 1 into gridLineCount + 1 bands. A height of 101 with 4 lines
		// puts them at 20, 40, 60 and 80.
		for (int i = 1; i <= gridLineCount; i++) {
			canvas.drawLine(0, i * incUnit, rcWindow.width, i * incUnit, drawPaint);
		}

		if (data == null || dataCount <= 0) {
			return;
		}

		drawPaint.reset();

		for (int i = 0; i < lineCount; i++) {
			// Lines start at index period, one past the first computed bar.
			ChartRenderer.drawPolyline(canvas, ChartRenderer.getThemeColor(i), rcWindow.width,
					rcWindow.height, indexWindow, vrMaxMin, values[i], period);

		}

		// draw Cursor line
		int selectedIndex = indexWindow.selectedIndex;
		if (selectedIndex != -1) {
			int cursorOffset = selectedIndex - indexWindow.startIndex;

			// x is the offset times itemWidth plus (itemWidth - 1) / 2, which is the middle of the
			// selected bar's slot counted from the first visible bar.
			float x = (indexWindow.itemWidth * 2 * cursorOffset
					+ indexWindow.itemWidth - 1) / 2;

			drawPaint.setColor(0xfff06400);
			canvas.drawLine(x, 0, x, rcWindow.height, drawPaint);
		}
	}

	public KdIndicator() {
		super();

		this.applySetting(new ShortPeriodParams());
	}

	@Override
	public void applySetting(IndicatorSettings settings) {
		// Any settings object other than ShortPeriodParams throws ClassCastException here.
		this.params = (ShortPeriodParams) settings;

		this.period = this.params.period;

		lineCount = 2;

		// Recomputes at once, so a new period takes effect on the next draw.
		this.updateValues();
	}

}
