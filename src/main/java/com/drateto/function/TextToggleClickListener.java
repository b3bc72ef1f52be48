/*
 * Toggles the tab strip under the title. Each click flips the owner's firstLoad flag. When the
 * flag is true, the title gets a fixed highlight colour and an up arrow and the tabs show. When it
 * is false, the tabs hide and the title returns to the skin text colour and a down arrow.
 */
package com.drateto.function;

import android.view.View;

import app.theme.colors.TextKeys;
import app.skin.util.SkinColorMapper;

class TextToggleClickListener implements View.OnClickListener {
	final BankRateFragment owner;
	TextToggleClickListener(BankRateFragment self){
		owner=self;
	}
	

	@Override
	public void onClick(View v) {
		 owner.firstLoad = !owner.firstLoad;
         if (owner.firstLoad) {
             owner.actionBarTitle.setTextColor(0xFF00AEFF);
             owner.actionBarTitle.setCompoundDrawables(null,
            		 null, owner.moreUpIcon, null);
             owner.tabsContainer.setVisibility(View.VISIBLE);
         } else {
             owner.tabsContainer.setVisibility(View.GONE);
             owner.actionBarTitle.setCompoundDrawables(null,
            		 null, owner.moreDownIcon, null);
             owner.actionBarTitle
                     .setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
         }
	}

}
