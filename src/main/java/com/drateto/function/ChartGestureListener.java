/*
 * Translates touch gestures on the chart panel's views into panel actions, choosing the action by
 * view id. Dragging the time, space or sub1-control panels resizes the lower chart panel. A tap or
 * drag on the full-range chart recenters the main chart's window. Drags on the main or sub charts
 * either pan the time window or, in display mode 3, move the selected index. Taps switch sub-chart
 * indicators, toggle the stock panel or display mode, or open an indicator parameter popup when
 * they land in the value-scale strip. startIndex holds the window start captured when a pan
 * begins; onDown and onUp clear it.
 */
package com.drateto.function;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.drateto.chart.IndexWindow;
import com.drateto.chart.indicator2.IndicatorSettings;
import com.drateto.chart.widget.OnGestureListener;
import com.drateto.function.object.AppState;
import com.drateto.function.object.EnumSet;
import com.drateto.function.popup.LayerParamPopup;
import com.drateto.function.popup.TechItem;

class ChartGestureListener implements OnGestureListener {
    final ChartFrequencyPanel chart;
    /**
     * Time of the previous pan event; events less than 1000 ms apart count as one continuous
     * scroll.
     */
    long lastTouchTime;
    /**
     * Start time of the current continuous scroll, used to ramp up the pan speed.
     */
    long lastTapTime;
    /**
     * -1 means no pan is in progress. Otherwise it holds the window start when the pan began, so
     * each scroll event is applied from that base instead of adding up.
     */
    private int startIndex;

    ChartGestureListener(ChartFrequencyPanel panel){
        chart = panel;
        startIndex = -1;
        lastTouchTime = 0;
        lastTapTime = 0;
    }

    @Override
    public boolean onScroll(View  view, float x1, float y1, float x2, float y2) {
        // This check comes before delayReset, so a locked panel does not call it.
        if(chart.locked) {
            return false;
        }
        int id = view.getId();
        chart.tickHandler.delayReset();
        // The lower panel's new height is its current height minus y2, e.g. 400 − 50 gives 350.
        if (id == ViewIds.pnl_time
                        || id == ViewIds.pnl_space || id == ViewIds.pnl_chart_sub1_ctrl) {
            ViewGroup main =
                    (ViewGroup) chart.rootLayout
                            .findViewById(ViewIds.pnl_chart);
            ViewGroup down =
                    (ViewGroup) main
                            .findViewById(ViewIds.pnl_chart_dn);
            int downHeight = (int) (down.getHeight()
                    - y2);
            chart.resizeDownPanel(downHeight);
        } else if (id == ViewIds.chart_full) {
            int spaceWidth = chart.mainChart.getWidth();
            int chartWidth = chart.fullChart.getWidth();
            int dataSize1 = (chartWidth - spaceWidth) / 2;
            int gapSlide = chart.fullChart.indexAt(x2, y2);
            chart.mainChart.setIndexStart(gapSlide
                    - dataSize1);
            chart.refreshChart();
            return true;
        } else if (id == ViewIds.chart_main
                        || ((id == ViewIds.chart_sub1
                        || id == ViewIds.chart_sub2
                        || id == ViewIds.chart_sub3) && chart.displayMode == 3)) {
            if(chart.locked) {
                return false;
            }
            // Mode 3 clamps the selected index to the visible window, e.g. window 20..80 with
            // touched index 95 selects 80; -1 from indexAt leaves the selection as it is.
            if (chart.displayMode == 3) {
                int localIndex = chart.mainChart.indexAt(x2, y2);
                if (localIndex != -1) {
                    IndexWindow timeScale = chart.mainChart.getTimeScale();
                    int min = timeScale.startIndex;
                    if (localIndex < min) {
                        localIndex = min;
                    }
                    int max = timeScale.endIndex;
                    if (localIndex > max) {
                        localIndex = max;
                    }
                    chart.selectIndex(localIndex);
                }
            } else {
                if (chart.priceSeries != null) {
                    long now = System.currentTimeMillis();
                    float slide = 1;
                    int startMs = 1000;
                    // A pause of 1000 ms or more restarts the speed ramp from the current time.
                    if ((now - lastTouchTime) < startMs) {
                        // speed grows by whole two-second steps of continuous scrolling, at most 4x
                        slide = (now - lastTapTime) / (startMs * 2);
                        // Integer division: 1.5 s of scrolling gives 0, which is raised to 1; 5 s
                        // gives 2; 8 s or more gives 4 after the cap.
                        if (slide < 1) {
                            slide = 1;
                        }
                        if (slide > 4) {
                            slide = 4;
                        }
                    } else {
                        lastTapTime = now;
                    }
                    lastTouchTime = now;
                    IndexWindow timeScaleN = chart.mainChart.getTimeScale();
                    // Offset in bars from the pan's start, truncated toward zero, e.g. a 45 px
                    // drag left with 10 px bars at speed 2 moves 9 bars.
                    int isrVal = (int) (((x1 - x2) / timeScaleN.itemWidth) * slide);
                    // Captured once per pan, so every event sets the start from the same base.
                    if (startIndex == -1) {
                        startIndex = timeScaleN.startIndex;
                    }
                    chart.mainChart.setIndexStart(startIndex
                            + isrVal);
                    chart.refreshChart();
                }
            }
        } else if (id == ViewIds.chart_main
                || id == ViewIds.chart_sub1
                || id == ViewIds.chart_sub2
                || id == ViewIds.chart_sub3) {
            if(chart.displayMode == 3){
                int localIndex = chart.mainChart.indexAt(x2, y2);
                if(localIndex!=-1){
                    IndexWindow timeScale = chart.mainChart.getTimeScale();
                    int min = timeScale.startIndex;
                    if(localIndex<min) {
                        localIndex = min;
                    }
                    int max = timeScale.endIndex;
                    if(localIndex>max){
                        localIndex = max;
                    }
                    chart.selectIndex(localIndex);
                }
            } else {
                if (chart.priceSeries != null) {
                    long now = System.currentTimeMillis();
                    float slide = 1;
                    int startMs = 1000;
                    if ((now - lastTouchTime) < startMs) {
                        slide =
                            (now - lastTapTime) / (startMs * 2);
                        if (slide < 1) {
                            slide = 1;
                        }
                        if (slide > 4) {
                            slide = 4;
                        }
                    } else {
                        lastTapTime = now;
                    }
                    lastTouchTime = now;
                    IndexWindow timeScaleN = chart.mainChart.getTimeScale();
                    int isrVal = (int) (((x1 - x2) / timeScaleN.itemWidth) * slide);
                    if (startIndex == -1) {
                        startIndex = timeScaleN.startIndex;
                    }
                    chart.mainChart.setIndexStart(startIndex
                            + isrVal);
                    chart.refreshChart();
                }
            }
        }
        // Pans and selections return false here, so the event is not reported as consumed.
        return false;
    }

