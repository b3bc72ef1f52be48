package com.drateto.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.drateto.chart.indicator2.AbstractIndicator;
import com.drateto.function.popup.TechSetup;
import com.drateto.support.AppHarness;
import com.drateto.support.RealTabHost;
import com.drateto.widget.DratetoTextView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Stock detail: price panel and pagers, technical chart, its settings and the intraday page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class StockDetailTest extends StockDetailTestBase {

    @Test
    public void showsThePriceThePanelsAndKeepsTheWindowState() throws Exception {
        final StockDetailFragment detail = detail();
        // QuotePriceFragment on top shows the GETSTK reply: 32.210 against 32.150 the day before
        assertTrue(AppHarness.visibleText(decor), AppHarness.runUntil(() -> AppHarness.visibleText(decor).contains("NTDD")
                && AppHarness.visibleText(decor).contains("0.06(0.19%)"), 20000));
        assertEquals("台匯(TPFI)", detail.titleView.getText().toString());
        assertTrue(detail.mainFragment instanceof QuotePriceFragment);
        assertTrue(String.valueOf(detail.upFragments), detail.upFragments.get(0) instanceof ChartFrequencyPanel);
        assertTrue(String.valueOf(detail.downFragments), detail.downFragments.get(0) instanceof RtDiagramFragment);
        detail.changeWindowState(true, false);
        assertEquals(0, detail.preferences.getInt("StockDetailFrameWindowStatus", -1));
        detail.changeWindowState(true, true);
        assertEquals(2, detail.preferences.getInt("StockDetailFrameWindowStatus", -1));
    }

    @Test
    public void technicalChartLoadsBarsUpdatesByPushAndSelectsTheTouchedBar() throws Exception {
        final ChartFrequencyPanel panel = (ChartFrequencyPanel) detail().upFragments.get(0);
        assertTrue(AppHarness.runUntil(() -> panel.priceSeries != null && panel.priceSeries.getLastIndex() == 5, 20000));
        assertEquals(32.15, panel.priceSeries.getClose(4), 1e-9);
        // a push for the item makes the 1 s tick ask for the bars since the last one
        // (EDATE = the last bar's time, COUNT empty), and the day's bar the price makes is added;
        // the subscription is not acknowledged, so the price is set again until it arrives
        assertTrue(AppHarness.runUntil(() -> {
            app.quotes.setPrice("NTDD", "32.300");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return panel.priceSeries.getLastIndex() == 6;
        }, 20000));
        assertEquals(32.3, panel.priceSeries.getClose(5), 1e-9);
        // a long press shows the bar under the finger
        assertTrue(new ChartGestureListener(panel).onLongPress(panel.mainChart, 1, 1));
        assertEquals(3, panel.displayMode);
        assertEquals(panel.mainChart.indexAt(1, 1), panel.mainChart.getSelect());
        assertEquals(panel.mainChart.getSelect(), panel.subCharts[0].getSelect());
    }

    @Test
    public void sideMenuOpensTheTechnicalChartPageThatSwitchesItems() throws Exception {
        // the side menu's 技術分析 (flag "1") opens the technical chart as a page of its own
        assertTrue(decor.findViewWithTag("BtnMenu").performClick());
        final ListView menu = detail().menuListView;
        assertTrue(AppHarness.runUntil(() -> menu.getChildCount() == 3, 20000));
        assertEquals("技術分析", ((TextView) menu.getChildAt(1).findViewWithTag("Text")).getText().toString());
        assertTrue(menu.performItemClick(menu.getChildAt(1), 1, 0));
        final ChartFrequencyPanel[] page = new ChartFrequencyPanel[1];
        assertTrue(AppHarness.runUntil(() -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentById(ViewIds.content_frame);
            page[0] = f instanceof ChartFrequencyPanel ? (ChartFrequencyPanel) f : null;
            return page[0] != null && page[0].priceSeries != null && page[0].priceSeries.getLastIndex() == 5;
        }, 20000));
        final ChartFrequencyPanel panel = page[0];
        assertTrue(panel.anchorView.isShown());
        assertEquals("美元/台幣", title(panel));
        // the right arrow shows the next item's bars, and a push for it reaches the page
        assertTrue(panel.slidingView.findViewWithTag("ImageRight").performClick());
        assertTrue(AppHarness.runUntil(() -> panel.priceSeries.getLastIndex() == 3, 20000));
        assertEquals(151.20, panel.priceSeries.getClose(2), 1e-9);
        assertEquals("美元/日圓", title(panel));
        final int firstRequest = panel.requestId;
        // the subscription is not acknowledged: the price is set again until the page asks
        assertTrue(AppHarness.runUntil(() -> {
            app.quotes.setPrice("JPYD", "151.40");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return panel.requestId != firstRequest;
        }, 20000));
        // the left arrow goes back
        assertTrue(panel.slidingView.findViewWithTag("ImageLeft").performClick());
        assertTrue(AppHarness.runUntil(() -> panel.priceSeries.getLastIndex() == 5, 20000));
        assertEquals("NTDD", panel.stockItem.itemId);
        // a tap on the title drops the items down; a tap on one closes the drop-down
        View name = panel.slidingView.findViewWithTag("ViewName");
        long now = SystemClock.uptimeMillis();
        name.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        name.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        assertTrue(panel.popupWindow.isShowing());
        ListView items = panel.popupWindow.getListView();
        assertEquals(2, items.getCount());
        items.performItemClick(null, 1, 0);
        assertFalse(panel.popupWindow.isShowing());
    }

    private static String title(ChartFrequencyPanel page) {
        return ((DratetoTextView) page.slidingView.findViewWithTag("TextName")).getText();
    }

    @Test
    public void chartSettingsSaveTheLayoutAndRedraw() throws Exception {
        final ChartFrequencyPanel panel = (ChartFrequencyPanel) detail().upFragments.get(0);
        assertTrue(panel.rootLayout.findViewById(ViewIds.pnl_setup).performClick());
        View content = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        // the third layout row: one main chart and three sub charts
        assertTrue(((ViewGroup) content.findViewById(ViewIds.pnl_layout)).getChildAt(2).performClick());
        assertTrue(content.findViewById(ViewIds.btn_confirm).performClick());
        assertTrue(AppHarness.runUntil(() -> panel.subChartFlags[2] == 1, 20000));
        assertEquals(2, new TechSetup(activity).layout);
    }

    @Test
    public void intradayPageDrawsTheChosenRangeChart() throws Exception {
        final RtDiagramFragment rt = (RtDiagramFragment) detail().downFragments.get(0);
        assertTrue(AppHarness.runUntil(() -> rt.getView() != null, 20000));
        // the second range button: CHART2_D_66_M, day bars by GETCHART2
        ViewGroup ranges = (ViewGroup) rt.getView().findViewById(ViewIds.radio_group_range);
        assertTrue(ranges.getChildAt(1).performClick());
        assertTrue(AppHarness.runUntil(() -> rt.chartData != null, 20000));
        assertEquals(5, rt.chartData.closePrices.size());
    }

    @Test
    public void intradayChartDrawsTheDaysTicksAndPollsANewPrice() throws Exception {
        final RtDiagramFragment rt = (RtDiagramFragment) detail().downFragments.get(0);
        assertTrue(AppHarness.runUntil(() -> rt.getView() != null, 20000));
        // the first range button (the shared range index may still hold another test's choice)
        ((ViewGroup) rt.getView().findViewById(ViewIds.radio_group_range)).getChildAt(0).performClick();
        assertTrue(AppHarness.runUntil(() -> rt.ncData != null, 20000));
        // NCEX: the day's ticks by GETNCEX, from 32.150 to 32.210
        assertEquals(5, rt.ncData.ids.size());
        assertEquals(32.21f, rt.ncData.closes.get(4), 1e-4);
        final int[] paths = new int[1];
        rt.ncDiagram.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY));
        rt.ncDiagram.layout(0, 0, 480, 320);
        rt.ncDiagram.draw(new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawPath(Path path, Paint paint) {
                paths[0]++;
            }
        });
        assertTrue("price line drawn", paths[0] > 0);
        // a push for the item lets the 5 s poll ask for the ticks after the last one
        app.quotes.setPrice("NTDD", "32.300");
        assertTrue(AppHarness.runUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return rt.ncData.ids.size() == 6;
        }, 20000));
        assertEquals(32.3f, rt.ncData.closes.get(5), 1e-4);
    }

    @Test
    public void intradayFrameShowsTheItemCardsAndATapSwitchesTheItem() throws Exception {
        final RtDiagramFragment rt = (RtDiagramFragment) detail().downFragments.get(0);
        assertTrue(AppHarness.runUntil(() -> rt.getView() != null && rt.getView().getHeight() > 0, 20000));
        // the day's range (the shared range index may still hold another test's choice)
        ((ViewGroup) rt.getView().findViewById(ViewIds.radio_group_range)).getChildAt(0).performClick();
        // a card a quarter of the screen wide for each of the two items
        final View cards = rt.getView().findViewById(ViewIds.stock_card_view);
        int card = activity.getResources().getDisplayMetrics().widthPixels / 4;
        assertTrue(AppHarness.runUntil(() -> cards.getWidth() == 2 * card && cards.isShown(), 20000));
        // a tap on the second card switches the intraday chart to JPYD
        long now = SystemClock.uptimeMillis();
        cards.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, card * 1.5f, 20, 0));
        cards.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, card * 1.5f, 20, 0));
        assertEquals("JPYD", rt.stkItem.itemId);
        // and its chart loads JPYD's ticks, which end at its price
        assertTrue(AppHarness.runUntil(() -> rt.ncLoaded && rt.ncData != null
                && Math.abs(rt.ncData.closes.get(rt.ncData.closes.size() - 1) - 150.85f) < 1e-3, 20000));
    }

    @Test
    public void sideMenuOpensAndEachEntryShowsItsPage() throws Exception {
        String[] codes = detail().stockMenuAdapter.getSubtitles();
        String[] newWindow = detail().stockMenuAdapter.getIcons();
        for (int p = 0; p < codes.length; p++) {
            final StockDetailFragment detail = detail();
            chooseMenuEntry(detail, p);
            if ("1".equals(newWindow[p])) {
                // a page of its own, from which Back returns to the detail
                assertTrue(AppHarness.runUntil(() -> detail() == null, 20000));
                activity.onBackPressed();
                assertTrue(AppHarness.runUntil(() -> detail() != null && detail().isResumed(), 20000));
            } else if (detail.upDefaultPositions.containsKey(codes[p])) {
                // the upper frame alone, on the entry's page
                assertEquals(0, detail.windowStatus);
                assertEquals(detail.upDefaultPositions.getInt(codes[p]), detail.upViewPager.getCurrentItem() % detail.upPageCount);
            } else {
                assertEquals(1, detail.windowStatus);
            }
        }
    }

    @Test
    public void technicalChartFillsItsFrameAndKeepsTheChosenTimeFrame() throws Exception {
        final ChartFrequencyPanel panel = (ChartFrequencyPanel) detail().upFragments.get(0);
        assertTrue(AppHarness.runUntil(() -> panel.priceSeries != null && panel.priceSeries.getLastIndex() == 5, 20000));
        // split view: the time frames in a row no taller than the header, the charts taller than it
        Button week = (Button) panel.buttonGroup.getChildAt(6);
        assertTrue(week.getHeight() <= panel.rootLayout.findViewById(ViewIds.pnl_header).getHeight());
        assertTrue(panel.mainChart.getHeight() > week.getHeight());
        // the week frame stays chosen when the detail opens again
        assertTrue(week.performClick());
        activity.onBackPressed();
        assertTrue(AppHarness.runUntil(() -> AppHarness.menu(activity) != null, 20000));
        activity.onShow(event);
        assertTrue(AppHarness.runUntil(() -> detail() != null && detail().upFragments.get(0) instanceof ChartFrequencyPanel, 20000));
        assertEquals(6, ((ChartFrequencyPanel) detail().upFragments.get(0)).timeFrame.selectedIndex);
    }

    @Test
    public void framesFillTheScreenAndTheChartLeavesRoomForItsLabels() throws Exception {
        final ChartFrequencyPanel panel = (ChartFrequencyPanel) detail().upFragments.get(0);
        assertTrue(AppHarness.runUntil(() -> panel.mainChart.getHeight() > 0, 20000));
        // split view: upper pager, divider, the lower pager's dot row, lower pager to the bottom
        View line = decor.findViewById(ViewIds.comprehensive_view_drag);
        assertEquals(detail().upViewPager.getBottom() + 2 * line.getHeight(), detail().downViewPager.getTop());
        assertEquals(((View) line.getParent()).getHeight(), detail().downViewPager.getBottom());
        assertTrue(panel.mainChart.getHeight() >= 3 * panel.mainChart.getDiagramTextSize());
    }

    @Test
    public void movingAverageSetOnTheChartPageShowsInTheDetailAfterBack() throws Exception {
        chooseMenuEntry(detail(), 1);
        final ChartFrequencyPanel[] page = new ChartFrequencyPanel[1];
        assertTrue(AppHarness.runUntil(() -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentById(ViewIds.content_frame);
            page[0] = f instanceof ChartFrequencyPanel ? (ChartFrequencyPanel) f : null;
            return page[0] != null && page[0].getView() != null;
        }, 20000));
        // 設定, 參數, 日線 (the page's time frame): the first field is the MA's first period
        assertTrue(page[0].rootLayout.findViewById(ViewIds.pnl_setup).performClick());
        View content = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(content.findViewById(ViewIds.tab_param).performClick());
        assertTrue(content.findViewById(ViewIds.tab_param_day).performClick());
        TextView field = (TextView) content.findViewById(ViewIds.pnl_params).findViewById(ViewIds.edt_param_value);
        field.setText("20");
        field.getOnFocusChangeListener().onFocusChange(field, false);
        assertTrue(content.findViewById(ViewIds.btn_confirm).performClick());
        assertTrue(AppHarness.runUntil(() -> "20".equals(ma(page[0])), 20000));
        activity.onBackPressed();
        assertTrue(AppHarness.runUntil(() -> detail() != null && detail().isResumed(), 20000));
        assertEquals("20", ma((ChartFrequencyPanel) detail().upFragments.get(0)));
    }

    private static String ma(ChartFrequencyPanel panel) {
        return ((AbstractIndicator) panel.mainChart.getLayers().get(1)).getSetting().getValueText(0);
    }

    @Test
    public void rotateButtonTurnsTheScreenAndOpensTheLandscapeIntradayPage() throws Exception {
        final StockDetailFragment detail = detail();
        // as Android starts the activity: in the orientation its manifest entry asks for
        activity.setRequestedOrientation(activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).screenOrientation);
        // the menu's intraday entry shows the lower frame alone, with the intraday page's title bar
        chooseMenuEntry(detail, Arrays.asList(detail.stockMenuAdapter.getSubtitles()).indexOf("RTDiagram"));
        final View rotate = detail.downFragments.get(0).getView().findViewById(ViewIds.image_rotate);
        assertTrue(AppHarness.runUntil(() -> rotate.isShown(), 20000));
        assertTrue(rotate.performClick());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // the screen turns; the activity takes the change itself and the page opens the landscape one
        RuntimeEnvironment.setQualifiers("+land");
        app.controller.configurationChange();
        assertTrue(AppHarness.runUntil(() -> activity.getSupportFragmentManager()
                .findFragmentById(ViewIds.content_frame) instanceof RtDiagramFragment, 20000));
    }

    /** Opens the side menu by its button and taps entry p, which closes the menu. */
    void chooseMenuEntry(StockDetailFragment detail, final int p) throws Exception {
        assertTrue(decor.findViewWithTag("BtnMenu").performClick());
        final ListView list = detail.menuListView;
        assertTrue(AppHarness.runUntil(() -> list.getChildCount() > p, 20000));
        assertTrue(list.performItemClick(list.getChildAt(p), p, 0));
        assertFalse(detail.callback.getPageView().isMenuShowing());
    }
}
