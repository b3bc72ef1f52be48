/*
 * Turns a tap on a message row into a PersonalMessageDetail event. The event carries the item's
 * name and code as Act and Sn, read from the adapter of the owner's current tab.
 */
package com.drateto.function;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class MessageItemClickListener2 implements AdapterView.OnItemClickListener
{

    final PersonalMessageFragment owner;

    MessageItemClickListener2(PersonalMessageFragment fragment)
    {
        super();

        this.owner = fragment;
    }

    // Opens the detail page of the message selected in the list
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {

        Bundle args = new Bundle();

        MailListAdapter currentAdapter = (MailListAdapter) this.owner.listAdapters.get(owner.currentTab);
        // List position p maps to adapter item p - 1; for example, tapping position 3 reads item
        // 2.
        ItemState item = (ItemState) currentAdapter.getItem(position - 1);

        args.putString("Act", item.name);
        args.putString("Sn", item.code);

        this.owner.sendEvent("PersonalMessageDetail", args);
    }

}