    @Override
    public boolean onSingleTap(View view, float x, float y) {
        chart.tickHandler.delayReset();
        // The header tap toggles the stock panel even while the panel is locked; the header's
        // selected state follows the panel's visibility.
        if (view.getId() == ViewIds.pnl_header
                        ) {
            chart.stockVisible = !chart.stockVisible;
            chart.rootLayout
                    .findViewById(ViewIds.pnl_stock)
                    .setVisibility(chart.stockVisible ? View.VISIBLE : View.GONE);
            view.setSelected(chart.stockVisible);
            return true;
        } else if (view.getId() == ViewIds.chart_main
                || view.getId() == ViewIds.chart_sub1
                || view.getId() == ViewIds.chart_sub2
                || view.getId() == ViewIds.chart_sub3) {
            if(chart.locked) {
                return false;
            }
            // A tap left of the value-scale strip acts on the chart; a tap inside the strip opens
            // indicator parameters below.
            if(x<(view.getWidth()-chart.mainChart.getWidthValueScale())){
                // Unlike dragging, a tap selects the touched index without clamping it to the
                // window.
                if(chart.displayMode == 3){
                    int localIndex = chart.mainChart.indexAt(x, y);
                    if(localIndex!=-1) {
                        chart.selectIndex(localIndex);
                    }
                } else {
                    if (view.getId() == ViewIds.chart_main) {
                        if(chart.locked) {
                            return false;
                        }
                        // On the main chart, mode 2 goes back to mode 0. Entering mode 2 needs the
                        // stock panel hidden or requested orientation 1 (portrait), so a landscape
                        // tap with the panel shown does nothing.
                        if(chart.displayMode == 2) {
                            chart.displayMode = 0;
                            chart.applyMode();
                        } else if(chart.stockVisible ==false || chart.activity.getRequestedOrientation() == 1) {
                            chart.displayMode = 2;
                            chart.applyMode();
                        }
                    } else if (view.getId() == ViewIds.chart_sub1) {
                        if(chart.locked) {
                            return false;
                        }
                        // Sub chart 1 steps to the previous indicator, and sub charts 2 and 3 step
                        // to the next; -1 from the manager keeps the current one.
                        int index = chart.indicatorManager.findPreviousSub(chart.indicatorManager.chartSub1);
                        if(index!=-1) {
                            chart.indicatorManager.chartSub1 = (byte) index;
                            // Slot 0 here and slot 1 below match the subChartFlags and
                            // subIndicators indexes used for sub charts 1 and 2.
                            ChartFrequencyPanel.setSubIndicator(chart,0, chart.indicatorManager.chartSub1);
                            chart.updateSubIndicators();
                        }
                    } else if (view.getId() == ViewIds.chart_sub2) {
                        if(chart.locked) {
                            return false;
                        }
                        int index = chart.indicatorManager.findNextSub(chart.indicatorManager.chartSub2);
                        if(index!=-1) {
                            chart.indicatorManager.chartSub2 = (byte) index;
                            ChartFrequencyPanel.setSubIndicator(chart,1, chart.indicatorManager.chartSub2);
                            chart.updateSubIndicators();
                        }
                    } else if (view.getId() == ViewIds.chart_sub3) {
                        if(chart.locked) {
                            return false;
                        }
                        int index = chart.indicatorManager.findNextSub(chart.indicatorManager.chartSub3);
                        if(index!=-1) {
                            chart.indicatorManager.chartSub3 = (byte) index;
                            chart.updateSubIndicators();
                        }
                    }
                }
            } else {
                if(chart.locked) {
                    return false;
                }
                // Indicator codes 6, 7 and 8 stand for the main chart and the first and second sub
                // charts; a tap on sub chart 3 leaves techItem null, so no popup opens.
                TechItem techItem = null;
                IndicatorSettings si = null;
                int indicator = 0;
                int subIndex = 0;
                if (view.getId() == ViewIds.chart_main) {
                    techItem = chart.indicatorManager.findItem(chart.indicatorManager.chartMain);
                    if(chart.mainIndicator!=null) {
                        si = chart.mainIndicator.getSetting();
                    }
                    indicator = 6;
                } else if (view.getId() == ViewIds.chart_sub1) {
                    indicator = 7;
                    subIndex = chart.subChartFlags[0];
                    techItem = chart.indicatorManager.findItem(chart.indicatorManager.chartSub1);
                    if(chart.subIndicators[0]!=null) {
                        si = chart.subIndicators[0].getSetting();
                    }
                } else if (view.getId() == ViewIds.chart_sub2) {
                    indicator = 8;
                    subIndex = chart.subChartFlags[1];
                    techItem = chart.indicatorManager.findItem(chart.indicatorManager.chartSub2);
                    if(chart.subIndicators[1]!=null) {
                        si = chart.subIndicators[1].getSetting();
                    }
                }
                if (techItem != null) {
                    LayerParamPopup p;
                    // With no live settings the popup gets an empty key and null. Otherwise it
                    // gets si.copy() and a key made of class name, bar count, "_" and periodKey,
                    // e.g. class X with 60 bars and key D gives "X60_D".
                    if (si == null) {
                        p = new LayerParamPopup(chart.activity, chart, indicator, subIndex, techItem,
                             chart.indicatorManager, "", null);
                    } else {
                        String cacheKey = si.getClass().getSimpleName()+ String.valueOf(chart.timeFrame.barCount)
                                +"_"
                                +chart.periodKey;
                        p = new LayerParamPopup(chart.activity, chart, indicator, subIndex, techItem,
                                chart.indicatorManager,
                                cacheKey,
                                si.copy());
                    }
                    Rect rect = new Rect();
                    rect.top = 0;
                    rect.bottom = view.getHeight();
                    rect.right = view.getWidth();
                    rect.left = rect.right - chart.mainChart.getWidthValueScale();

                    // An in-layout popup host is used when the layout has one. Otherwise a
                    // floating popup is shown at 90% of the root size, e.g. 1080×1920 gives
                    // 972×1728.
                    View popupWindow = chart.rootLayout.findViewById(ViewIds.pnl_popup_window);
                    if(popupWindow!=null){
                        p.attachTo(popupWindow);
                    } else {
                        p.showPopup(view,
                                (int) (((double) chart.rootLayout.getWidth()) * (double) 0.9),
                                (int) ((double) chart.rootLayout.getHeight() * (double) 0.9)
                        );
                    }
                }
            }
        } else if (view.getId() == ViewIds.chart_full) {
            int spaceWidth = chart.mainChart.getWidth();
            int chartWidth = chart.fullChart.getWidth();
            int dataSize1 = (chartWidth - spaceWidth) / 2;
            int gapSlide = chart.fullChart.indexAt(x, y);
            chart.mainChart.setIndexStart(gapSlide
                    - dataSize1);
            chart.refreshChart();
            return true;
        }
        return false;
    }

