/*
 * Decides whether a quote is inside its trading session and how many minutes remain until its next
 * session, working from a session string, a trade date and an update timestamp. Both public checks
 * parse the timestamp into a month-day value and an hhmm value, and split the session string with
 * parseSessions. Same-day sessions are then checked by plain hhmm comparison. Overnight sessions
 * are checked by Calendar comparison in the Asia/Taipei zone or by minute arithmetic through
 * toMinutes. One shared instance is created lazily through getInstance, whose constructor loads a
 * widened window per market from integer array resources. Parse errors are absorbed: isTradingTime
 * then answers true and getRemainingMinutes answers 0.
 */
package com.drateto.appwidget;

import android.content.Context;

import java.util.Calendar;
import java.util.TimeZone;

public class TradingHours
{
    /**
     * Each holds {start, end} in hhmm form for one market, widened on both sides by that market's
     * margin from the resources.
     */
    private int[] tseTradeTimes;
    private int[] otcTradeTimes;
    private int[] futureTradeTimes;
    private int[] optionTradeTimes;
    private int[] globalTradeTimes;
    private int[] emgTradeTimes;
    private int[] shTradeTimes;
    private int[] szTradeTimes;
    private int[] hkTradeTimes;

    private static TradingHours instance;

    private TradingHours(Context context)
    {
        this.tseTradeTimes = loadTradeTimes(context, ArrayIds.market_tse_tradetime);
        this.otcTradeTimes = loadTradeTimes(context, ArrayIds.market_otc_tradetime);
        this.futureTradeTimes = loadTradeTimes(context, ArrayIds.market_future_tradetime);
        this.optionTradeTimes = loadTradeTimes(context, ArrayIds.market_option_tradetime);
        this.globalTradeTimes = loadTradeTimes(context, ArrayIds.market_global_tradetime);
        this.emgTradeTimes = loadTradeTimes(context, ArrayIds.market_emg_tradetime);
        this.shTradeTimes = loadTradeTimes(context, ArrayIds.market_sh_tradetime);
        this.szTradeTimes = loadTradeTimes(context, ArrayIds.market_sz_tradetime);
        this.hkTradeTimes = loadTradeTimes(context, ArrayIds.market_hk_tradetime);
    }

