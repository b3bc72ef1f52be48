/*
 * Keeps the dialog's color in step with an alpha slider: each progress change rewrites the owner's
 * shared color field and then asks the owner to redraw its preview.
 */
package com.drateto.appwidget;

import android.graphics.Color;
import android.widget.SeekBar;

class AlphaSeekListener implements SeekBar.OnSeekBarChangeListener {
    final ColorDialog owner;

    AlphaSeekListener(ColorDialog owner) {
        this.owner = owner;
    }

    /**
     * 進度改變
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only alpha changes and red, green and blue are kept; for example, progress 128 on opaque
        // white yields 0x80FFFFFF.
        owner.color = Color.argb(progress, Color.red(owner.color), Color.green(owner.color),
                Color.blue(owner.color));
        owner.updateColorPreview();
    }

    /**
     * 開始拖曳
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * 結束拖曳
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
