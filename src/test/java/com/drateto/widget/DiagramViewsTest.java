/*
 * Robolectric tests for the intraday and month chart views, which measure and lay out each view at
 * 480 by 320 and draw it into a canvas that keeps every drawText string and counts drawPath calls.
 * setUp gives both tests one activity and one quote item whose price strings the views print as
 * given. Each test fills a data object, hands the view the item and then the data, draws, and
 * looks for expected strings; the intraday test also fires a long press by advancing the main
 * looper clock.
 */
package com.drateto.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.drateto.variable.object.Chart2Data;
import com.drateto.variable.object.NCData;
import com.drateto.variable.object.STKItem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DiagramViewsTest {

    /** Keeps the texts and the number of paths drawn. */
    static class RecordingCanvas extends Canvas {
        final List<String> texts = new ArrayList<String>();
        int paths;

        RecordingCanvas() {
            // The backing bitmap matches the 480 by 320 bounds that draw() lays views out at, so
            // any drawing that is not overridden still lands inside it.
            super(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888));
        }

        /**
         * Only the string is kept and no glyphs reach the bitmap, so the assertions look at text
         * content, not at position or paint.
         */
        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
        }

        /**
         * Counts calls only; the shape of the path is not looked at.
         */
        @Override
        public void drawPath(Path path, Paint paint) {
            paths++;
        }
    }

    private Activity activity;
    private STKItem item;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        item = new STKItem();
        item.marketType = "01";
        item.bidPrice = "100.00";      // yesterday's close
        item.changeAmount = "103.00";  // deal
        item.totalVolume = "104.00";   // high
        item.totalAmount = "97.00";    // low
        item.tradeStatus = "110.00";   // limit up
        item.tickSize = "90.00";       // limit down
    }

    /**
     * EXACTLY specs and a layout at the same size set the view's rectangles, such as mainRect,
     * before drawing; each call returns a fresh canvas, so texts from an earlier draw never mix
     * in.
     */
    private static RecordingCanvas draw(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 320);
        RecordingCanvas canvas = new RecordingCanvas();
        view.draw(canvas);
        return canvas;
    }

    @Test
    public void intradayChartDrawsTheSeriesAndALongPressShowsTheCursorBox() {
        // The six-entry lists line up by index: point 3 holds the highest close (104) and point 0
        // the lowest (100), matching maxIndex and minIndex; latestTime 4000 is the largest times
        // entry, and count 1 matches the single tag.
        NCData nc = new NCData();
        nc.tags = new ArrayList<String>(Arrays.asList("09001330"));
        nc.levels = new ArrayList<Integer>(Arrays.asList(270));
        nc.count = 1;
        nc.extra = 270;
        nc.ids = new ArrayList<Integer>(Arrays.asList(0, 1, 2, 3, 4, 5));
        nc.closes = new ArrayList<Float>(Arrays.asList(100f, 101f, 102f, 104f, 101f, 103f));
        nc.labels = new ArrayList<String>(Arrays.asList("100", "101", "102", "104", "101", "103"));
        nc.times = new ArrayList<Long>(Arrays.asList(1000L, 2000L, 1500L, 4000L, 500L, 3000L));
        nc.latestTime = 4000;
        nc.flagN = true;
        nc.maxIndex = 3;
        nc.minIndex = 0;

        DiagramNCView view = new DiagramNCView(activity);
        view.setItem(item);
        view.setNCData(nc);
        RecordingCanvas canvas = draw(view);
        assertTrue("price line drawn", canvas.paths > 0);
        // 110.00 and 90.00 are the item's tradeStatus and tickSize strings, expected in the output
        // exactly as set.
        assertTrue(canvas.texts.toString(), canvas.texts.contains("110.00"));
        assertTrue(canvas.texts.toString(), canvas.texts.contains("90.00"));
        assertFalse(canvas.texts.contains("時: "));

        // A long press at the start of the session puts the cursor on the first point.
        long now = SystemClock.uptimeMillis();
        float x = view.mainRect.innerLeft;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 150, 0));
        // Moves the main looper clock 100 ms past the long-press timeout so the view's posted
        // long-press callback runs; without it, dragging would stay false.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue("dragging", view.dragging);
        canvas = draw(view);
        assertTrue(canvas.texts.toString(), canvas.texts.contains("時: "));
        // The cursor values come from the first point: 09:00 matches the first four digits of the
        // tag 09001330, 100.00 is close 100f with two decimals, and 1000 is its times entry, shown
        // after the volume label.
        assertTrue(canvas.texts.toString(), canvas.texts.contains("09:00"));
        assertTrue(canvas.texts.toString(), canvas.texts.contains("100.00"));
        assertTrue(canvas.texts.toString(), canvas.texts.contains("量: "));
        assertTrue(canvas.texts.toString(), canvas.texts.contains("1000"));

        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 900, MotionEvent.ACTION_UP, x, 150, 0));
        assertFalse(view.dragging);
    }

    @Test
    public void monthChartDrawsTheSeriesWithItsAxes() {
        Chart2Data data = new Chart2Data();
        data.period = 12;
        data.closePrices = new ArrayList<Float>(Arrays.asList(98f, 99f, 100f, 101f, 103f, 102f,
                104f, 105f, 103f, 101f, 100f, 102f));
        data.labels = new ArrayList<String>();
        // String.valueOf gives labels such as "101.0", never "101.00", so the two-decimal strings
        // checked below come from the price axis.
        for (Float close : data.closePrices) {
            data.labels.add(String.valueOf(close));
        }
        data.times = new ArrayList<Long>(Arrays.asList(100L, 200L, 300L, 400L, 500L, 600L, 700L,
                800L, 900L, 1000L, 900L, 800L));
        data.timestamp = 1000;
        data.unit = "106.00";
        data.format = "96.00";
        data.scale = 106f;
        data.offset = 96f;
        data.titles = new ArrayList<String>(Arrays.asList("11"));
        data.ranks = new ArrayList<Integer>(Arrays.asList(3, 3, 3, 3));

        DiagramChartView view = new DiagramChartView(activity);
        view.setItem(item);
        view.setTimeType(DiagramChart.TimeType.MONTH);
        view.setChartData(data);
        RecordingCanvas canvas = draw(view);

        assertTrue("price line drawn", canvas.paths > 0);
        assertTrue(canvas.texts.toString(), canvas.texts.contains("106.00"));
        assertTrue(canvas.texts.toString(), canvas.texts.contains("96.00"));
        // Each price label is drawn once, the middle ones included.
        assertEquals(canvas.texts.toString(), 1, Collections.frequency(canvas.texts, "101.00"));
        assertEquals(canvas.texts.toString(), 1, Collections.frequency(canvas.texts, "106.00"));
        // Month columns count on from the first title and wrap after 12.
        assertTrue(canvas.texts.toString(), canvas.texts.contains("12"));
        assertTrue(canvas.texts.toString(), canvas.texts.contains("1"));
    }
}
