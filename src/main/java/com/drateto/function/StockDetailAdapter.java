/*
 * Feeds the real-time diagram's popup list of items. The count and the items are read from the
 * fragment's stkItems on every call, so a change to them shows once notifyDataSetChanged runs, as
 * ColumnSelectListener does. Each row is inflated once with centred text and a 48 dp height, then
 * reused through an ItemViewHolder3 stored as its tag. The row at the fragment's itemPosition is
 * drawn yellow and the others white.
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

class StockDetailAdapter extends BaseAdapter {
    final RtDiagramFragment owner;
    private ArrayList items;

    StockDetailAdapter(RtDiagramFragment fragment) {
        super();
        this.owner = fragment;
    }

    public void setItems(ArrayList items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null stkItems list counts as empty, and getItem then returns null.
        return owner.stkItems == null ? 0 : owner.stkItems.size();
    }

    @Override
    public Object getItem(int position) {
        return owner.stkItems == null ? null : owner.stkItems
                .get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ItemViewHolder3 holder = null;
        if (v == null) {
            holder = new ItemViewHolder3(owner);
            v = owner.activity.getLayoutInflater().inflate(
                    ResourceIds.list_stock_detail_popup, parent, false);
            holder.text = (DratetoTextView) v.findViewWithTag("TextName");
            holder.text.setTextSize(DensityUtil.dpToPx(owner.activity, 16));
            holder.text.setGravity(Gravity.CENTER);
            final AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    (int) DensityUtil.dpToPx(owner.activity, 48));
            v.setLayoutParams(params);
            v.setTag(holder);
        } else {
            holder = (ItemViewHolder3) v.getTag();
        }
        // The colour is set on every bind, because a reused row may previously have been the
        // highlighted one.
        holder.text.setTextColor(position == owner.itemPosition ? Color.YELLOW
                : Color.WHITE);
        STKItem stkItem = (STKItem) getItem(position);
        // The entry with itemId NTDD gets a fixed label. Every other row shows amount, which
        // PushQuoteListener fills with the display name.
        if (stkItem.itemId.equals("NTDD")) {
            holder.text.setText("\u53f0\u532f(TPFI)");
        } else {
            holder.text.setText(stkItem.amount);
        }
        holder.text.invalidate();
        return v;
    }
}
