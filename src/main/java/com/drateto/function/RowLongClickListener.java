/*
 * On a long press of a quote row, builds the function menu from eachPageTitles, stores it in the
 * fragment's webView field and shows it. MenuItemClickListener later dismisses the menu through
 * that same field.
 */
package com.drateto.function;

import android.view.View;

import com.drateto.widget.dialog.DialogFactory;

class RowLongClickListener implements View.OnLongClickListener {
    final QuotesExchangeAdapter owner;
    final int position;
    final QuotesViewHolder holder;

    RowLongClickListener(QuotesExchangeAdapter qe, int i, QuotesViewHolder re) {
        this.owner = qe;
        this.position = i;
        this.holder = re;
    }

    @Override
    public boolean onLongClick(View v) {
        this.owner.owner.webView = DialogFactory.createArrayMenu(this.owner.owner.activity, this.owner.owner.eachPageTitles, this.owner.owner.properties.getProperty("QUOTES_PAGE_DIALOG_TITLE", "請選擇功能"), true, this.owner.owner.properties.getProperty("PERSONAL_MESSAGE_CANCEL", "取消"), new MenuItemClickListener(this), this.owner.owner.screenWidth);
        this.owner.owner.webView.show();
        // Returning true consumes the long press, so no click event follows it.
        return true;
    }
}
