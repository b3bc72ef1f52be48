package com.drateto.appwidget;

import static com.drateto.appwidget.WidgetTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import app.net.HttpGetTask;

import com.drateto.function.DrawableIds;

import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;

import stub.http.StubHttpServer;

/** The updater services, started as the widget providers start them, fetch and draw over HTTP. */
@RunWith(RobolectricTestRunner.class)
public class WidgetUpdaterTest {

    /**
     * Started by each test and stopped in tearDown.
     */
    private StubHttpServer server;
    /**
     * Wildcard-typed because the tests hold either StkGroupUpdater or StkQuoteUpdater here.
     */
    private ServiceController<?> service;

    @After
    public void tearDown() {
        if (service != null) service.destroy();
        if (server != null) server.stop();
        HttpGetTask.testHost = null;
    }

    /** A half (4 rows) and a full (12 rows) group widget draw the group's quotes; the right side pages. */
    @Test
    public void groupWidgetsDrawQuotesAndPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = WidgetTestSupport.startQuoteServer();
        // Saves group 1 with six codes for the signed-in user. Both group widgets below name "1"
        // as their data.
        WidgetTestSupport.signIn(app, "NTDD", "JPYD", "XEUD", "GBPD", "AUDD", "PGDD");
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        ShadowAppWidgetManager widgets = shadowOf(manager);
        int half = widgets.createWidget(StkGroupProvider.class, LayoutIds.appwidget_layout);
        int full = widgets.createWidget(StkGroupFullProvider.class, LayoutIds.appwidget_layout);
        // criteria takes id, type, index, data, theme and colour. The half widget is type 1 with
        // theme 0; the full one is type 0 with theme 1 and the black colour.
        ColorDialogHelper.saveSettings(app, half, WidgetTestSupport.criteria(half, 1, "POW00", "1", 0, 0xCCFFFFFF));
        ColorDialogHelper.saveSettings(app, full, WidgetTestSupport.criteria(full, 0, "POW00", "1", 1, 0xCC000000));

        // Only the half widget's provider is updated, yet the wait below needs both widgets drawn,
        // so the one updater it starts draws the full widget too.
        new StkGroupProvider().onUpdate(app, manager, new int[] {half});
        Intent start = shadowOf(app).getNextStartedService();
        // Action 1 is what onUpdate puts into the start intent.
        assertEquals(1, start.getIntExtra("appWidgetAction", 0));
        service = Robolectric.buildService(StkGroupUpdater.class, start).create().startCommand(0, 1);
        StkGroupUpdater updater = (StkGroupUpdater) service.get();

        // The 1100 ms steps on the first two rounds let delayed work come due. The wait ends once
        // both widgets show a first-row name.
        WidgetTestSupport.await(updater.handler.getLooper(), 1100, () ->
                text(widgets.getViewFor(half), ViewIds.name01).length() > 0
                        && text(widgets.getViewFor(full), ViewIds.name01).length() > 0);
        View view = widgets.getViewFor(half);
        assertEquals("加權指", text(view, ViewIds.index_name));
        // Rows follow the saved order: row 1 holds the first code and row 4 the fourth, the last
        // row of the half widget.
        assertEquals("美元/台幣", text(view, ViewIds.name01));
        assertEquals("32.210", text(view, ViewIds.price01));
        assertEquals("+0.060", text(view, ViewIds.price_change01));
        assertEquals("英鎊/美元", text(view, ViewIds.name04));
        assertEquals(DrawableIds.widget_state_reload, WidgetTestSupport.iconOf((ImageView) view.findViewById(ViewIds.imageView1)));
        View fullView = widgets.getViewFor(full);
        assertEquals("美元/人民幣", text(fullView, ViewIds.name06));
        // Six codes fill six of the full widget's rows, so row 7 is hidden.
        assertEquals(View.INVISIBLE, fullView.findViewById(ViewIds.stkgroup_row07).getVisibility());

