package com.drateto.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.TabHost;

import com.drateto.exchangerate.MyDrateto;
import com.drateto.support.AppHarness;
import com.drateto.support.RealTabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Message tab of the Menu against the quote stand-in's mailbox: one tab per mail centre (GETMAIL),
 * "delete all" asks before it sends DELMAIL, centre 01 marks all read (SETMAILRD), a row opens
 * its detail (GETMAILDC), whose $URL links load their page there or in the app's web page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class PersonalMessageTest {

    @Test
    public void centreTabsListOpenAndDeleteMessages() throws Exception {
        AppHarness app = AppHarness.start();
        try {
            final MyDrateto activity = app.launchToMenu();
            final View decor = activity.getWindow().getDecorView();
            ((TabHost) decor.findViewById(android.R.id.tabhost)).setCurrentTabByTag("Message");
            assertTrue(AppHarness.visibleText(decor), AppHarness.runUntil(() -> AppHarness.visibleText(decor).contains("匯率到價通知"), 20000));

            // the second centre's tab lists its own mail, and the strip highlights it; delete all
            // asks first
            ViewGroup strip = (ViewGroup) ((ViewGroup) decor.findViewById(ViewIds.tabs)).getChildAt(0);
            int highlight = ((TextView) strip.getChildAt(0)).getCurrentTextColor();
            ((ViewPager) decor.findViewById(ViewIds.viewpager)).setCurrentItem(1);
            assertTrue(AppHarness.visibleText(decor), AppHarness.runUntil(() -> AppHarness.visibleText(decor).contains("黃金到價通知"), 20000));
            assertEquals(highlight, ((TextView) strip.getChildAt(1)).getCurrentTextColor());
            assertTrue(highlight != ((TextView) strip.getChildAt(0)).getCurrentTextColor());
            assertTrue(AppHarness.clickText(decor, "編輯"));
            assertTrue(AppHarness.clickText(decor, "全部刪除"));
            Dialog confirm = ShadowDialog.getLatestDialog();
            assertTrue(AppHarness.visibleText(confirm.getWindow().getDecorView()).contains("確定要刪除全部訊息嗎？"));
            assertTrue(AppHarness.clickText(confirm.getWindow().getDecorView(), "確定"));
            assertTrue(AppHarness.runUntil(() -> !AppHarness.visibleText(decor).contains("黃金到價通知"), 20000));
            ((ViewPager) decor.findViewById(ViewIds.viewpager)).setCurrentItem(0);
            assertTrue(AppHarness.runUntil(() -> AppHarness.visibleText(decor).contains("匯率到價通知"), 20000));
            // centre 01 marks all as read (SETMAILRD): the titles turn grey
            assertTrue(AppHarness.clickText(decor, "全部設為已讀"));
            assertTrue(AppHarness.runUntil(() -> find(decor, "匯率到價通知") != null
                    && ((TextView) find(decor, "匯率到價通知")).getCurrentTextColor() == 0xFF888888, 20000));
            // a row opens the message's HTML
            assertTrue(clickRow(decor, "匯率到價通知"));
            assertTrue(AppHarness.runUntil(() -> {
                Fragment page = activity.getSupportFragmentManager().findFragmentById(ViewIds.content_frame);
                return page instanceof PersonalMessageDetailFragment
                        && ((PersonalMessageDetailFragment) page).webContent.contains("美元/台幣 已達 32.20");
            }, 20000));
            // an in-page $URL link loads its page without the "free;" mark
            PersonalMessageDetailFragment detail = (PersonalMessageDetailFragment) activity.getSupportFragmentManager().findFragmentById(ViewIds.content_frame);
            assertTrue(shadowOf(detail.webView).getWebViewClient().shouldOverrideUrlLoading(detail.webView,
                    detail.baseUrl + "$URL(N,2,%E5%8C%AF%E7%8E%87,free;http://127.0.0.1/rates.html)"));
            assertEquals("http://127.0.0.1/rates.html", shadowOf(detail.webView).getLastLoadedUrl());
            assertTrue(AppHarness.visibleText(decor).contains("匯率"));
            // with "Y" the page opens in the app's own web page
            assertTrue(shadowOf(detail.webView).getWebViewClient().shouldOverrideUrlLoading(detail.webView,
                    detail.baseUrl + "$URL(Y,1,%E5%8C%AF%E7%8E%87,free;http://127.0.0.1/board.html)"));
            assertTrue(AppHarness.runUntil(() -> activity.getSupportFragmentManager().findFragmentById(ViewIds.content_frame) instanceof WebUrlFragment, 5000));
            ViewGroup web = (ViewGroup) activity.getSupportFragmentManager().findFragmentById(ViewIds.content_frame).getView();
            assertEquals("http://127.0.0.1/board.html", shadowOf((WebView) web.getChildAt(0)).getLastLoadedUrl());

        } finally {
            app.stop();
        }
    }

    /** Clicks the clickable row that shows this text. */
    static boolean clickRow(View root, String text) {
        View view = find(root, text);
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view != null && view.performClick();
    }

    private static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
