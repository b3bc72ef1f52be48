/*
 * Widget settings live in one private SharedPreferences file under keys of the form
 * "<appWidgetId>_<field>". The presence of "<id>_type" marks a widget as configured. Updater work
 * goes out as service intents carrying the widget id, type and an action code: types 0 and 1 go to
 * StkGroupUpdater and all others to StkQuoteUpdater. PendingIntent request codes are
 * appWidgetId*10+action, so each widget and action pair gets a distinct intent that can be
 * replaced or cancelled alone. The bind methods copy StockItem and StkQuoteData values into fixed
 * RemoteViews ids.
 */
package com.drateto.appwidget;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import app.finance.model.QueryCriteria;
import com.drateto.function.DrawableIds;

/**
 * Shared helpers of the home-screen widgets: the per-widget settings store, starting the updater
 * services, drawing the RemoteViews, click intents, dialogs and the log.
 */
public class ColorDialogHelper {

    /** Status icon: the last fetch failed or timed out. */
    public static final int STATUS_LOADING = DrawableIds.widget_state_error;
    /** Status icon: periodic refresh is paused in the settings. */
    public static final int STATUS_ENABLED = DrawableIds.widget_state_pause;
    /** Status icon: sleeping until the next trading session. */
    public static final int STATUS_WAITING = DrawableIds.widget_state_stop;
    /** Status icon: refreshing normally. */
    public static final int STATUS_READY = DrawableIds.widget_state_reload;

    private static final String TAG = "AppWidget";
    private static final String PREFS = "appwidget";
    /**
     * One minute, in milliseconds, between alive checks.
     */
    private static final long ALIVE_CHECK_MILLIS = 60000L;

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void logError(String message, Exception e) {
        Log.e(TAG, message, e);
    }

    // ---- settings store, keyed "<appWidgetId>_<field>" ----

