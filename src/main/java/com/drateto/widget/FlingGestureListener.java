/*
 * Turns a fast rightward fling during a drag in the owning TouchInterceptorListView into removal
 * of the dragged row: it stops the drag, reports the start position and resets the rows.
 */
package com.drateto.widget;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;

class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {

    FlingGestureListener(TouchInterceptorListView listView) {

        super();

        this.listView = listView;
    }

    @Override
    public boolean onFling(MotionEvent downMotionEvent, MotionEvent moveMotionEvent, float velocityX, float velocityY) {
        if(listView.dragView != null) {
	
            // The fling must exceed 1000 px/s and end past two thirds of the dragged view; a right
            // edge of 300 needs x over 200.
            if(velocityX > 1000) {
                Rect rect = listView.tempRect;
                listView.dragView.getDrawingRect(rect);
                if(moveMotionEvent.getX() > rect.right * 2 / 3) {
                    listView.stopDragging();
                    listView.removeListener.remove(listView.firstDragPosition);
                    listView.resetViews(true);
                }
            }
            return true;
        } else {
		
            return false;
        }
    }

    final TouchInterceptorListView listView;
}
