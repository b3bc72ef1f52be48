/*
 * Applies messages posted to a Handler to the two diagrams and views of a RtDiagramFragment, on
 * the Handler's thread. Each msg.what code picks one action: laying out range buttons, switching
 * volume mode by window type, resetting for a new item, loading or merging NC data, toggling the
 * progress bar, loading chart data, hiding the root view on touch, or clearing both diagrams. The
 * cases share state through the panel's ncData, chartData and stkItem fields, so a code 4 merge
 * only has effect after a code 3 load has set ncData.
 */
package com.drateto.function;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.skin.util.AmountFormatter;

import com.drateto.function.notify.AppUtils;
import com.drateto.function.object.keys.ExtraKeys;
import com.drateto.variable.object.Chart2Data;
import com.drateto.variable.object.NCData;
import com.drateto.widget.DiagramChart;
import com.drateto.widget.DiagramNC;

class ChartMessageHandler2 implements Handler.Callback {

	final RtDiagramFragment panel;

	ChartMessageHandler2(RtDiagramFragment panel) {
		this.panel = panel;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			panel.layoutRangeButtons();
			break;
		case 1:
			// While the panel is suspended this message is dropped, not queued, so the views keep
			// their previous mode until another code 1 arrives.
			if (!panel.suspended) {
				// Window type 2 hides the title bar and switches both diagrams to incoming volume,
				// with the range shown on the chart; any other value shows the title and uses
				// outgoing volume.
				panel.titleBar.setVisibility(panel.windowType != 2 ? View.VISIBLE
						: View.GONE);
				panel.ncDiagram
						.setVolumeType(panel.windowType == 2 ? DiagramNC.VolumeType.VOLUME_IN
								: DiagramNC.VolumeType.VOLUME_OUT);
				panel.ncDiagram.invalidate();
				panel.chartDiagram
						.setVolumeType(panel.windowType == 2 ? DiagramChart.VolumeType.VOLUME_IN
								: DiagramChart.VolumeType.VOLUME_OUT);
				panel.chartDiagram.setShowRange(panel.windowType == 2);
				panel.chartDiagram.invalidate();
			}
			break;
		case 2:
			// The item position is saved to the page state before the data is cleared, and
			// onDataUpdate runs last, after both diagrams are blank.
			AppUtils.peekPageState().putInt(ExtraKeys.itemPositionKey,
					panel.itemPosition);
			panel.ncData = null;
			panel.ncDiagram.setItem(panel.stkItem);
			panel.ncDiagram.setNCData(null);
			panel.ncDiagram.invalidate();
			panel.chartDiagram.setItem(panel.stkItem);
			panel.chartDiagram.setChartData(null);
			panel.chartDiagram.invalidate();
			panel.onDataUpdate();
			break;
		case 3:
			// msg.obj must be a non-null NCData, because latestTime is read from it below.
			panel.ncData = (NCData) msg.obj;
			panel.ncDiagram.setItem(panel.stkItem);
			// Market types "03" and "04" draw high/low prices; every other type draws up/down
			// prices.
			if (panel.stkItem.marketType.equals("03")
					|| panel.stkItem.marketType.equals("04")) {
				panel.ncDiagram
						.setPriceType(DiagramNC.PriceType.PRICE_HIGH_LOW);
			} else {
				panel.ncDiagram
						.setPriceType(DiagramNC.PriceType.PRICE_UP_DOWN);
			}
			panel.ncDiagram.setVolumeUnit(AmountFormatter.unitDivisor(
					panel.stkItem.marketType, String.valueOf(panel.ncData.latestTime)));
			panel.ncDiagram.setVolumeUnitText(AmountFormatter.unitSuffix(
					panel.activity, panel.stkItem.marketType,
					String.valueOf(panel.ncData.latestTime)));
			panel.ncDiagram.setNCData(panel.ncData);
			break;
		case 4:
			// An update that arrives before the first code 3 load, or one with a null object, is
			// dropped rather than kept.
			if (panel.ncData != null) {
				if (msg.obj != null) {
					panel.ncData.merge((NCData) msg.obj);
					panel.ncDiagram.setNCData(panel.ncData);
				}
			}
			break;
		case 5:
			panel.progressBar.setVisibility(View.VISIBLE);
			break;
		case 6:
			panel.progressBar.setVisibility(View.INVISIBLE);
			break;
		case 7:
			panel.chartData = (Chart2Data) msg.obj;
			panel.chartDiagram.setItem(panel.stkItem);
			panel.chartDiagram.setChartData(panel.chartData);
			// A null chart clears the diagram but leaves the volume unit and suffix from the
			// previous chart.
			if (panel.chartData != null) {
				panel.chartDiagram.setVolumeUnit(AmountFormatter.unitDivisor(
						panel.stkItem.marketType,
						String.valueOf(panel.chartData.timestamp)));
				panel.chartDiagram
						.setVolumeUnitText(AmountFormatter.unitSuffix(
								panel.activity, panel.stkItem.marketType,
								String.valueOf(panel.chartData.timestamp)));
			}
			break;
		case 8:
			// Only acts when the "PAGE " argument differs from the frame type; a "TOUCH_DOWN "
			// value hides the root view, and any other value shows it again.
			if (panel.arguments.getInt("PAGE ") != AppUtils
					.getFrameType(panel.arguments)) {
				if (msg.getData().getString("TOUCH ")
						.equals("TOUCH_DOWN ")) {
					panel.rootView.setVisibility(View.GONE);
				} else {
					panel.rootView.setVisibility(View.VISIBLE);
				}
			}
			break;
		case 9:
			panel.ncDiagram.setNCData(null);
			panel.chartDiagram.setChartData(null);
			break;
		// Unknown codes return false, so the Handler goes on to its own handleMessage.
		default:
			return false;
		}
		return true;
	}
}
