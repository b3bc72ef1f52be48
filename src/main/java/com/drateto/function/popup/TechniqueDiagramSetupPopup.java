/*
 * Builds and runs a popup for chart display settings with four tabbed panels: layout, layer
 * (indicator lists), indicator parameters and refresh frequency. The constructor inflates one
 * content view, creates a TechSetup holding the editable state, and fills every panel from it.
 * Click, radio and switch callbacks all route back to this object, which edits the TechSetup
 * fields or the IndicatorSettings objects carried in view tags and then redraws the affected rows.
 * Save clears focus, passes the state to TechSetup.loadAsync together with the chart listener and
 * chart type, and closes the popup; Cancel or an outside touch only closes it.
 */
package com.drateto.function.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.skin.util.DensityUtil;
import app.skin.util.SkinColorMapper;
import app.theme.colors.FeatureFlags;
import app.theme.colors.TextKeys;

import com.drateto.chart.config.MessageProperties;
import com.drateto.chart.indicator2.IndicatorSettings;
import com.drateto.chart.widget.OnCheckedChangingListener;
import com.drateto.chart.widget.PositionListener;
import com.drateto.chart.widget.SegmentedRadioGroup;
import com.drateto.chart.widget.SwitchButton;
import com.drateto.function.AnimationStyles;
import com.drateto.function.DimenIds;
import com.drateto.function.DrawableIds;
import com.drateto.function.ResourceIds;
import com.drateto.function.ViewIds;
import com.drateto.variable.object.AppSettings;
import com.drateto.widget.DratetoEditText;
import com.drateto.widget.TouchInterceptor;

import java.util.ArrayList;
import java.util.Properties;

/**
 * One object acts as click, touch, radio-group and switch listener for every view it creates, so
 * each callback tells views apart by their resource id, and by tags for rows built at run time.
 */
public class TechniqueDiagramSetupPopup implements OnTouchListener, OnClickListener, OnCheckedChangeListener, OnCheckedChangingListener {
	/**
	 * Shared by every instance; all visible strings are looked up here by key, and a missing key
	 * gives null text.
	 */
	protected static Properties properties = MessageProperties.getProperties();
	/**
	 * Gates the Log.d calls in refreshParamTabs.
	 */
	private boolean debugLog = false;
	private String logTag = "TechniqueDiagramSetup";

	/**
	 * Read only by dismiss; while it is non-null, dismiss hides it and empties its content panel
	 * instead of closing popupWindow.
	 */
	private View fullScreenView = null;

	/**
	 * Index of the chart segment shown in the layer panel; -1 means none yet, so the first
	 * selectLayerChart(0) counts as a change. TechSetup.groups is read at layerIndex + 1, so -1
	 * maps to groups[0] and chart 0 to groups[1].
	 */
	private int layerIndex = -1;
	/**
	 * Same convention as layerIndex, for the parameter panel: groups is read at paramChartIndex +
	 * 1 and preferredLists at paramChartIndex.
	 */
	private int paramChartIndex = -1;

	/**
	 * Parameter row i shows lineIcons[i], so a row's icon depends only on its position within one
	 * IndicatorSettings.
	 */
	private int[] lineIcons = {DrawableIds.img_ico_line1, DrawableIds.img_ico_line2, DrawableIds.img_ico_line3, DrawableIds.img_ico_line4,
			DrawableIds.img_ico_line5, DrawableIds.img_ico_line6,};

	/**
	 * Feeds the full indicator list of the layer panel and also handles its item clicks.
	 */
	LayerListAdapter layerAdapter = new LayerListAdapter(this);
	/**
	 * Backs the reorderable preferred list and receives its drag and drop events.
	 */
	PreferredListAdapter preferredAdapter = new PreferredListAdapter(this);
	/**
	 * Shared focus listener for every integer and float edit field; each field carries its
	 * IndicatorSettings and parameter index in tags.
	 */
	private ParamEditListener2 focusListener = new ParamEditListener2(this);
	/**
	 * Created in initSettings, which the constructor runs before any panel is filled, because
	 * every panel reads its fields.
	 */
	private TechSetup settings = null;

	private Context context;
	private PopupWindow popupWindow;

	/**
	 * Selected period tab of the parameter panel, 0 to 7: minute, day, week, month, then 5, 15, 30
	 * and 60 minutes. It is passed to TechSetup.getChart as the period argument.
	 */
	private int paramIndex;
	private PositionListener chartSetting;
	private int chartType;
	LayoutInflater inflater;

	private View contentView;
	Activity activity;

