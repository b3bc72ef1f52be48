/*
 * Computes MACD from a PriceSeries, using a weighted price of (high + low + 2 * close) / 4.
 * applySetting or attaching a series runs updateValues, which fills five rows: two EMAs, their
 * difference (DIF), the signal EMA of DIF, and the histogram. The three public bands 0 to 2 map
 * onto rows 2 to 4 in formatValue, getDirection and calculate. calculate scans the visible bars of
 * those rows for the vertical range. drawMain then draws the histogram bars, the DIF and signal
 * lines, and the cursor.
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

public class MacdIndicator extends AbstractIndicator {
	private PriceSeries data = null;
	private double[][] values;

	private int dataCount;
	private DecimalFormat labelFormat = new DecimalFormat("0.00");
	private MacdParams params;
	private Paint drawPaint = new Paint();
	private int gridLineCount = 4;
	/**
	 * The settings' array itself. Indices 0 and 1 are the two EMA lengths, and index 2 is the
	 * signal length.
	 */
	private int[] periods;

	public static String NAME = "MACD";

	@Override
	public int getCount() {
		// Always three bands, DIF, MACD and DIF-MACD, matching formatValue.
		return 3;
	}

	@Override
	public IndicatorSettings getSetting() {
		return params;
	}

	@Override
	public IndicatorSettings createSetting() {
		return new MacdParams();
	}

	@Override
	public String getName() {
		return NAME;
	}

	private void updateValues() {
		dataCount = 0;

		if (data != null) {
			dataCount = data.getLastIndex();

			values = new double[5][dataCount];

			// 0~4 => 短期EMA / 長期EMA / DIF / MACD / DIF-MACD

			for (int i = 0; i < dataCount; i++) {
				// The price is weighted as (high + low + 2 * close) / 4; high 12, low 10 and
				// close 11.5 give 11.25.
				double price = (data.getHigh(i) + data.getLow(i) + data
						.getClose(i) * 2) / 4.0;

				// 計算EMA ------------->
				for (int j = 0; j < 2; j++) {

					// For the first periods[j] + 1 bars, the value is the sum of weighted prices
					// from bar 0 through i divided by periods[j] + 1. It only becomes a full
					// average at i = periods[j].
					if (i < periods[j] + 1) {
						for (int k = 0; k < i + 1; k++) {
							values[j][i] += (data.getHigh(k) + data.getLow(k) + data.getClose(k) * 2) / 4.0;
						}

						values[j][i] = values[j][i] / (periods[j] + 1);

					} else {
						// Example with periods[j] = 12: a previous value of 10 and a price of 11.3
						// give 10 + 1.3 * 2 / 13 = 10.2.
						values[j][i] = values[j][i - 1] + (price - values[j][i - 1]) * 2.0 / (periods[j] + 1);
					}
					
					// 計算DIF / MACD / BAR--------------->
					if (1 == j) {
						// Runs when j is 1, so both EMAs for bar i are already set before DIF uses
						// them.
						values[2][i] = values[0][i] - values[1][i];

						if (i == 0) {
							// The first signal value equals one EMA step from a previous value of
							// 0: DIF times 2 / (periods[2] + 1).
							values[3][i] = values[2][i] * 2.0 / (periods[2] + 1);
						} else {
							values[3][i] = values[3][i - 1] + 2 * (values[2][i] - values[3][i - 1]) / (periods[2] + 1);
						}

						// The histogram is DIF minus the signal. It is positive when DIF is above
						// the signal.
						values[4][i] = values[2][i] - values[3][i];

					}

				}
			}
		}
	}

	@Override
	public String formatValue(int band, IndexWindow indexWindow) {

		StringBuffer tag = new StringBuffer();
		if(band == 0) {
			tag.append("DIF");
			// The DIF label shows the longer of the two EMA lengths, for example "DIF26:".
			tag.append(Math.max(periods[0], periods[1]));
			tag.append(":");
		} else if(band == 1) {
			tag.append("MACD");
			tag.append(periods[2]);
			tag.append(":");
		} else if(band == 2) {
			tag.append("DIF-MACD:");
		}
		
		if (data != null && dataCount > 0) {
			int lastIndex = indexWindow.selectedIndex;
			if (lastIndex == -1) {
				lastIndex = dataCount - 1;
			}

			// Bands 0, 1 and 2 read rows 2, 3 and 4.
			double value = values[band + 2][lastIndex];

			tag.append(this.labelFormat.format(value));
		}

		return tag.toString();
	}

	@Override
	public void setStrokeWidth(int strokeWidth) {
		gridLineCount = strokeWidth;
	}

	@Override
	public void calculate(ChartRect rect, ChartRect valueScaleRect,
			IndexWindow indexWindow, ValueRange range) {
		if (data != null && dataCount > 0) {
			int startIndex = Math.max(0, indexWindow.startIndex);
			// Covers the bars that fit the width plus one, clamped to the last bar.
			int endIndex = Math.min(dataCount - 1, indexWindow.startIndex
					+ rect.width / indexWindow.itemWidth + 1);

			// Starts at the opposite extremes, so the first visible value sets both the max and
			// the min.
			range.max = -Double.MAX_VALUE;
			range.min = Double.MAX_VALUE;

			for (int k = 2; k < 5; k++) {
				for (int i = startIndex; i <= endIndex; i++) {
					range.max = Math.max(range.max, values[k][i]);
					range.min = Math.min(range.min, values[k][i]);
				}
			}

			// The extremes survive only if the loop ran no steps. The range then falls back to -1
			// to 1.
			if (range.max == -Double.MAX_VALUE) {
				range.max = 1;
			}

			if (range.min == Double.MAX_VALUE) {
				range.min = -1;
			}
		}
	}

	@Override
	public void drawOverlay(Canvas canvas, ChartRect rect,
			IndexWindow indexWindow, ValueRange range) {
		if (data != null) {
			ChartRenderer.drawAxisLabels(canvas, rect, indexWindow,
					range, textSize, gridLineCount, labelFormat);
		}
	}

	@Override
	public int getType() {
		drawPaint.reset();
		drawPaint.setTextSize(textSize);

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

			// Returns 1 for a rise from the previous bar and -1 for a fall. It returns 0 when the
			// values are equal, at the first bar, or without data.
			double value = values[band + 2][lastIndex];

			if (lastIndex > 0) {
				double pre = values[band + 2][lastIndex - 1];
				if (pre > value) {
					ret = -1;
				} else if (pre < value) {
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
	public void drawMain(Canvas canvas, ChartRect rect,
			IndexWindow indexWindow, ValueRange range) {
		// draw border
		drawPaint.reset();
		drawPaint.setColor(0xff3a3a3a);
		drawPaint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(0, 0, rect.width - 1, rect.height - 1, drawPaint);

		DashPathEffect dashLine = new DashPathEffect(new float[] { 2f, 2f }, 0);
		drawPaint.setPathEffect(dashLine);

		// 上下間隔 gridLineCount 格線;
		float incUnit = (rect.height - 1) / (float) (gridLineCount + 1);

		for (int i = 1; i <= gridLineCount; i++) {
			canvas.drawLine(0, i * incUnit, rect.width, i * incUnit, drawPaint);
		}

		if (data == null || dataCount <= 0) {
			return;
		}

		drawPaint.reset();

		// Bars and lines start one past the longer EMA length.
		int period = Math.max(periods[0], periods[1]);

		// The histogram is drawn first from a baseline of 0, so the DIF and signal lines paint
		// over it.
		ChartRenderer.drawDeviationBars(canvas, rect.width, rect.height,
				indexWindow, range, values[4], 0, period + 1);

		ChartRenderer.drawPolyline(canvas, ChartRenderer.getThemeColor(0), rect.width,
				rect.height, indexWindow, range, values[2], period + 1);
		ChartRenderer.drawPolyline(canvas, ChartRenderer.getThemeColor(1), rect.width,
				rect.height, indexWindow, range, values[3], period + 1);

		// draw Cursor line
		int selectedIndex = indexWindow.selectedIndex;
		if (selectedIndex != -1) {
			int cursorOffset = selectedIndex - indexWindow.startIndex;

			// x is the middle of the selected bar's slot: the offset times itemWidth plus
			// (itemWidth - 1) / 2.
			float x = (indexWindow.itemWidth * 2 * cursorOffset
					+ indexWindow.itemWidth - 1) / 2;

			drawPaint.setColor(0xfff06400);
			canvas.drawLine(x, 0, x, rect.height, drawPaint);
		}
	}

	public MacdIndicator() {
		super();

		this.applySetting(new MacdParams());
	}

	@Override
	public void applySetting(IndicatorSettings settings) {
		// Any settings object other than MacdParams throws ClassCastException here.
		this.params = (MacdParams) settings;

		// Holds the same array as the settings object, not a copy, and recomputes right away.
		this.periods = this.params.values;

		this.updateValues();
	}

}
