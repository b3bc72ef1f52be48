/*
 * Callback receiving an item View, a CheckChangeListener row, a payload and an index; reset takes
 * nothing.
 */
package com.drateto.widget.listener;

import android.view.View;

public interface ItemActionListener {
    public void onItemAction(View item,
        CheckChangeListener row, Object payload, int i);

    public void reset();
}
