package com.drateto.widget;

/**
 * Asked by XListView to refresh (pull down) or to load more (footer), as set through
 * setPullRefreshEnable and setPullLoadEnable.
 */
public interface PullRefreshListener {
	public void onRefresh();
}
