/*
 * Computes the positive volume index. Starting from 100, the index moves by the close's percentage
 * change only on bars whose volume exceeds the previous bar's, and otherwise carries the previous
 * value forward. Attaching a PriceSeries stores it in the inherited series field and recomputes
 * values. The range, value text and direction come from base-class helpers fed the same values
 * array, and drawMain draws the single line with a grid and a cursor.
 */
package com.drateto.chart.indicator2;

import android.graphics.Canvas;

import com.drateto.chart.ChartRect;
import com.drateto.chart.ChartRenderer;
import com.drateto.chart.ChartSeries;
import com.drateto.chart.IndexWindow;
import com.drateto.chart.ValueRange;
import com.drateto.chart.data.PriceSeries;

/**
 * PVI公式
 */
public class PviIndicator extends AbstractIndicator 
{

	// 公式名稱
	public static String NAME = "PVI";

	// 資料內容
	private double[][] values;

	public PviIndicator() 
	{
		// Sets up one output series shown through the inherited decimal format with a plain "%s"
		// pattern.
		this.valueFormat = this.decimalFormat;
		this.seriesCount = 1;
		this.formats = new String[] { "%s" };
	}
	
	
	/**
	 * 建立設定,此指標沒有設定
	 */
	@Override
	public IndicatorSettings createSetting() {
		return null;
	}

	/**
	 * 套用設定,此指標沒有設定
	 */	
	@Override
	public void applySetting(IndicatorSettings setting) 
	{
		return;
	}

	/**
	 * 計算像素最大值跟最小值
	 */
	@Override
	public void calculate(ChartRect topRect, ChartRect mainRect,
			IndexWindow window, ValueRange valueRange) 
	{
		// The base helper fits valueRange to values over the visible window.
		this.computeRange(topRect, mainRect, window, valueRange, values);
	}
	
	@Override
	public int getCount() 
	{
		return this.seriesCount;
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
	 * 計算座標文字所需的寬度
	 */
	@Override
	public int getType() 
	{
		// largest starts at 0, so values below 0 never widen the label.
		paint.reset();
		paint.setTextSize(this.textSize);
		double largest = 0;
		for (int i = 0; i < this.seriesCount; i++) 
		{
			for (int j = 0; j < this.count; j++) 
			{
				double value = values[i][j];
				if (largest < value) 
				{
					largest = value;
				}
			}
		}
		// The widest label is taken to be the largest value, formatted the same way as on the
		// axis, plus 8 px.
		String largestText = this.valueFormat.format(largest);
		float textWidth = paint.measureText(largestText);
		return (int) (textWidth + 8);
	}

	/**
	 * 取得選取位置的PVI值文字
	 */
	@Override
	public String formatValue(int position, IndexWindow window) 
	{
		return formatLastValue(position, window, values);
	}
	
	/**
	 * 加入單筆資料
	 */
	@Override
	public void attachSeriesAt(ChartSeries series, int position) 
	{
		if (series instanceof PriceSeries) 
		{
			this.series = (PriceSeries) series;
			// position is unused; the whole index is rebuilt on every update.
			this.computePvi();
		}
	}
	
	/**
	 * 加入整組資料
	 */
	@Override
	public void attachSeries(ChartSeries series) 
	{
		if (series instanceof PriceSeries) 
		{
			this.series = (PriceSeries) series;
			this.computePvi();
		}
	}

	/**
	 * 資料計算
	 */
	private void computePvi() {
		
		if (series == null) {
			return;
		}
		
		PriceSeries priceSeries = (PriceSeries) series;
		// One row, as long as getLastIndex; a non-empty series starts at the base value 100.
		values = new double[1][priceSeries.getLastIndex()];
		if (priceSeries.getLastIndex() > 0) {
			values[0][0] = 100;
		}
		
		for (int i = 1; i < priceSeries.getLastIndex(); i++) {
			
			// 避免除以0的情況
			if (priceSeries.getClose(i - 1) == 0) {
				// A previous close of 0 sets the value to 0. Each later step multiplies by the
				// previous value, so the index then stays 0.
				values[0][i] = 0;
			}

			// 比較現在天數前一天的成交量 , 若大於則根據規格計算
			else if (priceSeries.getVolume(i - 1) < priceSeries.getVolume(i)) {

				// The previous index is scaled by the close's relative change. For example, index
				// 100 with the close moving from 50 to 55 gives 5 * 100 / 50 = 10, so the new
				// index is 110.
				double increase = priceSeries.getClose(i) - priceSeries.getClose(i - 1);
				increase = increase * values[0][i - 1] / priceSeries.getClose(i - 1);
				values[0][i] = values[0][i - 1] + increase;
			}
			
			// 反之沿用沿用前一筆資料
			else {
				// Equal or lower volume carries the index forward unchanged.
				values[0][i] = values[0][i - 1];
			}
		}
	}

	/**
	 * 繪製格線、PVI線與選取線
	 */
	@Override
	public void drawMain(Canvas canvas, ChartRect mainRect,IndexWindow window, ValueRange valueRange)
	{
		ChartRenderer.drawGrid(canvas, mainRect, strokeWidth);

		if (series != null) {
			paint.reset();

			for (int i = 0; i < seriesCount; i++) {
				ChartRenderer.drawPolyline(canvas,
						ChartRenderer.getThemeColor(i), mainRect.width,
						mainRect.height, window, valueRange,
						values[i], 0);
			}
			ChartRenderer.drawCursorLine(canvas, mainRect, window);
		}
	}

	/**
	 * 取得選取位置相對前一筆的漲跌方向
	 */
	@Override
	public int getDirection(int position, IndexWindow window) 
	{
		// The base helper reports the up or down direction of values at the selected position.
		return compareAtIndex(position, window, values);
	}

}
