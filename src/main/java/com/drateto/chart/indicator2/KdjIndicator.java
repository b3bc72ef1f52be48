/*
 * Computes the K, D and J lines of a KDJ oscillator from a PriceSeries and draws them.
 * applySetting reads a window length, two smoothing divisors and a J variant, then runs
 * updateValues. Attaching a series also runs updateValues, which rebuilds values rows 0 to 2.
 * calculate scans the visible bars of all three rows to set the vertical range. drawMain and
 * drawOverlay then draw the grid, lines, cursor and labels. formatValue and getDirection read the
 * selected bar, or the last bar when nothing is selected.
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

public class KdjIndicator extends AbstractIndicator {
	private PriceSeries data = null;
	private double[][] values;

	private int dataCount;
	private int period;
	private DecimalFormat labelFormat = new DecimalFormat("0.00");
	private int[] periods = new int[2];
	/**
	 * Three lines: K, D and J.
	 */
	private int lineCount = 3;
	private KdjParams params;
	private Paint drawPaint = new Paint();
	private int gridLineCount = 4;

	/**
	 * A value of 0 selects J = 3K - 2D. Any other value selects J = 3D - 2K.
	 */
	private int variant = 0;
	
	public static String NAME = "KDJ";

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
		return new KdjParams();
	}

	@Override
	public String getName() {
		return NAME;
	}

	private void updateValues() {
		dataCount = 0;

		if (data != null) {
			dataCount = data.getLastIndex();

			// Rows are 0 K, 1 D and 2 J. Bars before period - 1 stay 0.
			values = new double[3][dataCount];

			double kValue = 50;
			double dValue = 50;

			// K = RSV / n1 + (n1 - 1) * K / n1
			// D = K / n2 + (n2 - 1) * D / n2
			// J = 3 * K - 2 * D (或 3 * D - 2 * K)

			for (int i = period - 1; i < dataCount; i++) {
				double minLow = Double.MAX_VALUE;
				double maxHigh = Double.MIN_VALUE;

				// Finds the highest high and lowest low over the period bars ending at i.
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

				if (maxHigh > minLow) {
					rsv = 100.0
							* (data.getClose(i) - minLow)
							/ (maxHigh - minLow);
				}

				// Example with periods[0] = 3: K = rsv/3 + 2K/3. A 0 period would give NaN or
				// infinity.
				kValue = rsv / periods[0] + (periods[0] - 1) * kValue / periods[0];

				// Example with periods[1] = 3: D 50 and K 60 give D = 60/3 + 2*50/3 = 53.33. With
				// variant 0, J is then 3*60 - 2*53.33 = 73.33.
				dValue = kValue / periods[1] + (periods[1] - 1) * dValue / periods[1];
				
				values[0][i] = kValue;
				values[1][i] = dValue;
				if(this.variant == 0) {
					values[2][i] = 3 * kValue - 2 * dValue;
				} else {
					values[2][i] = 3 * dValue - 2 * kValue;
				}
				
			}
		}
	}

	@Override
	public String formatValue(int band, IndexWindow indexWindow) {
		int lastIndex = indexWindow.selectedIndex;
		if (lastIndex == -1) {
			// With no selection, the latest computed bar is used.
			lastIndex = dataCount - 1;
		}

		StringBuffer tag = new StringBuffer();
		if (band == 0) {
			tag.append("K:");
		} else if (band == 1) {
			tag.append("D:");
		} else if (band == 2) {
			tag.append("J:");
		}

		if (data != null && dataCount > 0) {
			double value = values[band][lastIndex];

			tag.append(this.labelFormat.format(value));
		}

		return tag.toString();
	}

	@Override
	public void setStrokeWidth(int strokeWidth) {
		// The value passed in is stored as the grid line count.
		gridLineCount = strokeWidth;
	}

	@Override
	public void calculate(ChartRect rcWindow, ChartRect rcTitle,
			IndexWindow indexWindow, ValueRange vrMaxMin) {
		// The 0 to 100 range is kept only without data. Otherwise the scan below replaces it.
		vrMaxMin.max = 100.0;
		vrMaxMin.min = 0.0;
		
		if(data != null && dataCount > 0) {
			int startIndex = Math.max(0, indexWindow.startIndex);
			// Covers the bars that fit the width plus one, clamped to the last bar. A width of
			// 300, itemWidth 10 and start 0 give endIndex 31.
			int endIndex = Math.min(dataCount - 1, indexWindow.startIndex +
					rcWindow.width / indexWindow.itemWidth + 1);
			
			vrMaxMin.max = Double.MIN_VALUE;
			vrMaxMin.min = Double.MAX_VALUE;
			
			for(int k = 0; k < lineCount; k++) {
				for(int i = startIndex; i <= endIndex; i++) {
					// Each value is truncated to int and padded by 1, so 57.8 widens the range to
					// at least 56 to 58. J can leave 0 to 100, and the scan follows it.
					vrMaxMin.max = Math.max(vrMaxMin.max, (int)values[k][i] + 1);
					vrMaxMin.min = Math.min(vrMaxMin.min, (int)values[k][i] - 1);
				}
			}
		}
	}

	@Override
	public void drawOverlay(Canvas canvas, ChartRect rcWindow,
			IndexWindow indexWindow, ValueRange vrMaxMin) {
		if (data != null) {
			ChartRenderer.drawAxisLabels(canvas, rcWindow, indexWindow,
					vrMaxMin, textSize, gridLineCount, labelFormat);
		}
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

			// Returns 1 for a rise from the previous bar and -1 for a fall. It returns 0 when the
			// values are equal, at the first bar, or without data.
			if (lastIndex > 0) {
				double pre = values[band][lastIndex - 1];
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

		// The height minus 1 is split into gridLineCount + 1 equal bands, and each band edge gets
		// a dashed line.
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

			// x is the middle of the selected bar's slot: the offset times itemWidth plus
			// (itemWidth - 1) / 2.
			float x = (indexWindow.itemWidth * 2 * cursorOffset
					+ indexWindow.itemWidth - 1) / 2;

			drawPaint.setColor(0xfff06400);
			canvas.drawLine(x, 0, x, rcWindow.height, drawPaint);
		}
	}

	public KdjIndicator() {
		super();

		this.applySetting(new KdjParams());
	}

	@Override
	public void applySetting(IndicatorSettings settings) {
		// Any settings object other than KdjParams throws ClassCastException here.
		this.params = (KdjParams) settings;

		int[] settingValues = this.params.values;
		// Index 0 is the window length, indices 1 and 2 are the K and D divisors, and index 3 is
		// the J variant. A divisor of 1 makes that line copy its input, so K equals rsv.
		this.period = settingValues[0];
		this.periods[0] = settingValues[1];
		this.periods[1] = settingValues[2];
		this.variant = settingValues[3];

		
		this.updateValues();
	}

}
