/*
 * Draws an intraday price line chart on a Canvas, with optional volume bars, price and time axes,
 * and an info box that follows a drag cursor. setItem parses the item's reference prices into
 * BigDecimals that share one scale, and setNCData supplies the series and requests a redraw.
 * onDraw lazily runs computeLayout to fix the price bounds and label sizes. It then calls
 * drawPriceBackground to position mainRect and volumeRect, and after that the axes, drawTimeAxis
 * (which sets unitWidth), the volume bars, the price line and the cursor box. Because later steps
 * read the rectangles, unitWidth and cursorIndex left by earlier ones, the order inside onDraw
 * matters.
 */
package com.drateto.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.support.v4.view.MotionEventCompat;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import app.skin.util.AmountFormatter;
import app.skin.util.ConfigLoader;
import app.skin.util.DecimalMath;
import app.skin.util.SkinColorMapper;
import app.theme.colors.FeatureFlags;
import app.theme.colors.TextKeys;

import com.drateto.function.DimenIds;
import com.drateto.variable.object.AppSettings;
import com.drateto.variable.object.ItemValidator;
import com.drateto.variable.object.NCData;
import com.drateto.variable.object.STKItem;
import com.drateto.widget.dialog.StockCellPainter;
import com.drateto.widget.listener.CellMetrics;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 走勢折線圖，上方為價格區，下方可選擇顯示成交量。
 */
public class DiagramNCView extends View {
    /**
     * Pixel size read from a dimension resource; in the single-session hour-only time axis it is
     * the spacing a label needs from the previous one.
     */
    private int timeTextRange;
    /**
     * Reference prices parsed in setItem from the item's formatted strings; after parsing, each
     * non-null value carries the largest decimal scale found among them.
     */
    private BigDecimal closePrice;
    private BigDecimal highPrice;
    private BigDecimal lowPrice;
    private BigDecimal limitUp;
    private BigDecimal limitDown;
    private BigDecimal refPrice;
    private BigDecimal dealPrice;
    /**
     * Top, bottom and centre of the price axis, computed in computeLayout from the reference
     * prices and the price mode.
     */
    private BigDecimal maxPrice;
    private BigDecimal minPrice;
    private BigDecimal midPrice;
    /**
     * Size of the widest and tallest price or volume label, measured in computeLayout or
     * drawEmptyState; it sets the width of the left label column through mainRect.left.
     */
    private int priceTextWidth;
    private int priceTextHeight;
    private int timeTextWidth;
    private int timeTextHeight;
    /**
     * Kept at 1 or above, because setVolumeUnit ignores values that are not positive.
     */
    private long volumeUnit;
    private String volumeUnitText;
    private int viewWidth;
    private int viewHeight;
    /** 每分鐘所佔的寬度 */
    private float unitWidth;
    /**
     * While true, move events update touchX, and onDraw clamps the cursor into the chart and draws
     * the info box.
     */
    boolean dragging;
    float touchX;
    /**
     * Reset to -1 each frame; drawPriceChart sets it to the data index whose x lies within half a
     * unit of touchX, and drawCursorInfo reads it.
     */
    private int cursorIndex;
    /**
     * Set only when a drag ends, and then passed to moveListener.
     */
    boolean moveEnded;
    /**
     * Cached shaders for the area fill above and below the mid line; they are rebuilt only when
     * the chart height differs from gradientHeight.
     */
    private LinearGradient upGradient;
    private LinearGradient downGradient;
    NCData ncData;
    private float gradientHeight;
    /**
     * True when the axis bounds come from limit-up and limit-down prices; it removes the
     * label-height inset around mainRect and enables the coloured boxes behind the max and min
     * labels.
     */
    private boolean hasLimit;
    /**
     * Vertical bounds of the price area set by drawPriceBackground; drawPriceChart clamps point y
     * into this range, and the grid lines and cursor line span it.
     */
    private float priceTop;
    DiagramNC.PriceType priceType;
    private float priceBottom;
    private DiagramNC.VolumeType volumeType;
    /**
     * Per-frame flags so that the max and min data points change the text paint only once per
     * draw.
     */
    private boolean maxMarked;
    private GestureDetector gestureDetector;
    private boolean minMarked;
    private int axisGap;
    private String cursorTimeText;
    private int bottomGap;
    private String cursorPriceText;
    private int volumeGap;
    private String cursorVolumeText;
    /**
     * Float copies of midPrice, maxPrice and minPrice, taken at the end of computeLayout, for the
     * per-point pixel math in drawPriceChart.
     */
    private float midPriceValue;
    private Paint linePaint;
    private float highPriceValue;
    private Paint fillPaint;
    private float lowPriceValue;
    private Paint backgroundPaint;
    /**
     * layoutReady means computeLayout has already run for the current item; needRelayout forces it
     * to run again on the next draw.
     */
    private boolean layoutReady;
    private Paint textPaint;
    boolean needRelayout;
    private Rect textBounds;
    private STKItem item;
    private CellMetrics cellMetrics;
    /**
     * Refreshed from ConfigLoader at the start of every draw; when true, price text is measured
     * and drawn through StockCellPainter's paired-text routines instead of plain drawText.
     */
    private boolean pairedText;
    private Path path;
    SingleClickListener singleClickListener;
    /**
     * Pixel bounds of the price chart and of the separate volume area, recomputed by
     * drawPriceBackground on every draw.
     */
    ChartRect2 mainRect;
    DoubleClickListener2 doubleClickListener;
    private ChartRect2 volumeRect;
    MoveListener moveListener;
    private final int frameLineColor = SkinColorMapper.getSkinColor(TextKeys.keyRTDFrameLineColor);
    private final String tag = "DiagramNC";
    private final boolean debug = false;
    private final int diagramBgColor = SkinColorMapper.getSkinColor(TextKeys.keyRtdDiagrambg);
    /**
     * Dash of 2 px on and 2 px off, used for the separator lines between sessions when
     * ncData.state is positive.
     */
    private final DashPathEffect dashEffect = new DashPathEffect(new float[] { 2, 2 }, 0);
    private float textSize = 12f;
    private float padding = 8f;
    private BigDecimal zero = BigDecimal.valueOf(0);
    private BigDecimal one = BigDecimal.valueOf(1);
    private BigDecimal two = BigDecimal.valueOf(2);
    private BigDecimal tenth = BigDecimal.valueOf(0.1);
    private String emptyText = "";
    private float emptyTextSize = 16f;
    private int labelCount = 5;
    private float scaleFactor = 1f;

    /**
     * initPaints must run here, before any draw, because every draw method uses the paints, path,
     * rectangles and gesture detector it creates.
     */
    public DiagramNCView(Context context) {
        super(context);
        initPaints();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Recomputed per frame, so a change in the filtered-item configuration takes effect on the
        // next draw without a relayout.
        pairedText = ConfigLoader.isFilteredItem(getContext(), item);

        // Clears markers set by the previous frame's drawPriceChart, so a stale cursorIndex never
        // reaches drawCursorInfo.
        cursorIndex = -1;
        maxMarked = false;
        minMarked = false;

        // Earlier draws leave style, colour, alignment and path effects on these paints, so they
        // start clean each frame.
        linePaint.reset();
        textPaint.reset();

        viewWidth = getWidth();
        viewHeight = getHeight();

        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);

        // 沒有資料時只畫空白座標
        if (ncData == null || ncData.ids == null || ncData.ids.isEmpty()) {
            // Placeholder sizes for the empty state; drawEmptyState measures the real label sizes
            // right after.
            priceTextHeight = 10;
            timeTextWidth = 10;
            drawEmptyState(canvas);
            return;
        }

        // Both flags are cleared before the call. If computeLayout throws, this frame falls back
        // to the empty state, and layout is tried again on the next draw.
        if (!layoutReady || needRelayout) {
            layoutReady = true;
            needRelayout = false;
            try {
                computeLayout();
            } catch (Exception e) {
                layoutReady = false;
                drawEmptyState(canvas);
                return;
            }
        }

        // Must come first: it sets mainRect, volumeRect, priceTop and priceBottom, which every
        // following draw call and the touch clamp read.
        drawPriceBackground(canvas);

        // 拖曳中的游標限制在圖內
        if (dragging) {
            if (touchX < mainRect.left) {
                touchX = mainRect.left;
            } else if (touchX > mainRect.right) {
                touchX = mainRect.right;
            }
        }

        drawPriceAxis(canvas);

        // A separate volume axis exists only when volume is drawn below the chart and the data
        // carries volume (flagN).
        if (volumeType == DiagramNC.VolumeType.VOLUME_OUT && ncData.flagN) {
            drawVolumeAxis(canvas);
        }

        // drawTimeAxis also computes unitWidth, the pixels per minute, which drawVolumeBars and
        // drawPriceChart use below, so it has to run before them.
        drawTimeAxis(canvas);

        if (ncData.flagN) {
            drawVolumeBars(canvas);
        }

        // Sets cursorIndex while it lays out the points, so it has to run before drawCursorInfo.
        drawPriceChart(canvas);

