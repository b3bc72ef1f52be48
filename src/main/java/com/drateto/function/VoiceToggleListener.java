/*
 * Toggles voice alerts for one quote row, where hornSet holds the codes that have voice on.
 * Clicking an enabled code removes it, shows the off icon and saves false. A disabled code is
 * turned on and saved as true only while fewer than TTS_Max_Limit codes are on; otherwise a notice
 * naming the limit is shown.
 */
package com.drateto.function;

import android.view.View;

import com.drateto.function.notify.AlertSettings;
import com.drateto.widget.dialog.DialogFactory;

class VoiceToggleListener implements View.OnClickListener {
    final QuoteEditAdapter fragment;
    final int index;
    final ItemHolder2 holder;

    VoiceToggleListener(QuoteEditAdapter adapter, int position, ItemHolder2 itemView) {
        this.fragment = adapter;
        this.index = position;
        this.holder = itemView;
    }

    @Override
    public void onClick(View view) {
        if (fragment.fragment.hornSet.containsKey(fragment.fragment.itemCodes[index])) {
            fragment.fragment.hornSet.remove(fragment.fragment.itemCodes[index]);
            holder.arrowIcon.setImageResource(DrawableIds.img_finance_edit_voice_off);
            AlertSettings.saveSetting(
                fragment.fragment.activity,
                fragment.fragment.groupId,
                fragment.fragment.itemCodes[index],
                false
            );
        } else if (fragment.fragment.hornSet.size() < Integer.parseInt(fragment.fragment.secondaryProperties.getProperty("TTS_Max_Limit"))) {
            holder.arrowIcon.setImageResource(DrawableIds.img_finance_edit_voice_on);
            fragment.fragment.hornSet.putBoolean(fragment.fragment.itemCodes[index], true);
            AlertSettings.saveSetting(
                fragment.fragment.activity,
                fragment.fragment.groupId,
                fragment.fragment.itemCodes[index],
                true
            );
        } else {
            // TTS_REACH_MAX_LIMIT is used as a format string, and the limit text fills its
            // placeholder.
            DialogFactory.createNotice(
                fragment.fragment.activity,
                String.format(
                    fragment.fragment.properties.getProperty("TTS_REACH_MAX_LIMIT"),
                    fragment.fragment.secondaryProperties.getProperty("TTS_Max_Limit")
                ),
                null
            ).show();
        }
    }
}
