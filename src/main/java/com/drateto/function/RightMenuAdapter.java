/*
 * Supplies rows for StockDetailFragment's right-side menu. Each row shows one label from items,
 * with an icon chosen by position. A row is inflated and sized once, at 48 dp high with a 25 dp
 * icon and 20 dp text, and the list then reuses it for other positions. The subtitles and icons
 * arrays are only stored and returned here; getView does not read them.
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

class RightMenuAdapter extends BaseAdapter {

    final StockDetailFragment owner;
    private String[] items;
    private String[] subtitles;
    private String[] icons;

    public void setSubtitles(String[] subtitles) {
        this.subtitles = subtitles;
    }

    public void setItems(String[] items) {
        this.items = items;
    }

    public void setIcons(String[] icons) {
        this.icons = icons;
    }

    @Override
    public int getCount() {
        // A null items array gives an empty list. setItems only swaps the array; the list redraws
        // only when it is notified separately.
        return items != null ? items.length : 0;
    }

    @Override
    public Object getItem(int pos) {
        // There is no bounds check; this relies on the list asking only for positions below
        // getCount.
        return items[pos];
    }

    @Override
    public long getItemId(int pos) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    /**
     * One field is shared by all rows. getView reassigns it from the row being bound before using
     * it, so it holds the icon of the most recently bound row.
     */
    ImageView iconView;

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = owner.activity.getLayoutInflater().inflate(ResourceIds.list_stock_detail_right_menu, parent, false);
            convertView.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyCommonBackGround));
            iconView = (ImageView) convertView.findViewWithTag("detaillistview_icon");

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
            lp.height = (int)DensityUtil.dpToPx(owner.activity, 25);
            lp.width = (int)DensityUtil.dpToPx(owner.activity, 25);
            iconView.setLayoutParams(lp);

            TextView tv = (TextView) convertView.findViewWithTag("Text");
            tv.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
            tv.setLayoutParams((LinearLayout.LayoutParams) tv.getLayoutParams());
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dpToPx(owner.activity, 20));

            // Row height is fixed at 48 dp here, replacing the height from the layout file.
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					(int)DensityUtil.dpToPx(owner.activity, 48)));
        }
        // A recycled row keeps its own icon view
        iconView = (ImageView) convertView.findViewWithTag("detaillistview_icon");

        String label = (String) getItem(pos);
        TextView tv = (TextView) convertView.findViewWithTag("Text");
        tv.setText(label);

        // Only positions 0, 1 and 2 get an icon set here; later positions get no icon call.
        if (pos == 0) {
            iconView.setBackgroundResource(DrawableIds.quotesicon);
        } else if (pos == 1) {
            iconView.setBackgroundResource(DrawableIds.techicon);
        } else if (pos == 2) {
            iconView.setBackgroundResource(DrawableIds.warning_set2x);
        }
        return convertView;
    }

    public String[] getSubtitles() {
        return subtitles;
    }

    public String[] getIcons() {
        return icons;
    }

	/**
	 * Sets only the owner and labels; subtitles and icons stay null until their setters are
	 * called.
	 */
	RightMenuAdapter(StockDetailFragment stockDetailFragment, String[] strArr) {
		this.owner = stockDetailFragment;
		this.items = strArr;
	}
}
