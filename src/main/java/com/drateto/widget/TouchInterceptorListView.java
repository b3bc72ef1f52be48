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
 * Drag-sort list. A row is picked up by its right quarter (where the move handle sits); while it
 * is dragged the drag listener gets (from, to) each time it passes another row, and on release the
 * drop listener gets (first position, last position). With a remove listener, a fast fling to the
 * right removes the row.
 */
public class TouchInterceptorListView extends ListView {

	/** Floating image of the dragged row, null when nothing is dragged. */
	ImageView dragView;
	private WindowManager windowManager;
	private WindowManager.LayoutParams windowParams;
	/** Position the dragged row is over now. */
	private int dragPosition;
	/** Position the row was picked up from. */
	int firstDragPosition;
	private int dragPointY;
	private int coordOffsetY;
	private OnValuesChangedListener dragListener;
	private OnSizeChangedListener dropListener;
	ItemRemover removeListener;
	private GestureDetector gestureDetector;
	final Rect tempRect = new Rect();

	public TouchInterceptorListView(Context context) {
		super(context);
	}

	public TouchInterceptorListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDragListener(OnValuesChangedListener listener) {
		dragListener = listener;
	}

	public void setDropListener(OnSizeChangedListener listener) {
		dropListener = listener;
	}

	public void setRemoveListener(ItemRemover listener) {
		removeListener = listener;
		gestureDetector = new GestureDetector(getContext(), new FlingGestureListener(this));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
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
					firstDragPosition = position;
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
				dragged(dragPosition, position);
				dragPosition = position;
			}
			break;
		default:
			dragView.getDrawingRect(tempRect);
			stopDragging();
			dropped(firstDragPosition, dragPosition);
			resetViews(false);
			break;
		}
		return true;
	}

	/**
	 * The dragged row has moved over another row.
	 */
	void dragged(int from, int to) {
		if (dragListener != null) {
			dragListener.onValuesChanged(from, to);
		}
	}

	/**
	 * The row picked up at from was let go over to.
	 */
	void dropped(int from, int to) {
		if (dropListener != null) {
			dropListener.onSizeChanged(from, to);
		}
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
	void resetViews(boolean deletion) {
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