    private static SharedPreferences prefs(Context context) {
        // Every method goes through this one file, so keys from all widgets sit side by side and
        // are told apart only by the id prefix.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The stored fields come from the criteria getters as named: the widget type from
     * getMaxVolume, the background from getTotal, the theme from getPageNo and the charge from
     * getKeyword. loadCriteria must read each key back into the matching setter. commit writes
     * synchronously and returns whether the write succeeded.
     */
    public static boolean saveSettings(Context context, int appWidgetId, QueryCriteria criteria) {
        return prefs(context).edit()
                .putInt(appWidgetId + "_type", criteria.getMaxVolume())
                .putString(appWidgetId + "_start", criteria.getStartDate())
                .putString(appWidgetId + "_end", criteria.getEndDate())
                .putInt(appWidgetId + "_background", criteria.getTotal())
                .putInt(appWidgetId + "_theme", criteria.getPageNo())
                .putInt(appWidgetId + "_pageSize", criteria.getPageSize())
                .putString(appWidgetId + "_charge", criteria.getKeyword())
                .commit();
    }

    /**
     * Returns null for a widget that has not been configured.
     */
    public static QueryCriteria loadCriteria(Context context, int appWidgetId) {
        SharedPreferences sp = prefs(context);
        // Only the _type key decides whether a widget is configured. Any other key without it
        // still yields null.
        if (!sp.contains(appWidgetId + "_type")) {
            return null;
        }
        QueryCriteria criteria = new QueryCriteria();
        // The widget id is not stored; it is put back from the argument.
        criteria.setMinVolume(appWidgetId);
        // The -1 default cannot occur here, because _type was just found to exist.
        criteria.setMaxVolume(sp.getInt(appWidgetId + "_type", -1));
        criteria.setStartDate(sp.getString(appWidgetId + "_start", null));
        criteria.setEndDate(sp.getString(appWidgetId + "_end", null));
        criteria.setTotal(sp.getInt(appWidgetId + "_background", 0));
        criteria.setPageNo(sp.getInt(appWidgetId + "_theme", 0));
        criteria.setPageSize(sp.getInt(appWidgetId + "_pageSize", 0));
        criteria.setKeyword(sp.getString(appWidgetId + "_charge", null));
        return criteria;
    }

    public static boolean hasWidgetConfig(Context context, int appWidgetId) {
        return prefs(context).contains(appWidgetId + "_type");
    }

    public static void clearWidgetData(Context context, int appWidgetId) {
        SharedPreferences sp = prefs(context);
        // The type is read before the keys are removed, because cancelRefresh needs it to rebuild
        // the same PendingIntent.
        cancelRefresh(context, appWidgetId, sp.getInt(appWidgetId + "_type", -1));
        SharedPreferences.Editor editor = sp.edit();
        for (String key : sp.getAll().keySet()) {
            // The trailing underscore keeps ids apart: for widget 1 the prefix is "1_", which
            // "12_type" does not match.
            if (key.startsWith(appWidgetId + "_")) {
                editor.remove(key);
            }
        }
        editor.commit();
    }

    /**
     * Records that the widget is refreshing again, which drops its stored wake-up time and alarm.
     */
    public static void saveState(Context context, int appWidgetId, int appWidgetType) {
        // Removing _refreshTime and cancelling the alarm together keep the stored wake-up time and
        // the armed alarm in step.
        prefs(context).edit().remove(appWidgetId + "_refreshTime").commit();
        cancelRefresh(context, appWidgetId, appWidgetType);
    }

    /**
     * Records when a sleeping widget refreshes next, waitMillis from now, and arms the alarm that
     * then sends its updater action 3 (release and fetch).
     */
    public static void saveRefreshTime(Context context, int appWidgetId, int appWidgetType, long waitMillis) {
        // For example, a waitMillis of 3600000 sets the stored time and the alarm one hour from
        // now.
        long refreshTime = System.currentTimeMillis() + waitMillis;
        prefs(context).edit().putLong(appWidgetId + "_refreshTime", refreshTime).commit();
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // An RTC alarm does not wake the device; it fires at the next wake after the time. Setting
        // it again with an equal PendingIntent replaces the earlier alarm.
        alarm.set(AlarmManager.RTC, refreshTime, refreshIntent(context, appWidgetId, appWidgetType));
    }

    private static PendingIntent refreshIntent(Context context, int appWidgetId, int appWidgetType) {
        // With widget 42 the request code is 423. cancelRefresh builds the identical intent, which
        // is why cancelling works.
        return PendingIntent.getService(context, appWidgetId * 10 + 3, updaterIntent(context, appWidgetId, appWidgetType, 3),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static void cancelRefresh(Context context, int appWidgetId, int appWidgetType) {
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(refreshIntent(context, appWidgetId, appWidgetType));
    }

    public static int[] getWidgetIds(Context context, int appWidgetType) {
        return AppWidgetManager.getInstance(context).getAppWidgetIds(
                new ComponentName(context, providerFor(appWidgetType)));
    }

    /**
     * Types 0 to 2 map to their own provider, and any other value, including -1, falls to the
     * chart provider.
     */
    private static Class providerFor(int appWidgetType) {
        switch (appWidgetType) {
            case 0:
                return StkGroupFullProvider.class;
            case 1:
                return StkGroupProvider.class;
            case 2:
                return StkQuoteProvider.class;
            default:
                return StkChartProvider.class;
        }
    }

    /**
     * This uses the same type mapping as providerFor, so each provider's config activity lines up
     * with it.
     */
    private static Class configFor(int appWidgetType) {
        switch (appWidgetType) {
            case 0:
                return StkGroupFullConfig.class;
            case 1:
                return StkGroupConfig.class;
            case 2:
                return StkQuoteConfig.class;
            default:
                return StkChartConfig.class;
        }
    }

    // ---- updater services ----

    /**
     * The updater intent: extras appWidgetId, appWidgetType and appWidgetAction (1 update, 2
     * delete, 3 release and fetch, 4 alive check, 6 refresh now, 7 next page).
     */
    private static Intent updaterIntent(Context context, int appWidgetId, int appWidgetType, int action) {
        // The group widgets (types 0 and 1) share one updater, and every other type uses the quote
        // updater.
        Class updater = (appWidgetType == 0 || appWidgetType == 1) ? StkGroupUpdater.class : StkQuoteUpdater.class;
        Intent intent = new Intent(context, updater);
        intent.putExtra("appWidgetId", appWidgetId);
        intent.putExtra("appWidgetType", appWidgetType);
        intent.putExtra("appWidgetAction", action);
        return intent;
    }

    public static void requestWidgetUpdate(Context context, int appWidgetId, int appWidgetType) {
        context.startService(updaterIntent(context, appWidgetId, appWidgetType, 1));
    }

    public static void notifyWidgetDeleted(Context context, int appWidgetId, int appWidgetType) {
        context.startService(updaterIntent(context, appWidgetId, appWidgetType, 2));
    }

    /**
     * Request code 0 with no widget id gives one alive-check intent per service class, so
     * scheduling it again replaces the earlier alarm rather than adding one.
     */
    private static PendingIntent aliveCheckIntent(Context context, Class service) {
        Intent intent = new Intent(context, service);
        intent.putExtra("appWidgetAction", 4);
        return PendingIntent.getService(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * (Re)arms the alarm that sends the service its alive check a minute from now.
     */
    public static void scheduleAliveCheck(Context context, Class service) {
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarm.set(AlarmManager.RTC, System.currentTimeMillis() + ALIVE_CHECK_MILLIS,
                aliveCheckIntent(context, service));
    }

    public static void cancelAliveCheck(Context context, Class service) {
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarm.cancel(aliveCheckIntent(context, service));
    }

    // ---- drawing ----

    /**
     * Draws the widget background, a rounded rectangle of width x height in the ARGB colour.
     */
    public static void applyWidgetSize(Context context, RemoteViews views, int backgroundColor, int width, int height) {
        // createBitmap throws for a zero or negative size, so each side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(backgroundColor);
        // The corner radius is 8 dp; at density 2.0 that gives 16 pixels.
        float radius = 8 * context.getResources().getDisplayMetrics().density;
        new Canvas(bitmap).drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        views.setImageViewBitmap(ViewIds.background_image_middle, bitmap);
    }

    public static void bindMainItem(Context context, RemoteViews views, StockItem item) {
        views.setTextViewText(ViewIds.index_name, item.getName());
        views.setTextColor(ViewIds.index_name, item.getTextColor());
        views.setTextViewText(ViewIds.index_price, item.getChangeRaw());
        views.setTextColor(ViewIds.index_price, item.getPriceColor(true));
        // The signed change and the percent label are joined into one text view.
        views.setTextViewText(ViewIds.index_price_change, item.getSignedChange() + item.getChangePercentLabel());
        views.setTextColor(ViewIds.index_price_change, item.getChangeColor(true));
    }

    /**
     * Group name with the page shown, and the server time of the quotes.
     */
    public static void bindGroupData(Context context, RemoteViews views, StkQuoteData data) {
        // The format string gets three arguments: the resolved URL, the page index and the page
        // count.
        views.setTextViewText(ViewIds.stkgroup_info, context.getString(StringIds.appwidget_stkgroup_info,
                data.getResolvedUrl(), data.getPageIndex(), data.getPageCount()));
        views.setTextViewText(ViewIds.stkgroup_updatetime,
                context.getString(StringIds.appwidget_stkgroup_updatetime, data.getServerTime()));
        // Without a main item, the info and time views keep their current colour.
        if (data.getMainItem() != null) {
            views.setTextColor(ViewIds.stkgroup_info, data.getMainItem().getTextColor());
            views.setTextColor(ViewIds.stkgroup_updatetime, data.getMainItem().getTextColor());
        }
    }

    /**
     * ids: row, name, arrow, price, change, change percent and the three flash lines, in that
     * order. The flash lines show once per change, like the quote widget's.
     */
    public static void bindRow(Context context, RemoteViews views, int[] ids, StockItem item, boolean isFlashChange) {
        views.setViewVisibility(ids[0], View.VISIBLE);
        views.setTextViewText(ids[1], item.getName());
        views.setTextColor(ids[1], item.getTextColor());
        views.setImageViewResource(ids[2], item.getTrendIcon(true));
        views.setTextViewText(ids[3], item.getChangeRaw());
        views.setTextColor(ids[3], item.getPriceTextColor(true));
        views.setTextViewText(ids[4], item.getSignedChange());
        views.setTextColor(ids[4], item.getChangeColor(true));
        views.setTextViewText(ids[5], item.getChangePercentLabel());
        views.setTextColor(ids[5], item.getChangePercentColor(true));
        // The flash lines show only when the caller asks for flashing and the item has a pending
        // change.
        int lines = (isFlashChange && item.isShowChange()) ? View.VISIBLE : View.INVISIBLE;
        views.setViewVisibility(ids[6], lines);
        views.setViewVisibility(ids[7], lines);
        views.setViewVisibility(ids[8], lines);
        // Clearing the flag here means the next bind hides the lines unless the item flags a new
        // change.
        if (lines == View.VISIBLE) {
            item.setShowChange(false);
        }
    }

    public static void clearRow(Context context, RemoteViews views, int[] ids) {
        // INVISIBLE keeps the row's space in the layout, so the rows below do not shift.
        views.setViewVisibility(ids[0], View.INVISIBLE);
    }

    public static void bindQuoteItem(Context context, RemoteViews views, StockItem item) {
        views.setTextViewText(ViewIds.name, item.getName());
        views.setTextColor(ViewIds.name, item.getTextColor());
        views.setImageViewResource(ViewIds.price_arrow, item.getTrendIcon(true));
        views.setTextViewText(ViewIds.price, item.getChangeRaw());
        views.setTextColor(ViewIds.price, item.getPriceTextColor(true));
        views.setTextViewText(ViewIds.price_change, item.getSignedChange());
        views.setTextColor(ViewIds.price_change, item.getChangeColor(true));
        views.setTextViewText(ViewIds.price_change_percent, item.getChangePercentLabel());
        views.setTextColor(ViewIds.price_change_percent, item.getChangePercentColor(true));
        views.setTextViewText(ViewIds.updatetime, item.getTimeStamp());
        views.setTextColor(ViewIds.updatetime, item.getTextColor());
    }

    /**
     * The chart image, once one has been fetched.
     */
    public static void bindInfoViews(Context context, RemoteViews views, StockItem item) {
        if (item.getChartBitmap() != null) {
            views.setImageViewBitmap(ViewIds.chart_image, item.getChartBitmap());
        }
    }

    /**
     * Limit-up and limit-down prices are drawn in their colour, without a background of their own.
     */
    public static boolean hasLimitBackground() {
        // Callers can read this to skip any limit-price background.
        return false;
    }

    public static boolean isColorSupported() {
        return true;
    }

    // ---- click intents ----

    /**
     * Opens the app; null when it has no launcher activity.
     */
    public static PendingIntent createOpenIntent(Context context, int appWidgetId, StockItem item) {
        // The launch intent comes from the package manager. It is null when the package has no
        // launcher activity, and callers must handle that.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return null;
        }
        // The widget id is the request code, so each widget keeps its own open intent.
        return PendingIntent.getActivity(context, appWidgetId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static PendingIntent createGroupClickIntent(Context context, int appWidgetId, StkQuoteData data) {
        // This can return null, since it goes through createOpenIntent.
        return createOpenIntent(context, appWidgetId, data.getMainItem());
    }

    /**
     * Refreshes the widget now.
     */
    public static PendingIntent createLeftClickIntent(Context context, int appWidgetId, int appWidgetType) {
        // For widget 5 the request code is 56, which is distinct from the same widget's refresh
        // alarm at 53.
        return PendingIntent.getService(context, appWidgetId * 10 + 6, updaterIntent(context, appWidgetId, appWidgetType, 6),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Group widgets turn to the next page; quote widgets refresh now.
     */
    public static PendingIntent createRightClickIntent(Context context, int appWidgetId, int appWidgetType) {
        // For example, widget 5 of type 0 gets action 7 and request code 57, while widget 5 of
        // type 2 gets action 6 and request code 56.
        int action = (appWidgetType == 0 || appWidgetType == 1) ? 7 : 6;
        return PendingIntent.getService(context, appWidgetId * 10 + action, updaterIntent(context, appWidgetId, appWidgetType, action),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static PendingIntent createConfigIntent(Context context, int appWidgetId, int appWidgetType) {
        Intent intent = new Intent(context, configFor(appWidgetType));
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // Code appWidgetId*10 is the action-0 slot. It cannot clash with the service intents,
        // because this is an activity PendingIntent.
        return PendingIntent.getActivity(context, appWidgetId * 10, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    // ---- dialogs ----

    public static void showDialog(Dialog dialog) {
        dialog.show();
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showConfirmDialog(Activity activity, String message,
            String okText, DialogInterface.OnClickListener okListener,
            String cancelText, DialogInterface.OnClickListener cancelListener) {
        // Because the dialog cannot be cancelled, back and outside taps do nothing, and only the
        // two buttons close it.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(okText, okListener)
                .setNegativeButton(cancelText, cancelListener)
                .setCancelable(false)
                .show();
    }
}