	/**
	 * Wraps the context in the small or normal chart theme before getting the inflater, so all
	 * views inflated later take that theme. It sets labels and skin colours, shows the layout tab,
	 * then fills the panels in a fixed order: initSettings first, since the fill methods
	 * dereference settings.
	 */
	@SuppressLint("NewApi")
	public TechniqueDiagramSetupPopup(Context context, Activity activity, boolean isSmallWindow, int paramIndex, PositionListener settings,
			int chartType) {
		this.context = context;
		this.activity = activity;
		this.paramIndex = paramIndex;
		this.chartSetting = settings;
		this.chartType = chartType;
		// Both branches differ only in the theme; the wrapped context also becomes this.context,
		// later used for the PopupWindow and run-time RadioButtons.
		if (isSmallWindow) {
			this.context = new ContextThemeWrapper(this.context, AnimationStyles.theme_chart_small);
			inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		} else {
			this.context = new ContextThemeWrapper(this.context, AnimationStyles.theme_chart);
			inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		// Inflated without a parent, so the popup window supplies the layout parameters when show
		// attaches it.
		contentView = inflater.inflate(ResourceIds.popwindow_tech_diagram_setup, null);
		RelativeLayout mSettingTilteBg = (RelativeLayout)contentView.findViewById(ViewIds.tech_setting_titlebg);
		LinearLayout mSettingBodyBg = (LinearLayout)contentView.findViewById(ViewIds.tech_settin_bodybg);
		TextView settingName = (TextView) contentView.findViewById(ViewIds.setting_header_name);
		settingName.setText(properties.getProperty("SETTING"));
		settingName.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dpToPx(activity, 16));
		settingName.setTextColor(Color.WHITE);

		Button btn_close = (Button) contentView.findViewById(ViewIds.btn_close);
		btn_close.setText(properties.getProperty("CANCEL"));
		btn_close.setOnClickListener(this);
		
		
		Button btn_confirm = (Button) contentView.findViewById(ViewIds.btn_confirm);
		btn_confirm.setText(properties.getProperty("SAVE"));
		btn_confirm.setOnClickListener(this);
		
		
		
		// In this skin mode the title bar, body and buttons switch to light greys with dark title
		// text, overriding the white text set above.
		if (AppSettings.getSkinMode() == FeatureFlags.defaultEnabled) {
			mSettingTilteBg.setBackgroundColor(0xffe1e1e1);
			mSettingBodyBg.setBackgroundColor(0xfff2f2f2);
			settingName.setTextColor(0xff404040);
			btn_close.setBackgroundResource(DrawableIds.exchangerate_refreshdata_white_btn);
			btn_confirm.setBackgroundResource(DrawableIds.exchangerate_refreshdata_white_btn);
		}
		
		// 分頁
		final TextView tab_layout = (TextView) contentView.findViewById(ViewIds.tab_layout);
		tab_layout.setText(properties.getProperty("TAB_1"));
		tab_layout.setSelected(true);
		tab_layout.setOnClickListener(this);
		TextView tab_layer = (TextView) contentView.findViewById(ViewIds.tab_layer);
		tab_layer.setText(properties.getProperty("TAB_2"));
		tab_layer.setOnClickListener(this);
		TextView tab_param = (TextView) contentView.findViewById(ViewIds.tab_param);
		tab_param.setText(properties.getProperty("TAB_3"));
		tab_param.setOnClickListener(this);
		TextView tab_frequency = (TextView) contentView.findViewById(ViewIds.tab_frequency);
		tab_frequency.setText(properties.getProperty("TAB_4"));
		tab_frequency.setOnClickListener(this);
		
		// Same skin check as above, giving the four tabs the light tab background.
		if (AppSettings.getSkinMode() == FeatureFlags.defaultEnabled) {
			tab_layout.setBackgroundResource(DrawableIds.slt_tab_white_normal_h);
			tab_layer.setBackgroundResource(DrawableIds.slt_tab_white_normal_h);
			tab_param.setBackgroundResource(DrawableIds.slt_tab_white_normal_h);
			tab_frequency.setBackgroundResource(DrawableIds.slt_tab_white_normal_h);
		}
		
		// SkinColorMapper returns a resource id that is used as a background resource.
		FrameLayout framelayout = (FrameLayout)contentView.findViewById(ViewIds.settings_body_framelayout);
		framelayout.setBackgroundResource(SkinColorMapper.getSkinColor(TextKeys.keySettingsBodyFrame));

		// 版面主圖單圖
		TextView ONE_MAIN = (TextView) contentView.findViewById(ViewIds.one_main_one_sub);
		ONE_MAIN.setText(properties.getProperty("ONE_MAIN_ONE_SUB"));
		ONE_MAIN.setOnClickListener(this);
		//版面主圖上下圖
		TextView ONE_MAIN_P = (TextView) contentView.findViewById(ViewIds.one_main_two_sub);
		ONE_MAIN_P.setText(properties.getProperty("ONE_MAIN_TWO_SUB"));
		ONE_MAIN_P.setOnClickListener(this);
		//版面主圖上中下圖
		TextView ONE_MAIN_P2 = (TextView) contentView.findViewById(ViewIds.one_main_three_sub);
		ONE_MAIN_P2.setText(properties.getProperty("ONE_MAIN_THREE_SUB"));
		ONE_MAIN_P2.setOnClickListener(this);
		TextView MAIN_NAVIGATION = (TextView) contentView.findViewById(ViewIds.main_navigation);
		MAIN_NAVIGATION.setText(properties.getProperty("MAIN_NAVIGATION"));
		MAIN_NAVIGATION.setOnClickListener(this);
		//全部還原預設值
		Button btn_default_all = (Button) contentView.findViewById(ViewIds.btn_default_all);
		btn_default_all.setText(properties.getProperty("RECOVERY_ALL_DEFAULT"));
		
		

		((RadioButton) contentView.findViewById(ViewIds.radio_main_chart)).setText(properties.getProperty("MAIN_CHART"));
		((RadioButton) contentView.findViewById(ViewIds.radio_sub_chart)).setText(properties.getProperty("SUB_CHART"));
		((TextView)contentView.findViewById(ViewIds.tab_layer_list)).setText(properties.getProperty("INDEX_LIST"));
		((TextView)contentView.findViewById(ViewIds.tab_layer_preferred)).setText(properties.getProperty("TAB_2"));
		((RadioButton)contentView.findViewById(ViewIds.sub_chart_type_button1)).setText(properties.getProperty("PRICE_VOL"));
		((RadioButton)contentView.findViewById(ViewIds.sub_chart_type_button2)).setText(properties.getProperty("BARGAINING"));
		((RadioButton)contentView.findViewById(ViewIds.sub_chart_type_button3)).setText(properties.getProperty("FINANCE"));
		((TextView)contentView.findViewById(ViewIds.sub_chart_index_title1)).setText(properties.getProperty("CHART_INDEX_LIST"));
		((TextView)contentView.findViewById(ViewIds.sub_chart_index_title2)).setText(properties.getProperty("ADD_CHART_INDEX"));
		((TextView)contentView.findViewById(ViewIds.sub_chart_index_title3)).setText(properties.getProperty("CHART_INDEX_REMOVE"));
		((TextView)contentView.findViewById(ViewIds.sub_chart_index_title4)).setText(properties.getProperty("CHART_INDEX_LIST"));
		((TextView)contentView.findViewById(ViewIds.sub_chart_index_title5)).setText(properties.getProperty("ORDER"));
		((RadioButton) contentView.findViewById(ViewIds.srg_param_chart_main)).setText(properties.getProperty("MAIN_CHART"));
		((RadioButton) contentView.findViewById(ViewIds.srg_param_chart_sub)).setText(properties.getProperty("SUB_CHART"));
		// The layout tab is the one marked selected above, so its frame is made visible to match.
		contentView.findViewById(ViewIds.frame_layout).setVisibility(View.VISIBLE);
		
		
		// Order matters: updateChartRows and updateRefreshRows read settings, and initLayerPanel
		// reads settings.preferredLists through selectLayerChart.
		initSettings();
		updateChartRows();
		initLayerPanel();
		initParamPanel();
		updateRefreshRows();
	}

