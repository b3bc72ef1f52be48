/*
 * Shows a color preview, a two-choice theme radio group, an alpha seek bar and OK and cancel
 * buttons, and hands this dialog to each listener attached in onCreate. Callers must call
 * setColor, setThemeMode and setColorChangeListener before the dialog is shown, because onCreate
 * reads those fields to fill in the controls.
 */
package com.drateto.appwidget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

public class ColorDialog extends Dialog {
	int color;
	int themeMode;

	OnColorSelectedListener colorChangeListener;
	private Context context;

	public ColorDialog(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.appwidget_color_dialog);
		this.setCancelable(true);
		// The back key still cancels; only taps outside the dialog are ignored.
		this.setCanceledOnTouchOutside(false);

		// Needs the content view set above, since it looks the preview views up by id.
		updateColorPreview();

		// Mode 0 checks the white button; any other value checks black.
		if(themeMode==0) {
			((RadioButton) findViewById(R.id.color_theme_white)).setChecked(true);
			((RadioButton) findViewById(R.id.color_theme_black)).setChecked(false);
		}
		else {
			((RadioButton) findViewById(R.id.color_theme_white)).setChecked(false);
			((RadioButton) findViewById(R.id.color_theme_black)).setChecked(true);
		}

		((RadioGroup) findViewById(R.id.color_theme)).setOnCheckedChangeListener(new ColorThemeListener(this));
		((SeekBar) findViewById(R.id.color_alpha)).setProgress(Color.alpha(color));
		((SeekBar) findViewById(R.id.color_alpha)).setOnSeekBarChangeListener(new AlphaSeekListener(this));
		((Button) findViewById(R.id.okButton)).setOnClickListener(new ConfirmClickListener(this));
		((Button) findViewById(R.id.cancelButton)).setOnClickListener(new CancelClickListener2(this));
	}

	public void setColorChangeListener(OnColorSelectedListener listener) {
		this.colorChangeListener = listener;
	}

	public void setThemeMode(int mode) {
		this.themeMode = mode;
	}

	public void setColor(int color) {
		this.color = color;
	}

	final void updateColorPreview() {
		// toHexString drops leading zeros, so opaque red 0xFFFF0000 shows as "#FFFF0000" but
		// 0x0000FF00 shows as "#FF00".
		String colorText = "#"+Integer.toHexString(color).toUpperCase();
		((TextView) findViewById(R.id.color_text)).setText(colorText);
		GradientDrawable drawable = (GradientDrawable) ((TextView) findViewById(R.id.color_rect)).getBackground().mutate();
		drawable.setColor(color);
		drawable.setAlpha(Color.alpha(color));
		// The border is 2 pixels wide: white for theme mode 1 and black for any other mode.
		drawable.setStroke(2, themeMode==1?Color.WHITE:Color.BLACK);
		drawable.invalidateSelf();
	}
}
