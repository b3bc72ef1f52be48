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

/**
 * On-balance volume computed from the close price. It is a single line with no settings.
 */
public class ObvIndicator extends AbstractIndicator {
	public static String NAME = "OBV";

	private PriceSeries data = null;
	private double values[];
	private int barCount;
	private DecimalFormat formatter;
	private Paint paint = new Paint();
	private int gridLineCount = 4;

	public ObvIndicator() {
		formatter = new DecimalFormat("0");
	}

	private void recompute() {
		// Resetting to 0 makes the guards on barCount treat the indicator as empty while no series
		// is attached.
		this.barCount = 0;
		if (data != null) {
			barCount = data.getLastIndex();
			values = new double[barCount];

			// values[0] stays 0. Volume is added when the close rises, subtracted when it falls,
			// and carried over when it is equal. For example, closes 10, 11, 11, 9 with volumes
			// 400, 500, 300, 200 give 0, 500, 500, 300.
			for (int i = 1; i < barCount; i++) {
				if (data.getClose(i) > data.getClose(i - 1)) {
					values[i] = values[i - 1] + data.getVolume(i);
				} else if (data.getClose(i) < data.getClose(i - 1)) {
					values[i] = values[i - 1] - data.getVolume(i);
				} else if (data.getClose(i) == data.getClose(i - 1)) {
					values[i] = values[i - 1];
				}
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
		// A selectedIndex of -1 means nothing is selected, so the last bar is used. Bar 0 then
		// reports 0.
		int index = (iw.selectedIndex != -1 ? iw.selectedIndex : barCount - 1);
		double selValue = values[index];

		if (index > 0) {
			double preValue = values[index - 1];
			if (preValue > selValue) {
				return -1;
			} else if (preValue < selValue) {
				return 1;
			}
		}

		return 0;
	}

	/**
	 * return the current indicator setting
	 */
	public IndicatorSettings getSetting() {
		return null;
	}

	/**
	 * return a new indicator setting instance
	 */
	public IndicatorSettings createSetting() {
		return null;
	}

	/**
	 * return the number of lines
	 */
	public int getCount() {
		return 1;
	}

	public String getName() {
		return NAME;
	};

	/**
	 * return the display text for the legend at the selected index
	 */
	public String formatValue(int line, IndexWindow iw) {
		int index = (iw.selectedIndex != -1 ? iw.selectedIndex : barCount - 1);
		StringBuffer buffer = new StringBuffer();
		buffer.append("OBV");
		buffer.append(":");
		if (data != null && barCount > 0) {
			double selValue = values[index];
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
			// This is the last visible bar, clamped to the data. With width 300 and itemWidth 6,
			// it is startIndex + 51.
			int last = Math.min(barCount - 1, iw.startIndex + main.width / iw.itemWidth + 1);

			valueRange.max = -Double.MAX_VALUE;
			valueRange.min = Double.MAX_VALUE;
			for (int j = first; j <= last; j++) {
				valueRange.max = Math.max(valueRange.max, values[j]);
				valueRange.min = Math.min(valueRange.min, values[j]);
			}

			// If a bound never moved from its start value, fall back to a 0..100 range.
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
		// max starts at 0, so the label width always covers at least "0".
		double max = 0;
		paint.reset();
		paint.setTextSize(textSize);
		for (int i = 0; i < barCount; i++) {
			double value = values[i];
			max = max < value ? value : max;
		}

		return (int) (paint.measureText(formatter.format(max)) + 8);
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
		// The gridLineCount dashed grid lines split the height into gridLineCount + 1
		// bands.
		float vStep = (main.height - 1) / (float) (gridLineCount + 1);

		for (int i = 1; i <= gridLineCount; i++) {
			float y = vStep * i;
			canvas.drawLine(0, y, main.width, y, paint);
		}

		if (data != null && barCount > 0) {
			paint.reset();
			// The start index is 1 because values[0] is always the fixed 0.
			ChartRenderer.drawPolyline(canvas, ChartRenderer.getThemeColor(0), main.width, main.height, iw, valueRange, values, 1);

			// draw line at cursor pointer
			if (iw.selectedIndex != -1) {
				int index = iw.selectedIndex - iw.startIndex;
				// This is the centre of the selected bar's column. With index 3 and itemWidth 6, x
				// is 20.
				float x = (index * iw.itemWidth * 2 + iw.itemWidth - 1) / 2;
				paint.setColor(0xFFF06400);
				canvas.drawLine(x, 0, x, main.height, paint);
			}
		}
	}

	@Override
	public void applySetting(IndicatorSettings setting) {
		// There are no settings, so applying one only rebuilds the values.
		recompute();
	}

}
