/*
 * Computes RSI values from close prices with smoothed gain and loss averages and draws them in a
 * framed panel with dashed level lines, always reporting a 0 to 100 range. applySetting takes the
 * periods from MaParams and recomputes. Attaching a PriceSeries also recomputes. With no series,
 * computeRsi only sets bars to 0, and the value and draw methods check this before reading
 * rsiValues.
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

/**
 * Draws two RSI lines from close prices on a fixed 0 to 100 scale.
 */
public class RsiIndicator extends AbstractIndicator {
	private PriceSeries data = null;
	/**
	 * Rows follow periods, so at most three periods fit. Entries below a line's period stay 0.0,
	 * and if a period is not below bars its whole row stays 0.0.
	 */
	private double[][] rsiValues;
	private int[] periods;
	private int bars;
	private MaParams params;
	private DecimalFormat formatter = new DecimalFormat("0");
	private int lineCount = 0;
	private Paint gridPaint = new Paint();
	public static String indicatorName = "RSI";
	/**
	 * Number of dashed level lines and of axis label levels, set through setStrokeWidth.
	 */
	private int levels = 4;

	public RsiIndicator() {
		applySetting(new MaParams());
	}

	private void computeRsi() {
		this.bars = 0;
		if (this.data == null) {
			return;
		}
		this.bars = this.data.getLastIndex();
		this.rsiValues = new double[3][this.bars];
		for (int k = 0; k < this.periods.length; k++) {
			int i;
			// The period must be below bars, because the seed loop reads closes up to index
			// period.
			if (this.periods[k] < this.bars) {
				float upSum = 0.0F;
				float downSum = 0.0F;
				// The seed sums cover the changes between bars 0 and period, that is period
				// changes.
				for (i = 0; i < this.periods[k]; i++) {
					if (this.data.getClose(i + 1) > this.data.getClose(i)) {
						upSum = (float) (upSum + (this.data.getClose(i + 1) - this.data
								.getClose(i)));
					} else if (this.data.getClose(i + 1) < this.data.getClose(i)) {
						downSum = (float) (downSum + (this.data.getClose(i) - this.data
								.getClose(i + 1)));
					}
				}
				// Seed RSI at index period: no gains gives 0, gains with no losses give 100,
				// otherwise 100 - 100/(1 + up/down); e.g. period 2 and closes 10, 11, 10.5 give up
				// 1, down 0.5 and 66.67.
				if (upSum == 0.0F) {
					this.rsiValues[k][this.periods[k]] = 0.0D;
				} else if (downSum == 0.0F) {
					this.rsiValues[k][this.periods[k]] = 100.0D;
				} else {
					this.rsiValues[k][this.periods[k]] = 100.0F - 100.0F / (1.0F + upSum / downSum);
				}
				// Seed averages for the smoothing; in the example they are 0.5 and 0.25.
				float aveUp = upSum / this.periods[k];
				float aveDown = downSum / this.periods[k];
				for (i = this.periods[k] + 1; i < this.bars; i++) {
					// Each later bar scales both averages by (period-1)/period and adds the change
					// to one of them; an unchanged close takes the else branch and adds 0. In the
					// example, a next close of 11.5 gives 0.75 and 0.125, so RSI is 85.71.
					if (this.data.getClose(i) > this.data.getClose(i - 1)) {
						aveUp = (float) ((aveUp * (this.periods[k] - 1)
								+ (this.data.getClose(i) - this.data.getClose(i - 1))) / this.periods[k]);
						aveDown = aveDown * (this.periods[k] - 1) / this.periods[k];
					} else {
						aveUp = aveUp * (this.periods[k] - 1) / this.periods[k];
						aveDown = (float) ((aveDown * (this.periods[k] - 1)
								+ (this.data.getClose(i - 1) - this.data.getClose(i))) / this.periods[k]);
					}
					float total = aveUp + aveDown;
					// When both averages are zero, as with flat prices, the value is set to 50
					// instead of dividing by zero.
					if (total != 0.0F) {
						this.rsiValues[k][i] = (aveUp * 100.0F / total);
					} else {
						this.rsiValues[k][i] = 50.0D;
					}
				}
			}
		}
	}

	@Override
	public int getDirection(int index, IndexWindow window) {
		if ((this.data == null) || (this.bars <= 0))
			return 0;
		int i = window.selectedIndex;
		if (i == -1)
			i = this.bars - 1;
		double value = this.rsiValues[index][i];
		// Returns -1, 1 or 0 as the selected or last bar's value fell, rose or matched the
		// previous bar; bar 0 gives 0.
		if (i > 0) {
			double pv = this.rsiValues[index][(i - 1)];
			if (pv > value)
				return -1;
			if (pv < value)
				return 1;
		}
		return 0;
	}

