/*
 * Turns a request Bundle into a screen change. The "FunctionType" entry picks one of three paths:
 * two login screens, always shown in ViewIds.content_frame, or "EventManager". For "EventManager",
 * a "FunctionEvent" name is matched in a long if-else chain that maps each name to an
 * EnumSet.EventType and passes it to FragmentNavigator.showFragment with the caller's container,
 * target fragment and request code. "Menu" is the one event that builds a MainTabFragment and
 * replaces the content frame itself. Unknown types or events and missing names fall through and do
 * nothing.
 */
package com.drateto.function.notify;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.drateto.function.FragmentNavigator;
import com.drateto.function.MainTabFragment;
import com.drateto.function.ViewIds;
import com.drateto.function.object.EnumSet;

public class PageRouter {
	/**
	 * data must not be null, since containsKey is called on it at once. containerId is used only
	 * by the EventManager events other than "Menu"; the login screens and the menu use
	 * ViewIds.content_frame instead.
	 */
	public static void route(FragmentActivity activity, FragmentManager fragmentManager, 
			int containerId, Bundle data,Fragment targetFragment,int requestCode)
	{
		
		// A bundle without a FunctionType key leaves the screen as it is.
		if (data.containsKey("FunctionType") == true)
		{
			String strFunctionType = data.getString("FunctionType");
			// The key can be present with a null value; that case returns quietly, before the
			// string comparisons below, which would fail on null.
			if (strFunctionType == null)
				return;

            // Every routed type is logged through Logger.logNetwork, so the line shows only when
            // logging is enabled.
            Logger.logNetwork("FunctionType:" + strFunctionType);
			
			if (strFunctionType.equals("LoginManager") == true)
			{
				Bundle args = new Bundle();
				args.putBoolean("Back", false);
                // The login manager screen gets only the Back flag; nothing else from data is
                // passed on.
                FragmentNavigator.showFragment(activity, fragmentManager,
						EnumSet.EventType.LOGIN_MANAGER, args,targetFragment,requestCode,ViewIds.content_frame);
			}
			else if (strFunctionType.equals("LoginWebView") == true)
			{
				Bundle args = new Bundle();
				args.putBoolean("Back", false);
				
				// The error message and web content are copied from the incoming bundle; getString
				// gives null for either one when it is absent, and that null is stored as it is.
				args.putString("ErrorMsg", data.getString("ErrorMsg"));
				args.putString("WebContent", data.getString("WebContent"));
				
				FragmentNavigator.showFragment(activity, fragmentManager,
						EnumSet.EventType.LOGIN_WEBVIEW, args,targetFragment,requestCode,ViewIds.content_frame);
			}
			else if (strFunctionType.equals("EventManager") == true)
			{
				// Without a FunctionEvent name there is nothing to route, so the method returns.
				String strFunctionEvent = data.getString("FunctionEvent");
				if (strFunctionEvent == null)
					return;
				
				Bundle args = null;
				// When present, the "Config" bundle is passed on unchanged as the new screen's
				// arguments; without it an empty Bundle is used.
				if (data.containsKey("Config") == true)
					args = data.getBundle("Config");
				else
					args = new Bundle();
				
				// Names are matched exactly and case-sensitively, and the first match wins; most
				// branches differ only in the event type they pass to showFragment.
				if (strFunctionEvent.equals("SystemSettingCustom") == true)
				{
					FragmentNavigator.showFragment(activity, fragmentManager,
							EnumSet.EventType.SYSTEM_SETTING_CUSTOM, args,targetFragment,requestCode,containerId);
				}
				else if (strFunctionEvent.equals("OfflinePushSetting") == true
                        || strFunctionEvent.equals("Screen") == true
                        || strFunctionEvent.equals("FinanceInOut") == true
                        || strFunctionEvent.equals("FinanceKBar") == true)
				{
					// Four event names share this one event type. The event name itself is not
					// forwarded, so the opened fragment sees only args and can tell them apart
					// only through Config.
					FragmentNavigator.showFragment(activity, fragmentManager,
							EnumSet.EventType.SYSTEM_SETTING_OFFLINEPUSH_SCREEN_INOUT_KBAR, args,targetFragment,requestCode,containerId);
				
				}
				else if (strFunctionEvent.equals("PushMessageSetting") == true)
				{
					FragmentNavigator.showFragment(activity, fragmentManager,
							EnumSet.EventType.SYSTEM_SETTING_PUSH_MESSAGE_SETTING, args,targetFragment,requestCode,containerId);
				}
				else if (strFunctionEvent.equals("Phone") == true)
				{
					FragmentNavigator.showFragment(activity, fragmentManager,
							EnumSet.EventType.PHONE_INFO, args,targetFragment,requestCode,containerId);
				}
				else if (strFunctionEvent.equals("Charge") == true)
				{
					FragmentNavigator.showFragment(activity, fragmentManager,
						EnumSet.EventType.CHARGE_SETTING, args,targetFragment,requestCode,containerId);
				}
				else if (strFunctionEvent.equals("MobileAuthorize") == true)
				{
					FragmentNavigator.showFragment(activity, fragmentManager,
							EnumSet.EventType.MOBILE_AUTHORIZE_SETTING, args,targetFragment,requestCode,containerId);
				}
				else if (strFunctionEvent.equals("MobileAuthorizeChangeNumber") == true)
				{
					FragmentNavigator.showFragment(activity, fragmentManager,
							EnumSet.EventType.MOBILE_AUTHORIZE_CHANGE_NUMBER, args,targetFragment,requestCode,containerId);
				}
				else if (strFunctionEvent.equals("Precautions") == true)
				{
					// The event name and the event type differ here: "Precautions" is routed to
					// MOBILE_AUTHORIZE_DELETE, so search by the event type when changing this
					// screen.
					FragmentNavigator.showFragment(activity, fragmentManager,
							EnumSet.EventType.MOBILE_AUTHORIZE_DELETE, args,targetFragment,requestCode,containerId);
				}
				else if (strFunctionEvent.equals("SystemInfoFrame") == true)
				{
					FragmentNavigator.showFragment(activity, fragmentManager,
							EnumSet.EventType.SYSTEM_INFO, args,targetFragment,requestCode,containerId);
				}
				else if (strFunctionEvent.equals("PATENT") == true)
				{
					FragmentNavigator.showFragment(activity, fragmentManager,
							EnumSet.EventType.PATENT, args,targetFragment,requestCode,containerId);
				}
				else if (strFunctionEvent.equals("L_MB_MTK1") == true || strFunctionEvent.equals("L_MB_MTK2") == true)
				{
					// L_MB_MTK1 and L_MB_MTK2 both go to one event type; as above, the fragment
					// cannot tell which name was used except through Config.
					FragmentNavigator.showFragment(activity, fragmentManager,
							EnumSet.EventType.L_MB_MTK, args,targetFragment,requestCode,containerId);
				}
				else if (strFunctionEvent.equals("L_MB_MTK_CONTENT") == true)
				{
					FragmentNavigator.showFragment(activity, fragmentManager,
							EnumSet.EventType.L_MB_MTK_CONTENT, args,targetFragment,requestCode,containerId);
				}
				else if (strFunctionEvent.equals("SYSTEM_VERSION") == true)
				{
					FragmentNavigator.showFragment(activity, fragmentManager,
							EnumSet.EventType.SYSTEM_VERSION, args,targetFragment,requestCode,containerId);
				}
				else if (strFunctionEvent.equals("SYSTEM_AGREEMENT") == true)
				{
					FragmentNavigator.showFragment(activity, fragmentManager,
							EnumSet.EventType.SYSTEM_AGREEMENT, args,targetFragment,requestCode,containerId);
				}
				else if (strFunctionEvent.equals("AppExcuteSetting") == true)
				{
					FragmentNavigator.showFragment(activity, fragmentManager,
							EnumSet.EventType.APP_EXCUTE_SETTING, args,targetFragment,requestCode,containerId);
				}
				else if (strFunctionEvent.equals("AppExcuteSettingSub") == true)
				{
					FragmentNavigator.showFragment(activity, fragmentManager,
							EnumSet.EventType.APP_EXCUTE_SETTING_SUB, args,targetFragment,requestCode,containerId);
				}
				else if (strFunctionEvent.equals("OfflinePushDescription") == true)
				{
					FragmentNavigator.showFragment(activity, fragmentManager,
							EnumSet.EventType.OFFLINE_PUSH_DESCRIPTION, args,targetFragment,requestCode,containerId);
				}
				else if (strFunctionEvent.equals("AlertNotification") == true)
				{
					FragmentNavigator.showFragment(activity, fragmentManager,
							EnumSet.EventType.ALERT_NOTIFICATION, args,targetFragment,requestCode,containerId);
				}
				else if (strFunctionEvent.equals("PersonalMessageList") == true)
				{
					FragmentNavigator.showFragment(activity, fragmentManager,
							EnumSet.EventType.PERSONAL_MESSAGE_LIST, args,targetFragment,requestCode,containerId);
				}
				else if (strFunctionEvent.equals("TechniqueDiagram") == true)
				{
					FragmentNavigator.showFragment(activity, fragmentManager,
							EnumSet.EventType.TECHNIQUE_DIAGRAM, args,targetFragment,requestCode,containerId);
				}
				else if (strFunctionEvent.equals("RTDiagram") == true)
				{
					FragmentNavigator.showFragment(activity, fragmentManager,
							EnumSet.EventType.RT_DIAGRAM, args,targetFragment,requestCode,containerId);
				}
				else if (strFunctionEvent.equals("RuleConfirm") == true)
				{
					FragmentNavigator.showFragment(activity, fragmentManager,
							EnumSet.EventType.RULE_CONFIRM, args,targetFragment,requestCode,containerId);
				}
				else if (strFunctionEvent.equals("PersonalMessageDetail") == true)
				{
					FragmentNavigator.showFragment(activity, fragmentManager,
							EnumSet.EventType.PERSONAL_MESSAGE_DETAIL, args,targetFragment,requestCode,containerId);
				}
				else if (strFunctionEvent.equals("ShowWebUrl") == true)
				{
					FragmentNavigator.showFragment(activity, fragmentManager,
							EnumSet.EventType.WEB_URL, args,targetFragment,requestCode,containerId);
				}
				else if (strFunctionEvent.equals("Menu") == true)
				{
				    // Uses the activity's own support fragment manager rather than the
				    // fragmentManager parameter, and ViewIds.content_frame rather than
				    // containerId, so the menu always lands in the main content area.
				    FragmentManager fm = activity.getSupportFragmentManager();
					FragmentTransaction transaction = fm.beginTransaction();
					Fragment menu = new MainTabFragment();
					menu.setArguments(args);
					// replace removes whatever fragments sit in that container; the MENU tag lets
					// the fragment be looked up later with findFragmentByTag.
					transaction.replace(ViewIds.content_frame, menu, "MENU");
					// Committing this way lets the switch run even after the activity has saved
					// its state, at the cost that the change can be lost if the activity is
					// restored from that state.
					transaction.commitAllowingStateLoss();// 允许状态丢失
				}
				else if (strFunctionEvent.equals("ExchangeRate") == true)
				{
					FragmentNavigator.showFragment(activity, fragmentManager,
							EnumSet.EventType.EXCHANGE_RATE, args, targetFragment, requestCode, containerId);
				}
				else if (strFunctionEvent.equals("QuotePrice") == true)
				{
					FragmentNavigator.showFragment(activity, fragmentManager,
							EnumSet.EventType.QUOTE_PRICE, args, targetFragment, requestCode, containerId);
				}
				else if (strFunctionEvent.equals("Calculate") == true)
				{
					FragmentNavigator.showFragment(activity, fragmentManager,
							EnumSet.EventType.CALCULATE, args, targetFragment, requestCode, containerId);
				}
				else if (strFunctionEvent.equals("Message") == true)
				{
					// "Message" opens PERSONALMESSAGE, a type separate from PERSONAL_MESSAGE_LIST
					// and PERSONAL_MESSAGE_DETAIL above.
					FragmentNavigator.showFragment(activity, fragmentManager,
							EnumSet.EventType.PERSONALMESSAGE, args, targetFragment, requestCode, containerId);
				}
				else if (strFunctionEvent.equals("Setting") == true)
				{
					FragmentNavigator.showFragment(activity, fragmentManager,
							EnumSet.EventType.TWRATE_SETTING, args, targetFragment, requestCode, containerId);
				}
				else if (strFunctionEvent.equals("ExchangeRateBank") == true)
				{
					FragmentNavigator.showFragment(activity, fragmentManager,
							EnumSet.EventType.EXCHANGE_RATE_INSIDEPAGE, args, targetFragment, requestCode, containerId);
				}
				else if (strFunctionEvent.equals("QuotesExchangeEdit") == true)
				{
					FragmentNavigator.showFragment(activity, fragmentManager,
							EnumSet.EventType.QUOTE_EDIT, args, targetFragment, requestCode, containerId);
				}
				else if (strFunctionEvent.equals("StockDetail") == true) {
					FragmentNavigator.showFragment(activity, fragmentManager,
							EnumSet.EventType.STOCK_DETAIL, args, targetFragment, requestCode, containerId);
				} else if (strFunctionEvent.equals("AlertCondition") == true) {
				    FragmentNavigator.showFragment(activity, fragmentManager,
						    EnumSet.EventType.ALERT_CONDITION, args, targetFragment, requestCode, containerId);

                }
				else if (strFunctionEvent.equals("DefaultEnter") == true)
				{
					FragmentNavigator.showFragment( activity, fragmentManager,
							EnumSet.EventType.DEFAULT_ENTER_PAGE, args, targetFragment, requestCode, containerId );
				}
				else if(strFunctionEvent.equals("ChangeTheExchangeSort"))
				{
					// This last name is compared without "== true", which behaves the same. Any
					// name not matched by the chain falls through with no navigation and no
					// logging beyond the FunctionType line.
					FragmentNavigator.showFragment( activity, fragmentManager,
							EnumSet.EventType.CURRENCY_SORT, args, targetFragment, requestCode, containerId );
				}
			}
		
		}
	
	
	}
}
