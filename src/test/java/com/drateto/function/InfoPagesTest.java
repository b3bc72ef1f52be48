/*
 * Drives the launched app from the Menu through AppHarness. Each test hands MyDrateto.onShow a
 * bundle built by event, then polls the decor view's visible text until the expected page is on
 * screen. The first test opens two info pages and checks that the back text returns to the Menu
 * between them. The second opens the app-execute setting, picks a start screen in its sub page and
 * reads back the two preference values that were saved. Each harness is stopped in a finally
 * block, so a failed assertion does not leave it running.
 */
package com.drateto.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import app.skin.util.ConfigLoader;

import com.drateto.exchangerate.MyDrateto;
import com.drateto.support.AppHarness;
import com.drateto.support.RealTabHost;
import com.drateto.variable.object.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The pages opened by their events: the system agreement (service items) and the offline push
 * description, back returning to the Menu; the app-execute setting and its sub page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class InfoPagesTest {

    @Test
    public void agreementAndOfflinePushPagesShowTheirText() throws Exception {
        // The harness is started before launchToMenu, which depends on it; the finally block below
        // releases it.
        AppHarness app = AppHarness.start();
        try {
            final MyDrateto activity = app.launchToMenu();
            final View decor = activity.getWindow().getDecorView();
            activity.onShow(event("SYSTEM_AGREEMENT"));
            // The page appears only after onShow has been processed, so runUntil polls for up to
            // 5000 ms. The two checks that follow run without waiting because the page is already
            // shown.
            assertTrue(AppHarness.runUntil(() -> AppHarness.visibleText(decor).contains("客服電話：0200000000"), 5000));
            assertTrue(AppHarness.visibleText(decor).contains("服務時間：週一至週五"));
            assertTrue(AppHarness.visibleText(decor).contains("版權所有 © Drateto"));
            assertTrue(AppHarness.clickText(decor, "返回"));
            // A non-null menu after the click shows that back reached the Menu before the next
            // event is shown.
            assertTrue(AppHarness.runUntil(() -> AppHarness.menu(activity) != null, 5000));

            activity.onShow(event("OfflinePushDescription"));
            assertTrue(AppHarness.runUntil(() -> AppHarness.visibleText(decor).contains("開啟離線推播後，程式關閉時仍可收到通知"), 5000));
        } finally {
            app.stop();
        }
    }

    @Test
    public void appExecutePagesSaveTheScreenChosenForTheStart() throws Exception {
        AppHarness app = AppHarness.start();
        try {
            final MyDrateto activity = app.launchToMenu();
            final View decor = activity.getWindow().getDecorView();
            activity.onShow(event("AppExcuteSetting"));
            assertTrue(AppHarness.runUntil(() -> AppHarness.visibleText(decor).contains("個人訊息"), 5000));
            // the message row's arrow opens its centres
            ListView rows = (ListView) decor.findViewById(ViewIds.add_excute__listview);
            // getChildAt counts only laid-out rows, so index 3 is the fourth visible row;
            // performClick must return true, meaning the arrow had a listener.
            assertTrue(rows.getChildAt(3).findViewById(ViewIds.itemGoToNextFragmentLayout).performClick());
            assertTrue(AppHarness.runUntil(() -> AppHarness.visibleText(decor).contains("到價通知"), 5000));
            assertTrue(AppHarness.clickText(decor, "到價通知"));
            assertTrue(AppHarness.clickText(decor, "完成"));
            SharedPreferences prefs = ConfigLoader.getDefaultPreferences(activity);
            // Both saved keys end in the product id and unique id joined by "_", so the lookup
            // rebuilds that same suffix.
            String user = AppSettings.prodId + "_" + AppSettings.uniqueId;
            assertEquals("MENU_I30", prefs.getString("APP_EXCUTE_CODE_" + user, null));
            assertEquals("03", prefs.getString("APP_EXCUTE_SUB_CODE_" + user, null));
        } finally {
            app.stop();
        }
    }

    // Builds the bundle that onShow reads: type EventManager, the event name, and an empty Config
    // bundle.
    private static Bundle event(String name) {
        Bundle bundle = new Bundle();
        bundle.putString("FunctionType", "EventManager");
        bundle.putString("FunctionEvent", name);
        bundle.putBundle("Config", new Bundle());
        return bundle;
    }
}