    @Override
    public boolean onFling(View view, float x, float y) {
        // Flings are ignored; panning happens only in onScroll.
        return false;
    }

    @Override
    public boolean onZoomOut(View view) {
        if(chart.locked) {
            return false;
        }
        chart.tickHandler.delayReset();
        // Only the four chart views zoom; other views return false.
        if (view.getId() == ViewIds.chart_main
                || view.getId() == ViewIds.chart_sub1
                || view.getId() == ViewIds.chart_sub2
                || view.getId() == ViewIds.chart_sub3) {
            chart.zoomOut();
            return true;
        }
        return false;
    }

    @Override
    public boolean onDown(View view, float x, float y) {
        if(chart.locked) {
            return false;
        }
        chart.tickHandler.delayReset();

        // Presses on the header, or on a sub chart outside mode 3, set dragging and claim the
        // gesture by returning true.
        if (view.getId() == ViewIds.pnl_header
                || ((view.getId() == ViewIds.chart_sub1
                || view.getId() == ViewIds.chart_sub2
                || view.getId() == ViewIds.chart_sub3) && chart.displayMode != 3 )) {
            chart.dragging = true;
            if (chart.stockVisible == false
                    && chart.stockItem != null) {
                chart.rootLayout
                        .findViewById(ViewIds.pnl_header_button);
            }
            return true;
        } else if ( view.getId() == ViewIds.chart_main
                || view.getId() == ViewIds.chart_sub1
                || view.getId() == ViewIds.chart_sub2
                || view.getId() == ViewIds.chart_sub3) {
            // A press on the main chart, or on a sub chart in mode 3, starts a new pan, so the
            // next scroll captures a fresh base start index.
            startIndex  = -1;
        }
        return false;
    }

