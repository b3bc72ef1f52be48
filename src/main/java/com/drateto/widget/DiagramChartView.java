/*
 * Draws a stock price chart inside a custom Android view: a line of closing prices with a gradient
 * fill beneath it, price grid lines with labels, vertical time grid lines with numeric labels, and
 * volume bars either inside the price area or in a separate area below it. setItem sets the
 * decimal count and market type used for formatting. setChartData turns the data's bounds into
 * truncated BigDecimal top, middle and bottom values. onDraw measures labels once per data set and
 * then runs the draw steps in a fixed order, with drawFrame first because it lays out priceRect,
 * volumeRect, priceTop, priceBottom and the gradient that the later steps read. The paints, text
 * bounds and path are shared by all draw steps, and each step reconfigures them before use.
 */
package com.drateto.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import app.skin.util.AmountFormatter;
import app.skin.util.ConfigLoader;
import app.skin.util.SkinColorMapper;
import app.theme.colors.FeatureFlags;
import app.theme.colors.TextKeys;
import com.drateto.variable.object.AppSettings;
import com.drateto.variable.object.Chart2Data;
import com.drateto.variable.object.STKItem;
import com.drateto.widget.dialog.StockCellPainter;
import com.drateto.widget.listener.CellMetrics;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * A single view does both layout and painting, and the chart geometry is recomputed from the
 * current size on every draw that has data.
 */
public class DiagramChartView extends View {

	private final String tag = "DiagramChart";
	private final boolean debugMode = false;


	/**
	 * Shared text paint; each draw step sets its own size, alignment and color, so the order of
	 * steps in onDraw decides which settings carry over.
	 */
	private Paint textPaint;
	private Paint linePaint;
	private Paint fillPaint;
	private Rect textBounds;

	// corner coordinates of the price and volume areas
	private ChartRect priceRect;
	/**
	 * Laid out only when volume has its own area and the maximum volume is non-zero; otherwise it
	 * keeps its previous coordinates.
	 */
	private ChartRect volumeRect;

	private GestureDetector gestureDetector;

	/**
	 * Float copies of the middle, bottom and top label values, set in measureLabels and used to
	 * map prices to y coordinates.
	 */
	private float midValueF;
	private float bottomValueF;
	private float topValueF;
	/**
	 * Top and bottom of the filled price band; priceRect sits one labelHeight in from each of
	 * these edges, which leaves room for the top and bottom labels.
	 */
	private float priceTop;
	private float priceBottom;
	/**
	 * Skin colors are read once at construction and never looked up again.
	 */
	private final int gridColor = SkinColorMapper.getSkinColor(TextKeys.keyRTDFrameLineColor);
	private final int volumeFillColor = SkinColorMapper.getSkinColor(TextKeys.keyChartFillColor);
	private long volumeUnit;
	private String volumeUnitText;
	private String rangeText;
	
	/**
	 * Chart bounds from setChartData, already truncated to priceScale decimals; null when there is
	 * no data or the source string is null.
	 */
	private BigDecimal maxValue;
	private BigDecimal minValue;
	private BigDecimal midValue;
	/**
	 * Copies of the bounds taken by measureLabels, so the axis is drawn with the values the labels
	 * were measured for.
	 */
	private BigDecimal topLabel;
	private BigDecimal bottomLabel;
	private BigDecimal midLabel;
	/**
	 * Largest price label size, also widened for the volume label; labelWidth sets the left margin
	 * of both chart areas.
	 */
	private int labelWidth;
	private int labelHeight;
	/**
	 * Size of a sample time label, used for overlap checks and the vertical placement of the time
	 * axis.
	 */
	private int timeLabelWidth;
	private int timeLabelHeight;

	/**
	 * Output holder for measurePairedText, overwritten by each measurement.
	 */
	private CellMetrics textMetrics;

	private DiagramChart.TimeType timeType;
	private DiagramChart.VolumeType volumeType;

	private int viewWidth;
	private int viewHeight;
	private float barWidth;
	private float textSize = 12f;
	/**
	 * Number of price decimals, taken from the item in setItem; setChartData truncates the bounds
	 * to it, so setItem should be called first.
	 */
	private int priceScale;

	private Chart2Data chartData;
	/**
	 * One path reused for the frame fills and then the price line; each user resets it before
	 * building its shape.
	 */
	private Path pricePath;
	
	private BigDecimal defaultMinValue = BigDecimal.valueOf(0);
	private BigDecimal defaultMaxValue = BigDecimal.valueOf(2);

	/**
	 * Spacing in pixels: padding around the chart, labelGap between price labels and the chart,
	 * and the gaps used around time and volume labels.
	 */
	private float padding = 5f;
	private int labelGap = 5;
	private int timeLabelGap = 5;
	private int valueLabelGap = 5;
	private boolean showRange;
	/**
	 * Recomputed on each draw; when true, price labels are measured and drawn as paired text
	 * through StockCellPainter instead of plain drawText.
	 */
	private boolean hasDecimals;
	private String emptyText = "";
	private float emptyTextSize = 16;
	
