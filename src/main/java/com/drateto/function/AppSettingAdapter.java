/*
 * Feeds the array fragment.codes into a list view, one checkable row per code, labelled with the
 * name that fragment.nameBundle maps that code to. getView inflates a row only once and caches its
 * views in a CheckableRowHolder stored as the view's tag. It then rebinds that holder on every
 * call. The row whose code equals fragment.selectedCode is shown checked and also reports its name
 * to fragment.handler. The adapter reads the fragment's codes, selectedCode, nameBundle and
 * handler directly, so these must be set before the list asks for rows.
 */
package com.drateto.function;

import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.theme.colors.TextKeys;
import app.skin.util.DensityUtil;
import app.skin.util.SkinUtility;

import com.drateto.widget.DratetoCheckBox;

class AppSettingAdapter extends BaseAdapter {
  final AppExecuteSettingFragment2 fragment;

  AppSettingAdapter(AppExecuteSettingFragment2 paramAppExecuteSettingFragment) {
    this.fragment = paramAppExecuteSettingFragment;
  }

  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    CheckableRowHolder localCheckableRowHolder;

    if (paramView == null)
    {
      localCheckableRowHolder = new CheckableRowHolder(this.fragment);
      paramView = this.fragment.activity.getLayoutInflater().inflate(ResourceIds.item_app_excute_setting, paramViewGroup, false);
      // Row height is fixed at 48dp converted to pixels; -1 makes the row fill its parent's width.
      paramView.setLayoutParams(new AbsListView.LayoutParams(-1, (int)DensityUtil.dpToPx(this.fragment.activity, 48)));
      localCheckableRowHolder.rowLayout = ((LinearLayout)paramView.findViewById(ViewIds.quoteV3Item));
      localCheckableRowHolder.checkBox = ((DratetoCheckBox)paramView.findViewById(ViewIds.itemName));
      localCheckableRowHolder.checkBox.setTextSize(0, DensityUtil.dpToPx(this.fragment.activity, 18));
      localCheckableRowHolder.iconView = ((ImageView)paramView.findViewById(ViewIds.itemGoToNextFragmentArrow));
      // The icon is a square one third of the row height: at a density of 2, 48dp is 96 px, giving
      // 32 px per side. The 10 margin is in raw pixels, not dp.
      LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams((int)(DensityUtil.dpToPx(this.fragment.activity, 48) / 3.0F), (int)(DensityUtil.dpToPx(this.fragment.activity, 48) / 3.0F));
      localLayoutParams.rightMargin = 10;
      localCheckableRowHolder.iconView.setLayoutParams(localLayoutParams);
      paramView.setTag(localCheckableRowHolder);
    }
    else
    {
      localCheckableRowHolder = (CheckableRowHolder)paramView.getTag();
    }

    // Set on every bind because a recycled row keeps whatever state it last had.
    localCheckableRowHolder.iconView.setVisibility(View.INVISIBLE);

    // The selection message is sent each time the selected row is bound, so scrolling it back into
    // view sends it again.
    if (this.fragment.codes[paramInt].equals(this.fragment.selectedCode)) {
      Message localMessage = new Message();
      localMessage.what = 1;
      localMessage.obj = this.fragment.nameBundle.getString(this.fragment.codes[paramInt]);
      this.fragment.handler.sendMessage(localMessage);
      localCheckableRowHolder.checkBox.setChecked(true);
    } else {
      localCheckableRowHolder.checkBox.setChecked(false);
    }
    localCheckableRowHolder.checkBox.setText(this.fragment.nameBundle.getString(this.fragment.codes[paramInt]));
    // New listeners carry the current position, since a recycled row may now show a different
    // code.
    localCheckableRowHolder.checkBox.setOnClickListener(new ConditionItemClickListener(this, paramInt));
    localCheckableRowHolder.rowLayout.setOnClickListener(new SettingSubItemClickListener(this, paramInt));

    // Backgrounds alternate by position: even rows get keyA03 and odd rows get keyA05.
    if (paramInt % 2 == 0)
    {
      paramView.findViewById(ViewIds.quoteV3Item).setBackgroundColor(SkinUtility.getColor(TextKeys.keyA03));
    }
    else
    {
      paramView.findViewById(ViewIds.quoteV3Item).setBackgroundColor(SkinUtility.getColor(TextKeys.keyA05));
    }
    return paramView;
  }

  public int getCount() {
    return this.fragment.codes.length;
  }

  public Object getItem(int paramInt)
  {
    return this.fragment.codes[paramInt];
  }

  public long getItemId(int paramInt)
  {
    // The position doubles as the id, so ids shift whenever the contents of codes change.
    return paramInt;
  }
}
