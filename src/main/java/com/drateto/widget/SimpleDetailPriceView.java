/*
 * A custom view that draws a quote summary for one STKItem. StockCellPainter renders the "DEAL"
 * field in the upper three-fifths and "UPDN_PRICE_RANGE" below it. A small marker near the
 * bottom-right corner compares the parsed bidPrice against changeAmount: one triangle when it is
 * greater, an inverted one when it is smaller, and a circle when they are equal. The setters only
 * store values and never call invalidate, so callers must trigger a redraw themselves.
 */
package com.drateto.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.drateto.variable.object.STKItem;
import com.drateto.widget.dialog.StockCellPainter;

public class SimpleDetailPriceView extends View
{
  private Paint basePaint;
  private STKItem stkItem;
  private int viewWidth;
  private int viewHeight;
  private float topTextSize;
  private float bottomTextSize;
  private float radius;
  private Paint fillPaint;
  private Paint textPaint;
  private int padding;
  private Path arrowPath;
  private double currentPrice;
  private double referencePrice;
  private float arrowX;
  private float arrowY;

  public SimpleDetailPriceView(Context context)
  {
    this(context, null);
  }

  public SimpleDetailPriceView(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }

  public SimpleDetailPriceView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);

    initPaints();
  }

  /**
   * Sizes here are raw pixels, not scaled by screen density.
   */
  private void initPaints()
  {
    this.basePaint = new Paint();

    this.fillPaint = new Paint();
    this.fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    this.fillPaint.setFlags(1);

    this.textPaint = new Paint();
    this.textPaint.setFlags(1);

    this.arrowPath = new Path();

    this.radius = 10.0F;

    this.topTextSize = 30.0F;

    this.bottomTextSize = 18.0F;

    this.padding = 4;
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);

    // Size is read on every draw, so the layout always follows the current bounds.
    this.viewWidth = getWidth();

    this.viewHeight = getHeight();

    // Top cell inset by padding on every side and filling three-fifths of the height, with text
    // size topTextSize - 5*padding. For example, a 200x100 view gives x 4, y 4, width 192, height
    // 56 and text size 10.
    StockCellPainter.drawItemCell(getContext(), this.stkItem, null, "DEAL", this.padding, this.padding, this.viewWidth - this.padding * 2, this.viewHeight * 3 / 5 - this.padding, canvas, this.topTextSize - this.padding * 5, 3, null);

    this.textPaint.setTextSize(this.bottomTextSize);
    // The bottom cell is narrowed by 2*radius + 5*padding (40px with the defaults) to leave room
    // for the marker on the right.
    StockCellPainter.drawItemCell(getContext(), this.stkItem, null, "UPDN_PRICE_RANGE", 0.0F, this.viewHeight * 3 / 5, this.viewWidth - this.radius * 2.0F - this.padding * 5, this.viewHeight, canvas, this.bottomTextSize, 3, this.textPaint);

    // Reset on every draw so values from an earlier item do not carry over when parsing fails.
    this.currentPrice = 0.0D;
    this.referencePrice = 0.0D;

    try
    {
      // A null or unparsable value (e.g. "--") leaves the value at 0.
      this.currentPrice = Double.parseDouble(this.stkItem.bidPrice);
    }
    catch (NullPointerException | NumberFormatException npe)
    {
    }
    try
    {
      this.referencePrice = Double.parseDouble(this.stkItem.changeAmount);
    }
    catch (NullPointerException | NumberFormatException npe) {
    }
    // The marker is drawn only when both values parsed to something other than zero.
    if ((this.currentPrice != 0.0D) && (this.referencePrice != 0.0D))
    {
      // Integer division places the marker's center; a 200x100 view gives viewHeight/6 = 16, so
      // the center is at (184, 84).
      this.arrowX = (this.viewWidth - this.viewHeight / 6);

      this.arrowY = (this.viewHeight - this.viewHeight / 6);

      this.arrowPath.reset();

      if (this.currentPrice > this.referencePrice)
      {
        this.fillPaint.setColor(-16711936);

        // The apex sits below the base (y + radius/2 against y - radius/2), so this triangle
        // points down on screen.
        this.arrowPath.moveTo(this.arrowX, this.arrowY + this.radius / 2.0F);

        this.arrowPath.lineTo(this.arrowX - this.radius, this.arrowY - this.radius / 2.0F);

        this.arrowPath.lineTo(this.arrowX + this.radius, this.arrowY - this.radius / 2.0F);

        this.arrowPath.lineTo(this.arrowX, this.arrowY + this.radius / 2.0F);

        this.arrowPath.close();

        canvas.drawPath(this.arrowPath, this.fillPaint);
      }
      else if (this.currentPrice < this.referencePrice)
      {
        this.fillPaint.setColor(-65536);

        // The apex sits above the base here, so this triangle points up.
        this.arrowPath.moveTo(this.arrowX, this.arrowY - this.radius / 2.0F);

        this.arrowPath.lineTo(this.arrowX - this.radius, this.arrowY + this.radius / 2.0F);

        this.arrowPath.lineTo(this.arrowX + this.radius, this.arrowY + this.radius / 2.0F);

        this.arrowPath.lineTo(this.arrowX, this.arrowY - this.radius / 2.0F);

        this.arrowPath.close();

        canvas.drawPath(this.arrowPath, this.fillPaint);
      }
      else
      {
        this.fillPaint.setColor(-256);

        canvas.drawCircle(this.arrowX, this.arrowY, this.radius, this.fillPaint);
      }
    }
  }

  public void setBottomTextSize(float bottomTextSize)
  {
    this.bottomTextSize = bottomTextSize;
  }

  public void setRadius(float radius)
  {
    this.radius = radius;
  }

  public void setStkItem(STKItem stkItem)
  {
    this.stkItem = stkItem;
  }

  public void setTopTextSize(float topTextSize)
  {
    this.topTextSize = topTextSize;
  }
}
