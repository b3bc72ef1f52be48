package com.drateto.exchangerate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.drateto.support.AppHarness;
import com.drateto.support.RealTabHost;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (not a test: its name keeps it out of `mvn verify`). Starts the
 * stand-ins, points the app at them, launches PermissionsActivity with its permissions granted,
 * runs the main looper until the first screen after sign-in settles, writes target/start.png and
 * prints the screen's visible text.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class StartApp {
    @Test
    public void start() throws Exception {
        AppHarness app = AppHarness.start();
        try {
            MyDrateto activity = app.launchToMenu();
            AppHarness.runUntil(() -> false, 2000);
            View screen = activity.getWindow().getDecorView();
            Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(shot));
            File png = new File("target/start.png");
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen: " + png.getAbsolutePath());
            System.out.println(AppHarness.visibleText(screen));
        } finally {
            app.stop();
        }
    }
}
