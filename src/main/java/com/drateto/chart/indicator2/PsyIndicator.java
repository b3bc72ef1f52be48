/*
 * Computes the psychological line: for each period n, the percentage of the last n closes that
 * rose above the close before them. It draws two such lines. applySetting takes the periods from
 * the settings' values array, and computePsy refills percentValues whenever the settings or the
 * attached series change. calculate fits the value range to the visible values, and drawMain,
 * drawOverlay, getDirection and formatValue read the same arrays.
 */
package com.drateto.chart.indicator2;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;

import com.drateto.chart.ChartRect;
import com.drateto.chart.ChartRenderer;
import com.drateto.chart.ChartSeries;
import com.drateto.chart.IndexWindow;
import com.drateto.chart.ValueRange;
import com.drateto.chart.data.PriceSeries;

import java.text.DecimalFormat;

/**
 * PSY心理線 
 */
public class PsyIndicator extends AbstractIndicator
{	
	
	// 公式名稱
	public static String NAME = "PSY";

	// 供緯度資料
	private PriceSeries data = null;

	private DmaParams settings;

	// 格式化小數點2位
	private DecimalFormat formatter = new DecimalFormat("0.00");

	// 計算PSY的週期頻率
	private int[] periods;

	// PSY線的條數
	private int lineCount = 0;

	// 格線數量
	private int gridLineCount = 4;

	// 像素畫筆
	private Paint linePaint = new Paint();

	// PSY線內容
	private double[][] percentValues;

	// 資料的筆數
	private int barCount;
	
	public PsyIndicator()
	{
		// Applying defaults here gives periods a value before any series is attached; with data
		// still null, computePsy only zeroes barCount.
		applySetting(new DmaParams());
	}
	
	/**
	 * 建立預設的設定
	 */
	@Override
	public IndicatorSettings createSetting() {
		return new DmaParams();
	}
	
	/**
	 * 套用設定並重新計算
	 */
	@Override
	public void applySetting(IndicatorSettings setting)
	{
		this.settings = (DmaParams) setting;
		// Two lines are drawn, and computePsy always allocates two rows of percentValues.
		lineCount = 2;
		// periods is the settings' own array, not a copy; percentValues reflects it only as of the
		// last computePsy.
		this.periods = settings.values;
		computePsy();
	}

	/**
	 * 區域名稱
	 */
	@Override
	public String getName()
	{
		return NAME;
	}
	
	/**
	 * 設定格線數量
	 */
	@Override
	public void setStrokeWidth(int width)
	{
		gridLineCount = width;
	}
	
	/**
	 * 計算座標文字所需的寬度
	 */
	@Override
	public int getType()
	{
		linePaint.reset();
		linePaint.setTextSize(this.textSize);
		// PSY stays between 0 and 100, so "100.00" is the widest label the axis needs.
		float val = linePaint.measureText("100.00");
		return (int) (val + 8);	
	}

	/**
	 * 加入單筆資料
	 */
	@Override
	public void attachSeriesAt(ChartSeries series, int position)
	{
		if (series instanceof PriceSeries) 
			{
			// position is unused; every single-bar update recomputes all values from scratch.
			data = (PriceSeries) series;
			this.computePsy();
			}
	}



	/**
	 * 加入整組資料
	 */
	@Override
	public void attachSeries(ChartSeries series)
	{
		if (series instanceof PriceSeries) {
			data = (PriceSeries) series;
			this.computePsy();
		}
	}

	@Override
	public IndicatorSettings getSetting()
	{
		return settings;
	}
	
	/**
	 * 繪製格線、PSY線與選取線
	 */
	@Override
	public void drawMain(Canvas canvas, ChartRect mainRect,IndexWindow window, ValueRange valueRange)
	{
		linePaint.reset();
		linePaint.setColor(0xFF3A3A3A);
		linePaint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(0, 0, mainRect.width - 1, mainRect.height - 1,linePaint);

		// 設定線條型態
		PathEffect dashEffect = new DashPathEffect(new float[] { 2, 2 }, 0);
		linePaint.setPathEffect(dashEffect);
		float gridY;
		int bandCount = this.gridLineCount + 1;
		float bandHeight = (mainRect.height - 1) / (float) bandCount;

		for (int i = 1; i <= this.gridLineCount; i++) {
			gridY = bandHeight * i;
			canvas.drawLine(0, gridY, mainRect.width, gridY, linePaint);
		}
		if (data != null && this.barCount > 0) {
			linePaint.reset();

			// Entries before index periods[i] stay 0 from computePsy; each row is drawn in its own
			// theme colour, with its period passed along.
			for (int i = 0; i < this.lineCount; i++) {
				ChartRenderer.drawPolyline(canvas,
						ChartRenderer.getThemeColor(i), mainRect.width,
						mainRect.height, window, valueRange,
						percentValues[i], periods[i]);
			}

			if (window.selectedIndex != -1) {
				int offset = window.selectedIndex - window.startIndex;
				// Puts the vertical cursor line through the centre of the selected bar's slot.
				float startX = (offset * 2 * window.itemWidth + window.itemWidth - 1) / 2;
				linePaint.setColor(0xFFF06400);
				canvas.drawLine(startX, 0, startX, mainRect.height, linePaint);
			}
		}

	}
	