	/**
	 * Vertical fill for the area under the price line, built in drawFrame and applied in
	 * drawPriceLine.
	 */
	private LinearGradient priceGradient;
	private float lastRectHeight;

	public DiagramChartView(Context context) {
		super(context);
		initPaints();
	}

	/**
	 * Draws closing prices as a polyline, then reuses the same path, closed down to the bottom
	 * edge, as a gradient-filled area. Point i sits at topLeftX plus i/period of the width, so
	 * period counts slots rather than points; with period 240 and width 480, point 120 lands 240
	 * px in.
	 */
	private void drawPriceLine(Canvas canvas) {
		linePaint.reset();
		pricePath.reset();
		linePaint.setColor(0xFFDD9F25);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		textPaint.reset();
		textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(textSize);
		
		textPaint.setColor(0xFFFFFF00);
		final float rectWidth = priceRect.topRightX-priceRect.topLeftX;
		final float rectHeight = priceRect.bottomLeftY-priceRect.topLeftY;
		int index = 0;
		barWidth = rectWidth/chartData.period;
		float lastX = 0;
		for(float priceValue: chartData.closePrices) {
			final float x = priceRect.topLeftX+index/(float)chartData.period*rectWidth;
			// Maps a price to y linearly: topValueF lands on topLeftY and bottomValueF on the
			// bottom edge. Example: top 110, bottom 90, height 200, price 105 gives 50 px below
			// the top. Equal top and bottom values put the line at mid-height.
			final float y = topValueF == bottomValueF ? priceRect.topLeftY+rectHeight/2 : priceRect.topLeftY+(topValueF-priceValue)/(topValueF-bottomValueF)*rectHeight;
			// The first point starts the path at exactly topLeftX, which the closing edge of the
			// fill relies on.
			if(index == 0)
				pricePath.moveTo(x, y);
			else
				pricePath.lineTo(x, y);
			// Remembers the last point's x so the fill can drop straight down from it.
			if(index == chartData.closePrices.size()-1)
				lastX = x;
			
			// Each price index also reads the label at that index, so labels must hold at least as
			// many entries as closePrices.
			textPaint.getTextBounds(chartData.labels.get(index), 0, chartData.labels.get(index).length(), textBounds);
			
			index++;
		}
		
			// The stroke is drawn before the shader is set, so the line keeps its plain color and
			// only the fill gets the gradient.
			canvas.drawPath(pricePath, linePaint);
			
			linePaint.setShader(priceGradient);
		

			
            // Closes the shape along the rect's bottom edge from the last point back to the left
            // edge where the first point began.
            pricePath.lineTo(lastX, priceRect.bottomRightY);
            pricePath.lineTo(priceRect.bottomLeftX, priceRect.bottomRightY);
			// Switching the same paint to fill paints the enclosed area with priceGradient, which
			// drawFrame must have created.
			linePaint.setStyle(Paint.Style.FILL);
            pricePath.close();
            
			
			canvas.drawPath(pricePath, linePaint);


	}
	
