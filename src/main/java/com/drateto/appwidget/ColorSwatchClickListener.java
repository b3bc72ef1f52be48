/*
 * Opens a ColorDialog for one swatch, preloaded from its LineStyle, with a ColorChangeHandler that
 * writes the choice back into that style and swatch.
 */
package com.drateto.appwidget;

import android.view.View;
import android.widget.TextView;

class ColorSwatchClickListener implements View.OnClickListener {

	final WidgetConfig config;
	final LineStyle widgetColor;
	final TextView swatch;

	ColorSwatchClickListener(WidgetConfig config, LineStyle widgetColor, TextView swatch) {
		this.config = config;
		this.widgetColor = widgetColor;
		this.swatch = swatch;
	}

	@Override
	public void onClick(View v) {
		ColorDialog dialog = new ColorDialog(config);
		dialog.setThemeMode(widgetColor.mode);
		// The starting color is the style's width field, the same field ColorChangeHandler paints
		// the swatch with.
		dialog.setColor(widgetColor.width);
		dialog.setColorChangeListener(new ColorChangeHandler(this));

		ColorDialogHelper.showDialog(dialog);
	}
}
