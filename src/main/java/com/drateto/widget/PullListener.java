package com.drateto.widget;

/**
 * Receives the touches of a FinanceListExpanableListView: the press and release points, the
 * sideways column scroll and swipes, the pull-down header (distance and hint text), and the fling
 * that the host runs with an OverScroller (same arguments as OverScroller.fling).
 */
public interface PullListener {
	public void onTouchDown(float x, float y);

	public void onTouchUp(float x, float y);

	public void onHorizontalScroll(int offset);

	public void onPullDown(int distance, String hint);

	public void onRefreshing(int distance, String hint);

	public void resetPullDown();

	public void onSwipeLeft();

	public void onSwipeRight();

	public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX,
			int minY, int maxY, int overX, int overY);
}
