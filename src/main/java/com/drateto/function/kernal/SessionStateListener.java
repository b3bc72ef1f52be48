/*
 * Tracks connected socket servers by name in activity.serverSettings and drives the status bar
 * through activity.mainHandler. Status 0 drops a server and hides the bar once none remain; status
 * 1 restarts the server when the network is up, prompts once for APN settings when it is not, and
 * records the server. MainHandlerCallback reads codes 0, 1 and 2 as hide bar, show bar and APN
 * notice.
 */
package com.drateto.function.kernal;

import app.net.ConnectionManager;
import app.net.PacketListener;
import app.net.ServerInfo;
import app.net.StatusEvent;
import app.melmelix.AuthUtil;

import com.drateto.function.notify.AppUtils;

//接收Socket狀態通知
class SessionStateListener implements PacketListener {
    final MainActivity activity;

    SessionStateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPacket(StatusEvent event) {
        switch (event.status) {
            //移除伺服器
            case 0:
                activity.serverSettings.remove(event.serverName);
                boolean noServers = activity.serverSettings.isEmpty();
                if (true == noServers) {
                    activity.mainHandler.sendEmptyMessage(0);
                } else {
                    activity.updateStatusBar();
                    activity.mainHandler.sendEmptyMessage(1);
                }
                break;
            //加入伺服器
            case 1:
            	final ConnectionManager connMgr = ConnectionManager.getInstance();
            	// While the manager is paused neither the restart nor the APN prompt happens, but
            	// the server is still recorded below.
            	if(!connMgr.paused){
            		if (true == AppUtils.isNetworkAvailable(activity)) {
                        ServerInfo info = connMgr.getServer(event.serverName);

                        AppUtils.updatePushState(activity, AuthUtil.getServerType(), info);
                        ConnectionManager.getInstance().restartServer(event.serverName);
                    } else {
                        //無網路時提示APN設定
                        if (activity.needsRefresh == false) {
                            activity.needsRefresh = true;
                            activity.mainHandler.sendEmptyMessage(2);
                        }
                    }
                }

                // A server already recorded is skipped, so repeated status 1 events for one name
                // refresh the status bar only the first time.
                if (activity.serverSettings.containsKey(event.serverName) == false) {
                    activity.serverSettings.put(event.serverName, "Y");
                    activity.updateStatusBar();
                    activity.mainHandler.sendEmptyMessage(1);
                }
                break;
        }
    }
}
