/*
 * Renders an indexed data series as a chart made of a value-bar row on top, a main plot area, a
 * time-axis row below it, and an optional value-scale column on the left or right. layoutElements
 * splits the view into those rectangles and then calls refreshScale, which clamps the visible
 * index window and asks every indicator layer to compute the shared value range. onDraw translates
 * and clips the canvas to each rectangle in turn, so the draw helpers and the layers work in local
 * coordinates starting at 0. The series is split into SeriesRange segments separated by a fixed
 * pixel gap (getSize). indexAt, drawScaleLines and drawTimeScale all use the same per-segment
 * shift to map between index and x. Most setters change the shared timeScale, valueScale or
 * viewState state and then re-lay out or refresh.
 */
package com.drateto.chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import app.theme.colors.FeatureFlags;
import app.theme.colors.TextKeys;
import app.skin.util.SkinColorMapper;

import com.drateto.chart.data.PeriodMark;
import com.drateto.chart.data.PriceSeries;
import com.drateto.chart.data.SeriesRange;
import com.drateto.chart.indicator2.AbstractIndicator;
import com.drateto.chart.indicator2.IndicatorBase;
import com.drateto.chart.config.MessageProperties;
import com.drateto.function.AnimationStyles;
import com.drateto.function.DimenIds;
import com.drateto.function.StyleableIds;
import com.drateto.variable.object.AppSettings;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Properties;

public class ChartView extends View {
	/**
	 * Static, so every instance shares it, and each constructor reassigns it; timeLabels below
	 * reads it only once, when the class is initialised.
	 */
	protected static Properties properties = MessageProperties.getProperties();
	/**
	 * Indexed by dataSource.getGranularity() in onDraw, so the granularity must be 0 to 3.
	 */
	private static final String[] timeLabels = {
		properties.getProperty("HOUR"),
		properties.getProperty("DAY"),
		properties.getProperty("MONTH"),
		properties.getProperty("YEAR"),
	};
	/**
	 * Used for the selected-time label when no timeFormatSelect is set, indexed by granularity
	 * like timeLabels; entries 0 and 1 share one pattern. These formatters are static and shared
	 * by all instances.
	 */
	private static final SimpleDateFormat[] timeFormats = {
		new SimpleDateFormat("MM/dd HH:mm"),
		new SimpleDateFormat("MM/dd HH:mm"),
		new SimpleDateFormat("yyyy/MM/dd"),
		new SimpleDateFormat("yyyy/MM"),
	};
	private Drawable chartBackground = null;
	private Drawable valueScaleBackground = null;
	private Drawable timeScaleBackground = null;
	private int diagramTextSize = 0;
	/**
	 * Every layer takes part in refreshScale, in the value-scale overlay and in main drawing;
	 * valueScaleLayers holds only the AbstractIndicator layers with a positive getCount, and
	 * drawValueScale reads just the first of them.
	 */
	private ArrayList<ChartIndicator> layers = new ArrayList<ChartIndicator>();
	private ArrayList<AbstractIndicator> valueScaleLayers = new ArrayList<AbstractIndicator>();
	
	/**
	 * chartRect is the main plot, timeScaleRect the row below it, valueBarRect the row above it,
	 * and valueScaleRect the side column; layoutElements fills in all four.
	 */
	private ChartRect chartRect = new ChartRect();
	private ChartRect timeScaleRect = new ChartRect();
	private ChartRect valueBarRect = new ChartRect();
	private ChartRect valueScaleRect = new ChartRect();
	
	private int lineColor = 0xff3a3a3a;
	private ChartListener eventListener = null;
	private Paint paint = new Paint();
	private Paint textPaint = new Paint();
	private Path path = new Path();
	/**
	 * Holds borderWidth, lineWidth, scaleLines and the time-line and time-unit flags that the
	 * setters below write and onDraw reads.
	 */
	private ChartViewState viewState = new ChartViewState(this);
	
	/**
	 * Height shared by the value-bar and time-scale rows, derived from the diagram text size in
	 * setDiagramTextSize.
	 */
	private int timeUnitHeight = 0;
	private SimpleDateFormat timeFormat = null;
	private SimpleDateFormat timeFormatSelect = null;
	/**
	 * Visible window of indices (start, end, item width, count, selection); refreshScale clamps it
	 * and layers read it while drawing.
	 */
	private IndexWindow timeScale = new IndexWindow();
	/**
	 * Min/max value range filled by the layers in refreshScale; it becomes 0..1 when there is no
	 * data.
	 */
	private ValueRange valueScale = new ValueRange();
	private ChartSeries dataSource;
	/**
	 * With 5 the value-scale column sits right of the chart; any other value puts it on the left
	 * (see layoutElements).
	 */
	private int valueScaleAlign = 5;
	/**
	 * 0 means the column width is measured by measureValueScaleWidth on each layout; any other
	 * value is used as is.
	 */
	public int widthValueScale = 0;
	private String chartFrequencyText = "";
 	
	
	/**
	 * Maps an x position in view pixels to a data index, or -1 when there is no data source. The
	 * position is clamped to the chart content, turned into an index with computeUnitWidth plus
	 * the accumulated segment shift, and checked against each segment in order. The first segment
	 * that contains it wins; if none does, the nearest segment boundary seen is kept. Either way
	 * the result goes through dataSource.getValueAt, so callers get that mapped value, not the raw
	 * position. ry is not read.
	 */
	public int indexAt(float rx, float ry) {	
		int index = -1;
		
		if (dataSource != null) {
			double unit = this.computeUnitWidth();
			float distance = rx - chartRect.contentLeft;
			SeriesRange prev = null;
			
			// Touches outside the content area snap to its left or right edge, so a drag past
			// either end still resolves to the first or last visible slot.
			if (distance < 0.f) {
				distance = 0.f;
			}
			
			if (distance > chartRect.contentWidth) {
				distance = chartRect.contentWidth;	
			}
			
			// 跨區段時累計區段間距造成的位移
			float scrollTickLength = 0.0f;
			
			for (int i = 0; i < dataSource.getSeriesCount(); i++) {
				SeriesRange sr = dataSource.getSeriesAt(i);
				
				if (prev != null) {
					// In pixels: the index span skipped between segments minus the gap drawn for
					// it. For example, with unit 4, prev.endIndex 10, sr.startIndex 20 and gap 8, this adds
					// 40 - 8 = 32.
					scrollTickLength += (sr.startIndex - prev.endIndex) * unit - dataSource.getSize();
				}
				
				// The index is recomputed for each segment, because scrollTickLength grows with
				// every gap that has been crossed.
				int touchedIndex = timeScale.startIndex + (int)((distance + scrollTickLength) / unit);
				
				if (sr.contains(touchedIndex)) {
					index = touchedIndex;
					
					break;
				}
				
				// Fallback when the index falls between segments. Both tests compare against the
				// distance to the candidate held before this segment, so if both boundaries are
				// nearer than that candidate, the end boundary is the one kept.
				int delta = Math.abs(touchedIndex - index);
				
				if (delta > Math.abs(touchedIndex - sr.startIndex)) {
					index = sr.startIndex;
				}
				
				if (delta > Math.abs(touchedIndex - sr.endIndex)) {
					index = sr.endIndex;
				} 
	
				prev = sr;
			}
			
			index = dataSource.getValueAt(index);
		}
		
		return index;
	}
	
