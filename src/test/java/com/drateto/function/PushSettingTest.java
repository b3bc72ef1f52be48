package com.drateto.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import app.skin.util.SecureStore;

import com.drateto.exchangerate.MyDrateto;
import com.drateto.support.AppHarness;
import com.drateto.support.RealTabHost;
import com.drateto.variable.object.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Push settings from the Setting tab: the types left on are saved and sent with SETPUSH when the
 * screen is left with Back; another key is not taken by the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class PushSettingTest {

    @Test
    public void checkedTypesAreSavedAndSent() throws Exception {
        AppHarness app = AppHarness.start();
        try {
            final MyDrateto activity = app.launchToMenu();
            final View decor = activity.getWindow().getDecorView();
            assertTrue(PersonalMessageTest.clickRow(decor, "訊息通知設定"));
            assertTrue(AppHarness.runUntil(() -> page(activity) instanceof PushSettingFragment, 5000));
            PushSettingFragment screen = (PushSettingFragment) page(activity);
            assertTrue(AppHarness.visibleText(decor).contains("系統公告"));

            assertEquals(false, screen.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
            // turn off the second type (code 2, 系統公告), leave with Back
            assertTrue(screen.getView().findViewById(1).performClick());
            assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
            assertEquals("1,Y;2,N;", SecureStore.loadString(activity, "pushMessageStatus"));
            // STATUS: the readiness flag, then the mask of the types left on: 2^1
            assertTrue(String.valueOf(app.quotes.pushRegistration(AppSettings.uniqueId)), AppHarness.runUntil(
                    () -> String.valueOf(app.quotes.pushRegistration(AppSettings.uniqueId)).matches(".*;[01]2"), 10000));
        } finally {
            app.stop();
        }
    }

    private static Fragment page(MyDrateto activity) {
        return activity.getSupportFragmentManager().findFragmentById(ViewIds.content_frame);
    }
}
