/*
 * Builds three stacked ChartViews, a price chart, a second chart over the same bars and one over a
 * text series, and lays them out in a 480×600 panel. It checks the right-edge frame width and the
 * scroll to the last bars. It also checks that drawing makes at least one rectangle per visible
 * slot and which bar a touch point falls on. Data sources are set after layout.
 */
package com.drateto.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

import com.drateto.chart.config.MessageProperties;
import com.drateto.chart.data.PriceSeries;
import com.drateto.chart.data.TextSeries;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChartViewTest {
    @Test
    public void laysOutAndDrawsAPriceChartWithAnIndicatorBelowAndFindsTheTouchedBar() {
        Application app = RuntimeEnvironment.getApplication();
        MessageProperties.loadMessages(app);
        PriceSeries bars = new PriceSeries(ChartData.Frequency.Day, "2330", 2);
        // Closes follow c = 50 + i%7 − i%3, so i = 5 gives 53. Bars are one day (86400000 ms)
        // apart, the high c+2 and low c−3 bracket the other two prices, and volume is 1000+i.
        for (int i = 0; i < 80; i++) {
            double c = 50 + i % 7 - i % 3;
            bars.addBar(1700000000000L + i * 86400000L, c - 1, c + 2, c - 3, c, 1000 + i);
        }
        TextSeries chips = new TextSeries(ChartData.Frequency.Day, "2330", 2);
        chips.addRow(1700000000000L, new String[] {"20231115", "1500", "-20"});

        ChartView price = new ChartView(app, null);
        price.setVisibility(true, true, true);
        price.setLayers(new ArrayList<ChartIndicator>(Arrays.asList(ChartFactory.createIndicator(2), ChartFactory.createIndicator(100))));
        ChartView kd = new ChartView(app, null);
        kd.setVisibility(true, false, true);
        kd.setLayers(new ArrayList<ChartIndicator>(Arrays.<ChartIndicator>asList(ChartFactory.createIndicator(106))));
        ChartView foreign = new ChartView(app, null);
        foreign.setVisibility(true, false, true);
        foreign.setLayers(new ArrayList<ChartIndicator>(Arrays.<ChartIndicator>asList(ChartFactory.createIndicator(301))));
        LinearLayout panel = new LinearLayout(app);
        panel.setOrientation(LinearLayout.VERTICAL);
        // The heights 300, 150 and 150 add up to the 600 px the panel is measured and laid out
        // with.
        panel.addView(price, new LinearLayout.LayoutParams(480, 300));
        panel.addView(kd, new LinearLayout.LayoutParams(480, 150));
        panel.addView(foreign, new LinearLayout.LayoutParams(480, 150));
        panel.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        panel.layout(0, 0, 480, 600);
        price.setDataSource(bars);
        kd.setDataSource(bars);
        foreign.setDataSource(chips);   // a chip chart sizes its value scale from its layer

        // The value scale takes the right edge; the window scrolls to the last bars.
        int slots = (480 - price.getFrameWidth()) / price.getUnitWidth();
        assertTrue(price.getFrameWidth() > 0 && foreign.getFrameWidth() > 0);
        // The window shows the last slots bars. For example, a 60 px frame and 10 px units would
        // give 42 slots starting at bar 38. The end index is the last bar, 79.
        assertEquals(80 - slots, price.getIndexStart());
        assertEquals(79, price.getTimeScale().endIndex);

        final int[] rects = new int[1];
        // This anonymous Canvas counts every drawRect call and still passes it on to be drawn.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 600, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                rects[0]++;
                super.drawRect(left, top, right, bottom, paint);
            }
        };
        panel.draw(canvas);
        assertTrue("a candle body per visible bar", rects[0] >= slots);

        // 35 px into the chart is the fourth visible slot.
        assertEquals(price.getIndexStart() + 3, price.indexAt(35f, 100f));
    }
}
