/*
 * Computes two ratio lines, summed high-minus-open over summed open-minus-low times 100, for the
 * periods held in its settings. It draws them with its own frame, dashed grid and cursor.
 * applySetting stores the DefaultSettings, sets lineCount to 2 and recomputes; attaching a
 * PriceSeries also recomputes. computeValues fills values[k][i] from bar periods[k] - 1 onward, so
 * earlier bars stay 0. calculate sets the range, drawMain draws the lines, and drawOverlay labels
 * the axis with ratioFormat.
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
 * 區間比例數值
 */
public class WindowRatioIndicator extends AbstractIndicator {
	
	public static String typeName = "AR";
	
	private PriceSeries priceSeries = null;
	
	private DefaultSettings params;
	
	private int barCount;
	
	/**
	 * Taken from params.values with one period per line; values has two rows to match lineCount 2.
	 */
	private int [] periods;
	
	private double[][] values;
	
	/**
	 * Used both for the per-line label text and for the axis labels.
	 */
	private DecimalFormat ratioFormat = new DecimalFormat("0.00");
	
	private int lineCount = 0;
	
	private Paint linePaint = new Paint(); 
	
	/**
	 * applySetting sets periods and lineCount before any series is attached; computeValues then
	 * returns early because priceSeries is still null.
	 */
	public WindowRatioIndicator() {
		super();
		// 2 line 2 * lastIndex
		applySetting(new DefaultSettings());
	}

	private void computeValues() {
		
		// Resetting barCount to 0 makes getDirection, calculate, formatValue and drawMain skip reading
		// values when no series is attached.
		barCount = 0;
		
		if(priceSeries == null) {
			return;
		}
		
		barCount = priceSeries.getLastIndex();
		
		// A new array is allocated on each call, so bars before periods[k] - 1 start at 0 for
		// every line.
		values = new double[2][barCount];
		
		for(int k = 0; k < periods.length; k++) {
			for(int i = periods[k] - 1; i < barCount; i++) {
				if(i > periods[k] - 2) {
					// The sums are float, so each double difference is narrowed as it is added.
					float highMinusOpen = 0;
					float openMinusLow = 0;
					// Sums over the window that ends at bar i, covering bars i - periods[k] + 1
					// through i.
					for(int j = 0; j < periods[k]; j++) {
						highMinusOpen += priceSeries.getHigh(i-j) - priceSeries.getOpen(i-j);
						openMinusLow += priceSeries.getOpen(i-j) - priceSeries.getLow(i-j);
					}
					// A zero open-low sum gives 0 instead of dividing.
					if(openMinusLow == 0) {
						values[k][i] = 0;
					}else {
						// Example, period 2, bars (open 10, high 12, low 9) and (open 11, high
						// 12, low 10): highMinusOpen = 3, openMinusLow = 2, so the value is 300 / 2 = 150.
						values[k][i] = highMinusOpen * 100 / openMinusLow ;
					}
					
				}
			}
		}
	}
	
	@Override
	public int getDirection(int index, IndexWindow window)
	{
		int result = 0;
		
		if(priceSeries != null && barCount > 0)
		{
			// Uses the last computed bar unless a bar is selected; the direction is 0 at bar 0 or
			// when there is no data.
			int lastIndex = window.selectedIndex == -1 ? barCount - 1 : window.selectedIndex;
			
			double lastValue = values[index][lastIndex];
			
			if(lastIndex > 0)
			{
				double prevValue = values[index][lastIndex - 1];
				if(prevValue > lastValue)
				{
					result = -1;
				}
				else if(prevValue < lastValue)
				{
					result = 1;
				}
			}
		}
		
		return result;
	}
	
	@Override
	public int getCount() {
		// Reports lineCount, so both ratio lines get a label.
		return this.lineCount;
	}
	
	@Override
	public IndicatorSettings getSetting() {
		return this.params;
	}

	@Override
	public IndicatorSettings createSetting() {
		return new DefaultSettings();
	}
	

	@Override
	public String getName() {
		return typeName;
	}

	@Override
	public String formatValue(int index, IndexWindow window) {
		// The label is the period, then "T:", then the chosen bar's ratio once data exists. With
		// period 2 and a value of 150 it reads "2T:150.00"; without data it reads "2T:".
		StringBuffer sb = new StringBuffer();

		sb.append(periods[index]);
		sb.append("T:"); //$NON-NLS-1$
		
		if(priceSeries != null && barCount > 0)
		{
			int lastIndex = window.selectedIndex == -1 ? barCount - 1 : window.selectedIndex;
			double lastValue = values[index][lastIndex];
			sb.append(ratioFormat.format(lastValue));
		}
		
		return sb.toString();
	}

	/**
	 * setStrokeWidth stores its argument here; drawMain draws this many dashed lines and
	 * drawOverlay passes it to drawAxisLabels.
	 */
	private int gridLineCount = 4;
	@Override
	public void setStrokeWidth(int width)
	{
		this.gridLineCount = width;
	}
	
