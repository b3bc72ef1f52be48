/*
 * Holds one stock's quote as a widget shows it. updateFromJson takes a response object, keeps its
 * "time" value and passes its "stk" object to updateFromStock, which stores the string fields,
 * parses four of them to floats and derives a trend code. The colour, sign and icon getters then
 * choose output from that trend, the theme and the static WidgetSettings day/night flags. A chart
 * bitmap is cached with the time it was set, and loadFromCache asks TradingHours whether it is
 * trading time and records how long to wait if not.
 */
package com.drateto.appwidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.drateto.function.DrawableIds;

import org.json.JSONObject;

public class StockItem {
    /**
     * Key lists for quote requests; nothing in this class reads them, and updateFromStock parses
     * only some of these keys.
     */
    public static final String[] FIELDS_FULL = {"mid", "n", "dt", "t", "d", "c", "tp", "bp", "chg", "chgp", "sector", "tradehour", "tradedate"};
    public static final String[] FIELDS_BRIEF = {"mid", "n", "dt", "t", "d", "c", "chg", "chgp", "sector", "tradehour", "tradedate"};
    public static final String[] FIELDS_DETAIL = {"mid", "type1", "n", "dt", "t", "d", "c", "tp", "bp", "chg", "chgp", "tradehour", "tradedate", "v", "o", "h", "l", "cv", "iv", "ov", "m", "b", "s"};
    public static final String[] FIELDS_VOLUME = {"mid", "n", "d", "v", "dt", "t", "tradedate", "tradehour", "chg", "chgp", "sector", "c"};
    /**
     * Drawable ids returned by getTrendIcon: red up and green down when the chosen day/night flag
     * is set, the green up and red down pair otherwise.
     */
    public static final int ICON_DOWN_GREEN = DrawableIds.arraw_down_green_icon;
    public static final int ICON_DOWN_RED = DrawableIds.arraw_down_red_icon;
    public static final int ICON_PRICE_EVEN = DrawableIds.price_even_icon;
    public static final int ICON_UP_GREEN = DrawableIds.arraw_up_green_icon;
    public static final int ICON_UP_RED = DrawableIds.arraw_up_red_icon;
    /**
     * Last chart image and the System.currentTimeMillis() at which setChartBitmap stored it;
     * isExpired measures age from this time.
     */
    private Bitmap chartBitmap;
    private long chartBitmapTime;
    private String changePercentText;
    private String changeRaw;
    private float changeValue;
    private String changeText;
    private String closeRaw;
    private float closeValue;
    private JsonWrapper dataWrapper;
    private String date;
    private String highRaw;
    private float highValue;
    private String lowRaw;
    private float lowValue;
    private String mid;
    private String name;
    /**
     * needsLoad starts true, is set by resetWait and cleared by setSid and updateFromStock;
     * pending is set by callers, cleared by setChartBitmap, setSid and updateFromStock, and while
     * true getStatus reports loading.
     */
    private boolean needsLoad = true;
    private boolean pending = false;
    private JSONObject rawJson;
    private String sector;
    private boolean showChange = true;
    private boolean showPrice = true;
    private String sid;
    private String tickTime;
    private String timeStamp;
    private String tradeDate;
    private String tradeHour;
    /**
     * Trend code stored by updateFromStock; getSignedChange, getTrendIcon and every colour getter
     * except getTextColor switch on it.
     */
    private int trend;
    /**
     * Milliseconds until trading time as set by loadFromCache; 0 while trading or after resetWait.
     */
    private long waitMillis = 0;
    private int widgetId;
    /**
     * 0 selects black default text in getTextColor, any other value white.
     */
    private int theme;

    /**
     * Puts the item in a placeholder state for a code with no quote yet: the name shows the code,
     * mid is "-1", change texts are "-" and raw numbers are empty so the numeric getters return 0.
     * Both show flags and needsLoad are cleared; trend, timeStamp and the chart bitmap keep their
     * earlier values.
     */
    public void setSid(String code) {
        this.sid = code;
        this.mid = "-1";
        this.name = this.sid;
        this.date = "";
        this.tickTime = "";
        this.changeRaw = "";
        this.closeRaw = "";
        this.highRaw = "";
        this.lowRaw = "";
        this.changeText = "-";
        this.changePercentText = "-";
        this.sector = "";
        this.tradeHour = "";
        this.tradeDate = "";
        this.showPrice = false;
        this.showChange = false;
        this.needsLoad = false;
        this.pending = false;
    }

    public boolean isShowPrice() {
        return showPrice;
    }

    public boolean isNeedsLoad() {
        return needsLoad;
    }

    public boolean isShowChange() {
        return showChange;
    }

    public void setShowPrice(boolean enabled) {
        this.showPrice = enabled;
    }

    public void setShowChange(boolean enabled) {
        this.showChange = enabled;
    }

