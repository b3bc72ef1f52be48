/*
 * Builds semicolon-delimited KEY=VALUE request strings, each opened by a FUN= command name. Every
 * builder except buildGetFile reads identity values from AppSettings at call time, and many end
 * with appendCommonParams, which adds ID, PID, ORG and VER. GETSTK bodies come from
 * StkRequestBuilder. Values are inserted unescaped, so a value containing a semicolon would split
 * its field; that is why OS release strings have ';' replaced by '@'.
 */
package app.login.util;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import app.common.CpnoProvider;

import com.drateto.variable.object.AppSettings;
import com.drateto.variable.object.DeviceInfo;

/**
 * Singleton that builds request strings.
 */
public class RequestUrlBuilder {

    private static RequestUrlBuilder instance;
    /**
     * Control character 0x02 that closes the QLST entry of GETCHART2 requests; no other builder
     * uses it.
     */
    private static final String separator = String.valueOf((char) 2);
    public static boolean logEnabled = true;

    /**
     * Creates the single shared builder on first use. The lock ensures that first calls from
     * several threads get one instance.
     */
    public static synchronized RequestUrlBuilder getInstance() {
        if (instance == null) {
            instance = new RequestUrlBuilder();
        }
        return instance;
    }

    public String buildStkRequestDefault(String symbol) {
        return buildStkRequest(symbol, null);
    }

    public String buildStkRequestFlagged(final String symbol) {
        // Same as buildStkRequest, but with a fixed field list in place of StkRequestBuilder's
        // default.
        return StkRequestBuilder.buildGetStk(symbol, "01234abcdefghijklmnopqrxsytuCDEFGHKLMWRSTUV") + appendCommonParams();
    }

    public String buildSetAlerts(final String method, final String para, final String condition, final String sname) {
        // NO_DEL tells buildSetAlertsFull to write no DELID field.
        return buildSetAlertsFull(method, "NO_DEL", para, condition, sname);
    }

    public String buildSetAlertsFull(final String method, final String delid, final String para, final String condition,
                                     final String sname) {
        StringBuilder sb = new StringBuilder();
        sb.append("FUN=SETALERTS;");
        sb.append("ID=").append(AppSettings.uniqueId).append(";");

        // Only the exact string NO_DEL leaves out DELID. delid must not be null, since equals is
        // called on it.
        if (!delid.equals("NO_DEL")) {
            sb.append("DELID=")
                    .append(delid)
                    .append(";");
        }

        // ORG is fixed here. No common parameters are appended, so besides these fields the
        // request carries only the ID read from AppSettings.
        sb.append("ORG=GPHONE;")
                .append("SID=").append(method).append(";")
                .append("PID=").append((para == null) ? "" : para).append(";")
                .append("KTV=").append(condition).append(";")
                .append("SNAME=").append(sname).append(";")
                .append("CPNO=").append(CpnoProvider.getCpno()).append(";");
        return sb.toString();
    }

    public String buildGetRange(final String symbols, final int idx, final int limit) {
        // Passing null fields makes buildGetRangeWithFields use its default field list.
        return buildGetRangeWithFields(symbols, null, idx, limit);
    }

    public String buildGetRangeWithFields(final String symbols, final String fields, final int idx, final int limit) {
        StringBuilder sb = new StringBuilder();
        // Example: symbols "A,B", idx 0, limit 20 and null fields give
        // FUN=GETRANGE;MT=A,B;F=<default list>;I=0;C=20;FLAG=F6; followed by the common ID, PID,
        // ORG and VER fields.
        sb.append("FUN=GETRANGE;")
                .append("MT=").append(symbols).append(";")
                .append("F=").append(fields == null ? "01234abcdefghijklmnrsopDEGIKLMWRSTU" : fields).append(";")
                .append("I=").append(String.valueOf(idx)).append(";")
                .append("C=").append(String.valueOf(limit)).append(";")
                .append("FLAG=").append("F6").append(";")
                .append(appendCommonParams());
        return sb.toString();
    }

    public String buildSetMailReadFromDevice(final String apName, final String cat, final String sn, final String hid) {
        // Builds a DELMAIL request with uniqueId as ID, prodId as PID and the version name as
        // APVER. Exactly one of cat and sn must be non-null, or buildDelMail throws.
        return buildDelMail(AppSettings.uniqueId, "GPHONE", AppSettings.prodId,
                Build.VERSION.RELEASE.replaceAll(";", "@"),
                hid,
                AppSettings.getGlobalKey(),
                apName, AppSettings.getVersionName(), cat, sn);
    }

    public String buildGetTs(final String symbols, final String timePeriod, final String type, final String start, final String end) {
        StringBuilder sb = new StringBuilder();
        // The period, type and date arguments are inserted untouched, so their format is whatever
        // the caller supplies.
        sb.append("FUN=GETTS;")
                .append("ORG=GPHONE;")
                .append("SID=").append(symbols).append(";")
                .append("KIND=").append(timePeriod).append(";")
                .append("TYPE=").append(type).append(";")
                .append("SDT=").append(start).append(";")
                .append("EDT=").append(end).append(";")
                .append(appendCommonParams());
        return sb.toString();
    }