    /**
     * Created on the first call with that call's context; later calls return the same object and
     * ignore their argument, so the resource windows are loaded only once.
     */
    public static TradingHours getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new TradingHours(context);
        }
        return instance;
    }

    public boolean isTradingTime(String sessionNum, String tradeTime, String tradeDate,
            String updateDateTime)
    {
        try
        {
            // A missing field, either null or a dash, means not trading; it is caught here so it
            // does not fall through to the catch, which would answer true.
            if (sessionNum == null || sessionNum.equals("-") ||
                    tradeTime == null || tradeTime.equals("-") ||
                    tradeDate == null || tradeDate.equals("-"))
            {
                return false;
            }

            // The first five characters give a month-day value and the last five an hhmm value,
            // each read as two two-digit numbers around a one-character separator. For example, a
            // value starting 05/12 and ending 13:30 gives timeBegin 512 and timeEnd 1330.
            String startStr = updateDateTime.substring(0, 5);
            int timeBegin = Integer.parseInt(startStr.substring(0, 2)) * 100 + Integer.parseInt(startStr.substring(3, 5));
            String endStr = updateDateTime.substring(updateDateTime.length() - 5);
            int timeEnd = Integer.parseInt(endStr.substring(0, 2)) * 100 + Integer.parseInt(endStr.substring(3, 5));
            int ssnNum = Integer.parseInt(sessionNum);
            // tradeDate is a yyyyMMdd number, so tradeTimeInt % 10000 is its month-day and can be
            // compared with timeBegin.
            int tradeTimeInt = Integer.parseInt(tradeDate);
            // ssnNum sets how many comma-separated sessions are read; a count above the number
            // present throws.
            int[][] ssn = parseSessions(ssnNum, tradeTime);

            for (int i = 0; i < ssnNum; i++)
            {
                // Same-day session: trading only when the update falls on the trade date and its
                // hhmm lies within start and end, both inclusive. For example, {0, 900, 1330} with
                // timeEnd 1330 returns true.
                if (ssn[i][0] == 0)
                {
                    if (tradeTimeInt % 10000 == timeBegin &&
                            ssn[i][1] <= timeEnd && timeEnd <= ssn[i][2])
                    {
                        return true;
                    }
                }
                else
                {
                    // Overnight session: it runs from start on the trade date to end on the
                    // following day, so 1500 to 500 covers the evening and the early morning
                    // after.
                    Calendar ssnBegin = toCalendar(tradeTimeInt, ssn[i][1], false);
                    Calendar ssnEnd = toCalendar(tradeTimeInt, ssn[i][2], true);
                    // The update's month-day gets a year from tradeDate through toFullDate, so it
                    // can be placed on the same timeline as the session bounds.
                    Calendar compare = toCalendar(toFullDate(timeBegin, tradeTimeInt), timeEnd, false);

                    if (compare.compareTo(ssnBegin) >= 0 && compare.compareTo(ssnEnd) <= 0)
                    {
                        return true;
                    }
                }
            }
            return false;
        }
        catch (Exception e)
        {
            return true;
        }
    }

    private int[] loadTradeTimes(Context context, int arrayId)
    {
        // The array needs at least three entries: open hhmm, close hhmm and a margin in minutes;
        // fewer throws.
        int[] times = context.getResources().getIntArray(arrayId);
        // Subtracting the margin can leave a minute part of 60 or more, for example 900 - 10 =
        // 890, which the check below turns into 850 by borrowing from the hour. Negative starts
        // are clamped to 0 first.
        int start = times[0] - times[2];
        start = start < 0 ? 0 : start;
        start = start % 100 < 60 ? start : start - 40;
        // A minute overflow carries into the hour, then the end is capped at 2359. For example,
        // 1355 + 10 = 1365 becomes 1405.
        int end = times[1] + times[2];
        end = end % 100 < 60 ? end : end + 40;
        end = end < 2400 ? end : 2359;
        return new int[] {start, end};
    }

    /**
     * 判斷stockItem是否有內建的交易時間
     * 
     * @param stockItem 目標股票
     * @return 有內建交易時間的市場回傳true，反之回傳false
     */
    public boolean isItemSupported(StockItem stockItem)
    {
        return isSupportedCode(stockItem.getMid());
    }

    /**
     * 判斷市場代碼是否有內建的交易時間
     * 
     * @param mid 市場代碼
     * @return 市場代碼不是5、7、8、9時回傳true，反之回傳false
     */
    public boolean isSupportedCode(String mid)
    {
        return !(mid.equals("5") || mid.equals("7") || mid.equals("8") || mid.equals("9"));
    }

    /**
     * Converts hhmm to minutes since midnight, for example 1330 gives 810 and 2400 gives 1440.
     */
    private int toMinutes(int time)
    {
        return time / 100 * 60 + time % 100;
    }

    private int toFullDate(int timeBegin, int tradeTime)
    {
        int full = tradeTime / 10000;
        // Only a January update dated before the trade date's month-day moves into the next year,
        // for example a December trade date with an update on 0102. The result is yyyyMMdd.
        if (timeBegin < tradeTime % 10000 && timeBegin / 100 == 1)
        {
            full++;
        }
        return full * 10000 + timeBegin;
    }

    private Calendar toCalendar(int yMD, int hhmm, boolean isNextDay)
    {
        TimeZone tz = TimeZone.getTimeZone("Asia/Taipei");

        Calendar cal = Calendar.getInstance(tz);

        // Calendar months are zero-based, hence the minus one; seconds and milliseconds are not
        // set here and keep the values from getInstance.
        cal.set(yMD / 10000, yMD % 10000 / 100 - 1, yMD % 100, hhmm / 100, hhmm % 100);

        if (isNextDay)
        {
            cal.add(Calendar.DATE, 1);
        }
        return cal;
    }

    private int[][] parseSessions(int num, String dateStr)
    {
        // the format: ssn[0] 0 when start and end share the same day prefix, else 1
        // ssn[1] start
        // ssn[2] end
        int[][] ssn = new int[num][ 3];
        String str = dateStr;
        String[] str2 = str.split(",");
        for (int i = 0; i < num; i++)
        {
            // Each session is a one-digit day marker followed by hhmm, with start and end joined
            // by a dash. For example, 11500-20500 becomes {1, 1500, 500} and 00900-01330 becomes
            // {0, 900, 1330}.
            String[] s = str2[ i].split("-");
            int[] sto = new int[ 3];
            sto[ 0] = Integer.parseInt(s[ 0].substring(0, 1)) == Integer.parseInt(s[ 1].substring(0, 1)) ? 0
                    : 1;
            sto[ 1] = Integer.parseInt(s[ 0].substring(1, s[ 0].length()));
            sto[ 2] = Integer.parseInt(s[ 1].substring(1, s[ 1].length()));
            ssn[ i] = sto;
        }
        return ssn;
    }

    /**
     * 取得距離下次資料的更新時間
     * 
     * @return 距離下次資料的更新時間，單位是分鐘數
     */
    public int getRemainingMinutes(String sessionNum, String tradeTime, String tradeDate,
            String updateDateTime)
    {

        try
        {
            // Parsed before the null checks because even the no-session fallback needs timeEnd.
            String startStr = updateDateTime.substring(0, 5);
            int timeBegin = Integer.parseInt(startStr.substring(0, 2)) * 100 + Integer.parseInt(startStr.substring(3, 5));
            String endStr = updateDateTime.substring(updateDateTime.length() - 5);
            int timeEnd = Integer.parseInt(endStr.substring(0, 2)) * 100 + Integer.parseInt(endStr.substring(3, 5));
            if (sessionNum == null || sessionNum.equals("-") ||
                    tradeTime == null || tradeTime.equals("-"))
            {
                // Minutes to midnight, 1440 minus the update time: timeEnd 1330 gives 1440 - 810 =
                // 630.
                return toMinutes(2400) - toMinutes(timeEnd);
            }

            int ssnNum = Integer.parseInt(sessionNum);
            int tradeTimeInt = 0;

            // A missing trade date leaves tradeTimeInt at 0, which the loop treats as a wait until
            // the next day's opening.
            if (tradeDate == null || tradeDate.equals("-"))
            {

            }
            else
            {
                tradeTimeInt = Integer.parseInt(tradeDate);
            }

            int[][] ssn = parseSessions(ssnNum, tradeTime);

            // Holds the earliest start among the same-day sessions seen so far, used as the next
            // day's first opening.
            int nextTime = 0;
            // Stays 0 unless the update is past a same-day session and no later session returns
            // first; in that case it becomes the final answer.
            int remainingAfterClose = 0;

            for (int i = 0; i < ssnNum; i++)
            {
                if (ssn[i][0] == 0)
                {
                    if (nextTime == 0 || ssn[i][1] < nextTime)
                    {
                        nextTime = ssn[i][1];
                    }

                    // For example, timeEnd 1600 and nextTime 900 give 1440 - 960 + 540 = 1020
                    // minutes.
                    if (tradeTimeInt <= 0)
                    {
                        int next = toMinutes(2400) - toMinutes(timeEnd) + toMinutes(nextTime);

                        return next;
                    }

                    // This block is entered when the update date matches tradeDate or timeEnd lies
                    // outside this session. A matching date inside the session returns 0.
                    if (tradeTimeInt % 10000 == timeBegin || ssn[i][1] > timeEnd
                            || timeEnd > ssn[i][2])
                    {
                        // Before the session opens: start 900 and timeEnd 830 give 540 - 510 = 30.
                        if (timeEnd < ssn[i][1])
                        {
                            return toMinutes(ssn[i][1]) - toMinutes(timeEnd);
                        }
                        if (timeEnd > ssn[i][2])
                        {
                            // past this session: remember the wait until tomorrow's first session
                            remainingAfterClose = toMinutes(2400) - toMinutes(timeEnd) + toMinutes(nextTime);
                            continue;
                        }
                        // Inside the session on the trade date, so the update is due now.
                        return 0;
                    }

                    // Reached only when the update's date differs from tradeDate while its time is
                    // inside this session, so the wait runs to the next day's earliest start.
                    int next = toMinutes(2400) - toMinutes(timeEnd) + toMinutes(nextTime);

                    return next;
                }
                else
                {
                    // Overnight sessions use only their start time here.
                    if (tradeTimeInt <= 0)
                    {
                        int next = toMinutes(2400) - toMinutes(timeEnd) + toMinutes(ssn[i][1]);

                        return next;
                    }

                    if (timeEnd < ssn[i][1])
                    {
                        return toMinutes(ssn[i][1]) - toMinutes(timeEnd);
                    }
                    else
                    {
                        // At or after the start, the wait runs to the same start on the following
                        // day: start 1500 and timeEnd 1600 give 1440 - 960 + 900 = 1380.
                        int next = toMinutes(2400) - toMinutes(timeEnd) + toMinutes(ssn[i][1]);

                        return next;
                    }
                }
            }
            return remainingAfterClose;
        }
        catch (Exception e)
        {
            return 0;
        }
    }
}
