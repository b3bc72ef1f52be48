/*
 * Drives StockItem's session logic through updateFromJson and load. A quote inside its session
 * makes load return true with the reload state. A quote after the close makes it return false with
 * the stop state and a wait until the next open. A saved pause setting shows the pause state
 * instead. WidgetSettings.initDefaults runs before every load, and after any setting the test
 * writes.
 */
package com.drateto.appwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drateto.function.DrawableIds;

import app.finance.db.AppDbHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TradingHoursTest {

    /**
     * Uses one default session string and trade date, so the first two quotes differ only in their
     * time.
     */
    private static StockItem quoteAt(String time) throws Exception {
        return quoteAt(time, "00900-01330", "20261216");
    }

    private static StockItem quoteAt(String time, String hours, String date) throws Exception {
        StockItem item = new StockItem();
        // The JSON is built by string concatenation, so time, hours and date go in unescaped and
        // must not contain double quotes.
        item.updateFromJson(new JSONObject("{\"time\":\"" + time + "\",\"stk\":{\"sid\":\"POW00\",\"d\":\"1\",\"c\":\"1\","
                + "\"sector\":\"1\",\"tradehour\":\"" + hours + "\",\"tradedate\":\"" + date + "\"}}"));
        return item;
    }

    /** Inside the session a quote refreshes; after the close it sleeps until the next day's open. */
    @Test
    public void afterTheCloseTheQuoteSleepsUntilTheNextOpen() throws Exception {
        WidgetSettings.initDefaults(RuntimeEnvironment.getApplication());
        StockItem trading = quoteAt("12/16 10:00");
        assertTrue(trading.load(RuntimeEnvironment.getApplication()));
        assertEquals(DrawableIds.widget_state_reload, trading.getStatus());

        StockItem closed = quoteAt("12/16 14:00");
        assertFalse(closed.load(RuntimeEnvironment.getApplication()));
        // From 14:00 to the next day's 09:00 is 1440 − 840 + 540 = 1140 minutes, which is
        // 68,400,000 ms.
        assertEquals((24 * 60 - 14 * 60 + 9 * 60) * 60000L, closed.getWaitMillis());
        assertEquals(DrawableIds.widget_state_stop, closed.getStatus());
    }

    /** A night session that opens on a month's last day still trades after midnight. */
    @Test
    public void aNightSessionTradesPastTheMonthsEnd() throws Exception {
        WidgetSettings.initDefaults(RuntimeEnvironment.getApplication());
        // The quote's time is on the day after the trade date, and that date is the last of its
        // month, so the session has to carry over the month boundary.
        StockItem night = quoteAt("12/01 03:00", "11500-20500", "20261130");
        assertTrue(night.load(RuntimeEnvironment.getApplication()));
        assertEquals(DrawableIds.widget_state_reload, night.getStatus());
    }

    /** A widget set to pause ("Y") loads its settings and shows the pause state. */
    @Test
    public void aPausedSettingShowsThePauseState() throws Exception {
        // The pause value is stored before initDefaults runs, so the settings it loads already
        // hold it.
        new AppDbHelper(RuntimeEnvironment.getApplication()).saveBlob("WidgetRefreshRate", "Y".getBytes("UTF-8"));
        WidgetSettings.initDefaults(RuntimeEnvironment.getApplication());
        StockItem trading = quoteAt("12/16 10:00");
        trading.load(RuntimeEnvironment.getApplication());
        assertEquals(DrawableIds.widget_state_pause, trading.getStatus());
    }
}
