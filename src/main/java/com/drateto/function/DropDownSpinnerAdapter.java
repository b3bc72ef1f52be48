/*
 * Supplies spinner entries from fragment.groupNames, a comma-separated string that is split again
 * on every count or item lookup. getView draws the closed spinner from a project layout whose text
 * view is found by the tag "Text". getDropDownView draws each open-list entry from a platform
 * layout and text id, setting 18dp text and a 48dp height when the view is first inflated.
 * Observer registration does nothing, so changes to groupNames show only when the spinner next
 * asks for views.
 */
package com.drateto.function;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import app.skin.util.DensityUtil;

class DropDownSpinnerAdapter
  implements SpinnerAdapter
{
  final AlertConditionFragment fragment;

  DropDownSpinnerAdapter(AlertConditionFragment paramGroupSelectFragment)
  {
    this.fragment = paramGroupSelectFragment;
  }

  public View getDropDownView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    if (paramView == null)
    {
      // Sizing happens only on first inflation; recycled views keep it and only receive new text.
      paramView = this.fragment.activity.getLayoutInflater().inflate(17367049, paramViewGroup, false);
      ((TextView)paramView.findViewById(16908308)).setTextSize(0, DensityUtil.dpToPx(this.fragment.activity, 18));
      ViewGroup.LayoutParams localLayoutParams = paramView.findViewById(16908308).getLayoutParams();
      localLayoutParams.height = ((int)DensityUtil.dpToPx(this.fragment.activity, 48));
      paramView.findViewById(16908308).setLayoutParams(localLayoutParams);
    }
    ((TextView)paramView.findViewById(16908308)).setText((String)getItem(paramInt));
    return paramView;
  }

  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    if (paramView == null)
    {
      paramView = this.fragment.activity.getLayoutInflater().inflate(ResourceIds.spinner_item, paramViewGroup, false);
      ((TextView)paramView.findViewWithTag("Text")).setTextSize(0, DensityUtil.dpToPx(this.fragment.activity, 18));
    }
    ((TextView)paramView.findViewWithTag("Text")).setText((String)getItem(paramInt));
    return paramView;
  }

  public int getCount()
  {
    // String.split drops trailing empty strings, so "A,B," counts 2 entries, while an empty
    // groupNames still yields one empty entry.
    return this.fragment.groupNames.split(",").length;
  }

  public Object getItem(int paramInt)
  {
    return this.fragment.groupNames.split(",")[paramInt];
  }

  public long getItemId(int paramInt)
  {
    // Every item shares id 0, which matches hasStableIds returning false.
    return 0L;
  }

  public int getItemViewType(int paramInt)
  {
    return 0;
  }

  public int getViewTypeCount()
  {
    return 1;
  }

  public boolean hasStableIds()
  {
    return false;
  }

  public boolean isEmpty()
  {
    // Reports non-empty even when groupNames holds no real entries.
    return false;
  }

  public void registerDataSetObserver(DataSetObserver paramDataSetObserver)
  {
  }

  public void unregisterDataSetObserver(DataSetObserver paramDataSetObserver)
  {
  }
}
