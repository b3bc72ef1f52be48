/*
 * Flips the ascending flag in QuotesFragment, which is shared across instances, and updates the
 * title view's arrow icon and colour. It then notifies the parent fragment through
 * onActivityResult with request 2, using result 0 for ascending and 1 for descending.
 */
package com.drateto.function;

import android.view.View;

import app.skin.util.SkinColorMapper;
import app.theme.colors.TextKeys;

class ToggleClickListener3 implements View.OnClickListener {
    final ExpensiveGoldFragment owner;

    ToggleClickListener3(ExpensiveGoldFragment vd) {
        this.owner = vd;
    }

    @Override
    public void onClick(View v) {
        QuotesFragment.ascending = !QuotesFragment.ascending;
        if (QuotesFragment.ascending) {
            // The ascending state uses a fixed colour; descending goes back to the skin's text
            // colour.
            this.owner.quoteTitleView.setTextColor(-16732417);
            this.owner.quoteTitleView.setCompoundDrawables(null, null, this.owner.upIcon, null);
            this.owner.getParentFragment().onActivityResult(2, 0, null);
            return;
        }
        this.owner.quoteTitleView.setCompoundDrawables(null, null, this.owner.downIcon, null);
        this.owner.quoteTitleView.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
        this.owner.getParentFragment().onActivityResult(2, 1, null);
    }
}
