/*
 * List adapter over the fragment's rows, with a parallel cellValues table holding three strings
 * for each row. getView reuses row views through an ItemViewHolder4 stored as the view's tag,
 * alternates background colors and fits text to columnWidth. It colors the three value cells by
 * the row's helpText. Every bind attaches a click listener carrying the row index.
 */
package com.drateto.function;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.skin.util.DensityUtil;
import app.skin.util.SkinColorMapper;
import app.theme.colors.TextKeys;

import com.drateto.widget.listener.CrossRateRow;

public class InternationalQuotesAdapter extends BaseAdapter {
    final InternationalIndexFragment owner;

    public InternationalQuotesAdapter(InternationalIndexFragment owner) {
        this.owner = owner;
    }

    @Override
    public int getCount() {
        // With no rows the count is zero, so ListView never asks getView for a row.
        return owner.rows == null ? 0 : owner.rows.length;
    }

    @Override
    public Object getItem(int index) {
        // With no rows this returns a new empty array of itemCount elements instead of a row.
        return owner.rows == null ? new CrossRateRow[owner.itemCount] : owner.rows[index];
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View rowView, ViewGroup parent) {
        ItemViewHolder4 holder;

        // A new row is inflated at a fixed 40dp height, and its child views are cached once in the
        // holder; a recycled row reads the holder back from its tag.
        if (rowView == null) {
            holder = new ItemViewHolder4(owner);
            rowView = owner.activity.getLayoutInflater().inflate(ResourceIds.quotes_international_adapter_layout, parent, false);
            rowView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) DensityUtil.dpToPx(owner.activity, 40)));
            
            holder.background = (RelativeLayout) rowView.findViewById(ViewIds.range_background_layout);
            holder.nameText = (TextView) rowView.findViewById(ViewIds.inter_product_name);
            holder.dealText = (TextView) rowView.findViewById(ViewIds.inter_coindeal_number);
            holder.updnText = (TextView) rowView.findViewById(ViewIds.inter_coinupdn_number);
            holder.rangeText = (TextView) rowView.findViewById(ViewIds.inter_coinrange_number);
            holder.dealLight = rowView.findViewById(ViewIds.inter_coinlight_deal);
            holder.updnLight = rowView.findViewById(ViewIds.inter_coinlight_updn);
            holder.rangeLight = rowView.findViewById(ViewIds.inter_coinlight_range);
            rowView.setTag(holder);
        } else {
            holder = (ItemViewHolder4) rowView.getTag();
        }

        // Backgrounds alternate by position: index 0 uses the common background, index 1 the
        // even-column color, and so on.
        if (index % 2 == 0) {
            rowView.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyCommonBackGround));
        } else {
            rowView.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyEvenColumnColor));
        }

        // Text is set only when both arrays exist, with cellValues columns 0, 1 and 2 going to
        // dealText, updnText and rangeText.
        if (owner.rows != null && owner.cellValues != null) {
            // Only the name cell gets an explicit color, and its text comes from the row's amount.
            DensityUtil.fitText(holder.nameText, owner.rows[index].amount, owner.columnWidth, DensityUtil.dpToPx(owner.activity, 16), SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
            DensityUtil.fitText(holder.dealText, owner.cellValues[index][0], owner.columnWidth, DensityUtil.dpToPx(owner.activity, 16));
            DensityUtil.fitText(holder.updnText, owner.cellValues[index][1], owner.columnWidth, DensityUtil.dpToPx(owner.activity, 16));
            DensityUtil.fitText(holder.rangeText, owner.cellValues[index][2], owner.columnWidth, DensityUtil.dpToPx(owner.activity, 16));
            
            // helpText picks the color of the three value cells: "+" or "*" give a fixed color,
            // "-" or "/" give the skin's down color, and "=" or any other value gives the
            // same-price color. Each branch sets all three cells, so a recycled row's old colors
            // are replaced.
            if (owner.rows[index].helpText.equals("+") || owner.rows[index].helpText.equals("*")) {
                holder.rangeText.setTextColor(-65536);
                holder.dealText.setTextColor(-65536);
                holder.updnText.setTextColor(-65536);
            } else if (owner.rows[index].helpText.equals("-") || owner.rows[index].helpText.equals("/")) {
                holder.rangeText.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyDownTextGreen));
                holder.dealText.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyDownTextGreen));
                holder.updnText.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyDownTextGreen));
            } else if (owner.rows[index].helpText.equals("=")) {
                holder.rangeText.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTheSameTextYellow));
                holder.dealText.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTheSameTextYellow));
                holder.updnText.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTheSameTextYellow));
            } else {
                holder.rangeText.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTheSameTextYellow));
                holder.dealText.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTheSameTextYellow));
                holder.updnText.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTheSameTextYellow));
            }
        }
        
        // The indicator views are re-tagged on every bind, because a recycled row may now stand
        // for a different index.
        holder.dealLight.setTag(index);
        holder.updnLight.setTag(index);
        holder.rangeLight.setTag(index);
        
        // A new listener is made on each bind, so a click is tied to the current index and not to
        // the one the view was inflated for.
        rowView.setOnClickListener(new StockDetailOpenListener(this, index));

        return rowView;
    }
}
