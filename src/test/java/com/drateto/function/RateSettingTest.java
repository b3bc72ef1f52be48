/*
 * Drives the app under Robolectric through its setting tab and checks what a later start keeps.
 * Each test starts the harness, launches to the menu, acts on views found by id, tag or row text,
 * and polls with AppHarness.runUntil until a condition holds or its millisecond limit passes. Both
 * tests stop the harness and start it again, so the second launch sees only what the first one
 * stored. page finds the fragment inside the current tab, shown finds the fragment in the content
 * frame, and tab clicks a tab header by index.
 */
package com.drateto.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;

import app.skin.util.ConfigLoader;
import app.skin.util.SkinColorMapper;
import app.theme.colors.TextKeys;

import com.drateto.exchangerate.MyDrateto;
import com.drateto.function.object.SharedDataHolder;
import com.drateto.support.AppHarness;
import com.drateto.support.RealTabHost;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Setting tab: the white theme redraws the screen in the other palette; offline push is turned
 * off after its question; the privacy policy opens in the browser; the page chosen under "default
 * page" is the tab the next start opens. The white theme is kept: the next start shows every tab
 * and the screens they open in it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class RateSettingTest {

    @Test
    public void themeSwitchAndStartPage() throws Exception {
        AppHarness app = AppHarness.start();
        try {
            final MyDrateto activity = app.launchToMenu();
            final View decor = activity.getWindow().getDecorView();
            final Fragment before = page(activity);
            // The row colour is read before the switch so that the later inequality proves a
            // redraw; the cast assumes the row's background is a ColorDrawable.
            int darkRow = ((ColorDrawable) decor.findViewById(ViewIds.default_enterpage_layout).getBackground()).getColor();
            assertTrue(PersonalMessageTest.clickRow(decor, "白色主題"));
            // Requiring an instance other than before means that repainting the same fragment
            // would not end the wait; only a newly created setting page does.
            assertTrue(AppHarness.runUntil(() -> page(activity) instanceof RateSettingFragment && page(activity) != before, 5000));
            int lightRow = ((ColorDrawable) decor.findViewById(ViewIds.default_enterpage_layout).getBackground()).getColor();
            assertNotEquals(darkRow, lightRow);
            // The new colour must also equal the skin's common background, which ties the redraw
            // to the palette now in use.
            assertEquals(SkinColorMapper.getSkinColor(TextKeys.keyCommonBackGround), lightRow);

            // offline push off, after its question
            assertTrue(decor.findViewById(ViewIds.push_imageicon).performClick());
            // The push icon asks a question first, so the dialog must be showing before its 否
            // button can be found and clicked.
            assertTrue(AppHarness.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));
            assertTrue(AppHarness.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "否"));
            // The default of true makes this fail if the key was never written, so it proves that
            // the answer stored false.
            assertFalse(ConfigLoader.getDefaultPreferences(activity).getBoolean("offlinePushStatus", true));
            assertTrue(decor.findViewById(ViewIds.push_close_imageicon).isShown());
            // the privacy policy opens in the browser
            assertTrue(PersonalMessageTest.clickRow(decor, "隱私權政策"));
            // getNextStartedActivity returns the intent that the row click started; its data
            // string is the address handed to the browser.
            assertEquals("https://fget.quotes.example/privacy/app.html", shadowOf(activity).getNextStartedActivity().getDataString());

            // the default page: Message
            assertTrue(PersonalMessageTest.clickRow(decor, "系統預設進入畫面"));
            assertTrue(AppHarness.runUntil(() -> page(activity) instanceof SettingsFragment, 5000));
            // This choice is not checked here; the second start below shows whether it was saved.
            assertTrue(PersonalMessageTest.clickRow(decor, "個人訊息"));
        } finally {
            // Stopping in finally tears the app down even after a failed assertion, so the second
            // start does not run on top of it.
            app.stop();
        }
        app = AppHarness.start();
        try {
            final MyDrateto activity = app.launchToMenu();
            TabHost tabs = (TabHost) activity.getWindow().getDecorView().findViewById(android.R.id.tabhost);
            // "Message" is the tag of the tab that the 個人訊息 row stands for; it is the default page
            // chosen before the restart.
            assertEquals("Message", tabs.getCurrentTabTag());
        } finally {
            app.stop();
        }
    }

    @Test
    public void whiteThemeOpensEveryTabAndTheScreensFromThem() throws Exception {
        AppHarness app = AppHarness.start();
        try {
            final MyDrateto activity = app.launchToMenu();
            final Fragment before = page(activity);
            assertTrue(PersonalMessageTest.clickRow(activity.getWindow().getDecorView(), "白色主題"));
            // Only a change of page is awaited; whether the theme is kept is checked by the next
            // start.
            assertTrue(AppHarness.runUntil(() -> page(activity) != before, 5000));
        } finally {
            app.stop();
        }
        // the theme is kept: the next start opens the rate board in it
        app = AppHarness.start();
        try {
            final MyDrateto activity = app.launchToMenu();
            final View decor = activity.getWindow().getDecorView();
            // Up to 30 s is allowed for the data to load: three pager pages and three history
            // entries. historyList is static and shared.
            assertTrue(AppHarness.runUntil(() -> page(activity) instanceof ExchangeRateFragment
                    && ((ExchangeRateFragment) page(activity)).pageNames.size() == 3
                    && SharedDataHolder.historyList.size() == 3, 30000));
            // The first pager page is a ListView; getView(0, null, ...) builds its first row
            // detached from the list, and clicking it opens the bank rates.
            ListView usd = (ListView) ((ExchangeRateFragment) page(activity)).pageList.get(0);
            usd.getAdapter().getView(0, null, usd).performClick();
            assertTrue(AppHarness.runUntil(() -> ExchangeRateTest.find(activity.getSupportFragmentManager(), BankRateFragment.class) != null
                    && ExchangeRateTest.find(activity.getSupportFragmentManager(), BankRateFragment.class).bankNameList != null, 30000));
            // Back leaves the bank rates so that the tab bar is reachable again.
            activity.onBackPressed();

            tab(activity, 2);
            assertTrue(AppHarness.runUntil(() -> page(activity) instanceof ExchangeRateCalcFragment
                    && ((ExchangeRateCalcFragment) page(activity)).upRateView.getText().length() > 0, 30000));

            tab(activity, 1);
            assertTrue(AppHarness.runUntil(() -> QuotesTest.find(activity.getSupportFragmentManager(), QuotesFragment.class) != null, 30000));
            QuotesFragment quotes = QuotesTest.find(activity.getSupportFragmentManager(), QuotesFragment.class);
            // the cross rates page (the pager scrolls to it with the clock moving)
            ((ViewGroup) quotes.tabs.getChildAt(0)).getChildAt(1).performClick();
            // Each pass advances the main looper by 20 ms, steps the pager's scroller and sleeps
            // 60 ms of real time. At most 250 passes are made, about 15 s of sleep. The loop ends
            // early once page 1 is a CrossRateFragment with rows.
            for (int i = 0; i < 250 && !(quotes.pagerAdapter.getFragmentAt(1) instanceof CrossRateFragment
                    && ((CrossRateFragment) quotes.pagerAdapter.getFragmentAt(1)).listView.getCount() > 0); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                quotes.viewPager.computeScroll();
                Thread.sleep(60);
            }
            // a cross-rate currency picker opens with its list (flag icons)
            assertTrue(((CrossRateFragment) quotes.pagerAdapter.getFragmentAt(1)).listView.getCount() > 0);
            assertTrue(((CrossRateFragment) quotes.pagerAdapter.getFragmentAt(1)).currencyAView.performClick());
            ListView currencies = QuotesTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
            assertTrue(currencies.getCount() > 0 && currencies.getAdapter().getView(0, null, currencies) != null);
            // The picker is dismissed so that the next getLatestDialog returns the long-press
            // menu, not this list.
            ShadowDialog.getLatestDialog().dismiss();

            // stock detail: the price panel's sign, then its alerts page
            quotes.viewPager.setCurrentItem(0);
            QuotesExchangeFragment forex = (QuotesExchangeFragment) quotes.pagerAdapter.getFragmentAt(0);
            assertTrue(AppHarness.runUntil(() -> forex.dataList.getChildCount() > 0, 30000));
            assertTrue(forex.dataList.getChildAt(0).performLongClick());
            // The third entry (position 2) of the long-press menu opens the stock detail.
            QuotesTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).performItemClick(null, 2, 2);
            assertTrue(AppHarness.runUntil(() -> shown(activity) instanceof StockDetailFragment
                    && AppHarness.visibleText(decor).contains("0.06(0.19%)"), 30000));
            // Passing the visible text as the message shows the screen's text if the ▲ sign is
            // missing.
            assertTrue(AppHarness.visibleText(decor), AppHarness.visibleText(decor).contains("▲"));
            StockDetailFragment detail = (StockDetailFragment) shown(activity);
            detail.switchUpPage(1);
            // upFragments.get(1) is the upper pager's second page, which this test expects to be
            // the alerts page once switchUpPage(1) runs.
            assertTrue(AppHarness.runUntil(() -> ((AlertNotificationFragment) detail.upFragments.get(1)).alertList != null, 30000));
            activity.onBackPressed();
            // Back from the detail must bring the menu back before the remaining tabs are clicked.
            assertTrue(AppHarness.runUntil(() -> AppHarness.menu(activity) != null, 30000));

            tab(activity, 3);
            assertTrue(AppHarness.runUntil(() -> AppHarness.visibleText(decor).contains("匯率到價通知"), 30000));
            tab(activity, 4);
            assertTrue(AppHarness.runUntil(() -> page(activity) instanceof RateSettingFragment, 30000));
        } finally {
            app.stop();
        }
    }

    // The index must lie within the tab headers; as used here, 1 is quotes, 2 the calculator, 3
    // alerts and 4 settings.
    private static void tab(MyDrateto activity, int index) {
        ((TabWidget) activity.findViewById(android.R.id.tabs)).getChildTabViewAt(index).performClick();
    }

    // Unlike page, this skips the menu and tab nesting, and it finds the stock detail when that is
    // pushed into the content frame.
    private static Fragment shown(MyDrateto activity) {
        return activity.getSupportFragmentManager().findFragmentById(ViewIds.content_frame);
    }

    // Without the menu, the result is whatever fills the content frame. With the menu, it is the
    // tab's fragment, or that fragment's root_tab child if one exists, which may be null.
    private static Fragment page(MyDrateto activity) {
        Fragment menu = AppHarness.menu(activity);
        Fragment page = activity.getSupportFragmentManager().findFragmentById(ViewIds.content_frame);
        if (menu != null) {
            page = menu.getChildFragmentManager().findFragmentById(R.id.realtabcontent);
            if (page != null) {
                Fragment inner = page.getChildFragmentManager().findFragmentById(ViewIds.root_tab);
                page = inner != null ? inner : page;
            }
        }
        return page;
    }
}
