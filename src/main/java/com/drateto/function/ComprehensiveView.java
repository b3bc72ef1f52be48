/*
 * Lays out a quote header above two pagers separated by a draggable divider line. Dragging the
 * handle resizes the pagers, and releasing it snaps the divider to one of three window statuses: 1
 * at the top, 2 in the middle and 0 at the bottom. onMeasure derives every size once from the
 * measure spec and places the divider at the status stored in AppState.extras. onTouch moves the
 * divider through moveDragTo while dragging. On release it either finishes the snap at once or
 * passes the remaining travel to ScrollTask with a step of 30 or -30. moveDragTo resizes and
 * restacks the children and, after a drag has ended, reports the old and new status.
 */
package com.drateto.function;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.drateto.function.object.AppState;
import com.drateto.function.object.keys.ExtraKeys;
import com.drateto.function.object.EnumSet;
import com.drateto.widget.DratetoViewPager;

import app.skin.util.SkinColorMapper;
import app.theme.colors.TextKeys;

public class ComprehensiveView extends RelativeLayout implements View.OnTouchListener
{
    private View topView;// 上方區域

    private View dotUp;// 上方分頁廣點
    private View dotDown;// 下方分頁廣點

    private DratetoViewPager viewPagerUp;// 上分頁
    private DratetoViewPager viewPagerDown;// 下分頁

    /**
     * Scratch reference reused by several methods for whichever child's layout params are being
     * edited. It holds no state between calls.
     */
    private RelativeLayout.LayoutParams pageParams;

    private View dragView;// 分隔線
    private View realDrag;// 拖曳區域

    private View imageDrag;// 把手icon
    private View textStockId;
    private View textStockTime;
    private View emptyView;// 空白view

    private int width;
    private int height;
    private int lineHeight;// 分隔線高度
    private int quotePriceHeight;// 上方stock view
    private int pageHeight;// 分頁高度
    private int middlePosition;// 中間位置
    private int dragImageWidth;// 把手寬度
    private int dragImageHeight;// 把手高度
    /**
     * Holds a status value: 0 is the divider at the bottom, 1 is at quotePriceHeight, and any
     * other value is at middlePosition, as mapped in moveToStatus.
     */
    private int windowStatus;// 目前狀態
    /**
     * The status chosen by the snap in onTouch. moveDragTo copies it into windowStatus once the
     * change has been reported.
     */
    private int pendingStatus;// 下一個狀態

    private RelativeLayout.LayoutParams dragParams;// 拖曳區域Param
    private DoubleIndexListener windowChangeListener;// 分頁改變監聽器

    /**
     * Set on release when the divider is already at its snap target. Only then does moveDragTo
     * report a status change and send TOUCH_UP.
     */
    boolean notifyPending;

    private boolean debugEnabled = false;// 除錯使用
    /**
     * Keeps onMeasure from recomputing sizes on every measure pass. onSizeChanged clears it so the
     * next pass recomputes.
     */
    private boolean measured = false;// 是否已計算尺寸

    private Context context;

    boolean dragging;// 是否開始拖曳
    /**
     * Raw screen Y of the previous touch event. Raw coordinates are used so that moving the handle
     * itself does not shift the reference point.
     */
    private float lastRawY;// 上次的基準位置
    private float deltaY;// y軸移動距離

    /**
     * Divider top margin at release (startMargin) and the snap target (endMargin). Both are set in
     * onTouch before ScrollTask is started with this view.
     */
    int startMargin;
    int endMargin;

    public ComprehensiveView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    public ComprehensiveView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public int getPageHeight()
    {
        return pageHeight;
    }

    public ComprehensiveView(Context context)
    {
        super(context);
        this.context = context;
        initViews();
    }

    public DratetoViewPager getViewPagerDown()
    {
        return viewPagerDown;
    }

    public DratetoViewPager getViewPagerUp()
    {
        return viewPagerUp;
    }

    /**
     * Size changes only. In landscape (width greater than height), the upper pager takes the full
     * height. In portrait, a hidden header means expandUpPage is applied again with the new
     * height.
     */
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            width = getWidth();
            height = getHeight();
            if (width > height)
            {
                viewPagerUp.getLayoutParams().height = height;
            }

