/*
 * Same arguments as ItemActionListener.onItemAction, but with a single method and no reset.
 */
package com.drateto.widget.listener;

import android.view.View;

public interface ItemSelectListener {
    void onItemSelected(View item, CheckChangeListener row,
        Object payload, int i);
}
