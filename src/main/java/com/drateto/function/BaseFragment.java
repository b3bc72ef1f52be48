/*
 * Common base for the app's fragments. On attach it takes the hosting activity as a PageNavigator
 * and caches its support action bar. On create it loads preferences and property sets through
 * ConfigLoader and restores the Composite flags. The navigation helpers wrap a function type, an
 * event name and a Config bundle, then hand them to the navigator through onShow or
 * showFragmentIn. When needsRegistration is set, onCreateView registers a packet listener with
 * ConnectionManager keyed by toString(), and onDestroyView removes it and calls the navigator's
 * onCancel. Subclasses override the empty hooks such as onTaskResult, onDataUpdate and onKeyDown.
 */
package com.drateto.function;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import app.net.ConnectionManager;
import app.net.PacketListener;
import app.net.StatusEvent;
import app.skin.util.ConfigLoader;

import com.drateto.chart.config.MessageProperties;
import com.drateto.function.notify.AppUtils;
import com.drateto.function.object.AppState;
import com.drateto.function.object.PageNavigator;
import com.drateto.function.object.StockItemChangeListener;
import com.drateto.variable.object.AppSettings;
import com.drateto.variable.object.DeviceInfo;
import com.drateto.variable.object.STKItem;

import java.util.Properties;

/**
 * Base fragment that sends function events to the hosting activity
 * and listens for server responses.
 */
public class BaseFragment extends Fragment implements StockItemChangeListener

{

	/*
	 * listener
	 */
	public PageNavigator callback;

	/**
	 * Set by registerListener and cleared by unregisterListener; non-null means a listener is
	 * registered with ConnectionManager under this fragment's toString() key.
	 */
	protected PacketListener eventListener;

	public Activity activity;

	// a basic fragment on which all others are placed
	protected Fragment rootFragment;

	/**
	 * Taken from getArguments() in onAttach, or from the saved Config bundle in onCreate on
	 * restore; onSaveInstanceState writes it back under Config.
	 */
	protected Bundle arguments;

	// This variable deceide that the fragment should
	// handle data that has global sense or not
	protected boolean composite = false,

	compositeChild = false;

	public SharedPreferences preferences;
	protected Properties secondaryProperties;

	public Properties properties;

	private ActionBar actionBar;

	/**
	 * Subclasses set this before BaseFragment.onCreateView runs so that the packet listener is
	 * registered there; it stays false unless set.
	 */
	protected boolean needsRegistration;

	protected final int titleTextSize = 18,
	
	bodyTextSize = 16,

	smallTextSize = 12,

	spacing = 5,

	rowHeight = 60,

	buttonHeight = 35;

	public BaseFragment()
	{
		super();
	}

	/**
	 * Sends an event to whom is listening.
	 *
	 * @param type
	 *            the type of event to send
	 * @param name
	 *            the name of the specific event
	 */
	protected void sendFunctionEvent(String type, String name, Bundle args, boolean addToBackstack, int container, FragmentManager fm)

	{
		// The navigator receives FunctionType and FunctionEvent naming the target, and Config
		// carrying args. With addToBackstack the event always goes to R.id.root_tab, through fm or
		// through this fragment's manager when fm is null. Otherwise container 0 means onShow, and
		// any other id goes to showFragmentIn with fm as given.
		Bundle bundle = new Bundle();
		bundle.putString("FunctionType", type);
		bundle.putString("FunctionEvent", name);
		bundle.putBundle("Config", args);

		if (addToBackstack)
		{
			// MainTabFragment reads this flag: while it is true, the back key goes to the tab's
			// inner fragment instead of opening the exit dialog.
			AppState.exitDisabled = true;
			if (fm == null)
			{
				callback.showFragmentIn(bundle, getFragmentManager(), R.id.root_tab);
			} else
			{
				callback.showFragmentIn(bundle, fm, R.id.root_tab);
			}
		} else
		{
			if (container == 0)
			{
				callback.onShow(bundle);
			} else
			{
				callback.showFragmentIn(bundle, fm, container);
			}
		}
	}

	public void sendEvent(String name, Bundle args)
	{
		sendOnlyFunctionEvent("EventManager", name, args);
	}

	protected void sendOnlyFunctionEvent(String type, String name, Bundle args)
	{
		// Builds the same bundle as sendFunctionEvent but always delivers it through onShow.
		// callback must be set, and onAttach sets it only when the activity is a PageNavigator.
		Bundle bundle = new Bundle();
		bundle.putString("FunctionType", type);
		bundle.putString("FunctionEvent", name);
		bundle.putBundle("Config", args);

		callback.onShow(bundle);
	}

	public boolean unregisterListener()
	{
		// Returns true only when a listener was present and has been removed; a second call
		// returns false and touches nothing.
		if (null != eventListener)
		{
			ConnectionManager.getInstance().removeListener(toString());
			eventListener = null;

			return true;
		}
		return false;
	}

	protected void registerListener()
	{
		// Removing any earlier listener first keeps one registration per toString() key, even if
		// onCreateView runs again.
		unregisterListener();

		eventListener = new UiThreadResponseListener(this);

		ConnectionManager.getInstance().registerListener(toString(), eventListener);

	}

