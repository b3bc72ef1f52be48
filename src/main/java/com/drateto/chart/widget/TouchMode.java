/*
 * Gesture states that ChartTouchListener and LongPressRunnable read and set while tracking
 * touches.
 */
package com.drateto.chart.widget;

public enum TouchMode {

	MODE_NONE, 
	/**
	 * 單指拖曳
	 */
	MODE_ONE_DRAG,
	MODE_ONE_FLING,
	/**
	 * 單指觸控
	 */
	MODE_ONE_TOUCH, 
	/**
	 * 雙指觸控
	 */
	MODE_TWO_TOUCH, 
	/**
	 * 雙指手勢:放大
	 */
	MODE_TWO_ZOOM_IN, 
	/**
	 * 雙指手勢:縮小
	 */
	MODE_TWO_ZOOM_OUT
}
