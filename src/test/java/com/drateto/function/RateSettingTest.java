package com.drateto.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TabHost;

import app.skin.util.ConfigLoader;
import app.skin.util.SkinColorMapper;
import app.theme.colors.TextKeys;

import com.drateto.exchangerate.MyDrateto;
import com.drateto.support.AppHarness;
import com.drateto.support.RealTabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Setting tab: the white theme redraws the screen in the other palette; offline push is turned
 * off after its question; the privacy policy opens in the browser; the page chosen under "default
 * page" is the tab the next start opens.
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
            int darkRow = ((ColorDrawable) decor.findViewById(ViewIds.default_enterpage_layout).getBackground()).getColor();
            assertTrue(PersonalMessageTest.clickRow(decor, "白色主題"));
            assertTrue(AppHarness.runUntil(() -> page(activity) instanceof RateSettingFragment && page(activity) != before, 5000));
            int lightRow = ((ColorDrawable) decor.findViewById(ViewIds.default_enterpage_layout).getBackground()).getColor();
            assertNotEquals(darkRow, lightRow);
            assertEquals(SkinColorMapper.getSkinColor(TextKeys.keyCommonBackGround), lightRow);

            // offline push off, after its question
            assertTrue(decor.findViewById(ViewIds.push_imageicon).performClick());
            assertTrue(AppHarness.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));
            assertTrue(AppHarness.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "否"));
            assertFalse(ConfigLoader.getDefaultPreferences(activity).getBoolean("offlinePushStatus", true));
            assertTrue(decor.findViewById(ViewIds.push_close_imageicon).isShown());
            // the privacy policy opens in the browser
            assertTrue(PersonalMessageTest.clickRow(decor, "隱私權政策"));
            assertEquals("https://fget.quotes.example/privacy/app.html", shadowOf(activity).getNextStartedActivity().getDataString());

            // the default page: Message
            assertTrue(PersonalMessageTest.clickRow(decor, "系統預設進入畫面"));
            assertTrue(AppHarness.runUntil(() -> page(activity) instanceof SettingsFragment, 5000));
            assertTrue(PersonalMessageTest.clickRow(decor, "個人訊息"));
        } finally {
            app.stop();
        }
        app = AppHarness.start();
        try {
            final MyDrateto activity = app.launchToMenu();
            TabHost tabs = (TabHost) activity.getWindow().getDecorView().findViewById(android.R.id.tabhost);
            assertEquals("Message", tabs.getCurrentTabTag());
        } finally {
            app.stop();
        }
    }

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
