/*
 * Holds the min and max values a chart maps onto its plot height.
 */
package com.drateto.chart;

public class ValueRange {
    public double max = 0;
    public double min = 0;
}
