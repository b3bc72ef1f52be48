/*
 * Draws an OHLC bar chart from a PriceSeries. Each bar is a vertical high-to-low line with a left
 * tick at the open and a right tick at the close, coloured by whether the close is above, below or
 * equal to the open. attachSeries and attachSeriesAt store the series and keep barCount and an
 * all-data high and low current. calculate then fits valueRange to the visible bars, and drawMain
 * and drawOverlay map prices to pixels through that range, so calculate has to run before drawing.
 * getType sizes the axis label width from the all-data high.
 */
package com.drateto.chart.indicator2;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.text.TextPaint;

import app.theme.colors.TextKeys;
import com.drateto.chart.ChartRect;
import com.drateto.chart.ChartRenderer;
import com.drateto.chart.ChartSeries;
import com.drateto.chart.ChartUtil;
import com.drateto.chart.IndexWindow;
import com.drateto.chart.ValueRange;
import com.drateto.chart.data.PriceSeries;

import java.text.DecimalFormat;

/**
 * K線(OHLC)
 */
public class OhlcIndicator extends AbstractIndicator
{
	// 公式名稱
	public static String formulaName = properties
			.getProperty("FORMULA_NAME_OHLC");

	// 供緯度資料
	private PriceSeries data = null;

	// 格式化小數點2位
	private DecimalFormat formatter = new DecimalFormat("0.00");

	// 所有資料中的最高價
	private double highestValue = 0;

	// 所有資料中的最低價
	private double lowestValue = 0;

	// 像素畫筆
	private Paint linePaint = new Paint();

	// 設定格線
	private int gridLineCount = 3;

	// 設定筆數
	private int barCount;

	@Override
	public int getCount()
	{
		// No per-line values are reported for this chart, matching the empty formatValue and the
		// null getSetting.
		return 0;
	}

	// 更新最高價與最低價
	private void updateRange()
	{
		// 預設筆數為0
		barCount = 0;

		// 確認是否有資料可以更新
		if (data != null) 
		{
			// 取得筆數
			barCount = data.getLastIndex();
			// 設定最高價與最低價的初始值
			highestValue = data.getHigh(0);
			// Seeds the range with bar 0 so the loop can start at 1. When data is null only
			// barCount is reset, and the previous high and low are kept.
			lowestValue = data.getLow(0);

			// 每次往後取一筆數
			for (int i = 1; i < barCount; i++) {

				// 取得每筆資料的高點
				double high = data.getHigh(i);
				// 確認是否有大於最高價
				if (highestValue < high) {
					highestValue = high;
				}
				// 取得每筆資料的低點
				double low = data.getLow(i);
				// 確認是否小於最低價
				if (lowestValue > low) {
					lowestValue = low;
				}

			}
		}
	}

	/**
	 * 建立設定,此指標沒有設定
	 */
	@Override
	public IndicatorSettings createSetting()
	{
		return null;
	}

	/**
	 * 套用設定
	 */
	@Override
	public void applySetting(IndicatorSettings setting)
	{
		// The argument is ignored; applying settings only rescans the current series for its high
		// and low.
		updateRange();
	}

