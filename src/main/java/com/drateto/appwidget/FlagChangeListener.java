/*
 * Single-method callback that receives a boolean isFirst when a flag changes.
 */
package com.drateto.appwidget;

public interface FlagChangeListener
{
    public void onFlagChanged(boolean isFirst);
}
