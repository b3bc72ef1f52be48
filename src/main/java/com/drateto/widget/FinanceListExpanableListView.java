/*
 * Extends ListView so that each touch gesture is classified once, as horizontal or vertical, after
 * it crosses the slop thresholds, and is then routed to a PullListener. dispatchTouchEvent records
 * positions and sets the direction flags. onInterceptTouchEvent uses those flags to keep a
 * classified move or up away from child rows. onTouchEvent turns the flags into column scrolling
 * and flings, swipes on the name column, and a pull-down header whose bottom margin decides
 * between resetting and refreshing. Distances, slops, the name column width and the header params
 * come from setters, and a true touchLocked makes all three touch methods defer to ListView.
 */
package com.drateto.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.drateto.function.StringResourceIds;

public class FinanceListExpanableListView extends ListView {

    /**
     * The tracker is obtained lazily on the first tracked event and recycled only after a
     * horizontal fling.
     */
    private VelocityTracker velocityTracker;//這是VelocityTracker主類，提供了根據觸摸事件來計算速度的接口
    /**
     * Both slops default to 0. Until they are set, the first move of any gesture is already
     * classified as vertical.
     */
    private int touchYSlop;
    private int touchXSlop;
    private float downRawY;
    private float downRawX;
    private float lastRawY;
    private float lastRawX;
    private float touchY;
    private float touchX;
    /**
     * Its bottomMargin is the pull distance compared against the thresholds. It is read without a
     * null check during a pull, so it must be set before pull-down is enabled.
     */
    private RelativeLayout.LayoutParams pullHeaderParams;
    private boolean pullDownEnabled;
    private boolean isTouchName;
    /**
     * Raw x positions left of this width count as the name column, which swipes instead of
     * scrolling horizontally.
     */
    private int columnNameWidth;
    private boolean isHorizontalScroll;
    private boolean isVerticalScroll;
    /**
     * refreshPending is set when a released pull is reset, and cleared once a move reaches the top
     * of the list again. refreshing is set when a release passes a threshold, and can be cleared
     * through setRefreshingStatus.
     */
    private boolean refreshPending;
    private boolean refreshing;
    private boolean touchLocked;
    private int pullDeltaY;
    final private String TAG = "FinanceListExpanableListView";
    final private boolean debugEnabled = false;
    private int maxPullDownDistance = 0;
    private int refreshDistance = 0;
    private int changeTextDistance = 0;
    /**
     * Passed to listener.fling together with the velocity; defaults to 50.
     */
    private int reboundXDistance = 50;

    private PullListener listener;

    public FinanceListExpanableListView(Context context) {
        super(context);
    }

    public FinanceListExpanableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * While touch is unlocked, every dispatched event is fed in, so the velocity reflects the
     * whole gesture.
     */
    private void trackVelocity(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    /**
     * Releases the tracker so that the next trackVelocity call obtains a fresh one.
     */
    private void recycleVelocityTracker() {
        velocityTracker.recycle();
        velocityTracker = null;
    }

    /**
     * computeCurrentVelocity(1000) gives pixels per second; only the x component is returned,
     * truncated to an int.
     */
    private int getScrollVelocity() {
        velocityTracker.computeCurrentVelocity(1000);
        int velocity = (int) velocityTracker.getXVelocity();
        return velocity;
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchLocked) {
            return super.dispatchTouchEvent(ev);
        }
        trackVelocity(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:// 触屏事件
                downRawX = ev.getRawX();
                downRawY = ev.getRawY();
                lastRawX = downRawX;
                lastRawY = downRawY;

                isHorizontalScroll = false;
                isVerticalScroll = false;

                // The listener receives view coordinates, while the stored positions are raw
                // screen coordinates.
                if (listener != null)
                    listener.onTouchDown(ev.getX(), ev.getY());

                break;
            case MotionEvent.ACTION_MOVE://滑动事件
                // The vertical test runs first, so a move that crosses both slops at once is
                // classified as vertical. Once one flag is set, the other test is skipped, so the
                // choice holds until the next down. For example, with both slops at 10, a first
                // move of dy 12 and dx 30 is classified as vertical.
                if (isHorizontalScroll == false) {
                    if (Math.abs(downRawY - ev.getRawY()) >= touchYSlop) {
                        isHorizontalScroll = false;
                        isVerticalScroll = true;
                    }
                }
                if (isVerticalScroll == false) {
                    if (Math.abs(downRawX - ev.getRawX()) >= touchXSlop) {
                        isHorizontalScroll = true;
                        isVerticalScroll = false;
                    }
                }

                break;
            default:
                break;
        }

        // Classification only observes the event; it always continues through ListView's normal
        // dispatch.
        return super.dispatchTouchEvent(ev);
    }

