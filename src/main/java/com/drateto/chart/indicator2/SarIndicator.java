/*
 * Computes a parabolic stop-and-reverse series from bar highs and lows and draws it as markers.
 * computeSar walks the bars once. Bars before period-1 get Double.MAX_VALUE as a no-value marker,
 * and bar period-1 seeds the trend from the period window. Each later bar moves sar toward the
 * extreme point ep by af and reverses the trend when price crosses sar. applySetting and both
 * attach methods rerun computeSar, and the value, range and draw methods read sarValues only when
 * dataSize is positive.
 */
package com.drateto.chart.indicator2;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.drateto.chart.ChartRect;
import com.drateto.chart.ChartRenderer;
import com.drateto.chart.ChartSeries;
import com.drateto.chart.IndexWindow;
import com.drateto.chart.ValueRange;
import com.drateto.chart.data.PriceSeries;

import java.text.DecimalFormat;

public class SarIndicator extends AbstractIndicator {
	private PriceSeries data = null;
	/**
	 * One value per bar; bars below period-1 hold Double.MAX_VALUE.
	 */
	private double[] sarValues;
	private int period;
	private SarParams params;
	private int dataSize;
	private DecimalFormat priceFormat = new DecimalFormat("0.00");
	private DecimalFormat intFormat = new DecimalFormat("0");

	public static String indicatorName = "SAR";

	Paint markerPaint = new Paint();

	public SarIndicator() {
		applySetting(new SarParams());
	}

	/**
	 * Highest high over the period bars ending at idx; idx must be at least period-1.
	 */
	private double highestHigh(int idx) {
		double max = Double.MIN_VALUE;
		for (int i = 0; i < this.period; ++i) {
			double curr = this.data.getHigh(idx - i);
			if (max < curr)
				max = curr;
		}
		return max;
	}

	/**
	 * Lowest low over the period bars ending at idx; idx must be at least period-1.
	 */
	private double lowestLow(int idx) {
		double min = 1.7976931348623157E+308D;
		for (int i = 0; i < this.period; ++i) {
			double curr = this.data.getLow(idx - i);
			if (min > curr)
				min = curr;
		}
		return min;
	}

	private void computeSar() {
		this.dataSize = 0;
		if (this.data == null)
			return;

		this.dataSize = this.data.getLastIndex();
		this.sarValues = new double[this.dataSize];

		// ep is the extreme price of the current trend, af the acceleration factor and isLong the
		// trend direction.
		double ep = 0.0D;
		double af = 0.0D;
		boolean isLong = true;
		double sar = 0.0D;
		double max = 0.0D;
		double min = 0.0D;

		int i = 0;
		for (; i < this.dataSize; ++i) {
			max = this.data.getHigh(i);
			min = this.data.getLow(i);
			if (i > this.period - 1) {
				// sar moves the fraction af of its gap to ep and is stored before the reversal
				// checks; e.g. sar 100, ep 110 and af 0.02 give 100.2.
				sar += af * (ep - sar);
				this.sarValues[i] = sar;

				if (!isLong) {
					// In a short trend, a high above sar reverses to long: sar restarts at the
					// window's lowest low, ep at this high and af at factor, and the stored value
					// is replaced.
					if (sar < max) {
						isLong = true;
						sar = lowestLow(i);
						ep = max;
						af = this.params.factor;

						this.sarValues[i] = sar;
					} else if (ep > min) {
						af = Math.min(this.params.maxFactor, af
								+ this.params.factor);
						ep = min;
					}
				} else if ((isLong) && (sar > min)) {
					isLong = false;
					sar = highestHigh(i);
					ep = min;
					af = this.params.factor;

					this.sarValues[i] = sar;
				} else if (ep < max) {
					af = Math.min(this.params.maxFactor, af
							+ this.params.factor);
					ep = max;
				}

			} else if (i == this.period - 1) {
				double windowHigh = highestHigh(i);
				double windowLow = lowestLow(i);
				// The trend starts long when this bar's high is the window's highest high; the
				// seed sar is then the window low, and otherwise the window high.
				isLong = windowHigh <= max;

				if (isLong) {
					ep = max;
					sar = windowLow;
				} else {
					ep = min;
					sar = windowHigh;
				}
				af = this.params.factor;

				this.sarValues[i] = sar;
			} else {
				// No-value marker, which formatValue checks for.
				this.sarValues[i] = 1.7976931348623157E+308D;
			}
		}
	}

	@Override
	public int getDirection(int index, IndexWindow window) {
		if ((this.data == null) || (this.dataSize <= 0))
			return 0;
		int i = window.selectedIndex;
		if (i == -1)
			i = this.dataSize - 1;
		double value = this.sarValues[i];
		if (i > 0) {
			double pv = this.sarValues[(i - 1)];
			if (pv > value)
				return -1;
			if (pv < value)
				return 1;
		}
		return 0;
	}

	@Override
	public String formatValue(int idx, IndexWindow window) {
		StringBuffer text = new StringBuffer();
		text.append(this.period);
		text.append("T:");
		if ((this.data != null) && (this.dataSize > 0)) {
			int i = window.selectedIndex;
			if (i == -1)
				i = this.dataSize - 1;
			double value = this.sarValues[i];
			if (value == 1.7976931348623157E+308D) {
				// Bars before period-1 carry the no-value marker and show nothing.
			} else if (value < 10000.0D)
				text.append(this.priceFormat.format(value));
			else {
				text.append(this.intFormat.format(value));
			}
		}
		return text.toString();
	}

	@Override
	public int getCount() {
		return 1;
	}

	@Override
	public IndicatorSettings getSetting() {
		return this.params;
	}

	@Override
	public String getName() {
		return indicatorName;
	}

	@Override
	public int getType() {
		return 0;
	}

	@Override
	public void calculate(ChartRect rect, ChartRect valueScaleRect, IndexWindow window, ValueRange range) {
		if ((this.data == null) || (this.dataSize <= 0))
			return;
		// Raises only range.max, over bars from max(period, startIndex) to one past the visible
		// width, so the marker bars below period-1 are never read.
		int i = Math.max(this.period, window.startIndex);
		int e = Math.min(this.dataSize - 1, window.startIndex
				+ rect.width / window.itemWidth + 1);
		while (i <= e) {
			range.max = Math.max(range.max, this.sarValues[i]);
			++i;
		}
	}

	@Override
	public void drawOverlay(Canvas canvas, ChartRect rect, IndexWindow window, ValueRange range) {
	}

	@Override
	public IndicatorSettings createSetting() {
		return new SarParams();
	}

	@Override
	public void attachSeriesAt(ChartSeries series, int index) {
		if ((series instanceof PriceSeries)) {
			this.data = ((PriceSeries) series);
			computeSar();
		}
	}

	@Override
	public void attachSeries(ChartSeries series) {
		if ((series instanceof PriceSeries)) {
			this.data = ((PriceSeries) series);
			computeSar();
		}
	}

	@Override
	public void applySetting(IndicatorSettings s) {
		this.params = ((SarParams) s);
		// period must be set before computeSar, which reads it for the seed bar and the window
		// scans.
		this.period = this.params.period;
		computeSar();
	}

	@Override
	public void drawMain(Canvas canvas, ChartRect rect, IndexWindow window, ValueRange range) {
		if ((this.data == null) || (this.dataSize <= 0))
			return;
		ChartRenderer.drawMarkers(canvas, rect.width, rect.height, window, range,
				this.sarValues);
	}
}
