/*
 * Single callback that receives a View and a boolean flag, and returns nothing.
 */
package com.drateto.widget.listener;

import android.view.View;

public interface CheckChangeListener {
    void onCheckChanged(View view, boolean b);
}