    public int getChangeTextDistance() {
        return changeTextDistance;
    }

    public int getMaxPullDownDistance() {
        return maxPullDownDistance;
    }

    public int getReboundXDistance() {
        return reboundXDistance;
    }

    public int getRefreshDistance() {
        return refreshDistance;
    }

    public boolean getRefreshingStatus() {
        return this.refreshing;
    }

    public int getTouchXSlop() {
        return touchXSlop;
    }

    public int getTouchYSlop() {
        return this.touchYSlop;
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean ret = true;

        if (touchLocked) {
            return super.onInterceptTouchEvent(ev);
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:// 触屏事件
                ret = super.onInterceptTouchEvent(ev);
                break;
            // Once the gesture has a direction, moves and ups are intercepted so child rows stop
            // receiving them. Unclassified moves and ups follow ListView's own rule.
            case MotionEvent.ACTION_MOVE://滑动事件
                ret = true;
                if (isHorizontalScroll == true && isVerticalScroll == false)
                    break;
                if (isVerticalScroll == true && isHorizontalScroll == false)
                    break;
                ret = super.onInterceptTouchEvent(ev);
                break;
            case MotionEvent.ACTION_UP:
                ret = true;
                if (isHorizontalScroll == true && isVerticalScroll == false)
                    break;
                if (isVerticalScroll == true && isHorizontalScroll == false)
                    break;
                ret = super.onInterceptTouchEvent(ev);
                break;
        }
        return ret;
    }

    public boolean onTouchEvent(MotionEvent ev) {
        if (touchLocked) {
            return super.onTouchEvent(ev);
        }

        int rubberDanceOffset = 0;

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:// 触屏事件
                return super.onTouchEvent(ev);
            case MotionEvent.ACTION_MOVE://滑动事件
                // Offsets are measured per event as last minus current, so a finger moving left or
                // up gives a positive value.
                rubberDanceOffset = (int) (lastRawX - ev.getRawX());
                /**
                 * pullHeaderParams 下拉的bar view
                 **/
                pullDeltaY = (int) (lastRawY - ev.getRawY());
                lastRawX = ev.getRawX();
                lastRawY = ev.getRawY();
                //長條監聽(status = 0 直欄) 直欄移轉邏輯
                if (listener != null && isHorizontalScroll == true && isVerticalScroll == false && downRawX > columnNameWidth && isTouchName == false) {
                    listener.onHorizontalScroll(rubberDanceOffset);
                    return true;
                } else if ((listener != null) && (isVerticalScroll == true && isHorizontalScroll == false)) {//長條監聽 (上拉清除長條、下拉監聽)
                    // Pull-down proceeds only when it is enabled, no refresh is running, and the
                    // finger is below its down point; otherwise the list scrolls normally.
                    if (pullDownEnabled == false) {
                        return super.onTouchEvent(ev);
                    }
                    if (refreshing == true && refreshPending == false) {
                        return super.onTouchEvent(ev);
                    }
                    if (ev.getRawY() - downRawY < 0) {
                        return super.onTouchEvent(ev);
                    }
                    View subView = getChildAt(0);
                    if (subView != null) {
                        int sub_top = subView.getTop();
                        // The header reacts only when the first row sits at the very top.
                        // refreshPending is cleared here so that a later release can decide again.
                        if ((getFirstVisiblePosition() == 0) && (sub_top == 0)) {
                            refreshPending = false;
                            // Both the up-step and the down-step branch report the delta with the
                            // same label rule and consume the move.
                            if (pullDeltaY >= 0) {
                                // The label switches to release-to-refresh once bottomMargin
                                // reaches either maxPullDownDistance or changeTextDistance. For
                                // example, a margin of 120 with thresholds 200 and 100 already
                                // shows it.
                                if ((pullHeaderParams.bottomMargin >= maxPullDownDistance) || (pullHeaderParams.bottomMargin >= changeTextDistance)) {
                                    if (listener != null) {
                                        listener.onPullDown(pullDeltaY, getResources().getString(StringResourceIds.release_to_refresh));// 放開以刷新
                                    }
                                } else {
                                    if (listener != null) {
                                        listener.onPullDown(pullDeltaY, getResources().getString(StringResourceIds.pull_to_refresh));// 下拉刷新
                                    }
                                }
                                return true;
                            } else {
                                if (listener != null) {
                                    if ((pullHeaderParams.bottomMargin >= maxPullDownDistance) || (pullHeaderParams.bottomMargin >= changeTextDistance)) {
                                        listener.onPullDown(pullDeltaY, getResources().getString(StringResourceIds.release_to_refresh));
                                    } else {
                                        listener.onPullDown(pullDeltaY, getResources().getString(StringResourceIds.pull_to_refresh));
                                    }
                                }
                                return true;
                            }
                        } else {
                            return super.onTouchEvent(ev);
                        }
                    }
                    // no child view: the list handles the move
                    return super.onTouchEvent(ev);
                } else {
                    return super.onTouchEvent(ev);
                }
            case MotionEvent.ACTION_UP:
                // The up position is reported in view coordinates.
                touchY = ev.getY();
                touchX = ev.getX();

                if (listener != null) {
                    listener.onTouchUp(touchX, touchY);
                }

                // A left swipe needs isTouchName, a horizontal gesture, and a release left of the
                // start point. A right swipe needs a horizontal gesture that began inside the name
                // column and moved right by more than half its width; a width of 200 needs over
                // 100 pixels.
                if ((downRawX < columnNameWidth) == false || isTouchName == true) {
                    if (ev.getRawX() - downRawX < 0) {
                        if (listener != null && isTouchName == true && isHorizontalScroll == true) { // 滑向左......
                            listener.onSwipeLeft();
                        }
                    }
                } else {
                    if (isHorizontalScroll == true && (ev.getRawX() - downRawX) > (columnNameWidth / 2)) {
                        if (listener != null) {
                            listener.onSwipeRight();
                        }
                    }
                }
            // ACTION_UP falls through into this block, so every release also settles the pull
            // header and any horizontal fling.
            case MotionEvent.ACTION_CANCEL:
            case 4/* STEP_BACK */:
                // This step is skipped while refreshing or after a reset. Otherwise, a margin at
                // either threshold starts a refresh using refreshDistance, and a shorter pull
                // resets the header and sets refreshPending.
                if (listener != null && refreshing == false && refreshPending == false) {
                    if ((pullHeaderParams != null) && ((pullHeaderParams.bottomMargin >= maxPullDownDistance) || (pullHeaderParams.bottomMargin >= changeTextDistance))) {
                        refreshing = true;
                    } else {
                        refreshing = false;
                    }
                    if (refreshing == true) {
                        listener.onRefreshing(refreshDistance, getResources().getString(StringResourceIds.refreshing));
                    } else {
                        refreshPending = true;
                        listener.resetPullDown();
                    }
                }
                if ((listener != null) && (isHorizontalScroll == true) && (downRawX > columnNameWidth) && (isTouchName == false)) {
                    // The velocity is negated and scaled to two thirds; a leftward release at -900
                    // px/s gives 600.
                    int estimatedVelocity = -getScrollVelocity() * 2 / 3;

                    listener.fling(0, 0, estimatedVelocity, 0, 0, 0, 0, 0, reboundXDistance, 0);
                    // The flags are cleared only on this path; every other gesture relies on the
                    // next down to clear them.
                    isHorizontalScroll = false;
                    isVerticalScroll = false;
                    recycleVelocityTracker();
                    return true;
                } else {
                    return super.onTouchEvent(ev);
                }
            default:
                break;
        }

