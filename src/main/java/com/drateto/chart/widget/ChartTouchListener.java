package com.drateto.chart.widget;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

/**
 * Turns a view's touch stream into drag, fling, tap, double-tap, long-press and pinch callbacks on
 * one OnGestureListener.
 */
public class ChartTouchListener implements View.OnTouchListener {
	/** Delay before a press counts as a long press. */
	private static final long LONG_PRESS_TIMEOUT = ViewConfiguration.getLongPressTimeout();
	/**
	 * The distance a touch can wander before we think the user is scrolling
	 * in pixels
	 */
	private int touchSlop;
	/** Max Fling velocity. */
	private int maxFlingVelocity;
	/** Min Fling velocity. */
	private int minFlingVelocity;

	/** Interface for notifying that a drag or fling has occured. */
	OnGestureListener listener;
	/** Velocity Tracker instance used to track fling velocity. */
	private VelocityTracker velocityTracker;
	private Scroller scroller;

	/** The initial X coordinate for the first touch event. */
	private float downX;
	/** The initial Y coordinate for the first touch event. */
	private float downY;
	private long downTime;

	private double pinchDistance;

	private boolean enabled = false;
	/**
	 * Used both as the long-press delay and, divided by 3, as the longest press that still counts
	 * toward a double tap. For example, 500 ms gives about 166 ms.
	 */
	long longPressDelay = LONG_PRESS_TIMEOUT;
	TouchMode touchMode = TouchMode.MODE_NONE;
	int tapCount = 0;
	private boolean disallowIntercept = false;

	private LongPressRunnable longPressRunnable = new LongPressRunnable(this);

