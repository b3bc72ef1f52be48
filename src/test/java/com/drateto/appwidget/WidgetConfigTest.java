package com.drateto.appwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.finance.model.QueryCriteria;
import app.net.HttpGetTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.http.StubHttpServer;

@RunWith(RobolectricTestRunner.class)
public class WidgetConfigTest {

    private StubHttpServer server;
    private ServiceController<StkQuoteUpdater> service;

    @After
    public void tearDown() {
        if (service != null) service.destroy();
        if (server != null) server.stop();
        HttpGetTask.testHost = null;
    }

    private static Intent configure(int appWidgetId) {
        return new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
    }

    @Test
    public void withoutSignedInUserClosesWithItsMessage() {
        Application app = RuntimeEnvironment.getApplication();
        StkGroupConfig config = Robolectric.buildActivity(StkGroupConfig.class, configure(7)).create().get();
        assertTrue(config.isFinishing());
        assertEquals(app.getString(StringIds.appwidget_setting_no_group), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(config).getResultCode());
    }

    /** Picks a stock and the black theme, confirms the notice; the widget then draws with them. */
    @Test
    public void savesStockAndColourAndTheWidgetDrawsWithThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = WidgetTestSupport.startQuoteServer();
        WidgetTestSupport.signIn(app, "USDTWD");
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(StkQuoteProvider.class, LayoutIds.appwidget_layout);
        StkQuoteConfig config = Robolectric.buildActivity(StkQuoteConfig.class, configure(id)).setup().get();

        ((LinearLayout) config.findViewById(ViewIds.setting_data_list)).getChildAt(0).performClick();
        DataSourceDialog sources = (DataSourceDialog) ShadowDialog.getLatestDialog();
        ListView list = sources.findViewById(ViewIds.setting_data_list);
        list.getAdapter().getView(1, null, list).performClick();
        assertEquals("台指近", ((TextView) config.findViewById(ViewIds.item)).getText().toString());

        ((LinearLayout) config.findViewById(ViewIds.setting_color_list)).getChildAt(0).performClick();
        ColorDialog colours = (ColorDialog) ShadowDialog.getLatestDialog();
        colours.findViewById(ViewIds.color_theme_black).performClick();
        colours.findViewById(ViewIds.okButton).performClick();

        config.findViewById(ViewIds.okButton).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(config.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(config).getResultCode());
        QueryCriteria saved = ColorDialogHelper.loadCriteria(app, id);
        assertEquals("TXFF", saved.getEndDate());
        assertEquals("Internet", saved.getKeyword());
        assertEquals(1, saved.getPageNo());
        assertEquals(0xCC000000, saved.getTotal());

        Intent start = shadowOf(app).getNextStartedService();
        service = Robolectric.buildService(StkQuoteUpdater.class, start).create().startCommand(0, 1);
        WidgetTestSupport.await(service.get().handler.getLooper(), 1100, () -> {
            TextView name = widgets.getViewFor(id).findViewById(ViewIds.name);
            return name != null && name.getText().toString().equals("台指近");
        });
        View view = widgets.getViewFor(id);
        assertEquals(Color.WHITE, ((TextView) view.findViewById(ViewIds.name)).getCurrentTextColor());
    }
}