	/**
	 * Wires the chart and type segment groups and the two sub-tabs to this object, binds the
	 * adapters, then selects chart 0, the list tab and type 0. resetAllDefaults calls it again
	 * after setting layerIndex to -1 so the chart selection counts as changed and the lists
	 * reload.
	 */
	private void initLayerPanel() {
		final View frame_layer = contentView.findViewById(ViewIds.frame_layer);

		((SegmentedRadioGroup) contentView.findViewById(ViewIds.srg_layer_chart)).setOnCheckedChangeListener(this);
		((SegmentedRadioGroup) contentView.findViewById(ViewIds.srg_layer_type)).setOnCheckedChangeListener(this);
		frame_layer.findViewById(ViewIds.tab_layer_list).setOnClickListener(this);
		frame_layer.findViewById(ViewIds.tab_layer_preferred).setOnClickListener(this);

		// 項目清單類別
		ListView lst_layer_list = (ListView) contentView.findViewById(ViewIds.lst_layer_list);
		// The adapter is both data source and item click handler for the full list.
		lst_layer_list.setAdapter(layerAdapter);
		lst_layer_list.setOnItemClickListener(layerAdapter);

		// 常用項目類別
		TouchInterceptor lst_layer_preferred = (TouchInterceptor) contentView.findViewById(ViewIds.lst_layer_preferred);

		// TouchInterceptor is the drag-to-reorder list; the same adapter receives drag and drop
		// callbacks so it can move items in the list it was given.
		lst_layer_preferred.setAdapter(preferredAdapter);

		lst_layer_preferred.setDropListener(preferredAdapter);
		lst_layer_preferred.setDragListener(preferredAdapter);

		// Must come before selectLayerType(0), because selectLayerType reads layerIndex, which
		// this call moves from -1 to 0.
		selectLayerChart(0);
		selectLayerTab(0);
		selectLayerType(0);
	}

	/**
	 * Marks the row of settings.layout with a tick and selected state and re-tags every row with
	 * its position, then wires the full-chart switch, the skin images and the reset-all button. It
	 * runs again whenever a layout row is clicked.
	 */
	private void updateChartRows() {
		View frame_layout = contentView.findViewById(ViewIds.frame_layout);
		ViewGroup pnl_layout = (ViewGroup) frame_layout.findViewById(ViewIds.pnl_layout);

		// Counts only children with id row_layout, so other children between rows do not shift the
		// numbering. Example: children header, row, divider, row with settings.layout 1 tick the
		// second row.
		int index = 0;
		for (int i = 0; i < pnl_layout.getChildCount(); i++) {
			View v = pnl_layout.getChildAt(i);
			if (v.getId() == ViewIds.row_layout) {
				ImageView ico = (ImageView) v.findViewById(ViewIds.img_layer_select);
				// settings.layout is a byte and index an int; values outside the row count tick
				// nothing.
				if (index == settings.layout) {
					ico.setImageResource(DrawableIds.img_ico_tick_black);
					v.setSelected(true);
				} else {
					ico.setImageDrawable(null);
					v.setSelected(false);
				}
				// The tag is what onClick reads back into settings.layout, so row order in the
				// layout defines the stored value.
				v.setTag(Integer.valueOf(index));
				v.setOnClickListener(this);
				index += 1;
			}
		}

		// The whole panel is clickable as well as the switch itself; onClick flips hasFull for
		// panel clicks, onCheckedChanging handles the switch.
		View full_panel = frame_layout.findViewById(ViewIds.pnl_chart_full);
		full_panel.setOnClickListener(this);
		SwitchButton btn_chart_full = (SwitchButton) full_panel.findViewById(ViewIds.btn_chart_full);
		// Syncs the switch with settings.hasFull on each refresh, including after
		// resetAllDefaults.
		btn_chart_full.setChecked(settings.hasFull);
		btn_chart_full.setOnCheckedChangingListener(this);
		
		
		ImageView mainpiclead =(ImageView)contentView.findViewById(ViewIds.mainpic_lead);
		mainpiclead.setImageResource(SkinColorMapper.getSkinColor(TextKeys.keyMainLeadPic));
		
		LinearLayout allresetlayout =(LinearLayout)contentView.findViewById(ViewIds.allresetlayout);
		allresetlayout.setBackgroundResource(SkinColorMapper.getSkinColor(TextKeys.keyAllResetLayoutColor));
		
		
		
		// Registered here and not in the constructor, so every call of this method re-binds it,
		// which is harmless because the listener is the same object.
		Button btn_default_all = (Button)frame_layout.findViewById(ViewIds.btn_default_all);
		btn_default_all.setOnClickListener(this);
		
		// Light skin: the reset-all button gets the white button background with near-white text.
		if(AppSettings.getSkinMode() ==FeatureFlags.defaultEnabled){
			btn_default_all = (Button)frame_layout.findViewById(ViewIds.btn_default_all);
			btn_default_all.setBackgroundResource(DrawableIds.exchangerate_refreshdata_white_btn);
			btn_default_all.setTextColor(0xfff2f2f2);
		}
		
			
					
	}

	/**
	 * Wires the chart segment group and all eight period tabs, then shows chart 0, which builds
	 * the parameter rows through refreshParamTabs unless chart 0 is already shown.
	 */
	private void initParamPanel() {
		final View frame_param = contentView.findViewById(ViewIds.frame_param);
		((SegmentedRadioGroup) contentView.findViewById(ViewIds.srg_param_chart)).setOnCheckedChangeListener(this);

		// 設定類別
		frame_param.findViewById(ViewIds.tab_param_minute).setOnClickListener(this);
		frame_param.findViewById(ViewIds.tab_param_day).setOnClickListener(this);
		frame_param.findViewById(ViewIds.tab_param_week).setOnClickListener(this);
		frame_param.findViewById(ViewIds.tab_param_month).setOnClickListener(this);

		frame_param.findViewById(ViewIds.tab_param_five_minute).setOnClickListener(this);
		frame_param.findViewById(ViewIds.tab_param_fifteen_minute).setOnClickListener(this);
		frame_param.findViewById(ViewIds.tab_param_thirty_minute).setOnClickListener(this);
		frame_param.findViewById(ViewIds.tab_param_sixty_minute).setOnClickListener(this);

		// After resetAllDefaults, paramChartIndex is -1, so this call always rebuilds the rows.
		selectParamChart(0);
	}