    public String buildStkRequest(final String symbols, final String fields) {
        return StkRequestBuilder.buildGetStk(symbols, fields) + appendCommonParams();
    }

    public String buildGetFile(final String fn, final String ver, final String dir, final String ext) {
        StringBuffer request = new StringBuffer();
        // Null arguments become empty values, except ver, which defaults to fourteen zeros.
        // GETFILE gets no identity or common parameters.
        request.append("FUN=GETFILE;")
                .append("FN=").append((fn == null) ? "" : fn).append(";")
                .append("VER=").append((ver == null) ? "00000000000000" : ver).append(";")
                .append("DIR=").append((dir == null) ? "" : dir).append(";")
                .append("EXT=").append((ext == null) ? "" : ext).append(";");
        return request.toString();
    }

    public String buildGetAlerts(final String method) {
        return "FUN=GETALERTS;" +
                "ORG=GPHONE;" +
                "ID=" + AppSettings.uniqueId + ";" +
                "SID=" + method + ";" +
                "PID=" + AppSettings.prodId + ";" +
                "CPNO=" + CpnoProvider.getCpno() + ";";
    }

    /**
     * DeviceInfo supplies HID and DTYPE, and AppSettings supplies ID, VER, APNAME and APVER. The
     * caller's prodId, not AppSettings.prodId, fills PID, and a null registrationId is sent as an
     * empty PUSHID.
     */
    public String buildSetPush(Context context, final String prodId, final String registrationId, final String pushSno, final String mdvpn) {
        StringBuilder sb = new StringBuilder();
        sb.append("FUN=SETPUSH;");
        sb.append("ID=").append(AppSettings.uniqueId).append(";");
        sb.append("ORG=GPHONE;");
        sb.append("PID=").append(prodId).append(";");
        sb.append("HID=").append(DeviceInfo.hid).append(";");
        // Semicolons in the release string are replaced with '@' so they cannot end the OS field
        // early.
        sb.append("OS=").append(Build.VERSION.RELEASE.replaceAll(";", "@")).append(";");
        sb.append("VER=").append(AppSettings.getGlobalKey()).append(";");
        sb.append("DTYPE=").append(DeviceInfo.deviceType).append(";");
        sb.append("MDVPN=").append(mdvpn).append(";");
        sb.append("APNAME=").append(AppSettings.getPackageName()).append(";");
        sb.append("APVER=").append(AppSettings.getVersionCode()).append(";");
        sb.append("PUSHID=").append((registrationId == null) ? "" : registrationId).append(";");
        sb.append("STATUS=").append(pushSno).append(";");
        sb.append("CPNO=").append(CpnoProvider.getCpno()).append(";");
        return sb.toString();
    }

    /**
     * The cpno argument fills PID; the CPNO field is read separately from CpnoProvider.
     */
    public String buildGetMailDc(final String cpno, final String category, final String since) {
        return "FUN=GETMAILDC;" +
                "ID=" + AppSettings.uniqueId + ";" +
                "PID=" + cpno + ";" +
                "ORG=GPHONE;" +
                "CAT=" + category + ";" +
                "SN=" + since + ";" +
                "CPNO=" + CpnoProvider.getCpno() + ";";
    }

    public String buildGetMail(final String cpno, final String category, final String sn, final String pageCnt, final String hid) {

        // OS is prefixed with "Android " and sn is sent as PAGE. Unlike buildSetMailRead, this
        // method reads the release string and replaces its semicolons itself.
        return "FUN=GETMAIL;" +
                "ID=" + AppSettings.uniqueId + ";" +
                "ORG=GPHONE;" +
                "PID=" + cpno + ";" +
                "OS=" + "Android " + Build.VERSION.RELEASE.replaceAll(";", "@") + ";" +
                "HID=" + hid + ";" +
                "VER=" + AppSettings.getGlobalKey() + ";" +
                "APNAME=" + AppSettings.getPackageName() + ";" +
                "APVER=" + AppSettings.getVersionCode() + ";" +
                "CAT=" + category + ";" +
                "PAGE=" + sn + ";" +
                "PCNT=" + pageCnt + ";" +
                "CPNO=" + CpnoProvider.getCpno() + ";";
    }