            else
            {
                if (debugEnabled)
                {
                    Log.i("ComprehensiveView", "PageHeight=" + pageHeight);
                    Log.i("ComprehensiveView", "LineHeight=" + lineHeight);
                    Log.i("ComprehensiveView", "QuotePriceHeight=" + quotePriceHeight);
                }
                if (topView.getVisibility() == View.GONE)
                {
                    expandUpPage();
                }
            }
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Skips passes with a zero height spec, so sizes are computed only once a real height is
        // offered.
        if ((!measured) && (MeasureSpec.getSize(heightMeasureSpec) != 0))
        {
            measured = true;

            int widthsize = MeasureSpec.getSize(widthMeasureSpec);
            // Heights are based on the space below the toolbar, which the spec already excludes.
            int heightsize = MeasureSpec.getSize(heightMeasureSpec);

            // All widths scale from a 320-unit design width. Example: width 320 and height 600
            // give lineHeight 15, quotePriceHeight 100 and pageHeight (600-100-45)/2 = 227.
            lineHeight = widthsize * 15 / 320;
            quotePriceHeight = heightsize / 6;
            pageHeight = (heightsize - quotePriceHeight - 3 * lineHeight) / 2;
            // Page height is published in AppState.extras under PAGE_HEIGHT for readers outside
            // this view.
            AppState.extras.putInt(ExtraKeys.PAGE_HEIGHT, pageHeight);

            // Divider top in the middle status. With the numbers above, this is 100+15+227 = 342.
            middlePosition = quotePriceHeight + lineHeight + pageHeight;

            // 分隔線把手
            MarginLayoutParams imageDragParams = (MarginLayoutParams) imageDrag.getLayoutParams();
            // With width 320, the handle icon is 35 by 5.
            imageDragParams.width = widthsize * 35 / 320;
            imageDragParams.height = widthsize * 5 / 320;
            dragImageWidth = imageDragParams.width;
            dragImageHeight = imageDragParams.height;
            imageDrag.setLayoutParams(imageDragParams);

            topView.getLayoutParams().width = widthsize;
            topView.getLayoutParams().height = quotePriceHeight;
            MarginLayoutParams dotUpParams = (MarginLayoutParams) dotUp.getLayoutParams();
            dotUpParams.height = lineHeight;
            dotUp.setLayoutParams(dotUpParams);

            // The lower dot strip starts invisible.
            dotDown.setVisibility(View.INVISIBLE);

            MarginLayoutParams dotDownParams = (MarginLayoutParams) dotDown.getLayoutParams();
            dotDownParams.height = lineHeight;

            MarginLayoutParams upParams = (MarginLayoutParams) viewPagerUp.getLayoutParams();
            upParams.leftMargin = (widthsize * 4 / 320);
            upParams.rightMargin = (widthsize * 4 / 320);

            MarginLayoutParams downParams = (MarginLayoutParams) viewPagerDown.getLayoutParams();
            downParams.leftMargin = (widthsize * 4 / 320);
            downParams.rightMargin = (widthsize * 4 / 320);

            dragView.getLayoutParams().height = lineHeight;

            ((LayoutParams) textStockId.getLayoutParams()).leftMargin = ((widthsize * 4) / 320);
            ((LayoutParams) textStockTime.getLayoutParams()).rightMargin = ((widthsize * 4) / 320);

            // The touch area is three handle heights tall and centred around the handle. With a
            // 35-wide icon: leftMargin 160-35 = 125, width 52+17 = 69.
            dragParams.height = dragImageHeight * 3;
            dragParams.leftMargin = (widthsize / 2 - dragImageWidth);
            dragParams.width = (dragImageWidth * 3 / 2 + dragImageWidth / 2);

            windowStatus = AppState.extras.getInt(ExtraKeys.WINDOWS_STATUS);
            // Places the divider at the stored status. dragging and notifyPending are false here,
            // so no listener call or TOUCH_UP is sent.
            moveToStatus(windowStatus);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // Forces onMeasure to recompute every size for the new dimensions.
        measured = false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only realDrag is registered, so v is always the handle area. The method returns true for
        // every action, so this view keeps receiving the gesture.
        Bundle bundle = null;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float RawX = event.getRawX();
                float RawY = event.getRawY();
                // A new touch clears any pending report, marks a drag and sends a TOUCH_DOWN
                // WINDOW_TOUCH notice to observers.
                notifyPending = false;
                lastRawY = RawY;
                dragging = true;
                bundle = new Bundle();
                bundle.putString("TOUCH ", "TOUCH_DOWN ");
                AppState.helper.notifyObservers(EnumSet.ObserverType.WINDOW_TOUCH, null, bundle);
                return true;

            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    break;
                }
                float movingX = event.getRawX();
                float movingY = event.getRawY();
                // Moves by the raw delta since the previous event, measured from the divider's
                // current topMargin.
                deltaY = movingY - lastRawY;
                lastRawY = movingY;
                pageParams = (RelativeLayout.LayoutParams) dragView.getLayoutParams();