	/**
	 * Converts the checked child's id to its position within the group, since the helpers work
	 * with positions and not ids.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checked) {
		if (group.getId() == ViewIds.srg_layer_chart) {
			// findViewById on the group finds the checked child, and indexOfChild gives its
			// position; for the first segment this is 0.
			int chart = group.indexOfChild(group.findViewById(checked));
			selectLayerChart(chart);
		} else if (group.getId() == ViewIds.srg_layer_type) {
			int type = group.indexOfChild(group.findViewById(checked));
			selectLayerType(type);
		} else if (group.getId() == ViewIds.srg_param_chart) {
			// Also moves the segmented group's own selection to the tapped position, then rebuilds
			// the parameter list for that chart.
			int chart = group.indexOfChild(group.findViewById(checked));
			((SegmentedRadioGroup) group).setSelection(chart);
			selectParamChart(chart);
		} else if (group.getId() == ViewIds.rgp_param_value) {
			IndicatorSettings option = (IndicatorSettings) group.getTag(ViewIds.param_data);
			int index = (Integer) group.getTag(ViewIds.param_index);
			int flag = group.indexOfChild(group.findViewById(checked));
			// The option value is stored as text: choosing the third button stores "2", which
			// fillParamValues later parses back to pick the checked button.
			option.setValue(index, String.valueOf(flag));
		}
	}

	/**
	 * Dispatches every click by view id; rows built at run time take their data from tags set when
	 * they were created.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == ViewIds.btn_close) {
			dismiss();
		} else if (v.getId() == ViewIds.btn_confirm) {
			// Clearing focus first lets a focused edit field get its focus-change callback before
			// the settings are handed on.
			View focus = contentView.findFocus();
			if (focus != null) {
				focus.clearFocus();
			}
			// Hands the edited state to TechSetup together with the chart listener and chart type
			// passed to the constructor, then closes.
			settings.loadAsync(TechniqueDiagramSetupPopup.this, chartSetting, chartType);
			dismiss();
		} else if (v.getId() == ViewIds.tab_layout) {
			contentView.findViewById(ViewIds.tab_layout).setSelected(true);
			contentView.findViewById(ViewIds.tab_layer).setSelected(false);
			contentView.findViewById(ViewIds.tab_param).setSelected(false);
			contentView.findViewById(ViewIds.tab_frequency).setSelected(false);

			contentView.findViewById(ViewIds.frame_layout).setVisibility(View.VISIBLE);
			contentView.findViewById(ViewIds.frame_layer).setVisibility(View.GONE);
			contentView.findViewById(ViewIds.frame_param).setVisibility(View.GONE);
			contentView.findViewById(ViewIds.frame_frequency).setVisibility(View.GONE);
		} else if (v.getId() == ViewIds.tab_layer) {
			contentView.findViewById(ViewIds.tab_layout).setSelected(false);
			contentView.findViewById(ViewIds.tab_layer).setSelected(true);
			contentView.findViewById(ViewIds.tab_param).setSelected(false);
			contentView.findViewById(ViewIds.tab_frequency).setSelected(false);

			contentView.findViewById(ViewIds.frame_layout).setVisibility(View.GONE);
			contentView.findViewById(ViewIds.frame_layer).setVisibility(View.VISIBLE);
			contentView.findViewById(ViewIds.frame_param).setVisibility(View.GONE);
			contentView.findViewById(ViewIds.frame_frequency).setVisibility(View.GONE);
		} else if (v.getId() == ViewIds.tab_param) {
			contentView.findViewById(ViewIds.tab_layout).setSelected(false);
			contentView.findViewById(ViewIds.tab_layer).setSelected(false);
			contentView.findViewById(ViewIds.tab_param).setSelected(true);
			contentView.findViewById(ViewIds.tab_frequency).setSelected(false);

			contentView.findViewById(ViewIds.frame_layout).setVisibility(View.GONE);
			contentView.findViewById(ViewIds.frame_layer).setVisibility(View.GONE);
			contentView.findViewById(ViewIds.frame_param).setVisibility(View.VISIBLE);
			contentView.findViewById(ViewIds.frame_frequency).setVisibility(View.GONE);
		} else if (v.getId() == ViewIds.tab_frequency) {
			contentView.findViewById(ViewIds.tab_layout).setSelected(false);
			contentView.findViewById(ViewIds.tab_layer).setSelected(false);
			contentView.findViewById(ViewIds.tab_param).setSelected(false);
			contentView.findViewById(ViewIds.tab_frequency).setSelected(true);

			contentView.findViewById(ViewIds.frame_layout).setVisibility(View.GONE);
			contentView.findViewById(ViewIds.frame_layer).setVisibility(View.GONE);
			contentView.findViewById(ViewIds.frame_param).setVisibility(View.GONE);
			contentView.findViewById(ViewIds.frame_frequency).setVisibility(View.VISIBLE);
		} else if (v.getId() == ViewIds.row_layout) {
			int layout = (Integer) v.getTag();
			settings.layout = (byte) layout;
			updateChartRows();
		} else if (v.getId() == ViewIds.pnl_chart_full) {
			settings.hasFull = !settings.hasFull;
			SwitchButton view = (SwitchButton) v.findViewById(ViewIds.btn_chart_full);
			view.setChecked(settings.hasFull);
		} else if (v.getId() == ViewIds.btn_default_all) {
			resetAllDefaults();
		} else if (v.getId() == ViewIds.tab_layer_list) {
			selectLayerTab(0);
		} else if (v.getId() == ViewIds.tab_layer_preferred) {
			selectLayerTab(1);
		} else if (v.getId() == ViewIds.tab_param_minute) {
			refreshParamTabs(0);
		} else if (v.getId() == ViewIds.tab_param_day) {
			refreshParamTabs(1);
		} else if (v.getId() == ViewIds.tab_param_week) {
			refreshParamTabs(2);
		} else if (v.getId() == ViewIds.tab_param_month) {
			refreshParamTabs(3);
		} else if (v.getId() == ViewIds.tab_param_five_minute) {
			refreshParamTabs(4);
		} else if (v.getId() == ViewIds.tab_param_fifteen_minute) {
			refreshParamTabs(5);
		} else if (v.getId() == ViewIds.tab_param_thirty_minute) {
			refreshParamTabs(6);
		} else if (v.getId() == ViewIds.tab_param_sixty_minute) {
			refreshParamTabs(7);
		} else if (v.getId() == ViewIds.btn_default) {
			IndicatorSettings option = (IndicatorSettings) v.getTag();
			option.reset();
			ViewGroup PANEL_PARAM = (ViewGroup) ((View) v.getParent().getParent()).findViewById(ViewIds.pnl_param_value);
			fillParamValues(PANEL_PARAM, option);
			
			IndicatorSettings option2 = (IndicatorSettings) v.getTag();
			option2.reset();
			ViewGroup PANEL_PARAM3 = (ViewGroup) ((View) v.getParent().getParent()).findViewById(ViewIds.pnl_param_value);
			fillParamValues(PANEL_PARAM3, option2);
		} else if (v.getId() == ViewIds.row_refresh) {
			int refresh = (Integer) v.getTag();
			settings.refresh = (byte) refresh;
			updateRefreshRows();
		} else if (v.getId() == ViewIds.img_param_select) {
			IndicatorSettings option = (IndicatorSettings) v.getTag(ViewIds.param_data);
			int index = (Integer) v.getTag(ViewIds.param_index);
			boolean enabled = !option.isEnabled(index);
			option.setFlag(index, enabled);
			v.setSelected(enabled);
		}
	}

	/**
	 * Serves both the popup's touch interceptor and the edit fields that get this listener on one
	 * device model.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// For those edit fields it clears the current focus and returns false, so the field still
		// handles the touch.
		if (v.getId() == ViewIds.edt_param_value) {
			View focus = contentView.findFocus();
			if (focus != null) {
				focus.clearFocus();
			}
			return false;
		} else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			dismiss();
			return true;
		}
		return false;
	}

	/**
	 * Clears focus, resets TechSetup, and rebuilds every panel from the defaults. Both indices go
	 * to -1 so selectLayerChart(0) and selectParamChart(0) see a change and reload their lists.
	 */
	private void resetAllDefaults() {
		View focus = contentView.findFocus();
		if (focus != null) {
			focus.clearFocus();
		}

		// Must run before the refresh calls below, which read the reset values.
		settings.resetDefaults();
		layerIndex = -1;
		paramChartIndex = -1;

		updateChartRows();
		initLayerPanel();
		initParamPanel();
		updateRefreshRows();
	}

