/*
 * Binds a list of Currency rows for the owning exchange-rate fragment: each row shows a 1-based
 * counter, a bank name looked up by bank code in SharedDataHolder.tempData, and a buy and a sell
 * rate taken from either the cash or the spot fields. Column widths and icon sizes are computed
 * once from the screen in the constructor and applied each time a row is bound. Rows are recycled
 * through a RowHolder2 tag. Each bind attaches click listeners that carry the row index, and
 * openExchangeRateBank uses that index to reach the owner's data.
 */
package com.drateto.function;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.skin.util.DensityUtil;
import app.skin.util.SkinColorMapper;
import app.theme.colors.TextKeys;

import com.drateto.function.object.SharedDataHolder;
import com.drateto.variable.object.Currency;

import java.util.ArrayList;

public class CurrencyListAdapter extends BaseAdapter {

    /**
     * 0 shows cash rates; any other value shows spot rates (see getView).
     */
    protected int priceMode;
    /**
     * 0 accents the label4 column with white text; any other value accents the label3 column.
     */
    protected int colorMode;
    private Activity activity;
    private int counterSize;
    private int alarmIconSize;
    private int rateColumnWidth;
    private int bankColumnWidth;
    private int priceColumnWidth;
    /**
     * Bank code of the row last opened through openExchangeRateBank.
     */
    String selectedBankCode;
    /**
     * List of Currency items; getCount and getItem treat null as empty.
     */
    ArrayList currencyList;
    /**
     * -1 means no selection; otherwise getItem returns this position's item for every index.
     */
    int selectedPosition = -1;
    final ExchangeRateFragment owner;

    public CurrencyListAdapter(ExchangeRateFragment owner, Activity activity, int priceMode, int colorMode) {
        this.owner = owner;
        // Counter and alarm icon sizes are converted from dp once, so getView only reuses the
        // pixel values.
        this.counterSize = (int) DensityUtil.dpToPx(activity, 30);
        this.alarmIconSize = (int) DensityUtil.dpToPx(activity, 25);
        this.activity = activity;
        this.priceMode = priceMode;
        // Column widths are percentages of the screen width, 15% + 35% + 25% + 25% = 100%, e.g. on
        // a 1080 px screen 162, 378, 270 and 270 px.
        this.rateColumnWidth = (int) (15.0F * (float) DensityUtil.getScreenWidth(activity) / 100.0F);
        this.bankColumnWidth = (int) (35.0F * (float) DensityUtil.getScreenWidth(activity) / 100.0F);
        this.priceColumnWidth = (int) (25.0F * (float) DensityUtil.getScreenWidth(activity) / 100.0F);
        this.colorMode = colorMode;
    }

    @Override
    public int getCount() {
        return currencyList == null ? 0 : currencyList.size();
    }

