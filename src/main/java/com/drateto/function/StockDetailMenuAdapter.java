/*
 * List adapter for the stock detail side menu, where each row shows one string from items and the
 * first three rows get fixed icons. New rows are inflated and styled once with skin colours and
 * dp-based sizes, while recycled rows are only re-labelled. Titles and tags are stored through
 * accessors, but getView reads only items.
 */
package com.drateto.function;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.skin.util.DensityUtil;
import app.skin.util.SkinColorMapper;
import app.theme.colors.TextKeys;

class StockDetailMenuAdapter extends BaseAdapter
{
	private String [] titles;

	private String [] items;

	private String [] tags;

	final BaseStockDetailFragment owner;

	/**
	 * Every getView call overwrites this field, so it holds the icon of the row bound last.
	 */
	ImageView icon;

	StockDetailMenuAdapter(BaseStockDetailFragment inOwner, String [] inItems)
	{
		this.owner = inOwner;
		this.items = inItems;
	}

	public String[] getTitles()
	{
		return this.titles;
	}

	public void setTitles(String[] titles)
	{
		this.titles = titles;
	}

	public void setItems(String[] items)
	{
		this.items = items;
	}

	public String[] getTags()
	{
		return tags;
	}

	public void setTags(String[] tags)
	{
		this.tags = tags;
	}

	@Override
	public int getCount()
	{
		// A null items array gives zero rows instead of throwing.
		int result = 0;
		if(this.items != null)
		{
			result = this.items.length;
		}

		return result;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public Object getItem(int position)
	{
		// Assumes items is non-null and that position is below its length.
		return this.items[position];
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = this.owner.activity.getLayoutInflater().inflate(ResourceIds.list_stock_detail_right_menu, parent, false);
			convertView.setBackgroundColor((int) SkinColorMapper.getSkinColor(TextKeys.keyCommonBackGround));
			this.icon = (ImageView)convertView.findViewWithTag("detaillistview_icon");
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.icon.getLayoutParams();
			// Forces the icon to a 25 dp square, converted to pixels for the screen.
			lp.height = (int) DensityUtil.dpToPx(this.owner.activity, 25);
			lp.width = (int) DensityUtil.dpToPx(this.owner.activity, 25);
			icon.setLayoutParams(lp);
			TextView tv = (TextView)convertView.findViewWithTag("Text");
			tv.setTextColor((int)SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
			LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) tv.getLayoutParams();
			lp2.leftMargin = (int) DensityUtil.dpToPx(this.owner.activity, 20);
			tv.setLayoutParams(lp2);
			// The size is given in pixels, so the dp value is converted first to keep the text 20
			// dp tall on any density.
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dpToPx(this.owner.activity, 20));
			// List rows need AbsListView params; each row is fixed at 48 dp high.
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) DensityUtil.dpToPx(this.owner.activity, 48)));
		}
		// a recycled row carries its own icon view
		this.icon = (ImageView)convertView.findViewWithTag("detaillistview_icon");
		TextView tv = (TextView) convertView.findViewWithTag("Text");
		tv.setText((String)this.getItem(position));
		// Positions 3 and above set no icon, so a recycled row keeps whatever icon it had before.
		if(position==0)
		{
			this.icon.setBackgroundResource(DrawableIds.quotesicon);
		}
		else if(position==1)
		{
			this.icon.setBackgroundResource(DrawableIds.techicon);
		}
		else if(position==2)
		{
			this.icon.setBackgroundResource(DrawableIds.warning_set2x);
		}
		return convertView;
	}
}