        // the right side turns to page 2 of the half widget: rows 5-6, the rest cleared
        view.findViewById(ViewIds.body_right_layout).performClick();
        // The click starts the service with action 7, which the already running updater receives
        // as startId 2.
        Intent page = shadowOf(app).getNextStartedService();
        assertEquals(7, page.getIntExtra("appWidgetAction", 0));
        service.withIntent(page).startCommand(0, 2);
        // No clock step is given here; idling the looper until row 1 shows the fifth code is
        // enough.
        WidgetTestSupport.await(updater.handler.getLooper(), 0, () ->
                text(widgets.getViewFor(half), ViewIds.name01).equals("澳幣/美元"));
        view = widgets.getViewFor(half);
        // Page 2 puts codes 5 and 6 into rows 1 and 2 and hides row 3.
        assertEquals("美元/人民幣", text(view, ViewIds.name02));
        assertEquals(View.INVISIBLE, view.findViewById(ViewIds.stkgroup_row03).getVisibility());
    }

    /**
     * A quote widget fetched before its session opens sleeps with the stop icon; the alarm set for
     * the open wakes it, and it fetches and refreshes again.
     */
    @Test
    public void sleepingWidgetFetchesAgainWhenTheSessionOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = WidgetTestSupport.startQuoteServer();
        long opens = System.currentTimeMillis() + 10 * 60000L;
        WidgetTestSupport.quotes.opensAt = new Date(opens);
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        ShadowAppWidgetManager widgets = shadowOf(manager);
        int id = widgets.createWidget(StkQuoteProvider.class, LayoutIds.appwidget_layout);
        // A type 2 widget with no index and JPYD as its data.
        ColorDialogHelper.saveSettings(app, id, WidgetTestSupport.criteria(id, 2, null, "JPYD", 0, 0xCCFFFFFF));
        new StkQuoteProvider().onUpdate(app, manager, new int[] {id});
        service = Robolectric.buildService(StkQuoteUpdater.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        StkQuoteUpdater updater = (StkQuoteUpdater) service.get();
        // Waits until the state icon turns to stop.
        WidgetTestSupport.await(updater.handler.getLooper(), 1100, () -> icon(widgets, id) == DrawableIds.widget_state_stop);
        // nothing refreshes while it sleeps, so the alive check stops the service; the alarm starts it again
        service.withIntent(new Intent(app, StkQuoteUpdater.class).putExtra("appWidgetAction", 4)).startCommand(0, 2);
        // With no refresh pending, action 4 makes the service stop itself. It is destroyed so that
        // a fresh one can be built when the alarm fires.
        assertTrue(shadowOf(updater).isStoppedBySelf());
        service.destroy();

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm wake = null;
        // Scans every scheduled alarm for one with action 3 and this widget id, keeping the last
        // match.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (intent.getIntExtra("appWidgetAction", 0) == 3 && intent.getIntExtra("appWidgetId", 0) == id) {
                wake = alarm;
            }
        }
        assertEquals(opens, wake.triggerAtTime, 60000);
        WidgetTestSupport.quotes.opensAt = null;
        // Firing the alarm starts the updater again. That start intent is built into a new
        // service.
        alarms.fireAlarm(wake);
        service = Robolectric.buildService(StkQuoteUpdater.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        updater = (StkQuoteUpdater) service.get();
        WidgetTestSupport.await(updater.handler.getLooper(), 1100, () -> icon(widgets, id) == DrawableIds.widget_state_reload);
        assertEquals("美元/日圓", text(widgets.getViewFor(id), ViewIds.name));
    }

    /**
     * Returns the resource id the state icon was created from, or 0 when there is no view or no
     * drawable.
     */
    private static int icon(ShadowAppWidgetManager widgets, int id) {
        return WidgetTestSupport.iconOf((ImageView) widgets.getViewFor(id).findViewById(ViewIds.imageView1));
    }

    /**
     * A quote widget, a chart widget with its image, and a quote of an unknown stock with the error
     * icon, which is then removed.
     */
    @Test
    public void quoteAndChartWidgetsDraw() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = WidgetTestSupport.startQuoteServer();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        ShadowAppWidgetManager widgets = shadowOf(manager);
        int quote = widgets.createWidget(StkQuoteProvider.class, LayoutIds.appwidget_layout);
        int chart = widgets.createWidget(StkChartProvider.class, LayoutIds.appwidget_layout);
        int unknown = widgets.createWidget(StkQuoteProvider.class, LayoutIds.appwidget_layout);
        // The quote and unknown widgets are type 2; the chart widget is type 3 with the black
        // theme.
        ColorDialogHelper.saveSettings(app, quote, WidgetTestSupport.criteria(quote, 2, null, "GOLD", 0, 0xCCFFFFFF));
        ColorDialogHelper.saveSettings(app, chart, WidgetTestSupport.criteria(chart, 3, null, "JPYD", 1, 0xCC000000));
        ColorDialogHelper.saveSettings(app, unknown, WidgetTestSupport.criteria(unknown, 2, null, "NOSUCH", 0, 0xCCFFFFFF));

        // Only the chart provider is updated, and the single updater it starts must draw all three
        // widgets before the wait ends.
        new StkChartProvider().onUpdate(app, manager, new int[] {chart});
        Intent start = shadowOf(app).getNextStartedService();
        service = Robolectric.buildService(StkQuoteUpdater.class, start).create().startCommand(0, 1);
        StkQuoteUpdater updater = (StkQuoteUpdater) service.get();

        // The chart image is checked for null before getDrawable is called, since the image may
        // not exist before the first draw.
        WidgetTestSupport.await(updater.handler.getLooper(), 1100, () ->
                text(widgets.getViewFor(quote), ViewIds.price).length() > 0
                        && ((ImageView) widgets.getViewFor(chart).findViewById(ViewIds.chart_image)) != null
                        && ((ImageView) widgets.getViewFor(chart).findViewById(ViewIds.chart_image)).getDrawable() != null
                        && widgets.getViewFor(unknown).findViewById(ViewIds.imageView1) != null
                        && WidgetTestSupport.iconOf((ImageView) widgets.getViewFor(unknown).findViewById(ViewIds.imageView1)) != 0);
        View view = widgets.getViewFor(quote);
        assertEquals("黃金", text(view, ViewIds.name));
        assertEquals("2335.10", text(view, ViewIds.price));
        assertEquals("(0.63%)", text(view, ViewIds.price_change_percent));
        assertEquals(DrawableIds.widget_state_reload, WidgetTestSupport.iconOf((ImageView) view.findViewById(ViewIds.imageView1)));
        View chartView = widgets.getViewFor(chart);
        assertEquals("美元/日圓", text(chartView, ViewIds.name));
        assertNotNull(((ImageView) chartView.findViewById(ViewIds.chart_image)).getDrawable());
        // The unknown code draws the error icon instead of prices.
        assertEquals(DrawableIds.widget_state_error,
                WidgetTestSupport.iconOf((ImageView) widgets.getViewFor(unknown).findViewById(ViewIds.imageView1)));

        // removing a widget drops its settings and the service's refresh of it
        new StkQuoteProvider().onDeleted(app, new int[] {unknown});
        // onDeleted drops the saved settings at once, before the service handles anything.
        assertFalse(ColorDialogHelper.hasWidgetConfig(app, unknown));
        Intent delete = shadowOf(app).getNextStartedService();
        // onDeleted also starts the service with action 2. Once that command runs, the updater
        // holds no refresh action for the widget.
        assertEquals(2, delete.getIntExtra("appWidgetAction", 0));
        service.withIntent(delete).startCommand(0, 2);
        assertNull(updater.getRefreshAction(unknown));
    }
}
