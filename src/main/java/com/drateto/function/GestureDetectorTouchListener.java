/*
 * Passes every touch on the view it is attached to into the given GestureDetector and returns the
 * detector's result, so the event counts as consumed only when the detector handled it.
 */
package com.drateto.function;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class GestureDetectorTouchListener implements View.OnTouchListener
{
    final AlertNotificationFragment owner;
    final GestureDetector detector;

    GestureDetectorTouchListener(AlertNotificationFragment fragment, GestureDetector detector2) {
        owner = fragment;
        detector = detector2;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        return detector.onTouchEvent(event);
    }

}
