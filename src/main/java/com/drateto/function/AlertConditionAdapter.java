/*
 * Feeds a list with the condition entries of the fragment's selected group. Each entry is a
 * comma-separated string: getItem splits it, and getView shows field 3 as the title and field 1 as
 * the hint. The adapter holds no data of its own. Its count and items are read live from the
 * fragment's nonEmptyGroups and selectedIndex, so the list must be notified after either changes.
 * Row views are inflated and styled once, then reused through a TextViewHolder kept in the view's
 * tag.
 */
package com.drateto.function;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.skin.util.DensityUtil;

/**
 * 提醒通知adapter.
 *
 */
class AlertConditionAdapter extends BaseAdapter {

    /**
     * Source of every row; nonEmptyGroups, selectedIndex and activity are read from it on each
     * call.
     */
    final AlertConditionFragment fragment;

    AlertConditionAdapter(AlertConditionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // The empty check runs before selectedIndex is used, so get is never called on an empty
        // list.
        if (fragment.nonEmptyGroups.size() == 0)
            return 0;

        // selectedIndex must be a valid index into nonEmptyGroups whenever the list asks for its
        // count.
        return fragment.nonEmptyGroups.get(fragment.selectedIndex).length;
    }

    @Override
    public Object getItem(int position) {
        // The entry is split again on each call. An entry like "a,b,c,d" gives four fields, and
        // getView needs at least four.
        return fragment.nonEmptyGroups.get(fragment.selectedIndex)[position].split(",");
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextViewHolder holder;
        String[] item = (String[])getItem(position);

        if (convertView == null) {
            holder = new TextViewHolder(fragment);
            convertView = fragment.activity.getLayoutInflater().inflate(ResourceIds.list_alert_condition, parent, false);
            holder.titleText = (TextView) convertView.findViewWithTag("TextConditionName");
            holder.subtitleText = (TextView) convertView.findViewWithTag("TextConditionHint");
            // dpToPx has already converted to pixels, so the PX unit keeps the size from being
            // scaled a second time.
            holder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dpToPx(fragment.activity, 18));
            holder.subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dpToPx(fragment.activity, 12));

            RelativeLayout.LayoutParams udip = (RelativeLayout.LayoutParams) holder.titleText.getLayoutParams();
            udip.leftMargin = (int)DensityUtil.dpToPx(fragment.activity, 4);
            udip.topMargin = (int)DensityUtil.dpToPx(fragment.activity, 4);
            udip.rightMargin = (int)DensityUtil.dpToPx(fragment.activity, 4);
            udip.bottomMargin = (int)DensityUtil.dpToPx(fragment.activity, 4);
            holder.titleText.setLayoutParams(udip);

            RelativeLayout.LayoutParams udip2 = (RelativeLayout.LayoutParams) holder.subtitleText.getLayoutParams();
            udip2.leftMargin = (int)DensityUtil.dpToPx(fragment.activity, 4);
            udip2.topMargin = (int)DensityUtil.dpToPx(fragment.activity, 4);
            udip2.rightMargin = (int)DensityUtil.dpToPx(fragment.activity, 4);
            udip2.bottomMargin = (int)DensityUtil.dpToPx(fragment.activity, 4);
            holder.subtitleText.setLayoutParams(udip2);
            // Fixes the row height at 48 dp. AbsListView params replace those from the inflater
            // because the row is placed in a list.
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) DensityUtil.dpToPx(fragment.activity, 48)));
            convertView.setTag(holder);
        } else {
            holder = (TextViewHolder) convertView.getTag();
        }

        //請根據建立時的佈局編輯界面設定名稱
        holder.titleText.setText(item[3]);
        // Set on every bind, so a recycled row never keeps the text of its previous entry.
        holder.subtitleText.setText(item[1]);

        return convertView;
    }

}
