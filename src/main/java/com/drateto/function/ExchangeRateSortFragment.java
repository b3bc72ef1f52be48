/*
 * Lets the user reorder currency codes in a drag-and-drop list and saves the result. onCreate
 * picks the starting order: saved instance state first, then a custom order from preferences when
 * sortChangeOrNot is set, otherwise the comma-separated "oldSortString" argument. onCreateView
 * builds the custom action bar and the list, and passes this fragment to each listener and to the
 * adapter. Pressing back writes the order or clears the custom flag, depending on isDefault and
 * isCustomized, then pops the back stack.
 */
package com.drateto.function;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.skin.util.ConfigLoader;
import app.skin.util.DensityUtil;
import app.skin.util.SkinColorMapper;
import app.theme.colors.FeatureFlags;
import app.theme.colors.TextKeys;

import com.drateto.variable.object.AppSettings;
import com.drateto.variable.object.TwrateKeys;
import com.drateto.widget.FinanceRowLayout;
import com.drateto.widget.DratetoButton;
import com.drateto.widget.TouchInterceptorListView;

public class ExchangeRateSortFragment extends BaseFragment{

	private View actionBarView;
	private View contentView;
	private Button leftButton;
	private DratetoButton rightButton;
	private TextView titleView;
	private TextView coinColumnTitle;
	private TextView sortColumnTitle;
	
	private TouchInterceptorListView listView;
	
	OriginalSortAdapter adapter;
	
	/**
	 * Current order of currency codes shown in the list. It is joined into preferences on back and
	 * kept in the saved instance state.
	 */
	String[] groupItemCodes;
	int coinColumnWidth;
	int sortColumnWidth;
	String oldSortString;
	int oldCount = 0;
	/**
	 * Captured in onDestroyView and restored with setSelectionFromTop in onCreateView, so a
	 * recreated view returns to the same scroll spot. Both start at the top.
	 */
	int scrollPosition = 0;
	int scrollOffset = 0;
	/**
	 * On back, isDefault true clears sortChangeOrNot. isDefault false with isCustomized true saves
	 * the order. If both are false, nothing is written.
	 */
	boolean isCustomized = false;
	boolean isDefault = true;
	private final int modeNormal = 0x00;
	private final int modeEdit = 0x01;
	
	Handler handler;
	
	public ExchangeRateSortFragment()
	{
		// The handler's messages go to SortHandlerCallback, which holds this fragment.
		handler = new Handler(new SortHandlerCallback(this));
	}
	
