/*
 * Parses a two-column text series into doubles. drawMain draws column 0 as a line on a range with
 * its floor at zero, and column 1 as signed bars on a separate barRange. attachSeries or
 * attachSeriesAt fills values and dataMax, calculate fits both ranges to the visible rows, and
 * drawMain draws with them. barRange holds whatever the last calculate call with data left in it,
 * so the bars match the window only after calculate has run for that window. getType sizes the
 * axis from the largest column-0 value.
 */
package com.drateto.chart.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.drateto.chart.ChartRect;
import com.drateto.chart.ChartRenderer;
import com.drateto.chart.ChartSeries;
import com.drateto.chart.IndexWindow;
import com.drateto.chart.ValueRange;
import com.drateto.chart.data.TextSeries;
import com.drateto.chart.indicator2.AbstractIndicator;
import com.drateto.chart.indicator2.IndicatorSettings;

import java.text.DecimalFormat;

/**
 * Column 0 is drawn as a line on range with floor 0; column 1 as signed bars on the separate
 * barRange.
 */
public class MonthlyIncomeIndicator extends AbstractIndicator{
	/**
	 * Display strings looked up by key from properties once, when the class is initialized.
	 */
	public static String monthlyIncomeName = properties.getProperty("MonthlyIncome");
	public static String monthlyIncomeLabel1 = properties.getProperty("MonthlyIncomeLabel1");
	public static String monthlyIncomeLabel2 = properties.getProperty("MonthlyIncomeLabel2");
	
	private TextSeries source = null;
	
	/**
	 * Largest column-0 value at attach time, never below 0; getType turns it into an axis width.
	 */
	private double dataMax = 0;
	private Paint linePaint = new Paint();
	
	/**
	 * Fixed at two; the label templates and the loops in calculate rely on it.
	 */
	private int columnCount = 2;
	private int rowCount;
	/**
	 * Range for column 1 (the bars). calculate reseeds it from the first visible row on every
	 * call with data.
	 */
	private ValueRange barRange = new ValueRange();
	

	private double values[][];
	private int gridLineCount = 4;
	private DecimalFormat formatter;
	
	public MonthlyIncomeIndicator(){
		formatter = new DecimalFormat();
		// At most two fraction digits; used for the axis labels and the getType measurement.
		formatter.setMaximumFractionDigits(2);
		this.formats = new String[]{monthlyIncomeLabel1+":%s",monthlyIncomeLabel2+":%s"};
	}
	
	@Override
	public int getDirection(int index, IndexWindow window) {
		return compareLastTwo(index, window, this.values);
	}
	
	@Override
	public int getCount() {
		return this.columnCount;
	}
	
	@Override
	public void setStrokeWidth(int width) {
		this.gridLineCount = width;
	}

	@Override
	public String getName() {
		return monthlyIncomeName;
	}
	
	@Override
	public void calculate(ChartRect rect, ChartRect valueScaleRect, IndexWindow window, ValueRange range) {
		if ((this.source == null) || (this.rowCount <= 0)) return;		
		// begin is clamped into 0..rowCount-1 so the seed reads below name a real row: rowCount 10
		// and startIndex 15 give begin 9.
		int begin = Math.max(0, Math.min(this.rowCount - 1, window.startIndex));
		int end = Math.min(this.rowCount - 1,
				window.startIndex + rect.width / window.itemWidth + 1);		
		// Both ranges are seeded from row begin, so a window holding one row still yields real
		// extremes.
		range.max = this.values[begin][0];
		this.barRange.max = this.values[begin][1];
		this.barRange.min = this.values[begin][1];
		// The pre-increment starts the reads at startIndex + 1 and runs through end.
		for (int i = window.startIndex; ++i <= end;) {			
			if (range.max < this.values[i][0])
				range.max = this.values[i][0];			
			if (this.barRange.max < this.values[i][1])
				this.barRange.max = this.values[i][1];			
			if (this.barRange.min > this.values[i][1])
				this.barRange.min = this.values[i][1];
		}
		// The line's floor is fixed at 0; barRange keeps its own signed minimum.
		range.min = 0;
	}
	
