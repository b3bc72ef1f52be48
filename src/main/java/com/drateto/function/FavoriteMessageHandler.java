/*
 * Runs edit commands for QuotesExchangeEditFragment, chosen by message.what. Code 0 saves the
 * edits. Code 1 rolls the list back to the original codes and items and turns their alerts off.
 * Code 2 deletes the codes flagged in deleteSet, and code 3 installs a new alert bundle. Each
 * handled case changes the outer fragment's shared bundles and arrays and then refreshes the
 * adapter. Unknown codes return false.
 */
package com.drateto.function;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;

import com.drateto.function.notify.AlertSettings;

class FavoriteMessageHandler implements Handler.Callback {
    final QuotesExchangeEditFragment outer;

    FavoriteMessageHandler(QuotesExchangeEditFragment quotesExchangeEditFragment) {
        this.outer = quotesExchangeEditFragment;
    }

    @Override
    public boolean handleMessage(Message message) {
        String[] split;
        int i = 0;
        switch (message.what) {
            case 0:
                this.outer.saveEdits();
                return true;
            case 1:
                // Restore the original order and items, turning off their alerts
                this.outer.isOriginal = true;
                this.outer.groupItemData.clear();
                // itemCodes is replaced at once by the split of originalSort.
                this.outer.itemCodes = new String[this.outer.count];
                this.outer.itemCodes = this.outer.originalString.split(",");
                // Loops originalCount times over the split codes, pairing each code with the item
                // at the same index in originalSet, so the split must give at least originalCount
                // codes.
                for (int i2 = 0; i2 < this.outer.originalCount; i2++) {
                    this.outer.groupItemData.putParcelable(this.outer.itemCodes[i2], (Parcelable) this.outer.originalSet.get(i2));
                }
                if (this.outer.itemCodes != null) {
                    for (String str : this.outer.itemCodes) {
                        // Only codes whose alert is still enabled are turned off, both in hornSet
                        // and in the stored settings.
                        if (AlertSettings.isEnabled(this.outer.activity, this.outer.groupId, str)) {
                            this.outer.hornSet.putBoolean(str, false);
                            AlertSettings.saveSetting(this.outer.activity, this.outer.groupId, str, Boolean.valueOf(false));
                        }
                    }
                }
                this.outer.deleteSet.clear();
                this.outer.hornSet.clear();
                this.outer.adapter.notifyDataSetChanged();
                return true;
            case 2:
                // Remove the items marked for deletion
                StringBuilder stringBuilder = new StringBuilder();
                StringBuilder stringBuilder2 = new StringBuilder();
                this.outer.isOriginal = false;
                String[] codes = this.outer.itemCodes;
                int length = codes.length;
                // Splits the current codes in two: codes flagged true in deleteSet go to
                // stringBuilder and the rest go to stringBuilder2, each followed by a comma.
                // Example: codes A,B,C with B flagged give "B," and "A,C,".
                while (i < length) {
                    String str2 = codes[i];
                    if (this.outer.deleteSet.containsKey(str2) && this.outer.deleteSet.getBoolean(str2)) {
                        stringBuilder.append(str2);
                        stringBuilder.append(",");
                    } else {
                        stringBuilder2.append(str2);
                        stringBuilder2.append(",");
                    }
                    i++;
                }
                // split drops trailing empty strings, so "A,C," becomes [A, C]. An empty builder
                // would split to one empty string, so it becomes an empty array instead.
                this.outer.itemCodes = stringBuilder2.length() == 0 ? new String[0] : stringBuilder2.toString().split(",");
                split = stringBuilder.toString().split(",");
                // Each deleted code loses its item data, its hornSet entry and its stored alert
                // setting.
                for (i = 0; i < split.length; i++) {
                    this.outer.groupItemData.remove(split[i]);
                    this.outer.hornSet.remove(split[i]);
                    AlertSettings.saveSetting(this.outer.activity, this.outer.groupId, split[i], Boolean.valueOf(false));
                }
                this.outer.deleteSet.clear();
                this.outer.adapter.notifyDataSetChanged();
                return true;
            case 3:
                // message.obj must be a Bundle or the cast throws; it replaces alertData as a
                // whole.
                this.outer.alertData = (Bundle) message.obj;
                this.outer.adapter.notifyDataSetChanged();
                return true;
            default:
                return false;
        }
    }
}
