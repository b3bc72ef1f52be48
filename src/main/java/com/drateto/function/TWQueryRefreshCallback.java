package com.drateto.function;

import com.drateto.variable.object.AppSettings;
import com.drateto.variable.object.DeviceInfo;
import com.drateto.widget.PullRefreshListener;

class TWQueryRefreshCallback implements PullRefreshListener
{
	final PersonalMessageFragment jd;
	
	TWQueryRefreshCallback(PersonalMessageFragment arg)
	{
		jd = arg;
	}
	
	@Override
	public void onRefresh()
	{
		// Sends the current page again, with pageIndex and pageSize as text. queryId is
		// overwritten with the id of this latest request.
		String str = jd.messageApi.buildGetMail(AppSettings.prodId,
				jd.currentCode, String.valueOf(jd.pageIndex),
				String.valueOf(jd.pageSize), DeviceInfo.hid);
		jd.queryId = jd.queryService.queryStocks("TWQuery", str,
				jd.refreshCallback);
	}
	
}
