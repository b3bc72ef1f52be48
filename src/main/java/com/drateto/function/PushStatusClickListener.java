/*
 * Saves the push-message choices when clicked. Each enabled, checked item adds 2 to the power of
 * its numeric name to a bitmask; each enabled item is written as "name,Y" or "name,N;" into a
 * stored string and copied into the RecordStore entry at the same index. The setting sent is a
 * readiness digit followed by the mask; a toast is then shown and the back stack popped.
 */
package com.drateto.function;

import android.view.View;

import app.skin.util.SecureStore;
import app.skin.util.ToastUtil;

import com.drateto.function.notify.AppUtils;
import com.drateto.variable.object.RecordStore;

class PushStatusClickListener implements View.OnClickListener {

    final PushSettingFragment owner;

    PushStatusClickListener(final PushSettingFragment pushsetting) {

        owner = pushsetting;
    }

    @Override
    public void onClick(View v) {

        int decentValue = 0;
        RecordStore store = RecordStore.getInstance();
        String jsonData = "";
        String setting = "";

        for (int i = 0; i < owner.pushModel.count; i++) {
            if (true == owner.pushModel.enabled[i]) {
                if (true == owner.pushModel.checked[i]) {
                    // For example, checked items named "0" and "3" give 1 + 8 = 9; a name that is
                    // not an integer throws NumberFormatException.
                    decentValue = (int) (decentValue + Math.pow(2, Integer.parseInt(owner.pushModel.names[i])));
                }

                jsonData += owner.pushModel.names[i] + "," + (owner.pushModel.checked[i] ? "Y" : "N") + ";";

                // RecordStore entries are looked up by the same index as pushModel, so both must
                // list the items in the same order.
                store.get(i).enabled = owner.pushModel.checked[i];
            }
        }
        // For example, a ready store with mask 9 gives the setting "19".
        setting = store.isReady() ? "1" : "0";
        setting += Integer.toString(decentValue);

        SecureStore.saveString(owner.activity, "pushMessageStatus", jsonData);
        AppUtils.sendPushSetting(owner.activity, setting);
        ToastUtil.makeToast(owner.activity, owner.properties.getProperty("PUSH_MESSAGE_SETTING_COMPLETE"))
                .show();
        owner.getFragmentManager().popBackStack();
    }
}