    public void setPending(boolean p) {
        pending = p;
    }

    /**
     * Stale when no chart is cached or 120000 ms (two minutes) have passed since setChartBitmap;
     * set at time T, it is fresh at T+119999 and expired at T+120000.
     */
    public boolean isExpired() {
        if (chartBitmap == null) return true;
        return System.currentTimeMillis() >= chartBitmapTime + 120000;
    }

    public long getWaitMillis() {
        return waitMillis;
    }

    /**
     * Whole minutes by integer division; 150000 ms gives 2.
     */
    public long getWaitMinutes() {
        return waitMillis / 60000;
    }

    public void resetWait() {
        this.waitMillis = 0;
        this.needsLoad = true;
    }

    public int getWidgetId() {
        return widgetId;
    }

    public void setThemeAndWidgetId(int theme, int widgetId) {
        this.theme = theme;
        this.widgetId = widgetId;
    }

    public Bitmap getChartBitmap() {
        return chartBitmap;
    }

    public void setChartBitmap(Bitmap bitmap) {
        this.chartBitmap = bitmap;
        // Stamping the time restarts the two-minute expiry window, and clearing pending ends the
        // loading status.
        this.chartBitmapTime = System.currentTimeMillis();
        this.pending = false;
    }

    /**
     * These getters map a null field, such as a key missing from the last stk object, to "".
     */
    public String getSid() {
        return sid == null ? "" : sid;
    }

