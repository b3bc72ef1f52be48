/*
 * Binds the rows of the rate list in ExchangeRateCalcFragment, reading all of its data from that
 * fragment's fields. Each row shows a bank name, the display value for that position, and its
 * difference from row 0. The bank name is the entry in SharedDataHolder.tempData for the row's
 * bankCode, or the raw code when there is none. The group used is picked by upCurrentPos and
 * downCurrentPos: the name and marker are set only when exactly one of them is non-zero. A marker
 * is shown on the row whose bank matches the currently chosen bank, and each bound row gets a
 * click listener carrying its position.
 */
package com.drateto.function;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.theme.colors.TextKeys;
import app.skin.util.DensityUtil;
import app.skin.util.SkinColorMapper;

import com.drateto.function.object.SharedDataHolder;

public class CurrencyRowAdapter extends BaseAdapter {
	/**
	 * Change-column text for the row being bound; it is reassigned on every getView call before it
	 * is displayed.
	 */
	String text;

	final ExchangeRateCalcFragment owner;

	public CurrencyRowAdapter(final ExchangeRateCalcFragment fragment) {	
		owner = fragment;
		
	}

	@Override
	public int getCount() {

		// The row count comes from bestThreeCount, not from rateDisplayValues, so getView needs
		// that array to hold at least this many entries.
		return owner.bestThreeCount;

	}

	@Override
	public Object getItem(int position) {
		if (this.owner.rateDisplayValues == null) {
			// With no values loaded, a fresh three-element array of nulls is returned instead of a
			// row value.
			return new String[3];
		}

		return this.owner.rateDisplayValues[position];

	}

	@Override
	public long getItemId(int position) {

		return position;

	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder2 viewHolder;
		View row = convertView;

		// Inflate and look up the child views only for a new row; the holder is stored as the tag
		// so recycled rows skip findViewById.
		if (convertView == null) {
			viewHolder = new ItemViewHolder2(this);

			row = this.owner.activity.getLayoutInflater().inflate(ResourceIds.calculate_listview_hasntd_adapter, parent, false);

			row.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyCommonBackGround));
			// -1 is MATCH_PARENT, so the row is full width with a fixed 40dp height.
			row.setLayoutParams(new AbsListView.LayoutParams(-1, (int) DensityUtil.dpToPx(this.owner.activity, 40)));

			viewHolder.nameText = (TextView) row.findViewById(ViewIds.calculate_bankname_col);
			viewHolder.priceText = ((TextView) row.findViewById(ViewIds.calculate_trytocal_col));
			viewHolder.changeText = ((TextView) row.findViewById(ViewIds.calculate_ratediff_col));
			viewHolder.container = row.findViewById(ViewIds.topnamelight_deal);

			row.setTag(viewHolder);
		} else {
			viewHolder = ((ItemViewHolder2) convertView.getTag());
		}

		// With no sorted groups nothing is written, and a recycled row keeps the text it had
		// before.
		if ((owner.sortedGroups != null) && (owner.sortedGroups.size() > 0)) {
			if ((owner.upCurrentPos == 0) && (owner.downCurrentPos != 0)) {
				// A position past the end of the selected group leaves the name column unchanged.
				if (position <= owner.sortedGroups.get(owner.downCurrentPos).size() - 1) {
					if (SharedDataHolder.tempData.get((owner.sortedGroups.get(owner.downCurrentPos).get(position)).bankCode) != null)
						DensityUtil.fitText(
								viewHolder.nameText,
								(String) SharedDataHolder.tempData.get((owner.sortedGroups
										.get(owner.downCurrentPos).get(position)).bankCode),
								owner.mediumSize,
								DensityUtil.dpToPx(this.owner.activity, 16),SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
					else {
						
							DensityUtil.fitText(
									viewHolder.nameText,
								owner.sortedGroups.get(owner.downCurrentPos)
										.get(position).bankCode,
										owner.mediumSize,
								DensityUtil.dpToPx(this.owner.activity, 16),SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
					}
				}
			} else if (((owner.upCurrentPos != 0) || (owner.downCurrentPos != 0)) && (owner.upCurrentPos != 0) && (owner.downCurrentPos == 0) 
					&& (position <= owner.sortedGroups.get(owner.upCurrentPos).size() - 1)) {
				if (SharedDataHolder.tempData.get((owner.sortedGroups.get(owner.upCurrentPos).get(position)).bankCode) != null)
					DensityUtil.fitText(
							viewHolder.nameText,
							(String) SharedDataHolder.tempData.get((owner.sortedGroups
									.get(owner.upCurrentPos).get(position)).bankCode),
									owner.mediumSize,
							DensityUtil.dpToPx(this.owner.activity, 16),SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
				else {
					DensityUtil.fitText(
							viewHolder.nameText,
							owner.sortedGroups.get(this.owner.upCurrentPos)
									.get(position).bankCode,
									owner.mediumSize,
							DensityUtil.dpToPx(this.owner.activity, 16),SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
				}
			}

			DensityUtil.fitText(
					viewHolder.priceText,
					owner.rateDisplayValues[position],
					owner.mediumSize,
					DensityUtil.dpToPx(owner.activity, 16),SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
			// "--" marks a missing value. Otherwise the change is this value minus row 0's, e.g.
			// 30.7 - 30.5 gives about 0.2 before numberFormat. Both values must parse as doubles.
			if (!owner.rateDisplayValues[position].equals("--")) {
				if (position == 0) {
					text = "--";
				} else {
					double diff = Double.parseDouble(owner.rateDisplayValues[position]) - Double.parseDouble(owner.rateDisplayValues[0]);
					text = owner.numberFormat.format(diff);
					// A difference that formats as "0" is shown as "--", the same as row 0 itself.
					if (text.equals("0")) {
						text = "--";
					}
				}

			} else {
				text = "--";
			}

			DensityUtil.fitText(
					viewHolder.changeText,
					text,
					owner.mediumSize,
					DensityUtil.dpToPx(owner.activity, 16),SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
			// 0 is VISIBLE and 4 is INVISIBLE, which keeps the marker's space. Any exception, such
			// as an out-of-range bank index, is printed and leaves the marker as it was.
			try {
				if ((owner.upCurrentPos == 0) && (owner.downCurrentPos != 0)) {
					if ((owner.sortedGroups.get(owner.downCurrentPos)
							.get(position).bankCode)
							.equals((owner.groupedCurrencies
									.get(owner.downCurrentPos)
									.get(owner.downCurrentBankPos)).bankCode)) {
						viewHolder.container.setVisibility(0);
					} else {
						viewHolder.container.setVisibility(4);
					}
				} else if ((owner.upCurrentPos != 0)
						&& (owner.downCurrentPos == 0)) {
					if ((owner.sortedGroups.get(owner.upCurrentPos)
							.get(position).bankCode)
							.equals((owner.groupedCurrencies
									.get(owner.upCurrentPos)
									.get(owner.upCurrentBankPos)).bankCode)) {
						viewHolder.container.setVisibility(0);
					} else {
						viewHolder.container.setVisibility(4);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		// A new listener is set on every bind because a recycled row may now stand for a different
		// position.
		row.setOnClickListener(new CurrencyClickListener(this,  position));

		return row;
	}


}
