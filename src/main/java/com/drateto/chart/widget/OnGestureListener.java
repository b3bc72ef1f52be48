package com.drateto.chart.widget;

import android.view.View;

/**
 * onDown, onDoubleTap and onLongPress get coordinates with the view's scroll added. onScroll gets
 * raw event coordinates. Only onScroll's return value is used.
 */
public interface OnGestureListener {
	/**
	 *  按下手機螢幕事件
	 */
	boolean onDown(View view, float downX, float downY);
	/**
	 *  單觸: 準備事件
	 */
	boolean onSingleTap(View view, float x, float y);
	/**
	 *  雙觸事件
	 */
	boolean onDoubleTap(View view, float x, float y);
	/**
	 *  長按事件
	 */
	boolean onLongPress(View view, float x, float y);
	/**
	 *  拖曳事件
	 */
	boolean onScroll(View view, float x1, float y1, float x2, float y2);
	/**
	 * 手勢縮小事件
	 */
	boolean onZoomOut(View view);
	/**
	 *  手勢放大事件
	 */
	boolean onZoomIn(View view);
	/**
	 *  Fling事件
	 */
	boolean onFling(View view, float x, float y);
	/**
	 *  放開手機螢幕事件
	 */
	boolean onUp(View view);
}
