/*
 * On each click, flips the shared QuotesFragment.ascending flag and swaps the title's arrow
 * drawable and color. It then reports the new direction to the parent fragment through
 * onActivityResult, using request code 1 with result 0 for ascending and 1 for descending.
 */
package com.drateto.function;

import android.view.View;

import app.theme.colors.TextKeys;
import app.skin.util.SkinColorMapper;

class ToggleSortListener implements View.OnClickListener {
    final CrossRateFragment outer;

    ToggleSortListener(CrossRateFragment crossRateFragment) {
        this.outer = crossRateFragment;
    }

    @Override
    public void onClick(View view) {
        QuotesFragment.ascending = !QuotesFragment.ascending;
        if (QuotesFragment.ascending) {
            // Ascending uses this fixed color, while descending uses the skin's text color.
            this.outer.titleView.setTextColor(-16732417);
            this.outer.titleView.setCompoundDrawables(null, null, this.outer.moreUpDrawable, null);
            this.outer.getParentFragment().onActivityResult(1, 0, null);
            return;
        }
        this.outer.titleView.setCompoundDrawables(null, null, this.outer.moreDownDrawable, null);
        this.outer.titleView.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
        this.outer.getParentFragment().onActivityResult(1, 1, null);
    }
}