	@Override
	public int getCount() {
		return this.lineCount;
	}

	@Override
	public IndicatorSettings getSetting() {
		return this.params;
	}

	@Override
	public IndicatorSettings createSetting() {
		return new MaParams();
	}

	@Override
	public String getName() {
		return indicatorName;
	}

	@Override
	public String formatValue(int index, IndexWindow window) {
		StringBuffer text = new StringBuffer();
		text.append(this.periods[index]);
		text.append("T:");
		if ((this.data != null) && (this.bars > 0)) {
			int i = window.selectedIndex;
			if (i == -1)
				i = this.bars - 1;
			double value = this.rsiValues[index][i];
			// Shown as a whole number; e.g. period 14 with 66.67 gives 14T:67.
			text.append(this.formatter.format(value));
		}
		return text.toString();
	}

	@Override
	public void setStrokeWidth(int n) {
		// Stores n as the level count that drawMain and drawOverlay read.
		this.levels = n;
	}

	@Override
	public void calculate(ChartRect rect, ChartRect valueScaleRect, IndexWindow window, ValueRange range) {
		// The scale does not depend on the data, so the window and rects are not read.
		range.max = 100.0D;
		range.min = 0.0D;
	}

	@Override
	public int getType() {
		this.gridPaint.reset();
		this.gridPaint.setTextSize(this.textSize);
		// Pixel width of the text 100.00 at textSize, plus 8 pixels of padding.
		return (int) (this.gridPaint.measureText("100.00") + 8.0F);
	}

	@Override
	public void attachSeriesAt(ChartSeries series, int index) {
		if ((series instanceof PriceSeries)) {
			this.data = ((PriceSeries) series);
			computeRsi();
		}
	}

	@Override
	public void drawOverlay(Canvas canvas, ChartRect rect, IndexWindow window, ValueRange range) {
		if (this.data != null)
			ChartRenderer.drawAxisLabels(canvas, rect, window, range, this.textSize, this.levels, this.formatter);
	}

	@Override
	public void drawMain(Canvas canvas, ChartRect rect, IndexWindow window, ValueRange range) {
		this.gridPaint.reset();
		this.gridPaint.setColor(-12961222);
		this.gridPaint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(0.0F, 0.0F, rect.width - 1, rect.height - 1, this.gridPaint);
		this.gridPaint.setPathEffect(new DashPathEffect(new float[] { 2.0F, 2.0F }, 0.0F));
		// levels lines split the height into levels + 1 bands; e.g. height 101 with 4 levels puts
		// lines at 20, 40, 60 and 80.
		float dy = (rect.height - 1) / (float) (this.levels + 1);
		for (int i = 1; i <= this.levels; i++) {
			float y = i * dy;
			canvas.drawLine(0.0F, y, rect.width, y, this.gridPaint);
		}
		// The frame and level lines are drawn even when there is no data.
		if ((this.data == null) || (this.bars <= 0))
			return;
		// Reset clears the dash effect before the RSI lines and the cursor line are drawn.
		this.gridPaint.reset();
		for (int i = 0; i < this.lineCount; i++) {
			ChartRenderer.drawPolyline(canvas, ChartRenderer.getThemeColor(i), rect.width, rect.height, window, range,
					this.rsiValues[i], this.periods[i]);
		}
		int cursor = window.selectedIndex;
		if (cursor != -1) {
			// Centre of the cursor's bar in integer pixels; e.g. itemWidth 8 and the cursor three
			// bars after startIndex give (48 + 7) / 2 = 27.
			int x = (2 * window.itemWidth * (cursor - window.startIndex)
					+ window.itemWidth - 1) / 2;
			this.gridPaint.setColor(-1022976);
			canvas.drawLine(x, 0.0F, x, rect.height, this.gridPaint);
		}
	}

	@Override
	public void attachSeries(ChartSeries series) {
		if ((series instanceof PriceSeries)) {
			this.data = ((PriceSeries) series);
			computeRsi();
		}
	}

	@Override
	public void applySetting(IndicatorSettings s) {
		this.params = ((MaParams) s);
		this.lineCount = 2;
		// periods refers to the same array as params.values, not a copy.
		this.periods = this.params.values;
		computeRsi();
	}
}
