/*
 * Handles intents whose action is com.google.android.c2dm.intent.RECEIVE, mirroring
 * FirebaseMessageReceiveService: their extras fill the same Bundle and follow the same
 * observer-or-notification routing. The constructor passes AppState.appId and
 * AppState.secondaryAppId to super, and d reuses both. c keeps AppState.fcmRegId current and
 * raises AppState.registrationChanged when it changes. d consults SecureStore, b always returns
 * true, and the two error overloads of a do nothing.
 */
package com.drateto.exchangerate;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.google.android.gcm.GCMBaseIntentService;
import com.drateto.function.notify.NotificationHelper;
import com.drateto.function.object.AppState;
import com.drateto.function.object.EnumSet;
import com.drateto.variable.object.AppSettings;
import app.skin.util.SecureStore;

public class GCMIntentService extends GCMBaseIntentService {
	public GCMIntentService() 
	{
		super(AppState.appId, AppState.secondaryAppId);
	}

	@Override
	public void a(Context context, int errorId) {
	}

	@Override
	public void a(Context context, String errorId) {
	}

	@Override
	public void a(Context context, Intent intent) 
	{
		System.out.print("outside GCM intent = " +intent);
		// Only this action is processed; other intents stop after the first log line.
		if(intent.getAction().equals("com.google.android.c2dm.intent.RECEIVE"))
		{
			System.out.print("GCM intent = " +intent);
			// Intents without msgid are dropped before any bundle is built.
			if (!intent.hasExtra("msgid")) return;
			
			String msgid = intent.getStringExtra("msgid");
			String strMessage = intent.getStringExtra("message");
			String strType = intent.getStringExtra("msgtype");
			String strItemCode = intent.getStringExtra("stkid");
			String strDate = intent.getStringExtra("ctime");
			String strTime = intent.getStringExtra("time");
			String strIsLoginOnly = intent.getStringExtra("login");
			
			if(strIsLoginOnly==null)//Login Only 預設為是
				strIsLoginOnly="Y";

			Bundle bundle = new Bundle();
			bundle.putString("MESSAGE_TYPE", "MAIL");
			bundle.putString("SN", msgid);
			bundle.putString("ITEM_CODE", strItemCode);
			bundle.putString("MESSAGE", strMessage);
			bundle.putString("TYPE", strType);
			bundle.putString("DATE", strDate);
			bundle.putBoolean("LOGIN", strIsLoginOnly.equals("Y"));
			
			if (NotificationHelper.shouldShowMessage(context, bundle)) {

				if((AppState.helper.getObserverCount(EnumSet.ObserverType.NOTIFICATION_RECEIVER) != 0) && AppSettings.isFront){
					bundle.putString("EventType", "CheckCustomList");
					AppState.helper.notifyObservers(EnumSet.ObserverType.NOTIFICATION_RECEIVER,bundle, null);
				}else {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
						NotificationHelper.showChannelNotification(this, new Intent(this, MyDrateto.class), bundle);
					else
						NotificationHelper.showNotification(this, new Intent(this, MyDrateto.class), bundle);
				}

			}
		}
	}

	@Override
	public boolean b(Context context, String errorId) {
		return true;
	}

	@Override
	public void c(Context context, String registrationId) {
		// The null, length and equals checks together mean "differs from the stored id". A null id
		// is ignored, and an id equal to the stored one leaves registrationChanged as it was.
		if ( registrationId != null && (AppState.fcmRegId == null || AppState.fcmRegId.length() == 0 || !AppState.fcmRegId.equals(registrationId))) {
			AppState.fcmRegId = registrationId;
			AppState.registrationChanged = true;
		}
	}

	@Override
	public void d(Context context, String registrationId) {
		String status = SecureStore.loadString(context, "offlinePushStatus");
		// status is null-checked first; only the exact string "0" triggers the call, and a missing
		// or any other value does nothing.
		if (status != null && status.equals("0")) {
			com.google.android.gcm.a_2.b(context, AppState.appId, AppState.secondaryAppId);
		}
	}

}
