/*
 * Draws one candlestick: a vertical wick from high to low at the center and a body between
 * previous and current value, colored by whether the value fell or rose. Prices map to y around
 * basePrice at the vertical center, scaled by fixed upper and lower limits when both are positive,
 * otherwise by a dynamic range that widens when the high or low breaks past it.
 */
package com.drateto.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.skin.util.SkinUtility;
import app.theme.colors.TextKeys;

public class KBar extends View {
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float value = 0;
	private float previousValue = 0;

	private float highValue = 0;
	private float lowValue = 0;

	private float basePrice = 0;
	private float upperLimit = 0;
	private float lowerLimit = 0;

	private float rangeTop = 0;
	private float rangeBottom = 0;
	private float rangeHigh = 0;
	private float rangeLow = 0;

	public KBar(Context context, AttributeSet attrs, int defStyles) {
		super(context, attrs, defStyles);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(1);
	}

	public KBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(1);
	}

	public KBar(Context context) {
		this(context, null);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int height = getHeight();
		int width = getWidth();
		int cx = width / 2;
		int cy = height / 2;

		// A zero in any of the four prices means there is no data, so nothing is drawn.
		if (value == 0 || previousValue == 0 || highValue == 0 || lowValue == 0) {
			return;
		}

		// basePrice latches onto the first drawn value and then stays fixed.
		if (basePrice == 0) {
			basePrice = value;
		}

		// A fall uses keyA00, a rise keyA01 and an unchanged value white.
		if (previousValue > value) {
			paint.setColor(SkinUtility.getColor(TextKeys.keyA00));
		} else if (previousValue < value) {
			paint.setColor(SkinUtility.getColor(TextKeys.keyA01));
		} else {
			paint.setColor(Color.WHITE);
		}

		// 如果上下限已經確定,直接使用上下限,否則由數據變化來決定
		if (upperLimit > 0 && lowerLimit > 0) {
			float totalRange = (upperLimit - lowerLimit);

			// Each price maps to cy minus its offset from basePrice as a share of the range, times
			// the height, so higher prices sit higher on screen.
			float ty = cy - (((value - basePrice) / totalRange) * height);
			float hy = cy - (((highValue - basePrice) / totalRange) * height);
			float ly = cy - (((lowValue - basePrice) / totalRange) * height);
			float py = cy - (((previousValue - basePrice) / totalRange) * height);
			float cxf = (float) cx;

			if (Math.abs(hy - ly) == 0) {
				canvas.drawLine(cxf, hy, cxf, hy + 1, paint);
			} else {
				canvas.drawLine(cxf, hy, cxf, ly, paint);
			}

			if (ty > py) {
				// The body spans cx ± (width - 2) / 2; width 10 gives x 1..9. Top and bottom are
				// ordered so the rectangle is never inverted.
				canvas.drawRect(cx - ((width - 2) / 2), py,
						cx + ((width - 2) / 2), ty,
						paint);

				return;
			} else if (ty < py) {
				canvas.drawRect(cx - ((width - 2) / 2), ty,
						cx + ((width - 2) / 2), py,
						paint);
				return;
			} else {
				canvas.drawLine(cx - ((width - 2) / 2), py,
						cx + ((width - 2) / 2), py,
						paint);

				return;
			}

		}

		// 動態範圍

		if (highValue > rangeHigh || lowValue < rangeLow) {

			// The range is symmetric around basePrice, built from the larger excursion plus a
			// quarter margin: base 100, high 110 and low 95 give 0.1 + 0.025 = 0.125, so rangeTop
			// 112.5 and rangeBottom 87.5.
			if (highValue - basePrice > basePrice - lowValue) {
				float range = ((highValue - basePrice) / basePrice);

				range = range + range / 4.0f;

				rangeTop = basePrice + (basePrice * range);
				rangeBottom = basePrice - (basePrice * range);

				// Remembering these extremes means the range is rebuilt only when a new high or
				// low goes beyond them.
				rangeHigh = highValue;
				rangeLow = lowValue;

			} else {

				float range = ((basePrice - lowValue) / basePrice);

				range = range + range / 4.0f;

				rangeTop = basePrice + (basePrice * range);
				rangeBottom = basePrice - (basePrice * range);

				rangeHigh = highValue;
				rangeLow = lowValue;
			}
		}

		float totalRange = (rangeTop - rangeBottom);

		// Continuing the example with height 100, value 105 maps to 50 - (5 / 25) * 100 = 30.
		float ty = cy - (((value - basePrice) / totalRange) * height);
		float hy = cy - (((rangeHigh - basePrice) / totalRange) * height);
		float ly = cy - (((rangeLow - basePrice) / totalRange) * height);
		float py = cy - (((previousValue - basePrice) / totalRange) * height);
		float cxf = (float) cx;

		if (Math.abs(hy - ly) < 1) {
			canvas.drawLine(cxf, hy, cxf, hy + 1, paint);
		} else {
			canvas.drawLine(cxf, hy, cxf, ly, paint);
		}

		if (ty > py) {
			canvas.drawRect(cx - ((width - 2) / 2), py,
					cx + ((width - 2) / 2), ty,
					paint);
		} else if (ty < py) {
			canvas.drawRect(cx - ((width - 2) / 2), ty,
					cx + ((width - 2) / 2), py,
					paint);
		} else {
			canvas.drawLine(cx - ((width - 2) / 2), py,
					cx + ((width - 2) / 2), py,
					paint);
		}

	}
}
