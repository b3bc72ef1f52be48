/*
 * Collects the int-array resource ids for each market's trading times in one class, so widget code
 * can refer to them without using R directly.
 */
package com.drateto.appwidget;

/**
 * int-array ID set of AppWidget project: each market's trading time {open hhmm, close hhmm, margin}.
 */
public final class ArrayIds
{
    /**
     * Each constant is only a resource id. The array values are defined in the resource files and
     * have to be read through the app's Resources.
     */
    public static final int market_tse_tradetime = R.array.market_tse_tradetime;
    public static final int market_otc_tradetime = R.array.market_otc_tradetime;
    public static final int market_future_tradetime = R.array.market_future_tradetime;
    public static final int market_option_tradetime = R.array.market_option_tradetime;
    public static final int market_global_tradetime = R.array.market_global_tradetime;
    public static final int market_emg_tradetime = R.array.market_emg_tradetime;
    public static final int market_sh_tradetime = R.array.market_sh_tradetime;
    public static final int market_sz_tradetime = R.array.market_sz_tradetime;
    public static final int market_hk_tradetime = R.array.market_hk_tradetime;
}
