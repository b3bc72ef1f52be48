/*
 * Edit box with black text and a fixed background drawable. Its cursor drawable is chosen by
 * writing the platform TextView's private cursor-resource field through reflection, both at
 * construction and through setCursorColorDrawable.
 */
package com.drateto.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.drateto.function.DrawableIds;
import com.drateto.variable.object.AppSettings;

import java.lang.reflect.Field;

public class DratetoEditText extends EditText {

    public DratetoEditText(Context context) {
        super(context);
        initStyle();
    }

    public DratetoEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStyle();
    }

    public DratetoEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initStyle();
    }

    private void initStyle() {
        // Any failure to find or write the field, for example on a platform where it does not
        // exist, is swallowed and leaves the default cursor.
        try {
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            if(AppSettings.showMode == 3)
                f.set(this, DrawableIds.bg_edittext_cursor_white);
            else
                f.set(this, DrawableIds.rateblack);

        } catch (Exception ignored) {

        }

        this.setTextColor(Color.BLACK);

        super.setBackgroundDrawable(this.getResources().getDrawable(DrawableIds.drateto_edit_text));
    }

    /**
     * Takes a drawable resource id; it goes through the same reflective path, so it quietly does
     * nothing if the field is absent.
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
