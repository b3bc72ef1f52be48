/*
 * Runs the exchange list's UI steps by message code. Message 0 builds itemSet from listCa,
 * skipping XAUD, XAGD and records with a parentId. It uses the saved newSort order when newUpdate
 * is set and list order otherwise, and also fills listEa, mName, itemPositionBundle and
 * exchangeBuilder. Message 1 refreshes one row, 2 updates the views, 3 attaches the adapter, 4
 * starts or stops wavePlayer by iceMode, 5 maps tab names to items, and 6 reindexes after a
 * deletion. Other codes return false.
 */
package com.drateto.function;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.Log;

import com.drateto.variable.object.STKItem;
import com.drateto.variable.object.TwrateKeys;

import java.util.ArrayList;

class StockListHandler implements Handler.Callback {

    final QuotesExchangeFragment owner;

    StockListHandler(QuotesExchangeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        int what = msg.what;
        if (what == 0) {
            // listBa takes the same list reference as listCa.
            owner.listBa = owner.listCa;
            // itemSet and listEa are new lists, so the positions recorded below describe only this
            // rebuild.
            owner.itemSet = new ArrayList<STKItem>();
            owner.listEa = new ArrayList<STKItem>();
            owner.exchangeBuilder = new StringBuilder();
            owner.listEa.clear();
            owner.itemPositionBundle.clear();
            if (owner.preferences.getBoolean(TwrateKeys.newUpdate,
                    false)) {

                // selectedRow holds the saved number of sorted ids, defaulting to -1, and bounds
                // the outer loop below.
                owner.selectedRow = owner.preferences.getInt(TwrateKeys.newCount,
                        -1);

                if (owner.debug) {
                    Log.d(QuotesExchangeFragment.TAG, "NNNNNNNNNNNNNNNN  newCount = "
                            + owner.selectedRow);
                }

                owner.pageTitles = new String[owner.selectedRow];
                // The fallback, exchangeBuilder, was just reset and is empty, and splitting "" on
                // commas yields a single empty string.
                owner.pageTitles = owner.preferences.getString(TwrateKeys.newSort,
                        owner.exchangeBuilder.toString()).split(",");

                // Saved ids drive the outer loop, so itemSet follows the saved order: newSort
                // "JPY,USD" puts JPY before USD whatever listBa's order. An id missing from listBa
                // adds nothing, and a duplicate in listBa is added twice.
                for (int n = 0; n < owner.selectedRow; n++) {
                    for (int k = 0; k < owner.listBa.size(); k++) {
                        if (!owner.listBa.get(k).itemId.equals("XAUD")
                                && !owner.listBa.get(k).itemId.equals("XAGD")) {
                            if (owner.listBa.get(k).parentId == null) {
                                if (owner.pageTitles[n]
                                        .equals(owner.listBa.get(k).itemId)) {
                                    owner.itemSet.add(owner.listBa.get(k));
                                    owner.mName.putString(owner.listBa.get(k).itemId, owner.listBa.get(k).amount);
                                }
                            }
                        }
                    }
                }

                // listEa always receives every kept record in listBa order, independent of the
                // saved order, and exchangeBuilder below is built from it.
                for (int j = 0; j < owner.listBa.size(); j++) {
                    if (!owner.listBa.get(j).itemId.equals("XAUD")
                            && !owner.listBa.get(j).itemId.equals("XAGD")) {
                        if (owner.listBa.get(j).parentId == null) {
                            owner.listEa.add(owner.listBa.get(j));
                        }
                    }
                }

                // itemPositionBundle maps each itemId to its index in itemSet; if an id repeats,
                // the later index wins.
                for (int i = 0; i < owner.itemSet.size(); i++) {
                    owner.itemPositionBundle.putInt(owner.itemSet.get(i).itemId, i);
                }

                for (int k = 0; k < owner.listEa.size(); k++) {
                    owner.exchangeBuilder.append(owner.listEa.get(k).itemId)
                            .append(",");
                }
            } else {
                if (owner.debug) {
                    Log.d(QuotesExchangeFragment.TAG, "NNNNNNNNNNNNNNNNn  INININ  "
                            + owner.itemSet.size());
                }

                // Without a saved order, itemSet and listEa receive the same kept records in
                // listBa order, and mName gets each display name.
                owner.listEa = new ArrayList<STKItem>();
                owner.listEa.clear();
                for (int j = 0; j < owner.listBa.size(); j++) {
                    if (!owner.listBa.get(j).itemId.equals("XAUD")
                            && !owner.listBa.get(j).itemId.equals("XAGD")) {
                        if (owner.listBa.get(j).parentId == null) {
                            owner.listEa.add(owner.listBa.get(j));
                            owner.itemSet.add(owner.listBa.get(j));
                            owner.mName.putString(owner.listBa.get(j).itemId, owner.listBa.get(j).amount);
                        }
                    }
                }

                for (int i = 0; i < owner.itemSet.size(); i++) {
                    owner.itemPositionBundle.putInt(owner.itemSet.get(i).itemId, i);
                }

                for (int k = 0; k < owner.listEa.size(); k++) {
                    owner.exchangeBuilder.append(owner.listEa.get(k).itemId)
                            .append(",");
                }
            }

            // itemCount now counts itemSet, replacing the total that QueryResponseHandler stored
            // from the reply.
            owner.itemCount = owner.itemSet.size();
            if (owner.debug) {
                Log.d(QuotesExchangeFragment.TAG, "NNNNNNNNNNNNNNNNn  INININ  "
                        + owner.itemCount);
            }
            // Message 5 is queued, so it runs after the direct updateList call below has finished.
            owner.uiHandler.sendEmptyMessage(5);
            owner.updateList();
            return true;
        }
        if (what == 1) {
            // Without an adapter, the row update is skipped entirely.
            if (owner.adapter != null) {
                owner.updateRow(msg.arg1);
                owner.adapter.notifyDataSetChanged();
            }
            return true;
        }
        if (what == 2) {
            owner.updateViews();
            return true;
        }
        if (what == 3) {
            owner.dataList.setAdapter(owner.adapter);
            return true;
        }
        if (what == 4) {
            if (owner.iceMode) {
                owner.wavePlayer.start();
            } else {
                owner.wavePlayer.stop();
            }
            return true;
        }
        if (what == 5) {
            // tabNames is reread from newSort, falling back to exchangeBuilder's comma-joined ids,
            // so without a saved order the names follow listEa.
            owner.tabNames = new String[owner.itemCount];
            owner.tabNames = owner.preferences.getString(TwrateKeys.newSort,
                    owner.exchangeBuilder.toString()).split(",");
            // spareBundle is cleared before refilling, so names no longer listed lose their
            // entries.
            if (owner.spareBundle != null) {
                owner.spareBundle.clear();
            } else {
                owner.spareBundle = new Bundle();
            }

            if (owner.debug) {

                Log.d(QuotesExchangeFragment.TAG,
                        "NNNNNNNNNNNNNNNNn   Loop "
                                + owner.tabNames.length
                                + "   count = "
                                + owner.itemCount
                                + "     string"
                                + owner.preferences.getString(
                                TwrateKeys.newSort, owner.exchangeBuilder.toString()));
            }

            if (owner.tabNames != null) {
                // tabNames[i] is paired with itemSet.get(i) while both last: an emptied list's
                // newSort "" splits to one empty name, which pairs with nothing.
                for (int i = 0; i < owner.tabNames.length && i < owner.itemSet.size(); i++) {
                    owner.spareBundle.putParcelable(owner.tabNames[i],
                            (Parcelable) owner.itemSet.get(i));
                }
            }
            return true;
        }
        if (what == 6) {
            // Rebuilding the map from the current itemSet closes gaps: after removing B from
            // A,B,C, C maps to 1.
            owner.itemPositionBundle.clear();
            for (int i = 0; i < owner.itemSet.size(); i++) {
                owner.itemPositionBundle.putInt(owner.itemSet.get(i).itemId, i);
            }
            // itemCount follows the shortened itemSet, and message 5 then re-pairs tab names with
            // items.
            owner.itemCount = owner.itemSet.size();
            if (owner.debug) {
                Log.d(QuotesExchangeFragment.TAG,
                        "After delete the item    count = "
                                + owner.itemCount);
            }
            owner.uiHandler.sendEmptyMessage(5);
            owner.updateList();
            owner.adapter.notifyDataSetChanged();
            return true;
        }

        return false;
    }
}
