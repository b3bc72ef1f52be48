/*
 * Makes a view visible, fades it from full to 40% opacity over durationMillis, and then sets it
 * GONE through HideOnEndListener once the fade ends.
 */
package app.skin.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.drateto.widget.listener.CrossRateRow;

public class ViewDimmer {
    public static void dimView(final CrossRateRow row, final View view, final int durationMillis) {
        view.setVisibility(View.VISIBLE);
        final Animation animation = new AlphaAnimation(1, 0.4f);
        animation.setDuration(durationMillis);
        animation.setAnimationListener(new HideOnEndListener(view));
        view.startAnimation(animation);
    }
}
