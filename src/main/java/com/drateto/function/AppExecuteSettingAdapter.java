/*
 * Binds settings rows from the owning fragment's parallel arrays menuNames, menuCodes and
 * subMenuCodes, all read by list position, so the three must stay in step. A row's check box is
 * checked only when its code equals the fragment's selectedCode. Rows whose subMenuCodes entry is
 * not "N" show an arrow and open a submenu through AppSettingItemClickListener, while check box
 * taps go to ItemClickListener.
 */
package com.drateto.function;

import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.skin.util.DensityUtil;
import app.skin.util.SkinUtility;
import app.theme.colors.TextKeys;

import com.drateto.widget.DratetoCheckBox;

class AppExecuteSettingAdapter extends BaseAdapter {

    final AppExecuteSettingFragment owner;

    AppExecuteSettingAdapter(AppExecuteSettingFragment owner) {
        this.owner = owner;
    }

    @Override
    public int getCount() {
        // The count comes from menuNames alone, but menuCodes and subMenuCodes are read at the
        // same positions, so each must be at least this long.
        return owner.menuNames.length;
    }

    @Override
    public Object getItem(int position) {
        return owner.menuNames[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;

        if(convertView == null) {
            holder = new ItemHolder(this.owner);

            convertView = this.owner.activity.getLayoutInflater().inflate(ResourceIds.item_app_excute_setting, parent, false);
            convertView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, (int)DensityUtil.dpToPx(this.owner.activity, 48)));


            holder.checkBox = (DratetoCheckBox) convertView.findViewById(ViewIds.itemName);

            holder.checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dpToPx(this.owner.activity, 18));

            holder.rowLayout = (LinearLayout) convertView
                    .findViewById(ViewIds.itemGoToNextFragmentLayout);

            holder.iconView = (ImageView) convertView
                    .findViewById(ViewIds.itemGoToNextFragmentArrow);

            // The arrow is a square one third of the 48dp row height; at a density of 2, the row
            // is 96px, so each side is 32px.
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams((int) (DensityUtil.dpToPx(owner.activity, 48) / 3.0f), (int)(DensityUtil.dpToPx(owner.activity, 48)/3.0f));
            llp.rightMargin = 10;
            holder.iconView.setLayoutParams(llp);

            convertView.setTag(holder);

        } else {
            holder = (ItemHolder)convertView.getTag();
        }

        String menuCode = owner.menuCodes[position];

        // Every bind of the selected row posts message 1 carrying that row's name to the
        // fragment's handler, and rebinds while scrolling count too.
        if(menuCode.equals(owner.selectedCode)) {

            Message msg = new Message();
            msg.what = 1;
            msg.obj = owner.menuNames[position];
            this.owner.handler.sendMessage(msg);

            holder.checkBox.setChecked(true);
        } else
            holder.checkBox.setChecked(false);

        holder.checkBox.setText(owner.menuNames[position]);
        // A fresh listener is attached on every bind because a recycled view may now show a
        // different position.
        holder.checkBox.setOnClickListener(new ItemClickListener(this, menuCode, position));

        // A case-insensitive "N" means no submenu. INVISIBLE hides the arrow but keeps its space,
        // and clearing the row listener stops a recycled view from keeping an earlier row's
        // handler.
        if(owner.subMenuCodes[position].equalsIgnoreCase("N")) {

            holder.iconView.setVisibility(View.INVISIBLE);
            holder.rowLayout.setOnClickListener(null);

        } else {

            holder.iconView.setVisibility(View.VISIBLE);

            holder.rowLayout.setOnClickListener(new AppSettingItemClickListener(this, menuCode, holder, position));
        }


        // Stripes are applied on every bind, so a recycled view takes the color of its new
        // position: even rows get keyA03 and odd rows get keyA05.
        if(position % 2 == 0) {
            convertView.findViewById(ViewIds.quoteV3Item)
                    .setBackgroundColor(SkinUtility.getColor(TextKeys.keyA03));
        } else {
            convertView.findViewById(ViewIds.quoteV3Item)
                    .setBackgroundColor(SkinUtility.getColor(TextKeys.keyA05));
        }

        return convertView;
    }
}
