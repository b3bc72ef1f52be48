package com.drateto.chart;

/**
 * One drawing area of a ChartView: its place and size, the padding inside it and the content box
 * left after the padding. ChartView sets the fields in layoutElements.
 */
public class ChartRect {
    public int left = 0;
    public int top = 0;
    public int width = 0;
    public int height = 0;
    public int contentLeft = 0;
    public int contentTop = 0;
    public int contentWidth = 0;
    public int contentHeight = 0;
    public int paddingLeft = 0;
    public int paddingRight = 0;
    public int paddingTop = 0;
    public int paddingBottom = 0;
    public boolean visible;
}
