/*
 * Supplies the rows of a StockDetailFragment popup list. The count and the rows come directly from
 * the fragment's stkItems list, not from this adapter's items field. Each row keeps a
 * TextRowHolder as its view tag, so reused rows skip the view lookup. Each binding resets the
 * colour: yellow for the fragment's itemPosition and white for the others.
 */
package com.drateto.function;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import app.skin.util.DensityUtil;

import com.drateto.variable.object.STKItem;
import com.drateto.widget.DratetoTextView;

import java.util.ArrayList;

public class StockPopupAdapter extends BaseAdapter {

    final StockDetailFragment owner;
    private ArrayList items;

    protected StockPopupAdapter(StockDetailFragment outer) {
        this.owner = outer;
    }

    public void setItems(ArrayList newItems) {
        this.items = newItems;
    }

    @Override
    public int getCount() {
        // A null stkItems list gives zero rows, so getView is never asked for an item in that
        // case.
        return this.owner.stkItems == null ? 0 : this.owner.stkItems.size();
    }

    @Override
    public Object getItem(int pos) {
        return this.owner.stkItems == null ? null : (STKItem) this.owner.stkItems.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return 0;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        TextRowHolder holder;
        View view;
        if (convertView == null) {
            holder = new TextRowHolder(this.owner);
            LayoutInflater inflater = this.owner.activity.getLayoutInflater();
            view = inflater.inflate(ResourceIds.list_stock_detail_popup, parent, false);

            DratetoTextView textv = (DratetoTextView) view.findViewWithTag("TextName");
            holder.textView = textv;
            textv.setTextSize(DensityUtil.dpToPx(this.owner.activity, 16));
            holder.textView.setGravity(Gravity.CENTER);

            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					(int)DensityUtil.dpToPx(this.owner.activity, 48)));
            // The holder is stored as the tag so the recycled branch below can cast getTag back to
            // it.
            view.setTag(holder);
        } else {
            holder = (TextRowHolder) convertView.getTag();
            view = convertView;
        }
        DratetoTextView tvview = holder.textView;
        // The colour is set on every bind because rows are reused; for example, with itemPosition
        // 2 only row 2 is yellow, and a reused row that was yellow turns white.
        int color = (pos != this.owner.itemPosition) ? Color.WHITE : Color.YELLOW;
        tvview.setTextColor(color);

        STKItem stkItem = (STKItem) getItem(pos);
        String text = "";

        // The item with itemId "NTDD" shows a fixed label instead of its amount; every other item
        // shows its amount field.
        if (stkItem.itemId.equals("NTDD")) {
            text = "台匯(TPFI)";
        } else {
            text = stkItem.amount;
        }
        holder.textView.setText(text);
        holder.textView.invalidate();
        return view;
    }
}
