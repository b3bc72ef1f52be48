/*
 * List adapter over parallel arrays of labels and icon resources, with the row layout chosen by
 * mode: 1 inflates a text-plus-icon row, 2 a text-only row. Rows are recycled through an
 * ItemHolder stored as the view's tag. Every newly created row is forced to match the parent width
 * and to be 50 dp tall.
 */
package com.drateto.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.skin.util.DensityUtil;
import com.drateto.function.ResourceIds;
import com.drateto.function.ViewIds;

public class RateListAdapter extends BaseAdapter {
	private Activity activity;
	private String[] items;
	private int[] icons;
	private int mode;
	private int iconSize;

	public RateListAdapter(Activity activity, String[] items, int[] icons, int mode) {
		this.iconSize = (int) DensityUtil.dpToPx(activity, 40);
		this.activity = activity;
		this.items = items;
		this.icons = icons;
		this.mode = mode;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items == null ? new String() : items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder = null;
		if (convertView == null) {
			holder = new ItemHolder();
			if (mode == 1) {
				convertView = activity.getLayoutInflater().inflate(ResourceIds.twrate_dialog_listlayout, parent,
						false);
				holder.title = (TextView) convertView.findViewById(ViewIds.textview_item);
				holder.icon = (ImageView) convertView.findViewById(ViewIds.ImageView_icon);
				ViewGroup.LayoutParams params = holder.icon.getLayoutParams();
				// The icon is a fifth of the screen width, 216 px on a 1080 px screen, with its
				// height fixed at 40 dp.
				params.width = (int)(DensityUtil.getScreenWidth(activity) / 5f);
				params.height = iconSize;
				holder.icon.setLayoutParams(params);
			} else if (mode == 2) {
				convertView = activity.getLayoutInflater().inflate(ResourceIds.twrate_for_single_text, parent, false);
				holder.title = (TextView) convertView.findViewById(ViewIds.twrate_for_dailog_text);
			}
			convertView.setLayoutParams(new AbsListView.LayoutParams(-1, (int) DensityUtil.dpToPx(activity, 50)));
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}

		// In mode 1 icons must be at least as long as items, since the same position indexes both
		// arrays.
		if (mode == 1) {
			holder.title.setText(items[position]);
			holder.icon.setBackgroundResource(icons[position]);
		} else {
			holder.title.setText(items[position]);
		}

		return convertView;
	}
}
