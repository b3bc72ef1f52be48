package com.drateto.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.drateto.function.popup.TechSetup;
import com.drateto.support.AppHarness;
import com.drateto.support.RealTabHost;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
        assertTrue(AppHarness.visibleText(decor), AppHarness.runUntil(() -> AppHarness.visibleText(decor).contains("USDTWD")
                && AppHarness.visibleText(decor).contains("0.06(0.19%)"), 20000));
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
        final int firstRequest = panel.requestId;
        app.quotes.setPrice("USDTWD", "32.300");
        assertTrue(AppHarness.runUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return panel.requestId != firstRequest;
        }, 20000));
        // a long press shows the bar under the finger
        assertTrue(new ChartGestureListener(panel).onLongPress(panel.mainChart, 1, 1));
        assertEquals(3, panel.displayMode);
        assertEquals(panel.mainChart.indexAt(1, 1), panel.mainChart.getSelect());
        assertEquals(panel.mainChart.getSelect(), panel.subCharts[0].getSelect());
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
}
