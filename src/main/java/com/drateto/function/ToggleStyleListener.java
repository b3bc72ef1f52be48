/*
 * Flips needsReload and uses it as the open state of the tabs layout. When true, the coin text is
 * highlighted with an up arrow and the tabs are shown. When false, the tabs are hidden and the
 * coin text gets a down arrow and the skin's text colour.
 */
package com.drateto.function;

import android.view.View;

import app.skin.util.SkinColorMapper;
import app.theme.colors.TextKeys;

class ToggleStyleListener implements View.OnClickListener {
    final ExchangeRateFragment owner;

    ToggleStyleListener(ExchangeRateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.needsReload = !owner.needsReload;

        if (owner.needsReload) {
            owner.coinText.setTextColor(0xff00aeff);
            owner.coinText.setCompoundDrawables(null, null, owner.upArrow, null);
            owner.tabsLayout.setVisibility(View.VISIBLE);
        } else {
            owner.tabsLayout.setVisibility(View.GONE);
            owner.coinText.setCompoundDrawables(null, null, owner.downArrow, null);
            owner.coinText.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
        }
    }
}
