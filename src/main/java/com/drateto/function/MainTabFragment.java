/*
 * Hosts the five main function tabs in a FragmentTabHost; each tab is a TabContainerFragment told
 * its function through the tabFunction argument. onCreate reads an optional Uri whose fun
 * parameter picks the starting tab and carries currency, bank and mode parameters. onCreateView
 * passes those parameters only to the chosen tab. It then picks the tab to show from a first-login
 * flag, the Uri or the saved default page, and colours the labels. The back key either asks to
 * exit or is handed to the fragment inside the current tab, depending on AppState.exitDisabled.
 */
package com.drateto.function;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabWidget;

import app.theme.colors.FeatureFlags;
import app.skin.util.ConfigLoader;
import app.skin.util.DensityUtil;

import com.drateto.function.object.AppState;
import com.drateto.variable.object.AppSettings;
import com.drateto.variable.object.TwrateKeys;
import com.drateto.widget.DratetoTextView;
import com.drateto.widget.dialog.DialogFactory;

import java.util.ArrayList;
import java.util.Properties;

/**
 * Fragment to contains all five functions tab
 */
public class MainTabFragment extends BaseFragment
{

	/**
	 * Query parameters from the start-up Uri, held from onCreate until onCreateView passes them to
	 * the tab they select.
	 */
	private String funName, bank, cur1, cur2, exchangeMode, bs, quoteOption;

	private Bundle tabResultBundle;

	private LinearLayout tabLayout;

	private View rootView;

	private TabWidget tabWidget;

	// 目前選取的tab
	String selectTab;

	// all of tab views
	ArrayList tabViews;

	private FragmentTabHost tabHost = null;

	// 當前輪選的view
	private View currentTabView = null;

	// 目前選到第幾個tab
	private int selectedTabIndex = -1;

	// 紀錄這次登入是否為第一次登入
	private boolean firstLogin = false;

	// tab text
	String[] tabNames = new String[]
	{ "ExchangeRate", "QuotePrice", "Calculate", "Message", "Setting" };

	// bundle for tabs index
	private Bundle positionBundle;

	/**
	 * Enables the diagnostic log line in onCreateView.
	 */
	private boolean debug = false;
	private Boolean pendingFlag = false;

