/*
 * Switches the dialog between its two theme modes, writing both the mode and a matching base color
 * into the owner, then redrawing the preview.
 */
package com.drateto.appwidget;

import android.graphics.Color;
import android.widget.RadioGroup;

class ColorThemeListener implements RadioGroup.OnCheckedChangeListener {
    final ColorDialog owner;

    ColorThemeListener(ColorDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other id means mode 1 and black; alpha is kept, so 0x80123456 becomes 0x80000000.
        if (checkedId == ViewIds.color_theme_white) {
            owner.themeMode = 0;
            owner.color = Color.argb(Color.alpha(owner.color), 255, 255, 255);
        } else {
            owner.themeMode = 1;
            owner.color = Color.argb(Color.alpha(owner.color), 0, 0, 0);
        }
        owner.updateColorPreview();
    }

}
