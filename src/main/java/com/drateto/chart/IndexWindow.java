/*
 * Describes the visible slice of a data series: first visible index, slot width in pixels and
 * selected index, where -1 means none.
 */
package com.drateto.chart;

public class IndexWindow {
    public int startIndex = 0;//left
    public int endIndex = 0;
    public int selectedIndex = -1;
    public int itemWidth = 1;
    public int count = 0;

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public boolean hasSelection(){
        return selectedIndex != -1;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }
}