        if (dragging) {
            drawCursorInfo(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no closes the event is still consumed, so no gesture or drag starts on an empty
        // chart.
        if (ncData == null || ncData.closes == null || ncData.closes.size() == 0)
            return true;

        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // Uses the first pointer's x; the y coordinate is not used, because the cursor
                    // only moves horizontally.
                    touchX = MotionEventCompat.getX(event, 0);
                    invalidate();
                } else {
                    // Outside a drag, moves go to the gesture detector and its result becomes the
                    // return value.
                    return gestureDetector.onTouchEvent(event);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                if (dragging) {
                    // 結束拖曳並通知
                    dragging = false;
                    invalidate();
                    // dragging was just cleared, so moveEnded is always true here, and the
                    // listener receives true.
                    moveEnded = !dragging;
                    if (moveListener != null) {
                        moveListener.onViewMove(moveEnded);
                    }
                } else {
                    return gestureDetector.onTouchEvent(event);
                }
                break;
            default:
                // Down and any other action go straight to the gesture detector.
                return gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    public void setEmptyText(String text) {
        this.emptyText = text;
    }

    public void setEmptyTextSize(float size) {
        this.emptyTextSize = size;
    }

    /**
     * 設定商品，並解析昨收、高低價與上下限。
     */
    public void setItem(STKItem item) {
        // A null item or one without a market type is ignored, and the previous item and prices
        // stay in effect.
        if (item == null || item.marketType == null) {
            return;
        }

        this.item = item;
        // Tracks the largest decimal scale among the parsed prices; every non-null price is padded
        // to it at the end, so labels show the same number of decimals.
        int scale = 0;
        // Cleared so that the next draw runs computeLayout again with the new prices.
        this.layoutReady = false;

        String closeText;
        if (item == null) {
            closeText = null;
        } else {
            // The close price is read from item.bidPrice, formatted for the item's market type
            // before parsing.
            closeText = AmountFormatter.formatDecimals(item.marketType, item.bidPrice);
        }

        // Without a close price the method returns here, and the other price fields keep whatever
        // values they already had.
        if (closeText == null) {
            this.closePrice = null;
            return;
        }
        try {
            this.closePrice = new BigDecimal(closeText);
        } catch (NumberFormatException e) {
            this.closePrice = null;
            return;
        }

        if (this.closePrice != null && this.closePrice.scale() > 0) {
            scale = this.closePrice.scale();
        }

        String highText;
        if (item == null) {
            highText = null;
        } else {
            // The high price is read from item.totalVolume; when formatting yields null it
            // defaults to twice the close.
            highText = AmountFormatter.formatDecimals(item.marketType, item.totalVolume);
        }

        if (highText == null) {
            this.highPrice = this.closePrice.multiply(two);
        } else {
            try {
                this.highPrice = new BigDecimal(highText);
            } catch (NumberFormatException e) {
                this.highPrice = null;
            }
        }

        if (this.highPrice != null && this.highPrice.scale() > scale) {
            scale = this.highPrice.scale();
        }

        String lowText;
        if (item == null) {
            lowText = null;
        } else {
            // The low price is read from item.totalAmount and defaults to 0 when formatting yields
            // null.
            lowText = AmountFormatter.formatDecimals(item.marketType, item.totalAmount);
        }

        if (lowText == null) {
            this.lowPrice = new BigDecimal("0");
        } else {
            try {
                this.lowPrice = new BigDecimal(lowText);
            } catch (NumberFormatException e) {
                this.lowPrice = null;
            }
        }

        if (this.lowPrice != null && this.lowPrice.scale() > scale) {
            scale = this.lowPrice.scale();
        }

        String limitUpText;
        // The limit fields are read only for items that ItemValidator accepts; otherwise limit-up
        // defaults to twice the close and limit-down to 0.
        if (!ItemValidator.isValidItem(item)) {
            limitUpText = null;
        } else {
            limitUpText = AmountFormatter.formatDecimals(item.marketType, item.tradeStatus);
        }

        if (limitUpText == null) {
            this.limitUp = this.closePrice.multiply(two);
        } else {
            try {
                this.limitUp = new BigDecimal(limitUpText);
            } catch (NumberFormatException e) {
                this.limitUp = null;
            }
        }

        if (this.limitUp != null && this.limitUp.scale() > scale) {
            scale = this.limitUp.scale();
        }

        String limitDownText;
        if (!ItemValidator.isValidItem(item)) {
            limitDownText = null;
        } else {
            limitDownText = AmountFormatter.formatDecimals(item.marketType, item.tickSize);
        }

        if (limitDownText == null) {
            this.limitDown = new BigDecimal("0");
        } else {
            try {
                this.limitDown = new BigDecimal(limitDownText);
            } catch (NumberFormatException e) {
                this.limitDown = null;
            }
        }

        if (this.limitDown != null && this.limitDown.scale() > scale) {
            scale = this.limitDown.scale();
        }

        String refText;
        // The reference price also comes from bidPrice, except for market type "06", where it
        // stays null.
        if (item != null && (!item.marketType.equals("06"))) {
            refText = AmountFormatter.formatDecimals(item.marketType, item.bidPrice);
        } else {
            refText = null;
        }

        if (refText == null) {
            this.refPrice = null;
        } else {
            try {
                this.refPrice = new BigDecimal(refText);
            } catch (NumberFormatException e) {
                this.refPrice = null;
            }
        }

        if (this.refPrice != null && this.refPrice.scale() > scale) {
            scale = this.refPrice.scale();
        }

        String dealText;
        if (item == null) {
            dealText = null;
        } else {
            // dealPrice is read from item.changeAmount.
            dealText = AmountFormatter.formatDecimals(item.marketType, item.changeAmount);
        }

        if (dealText == null) {
            this.dealPrice = null;
        } else {
            try {
                this.dealPrice = new BigDecimal(dealText);
            } catch (NumberFormatException e) {
                this.dealPrice = null;
            }
        }

        if (this.dealPrice != null && this.dealPrice.scale() > scale) {
            scale = this.dealPrice.scale();
        }
        // Because scale is the maximum of all parsed scales, setScale here only pads zeros and
        // RoundingMode.DOWN never drops digits; for example, close 12.5 and high 13.25 give scale
        // 2, so close becomes 12.50.
        if (this.closePrice != null) {
            this.closePrice = closePrice.setScale(scale, RoundingMode.DOWN);
        }
        if (this.highPrice != null) {
            this.highPrice = highPrice.setScale(scale, RoundingMode.DOWN);
        }
        if (this.lowPrice != null) {
            this.lowPrice = lowPrice.setScale(scale, RoundingMode.DOWN);
        }
        if (this.limitUp != null) {
            this.limitUp = limitUp.setScale(scale, RoundingMode.DOWN);
        }
        if (this.limitDown != null) {
            this.limitDown = limitDown.setScale(scale, RoundingMode.DOWN);
        }
        if (this.refPrice != null) {
            this.refPrice = refPrice.setScale(scale, RoundingMode.DOWN);
        }
        if (this.dealPrice != null) {
            this.dealPrice = dealPrice.setScale(scale, RoundingMode.DOWN);
        }
    }

    /**
     * 設定 NCData
     */
    public void setNCData(NCData data) {
        // Only redraws; layoutReady is not cleared, so the bounds and label sizes from the last
        // computeLayout stay until setItem runs or needRelayout is set.
        ncData = data;
        invalidate();
    }

    public void setOnDoubleClick(DoubleClickListener2 doubleClickListener2) {
        doubleClickListener = doubleClickListener2;
    }

    public void setOnSingleClick(SingleClickListener listener) {
        singleClickListener = listener;
    }

    public void setOnViewMove(MoveListener onViewMove) {
        moveListener = onViewMove;
    }

    /**
     * 設定 padding。
     */
    public void setPadding(int value) {
        // The int argument is compared with the float field, and a redraw happens only on a real
        // change.
        if (padding != value) {
            padding = value;
            invalidate();
        }
    }

    /**
     * 設定報價顯示模式。
     */
    public void setPriceType(DiagramNC.PriceType pt) {
        // A null type is ignored. The change only redraws, and the bounds that depend on priceType
        // are recomputed only once layoutReady is cleared or needRelayout is set.
        if (null != pt) {
            if (priceType != pt) {
                priceType = pt;
                invalidate();
            }
        }
    }

    /**
     * 設定文字大小。
     */
    public void setTextSize(float ts) {
        if (textSize != ts) {
            textSize = ts;
            invalidate();
        }
    }

    /**
     * 設定成交量的顯示模式。
     *
     * @param vt 成交量顯示模式
     */
    public void setVolumeType(DiagramNC.VolumeType vt) {
        if (null != vt && volumeType != vt) {
            volumeType = vt;
            // A redraw is requested only when the current data carries volume, because otherwise
            // the volume type has no visible effect.
            if (null != ncData && ncData.flagN) {
                invalidate();
            }
        }
    }

    /**
     * 設定成交量的單位。
     *
     * @param vu 成交量單位
     */
    public void setVolumeUnit(long vu) {
        // Zero and negative units are ignored.
        if (vu > 0) {
            volumeUnit = vu;
        }
    }

    /**
     * 設定成交量單位的字串。
     *
     * @param vu 單位的字串
     */
    public void setVolumeUnitText(String vu) {
        volumeUnitText = vu;
    }

    /**
     * 畫上折線圖
     */
    private void drawPriceChart(Canvas canvas) {
        // diagramZero is the y of the mid-price line, the vertical centre of mainRect; every area
        // fill is closed back to this line.
        final float diagramHeight = mainRect.bottom - mainRect.top;
        final float diagramZero = mainRect.top + diagramHeight / 2f;

        // Full price range as a float; each close is mapped to y by its distance below maxPrice
        // divided by this range.
        float diff = maxPrice.subtract(minPrice).floatValue();
        path.reset();
        linePaint.reset();
        linePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2);

        float upScale = 0;
        float downScale = 0;

        // 先計算最大與最小的數據差異
        for (int j = 0; j < ncData.closes.size(); j++) {
            // Collects the largest rise above and the deepest drop below the mid price across all
            // closes.
            float y = ncData.closes.get(j) - midPriceValue;
            if (y > 0) {
                if (upScale < y)
                    upScale = y;
            } else if (y < 0) {
                if (downScale > y)
                    downScale = y;
            }
        }

        // Turns the extremes into the fraction of each half range actually reached. For example,
        // with mid 100, high 110 and highest close 105, upScale is 5/10 = 0.5; with low 90 and
        // lowest close 96, downScale is -4/-10 = 0.4. A zero half range gives 1.
        upScale = highPriceValue - midPriceValue != 0 ? upScale / (highPriceValue - midPriceValue) : 1;
        downScale = lowPriceValue - midPriceValue != 0 ? downScale / (lowPriceValue - midPriceValue) : 1;

        // Gradients are rebuilt only when the height changes, so their extent reflects the data
        // present at that moment.
        if (diagramHeight > 0 && diagramHeight != gradientHeight) {
            gradientHeight = diagramHeight;
            // 設定折線圖上方的色彩
            upGradient = new LinearGradient(0, diagramZero - (diagramZero - mainRect.top) * upScale, 0, diagramZero,
                    new int[] { Color.argb(200, 150, 0, 0), Color.argb(150, 150, 0, 0), Color.argb(35, 150, 0, 0) },
                    new float[] { 0, 0.7f, 1 }, Shader.TileMode.CLAMP);
            // 設定折線圖下方的色彩
            downGradient = new LinearGradient(0, diagramZero + (mainRect.bottom - diagramZero) * downScale, 0, diagramZero,
                    new int[] { Color.argb(200, 0, 80, 0), Color.argb(150, 0, 80, 0), Color.argb(35, 0, 80, 0) },
                    new float[] { 0, 0.7f, 1 }, Shader.TileMode.CLAMP);
        }

        // posX is the left x of the current session, and startY is the y where the previous
        // session ended (the mid line at first). limit is the minute offset where the current
        // session ends, and segStart is where it starts. m indexes ids and closes across all
        // sessions, and segStartX is where the current fill polygon begins.
        float posX = mainRect.innerLeft;
        float startY = diagramZero;
        int limit = 0;
        int segStart = 0;
        int m = 0;
        float segStartX = 0;

        // One pass per session tag; levels.get(i) is that session's length in minute units, added
        // to limit to find its last id.
        for (int i = 0; i < ncData.tags.size(); i++) {
            limit += ncData.levels.get(i);
            path.reset();
            boolean first = true;
            // Takes every point whose id falls inside this session, which requires ids to be in
            // ascending order.
            while (m < ncData.ids.size() && ncData.ids.get(m) <= limit) {
                int id = ncData.ids.get(m);
                float close = ncData.closes.get(m);
                // Maps close linearly so that maxPrice lands at mainRect.top and minPrice at the
                // bottom. With high 110, low 90, height 200, top 10 and close 105, rawY =
                // 5/20*200+10 = 60. The result is then clamped between priceTop and priceBottom.
                float rawY = (highPriceValue - close) / diff * diagramHeight + mainRect.top;
                float pointY;
                if (rawY < priceTop) {
                    pointY = priceTop;
                } else if (rawY > priceBottom) {
                    pointY = priceBottom;
                } else {
                    pointY = rawY;
                }

                // The session's first point starts the path and chooses the line colour and fill
                // shader from its side of the mid price.
                if (first) {
                    segStartX = unitWidth * (ncData.ids.get(m) - segStart) + posX;
                    // When the first point lies after the session start, a line is drawn from the
                    // previous end (posX, startY), and the fill polygon is anchored at the
                    // session's left edge.
                    if (ncData.ids.get(m) == segStart) {
                        path.moveTo(segStartX, pointY);
                    } else {
                        // 第一個點不在時段起點時，從起點畫線過來
                        path.moveTo(posX, startY);
                        path.lineTo(segStartX, pointY);
                        segStartX = posX;
                    }
                    // Red and the up gradient above the mid price, green and the down gradient
                    // below it, yellow when equal; in the equal case the fill shader keeps its
                    // previous value.
                    if (close > midPriceValue) {
                        fillPaint.setShader(upGradient);
                        linePaint.setColor(Color.RED);
                    } else if (close < midPriceValue) {
                        fillPaint.setShader(downGradient);
                        linePaint.setColor(Color.GREEN);
                    } else {
                        linePaint.setColor(Color.YELLOW);
                    }
                    first = false;
                }

                float x;
                // By default the fill start stays where it is, so the assignment at the bottom of
                // the loop changes segStartX only after a crossing sets nextX.
                float nextX = segStartX;
                // A middle point is one whose successor still belongs to this session; the last
                // point of a session takes the closing branch below.
                if (m != ncData.ids.size() - 1 && ncData.ids.get(m + 1) <= limit) {
                    // 中間的資料
                    float nextClose = ncData.closes.get(m + 1);
                    x = (ncData.ids.get(m) - segStart) * unitWidth + posX;
                    if (close > midPriceValue) {
                        if (nextClose < midPriceValue) {
                            // 漲到跌
                            nextX = x + (ncData.ids.get(m + 1) - ncData.ids.get(m)) * unitWidth / 2f;
                            path.lineTo(nextX, diagramZero);
                            canvas.drawPath(path, linePaint);
                            path.lineTo(segStartX, diagramZero);
                            path.close();
                            linePaint.setStyle(Paint.Style.FILL);
                            canvas.drawPath(path, fillPaint);
                            linePaint.setStyle(Paint.Style.STROKE);
                            fillPaint.setShader(downGradient);
                            path.reset();
                            path.moveTo(nextX, diagramZero);
                            linePaint.setColor(Color.GREEN);
                            x = nextX;
                        } else if (nextClose == midPriceValue) {
                            // 漲到平
                            nextX = x + (ncData.ids.get(m + 1) - ncData.ids.get(m)) * unitWidth;
                            path.lineTo(unitWidth + nextX, diagramZero);
                            canvas.drawPath(path, linePaint);
                            path.lineTo(segStartX, diagramZero);
                            path.close();
                            linePaint.setStyle(Paint.Style.FILL);
                            canvas.drawPath(path, fillPaint);
                            linePaint.setStyle(Paint.Style.STROKE);
                            fillPaint.setShader(upGradient);
                            path.reset();
                            path.moveTo(unitWidth + nextX, diagramZero);
                            linePaint.setColor(Color.TRANSPARENT);
                            x = nextX;
                        } else {
                            path.lineTo(x, pointY);
                        }
                    } else if (close < midPriceValue) {
                        if (nextClose > midPriceValue) {
                            // 跌到漲
                            nextX = x + (ncData.ids.get(m + 1) - ncData.ids.get(m)) * unitWidth / 2f;
                            path.lineTo(nextX, diagramZero);
                            canvas.drawPath(path, linePaint);
                            path.lineTo(segStartX, diagramZero);
                            path.close();
                            linePaint.setStyle(Paint.Style.FILL);
                            canvas.drawPath(path, fillPaint);
                            linePaint.setStyle(Paint.Style.STROKE);
                            fillPaint.setShader(upGradient);
                            path.reset();
                            path.moveTo(nextX, diagramZero);
                            linePaint.setColor(Color.RED);
                            x = nextX;
                        } else if (nextClose == midPriceValue) {
                            // 跌到平
                            nextX = x + (ncData.ids.get(m + 1) - ncData.ids.get(m)) * unitWidth;
                            path.lineTo(nextX, diagramZero);
                            canvas.drawPath(path, linePaint);
                            path.lineTo(segStartX, diagramZero);
                            path.close();
                            linePaint.setStyle(Paint.Style.FILL);
                            canvas.drawPath(path, fillPaint);
                            linePaint.setStyle(Paint.Style.STROKE);
                            fillPaint.setShader(downGradient);
                            path.reset();
                            path.moveTo(nextX, diagramZero);
                            linePaint.setColor(Color.TRANSPARENT);
                            x = nextX;
                        } else {
                            path.lineTo(x, pointY);
                        }
                    } else {
                        if (nextClose > midPriceValue) {
                            // 平到漲
                            path.close();
                            linePaint.setStyle(Paint.Style.FILL);
                            canvas.drawPath(path, linePaint);
                            linePaint.setStyle(Paint.Style.STROKE);
                            path.reset();
                            path.moveTo(x, diagramZero);
                            linePaint.setColor(Color.RED);
                            fillPaint.setShader(upGradient);
                        } else if (nextClose < midPriceValue) {
                            // 平到跌
                            path.close();
                            linePaint.setStyle(Paint.Style.FILL);
                            canvas.drawPath(path, linePaint);
                            linePaint.setStyle(Paint.Style.STROKE);
                            path.reset();
                            path.moveTo(x, diagramZero);
                            linePaint.setColor(Color.GREEN);
                            fillPaint.setShader(downGradient);
                        } else {
                            path.lineTo(x, pointY);
                            linePaint.setColor(Color.YELLOW);
                        }
                    }
                } else {
                    // 時段內最後一個資料
                    x = posX + (ncData.ids.get(m) - segStart) * unitWidth;
                    path.lineTo(x, pointY);
                    canvas.drawPath(path, linePaint);
                    path.lineTo(unitWidth / 2 + x, diagramZero);
                    path.lineTo(x, diagramZero);
                    // 畫最後一個點到起點之間的顏色
                    path.lineTo(segStartX, diagramZero);
                    path.close();
                    linePaint.setStyle(Paint.Style.FILL);
                    canvas.drawPath(path, fillPaint);
                    linePaint.setStyle(Paint.Style.STROKE);
                    path.reset();
                    startY = pointY;
                }

                // Marks the first point equal to maxIndex above the mid price (or minIndex below
                // it) and sets the text colour and alignment for it, once per frame.
                if (close > midPriceValue && id == ncData.maxIndex && !maxMarked) {
                    maxMarked = true;
                    textPaint.setColor(Color.RED);
                    textPaint.setTextAlign(Paint.Align.CENTER);
                }
                if (close < midPriceValue && id == ncData.minIndex && !minMarked) {
                    minMarked = true;
                    textPaint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyDownTextGreen));
                    textPaint.setTextAlign(Paint.Align.CENTER);
                }

                // Cursor hit test: any point whose x is within half a unit of touchX qualifies,
                // and a later match overwrites an earlier one. After a crossing, x is the crossing
                // x rather than the point's own x.
                if (Math.abs(x - touchX) <= unitWidth / 2f) {
                    cursorIndex = m;
                }
                m++;
                // After a crossing, the next fill polygon starts at the crossing x; otherwise
                // segStartX is unchanged.
                segStartX = nextX;
            }
            // 移到下個時段
            posX += ncData.levels.get(i) * unitWidth;
            // The gap in minutes runs from this session's end (characters 4–8 of the tag, hour
            // then minute) to the next session's start (characters 0–4), wrapping past midnight.
            // For example, end 1330 and next start 1500 give 90; end 2300 and next 0100 give -1320
            // + 1440 = 120.
            if (i < ncData.count - 1) {
                int endH = Integer.parseInt(ncData.tags.get(i).substring(4, 6));
                int endM = Integer.parseInt(ncData.tags.get(i).substring(6, 8));
                int gap = (Integer.parseInt(ncData.tags.get(i + 1).substring(0, 2)) - endH) * 60
                        + Integer.parseInt(ncData.tags.get(i + 1).substring(2, 4)) - endM;
                if (gap < 0) {
                    gap += 24 * 60;
                }

                // state -1 draws the gap to scale, a positive state inserts that many pixels, and
                // 0 joins the sessions directly. limit still grows by the gap minutes, so ids keep
                // counting wall-clock minutes and segStart marks where the next session's x
                // offsets begin.
                if (ncData.state == -1) {
                    posX += gap * unitWidth;
                } else if (ncData.state > 0) {
                    posX += ncData.state;
                }
                limit += gap;
                segStart = limit;
            }
        }
    }

    /**
     * 繪出拖曳時的游標線與資訊框。
     */
    private void drawCursorInfo(Canvas canvas) {
        linePaint.reset();
        linePaint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyTechTextYellowOrange));
        linePaint.setStyle(Paint.Style.FILL);

        // The vertical cursor line is drawn even when no data point is under it; the info box
        // below needs a matched index.
        canvas.drawLine(touchX, priceTop, touchX, priceBottom, linePaint);

        if (volumeType == DiagramNC.VolumeType.VOLUME_OUT && ncData.flagN) {
            canvas.drawLine(touchX, volumeRect.top, touchX, volumeRect.bottom, linePaint);
        }
        if (cursorIndex < 0 || cursorIndex >= ncData.ids.size()) {
            return;
        }
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(textSize);

        linePaint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyFindPriceLineColor));

        // The id is a minute offset from the first session's start, gaps included, so adding it to
        // that start gives the wall-clock time.
        int timeOffset = ncData.ids.get(cursorIndex);
        float y = ncData.closes.get(cursorIndex);

        float centerX = (mainRect.right + mainRect.innerLeft) / 2;
        float centerY = (mainRect.top + mainRect.bottom) / 2;

        int startH = Integer.parseInt(ncData.tags.get(0).substring(0, 2));
        int startM = Integer.parseInt(ncData.tags.get(0).substring(2, 4));

        // For example, a start of 08:45 with offset 200 gives hour 8+3 = 11 and minute 45+20 = 65,
        // which carries over to 12:05. Hours of 24 or more are shown minus 24.
        int hour = startH + timeOffset / 60;
        int minute = startM + timeOffset % 60;
        if (minute >= 60) {
            hour++;
            minute -= 60;
        }
        int displayHour = hour >= 24 ? hour - 24 : hour;

        // The width of the label prefix becomes blank, the unit used for the label column, the
        // margins and the row spacing in the box.
        textPaint.getTextBounds("時 : ", 0, 4, textBounds);
        float blank = textBounds.width();
        cursorTimeText = String.format("%02d:%02d", displayHour, minute);
        textPaint.getTextBounds(cursorTimeText, 0, cursorTimeText.length(), textBounds);
        int width = textBounds.width();
        int height = textBounds.height();
        // Paired text shows the raw label string; otherwise the label is formatted for the market
        // type. Either way the box width grows to fit the widest of the time, price and volume
        // texts.
        if (pairedText) {
            cursorPriceText = ncData.labels.get(cursorIndex);
        } else {
            cursorPriceText = AmountFormatter.formatDecimals(item.marketType, ncData.labels.get(cursorIndex));
        }
        if (pairedText) {
            StockCellPainter.measurePairedText(cursorPriceText, item, textSize, textPaint, cellMetrics, null);
            if (cellMetrics.width > width) {
                width = cellMetrics.width;
            }
        } else {
            textPaint.getTextBounds(cursorPriceText, 0, cursorPriceText.length(), textBounds);
            if (textBounds.width() > width) {
                width = textBounds.width();
            }
        }
        float boxHeight;
        if (ncData.flagN) {
            // A zero volume shows "--", and other volumes are formatted with a unit.
            cursorVolumeText = ((Long) ncData.times.get(cursorIndex)).longValue() == 0L ? "--"
                    : AmountFormatter.formatWithUnit(getContext(), item.marketType, String.valueOf(ncData.times.get(cursorIndex)));
            textPaint.getTextBounds(cursorVolumeText, 0, cursorVolumeText.length(), textBounds);
            if (textBounds.width() > width) {
                width = textBounds.width();
            }
            // The height is three rows with volume or two without, and the price row uses
            // cellMetrics.height when it is paired text, plus blank (or three quarters of it) for
            // spacing.
            boxHeight = (pairedText ? height * 2 + cellMetrics.height : height * 3) + blank;
        } else {
            boxHeight = (pairedText ? cellMetrics.height + height : height * 2) + blank * 3 / 4;
        }

        float boxTop = centerY - boxHeight / 2;
        // 游標在左半邊時資訊框放右邊，反之放左邊
        float boxCenterX;
        if (touchX < centerX) {
            boxCenterX = (centerX + mainRect.right) / 2;
        } else {
            boxCenterX = (mainRect.left + centerX) / 2;
        }
        // The half width covers the label column (blank) plus the widest value; margin pads each
        // side by a quarter of blank.
        float halfWidth = (width + blank) / 2;
        float textX = boxCenterX - halfWidth;
        float margin = blank / 4;
        float boxLeft = textX - margin;
        float boxRight = boxCenterX + halfWidth + margin;
        float boxBottom = boxTop + boxHeight;

        // Drawn twice: first filled in the find-price colour, then stroked in white as a border.
        canvas.drawRect(boxLeft, boxTop, boxRight, boxBottom, linePaint);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.WHITE);
        canvas.drawRect(boxLeft, boxTop, boxRight, boxBottom, linePaint);

        textPaint.setTextSize(textSize);
        float timeY = boxTop + margin + height;
        canvas.drawText("時: ", textX, timeY, textPaint);
        textPaint.setColor(Color.WHITE);
        float valueX = textX + blank;
        canvas.drawText(cursorTimeText, valueX, timeY, textPaint);
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.WHITE);

        if (pairedText) {
            canvas.drawText("價: ", textX, boxTop + height + height / 2 + cellMetrics.height / 2 + blank / 2, textPaint);
        } else {
            canvas.drawText("價: ", textX, boxTop + height * 2 + blank / 2, textPaint);
        }

        // The price is coloured by its side of midPrice: red above, the skin's down green below,
        // gray when equal.
        if (y > midPrice.floatValue()) {
            textPaint.setColor(Color.RED);
        } else if (y < midPrice.floatValue()) {
            textPaint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyDownTextGreen));
        } else {
            textPaint.setColor(0xFF848585);
        }

        if (pairedText) {
            StockCellPainter.drawPairedText(canvas, cursorPriceText, item, valueX, boxTop + height + blank / 2,
                    cellMetrics.width, cellMetrics.height, textSize, textPaint, Gravity.LEFT);
        } else {
            canvas.drawText(cursorPriceText, valueX, boxTop + height * 2 + blank / 2, textPaint);
        }
        textPaint.setTextAlign(Paint.Align.LEFT);
        if (ncData.flagN) {
            textPaint.setTextSize(textSize);
            textPaint.setColor(Color.WHITE);
            if (pairedText) {
                float rowTop = boxTop + height * 2;
                float offset = blank * 3 / 4;
                canvas.drawText("量: ", textX, rowTop + cellMetrics.height + offset, textPaint);
                canvas.drawText(cursorVolumeText, valueX, rowTop + cellMetrics.height + offset, textPaint);
            } else {
                float volumeY = boxTop + height * 3 + blank * 3 / 4;
                canvas.drawText("量: ", textX, volumeY, textPaint);
                canvas.drawText(cursorVolumeText, valueX, volumeY, textPaint);
            }
        }
    }

    /**
     * 繪出興趣區下方的時間軸。
     */
    private void drawTimeAxis(Canvas canvas) {
        linePaint.reset();
        linePaint.setColor(frameLineColor);

        textPaint.setTextSize(textSize);
        textPaint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.LEFT);

        // b is the running x of the next grid line and label, starting at the chart's left edge.
        float b = mainRect.left;
        int startH = Integer.parseInt(ncData.tags.get(0).substring(0, 2));
        int startM = Integer.parseInt(ncData.tags.get(0).substring(2, 4));

        // Hour-only single-session mode: unitWidth is the full chart width divided by ncData.extra
        // minutes.
        if (ncData.flagP && ncData.count == 1) {
            linePaint.reset();
            linePaint.setColor(frameLineColor);
            unitWidth = (mainRect.right - mainRect.left) / ncData.extra;
            // labelEnd starts one label range left of the chart, so the first label is always
            // drawn.
            float labelEnd = mainRect.left - timeTextRange;
            // A session that does not start on the hour gets its first grid line at the next full
            // hour; for example, a start at 08:45 moves b by 15 units and labels 09.
            if (startM != 0) {
                b += (60 - startM) * unitWidth;
                startH++;
            }
            while (b <= mainRect.innerRight) {
                // No grid line is drawn at the left edge, because the frame already has one there.
                if (b != mainRect.innerLeft) {
                    if (volumeType == DiagramNC.VolumeType.VOLUME_OUT && ncData.flagN) {
                        canvas.drawLine(b, volumeRect.top, b, volumeRect.bottom, linePaint);
                    }
                    canvas.drawLine(b, priceTop, b, priceBottom, linePaint);
                }
                String hourText = String.format("%02d", startH);
                textPaint.getTextBounds(hourText, 0, hourText.length(), textBounds);
                int width = textBounds.width();
                textBounds.height();
                // A label is drawn only when its spacing range clears the end of the previous
                // label, so crowded hours drop their labels but keep their grid lines.
                if (b - timeTextRange >= labelEnd) {
                    canvas.drawText(hourText, b - width / 2, viewHeight, textPaint);
                    labelEnd = width + b;
                }
                if (b == mainRect.innerRight) {
                    return;
                }
                startH++;
                if (startH == 24) {
                    startH = 0;
                }
                b += unitWidth * 60;
                // If a step overshoots the right edge by less than one unit, b snaps to the edge
                // so the closing hour still gets its line and label; for example, edge 300, b
                // 300.4 and unitWidth 1 snap to 300.
                if (b > mainRect.innerRight && Math.abs(b - mainRect.innerRight) < unitWidth) {
                    b = mainRect.innerRight;
                }
            }
            return;
        }

        // All other modes recompute unitWidth here, and labelEnd starts at the left edge.
        unitWidth = 0;
        float labelEnd = mainRect.left;
        if (ncData.count <= 1) {
            unitWidth = (mainRect.innerRight - labelEnd) / ncData.extra;
            if (startM != 0) {
                b += (60 - startM) * unitWidth;
                if (++startH == 24) {
                    startH = 0;
                }
            }
            while (b <= mainRect.innerRight) {
                if (b != mainRect.innerLeft) {
                    if (volumeType == DiagramNC.VolumeType.VOLUME_OUT && ncData.flagN) {
                        canvas.drawLine(b, volumeRect.top, b, volumeRect.bottom, linePaint);
                    }
                    canvas.drawLine(b, priceTop, b, priceBottom, linePaint);
                }
                String hourText = String.format("%02d", startH);
                textPaint.getTextBounds(hourText, 0, hourText.length(), textBounds);
                int width = textBounds.width();
                textBounds.height();
                if (b >= labelEnd) {
                    canvas.drawText(hourText, b - width / 2, viewHeight, textPaint);
                    labelEnd = width + b;
                }
                if (b == mainRect.innerRight) {
                    return;
                }
                if (++startH == 24) {
                    startH = 0;
                }
                b += unitWidth * 60;
                if (b > mainRect.innerRight && Math.abs(b - mainRect.innerRight) < unitWidth) {
                    b = mainRect.innerRight;
                }
            }
            return;
        }

        // 多時段：先算出時段之間的間隔
        float gapTotal = 0;
        for (int i = 1; i < ncData.tags.size(); i++) {
            String n = ncData.tags.get(i - 1);
            String s = ncData.tags.get(i);

            // A gap is counted only when the next session's start differs from the previous
            // session's end. With state -1 it adds wall-clock minutes, wrapping past midnight; a
            // positive state adds that many pixels instead.
            if (!s.substring(0, 4).equals(n.substring(4, 8))) {
                if (ncData.state == -1) {
                    int gap = (Integer.parseInt(s.substring(0, 2)) - Integer.parseInt(n.substring(4, 6))) * 60
                            + Integer.parseInt(s.substring(2, 4)) - Integer.parseInt(n.substring(6, 8));
                    if (gap < 0) {
                        gap += 24 * 60;
                    }
                    gapTotal += gap;
                } else if (ncData.state > 0) {
                    gapTotal += ncData.state;
                }
            }
        }
        // With scaled gaps the width spans trading minutes plus gap minutes; for example, 600 px
        // over 270 + 30 minutes is 2 px per minute. Fixed gaps subtract their pixels first, and
        // state 0 ignores gaps.
        if (ncData.state == -1) {
            unitWidth = (mainRect.innerRight - mainRect.innerLeft) / (ncData.extra + gapTotal);
        } else if (ncData.state > 0) {
            unitWidth = (mainRect.innerRight - mainRect.innerLeft - gapTotal) / ncData.extra;
        } else {
            unitWidth = (mainRect.innerRight - mainRect.innerLeft) / ncData.extra;
        }

        for (int i = 0; i < ncData.tags.size(); i++) {
            linePaint.reset();
            linePaint.setColor(frameLineColor);

            String timeS = ncData.tags.get(i);
            int hour = Integer.parseInt(timeS.substring(0, 2));
            int startMinute = Integer.parseInt(timeS.substring(2, 4));
            Integer.parseInt(timeS.substring(0, 2));
            Integer.parseInt(timeS.substring(2, 4));
            int endH = Integer.parseInt(timeS.substring(4, 6));
            int endM = Integer.parseInt(timeS.substring(6, 8));

            // A session that starts off the hour labels its start hour (not for the first
            // session), then moves b ahead to the next full hour.
            if (startMinute != 0) {
                if (i != 0) {
                    String hourText = String.format("%02d", hour);
                    textPaint.getTextBounds(hourText, 0, hourText.length(), textBounds);
                    int width = textBounds.width();
                    textBounds.height();
                    if (b >= labelEnd) {
                        labelEnd = width + b;
                        canvas.drawText(hourText, b - width / 2, viewHeight, textPaint);
                    }
                }
                b += (60 - startMinute) * unitWidth;
                if (++hour == 24) {
                    hour = 0;
                }
            }

            // The second condition lets a session that crosses midnight keep looping: from 21 with
            // end hour 2, hours 21 to 23 pass because they are 12 or more, then 0, 1 and 2 pass
            // the first test. The loop breaks at the end hour.
            while (hour <= endH || hour > endH && hour / 12 > 0) {
                if (b != mainRect.innerLeft) {
                    if (volumeType == DiagramNC.VolumeType.VOLUME_OUT && ncData.flagN) {
                        canvas.drawLine(b, volumeRect.top, b, volumeRect.bottom, linePaint);
                    }
                    canvas.drawLine(b, priceTop, b, priceBottom, linePaint);
                }
                String hourText = String.format("%02d", hour);
                textPaint.getTextBounds(hourText, 0, hourText.length(), textBounds);
                int width = textBounds.width();
                textBounds.height();
                if (b >= labelEnd) {
                    canvas.drawText(hourText, b - width / 2, viewHeight, textPaint);
                    labelEnd = width + b;
                }
                // The break leaves b on the end hour's grid line, so the end-minute step below
                // measures from there.
                if (hour == endH) {
                    break;
                }
                b += unitWidth * 60;
                if (++hour == 24) {
                    hour = 0;
                }
            }

            // When the session ends off the hour, b advances by the end minutes to the session's
            // real end; with endM 30 that is 30 units.
            if (endM != 0) {
                if (volumeType == DiagramNC.VolumeType.VOLUME_OUT && ncData.flagN) {
                    canvas.drawLine(b, volumeRect.top, b, volumeRect.bottom, linePaint);
                }
                canvas.drawLine(b, priceTop, b, priceBottom, linePaint);
                String hourText = String.format("%02d", hour);
                textPaint.getTextBounds(hourText, 0, hourText.length(), textBounds);
                int width = textBounds.width();
                textBounds.height();
                if (b >= labelEnd) {
                    canvas.drawText(hourText, b - width / 2, viewHeight, textPaint);
                    labelEnd = width + b;
                }
                b += endM * unitWidth;
            }

            // The session's closing boundary line is always drawn; its hour label appears only
            // when sessions are separated (state not 0).
            if (volumeType == DiagramNC.VolumeType.VOLUME_OUT && ncData.flagN) {
                canvas.drawLine(b, volumeRect.top, b, volumeRect.bottom, linePaint);
            }
            canvas.drawLine(b, priceTop, b, priceBottom, linePaint);
            if (ncData.state != 0) {
                String hourText = String.format("%02d", hour);
                textPaint.getTextBounds(hourText, 0, hourText.length(), textBounds);
                int width = textBounds.width();
                textBounds.height();
                if (b >= labelEnd) {
                    canvas.drawText(hourText, b, viewHeight, textPaint);
                    labelEnd = width + b;
                }
            }

            if (i != ncData.tags.size() - 1) {
                // With scaled gaps, b advances by the gap minutes times unitWidth, the same offset
                // drawPriceChart and drawVolumeBars add, so the grid stays aligned with the data.
                if (ncData.state == -1) {
                    String nextTime = ncData.tags.get(i + 1);
                    int gap = (Integer.parseInt(nextTime.substring(0, 2)) - endH) * 60
                            + Integer.parseInt(nextTime.substring(2, 4)) - endM;
                    if (gap < 0) {
                        gap += 24 * 60;
                    }
                    float gapWidth = gap * unitWidth;
                    int steps = (int) gapWidth;
                    for (int k = 0; k < steps; k++) {
                        if (k % 2 == 1 && gapWidth != steps) {
                            if (volumeType == DiagramNC.VolumeType.VOLUME_OUT && ncData.flagN) {
                                canvas.drawLine(b + k, volumeRect.top, b + k, volumeRect.bottom, linePaint);
                            }
                            canvas.drawLine(b + k, priceTop, b + k, priceBottom, linePaint);
                        }
                    }
                    b += gapWidth;
                } else if (ncData.state > 0) {
                    // 時段間以虛線表示
                    linePaint.setPathEffect(dashEffect);
                    // b moves one pixel per unit of state, a total of state pixels, matching the
                    // posX step in the chart methods. The dash effect stays on linePaint until the
                    // reset at the start of the next session's pass.
                    for (int k = 0; k < ncData.state; k++) {
                        b += 1;
                        if (k % 2 == 1 && k != ncData.state - 1) {
                            if (volumeType == DiagramNC.VolumeType.VOLUME_OUT && ncData.flagN) {
                                canvas.drawLine(b, volumeRect.top, b, volumeRect.bottom, linePaint);
                            }
                            canvas.drawLine(b, priceTop, b, priceBottom, linePaint);
                        }
                    }
                }
            }
        }
    }

    /**
     * 繪出成交量底下左側的座標。
     */
    private void drawVolumeAxis(Canvas canvas) {
        linePaint.reset();
        // The volume area is split into quarters; grid lines sit at one and two quarters down from
        // the top.
        float step = (volumeRect.bottom - volumeRect.top) / 4;

        textPaint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyChartTextColor));
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        textPaint.setTextSize(textSize);
        linePaint.setColor(frameLineColor);

        long vol;
        // latestTime serves as the volume scale maximum and labels the top of the area; vol is a
        // quarter of it, using integer division.
        if (ncData.latestTime > 0) {
            vol = ncData.latestTime / 4;
            StockCellPainter.drawCell(getContext(), volumeRect.left - priceTextWidth, volumeRect.top,
                    volumeRect.left - padding, volumeRect.top + priceTextHeight, canvas, textSize, textPaint,
                    AmountFormatter.formatWithUnit(getContext(), item.marketType, String.valueOf(ncData.latestTime)),
                    Gravity.RIGHT);
        } else {
            vol = 0;
        }

        float j = volumeRect.top;
        long dataStop = ncData.latestTime;
        // The two lines are labelled by stepping down from the maximum; for example, latestTime
        // 4000 gives 3000 and 2000. With a zero maximum the lines are drawn without labels.
        for (int i = 0; i < 2; i++) {
            j += step;
            canvas.drawLine(volumeRect.left, j, volumeRect.right, j, linePaint);

            if (vol != 0) {
                dataStop -= vol;
                textPaint.setTextSize(textSize);
                StockCellPainter.drawCell(getContext(), volumeRect.left - priceTextWidth, j - priceTextHeight / 2,
                        volumeRect.left - padding, j + priceTextHeight / 2, canvas, textSize, textPaint,
                        AmountFormatter.formatWithUnit(getContext(), item.marketType, String.valueOf(dataStop)),
                        Gravity.RIGHT);
            }
        }
    }

    /**
     * 畫上成交量直條圖
     */
    private void drawVolumeBars(Canvas canvas) {
        linePaint.reset();
        linePaint.setStyle(Paint.Style.STROKE);

        float posX = mainRect.innerLeft;
        // Bars are scaled against latestTime, so that volume reaches the top; for example, with
        // top 100, bottom 200 and volume 500 of 1000, the bar runs from y 150 to 199.
        long maxVolume = ncData.latestTime;
        float top;
        float bottom;

        // VOLUME_IN overlays the bars on the lower half of the price area in a darker colour;
        // otherwise they fill the separate volume area.
        if (volumeType == DiagramNC.VolumeType.VOLUME_IN) {
            top = (mainRect.top + mainRect.innerBottom) / 2;
            bottom = priceBottom;
            linePaint.setColor(0xFF094F65);
        } else {
            top = volumeRect.top;
            bottom = volumeRect.innerBottom;
            linePaint.setColor(0xFF00B3EE);
        }

        int prevI = 0;
        int j = 0;
        int startI = 0;
        for (int i = 0; i < ncData.tags.size(); i++) {
            prevI += ncData.levels.get(i);
            for (; j < ncData.ids.size() && ncData.ids.get(j) <= prevI; j++) {
                long dataHeight = ncData.times.get(j);
                // Zero-volume points draw no bar, and the x placement follows the same session
                // offsets as drawPriceChart.
                if (dataHeight != 0) {
                    float barX = posX + unitWidth * (ncData.ids.get(j) - startI);
                    canvas.drawLine(barX, bottom - (float) dataHeight / maxVolume * (bottom - top), barX,
                            bottom - 1, linePaint);
                }
            }

            // The session advance has to match drawPriceChart exactly, or the bars drift away from
            // their price points.
            posX += ncData.levels.get(i) * unitWidth;
            if (i < ncData.count - 1) {
                int endH = Integer.parseInt(ncData.tags.get(i).substring(4, 6));
                int endM = Integer.parseInt(ncData.tags.get(i).substring(6, 8));
                int gap = (Integer.parseInt(ncData.tags.get(i + 1).substring(0, 2)) - endH) * 60
                        + Integer.parseInt(ncData.tags.get(i + 1).substring(2, 4)) - endM;

                if (gap < 0) {
                    gap += 24 * 60;
                }

                if (ncData.state == -1) {
                    posX += gap * unitWidth;
                } else if (ncData.state > 0) {
                    posX += ncData.state;
                }
                prevI += gap;
                startI = prevI;
            }
        }
    }

    /**
     * 初始化 Paint。
     */
    private void initPaints() {
        linePaint = new Paint();
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        textPaint = new Paint();
        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL);
        textBounds = new Rect();
        cellMetrics = new CellMetrics();
        path = new Path();
        priceType = DiagramNC.PriceType.PRICE_UP_DOWN;
        volumeType = DiagramNC.VolumeType.VOLUME_OUT;
        axisGap = 5;
        bottomGap = 5;
        volumeGap = 5;
        // The rectangle helpers and the gesture listener receive this view, and the listener is
        // what the gesture detector reports taps and other gestures to.
        mainRect = new ChartRect2(this);
        volumeRect = new ChartRect2(this);
        volumeUnit = 1;

        gestureDetector = new GestureDetector(getContext(), new GestureListener(this));
        // Read once at construction; later density or resource changes are not picked up.
        timeTextRange = getContext().getResources().getDimensionPixelSize(DimenIds.diagram_nc_time_text_range);
    }

    /**
     * 繪出左側有價位的座標。
     */
    private void drawPriceAxis(Canvas canvas) {
        linePaint.reset();

        textPaint.setTextAlign(Paint.Align.RIGHT);
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);

        // With limits, the top label gets a red box behind it, sized by paired-text metrics or by
        // the text bounds padded by 2 px.
        if (hasLimit) {
            linePaint.setColor(Color.RED);
            linePaint.setStyle(Paint.Style.FILL);

            textPaint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
            if (pairedText) {
                StockCellPainter.measurePairedText(maxPrice.toPlainString(), item, textSize, textPaint, cellMetrics, null);
                canvas.drawRect(mainRect.left - axisGap - cellMetrics.width, mainRect.top, mainRect.left - axisGap,
                        mainRect.top + cellMetrics.height, linePaint);
            } else {
                textPaint.getTextBounds(maxPrice.toPlainString(), 0, maxPrice.toPlainString().length(), textBounds);
                canvas.drawRect(mainRect.left - axisGap - textBounds.width() - 2, mainRect.top - 2,
                        mainRect.left - axisGap + 2, mainRect.top + textBounds.height() + 2, linePaint);
            }
        } else {
            textPaint.setColor(Color.RED);
        }
        textPaint.setTextSize(textSize);
        if (pairedText) {
            StockCellPainter.drawPairedText(canvas, AmountFormatter.formatDecimals(item.marketType, maxPrice.toPlainString()), item,
                    mainRect.left - axisGap - priceTextWidth, mainRect.top, priceTextWidth, priceTextHeight,
                    textSize, textPaint, Gravity.RIGHT);
        } else {
            StockCellPainter.drawCell(getContext(), mainRect.left - axisGap - priceTextWidth, mainRect.top - 2,
                    mainRect.left - axisGap + 2, mainRect.top + priceTextHeight + 2, canvas, textSize, textPaint,
                    AmountFormatter.formatDecimals(item.marketType, maxPrice.toPlainString()), Gravity.RIGHT);
        }

        textPaint.setColor(Color.RED);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(frameLineColor);

        // 畫漲的橫線
        BigDecimal intervalRedDec = maxPrice.subtract(midPrice).divide(BigDecimal.valueOf(2), maxPrice.scale(),
                RoundingMode.DOWN);
        float interval = (mainRect.bottom - mainRect.top) / 2 / 2;

        float j = mainRect.top;
        BigDecimal value = maxPrice;
        // The loop runs once, giving one line between the top and the mid line.
        for (int i = 0; i < 1; i++) {
            textPaint.setTextSize(textSize);
            value = value.subtract(intervalRedDec);
            j += interval;

            if (pairedText) {
                StockCellPainter.drawPairedText(canvas, AmountFormatter.formatDecimals(item.marketType, value.toPlainString()), item,
                        mainRect.left - axisGap - priceTextWidth, j - priceTextHeight / 2, priceTextWidth, priceTextHeight,
                        textSize, textPaint, Gravity.RIGHT);
            } else {
                StockCellPainter.drawCell(getContext(), mainRect.left - axisGap - priceTextWidth, j - priceTextHeight / 2,
                        mainRect.left - axisGap + 2, j + priceTextHeight / 2, canvas, textSize, textPaint,
                        AmountFormatter.formatDecimals(item.marketType, value.toPlainString()), Gravity.RIGHT);
            }
            canvas.drawLine(mainRect.left, j, mainRect.right, j, linePaint);
        }

        // 繪製平盤線
        textPaint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
        textPaint.setTextSize(textSize);
        linePaint.setColor(0xFF3F9AC1);
        // The mid-price line sits at the exact vertical centre, which is the same y as diagramZero
        // in drawPriceChart.
        float midY = (mainRect.top + mainRect.bottom) / 2;
        if (pairedText) {
            StockCellPainter.drawPairedText(canvas, AmountFormatter.formatDecimals(item.marketType, midPrice.toPlainString()), item,
                    mainRect.left - axisGap - priceTextWidth, midY - priceTextHeight / 2, priceTextWidth, priceTextHeight,
                    textSize, textPaint, Gravity.RIGHT);
        } else {
            StockCellPainter.drawCell(getContext(), mainRect.left - axisGap - priceTextWidth, midY - priceTextHeight / 2,
                    mainRect.left - axisGap + 2, midY + priceTextHeight / 2, canvas, textSize, textPaint,
                    AmountFormatter.formatDecimals(item.marketType, midPrice.toPlainString()), Gravity.RIGHT);
        }
        canvas.drawLine(mainRect.left, midY, mainRect.right, midY, linePaint);

        // 畫跌的橫線
        textPaint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyDownTextGreen));
        linePaint.setColor(frameLineColor);

        // The lower level is mid minus half of (mid − min), drawn three quarters of the way down
        // in green.
        BigDecimal intervalGreenDec = midPrice.subtract(minPrice).divide(BigDecimal.valueOf(2), midPrice.scale(),
                RoundingMode.DOWN);
        value = midPrice;
        float j2 = (mainRect.top + mainRect.bottom) / 2;
        for (int i = 0; i < 1; i++) {
            textPaint.setTextSize(textSize);
            value = value.subtract(intervalGreenDec);
            j2 += interval;

            if (pairedText) {
                StockCellPainter.drawPairedText(canvas, AmountFormatter.formatDecimals(item.marketType, value.toPlainString()), item,
                        mainRect.left - axisGap - priceTextWidth, j2 - priceTextHeight / 2, priceTextWidth, priceTextHeight,
                        textSize, textPaint, Gravity.RIGHT);
            } else {
                StockCellPainter.drawCell(getContext(), mainRect.left - axisGap - priceTextWidth, j2 - priceTextHeight / 2,
                        mainRect.left - axisGap + 2, j2 + priceTextHeight / 2, canvas, textSize, textPaint,
                        AmountFormatter.formatDecimals(item.marketType, value.toPlainString()), Gravity.RIGHT);
            }
            canvas.drawLine(mainRect.left, j2, mainRect.right, j2, linePaint);
        }
        // With limits, the bottom label gets a green box behind it, anchored to the chart's bottom
        // edge.
        if (hasLimit) {
            linePaint.setColor(0xFF008000);
            linePaint.setStyle(Paint.Style.FILL);

            textPaint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
            textPaint.getTextBounds(minPrice.toPlainString(), 0, minPrice.toPlainString().length(), textBounds);
            canvas.drawRect(mainRect.innerLeft - axisGap - textBounds.width() - 2, mainRect.bottom - textBounds.height() - 2,
                    mainRect.innerLeft - axisGap + 2, mainRect.bottom + 2, linePaint);
        } else {
            textPaint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyDownTextGreen));
        }

        textPaint.setTextSize(textSize);
        if (pairedText) {
            StockCellPainter.drawPairedText(canvas, AmountFormatter.formatDecimals(item.marketType, minPrice.toPlainString()), item,
                    mainRect.innerLeft - axisGap - priceTextWidth, mainRect.bottom - priceTextHeight,
                    priceTextWidth, priceTextHeight, textSize, textPaint, Gravity.RIGHT);
        } else {
            StockCellPainter.drawCell(getContext(), mainRect.innerLeft - axisGap - priceTextWidth, mainRect.bottom - priceTextHeight,
                    mainRect.innerLeft - axisGap + 2, mainRect.bottom + 2, canvas, textSize, textPaint,
                    AmountFormatter.formatDecimals(item.marketType, minPrice.toPlainString()), Gravity.RIGHT);
        }
    }

    /**
     * 計算價格上下界與座標文字的大小。
     */
    private void computeLayout() {
        // Both the cached flag and hasLimit are set up front; hasLimit is cleared below whenever
        // the item is invalid or has no usable limit.
        layoutReady = true;
        hasLimit = true;
        /* 判斷該商品是否輔助參考 */
        if (!ItemValidator.isValidItem(item)) {
            hasLimit = false;
        }

        // Outside high-low mode, and only for valid items, the axis centres on the close (or on
        // the reference price when there is no close).
        if (priceType != DiagramNC.PriceType.PRICE_HIGH_LOW && hasLimit) {
            if (closePrice == null) {
                // Without a close, the axis runs from 0 to twice the reference price, with the
                // reference price in the middle.
                maxPrice = refPrice.multiply(two);
                minPrice = zero;
                midPrice = refPrice;
            } else {
                midPrice = closePrice;
            }
            // A usable, non-zero limit-up price normally becomes the top of the axis and
            // limit-down the bottom.
            if (limitUp != null && limitUp.floatValue() != 0) {
                hasLimit = true;
                // 判斷漲停價是否超過昨收的 1.3 倍
                if (Float.parseFloat(item.tradeStatus) > Float
                        .parseFloat(DecimalMath.multiplyStrings(item.bidPrice, "1.3"))) {
                    if (highPrice != null && lowPrice != null) {
                        // When limit-up exceeds 1.3 times the close, a symmetric range is used
                        // instead: the larger of the high and low distances as a ratio of the
                        // close, plus a quarter. For example, close 100, high 104 and low 97 give
                        // 0.04, then 0.05, an interval of 5.00, and an axis from 95 to 105.
                        BigDecimal ratio = highPrice.subtract(closePrice).abs().max(closePrice.subtract(lowPrice).abs())
                                .divide(closePrice, 4, RoundingMode.DOWN);
                        ratio = ratio.add(ratio.divide(new BigDecimal(4), 4, RoundingMode.DOWN)).setScale(4);
                        BigDecimal interval = closePrice.multiply(ratio).setScale(2, RoundingMode.DOWN);
                        maxPrice = closePrice.add(interval);
                        minPrice = closePrice.subtract(interval);
                    } else {
                        maxPrice = limitUp;
                        minPrice = limitDown;
                    }
                } else {
                    maxPrice = limitUp;
                    minPrice = limitDown;
                }
            } else {
                // Without limits, the axis is symmetric around the close using the larger
                // distance. For example, close 100, high 106 and low 98 give up 6 against down 2,
                // so the axis runs from 94 to 106.
                hasLimit = false;
                if (highPrice != null && lowPrice != null) {
                    maxPrice = highPrice.subtract(closePrice);
                    minPrice = closePrice.subtract(lowPrice);
                    if (maxPrice.compareTo(minPrice) > 0) {
                        minPrice = closePrice.subtract(maxPrice);
                        maxPrice = highPrice;
                    } else if (maxPrice.compareTo(minPrice) < 0) {
                        maxPrice = closePrice.add(minPrice);
                        minPrice = lowPrice;
                    } else {
                        maxPrice = highPrice;
                        minPrice = lowPrice;
                    }
                } else {
                    // With no high or low, the range collapses to the close, and the price range
                    // used by drawPriceChart is zero.
                    minPrice = maxPrice = closePrice;
                }
            }
            // midPrice is padded to maxPrice's scale so the axis labels show the same number of
            // decimals; raising the scale never rounds.
            if (maxPrice.scale() > midPrice.scale()) {
                midPrice = midPrice.setScale(maxPrice.scale());
            }
        } else {
            hasLimit = false;
            if (closePrice == null) {
                // 沒有昨收資料，底部為 0
                maxPrice = refPrice.multiply(two);
                minPrice = zero;
                midPrice = refPrice;
            } else if (highPrice != null && lowPrice != null) {
                // 以昨收為中心，取高低價中較大的差距
                maxPrice = highPrice.subtract(closePrice);
                minPrice = closePrice.subtract(lowPrice);
                if (maxPrice.compareTo(minPrice) > 0) {
                    minPrice = closePrice.subtract(maxPrice);
                    maxPrice = highPrice;
                } else if (maxPrice.compareTo(minPrice) < 0) {
                    maxPrice = closePrice.add(minPrice);
                    minPrice = lowPrice;
                } else {
                    maxPrice = highPrice;
                    minPrice = lowPrice;
                }
                midPrice = closePrice;
                if (maxPrice.scale() > midPrice.scale()) {
                    midPrice = midPrice.setScale(maxPrice.scale());
                }
            } else {
                maxPrice = refPrice.multiply(two);
                minPrice = zero;
                midPrice = refPrice;
            }
        }
        // These float copies feed drawPriceChart; they must be refreshed here because the
        // BigDecimal bounds just changed.
        midPriceValue = midPrice.floatValue();
        highPriceValue = maxPrice.floatValue();
        lowPriceValue = minPrice.floatValue();
        // For paired text, the max and min labels are each measured with the font shrinking by 1
        // until the height is within 4/3 of a line height; the label column then takes the larger
        // width and height of the two.
        if (pairedText) {
            float tempSize = textSize;
            StockCellPainter.measurePairedText(AmountFormatter.formatDecimals(item.marketType, maxPrice.toPlainString()), item,
                    tempSize, textPaint, cellMetrics, null);
            priceTextWidth = cellMetrics.width;
            priceTextHeight = cellMetrics.height;
            int maxHeight = (cellMetrics.lineHeight * 4) / 3;
            int maxTextHeight;
            // 字太高時縮小字級
            while (true) {
                maxTextHeight = priceTextHeight;
                if (maxTextHeight <= maxHeight) {
                    break;
                }
                tempSize -= 1;
                StockCellPainter.measurePairedText(AmountFormatter.formatDecimals(item.marketType, maxPrice.toPlainString()), item,
                        tempSize, textPaint, cellMetrics, null);
                priceTextWidth = cellMetrics.width;
                priceTextHeight = cellMetrics.height;
            }
            int maxTextWidth = priceTextWidth;

            tempSize = textSize;
            StockCellPainter.measurePairedText(AmountFormatter.formatDecimals(item.marketType, minPrice.toPlainString()), item,
                    tempSize, textPaint, cellMetrics, null);
            priceTextWidth = cellMetrics.width;
            priceTextHeight = cellMetrics.height;
            maxHeight = (cellMetrics.lineHeight * 4) / 3;
            int minTextHeight;
            while (true) {
                minTextHeight = priceTextHeight;
                if (minTextHeight <= maxHeight) {
                    break;
                }
                tempSize -= 1;
                StockCellPainter.measurePairedText(AmountFormatter.formatDecimals(item.marketType, minPrice.toPlainString()), item,
                        tempSize, textPaint, cellMetrics, null);
                priceTextWidth = cellMetrics.width;
                priceTextHeight = cellMetrics.height;
            }
            int minTextWidth = priceTextWidth;

            if (maxTextWidth > minTextWidth) {
                priceTextWidth = maxTextWidth;
            } else {
                priceTextWidth = minTextWidth;
            }
            if (maxTextHeight > minTextHeight) {
                priceTextHeight = maxTextHeight;
            } else {
                priceTextHeight = minTextHeight;
            }
        } else {
            // Plain text: the column fits the larger of the formatted max and min labels.
            String tmp = AmountFormatter.formatDecimals(item.marketType, maxPrice.toPlainString());
            textPaint.getTextBounds(tmp, 0, tmp.length(), textBounds);
            priceTextWidth = textBounds.width();
            priceTextHeight = textBounds.height();

            tmp = AmountFormatter.formatDecimals(item.marketType, minPrice.toPlainString());
            textPaint.getTextBounds(tmp, 0, tmp.length(), textBounds);
            if (textBounds.width() > priceTextWidth) {
                priceTextWidth = textBounds.width();
            }
            if (textBounds.height() > priceTextHeight) {
                priceTextHeight = textBounds.height();
            }
        }

        // 檢查大盤指數與成交量的長度問題
        if (volumeType == DiagramNC.VolumeType.VOLUME_OUT) {
            // The volume maximum label also has to fit in the left column, because drawVolumeAxis
            // draws it at the same x.
            String vol = AmountFormatter.formatWithUnit(getContext(), item.marketType, String.valueOf(ncData.latestTime));
            textPaint.getTextBounds(vol, 0, vol.length(), textBounds);
            if (textBounds.width() > priceTextWidth) {
                priceTextWidth = textBounds.width();
            }
            if (textBounds.height() > priceTextHeight) {
                priceTextHeight = textBounds.height();
            }
        }
        textPaint.setTextSize(textSize);

        // The time label sample is "00" for the hour-only axis and "00:00" otherwise, and it sets
        // the height reserved below the chart.
        if (ncData.flagP) {
            textPaint.getTextBounds("00", 0, 2, textBounds);
        } else {
            textPaint.getTextBounds("00:00", 0, 5, textBounds);
        }
        timeTextWidth = textBounds.width();// 時間寬度
        timeTextHeight = textBounds.height();// 時間高度
    }

    /**
     * 計算價格區與成交量區的位置並畫出背景。
     */
    private void drawPriceBackground(Canvas canvas) {
        linePaint.setColor(frameLineColor);
        // The skin mode check sets the background fill colour used for the price area.
        if (AppSettings.getSkinMode() == FeatureFlags.defaultEnabled) {
            backgroundPaint.setColor(0xFFE6E8E8);
        }
        linePaint.setStyle(Paint.Style.STROKE);

        if (volumeType == DiagramNC.VolumeType.VOLUME_OUT && null != ncData && ncData.flagN) {
            /** 價格界面和成交量界面的高度權重 */
            float priceHeightPx = (viewHeight - volumeGap - timeTextHeight - bottomGap - padding * 2) * 2 / 3;
            float volumeHeightPx = (viewHeight - volumeGap - timeTextHeight - bottomGap - 2 * padding) / 3;

            priceTop = padding;
            priceBottom = padding + priceHeightPx;

            mainRect.left = priceTextWidth + axisGap + padding;
            // Without limits, mainRect is inset by one label height at the top and bottom, so the
            // max and min labels sit outside the plotted range.
            mainRect.top = padding + (hasLimit ? 0 : priceTextHeight);
            // The right edge leaves four times the padding.
            mainRect.right = viewWidth - 4 * padding;

            mainRect.innerTop = padding + (hasLimit ? 0 : priceTextHeight);
            mainRect.innerLeft = mainRect.left;
            mainRect.bottom = mainRect.top + priceHeightPx - (hasLimit ? 0 : priceTextHeight) * 2;

            mainRect.innerRight = mainRect.right;
            mainRect.innerBottom = mainRect.bottom;

            linePaint.setColor(diagramBgColor);
            linePaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(volumeRect.innerLeft, volumeRect.top, volumeRect.innerRight, volumeRect.innerBottom, linePaint);

            path.reset();
            path.moveTo(mainRect.left, priceTop);
            path.lineTo(mainRect.right, priceTop);
            path.lineTo(mainRect.innerRight, priceBottom);
            path.lineTo(mainRect.innerLeft, priceBottom);
            path.close();
            canvas.drawPath(path, linePaint);

            volumeRect.left = mainRect.innerLeft;
            // The volume area starts below the price chart plus the gap, and one label height
            // further down when there are no limits, to leave room for the min label.
            volumeRect.top = mainRect.bottom + volumeGap + (!hasLimit ? priceTextHeight : 0);
            volumeRect.right = mainRect.innerRight;

            volumeRect.innerTop = volumeRect.top;
            volumeRect.innerLeft = volumeRect.left;
            volumeRect.bottom = volumeRect.innerTop + volumeGap + volumeHeightPx;

            volumeRect.innerRight = volumeRect.right;
            volumeRect.innerBottom = volumeRect.bottom;

            linePaint.setColor(diagramBgColor);
            linePaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(volumeRect.innerLeft, volumeRect.top, volumeRect.innerRight, volumeRect.innerBottom, linePaint);
            path.reset();
            path.moveTo(volumeRect.left, volumeRect.top);
            path.lineTo(volumeRect.right, volumeRect.innerTop);
            path.lineTo(volumeRect.innerRight, volumeRect.innerBottom);
            path.lineTo(volumeRect.innerLeft, volumeRect.bottom);
            path.close();
            canvas.drawPath(path, linePaint);
        } else {
            priceTop = padding;
            // Without a separate volume area, the price area reaches down to the time labels.
            priceBottom = viewHeight - timeTextHeight - padding;

            mainRect.left = priceTextWidth + axisGap + padding;
            mainRect.top = hasLimit ? priceTop : priceTop + priceTextHeight;
            mainRect.right = viewWidth - padding * 4;

            mainRect.innerTop = mainRect.top;
            mainRect.innerLeft = mainRect.left;
            mainRect.bottom = hasLimit ? priceBottom : priceBottom - priceTextHeight;

            mainRect.innerRight = mainRect.right;
            mainRect.innerBottom = mainRect.bottom;

            if (AppSettings.getSkinMode() == FeatureFlags.defaultEnabled) {
                path.reset();
                path.moveTo(mainRect.left, priceTop);
                path.lineTo(mainRect.right, priceTop);
                path.lineTo(mainRect.innerRight, priceBottom);
                path.lineTo(mainRect.innerLeft, priceBottom);
                path.close();
                canvas.drawPath(path, backgroundPaint);
            }

            linePaint.setColor(diagramBgColor);
            linePaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(volumeRect.innerLeft, volumeRect.top, volumeRect.innerRight, volumeRect.innerBottom, linePaint);

            path.reset();
            path.moveTo(mainRect.left, priceTop);
            path.lineTo(mainRect.right, priceTop);
            path.lineTo(mainRect.innerRight, priceBottom);
            path.lineTo(mainRect.innerLeft, priceBottom);
            path.close();
            canvas.drawPath(path, linePaint);
        }

        // Without limits, the chart's top and bottom edges are drawn as lines, because they lie
        // inside the inset background.
        if (ncData != null && !hasLimit) {
            // 上左右
            canvas.drawLine(mainRect.left, mainRect.top, mainRect.right, mainRect.innerTop, linePaint);
            // 下左右
            canvas.drawLine(mainRect.innerLeft, mainRect.bottom, mainRect.innerRight, mainRect.innerBottom, linePaint);
        }
    }

    /**
     * 沒有走勢資料時畫出空白的座標。
     */
    private void drawEmptyState(Canvas canvas) {
        // The left column is sized from the item's bidPrice label when one exists, otherwise from
        // the sample "00".
        if (item != null && item.bidPrice != null && item.marketType != null) {
            if (pairedText) {
                StockCellPainter.measurePairedText(AmountFormatter.formatDecimals(item.marketType, item.bidPrice), item,
                        textSize, textPaint, cellMetrics, null);
                priceTextWidth = cellMetrics.width;
                priceTextHeight = cellMetrics.height;
            } else {
                String tmp = AmountFormatter.formatDecimals(item.marketType, item.bidPrice);
                textPaint.getTextBounds(tmp, 0, tmp.length(), textBounds);
                priceTextWidth = textBounds.width();
                priceTextHeight = textBounds.height();
            }
        } else {
            textPaint.setTextSize(textSize);
            textPaint.getTextBounds("00", 0, 2, textBounds);
            priceTextWidth = textBounds.width();
            priceTextHeight = textBounds.height();
        }
        textPaint.getTextBounds("00", 0, 2, textBounds);
        timeTextWidth = textBounds.width();
        timeTextHeight = textBounds.height();
        // The background positions mainRect and volumeRect before the placeholder labels and grid
        // are drawn on them.
        drawPriceBackground(canvas);
        // The bidPrice label sits on the mid line unless it is "0" or "--".
        if (item != null && item.bidPrice != null && item.marketType != null
                && !item.bidPrice.equals("0") && !item.bidPrice.equals("--")) {
            textPaint.setTextAlign(Paint.Align.RIGHT);
            textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
            textPaint.setTextSize(textSize);
            textPaint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
            float j = (mainRect.top + mainRect.bottom) / 2;
            if (pairedText) {
                StockCellPainter.drawPairedText(canvas, AmountFormatter.formatDecimals(item.marketType, item.bidPrice), item,
                        mainRect.left - axisGap - priceTextWidth, j - priceTextHeight / 2, priceTextWidth, priceTextHeight,
                        textSize, textPaint, Gravity.RIGHT);
            } else {
                StockCellPainter.drawCell(getContext(), mainRect.left - axisGap - priceTextWidth, j - priceTextHeight / 2,
                        mainRect.left - axisGap + 2, j + priceTextHeight / 2, canvas, textSize, textPaint,
                        AmountFormatter.formatDecimals(item.marketType, item.bidPrice), Gravity.RIGHT);
            }
        }
        if (volumeType == DiagramNC.VolumeType.VOLUME_OUT && null != ncData && ncData.flagN) {
            drawVolumeAxis(canvas);
        }
        // The same quarter, mid and three-quarter grid lines as a populated chart, with the mid
        // line in blue.
        float ch = (mainRect.bottom - mainRect.top) / 2 / 2;
        float j = mainRect.top;
        for (int i = 0; i < 1; i++) {
            j += ch;
            canvas.drawLine(mainRect.left, j, mainRect.right, j, linePaint);
        }
        linePaint.setColor(0xFF3F9AC1);
        j = (mainRect.top + mainRect.bottom) / 2;
        canvas.drawLine(mainRect.left, j, mainRect.right, j, linePaint);
        linePaint.setColor(frameLineColor);
        j = (mainRect.top + mainRect.bottom) / 2;
        for (int i = 0; i < 1; i++) {
            textPaint.setTextSize(textSize);
            j += ch;
            canvas.drawLine(mainRect.left, j, mainRect.right, j, linePaint);
        }
        textPaint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
        textPaint.setTextAlign(Paint.Align.LEFT);
        if (volumeType == DiagramNC.VolumeType.VOLUME_OUT && null != ncData && ncData.flagN) {
            // The first hour label sits at the left edge, below the volume area when one is shown.
            canvas.drawText("09", mainRect.innerLeft, volumeRect.bottom + timeTextHeight + padding, textPaint);
        } else {
            canvas.drawText("09", mainRect.innerLeft, priceBottom + timeTextHeight + padding, textPaint);
        }
        // 預設 09:00 到 13:30 共 270 分鐘
        unitWidth = (mainRect.innerRight - mainRect.innerLeft) / 270f;
        textPaint.setTextAlign(Paint.Align.CENTER);
        int hour = 10;

        for (int i = 0; i < 4; i++) {
            // Grid lines for hours 10 to 13 are placed at (hour − 9) × 60 minutes; for example, a
            // 540 px width gives 2 px per minute, so 10 is 120 px in.
            float posX = mainRect.innerLeft + (hour - 9) * 60 * unitWidth;
            if (volumeType == DiagramNC.VolumeType.VOLUME_OUT && null != ncData && ncData.flagN) {
                canvas.drawLine(posX, volumeRect.bottom, posX, priceTop, linePaint);
                canvas.drawText(String.format("%02d", hour), posX, volumeRect.bottom + timeTextHeight + padding, textPaint);
            } else {
                canvas.drawLine(posX, priceBottom, posX, priceTop, linePaint);
                canvas.drawText(String.format("%02d", hour), posX, priceBottom + timeTextHeight + padding, textPaint);
            }
            hour++;
        }
    }
}
