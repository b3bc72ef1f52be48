/*
 * Holds static chart-wide state: an Android context and a default index.
 */
package com.drateto.chart;

import android.content.Context;

public class ChartContext {

    public static Context context;

    public static int defaultIndex = -1;
}