	/**
	 * 計算像素最大值跟最小值
	 */
	@Override
	public void calculate(ChartRect topRect, ChartRect mainRect,
			IndexWindow window, ValueRange valueRange)
	{
		// 確認是否有資料需要計算
		if (data != null && barCount > 0) {
			// The line height (font bottom minus top) is the padding unit used below.
			TextPaint textPaint = new TextPaint();
			textPaint.setTextSize(this.textSize);
			float textHeight = textPaint.getFontMetrics().bottom
					- textPaint.getFontMetrics().top;

			// The visible span runs from startIndex, clamped to 0, to startIndex plus the number
			// of whole bars that fit in the width plus one more for a partly shown bar, clamped to
			// the last bar. For example, startIndex 10, width 300 and itemWidth 6 give 10 + 50 + 1
			// = 61.
			int firstIndex = Math.max(0, window.startIndex);
			int lastIndex = Math.min(this.barCount - 1,
					window.startIndex + mainRect.width / window.itemWidth + 1);

			// Seeding from the first visible bar lets the pre-increment loop start at the next
			// one.
			valueRange.max = data.getHigh(firstIndex);
			valueRange.min = data.getLow(firstIndex);

			int firstPosition = firstIndex;
			while (++firstPosition <= lastIndex) {
				valueRange.max = Math.max(valueRange.max,
						data.getHigh(firstPosition));
				valueRange.min = Math.min(valueRange.min,
						data.getLow(firstPosition));
			}

			{
				/*
				 * 尺規正規化: 上下各保留一行文字高度的空間
				 */
				double rangeMax = valueRange.max - valueRange.min;
				// One text line of price is added above and below. For example, with max 110, min
				// 100, height 220 and textHeight 10, the span is 10 over 200 px, giving 0.5 of
				// padding and a range of 99.5 to 110.5. If every visible high and low are equal,
				// the span is 0 and no padding is added.
				double drawHeight = mainRect.height - 2 * textHeight;
				double textHeightValue = rangeMax / drawHeight * textHeight;
				valueRange.max += textHeightValue;
				valueRange.min -= textHeightValue;
			}
		}
	}

	/**
	 * 繪製座標 繪製最後一筆與選取位置的收盤價
	 */
	@Override
	public void drawOverlay(Canvas canvas, ChartRect mainRect,
			IndexWindow window, ValueRange valueRange)
	{
		// 確認是否有資料需要繪製
		if (data != null) {
			// 繪製左側座標刻度
			ChartRenderer.drawAxisLabels(canvas, mainRect, window, valueRange,
					textSize, gridLineCount, formatter);

			TextPaint textPaint = new TextPaint();
			textPaint.setTextSize(this.textSize);

			// Pixels per price unit: y = height - (price - min) * changePixel puts min at the
			// bottom edge and max at y 0.
			if (this.barCount > 0) {
				// 將座標轉換成pixel
				double changePixel = mainRect.height
						/ (valueRange.max - valueRange.min);
				if (data != null) {
					if (barCount > 0) {
						// The last bar is barCount - 1, and its close is labelled at the right
						// edge at its mapped height.
						double lastClose = data.getClose(this.barCount - 1);
						String lastCloseText = formatter.format(lastClose);

						Rect topMargin = new Rect(0, -1, mainRect.width, -2);
						Rect bottomMargin = new Rect(0, mainRect.height + 1,
								mainRect.width, mainRect.height + 2);

						//繪製最後一筆的收盤價
						ChartUtil.drawLabelAvoiding(
								canvas,
								textPaint,
								4,
								0xFF000000, 
								0xFFB8B8B8,
								lastCloseText,
								2,
								mainRect.width,
								0,
								(int) (mainRect.height - (lastClose - valueRange.min)
										* changePixel), null,
								new Rect[] { topMargin, bottomMargin });
						// -1 means nothing is selected; otherwise the selected bar's close gets
						// its own label at its mapped height.
						int selectedIndex = window.selectedIndex;
						if (selectedIndex != -1) {
							double selectedClose = data.getClose(selectedIndex);
							String selectedCloseText = formatter.format(selectedClose);
							//帶入當前所選的收盤價
							ChartUtil.drawLabel(canvas, textPaint, 4,
									0xFFFFFFFF, 0xFFF06400, selectedCloseText,
									2, mainRect.width, 0,
									(int) (mainRect.height - (selectedClose - valueRange.min)
											* changePixel));

						}
					}
				}
			}
		}
	}

	/**
	 * 設定格線數量
	 */
	@Override
	public void setStrokeWidth(int width)
	{
		// The value passed in is stored as the number of dashed grid lines, not as a stroke width.
		gridLineCount = width;
	}

	/**
	 * 計算座標文字所需的寬度
	 */
	@Override
	public int getType()
	{
		// The width is the all-data high formatted to two decimals, measured at the current text
		// size, plus 8 px. Off-screen bars therefore still set the width.
		linePaint.reset();
		linePaint.setTextSize(this.textSize);
		String highestText = formatter.format(highestValue);
		float textWidth = linePaint.measureText(highestText);
		return (int) (textWidth + 8);
	}