	/**
	 * Returns the pixel width of one index: timeScale.itemWidth when it is set, otherwise an
	 * auto-fit width. For example, with content width 340, two segments, a gap of 20 and last
	 * index 80, the result is (340 - 20) / 80 = 4. drawScaleLines and drawTimeScale repeat this
	 * formula in float, so a change here must be made there too.
	 */
	private double computeUnitWidth() {
		double width = timeScale.itemWidth;
		
		if (dataSource != null) {
			int begin = dataSource.getFirstIndex();
			int end = dataSource.getLastIndex();
			// 如果沒有setUnitWidth那自動算
			if (width == 0) {
				// 間距大於等於0時扣除各區段間的間距
				if (dataSource.getSize() >= 0) {
					width = (double)(chartRect.contentWidth - (dataSource.getSeriesCount() - 1) * dataSource.getSize()) / (double)(end);
				} else {
					width = (double)(chartRect.contentWidth) / (double)(begin);
				}
			}
		}
		
		return width;
	}
	/**
	 * 依目前的尺寸與各區域的設定, 計算 chartRect、valueScaleRect、timeScaleRect 與 valueBarRect
	 * 的位置與大小, 之後重新計算刻度.
	 */
	public void layoutElements() {
		// 設定 valueBar 與 timeScale 的高度( 隱藏時為0 )
		valueBarRect.height = valueBarRect.visible ? this.timeUnitHeight : 0;
		timeScaleRect.height = timeScaleRect.visible ? this.timeUnitHeight : 0;
		// The rows stack top to bottom as value bar, chart, time scale, and the chart gets
		// whatever height is left. For example, with a 400x300 view, timeUnitHeight 20, all
		// regions visible and a value scale 60 wide, the chart is 340x260 at top 20, the time
		// scale starts at 280, and with align 5 the value scale starts at x 340.
		chartRect.height = Math.max(0, this.getHeight() - valueBarRect.height - timeScaleRect.height);
		valueScaleRect.height = valueScaleRect.visible ? chartRect.height : 0;
		valueBarRect.width = valueBarRect.visible ? this.getWidth() : 0;
		// Hidden regions get zero size here, so onDraw's size checks skip them without a separate
		// visibility test.
		valueScaleRect.width = valueScaleRect.visible ? (widthValueScale == 0 ? measureValueScaleWidth() : widthValueScale) : 0;
		chartRect.width = Math.max(0, this.getWidth() - valueScaleRect.width);
		timeScaleRect.width = timeScaleRect.visible ? chartRect.width : 0;
		chartRect.top = valueBarRect.height;
		valueScaleRect.top = chartRect.top;
		timeScaleRect.top = chartRect.top + chartRect.height;
		
		if (valueScaleAlign == 5) {
			chartRect.left = 0;
			valueScaleRect.left = valueScaleRect.visible ? chartRect.width : 0;
		} else {
			chartRect.left = valueScaleRect.visible ? valueScaleRect.width : 0;
			valueScaleRect.left = 0;
		}
		
		timeScaleRect.left = chartRect.left;
		// The value bar has no padding, so its content box is the whole rectangle.
		valueBarRect.contentWidth = valueBarRect.width;
		valueBarRect.contentHeight = valueBarRect.height;
		valueBarRect.contentLeft = valueBarRect.left;
		valueBarRect.contentTop = valueBarRect.top;
		
		// 設定主圖位置與大小
		chartRect.contentWidth = chartRect.width - chartRect.paddingLeft - chartRect.paddingRight - viewState.borderWidth * 2;
		
		// Padding and border can exceed a small view; clamping at 0 keeps the later divisions and
		// clip rectangles from going negative.
		if (chartRect.contentWidth < 0) {
			chartRect.contentWidth = 0;
		}
		
		chartRect.contentHeight = chartRect.height - chartRect.paddingTop - chartRect.paddingBottom - viewState.borderWidth * 2;
		
		if (chartRect.contentHeight < 0) {
			chartRect.contentHeight = 0;
		}
		
		// A zero-width content box is placed at the rectangle's centre, not at its padded edge.
		if (chartRect.contentWidth == 0) {
			chartRect.contentLeft = chartRect.left + chartRect.width / 2;
		} else {
			chartRect.contentLeft = chartRect.left + chartRect.paddingLeft + viewState.borderWidth;
		}
		
		if (chartRect.contentHeight == 0) {
			chartRect.contentTop = chartRect.top + chartRect.height / 2 + viewState.borderWidth;
		} else {
			chartRect.contentTop = chartRect.top + chartRect.paddingTop + viewState.borderWidth;
		}
		
		valueScaleRect.contentWidth = valueScaleRect.width - valueScaleRect.paddingLeft - valueScaleRect.paddingRight;
		
		if (valueScaleRect.contentWidth < 0) {
			valueScaleRect.contentWidth = 0;
		}
		
		// Vertical padding and border are removed as for the chart, so value-scale rows line up
		// with the chart content height.
		valueScaleRect.contentHeight = valueScaleRect.height - valueScaleRect.paddingTop - valueScaleRect.paddingBottom - viewState.borderWidth * 2;
		
		if (valueScaleRect.contentHeight < 0) {
			valueScaleRect.contentHeight = 0;
		}
		
		if (valueScaleRect.contentWidth == 0) {
			valueScaleRect.contentLeft = valueScaleRect.left + valueScaleRect.width / 2;
		} else {
			valueScaleRect.contentLeft = valueScaleRect.left + valueScaleRect.paddingLeft;
		}
		
		if (valueScaleRect.contentHeight == 0) {
			valueScaleRect.contentTop = valueScaleRect.top + valueScaleRect.height / 2 + viewState.borderWidth;
		} else {
			valueScaleRect.contentTop = valueScaleRect.top + valueScaleRect.paddingTop + viewState.borderWidth;
		}
		
		timeScaleRect.contentWidth = timeScaleRect.width - timeScaleRect.paddingLeft - timeScaleRect.paddingRight;
		
		if (timeScaleRect.contentWidth < 0) {
			timeScaleRect.contentWidth = 0;
		}
		
		timeScaleRect.contentHeight = timeScaleRect.height - timeScaleRect.paddingTop - timeScaleRect.paddingBottom;
		
		if (timeScaleRect.contentHeight < 0) {
			timeScaleRect.contentHeight = 0;
		}
		
		if (timeScaleRect.contentWidth == 0) {
			timeScaleRect.contentLeft = timeScaleRect.left + timeScaleRect.width / 2;
		} else {
			timeScaleRect.contentLeft = timeScaleRect.left + timeScaleRect.paddingLeft;
		}
		
		if (timeScaleRect.contentHeight == 0) {
			timeScaleRect.contentTop = timeScaleRect.top + timeScaleRect.height / 2;
		} else {
			timeScaleRect.contentTop = timeScaleRect.top + timeScaleRect.paddingTop;
		}
	
		// The scale depends on chartRect.contentWidth, so it is refreshed only after every
		// rectangle is final.
		refreshScale();
	}
	
