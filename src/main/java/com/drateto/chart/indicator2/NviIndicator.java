package com.drateto.chart.indicator2;

import android.graphics.Canvas;

import com.drateto.chart.ChartRect;
import com.drateto.chart.ChartRenderer;
import com.drateto.chart.ChartSeries;
import com.drateto.chart.IndexWindow;
import com.drateto.chart.ValueRange;
import com.drateto.chart.data.PriceSeries;

public class NviIndicator extends AbstractIndicator {
	public static String NAME = "NVI";
	private double values[][];

	public NviIndicator() {
		valueFormat = decimalFormat;
		seriesCount = 1;
		formats = new String[1];
		formats[0] = "%s";
	}

	/**
	 * The series starts at 100 and changes only on bars whose volume fell from the previous bar.
	 * It then moves by the percentage change in the close. For example, 100 with the close going
	 * from 50 to 55 gives 110.
	 */
	private void recompute() {
		if (series == null)
			return;
		PriceSeries price = (PriceSeries) series;
		values = new double[1][(int) price.getLastIndex()];

		if (price.getLastIndex() > 0)
			values[0][0] = 100;
		for (int i = 1; i < price.getLastIndex(); i++) {
			// A zero previous close stores 0 instead of dividing by zero. Since each step scales by
			// the previous value, every later value also stays 0.
			if (price.getClose(i - 1) == 0)
				values[0][i] = 0;
			else {
				if (price.getVolume(i - 1) > price.getVolume(i))
					values[0][i] = values[0][i - 1] + (price.getClose(i) - price.getClose(i - 1))
							* values[0][i - 1] / price.getClose(i - 1);
				else
					values[0][i] = values[0][i - 1];
			}
		}
	}

	public void calculate(ChartRect main, ChartRect over, IndexWindow iw, ValueRange valueRange) {
		computeRange(main, over, iw, valueRange, values);
	}

	public int getCount() {
		return seriesCount;
	}

	public int getDirection(int line, IndexWindow iw) {
		return compareAtIndex(line, iw, values);
	}

	public IndicatorSettings createSetting() {
		return null;
	}

	public String getName() {
		return NAME;
	}

	public String formatValue(int line, IndexWindow iw) {
		return formatLastValue(line, iw, values);
	}

	/**
	 * Only the largest value, starting from 0, is measured for the label width, plus 8 px padding.
	 */
	public int getType() {
		double max = 0;
		paint.reset();
		paint.setTextSize(textSize);
		for (int i = 0; i < seriesCount; i++) {
			for (int j = 0; j < count; j++) {
				double value = values[i][j];
				max = max < value ? value : max;
			}
		}
		return (int) (paint.measureText(valueFormat.format(max)) + 8);
	}

	public void attachSeriesAt(ChartSeries series, int position) {
		if (series instanceof PriceSeries) {
			this.series = (PriceSeries) series;
			recompute();
		}
	}

	public void attachSeries(ChartSeries series) {
		if (series instanceof PriceSeries) {
			this.series = (PriceSeries) series;
			recompute();
		}
	}

	@Override
	public void drawMain(Canvas canvas, ChartRect main, IndexWindow iw, ValueRange valueRange) {
		ChartRenderer.drawGrid(canvas, main, strokeWidth);

		if (series != null) {
			paint.reset();
			for (int i = 0; i < seriesCount; i++) {
				ChartRenderer.drawPolyline(canvas, ChartRenderer.getThemeColor(i), main.width, main.height, iw, valueRange, values[i], 0);
			}

			ChartRenderer.drawCursorLine(canvas, main, iw);
		}
	}

	public void applySetting(IndicatorSettings setting) {

	}

}
