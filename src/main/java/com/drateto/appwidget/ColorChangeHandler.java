/*
 * Writes a choice from the color dialog into the swatch's LineStyle, then repaints the swatch
 * background from that style's width, thickness and color fields.
 */
package com.drateto.appwidget;

import android.graphics.drawable.GradientDrawable;

class ColorChangeHandler implements OnColorSelectedListener {
	final ColorSwatchClickListener owner;

	ColorChangeHandler(ColorSwatchClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onSelected(int mode, int color) {
		owner.widgetColor.setStyle(mode, color);
		// mutate() keeps the repaint from reaching other views that share this background
		// drawable.
		GradientDrawable drawable = (GradientDrawable) owner.swatch.getBackground().mutate();
		drawable.setColor(owner.widgetColor.width);
		drawable.setStroke(owner.widgetColor.thickness, owner.widgetColor.color);

		owner.swatch.setBackgroundDrawable(drawable);
	}
}
