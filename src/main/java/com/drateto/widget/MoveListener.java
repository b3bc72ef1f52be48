package com.drateto.widget;

/**
 * Told by DiagramNCView whether a cursor drag on the chart has ended (true) or is going on.
 */
public interface MoveListener {
	public void onViewMove(boolean moveEnded);
}
