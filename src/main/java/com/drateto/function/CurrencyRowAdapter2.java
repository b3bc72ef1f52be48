/*
 * Binds the owner fragment's rate items to list rows, each showing two bank names, a rate
 * difference against the first row and a pair of highlight views. Rows are inflated once and then
 * reused through a RowHolder kept in the view tag. The highlight shows only on the row whose key
 * and value match the bank codes selected in the owner's up and down groups. Clicking a row hands
 * its position to CurrencyRowClickListener.
 */
package com.drateto.function;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.skin.util.DensityUtil;
import app.skin.util.SkinColorMapper;
import app.theme.colors.TextKeys;

import com.drateto.function.object.SharedDataHolder;

import java.util.ArrayList;

public class CurrencyRowAdapter2 extends BaseAdapter {
    /**
     * Holds the last formatted difference and is overwritten on each bind of a non-first row.
     */
    String diffText;
    final ExchangeRateCalcFragment owner;

    public CurrencyRowAdapter2(ExchangeRateCalcFragment ra) {
        this.owner = ra;
    }

    @Override
    public int getCount() {
        // The count comes from owner.rateCount rather than rateItems.size(), so getView expects
        // rateItems to hold at least rateCount entries.
        return this.owner.rateCount;
    }

    @Override
    public Object getItem(int position) {
        // Returns an empty ArrayList instead of null before any items exist.
        return this.owner.rateItems == null ? new ArrayList() : this.owner.rateItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RowHolder holder;
        View itemView = null;
        // On first use, the row is inflated and its children are cached in a holder; otherwise the
        // holder comes from the recycled view's tag.
        if (convertView == null) {
            holder = new RowHolder(this);
            itemView = this.owner.activity.getLayoutInflater().inflate(ResourceIds.calculate_otheradapter_layout, parent, false);
            itemView.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyCommonBackGround));
            // -1 is MATCH_PARENT for the width; the height is fixed at 40dp converted to pixels.
            itemView.setLayoutParams(new AbsListView.LayoutParams(-1, (int) DensityUtil.dpToPx(this.owner.activity, 40)));
            holder.bankNameA = (TextView) itemView.findViewById(ViewIds.calculate_banknamea_col);
            holder.bankNameB = (TextView) itemView.findViewById(ViewIds.calculate_banknameb_col);
            holder.rateDiffView = (TextView) itemView.findViewById(ViewIds.calculate_otherratediff_col);
            holder.firstLight = itemView.findViewById(ViewIds.topfirstlight_deal);
            holder.secondLight = itemView.findViewById(ViewIds.topsecondlight_deal);
            itemView.setTag(holder);
        } else {
            holder = (RowHolder) convertView.getTag();
            itemView = convertView;
        }
        // With an empty rateItems list, the row is returned unfilled but still gets a click
        // listener.
        if (this.owner.rateItems.size() > 0) {
            // The key and value are bank codes; tempData maps them to display names, and when
            // there is no entry the code itself is shown.
            if (SharedDataHolder.tempData.get(this.owner.rateItems.get(position).key) != null) {
                DensityUtil.fitText(holder.bankNameA, (String) SharedDataHolder.tempData.get(this.owner.rateItems.get(position).key), this.owner.mediumSize, DensityUtil.dpToPx(this.owner.activity, 16), SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
            } else {
                DensityUtil.fitText(holder.bankNameA, this.owner.rateItems.get(position).key, this.owner.mediumSize, DensityUtil.dpToPx(this.owner.activity, 16), SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
            }
            if (SharedDataHolder.tempData.get(this.owner.rateItems.get(position).value) != null) {
                DensityUtil.fitText(holder.bankNameB, (String) SharedDataHolder.tempData.get(this.owner.rateItems.get(position).value), this.owner.mediumSize, DensityUtil.dpToPx(this.owner.activity, 16), SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
            } else {
                DensityUtil.fitText(holder.bankNameB, this.owner.rateItems.get(position).value, this.owner.mediumSize, DensityUtil.dpToPx(this.owner.activity, 16), SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
            }
            // Row 0 is the baseline, so it shows "--" instead of a difference with itself.
            if (position == 0) {
                DensityUtil.fitText(holder.rateDiffView, "--", this.owner.mediumSize, DensityUtil.dpToPx(this.owner.activity, 16), SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
            } else {
                // extra holds the rate as a string; for example, 32.15 in this row and 32.10 in
                // row 0 give about 0.05 before numberFormat rounds it.
                double diff = Double.parseDouble(this.owner.rateItems.get(position).extra) - Double.parseDouble(this.owner.rateItems.get(0).extra);
                this.diffText = this.owner.numberFormat.format(diff);
                // A difference that formats to exactly "0" shows "--", the same as the baseline
                // row.
                if (this.diffText.equals("0")) {
                    DensityUtil.fitText(holder.rateDiffView, "--", this.owner.mediumSize, DensityUtil.dpToPx(this.owner.activity, 16), SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
                } else {
                    DensityUtil.fitText(holder.rateDiffView, this.diffText, this.owner.mediumSize, DensityUtil.dpToPx(this.owner.activity, 16), SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
                }
            }
            try {
                // Both highlights become VISIBLE (0) only when the key matches the selected up
                // bank and the value matches the selected down bank; otherwise they become
                // INVISIBLE (4) and keep their layout space.
                if (this.owner.rateItems.get(position).key.equals(this.owner.groupedCurrencies.get(this.owner.upCurrentPos).get(this.owner.upCurrentBankPos).bankCode)) {
                    if (this.owner.rateItems.get(position).value.equals(this.owner.groupedCurrencies.get(this.owner.downCurrentPos).get(this.owner.downCurrentBankPos).bankCode)) {
                        holder.firstLight.setVisibility(0);
                        holder.secondLight.setVisibility(0);
                    } else {
                        holder.firstLight.setVisibility(4);
                        holder.secondLight.setVisibility(4);
                    }
                } else {
                    holder.firstLight.setVisibility(4);
                    holder.secondLight.setVisibility(4);
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
        // A new listener is set on every bind, so a recycled view always carries its current
        // position.
        itemView.setOnClickListener(new CurrencyRowClickListener(this, position));
        return itemView;
    }
}
