/*
 * Edit box with black text, the shared edit-text background and a black cursor drawable. The
 * cursor is set by writing the platform TextView's private cursor-resource field through
 * reflection.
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

public class MobileDratetoEditText extends EditText {

    public MobileDratetoEditText(Context context) {
        super(context);
        initStyle();
    }

    public MobileDratetoEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStyle();
    }

    public MobileDratetoEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initStyle();
    }

    /**
     * Cursor setup runs first and is allowed to fail silently; the text colour and background that
     * follow are applied regardless.
     */
    private void initStyle() {
        try {
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            if(AppSettings.getSkinMode() == FeatureFlags.enabledFlag)
                f.set(this, DrawableIds.black_cursor);
            else
                f.set(this, DrawableIds.black_cursor);

        } catch (Exception ignored) {

        }

        this.setTextColor(Color.BLACK);

        super.setBackgroundDrawable(this.getResources().getDrawable(DrawableIds.drateto_edit_text));
    }

    /**
     * Overrides the cursor chosen at construction with the given drawable resource id; if the
     * field cannot be reached, the call has no effect.
     */
    public void setCursorColorDrawable(int drawable) {
        try {
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(this, drawable);
        } catch (Exception ignored) {

        }
    }


}
