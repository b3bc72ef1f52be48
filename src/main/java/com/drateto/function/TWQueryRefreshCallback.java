/*
 * On pull-to-refresh, builds a mail request from the product id, current code, page index, page
 * size and device hid. It sends the request as a "TWQuery" query whose reply goes to the
 * fragment's refreshCallback.
 */
package com.drateto.function;

import com.drateto.variable.object.AppSettings;
import com.drateto.variable.object.DeviceInfo;
import com.drateto.widget.PullRefreshListener;

class TWQueryRefreshCallback implements PullRefreshListener
{
	final PersonalMessageFragment owner;
	
	TWQueryRefreshCallback(PersonalMessageFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onRefresh()
	{
		String request = owner.messageApi.buildGetMail(AppSettings.prodId,
				owner.currentCode, String.valueOf(owner.pageIndex),
				String.valueOf(owner.pageSize), DeviceInfo.hid);
		// The id returned by queryStocks replaces owner.queryId on every refresh.
		owner.queryId = owner.queryService.queryStocks("TWQuery", request,
				owner.refreshCallback);
	}
	
}
