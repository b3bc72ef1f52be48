/*
 * Plots a single column of numbers, read from a TextSeries, as one line over a horizontal grid,
 * with a gray vertical marker at the newest row and an orange one at the selected row.
 * attachSeries or attachSeriesAt parses the text cells into the values table and tracks dataMax.
 * calculate then scans only the rows in view to set the ValueRange that drawMain and drawOverlay
 * use. getType turns dataMax into an axis label width. Until a TextSeries is attached, calculate
 * does nothing and drawMain draws only the grid.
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

public class MonthlyIncreaseIndicator extends AbstractIndicator
{
	/**
	 * Both strings are looked up in the inherited properties table once, when the class is first
	 * loaded.
	 */
	public static String monthlyIncreaseName = properties.getProperty("MonthlyIncrease");

	public static String monthlyIncreaseLabel = properties.getProperty("MonthlyIncreaseLabel1");

	private TextSeries dataSource = null;

	/**
	 * Set from getLastIndex when a series is attached, and also the first dimension of values, so
	 * rows 0 to rowCount - 1 are valid.
	 */
	private int rowCount;								// 資料來源共幾筆資料

	private double values[][];							// 資料來源內容

	/**
	 * Only column 0 feeds this value, and only values above 0 raise it. getType measures it to
	 * size the axis labels.
	 */
	private double dataMax = 0.0;						// 資料來源第一欄位的最大值

	/**
	 * Shared by getType, which sets a text size on it, and drawMain, which sets colors. Each
	 * resets it first so neither picks up the other's state.
	 */
	private Paint linePaint = new Paint();				// 繪圖筆刷

	private int columnCount = 1;						// 繪製幾個序列圖

	/**
	 * Passed to both drawGrid and drawAxisLabels, so grid lines and axis labels stay in step.
	 * setStrokeWidth writes this field.
	 */
	private int gridLineCount = 4;							// 格線數

	private DecimalFormat formatter = new DecimalFormat();	// 輔助格式化工具

	public MonthlyIncreaseIndicator()
	{
		formatter.setMaximumFractionDigits(2);

		// One format per drawn series, matching a columnCount of 1. The value goes in the %s slot.
		formats = new String[] { monthlyIncreaseLabel + ":%s" };
	}

	// 取得 Y 軸的最後方向
	@Override
	public int getDirection(int curIdx, IndexWindow window)
	{
		return compareLastTwo(curIdx, window, values);
	}

	// 取得指標序列圖總數
	@Override
	public int getCount()
	{
		return columnCount;
	}

	// 設定線寬
	@Override
	public void setStrokeWidth(int width)
	{
		gridLineCount = width;
	}

	@Override
	public String getName()
	{
		return monthlyIncreaseName;
	}

	// 計算整個繪圖區域要顯示的數值範圍
	@Override
	public void calculate(ChartRect rect, ChartRect valueScaleRect, IndexWindow window, ValueRange range)
	{
		if (dataSource != null && rowCount > 0)
		{
			int startIdx = Math.max(0, window.startIndex);
			// Covers the slots that fit in the rect plus one more for a partly visible item,
			// clamped to the last row. Example: startIndex 5, width 300 and itemWidth 10 give 5 +
			// 30 + 1 = 36, which is cut to rowCount - 1 when there are fewer rows.
			int endIdx = Math.min(rowCount - 1, window.startIndex + (rect.width / window.itemWidth) + 1);

			// Sentinels that any real value replaces. They survive only when the loop runs zero
			// times.
			range.max = -Long.MAX_VALUE;
			range.min = Long.MAX_VALUE;

			for (int i = startIdx; i <= endIdx; i++)
				for (int j = 0; j < columnCount; j++)
				{
					if (range.max < values[i][j])
						range.max = values[i][j];

					if (range.min > values[i][j])
						range.min = values[i][j];
				}

			// Reached when startIdx is past endIdx, for example when the window starts after the
			// last row. The range then falls back to 0 to 1.
			if (range.min == Long.MAX_VALUE)
				range.min = 0;

			if (range.max == -Long.MAX_VALUE)
				range.max = range.min + 1;
		}
	}

	// 格式化 Y 軸的數值
	@Override
	public String formatValue(int curIdx, IndexWindow window)
	{
		return formatFixed(curIdx, window, values);
	}

	// 繪製標籤文字
	@Override
	public void drawOverlay(Canvas canvas, ChartRect rect, IndexWindow window, ValueRange range)
	{
		if (dataSource != null)
			ChartRenderer.drawAxisLabels(canvas, rect, window, range, textSize, gridLineCount, formatter);
	}

	// 取得 Y 軸數值可能的最大寬度
	@Override
	public int getType()
	{
		linePaint.reset();
		linePaint.setTextSize(textSize);

		String text = formatter.format(dataMax);

		// Text width of the largest value, rounded to two fraction digits, plus a margin of 8.
		return (int) (linePaint.measureText(text) + 8);
	}

	// 繪製主圖區域，包括格線、序列線與指標線
	@Override
	public void drawMain(Canvas canvas, ChartRect rect, IndexWindow window, ValueRange range)
	{
		// The grid is drawn even when no data is attached.
		ChartRenderer.drawGrid(canvas, rect, gridLineCount);

		if (dataSource != null && rowCount > 0)
		{
			linePaint.reset();

			for (int i = 0; i < columnCount; i++)
				ChartRenderer.drawPolylineSeries(canvas, ChartRenderer.getThemeColor(i), rect.width, rect.height, window, range, values, i);

			// 繪製資料來源最後一筆(時間最新)的指標線
			int lastIdx = rowCount - 1 - window.startIndex;
			// Integer arithmetic puts the line near the middle of the item's slot. lastIdx 3 and
			// itemWidth 10 give (60 + 10 - 1) / 2 = 34 before the float conversion, inside the
			// slot 30 to 39.
			float x = (lastIdx * 2 * window.itemWidth + window.itemWidth - 1) / 2;
			linePaint.setColor(0xffb8b8b8);
			canvas.drawLine(x, 0, x, rect.height, linePaint);

			// 繪製資料來源選取位置的指標線
			if (window.selectedIndex != -1)
			{
				// selectedIndex is converted to an offset from the window start, then placed with
				// the same slot-centre formula as the newest-row line. A selectedIndex of -1 means
				// nothing is selected, and this line is skipped.
				int selectedIdx = window.selectedIndex - window.startIndex;
				x = (selectedIdx * 2 * window.itemWidth + window.itemWidth - 1) / 2;
				linePaint.setColor(0xffff4e00);
				canvas.drawLine(x, 0, x, rect.height, linePaint);
			}
		}
	}

	// 取得指標外觀修改參數
	@Override
	public IndicatorSettings createSetting()
	{
		// No settings object is offered, so callers get null from both createSetting and
		// getSetting.
		return null;
	}

	// 取得指標外觀屬性表
	@Override
	public IndicatorSettings getSetting()
	{
		return null;
	}

	// 設定指標外觀
	@Override
	public void applySetting(IndicatorSettings settings)
	{
	}

	// 附加資料
	@Override
	public void attachSeries(ChartSeries series)
	{
		if (series == null)
		{
			// A null series clears all data, so calculate and drawMain fall back to the grid only.
			dataSource = null;

			dataMax = 0.0;

			rowCount = 0;

			values = null;
		}
		else if (series instanceof TextSeries)
		{
			// A non-null series of any other type matches neither branch, so the earlier data
			// stays in place.
			dataSource = (TextSeries) series;

			dataMax = 0.0;

			// rowCount and values are replaced together, so the bound checks in calculate and
			// drawMain match the table size.
			rowCount = dataSource.getLastIndex();

			// 建立指標資料儲存
			values = new double[rowCount][columnCount];

			// 記錄資料和資料來源第一欄位的最大值
			for (int i = 0; i < rowCount; i++)
				for (int j = 0; j < columnCount; j++)
				{
					// A cell Double.parseDouble cannot read plots as 0, as in attachSeriesAt.
					try
					{
						values[i][j] = Double.parseDouble(dataSource.getValue(i, j));
					}
					catch(Exception e)
					{
						values[i][j] = 0;
					}
					// dataMax starts at 0, so all-negative data leaves it at 0.
					if (j == 0 && dataMax < values[i][j])
						dataMax = values[i][j];
				}
		}
	}

	@Override
	public void attachSeriesAt(ChartSeries series, int index)
	{
		// The index argument is not read. Unlike attachSeries, a null series leaves the current
		// data in place.
		if (series instanceof TextSeries)
		{
			dataSource = (TextSeries) series;

			dataMax = 0.0;

			rowCount = dataSource.getLastIndex();

			// 建立指標資料儲存
			values = new double[rowCount][columnCount];

			// 記錄資料和資料來源第一欄位的最大值
			for (int i = 0; i < rowCount; i++)
				for (int j = 0; j < columnCount; j++)
				{
					try
					{
						values[i][j] = Double.parseDouble(dataSource.getValue(i, j));
					}
					catch(Exception e)
					{
						// Unparseable cells plot as 0 and still count toward dataMax.
						values[i][j] = 0;
					}

					if (j == 0 && dataMax < values[i][j])
						dataMax = values[i][j];
				}
		}
	}
}
