/*
 * Supplies list rows built from CrossRateFragment's productRows and rateTable, one row per
 * product, and reuses inflated rows through a ViewHolder3 stored in each view's tag. Rows
 * alternate between two skin colours, and each shows a product name plus two rates taken from that
 * product's rateTable row at the fragment's pendingRow and pageSize columns. Text is set only when
 * both arrays are non-null.
 */
package com.drateto.function;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.theme.colors.TextKeys;
import app.skin.util.DensityUtil;
import app.skin.util.SkinColorMapper;
import com.drateto.widget.listener.CrossRateRow;

public class QuoteCrossRateAdapter extends BaseAdapter {

	final CrossRateFragment owner;
    
	public QuoteCrossRateAdapter(CrossRateFragment fragment) {
        this.owner = fragment;
    }

	@Override
	public int getCount() {
		// A null productRows reports zero rows rather than throwing.
		if (this.owner.productRows == null)
			return 0;
		return this.owner.productRows.length;
	}

	@Override
	public Object getItem(int paramInt) {
		if (this.owner.productRows == null)
			return new CrossRateRow[this.owner.rowCount];
		return this.owner.productRows[paramInt];
	}

	@Override
	public long getItemId(int paramInt) {
		return paramInt;
	}

	@Override
	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		ViewHolder3 localViewHolder = null;
		if (paramView == null) {
			ViewHolder3 crossRateViewHolder = new ViewHolder3(this.owner);
			// Inflated against the parent but not attached, then given a fixed height of 40 dp via
			// DensityUtil so every row has the same height.
			paramView = this.owner.activity.getLayoutInflater().inflate(ResourceIds.quotes_crossrate_adapter,
					paramViewGroup, false);
			paramView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					(int) DensityUtil.dpToPx(this.owner.activity, 40)));
			crossRateViewHolder.layout = ((LinearLayout) paramView.findViewById(ViewIds.crossbar_adapter_layout));

			crossRateViewHolder.currencyName = ((TextView) paramView.findViewById(ViewIds.currency_name_no));
			crossRateViewHolder.coinANumber = ((TextView) paramView.findViewById(ViewIds.coina_number));
			crossRateViewHolder.coinBNumber = ((TextView) paramView.findViewById(ViewIds.coinb_number));
			
			crossRateViewHolder.coinLightFirst = paramView.findViewById(ViewIds.coinlight_first);
			crossRateViewHolder.coinLightA = paramView.findViewById(ViewIds.coinlight_a);
			crossRateViewHolder.coinLightB = paramView.findViewById(ViewIds.coinlight_b);

			paramView.setTag(crossRateViewHolder);
			localViewHolder = crossRateViewHolder;
		} else {
			localViewHolder = (ViewHolder3) paramView.getTag();
		}

		// Background is set on every call, not only at inflation, so a recycled row takes the
		// colour of its new position: even positions such as 0 get keyCommonBackGround, odd ones
		// such as 1 get keyEvenColumnColor.
		if (paramInt % 2 == 0) {
			paramView.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyCommonBackGround));
		} else {
			paramView.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyEvenColumnColor));
		}
		if (this.owner.productRows != null && this.owner.rateTable != null) {
			// The NTDD code shows a fixed label in place of the row's name.
			if (this.owner.productRows[paramInt].idCode.equals("NTDD")) {
				DensityUtil.fitText(localViewHolder.currencyName, "台匯(TPFI)", this.owner.columnWidth,
						DensityUtil.dpToPx(this.owner.activity, 16), SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
			} else {
				DensityUtil.fitText(localViewHolder.currencyName, this.owner.productRows[paramInt].name, this.owner.columnWidth,
						DensityUtil.dpToPx(this.owner.activity, 16), SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
			}
			// Both rate cells read the same rateTable row and get the name column width minus 10
			// dp.
			DensityUtil.fitText(localViewHolder.coinANumber, this.owner.rateTable[paramInt][this.owner.pendingRow],
					this.owner.columnWidth - (int) DensityUtil.dpToPx(this.owner.activity, 10),
					DensityUtil.dpToPx(this.owner.activity, 16), SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
			DensityUtil.fitText(localViewHolder.coinBNumber, this.owner.rateTable[paramInt][this.owner.pageSize],
					this.owner.columnWidth - (int) DensityUtil.dpToPx(this.owner.activity, 10),
					DensityUtil.dpToPx(this.owner.activity, 16), SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
			
		}

		// Position tags are rewritten on every call so they match the row the view shows now, even
		// after recycling.
		localViewHolder.coinLightFirst.setTag(Integer.valueOf(paramInt));
		localViewHolder.coinLightA.setTag(Integer.valueOf(paramInt));
		localViewHolder.coinLightB.setTag(Integer.valueOf(paramInt));
		return paramView;
	}
}