                int allowed_y_movement = (int) (pageParams.topMargin + deltaY);

                int newTop;
                // Clamps the divider between the header bottom and the last line above the bottom
                // edge. Example: topMargin 110 with deltaY -20 gives 90, which is clamped to 100.
                // With height 600, a value of 590 is clamped to 585.
                if (allowed_y_movement < quotePriceHeight) {
                    newTop = quotePriceHeight;
                } else {
                    int maxTop = height - lineHeight;
                    if (allowed_y_movement > maxTop) {
                        newTop = maxTop;
                    } else {
                        newTop = (int) (pageParams.topMargin + deltaY);
                    }
                }
                moveDragTo(newTop);
                break;

        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_OUTSIDE:

            if (dragging) {
                int target;
                pageParams = (RelativeLayout.LayoutParams) dragView.getLayoutParams();

                // Snap bands with height 600: [100, 228) snaps to 100 (status 1), [228, 472) snaps
                // to 342 (status 2), and anything else snaps to 585 (status 0).
                startMargin = (int) pageParams.topMargin;

                // 依放開的位置吸附到最近的狀態
                if (startMargin >= quotePriceHeight
                        && startMargin < quotePriceHeight + lineHeight + pageHeight / 2) {
                    dragParams.topMargin = quotePriceHeight - dragImageHeight / 2;
                    target = quotePriceHeight;
                    pendingStatus = 1;
                } else if (startMargin >= quotePriceHeight + lineHeight + pageHeight / 2
                        && startMargin < height - lineHeight - pageHeight / 2) {
                    dragParams.topMargin = quotePriceHeight + lineHeight + pageHeight - dragImageHeight / 2;
                    target = quotePriceHeight + lineHeight + pageHeight;
                    pendingStatus = 2;
                } else {
                    // Releases above quotePriceHeight also land here and snap to the bottom.
                    target = height - lineHeight;

                    pendingStatus = 0;
                }
                // Centres the handle's touch area on the target line.
                dragParams.topMargin = target - dragImageHeight / 2;

                endMargin = target;
                // A divider away from its target is moved by ScrollTask: -30 upward, 30 downward.
                // Example: released at 300, the target is 342, so the step is 30.
                if (endMargin < startMargin) {
                    new ScrollTask(this).execute(-30);
                } else if (endMargin > startMargin) {
                    new ScrollTask(this).execute(30);
                } else {
                    // Already on target: dragging is cleared and notifyPending set before
                    // moveDragTo, so its reporting branch runs.
                    notifyPending = true;
                    dragging = false;

                    moveDragTo(target);
                    // moveDragTo already sent TOUCH_UP when a listener is set.
                    if (windowChangeListener == null) {
                        bundle = new Bundle();
                        bundle.putString("TOUCH ", "TOUCH_UP ");
                        AppState.helper.notifyObservers(EnumSet.ObserverType.WINDOW_TOUCH, null, bundle);
                    }
                }




            }
            return true;

        }
        return true;
    }

    /**
     * 設定weindow position發生改變後的listener
     *
     * @param changeListener 修改後的listener
     */
    public void setOnWindowChangeListener(DoubleIndexListener changeListener) {
        this.windowChangeListener = changeListener;
    }

    /**
     * 設定weindow狀態
     *
     * @param windowStatus window目前狀態
     */
    public void setWindowStatus(int windowStatus) {
        // Stores the status only. The divider is not moved until moveToStatus or a later measure
        // pass.
        this.windowStatus = windowStatus;
    }

    /**
     * 初始化並設定各個元件背景及動作相關的元件
     */
    private void initViews() {
        // Inflates the merged layout into this view and looks up every child. These must exist
        // before onMeasure or any touch uses them.
        inflate(getContext(), ResourceIds.merge_comprehensive_view, this);
        int bagColor = SkinColorMapper.getSkinColor(TextKeys.keyQuotesDetailBAG);
        this.setBackgroundColor(bagColor);

        topView = (View) findViewById(ViewIds.comprehensive_view_top);
        dotUp = (View) findViewById(ViewIds.comprehensive_view_dot_up);
        dotDown = (View) findViewById(ViewIds.comprehensive_view_dot_down);

        viewPagerUp = (DratetoViewPager) findViewById(ViewIds.comprehensive_view_page_up);
        viewPagerDown = (DratetoViewPager) findViewById(ViewIds.comprehensive_view_page_down);

        dragView = (View) findViewById(ViewIds.comprehensive_view_drag);
        dragView.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyQuotesDetailDragBAG));

        realDrag = (View) findViewById(ViewIds.comprehensive_view_real_drag);
        dragParams = (RelativeLayout.LayoutParams) realDrag.getLayoutParams();
        imageDrag = (View) findViewById(ViewIds.comprehensive_view_image_drag);
        // The icon background is set as a resource ID taken from the skin mapper, whereas the
        // other children get a colour.
        imageDrag.setBackgroundResource(SkinColorMapper.getSkinColor(TextKeys.keyQuotesDetailICONBAG));

        textStockId = (View) findViewById(ViewIds.comprehensive_view_text_stock_id);
        textStockTime = (View) findViewById(ViewIds.comprehensive_view_text_stock_time);
        emptyView = (View) findViewById(ViewIds.comprehensive_view_empty);

        // Only the handle area listens for touches; the pagers keep their own events.
        realDrag.setOnTouchListener(this);

        // The stored status is read here and again in onMeasure, which is where the divider is
        // first placed.
        windowStatus = AppState.extras.getInt(ExtraKeys.WINDOWS_STATUS);
    }

    /**
     * Blocks the calling thread. An interruption ends the sleep early, and the exception is
     * printed instead of thrown.
     */
    void sleepQuietly(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a status to a divider top and moves there. This records the status as current, so
     * nothing is reported unless a snap is pending.
     */
    public void moveToStatus(int windowStatus)
    {
        this.windowStatus = windowStatus;
        int topMargin = windowStatus == 0 ? height - lineHeight
                : (windowStatus == 1 ? quotePriceHeight : middlePosition);
        moveDragTo(topMargin);
    }

    public void expandUpPage()
    {
        // Hides the header and gives the upper pager the whole height. The upper pager is then
        // raised, with emptyView kept above it.
        topView.setVisibility(View.GONE);

        pageParams = (RelativeLayout.LayoutParams) viewPagerUp.getLayoutParams();
        pageParams.height = height;
        viewPagerUp.setLayoutParams(pageParams);
        this.bringChildToFront(viewPagerUp);

        this.bringChildToFront(emptyView);
    }

    final void moveDragTo(int topMargin)
    {
        // Each band resizes the pager that is growing and raises it so it covers the other.
        if (topMargin > quotePriceHeight)
        {
            // Between the header and the middle, the lower pager grows upward. With top 200 and
            // the numbers above, its height is 227+342-200 = 369.
            if (topMargin < middlePosition)
            {
                pageParams = (RelativeLayout.LayoutParams) viewPagerDown.getLayoutParams();
                pageParams.height = pageHeight + middlePosition - topMargin;
                viewPagerDown.setLayoutParams(pageParams);
                this.bringChildToFront(viewPagerDown);
            }
            else if (topMargin == middlePosition)
            {
                // At the middle, both pagers have pageHeight: 342-100-15 = 227.
                pageParams = (RelativeLayout.LayoutParams) viewPagerUp.getLayoutParams();
                pageParams.height = topMargin - quotePriceHeight - lineHeight;
                viewPagerUp.setLayoutParams(pageParams);

                pageParams = (RelativeLayout.LayoutParams) viewPagerDown.getLayoutParams();
                pageParams.height = pageHeight + middlePosition - topMargin;
                viewPagerDown.setLayoutParams(pageParams);

                this.bringChildToFront(viewPagerDown);
            }
            else if (topMargin < height - lineHeight)
            {
                // Below the middle, the upper pager grows downward. At top 400 its height is
                // 227+400-342 = 285.
                pageParams = (RelativeLayout.LayoutParams) viewPagerUp.getLayoutParams();
                pageParams.height = pageHeight + topMargin - middlePosition;
                viewPagerUp.setLayoutParams(pageParams);
                this.bringChildToFront(viewPagerUp);
            }
            else
            {
                // At or past the bottom line, the upper pager spans both pages plus one line:
                // 2*227+15 = 469.
                pageParams = (RelativeLayout.LayoutParams) viewPagerUp.getLayoutParams();
                pageParams.height = 2 * pageHeight + lineHeight;
                viewPagerUp.setLayoutParams(pageParams);

                pageParams = (RelativeLayout.LayoutParams) viewPagerDown.getLayoutParams();
                pageParams.height = pageHeight;
                viewPagerDown.setLayoutParams(pageParams);
                this.bringChildToFront(viewPagerUp);
            }
        }
        else
        {
            // At or above quotePriceHeight, the lower pager takes the enlarged height and covers
            // the upper one.
            pageParams = (RelativeLayout.LayoutParams) viewPagerUp.getLayoutParams();
            pageParams.height = pageHeight;
            viewPagerUp.setLayoutParams(pageParams);

            pageParams = (RelativeLayout.LayoutParams) viewPagerDown.getLayoutParams();
            pageParams.height = 2 * pageHeight + lineHeight;
            viewPagerDown.setLayoutParams(pageParams);
            this.bringChildToFront(viewPagerDown);
        }

        pageParams = (RelativeLayout.LayoutParams) dragView.getLayoutParams();
        pageParams.topMargin = topMargin;
        dragView.setLayoutParams(pageParams);

        // Keeps the handle's touch area centred on the divider line.
        dragParams.topMargin = topMargin - dragImageHeight / 2;
        realDrag.setLayoutParams(dragParams);

        // Children raised later end up on top. Calling these in this order keeps emptyView topmost
        // and the handle area above the divider and labels.
        this.bringChildToFront(dragView);
        this.bringChildToFront(textStockId);
        this.bringChildToFront(textStockTime);
        this.bringChildToFront(realDrag);
        this.bringChildToFront(emptyView);
        // Runs only after a completed snap, never in mid-drag. Nothing is reported and
        // notifyPending stays set when no listener is attached.
        if ((!dragging) && (notifyPending))
        {
            if (windowChangeListener != null)
            {
                // The listener is called only for a real change, for example (2, 1). TOUCH_UP is
                // still sent when the status is unchanged.
                if (windowStatus != pendingStatus)
                {
                    windowChangeListener.onIndexPair(windowStatus, pendingStatus);
                    if (debugEnabled)
                    {
                        Log.i("ComprehensiveView", "OnChangeBefore=" + windowStatus);
                        Log.i("ComprehensiveView", "OnChangeAfter=" + pendingStatus);
                    }
                    windowStatus = pendingStatus;
                }
                notifyPending = false;
                Bundle bundle = new Bundle();
                bundle.putString("TOUCH ", "TOUCH_UP ");
                AppState.helper.notifyObservers(EnumSet.ObserverType.WINDOW_TOUCH, null, bundle);
            }
        }
    }
}