	public void onAttach(Activity activity)
    {
    	super.onAttach(activity);
    	this.activity = activity;
		// Stored here so onCreate can read oldSortString and oldCount from the field.
		if(getArguments() != null)
			arguments	= getArguments();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
    	super.onCreate(savedInstanceState);

    	// 讀取一般文字檔
    	properties = ConfigLoader.getMessages(activity);
    	// 讀取高品質文字檔
    	secondaryProperties = ConfigLoader.getConfig(activity);
    	
		// The coin column gets 85% and the sort column 15% of the screen width. On a 1080 px
		// screen that is 918 px and 162 px. These widths limit the fitted column titles.
		coinColumnWidth = (int) (DensityUtil.getScreenWidth(activity) * 85.0F / 100.0F);
		sortColumnWidth = (int) (DensityUtil.getScreenWidth(activity) * 15.0F / 100.0F);

		if (getArguments() != null)
		{
			oldSortString = arguments.getString("oldSortString");
			oldCount = arguments.getInt("oldCount");
		}
		else
		{
			oldSortString = "";
			oldCount = 0;
		}
		
		if (savedInstanceState == null)
		{
			if (preferences.getBoolean(TwrateKeys.sortChangeOrNot, false)) // sortChangeOrNot = false 目前未改變排序; sortChangeOrNot = true 目前改變排序
			{
				isDefault = false;
				isCustomized = true;
				// The array sized by oldCount is replaced at once by the split result, so the
				// length follows the stored string. Java's split drops trailing empty strings, so
				// a saved "USD,JPY," gives two codes.
				groupItemCodes = new String[oldCount];
				groupItemCodes = preferences.getString(TwrateKeys.newCoinSort, oldSortString).split(",");
			}
			else
			{
				isDefault = true;
				isCustomized = false;
				groupItemCodes = new String[oldCount];
				groupItemCodes = oldSortString.split(",");
			}
		}
		else
		{
			// After recreation the saved state wins over preferences and arguments. Missing flags
			// fall back to isDefault true and isCustomized false.
			oldCount = savedInstanceState.getInt("Count");
			isDefault = savedInstanceState.getBoolean("IsDefault", true);
			isCustomized = savedInstanceState.getBoolean("IsCustomized", false);
			groupItemCodes = savedInstanceState.getStringArray("GroupItemCode");
		}
    }


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{

		

		actionBarView = inflater.inflate(ResourceIds.exchangerate_actionbar_bank, container, false);
		actionBarView.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyCommonBackGround));

		ensureActionBar().setDisplayShowCustomEnabled(true);
		ensureActionBar().setDisplayShowHomeEnabled(false);
		ensureActionBar().setBackgroundDrawable(null);
		ensureActionBar().setCustomView(actionBarView);
		
		((DratetoButton) actionBarView.findViewById(ViewIds.enterBtnBankLeft)).setVisibility(View.GONE);
		
		leftButton = (Button) actionBarView.findViewById(ViewIds.left);
		leftButton.setBackgroundResource(SkinColorMapper.getSkinColor(TextKeys.keyToLeftArrow));
		// The left arrow uses SaveSettingClickListener, and the right "restore default" button
		// uses MessageClickListener. Both receive this fragment.
		leftButton.setOnClickListener(new SaveSettingClickListener(this));
		
		titleView = (TextView) actionBarView.findViewById(ViewIds.text);
		titleView.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(DimenIds.actionbar_title_name_text_size));
		titleView.setText(properties.getProperty("COMMON_USE_COIN_SETTINGS", "常用幣別設定"));
		
		rightButton = (DratetoButton) actionBarView.findViewById(ViewIds.right);
		rightButton.setText((properties.getProperty("RECOVERY_DEFAULT", "恢復預設")));
		rightButton.setOnClickListener(new MessageClickListener(this));
		
		contentView = inflater.inflate(ResourceIds.originalsort_exchangerate_contentlayout, container, false);
		contentView.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keySteadyBackgroundColor));
		
		FinanceRowLayout exchange_edit_title = (FinanceRowLayout) contentView.findViewById(ViewIds.exchange_edit_title);
		exchange_edit_title.setIsTitle(true);
		
		coinColumnTitle = (TextView) contentView.findViewById(ViewIds.exchange_edit_column_coin);
		sortColumnTitle = (TextView) contentView.findViewById(ViewIds.exchange_edit_column_sort);
		DensityUtil.fitText(coinColumnTitle, properties.getProperty("EXCHANGERATE_TITLE_COINS", "幣別"), coinColumnWidth, DensityUtil.dpToPx(activity, 12));
		DensityUtil.fitText(sortColumnTitle, properties.getProperty("FINANCE_LIST_MANAGER_EDIT_SORT", "排序"), sortColumnWidth, DensityUtil.dpToPx(activity, 12));
		listView = (TouchInterceptorListView)contentView.findViewWithTag("ListDrag");

		// The light divider is set only in the default skin mode, but the height is 0 in every
		// mode.
		if(AppSettings.getSkinMode()==FeatureFlags.defaultEnabled)
		listView.setDivider(new ColorDrawable(0xffd7d7d7));
		listView.setDividerHeight(0);
		
		adapter = new OriginalSortAdapter(this);
		listView.setAdapter(adapter);
		// Restores the position saved by onDestroyView. Both values are 0 on the first creation.
		listView.setSelectionFromTop(scrollPosition, scrollOffset);
		listView.setOnScrollListener(new ScrollPositionListener(this));
		// Drop and drag callbacks get this fragment so they can reorder the codes shown by the
		// adapter.
		listView.setDropListener(new ListChangeCallback(this));
		listView.setDragListener(new ItemMoveListener(this));
		
		return contentView;
	}

	@Override
	public void onDestroyView() 
	{
		super.onDestroyView();
		// If the list has no children, scrollOffset keeps its previous value.
		scrollPosition = listView.getFirstVisiblePosition();
		View v = listView.getChildAt(0);
		if (v != null)
		{
			scrollOffset = v.getTop();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) 
	{
		super.onSaveInstanceState(outState);
		// These keys must match the ones read in onCreate's saved-state branch.
		outState.putInt("Count", oldCount);
		outState.putStringArray("GroupItemCode", groupItemCodes);
		outState.putBoolean("IsDefault", isDefault);
		outState.putBoolean("IsCustomized", isCustomized);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch(keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
				if (isDefault)
				{
					preferences.edit().putBoolean(TwrateKeys.sortChangeOrNot, false).commit();
				}
				else
				{
					if (isCustomized)
					{
						// Each code is followed by a comma, so {"USD","JPY"} becomes "USD,JPY,".
						// onCreate's split reads this back as two codes.
						StringBuilder builder = new StringBuilder();
						for (int i = 0; i < groupItemCodes.length; i++)
						{
							builder.append(groupItemCodes[i]);
							builder.append(",");
						}
						String sort = builder.toString();
						// The order and the flag are committed in two separate edits. The order is
						// written first.
						preferences.edit().putString(TwrateKeys.newCoinSort, sort).commit(); 
						preferences.edit().putBoolean(TwrateKeys.sortChangeOrNot, true).commit();
					}
				}
				// Returning true consumes the back key after popping. Other keys go to the base
				// class.
				getFragmentManager().popBackStack();
				return true;
			default:
				return super.onKeyDown(keyCode, event);
		}
	}
}
