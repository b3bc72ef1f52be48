/*
 * Acts on the choice made in a quote row's long-press menu. It reaches the quotes fragment through
 * owner.owner.owner, and the row through owner.position and owner.holder. Choice 0 toggles the
 * row's voice alert, capped by TTS_Max_Limit; 1 sends an AlertNotification event; 2 and 3 open
 * StockDetail at this position, with 3 adding the technical-diagram flag; 4 deletes the item and
 * saves the new order. Each of the five choices closes the menu dialog held in webView.
 */
package com.drateto.function;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.drateto.function.notify.AlertSettings;
import com.drateto.variable.object.STKItem;
import com.drateto.variable.object.TwrateKeys;
import com.drateto.widget.dialog.DialogFactory;

import app.net.ConnectionManager;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final RowLongClickListener owner;

    MenuItemClickListener(RowLongClickListener pe) {
        this.owner = pe;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
        int i;
        switch (which) {
            case 0:
                // A row that already has an entry in hornBundle is switched off: the horn icon is
                // hidden, the spare item's isNew flag is cleared and handed to wavePlayer, and
                // false is saved in AlertSettings.
                if (this.owner.owner.owner.hornBundle.containsKey(this.owner.owner.owner.rowItems[this.owner.position].itemId)) {
                    this.owner.owner.owner.hornBundle.remove(this.owner.owner.owner.rowItems[this.owner.position].itemId);
                    this.owner.holder.hornImage.setVisibility(4);
                    ((STKItem) this.owner.owner.owner.spareBundle.getParcelable(this.owner.owner.owner.tabNames[this.owner.position])).isNew = false;
                    this.owner.owner.owner.wavePlayer.setItemAt(this.owner.position, (STKItem) this.owner.owner.owner.spareBundle.getParcelable(this.owner.owner.owner.tabNames[this.owner.position]));
                    AlertSettings.saveSetting(this.owner.owner.owner.activity, this.owner.owner.owner.pageType, this.owner.owner.owner.rowItems[this.owner.position].itemId, Boolean.valueOf(false));
                } else if (this.owner.owner.owner.hornBundle.size() < Integer.parseInt(this.owner.owner.owner.secondaryProperties.getProperty("TTS_Max_Limit"))) {
                    this.owner.holder.hornImage.setImageResource(DrawableIds.img_finance_edit_voice_on);
                    this.owner.owner.owner.hornBundle.putBoolean(this.owner.owner.owner.rowItems[this.owner.position].itemId, true);
                    AlertSettings.saveSetting(this.owner.owner.owner.activity, this.owner.owner.owner.pageType, this.owner.owner.owner.rowItems[this.owner.position].itemId, Boolean.valueOf(true));
                } else {
                    // The limit value is formatted into the TTS_REACH_MAX_LIMIT message.
                    DialogFactory.createNotice(this.owner.owner.owner.activity, String.format(this.owner.owner.owner.properties.getProperty("TTS_REACH_MAX_LIMIT"), new Object[]{this.owner.owner.owner.secondaryProperties.getProperty("TTS_Max_Limit")}), null).show();
                }
                // Runs after all three branches, so the list redraws the horn state.
                this.owner.owner.owner.adapter.notifyDataSetChanged();
                this.owner.owner.owner.webView.dismiss();
                break;
            case 1:
                Bundle bundle = new Bundle();
                bundle.putParcelable("Item", (Parcelable) this.owner.owner.owner.itemSet.get(this.owner.position));
                this.owner.owner.owner.sendFunctionEvent("EventManager", "AlertNotification", bundle, false, 0, null);
                this.owner.owner.owner.webView.dismiss();
                break;
            case 2:
                Bundle bundle1 = new Bundle();
                bundle1.putString("FunctionType", "EventManager");
                bundle1.putString("FunctionEvent", "StockDetail");
                // Config carries the full item list and this row's index; unlike choice 1, this
                // request goes through callback.onShow.
                Bundle config = new Bundle();
                config.putParcelableArrayList("ItemSet", this.owner.owner.owner.itemSet);
                config.putInt("ItemPosition", this.owner.position);
                bundle1.putBundle("Config", config);
                this.owner.owner.owner.callback.onShow(bundle1);
                this.owner.owner.owner.webView.dismiss();
                break;
            case 3:
                Bundle bundle5 = new Bundle();
                bundle5.putString("FunctionType", "EventManager");
                bundle5.putString("FunctionEvent", "StockDetail");
                Bundle bundle6 = new Bundle();
                bundle6.putParcelableArrayList("ItemSet", this.owner.owner.owner.itemSet);
                bundle6.putInt("ItemPosition", this.owner.position);
                // Same request as choice 2, plus isLongClickTechDiagram set to true.
                bundle6.putBoolean("isLongClickTechDiagram", true);
                bundle5.putBundle("Config", bundle6);
                this.owner.owner.owner.callback.onShow(bundle5);
                this.owner.owner.owner.webView.dismiss();
                break;
            case 4:
                // Quote registrations and the data listener are removed before itemSet shrinks.
                this.owner.owner.owner.unregisterQuotes();
                ConnectionManager.getInstance().removeDataListener(this.owner.owner.owner.quoteCallback);

                // rowItems and tabNames are not shortened here, so the alert cleanup below still
                // reads the deleted row's entries at the same position.
                this.owner.owner.owner.itemSet.remove(this.owner.position);
                if (this.owner.owner.owner.hornBundle.containsKey(this.owner.owner.owner.rowItems[this.owner.position].itemId)) {
                    this.owner.owner.owner.hornBundle.remove(this.owner.owner.owner.rowItems[this.owner.position].itemId);
                    this.owner.holder.hornImage.setVisibility(4);
                    ((STKItem) this.owner.owner.owner.spareBundle.getParcelable(this.owner.owner.owner.tabNames[this.owner.position])).isNew = false;
                    this.owner.owner.owner.wavePlayer.setItemAt(this.owner.position, (STKItem) this.owner.owner.owner.spareBundle.getParcelable(this.owner.owner.owner.tabNames[this.owner.position]));
                    AlertSettings.saveSetting(this.owner.owner.owner.activity, this.owner.owner.owner.pageType, this.owner.owner.owner.rowItems[this.owner.position].itemId, Boolean.valueOf(false));
                }
                // The saved order is the remaining itemIds joined with a trailing comma, such as
                // "A,B,"; an empty list saves an empty string.
                StringBuilder newSortStringBuilder = new StringBuilder();
                for (i = 0; i < this.owner.owner.owner.itemSet.size(); i++) {
                    newSortStringBuilder.append(this.owner.owner.owner.itemSet.get(i).itemId).append(",");
                }
                // The order, the count and the update flag are committed as three separate edits.
                this.owner.owner.owner.preferences.edit().putString(TwrateKeys.newSort, newSortStringBuilder.toString()).commit();
                this.owner.owner.owner.preferences.edit().putInt(TwrateKeys.newCount, this.owner.owner.owner.itemSet.size()).commit();
                this.owner.owner.owner.preferences.edit().putBoolean(TwrateKeys.newUpdate, true).commit();
                if (this.owner.owner.owner.debug) {
                    Log.d(QuotesExchangeFragment.TAG, "In adapter  After delete the item    count = " + this.owner.owner.owner.itemSet.size());
                }

                // The UI handler receives 6 and then 2, only after the preferences have been
                // written.
                this.owner.owner.owner.uiHandler.sendEmptyMessage(6);
                this.owner.owner.owner.uiHandler.sendEmptyMessage(2);
                this.owner.owner.owner.webView.dismiss();
                break;
        }
    }
}
