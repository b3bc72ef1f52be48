/*
 * Callback receiving the key and display name of the picked data source.
 */
package com.drateto.appwidget;

public interface OnSourceSelectedListener {
    void onSourceSelected(String key, String name);
}