	/**
	 * Returns the value-scale width in pixels: the larger of the text width of the first low price
	 * plus 8 px (only for a PriceSeries with last index above 0) and each layer's getType(). It
	 * returns 0 when there are no layers.
	 */
	public int measureValueScaleWidth() {
		int width = 0;
		
		if (layers.size() > 0) {
			// A TextSeries (chip and finance charts) has no prices; its layers' getType() decide.
			if (dataSource instanceof PriceSeries) {
				if (dataSource.getLastIndex() > 0) {
					DecimalFormat df = new DecimalFormat("0.00");
					double firstLow = ((PriceSeries)dataSource).getLow(0);
					
					// Measured with the shared paint, whose text size is whatever onDraw or a draw
					// helper last set on it.
					width = (int)(paint.measureText(df.format(firstLow)) + 8);
				}
			}
		}
		
		for (int i = 0; i < layers.size(); i++) {
			if (layers.get(i).getType() > width) {
				width = layers.get(i).getType();
			}
		}
		
		return width;
	}
	/**
	 * Integer.MAX_VALUE is clamped by refreshScale to the largest allowed start, so this scrolls
	 * to the newest data.
	 */
	public void resetScroll() {
		setIndexStart(Integer.MAX_VALUE);
	}
	
	
	/**
	 * Chains to the two-argument constructor, which chains to the three-argument one, so messages
	 * are loaded again at each level.
	 */
	public ChartView(Context context) {
		this(context, null);
		
		properties = MessageProperties.loadMessages(context);
	}
	
	
	public ChartView(Context context, AttributeSet attrs) {
		// 建構子
		this(context, attrs, AnimationStyles.style_chart_view);
		properties = MessageProperties.loadMessages(context);
	}
	
	
	/**
	 * defStyle is used only to resolve the styled attributes; the superclass gets 0. Setters run
	 * before the view has a size, so layoutElements sees a width and height of 0 here, and the
	 * rectangles stay empty until onLayout or onSizeChanged lays them out again.
	 */
	public ChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, 0);
		
		properties = MessageProperties.loadMessages(context);
		
		// In the layout editor fixed values are used instead of reading styled attributes.
		if (this.isInEditMode()) {
			setChartBackground(null);
			setTimeScaleBackground(null);
			setLineColor(0xff3a3a3a);
			setDiagramTextSize(10);
			setUnitWidth(4);
			setBorderWidth(2);
			setLineWidth(1);
			setScaleLines(3);
			setVisibility(false, false, false);
			setTimeLineVisibility(true);
			setTimeUnitVisibility(false);
			setValueScaleAlign(5);
			setTimeFormat(null);
		} else {
			TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.ChartView, defStyle, 0);
			
			setChartBackground(a.getDrawable(StyleableIds.ChartView_ChartBackground));
			setValueScaleBackground(a.getDrawable(StyleableIds.ChartView_ValueScaleBackground));
			setTimeScaleBackground(a.getDrawable(StyleableIds.ChartView_TimeScaleBackground));
			setLineColor(a.getColor(StyleableIds.ChartView_LineColor, 0xff3a3a3a));
			setDiagramTextSize(a.getDimensionPixelSize(StyleableIds.ChartView_DiagramTextSize, 26));
			setUnitWidth(a.getDimensionPixelSize(StyleableIds.ChartView_UnitWidth, 10));
			setBorderWidth(a.getDimensionPixelSize(StyleableIds.ChartView_BorderWidth, 0));
			setLineWidth(a.getDimensionPixelSize(StyleableIds.ChartView_LineWidth, 1));
			setScaleLines(a.getInt(StyleableIds.ChartView_ScaleLines, 3));
			setValueScaleAlign(a.getInt(StyleableIds.ChartView_ValueScaleAlign, 5));
			setTimeFormat(a.getString(StyleableIds.ChartView_TimeFormat));
			setTimeFormatSelect(a.getString(StyleableIds.ChartView_TimeFormatSelect));
			
			setVisibility(a.getBoolean(StyleableIds.ChartView_ValueBarVisibility, false),
							a.getBoolean(StyleableIds.ChartView_TimeScaleVisibility, false),
							a.getBoolean(StyleableIds.ChartView_ValueScaleVisibility, false));
			
			setTimeLineVisibility(a.getBoolean(StyleableIds.ChartView_TimeLineVisibility, true));
			setTimeUnitVisibility(a.getBoolean(StyleableIds.ChartView_TimeUnitVisibility, false));
			
			// The general chart padding is the default for each of the four per-side chart
			// paddings.
			int padding = a.getDimensionPixelSize(StyleableIds.ChartView_PaddingChart, 0);
			
			setChartPadding(a.getDimensionPixelSize(StyleableIds.ChartView_PaddingChartTop, padding),
							a.getDimensionPixelSize(StyleableIds.ChartView_PaddingChartBottom, padding),
							a.getDimensionPixelSize(StyleableIds.ChartView_PaddingChartLeft, padding),
							a.getDimensionPixelSize(StyleableIds.ChartView_PaddingChartRight, padding));
			
			setScalePadding(a.getDimensionPixelSize(StyleableIds.ChartView_PaddingScaleLeft, 0),
							a.getDimensionPixelSize(StyleableIds.ChartView_PaddingScaleRight, 0));
			
			setTimeScaleBorder(a.getDimensionPixelSize(StyleableIds.ChartView_PaddingTimeTop, 0),
							a.getDimensionPixelSize(StyleableIds.ChartView_PaddingTimeBottom, 0));
			// The TypedArray is recycled only after every attribute has been read.
			a.recycle(); 
		}
	}
	
	
