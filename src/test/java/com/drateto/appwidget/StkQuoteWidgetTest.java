package com.drateto.appwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
public class StkQuoteWidgetTest {

    private StubHttpServer server;
    private ServiceController<StkQuoteUpdater> service;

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

    /** A quote widget, a chart widget with its image, and a quote of an unknown stock with the error icon. */
    @Test
    public void quoteAndChartWidgetsDraw() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = WidgetTestSupport.startQuoteServer();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        ShadowAppWidgetManager widgets = shadowOf(manager);
        int quote = widgets.createWidget(StkQuoteProvider.class, LayoutIds.appwidget_layout);
        int chart = widgets.createWidget(StkChartProvider.class, LayoutIds.appwidget_layout);
        int unknown = widgets.createWidget(StkQuoteProvider.class, LayoutIds.appwidget_layout);
        ColorDialogHelper.saveWidgetCriteria(app, quote, WidgetTestSupport.criteria(quote, 2, null, "GOLD", 0, 0xCCFFFFFF));
        ColorDialogHelper.saveWidgetCriteria(app, chart, WidgetTestSupport.criteria(chart, 3, null, "USDJPY", 1, 0xCC000000));
        ColorDialogHelper.saveWidgetCriteria(app, unknown, WidgetTestSupport.criteria(unknown, 2, null, "NOSUCH", 0, 0xCCFFFFFF));

        new StkChartProvider().onUpdate(app, manager, new int[] {chart});
        Intent start = shadowOf(app).getNextStartedService();
        service = Robolectric.buildService(StkQuoteUpdater.class, start).create().startCommand(0, 1);
        StkQuoteUpdater updater = service.get();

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
        assertEquals(DrawableIds.widget_state_error,
                WidgetTestSupport.iconOf((ImageView) widgets.getViewFor(unknown).findViewById(ViewIds.imageView1)));
    }
}
