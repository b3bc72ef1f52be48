/*
 * Parses a one-column text series into doubles and draws them as bars on a scale with its floor at
 * zero, along with a grid, axis labels and two vertical markers. attachSeries or attachSeriesAt
 * fills values and dataMax. calculate then fits range to the visible rows, and drawMain and
 * drawOverlay paint with that range. getType turns dataMax into an axis width. Before any series
 * is attached, drawing shows only the grid.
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

public class LegalDealIndicator extends AbstractIndicator {
	
	/**
	 * Null until a TextSeries is attached; while it is null, calculate and the draw methods skip
	 * all data work.
	 */
	private TextSeries source = null;
	
	private double dataMax = 0;
	private Paint linePaint = new Paint();

	private int columnCount = 1;
	private int rowCount;

	/**
	 * Parsed cells indexed [row][column], with rowCount rows and columnCount columns; null after
	 * attachSeries(null).
	 */
	private double values[][];
	private int gridLineCount = 4;
	private DecimalFormat formatter = new DecimalFormat("0.00");
	
	public static String legalDealName = properties.getProperty("LegalDeal");
	public static String legalDealLabel1 = properties.getProperty("LegalDealLabel1");
	
	
	public LegalDealIndicator(){
		// This formatter allows at most two fraction digits and is the one drawOverlay and getType
		// use.
		formatter = new DecimalFormat();
		formatter.setMaximumFractionDigits(2);
		// One label template per column; the %s slot takes a formatted value.
		this.formats = new String[]{legalDealLabel1+":%s"};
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
		return legalDealName;
	}
	
	@Override
	public void calculate(ChartRect rect, ChartRect valueScaleRect, IndexWindow window, ValueRange range) {
		if ((this.source == null) || (this.rowCount <= 0)) return;		
		// The last visible row is one past the items that fit, capped at the last row: startIndex
		// 5, width 300 and itemWidth 10 give 36, or 19 when rowCount is 20.
		int begin = Math.max(0, window.startIndex);
		int end = Math.min(this.rowCount - 1,
				window.startIndex + rect.width / window.itemWidth + 1);
		// A window that starts past the data leaves range as it was.
		if (begin > end) return;
		range.max = this.values[begin][0];
		// The pre-increment skips begin; that row is covered by the seed taken from begin.
		for (int i = begin; ++i <= end;) {
			if (range.max < this.values[i][0])
				range.max = this.values[i][0];
		}
		// The floor is pinned at 0 whatever the visible values are.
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
		// Returns a pixel width: the text width of the formatted dataMax plus 8. The reset drops
		// the color drawMain set, so only textSize affects the measurement.
		linePaint.reset();
		linePaint.setTextSize(this.textSize);		
		String str = formatter.format(this.dataMax);
		return (int) (linePaint.measureText(str) + 8.0F);
	}

	@Override
	public void attachSeriesAt(ChartSeries series, int seriesIndex) {
		// Other series types are ignored and the previous data stays; seriesIndex is not used.
		if (series instanceof TextSeries) {
			this.source = (TextSeries) series;
			dataMax = 0;
			this.rowCount = source.getLastIndex();
			this.values = new double[this.rowCount][this.columnCount];
			for(int i = 0 ; i < this.rowCount ; i++){
				for(int j = 0 ; j < this.columnCount ; j++){
					// A cell that does not parse is stored as 0, as in attachSeries.
					try {
						this.values[i][j] = Double.parseDouble(this.source.getValue(i, j));
					} catch (Exception e) {
						this.values[i][j] = 0;
					}
					// dataMax starts at 0 and is never negative; it only sizes the axis label.
					if(j == 0 && this.dataMax < this.values[i][j]){
						this.dataMax = this.values[i][j];						
					}
				}					
			}
		}
	}
	
	@Override
	public void attachSeries(ChartSeries series) {
		// Null clears all data state, so calculate and drawMain find nothing to draw.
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
					if(j == 0   && this.dataMax < this.values[i][j]){
						this.dataMax = this.values[i][j];				
					}
				}					
			}
		}
	}

	@Override
	public void drawMain(Canvas canvas, ChartRect rect, IndexWindow window, ValueRange range) {
		// The grid is drawn before the data check, so an indicator with no data still shows it.
		ChartRenderer.drawGrid(canvas, rect, gridLineCount);  
		if ((this.source == null) || (this.rowCount <= 0)) return;
		linePaint.reset();
		ChartRenderer.drawAbsBars(canvas, rect.width, rect.height, window, range, this.values, 0);
		// vertical marker at the last data point
		int end = this.rowCount - 1 - window.startIndex;
		// Center of the item column: itemWidth 10 and end 3 give (60 + 9) / 2 = 34.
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
	 * Settings are not supported: applySetting does nothing and both getters return null.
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
