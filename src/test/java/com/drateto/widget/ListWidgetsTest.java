/*
 * Robolectric tests for the pull-to-refresh list, the drag-to-reorder list and the network status
 * bar. The lists go into a 480 by 800 frame set as the activity's content, so they get real layout
 * passes. touch() sends each event and then drains the main looper. The listeners store counts and
 * moves in captured arrays or lists for the assertions to read. The status bar is drawn straight
 * into a canvas that records its texts.
 */
package com.drateto.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ListWidgetsTest {
    private Activity activity;
    private FrameLayout root;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        // The fixed width is what puts x = 470 on the right-edge handle and keeps x = 100 off it.
        activity.setContentView(root, new ViewGroup.LayoutParams(480, 800));
    }

    private void touch(android.view.View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Lays out what the event changed before the next one comes.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void pullingTheHeaderDownAndLettingGoRefreshes() {
        XListView list = new XListView(activity);
        // A one-element array lets the anonymous listener change the count, because captured
        // locals must be effectively final.
        final int[] refreshes = { 0 };
        list.setPullRefreshEnable(new PullRefreshListener() {
            @Override
            public void onRefresh() {
                refreshes[0]++;
            }
        });
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                Arrays.asList("a", "b", "c")));
        root.addView(list, new FrameLayout.LayoutParams(480, 800));
        ShadowLooper.idleMainLooper();
        // This first layout measures the header; a pull is judged against this height, so it must
        // be known before any touch.
        assertTrue("header height known", list.headerHeight > 0);

        touch(list, MotionEvent.ACTION_DOWN, 100, 100);
        // Ten moves of 50 px take the finger from 100 to 600, a 500 px pull; the second pull below
        // moves only 30 px.
        for (int y = 150; y <= 600; y += 50) {
            touch(list, MotionEvent.ACTION_MOVE, 100, y);
        }
        touch(list, MotionEvent.ACTION_UP, 100, 600);
        assertEquals(1, refreshes[0]);

        // A short pull that stays under the header's height does not refresh.
        list.stopRefresh();
        touch(list, MotionEvent.ACTION_DOWN, 100, 100);
        touch(list, MotionEvent.ACTION_MOVE, 100, 130);
        touch(list, MotionEvent.ACTION_UP, 100, 130);
        assertEquals(1, refreshes[0]);
    }

    @Test
    public void draggingARowByItsHandleReordersTheAdapter() {
        final List<String> rows = new ArrayList<String>(Arrays.asList("USD", "JPY", "EUR", "GBP"));
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
                android.R.layout.simple_list_item_1, rows);
        final int[] dropped = new int[2];
        TouchInterceptorListView list = new TouchInterceptorListView(activity);
        list.setAdapter(adapter);
        list.setDragListener(new OnValuesChangedListener() {
            @Override
            public void onValuesChanged(int from, int to) {
                // rows is the adapter's own backing list, so moving an entry here and notifying
                // reorders the visible rows.
                rows.add(to, rows.remove(from));
                adapter.notifyDataSetChanged();
            }
        });
        list.setDropListener(new OnSizeChangedListener() {
            @Override
            public void onSizeChanged(int from, int to) {
                dropped[0] = from;
                dropped[1] = to;
            }
        });
        root.addView(list, new FrameLayout.LayoutParams(480, 800));
        ShadowLooper.idleMainLooper();
        // Touch positions come from the first row's real height: the centre of row k is at k times
        // rowHeight plus half a row.
        int rowHeight = list.getChildAt(0).getHeight();
        assertTrue(rowHeight > 0);

        // Picks USD up by the right edge and drops it on the third row.
        touch(list, MotionEvent.ACTION_DOWN, 470, rowHeight / 2);
        touch(list, MotionEvent.ACTION_MOVE, 470, rowHeight + rowHeight / 2);
        touch(list, MotionEvent.ACTION_MOVE, 470, rowHeight * 2 + rowHeight / 2);
        // Whether the drag listener moves USD in one step from 0 to 2 or in steps 0 to 1 and 1 to
        // 2, rows ends as JPY, EUR, USD, GBP; the drop listener gets the whole move, 0 to 2.
        touch(list, MotionEvent.ACTION_UP, 470, rowHeight * 2 + rowHeight / 2);

        assertEquals(Arrays.asList("JPY", "EUR", "USD", "GBP"), rows);
        assertEquals(0, dropped[0]);
        assertEquals(2, dropped[1]);

        // A press left of the handle does not drag.
        touch(list, MotionEvent.ACTION_DOWN, 100, rowHeight / 2);
        touch(list, MotionEvent.ACTION_MOVE, 100, rowHeight * 3);
        touch(list, MotionEvent.ACTION_UP, 100, rowHeight * 3);
        assertEquals(Arrays.asList("JPY", "EUR", "USD", "GBP"), rows);
    }

    @Test
    public void networkStatusBarShowsTheServerLettersAndTheReconnectLabel() {
        final List<String> texts = new ArrayList<String>();
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 30, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        };
        NetworkStatusView bar = new NetworkStatusView(activity);
        bar.setStrQuery("TH");
        bar.setStrPush("T");
        // The null server string draws nothing, so the expected list holds only the three letters
        // set and the label.
        bar.setStrTP(null);
        bar.setStrDelayQuery("U");
        bar.measure(480, 30);
        bar.layout(0, 0, 480, 30);
        bar.draw(canvas);

        assertEquals(Arrays.asList("TH", "T", "U", "重新連線中"), texts);
    }
}
