/*
 * Runs RateSettingFragment's UI updates by message code. It reads fields the fragment has already
 * filled (groupedCurrencies, userAuthState, preferences) and writes views or fragment fields.
 * Messages 4 and 5 share one branch and show the same offline push dialog, and that dialog's three
 * listeners each receive this handler. Unknown codes return false so that the Handler falls back
 * to its own handleMessage.
 */
package com.drateto.function;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.net.ConnectionManager;
import app.skin.util.DensityUtil;
import com.drateto.variable.object.AppSettings;
import com.drateto.variable.object.Currency;
import com.drateto.widget.dialog.DialogFactory;

import java.util.ArrayList;

/**
 * UI messages of RateSettingFragment: 0 fills the information rows, 1 the phone authorization
 * state, 3 the offline push state, 2 the currency order after the rates are grouped, 4 and 5 ask
 * to turn offline push on or off.
 */
class SettingsMessageHandler implements Handler.Callback {
    final RateSettingFragment owner;

    SettingsMessageHandler(RateSettingFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // The information rows use smallTextSize2, while the authorization row in case 1
                // uses textSize; all rows share maxWidth.
                DensityUtil.fitText(owner.productNameConfigText, AppSettings.productName, owner.maxWidth, owner.smallTextSize2);
                DensityUtil.fitText(owner.versionConfigText, AppSettings.getVersionName(), owner.maxWidth, owner.smallTextSize2);
                DensityUtil.fitText(owner.loginUserConfigText, AppSettings.uniqueId, owner.maxWidth, owner.smallTextSize2);
                // The IP shown is that of the TWQuery server ConnectionManager returns when this
                // message is handled, not when the fragment was created.
                DensityUtil.fitText(owner.connectIpConfigText, ConnectionManager.getInstance().getServer("TWQuery").ip, owner.maxWidth, owner.smallTextSize2);
                break;
            case 1:
                DensityUtil.fitText(owner.provePhoneText, owner.userAuthState, owner.maxWidth, owner.textSize);
                break;
            case 2:
                // The sort screen gets the grouped currency codes in board order and their count.
                StringBuilder codes = new StringBuilder();
                for (int i = 0; i < owner.groupedCurrencies.size(); i++) {
                    // Only the first Currency of each group contributes its code, and each code is
                    // followed by a comma. Two groups give "USD,EUR," with a trailing comma, and
                    // an empty list gives "". A group with no elements throws on get(0).
                    codes.append(((Currency) ((ArrayList) owner.groupedCurrencies.get(i)).get(0)).currencyCode).append(",");
                }
                owner.currencyFilter = codes.toString();
                // selectedIndex gets the group count (2 in that example), not a position in the
                // list.
                owner.selectedIndex = owner.groupedCurrencies.size();
                break;
            case 3:
                // A missing offlinePushStatus preference counts as on; afterwards exactly one of
                // the two icons is visible.
                if (owner.preferences.getBoolean("offlinePushStatus", true)) {
                    owner.pushImageIcon.setVisibility(View.VISIBLE);
                    owner.pushCloseImageIcon.setVisibility(View.GONE);
                } else {
                    owner.pushImageIcon.setVisibility(View.GONE);
                    owner.pushCloseImageIcon.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
            case 5:
                // Yes, No and cancel each get their own listener; the Yes and No labels fall back
                // to the literal defaults when their properties are missing.
                DialogFactory.createCancelableDialog(owner.activity,
                        owner.properties.getProperty("OFFLINE_PUSH_SETTING_ALERT", ""),
                        owner.properties.getProperty("YES", "是"), new OfflinePushConfirmListener(this),
                        owner.properties.getProperty("NO", "否"), new OfflinePushDialogListener(this),
                        new OfflinePushCancelListener(this)).show();
                break;
            default:
                // Handled codes return true below, so the Handler does not dispatch them again.
                return false;
        }
        return true;
    }
}
