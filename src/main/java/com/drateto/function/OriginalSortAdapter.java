/*
 * Supplies the rows of a sortable list of codes held by an ExchangeRateSortFragment, one row per
 * entry of the fragment's groupItemCodes. Each row shows the code, prefixed by its alias when
 * SharedDataHolder.sessionData holds one, and a move image. Widths come from the fragment's
 * coinColumnWidth and sortColumnWidth, and the row at selectedPosition keeps its place but is
 * hidden.
 */
package com.drateto.function;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.theme.colors.TextKeys;
import app.skin.util.DensityUtil;
import app.skin.util.SkinColorMapper;

import com.drateto.function.object.SharedDataHolder;

class OriginalSortAdapter extends BaseAdapter {

    final ExchangeRateSortFragment owner;

    /**
     * Position of the row to hide; -1 matches no row, so every row is shown.
     */
    int selectedPosition = -1;

    OriginalSortAdapter(final ExchangeRateSortFragment owner) {
        this.owner = owner;
    }

    @Override
    public int getCount() {
        // A null array or an empty first code counts as no rows, so getView is not asked for any
        // position then.
        if(owner.groupItemCodes != null && !owner.groupItemCodes[0].isEmpty()) { return owner.groupItemCodes.length; }
        else { return 0; }
    }

    @Override
    public Object getItem(int position) {
        if(owner.groupItemCodes != null && !owner.groupItemCodes[0].isEmpty()) { return owner.groupItemCodes[position]; }
        else { return ""; }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SortViewHolder viewHolder;
        // A new row is inflated and sized only once; recycled rows reuse the SortViewHolder stored
        // in their tag, so the sizing below is not repeated.
        if (convertView == null) {
            viewHolder = new SortViewHolder(owner);
            convertView = owner.activity.getLayoutInflater().inflate(ResourceIds.original_sort_adapter_layout, parent, false);

            viewHolder.moveView = (ImageView) convertView.findViewWithTag("ImageMove");
            viewHolder.nameView = (TextView) convertView.findViewWithTag("coinName");

            View appView = convertView.findViewWithTag("ProductName");
            appView.setLayoutParams(new LinearLayout.LayoutParams(owner.coinColumnWidth, LinearLayout.LayoutParams.MATCH_PARENT));

            View grabView = convertView.findViewWithTag("sortMove");
            grabView.setLayoutParams(new LinearLayout.LayoutParams(owner.sortColumnWidth, LinearLayout.LayoutParams.MATCH_PARENT));

            ViewGroup.LayoutParams layoutParams = viewHolder.moveView.getLayoutParams();
            layoutParams.width = (int) DensityUtil.dpToPx(owner.activity, 25);
            layoutParams.height = (int) DensityUtil.dpToPx(owner.activity, 10);
            viewHolder.moveView.setLayoutParams(layoutParams);

            // Each row is 48dp high across the full list width.
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) DensityUtil.dpToPx(owner.activity, 48)));
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (SortViewHolder) convertView.getTag();
        }

        // Even positions get the common background and odd ones the even-column color, e.g.
        // position 0 common and position 3 even-column.
        if (position % 2 == 0) {
            convertView.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyCommonBackGround));
        } else {
            convertView.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyEvenColumnColor));
        }

        // Colors and text size are set on every bind, since a recycled row may carry values from
        // another position.
        viewHolder.moveView.setBackgroundResource(SkinColorMapper.getSkinColor(TextKeys.keyEditMove));
        viewHolder.nameView.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyEditTextColor));
        viewHolder.nameView.setTextSize(DensityUtil.dpToPx(owner.activity, 18));

        // With an alias, a code shows as the alias, two tabs, then the code; without one, the code
        // alone is handed to fitText with the column width and a 16dp size.
        if (SharedDataHolder.sessionData.get(owner.groupItemCodes[position]) != null) {
            String codeAlias = (String) SharedDataHolder.sessionData.get(owner.groupItemCodes[position]);
            String codeInfo = codeAlias + "\t\t" + owner.groupItemCodes[position];

            DensityUtil.fitText(viewHolder.nameView, codeInfo, owner.coinColumnWidth, DensityUtil.dpToPx(owner.activity, 16));
        } else {
            DensityUtil.fitText(viewHolder.nameView, owner.groupItemCodes[position], owner.coinColumnWidth, DensityUtil.dpToPx(owner.activity, 16));
        }

        // INVISIBLE rather than GONE keeps the hidden row's space in the list.
        convertView.setVisibility(selectedPosition == position ? View.INVISIBLE : View.VISIBLE);

        return convertView;
    }
}
