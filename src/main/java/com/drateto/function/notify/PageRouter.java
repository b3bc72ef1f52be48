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
	public static void route(FragmentActivity activity, FragmentManager fragmentManager, 
			int containerId, Bundle data,Fragment targetFragment,int requestCode)
	{
		
		if (data.containsKey("FunctionType") == true)
		{
			String strFunctionType = data.getString("FunctionType");
			if (strFunctionType == null)
				return;

            Logger.logNetwork("FunctionType:" + strFunctionType);
			
			if (strFunctionType.equals("LoginManager") == true)
			{
				Bundle data2 = new Bundle();
				data2.putBoolean("Back", false);
                FragmentNavigator.showFragment(activity, fragmentManager,
						EnumSet.EventType.LOGIN_MANAGER, data2,targetFragment,requestCode,ViewIds.content_frame);
			}
			else if (strFunctionType.equals("LoginWebView") == true)
			{
				Bundle data2 = new Bundle();
				data2.putBoolean("Back", false);
				
				data2.putString("ErrorMsg", data.getString("ErrorMsg"));
				data2.putString("WebContent", data.getString("WebContent"));
				
				FragmentNavigator.showFragment(activity, fragmentManager,
						EnumSet.EventType.LOGIN_WEBVIEW, data2,targetFragment,requestCode,ViewIds.content_frame);
			}
			else if (strFunctionType.equals("EventManager") == true)
			{
				String strFunctionEvent = data.getString("FunctionEvent");
				if (strFunctionEvent == null)
					return;
				
				Bundle data2 = null;
				if (data.containsKey("Config") == true)
					data2 = data.getBundle("Config");
				else
					data2 = new Bundle();
				
				if (strFunctionEvent.equals("SystemSettingCustom") == true)
				{
					FragmentNavigator.showFragment(activity, fragmentManager,
							EnumSet.EventType.SYSTEM_SETTING_CUSTOM, data2,targetFragment,requestCode,containerId);
				}
				else if (strFunctionEvent.equals("OfflinePushSetting") == true
                        || strFunctionEvent.equals("Screen") == true
                        || strFunctionEvent.equals("FinanceInOut") == true
                        || strFunctionEvent.equals("FinanceKBar") == true)
				{
					FragmentNavigator.showFragment(activity, fragmentManager,
							EnumSet.EventType.SYSTEM_SETTING_OFFLINEPUSH_SCREEN_INOUT_KBAR, data2,targetFragment,requestCode,containerId);
				
				}
				else if (strFunctionEvent.equals("PushMessageSetting") == true)
				{
					FragmentNavigator.showFragment(activity, fragmentManager,
							EnumSet.EventType.SYSTEM_SETTING_PUSH_MESSAGE_SETTING, data2,targetFragment,requestCode,containerId);
				}
				else if (strFunctionEvent.equals("Phone") == true)
				{
					FragmentNavigator.showFragment(activity, fragmentManager,
							EnumSet.EventType.PHONE_INFO, data2,targetFragment,requestCode,containerId);
				}
				else if (strFunctionEvent.equals("Charge") == true)
				{
					FragmentNavigator.showFragment(activity, fragmentManager,
						EnumSet.EventType.CHARGE_SETTING, data2,targetFragment,requestCode,containerId);
				}
				else if (strFunctionEvent.equals("MobileAuthorize") == true)
				{
					FragmentNavigator.showFragment(activity, fragmentManager,
							EnumSet.EventType.MOBILE_AUTHORIZE_SETTING, data2,targetFragment,requestCode,containerId);
				}
				else if (strFunctionEvent.equals("MobileAuthorizeChangeNumber") == true)
				{
					FragmentNavigator.showFragment(activity, fragmentManager,
							EnumSet.EventType.MOBILE_AUTHORIZE_CHANGE_NUMBER, data2,targetFragment,requestCode,containerId);
				}
				else if (strFunctionEvent.equals("Precautions") == true)
				{
					FragmentNavigator.showFragment(activity, fragmentManager,
							EnumSet.EventType.MOBILE_AUTHORIZE_DELETE, data2,targetFragment,requestCode,containerId);
				}
				else if (strFunctionEvent.equals("SystemInfoFrame") == true)
				{
					FragmentNavigator.showFragment(activity, fragmentManager,
							EnumSet.EventType.SYSTEM_INFO, data2,targetFragment,requestCode,containerId);
				}
				else if (strFunctionEvent.equals("PATENT") == true)
				{
					FragmentNavigator.showFragment(activity, fragmentManager,
							EnumSet.EventType.PATENT, data2,targetFragment,requestCode,containerId);
				}
				else if (strFunctionEvent.equals("L_MB_MTK1") == true || strFunctionEvent.equals("L_MB_MTK2") == true)
				{
					FragmentNavigator.showFragment(activity, fragmentManager,
							EnumSet.EventType.L_MB_MTK, data2,targetFragment,requestCode,containerId);
				}
				else if (strFunctionEvent.equals("L_MB_MTK_CONTENT") == true)
				{
					FragmentNavigator.showFragment(activity, fragmentManager,
							EnumSet.EventType.L_MB_MTK_CONTENT, data2,targetFragment,requestCode,containerId);
				}
				else if (strFunctionEvent.equals("SYSTEM_VERSION") == true)
				{
					FragmentNavigator.showFragment(activity, fragmentManager,
							EnumSet.EventType.SYSTEM_VERSION, data2,targetFragment,requestCode,containerId);
				}
				else if (strFunctionEvent.equals("SYSTEM_AGREEMENT") == true)
				{
					FragmentNavigator.showFragment(activity, fragmentManager,
							EnumSet.EventType.SYSTEM_AGREEMENT, data2,targetFragment,requestCode,containerId);
				}
				else if (strFunctionEvent.equals("AppExcuteSetting") == true)
				{
					FragmentNavigator.showFragment(activity, fragmentManager,
							EnumSet.EventType.APP_EXCUTE_SETTING, data2,targetFragment,requestCode,containerId);
				}
				else if (strFunctionEvent.equals("AppExcuteSettingSub") == true)
				{
					FragmentNavigator.showFragment(activity, fragmentManager,
							EnumSet.EventType.APP_EXCUTE_SETTING_SUB, data2,targetFragment,requestCode,containerId);
				}
				else if (strFunctionEvent.equals("OfflinePushDescription") == true)
				{
					FragmentNavigator.showFragment(activity, fragmentManager,
							EnumSet.EventType.OFFLINE_PUSH_DESCRIPTION, data2,targetFragment,requestCode,containerId);
				}
				else if (strFunctionEvent.equals("AlertNotification") == true)
				{
					FragmentNavigator.showFragment(activity, fragmentManager,
							EnumSet.EventType.ALERT_NOTIFICATION, data2,targetFragment,requestCode,containerId);
				}
				else if (strFunctionEvent.equals("PersonalMessageList") == true)
				{
					FragmentNavigator.showFragment(activity, fragmentManager,
							EnumSet.EventType.PERSONAL_MESSAGE_LIST, data2,targetFragment,requestCode,containerId);
				}
				else if (strFunctionEvent.equals("TechniqueDiagram") == true)
				{
					FragmentNavigator.showFragment(activity, fragmentManager,
							EnumSet.EventType.TECHNIQUE_DIAGRAM, data2,targetFragment,requestCode,containerId);
				}
				else if (strFunctionEvent.equals("RTDiagram") == true)
				{
					FragmentNavigator.showFragment(activity, fragmentManager,
							EnumSet.EventType.RT_DIAGRAM, data2,targetFragment,requestCode,containerId);
				}
				else if (strFunctionEvent.equals("RuleConfirm") == true)
				{
					FragmentNavigator.showFragment(activity, fragmentManager,
							EnumSet.EventType.RULE_CONFIRM, data2,targetFragment,requestCode,containerId);
				}
				else if (strFunctionEvent.equals("PersonalMessageDetail") == true)
				{
					FragmentNavigator.showFragment(activity, fragmentManager,
							EnumSet.EventType.PERSONAL_MESSAGE_DETAIL, data2,targetFragment,requestCode,containerId);
				}
				else if (strFunctionEvent.equals("ShowWebUrl") == true)
				{
					FragmentNavigator.showFragment(activity, fragmentManager,
							EnumSet.EventType.WEB_URL, data2,targetFragment,requestCode,containerId);
				}
				else if (strFunctionEvent.equals("Menu") == true)
				{
				    FragmentManager fm = activity.getSupportFragmentManager();
					FragmentTransaction transaction = fm.beginTransaction();
					Fragment menu = new MainTabFragment();
					menu.setArguments(data2);
					transaction.replace(ViewIds.content_frame, menu, "MENU");
					transaction.commitAllowingStateLoss();// 允许状态丢失
				}
				else if (strFunctionEvent.equals("ExchangeRate") == true)
				{
					FragmentNavigator.showFragment(activity, fragmentManager,
							EnumSet.EventType.EXCHANGE_RATE, data2, targetFragment, requestCode, containerId);
				}
				else if (strFunctionEvent.equals("QuotePrice") == true)
				{
					FragmentNavigator.showFragment(activity, fragmentManager,
							EnumSet.EventType.QUOTE_PRICE, data2, targetFragment, requestCode, containerId);
				}
				else if (strFunctionEvent.equals("Calculate") == true)
				{
					FragmentNavigator.showFragment(activity, fragmentManager,
							EnumSet.EventType.CALCULATE, data2, targetFragment, requestCode, containerId);
				}
				else if (strFunctionEvent.equals("Message") == true)
				{
					FragmentNavigator.showFragment(activity, fragmentManager,
							EnumSet.EventType.PERSONALMESSAGE, data2, targetFragment, requestCode, containerId);
				}
				else if (strFunctionEvent.equals("Setting") == true)
				{
					FragmentNavigator.showFragment(activity, fragmentManager,
							EnumSet.EventType.TWRATE_SETTING, data2, targetFragment, requestCode, containerId);
				}
				else if (strFunctionEvent.equals("ExchangeRateBank") == true)
				{
					FragmentNavigator.showFragment(activity, fragmentManager,
							EnumSet.EventType.EXCHANGE_RATE_INSIDEPAGE, data2, targetFragment, requestCode, containerId);
				}
				else if (strFunctionEvent.equals("QuotesExchangeEdit") == true)
				{
					FragmentNavigator.showFragment(activity, fragmentManager,
							EnumSet.EventType.QUOTE_EDIT, data2, targetFragment, requestCode, containerId);
				}
				else if (strFunctionEvent.equals("StockDetail") == true) {
					FragmentNavigator.showFragment(activity, fragmentManager,
							EnumSet.EventType.STOCK_DETAIL, data2, targetFragment, requestCode, containerId);
				} else if (strFunctionEvent.equals("AlertCondition") == true) {
				    FragmentNavigator.showFragment(activity, fragmentManager,
						    EnumSet.EventType.ALERT_CONDITION, data2, targetFragment, requestCode, containerId);

                }
				else if (strFunctionEvent.equals("DefaultEnter") == true)
				{
					FragmentNavigator.showFragment( activity, fragmentManager,
							EnumSet.EventType.DEFAULT_ENTER_PAGE, data2, targetFragment, requestCode, containerId );
				}
				else if(strFunctionEvent.equals("ChangeTheExchangeSort"))
				{
					FragmentNavigator.showFragment( activity, fragmentManager,
							EnumSet.EventType.CURRENCY_SORT, data2, targetFragment, requestCode, containerId );
				}
			}
		
		}
	
	
	}
}
