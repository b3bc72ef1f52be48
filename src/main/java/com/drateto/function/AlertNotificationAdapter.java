/*
 * Feeds a ListView of alert conditions held in the owner fragment's alertList, where each item is
 * a Bundle read by the keys ConditionType, ConditionValue and ConditionCount. Row selection lives
 * in owner.selectedAlert, a Bundle keyed by the row position as a string, so the select, deselect,
 * toggle and count methods all share that state, and the constructor resets it. getView inflates
 * one of two row layouts by AppSettings.showMode and finds the child views by tag. It caches those
 * views in a ViewHolder, fits the text with DensityUtil.fitText, and picks a background from the
 * row's place in the list.
 */
package com.drateto.function;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.skin.util.DensityUtil;
import app.skin.util.SkinColorMapper;
import app.theme.colors.TextKeys;

import com.drateto.variable.object.AppSettings;
import com.drateto.widget.DratetoCheckBox;

/**
 * 警示與推播列表 listview 的adapter class
 * 解析 警示與推播資料與list顯示
 */
public class AlertNotificationAdapter extends BaseAdapter {

	final AlertNotificationFragment owner;
	/**
	 * Text width budget for the title and count cells; the value cell gets three quarters of it.
	 * Computed once, in the constructor.
	 */
	private int itemWidth;

	public AlertNotificationAdapter(AlertNotificationFragment owner) {
		super();
		this.owner = owner;
		// Replaces any earlier selection, so a new adapter starts with no row checked.
		owner.selectedAlert = new Bundle();
		// Four thirteenths of the screen width minus 8dp; e.g. a 1040px screen where 8dp is 16px
		// gives 320 - 16 = 304px.
		itemWidth = (int) ((DensityUtil.getScreenWidth(owner.activity) * 4f / 13f) - DensityUtil.dpToPx(owner.activity, 8));
	}

	public boolean isSelected(int position) {
		// Selection is keyed by position, not by item, so after alertList entries are removed or
		// reordered, the marks stay on whatever rows now sit at those positions.
		return owner.selectedAlert.containsKey(String.valueOf(position));
	}

	public boolean deselect(int position) {
		owner.selectedAlert.remove(String.valueOf(position));
		// Returns the new selected state, false, so toggleSelected can hand it straight back.
		return false;
	}

	public boolean select(int position) {
		owner.selectedAlert.putBoolean(String.valueOf(position), true);
		return true;
	}
	
	/**
	 * Returns true when the row is selected after the call.
	 */
	public boolean toggleSelected(int position) {
		if (isSelected(position))
			return deselect(position);
		else
			return select(position);
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return owner.alertList == null ? 0 : owner.alertList.size();
	}

	@Override
	public Object getItem(int position) {
		// With no list, any position yields null.
		return owner.alertList == null ? null : owner.alertList.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		ViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new ViewHolder(owner);

			// showMode 3 uses its own row layout; the same check later picks the background.
			if (AppSettings.showMode == 3)
				view = owner.activity.getLayoutInflater().inflate(ResourceIds.list_alert_notification_stage3, parent, false);
			else
				view = owner.activity.getLayoutInflater().inflate(ResourceIds.list_alert_notification, parent, false);

			view.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyCommonBackGround));

			// Children are found by tag, so both row layouts must carry these tags.
			viewHolder.checkBox = (DratetoCheckBox) view.findViewWithTag("ImageDelete");
			viewHolder.titleView = (TextView) view.findViewWithTag("TextConditionName");
			viewHolder.priceView = (TextView) view.findViewWithTag("TextConditionValue");
			viewHolder.changeView = (TextView) view.findViewWithTag("TextConditionCount");

			// The checkbox only shows the state; with click and focus off, taps go to the list row
			// instead of the checkbox.
			viewHolder.checkBox.setClickable(false);
			viewHolder.checkBox.setFocusable(false);

			// Both layouts must place the checkbox in a RelativeLayout, or this cast fails.
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.checkBox.getLayoutParams();
			layoutParams.width = (int) DensityUtil.dpToPx(owner.activity, 25);
			layoutParams.height = (int) DensityUtil.dpToPx(owner.activity, 25);
			viewHolder.checkBox.setLayoutParams(layoutParams);

			// -1 is MATCH_PARENT: full width, 48dp tall.
			view.setLayoutParams(new AbsListView.LayoutParams(-1, (int)DensityUtil.dpToPx(owner.activity, 48)));
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
		}

		Bundle item = (Bundle) getItem(position);

		// Set on every bind, because a recycled view still shows the check of its previous row.
		viewHolder.checkBox.setChecked(isSelected(position));

		DensityUtil.fitText(viewHolder.titleView, owner.conditionNames.get(item.getString("ConditionType")), itemWidth, (int) DensityUtil.dpToPx(owner.activity, 16));
		// A unit suffix is added only for condition types found in conditionUnits; the value cell
		// is limited to three quarters of itemWidth, e.g. 228px out of 304.
		if (owner.conditionUnits.containsKey(item.getString("ConditionType"))) {
			DensityUtil.fitText(viewHolder.priceView, item.getString("ConditionValue") + owner.conditionUnits.get(item.getString("ConditionType")), itemWidth * 3/4, (int) DensityUtil.dpToPx(owner.activity, 16));
		} else {
			DensityUtil.fitText(viewHolder.priceView, item.getString("ConditionValue"), itemWidth * 3/4, (int) DensityUtil.dpToPx(owner.activity, 16));
		}
		// A count equal to the secondary property ALERT_NOTIFICATION_UN_LIMIT_COUNT shows the
		// unlimited text; any other count is formatted into the ALERT_NOTIFICATION_COUNT pattern.
		if (item.getString("ConditionCount").equals(owner.secondaryProperties.getProperty("ALERT_NOTIFICATION_UN_LIMIT_COUNT")))
			DensityUtil.fitText(viewHolder.changeView, owner.properties.getProperty("ALERT_NOTIFICATION_UN_LIMIT"), itemWidth, (int) DensityUtil.dpToPx(owner.activity, 16));
		else
			DensityUtil.fitText(viewHolder.changeView, String.format(owner.properties.getProperty("ALERT_NOTIFICATION_COUNT"), item.getString("ConditionCount")), itemWidth, (int) DensityUtil.dpToPx(owner.activity, 16));

		if (AppSettings.showMode == 3) {
			view.findViewWithTag("ViewListItem").setBackgroundResource(DrawableIds.listview_select_center_bg_stage3);
		} else {
			// A lone row gets the full shape; otherwise the first, last and middle rows get the
			// start, end and center shapes.
			if (position == 0 && position == getCount() - 1) {
				view.findViewWithTag("ViewListItem").setBackgroundResource(DrawableIds.listview_select_bg);
			} else if (position == 0) {
				view.findViewWithTag("ViewListItem").setBackgroundResource(DrawableIds.listview_select_start_bg);
			} else if (position == getCount() - 1) {
				view.findViewWithTag("ViewListItem").setBackgroundResource(DrawableIds.listview_select_end_bg);
			} else {
				view.findViewWithTag("ViewListItem").setBackgroundResource(DrawableIds.listview_select_center_bg);
			}
		}
		return view;
	}

	public int getSelectedCount() {
		// Each selected position is one key, so the key count is the selection count.
		return owner.selectedAlert.size();
	}
}