        // Any other action is consumed here without reaching ListView.
        return true;
    }

    public void setChangeTextDistance(int distance) {
        this.changeTextDistance = distance;
    }

    public void setColumnNameWidth(int i) {
        columnNameWidth = i;
    }

    public void setIsTouchName(boolean isTouchNameStatus) {
        this.isTouchName = isTouchNameStatus;
    }

    public void setMaxPullDownDistance(int maxPullDownDistance) {
        this.maxPullDownDistance = maxPullDownDistance;
    }

    /**
     * Toggling pull-down also resets the header through the listener, if one is set.
     */
    public void setPullDownEnable(boolean enabled) {
        this.pullDownEnabled = enabled;
        if (listener != null) {
            listener.resetPullDown();
        }
    }

    public void setPullDownHeaderLayoutParams(RelativeLayout.LayoutParams params) {
        this.pullHeaderParams = params;
    }

    public void setReboundXDistance(int distance) {
        this.reboundXDistance = distance;
    }

    /**
     * Stored as maxPullDownDistance minus distance, so setMaxPullDownDistance must be called
     * first. A max of 200 and a distance of 80 give 120, which is later passed to onRefreshing.
     */
    public void setRefreshReboundDistance(int distance) {
        this.refreshDistance = this.maxPullDownDistance - distance;
    }

    public void setRefreshingStatus(boolean status) {
        this.refreshing = status;
    }

    public void setTouchXSlop(int touchXSlop) {
        this.touchXSlop = touchXSlop;
    }

    public void setTouchYSlop(int touchYSlop) {
        this.touchYSlop = touchYSlop;
    }

    /**
     * When true, dispatch, intercept and touch handling all pass straight to ListView, with no
     * tracking or listener calls.
     */
    public void setUnlockTouch(boolean lock) {
        touchLocked = lock;
    }

}
