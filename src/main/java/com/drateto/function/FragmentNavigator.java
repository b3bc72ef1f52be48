/*
 * Creates a fragment for an EventType and shows it in a container view within one transaction. The
 * short overload forwards with no target fragment and request code 0. The Bundle steers the
 * behaviour: "AddFragment" picks add over replace, and "Back" (default true) picks whether the
 * screen gets its own back-stack entry. Every fragment receives the EventType ordinal under
 * "EventType" and is tagged with the enum name, so it can later be found by that name. The commit
 * allows state loss, so it still runs after the activity has saved its state, but the change may
 * be missing after a restore.
 */
package com.drateto.function;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.drateto.function.login.LoginManagerFragment;
import com.drateto.function.login.NoticeFragment;
import com.drateto.function.notify.Logger;
import com.drateto.function.object.EnumSet;

public class FragmentNavigator {

    public static void showFragment(Activity activity, FragmentManager fm, EnumSet.EventType fragmentId, Bundle data, int containerViewId){
        // Passing a null target skips setTargetFragment below, and code 0 is then unused.
        showFragment(activity, fm, fragmentId, data, null, 0, containerViewId);
    }

    public static void showFragment(Activity activity, FragmentManager fm, EnumSet.EventType fragmentId, Bundle data, Fragment targetFragment, int code, int containerViewId) {
        FragmentTransaction ft = fm.beginTransaction();

        // A null bundle is replaced so that the putInt and getBoolean calls below always have a
        // bundle to work on. A non-null bundle from the caller is itself modified.
        if (data == null)
            data = new Bundle();

        Fragment f = null;
        // Each call creates a new instance, even when a fragment with the same tag is already
        // shown.
        switch (fragmentId) {
            case STOCK_DETAIL: {
                f = new StockDetailFragment();
                break;
            }
            case MENU: {
                f = new MainTabFragment();
                break;
            }
            case TECHNIQUE_DIAGRAM:{
                f = new ChartFrequencyPanel();
                break;
            }
            case RT_DIAGRAM: {
                f = new RtDiagramFragment();
                break;
            }
            case QUOTE_PRICE: {
                f = new QuotesFragment();
                break;
            }
            case PERSONALMESSAGE:{
                f = new PersonalMessageFragment();
                break;
            }
            case QUOTE_EDIT:{
                f = new QuotesExchangeEditFragment();
                break;
            }
            case LOGIN_MANAGER: {
                f = new LoginManagerFragment();
                break;
            }
            case SYSTEM_AGREEMENT:{
                f = new SystemAgreementFragment();
                break;
            }
            case OFFLINE_PUSH_DESCRIPTION:{
                f = new OfflinePushDescriptionFragment();
                break;
            }
            case LOGIN_WEBVIEW:{
                f = new NoticeFragment();
                break;
            }
            case MOBILE_AUTHORIZE_SETTING:{
                f = new ProveNumberFragment();
                break;
            }
            case MOBILE_AUTHORIZE_CHANGE_NUMBER:{
                f = new AuthorizeChangeNumberFragment();
                break;
            }
            case EXCHANGE_RATE:{   // 牌告匯率
                f = new ExchangeRateFragment();
                break;
            }
            case EXCHANGE_RATE_INSIDEPAGE:{   // 牌告匯率子頁面
                f = new BankRateFragment();
                break;
            }
            case CALCULATE:{   // 匯率試算
                f = new ExchangeRateCalcFragment();
                break;
            }
            case TWRATE_SETTING:{
                f = new RateSettingFragment();
                break;
            }
            case RULE_CONFIRM:{
                f = new RuleConfirmFragment();
                break;
            }
            case SYSTEM_SETTING_PUSH_MESSAGE_SETTING:{  // 推播設定
                f = new PushSettingFragment();
                break;
            }
            case DEFAULT_ENTER_PAGE:{      // 進入行情軟體設定
                f = new SettingsFragment();
                break;
            }
            case PERSONAL_MESSAGE_DETAIL:{   // 個人訊息詳細
                f = new PersonalMessageDetailFragment();
                break;
            }
            case ALERT_NOTIFICATION:{ // 提醒通知
                f = new AlertNotificationFragment();
                break;
            }
            case ALERT_CONDITION:{ // 提醒通知條件設定
                f = new AlertConditionFragment();
                break;
            }
            case CURRENCY_SORT:{ // 幣別排序
                f = new ExchangeRateSortFragment();
                break;
            }case APP_EXCUTE_SETTING:{
                f = new AppExecuteSettingFragment();
                break;
            }case APP_EXCUTE_SETTING_SUB:{
                f = new AppExecuteSettingFragment2();
                break;
            }
            case WEB_URL:{   // 訊息連結網頁
                f = new WebUrlFragment();
                break;
            }
            // Any EventType without its own case gets a plain BaseFragment.
            default:
                f = new BaseFragment();
                break;
        }

        // The ordinal is stored, not the name, so reordering the enum constants changes the number
        // the fragments read.
        data.putInt("EventType", fragmentId.ordinal());
        f.setArguments(data);
        if(targetFragment != null){
            f.setTargetFragment(targetFragment, code);
        }
        // A missing key reads as false, so replace is the default.
        if (data.getBoolean("AddFragment"))
            ft.add(containerViewId, f, fragmentId.name());
        else
            ft.replace(containerViewId, f, fragmentId.name());

        // A missing "Back" key reads as true, so each screen normally gets a back-stack entry
        // named after its EventType.
        if (data.getBoolean("Back", true)) {
            Logger.logNetwork( "BackStack=" + fragmentId.name());
            ft.addToBackStack(fragmentId.name());
        }else{
            // With "Back" false, the pop is queued before this commit, so the top entry is undone
            // first. This transaction is then stored under that entry's name. Example: with stack
            // [MENU, QUOTE_PRICE], showing STOCK_DETAIL pops QUOTE_PRICE and pushes the new screen
            // as "QUOTE_PRICE", which keeps the depth at two. On an empty stack nothing is
            // recorded, so Back cannot undo the change.
            int c = fm.getBackStackEntryCount();

            if (c > 0)
            {
                ft.addToBackStack(fm.getBackStackEntryAt(c - 1).getName());
                fm.popBackStack();
            }
        }
        ft.commitAllowingStateLoss();
    }
}
