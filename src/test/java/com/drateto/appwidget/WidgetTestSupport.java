package com.drateto.appwidget;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.finance.model.QueryCriteria;
import app.net.HttpGetTask;

import com.drateto.function.notify.StockListStore;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowSystemClock;

import stub.http.ReportHandler;
import stub.http.StubHttpServer;
import stub.quote.QuoteServer;
import stub.widget.WidgetQuoteHandler;

/** Shared setup of the widget tests: the signed-in user, the quote stand-in, waiting for a redraw. */
class WidgetTestSupport {

    static final String USER = "U1";
    /** The widgets' quote stand-in that startQuoteServer started. */
    static WidgetQuoteHandler quotes;

    /** Signs in USER (the login's saved user id) with her stock group 1, saved by the app's StockListStore. */
    static void signIn(Context context, String... group1) {
        context.getSharedPreferences(context.getPackageName() + "_preferences", 0).edit()
                .putString("UNIQUE_ID", USER).commit();
        StockListStore.saveListDetails(context, context.getString(StringIds.app_pid), USER,
                "1:" + String.join(",", group1) + "@2:@");
    }

    /**
     * Starts the stand-ins (widget quotes, login report) on loopback and points the app's test host
     * setting at them; tests set it back to null.
     */
    static StubHttpServer startQuoteServer() throws Exception {
        StubHttpServer server = new StubHttpServer().start();
        quotes = WidgetQuoteHandler.install(server, new QuoteServer());
        ReportHandler.install(server);
        HttpGetTask.testHost = server.getAddress();
        return server;
    }

    static QueryCriteria criteria(int id, int type, String index, String data, int theme, int color) {
        QueryCriteria c = new QueryCriteria();
        c.setMinVolume(id);
        c.setMaxVolume(type);
        c.setStartDate(index);
        c.setEndDate(data);
        c.setTotal(color);
        c.setPageNo(theme);
        c.setKeyword("Internet");
        return c;
    }

    /** Lets the updater's looper run (advancing the clock by step) until done holds, for up to 10 s. */
    static void await(Looper looper, long stepMillis, Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200; i++) {
            if (stepMillis > 0 && i < 2) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(stepMillis));
            }
            shadowOf(looper).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("widget not drawn in time");
    }

    static String text(View root, int id) {
        TextView view = root.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    static int iconOf(ImageView view) {
        return view == null || view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