	/**
	 * 加入單筆資料
	 */
	@Override
	public void attachSeriesAt(ChartSeries s, int position)
	{
		// 判斷更新資料是否存在
		if (s == null) {
			// Detaching clears the data; updateRange then only resets barCount to 0.
			data = null;
			updateRange();
		} 
		else if (s instanceof PriceSeries) 
		{
			// 判斷是否是目前資料
			if (data != s) 
			{
				data = (PriceSeries) s;
				updateRange();
			}

			// 以新資料更新最高價與最低價
			double barHigh = data.getHigh(position);
			if (highestValue < barHigh) {
				highestValue = barHigh;
			}
			double barLow = data.getLow(position);
			if (lowestValue > barLow) {
				lowestValue = barLow;
			}

			// barCount is re-read after merging so that a newly added bar falls inside the drawn
			// range.
			barCount = data.getLastIndex();
		}
	}

	/**
	 * 加入整組資料
	 */
	@Override
	public void attachSeries(ChartSeries s)
	{
		// 判斷此時資料是否存在
		if (s == null) {
			data = null;
			updateRange();
		} else if (s instanceof PriceSeries) {
			data = (PriceSeries) s;
			updateRange();
		}
	}

	/**
	 * 區域名稱
	 */
	@Override
	public String getName()
	{
		return formulaName;
	}