	@Override
	public void calculate(ChartRect mainRect, ChartRect volumeRect,
			IndexWindow window, ValueRange range) {
		
		if(priceSeries != null && barCount > 0)
		{
			int first = Math.max(0, window.startIndex);
			// Example: startIndex 0, width 200, itemWidth 8 gives 0 + 25 + 1 = 26, clamped to
			// barCount - 1.
			int last = Math.min(barCount - 1, window.startIndex + (mainRect.width / window.itemWidth) + 1);
	
			range.max = Double.MIN_VALUE;
			range.min = Double.MAX_VALUE;
			
			for(int i = 0; i < lineCount; i++)
			{
				for(int j = first; j <= last; j++)
				{
					//取最大值與最小值
					range.max = Math.max(range.max, values[i][j]);
					range.min = Math.min(range.min, values[i][j]);
				}
			}
			
			// If no value replaced the starting bounds, max falls back to 100 and min falls back
			// to 0.
			if(range.max == Double.MIN_VALUE) {
				range.max = 100;
			}
			if(range.min == Double.MAX_VALUE) {
				range.min = 0;
			}
		}
	}

	@Override
	public void drawOverlay(Canvas canvas, ChartRect rect, IndexWindow window, ValueRange range)
	{
		if(priceSeries != null)
		{
			// Axis labels are drawn only once a series is attached.
			ChartRenderer.drawAxisLabels(canvas, rect, window, range, this.textSize, gridLineCount, ratioFormat);
		}
	}
	
	@Override
	public int getType() {
		// Returns the width of the largest ratio rendered at textSize, plus 8; with no data maxX
		// stays 0 and "0.00" is measured.
		double maxX = 0;
		this.linePaint.reset();
		this.linePaint.setTextSize(this.textSize);
		
		for(int k = 0;k < this.lineCount;k ++) {
			for(int i = 0;i < this.barCount;i++) {
				if(maxX < values[k][i]) {
					maxX = values[k][i];
				}
			}
		}
		int widthMax = (int) (linePaint.measureText(ratioFormat.format(maxX)) + 8);  
		return widthMax;
	}
	
	@Override
	public void attachSeriesAt(ChartSeries series, int position) {
		if(series instanceof PriceSeries) {
			this.priceSeries = (PriceSeries) series;
			computeValues();	
		}
	}
	
	@Override
	public void attachSeries(ChartSeries series) {
		if(series instanceof PriceSeries) {
			this.priceSeries = (PriceSeries) series;
			computeValues();	
		}
	}
	
	@Override
	public void drawMain(Canvas canvas, ChartRect mainRect, IndexWindow window, ValueRange range) {
		
		//畫面外框
		linePaint.reset();
		linePaint.setColor(0xFF3A3A3A);
		linePaint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(0, 0, mainRect.width - 1, mainRect.height - 1, linePaint);
		
		// Splits the height into gridLineCount + 1 bands so every line falls inside the frame.
		// Height 101 with 4 lines gives an interval of 20 and lines at 20, 40, 60 and 80.
		float interval = (mainRect.height - 1) / (float) (gridLineCount + 1);
		float dashWidth = 2;
		float dashSpace = 2;
		float phase = 0;

		// Dashes of 2 pixels on and 2 pixels off, starting at phase 0.
		linePaint.setPathEffect(new DashPathEffect(new float[] { dashWidth, dashSpace },phase));
		
		for(int i = 1;i <= gridLineCount;i++) {
			//水平線
			canvas.drawLine(0, interval * i, mainRect.width, interval * i, linePaint);
		}

		
		
		//繪製圖形主體
		if(priceSeries != null && barCount > 0)
		{
			// reset clears the dash effect, so the cursor line drawn later with linePaint is
			// solid.
			linePaint.reset();
			for(int i = 0; i < this.lineCount; i ++) {
				ChartRenderer.drawPolyline(canvas, ChartRenderer.getThemeColor(i), 
						mainRect.width, mainRect.height, window, range, values[i], periods[i]);
				
			}
			
			//選取位置的游標線
			int index = window.selectedIndex;
			if(index != -1){
				index -= window.startIndex;
				// Centers the cursor in the selected bar's slot relative to startIndex: itemWidth
				// 8 and offset 3 give (48 + 7) / 2 = 27.
				int centerX = (2*window.itemWidth*index + window.itemWidth - 1) / 2;
				linePaint.setColor(0xFFF06400);
				canvas.drawLine(centerX, 0, centerX, mainRect.height, linePaint);
			}
			
		}
	}

	@Override
	public void applySetting(IndicatorSettings setting) {
		// The cast is unchecked, so another IndicatorSettings type throws ClassCastException, and
		// a null setting throws on the read of values.
		params = (DefaultSettings) setting;
			
		lineCount = 2;
		periods = params.values;
		// Rebuilds the values so an attached series picks up the new periods; with no series
		// attached it returns early.
		computeValues();
	}

	

}
