/*
 * Computes a momentum line and its moving average from the close prices of an attached price
 * series, then draws them in a chart pane. Attaching a series or applying a setting reruns
 * recompute, which rebuilds the values table from the current periods. The chart then calls
 * calculate to fit the value range to the visible bars, drawMain for the frame, grid, lines and
 * cursor, and drawOverlay for the axis labels. The legend and direction methods read the selected
 * bar, or the last bar when none is selected. periods is the same array object as the setting's
 * values.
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

public class MomentumIndicator extends AbstractIndicator {
	public static String NAME;

	static {
		NAME = "MTM";
	}

	private PriceSeries data = null;
	private double values[][];
	private MtmParams params;
	private int[] periods;

	private int barCount;
	private int lineCount = 2;
	private DecimalFormat formatter;
	private Paint paint = new Paint();
	private int gridLineCount = 4;

	public MomentumIndicator() {
		// Two decimals, used for both the legend text and the axis labels.
		formatter = new DecimalFormat("0.00");
		IndicatorSettings d = new MtmParams();
		this.applySetting(d);
	}

	private void recompute() {
		this.barCount = 0;
		if (data != null) {
			barCount = data.getLastIndex();

			values = new double[3][barCount];

			// With periods[0] = 10, bar 12 gets close(12) - close(2), and bars 0..9 stay 0.
			for (int i = this.periods[0]; i < barCount; i++) {
				values[0][i] = data.getClose(i) - data.getClose(i - this.periods[0]);
			}
			// Averages momentum over the last periods[1] bars. With periods[0] = 10 and periods[1]
			// = 6, the first average is at bar 16 and covers bars 11 to 16, which all hold
			// computed momentum.
			for (int i = this.periods[0] + this.periods[1]; i < barCount; i++) {
				double sum = 0;
				for (int j = 0; j < this.periods[1]; j++) {
					sum += values[0][i - j];
				}
				values[1][i] = sum / this.periods[1];
			}
		}
	}

	/**
	 * return the trend at the selected index: 1 rising, -1 falling, 0 unchanged
	 */
	public int getDirection(int line, IndexWindow iw) {
		if (data == null || barCount <= 0) {
			return 0;
		}
		// A selectedIndex of -1 means no cursor, so the last bar is used.
		int index = (iw.selectedIndex != -1 ? iw.selectedIndex : barCount - 1);
		double selValue = values[line][index];

		if (index > 0) {
			double preValue = values[line][index - 1];
			if (preValue > selValue) {
				return -1;
			} else if (preValue < selValue) {
				return 1;
			}
		}

		return 0;
	}

	/**
	 * return the number of lines or columns
	 */
	public int getCount() {
		return lineCount;
	}

	/**
	 * return the current indicator setting
	 */
	public IndicatorSettings getSetting() {
		return params;
	}

	/**
	 * return a new indicator setting instance
	 */
	public IndicatorSettings createSetting() {
		return new MtmParams();
	}

	public String getName() {
		return NAME;
	}

	/**
	 * return the display text for the legend at the selected index
	 */
	public String formatValue(int line, IndexWindow iw) {
		// Without a cursor this is the last bar. The number appended below is the period of that
		// line, as in "MTM10:" followed by the value.
		int index = (iw.selectedIndex != -1 ? iw.selectedIndex : barCount - 1);
		StringBuffer buffer = new StringBuffer();
		switch (line) {
		case 0:
			buffer.append("MTM");
			break;
		case 1:
			buffer.append("MA");
			break;
		}

		buffer.append(this.periods[line]);
		buffer.append(":");
		if (data != null && barCount > 0) {
			double selValue = values[line][index];
			buffer.append(formatter.format(selValue));
		}
		return buffer.toString();
	}

	public void setStrokeWidth(int width) {
		gridLineCount = width;
	}

	/**
	 * compute the value range of the visible bars
	 */
	public void calculate(ChartRect main, ChartRect over, IndexWindow iw, ValueRange valueRange) {
		if (data != null && barCount > 0) {

			int first = Math.max(0, iw.startIndex);
			// Last bar that can be visible, clamped to the data. For example, width 300, itemWidth
			// 6 and startIndex 20 give 20 + 50 + 1 = 71, then barCount - 1 if that is smaller.
			int last = Math.min(barCount - 1, iw.startIndex + main.width / iw.itemWidth + 1);

			valueRange.max = -Double.MAX_VALUE;
			valueRange.min = Double.MAX_VALUE;
			for (int i = 0; i < lineCount; i++) {
				for (int j = first; j <= last; j++) {
					valueRange.max = Math.max(valueRange.max, values[i][j]);
					valueRange.min = Math.min(valueRange.min, values[i][j]);
				}
			}
			// The sentinels survive only when first is past last and no bar was scanned, so the
			// range falls back to 0 to 100.
			if (valueRange.max == -Double.MAX_VALUE) {
				valueRange.max = 100;
			}
			if (valueRange.min == Double.MAX_VALUE) {
				valueRange.min = 0;
			}
		}
	}

	/**
	 * draw the axis labels
	 */
	public void drawOverlay(Canvas canvas, ChartRect over, IndexWindow iw, ValueRange valueRange) {
		if (data != null) {
			ChartRenderer.drawAxisLabels(canvas, over, iw, valueRange, textSize, gridLineCount, formatter);
		}
	}

	/**
	 * get the area width for drawing the y-axis labels
	 */
	public int getType() {
		if (data != null && barCount > 0) {
			// Starting both at 0 keeps zero inside the measured range. The wider of the two
			// formatted extremes, plus 8 pixels, is the width returned.
			double min = 0, max = 0;
			paint.reset();
			paint.setTextSize(textSize);
			for (int i = 0; i < lineCount; i++) {
				for (int j = 0; j < barCount; j++) {
					double value = values[i][j];
					max = max < value ? value : max;
					min = min > value ? value : min;
				}
			}

			return (int) Math.max(paint.measureText(formatter.format(max)) + 8, paint.measureText(formatter.format(min)) + 8);
		}
		return 0;
	}

	public void attachSeriesAt(ChartSeries series, int position) {
		if (series instanceof PriceSeries) {
			this.data = (PriceSeries) series;
			recompute();
		}
	}

	public void attachSeries(ChartSeries series) {
		if (series instanceof PriceSeries) {
			this.data = (PriceSeries) series;
			recompute();
		}
	}

	@Override
	public void drawMain(Canvas canvas, ChartRect main, IndexWindow iw, ValueRange valueRange) {
		paint.reset();
		paint.setColor(0xFF3A3A3A);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(0, 0, main.width - 1, main.height - 1, paint);

		paint.setPathEffect(new DashPathEffect(new float[] { 2, 2 }, 0));
		// gridLineCount is the number of dashed grid lines, splitting the height into
		// gridLineCount + 1 bands. For example, height 101 and gridLineCount 4 give lines at 20, 40, 60
		// and 80.
		float vStep = (main.height - 1) / (float) (gridLineCount + 1);
		for (int i = 1; i <= gridLineCount; i++) {
			float y = vStep * i;
			canvas.drawLine(0, y, main.width, y, paint);
		}

		if (data != null && barCount > 0) {
			paint.reset();
			// The last argument is the first bar that recompute fills for each line: periods[0]
			// for momentum, and periods[0] + periods[1] for the average.
			ChartRenderer.drawPolyline(canvas, ChartRenderer.getThemeColor(0), main.width, main.height, iw, valueRange, values[0], periods[0]);
			ChartRenderer.drawPolyline(canvas, ChartRenderer.getThemeColor(1), main.width, main.height, iw, valueRange, values[1], periods[0] + periods[1]);

			// draw line at cursor pointer
			if (iw.selectedIndex != -1) {
				int index = iw.selectedIndex - iw.startIndex;
				// Centre of the selected bar's slot, counted from the first visible bar: index *
				// itemWidth + (itemWidth - 1) / 2.
				float x = (index * iw.itemWidth * 2 + iw.itemWidth - 1) / 2;
				paint.setColor(0xFFF06400);
				canvas.drawLine(x, 0, x, main.height, paint);
			}
		}
	}

	public void applySetting(IndicatorSettings setting) {
		// The setting must be an MtmParams, or the cast throws. Recomputing afterwards makes the
		// values match the new periods.
		params = (MtmParams) setting;
		this.lineCount = 2;
		periods = params.values;

		recompute();
	}

}