	@Override
	public String formatValue(int index, IndexWindow window) {
		return formatFixed(index, window, this.values);
	}

	@Override
	public void drawOverlay(Canvas canvas, ChartRect rect, IndexWindow window,
			ValueRange range) {
		if (source != null) {
			ChartRenderer.drawAxisLabels(canvas, rect, window, range, this.textSize, this.gridLineCount, formatter);
		}
	}

	@Override
	public int getType() {
		// The reset drops the colors drawMain set, so only textSize affects the measurement.
		linePaint.reset();
		linePaint.setTextSize(this.textSize);		
		String str = formatter.format(this.dataMax);
		return (int) (linePaint.measureText(str) + 8.0F);
	}

	@Override
	public void attachSeriesAt(ChartSeries series, int seriesIndex) {
		// Non-TextSeries input is ignored and the old data kept; seriesIndex is unused.
		if (series instanceof TextSeries) {
			this.source = (TextSeries) series;
			dataMax = 0;
			this.rowCount = source.getLastIndex();
			this.values = new double[this.rowCount][this.columnCount];
			for(int i = 0 ; i < this.rowCount ; i++){
				for(int j = 0 ; j < this.columnCount ; j++){
					// A null or unparseable cell throws inside parseDouble and is stored as 0.
					try{
						this.values[i][j] = Double.parseDouble(this.source.getValue(i, j));
					}catch(Exception e){
						this.values[i][j] = 0;
					}
					if(j == 0 && this.dataMax < this.values[i][j]){
						this.dataMax = this.values[i][j];						
					}
				}					
			}
		}
	}
	
	@Override
	public void attachSeries(ChartSeries series) {
		// Null clears the data state; barRange is left as it was.
		if (series == null) {
			source = null;
			dataMax = 0;
			this.rowCount = 0;
			values = null;
		}
		else if (series instanceof TextSeries) {
			this.source = (TextSeries) series;
			dataMax = 0;
			this.rowCount = source.getLastIndex();
			this.values = new double[this.rowCount][this.columnCount];
			for(int i = 0 ; i < this.rowCount ; i++){
				for(int j = 0 ; j < this.columnCount ; j++){
					try{
						this.values[i][j] = Double.parseDouble(this.source.getValue(i, j));						
					}catch(Exception e){
						this.values[i][j] = 0;
					}
					if(j == 0 && this.dataMax < this.values[i][j]){
						this.dataMax = this.values[i][j];				
					}
				}					
			}
		}
	}

	@Override
	public void drawMain(Canvas canvas, ChartRect rect, IndexWindow window, ValueRange range) {
		ChartRenderer.drawGrid(canvas, rect, gridLineCount);  
		if ((this.source == null) || (this.rowCount <= 0)) return;
		linePaint.reset();
		// The line is drawn first and the bars second, so the bars land over the line.
		ChartRenderer.drawPolylineSeries(canvas, ChartRenderer.getThemeColor(0), rect.width, rect.height, window, range, this.values, 0);
		ChartRenderer.drawSignedBars(canvas, rect.width, rect.height, window, this.barRange, this.values, 1);
		// vertical marker at the last data point
		int end = this.rowCount - 1 - window.startIndex;
		// Column center: itemWidth 6 and end 5 give (60 + 5) / 2 = 32.
		int x = (window.itemWidth * 2 * end + window.itemWidth - 1) / 2;
		linePaint.setColor(0xFFB8B8B8);
		canvas.drawLine(x, 0.0f, x, rect.height, linePaint);
		// vertical marker at the selected index
		if (window.selectedIndex != -1) {
			x = (window.itemWidth * 2 * (window.selectedIndex - window.startIndex) + window.itemWidth - 1) / 2;
			linePaint.setColor(0xFFFF4E00);
			canvas.drawLine(x, 0.0f, x, rect.height, linePaint);
		}		
	}
	
	/**
	 * No settings: applySetting is empty and both getters return null.
	 */
	@Override
	public void applySetting(IndicatorSettings settings) {
	}
	
	@Override
	public IndicatorSettings getSetting(){
		return null;
	}
	
	@Override
	public IndicatorSettings createSetting() {
		return null;
	}
}