	public MainTabFragment()
	{
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		if (savedInstanceState == null)
		{
			positionBundle = new Bundle();
			if (getArguments() != null)
			{
				Uri link = getArguments().getParcelable("Uri");
				if (link != null)
				{

					// The fun parameter picks the tab. rate selects 0 and reads bank, cur1,
					// exchangeMode and BS; quote selects 1 and reads quoteOption; calc selects 2
					// and reads cur1, cur2, exchangeMode and BS. Any other value leaves
					// selectedTabIndex at -1.
					String pageType = link.getQueryParameter("fun");

					this.funName = pageType;

					if (funName != null)
					{

						if (funName.equals("rate"))
						{

							selectedTabIndex = 0;
							positionBundle.putInt(tabNames[0], 0);
							selectTab = tabNames[0];

							bank = link.getQueryParameter("bank");
							cur1 = link.getQueryParameter("cur1");
							exchangeMode = link.getQueryParameter("exchangeMode");
							bs = link.getQueryParameter("BS");

						} else if (funName.equals("quote"))
						{
							selectedTabIndex = 1;
							positionBundle.putInt(tabNames[1], 1);
							selectTab = tabNames[1];

							quoteOption = link.getQueryParameter("quoteOption");

						} else if (funName.equals("calc"))
						{

							selectedTabIndex = 2;
							positionBundle.putInt(tabNames[2], 2);
							selectTab = tabNames[2];

							cur1 = link.getQueryParameter("cur1");
							cur2 = link.getQueryParameter("cur2");
							exchangeMode = link.getQueryParameter("exchangeMode");
							bs = link.getQueryParameter("BS");
						}
					}
				}
			}
		} else
		{
			// selectedTabIndex is not saved, so on restore it stays -1 and onCreateView falls back
			// to the defaultEnterPage preference.
			positionBundle = savedInstanceState.getBundle("Position");
			selectTab = savedInstanceState.getString("SelectTab");
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		ensureActionBar().show();
		properties = ConfigLoader.getMessages(activity);
		rootView = inflater.inflate(R.layout.fragment_menu, container, false);

		tabHost = (FragmentTabHost) rootView.findViewById(android.R.id.tabhost);
        // The tabs are child fragments of this fragment shown inside R.id.realtabcontent, which is
        // where onKeyDown looks them up.
        tabHost.setup(activity, getChildFragmentManager(), R.id.realtabcontent);

		tabWidget = (TabWidget) rootView.findViewById(android.R.id.tabs);
		tabWidget.setBackgroundColor(Color.TRANSPARENT);

		tabWidget.setDividerDrawable(R.color.white);

		tabWidget.getLayoutParams().height = (int) DensityUtil.dpToPx(activity, 40);

		tabViews = new ArrayList<View>();

		// add tab with an individually layout
		Bundle args = null;

		for (int i = 0; i < tabNames.length; i++)
		{
			args = new Bundle();
			args.putString("tabFunction", tabNames[i]);

			// Only the tab chosen by the Uri gets the link parameters; the others receive just
			// tabFunction.
			if (selectedTabIndex == i)
			{
				args.putString("cur1", cur1);
				args.putString("cur2", cur2);
				args.putString("bank", bank);
				args.putString("exchangeMode", exchangeMode);
				args.putString("BS", bs);

				args.putString("quoteOption", quoteOption);
			}

			// Maps each tab name to its index, for example Message to 3; updateTabColors uses this
			// map to find the selected tab.
			positionBundle.putInt(tabNames[i], i);
			currentTabView = createTabView(properties.getProperty(tabNames[i]), tabNames[i]);
			tabViews.add(currentTabView);

			tabHost.addTab(
					tabHost.newTabSpec(tabNames[i]).setIndicator(currentTabView)

			, TabContainerFragment.class, args);

		}

		tabHost.setOnTabChangedListener(new MenuTabChangeListener(this));

		// firstLoginFlag reads as false when it was never stored.
		firstLogin = preferences.getBoolean(TwrateKeys.firstLoginFlag, false);

		// no tab chosen through the arguments
		if (selectedTabIndex == -1)
		{
			// 開啟的頁面
			selectedTabIndex = preferences.getInt(TwrateKeys.defaultEnterPage, 0);
		}

		if (debug)
		{
			Log.d("", " RRTRTRTRT  firstLogin = " + firstLogin + "  flag = " + selectedTabIndex + "   selectTab  is null?" + (this.selectTab == null) + "  selectTab = " + this.selectTab);
		}

		if (firstLogin)
		{

			// The flag is cleared with a synchronous commit, so the Setting tab, index 4 in
			// tabNames, is forced only once.
			preferences.edit().putBoolean(TwrateKeys.firstLoginFlag, false).commit();

			if (this.selectTab == null)
			{
				selectTab = "Setting";
			}

			tabHost.setCurrentTab(4);

		}
		else
		{
			if (selectTab == null)
			{
				// With no saved name, the name comes from the index; for example, defaultEnterPage
				// 3 gives Message. An index outside 0 to 4 leaves selectTab null.
				if (selectedTabIndex == 0)
					selectTab = "ExchangeRate";
				else if (selectedTabIndex == 1)
					selectTab = "QuotePrice";
				else if (selectedTabIndex == 2)
					selectTab = "Calculate";
				else if (selectedTabIndex == 3)
					selectTab = "Message";
				else if (selectedTabIndex == 4)
					selectTab = "Setting";

				tabHost.setCurrentTab(selectedTabIndex);
			}
			else
			{
				tabHost.setCurrentTab(selectedTabIndex);

			}
		}

		updateTabColors();

		return rootView;

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode)
		{
			case 0:
			case 1:
				break;
			case 2:

				// For request 2, the result's OriginalTabBundle is copied into AppState, with
				// FormExchangeRate checked before FormExchangeBankRate. The view then moves to tab
				// 2, Calculate.
				tabResultBundle = data.getBundleExtra("OriginalTabBundle");

				if (tabResultBundle.getBoolean("FormExchangeRate", false))
				{
					AppState.buyOrSell = tabResultBundle.getInt("BuyOrSell");
					AppState.rateType = tabResultBundle.getInt("Type");
					AppState.coinCodePosition = tabResultBundle.getInt("CoinCodePosition");
					AppState.bankCode = tabResultBundle.getString("BankCode");
					AppState.loggedIn = tabResultBundle.getBoolean("FormExchangeRate", false);

				} else if (tabResultBundle.getBoolean("FormExchangeBankRate", false))
				{
					AppState.buyOrSell = tabResultBundle.getInt("BuyOrSell");
					AppState.rateType = tabResultBundle.getInt("Type");
					AppState.userName = tabResultBundle.getString("BankCodeName");
					AppState.password = tabResultBundle.getString("CoinCode");
					AppState.debugMode = tabResultBundle.getBoolean("FormExchangeBankRate");
				}

				tabHost.setCurrentTab(2);
				break;
			case 4:
				break;

			case 100: {
				// Request 100 recolours the tab labels on the UI thread.
				activity.runOnUiThread(new TabColorUpdater(this));
				break;
			}
			default:
				break;
		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putBundle("Position", positionBundle);
		outState.putString("SelectTab", selectTab);
	}

	public void showExitDialog()
	{
		Properties properties = ConfigLoader.getMessages(activity);

		// The dialog texts come from the message properties under EXIT_APP_ASK, CONFIRM and
		// CANCEL.
		String title = properties.getProperty("EXIT_APP_ASK");
		String submit = properties.getProperty("CONFIRM");
		String cancel = properties.getProperty("CANCEL");

		DialogFactory.createCancelableDialog(activity, title, submit, new ExitDialogClickListener(this), cancel, new DismissDialogListener3(this), new DismissOnCancelListener(this)).show();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{

		BaseFragment innerFragment = null;
		// 攔截返回鍵
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
			{
				// The child in the tab content is cast to BaseFragment so that it can be asked to
				// handle the key.
				innerFragment = (BaseFragment) getChildFragmentManager().findFragmentById(R.id.realtabcontent);

				int fragTabItem = tabHost.getCurrentTab();

				// Back asks to leave the app only on the tab opened at start, and only while
				// exitDisabled is not set. For example, after starting on tab 0 and moving to tab
				// 2, back goes to the inner fragment instead.
				if ((fragTabItem == selectedTabIndex) && (AppState.exitDisabled != true))
				{
					showExitDialog();

					return true;
				}

				boolean catchBack = false;
				if (innerFragment != null)
				{
					catchBack = innerFragment.onKeyDown(keyCode, event);
				}

				// An inner fragment that consumed back clears the mark set by
				// BaseFragment.sendFunctionEvent.
				if (catchBack)
				{
					AppState.exitDisabled = false;
				}
			}
				// The back key is always reported as consumed, even when no inner fragment handled
				// it.
				return true;
			default:
				return super.onKeyDown(keyCode, event);
		}
	}

	final void updateTabColors()
	{

		// Expects exactly five tab children. The label whose index equals positionBundle's entry
		// for selectTab turns blue and the rest turn white. Bundle.getInt yields 0 for a missing
		// name, which highlights the first tab.
		for (int i = 0; i < 5; i++)
		{
			View tabView = tabWidget.getChildTabViewAt(i);
			final DratetoTextView label = (DratetoTextView) tabView.findViewById(R.id.text);

			if (i == positionBundle.getInt(selectTab))
			{
				label.setTextColor(0xFF0C8BCF);
			} else
			{
				label.setTextColor(Color.WHITE);
			}
			label.invalidate();
		}
	}

	private Drawable getTabIcon(String code)
	{
		if (code.equals("ExchangeRate"))
		{
			return activity.getResources().getDrawable(R.drawable.exchange_rate_tab_icon);
		} else if (code.equals("QuotePrice"))
		{
			return activity.getResources().getDrawable(R.drawable.quotes_exchange_tab_icon);
		} else if (code.equals("Calculate"))
		{
			return activity.getResources().getDrawable(R.drawable.calculate_try_tab_icon);
		} else if (code.equals("Message"))
		{
			return activity.getResources().getDrawable(R.drawable.personal_message_tab_icon);
		} else if (code.equals("Setting"))
		{
			return activity.getResources().getDrawable(R.drawable.system_setting_tab_icon);
		}
		// An unknown code gives no icon; createTabView then skips sizing and sets a null drawable.
		return null;

	}

	private View createTabView(final String text, String code)
	{

		// use customize layout for setting with textimage

		final View view = activity.getLayoutInflater().inflate(R.layout.tab_layout, null);

		// tabLayout is overwritten on each call, so afterwards it refers to the last tab created.
		tabLayout = (LinearLayout) view.findViewById(R.id.menutablayout);
		final ImageView imgView = (ImageView) view.findViewById(R.id.image);
		imgView.getLayoutParams().width = (int) DensityUtil.dpToPx(activity, 20);
		imgView.getLayoutParams().height = (int) DensityUtil.dpToPx(activity, 20);

		final DratetoTextView label = (DratetoTextView) view.findViewById(R.id.text);
		label.getLayoutParams().height = (int) DensityUtil.dpToPx(activity, 14);
		label.setTextSize(DensityUtil.dpToPx(activity, 12));
		label.setText(text);
		label.setGravity(Gravity.CENTER);

		Drawable d = getTabIcon(code);
		if (d != null)
		{
			d.setBounds(0, 0, (int) DensityUtil.dpToPx(activity, 32), (int) DensityUtil.dpToPx(activity, 32));
		}

		// A skin mode equal to FeatureFlags.enabledFlag gets a drawable background; any other mode
		// gets a flat grey colour.
		if (AppSettings.getSkinMode() == FeatureFlags.enabledFlag)
		{
			tabLayout.setBackgroundResource(R.drawable.tab_menu_finance_list);
		} else
		{
			tabLayout.setBackgroundColor(0xFF5B6164);
		}

		imgView.setImageDrawable(d);

		return view;
	}

}
