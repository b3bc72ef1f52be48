/*
 * Computes simple moving averages of close prices for each enabled settings slot, draws each as a
 * polyline, and marks under each line the bar where the average ending at the cursor begins.
 * applySetting compacts the enabled slots into periods and lineIndices and then reallocates the
 * per-bar caches, and attaching a PriceSeries reallocates them too. Every method that reads
 * maValues first calls ensureComputed for the bars it needs. Reallocating therefore drops earlier
 * results, and they are rebuilt on demand.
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

/**
 * Up to six moving averages of close prices, one per enabled slot. Each bar's values are computed
 * lazily on first use.
 */
public class MaIndicator extends AbstractIndicator {
	private PriceSeries data = null;
	/**
	 * One row per enabled line and one entry per bar; entries before index period-1 stay 0.0.
	 */
	private double[][] maValues;
	/**
	 * Maps a compacted line position to its settings slot; colours are picked by slot, so a line
	 * keeps its colour whichever other slots are on.
	 */
	private int[] lineIndices;
	private int[] periods;
	/**
	 * One flag per bar shared by all lines, so one ensureComputed call fills every line for that
	 * bar.
	 */
	private boolean[] computed;
	private int maCount;
	private int dataSize;
	private MultiMaParams params;
	private DecimalFormat formatter = new DecimalFormat("0.00");
	private DecimalFormat intFormat = new DecimalFormat("0");

	public static String indicatorName = "MA";

	Paint markPaint = new Paint();

	public MaIndicator() {
		applySetting(new MultiMaParams());
	}

	/**
	 * Fills all lines for one bar. A negative idx is ignored, and idx must be below dataSize.
	 * Example: period 5 at idx 10 averages the closes of bars 6 to 10.
	 */
	private void ensureComputed(int idx) {
		if ((idx < 0) || (this.computed[idx]))
			return;
		for (int j = 0; j < this.maCount; ++j) {
			// A bar with fewer than period closes up to it is skipped and keeps 0.0, yet the bar
			// is still flagged as computed.
			if (idx >= this.periods[j] - 1) {
				double sum = 0.0D;
				for (int i = 0; i < this.periods[j]; ++i) {
					sum += this.data.getClose(idx - i);
				}
				this.maValues[j][idx] = (sum / this.periods[j]);
			}
		}

		this.computed[idx] = true;
	}

	private void allocate() {
		// New arrays discard every cached average, so a new series or setting forces
		// recomputation; with no series, dataSize 0 makes the readers skip maValues.
		this.dataSize = 0;
		if (this.data == null)
			return;

		this.dataSize = this.data.getLastIndex();
		this.maValues = new double[this.maCount][this.dataSize];
		this.computed = new boolean[this.dataSize];
	}

