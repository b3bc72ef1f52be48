/*
 * Supplies the rows of a quote list held by a QuotesExchangeFragment: one row per entry of
 * rowItems, with a name, three values from cellValues, a horn image and three light views. Each
 * row is colored by its helpText and gets fresh click and long-click listeners bound to its
 * position. getCount is zero while rowItems is null, so getView only runs once rows exist.
 */
package com.drateto.function;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.theme.colors.TextKeys;
import app.skin.util.DensityUtil;
import app.skin.util.SkinColorMapper;

import com.drateto.widget.listener.CrossRateRow;

public class QuotesExchangeAdapter extends BaseAdapter {

    final QuotesExchangeFragment owner;

    public QuotesExchangeAdapter(final QuotesExchangeFragment owner) {
        this.owner = owner;
    }

    @Override
    public int getCount() {
        if (owner.rowItems == null) {
            return 0;
        }
        return owner.rowItems.length;
    }

    @Override
    public Object getItem(int position) {
        if (owner.rowItems == null) {
            // With no rows this returns an empty CrossRateRow array sized by the fragment's
            // itemCount; getCount is zero in that case.
            return new CrossRateRow[owner.itemCount];
        }
        return owner.rowItems[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QuotesViewHolder viewHolder;
        // A row is inflated, set to 40dp high and searched for its views only once; recycled rows
        // reuse the QuotesViewHolder from their tag.
        if (convertView == null) {
            viewHolder = new QuotesViewHolder(owner);
            convertView = owner.activity.getLayoutInflater().inflate(ResourceIds.quotes_exchange_adapterlayout, parent, false);

            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) DensityUtil.dpToPx(owner.activity, 40)));

            viewHolder.nameText = (TextView) convertView.findViewById(ViewIds.product_name);
            viewHolder.dealNumberText = (TextView) convertView.findViewById(ViewIds.coindeal_number);
            viewHolder.updnNumberText = (TextView) convertView.findViewById(ViewIds.coinupdn_number);
            viewHolder.rangeNumberText = (TextView) convertView.findViewById(ViewIds.coinrange_number);
            viewHolder.hornImage = (ImageView) convertView.findViewById(ViewIds.image_horn);
            viewHolder.dealLight = convertView.findViewById(ViewIds.coinlight_deal);
            viewHolder.updnLight = convertView.findViewById(ViewIds.coinlight_updn);
            viewHolder.rangeLight = convertView.findViewById(ViewIds.coinlight_range);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (QuotesViewHolder) convertView.getTag();
        }

        // Even positions get the common background and odd ones the even-column color.
        if (position % 2 == 0) {
            convertView.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyCommonBackGround));
        } else {
            convertView.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyEvenColumnColor));
        }

        // Text and colors are only set when both rowItems and cellValues exist.
        if (owner.rowItems != null && owner.cellValues != null) {
            // The item with id "NTDD" shows a fixed label instead of its name. The name gets four
            // fifths of the column width, e.g. 160 of 200 pixels.
            if (owner.rowItems[position].itemId.equals("NTDD")) {
                DensityUtil.fitText(viewHolder.nameText, "台匯(TPFI)", (owner.columnWidth * 4) / 5, DensityUtil.dpToPx(owner.activity, 16), SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
            } else {
                DensityUtil.fitText(viewHolder.nameText, owner.rowItems[position].name, (owner.columnWidth * 4) / 5, DensityUtil.dpToPx(owner.activity, 16), SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
            }

            // cellValues holds three strings per row, in the order of the deal, up-down and range
            // columns; each gets the full column width.
            DensityUtil.fitText(viewHolder.dealNumberText, owner.cellValues[position][0], owner.columnWidth, DensityUtil.dpToPx(owner.activity, 16));
            DensityUtil.fitText(viewHolder.updnNumberText, owner.cellValues[position][1], owner.columnWidth, DensityUtil.dpToPx(owner.activity, 16));
            DensityUtil.fitText(viewHolder.rangeNumberText, owner.cellValues[position][2], owner.columnWidth, DensityUtil.dpToPx(owner.activity, 16));

            // helpText picks one color for all three values: "+" or "*" red, "-" or "/" the down
            // green, and anything else, "=" included, the same-price yellow.
            if (owner.rowItems[position].helpText.equals("+") || owner.rowItems[position].helpText.equals("*")) {
                viewHolder.rangeNumberText.setTextColor(Color.RED);
                viewHolder.dealNumberText.setTextColor(Color.RED);
                viewHolder.updnNumberText.setTextColor(Color.RED);
            } else if (owner.rowItems[position].helpText.equals("-") || owner.rowItems[position].helpText.equals("/")) {
                viewHolder.rangeNumberText.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyDownTextGreen));
                viewHolder.dealNumberText.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyDownTextGreen));
                viewHolder.updnNumberText.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyDownTextGreen));
            } else {
                if (owner.rowItems[position].helpText.equals("=")) {
                    viewHolder.rangeNumberText.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTheSameTextYellow));
                    viewHolder.dealNumberText.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTheSameTextYellow));
                    viewHolder.updnNumberText.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTheSameTextYellow));
                } else {
                    viewHolder.rangeNumberText.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTheSameTextYellow));
                    viewHolder.dealNumberText.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTheSameTextYellow));
                    viewHolder.updnNumberText.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTheSameTextYellow));
                }
            }
        }

        // The light views carry the current position as their tag, reset on every bind because a
        // recycled view would otherwise keep its previous row's position.
        viewHolder.dealLight.setTag(position);
        viewHolder.updnLight.setTag(position);
        viewHolder.rangeLight.setTag(position);

        // The horn image is set to 12dp square on each bind.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.hornImage.getLayoutParams();
        layoutParams.width = (int) DensityUtil.dpToPx(owner.activity, 12);
        layoutParams.height = (int) DensityUtil.dpToPx(owner.activity, 12);
        viewHolder.hornImage.setLayoutParams(layoutParams);

        // Bundle.getBoolean gives false for an id not in hornBundle, so the horn shows only for
        // ids stored as true.
        if (owner.hornBundle.getBoolean(owner.rowItems[position].itemId)) {
            viewHolder.hornImage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.hornImage.setVisibility(View.INVISIBLE);
        }

        // New listeners are made on every bind so they hold this position rather than that of the
        // row the view showed before.
        convertView.setOnClickListener(new StockDetailClickListener(this, position));
        convertView.setOnLongClickListener(new RowLongClickListener(this, position, viewHolder));

        return convertView;
    }

}
