package com.drateto.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

/**
 * Drawer made of a handle (first child) and a content view (second child). The content opens on
 * the side given by setDirection: LEFT puts it left of the handle and slides it out leftwards.
 * A click on the handle toggles it unless locked; a long press on the handle is reported as the
 * handle's long click.
 */
public class MultipleOrientationSlidingDrawer extends LinearLayout {

	public enum Direction {
		LEFT, RIGHT, TOP, BOTTOM
	}

	private static final int ANIMATION_MS = 300;

	boolean locked = false;
	boolean expanded = false;
	private Direction direction = Direction.LEFT;
	private int contentSize = 1;
	private View handle;
	private View content;
	private OnDrawerOpenedListener openListener;
	private OnDrawerClosedListener closeListener;
	private final DrawerHandler handler = new DrawerHandler(this);
	private final Rect handleRect = new Rect();

	public MultipleOrientationSlidingDrawer(Context context) {
		super(context);
	}

	public MultipleOrientationSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		handle = getChildAt(0);
		content = getChildAt(1);
		handle.setOnClickListener(new DrawerToggleListener(this));
		content.setVisibility(GONE);
		arrange();
	}

	public void setDirection(Direction direction) {
		this.direction = direction;
		arrange();
	}

	/**
	 * The content's share of the drawer's length against the handle's one (a layout weight).
	 */
	public void setContentSize(int size) {
		contentSize = size;
		arrange();
	}

	public void setOnDrawerOpenListener(OnDrawerOpenedListener listener) {
		openListener = listener;
	}

	public void setOnDrawerCloseListener(OnDrawerClosedListener listener) {
		closeListener = listener;
	}

	public boolean isOpened() {
		return expanded;
	}

	public void open() {
		content.setVisibility(VISIBLE);
		expanded = true;
		if (openListener != null)
			openListener.onDrawerOpened();
	}

	public void close() {
		content.setVisibility(GONE);
		expanded = false;
		if (closeListener != null)
			closeListener.onDrawerClosed();
	}

	public void animateOpen() {
		open();
		slide(content, 1f, 0f);
	}

	public void animateClose() {
		if (expanded) {
			slide(content, 0f, 1f);
			content.getAnimation().setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					close();
				}
			});
		} else {
			close();
		}
	}

	/**
	 * The handle has been held down for the long-press time.
	 */
	void onDelayExpired() {
		handle.performLongClick();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (handle != null) {
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				handle.getHitRect(handleRect);
				if (handleRect.contains((int) ev.getX(), (int) ev.getY()))
					handler.sendEmptyMessageDelayed(DrawerHandler.MSG_LONG_CLICK,
							ViewConfiguration.getLongPressTimeout());
			} else if (ev.getAction() != MotionEvent.ACTION_MOVE) {
				handler.removeMessages(DrawerHandler.MSG_LONG_CLICK);
			}
		}
		return false;
	}

	/**
	 * Orders handle and content for the direction; the content lies on the opening side.
	 */
	private void arrange() {
		if (handle == null)
			return;
		boolean horizontal = direction == Direction.LEFT || direction == Direction.RIGHT;
		setOrientation(horizontal ? HORIZONTAL : VERTICAL);
		removeAllViews();
		boolean contentFirst = direction == Direction.LEFT || direction == Direction.TOP;
		addView(contentFirst ? content : handle);
		addView(contentFirst ? handle : content);
		LayoutParams lp = (LayoutParams) content.getLayoutParams();
		lp.weight = contentSize;
	}

	/**
	 * Slides the view between its place (0) and the handle (1), in units of its own size.
	 */
	private void slide(View view, float from, float to) {
		float sign = direction == Direction.LEFT || direction == Direction.TOP ? 1f : -1f;
		boolean horizontal = getOrientation() == HORIZONTAL;
		Animation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, horizontal ? from * sign : 0f,
				Animation.RELATIVE_TO_SELF, horizontal ? to * sign : 0f,
				Animation.RELATIVE_TO_SELF, horizontal ? 0f : from * sign,
				Animation.RELATIVE_TO_SELF, horizontal ? 0f : to * sign);
		animation.setDuration(ANIMATION_MS);
		view.startAnimation(animation);
	}
}