	/**
	 * 計算PSY心理值
	 */
	private void computePsy()
	{
		// 預設目前筆數0
		this.barCount = 0;
		
		// 判斷是否有PSY心理值資料可計算
		if (data != null) {
			
			// 取得目前內容值
			this.barCount = data.getLastIndex();

			// 內容設定
			percentValues = new double[2][this.barCount];
			
			//初始化要計算的PSY心理值得長度
			for (int i = 0; i < periods.length; i++) {
				
				// 取得要計算的長度
				int barPos = periods[i];
				
				// 計算心理線
				while (barPos < this.barCount) {
					
					// float keeps 100 * upCount / periods[i] out of integer division; 7 up closes in
					// 12 gives 58.33.
					float upCount = 0;
					
					// 計算週期內收盤價上漲的天數
					for (int periodOffset = barPos; periodOffset > barPos - periods[i]; periodOffset--) 
					{
						// The loop covers bars barPos - n + 1 to barPos, each compared with the
						// bar before it. The earliest comparison reads bar barPos - n, which is
						// never negative because barPos starts at n.
						if (this.data.getClose(periodOffset) > this.data.getClose(periodOffset - 1))
						{
							upCount++;
						}
					}						
					
					// 找出目前點Psy的百分比
					this.percentValues[i][barPos] = 100 * upCount / periods[i];
					// Every bar from index n up to barCount - 1 gets a value.
					barPos++;
				}
			}
		}
	}
	
	/**
	 * 取得選取位置相對前一筆的漲跌方向
	 */
	@Override
	public int getDirection(int position, IndexWindow window) {
		// Compares the selected bar, or the last bar when nothing is selected, with the bar before
		// it: -1 if PSY fell, 1 if it rose, and 0 if it is equal, at index 0, or there is no data.
		if (data != null && this.barCount > 0) {
			int selectedIndex = window.selectedIndex;
			if (selectedIndex == -1) {
				selectedIndex = this.barCount - 1;
			}
			double currentValue = percentValues[position][selectedIndex];
			if (selectedIndex > 0) {
				double previousValue = percentValues[position][selectedIndex - 1];
				if (previousValue > currentValue) {
					return -1;
				} else if (previousValue < currentValue) {
					return 1;
				}
			}
		}
		return 0;
	}

	/**
	 * 取得週期與選取位置的PSY值文字
	 */
	@Override
	public String formatValue(int position, IndexWindow window)
	{
		StringBuffer buffer = new StringBuffer();
		// Produces text such as "12T:58.33"; without data only "12T:" is returned.
		buffer.append(periods[position]);
		buffer.append("T:");
		if (data != null && this.barCount > 0) {
			int selectedIndex = window.selectedIndex;
			int index = selectedIndex == -1 ? this.barCount - 1 : selectedIndex;
			buffer.append(formatter.format(percentValues[position][index]));
		}
		return buffer.toString();
	}
	
	/**
	 * 繪製座標
	 */
	@Override
	public void drawOverlay(Canvas canvas, ChartRect mainRect, IndexWindow window, ValueRange valueRange)
	{
		if (data != null) {
			ChartRenderer.drawAxisLabels(canvas, mainRect, window, valueRange,
					textSize,this.gridLineCount, formatter);
		}
	}

	@Override
	public int getCount()
	{
		return lineCount;
	}

	/**
	 * 計算像素最大值跟最小值
	 */
	@Override
	public void calculate(ChartRect topRect, ChartRect mainRect,IndexWindow window, ValueRange valueRange)
	{
		if (data != null && this.barCount > 0) {
			int firstIndex = Math.max(0, window.startIndex);
			int lastIndex = Math.min(this.barCount - 1, window.startIndex + mainRect.width / window.itemWidth + 1);

			// Double.MIN_VALUE is the smallest positive double. If every visible value is 0, max
			// keeps that seed and is then replaced by 100, so the axis spans 0 to 100.
			valueRange.max = Double.MIN_VALUE;
			valueRange.min = Double.MAX_VALUE;

			for (int i = 0; i < this.lineCount; i++) {
				for (int j = firstIndex; j <= lastIndex; j++) {
					valueRange.max = Math.max(valueRange.max,percentValues[i][j]);
					valueRange.min = Math.min(valueRange.min,percentValues[i][j]);
				}
			}

			if (valueRange.max == Double.MIN_VALUE)
				valueRange.max = 100;
			if (valueRange.min == Double.MAX_VALUE)
				valueRange.min = 0;
		}
	}
}
