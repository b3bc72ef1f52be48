/*
 * Per-server settings and state: a round-robin address list, proxy settings, and the
 * pendingRequests table that ConnectionManager fills and drains by request id.
 */
package app.net;

import java.util.ArrayList;
import java.util.Hashtable;

public class ServerInfo {
    public String ip;
    public String serverType;
    public boolean firstResponse;
    public int failCount;
    public int type;
    public Hashtable pendingRequests;
    public String name;
    public String proxyAddress;
    private ArrayList ipList;
    private String proxyIp;
    private boolean useProxy;
    private int ipIndex;

    public ServerInfo() {
    }

    /**
     * The first call creates the list and, only when serverType is QUERY_SERVER or TP_SERVER
     * (ignoring case), the pendingRequests table. serverType must therefore be set before any
     * address is added.
     */
    public void addIp(String ip) {
        Logger.log("加入IP==" + ip);
        if(this.ipList == null) {
            this.ipList = new ArrayList();
            if("QUERY_SERVER".equalsIgnoreCase(this.serverType) || "TP_SERVER".equalsIgnoreCase(this.serverType)) {
                this.pendingRequests = new Hashtable();
            }
        }

        this.ipList.add(ip);
    }

    public void setProxyIp(String proxyIp) {
        Logger.log("加入Proxy IP==" + proxyIp);
        this.proxyIp = proxyIp;
    }

    /**
     * Hands out addresses in turn and wraps: with three addresses the index goes 0, 1, 2, 0. At
     * least one address must have been added first.
     */
    public String nextIp() {
        String ip = (String)this.ipList.get(this.ipIndex);
        ++this.ipIndex;
        this.ipIndex %= this.ipList.size();
        return ip;
    }

    public boolean isUseProxy() {
        return this.useProxy;
    }

    public String getProxyIp() {
        return this.proxyIp;
    }

    public ArrayList getIpList() {
        return this.ipList;
    }

    public void setUseProxy(boolean useProxy) {
        this.useProxy = useProxy;
    }
}