	public ChartTouchListener() {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * Handles both single and multi-touch events, dispatching to respective
	 * listener events.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Stays false until setup, which also creates the scroller and sets the listener that the
		// code below relies on.
		if (enabled == false) {
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN && disallowIntercept) {
			if (view.getParent() != null) {
				view.getParent().requestDisallowInterceptTouchEvent(true);
			}
		}
		if (event.getPointerCount() == 1) {
			if (velocityTracker == null) {
				velocityTracker = VelocityTracker.obtain();
			}
			velocityTracker.addMovement(event);
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:// 手指按下，記錄位置
				if (!scroller.isFinished()) {
					scroller.abortAnimation();
				}
				downX = event.getX();
				downY = event.getY();
				downTime = System.currentTimeMillis();
				// Long-press and down coordinates are in content space: the view's scroll offset
				// is added.
				longPressRunnable.schedule(view, event.getX() + view.getScrollX(),
						event.getY() + view.getScrollY());// 設定Long click Delay
				touchMode = TouchMode.MODE_ONE_TOUCH;
				listener.onDown(view, event.getX() + view.getScrollX(),
						event.getY() + view.getScrollY());
				break;
			case MotionEvent.ACTION_MOVE:// 手指在螢幕上滑動
				int xDistance = (int) Math.abs(event.getX() - downX);
				int yDistance = (int) Math.abs(event.getY() - downY);
				// Once dragging, every move is reported against the anchor. If onScroll returns
				// true, the anchor moves to the current point, so the next call gets only new
				// movement. If it returns false, movement keeps adding up from the old anchor.
				if (touchMode == TouchMode.MODE_ONE_DRAG) {
					if (listener.onScroll(view, 
							downX,
							downY, 
							event.getX(),
							event.getY()) == true) {
						longPressRunnable.cancel();
						downX = event.getX();
						downY = event.getY();
					}
				} else {
					// A drag starts only when either axis moves more than touchSlop from the
					// anchor.
					if (xDistance > touchSlop || yDistance > touchSlop) {
						if (touchMode != TouchMode.MODE_ONE_DRAG) {
							touchMode = TouchMode.MODE_ONE_DRAG;
						}
						if (listener.onScroll(view, 
								downX,
								downY, 
								event.getX(),
								event.getY()) == true) {
							longPressRunnable.cancel();
							downX = event.getX();
							downY = event.getY();
						}
					}
				}
				break;
			case MotionEvent.ACTION_UP:// 手指放開螢幕
				longPressRunnable.cancel();
				if (touchMode == TouchMode.MODE_ONE_DRAG) {
					VelocityTracker velocityTracker = this.velocityTracker;
					// Velocity is in pixels per second, capped at the system maximum. It is passed
					// negated, and only if either axis beats the minimum fling speed.
					velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
					float vX = velocityTracker.getXVelocity();
					float vY = velocityTracker.getYVelocity();
					if (Math.abs(vY) > minFlingVelocity || Math.abs(vX) > minFlingVelocity) {
						listener.onFling(view, -vX, -vY);
					}
					touchMode = TouchMode.MODE_NONE;
				} else if (touchMode == TouchMode.MODE_ONE_TOUCH) {
					// A short press adds to tapCount. The first one schedules a single tap after
					// two-thirds of the double-tap timeout, and a second one before that fires
					// onDoubleTap. A longer press is a single tap at once.
					if ((System.currentTimeMillis() - downTime) < longPressDelay / 3) {
						tapCount++;
						if (tapCount == 1) {
							new Handler().postDelayed(new SingleTapRunnable(this, view, event),
									2 * ViewConfiguration.getDoubleTapTimeout() / 3);
						} else if (tapCount >= 2) {
							tapCount = 0;
							
							listener.onDoubleTap(view, event.getX() + view.getScrollX(),
										event.getY() + view.getScrollY());
						}
						touchMode = TouchMode.MODE_NONE;
					} else {
						dispatchSingleTap(view, 1, event);
						touchMode = TouchMode.MODE_NONE;
					}
				}
				if (velocityTracker != null) {
					velocityTracker.recycle();
					velocityTracker = null;
				}
				listener.onUp(view);
				break;
			default:
				// Other single-pointer actions, such as cancel, also release the tracker.
				if (velocityTracker != null) {
					velocityTracker.recycle();
					velocityTracker = null;
				}
				break;
			}
		} else if (event.getPointerCount() == 2) {
			// Switching modes here also stops a pending long press from firing.
			touchMode = TouchMode.MODE_TWO_TOUCH;
			double nowDistance = Math.sqrt(Math.pow(Math.abs(event.getX(0) - event.getX(1)), 2)
					+ Math.pow(Math.abs(event.getY(0) - event.getY(1)), 2));
			switch (event.getAction()) {
			case MotionEvent.ACTION_POINTER_2_DOWN:
				pinchDistance = nowDistance;
				break;
			case MotionEvent.ACTION_MOVE:
				// Zoom fires only after the finger distance changes by more than twice the slop
				// (e.g. 16 px for an 8 px slop). The baseline then resets, so each further step
				// fires again.
				if (Math.abs(pinchDistance - nowDistance) > touchSlop * 2) {
					if (pinchDistance < nowDistance) {// 放大
						listener.onZoomIn(view);
					} else if (pinchDistance > nowDistance) {// 縮小
						listener.onZoomOut(view);
					}
					pinchDistance = nowDistance;
				}
				break;
			case MotionEvent.ACTION_POINTER_2_UP:
				// Mode NONE means the remaining finger's release gives no tap or fling unless it
				// starts a new drag.
				touchMode = TouchMode.MODE_NONE;
				break;
			}
		}
		return true;
	}

	/**
	 * Must be called before touches arrive; it enables the listener.
	 */
	public void setup(Context context, OnGestureListener listener) {
		this.enabled = true;
		scroller = new Scroller(context);
		final ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
		this.listener = listener;
	}

	/**
	 * x = event x + scroll x. For example, 100 + 0 = 100. Only a taps value of 1
	 * dispatches.
	 */
	public void dispatchSingleTap(View view, int taps, MotionEvent event) {
		int x = (int) (event.getX() + view.getScrollX());
		int y = (int) (event.getY() + view.getScrollY());
		if (taps == 1) {
			listener.onSingleTap(view, x, y);
		}
	}

}