    @Override
    public boolean onDoubleTap(View view, float x, float y) {
        // Without a FRAME argument the panel acts on its own; with FRAME it only tells observers
        // that this frame asked for a window change.
        String frame = chart.arguments.getString("FRAME");
        if (frame == null) {
            chart.tickHandler.delayReset();
            if (view.getId() == ViewIds.chart_main) {
                if(chart.locked) {
                    return false;
                }
                // Requested orientation 0 (landscape) is switched to portrait before the panel is
                // popped off the back stack.
                if (chart.activity.getRequestedOrientation() == 0) {
                    chart.activity.setRequestedOrientation(1);
                }
                chart.getFragmentManager().popBackStack();
            } else {
                for (int i = 0; i < chart.subCharts.length; i++) {
                    if (chart.subCharts[i] == null) {
                        continue;
                    }
                    if (view.getId() == chart.subCharts[i].getId()) {
                        // A double tap on a sub chart toggles its mode between 3 and 2; any other
                        // value goes to 3.
                        if(chart.subChartFlags[i]== 3) {
                            chart.setSubMode(i, 2);
                        } else {
                            chart.setSubMode(i, 3);
                        }
                        break;
                    }
                }
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("FRAME", frame);
            AppState.helper.notifyObservers(EnumSet.ObserverType.NOTIFICATION_WINDOW_CHANGE, bundle, null);
        }
        // Every path returns true except a double tap on the main chart while locked.
        return true;
    }

    @Override
    public boolean onLongPress(View view, float x, float y) {
        if(chart.locked) {
            return false;
        }
        chart.tickHandler.delayReset();
        boolean click = view.getId() == ViewIds.chart_main
                || view.getId() == ViewIds.chart_sub1
                || view.getId() == ViewIds.chart_sub2
                || view.getId() == ViewIds.chart_sub3;
        // Outside mode 3, a long press selects the touched bar, or the last visible bar when none
        // is under the finger; in mode 3 it clears the selection with -1.
        if (click && chart.displayMode != 3 ) {

            int localIndex = chart.mainChart.indexAt(x, y);
            if(localIndex==-1) {
                localIndex = chart.mainChart.getTimeScale().endIndex;
            }
            chart.selectIndex(localIndex);
        } else if (click && chart.displayMode == 3) {
            chart.selectIndex(-1);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public boolean onZoomIn(View view) {
        if(chart.locked) {
            return false;
        }
        chart.tickHandler.delayReset();
        if (view.getId() == ViewIds.chart_main
                || view.getId() == ViewIds.chart_sub1
                || view.getId() == ViewIds.chart_sub2
                || view.getId() == ViewIds.chart_sub3) {
            chart.zoomIn();
            return true;
        }
        return false;
    }

    @Override
    public boolean onUp(View view) {
        boolean b = view.getId() == ViewIds.chart_main
                || view.getId() == ViewIds.chart_sub1
                || view.getId() == ViewIds.chart_sub2
                || view.getId() == ViewIds.chart_sub3;
        // Lifting the finger from a chart view ends the pan, so the next drag captures startIndex
        // again.
        if (b) {
            startIndex  = -1;
        }
        return true;
    }

}
