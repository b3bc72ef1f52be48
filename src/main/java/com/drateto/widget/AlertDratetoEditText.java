/*
 * EditText styled at construction: every constructor runs init, which sets a skin-dependent cursor
 * drawable, black text and a fixed background.
 */
package com.drateto.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import app.theme.colors.FeatureFlags;

import com.drateto.function.DrawableIds;
import com.drateto.variable.object.AppSettings;

import java.lang.reflect.Field;

public class AlertDratetoEditText extends EditText {


	/**
	 * Writes TextView's private cursor resource field by reflection; if the field is missing or
	 * inaccessible, the exception is swallowed and the cursor stays unchanged.
	 */
	public void setCursorColorDrawable(int resId) {
		try {
			Field fCursorDrawableRes =
					TextView.class.getDeclaredField("mCursorDrawableRes");
			fCursorDrawableRes.setAccessible(true);
			fCursorDrawableRes.set(AlertDratetoEditText.this,resId);
		} catch (Exception ignored) {
		}
	}

	public AlertDratetoEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public AlertDratetoEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AlertDratetoEditText(Context context) {
		super(context);
		init();
	}

	/**
	 * Uses the same reflection as setCursorColorDrawable; a failure skips only the cursor, and the
	 * text color and background are still applied.
	 */
	private void init() {
		try {
			Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
			f.setAccessible(true);
			if (AppSettings.getSkinMode() == FeatureFlags.enabledFlag){
				f.set(AlertDratetoEditText.this, DrawableIds.black_cursor);
			}
			else
			{
				f.set(AlertDratetoEditText.this, DrawableIds.rateblack);
			}
		} catch (Exception ignored) {
		}

		setTextColor(Color.BLACK);

		super.setBackgroundDrawable(this.getResources().getDrawable(DrawableIds.drateto_edit_text));
	}
}
