/*
 * Animation listener tied to one view that sets it GONE when the animation ends; start and repeat
 * do nothing. ViewDimmer attaches it to its fade.
 */
package app.skin.util;

import android.view.View;
import android.view.animation.Animation;

class HideOnEndListener implements Animation.AnimationListener {
    final View view;
    
    HideOnEndListener(final View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(final Animation animation) {
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        view.setVisibility(View.GONE);
    }
}