	protected String getLocalizedString(int resId)
	{
		return AppUtils.getErrorMessage((Context) activity, resId);
	}

	/**
	 * Executed when the result of a task is returned from server.
	 */
	protected void onTaskResult(StatusEvent event)
	{
	}

	@Override
	public void onAttach(Activity aid)
	{


		super.onAttach(aid);

		activity = aid;
		
		MessageProperties.loadMessages(activity);

		try
		{
			// Any exception here leaves actionBar null, whether from a cast error on an activity
			// that is not an AppCompatActivity or from a null bar reaching setupActionBar.
			// ensureActionBar retries the lookup later.
			actionBar = ((AppCompatActivity) activity).getSupportActionBar();
			setupActionBar(actionBar);
		} catch (Exception e)
		{
			actionBar = null;
		}

		try
		{
			// callback stays null when the activity is not a PageNavigator, and the send methods
			// need it to be non-null.
			callback = (PageNavigator) activity;
		} catch (ClassCastException e)
		{
			callback = null;
		}

		if (getArguments() != null)
		{
			arguments = getArguments();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{


		super.onCreate(savedInstanceState);
		
		setHasOptionsMenu(true);

		rootFragment = this;

		preferences = ConfigLoader.getDefaultPreferences(activity);
		secondaryProperties = ConfigLoader.getConfig(activity);
		properties = ConfigLoader.getMessages(activity);
		// A fresh start reads the flags from the arguments, and a restore reads them from the
		// Config bundle saved by onSaveInstanceState. composite changes only when the Composite
		// key exists, while compositeChild falls back to false.
		if (savedInstanceState == null)
		{
			if(arguments != null)
			{
				if(arguments.containsKey("Composite")){
					this.composite = arguments.getBoolean("Composite");
				}
			
				this.compositeChild = arguments.getBoolean("CompositeChild");
			}
		} 
		else
		{
			if (activity == null)
			{
				activity = getActivity();
			}

			if(rootFragment == null){
				rootFragment = this;
			}

			if (callback == null)
			{
				try
				{
					callback = (PageNavigator) activity;
				} catch (ClassCastException e)
				{
					callback = null;
				}
			}

			if (savedInstanceState.containsKey("Config"))
			{
				arguments = savedInstanceState.getBundle("Config");
				if(arguments.containsKey("Composite")){
					this.composite = arguments.getBoolean("Composite");
				}
				
				this.compositeChild = arguments.getBoolean("CompositeChild");
			}			
		}
		

		// When prefersResize() returns true, as it does by default, Honeycomb and later get
		// SOFT_INPUT_ADJUST_NOTHING. Below Honeycomb, or when a subclass returns false, the window
		// pans.
		if (DeviceInfo.sdkVersion >= Build.VERSION_CODES.HONEYCOMB)
		{
			if (prefersResize())
			{
				activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
			} else
			{
				activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
			}
		} else
		{
			activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		}
	}

	public boolean prefersResize()
	{
		return true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		if (true == this.needsRegistration)
		{
			registerListener();
		}
		
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	  @Override
	  public void onDestroyView()
	  {
			// Runs each time the view is destroyed: it removes the listener that onCreateView
			// registered and tells the navigator through onCancel.
			super.onDestroyView();
            unregisterListener();
			if (callback != null)
			{
				callback.onCancel();
			}
	  }

	@Override
	public void onDetach()
	{
		super.onDetach();

		properties = null;
		secondaryProperties = null;

	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{


		super.onSaveInstanceState(outState);

		if (arguments != null)
		{
			outState.putBundle("Config", arguments);
		}

	}

	/**
	 * Sends an event to the given container without adding it to the back stack.
	 */
	protected void sendEventTo(String name, Bundle args, int container, FragmentManager fm)
	{
		sendEventWithOptions(name, args, false, container, fm);
	}

	/**
	 * Sends an event of the "EventManager" type.
	 */
	protected void sendEventWithOptions(String name, Bundle args, boolean addToBackstack, int container, FragmentManager fm)
	{
		sendFunctionEvent("EventManager", name, args, addToBackstack, container, fm);
	}

    public void onStockSelected(STKItem item) {}
    
    @Override
    public void onItemsChanged(STKItem newItem, STKItem oldItem) {}

	/**
	 * Lazily retries the action bar lookup that onAttach may have left null; the result can still
	 * be null.
	 */
	protected ActionBar ensureActionBar()
	{
		if (actionBar == null)
		{
			try
			{
				actionBar = ((AppCompatActivity) activity).getSupportActionBar();
				setupActionBar(actionBar);
			} catch (Exception e)
			{
				actionBar = null;
			}
		}

		return actionBar;
	}

	private void setupActionBar(ActionBar actionBar)
	{
		actionBar.setDisplayShowTitleEnabled(false);
	}


	public void onDataUpdate()
	{

	}
	
	public void onDataRefresh()
	{
	}

	/**
	 * Simple mode is the global AppSettings.showMode value 1; any other value counts as not
	 * simple.
	 */
	public boolean isSimpleMode()
	{
		return AppSettings.showMode == 1;
	}

	/**
	 * Returning false means the key was not consumed. MainTabFragment forwards back presses here
	 * and clears AppState.exitDisabled only when this returns true.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return false;
	}
}