    @Override
    public Object getItem(int index) {
        // With no selection the item at index is returned; a null list yields a new empty Currency
        // instead of an exception.
        if (selectedPosition == -1)
            return currencyList == null ? new Currency() : (Currency) currencyList.get(index);
        return currencyList == null ? new Currency() : (Currency) currencyList.get(selectedPosition);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    /**
     * Inflates and sizes a row only when convertView is null, then on every bind sets the column
     * widths, counter, bank name, rates and colors for index.
     */
    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        RowHolder2 holder;
        View rowView;
        if (convertView == null) {
            holder = new RowHolder2(this);
            rowView = activity.getLayoutInflater().inflate(ResourceIds.coinlistview_adapterlayout, parent, false);
            // The whole-row stripe is chosen from the index at inflation time; columns 1 and 2 are
            // recolored on each bind below, when the list is non-null.
            if (index % 2 == 0) {
                rowView.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyCommonBackGround));
            } else {
                rowView.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyEvenColumnColor));
            }

            holder.rowLayout1 = (RelativeLayout) rowView.findViewById(ViewIds.rate_one);
            holder.rowLayout2 = (RelativeLayout) rowView.findViewById(ViewIds.rate_two);
            holder.rowLayout3 = (RelativeLayout) rowView.findViewById(ViewIds.buycolumn_layout);
            holder.rowLayout4 = (RelativeLayout) rowView.findViewById(ViewIds.sellcolumn_layout);
            holder.label1 = (TextView) rowView.findViewById(ViewIds.condition_counter_tv);
            holder.label2 = (TextView) rowView.findViewById(ViewIds.listbankname);
            holder.label3 = (TextView) rowView.findViewById(ViewIds.listbuyprice);
            holder.label4 = (TextView) rowView.findViewById(ViewIds.listsellprice);
            holder.icon = (ImageView) rowView.findViewById(ViewIds.alarm_setting_number_imgview);

            // The counter and the alarm icon are forced to the square sizes computed in the
            // constructor.
            ViewGroup.LayoutParams layoutParams = holder.label1.getLayoutParams();
            layoutParams.height = counterSize;
            layoutParams.width = counterSize;
            holder.label1.setLayoutParams(layoutParams);

            layoutParams = holder.icon.getLayoutParams();
            layoutParams.height = alarmIconSize;
            layoutParams.width = alarmIconSize;
            holder.icon.setLayoutParams(layoutParams);

            // -1 is MATCH_PARENT width; each row is 45dp tall.
            rowView.setLayoutParams(new AbsListView.LayoutParams(-1, (int) DensityUtil.dpToPx(activity, 45)));

            // The holder is stored as the tag so a recycled convertView skips the findViewById
            // lookups.
            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (RowHolder2) rowView.getTag();
        }

        // Widths are reapplied on every bind, including recycled rows; both price columns share
        // priceColumnWidth.
        ViewGroup.LayoutParams layoutParams = holder.rowLayout1.getLayoutParams();
        layoutParams.width = rateColumnWidth;
        holder.rowLayout1.setLayoutParams(layoutParams);

        layoutParams = holder.rowLayout2.getLayoutParams();
        layoutParams.width = bankColumnWidth;
        holder.rowLayout2.setLayoutParams(layoutParams);

        layoutParams = holder.rowLayout3.getLayoutParams();
        layoutParams.width = priceColumnWidth;
        holder.rowLayout3.setLayoutParams(layoutParams);

        layoutParams = holder.rowLayout4.getLayoutParams();
        layoutParams.width = priceColumnWidth;
        holder.rowLayout4.setLayoutParams(layoutParams);

        // The counter shows the 1-based position, e.g. index 0 shows "1".
        DensityUtil.fitText(holder.label1, (index + 1) + "", rateColumnWidth, DensityUtil.dpToPx(activity, 14), SkinColorMapper.getSkinColor(TextKeys.keySteadyBackgroundColor));
        if (currencyList != null) {
            if (index % 2 == 0) {
                holder.rowLayout1.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyCommonBackGround));
                holder.rowLayout2.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyCommonBackGround));
            } else {
                holder.rowLayout1.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyEvenColumnColor));
                holder.rowLayout2.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyEvenColumnColor));
            }

            // Only rows whose bank code has a name in tempData get their name, rates and colors
            // set; otherwise the row is only logged.
            if (SharedDataHolder.tempData.get(((Currency) currencyList.get(index)).bankCode) != null) {
                if (owner.debugLog) {
                    Log.d(ExchangeRateFragment.TAG, "  position = " + index + " get(position).bankCode = " + ((Currency) currencyList.get(index)).bankCode +
                            " RateTransforCode.hashBanktable.bankCode) = " + SharedDataHolder.tempData.get(((Currency) currencyList.get(index)).bankCode));
                }

                String bankName = (String) SharedDataHolder.tempData.get(((Currency) currencyList.get(index)).bankCode);
                DensityUtil.fitText(holder.label2, bankName,
                        bankColumnWidth, DensityUtil.dpToPx(activity, 16),
                        SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
                // priceMode 0 picks the cash fields and any other value picks the spot fields;
                // label3 gets the buy rate and label4 the sell rate.
                if (priceMode == 0) {
                    DensityUtil.fitText(holder.label3, "" + ((Currency) currencyList.get(index)).cashBuyRate,
                            priceColumnWidth, DensityUtil.dpToPx(activity, 16),
                            SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
                    DensityUtil.fitText(holder.label4, "" + ((Currency) currencyList.get(index)).cashSellRate,
                            priceColumnWidth, DensityUtil.dpToPx(activity, 16),
                            SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
                } else {
                    DensityUtil.fitText(holder.label3, "" + ((Currency) currencyList.get(index)).spotBuyRate,
                            priceColumnWidth, DensityUtil.dpToPx(activity, 16),
                            SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
                    DensityUtil.fitText(holder.label4, "" + ((Currency) currencyList.get(index)).spotSellRate,
                            priceColumnWidth, DensityUtil.dpToPx(activity, 16),
                            SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
                }

                // Stripe colors alternate by index parity; with colorMode 0, the label4 column
                // takes the accent color and white text, while label3 keeps the normal text color.
                if (colorMode == 0) {
                    if (index % 2 == 0) {
                        holder.rowLayout4.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyTwBuyBackGround));
                        holder.rowLayout3.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyCommonBackGround));

                    } else {
                        holder.rowLayout4.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyEvenColumnRed));
                        holder.rowLayout3.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyEvenColumnColor));

                    }
                    holder.label4.setTextColor(Color.WHITE);
                    holder.label3.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
                } else {
                    // Here the roles swap: the label3 column gets the accent colors and white
                    // text.
                    if (index % 2 == 0) {
                        holder.rowLayout4.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyCommonBackGround));
                        holder.rowLayout3.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyEvenGreenColumnColor));
                    } else {
                        holder.rowLayout4.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyEvenColumnColor));
                        holder.rowLayout3.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyOddColumnColor));
                    }
                    holder.label3.setTextColor(Color.WHITE);
                    holder.label4.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
                }
            } else if (owner.debugLog) {
                Log.d(ExchangeRateFragment.TAG, "WITHOUT NAME  position = " + index + "  eachItemData.get(position).bankCode) = " + ((Currency) currencyList.get(index)).bankCode);
            }
        }


        // Listeners are created on each bind so they hold this bind's index, not the index the
        // recycled view was first built for.
        holder.rowLayout4.setOnClickListener(new BuyRateClickListener(this, index));
        holder.rowLayout3.setOnClickListener(new SellRateClickListener(this, index));
        rowView.setOnClickListener(new IndexClickListener(this, index));
        return rowView;
    }

    /**
     * Pass -1 to return to index-based getItem.
     */
    public void setSelectedPosition(int selected) {
        selectedPosition = selected;
    }

    /**
     * Sends the owner's bank groups to the ExchangeRateBank event: the row's bank code, the group
     * count under SetSizeCount, and each group keyed by its index. For example, three groups give
     * keys "0", "1" and "2" with SetSizeCount 3.
     */
    final void openExchangeRateBank(ArrayList eachItemData, int index) {
        Bundle configBundle = new Bundle();
        selectedBankCode = ((Currency) currencyList.get(index)).bankCode;
        configBundle.putString("sendBankCode", selectedBankCode);
        configBundle.putInt("SetSizeCount", owner.bankGroups.size());
        for (int i = 0; i < owner.bankGroups.size(); i++) {
            configBundle.putParcelableArrayList("" + i, (ArrayList) owner.bankGroups.get(i));
        }
        owner.sendFunctionEvent("EventManager", "ExchangeRateBank", configBundle, true, 0, null);
    }
}