    public String getMid() {
        return mid == null ? "" : mid;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getChangeRaw() {
        return changeRaw == null ? "" : changeRaw;
    }

    public String getTimeStamp() {
        return timeStamp == null ? "" : timeStamp;
    }

    public JSONObject getRawJson() {
        return rawJson;
    }

    public float getClose() {
        // null, "" and "-" all read as 0; any other text goes to Float.parseFloat, which throws
        // NumberFormatException if it is not a number. getHigh, getLowPrice and getChange follow
        // the same rule.
        if (closeRaw == null || closeRaw.equals("") || closeRaw.equals("-")) return 0;
        return Float.parseFloat(closeRaw);
    }

    public float getHigh() {
        if (highRaw == null || highRaw.equals("") || highRaw.equals("-")) return 0;
        return Float.parseFloat(highRaw);
    }

    public float getLowPrice() {
        if (lowRaw == null || lowRaw.equals("") || lowRaw.equals("-")) return 0;
        return Float.parseFloat(lowRaw);
    }

    public float getChange() {
        if (changeRaw == null || changeRaw.equals("") || changeRaw.equals("-")) return 0;
        return Float.parseFloat(changeRaw);
    }

    public int getTextColor() {
        return this.theme == 0 ? Color.BLACK : Color.WHITE;
    }

    public String getDescription() {
        return formatDescription(timeStamp);
    }

    /**
     * Checks in priority order: pending beats the global WidgetSettings.enabled flag, which beats
     * a positive wait; pending false, enabled false and waitMillis 300000 give STATUS_WAITING.
     */
    public int getStatus() {
        if (pending) return ColorDialogHelper.STATUS_LOADING;
        if (WidgetSettings.enabled) return ColorDialogHelper.STATUS_ENABLED;
        if (waitMillis > 0) return ColorDialogHelper.STATUS_WAITING;
        return ColorDialogHelper.STATUS_READY;
    }

    /**
     * Keeps the whole object and its "time" string, then hands on its "stk" object; when "stk" is
     * absent or not an object the wrapper is null and updateFromStock changes only dataWrapper.
     */
    public void updateFromJson(JSONObject json) {
        this.rawJson = json;
        this.timeStamp = JsonWrapper.optString(json, "time");
        JsonWrapper stock = JsonWrapper.getJsonObject(json, "stk");
        updateFromStock(stock);
    }

    public void updateFromStock(JsonWrapper wrapper) {
        this.dataWrapper = wrapper;
        if (wrapper == null) return;
        // The previous tick time and change string are saved before being overwritten so the check
        // below can tell whether anything moved.
        String oldTick = this.tickTime;
        String oldChange = this.changeRaw;
        // Each key missing from the object comes back as null.
        this.sid = wrapper.getStringField("sid");
        this.mid = wrapper.getStringField("mid");
        this.name = wrapper.getStringField("n");
        this.date = wrapper.getStringField("dt");
        this.tickTime = wrapper.getStringField("t");
        this.changeRaw = wrapper.getStringField("d");
        this.closeRaw = wrapper.getStringField("c");
        this.highRaw = wrapper.getStringField("tp");
        this.lowRaw = wrapper.getStringField("bp");
        this.changeText = wrapper.getStringField("chg");
        this.changePercentText = wrapper.getStringField("chgp");
        this.sector = wrapper.getStringField("sector");
        this.tradeHour = wrapper.getStringField("tradehour");
        this.tradeDate = wrapper.getStringField("tradedate");
        // The floats must be set before getTrend, which reads changeValue, closeValue, highValue
        // and lowValue rather than the raw strings.
        this.changeValue = getChange();
        this.closeValue = getClose();
        this.highValue = getHigh();
        this.lowValue = getLowPrice();
        this.trend = getTrend();
        // Only flag a redraw when the tick time or value actually changed
        if (oldTick != null && tickTime != null && oldTick.equals(tickTime) &&
            oldChange != null && changeRaw != null && oldChange.equals(changeRaw)) {
            this.showPrice = false;
            this.showChange = false;
        } else {
            this.showPrice = true;
            this.showChange = true;
        }
        // A successful parse ends both the load request and the loading state.
        this.needsLoad = false;
        this.pending = false;
    }

    /**
     * Drops one leading non-digit character from the "chg" text, then adds the sign from trend:
     * "+" for 1 or 3, "-" for 2 or 4, none for 0. "-0.35" with trend 2 becomes "0.35" then
     * "-0.35"; null, "" or "-" give "0".
     */
    public String getSignedChange() {
        String text;
        if (changeText == null || changeText.isEmpty() || changeText.equals("-")) {
            text = "0";
        } else {
            text = changeText;
            if (!Character.isDigit(text.charAt(0))) {
                text = text.substring(1);
            }
            if (trend == 1 || trend == 3) {
                text = "+" + text;
            } else if (trend == 2 || trend == 4) {
                text = "-" + text;
            }
        }
        return text;
    }

    /**
     * Same leading-character strip as getSignedChange but no sign is added, and "%" is appended
     * when absent; "+1.2" gives "1.2%", while null, "" or "-" give "0%".
     */
    public String getChangePercentText() {
        String pct;
        if (changePercentText == null || changePercentText.isEmpty() || changePercentText.equals("-")) {
            pct = "0%";
        } else {
            pct = changePercentText;
            if (!Character.isDigit(pct.charAt(0))) {
                pct = pct.substring(1);
            }
            if (!pct.endsWith("%")) {
                pct = pct + "%";
            }
        }
        return pct;
    }

    public String getChangePercentLabel() {
        // Wraps the percentage in parentheses, e.g. "(1.2%)".
        return "(" + getChangePercentText() + ")";
    }

    /**
     * Only trends 3 and 4 get a colour; every other trend returns 0, a fully transparent ARGB
     * value. isDay picks which static flag applies: with it set, 3 is red and 4 green, otherwise
     * swapped. Both theme branches return the same values.
     */
    public int getArrowColor(boolean isDay) {
        boolean dayFlag = isDay ? WidgetSettings.dayMode : WidgetSettings.nightMode;
        if (theme == 0) {
            if (trend == 3) {
                return dayFlag ? 0xffff0000 : 0xff008000;
            } else if (trend == 4) {
                return dayFlag ? 0xff008000 : 0xffff0000;
            } else {
                return 0;
            }
        }
        if (trend == 3) {
            return dayFlag ? 0xffff0000 : 0xff008000;
        } else if (trend == 4) {
            return dayFlag ? 0xff008000 : 0xffff0000;
        } else {
            return 0;
        }
    }

    // 0 flat, 1 up, 2 down, 3 up at the top price, 4 down at the bottom price
    public int getTrend() {
        // Compares the parsed "d" value with the parsed "c" value by exact float equality: 0 or
        // equal to c is flat; above c is 3 when it equals "tp", else 1; below c is 4 when it
        // equals "bp", else 2. With c=10.0 and tp=10.5, d=10.5 gives 3 and d=10.2 gives 1.
        if (changeValue == 0 || changeValue == closeValue) return 0;
        if (changeValue > closeValue) {
            return changeValue == highValue ? 3 : 1;
        }
        return changeValue == lowValue ? 4 : 2;
    }

    /**
     * Like getPriceColor, but trends 3 and 4 return white when
     * ColorDialogHelper.hasLimitBackground() is true, else the normal up or down colour. Unknown
     * codes fall back to black on theme 0 and white otherwise.
     */
    public int getPriceTextColor(boolean isDay) {
        boolean dayFlag = isDay ? WidgetSettings.dayMode : WidgetSettings.nightMode;
        if (theme == 0) {
            switch (trend) {
                case 0: return Color.BLACK;
                case 1: return dayFlag ? 0xffff0000 : 0xff008000;
                case 2: return dayFlag ? 0xff008000 : 0xffff0000;
                case 3: return ColorDialogHelper.hasLimitBackground() ? 0xffffffff : (dayFlag ? 0xffff0000 : 0xff008000);
                case 4: return ColorDialogHelper.hasLimitBackground() ? 0xffffffff : (dayFlag ? 0xff008000 : 0xffff0000);
                default: return Color.BLACK;
            }
        }
        switch (trend) {
            case 1: return dayFlag ? 0xffff0000 : 0xff008000;
            case 2: return dayFlag ? 0xff008000 : 0xffff0000;
            case 3: return ColorDialogHelper.hasLimitBackground() ? 0xffffffff : (dayFlag ? 0xffff0000 : 0xff008000);
            case 4: return ColorDialogHelper.hasLimitBackground() ? 0xffffffff : (dayFlag ? 0xff008000 : 0xffff0000);
            default: return Color.WHITE;
        }
    }

    /**
     * Red 0xffff0000 and green 0xff008000 for up (1, 3) and down (2, 4), swapped when the chosen
     * day/night flag is false; flat uses black on theme 0 and white otherwise.
     */
    public int getPriceColor(boolean isDay) {
        boolean dayFlag = isDay ? WidgetSettings.dayMode : WidgetSettings.nightMode;
        if (theme == 0) {
            switch (trend) {
                case 0: return Color.BLACK;
                case 1: case 3: return dayFlag ? 0xffff0000 : 0xff008000;
                case 2: case 4: return dayFlag ? 0xff008000 : 0xffff0000;
                default: return Color.BLACK;
            }
        }
        switch (trend) {
            case 0: return Color.WHITE;
            case 1: case 3: return dayFlag ? 0xffff0000 : 0xff008000;
            case 2: case 4: return dayFlag ? 0xff008000 : 0xffff0000;
            default: return Color.WHITE;
        }
    }

    /**
     * Same scheme as getPriceColor with the darker shades 0xffdd0000 and 0xff006000;
     * getChangePercentColor returns identical values.
     */
    public int getChangeColor(boolean isDay) {
        boolean dayFlag = isDay ? WidgetSettings.dayMode : WidgetSettings.nightMode;
        if (theme == 0) {
            switch (trend) {
                case 0: return Color.BLACK;
                case 1: case 3: return dayFlag ? 0xffdd0000 : 0xff006000;
                case 2: case 4: return dayFlag ? 0xff006000 : 0xffdd0000;
                default: return Color.BLACK;
            }
        }
        switch (trend) {
            case 0: return Color.WHITE;
            case 1: case 3: return dayFlag ? 0xffdd0000 : 0xff006000;
            case 2: case 4: return dayFlag ? 0xff006000 : 0xffdd0000;
            default: return Color.WHITE;
        }
    }

    public int getChangePercentColor(boolean isDay) {
        boolean dayFlag = isDay ? WidgetSettings.dayMode : WidgetSettings.nightMode;
        if (theme == 0) {
            switch (trend) {
                case 0: return Color.BLACK;
                case 1: case 3: return dayFlag ? 0xffdd0000 : 0xff006000;
                case 2: case 4: return dayFlag ? 0xff006000 : 0xffdd0000;
                default: return Color.BLACK;
            }
        }
        switch (trend) {
            case 0: return Color.WHITE;
            case 1: case 3: return dayFlag ? 0xffdd0000 : 0xff006000;
            case 2: case 4: return dayFlag ? 0xff006000 : 0xffdd0000;
            default: return Color.WHITE;
        }
    }

    public int getTrendIcon(boolean isDay) {
        boolean dayFlag = isDay ? WidgetSettings.dayMode : WidgetSettings.nightMode;
        // Flat, or any code outside 1 to 4, shows ICON_PRICE_EVEN.
        switch (trend) {
            case 1: case 3: return dayFlag ? ICON_UP_RED : ICON_UP_GREEN;
            case 2: case 4: return dayFlag ? ICON_DOWN_GREEN : ICON_DOWN_RED;
            default: return ICON_PRICE_EVEN;
        }
    }

    public String formatDescription(String timestamp) {
        // String concatenation writes any null field as "null".
        return "sid: " + sid + " time: " + timestamp + " sector: " + sector + " tradehour: " + tradeHour + " tradedate: " + tradeDate;
    }

    public boolean load(Context context) {
        // Uses the timestamp from the last updateFromJson, which is null until one has run.
        return loadFromCache(context, this.timeStamp);
    }

    public boolean loadFromCache(Context context, String timestamp) {
        // Asks the TradingHours singleton whether it is trading time for this item's sector, trade
        // hour and date at the given timestamp. If so the wait is cleared and true returned;
        // otherwise the remaining minutes become milliseconds, e.g. 5 gives 300000, and getStatus
        // reports waiting unless pending or the global flag take priority.
        TradingHours hours = TradingHours.getInstance(context);
        boolean isTrading = hours.isTradingTime(sector, tradeHour, tradeDate, timestamp);
        if (isTrading) {
            this.waitMillis = 0;
            return true;
        }
        this.waitMillis = hours.getRemainingMinutes(sector, tradeHour, tradeDate, timestamp) * 60000;
        return false;
    }
}
