/*
 * Handles a tap on a row that has a submenu. It marks that row's code as the fragment's selection,
 * checks the row's box, and asks the fragment's callback to show the submenu screen with a Config
 * bundle holding the code, the name and an IsSame flag.
 */
package com.drateto.function;

import android.os.Bundle;
import android.view.View;

class AppSettingItemClickListener implements View.OnClickListener
{
    final AppExecuteSettingAdapter owner;

    final String menuCode;
    final ItemHolder holder;
    final int index;

    AppSettingItemClickListener(AppExecuteSettingAdapter owner, String menuCode, ItemHolder holder, int index) {
        this.owner = owner;

        this.menuCode = menuCode;
        this.holder = holder;
        this.index = index;
    }

    @Override
    public void onClick(View v)
    {
        owner.owner.selectedCode = menuCode;

        holder.checkBox.setChecked(true);

        Bundle bundle = new Bundle();
        bundle.putString("FunctionType", "EventManager");
        bundle.putString("FunctionEvent", "AppExcuteSettingSub");
        Bundle config = new Bundle();

        config.putString("MenuCode", menuCode);
        config.putString("MenuName", owner.owner.menuNames[index]);
        // Because selectedCode was just set to menuCode, IsSame is "Y" only when menuCode matches
        // savedCode ignoring case, for example "a1" against "A1".
        config.putString("IsSame", (owner.owner.savedCode
                .equalsIgnoreCase(owner.owner.selectedCode) ? "Y" : "N"));

        bundle.putBundle("Config", config);
        owner.owner.callback.onShow(bundle);
    }
}
