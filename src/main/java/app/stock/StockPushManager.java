/*
 * Chooses a server key for a stock from its code or symbol, then sends quote queries and push
 * lists through the shared ConnectionManager as PendingRequest objects. Both resolvers start from
 * the TW key and switch to a CN, HK, US or OSF key by market. For CN, HK and US they choose the
 * delayed variant whenever the matching AppSettings type flag is anything but "1". The send
 * methods return sendRequest's result, or 0 when nothing is sent.
 */
package app.stock;

import app.net.ConnectionManager;
import app.net.PendingRequest;
import app.net.ResultListener;

import com.drateto.variable.object.AppSettings;

public class StockPushManager {
    private static StockPushManager instance;

    public static synchronized StockPushManager getInstance() {
        if (instance == null) {
            instance = new StockPushManager();
        }
        return instance;
    }

    public String resolveStkType(String stockCode, boolean isQuery) {
        String stkType = true == isQuery ? "TWQuery" : "TWPush";

        // Only the first "STK" is removed, wherever it occurs, and the next two characters choose
        // the market; a code shorter than that keeps the TW default. Example: "STK0912345" gives
        // prefix "09", so with isQuery true the result is HKQuery when AppSettings.hkType is "1"
        // and HKDelayQuery otherwise.
        String prefix = stockCode.replaceFirst("STK", "");
        if (prefix.length() > 2) {
            prefix = prefix.substring(0, 2);
        }

        if (prefix.equalsIgnoreCase("07") || prefix.equalsIgnoreCase("08") || prefix.equalsIgnoreCase("46") ||
                prefix.equalsIgnoreCase("47") || prefix.equalsIgnoreCase("48")) {
            if (true == isQuery) {
                stkType = "1".equals(AppSettings.cnType) ? "CNQuery" : "CNDelayQuery";
            } else {
                stkType = "1".equals(AppSettings.cnType) ? "CNPush" : "CNDelayPush";
            }
        } else if (prefix.equalsIgnoreCase("09") || prefix.equalsIgnoreCase("49")) {
            if (true == isQuery) {
                stkType = "1".equals(AppSettings.hkType) ? "HKQuery" : "HKDelayQuery";
            } else {
                stkType = "1".equals(AppSettings.hkType) ? "HKPush" : "HKDelayPush";
            }
        } else if (prefix.equalsIgnoreCase("11") || prefix.equalsIgnoreCase("12") ||
                prefix.equalsIgnoreCase("13") || prefix.equalsIgnoreCase("50")) {
            if (true == isQuery) {
                stkType = "1".equals(AppSettings.usType) ? "USQuery" : "USDelayQuery";
            } else {
                stkType = "1".equals(AppSettings.usType) ? "USPush" : "USDelayPush";
            }
        } else if (prefix.equalsIgnoreCase("10")) {
            stkType = true == isQuery ? "OSFQuery" : "OSFPush";
        }

        return stkType;
    }

    public String resolveSymbolType(String symbol, boolean isQuery) {
        String stkType = true == isQuery ? "TWQuery" : "TWPush";

        // A symbol without a dot always keeps the TW default. Suffixes are matched anywhere in the
        // string, in the order SH/SZ, HK, US, IF/IO. Example: "0700.HK" with isQuery false gives
        // HKPush when hkType is "1", else HKDelayPush.
        if (symbol.indexOf(".") > -1) {
            if (symbol.indexOf(".SH") > -1 || symbol.indexOf(".SZ") > -1) {
                if (true == isQuery) {
                    stkType = "1".equals(AppSettings.cnType) ? "CNQuery" : "CNDelayQuery";
                } else {
                    stkType = "1".equals(AppSettings.cnType) ? "CNPush" : "CNDelayPush";
                }
            } else if (symbol.indexOf(".HK") > -1) {
                if (true == isQuery) {
                    stkType = "1".equals(AppSettings.hkType) ? "HKQuery" : "HKDelayQuery";
                } else {
                    stkType = "1".equals(AppSettings.hkType) ? "HKPush" : "HKDelayPush";
                }
            } else if (symbol.indexOf(".US") > -1) {
                if (true == isQuery) {
                    stkType = "1".equals(AppSettings.usType) ? "USQuery" : "USDelayQuery";
                } else {
                    stkType = "1".equals(AppSettings.usType) ? "USPush" : "USDelayPush";
                }
            } else if (symbol.indexOf(".IF") > -1 || symbol.indexOf(".IO") > -1) {
                stkType = true == isQuery ? "OSFQuery" : "OSFPush";
            }
        }

        return stkType;
    }

    public int queryStocks(String stkType, String stockNames, ResultListener resultListener) {
        ConnectionManager conn = ConnectionManager.getInstance();
        // Falls back to the TWQuery host when ConnectionManager.hasServer reports false for
        // stkType.
        String host = !conn.hasServer(stkType) ? "TWQuery" : stkType;

        PendingRequest req = new PendingRequest();
        req.host = host;
        req.path = "QUERY_SERVER";
        // Queries set port and use token STK with type 100000. Push requests leave port unset and
        // use token STKEX with type 1.
        req.port = PendingRequest.VERSION;
        req.name = stockNames;
        req.token = "STK";
        req.type = 100000;
        req.callback = resultListener;

        return conn.sendRequest(req);
    }

    public int pushStockCsv(String stkType, String stockNames) {
        // A null or empty string sends nothing and returns 0. Otherwise the names are split on
        // commas; an empty middle entry, as in "A,,B", is kept and sent.
        if (stockNames != null && !stockNames.equals("")) {
            return pushStocks(stkType, stockNames.split(","));
        }
        return 0;
    }

    public int pushStocks(String stkType, String[] stocks) {
        if (stocks != null) {
            PendingRequest req = new PendingRequest();
            req.host = stkType;
            req.path = "PUSH_SERVER";
            req.token = "STKEX";
            req.type = 1;

            StringBuilder sb = new StringBuilder();
            // The payload format depends on ConnectionManager.enabled, and both formats begin with
            // the same marker that clearAllPush sends alone. Example: stocks {"A", null, "B"} give
            // $CLEAR$, A and B, each followed by CRLF, when enabled, and c=remove_all,r=A,B,t=999
            // otherwise. Null entries are skipped.
            if (true == ConnectionManager.getInstance().enabled) {
                sb.append("$CLEAR$").append("\r\n");
                for (String stock : stocks) {
                    if (stock != null) {
                        sb.append(stock).append("\r\n");
                    }
                }
            } else {
                sb.append("c=remove_all").append(",").append("r=");
                for (String stock : stocks) {
                    if (stock != null) {
                        sb.append(stock).append(",");
                    }
                }
                sb.append("t=999");
            }

            req.name = sb.toString();
            return ConnectionManager.getInstance().sendRequest(req);
        }
        // A null array sends nothing and returns 0. An empty array still sends the clear marker on
        // its own.
        return 0;
    }

    /**
     * Sends only the marker that starts every pushStocks payload to the stkType push host,
     * choosing it by the same ConnectionManager.enabled check.
     */
    public int clearAllPush(String stkType) {
        PendingRequest req = new PendingRequest();
        req.host = stkType;
        req.path = "PUSH_SERVER";
        if (true == ConnectionManager.getInstance().enabled) {
            req.name = "$CLEAR$";
        } else {
            req.name = "c=remove_all";
        }
        req.token = "STKEX";
        req.type = 1;
        return ConnectionManager.getInstance().sendRequest(req);
    }
}
