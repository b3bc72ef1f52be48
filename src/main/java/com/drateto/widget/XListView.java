package com.drateto.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drateto.function.ViewIds;

/**
 * List with a pull-down refresh header and a load-more footer. Pulling the header past its full
 * height and letting go calls the refresh listener; a click on the footer calls the load-more
 * listener. The host ends them with stopRefresh and setPullLoadEnable/stopLoadMore.
 */
public class XListView extends ListView {

	/** The pull moves the header by the finger distance divided by this. */
	private static final float PULL_RATIO = 1.8f;

	private float lastY = -1;
	private XListViewHeader headerView;
	View headerContent;
	private TextView headerTimeView;
	int headerHeight;
	private boolean pullRefreshing = false;
	PullRefreshListener refreshListener;

	XListViewFooter footerView;
	boolean loadingMore = false;
	PullRefreshListener loadMoreListener;
	private boolean footerAdded = false;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		headerView = new XListViewHeader(context);
		headerContent = headerView.findViewById(ViewIds.xlistview_header_content);
		headerTimeView = (TextView) headerView.findViewById(ViewIds.xlistview_header_time);
		addHeaderView(headerView);
		footerView = new XListViewFooter(context);
		footerView.setOnClickListener(new FooterClickListener(this));
		getViewTreeObserver().addOnGlobalLayoutListener(new HeightLayoutListener(this));
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer goes in once, before the adapter, so it is always the last row.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView);
			footerView.hide();
		}
		super.setAdapter(adapter);
	}

	/**
	 * Turns pull-down refresh on, reporting to listener.
	 */
	public void setPullRefreshEnable(PullRefreshListener listener) {
		refreshListener = listener;
		headerContent.setVisibility(listener == null ? INVISIBLE : VISIBLE);
	}

	/**
	 * Shows the footer and turns load-more on, reporting to listener.
	 */
	public void setPullLoadEnable(PullRefreshListener listener) {
		loadMoreListener = listener;
		loadingMore = false;
		footerView.show();
		footerView.setState(0);
	}

	/**
	 * Ends a load-more and hides the footer until setPullLoadEnable turns it on again.
	 */
	public void stopLoadMore() {
		loadingMore = false;
		loadMoreListener = null;
		footerView.setState(0);
		footerView.hide();
	}

	public void stopRefresh() {
		if (pullRefreshing) {
			pullRefreshing = false;
			headerView.setState(0);
			headerView.setVisiableHeight(0);
		}
	}

	public void setRefreshTime(String time) {
		if (headerTimeView != null)
			headerTimeView.setText(time);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			if (refreshListener != null && getFirstVisiblePosition() == 0
					&& (headerView.getVisiableHeight() > 0 || deltaY > 0)) {
				int height = (int) (deltaY / PULL_RATIO) + headerView.getVisiableHeight();
				headerView.setVisiableHeight(height);
				if (!pullRefreshing) {
					headerView.setState(height > headerHeight ? 1 : 0);
				}
				setSelection(0);
				return true;
			}
			break;
		default:
			lastY = -1;
			if (refreshListener != null && getFirstVisiblePosition() == 0
					&& headerView.getVisiableHeight() > 0) {
				if (!pullRefreshing && headerView.getVisiableHeight() > headerHeight) {
					pullRefreshing = true;
					headerView.setState(2);
					refreshListener.onRefresh();
				}
				headerView.setVisiableHeight(pullRefreshing ? headerHeight : 0);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
