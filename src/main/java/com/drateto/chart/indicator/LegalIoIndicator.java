/*
 * Parses a two-column text series and draws it on two scales. calculate fits the range argument to
 * column 0 and the barRange field to column 1 over the visible rows, and drawMain uses each for
 * its own column. The label templates fix the column count and append pageLabel after each value.
 * The row count and the measuring paint are the inherited count and paint members, not fields
 * declared here. getType derives an axis width from the largest column-0 value.
 */
package com.drateto.chart.indicator;

import android.graphics.Canvas;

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
 * Two columns on separate scales: column 0 as a line on range, column 1 as signed bars on the field
 * barRange.
 */
public class LegalIoIndicator extends AbstractIndicator{	
	/**
	 * Display strings looked up by key from properties once, when the class is initialized.
	 */
	public static String legalIoName = properties.getProperty("LegalIO");
	public static String legalIoLabel1 = properties.getProperty("LegalIOLabel1");
	public static String legalIoLabel2 = properties.getProperty("LegalIOLabel2");
	public static String pageLabel = properties.getProperty("PAGE");
	
	private TextSeries source = null;
	/**
	 * Largest column-0 value at attach time, never below 0; getType formats it to size the axis.
	 */
	private double dataMax = 0;
	/**
	 * Set in the constructor from formats.length, so adding a template adds a column.
	 */
	private int columnCount;
	private double values[][];
	private int gridLineCount = 4;	
	/**
	 * Range for column 1 only (the bars). calculate replaces it with a fresh range on every call
	 * with data.
	 */
	private ValueRange barRange = new ValueRange();
	private DecimalFormat formatter = new DecimalFormat("0.00");
	
	public LegalIoIndicator(){
		// Each template puts the value between its label and pageLabel.
		this.formats = new String[]{legalIoLabel1+":%s"+pageLabel,legalIoLabel2+":%s"+pageLabel};		
		this.columnCount = this.formats.length;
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
		return legalIoName;
	}
	
	@Override
	public void calculate(ChartRect rect, ChartRect valueScaleRect, IndexWindow window, ValueRange range) {
		if ((this.source == null) || (this.count <= 0)) return;		
		// begin is clamped into 0..count-1 so it always names a real row: count 10 and startIndex
		// 15 give begin 9 and end 9.
		int begin = Math.max(0, Math.min(this.count - 1, window.startIndex));
		int end = Math.min(this.count - 1, window.startIndex + rect.width / window.itemWidth + 1);		
		range.max = values[begin][0];
		// Sentinels far outside real data; the first visible row replaces both.
		range.max = -9.223372036854775808e18D;
		range.min = 9.223372036854775807e18D;
		this.barRange = new ValueRange();
		for (int i = begin; i <= end; i++) {			
			if (range.max < this.values[i][0])
				range.max = this.values[i][0];			
			if (range.min > this.values[i][0])
				range.min = this.values[i][0];
			// this.barRange is reset before this loop, so its extremes cover only the visible window.
			if (this.barRange.max < this.values[i][1])
				this.barRange.max = this.values[i][1];			
			if (this.barRange.min > this.values[i][1])
				this.barRange.min = this.values[i][1];			
		}
		
		// Falls back to 0..1 when no row was scanned, e.g. startIndex -50 with 30 items fitting
		// makes end -19, which is below begin 0.
		if (range.min == 9.223372036854775807e18D)
			range.min = 0.0D;
		if (range.max == -9.223372036854775808e18D)
			range.max = (range.min + 1.0D);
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
		// paint is the inherited one; the reset clears what drawMain set before the text is
		// measured.
		paint.reset();
		paint.setTextSize(this.textSize);
		String str = formatter.format(this.dataMax);
		return (int) (paint.measureText(str) + 8.0F);
	}

	@Override
	public void attachSeriesAt(ChartSeries series, int seriesIndex) {
		// Other series types are ignored and the old data is kept; seriesIndex is unused.
		if (series instanceof TextSeries) {
			this.source = (TextSeries) series;
			dataMax = 0;
			this.count = source.getLastIndex();
			this.values = new double[this.count][this.columnCount];
			for(int i = 0 ; i < this.count ; i++){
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
		// Null clears all data state, so later draws show only the grid.
		if (series == null) {
			source = null;
			dataMax = 0;
			this.count = 0;
			values = null;
		}
		else if (series instanceof TextSeries) {
			this.source = (TextSeries) series;
			dataMax = 0;
			this.count = source.getLastIndex();
			this.values = new double[this.count][this.columnCount];
			for(int i = 0 ; i < this.count ; i++){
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
		// The grid is drawn first so it appears even when there is no data.
		ChartRenderer.drawGrid(canvas, rect, gridLineCount);  
		if ((this.source == null) || (this.count <= 0)) return;
		paint.reset();
		// Bars use this.barRange (column 1); the line below uses range (column 0).
		ChartRenderer.drawSignedBars(canvas, rect.width, rect.height, window, this.barRange, this.values, 1);
		ChartRenderer.drawPolylineSeries(canvas, ChartRenderer.getThemeColor(0), rect.width, rect.height, window, range, this.values, 0);
		// vertical marker at the last data point
		int end = this.count - 1 - window.startIndex;
		// Column center: itemWidth 12 and end 4 give (96 + 11) / 2 = 53.
		int x = (window.itemWidth * 2 * end + window.itemWidth - 1) / 2;
		paint.setColor(0xFFB8B8B8);
		canvas.drawLine(x, 0.0f, x, rect.height, paint);
		// vertical marker at the selected index
		if (window.selectedIndex != -1) {
			x = (window.itemWidth * 2 * (window.selectedIndex - window.startIndex) + window.itemWidth - 1) / 2;
			paint.setColor(0xFFFF4E00);
			canvas.drawLine(x, 0.0f, x, rect.height, paint);
		}
	}
	
	/**
	 * No settings support: applySetting is empty and both getters return null.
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
