/*
 * Tests the Menu's quotes tab with AppHarness, using the quotes server at app.quotes, and reads
 * each list by joining the visible cells of its rows. openQuotes starts the harness, taps the tab
 * and waits for the forex page; selectTab moves the pager to the other pages; pushUntil keeps
 * setting a price on the server until the pushed row shows. Every wait goes through runUntil and
 * idle, which advance the main looper in 20 ms steps, scroll the pager and sleep so the socket
 * threads can deliver. The harness, activity and quotes page live in fields so the helpers share
 * them and the After method stops whichever harness is current.
 */
package com.drateto.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabWidget;

import app.skin.util.ConfigLoader;

import com.drateto.exchangerate.MyDrateto;
import com.drateto.function.notify.AlertSettings;
import com.drateto.support.AppHarness;
import com.drateto.support.RealTabHost;
import com.drateto.variable.object.TwrateKeys;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The Menu's quotes tab against the quote stand-in: the pager of four lists (query, push, flash),
 * the long-press menu of a forex row and the edit list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class QuotesTest {

    // Set by openQuotes and replaced when a test restarts the app. stop checks it for null because
    // a test may fail before it is set.
    private AppHarness app;
    private MyDrateto activity;
    // Set by showQuotes: idle scrolls its pager, and selectTab reads its tab strip and adapter.
    private QuotesFragment quotes;

    // Stops the harness after each test, including a harness that a test started to replace the
    // first one.
    @After
    public void stop() {
        if (app != null) {
            app.stop();
        }
    }

    @Test
    public void forexListLoadsByQueryAndFlashesOnPush() throws Exception {
        QuotesExchangeFragment forex = openQuotes();
        String shown = text(forex.dataList);
        // Cells are name, price, change and percent. 32.210 up 0.06 implies a base of 32.15, and
        // 0.06/32.15 ≈ 0.19%; the push to 32.300 gives 0.15 and 0.15/32.15 ≈ 0.47%.
        assertTrue(shown, shown.startsWith("台匯(TPFI)|32.210|0.06|0.19%\n美元/日圓|"));
        assertEquals(6, forex.dataList.getCount());
        pushUntil("NTDD", "32.300", forex.dataList, "台匯(TPFI)|32.300|0.15|0.47%");
        // the changed cells of the row flashed, the other rows did not
        assertEquals(3, flashed(forex.dataList.getChildAt(0)));
        assertEquals(0, flashed(forex.dataList.getChildAt(1)));
    }

    /**
     * The quote stand-in stops: the status bar shows, one line high, over the still visible forex
     * page. It comes back on the same port: the bar goes and pushes reach the page again.
     */
    @Test
    public void reconnectShowsTheBarThenPushesAgain() throws Exception {
        QuotesExchangeFragment forex = openQuotes();
        View bar = activity.findViewById(ViewIds.network_status_bar);
        int port = app.quotes.port();
        app.quotes.stop();
        // Waits until the bar is shown and laid out with some height after the server stops.
        assertTrue(runUntil(() -> bar.isShown() && bar.getHeight() > 0));
        // Gives the bar 200 ms to settle before its height is measured.
        idle(200);
        // Under 100 px keeps the bar to about one line, and the list must still be shown and more
        // than five times the bar's height.
        assertTrue(bar.getHeight() < 100);
        assertTrue(forex.dataList.isShown() && forex.dataList.getHeight() > 5 * bar.getHeight());
        // Restarting on the saved port lets the app reconnect to the same address.
        app.quotes.start(port);
        assertTrue(runUntil(() -> !bar.isShown()));
        pushUntil("NTDD", "32.300", forex.dataList, "台匯(TPFI)|32.300|0.15|0.47%");
    }

    @Test
    public void otherPagesQueryAndFlashOnPush() throws Exception {
        openQuotes();
        CrossRateFragment cross = (CrossRateFragment) selectTab(1, "交叉匯率");
        assertTrue(runUntil(() -> cross.listView.getCount() == 7));
        String grid = text(cross.listView);
        // Columns are the dollar rate and the TPFI rate: 美元 is 32.210, TPFI is about 1/32.210 =
        // 0.03104, and 歐元/美元 1.0867 × 32.210 ≈ 35.0026.
        assertTrue(grid, grid.startsWith("美元|1.00|32.210\n台匯(TPFI)|0.03104|1.00\n") && grid.contains("\n歐元/美元|1.0867|35.0026\n"));
        // each row of the currency pickers has its own flag
        assertEquals(7, java.util.Arrays.stream(cross.rowIndexes).filter(i -> i != 0).distinct().count());
        // With JPYD at 151.00, the 美元/日圓 row reads 1/151.00 ≈ 0.00662 and 32.210/151.00 ≈ 0.21331.
        pushUntil("JPYD", "151.00", cross.listView, "美元/日圓|0.00662|0.21331");
        // Only one light flashed in the third row, since only one of its cells depends on the
        // pushed price.
        assertEquals(1, flashed(cross.listView.getChildAt(2)));

        InternationalIndexFragment international = (InternationalIndexFragment) selectTab(2, "國際指數");
        assertTrue(runUntil(() -> text(international.listView).contains("那斯達克|16302.80|62.45|0.38%")));
        // 16302.80 up 62.45 implies a base of 16240.35; at 16400.00 the change is 159.65, and
        // 159.65/16240.35 ≈ 0.98%.
        pushUntil("NASDAQ", "16400.00", international.listView, "那斯達克|16400.00|159.65|0.98%");
        assertEquals(3, flashed(international.listView.getChildAt(1)));

        ExpensiveGoldFragment gold = (ExpensiveGoldFragment) selectTab(3, "貴金屬");
        assertTrue(runUntil(() -> text(gold.quoteList).equals("黃金|2335.10|14.6|0.63%\n白銀|27.61|0.19|0.69%\n白金|958.40|6.6|0.68%\n")));
        // 27.61 up 0.19 implies a base of 27.42; at 27.90 the change is 0.48, and 0.48/27.42 ≈
        // 1.75%.
        pushUntil("SILVER", "27.90", gold.quoteList, "白銀|27.90|0.48|1.75%");
        assertEquals(3, flashed(gold.quoteList.getChildAt(1)));
    }

    @Test
    public void rowMenuSetsVoiceOpensDetailAndDeletes() throws Exception {
        QuotesExchangeFragment forex = openQuotes();
        // Row 1 is 美元/日圓 (JPYD); as the two checks below show, item 0 of its menu turns its alert
        // on.
        chooseFromRowMenu(forex, 1, 0);
        assertTrue(forex.hornBundle.containsKey("JPYD"));
        assertTrue(AlertSettings.isEnabled(activity, "1", "JPYD"));
        // with the sound on, a pushed change of that row is spoken
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(50, 0));
        File spoken = activity.getFileStreamPath("tmpWaveFile");
        assertTrue(forex.leftButton.performClick());
        pushUntil("JPYD", "151.40", forex.dataList, "美元/日圓|151.40|");
        // A canonical WAV header is 44 bytes, so the file must hold more than a header alone.
        assertTrue(runUntil(() -> spoken.length() > 44));

        // Item 4 on row 1 removes JPYD, so the saved sort keeps the other five codes, each
        // followed by a comma.
        chooseFromRowMenu(forex, 1, 4);
        assertEquals("NTDD,XEUD,GBPD,AUDD,PGDD,", prefs().getString(TwrateKeys.newSort, null));
        // Only the first four names are checked; the fifth row is matched by .* alone.
        assertTrue(runUntil(() -> text(forex.dataList).matches(
                "台匯\\(TPFI\\)\\|.*\n歐元/美元\\|.*\n英鎊/美元\\|.*\n澳幣/美元\\|.*\n.*\n")));

        // On row 0, item 1 opens the alert page and item 2 opens the detail page.
        chooseFromRowMenu(forex, 0, 1);
        assertTrue(runUntil(() -> shown() instanceof AlertNotificationFragment));
        activity.onBackPressed();
        // The wait for the forex page to resume with rows lets the next long press find row 0.
        assertTrue(runUntil(() -> forex.isResumed() && forex.dataList.getChildCount() > 0));
        chooseFromRowMenu(forex, 0, 2);
        assertTrue(runUntil(() -> shown() instanceof StockDetailFragment));
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(ViewIds.content_frame);
    }

    /** Long-presses a row of the forex list and picks an item of its menu. */
    private void chooseFromRowMenu(QuotesExchangeFragment forex, int row, int item) throws Exception {
        // performLongClick returns true only when the row handled the long press.
        assertTrue(forex.dataList.getChildAt(row).performLongClick());
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        // The menu's items are the first ListView in the dialog's view tree; both the position and
        // the id passed are the item index.
        ListView items = find(menu.getWindow().getDecorView(), ListView.class);
        items.performItemClick(items.getChildAt(item), item, item);
        // Gives the choice 200 ms of looper time to take effect before the caller checks it.
        idle(200);
    }

    @Test
    public void editListReordersDeletesAndSetsVoice() throws Exception {
        openQuotes();
        QuotesExchangeEditFragment edit = openEditList();
        ListView list = (ListView) edit.getView().findViewWithTag("ListviewDrag");
        // Moves the first row down onto the third.
        drag(list, 0, 2);
        // the dropped row shows in its new place
        assertEquals(View.VISIBLE, list.getChildAt(2).getVisibility());
        // After the drag, row 0 holds JPYD, so this horn is the one checked as enabled for JPYD
        // below.
        list.getChildAt(0).findViewWithTag("ImageHorn").performClick();
        // Row 5 is the sixth code, the one missing from the saved sort below.
        list.getChildAt(5).findViewWithTag("ImageDelete").performClick();
        edit.getView().findViewById(ViewIds.right_edit_delete_button).performClick();
        idle(200);
        // Confirming closes the edit page and saves the list, as the wait and checks below show.
        edit.getView().findViewById(ViewIds.left_edit_confirm_button).performClick();

        assertTrue(runUntil(() -> find(activity.getSupportFragmentManager(), QuotesExchangeEditFragment.class) == null));
        // The drag turned NTDD,JPYD,XEUD into JPYD,XEUD,NTDD, and the sixth row is gone, which
        // leaves five codes and newCount 5.
        assertEquals("JPYD,XEUD,NTDD,GBPD,AUDD,", prefs().getString(TwrateKeys.newSort, null));
        assertEquals(5, prefs().getInt(TwrateKeys.newCount, 0));
        assertTrue(prefs().getBoolean(TwrateKeys.newUpdate, false));
        assertTrue(AlertSettings.isEnabled(activity, "1", "JPYD"));
        QuotesExchangeFragment forex = (QuotesExchangeFragment) quotes.pagerAdapter.getFragmentAt(0);
        assertTrue(runUntil(() -> text(forex.dataList).matches(
                "美元/日圓\\|.*\n歐元/美元\\|.*\n台匯\\(TPFI\\)\\|.*\n英鎊/美元\\|.*\n澳幣/美元\\|.*\n")));
    }

    @Test
    public void restoreDefaultAfterDeletingOneOrAllBringsBackEveryRow() throws Exception {
        openQuotes();
        // keep 5 marks only the sixth row and keep 0 marks every row; each round must get all six
        // rows back from restore default.
        for (int keep : new int[] {5, 0}) {
            QuotesExchangeEditFragment edit = openEditList();
            ListView list = (ListView) edit.getView().findViewWithTag("ListviewDrag");
            // Marks each row from index keep to the last child.
            for (int i = keep; i < list.getChildCount(); i++) {
                list.getChildAt(i).findViewWithTag("ImageDelete").performClick();
            }
            edit.getView().findViewById(ViewIds.right_edit_delete_button).performClick();
            idle(200);
            edit.getView().findViewById(ViewIds.left_edit_confirm_button).performClick();
            assertTrue(runUntil(() -> find(activity.getSupportFragmentManager(), QuotesExchangeEditFragment.class) == null));
            // reopened with fewer rows than the original list: 恢復預設 brings back all six
            edit = openEditList();
            assertTrue(AppHarness.clickText(activity.getWindow().getDecorView(), "恢復預設"));
            idle(200);
            assertEquals(6, ((ListView) edit.getView().findViewWithTag("ListviewDrag")).getChildCount());
            // Leaves the edit page with a Back key and a null event; the wait below needs the page
            // gone before the next round reopens it.
            edit.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
            assertTrue(runUntil(() -> find(activity.getSupportFragmentManager(), QuotesExchangeEditFragment.class) == null));
        }
    }

    @Test
    public void emptiedEditListSavesEmptyAndTheQuotesPageOpensOnTheNextStart() throws Exception {
        openQuotes();
        QuotesExchangeEditFragment edit = openEditList();
        ListView list = (ListView) edit.getView().findViewWithTag("ListviewDrag");
        for (int i = 0; i < 6; i++) {
            list.getChildAt(i).findViewWithTag("ImageDelete").performClick();
        }
        edit.getView().findViewById(ViewIds.right_edit_delete_button).performClick();
        idle(200);
        edit.getView().findViewById(ViewIds.left_edit_confirm_button).performClick();
        assertTrue(runUntil(() -> find(activity.getSupportFragmentManager(), QuotesExchangeEditFragment.class) == null));
        // Emptying the list saves an empty sort and a count of 0; the -1 default shows the count
        // was actually written.
        assertEquals("", prefs().getString(TwrateKeys.newSort, null));
        assertEquals(0, prefs().getInt(TwrateKeys.newCount, -1));

        // the next start
        app.stop();
        app = AppHarness.start();
        activity = app.launchToMenu();
        QuotesExchangeFragment forex = showQuotes();
        // With an empty saved list no child row can be awaited, so the wait is only for rowItems
        // to be set and the page resumed.
        assertTrue(runUntil(() -> forex.rowItems != null && forex.isResumed()));
        // An extra 500 ms lets any late query fill the list before it is counted.
        idle(500);
        assertEquals(0, forex.dataList.getCount());
    }

    /** Launches to the Menu and taps its quotes tab; the forex page queries its list. */
    private QuotesExchangeFragment openQuotes() throws Exception {
        app = AppHarness.start();
        activity = app.launchToMenu();
        QuotesExchangeFragment forex = showQuotes();
        // rowItems set and at least one laid-out child show that the first query has reached the
        // list.
        assertTrue(runUntil(() -> forex.rowItems != null && forex.dataList.getChildCount() > 0));
        return forex;
    }

    private QuotesExchangeFragment showQuotes() throws Exception {
        // the Menu's quotes tab (the first login opens Setting)
        assertTrue(((TabWidget) activity.findViewById(android.R.id.tabs)).getChildTabViewAt(1).performClick());
        // The assignment inside the condition stores the page in the field for the helpers; the
        // adapter and its first page must exist as well.
        assertTrue(runUntil(() -> (quotes = find(activity.getSupportFragmentManager(), QuotesFragment.class)) != null
                && quotes.pagerAdapter != null && quotes.pagerAdapter.getFragmentAt(0) != null));
        return (QuotesExchangeFragment) quotes.pagerAdapter.getFragmentAt(0);
    }

    /** The edit button of the forex page's action bar. */
    private QuotesExchangeEditFragment openEditList() throws Exception {
        // quoteBtnRight is found on the activity, not inside the fragment's view.
        assertTrue(activity.findViewById(ViewIds.quoteBtnRight).performClick());
        return awaitEditList();
    }

    private QuotesExchangeEditFragment awaitEditList() throws Exception {
        QuotesExchangeEditFragment[] edit = new QuotesExchangeEditFragment[1];
        assertTrue(runUntil(() -> (edit[0] = find(activity.getSupportFragmentManager(), QuotesExchangeEditFragment.class)) != null
                && edit[0].getView() != null));
        // Half a second for the edit list to lay out its rows before the test touches them.
        idle(500);
        return edit[0];
    }

    /** Taps a tab of the strip; the pager settles (frames drawn) and the page queries. */
    private BaseFragment selectTab(int index, String title) throws Exception {
        // The strip's first child holds one TextView per tab, in pager order.
        ViewGroup strip = (ViewGroup) quotes.tabs.getChildAt(0);
        assertEquals(title, ((android.widget.TextView) strip.getChildAt(index)).getText().toString());
        strip.getChildAt(index).performClick();
        // The click alone does not finish the move: the pager must reach the index and
        // userSelected must clear, which needs the scrolling that idle drives.
        assertTrue(runUntil(() -> quotes.viewPager.getCurrentItem() == index && !quotes.userSelected));
        return quotes.pagerAdapter.getFragmentAt(index);
    }

    /** Sets the price until the push has reached the list. */
    private void pushUntil(String code, String price, ListView list, String row) throws Exception {
        // Tries at most 25 times, 200 ms of looper time each, setting the price again on every try
        // until the row text appears.
        for (int i = 0; i < 25 && !text(list).contains(row); i++) {
            app.quotes.setPrice(code, price);
            idle(200);
        }
        // On failure, the assertion message shows the list text.
        assertTrue(text(list), text(list).contains(row));
    }

    /** Drags a row by its move handle (right quarter) onto another row and lets go. */
    private void drag(ListView list, int from, int to) throws Exception {
        // x at 90% of the row width lies in the right quarter; y1 is 10 px below the target row's
        // top.
        float x = list.getChildAt(from).getWidth() * 0.9f;
        float y0 = list.getChildAt(from).getTop() + 5, y1 = list.getChildAt(to).getTop() + 10;
        // All three events share down time t, with event times t, t + 50 and t + 100.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y1, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y1, 0));
        idle(200);
    }

    private static SharedPreferences prefs() {
        return ConfigLoader.getDefaultPreferences(RuntimeEnvironment.getApplication());
    }

    /** The light views of a row that flashed (shown, faded and hidden). */
    private static int flashed(View view) {
        int count = 0;
        // A view counts when its id's resource entry name contains "light" and it has ended GONE;
        // views with NO_ID are skipped because they have no entry name.
        if (view.getId() != View.NO_ID && view.getResources().getResourceEntryName(view.getId()).contains("light")
                && view.getVisibility() == View.GONE) {
            count++;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                count += flashed(((ViewGroup) view).getChildAt(i));
            }
        }
        return count;
    }

    /** The rows of a list, cells joined by '|', one row a line. */
    private static String text(ListView list) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row's visible text is trimmed and its newlines replaced by "|", so one row fits
            // on one line.
            rows.append(AppHarness.visibleText(list.getChildAt(i)).trim().replace("\n", "|")).append('\n');
        }
        return rows.toString();
    }

    // Searches depth first through fragments and their child managers, skipping null entries. A
    // fragment of the type counts only when visible; a hidden one is passed over and its children
    // are searched.
    static <T> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment == null) {
                continue;
            }
            if (type.isInstance(fragment) && fragment.isVisible()) {
                return type.cast(fragment);
            }
            T child = find(fragment.getChildFragmentManager(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    // Returns the view itself if it matches, otherwise the first match among its descendants in
    // depth-first order.
    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Runs the main looper with the clock moving, drawing frames for the pager's scroll, while
     * the socket threads deliver replies and pushes.
     */
    private boolean runUntil(Callable<Boolean> condition) throws Exception {
        // Checks the condition at most 250 times, each after 20 ms of looper time: 5 s of looper
        // time, plus 60 ms of real sleep per step.
        for (int i = 0; i < 250; i++) {
            idle(20);
            if (condition.call()) {
                return true;
            }
        }
        return false;
    }

    private void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 20) {
            // Each step advances the main looper by 20 ms, so ms is in effect rounded up to a
            // multiple of 20.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (quotes != null && quotes.viewPager != null) {
                // Called on every step so the pager's scroll keeps pace with the advanced clock.
                quotes.viewPager.computeScroll();
            }
            // the socket threads' database work waits while the looper runs
            Thread.sleep(60);
        }
    }
}