	/**
	 * Same pattern as updateChartRows for the frequency rows: only children with id row_refresh
	 * are counted, the row matching settings.refresh gets the tick, and each row is tagged with
	 * its position.
	 */
	private void updateRefreshRows() {
		ViewGroup pnl_refresh = (ViewGroup) contentView.findViewById(ViewIds.pnl_refresh);
		int index = 0;
		for (int i = 0; i < pnl_refresh.getChildCount(); i++) {
			View v = pnl_refresh.getChildAt(i);
			if (v.getId() == ViewIds.row_refresh) {
				ImageView ico = (ImageView) v.findViewById(ViewIds.img_frequency_select);
				if (index == settings.refresh) {
					ico.setImageResource(DrawableIds.img_ico_tick_black);
					v.setSelected(true);
				} else {
					ico.setImageDrawable(null);
					v.setSelected(false);
				}
				v.setTag(Integer.valueOf(index));
				v.setOnClickListener(this);
				index += 1;
			}
		}
	}

	/**
	 * Creates a new PopupWindow on each call, with the given size, focusable so edit fields can
	 * take input, and centred on the anchor's window 30 pixels below centre.
	 */
	public void show(View anchor, int width, int height) {
		if (contentView == null) {
			throw new IllegalStateException(
					"setContentView was not called with a view to display.");
		}
		// Uses the themed context from the constructor.
		popupWindow = new PopupWindow(this.context);
		popupWindow.setContentView(contentView);
		popupWindow.setWidth(width);
		popupWindow.setHeight(height);
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		// Outside touch plus the interceptor lets onTouch see ACTION_OUTSIDE and dismiss.
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchInterceptor(this);
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		
		// In this skin the popup background is transparent and the activity window is dimmed to
		// half alpha; the dismiss listener puts the alpha back to 1.0, so a dismiss by any path
		// restores it.
		if (AppSettings.getSkinMode() == FeatureFlags.defaultEnabled){
			ColorDrawable cd = new ColorDrawable(0x00000000);
			popupWindow.setBackgroundDrawable(cd);
			WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
			lp.alpha = 0.5f;
			activity.getWindow().setAttributes(lp);
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

				public void onDismiss() {
					WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
					lp.alpha = 1.0f;
					activity.getWindow().setAttributes(lp);
				}
			});
		}

		// Offset (0, 30) applies relative to the centre gravity.
		popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 30);
	}

	/**
	 * Replaces any earlier state with a fresh TechSetup built on the themed context and has it
	 * create its chart settings.
	 */
	public void initSettings() {
		settings = new TechSetup(context);
		settings.createCharts();
	}

	/**
	 * Tab 0 shows the full indicator list, any other value shows the preferred list.
	 */
	@SuppressLint("NewApi")
	private void selectLayerTab(int tab) {
		final View frame_layer = contentView.findViewById(ViewIds.frame_layer);

		View tab_layer_list = frame_layer.findViewById(ViewIds.tab_layer_list);
		View tab_layer_preferred = frame_layer.findViewById(ViewIds.tab_layer_preferred);

		View pnl_layer_list = frame_layer.findViewById(ViewIds.pnl_layer_list);
		View pnl_layer_preferred = frame_layer.findViewById(ViewIds.pnl_layer_preferred);

		if (tab == 0) {
			tab_layer_list.setSelected(true);
			tab_layer_preferred.setSelected(false);
			pnl_layer_list.setVisibility(View.VISIBLE);
			pnl_layer_preferred.setVisibility(View.GONE);
		} else {
			tab_layer_list.setSelected(false);
			tab_layer_preferred.setSelected(true);
			pnl_layer_list.setVisibility(View.GONE);
			pnl_layer_preferred.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Loads the layer list adapter with the indicator group at position tag for the current chart.
	 * A tag past the number of groups for that chart only moves the segment selection and leaves
	 * the list unchanged.
	 */
	private void selectLayerType(int tag) {
		final View frame_layer = contentView.findViewById(ViewIds.frame_layer);
		SegmentedRadioGroup srg_layer_type = (SegmentedRadioGroup) frame_layer.findViewById(ViewIds.srg_layer_type);
		srg_layer_type.setSelection(tag);

		// With layerIndex 0 and tag 1, groups[1] must have at least two groups, and groups[1][1]
		// becomes the list.
		if (tag < TechSetup.groups[layerIndex + 1].length) {
			layerAdapter.setItemsArray(TechSetup.groups[layerIndex + 1][tag]);
		}
	}

	/**
	 * Moves the segment to the given chart and rebuilds the rows only when the chart actually
	 * changes, keeping the current period tab.
	 */
	private void selectParamChart(int type) {
		final View frame_param = contentView.findViewById(ViewIds.frame_param);
		SegmentedRadioGroup srg_param_chart = (SegmentedRadioGroup) frame_param.findViewById(ViewIds.srg_param_chart);
		srg_param_chart.setSelection(type);

		// Example: the constructor's call sees -1 against 0, stores 0, and builds rows for the
		// period passed in as paramIndex.
		if (paramChartIndex != type) {
			paramChartIndex = type;
			refreshParamTabs(paramIndex);
		}
	}

	/**
	 * Stores the period, relabels and selects the eight period tabs, then rebuilds the parameter
	 * rows for the current chart: first the preferred indicators, marked as such, then every other
	 * indicator in that chart's groups. Each row's settings come from TechSetup.getChart using the
	 * indicator's position in TechSetup.items and the period.
	 */
	private void refreshParamTabs(int index) {
		this.paramIndex = index;
		final View frame_param = contentView.findViewById(ViewIds.frame_param);

		TextView tab_param_minute = (TextView) frame_param.findViewById(ViewIds.tab_param_minute);
		TextView tab_param_five_minute = (TextView) frame_param.findViewById(ViewIds.tab_param_five_minute);
		TextView tab_param_fifteen_minute = (TextView) frame_param.findViewById(ViewIds.tab_param_fifteen_minute);
		TextView tab_param_thirty_minute = (TextView) frame_param.findViewById(ViewIds.tab_param_thirty_minute);
		TextView tab_param_sixty_minute = (TextView) frame_param.findViewById(ViewIds.tab_param_sixty_minute);
		TextView tab_param_day = (TextView) frame_param.findViewById(ViewIds.tab_param_day);
		TextView tab_param_week = (TextView) frame_param.findViewById(ViewIds.tab_param_week);
		TextView tab_param_month = (TextView) frame_param.findViewById(ViewIds.tab_param_month);

		// In landscape the tabs get short labels fitted to the first tab's current width and text
		// size; otherwise they get the long labels unchanged.
		if (this.activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			float textSize = tab_param_minute.getTextSize();
			int w = tab_param_minute.getWidth();
			DensityUtil.fitText(tab_param_minute, properties.getProperty("PARM_ONE"), w, textSize);
			DensityUtil.fitText(tab_param_five_minute, properties.getProperty("PARM_FIVE"), w, textSize);
			DensityUtil.fitText(tab_param_fifteen_minute, properties.getProperty("PARM_FIFTEEN"), w, textSize);
			DensityUtil.fitText(tab_param_thirty_minute, properties.getProperty("PARM_THIRTY"), w, textSize);
			DensityUtil.fitText(tab_param_sixty_minute, properties.getProperty("PARM_SIXTY"), w, textSize);
			DensityUtil.fitText(tab_param_day, properties.getProperty("PARM_DAY"), w, textSize);
			DensityUtil.fitText(tab_param_week, properties.getProperty("PARM_WEEK"), w, textSize);
			DensityUtil.fitText(tab_param_month, properties.getProperty("PARM_MONTH"), w, textSize);
		} else {
			tab_param_minute.setText(properties.getProperty("PARM_ONE_MINUTE"));
			tab_param_five_minute.setText(properties.getProperty("PARM_FIVE_MINUTE"));
			tab_param_fifteen_minute.setText(properties.getProperty("PARM_FIFTEEN_MINUTE"));
			tab_param_thirty_minute.setText(properties.getProperty("PARM_THIRTY_MINUTE"));
			tab_param_sixty_minute.setText(properties.getProperty("PARM_SIXTY_MINUTE"));
			tab_param_day.setText(properties.getProperty("PARM_DAY"));
			tab_param_week.setText(properties.getProperty("PARM_WEEK"));
			tab_param_month.setText(properties.getProperty("PARM_MONTH"));
		}

		// Exactly one tab is selected for index 0 to 7; any other value leaves all eight
		// unselected.
		if (index == 0) {
			tab_param_minute.setSelected(true);
		} else {
			tab_param_minute.setSelected(false);
		}
		if (index == 1) {
			tab_param_day.setSelected(true);
		} else {
			tab_param_day.setSelected(false);
		}
		if (index == 2) {
			tab_param_week.setSelected(true);
		} else {
			tab_param_week.setSelected(false);
		}
		if (index == 3) {
			tab_param_month.setSelected(true);
		} else {
			tab_param_month.setSelected(false);
		}

		if (index == 4) {
			tab_param_five_minute.setSelected(true);
		} else {
			tab_param_five_minute.setSelected(false);
		}
		if (index == 5) {
			tab_param_fifteen_minute.setSelected(true);
		} else {
			tab_param_fifteen_minute.setSelected(false);
		}
		if (index == 6) {
			tab_param_thirty_minute.setSelected(true);
		} else {
			tab_param_thirty_minute.setSelected(false);
		}
		if (index == 7) {
			tab_param_sixty_minute.setSelected(true);
		} else {
			tab_param_sixty_minute.setSelected(false);
		}

		// Requires paramChartIndex to be set already; selectParamChart stores it before calling
		// here, and the index must be a valid position in both tables.
		TechItem[][] list_all = TechSetup.groups[paramChartIndex + 1];
		ArrayList list_preferred = settings.preferredLists[paramChartIndex];

		// All rows are rebuilt from scratch, so editing state survives only in the
		// IndicatorSettings objects, not in the views.
		ViewGroup PANEL_PARAMS = (ViewGroup) frame_param.findViewById(ViewIds.pnl_params);
		PANEL_PARAMS.removeAllViews();

		if (this.debugLog) {
			Log.d(this.logTag, "list_preferred.size()=" + list_preferred.size());
		}

		int pos;
		// Matching is by item code, not by object, so a preferred entry finds its settings through
		// the first item in TechSetup.items with the same code.
		for (int i = 0; i < list_preferred.size(); i++) {
			TechItem item = (TechItem) list_preferred.get(i);
			for (pos = 0; pos < TechSetup.items.length; pos++) {
				if (item.code == TechSetup.items[pos].code) {
					break;
				}
			}
			// item not found among the known indicators
			if (pos == TechSetup.items.length) {
				continue;
			}

			// Example: a preferred item whose code sits at items[3], on the day tab (period 1),
			// shows getChart(3, 1).
			IndicatorSettings option = settings.getChart(pos, index);
			addParamItem(PANEL_PARAMS, item, option, true);
		}

		if (this.debugLog) {
			Log.d(this.logTag, "list_all.length=" + list_all.length);
		}

		// The second pass walks every group of the chart in order and skips unknown codes the same
		// way as the first.
		for (int i = 0; i < list_all.length; i++) {
			TechItem[] group = list_all[i];
			for (int j = 0; j < group.length; j++) {
				TechItem item = group[j];
				for (pos = 0; pos < TechSetup.items.length; pos++) {
					if (item.code == TechSetup.items[pos].code) {
						break;
					}
				}
				if (pos == TechSetup.items.length) {
					continue;
				}
				// Uses indexOf, which compares with equals, to leave out indicators already listed
				// in the preferred section so none appears twice.
				if (list_preferred.indexOf(item) != -1) {
					continue;
				}
				IndicatorSettings option = settings.getChart(pos, index);
				addParamItem(PANEL_PARAMS, item, option, false);
			}
		}
	}

	/**
	 * Inflates one indicator frame with its full name, a preferred marker, a reset button and its
	 * parameter rows, and appends it to parent.
	 */
	private void addParamItem(ViewGroup parent, TechItem item, IndicatorSettings option, boolean isPreferred) {
		LinearLayout group = (LinearLayout) inflater.inflate(ResourceIds.tech_diagram_setting_frame, null);
		ViewGroup PANEL_PARAM_HEAD = (ViewGroup) group.findViewById(ViewIds.pnl_param_head);
		((TextView) PANEL_PARAM_HEAD.findViewById(ViewIds.txt_name)).setText(item.getFullName());
		// The marker is shown only for items from the preferred pass.
		PANEL_PARAM_HEAD.findViewById(ViewIds.txt_preferred).setVisibility(isPreferred ? View.VISIBLE : View.GONE);

		Button btn_default = (Button) PANEL_PARAM_HEAD.findViewById(ViewIds.btn_default);
		// With no settings the reset button is hidden; otherwise it carries the settings as its
		// tag for the btn_default branch of onClick.
		if (option == null) {
			btn_default.setVisibility(View.GONE);
		} else {
			btn_default.setVisibility(View.VISIBLE);
			btn_default.setOnClickListener(this);
			btn_default.setTag(option);
		}

		ViewGroup PANEL_PARAM_VALUE = (ViewGroup) group.findViewById(ViewIds.pnl_param_value);
		fillParamValues(PANEL_PARAM_VALUE, option);
		parent.addView(group);
	}

	/**
	 * Rebuilds the parameter rows of one indicator; it is called both at creation and after a
	 * reset. A null option gives a single placeholder row.
	 */
	private void fillParamValues(ViewGroup parent, IndicatorSettings option) {
		parent.removeAllViews();

		// The placeholder row is the only content for indicators without settings, and the method
		// returns before the parameter loop.
		if (option == null) {
			parent.addView((LinearLayout) inflater.inflate(ResourceIds.tech_diagram_setting_row_none, null), new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			return;
		}

		// One row per parameter, with a 1-pixel divider before every row but the first.
		for (int i = 0; i < option.getCount(); i++) {
			LinearLayout.LayoutParams layoutParams;
			LinearLayout row = null;
			if (i > 0) {
				View vLine = new View(this.context);
				vLine.setBackgroundResource(DrawableIds.shp_divider_line);
				parent.addView(vLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
			}
			// Kind 0 builds a radio group of choices, kind 1 an integer edit field and kind 2 a
			// float edit field, each from its own layout; other kinds add no row.
			switch (option.getKind(i)) {
			// The margins in layoutParams apply to nothing, because the row is added with its own
			// MATCH_PARENT parameters.
			case 0:
				layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(5, 5, 5, 5);
				row = (LinearLayout) inflater.inflate(ResourceIds.tech_diagram_setting_row_option, null);
				((TextView) row.findViewById(ViewIds.txt_param_name)).setText(option.getLabel(i));
				((ImageView) row.findViewById(ViewIds.img_line)).setImageResource(this.lineIcons[i]);

				RadioGroup rgp_option = (RadioGroup) row.findViewById(ViewIds.rgp_param_value);
				String[] arrayOfString = option.getOptions(i);
				// The stored value text must parse as an integer; it names the button to check,
				// for example "1" checks the second choice.
				int checkedIndex = Integer.parseInt(option.getValueText(i));
				// The loop adds one button per choice and, when the choices run out, tags the
				// group, attaches this listener and adds the row. The listener is attached only
				// after the initial check is set, so building the row does not call setValue.
				for (int m = 0;; ++m) {
					if (m >= arrayOfString.length) {
						rgp_option.setTag(ViewIds.param_data, option);
						rgp_option.setTag(ViewIds.param_index, Integer.valueOf(i));
						rgp_option.setOnCheckedChangeListener(this);
						parent.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						break;
					}

					// Each button gets id m and tag m, which is how onCheckedChanged turns the
					// checked id back into the choice position.
					Object radioButton = new RadioButton(this.context);
					((RadioButton) radioButton).setButtonDrawable(DrawableIds.slt_ico_select_accept);
					((RadioButton) radioButton).setText(arrayOfString[m] + " ");
					((RadioButton) radioButton).setTextColor(Color.BLACK);
					((RadioButton) radioButton).setTag(Integer.valueOf(m));
					((RadioButton) radioButton).setId(m);
					((RadioButton) radioButton).setSingleLine();
					((RadioButton) radioButton).setTextSize(TypedValue.COMPLEX_UNIT_PX,this.context.getResources().getDimensionPixelSize(DimenIds.dmn_txt_textsize));

					// The button is checked after it is added, so the group records it as its
					// checked child.
					rgp_option.addView((View) radioButton);

					// A value with no matching position leaves every button unchecked.
					if (m == checkedIndex)
						((RadioButton) radioButton).setChecked(true);
				}
				break;
			// The edit field holds the value as text and carries the option and parameter index in
			// tags for the shared focus listener.
			case 1:
				row = (LinearLayout) inflater.inflate(ResourceIds.tech_diagram_setting_row_integer, null);
				((TextView) row.findViewById(ViewIds.txt_param_name)).setText(option.getLabel(i));
				((ImageView) row.findViewById(ViewIds.img_line)).setImageResource(this.lineIcons[i]);

				// Declared here and reused by the float case, since both cases share one switch
				// scope.
				View edt_value = row.findViewById(ViewIds.edt_param_value);
				((DratetoEditText) edt_value).setText(option.getValueText(i));
				edt_value.setTag(ViewIds.param_data, option);
				edt_value.setTag(ViewIds.param_index, Integer.valueOf(i));
				edt_value.setOnFocusChangeListener(this.focusListener);
				// Only for that device model, the field also gets this object as touch listener,
				// whose onTouch clears the current focus first.
				if (Build.MODEL.equalsIgnoreCase("GT-P1010") == true) {
					edt_value.setOnTouchListener(this);
				}

				parent.addView(row);

				break;
			// Same wiring as the integer case with the float row layout.
			case 2:
				row = (LinearLayout) inflater.inflate(ResourceIds.tech_diagram_setting_row_float, null);
				((TextView) row.findViewById(ViewIds.txt_param_name)).setText(option.getLabel(i));
				((ImageView) row.findViewById(ViewIds.img_line)).setImageResource(this.lineIcons[i]);

				edt_value = row.findViewById(ViewIds.edt_param_value);
				((DratetoEditText) edt_value).setText(option.getValueText(i));
				edt_value.setTag(ViewIds.param_data, option);
				edt_value.setTag(ViewIds.param_index, Integer.valueOf(i));
				edt_value.setOnFocusChangeListener(this.focusListener);

				if (Build.MODEL.equalsIgnoreCase("GT-P1010") == true) {
					edt_value.setOnTouchListener(this);
				}
				parent.addView(row);
				break;
			default:
				break;
			}

			// Every parameter row has an enable icon; it is clickable and tagged only when the
			// option marks that parameter visible, otherwise it stays hidden but keeps its space.
			ImageView img_select = (ImageView) row.findViewById(ViewIds.img_param_select);
			if (option.isVisible(i)) {
				img_select.setVisibility(View.VISIBLE);
				img_select.setSelected(option.isEnabled(i));
				img_select.setOnClickListener(this);
				img_select.setTag(ViewIds.param_data, option);
				img_select.setTag(ViewIds.param_index, Integer.valueOf(i));
			} else {
				img_select.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Moves the chart segment to the given position; on a change it resets the type selection to
	 * 0, reloads the full list from group 0 and points the preferred adapter at that chart's
	 * preferred list.
	 */
	private void selectLayerChart(int chart) {
		View frame_layer = contentView.findViewById(ViewIds.frame_layer);
		SegmentedRadioGroup srg_layer_chart = (SegmentedRadioGroup) frame_layer.findViewById(ViewIds.srg_layer_chart);
		srg_layer_chart.setSelection(chart);
		SegmentedRadioGroup srg_layer_type = (SegmentedRadioGroup) frame_layer.findViewById(ViewIds.srg_layer_type);

		// The type segment group is set to GONE for every chart value.
		if (chart == 0) {
			srg_layer_type.setVisibility(View.GONE);
		} else {
			srg_layer_type.setVisibility(View.GONE);
		}

		// Repeated selections of the same chart skip the reload, so the current list and type stay
		// as they are.
		if (layerIndex != chart) {
			layerIndex = chart;
			srg_layer_type.setSelection(0);
			selectLayerType(0);
			// preferredLists is indexed by the chart position, unlike groups, which is offset by
			// one.
			preferredAdapter.setItems(settings.preferredLists[layerIndex]);
		}
	}

	/**
	 * Keeps settings.hasFull in step with the switch and re-applies the value to it; it returns
	 * false in every case.
	 */
	@Override
	public boolean onCheckedChanging(SwitchButton which, boolean value) {
		if (which.getId() == ViewIds.btn_chart_full) {
			settings.hasFull = value;
			which.setChecked(settings.hasFull);
		}
		return false;
	}

	/**
	 * Closes whichever container is in use and clears both references, so a second call does
	 * nothing.
	 */
	public void dismiss() {
		// The full-screen path hides that view and empties its content panel rather than closing a
		// window.
		if (this.fullScreenView != null) {
			this.fullScreenView.setVisibility(View.GONE);
			((ViewGroup) this.fullScreenView.findViewById(ViewIds.pnl_popup_content_full)).removeAllViews();
		} else if (this.popupWindow != null) {
			this.popupWindow.dismiss();
		}
		// Dropping the window reference means the next show builds a new PopupWindow.
		this.popupWindow = null;
		this.fullScreenView = null;
	}
}
