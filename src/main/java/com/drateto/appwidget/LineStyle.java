/*
 * Line settings for the widget: mode and width as given, a color derived from the mode, and a
 * fixed thickness of two.
 */
package com.drateto.appwidget;

public class LineStyle {

    String name;

    int color;

    int width;

    int thickness;

    int mode;

    final WidgetConfig config;

    public LineStyle(WidgetConfig appWidgetConfig, String name, int mode, int width) {
        this.config = appWidgetConfig;
        this.name = name;
        setStyle(mode, width);
    }

    /**
     * Can be called again later; the color is recomputed from the new mode.
     */
    public void setStyle(int mode, int width) {
        this.mode = mode;
        this.width = width;
        // Mode 1 draws white, any other mode black
        this.color = mode == 1 ? -1 : -16777216;
        this.thickness = 2;
    }
}
