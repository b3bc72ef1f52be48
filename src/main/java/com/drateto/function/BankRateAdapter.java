/*
 * Shows one row per Currency with a name column, a code column and two rate columns, each fitted
 * by DensityUtil.fitText into a third of the screen width. The currencies list is assigned from
 * outside and read on every call, and null is treated as an empty list. Taps on dealLayout go to
 * BankRateClickListener and taps on upDownLayout go to ExchangeRateItemClickListener, each given
 * the row's position.
 */
package com.drateto.function;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.skin.util.DensityUtil;
import app.skin.util.SkinColorMapper;
import app.theme.colors.TextKeys;

import com.drateto.function.object.SharedDataHolder;
import com.drateto.variable.object.Currency;

import java.util.ArrayList;

public class BankRateAdapter extends BaseAdapter {

	private Activity activity;
	int mode;
	/**
	 * This stays null until it is filled from outside; getCount then reports 0 and getItem returns
	 * a blank Currency.
	 */
	ArrayList<Currency> currencies;
	// 0:自己 1:特殊
	private int selectedIndex = -1; // -1:依position取值 n:固定取第n筆
	private int columnWidth;
	final BankRateFragment owner;

	public BankRateAdapter(BankRateFragment owner,Activity activity, int mode) {
		this.owner = owner;
		this.mode = mode;
		this.activity = activity;

		// Holds the integer width of one of three equal columns, with the fraction truncated: a
		// 1080px screen gives 360 and a 1079px screen gives 359.
		columnWidth = (int) ((float) (DensityUtil
				.getScreenWidth(this.activity)) / (float) 3);
	}

	@Override
	public int getCount() {
		if (currencies == null)
			return 0;

		return currencies.size();
	}

	@Override
	public Object getItem(int position) {

		// With selectedIndex set, every position returns the same currency, so callers reading
		// getItem see that one entry until setSelectedIndex(-1) is called.
		if (selectedIndex == -1) {
			if (currencies == null)
				return new Currency();

			return currencies.get(position);
		} else {
			if (currencies == null)
				return new Currency();

			return currencies.get(selectedIndex);
		}

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder2 holder;

		if (convertView == null) {
			holder = new ViewHolder2(this);

			convertView = activity.getLayoutInflater().inflate(
					ResourceIds.banklist_for_exchangerate, parent, false);
			if (position % 2 == 0) {
				convertView.setBackgroundColor(SkinColorMapper
						.getSkinColor(TextKeys.keyCommonBackGround));
			} else {
				convertView.setBackgroundColor(SkinColorMapper
						.getSkinColor(TextKeys.keyEvenColumnColor));
			}

			holder.nameText = (TextView) convertView
					.findViewById(ViewIds.bankpage_coinname);
			holder.dealText = (TextView) convertView
					.findViewById(ViewIds.bankpage_coincode);
			holder.upDownText = (TextView) convertView
					.findViewById(ViewIds.listbuyprice);
			holder.marginText = (TextView) convertView
					.findViewById(ViewIds.listsellprice);

			holder.nameLayout = (LinearLayout) convertView
					.findViewById(ViewIds.bankrate_namelayout);
			holder.dealLayout = (LinearLayout) convertView
					.findViewById(ViewIds.buycolumn_layout);
			holder.upDownLayout = (LinearLayout) convertView
					.findViewById(ViewIds.sellcolumn_layout);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder2) convertView.getTag();
		}
                // The column backgrounds are set on every bind so recycled views match their
                // current position: even rows take keyCommonBackGround and odd rows take
                // keyEvenColumnColor.
                if(position%2 == 0){
                    holder.nameLayout.setBackgroundColor(SkinColorMapper
				.getSkinColor(TextKeys.keyCommonBackGround));
			holder.dealLayout.setBackgroundColor(SkinColorMapper
				.getSkinColor(TextKeys.keyCommonBackGround));
			holder.upDownLayout.setBackgroundColor(SkinColorMapper
				.getSkinColor(TextKeys.keyCommonBackGround));
                }
                else{
                    holder.nameLayout.setBackgroundColor(SkinColorMapper
				.getSkinColor(TextKeys.keyEvenColumnColor));
			holder.dealLayout.setBackgroundColor(SkinColorMapper
				.getSkinColor(TextKeys.keyEvenColumnColor));
			holder.upDownLayout.setBackgroundColor(SkinColorMapper
				.getSkinColor(TextKeys.keyEvenColumnColor));
                }

		if (currencies != null) {

			// A name stored in SharedDataHolder.sessionData under the currency code is shown when
			// present; otherwise the code itself also fills the name column, so a code with no
			// entry appears in both columns. The code column is tinted keyTwArtTextColor, while
			// the name is fitted without a color argument.
			if (SharedDataHolder.sessionData.get(currencies.get(position).currencyCode) != null) {
				String currencyName = (String) SharedDataHolder.sessionData.get(currencies
						.get(position).currencyCode);
				DensityUtil.fitText(holder.nameText,
						currencyName, columnWidth, DensityUtil
								.dpToPx(activity, 14));
				DensityUtil.fitText(holder.dealText,
						currencies.get(position).currencyCode, columnWidth, DensityUtil
								.dpToPx(activity, 14), SkinColorMapper
								.getSkinColor(TextKeys.keyTwArtTextColor));
			}else{				
				DensityUtil.fitText(holder.nameText,
						currencies.get(position).currencyCode, columnWidth, DensityUtil
								.dpToPx(activity, 14));
				DensityUtil.fitText(holder.dealText,
						currencies.get(position).currencyCode, columnWidth, DensityUtil
								.dpToPx(activity, 14), SkinColorMapper
								.getSkinColor(TextKeys.keyTwArtTextColor));		
			}

			// Name and code use 14dp, rates 16dp. Rates become text by appending an empty string.
			// Mode 0 reads the cash buy/sell rates; any other mode reads the spot pair.
			if (mode == 0) {
				DensityUtil.fitText(holder.upDownText,
						currencies.get(position)
								.cashBuyRate + "", columnWidth, DensityUtil
								.dpToPx(activity, 16), SkinColorMapper
								.getSkinColor(TextKeys.keyTwArtTextColor));

				DensityUtil.fitText(holder.marginText,
						currencies.get(position)
								.cashSellRate + "", columnWidth, DensityUtil
								.dpToPx(activity, 16), SkinColorMapper
								.getSkinColor(TextKeys.keyTwArtTextColor));
			} else {
				DensityUtil.fitText(holder.upDownText,
						currencies.get(position)
								.spotBuyRate + "", columnWidth, DensityUtil
								.dpToPx(activity, 16), SkinColorMapper
								.getSkinColor(TextKeys.keyTwArtTextColor));

				DensityUtil.fitText(holder.marginText,
						currencies.get(position)
								.spotSellRate + "", columnWidth, DensityUtil
								.dpToPx(activity, 16), SkinColorMapper
								.getSkinColor(TextKeys.keyTwArtTextColor));
			}

		}

		// Listeners are rebuilt on every bind with the current position, so a recycled view never
		// reports the row it showed before.
		holder.dealLayout.setOnClickListener(new BankRateClickListener(this, position));

		holder.upDownLayout.setOnClickListener(new ExchangeRateItemClickListener(this,position));

		return convertView;
	}

	/**
	 * Only getItem reads this value; getView keeps drawing by position. Passing -1 restores
	 * per-position lookup, and nothing here notifies the list of the change.
	 */
	public void setSelectedIndex(int position) {

		selectedIndex = position;

	}
}
