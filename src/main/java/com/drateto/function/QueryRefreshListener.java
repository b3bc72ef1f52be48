/*
 * Pull-to-refresh listener for the personal message page: it ignores the gesture while a load is
 * running, otherwise marks loading and sends a mail query with the current code and page size.
 */
package com.drateto.function;

import com.drateto.variable.object.DeviceInfo;

class QueryRefreshListener implements com.drateto.widget.PullRefreshListener {
    final PersonalMessageFragment page;

    QueryRefreshListener(PersonalMessageFragment page) {
        this.page = page;
    }

    public void onRefresh() {
        if (page.loading)
            return;
        page.loading = true;
        String request = page.messageApi.buildGetMail(
                com.drateto.variable.object.AppSettings.prodId,
                page.currentCode,
                "0",
                String.valueOf(page.pageSize),
                DeviceInfo.deviceKey);
        // The query id is kept on the page and the reply goes to the page's shared query callback.
        page.queryId = page.queryService.queryStocks("TWQuery", request, page.queryCallback);
    }
}
