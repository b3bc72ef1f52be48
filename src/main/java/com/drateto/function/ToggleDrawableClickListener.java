/*
 * Click handler that flips the owner's iceMode, saves it in preferences under exchangeVolumeOnOff,
 * and swaps the button's left drawable. It then starts the wave player again or stops it to match.
 */
package com.drateto.function;

import android.view.View;

import com.drateto.variable.object.TwrateKeys;

class ToggleDrawableClickListener implements View.OnClickListener {

	final QuotesExchangeFragment owner;

	ToggleDrawableClickListener(QuotesExchangeFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.iceMode = !owner.iceMode;
		if (owner.iceMode) { 
			owner.leftButton.setCompoundDrawables(owner.iceOnDrawable, null,null, null);
			// commit writes the preference synchronously before the player is touched.
			owner.preferences.edit().putBoolean(TwrateKeys.exchangeVolumeOnOff, owner.iceMode).commit();
			owner.wavePlayer.stop();
			owner.wavePlayer.start(); owner.wavePlayer.setItems(QuotesExchangeFragment.soundDataList);
		} else {
			owner.leftButton.setCompoundDrawables(owner.leftIconDrawable, null, null, null);
			owner.preferences.edit().putBoolean(TwrateKeys.exchangeVolumeOnOff, owner.iceMode).commit();
			owner.wavePlayer.stop();
		}
	}
}
