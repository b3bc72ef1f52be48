/*
 * Turns message codes from the panel and its callbacks into view changes on the owning
 * ChartFrequencyPanel, on the looper this Handler is bound to. Codes 1 to 7 refresh, reload,
 * toggle the page hint, switch the loading view and enter or leave full screen. Codes 100001 and
 * up show notices, update series or layers, and keep the main, volume and enabled sub charts at
 * one common value-scale width. Nothing runs once the panel is marked destroyed.
 */
package com.drateto.function;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import com.drateto.chart.ChartView;
import com.drateto.chart.IndexWindow;
import com.drateto.function.notify.AppUtils;
import com.drateto.widget.dialog.DialogFactory;

class ChartMessageHandler extends Handler {
	final ChartFrequencyPanel owner;
    ChartMessageHandler(ChartFrequencyPanel self ){
    	owner=self;
    }

	@Override
	public void handleMessage(Message msg) {
		// 面板已銷毀時不再處理
		if (owner.destroyed) {
			return;
		}

		switch (msg.what) {
		case 1:
			owner.refreshPage();
			break;
		case 2:
			owner.reloadData();
			break;

		// Only a page other than the current frame reacts. msg.obj must be a Bundle: a "TOUCH "
		// value of "TOUCH_DOWN " hides the hint and any other value shows it. Keys and values
		// include trailing spaces and must match exactly.
		case 3:
			// The variable i declared here stays in scope for the later cases, which assign it
			// before each loop. Moving this declaration into a block would leave those cases
			// without it.
			int i = owner.arguments.getInt("PAGE ");
			int nowFrame = AppUtils.getFrameType(owner.arguments);
			// 比较是否为当前的Fragment
			if (i != nowFrame){
					
			String status = ((Bundle) msg.obj).getString("TOUCH ");
			if (status.equals("TOUCH_DOWN ")) {
				owner.pageHint.setVisibility(View.GONE);
			} else {
				owner.pageHint.setVisibility(View.VISIBLE);
			}}
			break;
			
		case 4:
			owner.loadingView.setVisibility(View.VISIBLE);
			break;
		case 5:
			owner.loadingView.setVisibility(View.INVISIBLE);
			break;
		case 6:
			owner.activity.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			break;
		case 7:
			owner.activity.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			break;
		// msg.obj is the notice text, for example header.key or the GET_DATA_ERROR property sent
		// by ChartHistoryCallback.
		case 100001:
			DialogFactory.createSimpleNotice(owner.activity,
					(String) msg.obj).show();
			owner.hideLoading();
			break;
		case 100005:
			owner.hideLoading();
			// The widest value scale wins. For example, main 40 px and an enabled sub chart of 56
			// px give 56 for both the main and volume charts, so their plotting areas line up. A
			// sub chart counts only when its flag is nonzero and it exists; msg.obj must be a
			// View.
			int chartWidth = owner.mainChart.measureValueScaleWidth();
			for (i = 0; i < owner.subCharts.length; i++) {
				if (owner.subChartFlags[i] != 0
						&& owner.subCharts[i] != null)
					chartWidth = Math.max(chartWidth, owner.subCharts[i]
							.measureValueScaleWidth());
			}
			owner.mainChart.setWidthValueScale(chartWidth);
			owner.volumeChart.setWidthValueScale(chartWidth);
			owner.updateLayout();
			((View) msg.obj).invalidate();
			break;
		case 100003:
			// Only the series the page asked for last is shown; one filled for an earlier request
			// is dropped.
			if (msg.obj == owner.priceSeries) {
				owner.updateSeries();
			}
			break;
		// The index before priceSeries' first index becomes the last bar for every chart.
		// needScroll holds when that bar is at most one past the window end: with endIndex 98 and
		// lastIndex 99, 99 < 100, so the view follows the new bar. A view scrolled further back
		// keeps its position.
		case 100004:
			owner.hideLoading();
			IndexWindow indexWindow = owner.mainChart.getTimeScale();
			int lastIndex = owner.priceSeries.getFirstIndex() - 1;
			boolean needScroll = (lastIndex < indexWindow.endIndex + 2);

			if (owner.fullChart != null)
				owner.fullChart.setLayerIndex(owner.priceSeries, lastIndex);
			owner.mainChart.setLayerIndex(owner.priceSeries, lastIndex);
			owner.volumeChart.setLayerIndex(owner.priceSeries, lastIndex);
			chartWidth = owner.mainChart.measureValueScaleWidth();
			for (i = 0; i < owner.subCharts.length; i++) {
				if (owner.subChartFlags[i] != 0
						&& owner.subCharts[i] != null) {
					owner.subCharts[i].setLayerIndex(owner.priceSeries, lastIndex);
					chartWidth = Math.max(chartWidth, owner.subCharts[i]
							.measureValueScaleWidth());
				}
			}
			owner.mainChart.setWidthValueScale(chartWidth);
			owner.volumeChart.setWidthValueScale(chartWidth);
			for (i = 0; i < owner.subCharts.length; i++) {
				if (owner.subChartFlags[i] != 0
						&& owner.subCharts[i] != null)
					owner.subCharts[i].setWidthValueScale(chartWidth);
			}
			if (needScroll) {
				owner.mainChart.setIndexStart(lastIndex);
				owner.volumeChart.setIndexStart(lastIndex);
				// Sub charts take the main chart's window after it moves, so all panes show the
				// same bars.
				indexWindow = owner.mainChart.getTimeScale();
				for (i = 0; i < owner.subCharts.length; i++) {
					if (owner.subChartFlags[i] != 0
							&& owner.subCharts[i] != null)
						owner.subCharts[i].setTimeScale(indexWindow);
				}
			}
			owner.layoutCharts();
			owner.invalidateCharts();
			break;
		// Re-syncs widths and redraws. When pendingRedraw is set, each chart also resets its
		// scroll, including every non-null sub chart whether enabled or not.
		case 100006:
			{
				chartWidth = owner.mainChart.measureValueScaleWidth();
		
		
				for (i = 0; i < owner.subCharts.length; i++) {
					if (owner.subChartFlags[i] != 0
							&& owner.subCharts[i] != null
							&& owner.subCharts[i] != null)
						chartWidth = Math.max(chartWidth,
								owner.subCharts[i].measureValueScaleWidth());
				}
				owner.mainChart.setWidthValueScale(chartWidth);
				owner.volumeChart.setWidthValueScale(chartWidth);
				owner.mainChart.invalidate();
				owner.volumeChart.invalidate();
				for (i = 0; i < owner.subCharts.length; i++) {
					if (owner.subChartFlags[i] != 0
							&& owner.subCharts[i] != null) {
						owner.subCharts[i].setWidthValueScale(chartWidth);
						owner.subCharts[i].invalidate();
					}
				}
				if (owner.pendingRedraw) {
					owner.mainChart.resetScroll();
					owner.volumeChart.resetScroll();
					owner.mainChart.invalidate();
					owner.volumeChart.invalidate();
					for (ChartView chart : owner.subCharts) {
						if (chart != null) {
							chart.resetScroll();
							chart.invalidate();
						}
					}
				}
				break;
			}	
		}
	}
}
