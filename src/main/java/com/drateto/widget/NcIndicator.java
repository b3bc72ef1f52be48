package com.drateto.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import app.skin.util.SkinColorMapper;
import app.theme.colors.TextKeys;

import com.drateto.variable.object.NCData;

/**
 * Small intraday line (SMALL_NC quote cell): the closes of an NCData from left to right across the
 * session (extra minutes, or the number of closes if more), scaled between their lowest and
 * highest value.
 */
public class NcIndicator {
	private float left, top, width, height;
	private NCData data;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public void setBounds(float left, float top, float width, float height) {
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
	}

	public void setData(NCData data) {
		this.data = data;
	}

	public void draw(Canvas canvas) {
		if (data == null || data.closes == null || data.closes.isEmpty())
			return;
		float max = data.closes.get(0), min = max;
		for (Float close : data.closes) {
			max = Math.max(max, close);
			min = Math.min(min, close);
		}
		float range = max - min;
		float step = width / Math.max(Math.max(data.extra, data.closes.size()) - 1, 1);
		Path path = new Path();
		for (int i = 0; i < data.closes.size(); i++) {
			float y = range == 0 ? top + height / 2 : top + (max - data.closes.get(i)) / range * height;
			if (i == 0)
				path.moveTo(left, y);
			else
				path.lineTo(left + i * step, y);
		}
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyTechTextYellowOrange));
		canvas.drawPath(path, paint);
	}
}
