/*
 * Check box whose box image follows the skin: every constructor and setStyle call updateDrawable.
 * That method picks a checkbox drawable from the skin mode and the white-theme flag, and sizes it
 * to 20 dp square. It then attaches it as the background or as the left compound drawable,
 * depending on the platform level.
 */
package com.drateto.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.CheckBox;

import app.skin.util.DensityUtil;
import app.theme.colors.FeatureFlags;
import com.drateto.function.ColorResources;
import com.drateto.function.DrawableIds;
import com.drateto.function.object.AppState;
import com.drateto.variable.object.AppSettings;

public class DratetoCheckBox extends CheckBox {

    private int style = 0;

    public DratetoCheckBox(Context context) {
        super(context);
        updateDrawable();
    }

    public DratetoCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateDrawable();
    }

    public DratetoCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        updateDrawable();
    }

    public void updateDrawable() {
        this.setButtonDrawable(ColorResources.black);

        Drawable d;

        // With the skin on, the white theme gets the forwhite variant and any other theme gets the
        // plain one; with the skin off, the forwhite variant is always used.
        if(AppSettings.getSkinMode() == FeatureFlags.enabledFlag) {
            if (AppState.whiteTheme)
                d = getResources().getDrawable(DrawableIds.background_checkbox_forwhite);
            else
                d = getResources().getDrawable(DrawableIds.background_checkbox);
        }
        else {
            d = getResources().getDrawable(DrawableIds.background_checkbox_forwhite);
        }
        // The cast requires the view's context to be an Activity; any other Context throws
        // ClassCastException here.
        d.setBounds(0, 0, (int)DensityUtil.dpToPx((Activity)getContext(), 20), (int)DensityUtil.dpToPx((Activity)getContext(), 20));

        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {

            this.setBackground(d);
        }
        else {
            this.setCompoundDrawables(d, null, null, null);
        }
    }

    public void setStyle(int mode) {
        style = mode;
        updateDrawable();

    }


}