	@Override
	public int getDirection(int index, IndexWindow window) {
		if ((this.data == null) || (this.dataSize <= 0))
			return 0;
		// A selectedIndex of -1 means no cursor, so the last bar is used.
		int i = window.selectedIndex;
		if (i == -1)
			i = this.dataSize - 1;
		ensureComputed(i);
		double value = this.maValues[index][i];
		// Returns -1 if the average fell from the previous bar and 1 if it rose; it returns 0 when
		// the value is unchanged or on bar 0.
		if (i > 0) {
			ensureComputed(i - 1);
			double pv = this.maValues[index][(i - 1)];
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
		text.append(this.periods[idx]);
		text.append("T:");
		if ((this.data != null) && (this.dataSize > 0)) {
			int i = window.selectedIndex;
			if (i == -1)
				i = this.dataSize - 1;
			ensureComputed(i);
			double value = this.maValues[idx][i];
			// Values below 10000 get two decimals and larger ones a rounded integer; e.g. period 5
			// with 12.3 gives 5T:12.30, and 12345.6 gives 5T:12346.
			if (value < 10000.0D)
				text.append(this.formatter.format(value));
			else {
				text.append(this.intFormat.format(value));
			}
		}
		return text.toString();
	}

	@Override
	public int getCount() {
		return this.maCount;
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
		int i;
		if ((this.data == null) || (this.dataSize <= 0))
			return;
		for (i = 0; i < this.maCount; ++i) {
			int e;
			// Only widens the caller's range, over bars from max(period, startIndex) to one bar
			// past the visible width, clamped to the last bar; e.g. startIndex 100, width 300 and
			// itemWidth 10 cover bars 100 to 131.
			int s = Math.max(this.periods[i], window.startIndex);
			for (e = Math.min(this.dataSize - 1, window.startIndex + rect.width
					/ window.itemWidth + 1); s <= e; ++s) {
				ensureComputed(s);
				range.max = Math.max(range.max, this.maValues[i][s]);
				range.min = Math.min(range.min, this.maValues[i][s]);
			}
		}
	}

	@Override
	public void drawOverlay(Canvas canvas, ChartRect rect, IndexWindow window, ValueRange range) {
	}

	@Override
	public IndicatorSettings createSetting() {
		return new MultiMaParams();
	}

	@Override
	public int mapIndex(int i) {
		return this.lineIndices[i];
	}

	@Override
	public void attachSeriesAt(ChartSeries series, int index) {
		if ((series instanceof PriceSeries)) {
			this.data = ((PriceSeries) series);
			allocate();
		}
	}

	@Override
	public void attachSeries(ChartSeries series) {
		if ((series instanceof PriceSeries)) {
			this.data = ((PriceSeries) series);
			allocate();
		}
	}

	@Override
	public void applySetting(IndicatorSettings s) {
		this.params = ((MultiMaParams) s);
		// maCount must be counted before allocate runs, because allocate sizes maValues by it.
		this.maCount = 0;
		for (boolean enabled : this.params.enabled) {
			if (enabled)
				++this.maCount;
		}
		this.lineIndices = new int[this.maCount];
		this.periods = new int[this.maCount];
		int idx = 0;
		// Reads the first six slots in order; e.g. slots 0 and 2 enabled with periods 5 and 20
		// give lineIndices [0, 2] and periods [5, 20].
		for (int i = 0; i < 6; ++i)
			if (this.params.enabled[i]){
				 this.lineIndices[idx] = i;
		            this.periods[idx] = this.params.periods[i];
				++idx;
			}
		// In the constructor no series is attached yet, so this only sets dataSize to 0.
		allocate();
	}

	@Override
	public void drawMain(Canvas canvas, ChartRect rect, IndexWindow window, ValueRange range) {
		if ((this.data == null) || (this.dataSize <= 0))
			return;
		int rightId = window.startIndex + rect.width / window.itemWidth;
		rightId = Math.min(this.dataSize - 1, rightId + 1);
		// Starts one bar left of the window; ensureComputed ignores a negative index there.
		for (int i = window.startIndex - 1; i <= rightId; ++i)
			ensureComputed(i);

		// Reset each draw so only the width set here and the per-line colour apply.
		this.markPaint.reset();
		this.markPaint.setStrokeWidth(2.0F);
		int cursorId = window.selectedIndex;
		if (cursorId == -1)
			cursorId = this.dataSize - 1;
		for (int i = 0; i < this.maCount; ++i) {
			ChartRenderer.drawPolyline(canvas, ChartRenderer.getThemeColor(this.lineIndices[i]),
					rect.width, rect.height, window, range, this.maValues[i],
					this.periods[i]);

			// 標出均線週期起點那一根的左右邊界
			float firstX = window.itemWidth * (cursorId - this.periods[i] + 1 - window.startIndex);
			// firstX and lastX are the left and right pixel edges of the bar where the average at
			// the cursor starts; e.g. itemWidth 10, cursor 50, period 5 and startIndex 40 give 60
			// and 69.
			float lastX = (cursorId - this.periods[i] + 1 - window.startIndex + 1) * window.itemWidth - 1;

			float centerX = (firstX + lastX) / 2;
			// The two lines form a caret rising from the bottom edge to half an item width above
			// it at the bar's centre.
			float centerY = rect.height - window.itemWidth / 2;
			float baseY = rect.height;
			this.markPaint.setColor(ChartRenderer.getThemeColor(this.lineIndices[i]));
			canvas.drawLine(firstX, baseY, centerX, centerY, this.markPaint);
			canvas.drawLine(lastX, baseY, centerX, centerY, this.markPaint);
		}
	}
}
