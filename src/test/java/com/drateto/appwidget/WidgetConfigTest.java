/*
 * Drives the widget configuration screens end to end under Robolectric. One test opens the group
 * screen with no signed-in user and expects it to close at once, cancelled, with a toast. The
 * other signs in through AppHarness and lets the quotes tab save the user's forex list. It then
 * checks the group screen and its source dialog, and on the quote screen picks an item and the
 * black theme and confirms. Finally it reads back the saved QueryCriteria, starts StkQuoteUpdater
 * from the intent the save produced, and waits for the widget to draw its name in white.
 */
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
import android.widget.TabWidget;
import android.widget.TextView;

import app.finance.model.QueryCriteria;

import com.drateto.appwidget.util.WidgetStockStore;
import com.drateto.exchangerate.MyDrateto;
import com.drateto.function.notify.StockListStore;
import com.drateto.support.AppHarness;
import com.drateto.support.RealTabHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class WidgetConfigTest {

    // Started only by the sign-in test, and stopped in tearDown.
    private AppHarness harness;
    // Set once the updater is built, so tearDown can destroy it.
    private ServiceController<StkQuoteUpdater> service;

    // Destroys the updater before stopping the harness. Either may be null, since the first test
    // starts neither.
    @After
    public void tearDown() {
        if (service != null) service.destroy();
        if (harness != null) harness.stop();
    }

    // Hands the configuration activity its widget id under AppWidgetManager's standard extra.
    private static Intent configure(int appWidgetId) {
        return new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
    }

    @Test
    public void withoutSignedInUserClosesWithItsMessage() {
        Application app = RuntimeEnvironment.getApplication();
        // Calling create() alone is enough here: with no saved user the screen finishes during
        // creation.
        StkGroupConfig config = Robolectric.buildActivity(StkGroupConfig.class, configure(7)).create().get();
        assertTrue(config.isFinishing());
        assertEquals(app.getString(StringIds.appwidget_setting_no_group), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(config).getResultCode());
    }

    /**
     * After sign-in the quotes page saves the app's forex list: the group screen lists it by name,
     * the quote screen offers its items. Picks one and the black theme, confirms the notice; the
     * widget then draws with them.
     */
    @Test
    public void savesAGroupItemAndColourAndTheWidgetDrawsWithThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        harness = AppHarness.start();
        MyDrateto activity = harness.launchToMenu();
        // Clicking tab 1 opens the quotes page, which saves the list ids. runUntil then polls for
        // up to 10000 ms until StockListStore returns them for the saved user id.
        assertTrue(((TabWidget) activity.findViewById(android.R.id.tabs)).getChildTabViewAt(1).performClick());
        assertTrue(AppHarness.runUntil(() -> StockListStore.loadListIds(app, app.getString(StringIds.app_pid),
                WidgetStockStore.loadUserId(app)) != null, 10000));
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int group = widgets.createWidget(StkGroupProvider.class, LayoutIds.appwidget_layout);
        StkGroupConfig groupConfig = Robolectric.buildActivity(StkGroupConfig.class, configure(group)).setup().get();
        // Child 2 of the setting list is expected to be the forex group row.
        View groupRow = ((LinearLayout) groupConfig.findViewById(ViewIds.setting_data_list)).getChildAt(2);
        assertEquals("外匯", ((TextView) groupRow.findViewById(ViewIds.item)).getText().toString());
        groupRow.performClick();
        // The dialog has exactly one label: the group name followed by its item count, six.
        assertEquals("外匯 (6)", options((DataSourceDialog) ShadowDialog.getLatestDialog()));

        int id = widgets.createWidget(StkQuoteProvider.class, LayoutIds.appwidget_layout);
        StkQuoteConfig config = Robolectric.buildActivity(StkQuoteConfig.class, configure(id)).setup().get();
        ((LinearLayout) config.findViewById(ViewIds.setting_data_list)).getChildAt(0).performClick();
        // Clicking the quote screen's first setting row opens its source dialog, which lists nine
        // items, each as a name and a code.
        DataSourceDialog sources = (DataSourceDialog) ShadowDialog.getLatestDialog();
        assertEquals("加權指 POW00\n台指近 TXFF\n櫃買指 OTC00\n美元/台幣 NTDD\n美元/日圓 JPYD\n歐元/美元 XEUD\n"
                + "英鎊/美元 GBPD\n澳幣/美元 AUDD\n美元/人民幣 PGDD", options(sources));
        ListView list = sources.findViewById(ViewIds.setting_data_list);
        // Adapter position 4 is the fifth label, and clicking its row sets that name on the
        // configuration screen.
        list.getAdapter().getView(4, null, list).performClick();
        assertEquals("美元/日圓", ((TextView) config.findViewById(ViewIds.item)).getText().toString());

        ((LinearLayout) config.findViewById(ViewIds.setting_color_list)).getChildAt(0).performClick();
        ColorDialog colours = (ColorDialog) ShadowDialog.getLatestDialog();
        colours.findViewById(ViewIds.color_theme_black).performClick();
        colours.findViewById(ViewIds.okButton).performClick();

        config.findViewById(ViewIds.okButton).performClick();
        // OK raises a notice alert whose positive button confirms the save. Idling the main looper
        // afterwards runs what the click posted before the result is checked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(config.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(config).getResultCode());
        // The saved criteria keep the item code in endDate, the theme in pageNo (1 for black) and
        // the colour in total, the same fields WidgetTestSupport.criteria fills.
        QueryCriteria saved = ColorDialogHelper.loadCriteria(app, id);
        assertEquals("JPYD", saved.getEndDate());
        assertEquals("Internet", saved.getKeyword());
        assertEquals(1, saved.getPageNo());
        assertEquals(0xCC000000, saved.getTotal());

        // The confirmed save started the updater. Its intent is replayed into a built service as
        // startId 1.
        Intent start = shadowOf(app).getNextStartedService();
        service = Robolectric.buildService(StkQuoteUpdater.class, start).create().startCommand(0, 1);
        // await advances the clock 1100 ms on its first two rounds and idles the updater's looper,
        // for up to 10 s, until the widget shows the chosen name.
        WidgetTestSupport.await(service.get().handler.getLooper(), 1100, () -> {
            TextView name = widgets.getViewFor(id).findViewById(ViewIds.name);
            return name != null && name.getText().toString().equals("美元/日圓");
        });
        View view = widgets.getViewFor(id);
        // With the black theme the name text is drawn in white.
        assertEquals(Color.WHITE, ((TextView) view.findViewById(ViewIds.name)).getCurrentTextColor());
    }

    /** The labels a source dialog offers, one a line. */
    private static String options(DataSourceDialog dialog) {
        // Labels are read from the adapter's SourceOption items, not from drawn rows. They are
        // joined with a newline between them and none at the end, so one option gives a single
        // line.
        ListView list = dialog.findViewById(ViewIds.setting_data_list);
        StringBuilder labels = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            labels.append(i > 0 ? "\n" : "").append(((SourceOption) list.getAdapter().getItem(i)).label);
        }
        return labels.toString();
    }
}
