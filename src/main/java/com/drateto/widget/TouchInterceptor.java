package com.drateto.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

/**
 * Drag-sort list (the twin of TouchInterceptorListView for CellMoveListener/PairCallback). A row is picked up by its right quarter (where the move handle sits); while it
 * is dragged the drag listener gets (from, to) each time it passes another row, and on release the
 * drop listener gets (first position, last position). With a remove listener, a fast fling to the
 * right removes the row.
 */
public class TouchInterceptor extends ListView {

	/** Floating image of the dragged row, null when nothing is dragged. */
	ImageView dragView;
	private WindowManager windowManager;
	private WindowManager.LayoutParams windowParams;
	/** Position the dragged row is over now. */
	private int dragPosition;
	/** Position the row was picked up from. */
	int draggedItem;
	private int dragPointY;
	private int coordOffsetY;
	private PairCallback dragListener;
	private CellMoveListener dropListener;
	ItemRemover removeCallback;
	private GestureDetector gestureDetector;
	final Rect tempRect = new Rect();

	public TouchInterceptor(Context context) {
		super(context);
	}

	public TouchInterceptor(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDragListener(PairCallback listener) {
		dragListener = listener;
	}

	public void setDropListener(CellMoveListener listener) {
		dropListener = listener;
	}

	public void setRemoveListener(ItemRemover listener) {
		removeCallback = listener;
		gestureDetector = new GestureDetector(getContext(), new FlingListener(this));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN && (dragListener != null || dropListener != null)) {
			int x = (int) ev.getX();
			int y = (int) ev.getY();
			int position = pointToPosition(x, y);
			if (position != INVALID_POSITION) {
				View item = getChildAt(position - getFirstVisiblePosition());
				if (x > item.getWidth() * 3 / 4) {
					dragPointY = y - item.getTop();
					coordOffsetY = (int) ev.getRawY() - y;
					Bitmap bitmap = Bitmap.createBitmap(item.getWidth(), item.getHeight(), Bitmap.Config.ARGB_8888);
					item.draw(new Canvas(bitmap));
					startDragging(bitmap, y);
					dragPosition = position;
					draggedItem = position;
					return false;
				}
			}
			stopDragging();
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (gestureDetector != null) {
			gestureDetector.onTouchEvent(ev);
		}
		if (dragView == null) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			int y = (int) ev.getY();
			dragTo(y);
			// The row under the middle of the dragged image is the new position.
			int position = pointToPosition(0, y - dragPointY + dragView.getHeight() / 2);
			if (position != INVALID_POSITION && position != dragPosition) {
				if (dragListener != null) {
					dragListener.onResult(dragPosition, position);
				}
				dragPosition = position;
			}
			break;
		default:
			dragView.getDrawingRect(tempRect);
			stopDragging();
			if (dropListener != null) {
				dropListener.onCellMoved(draggedItem, dragPosition);
			}
			refreshViews(false);
			break;
		}
		return true;
	}

	private void startDragging(Bitmap bitmap, int y) {
		stopDragging();
		windowParams = new WindowManager.LayoutParams();
		windowParams.gravity = Gravity.TOP | Gravity.LEFT;
		windowParams.x = 0;
		windowParams.y = y - dragPointY + coordOffsetY;
		windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		windowParams.format = PixelFormat.TRANSLUCENT;
		windowParams.token = getWindowToken();
		ImageView view = new ImageView(getContext());
		view.setImageBitmap(bitmap);
		view.setAlpha(0.7f);
		windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(view, windowParams);
		dragView = view;
	}

	private void dragTo(int y) {
		windowParams.y = y - dragPointY + coordOffsetY;
		windowManager.updateViewLayout(dragView, windowParams);
	}

	void stopDragging() {
		if (dragView != null) {
			windowManager.removeView(dragView);
			dragView.setImageDrawable(null);
			dragView = null;
		}
	}

	/**
	 * Redraws the rows; after a removal they are rebuilt at the same scroll position.
	 */
	void refreshViews(boolean deletion) {
		if (deletion) {
			int position = getFirstVisiblePosition();
			View first = getChildAt(0);
			int top = first == null ? 0 : first.getTop();
			setAdapter(getAdapter());
			setSelectionFromTop(position, top);
		}
		invalidateViews();
	}
}
