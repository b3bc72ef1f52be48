/*
 * Click handler that toggles the given sliding drawer: clicks are ignored while it is locked,
 * otherwise an expanded drawer animates closed and a collapsed one animates open.
 */
package com.drateto.widget;

import android.view.View;

class DrawerToggleListener implements View.OnClickListener {
    final MultipleOrientationSlidingDrawer drawer;

    DrawerToggleListener(MultipleOrientationSlidingDrawer slidingdrawer) {
        this.drawer = slidingdrawer;
    }

    @Override
    public void onClick(View view) {
        if (drawer.locked) {
            return;
        } else {
            if (drawer.expanded) {
                drawer.animateClose();
                return;
            } else {
                drawer.animateOpen();
                return;
            }
        }
    }
}
