/*
 * Popup list adapter that shows one name per stock item of the owning detail fragment and
 * highlights the fragment's current index in yellow. Row views are inflated once, with a view
 * holder kept in the view tag, and reuse that holder when recycled.
 */
package com.drateto.function;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import app.skin.util.DensityUtil;
import com.drateto.variable.object.STKItem;
import com.drateto.widget.DratetoTextView;

import java.util.ArrayList;

public class StockDetailPopupAdapter extends BaseAdapter
{

	/**
	 * Set through setItems but never read, because count and items come from the owner's items
	 * list.
	 */
	private ArrayList items;

	final BaseStockDetailFragment owner;

	protected StockDetailPopupAdapter(BaseStockDetailFragment inOwner)
	{
		this.owner = inOwner;
	}

	public void setItems(ArrayList items)
	{
		this.items = items;
	}

	@Override
	public int getCount()
	{
		// Reads the owner's list rather than this adapter's field, so the row count follows the
		// fragment's current list.
		return this.owner.items == null ? 0 : this.owner.items.size();
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public Object getItem(int position)
	{
		return this.owner.items == null ? null : (STKItem)this.owner.items.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		StockItemViewHolder holder = null;
		if (convertView == null)
		{
			holder = new StockItemViewHolder(this.owner);
			convertView = this.owner.activity.getLayoutInflater().inflate(ResourceIds.list_stock_detail_popup, parent, false);
			holder.nameView = (DratetoTextView)convertView.findViewWithTag("TextName");
			holder.nameView.setTextSize(DensityUtil.dpToPx(this.owner.activity, 16));
			holder.nameView.setGravity(Gravity.CENTER);
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) DensityUtil.dpToPx(this.owner.activity, 48)));
			convertView.setTag(holder);
		}
		else
			holder = (StockItemViewHolder)convertView.getTag();

		// The colour is set on every bind, so a recycled row that was highlighted turns white
		// again.
		holder.nameView.setTextColor(position == this.owner.currentIndex ? Color.YELLOW : Color.WHITE);
		STKItem data = (STKItem) getItem(position);
		// NTDD gets a fixed label, and every other item shows its amount field as the name.
		if (data.itemId.equals("NTDD"))
			holder.nameView.setText("台匯(TPFI)");
		else
			holder.nameView.setText(data.amount);

		holder.nameView.invalidate();

		return convertView;
	}
}
