/*
 * Button that takes its colours from the skin when it is built: each constructor calls applyStyle
 * once, which sets the text colour and picks one of two background lookups depending on whether
 * the skin mode equals the enabled flag.
 */
package com.drateto.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import app.skin.util.SkinUtility;
import app.theme.colors.FeatureFlags;
import app.theme.colors.TextKeys;
import com.drateto.variable.object.AppSettings;

public class DratetoButton extends Button {

    /// 事件
    private OnClickListener clickListener;

    public DratetoButton(Context context) {
        super(context);
        this.applyStyle();
    }

    public DratetoButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.applyStyle();
    }



    public DratetoButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.applyStyle();
    }

    /**
     * Runs only from the constructors, so a later skin change does not restyle a button that
     * already exists.
     */
    private void applyStyle() {
        this.setTextColor(SkinUtility.getColor(TextKeys.keyZ06));

        if(AppSettings.getSkinMode() == FeatureFlags.enabledFlag)
            this.setBackgroundResource(SkinUtility.getColor(TextKeys.keyW06));
        else
            this.setBackgroundResource(SkinUtility.getColor(TextKeys.keyW07));
    }



    void setButtonClickListener(OnClickListener listener) {
        this.clickListener = listener;

    }


}