	/**
	 * Draws vertical grid lines at time boundaries with numeric labels, skipping labels that would
	 * collide. The first title (month mode) or first tag (otherwise) must parse as an integer; it
	 * is the first label, and each later column adds one, wrapping months past 12 back to 1, so a
	 * start of 11 yields 11, 12, 1, 2.
	 */
	private void drawTimeAxis(Canvas canvas) {
		String in;
		textPaint.reset();
		linePaint.reset();
		textPaint.setStyle(Paint.Style.STROKE);
		textPaint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
		textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(textSize);
		
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setColor(gridColor);
		
		// Set when the first column's label did not fit; the next label then only has to clear the
		// first line's x instead of half a label beyond it.
		boolean cutFalg = false;
		float baseline;
		final float rectWidth = priceRect.topRightX-priceRect.topLeftX;
		barWidth = rectWidth/chartData.period;
		// baseline is the extra room the first label needs beyond its own width: half a label in
		// month mode, a quarter otherwise.
		if(timeType == DiagramChart.TimeType.MONTH) {
			in = chartData.titles.get(0);
			baseline = timeLabelWidth/2;
		} else {
			in = chartData.tags.get(0);
			baseline = timeLabelWidth/4;
		}
		int labelValue = Integer.parseInt(in);
		int gridIndex = 0;
		int column = 0;
		float lastLabelX = 0;
		// Each entry is a column width in data slots, from ranks in month mode or indexes
		// otherwise; gridIndex sums them to place the next line.
		for(int timeGap: (timeType == DiagramChart.TimeType.MONTH? chartData.ranks: chartData.indexes)) {
			float linex = priceRect.topLeftX+gridIndex/(float)chartData.period*rectWidth;
			if(column != 0)
			{
			// skip labels that would overlap the previous one
			if(linex-timeLabelWidth/2<lastLabelX+(cutFalg?0:timeLabelWidth/2))
			{
				// Example: label width 20, previous label at 85 and this line at 100: 100-10 is
				// below 85+10, so the column is skipped, but its counters still advance so later
				// labels stay in step.
				gridIndex+=timeGap;
				labelValue++;
				if(timeType == DiagramChart.TimeType.MONTH && labelValue > 12)
					labelValue-=12;
				column++;
				cutFalg = false;
				continue;
			}
			cutFalg = false;
			}
			
			// Column 0 lies on the left edge at topLeftX, so no price-area line is drawn there.
			if(column != 0)
				canvas.drawLine(linex, priceTop, linex, priceBottom, linePaint);
			// With a separate volume area, lines also run through it, column 0 included, and
			// labels go below it instead of below the price band.
			if(volumeType == DiagramChart.VolumeType.VOLUME_OUT && chartData.timestamp != 0) {
				canvas.drawLine(linex, volumeRect.topLeftY, linex, volumeRect.bottomLeftY, linePaint);
				// The first label is drawn only when the first column is wider than the label plus
				// baseline; with label 20 and baseline 10, a 40 px column draws it and a 25 px
				// column does not.
				if(column != 0) {
					// A later label is drawn only if its right half stays inside the view.
					if(linex+timeLabelWidth/2<=viewWidth) {
						canvas.drawText(String.valueOf(labelValue), linex, volumeRect.bottomLeftY+timeLabelHeight+timeLabelGap, textPaint);
					}
				}
				else
					if(timeLabelWidth < (gridIndex+timeGap)/(float)chartData.period*rectWidth-baseline)
					canvas.drawText(String.valueOf(labelValue), linex, volumeRect.bottomLeftY+timeLabelHeight+timeLabelGap, textPaint);
				else cutFalg = true;
			} else {
				if(column != 0)
				{
					if(linex+timeLabelWidth/2<=viewWidth)
					{
						canvas.drawText(String.valueOf(labelValue), linex, priceBottom+timeLabelHeight+timeLabelGap, textPaint);
					}
					
				}
				else
					if(timeLabelWidth < (gridIndex+timeGap)/(float)chartData.period*rectWidth-baseline)
					canvas.drawText(String.valueOf(labelValue), linex, priceBottom+timeLabelHeight+timeLabelGap, textPaint);
				else cutFalg = true;
			}
			
			// Counters advance even when no label is drawn, keeping positions and values aligned
			// with the data.
			gridIndex+=timeGap;
			labelValue++;
			if(timeType == DiagramChart.TimeType.MONTH && labelValue > 12)
				labelValue-=12;
				
			column++;
			// Updated for every column that passes the overlap check, whether or not its label was
			// drawn.
			lastLabelX = linex;
		}
	}
	