	/**
	 * 繪製格線、K線(OHLC)、最高最低價文字、最後一筆收盤價線與選取線
	 */
	@Override
	public void drawMain(Canvas canvas, ChartRect mainRect,
			IndexWindow window, ValueRange valueRange)
	{
		// 設定畫筆顏色
		linePaint.reset();
		linePaint.setColor(0xFF3A3A3A);
		linePaint.setStyle(Paint.Style.STROKE);
		// Draws the panel border one pixel inside the width and height.
		canvas.drawRect(0, 0, mainRect.width - 1, mainRect.height - 1, linePaint);

		// 設定線條型態
		PathEffect dashEffect = new DashPathEffect(new float[] { 2, 2 }, 0);
		linePaint.setPathEffect(dashEffect);

		float gridY;
		int bandCount = gridLineCount + 1;
		// gridLineCount lines split the height into gridLineCount + 1 bands; 3 lines sit at 1/4, 2/4 and
		// 3/4.
		float bandHeight = (mainRect.height - 1) / (float) bandCount;
		for (int i = 1; i <= gridLineCount; i++) {
			gridY = bandHeight * i;
			canvas.drawLine(0, gridY, mainRect.width, gridY, linePaint);
		}

		if (data != null) {
			if (barCount > 0) {
				// 繪畫K線顏色
				linePaint.reset();
				linePaint.setTextSize(this.textSize);
				linePaint.setStrokeWidth(2.0f);

				// Uses the same price-to-pixel mapping as drawOverlay, so both depend on the range
				// set by calculate.
				double changePixel = mainRect.height
						/ (valueRange.max - valueRange.min);
				// 當前視窗範圍內的最高
				double windowHigh = Double.MIN_VALUE;
				// 當前視窗範圍內的最低
				double windowLow = Double.MAX_VALUE;

				int firstIndex = Math.max(0, window.startIndex);
				int lastIndex = Math.min(this.barCount - 1,
						window.startIndex + mainRect.width / window.itemWidth
								+ 1);

				// 最高價文字位置
				float windowHighX = 0;
				// 最低價文字位置
				float windowLowX = 0;
				// Bar i occupies itemWidth pixels starting at (i - startIndex) * itemWidth. For
				// example, with itemWidth 6 and offset 2, startX is 12, stopX is 17 and centerX is
				// 14.5.
				for (int i = firstIndex; i <= lastIndex; i++) {
					int offset = i - window.startIndex;
					int startX = offset * window.itemWidth;
					int stopX = (offset + 1) * window.itemWidth - 1;
					float centerX = (startX + stopX) / 2.0f;

					double open = data.getOpen(i);
					double close = data.getClose(i);
					double high = data.getHigh(i);
					double low = data.getLow(i);
					int openY = (int) (mainRect.height - (open - valueRange.min)
							* changePixel);
					int closeY = (int) (mainRect.height - (close - valueRange.min)
							* changePixel);
					int highY = (int) (mainRect.height - (high - valueRange.min)
							* changePixel);
					int lowY = (int) (mainRect.height - (low - valueRange.min)
							* changePixel);
					// 開盤價低於收盤價
					if (open < close) {
						// Rising bars are red, falling bars use the theme's down-green, and flat
						// bars use the theme text colour.
						linePaint.setColor(0xFFFF0000);
					}
					// 開盤價大於收盤價
					else if (open > close) {
						linePaint.setColor(app.skin.util.SkinColorMapper
								.getSkinColor(TextKeys.keyDownTextGreen));
					} 
					else {
						linePaint.setColor(app.skin.util.SkinColorMapper
								.getSkinColor(TextKeys.keyTwArtTextColor));
					}
					// 繪製K線(OHLC)的最高點到最低點
					canvas.drawLine(centerX, highY, centerX, lowY, linePaint);
					// 繪製開盤價位置
					canvas.drawLine(startX, openY, centerX, openY, linePaint);
					// 繪製收盤價位置
					canvas.drawLine(centerX, closeY, stopX, closeY, linePaint);

					// 記錄視窗內最高價的文字位置
					if (windowHigh < high) {
						// The strict comparison keeps the first bar on ties, so the label sits
						// over the earliest bar with the window high.
						windowHigh = high;
						windowHighX = centerX;
					}
					// 記錄視窗內最低價的文字位置
					if (windowLow > low) {
						windowLow = low;
						windowLowX = centerX;
					}
				}
				Rect plotBounds = new Rect(0, 0,
						mainRect.width, mainRect.height);
				// Labels the visible window's highest high in red at the x of the bar that set it;
				// the next call does the same for the lowest low in the falling-bar colour,
				// clipped to plotBounds.
				ChartUtil
						.drawLabelAvoiding(canvas, linePaint, 4,
								0xFFFF0000,
								0,
								formatter.format(windowHigh), 0,
								windowHighX, 1, 0,
								plotBounds, null);

				ChartUtil
						.drawLabelAvoiding(
								canvas,
								linePaint,
								4,
								app.skin.util.SkinColorMapper
										.getSkinColor(TextKeys.keyDownTextGreen),
								0, formatter.format(windowLow),
								0, windowLowX,
								2, mainRect.height, plotBounds,
								null);

				int offset = this.barCount - 1 - window.startIndex;
				int endX = (offset * 2 * window.itemWidth + window.itemWidth - 1) / 2;

				// A full-width horizontal line marks the last close in the theme's current-price
				// colour.
				int lastCloseY = (int) (mainRect.height - (data
						.getClose(this.barCount - 1) - valueRange.min) * changePixel);

				linePaint.reset();
				linePaint.setTextSize(this.textSize);
				linePaint.setColor(app.skin.util.SkinColorMapper
						.getSkinColor(TextKeys.keyTechNowPriceLine));
				canvas.drawLine(0, lastCloseY, mainRect.width, lastCloseY, linePaint);

				if (window.selectedIndex != -1) {
					offset = window.selectedIndex - window.startIndex;
					// The integer form of the bar centre: offset 2 with itemWidth 6 gives (24 + 5)
					// / 2 = 14.
					int selectedX = (offset * 2 * window.itemWidth + window.itemWidth - 1) / 2;
					int selectedCloseY = (int) (mainRect.height - (data
							.getClose(window.selectedIndex) - valueRange.min) * changePixel);

					// The crosshair is a horizontal line at the selected close and a vertical line
					// through the selected bar's centre.
					linePaint.setColor(0xFFFF4E00);
					canvas.drawLine(0, selectedCloseY, mainRect.width, selectedCloseY, linePaint);
					canvas.drawLine(selectedX, 0, selectedX, mainRect.height, linePaint);
				}
			}
		}
	}

	/**
	 * 取得漲跌方向
	 */
	@Override
	public int getDirection(int position, IndexWindow window)
	{
		return 0;
	}

	@Override
	public String formatValue(int position, IndexWindow window)
	{
		return "";

	}

	@Override
	public IndicatorSettings getSetting()
	{
		return null;
	}
}