/**
 * Clamps the index window and recomputes the value range. It does nothing without layers, and uses
 * 0..1 when there is no data or the last index is 0. With itemWidth 0 the window starts at 0 and
 * endIndex is left as it was.
 */
public void refreshScale() {
		
		// 沒有指標就不做
		if (layers.size() <= 0) {
			return;
		}
		
		// 沒有序列時使用預設的價格範圍
		if (dataSource == null || dataSource.getLastIndex() == 0) {
			valueScale.min = 0.0;
			valueScale.max = 1.0;
			return;
		}
		
		// 計算日期軸
		if (timeScale.itemWidth == 0) {
			timeScale.startIndex = 0;
		} else {
			// c is the number of whole slots that fit. For example, content width 340 and item
			// width 10 give 34 slots; with last index 100 the largest start is 66, so a start of
			// Integer.MAX_VALUE becomes 66 and the end becomes 99.
			int c = chartRect.contentWidth / timeScale.itemWidth;
			int max = Math.max(dataSource.getLastIndex() - c, 0);
			// The lower bound is -1, not 0, so a start of -1 survives the clamp.
			timeScale.startIndex = Math.max(-1, Math.min(timeScale.startIndex, max));			
			timeScale.endIndex = timeScale.startIndex + c - 1;
		}
		
		// 計算價格軸
		for (int i = 0; i < layers.size(); i++) {
			// Each layer gets the shared valueScale object to fill; layers run in list order.
			layers.get(i).calculate(chartRect, valueScaleRect, timeScale, valueScale);
		}
		
		// A flat range would give zero height per value, so it is widened by 100.
		if (valueScale.max == valueScale.min) {
			valueScale.max = valueScale.min + 100.0;
		}
	}
	
	/**
	 * l may be negative; refreshScale clamps the result, so scrolling past either end stops at the
	 * limit.
	 */
	public void scrollBy(int l) {
		timeScale.startIndex += l;
		
		refreshScale();
	}
	
	
	public void setAction(int action) {
	}
	
	
	public void setBorderWidth(int width) {
		viewState.borderWidth = width;
	}
	
	
	public void setChartBackground(Drawable bg) {
		chartBackground = bg;
	}
	
	public void setChartFrequencyText(String text){
		chartFrequencyText = text;
	}
	
	/**
	 * Besides storing the size, this derives timeUnitHeight from the font metrics (bottom minus
	 * top, plus 1), re-lays out, pushes the size to each layer, and reports through onRangeChanged
	 * when the measured value-scale width exceeds widthValueScale. The view does not widen the
	 * column itself.
	 */
	public void setDiagramTextSize(int s) {
		diagramTextSize = s;
		
		Paint paint = new Paint();
		paint.setTextSize(s);
		
		Paint.FontMetrics fm = paint.getFontMetrics();
		timeUnitHeight = (int)(fm.bottom - fm.top) + 1;
		
		layoutElements();
		
		if (layers.size() > 0) {
			for (int i = 0; i < layers.size(); i++) {
				layers.get(i).setType(s);
			}
			
			int neededWidth = measureValueScaleWidth();
			
			if (widthValueScale < neededWidth) {
				if (eventListener != null) {
					eventListener.onRangeChanged(neededWidth);
				}
			}
		}
	}
	
	public void setDataSource(ChartSeries ds) {
		// 設定資料序列
		dataSource = ds;
		// A new source clears the selection, since the old index may not exist in it.
		timeScale.setSelectedIndex(-1);
		
		// 設定圖指標內的資料序列
		if (layers.size() > 0) {
			for (int i = 0; i < layers.size(); i++) {
				layers.get(i).attachSeries(ds);
			}
			
			// 重新佈局並捲到最後
			layoutElements();
			// Layout and scroll reset happen only when layers exist; otherwise setLayers attaches
			// the source later.
			resetScroll();
		}
	}
	/**
	 * Forwards the series and position to every layer; no layout or refresh follows.
	 */
	public void setLayerIndex(ChartSeries series, int position) {
		if (layers.size() > 0) {
			for (int i = 0; i < layers.size(); i++) {
				layers.get(i).attachSeriesAt(series, position);
			}
		}
	}
	/**
	 * A width of 0 switches to auto-fit in computeUnitWidth and the draw helpers, and makes
	 * refreshScale pin the start to 0.
	 */
	public void setUnitWidth(int width) {
		timeScale.itemWidth = width;
		
		refreshScale();
	}
	
	
	/**
	 * start is clamped by refreshScale, so getIndexStart may return a different value.
	 */
	public void setIndexStart(int start) {
		timeScale.startIndex = start;
		
		refreshScale();
	}
	
	
	/**
	 * Replaces the layers with a copy of the given list. Each layer gets the current text size and
	 * the scale-lines value from viewState.scaleLines.
	 */
	public void setLayers(ArrayList<ChartIndicator> layers) {
		
		// Both lists are rebuilt from scratch, so a layer dropped from the new list stops drawing.
		// The list object is copied, but the layer objects are shared with the caller. Nothing is
		// laid out or refreshed here.
		this.layers.clear();
		this.valueScaleLayers.clear();
		
		for (ChartIndicator layer : layers) {
							
			this.layers.add(layer);
			layer.setType(this.diagramTextSize);
			
			if (layer instanceof IndicatorBase) {
				((IndicatorBase) layer).onUpdate(viewState.scaleLines);
			} 
			
			if (layer instanceof AbstractIndicator) {
				((AbstractIndicator)layer).setStrokeWidth(viewState.scaleLines);
				
				if (((AbstractIndicator)layer).getCount() > 0) {
					// Only layers with a positive count can feed drawValueScale.
					this.valueScaleLayers.add((AbstractIndicator)layer);
				}
			}
			// 如果有資料源一併給予， 否則等setDataSource自動更新
			if (dataSource != null) {
				layer.attachSeries(dataSource);
			}			
		}
	}
	
	
	public void setLineColor(int c) {
		lineColor = c;
	}
	
	
	public void setLineWidth(int width) {
		viewState.lineWidth = width;
	}
	
	
	public void setOnChartEventListener(ChartListener eventListener) {
		this.eventListener = eventListener;
	}
	
	
	public void setScaleLines(int t) {
		viewState.scaleLines = t;
	}
	
	
	/**
	 * Changes only the selection and redraws; the window and value range are not refreshed.
	 */
	public void setSelect(int index) {
		timeScale.setSelectedIndex(index);
		
		invalidate();
	}
	
	
	/**
	 * null or empty falls back to the numeric labels built from Calendar fields in drawTimeScale.
	 */
	public void setTimeFormat(String format) {
		if (format != null && format.length() != 0) {
			timeFormat = new SimpleDateFormat(format);			
		} else {
			timeFormat = null;
		}
	}
	
	/**
	 * null or empty falls back to timeFormats[granularity] for the selected-time label.
	 */
	public void setTimeFormatSelect(String format) {
		if (format != null && format.length() != 0) {
			timeFormatSelect = new SimpleDateFormat(format);			
		} else {
			timeFormatSelect = null;
		}
	}
	
	public void setTimeLineVisibility(boolean v) {
		viewState.timeLineVisible = v;
	}
	
	
	/**
	 * Copies four fields, so the selected index of this view's window is kept.
	 */
	public void setTimeScale(IndexWindow index) {
		timeScale.startIndex = index.startIndex;
		timeScale.endIndex = index.endIndex;
		timeScale.itemWidth = index.itemWidth;
		timeScale.count = index.count;
		
		refreshScale();
	}
	
	
	public void setTimeScaleBackground(Drawable bg) {
		this.timeScaleBackground = bg;
	};
	
	
	public void setTimeUnitVisibility(boolean v) {
		viewState.timeUnitVisible = v;
	}
	
	
	public void setValueScaleAlign(int align) {
		valueScaleAlign = align;
	}
	
	
	public void setValueScaleBackground(Drawable bg) {
		valueScaleBackground = bg;
	}
	
	/**
	 * Re-lays out only on a real change; 0 returns to measured width.
	 */
	public void setWidthValueScale(int width) {
		if (widthValueScale != width) {
			widthValueScale = width;
			
			layoutElements();
		}
	}
	
	/**
	 * Top and bottom are shared with the value scale so its rows match the chart, and left and
	 * right with the time scale so its ticks match the chart columns.
	 */
	private void setChartPadding(int top, int bottom, int left, int right) {
		chartRect.paddingTop = top;
		chartRect.paddingBottom = bottom;
		chartRect.paddingLeft = left;
		chartRect.paddingRight = right;
		valueScaleRect.paddingTop = top;
		valueScaleRect.paddingBottom = bottom;
		timeScaleRect.paddingLeft = left;
		timeScaleRect.paddingRight = right;
		
		layoutElements();
	}
	
	
	/**
	 * Horizontal padding of the value-scale column only; the chart is unaffected.
	 */
	private void setScalePadding(int left, int right) {
		valueScaleRect.paddingLeft = left;
		valueScaleRect.paddingRight = right;
		
		layoutElements();
	}
	
	
	/**
	 * Vertical padding of the time-scale row; it shrinks the label area, not the row.
	 */
	private void setTimeScaleBorder(int top, int bottom) {
		timeScaleRect.paddingTop = top;
		timeScaleRect.paddingBottom = bottom;
		
		layoutElements();
	}
	
	
	/**
	 * A hidden region is given zero size by layoutElements, and the chart takes its space.
	 */
	public void setVisibility(boolean valueBarVisibility, boolean timeScaleVisibility, boolean valueScaleVisibility) {
		valueBarRect.visible = valueBarVisibility;
		timeScaleRect.visible = timeScaleVisibility;
		valueScaleRect.visible = valueScaleVisibility;
		
		layoutElements();
	}
	
	
	/**
	 * A new object is built on each call.
	 */
	public ChartOverlayDrawable getValueBarDrawable() {
		return new ChartOverlayDrawable(this);
	}
	
	
	public ChartDrawable getTimeScaleDrawable() {
		return new ChartDrawable(this);
	}
	
	
	public int getBorderWidth() {
		return viewState.borderWidth;
	}
	
	
	public int getDiagramTextSize() {
		return diagramTextSize;
	}
	
	
	public int getFrameWidth() {
		return valueScaleRect.width;
	}
	
	
	public int getIndexStart() {
		return timeScale.startIndex;
	}
	
	
	public int getLayerSize() {
		return layers.size();
	}
	
	
	/**
	 * Shallow copy: the list can be changed freely, but the layers are the live ones.
	 */
	public ArrayList<ChartIndicator> getLayers() {
		
		return (ArrayList<ChartIndicator>)layers.clone();
	}

	public int getLineWidth() {
		return viewState.lineWidth;
	}
	
	
	public int getSelect() {
		return timeScale.getSelectedIndex();
	}
	
	
	/**
	 * Returns the live window; changes made through it skip refreshScale.
	 */
	public IndexWindow getTimeScale() {
		return timeScale;
	}
	
	
	public int getUnitWidth() {
		return timeScale.itemWidth;
	}
	
	
	public int getWidthValueScale() {
		return widthValueScale;
	}
	
	
	@Override
	public void invalidate() {
		super.invalidate();
	}
	/**
	 * 繪圖方法
	 */
	@Override
	protected void onDraw(Canvas rc) {
		// The order matters because later drawing covers earlier drawing: value bar, time-scale
		// background and labels, time-unit label, value-scale column, chart background, border,
		// period lines, layers, and last the frequency text. Each region is translated and
		// clipped, so its helpers draw from local 0,0.
		super.onDraw(rc);
		
		// A disabled source shows only a red notice at 1.5 times the chart text size; its position
		// uses half the content width and height without adding the content offset.
		if(dataSource!=null && !dataSource.getEnabled()){
			paint.setTextSize(this.getResources().getDimension(DimenIds.dmn_chart_textsize)*1.5f);			
			ChartUtil.drawLabel(rc, paint, 0, 0xffff0000, 0, "此線圖不支援", 0, this.chartRect.contentWidth/2, 0, this.chartRect.contentHeight/2);
		}else{
		
			// The bar is clipped to its full rectangle, since it has no padding.
			if (valueBarRect.visible && valueBarRect.width > 0 && valueBarRect.height > 0) {
				rc.save();
				
				rc.translate(valueBarRect.left, valueBarRect.top);	
				rc.clipRect(0, 0, valueBarRect.width, valueBarRect.height);
				
				drawValueScale(rc, valueBarRect);
				
				rc.restore();
			}
			
			if (timeScaleRect.visible && timeScaleRect.width > 0 && timeScaleRect.height > 0) {
				if (timeScaleBackground != null) {
					timeScaleBackground.setBounds(timeScaleRect.left, timeScaleRect.top, timeScaleRect.left + timeScaleRect.width,
							timeScaleRect.top + timeScaleRect.height);
					timeScaleBackground.draw(rc);
				}
			}
			
			// Labels are clipped to the content box, so a label partly past the right edge is cut
			// off.
			if (timeScaleRect.visible && timeScaleRect.contentWidth > 0 && timeScaleRect.contentHeight > 0) {
				rc.save();
	
				rc.translate(timeScaleRect.contentLeft, timeScaleRect.contentTop);
				rc.clipRect(0, 0, timeScaleRect.contentWidth, timeScaleRect.contentHeight);
				
				drawTimeScale(rc, timeScaleRect);
				
				rc.restore();
			}
			
			// viewState.timeUnitVisible is set by setTimeUnitVisibility. The unit label goes at the time scale's
			// left edge when the value scale is on the left, and at the value scale's right edge
			// otherwise.
			if (viewState.timeUnitVisible && dataSource != null) {
				int granularity  = dataSource.getGranularity();
				
				if (valueScaleAlign != 5) {
					ChartUtil.drawLabel(rc, paint, 0, 0xffcccccc, 0, timeLabels[granularity], 1, timeScaleRect.contentLeft, 2, timeScaleRect.contentTop + timeScaleRect.contentHeight);
				} else {
					ChartUtil.drawLabel(rc, paint, 0, 0xffcccccc, 0, timeLabels[granularity], 2, valueScaleRect.contentLeft + valueScaleRect.contentWidth, 2, timeScaleRect.contentTop + timeScaleRect.contentHeight);
				}
	
			}
		
			// The background and each layer's overlay are drawn inside the clipped content box.
			if (valueScaleRect.visible && valueScaleRect.contentWidth > 0 && valueScaleRect.contentHeight > 0) {
				rc.save();
				
				rc.translate(valueScaleRect.contentLeft, valueScaleRect.contentTop);
				rc.clipRect(0, 0, valueScaleRect.contentWidth, valueScaleRect.contentHeight);
				
				if (valueScaleBackground != null) {
					valueScaleBackground.setBounds(0, 0, valueScaleRect.contentWidth,
							valueScaleRect.contentHeight);
					valueScaleBackground.draw(rc);
				}
				
				for (ChartIndicator overlayLayer : layers) {
					overlayLayer.drawOverlay(rc, valueScaleRect, timeScale, valueScale);
				}
				
				rc.restore();
			}
			
			// The background covers the whole chart rectangle, padding included.
			if (chartRect.width > 0 && chartRect.height > 0) {
				if (chartBackground != null) {
					chartBackground.setBounds(chartRect.left, chartRect.top, chartRect.left + chartRect.width,
							chartRect.top + chartRect.height);
					chartBackground.draw(rc);
				}		
			}
			
			// viewState.borderWidth is set by setBorderWidth.
			if (chartRect.contentWidth > 0 && chartRect.contentHeight > 0) {
				// Four filled strips of borderWidth line the chart rectangle inside its edges; the
				// content box was inset by the same width in layoutElements.
				if (viewState.borderWidth > 0) {
					paint.reset();
					paint.setColor(Color.GRAY);
					
					float left = chartRect.left;
					float right = chartRect.left + chartRect.width;
					float top = chartRect.top;
					float bottom = chartRect.top + chartRect.height;
					
					rc.drawRect(left, top, right, top + viewState.borderWidth, paint);
					rc.drawRect(left, bottom - viewState.borderWidth, right, bottom, paint);
					rc.drawRect(left, top, left + viewState.borderWidth, bottom, paint);
					rc.drawRect(right - viewState.borderWidth, top, right, bottom, paint);
				}
				
				// The period lines are drawn before the layers, so the layers paint over them.
				rc.save();
				
				rc.translate(chartRect.contentLeft, chartRect.contentTop);
				rc.clipRect(0, 0, chartRect.contentWidth, chartRect.contentHeight);
				
				// viewState.timeLineVisible is set by setTimeLineVisibility.
				if (viewState.timeLineVisible) {
					drawScaleLines(rc);
				}
				for (ChartIndicator layer : layers) {
					layer.drawMain(rc, chartRect, timeScale, valueScale);
				}
				rc.restore();
			}
			// Sets the shared paint's text size, which measureValueScaleWidth then uses until the
			// next draw.
			this.paint.setTextSize(this.getResources().getDimension(DimenIds.dmn_chart_textsize));
			if(AppSettings.getSkinMode()==FeatureFlags.enabledFlag){
				ChartUtil.drawLabel(rc, paint, 0, 0xffffffff, 0, chartFrequencyText, 1, 15f, 1, 15f);
			}else{
				ChartUtil.drawLabel(rc, paint, 0, 0xff888888, 0, chartFrequencyText, 1, 15f, 1, 15f);
			}
		}
		
	}
	
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		
		// Rectangles depend on the view size, so they are rebuilt on every layout pass.
		layoutElements();
	}
	
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		// After the resize the listener is told index 0 changed.
		layoutElements();
		
		if (eventListener != null) {
			eventListener.onIndexChanged(0);
		}
	}
	
	/**
	 * 在主圖區畫出各週期的時間分隔線
	 * @param canvas
	 */
	public void drawScaleLines(Canvas canvas) {
		// Draws a vertical line at each period mark in the visible window. The unit width is
		// computed as in computeUnitWidth.
		paint.reset();

		paint.setColor(lineColor);
		
		// Nothing is drawn without a data source.
		if (dataSource != null) {
			int begin = dataSource.getFirstIndex();
			int end = dataSource.getLastIndex();
			float unitWidth = timeScale.itemWidth;
			
			if (unitWidth == 0.f) {
				if (dataSource.getSize() >= 0) {
					unitWidth = ((float)chartRect.contentWidth - (dataSource.getSeriesCount() - 1) * dataSource.getSize()) / (float)(end);
				} else {
					unitWidth = (float)(chartRect.contentWidth) / (float)(begin);
				}
			}
		
			float scrollTickLength = 0.f;
			float width = (float)chartRect.contentWidth;
			boolean next = true;
					
			ArrayList<PeriodMark> marks = dataSource.getItems();
			int i = 0;
			int j = 0;
					
			// Skips marks left of the window; this and the segment loop below assume marks and
			// segments ascend by index.
			while (j < marks.size() && timeScale.startIndex > marks.get(j).index) {
				j += 1;
			}
			
			SeriesRange prev = null;
			for (i = 0; next && i < dataSource.getSeriesCount(); i++) {
				SeriesRange sr = dataSource.getSeriesAt(i);
				
				// Segments wholly before the window are skipped without becoming prev, so no gap
				// shift is added for them and x is measured from startIndex.
				if (timeScale.startIndex > sr.endIndex) {
					continue;
				}
				
				if (prev != null) {
					// This is the reverse of the shift in indexAt. With unit 4, prev.endIndex 10,
					// sr.startIndex 20 and gap 8, the shift is 8 - 40 = -32 px.
					scrollTickLength += dataSource.getSize() - (sr.startIndex - prev.endIndex) * unitWidth;
				}
				
				while (next && j < marks.size() && marks.get(j).index <= sr.endIndex) {
					// For example, start 50, unit 4, mark 60 and no shift give x = 40.
					float tickLength = (marks.get(j).index - timeScale.startIndex) * unitWidth + scrollTickLength;
					
					// The first mark past the right edge still reaches drawLine (the clip hides
					// it) and then ends both loops.
					if (tickLength > width) {
						next = false;
					}

					// Marks at or left of x 0 are skipped, so no line is drawn on the left edge.
					if (tickLength > 0) {
						canvas.drawLine(tickLength, 0.0f, tickLength, chartRect.contentHeight, paint);
					}
					j += 1;
				}
				
				prev = sr;
			}
		}
	}
	
	/**
	 * Draws period labels along the time row and a highlighted label at the selected index, using
	 * the same unit width and gap shift as drawScaleLines. Labels come from Calendar fields by
	 * granularity, or from timeFormat when one is set.
	 */
	public void drawTimeScale(Canvas canvas, ChartRect rect) {
		// Without data a placeholder label is drawn at the bottom left, and nothing else.
		if(dataSource==null){
			paint.reset();
			paint.setTextSize(diagramTextSize);  // 時間軸資料字級
			ChartUtil.drawLabel(canvas, paint, 0, SkinColorMapper.getSkinColor(TextKeys.keyTechCenterTextColor), 0, "0000", 1
					, 0.0f, 2, timeScaleRect.contentHeight);
		}else{
			int granularity = dataSource.getGranularity();
			int index = dataSource.getFirstIndex();
			int last = dataSource.getLastIndex();
			float unitWidth = timeScale.itemWidth;
			if (unitWidth == 0.f) {
				if (dataSource.getSize() >= 0) {
					unitWidth = ((float)rect.contentWidth - (dataSource.getSeriesCount() - 1) * dataSource.getSize()) / (float)(last);
				} else {
					unitWidth = (float)(rect.contentWidth) / (float)(index);
				}
			}
			
			float scrollTickLength = 0.f;
			float width = (float)rect.contentWidth;
			boolean next = true;
			//以上為設定unitWidth
			
			ArrayList<PeriodMark> timeAxisList = dataSource.getItems();
			int i = 0;
			int j = 0;
			
			// Same skip as drawScaleLines: marks before the window start are passed over.
			while (j < timeAxisList.size() && timeScale.startIndex > timeAxisList.get(j).index) { 
				j += 1;
			}
			paint.reset();
			paint.setTextSize(diagramTextSize);  // 時間軸資料字級
			SeriesRange prev = null;
			Calendar c = Calendar.getInstance();
			int value = 0;
			int color = 0;
			// 上一個標籤的右緣, 避免標籤重疊
			float tickLimit = -1.f;
			// Stays 0 when the selection lies in no visible segment.
			float selectedX = 0.f;
			for (i = 0; next && i < dataSource.getSeriesCount(); i++) {
				SeriesRange sr = dataSource.getSeriesAt(i);
				
				if (timeScale.startIndex > sr.endIndex) {
					continue;
				}
				if (prev != null) {
					scrollTickLength += dataSource.getSize() - (sr.startIndex - prev.endIndex) * unitWidth;
				}
				
				// 畫出時間軸標籤
				while (next && j < timeAxisList.size() && timeAxisList.get(j).index <= sr.endIndex) {			
					PeriodMark pm = timeAxisList.get(j);
					
					float tickLength = (timeAxisList.get(j).index - timeScale.startIndex) * unitWidth + scrollTickLength;
					if (tickLength > width) { 
						next = false;
					}
					
					// Labels that would start inside the previous one are skipped. For example, a
					// label at x 40 that is 20 wide sets the limit to 64, so a tick at 60 is
					// dropped and one at 70 is drawn.
					if (tickLength > tickLimit) {
						int y= 0;
						// 畫出時間的字
						if (timeFormat == null) {
							c.setTimeInMillis(pm.time);
							
							// Case 0 shows the hour, 1 the day of month, 2 the month and 3 the
							// year. value and color keep their previous values for any other
							// granularity.
							switch (granularity) {
							case 1:
								value = c.get(Calendar.DAY_OF_MONTH);
								color =  SkinColorMapper.getSkinColor(TextKeys.keyTechCenterTextColor);
								break;
							case 0:
								value = c.get(Calendar.HOUR_OF_DAY);
								color =  SkinColorMapper.getSkinColor(TextKeys.keyTechCenterTextColor);
								break;
							case 2:
								value = c.get(Calendar.MONTH) + 1;																							
								color = SkinColorMapper.getSkinColor(TextKeys.keyTechCenterTextColor);								
								// In case 2, January shows the year instead of the month number,
								// in the same colour case 3 uses, which marks each year boundary.
								if (value == 1) {
									value = c.get(Calendar.YEAR);
									color = 0xff00e4ff;
								}
								break;
							case 3:
								value = c.get(Calendar.YEAR);
								color = 0xff00e4ff;
								break;
							}
							// Labels are centred vertically in the content box.
							y=rect.contentHeight/2;
							tickLimit = tickLength + ChartUtil.drawLabel(canvas, paint, 0, color, 0, String.valueOf(value), 1, tickLength, 0, y).width() + 4.0f;
						} else {
							// 使用者自訂的時間格式
							tickLimit = tickLength + ChartUtil.drawLabel(canvas, paint, 0, SkinColorMapper.getSkinColor(TextKeys.keyTechCenterTextColor), 0, timeFormat.format(pm.time), 1, tickLength, 0, rect.contentHeight / 2).width() + 4.0f;
						}
					}
					
					j += 1;
				}				
				
				// 記錄選取位置的x座標
				if (sr.contains(timeScale.getSelectedIndex())) {
					// Uses the shift of the segment that contains the selection, so the label sits
					// over the selected slot.
					selectedX = (timeScale.getSelectedIndex() - timeScale.startIndex) * unitWidth + scrollTickLength;
				}
				
				prev = sr;
			}
			
			// -1 means no selection; setDataSource sets it.
			if (timeScale.getSelectedIndex() > -1) {
				Rect bounds = new Rect(0, 0, rect.contentWidth, rect.contentHeight);
				if (timeFormatSelect == null) {
					// drawLabelAvoiding is given the content box as bounds and no rectangles to
					// avoid.
					ChartUtil.drawLabelAvoiding(canvas, paint, 4, -3355444, -1022976, timeFormats[granularity].format(dataSource.getTimeAt(timeScale.getSelectedIndex())), 
						0, selectedX, 0, (rect.contentHeight * 1) / 2, bounds , new Rect[0]);
				} else {
					ChartUtil.drawLabelAvoiding(canvas, paint, 4, -3355444, -1022976, timeFormatSelect.format(dataSource.getTimeAt(timeScale.getSelectedIndex())), 
						0, selectedX, 0, (rect.contentHeight * 1) / 2, bounds , new Rect[0]);
				}
			}
		}
	}  	
	 
	/**
	 * Draws the value-bar row: one coloured label per value of the first value-scale layer, spaced
	 * evenly across the row. The row is drawn after onDraw has translated to it, so x and y are
	 * local.
	 */
	public void drawValueScale(Canvas canvas, ChartRect rect) {
		
		if (valueScaleLayers.size() > 0) {
			AbstractIndicator layer = valueScaleLayers.get(0);
			
			int count = layer.getCount();
			
			if (count > 0) {
				// The division is between ints, so the slot width is whole pixels. For example,
				// width 410 and count 4 give 100, with labels at x 5, 105, 205 and 305.
				float unitWidth = (rect.width - 10) / count;
				
				paint.reset();
				paint.setTextSize(diagramTextSize);  // 色塊字
				
				for (int i = 0; i < count; i++) {
					// The colour comes from the layer's own index mapping, and the text from
					// formatValue with the current window, so the labels follow scrolling.
					int color = ChartRenderer.getThemeColor(layer.mapIndex(i));

					String text = layer.formatValue(i, timeScale);
					
					ChartUtil.drawLabel(canvas, paint, 0, color, 0, text, 1, i * unitWidth + 5.0f, 0, rect.height / 2); // 色塊
					
				}
			}
		}
	}
}
