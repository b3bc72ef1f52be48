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

/**
 * Row count comes from owner.bestThreeCount, not from rates. Each row shows a name, a rate and
 * that rate's difference from the rate in row 0.
 */
public class CurrencyRowAdapter extends BaseAdapter {
	String text;

	final ExchangeRateCalcFragment owner;

	public CurrencyRowAdapter(final ExchangeRateCalcFragment fragment) {	
		owner = fragment;
		
	}

	@Override
	public int getCount() {

		return owner.bestThreeCount;

	}

	@Override
	public Object getItem(int position) {
		if (this.owner.rates == null) {
			// With no rates yet, this returns an empty three-slot array instead of a single rate
			// string, so callers get a different type in this case.
			return new String[3];
		}

		return this.owner.rates[position];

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

		if (convertView == null) {
			viewHolder = new ItemViewHolder2(this);

			row = this.owner.activity.getLayoutInflater().inflate(ResourceIds.calculate_listview_hasntd_adapter, parent, false);

			row.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyCommonBackGround));
			// -1 is MATCH_PARENT. The row is full width and 40dp high.
			row.setLayoutParams(new AbsListView.LayoutParams(-1, (int) DensityUtil.dpToPx(this.owner.activity, 40)));

			viewHolder.nameText = (TextView) row.findViewById(ViewIds.calculate_bankname_col);
			viewHolder.priceText = ((TextView) row.findViewById(ViewIds.calculate_trytocal_col));
			viewHolder.changeText = ((TextView) row.findViewById(ViewIds.calculate_ratediff_col));
			viewHolder.container = row.findViewById(ViewIds.topnamelight_deal);

			row.setTag(viewHolder);
		} else {
			viewHolder = ((ItemViewHolder2) convertView.getTag());
		}

		// Without filtered currencies, the row is inflated but left unfilled. A click listener is
		// still attached.
		if ((owner.filteredCurrencies != null) && (owner.filteredCurrencies.size() > 0)) {
			// The name is written only when exactly one of buyGroup and sellGroup is non-zero, and
			// only for positions inside that group's filtered list.
			if ((owner.buyGroup == 0) && (owner.sellGroup != 0)) {
				if (position <= owner.filteredCurrencies.get(owner.sellGroup).size() - 1) {
					// When tempData maps the currency code, the mapped string is shown in place of
					// the raw code.
					if (SharedDataHolder.tempData.get((owner.filteredCurrencies.get(owner.sellGroup).get(position)).code) != null)
						DensityUtil.setStyledTextColor(
								viewHolder.nameText,
								(String) SharedDataHolder.tempData.get((owner.filteredCurrencies
										.get(owner.sellGroup).get(position)).code),
								owner.textMaxWidth,
								DensityUtil.dpToPx(this.owner.activity, 16),SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
					else {
						
							DensityUtil.setStyledTextColor(
									viewHolder.nameText,
								owner.filteredCurrencies.get(owner.sellGroup)
										.get(position).code,
										owner.textMaxWidth,
								DensityUtil.dpToPx(this.owner.activity, 16),SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
					}
				}
			} else if (((owner.buyGroup == 0) || (owner.sellGroup != 0)) && (owner.buyGroup != 0) && (owner.sellGroup == 0) 
					&& (position <= owner.filteredCurrencies.get(owner.buyGroup).size() - 1)) {
				if (SharedDataHolder.tempData.get((owner.filteredCurrencies.get(owner.buyGroup).get(position)).code) != null)
					DensityUtil.setStyledTextColor(
							viewHolder.nameText,
							(String) SharedDataHolder.tempData.get((owner.filteredCurrencies
									.get(owner.buyGroup).get(position)).code),
									owner.textMaxWidth,
							DensityUtil.dpToPx(this.owner.activity, 16),SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
				else {
					DensityUtil.setStyledTextColor(
							viewHolder.nameText,
							owner.filteredCurrencies.get(this.owner.buyGroup)
									.get(position).code,
									owner.textMaxWidth,
							DensityUtil.dpToPx(this.owner.activity, 16),SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
				}
			}

			DensityUtil.setStyledTextColor(
					viewHolder.priceText,
					owner.rates[position],
					owner.textMaxWidth,
					DensityUtil.dpToPx(owner.activity, 16),SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
			// The difference is measured against rates[0]. For example, rates[0] "30.5" and
			// rates[2] "30.7" give 0.2 through decimalFormat. Row 0, "--" rates and a formatted
			// "0" all show "--".
			if (!owner.rates[position].equals("--")) {
				if (position == 0) {
					text = "--";
				} else {
					double diff = Double.parseDouble(owner.rates[position]) - Double.parseDouble(owner.rates[0]);
					text = owner.decimalFormat.format(diff);
					if (text.equals("0")) {
						text = "--";
					}
				}

			} else {
				text = "--";
			}

			DensityUtil.setStyledTextColor(
					viewHolder.changeText,
					text,
					owner.textMaxWidth,
					DensityUtil.dpToPx(owner.activity, 16),SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
			// 0 and 4 are View.VISIBLE and View.INVISIBLE. The marker shows only on the row whose
			// code matches the selected item of the same group. INVISIBLE keeps its space in the
			// layout. Any exception is printed and leaves the marker as it was.
			try {
				if ((owner.buyGroup == 0) && (owner.sellGroup != 0)) {
					if ((owner.filteredCurrencies.get(owner.sellGroup)
							.get(position).code)
							.equals((owner.groupedCurrencies
									.get(owner.sellGroup)
									.get(owner.selectedSellItem)).code)) {
						viewHolder.container.setVisibility(0);
					} else {
						viewHolder.container.setVisibility(4);
					}
				} else if ((owner.buyGroup != 0)
						&& (owner.sellGroup == 0)) {
					if ((owner.filteredCurrencies.get(owner.buyGroup)
							.get(position).code)
							.equals((owner.groupedCurrencies
									.get(owner.buyGroup)
									.get(owner.selectedBuyItem)).code)) {
						viewHolder.container.setVisibility(0);
					} else {
						viewHolder.container.setVisibility(4);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		// A new listener is made on every bind, so a recycled row reports its current position.
		row.setOnClickListener(new CurrencyClickListener(this,  position));

		return row;
	}


}
