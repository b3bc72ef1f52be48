/*
 * Backs the owner's message list. Each String[] row from a Vector becomes an ItemState, and
 * getView binds it into a recycled view holder. The market field is shown as a timestamp and type
 * as the title, and the center-name column appears only when the owner's currentCode is "01". In
 * the owner's edit mode each row shows a checkbox bound to the item's selected flag.
 * countSelected, selectedIdsCsv and clearSelection read or reset those flags.
 */
package com.drateto.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.theme.colors.TextKeys;
import app.skin.util.DensityUtil;
import app.skin.util.SkinColorMapper;

import com.drateto.widget.DratetoCheckBox;

import java.util.ArrayList;
import java.util.Vector;

class MailListAdapter extends BaseAdapter
{
    private ArrayList items;
    final PersonalMessageFragment owner;

    public MailListAdapter(final PersonalMessageFragment owner, final Vector v) {
        super();
        this.owner = owner;
        items = this.buildItems(v);
    }

    /**
     * Each row needs at least seven entries: 0 name, 1 code, 2 market, 3 type, 4 and 5 flags where
     * "0" means false and anything else true, and 6 label. Selection always starts cleared, and a
     * null or empty vector gives an empty list.
     */
    private ArrayList buildItems(final Vector v) {
        final ArrayList list = new ArrayList();
        if (v != null && !v.isEmpty()) {
            for (int i = 0, len = v.size(); i < len; ++i) {
                final ItemState s = new ItemState(this.owner);
                s.name = ((String[])v.get(i))[0];
                s.code = ((String[])v.get(i))[1];
                s.market = ((String[])v.get(i))[2];
                s.type = ((String[])v.get(i))[3];
                s.enabled = !((String[])v.get(i))[4].equals("0");
                s.visible = !((String[])v.get(i))[5].equals("0");
                s.label = ((String[])v.get(i))[6];
                s.selected = false;
                list.add(s);
            }
        }
        return list;
    }

    /**
     * New rows go after the existing ones, whose selection flags are kept.
     */
    public void appendItems(final Vector v) {
        items.addAll(this.buildItems(v));
        this.notifyDataSetChanged();
    }

    public void replaceItems(final Vector v) {
        items.clear();
        if (v != null) {
            items.addAll(this.buildItems(v));
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(final int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(final int index) {
        // The id is the row's code parsed as a long, so a non-numeric code throws
        // NumberFormatException.
        return Long.parseLong(((ItemState)items.get(index)).code);
    }

    @Override
    public View getView(final int index, View v, final ViewGroup vg) {
        final ItemState s = (ItemState)items.get(index);
        ItemViewHolder h;
        // Only new rows are inflated and get a new holder; recycled views get their holder back
        // from the tag.
        if (v == null) {
            v = LayoutInflater.from(this.owner.activity).inflate(ResourceIds.ui_mail_center_item, vg, false);
            h = new ItemViewHolder(this.owner);
            h.nameText = (TextView)v.findViewById(ViewIds.mail_date);
            h.valueText = (TextView)v.findViewById(ViewIds.mail_type);
            h.countText = (TextView)v.findViewById(ViewIds.mail_title);
            h.deleteCheckBox = (DratetoCheckBox)v.findViewById(ViewIds.checkbox01);
            h.container = (FrameLayout)v.findViewById(ViewIds.iv_linearlayout);
            v.setTag(h);
        }
        else {
            h = (ItemViewHolder)v.getTag();
        }
        // Even positions use the common background and odd ones the even-column color, so rows
        // alternate in shade.
        if (index % 2 == 0) {
            v.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyCommonBackGround));
        }
        else {
            v.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyEvenColumnColor));
        }
        // market must hold at least 14 digits in the form YYYYMMDDhhmmss, shown as YYYY/MM/DD
        // hh:mm:ss; a shorter string throws StringIndexOutOfBoundsException.
        final String ymd = String.valueOf(s.market.substring(0, 4)) + "/" + s.market.substring(4, 6) + "/" + s.market.substring(6, 8);
        final String hms = String.valueOf(s.market.substring(8, 10)) + ":" + s.market.substring(10, 12) + ":" + s.market.substring(12, 14);
        h.nameText.setText(String.valueOf(ymd) + "  " + hms);
        h.nameText.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyPersonalTime));
        h.nameText.setTextSize(0, DensityUtil.dpToPx(this.owner.activity, 12));
        // The values 8 and 0 are View.GONE and View.VISIBLE.
        if (!this.owner.currentCode.equals("01")) {
            h.valueText.setVisibility(8);
        }
        else {
            h.valueText.setVisibility(0);
            h.valueText.setText(this.owner.getCenterName(s.name));
            h.valueText.setTextSize(0, DensityUtil.dpToPx(this.owner.activity, 12));
        }
        // Rows whose field 5 is "0" use the skin color; all others use a fixed color.
        if (!s.visible) {
            h.countText.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
        }
        else {
            h.countText.setTextColor(-7829368);
        }
        h.countText.setText(s.type);
        h.countText.setTextSize(0, DensityUtil.dpToPx(this.owner.activity, 14));
        // A new listener is set on each bind, so the checkbox always acts on the item now shown in
        // a recycled row.
        if (this.owner.isEditMode) {
            h.container.setVisibility(0);
            h.deleteCheckBox.setChecked(s.selected);
            h.deleteCheckBox.setOnClickListener(new ItemCheckClickListener(this.owner, s));
        }
        else {
            h.container.setVisibility(8);
        }
        v.setOnClickListener(new MessageItemClickListener(this, h, s, index));
        return v;
    }

    public int countSelected() {
        int n = 0;
        for (final ItemState s : (ArrayList<ItemState>) this.items) {
            if (s.selected) {
                ++n;
            }
        }
        return n;
    }

    /**
     * Each selected code is followed by a comma, so the result ends with one, e.g. codes 12 and 40
     * give "12,40,".
     */
    public String selectedIdsCsv() {
        final StringBuffer sb = new StringBuffer();
        for (final ItemState s : (ArrayList<ItemState>) this.items) {
            if (s.selected) {
                sb.append(s.code);
                sb.append(",");
            }
        }
        return sb.toString();
    }

    /**
     * Only the flags are reset; the list is not redrawn until notifyDataSetChanged is called.
     */
    public void clearSelection() {
        if (this.items != null && !this.items.isEmpty()) {
            for (final ItemState s : (ArrayList<ItemState>) this.items) {
                if (s.selected) {
                    s.selected = false;
                }
            }
        }
    }
}