	/**
	 * Labels the separate volume area: the top shows the maximum volume held in timestamp, and one
	 * middle grid line shows what remains after subtracting half of it in long division, so 1001
	 * gives 501. Without a positive maximum only the middle line is drawn.
	 */
	private void drawVolumeAxis(Canvas canvas) {
		linePaint.reset();
		float lastScaleY = volumeRect.topLeftY;
		float rangeHeight = (volumeRect.bottomLeftY-volumeRect.topLeftY)/2;
		int scales = 1;
		// textPaint is not reset here, so flags left by drawPriceAxis carry over.
		textPaint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyChartTextColor));
		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(Paint.Align.RIGHT);
		textPaint.setTextSize(textSize);
		linePaint.setColor(gridColor);

		long volumeGap = 0L;
		long currentVolumeValue = 0L;
		if(chartData.timestamp > 0)
		{
			volumeGap = chartData.timestamp/2L;
			currentVolumeValue = chartData.timestamp;
			// Needs item to be set, since its market type selects the formatting.
			String labelText = AmountFormatter.formatWithUnit(getContext(), item.marketType, String.valueOf(chartData.timestamp));
			
			// The label box ends valueLabelGap left of the area and is labelWidth wide, which
			// measureLabels widened to fit this value.
			StockCellPainter.drawCell(getContext(), volumeRect.topLeftX-valueLabelGap-labelWidth, volumeRect.topLeftY, volumeRect.topLeftX-valueLabelGap,
					volumeRect.topLeftY+labelHeight, canvas, textSize, textPaint, labelText, Gravity.RIGHT);
		}
		for(int i=0; i<scales; ++i) {
			lastScaleY += rangeHeight;
			canvas.drawLine(volumeRect.topLeftX, lastScaleY, volumeRect.topRightX, lastScaleY, linePaint);
			if(volumeGap != 0) {
				currentVolumeValue-=volumeGap;
				StockCellPainter.drawCell(getContext(), volumeRect.topLeftX-valueLabelGap-labelWidth, lastScaleY-labelHeight/2, volumeRect.topLeftX-valueLabelGap,
						lastScaleY+labelHeight/2, canvas, textSize, textPaint,
						AmountFormatter.formatWithUnit(getContext(), item.marketType, String.valueOf(currentVolumeValue)),
						Gravity.RIGHT);
				
			}
		}
	}
	
	/**
	 * Draws one vertical bar per volume value, scaled against the maximum volume in timestamp, so
	 * a value equal to it fills the whole height. Example: maximum 1000, value 250, height 80
	 * gives a 20 px bar.
	 */
	private void drawVolumeBars(Canvas canvas) {
		linePaint.reset();
		linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		int color;
		float height;
		float baseline;
		final float rectWidth = priceRect.topRightX-priceRect.topLeftX;
		// Inside the price area bars rise from priceBottom and reach at most half the price rect's
		// height; in the separate area they use its full height.
		if(volumeType == DiagramChart.VolumeType.VOLUME_IN) {
			height = (priceRect.bottomLeftY-priceRect.topLeftY)/2;
			baseline = priceBottom;
			color = 0xFF094F65;
		} else {
			baseline = volumeRect.bottomLeftY;
			height = volumeRect.bottomLeftY-volumeRect.topLeftY;
			color = 0xFF00B3EE;
		}
		int index = 0;
		for(float timeVal: chartData.times) {
			// Bars share the price line's x spacing, so bar i sits under price point i.
			final float linex = priceRect.topLeftX+index/(float)chartData.period*rectWidth;
			linePaint.setColor(color);
			final float y = baseline-(float)(timeVal/((double)chartData.timestamp))*height;
			canvas.drawLine(linex, baseline, linex, y, linePaint);
			index++;
		}
		
	}
	
	/**
	 * Without data only the empty text is drawn, centered. Otherwise the price line is drawn after
	 * the grid and bars so it lies on top, and the range text comes last.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Read on every draw, so the label style follows the item's current configuration.
		hasDecimals = ConfigLoader.isFilteredItem(getContext(), item);
		viewWidth = getWidth();
		viewHeight = getHeight();
		if(chartData == null) {
			textPaint.reset();
			textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
			textPaint.setTextSize(emptyTextSize);
			textPaint.setTextAlign(Paint.Align.CENTER);
			textPaint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
			canvas.drawText(emptyText, viewWidth / 2, viewHeight / 2, textPaint);
			return;
		}
		// setTextSize, setTimeType and setVolumeType only invalidate; label sizes are measured
		// again only after setChartData clears this flag.
		if(!layoutDone) 
		{
			layoutDone = true;
			measureLabels();
		}
		
		drawFrame(canvas);
		drawPriceAxis(canvas);
		if(volumeType == DiagramChart.VolumeType.VOLUME_OUT)
			drawVolumeAxis(canvas);
		drawTimeAxis(canvas);
		if(chartData.times != null && !chartData.times.isEmpty())
		{
			drawVolumeBars(canvas);
		}
		drawPriceLine(canvas);
		
		if(showRange && rangeText != null)
		{
			textPaint.reset();
			textPaint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
			textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
			textPaint.setTextSize(textSize);
			textPaint.getTextBounds(rangeText, 0, rangeText.length(), textBounds);
			// The range text sits inside the price band near its top-left corner, one text height
			// plus 5 px down.
			canvas.drawText(rangeText, priceRect.topLeftX+5, priceTop+textBounds.height()+5, textPaint);
		}
	}

	/**
	 * Cleared by setChartData and set before the first measurement of that data.
	 */
	private boolean layoutDone;
	private STKItem item;
	/**
	 * Every touch goes to the gesture detector built in initPaints; its result tells the system
	 * whether the event was consumed.
	 */
	@Override 
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}



	/**
	 * Parses the upper bound from unit and the lower from format, and takes the middle as the
	 * float average of scale and offset, so 10 and 11 give 10.5. All three are cut, not rounded,
	 * to priceScale decimals: with priceScale 1, 10.57 becomes 10.5. measureLabels reads the top
	 * and bottom bounds directly, so both strings should be present when data is set.
	 */
	public void setChartData(Chart2Data data) {
		
		// Makes the next draw run measureLabels for the new values.
		layoutDone = false;
		this.chartData = data;
		if(chartData == null){
			maxValue = null;
			minValue = null;
			midValue = null;
		}else{
			// new BigDecimal throws NumberFormatException on text that is not a number.
			maxValue = chartData.unit == null ? null : new BigDecimal(chartData.unit);
			int scale = maxValue !=null && maxValue.scale()>0?maxValue.scale():0;
			minValue = chartData.format == null ? null : new BigDecimal(chartData.format);
			if(minValue != null && minValue.scale() > scale)
				scale = minValue.scale();
			String midValStr = String.valueOf((chartData.scale +chartData.offset)/2.0f);
			midValue = new BigDecimal(midValStr);
			midValue = midValue.setScale(priceScale,RoundingMode.DOWN);
			if(maxValue !=null)
				maxValue = maxValue.setScale(priceScale,RoundingMode.DOWN);
			if(minValue != null)
				minValue = minValue.setScale(priceScale,RoundingMode.DOWN);
		}
		invalidate();
	}

	public void setEmptyText(String text) {
		emptyText = text;
	}
	
	public void setEmptyTextSize(float textSize) {
		this.emptyTextSize = textSize;
	}
	
	/**
	 * Takes priceScale from the number of decimals in the item's formatted bid price, so 12.35
	 * gives 2; a null item or any exception gives 0.
	 */
	public void setItem(STKItem item)
	{
		this.item = item;
		priceScale = 0;
		if(item != null)
			try
			{
				String bidValStr = AmountFormatter.formatDecimals(item.marketType, item.bidPrice);
				BigDecimal bidVal = new BigDecimal(bidValStr);
				priceScale = bidVal.scale();
			}
			catch(Exception e)
			{
				priceScale = 0;
			}
	}

	DoubleClickListener doubleClickListener;
	public void setOnDoubleClick(DoubleClickListener doubleClickListener)
	{
		this.doubleClickListener = doubleClickListener;
	}
	
	/**
	 * Shown only while showRange is true; both setters trigger a redraw.
	 */
	public void setRangeText(String rangeText)
	{
		this.rangeText = rangeText;
		invalidate();
	}

	public void setShowRange(boolean flag)
	{
		this.showRange = flag;
		invalidate();
	}
	
	/**
	 * Redraws only when the size changes, but label sizes stay as measured until new data is set.
	 */
	public void setTextSize(float textSize) {
		if(this.textSize != textSize) {
			this.textSize = textSize;
			invalidate();
		}
	}
	
	public void setTimeType(DiagramChart.TimeType timeType) {
		if(timeType != null && this.timeType != timeType) {
			this.timeType = timeType;
			invalidate();
		}
	}
	
	/**
	 * A redraw is requested only when data with a non-zero maximum volume is present, the only
	 * case where drawFrame uses the separate volume layout.
	 */
	public void setVolumeType(DiagramChart.VolumeType volumeType) {
		if(volumeType != null && this.volumeType != volumeType) {
			this.volumeType = volumeType;
			if(chartData != null && chartData.timestamp != 0)
				invalidate();
		}
	}
	
	
	/**
	 * Non-positive units are ignored, keeping the previous value, which starts at 1.
	 */
	public void setVolumeUnit(long unit) {
		if(unit > 0)
			volumeUnit = unit;
	}
	
	public void setVolumeUnitText(String unitText) {
		this.volumeUnitText = unitText;
	}
	
	/**
	 * Creates the shared drawing objects and sets defaults of volume inside the price area and
	 * month time labels; the gesture listener receives this view.
	 */
	private void initPaints() {
		volumeUnit = 1;
		volumeType = DiagramChart.VolumeType.VOLUME_IN;
		timeType = DiagramChart.TimeType.MONTH;
		
		linePaint = new Paint();
		textPaint = new Paint();
		fillPaint = new Paint();
		fillPaint.setStyle(Paint.Style.FILL);
		textBounds = new Rect();
		textMetrics = new CellMetrics();
		pricePath = new Path();
		priceRect = new ChartRect(this);
		volumeRect = new ChartRect(this);
		gestureDetector = new GestureDetector(getContext(),new ChartGestureListener(this));
	}
	
	
	/**
	 * Measures labels for the top and bottom bounds and keeps the larger width and height, widens
	 * them for the volume label when volume has its own area, and sizes time labels from sample
	 * digits.
	 */
	private void measureLabels() {
		layoutDone = true;
		textPaint.reset();
		textPaint.setTextSize(textSize);
		topLabel = maxValue;
		bottomLabel = minValue;
		midLabel = midValue;
		midValueF = midLabel.floatValue();
		topValueF = topLabel.floatValue();
		bottomValueF = bottomLabel.floatValue();
		
		// Paired text can come out taller than the allowed height; the loops below step the text
		// size down by 1 until the measured height fits.
		if(hasDecimals) {
			float currentTextSize;
			int maxHeight;
			
			currentTextSize = textSize;
			StockCellPainter.measurePairedText(AmountFormatter.formatDecimals(item.marketType, topLabel.toPlainString()), item, textSize, textPaint, textMetrics,null);
			labelWidth = textMetrics.width;
			labelHeight = textMetrics.height;
			// Integer arithmetic, so a lineHeight of 15 allows heights up to 20.
			maxHeight = textMetrics.lineHeight*4/3;
			
			// shrink the text until it fits the allowed height
			while(labelHeight>maxHeight)
			{
				currentTextSize--;
				StockCellPainter.measurePairedText(AmountFormatter.formatDecimals(item.marketType, topLabel.toPlainString()), item, currentTextSize, textPaint, textMetrics,null);
				labelWidth = textMetrics.width;
				labelHeight = textMetrics.height;
			}
			int topLabelWidth = labelWidth;
			int topLabelHeight = labelHeight;
			
			// The bottom label starts again from the full text size, whatever the top label shrank
			// to.
			currentTextSize = textSize;
			StockCellPainter.measurePairedText(AmountFormatter.formatDecimals(item.marketType, bottomLabel.toPlainString()), item, textSize, textPaint, textMetrics,null);
			labelWidth = textMetrics.width;
			labelHeight = textMetrics.height;
			maxHeight = textMetrics.lineHeight*4/3;
			
			while(labelHeight>maxHeight)
			{
				currentTextSize--;
				StockCellPainter.measurePairedText(AmountFormatter.formatDecimals(item.marketType, bottomLabel.toPlainString()), item, currentTextSize, textPaint, textMetrics,null);
				labelWidth = textMetrics.width;
				labelHeight = textMetrics.height;
			}
			int bottomLabelWidth = labelWidth;
			int bottomLabelHeight = labelHeight;
			
			// The larger of the two measurements sizes every price label box.
			labelWidth = topLabelWidth>bottomLabelWidth?topLabelWidth:bottomLabelWidth;
			labelHeight = topLabelHeight>bottomLabelHeight?topLabelHeight:bottomLabelHeight;
			
		}
		else
		{
			// Plain labels use the pixel bounds of the formatted top and bottom values.
			String str = AmountFormatter.formatDecimals(item.marketType, topLabel.toPlainString());
			textPaint.getTextBounds(str, 0, str.length(), textBounds);
			labelWidth = textBounds.width();
			labelHeight = textBounds.height();
			str = AmountFormatter.formatDecimals(item.marketType, bottomLabel.toPlainString());
			textPaint.getTextBounds(str, 0, str.length(), textBounds);
			if(textBounds.width() > labelWidth)	labelWidth = textBounds.width();
			if(textBounds.height() > labelHeight)	labelHeight = textBounds.height();
		}
		
		if(textBounds.height() > labelHeight)	labelHeight = textBounds.height();
		
		// Volume axis labels share labelWidth, so the formatted maximum volume must fit too.
		if(volumeType == DiagramChart.VolumeType.VOLUME_OUT) {
			String str = AmountFormatter.formatWithUnit(getContext(), item.marketType, String.valueOf(chartData.timestamp));
			textPaint.getTextBounds(str, 0, str.length(), textBounds);
			if(textBounds.width() > labelWidth)	labelWidth = textBounds.width();
			if(textBounds.height() > labelHeight)	labelHeight = textBounds.height();
		}
		
		textPaint.setTextSize(textSize);
		
		// Sample digits, two for months and four otherwise, measured at the full text size.
		if(timeType == DiagramChart.TimeType.MONTH)
			textPaint.getTextBounds("00", 0, "00".length(), textBounds);
		else
			textPaint.getTextBounds("0000", 0, "0000".length(), textBounds);
		timeLabelWidth = textBounds.width();
		timeLabelHeight = textBounds.height();
	}
	
	/**
	 * Labels five price levels: top, middle, bottom, and one midway on each half. rangeHeight is a
	 * quarter of the rect height, so the extra lines fall at 1/4 and 3/4. Example: top 110, middle
	 * 100, bottom 90 gives labels 110, 105, 100, 95, 90.
	 */
	private void drawPriceAxis(Canvas canvas) {
		linePaint.reset();
		
		String text;
		float rangeHeight;
		float scaleLabelY;
		
		textPaint.setTextAlign(Paint.Align.RIGHT);
		textPaint.setTextSize(textSize);
		textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
		
		// Paired text fills a box right-aligned to labelGap left of the chart; plain text is
		// right-aligned at that same x.
		if(hasDecimals) {
			String textLeft;
			
			text = topLabel.toPlainString();
			textLeft = AmountFormatter.formatDecimals(item.marketType, text);
			StockCellPainter.drawPairedText(canvas, textLeft, item,
					priceRect.topLeftX - labelWidth - labelGap, priceRect.topLeftY, labelWidth, labelHeight, textSize, textPaint, Gravity.RIGHT);
		} else {
			text = AmountFormatter.formatDecimals(item.marketType, topLabel.toPlainString());
			// The top label's baseline is one labelHeight below the top line so it sits just under
			// it; later labels are centered on their lines.
			canvas.drawText(text, priceRect.topLeftX - labelGap, priceRect.topLeftY + labelHeight, textPaint);
		}
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setColor(gridColor);
		
		scaleLabelY = priceRect.topLeftY;
		BigDecimal currentValue = topLabel;
		int scales = 1;
		// The step is truncated to the label's own decimals; with one decimal, (110.5-100.0)/2 =
		// 5.25 becomes 5.2.
		BigDecimal minus = (topLabel.subtract(midLabel)).divide(BigDecimal.valueOf(2), topLabel.scale(), RoundingMode.DOWN);
		rangeHeight = (priceRect.bottomLeftY - priceRect.topLeftY) / 2.0f / (scales+1);
		for(int i=0; i<scales; ++i) {
			textPaint.setTextSize(textSize);

			currentValue = currentValue.subtract(minus);
			scaleLabelY += rangeHeight;
			if(hasDecimals) {
				String textLeft;
				
				text = currentValue.toPlainString();
				textLeft = AmountFormatter.formatDecimals(item.marketType, text);
				StockCellPainter.drawPairedText(canvas, textLeft, item,
						priceRect.topLeftX - labelWidth - labelGap, scaleLabelY - labelHeight / 2, labelWidth, labelHeight, textSize, textPaint, Gravity.RIGHT);
			} else {
				text = AmountFormatter.formatDecimals(item.marketType, currentValue.toPlainString());
				canvas.drawText(text, priceRect.topLeftX - labelGap,
						scaleLabelY + labelHeight / 2, textPaint);
			}
			// Intermediate and middle lines are drawn here; the top and bottom lines come from
			// drawFrame.
			canvas.drawLine(priceRect.topLeftX, scaleLabelY, priceRect.topRightX, scaleLabelY, linePaint);
		}
		
		textPaint.setTextSize(textSize);
		scaleLabelY = (priceRect.topLeftY + priceRect.bottomLeftY) / 2.0f;
		if(hasDecimals) {
			String textLeft ;

			text = midLabel.toPlainString();
			textLeft = AmountFormatter.formatDecimals(item.marketType, text);
			StockCellPainter.drawPairedText(canvas, textLeft, item,
					priceRect.topLeftX - labelWidth - labelGap, scaleLabelY - labelHeight / 2, labelWidth, labelHeight, textSize, textPaint, Gravity.RIGHT);
		} else {
			text = AmountFormatter.formatDecimals(item.marketType, midLabel.toPlainString());
			canvas.drawText(text, priceRect.topLeftX - labelGap,
					scaleLabelY + labelHeight / 2, textPaint);
		}
		canvas.drawLine(priceRect.topLeftX, scaleLabelY, priceRect.topRightX, scaleLabelY, linePaint);
		
		currentValue = midLabel;

		scaleLabelY = (priceRect.topLeftY + priceRect.bottomLeftY) / 2.0f;
		minus = midLabel.subtract(this.bottomLabel).divide(BigDecimal.valueOf(2), midLabel.scale(), RoundingMode.DOWN);
		for(int i=0; i<scales; ++i) {
			textPaint.setTextSize(textSize);
			currentValue = currentValue.subtract(minus);
			
			scaleLabelY += rangeHeight;
			if(hasDecimals) {
				String textLeft ;
				
				text = currentValue.toPlainString();
				textLeft = AmountFormatter.formatDecimals(item.marketType, text);
				StockCellPainter.drawPairedText(canvas, textLeft, item,
						priceRect.topLeftX - labelWidth - labelGap, scaleLabelY - labelHeight / 2, labelWidth, labelHeight, textSize, textPaint, Gravity.RIGHT);
			} else {
				text = AmountFormatter.formatDecimals(item.marketType, currentValue.toPlainString());
				canvas.drawText(text, priceRect.topLeftX - labelGap,
						scaleLabelY + labelHeight / 2, textPaint);
			}
			canvas.drawLine(priceRect.topLeftX, scaleLabelY, priceRect.topRightX, scaleLabelY, linePaint);
		}

		textPaint.setTextSize(textSize);
		
		if(hasDecimals) {

			text = bottomLabel.toPlainString();

			text = AmountFormatter.formatDecimals(item.marketType, text);
			// The bottom label box ends at the bottom line, so the label sits just above it.
			StockCellPainter.drawPairedText(canvas, text, item,
					priceRect.bottomLeftX - labelWidth - labelGap, priceRect.bottomLeftY - labelHeight, labelWidth, labelHeight, textSize, textPaint, Gravity.RIGHT);
		} else {

			text = bottomLabel.toPlainString();

			text = AmountFormatter.formatDecimals(item.marketType, text);
			canvas.drawText(text, priceRect.bottomLeftX - labelGap,
					priceRect.bottomLeftY, textPaint);
		}
		
	}
	
	/**
	 * Lays out priceRect and, for a separate non-zero volume area, volumeRect, then fills their
	 * backgrounds, draws the top and bottom price lines and prepares the gradient. Every later
	 * draw step reads this geometry.
	 */
	private void drawFrame(Canvas canvas) {
		linePaint.reset();
		linePaint.setColor(gridColor);
		linePaint.setStyle(Paint.Style.STROKE);
		
		// fillPaint gets a color only in this skin mode, the only case where fillPaint is drawn.
		if(AppSettings.getSkinMode() == FeatureFlags.defaultEnabled)
		{
			fillPaint.setColor(0xFFE6E8E8);
		}
		
		if(volumeType == DiagramChart.VolumeType.VOLUME_OUT && chartData.timestamp != 0){
			// price area takes two thirds of the free height, volume area one third
			float priceHeight = (viewHeight-valueLabelGap-timeLabelHeight-timeLabelGap-padding*2)*2f/3f;
			float delta = (viewHeight-valueLabelGap-timeLabelHeight-timeLabelGap-padding*2)/3f;
			priceTop = padding;
			priceBottom = priceTop+priceHeight;
			
			// The left edge leaves room for price labels plus labelGap and padding.
			priceRect.topLeftX = labelWidth+labelGap+padding;
			priceRect.topLeftY = priceTop+labelHeight;
			priceRect.topRightX = viewWidth-padding;
			priceRect.topRightY = priceTop+labelHeight;
			priceRect.bottomLeftX = priceRect.topLeftX;
			// Moving the bottom up by two label heights after the top moved down by one keeps the
			// rect one labelHeight inside each band edge.
			priceRect.bottomLeftY = priceRect.topLeftY+priceHeight-labelHeight*2;
			priceRect.bottomRightX = priceRect.topRightX;
			priceRect.bottomRightY = priceRect.bottomLeftY;

			linePaint.setColor(volumeFillColor);
			linePaint.setStyle(Paint.Style.FILL);
			
			pricePath.reset();
			pricePath.moveTo(priceRect.topLeftX, priceTop);
			pricePath.lineTo(priceRect.topRightX, priceTop);
			pricePath.lineTo(priceRect.bottomRightX, priceBottom);
			pricePath.lineTo(priceRect.bottomLeftX, priceBottom);
			pricePath.close();
			canvas.drawPath(pricePath, linePaint);

	        volumeRect.topLeftX = priceRect.bottomLeftX;
	        // Since the rect bottom is one labelHeight above priceBottom, the volume area starts
	        // valueLabelGap below the price band.
	        volumeRect.topLeftY = priceRect.bottomLeftY+valueLabelGap+labelHeight;
	        volumeRect.topRightX = priceRect.bottomRightX;
	        volumeRect.topRightY = volumeRect.topLeftY;
	        volumeRect.bottomLeftX = volumeRect.topLeftX;
	        // The volume area is delta plus valueLabelGap tall.
	        volumeRect.bottomLeftY = volumeRect.topLeftY+valueLabelGap+delta;
	        volumeRect.bottomRightX = volumeRect.topRightX;
	        volumeRect.bottomRightY = volumeRect.bottomLeftY;

			pricePath.reset();
			pricePath.moveTo(volumeRect.topLeftX, volumeRect.topLeftY);
			pricePath.lineTo(volumeRect.topRightX, volumeRect.topRightY);
			pricePath.lineTo(volumeRect.bottomRightX, volumeRect.bottomRightY);
			pricePath.lineTo(volumeRect.bottomLeftX, volumeRect.bottomLeftY);
			pricePath.close();
			canvas.drawPath(pricePath, linePaint);
		} else {
			priceTop = padding;
			priceBottom = viewHeight-timeLabelHeight-padding;
	        priceRect.topLeftX = labelWidth+labelGap+padding;
	        priceRect.topLeftY = priceTop+labelHeight;
	        priceRect.topRightX = viewWidth-padding;
	        priceRect.topRightY = priceRect.topLeftY;
	        priceRect.bottomLeftX = priceRect.topLeftX;
	        priceRect.bottomLeftY = priceBottom-labelHeight;
	        priceRect.bottomRightX = priceRect.topRightX;
	        priceRect.bottomRightY = priceRect.bottomLeftY;
			// In this skin mode a fillPaint layer goes under the band fill drawn next.
			if(AppSettings.getSkinMode() == FeatureFlags.defaultEnabled)
			{
				pricePath.reset();
				pricePath.moveTo(priceRect.topLeftX, priceTop);
				pricePath.lineTo(priceRect.topRightX, priceTop);
				pricePath.lineTo(priceRect.bottomRightX, priceBottom);
				pricePath.lineTo(priceRect.bottomLeftX, priceBottom);
				pricePath.close();
				canvas.drawPath(pricePath, fillPaint);
			}	
			linePaint.setColor(volumeFillColor);
			linePaint.setStyle(Paint.Style.FILL);
			
			pricePath.reset();
			pricePath.moveTo(priceRect.topLeftX, priceTop);
			pricePath.lineTo(priceRect.topRightX, priceTop);
			pricePath.lineTo(priceRect.bottomRightX, priceBottom);
			pricePath.lineTo(priceRect.bottomLeftX, priceBottom);
			pricePath.close();
			canvas.drawPath(pricePath, linePaint);
		}
		
		// These lines use linePaint as left by the fill, so they take volumeFillColor.
		canvas.drawLine(priceRect.topLeftX, priceRect.topLeftY, priceRect.topRightX, priceRect.topRightY, linePaint);
		canvas.drawLine(priceRect.bottomLeftX, priceRect.bottomLeftY, priceRect.bottomRightX, priceRect.bottomRightY, linePaint);
	
		// The gradient runs vertically from the rect top to priceBottom with opacity falling
		// toward the bottom; CLAMP extends the end colors beyond that range.
		if(priceGradient == null || priceBottom-priceRect.topLeftY != lastRectHeight){
			lastRectHeight = (priceRect.bottomRightY-priceRect.topLeftY);
			priceGradient = new LinearGradient(0, priceRect.topLeftY, 0, priceBottom,
					new int[] {Color.argb(160, 234, 96, 0),
		        	Color.argb(120, 162, 70, 0),
		        	Color.argb(35, 81, 45, 0)},
		        new float[] {0,.8f,1f},
		        Shader.TileMode.CLAMP);
		}
		
	}
}
