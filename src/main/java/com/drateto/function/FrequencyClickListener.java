/*
 * Handles clicks on a ChartFrequencyPanel's frequency buttons. It restyles the first eight buttons
 * to mark the clicked one, selects the period from the view id, and records the index in the app
 * extras and a saved setting. It then drops the cached price series, reapplies the main and both
 * sub indicators, and reloads the chart.
 */
package com.drateto.function;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import app.theme.colors.TextKeys;
import app.skin.util.SkinColorMapper;

import com.drateto.function.object.AppState;
import com.drateto.function.object.keys.ExtraKeys;
import com.drateto.function.popup.TechSetup;
import com.drateto.variable.object.AppSettings;

class FrequencyClickListener implements View.OnClickListener {

	final ChartFrequencyPanel owner;

	FrequencyClickListener(ChartFrequencyPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		// Show mode 3 marks the choice through the selected state; other modes repaint all eight
		// buttons in the steady colours, then give the clicked one the click background and white
		// text.
		if (AppSettings.showMode == 3) {
			// Assumes the button group has at least eight children and that each is a Button.
			for (int i = 0; i < 8; i++)
				((Button) owner.buttonGroup.getChildAt(i)).setSelected(false);

			view.setSelected(true);
		} else {
			for (int i = 0; i < 8; i++) {
				owner.buttonGroup
						.getChildAt(i)
						.setBackgroundColor(
								SkinColorMapper
										.getSkinColor(TextKeys.keySteadyBackgroundColor));
				((Button) owner.buttonGroup.getChildAt(i))
						.setTextColor(SkinColorMapper
								.getSkinColor(TextKeys.keyTwArtTextColor));
			}
			view.setBackgroundResource(SkinColorMapper.getSkinColor(TextKeys.keyRTDClickBtnBAG));
			((Button) view).setTextColor(Color.WHITE);
		}

		owner.timeFrame.selectPeriod(view.getId());
		AppState.extras.putInt(ExtraKeys.frequencyIndexKey,
				owner.timeFrame.selectedIndex);

		// For example, a selected index of 9 is saved as byte 6, while indices 0 to 7 are saved
		// unchanged.
		int value;

		// indices above 7 are stored shifted down by 3
		if (owner.timeFrame.selectedIndex > 7)
			value = owner.timeFrame.selectedIndex - 3;
		else
			value = owner.timeFrame.selectedIndex;

		// The key ends with periodKey, so each panel keeps its own saved frequency.
		TechSetup.saveByte("TechParam_Frequency_" + owner.periodKey, (byte) value);
		// The price series is cleared and the indicators reapplied before the loader refreshes, so
		// the new load builds on the new period.
		owner.priceSeries = null;
		owner.applyParams(owner.indicatorManager.chartMain,
				owner.indicatorManager.chartMainPoint);
		ChartFrequencyPanel.setSubIndicator(owner, 0, owner.indicatorManager.chartSub1);
		ChartFrequencyPanel.setSubIndicator(owner, 1, owner.indicatorManager.chartSub2);
		owner.chartLoader.refresh();
		owner.refreshPage();
	}
}