    public String buildSetMailRead(final String mdId, final String org, final String cpno,
                                   final String os, final String hid, final String version, final String apName,
                                   final String apVersion, final String cat) {
        // The os argument is inserted after "Android " with no semicolon replacement, so callers
        // must strip semicolons. appendCommonParams then adds its own ID, PID, ORG and VER after
        // these fields.
        return "FUN=SETMAILRD;" +
                "ID=" + mdId + ";" +
                "ORG=" + org + ";" +
                "PID=" + cpno + ";" +
                "OS=" + "Android " + os + ";" +
                "HID=" + hid + ";" +
                "VER=" + version + ";" +
                "APNAME=" + apName + ";" +
                "APVER=" + apVersion + ";" +
                "CAT=" + cat + ";" +
                "CPNO=" + CpnoProvider.getCpno() + ";" +
                appendCommonParams();
    }

    public String buildDelMail(final String mdId, final String org, final String cpno,
                               final String os, final String hid, final String version, final String apName,
                               final String apVersion, final String cat, final String sn) {

        // Exactly one of cat and sn must be set; both null or both set logs an error and throws
        // IllegalArgumentException. Example: cat "NEWS" with sn null gives CAT=NEWS;SNS=;.
        if (cat == null && sn == null) {
            Log.e("StockTelegram", "cat and sns must have one value");
            throw new IllegalArgumentException("cat and sns must have one value");
        }

        if (cat != null && sn != null) {
            Log.e("StockTelegram", "cat and sns can not both have values");
            throw new IllegalArgumentException("cat and sns can not both have values");
        }

        return "FUN=DELMAIL;" +
                "ID=" + mdId + ";" +
                "ORG=" + org + ";" +
                "PID=" + cpno + ";" +
                "OS=" + os + ";" +
                "HID=" + hid + ";" +
                "VER=" + version + ";" +
                "APNAME=" + apName + ";" +
                "APVER=" + apVersion + ";" +
                "CAT=" + (cat == null ? "" : cat) + ";" +
                "SNS=" + (sn == null ? "" : sn) + ";" +
                "CPNO=" + CpnoProvider.getCpno() + ";" + appendCommonParams();
    }

    public String buildGetChart(final String stockCode, final String marketCode, final String symbolType, final String chartType, final String sdate, final String diff) {
        // Sends T=N; calling buildGetChartWithFlag with true sends T=Y instead.
        return buildGetChartWithFlag(stockCode, marketCode, symbolType, chartType, sdate, diff, false);
    }

    public String buildGetChartWithFlag(final String stockCode, final String marketCode, final String symbolType, final String chartType, final String sdate, final String diff, final boolean enableFlag) {
        StringBuilder sb = new StringBuilder();
        // QLST joins its parts with commas, using ':' after S and M but '=' after EDATE and COUNT,
        // and ends with the 0x02 separator before ';'. Example: stockCode "X", marketCode "M1",
        // sdate "D" and diff "50" give QLST=S:X,M:M1,EDATE=D,COUNT=50, then 0x02 and ;.
        sb.append("FUN=GETCHART2;")
                .append("T=").append((enableFlag) ? "Y" : "N").append(";")
                .append("S=").append(chartType).append(";")
                .append("TYPE=").append(symbolType).append(";")
                .append("QLST=").append("S:")
                .append(stockCode).append(",")
                .append("M:").append(marketCode).append(",")
                .append("EDATE=").append(sdate).append(",")
                .append("COUNT=").append(diff).append(separator).append(";")
                .append("ORG=GPHONE;")
                .append(appendCommonParams());

        String request = sb.toString();

        return request;
    }

    public String buildGetNcEx(final boolean timeEnable, final String stockCode, final String marketCode,
                               final String sec, final String count, final String column, final String typeGt) {
        StringBuilder sb = new StringBuilder();
        // ID and PID are written inline and FLAG is 6 rather than F6. appendCommonParams is not
        // used, so ORG and VER are absent. Inside QLST, count fills DATE, column fills SECC and
        // typeGt fills IDX.
        sb.append("FUN=GETNCEX;")
                .append("ID=").append(AppSettings.uniqueId).append(";")
                .append("PID=").append(AppSettings.prodId).append(";")
                .append("T=").append((timeEnable) ? "Y" : "N").append(";")
                .append("QLST=").append("S:")
                .append(stockCode).append(",")
                .append("M:").append(marketCode).append(",")
                .append("SEC:").append(sec).append(",")
                .append("DATE:").append(count).append(",")
                .append("SECC:").append(column).append(",")
                .append("IDX:").append(typeGt).append(";")
                .append("FLAG=6").append(";");

        String request = sb.toString();

        return request;
    }

    /**
     * Shared tail of ID, PID, ORG and VER, read from AppSettings on each call. Callers either
     * concatenate the returned StringBuffer with + or append it to their own builder.
     */
    private static StringBuffer appendCommonParams() {
        StringBuffer sb = new StringBuffer();
        sb.append("ID=").append(AppSettings.uniqueId).append(";")
                .append("PID=").append(AppSettings.prodId).append(";")
                .append("ORG=GPHONE;")
                .append("VER=").append(AppSettings.getGlobalKey()).append(";");
        return sb;
    }
}
