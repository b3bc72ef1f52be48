/*
 * Turns horizontal flings on the quote price screen into moves to the previous or next item,
 * wrapping at both ends. After a move, it writes the new index and item into the top page-state
 * bundle. It then notifies STOCK_CHANGE observers with a bundle marking the stock detail frame.
 */
package com.drateto.function;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.drateto.function.notify.AppUtils;
import com.drateto.function.object.AppState;
import com.drateto.function.object.EnumSet;
import com.drateto.function.object.keys.ExtraKeys;

public class StockSwipeGestureListener implements GestureDetector.OnGestureListener
{
	final QuotePriceFragment owner;

	public StockSwipeGestureListener(QuotePriceFragment owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public boolean onDown(MotionEvent e)
	{
		// Claims the touch so that later events of the gesture, including the fling, keep
		// arriving.
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e)
	{
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e)
	{
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e)
	{
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		// A single-item list has nowhere to move, so the fling is consumed without any update.
		if (this.owner.itemIndex == 0 && this.owner.itemCount == 1)
			return true;
		// swipe right goes to the previous item, swipe left to the next, wrapping around
		if (e2.getX() > e1.getX())
		{
			this.owner.itemIndex--;
			// For example, with 5 items a right swipe at index 0 gives -1, which wraps to 4.
			if (this.owner.itemIndex < 0)
				this.owner.itemIndex = this.owner.itemCount - 1;
		}
		else if (e2.getX() < e1.getX())
		{
			this.owner.itemIndex++;
			if (this.owner.itemIndex > this.owner.itemCount - 1)
				this.owner.itemIndex = 0;
		}

		// A purely vertical fling leaves the index unchanged but still re-publishes the same item.
		Bundle bundle = AppUtils.peekPageState();
		bundle.putInt(ExtraKeys.indexKey, this.owner.itemIndex);
		Parcelable item = (Parcelable) this.owner.itemList.get(this.owner.itemIndex);
		bundle.putParcelable(ExtraKeys.itemKey, item);

		Bundle fr = new Bundle();
		fr.putBoolean("IsStockDetailFrame", true);
		AppState.helper.notifyObservers(EnumSet.ObserverType.STOCK_CHANGE, null, fr);

		return true;
	}
}
