package com.drateto.function;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.drateto.exchangerate.MyDrateto;
import com.drateto.support.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensSmokeTmpTest {
    @Test
    public void open() throws Exception {
        AppHarness app = AppHarness.start();
        try {
            MyDrateto activity = app.launch();
            AppHarness.runUntil(() -> true, 0);
            String[] events = System.getProperty("events", "Setting").split(",");
            for (String e : events) {
                Bundle b = new Bundle();
                b.putString("FunctionType", "EventManager");
                b.putString("FunctionEvent", e);
                Bundle c = new Bundle();
                c.putString("Act", "01");
                c.putString("Sn", "1001");
                b.putBundle("Config", c);
                try {
                    activity.onShow(b);
                    for (int i = 0; i < 20; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); }
                    Fragment f = activity.getSupportFragmentManager().findFragmentById(ViewIds.content_frame);
                    System.out.println("SMOKE " + e + " -> " + f + "\n" + AppHarness.visibleText(activity.getWindow().getDecorView()).replace('\n', '|'));
                } catch (Throwable t) {
                    System.out.println("SMOKE " + e + " FAILED");
                    t.printStackTrace(System.out);
                }
            }
        } finally {
            app.stop();
        }
    }
}
