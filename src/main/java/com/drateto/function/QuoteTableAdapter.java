/*
 * Draws each quote row of ExpensiveGoldFragment as a name plus three value cells, each fitted into
 * the fragment's columnWidth at 16dp and colored by the row's helpText mark. Names come from
 * rows[position].name and cell texts from cellValues[position][0..2], so cellValues needs at least
 * three strings for every row. A tap anywhere on a row goes to StockDetailClickListener2 with its
 * position.
 */
package com.drateto.function;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.skin.util.DensityUtil;
import app.skin.util.SkinColorMapper;
import app.theme.colors.TextKeys;

import com.drateto.widget.listener.CrossRateRow;

/**
 * Adapter over quotePage.rows and quotePage.cellValues. Both are read from the fragment on every call,
 * so replacing them takes effect on the next notifyDataSetChanged.
 */
public class QuoteTableAdapter extends BaseAdapter {

	final ExpensiveGoldFragment quotePage;

	public QuoteTableAdapter(ExpensiveGoldFragment quotePage) {
		this.quotePage = quotePage;
	}

	@Override
	public int getCount() {
		if (quotePage.rows == null)
			return 0;
		return quotePage.rows.length;
	}

	@Override
	public Object getItem(int position) {
		// With no rows, this returns a new array of countValue null slots instead of a single row,
		// while getCount reports 0.
		if (quotePage.rows == null)
			return new CrossRateRow[quotePage.countValue];
		return quotePage.rows[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		QuoteRowHolder holder;

		if (convertView == null) {
			holder = new QuoteRowHolder(quotePage);

			convertView = quotePage.activity.getLayoutInflater().inflate(ResourceIds.expensivegold_expensive, parent,
					false);
			// Rows are a fixed 40dp tall, whatever height the inflated layout declares.
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) DensityUtil
					.dpToPx(quotePage.activity, 40)));

			holder.coinName = (TextView) convertView.findViewById(ViewIds.exproduct_name);
			holder.coinCode = (TextView) convertView.findViewById(ViewIds.excoindeal_number);
			holder.upDown = (TextView) convertView.findViewById(ViewIds.excoinupdn_number);
			holder.range = (TextView) convertView.findViewById(ViewIds.excoinrange_number);
			holder.dealLight = (View) convertView.findViewById(ViewIds.excoinlight_deal);
			holder.updnLight = (View) convertView.findViewById(ViewIds.excoinlight_updn);
			holder.rangeLight = (View) convertView.findViewById(ViewIds.excoinlight_range);
			convertView.setTag(holder);
		} else {
			holder = (QuoteRowHolder) convertView.getTag();
		}

		// The stripe is set on every bind, so a recycled view matches its new position.
		if (position % 2 == 0)
			convertView.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyCommonBackGround));
		else
			convertView.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyEvenColumnColor));

		// If either array is null, the texts and colors are left as the view last had them.
		if (quotePage.rows != null && quotePage.cellValues != null) {

			// The name uses keyTwArtTextColor on every bind; only the three value cells below
			// change color with helpText.
			DensityUtil.fitText(holder.coinName, quotePage.rows[position].name, quotePage.columnWidth, 
					DensityUtil.dpToPx(quotePage.activity, 16), SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
			DensityUtil.fitText(holder.coinCode, quotePage.cellValues[position][0], quotePage.columnWidth, DensityUtil.dpToPx(quotePage.activity, 16));
			DensityUtil.fitText(holder.upDown, quotePage.cellValues[position][1], quotePage.columnWidth, DensityUtil.dpToPx(quotePage.activity, 16));
			DensityUtil.fitText(holder.range, quotePage.cellValues[position][2], quotePage.columnWidth, DensityUtil.dpToPx(quotePage.activity, 16));

			// helpText picks the value color: "+" or "*" give red, "-" or "/" give
			// keyDownTextGreen, and "=" or any other mark gives keyTheSameTextYellow. For example,
			// "*" paints all three cells red.
			if (quotePage.rows[position].helpText.equals("+") || quotePage.rows[position].helpText.equals("*")) {
				// 漲紅
				holder.range.setTextColor(Color.RED);
				holder.coinCode.setTextColor(Color.RED);
				holder.upDown.setTextColor(Color.RED);
			} else if (quotePage.rows[position].helpText.equals("-") || quotePage.rows[position].helpText.equals("/")) {
				// 跌綠
				holder.range.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyDownTextGreen));
				holder.coinCode.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyDownTextGreen));
				holder.upDown.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyDownTextGreen));
			} else if (quotePage.rows[position].helpText.equals("=")) {
				holder.range.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTheSameTextYellow));
				holder.coinCode.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTheSameTextYellow));
				holder.upDown.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTheSameTextYellow));
			} else {
				// 不變黃
				holder.range.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTheSameTextYellow));
				holder.coinCode.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTheSameTextYellow));
				holder.upDown.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTheSameTextYellow));
			}
		}

		// Each light view carries its row position in its tag, reset on every bind so a recycled
		// view never keeps an older index.
		holder.dealLight.setTag(position);
		holder.updnLight.setTag(position);
		holder.rangeLight.setTag(position);

		// A new listener on each bind ties the tap to the current position.
		convertView.setOnClickListener(new StockDetailClickListener2(this, position));

		return convertView;
	}

}
