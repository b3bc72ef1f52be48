/*
 * Flips the shared ascending flag, restyles the owner's title with the matching arrow and color,
 * and passes the new order to the parent fragment through onActivityResult.
 */
package com.drateto.function;

import android.view.View;

import app.skin.util.SkinColorMapper;
import app.theme.colors.TextKeys;

/**
 * Toggles QuotesFragment.ascending and notifies the parent fragment
 */
class CoinToggleClickListener implements View.OnClickListener {
    final InternationalIndexFragment owner;

    CoinToggleClickListener(InternationalIndexFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The flag is static, so any code reading QuotesFragment.ascending sees the change.
        QuotesFragment.ascending = !QuotesFragment.ascending;

        if(QuotesFragment.ascending == true) {
            this.owner.tvTitle.setTextColor(-16732417);
            this.owner.tvTitle.setCompoundDrawables(null, null, this.owner.moreDrawableup, null);
            // Request code 2 with result 0 means ascending and 1 means descending; the owner must
            // sit inside a parent fragment.
            owner.getParentFragment().onActivityResult(2, 0x0, null);
        } else {
            this.owner.tvTitle.setCompoundDrawables(null, null, this.owner.moreDrawabledown, null);
            this.owner.tvTitle.setTextColor(SkinColorMapper.getSkinColor(TextKeys
                    .keyTwArtTextColor));
            owner.getParentFragment().onActivityResult(2, 0x1, null);
        }
    }
}
