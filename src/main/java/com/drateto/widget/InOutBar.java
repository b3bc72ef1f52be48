/*
 * Horizontal bar split into two colored parts: setData stores a fraction clamped to 0..1, and
 * onDraw fills that fraction of the width from the left with leftColor and the rest with
 * rightColor. Colors start as skin colors and can be replaced with setColors or the single-side
 * setters, each of which triggers a redraw. Until setData is called the value is 0, so only the
 * right color shows.
 */
package com.drateto.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.skin.util.SkinUtility;
import app.theme.colors.TextKeys;

public class InOutBar extends View {
	private Paint paint = new Paint();
	private float value;
	private int leftColor;
	private int rightColor;

	public void setColors(int leftColor, int rightColor) {
		this.leftColor = leftColor;
		this.rightColor = rightColor;
		invalidate();
	}

	private float leftWidth = -1;

	public InOutBar(Context context, AttributeSet attrs, int defStyles) {
		super(context, attrs, defStyles);

		paint.setStyle(Paint.Style.FILL);
		// Default colors: leftColor is the keyA01 color and rightColor is the keyA00 color until
		// setColors is called.
		leftColor = SkinUtility.getColor(TextKeys.keyA01);
		rightColor = SkinUtility.getColor(TextKeys.keyA00);
	}

	public InOutBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		paint.setStyle(Paint.Style.FILL);
		leftColor = SkinUtility.getColor(TextKeys.keyA01);
		rightColor = SkinUtility.getColor(TextKeys.keyA00);
	}

	public InOutBar(Context context) {
		this(context, null);
		leftColor = SkinUtility.getColor(TextKeys.keyA01);
		rightColor = SkinUtility.getColor(TextKeys.keyA00);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// With value 0.3 on a 200 px wide view, leftWidth is 60: the left part fills 0..60 and the
		// right 60..200; at exactly 0 or 1 one side is skipped entirely.
		leftWidth = value * getWidth();
		if (value != 0) {
			paint.setColor(leftColor);
			canvas.drawRect(0, 0, leftWidth, getHeight(), paint);
		}
		if (value != 1) {
			paint.setColor(rightColor);
			canvas.drawRect(leftWidth, 0, getWidth(), getHeight(), paint);
		}

	}

	public void setColorLeft(int leftColor) {
		setColors(leftColor, rightColor);
	}

	public void setColorRight(int rightColor) {
		setColors(leftColor, rightColor);
	}

	/**
	 * Out-of-range input is clamped, so 1.5 becomes 1 and -0.2 becomes 0.
	 */
	public void setData(float value) {
		if (value < 0) {
			value = 0;
		} else if (value > 1) {
			value = 1;
		}

		this.value = value;
		invalidate();
	}
}
