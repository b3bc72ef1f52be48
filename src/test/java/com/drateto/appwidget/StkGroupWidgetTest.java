package com.drateto.appwidget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.net.HttpGetTask;

import com.drateto.function.DrawableIds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAppWidgetManager;

import stub.http.StubHttpServer;
@RunWith(RobolectricTestRunner.class)
public class StkGroupWidgetTest {

    private StubHttpServer server;
    private ServiceController<StkGroupUpdater> service;

    @After
    public void tearDown() {
        if (service != null) service.destroy();
        if (server != null) server.stop();
        HttpGetTask.testHost = null;
    }

    private static String text(View root, int id) {
        TextView view = root.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    /** A half (4 rows) and a full (12 rows) group widget draw the group's quotes; the right side pages. */
    @Test
    public void groupWidgetsDrawQuotesAndPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = WidgetTestSupport.startQuoteServer();
        WidgetTestSupport.signIn(app, "USDTWD", "USDJPY", "EURUSD", "GBPUSD", "AUDUSD", "USDCNY");
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        ShadowAppWidgetManager widgets = shadowOf(manager);
        int half = widgets.createWidget(StkGroupProvider.class, LayoutIds.appwidget_layout);
        int full = widgets.createWidget(StkGroupFullProvider.class, LayoutIds.appwidget_layout);
        ColorDialogHelper.saveWidgetCriteria(app, half, WidgetTestSupport.criteria(half, 1, "POW00", "1", 0, 0xCCFFFFFF));
        ColorDialogHelper.saveWidgetCriteria(app, full, WidgetTestSupport.criteria(full, 0, "POW00", "1", 1, 0xCC000000));

        new StkGroupProvider().onUpdate(app, manager, new int[] {half});
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(1, start.getIntExtra("appWidgetAction", 0));
        service = Robolectric.buildService(StkGroupUpdater.class, start).create().startCommand(0, 1);
        StkGroupUpdater updater = service.get();

        WidgetTestSupport.await(updater.handler.getLooper(), 1100, () ->
                text(widgets.getViewFor(half), ViewIds.name01).length() > 0
                        && text(widgets.getViewFor(full), ViewIds.name01).length() > 0);
        View view = widgets.getViewFor(half);
        assertEquals("加權指", text(view, ViewIds.index_name));
        assertEquals("美元/台幣", text(view, ViewIds.name01));
        assertEquals("32.210", text(view, ViewIds.price01));
        assertEquals("+0.060", text(view, ViewIds.price_change01));
        assertEquals("英鎊/美元", text(view, ViewIds.name04));
        assertEquals(DrawableIds.widget_state_reload, WidgetTestSupport.iconOf((ImageView) view.findViewById(ViewIds.imageView1)));
        View fullView = widgets.getViewFor(full);
        assertEquals("美元/人民幣", text(fullView, ViewIds.name06));
        assertEquals(View.INVISIBLE, fullView.findViewById(ViewIds.stkgroup_row07).getVisibility());

        // the right side turns to page 2 of the half widget: rows 5-6, the rest cleared
        view.findViewById(ViewIds.body_right_layout).performClick();
        Intent page = shadowOf(app).getNextStartedService();
        assertEquals(7, page.getIntExtra("appWidgetAction", 0));
        service.withIntent(page).startCommand(0, 2);
        WidgetTestSupport.await(updater.handler.getLooper(), 0, () ->
                text(widgets.getViewFor(half), ViewIds.name01).equals("澳幣/美元"));
        view = widgets.getViewFor(half);
        assertEquals("美元/人民幣", text(view, ViewIds.name02));
        assertEquals(View.INVISIBLE, view.findViewById(ViewIds.stkgroup_row03).getVisibility());
    }
}
