/*
 * Draws a horizontal row of stock cards, one per list item, each cardWidth pixels wide and inset
 * by padding. Each card's inner height splits into a top part of about two-fifths for the name and
 * a bottom three-fifths for the deal price, both drawn by StockCellPainter, with a colored arrow
 * beside the price. Data, width and text sizes come from setters, and touches go to a gesture
 * detector.
 */
package com.drateto.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.skin.util.SkinUtility;
import app.theme.colors.TextKeys;
import com.drateto.variable.object.STKItem;
import com.drateto.widget.dialog.StockCellPainter;

import java.util.ArrayList;

/**
 * 卡片寬度預設為 40px，上方顯示商品名稱，下方顯示成交與漲跌箭頭
 */
public class StockCardView extends View {

	private ArrayList items;
	private Rect textBounds;
	private Paint textPaint;
	private Paint fillPaint;

	int cardWidth = 40;

	int viewHeight;

	int selectedIndex;

	private final String upArrow = "▲";
	private final String downArrow = "▼";

	private GestureDetector gestureDetector;

	IntCallback selectListener;

	int padding = 5;

	private float nameTextSize;
	private float priceTextSize;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		viewHeight = getHeight();

		if(items!=null && !items.isEmpty()){
			// Example with height 105 and padding 5: the inner height is 95 and boxBs is 57, so
			// the name cell spans y 10 to 43 and the price cell 43 to 95.
			int rowBs = (viewHeight - padding * 2) * 2 / 5;
			int boxBs = (viewHeight - padding * 2) * 3 / 5;

			int count = items.size();

			for(int i = 0 ; i < count ; i++) {
				// Every element must be an STKItem or this cast throws.
				final STKItem stkItem = (STKItem) items.get(i);

				// With the default width 40, card 0 fills x 5 to 35 and card 1 fills 45 to 75.
				canvas.drawRect(cardWidth * i + padding, padding, cardWidth * (i + 1) - padding, viewHeight - padding, fillPaint);

				StockCellPainter.drawItemCell(getContext(), stkItem, null, "SINGLE_NAME",
						cardWidth * i + padding * 2, padding * 2,
						cardWidth * (i + 1) - padding * 2, viewHeight - padding - boxBs,
						canvas, nameTextSize, 3, null);

				textPaint.setTextSize(priceTextSize + 10);
				textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
				textPaint.setTextAlign(Paint.Align.CENTER);
				// The up-arrow bounds size both arrows and are measured for every item, so the
				// price cell always gives up twice the arrow width on the right.
				textPaint.getTextBounds(upArrow, 0, 1, textBounds);

				if(stkItem.bidPrice!=null){
					if(stkItem.changeAmount!=null && !stkItem.changeAmount.equals("0")){
						// A non-numeric string throws NumberFormatException out of onDraw; a null
						// or "0" changeAmount draws no arrow.
						float close = Float.parseFloat(stkItem.bidPrice);
						float high  = Float.parseFloat(stkItem.changeAmount);
						// Red up when changeAmount parses larger than bidPrice, green down when
						// smaller; when equal only the color is set and no arrow is drawn.
						if(high>close){
							textPaint.setColor(Color.RED);
							canvas.drawText(upArrow,
									cardWidth * (i + 1) - padding * 2 - textBounds.width(),
									viewHeight - padding * 2 - boxBs / 2 + textBounds.height() / 2 - textBounds.bottom,
									textPaint);
						}else if(high<close){
							textPaint.setColor(0xff009c00);
							canvas.drawText(downArrow,
									cardWidth * (i + 1) - padding * 2 - textBounds.width(),
									viewHeight - padding * 2 - boxBs / 2 + textBounds.height() / 2 - textBounds.bottom,
									textPaint);
						}else{
							textPaint.setColor(SkinUtility.getColor(TextKeys.keyA18));
						}
					}else{
						textPaint.setColor(SkinUtility.getColor(TextKeys.keyA18));
					}
				}

				StockCellPainter.drawItemCell(getContext(), stkItem, null, "DEAL",
						cardWidth * i + padding * 2, viewHeight - padding - boxBs,
						cardWidth * (i + 1) - padding * 2 - textBounds.width() * 2, viewHeight - padding * 2,
						canvas, priceTextSize, 3, null);
			}
		}
	};

	private void init() {
		gestureDetector = new GestureDetector(getContext(), new CardGestureListener(this));

		fillPaint = new Paint();
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(SkinUtility.getColor(TextKeys.keyA15));

		textPaint = new Paint();
		textBounds = new Rect();

	}

	public StockCardView(Context context) {
		super(context);
		init();
	}

	public StockCardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public StockCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * None of these setters invalidates the view, so changes appear on the next draw.
	 */
	public void setCardWidth(int cardWidth) {
		this.cardWidth = cardWidth;
	}

	public void setOnSelectListener(IntCallback selectListener) {
		this.selectListener = selectListener;
	}

	public void setStkItem(ArrayList items) {
		this.items = items;
	}

	public void setTextSizeName(float nameTextSize) {
		this.nameTextSize = nameTextSize;
	}

	public void setTextSizePrice(float priceTextSize) {
		this.priceTextSize = priceTextSize;
	}

	public boolean onTouchEvent(MotionEvent event) {
		// The detector's result decides whether this view consumes the event.
		return gestureDetector.onTouchEvent(event);
	};


}
