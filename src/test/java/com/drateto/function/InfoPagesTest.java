package com.drateto.function;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import com.drateto.exchangerate.MyDrateto;
import com.drateto.support.AppHarness;
import com.drateto.support.RealTabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The text pages opened by their events: the system agreement (service items) and the offline
 * push description; back returns to the Menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class InfoPagesTest {

    @Test
    public void agreementAndOfflinePushPagesShowTheirText() throws Exception {
        AppHarness app = AppHarness.start();
        try {
            final MyDrateto activity = app.launchToMenu();
            final View decor = activity.getWindow().getDecorView();
            activity.onShow(event("SYSTEM_AGREEMENT"));
            assertTrue(AppHarness.runUntil(() -> AppHarness.visibleText(decor).contains("客服電話"), 5000));
            assertTrue(AppHarness.visibleText(decor).contains("版權所有"));
            assertTrue(AppHarness.clickText(decor, "返回"));
            assertTrue(AppHarness.runUntil(() -> AppHarness.menu(activity) != null, 5000));

            activity.onShow(event("OfflinePushDescription"));
            assertTrue(AppHarness.runUntil(() -> AppHarness.visibleText(decor).contains("開啟離線推播後，程式關閉時仍可收到通知"), 5000));
        } finally {
            app.stop();
        }
    }

    private static Bundle event(String name) {
        Bundle bundle = new Bundle();
        bundle.putString("FunctionType", "EventManager");
        bundle.putString("FunctionEvent", name);
        bundle.putBundle("Config", new Bundle());
        return bundle;
    }
}
