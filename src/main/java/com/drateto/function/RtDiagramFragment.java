/*
 * Shows a real-time diagram for one stock item out of a list. Depending on the selected range
 * code, it shows either an NC diagram view or a chart view, stacked in the same place. onCreate
 * picks the item, list and cached data from page state, arguments or saved state. onCreateView
 * builds the title bar, the stock cards, both diagram views and one range button per configured
 * code. requestData and onDataUpdate check whether the item is supported, then requestRangeData
 * queries StockPushManager with callback objects. The selected range is shared through
 * AppState.extras under RANGE_INDEX, and the item position is written back to page state. Handler
 * and listener classes receive this fragment and call back into its package-private methods.
 */
package com.drateto.function;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.ListPopupWindow;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.net.ConnectionManager;
import app.net.DataSender;
import app.net.ResultListener;
import app.net.StatusEvent;
import app.stock.StockPushManager;
import app.login.util.RequestUrlBuilder;
import app.theme.colors.TextKeys;
import app.skin.util.ConfigLoader;
import app.skin.util.DensityUtil;
import app.skin.util.SkinColorMapper;
import app.skin.util.ToastUtil;

import com.drateto.function.notify.AppUtils;
import com.drateto.function.object.AppState;
import com.drateto.function.object.EnumSet.ObserverType;
import com.drateto.function.object.ObserverListener;
import com.drateto.function.object.keys.ExtraKeys;
import com.drateto.variable.object.AppSettings;
import com.drateto.variable.object.Chart2Data;
import com.drateto.variable.object.NCData;
import com.drateto.variable.object.STKItem;
import com.drateto.widget.DiagramChart;
import com.drateto.widget.DiagramChartView;
import com.drateto.widget.DiagramNC;
import com.drateto.widget.DiagramNCView;
import com.drateto.widget.SlidingView;
import com.drateto.widget.StockCardView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

/**
 * Fields such as composite, compositeChild, arguments, activity, callback, properties and
 * secondaryProperties are used but not declared here, so they are inherited. composite marks the
 * embedded mode, and compositeChild marks a nested child within it.
 */
public class RtDiagramFragment extends BaseFragment {
    private final int valueZero = 0;
    private final int valueOne = 1;
    private final int valueTwo = 2;
    private final int valueThree = 3;
    private final int valueFour = 4;
    private final int valueFive = 5;
    private final int valueSix = 6;
    private final int valueSeven = 7;
    private final int valueEight = 8;
    private final int valueNine = 9;

    /**
     * Bounds of 15 by 10 dp are set in onCreate because setCompoundDrawables draws a drawable at
     * its own bounds and shows nothing without them.
     */
    Drawable moreUpDrawable;
    Drawable moreDownDrawable;
    View rootView;
    TextView titleText;
    View titleBar;
    private ImageView rotateImage;
    RelativeLayout progressBar;
    private RelativeLayout notSupportView;
    HorizontalScrollView topItemScroll;
    private StockCardView stockCardView;
    private LinearLayout rangeRadioGroup;

    DiagramNCView ncDiagram;
    DiagramChartView chartDiagram;

    /**
     * Read from AppState.extras only in composite mode. A value of 2 hides the title bar, selects
     * VOLUME_IN for both diagrams and enables the chart's range display.
     */
    int windowType;
    STKItem stkItem;
    ArrayList<STKItem> stkItems;
    NCData ncData;
    Chart2Data chartData;
    StockDetailAdapter stockAdapter;
    /**
     * Parallel arrays indexed by range: button i shows rangeNames[i] and requests rangeCodes[i],
     * so both config lists need the same count. Codes starting with NCEX select the NC diagram.
     * Codes starting with CHART2 are split on underscores: part 1 is the period, part 2 is the
     * point count and an optional part 3 of M or Y sets the time type.
     */
    private String[] rangeCodes;
    private String[] rangeNames;
    /**
     * Index into stkItems. nextItem and previousItem wrap it around both ends.
     */
    int itemPosition;
    /**
     * Width that the range buttons share. It stays 0 in a composite parent until the layout
     * listener measures it. Other modes compute it in onCreateView.
     */
    int contentWidth;
    private int buttonWidth;
    boolean clickedName;
    private boolean supported;
    int rangeIndex;

    /**
     * The loaded flags are cleared whenever the item or range changes. ncRequested becomes true
     * once an NCEX request is sent and false again when updateChartVisibility switches to the NC
     * view.
     */
    boolean ncLoaded = false;
    boolean chartLoaded = false;
    boolean ncRequested = false;
    private boolean volumeOut = false;
    protected ListPopupWindow popupWindow;
    private SlidingView slidingView;

    /**
     * Raw set of strings from RT_NOT_SUPPORT. An item is excluded when its market type, its
     * "market_stock" pair or "_" plus its stock code is in the set. For example, an entry "_1234"
     * excludes stock code 1234 in every market.
     */
    private HashSet unsupportedCodes;
    private ResultListener chartCallback;
    /**
     * onDataRefresh resets both ids to -999. A negative id returned by queryStocks is treated as a
     * failed request and shown as a toast.
     */
    int ncRequestId = -999;
    int chartRequestId = -999;
    /**
     * Saved under "Rotate" and cleared when the screen returns to portrait. In landscape, only a
     * rotated non-child fragment opens the composite diagram.
     */
    boolean rotated;
    boolean suspended;
    boolean rangeFixed;

    /**
     * Registered for WINDOW_CHANGE, plus WINDOW_TOUCH for a composite parent, in onCreateView. It
     * is removed with the same types in onDestroyView.
     */
    private ObserverListener observer = new WindowEventObserver(this);

    private View.OnClickListener rangeClickListener = new ChartTypeClickListener(this);

    /**
     * Messages 5 and 6 on taskHandler show and hide progress, as the comments in requestData
     * state. After an item change, nextItem and previousItem post message 2.
     */
    Handler uiHandler = new Handler(new QueryPollHandler(this));

    Handler taskHandler = new Handler(new ChartMessageHandler2(this));

    /**
     * Removed from ConnectionManager when the view is destroyed or the item turns out to be
     * unsupported.
     */
    DataSender dataTaskCallback = new PushListener(this);

    private AdapterView.OnItemClickListener popupItemClickListener = new StockPopupItemClickListener(this);

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In show mode 2 a composite child always uses the first range. Every other fragment
        // follows the shared index in AppState.extras.
        if(AppSettings.showMode == 2 && compositeChild){
            rangeIndex = 0;
        } else {
            rangeIndex = AppState.extras.getInt(ExtraKeys.RANGE_INDEX);
        }
        // Landscape: a non-child fragment that was rotated asks the callback to show the RTDiagram
        // event with IsCompositeData set. The new fragment then takes its item from page state in
        // onCreate.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!compositeChild && rotated) {
                Bundle dataBundle = new Bundle();
                dataBundle.putString("FunctionType", "EventManager");
                dataBundle.putString("FunctionEvent", "RTDiagram");

                Bundle configBundle = new Bundle();
                configBundle.putBoolean("IsCompositeData", true);

                dataBundle.putBundle("Config", configBundle);

                callback.showFragment(dataBundle, 100, getParentFragment());
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            rotated = false;

            Bundle dataBundle = new Bundle();
            dataBundle.putInt("ItemPosition", itemPosition);
            callback.onResult(0, dataBundle);
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public void onCreate(Bundle savedInstances) {
        super.onCreate(savedInstances);

        // In composite mode the item, position and list always come from the top of page state.
        // Only the diagram data is taken from saved state, so the views can redraw without waiting
        // for a reply.
        if (composite) {
            Bundle extras = AppUtils.peekPageState();
            stkItem = (STKItem) extras.getParcelable(ExtraKeys.STK_ITEM);
            itemPosition = extras.getInt(ExtraKeys.ITEM_POSITION);
            stkItems = extras.getParcelableArrayList(ExtraKeys.STK_ITEM_LIST);
            
            volumeOut = arguments.getBoolean("VolumeTypeOut");

            if (savedInstances != null) {
                if(savedInstances.containsKey("NcData")){
                    ncData = savedInstances.getParcelable("NcData");
                }
                if(savedInstances.containsKey("ChartData")){
                    chartData = savedInstances.getParcelable("ChartData");
                }
            }
        } else {
            if (savedInstances == null) {
                // On first creation, IsCompositeData selects page state. Otherwise the fragment
                // uses the single "Item" argument and the IsClickName flag.
                boolean isComposite = arguments.getBoolean("IsCompositeData");
                if (isComposite) {
                    Bundle extras = AppUtils.peekPageState();
                    stkItem = ((STKItem) extras.getParcelable(ExtraKeys.STK_ITEM));
                    itemPosition = extras.getInt(ExtraKeys.ITEM_POSITION);
                    stkItems = extras.getParcelableArrayList(ExtraKeys.STK_ITEM_LIST);
                } else{
                    stkItem = (STKItem) arguments.getParcelable("Item");
                    clickedName = arguments.getBoolean("IsClickName");
                }

            } else {
                // On recreation only "Item" is available, because onSaveInstanceState stores the
                // item but not the list. The list is therefore rebuilt below.
                stkItem = savedInstances.getParcelable("Item");
                if (savedInstances.containsKey("NcData")) {
                    ncData = savedInstances.getParcelable("NcData");
                }
                if (savedInstances.containsKey("ChartData")) {
                    chartData = savedInstances.getParcelable("ChartData");
                }
            }
            // Without a list, a one-item list at position 0 is built so that
            // stkItems.get(itemPosition) and size() keep working. Sliding stays disabled because
            // the size is 1.
            if (stkItems == null) {
                stkItems = new ArrayList<STKItem>();
                stkItems.add(stkItem);
                itemPosition = 0;
            }
        }
        if (savedInstances != null) {
            rotated = savedInstances.getBoolean("Rotate");
        }

        moreUpDrawable = getResources().getDrawable(DrawableIds.btn_more_up_v3);
        moreUpDrawable.setBounds(0, 0, (int) DensityUtil.dpToPx(activity, 15), (int) DensityUtil.dpToPx(activity, 10));
        moreDownDrawable = getResources().getDrawable(DrawableIds.btn_more_down_v3);
        moreDownDrawable.setBounds(0, 0, (int) DensityUtil.dpToPx(activity, 15), (int) DensityUtil.dpToPx(activity, 10));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstances) {
        super.onCreateView(inflater, container, savedInstances);
        // The window is full screen only while landscape is requested, and the flag is cleared
        // again for portrait.
        if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            activity.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        boolean volumeVisible = true;
        if (composite) {
            windowType = AppState.extras.getInt(ExtraKeys.WINDOW_TYPE);
            AppState.helper.addObserver(observer, ObserverType.WINDOW_CHANGE);
            if (!compositeChild) {
                AppState.helper.addObserver(observer, ObserverType.WINDOW_TOUCH);
            }
        }
        properties = ConfigLoader.getMessages(activity);
        secondaryProperties = ConfigLoader.getConfig(activity);
        // split(",") keeps the order of the config values, which is what ties each code to its
        // name at the same index.
        rangeCodes = secondaryProperties.getProperty("RTDIAGRAM_RANGE_CODE").split(",");
        rangeNames = properties.getProperty("RTDIAGRAM_RANGE_NAME").split(",");

        // When RANGE_INDEX is missing it is seeded with 0, so the later getInt calls in
        // layoutRangeButtons and onConfigurationChanged read a defined value.
        if(AppSettings.showMode == 2 && compositeChild){
            rangeIndex = 0;
        } else if (AppState.extras.containsKey(ExtraKeys.RANGE_INDEX)) {
            rangeIndex = AppState.extras.getInt(ExtraKeys.RANGE_INDEX);
        } else {
            rangeIndex = 0;
            AppState.extras.putInt(ExtraKeys.RANGE_INDEX, 0);
        }

        // The set is built once per instance. The length check matters because "".split(",")
        // yields one empty string, which would otherwise become a set entry and make the set
        // non-empty.
        if (unsupportedCodes == null) {
            unsupportedCodes = new HashSet();
            String unsupportedList = secondaryProperties.getProperty("RT_NOT_SUPPORT", "");
            if (unsupportedList.length() > 0) {
                String[] codes = unsupportedList.split(",");
                Collections.addAll(unsupportedCodes, codes);
            }
        }

        if(AppSettings.showMode == 3){
            rootView = inflater.inflate(ResourceIds.fragment_rt_diagram_stage3, container, false);
        } else {
            rootView = inflater.inflate(ResourceIds.fragment_rt_diagram, container, false);
        }

        rootView.setBackgroundResource(SkinColorMapper.getSkinColor(TextKeys.keyRTDBAG));
        // The card strip is inflated on its own and added below the title line, and the diagrams
        // are placed below it.
        topItemScroll = (HorizontalScrollView) inflater.inflate(ResourceIds.layout_top_item_stage3, container, false);
        if (AppSettings.showMode == 3) {
            rootView.setBackgroundColor(Color.TRANSPARENT);
        }

        progressBar = (RelativeLayout) rootView.findViewWithTag("ProgressBar");

        notSupportView = (RelativeLayout) rootView.findViewWithTag("ViewNotSupport");

        titleBar = rootView.findViewById(ViewIds.view_line_title);
        titleBar.setBackgroundResource(SkinColorMapper.getSkinColor(TextKeys.keyRTDtitleBAG));
        titleBar.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) DensityUtil.dpToPx(activity, 30)));

        // A composite parent shows the title line unless windowType is 2. A composite child never
        // shows it.
        if (composite) {
            if (compositeChild) {
                titleBar.setVisibility(View.GONE);
            } else if (windowType != 2) {
                titleBar.setVisibility(View.VISIBLE);
            } else {
                titleBar.setVisibility(View.GONE);
            }
        } else {
            // In non-composite mode the in-layout title line is hidden and titleBar is reassigned
            // to a custom action bar view. The rotate image and range group below are therefore
            // looked up in the action bar view.
            titleBar.setVisibility(View.GONE);
            ensureActionBar().setDisplayShowCustomEnabled(true);
            ensureActionBar().setDisplayShowHomeEnabled(false);
            ensureActionBar().setBackgroundDrawable(null);
            titleBar = inflater.inflate(ResourceIds.actionbar_rt_diagram, container, false);
            titleBar.setBackgroundResource(SkinColorMapper.getSkinColor(TextKeys.keyRTDtitleBAG));
            ensureActionBar().setCustomView(titleBar);
            ensureActionBar().show();

            // Show mode 3 uses a tappable title text with an arrow and a back button. Other modes
            // use the sliding view, which can slide only when there is more than one item.
            if (AppSettings.showMode == 3) {
                titleText = (TextView) titleBar.findViewById(ViewIds.text);
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(DimenIds.actionbar_title_name_text_size));
                titleText.setCompoundDrawables(null, null, moreDownDrawable, null);
                titleText.setCompoundDrawablePadding((int) DensityUtil.dpToPx(activity, 10));
                titleText.setOnClickListener(new ToggleClickListener2(this));

                final Button left = (Button) titleBar.findViewById(ViewIds.left);
                left.setBackgroundResource(DrawableIds.btn_back_2);
                left.setOnClickListener(new OrientationClickListener(this));
            } else {
                slidingView = (SlidingView) titleBar.findViewWithTag("SlidingView");
                slidingView.setEnableSliding(stkItems.size() > 1);
                slidingView.setOnSlidingViewListener(new PopupListener(this));
            }
            updateTitle();
            stockAdapter = new StockDetailAdapter(this);
            stockAdapter.setItems(stkItems);
        }

        rotateImage = (ImageView) titleBar.findViewById(ViewIds.image_rotate);
        rangeRadioGroup = (LinearLayout) titleBar.findViewById(ViewIds.radio_group_range);

        rangeRadioGroup.setBackgroundResource(SkinColorMapper.getSkinColor(TextKeys.keyRTDTitleColorBAG));
        ((TextView) notSupportView.findViewWithTag("Text")).setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dpToPx(activity, 16));

        // Both diagram views receive the same item and any restored data. updateChartVisibility
        // later makes one of them visible.
        ncDiagram = new DiagramNCView(activity);
        ncDiagram.setItem(stkItem);
        if (ncData != null) {
            ncDiagram.setNCData(ncData);
        }
        ncDiagram.setTextSize(DensityUtil.dpToPx(activity, 12));
        ncDiagram.setEmptyTextSize(DensityUtil.dpToPx(activity, 16));
        if (composite) {
            ncDiagram.setOnDoubleClick(new PopupDismissListener3(this));
            // Double click and view move listeners are attached only in composite mode.
            ncDiagram.setOnViewMove(new ToggleListener(this));
        }

        chartDiagram = new DiagramChartView(activity);
        chartDiagram.setItem(stkItem);
        if (chartData != null) {
            chartDiagram.setChartData(chartData);
        }
        chartDiagram.setTextSize(DensityUtil.dpToPx(activity, 12));
        chartDiagram.setEmptyTextSize(DensityUtil.dpToPx(activity, 16));
        if (composite) {
            chartDiagram.setOnDoubleClick(new RefreshCallback(this));
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, ViewIds.view_line_title);

        stockCardView = (StockCardView) topItemScroll.findViewById(ViewIds.stock_card_view);
        stockCardView.setStkItem(stkItems);
        stockCardView.setTextSizeName(DensityUtil.dpToPx(activity, 14));
        stockCardView.setTextSizePrice(DensityUtil.dpToPx(activity, 18));
        // Each card is a quarter of the screen width, and the strip is item count times that. For
        // example, 6 items on a 1080 px screen give 270 px cards in a 1620 px strip, which the
        // horizontal scroll view pans.
        stockCardView.setCardWidth((int) (DensityUtil.getScreenWidth(activity) / 4F));
        stockCardView.setOnSelectListener(new ColumnSelectListener(this));

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) stockCardView.getLayoutParams();
        lp.width = (int) (stkItems.size() * DensityUtil.getScreenWidth(activity) / 4F);
        lp.height = (int) DensityUtil.dpToPx(activity, 56);
        stockCardView.setLayoutParams(lp);
        stockCardView.invalidate();

        ((RelativeLayout) rootView).addView(topItemScroll, params);

        RelativeLayout.LayoutParams diagramParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Both diagrams share the same params, placed below layout_top_item, so they overlap
        // exactly.
        diagramParams.addRule(RelativeLayout.BELOW,ViewIds.layout_top_item);

        ((RelativeLayout) rootView).addView(ncDiagram, diagramParams);
        ((RelativeLayout) rootView).addView(chartDiagram, diagramParams);

        RelativeLayout.LayoutParams rotateParam = (RelativeLayout.LayoutParams) rotateImage.getLayoutParams();
        rotateParam.width = (int) DensityUtil.dpToPx(activity, 25);
        // In show mode 3 the rotate image is 50 dp wide instead of 25 dp.
        if (AppSettings.showMode == 3) {
            rotateParam.width = (int) DensityUtil.dpToPx(activity, 50);
        }
        rotateParam.height = (int) DensityUtil.dpToPx(activity, 25);
        rotateParam.topMargin = (int) DensityUtil.dpToPx(activity, 2);
        rotateParam.bottomMargin = (int) DensityUtil.dpToPx(activity, 2);
        rotateParam.rightMargin = (int) DensityUtil.dpToPx(activity, 2);
        rotateImage.setLayoutParams(rotateParam);
        rotateImage.setOnClickListener(new OrientationToggleListener(this));

        RelativeLayout.LayoutParams radioParams = (RelativeLayout.LayoutParams) rangeRadioGroup.getLayoutParams();
        radioParams.topMargin = (int) DensityUtil.dpToPx(activity, 2);
        radioParams.bottomMargin = (int) DensityUtil.dpToPx(activity, 2);
        radioParams.leftMargin = (int) DensityUtil.dpToPx(activity, 2);
        radioParams.rightMargin = (int) DensityUtil.dpToPx(activity, 2);
        if (AppSettings.showMode == 3) {
            radioParams.rightMargin = 5;
        }
        rangeRadioGroup.setLayoutParams(radioParams);
        Button rangeButton;
        // Each button's id is its range index. Buttons start with zero width, and
        // layoutRangeButtons assigns the real width. In show mode 3 the inflated button is
        // replaced by the stage3 style and given a 1 dp right margin.
        for (int i = 0; i < rangeCodes.length; i++) {
            rangeButton = (Button) inflater.inflate(ResourceIds.radio_button, rangeRadioGroup, false);

            LinearLayout.LayoutParams rangeButtonParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);

            if (AppSettings.showMode == 3) {
                rangeButton = (Button) inflater.inflate(ResourceIds.radio_button_stage3, rangeRadioGroup, false);
                radioParams.height = (int) DensityUtil.dpToPx(activity, 25);
                rangeButtonParams.setMargins(0, 0, (int) DensityUtil.dpToPx(activity, 1), 0);
            }

            rangeButton.setId(i);
            rangeButton.setGravity(Gravity.CENTER);
            rangeButton.setText(rangeNames[i]);

            rangeButton.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
            rangeRadioGroup.addView(rangeButton, rangeButtonParams);
        }

        // A composite parent needs the measured layout width, so it defers to LayoutReadyListener
        // while contentWidth is 0. Other fragments use half the screen height plus 31 dp. That 31
        // dp is subtracted again in layoutRangeButtons: on a 1920 px tall screen, 4 buttons get
        // 960 / 4 = 240 px each.
        if (composite && !compositeChild) {
            // button widths depend on the measured layout width
            if (contentWidth == 0) {
                rootView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));
            } else {
                layoutRangeButtons();
            }
        } else {
            contentWidth = (int) (DensityUtil.getScreenHeight(activity) / 2) + (int) (DensityUtil.dpToPx(activity, 31));
            layoutRangeButtons();
        }

        // A child takes the volume type from the VolumeTypeOut argument. Show mode 1 uses
        // VOLUME_OUT for NC and VOLUME_IN for the chart. Other modes pick by windowType.
        if (compositeChild) {
            if (volumeOut) {
                ncDiagram.setVolumeType(DiagramNC.VolumeType.VOLUME_OUT);
            } else {
                ncDiagram.setVolumeType(DiagramNC.VolumeType.VOLUME_IN);
            }
        } else {
            if (AppSettings.showMode == 1) {
                ncDiagram.setVolumeType(DiagramNC.VolumeType.VOLUME_OUT);
                chartDiagram.setVolumeType(DiagramChart.VolumeType.VOLUME_IN);
            } else {
                ncDiagram.setVolumeType(windowType == 2 ?
                        DiagramNC.VolumeType.VOLUME_IN :
                        DiagramNC.VolumeType.VOLUME_OUT);
                chartDiagram.setVolumeType(windowType == 2 ?
                        DiagramChart.VolumeType.VOLUME_IN :
                        DiagramChart.VolumeType.VOLUME_OUT);
                // volumeVisible is set to true and never changed, so the range display is on
                // exactly when windowType is 2.
                chartDiagram.setShowRange(windowType != 2 ?
                        false :
                        volumeVisible);
            }
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the same observer types that onCreateView registered for this mode.
        if (composite) {
            AppState.helper.removeObserver(observer, ObserverType.WINDOW_CHANGE);
            if (!compositeChild) {
                AppState.helper.removeObserver(observer, ObserverType.WINDOW_TOUCH);
            }
        }
        ConnectionManager.getInstance().removeDataListener(dataTaskCallback);
        chartCallback = null;
        if (uiHandler.hasMessages(0)) {
            uiHandler.removeMessages(0);
        }
        // Passing null removes every pending callback and message on uiHandler, including the
        // message 0 checked just above.
        uiHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();

    }
    @Override
    public void onResume() {
        super.onResume();
        // The popup is created once per instance and reused. It is modal, with a translucent dark
        // gray background.
        if (popupWindow == null) {
            popupWindow = new ListPopupWindow(activity);
            popupWindow.setAdapter(stockAdapter);

            popupWindow.setModal(true);
            popupWindow.setOnItemClickListener(popupItemClickListener);
            popupWindow.setOnDismissListener(new PopupDismissListener2(this));
            ColorDrawable cd = new ColorDrawable(0xf0505050);
            popupWindow.setBackgroundDrawable(cd);
        }
        // A non-composite fragment starts a fresh request on every resume.
        if (!composite) {
            requestData();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstances) {
        super.onSaveInstanceState(savedInstances);
        // Only a non-composite fragment saves its item. Composite fragments read it from page
        // state again in onCreate.
        if(!composite){
            savedInstances.putParcelable("Item", stkItem);
        }
        if(ncData!=null){
            savedInstances.putParcelable("NcData",ncData);
        }
        if(chartData!=null){
            savedInstances.putParcelable("ChartData", chartData);
        }
        savedInstances.putBoolean("IsClickName", clickedName);
        savedInstances.putBoolean("Rotate", rotated);
    }

    /**
     * The NC view is shown for NCEX codes and the chart view for CHART2 codes. Any other prefix
     * hides both. A CHART2 code with only three parts leaves the chart's time type unchanged.
     */
    final void updateChartVisibility() {
        ncLoaded = false;
        if (rangeCodes[rangeIndex].startsWith("NCEX")) {
            ncRequested = false;
            ncDiagram.setVisibility(View.VISIBLE);
            chartDiagram.setVisibility(View.INVISIBLE);
        } else if (rangeCodes[rangeIndex].startsWith("CHART2")) {
            ncDiagram.setVisibility(View.INVISIBLE);
            chartDiagram.setVisibility(View.VISIBLE);
            String[] strs = rangeCodes[rangeIndex].split("_");
            chartDiagram.setRangeText(rangeNames[rangeIndex]);
            if (strs.length > 3) {
                if (strs[3].equalsIgnoreCase("M")) {
                    chartDiagram.setTimeType(DiagramChart.TimeType.MONTH);
                } else if (strs[3].equalsIgnoreCase("Y")) {
                    chartDiagram.setTimeType(DiagramChart.TimeType.YEAR);
                }
            }

        } else {
            ncDiagram.setVisibility(View.INVISIBLE);
            chartDiagram.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The sliding view exists only in the non-composite title bar outside show mode 3. In other
     * modes this does nothing.
     */
    final void resetSlidingView() {
        if (slidingView != null) {
            slidingView.toggle();
        }
    }

    final void notifyFrameChange() {
        // The observers are notified only when a FRAME argument was given, and that value is
        // passed on to them.
        String frame = arguments.getString("FRAME");
        if (frame != null) {
            Bundle extras = new Bundle();
            extras.putString("FRAME", frame);
            AppState.helper.notifyObservers(ObserverType.NOTIFICATION_WINDOW_CHANGE, extras, null);
        }
    }

    /**
     * Wraps from the last index to 0. With 5 items, position 4 goes to 0. The new position and
     * item are written to page state, which composite fragments read in onCreate.
     */
    final void nextItem() {
        itemPosition = (itemPosition == stkItems.size() - 1) ? 0 : itemPosition + 1;
        Bundle extras = AppUtils.peekPageState();
        extras.putInt(ExtraKeys.ITEM_POSITION, itemPosition);
        stkItem = stkItems.get(itemPosition);
        extras.putParcelable(ExtraKeys.STK_ITEM, stkItem);

        updateTitle();
        ncLoaded = false;
        chartLoaded = false;
        taskHandler.sendEmptyMessage(2);
    }

    /**
     * Wraps from 0 to the last index. With 5 items, position 0 goes to 4.
     */
    final void previousItem() {
        itemPosition = (itemPosition == 0) ? stkItems.size() - 1 : itemPosition - 1;
        Bundle extras = AppUtils.peekPageState();
        extras.putInt(ExtraKeys.ITEM_POSITION, itemPosition);
        stkItem = stkItems.get(itemPosition);
        extras.putParcelable(ExtraKeys.STK_ITEM, stkItem);

        updateTitle();
        ncLoaded = false;
        chartLoaded = false;
        taskHandler.sendEmptyMessage(2);
    }

    private void requestData() {
        // items listed in RT_NOT_SUPPORT are not drawn
        if (unsupportedCodes.size() == 0) {
            supported = true;
        } else {
            // The support check matches three forms in this order: the bare market type,
            // "market_stock" and "_stock".
            String marketType = stkItem.marketType;
            String stockCode = stkItem.stockCode;
            supported = true;
            if (unsupportedCodes.contains(marketType)) {
                supported = false;
            } else if (unsupportedCodes.contains(marketType + "_" + stockCode)) {
                supported = false;
            } else if (unsupportedCodes.contains("_" + stockCode)) {
                supported = false;
            }
        }
        // An item with a non-null label is treated as an error item and gets the error text
        // instead of a request.
        if (supported && stkItem.label == null) {
            notSupportView.setVisibility(View.INVISIBLE);

            if (composite) {
                // show progress
                taskHandler.sendEmptyMessage(5);
            } else {
                // A non-composite fragment signals the start through callback.onDestroyView rather
                // than the progress message.
                callback.onDestroyView();
            }

            StockPushManager pushManager = StockPushManager.getInstance();
            // This first query fetches the item itself. QuoteQueryCallback2 handles the reply.
            String symbolType = pushManager.resolveSymbolType(stkItem.itemId, true);
            String urlStr = RequestUrlBuilder.getInstance().buildStkRequestDefault(stkItem.itemId);
            ncRequestId = pushManager.queryStocks(symbolType, urlStr, new QuoteQueryCallback2(this));
            if (ncRequestId < 0) {
                ToastUtil.showToast(activity, getLocalizedString(ncRequestId));
                if (composite) {
                    // hide progress
                    taskHandler.sendEmptyMessage(6);
                } else {
                    callback.onCancel();
                }
            }
        } else {
            // A labelled item shows ERROR_ITEM followed by the diagram name in parentheses. Any
            // other unsupported item shows FUNCTION_NOT_SUPPORT_1 formatted with that name.
            if (stkItem.label != null) {
                ((TextView) notSupportView.findViewWithTag("Text")).setText(String.format(properties.getProperty("ERROR_ITEM") + "(%s)", properties.getProperty("RT_DIAGRAM")));
            } else {
                ((TextView) notSupportView.findViewWithTag("Text")).setText(String.format(properties.getProperty("FUNCTION_NOT_SUPPORT_1"), properties.getProperty("RT_DIAGRAM")));
            }
            notSupportView.bringToFront();
            notSupportView.setVisibility(View.VISIBLE);
            // Push data stops reaching this fragment while the unsupported message is shown.
            ConnectionManager.getInstance().removeDataListener(dataTaskCallback);
        }
    }


    /**
     * Each button gets (contentWidth minus 31 dp) divided by the button count, or minus 62 dp in
     * show mode 3. The chart visibility is then updated, after which rangeIndex is re-read and the
     * selected button restyled. This order means the visibility reflects the index that was
     * current before the re-read.
     */
    final void layoutRangeButtons() {
        if (rangeRadioGroup.getChildCount() > 0) {
            buttonWidth = (int) ((contentWidth - DensityUtil.dpToPx(activity, 31)) / rangeRadioGroup.getChildCount());
            if (AppSettings.showMode == 3) {
                buttonWidth = (int) ((contentWidth - DensityUtil.dpToPx(activity, 62)) / rangeRadioGroup.getChildCount());
            }
            for (int i = 0; i < rangeRadioGroup.getChildCount(); i++) {
                Button rangeButton = (Button) rangeRadioGroup.getChildAt(i);
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) rangeButton.getLayoutParams();
                param.width = buttonWidth;
                rangeButton.setLayoutParams(param);
                // The button width and a base size of 12 dp (composite) or 14 dp are passed to
                // DensityUtil.fitText.
                DensityUtil.fitText(rangeButton, rangeNames[i], buttonWidth, DensityUtil.dpToPx(activity, composite ? 12 : 14));

                // Outside show mode 1, a composite child gets no click listener, so its range
                // cannot be changed by tapping.
                if (AppSettings.showMode == 1) {
                    rangeButton.setOnClickListener(rangeClickListener);
                } else {
                    if (!compositeChild) {
                        rangeButton.setOnClickListener(rangeClickListener);
                    }
                }
            }
            updateChartVisibility();
        }
        if(AppSettings.showMode == 2 && compositeChild){
            rangeIndex = 0;
        } else {
            rangeIndex = AppState.extras.getInt(ExtraKeys.RANGE_INDEX);
        }
        updateRangeButtonStates();
    }

    /**
     * Only the button whose index equals rangeIndex gets the selected background. Outside show
     * mode 3 it also gets white text.
     */
    final void updateRangeButtonStates() {
        Button rangeButton;
        int count = rangeRadioGroup.getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                rangeButton = (Button) rangeRadioGroup.getChildAt(i);
                if (AppSettings.showMode == 3) {
                    if (i == rangeIndex) {
                        rangeButton.setBackgroundResource(DrawableIds.shape_gray_stage3);
                    } else {
                        rangeButton.setBackgroundResource(DrawableIds.bg_btn_radio_stage3);
                    }
                } else {
                    if (i == rangeIndex) {
                        rangeButton.setBackgroundResource(SkinColorMapper.getSkinColor(TextKeys.keyRTDClickBtnBAG));
                        rangeButton.setTextColor(0xFFFFFFFF);
                    } else {
                        rangeButton.setBackgroundResource(DrawableIds.bg_btn_radio);
                        rangeButton.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
                    }
                }
            }
        }
    }

    final void requestRangeData() {
        // Progress is shown with message 5 in composite mode and through callback.onDestroyView
        // otherwise, matching requestData.
        if (composite) {
            taskHandler.sendEmptyMessage(5);
        } else {
            callback.onDestroyView();
        }
        String urlStr;
        if (rangeCodes[rangeIndex].startsWith("NCEX")) {
            ncRequested = true;
            // continue from the last loaded point when data is already present
            if (ncData != null && !(ncData.ids.isEmpty())) {
                // The tags of the current data are concatenated in order with no separator.
                StringBuilder tags = new StringBuilder();
                for (int i = 0; i < ncData.tags.size(); i++) {
                    tags.append(ncData.tags.get(i));
                }
                // The next start id is the last loaded id plus one, e.g. a last id of 57 is sent
                // as "58". The "+ 1" is evaluated as integer addition before the string is
                // appended; putting the empty string first would send "571" instead. The tags,
                // lastTime and totalCount of the current data are sent with it so only newer
                // points are requested.
                urlStr = RequestUrlBuilder.getInstance().buildGetNcEx(false, stkItem.itemId, stkItem.marketType,
                        tags + "", ncData.market, ncData.count + "",
                        ncData.ids.get(ncData.ids.size() - 1) + 1 + "");
            } else {
                // Without loaded NC data, all continuation parameters are empty, so the request
                // starts from scratch.
                urlStr = RequestUrlBuilder.getInstance().buildGetNcEx(false, stkItem.itemId, stkItem.marketType,
                        "", "", "", "");
            }
            StockPushManager pushManager = StockPushManager.getInstance();
            String symbolType = pushManager.resolveSymbolType(stkItem.itemId, true);
            ncRequestId = pushManager.queryStocks(symbolType, urlStr, new NcDataCallback(this));
            if (ncRequestId < 0) {
                ToastUtil.showToast(activity, getLocalizedString(ncRequestId));
                if (composite) {
                    taskHandler.sendEmptyMessage(6);
                } else {
                    callback.onCancel();
                }
            }
        } else if (rangeCodes[rangeIndex].startsWith("CHART2")) {
            // The period is the second and the point count the third underscore-separated part of
            // the code. A fresh ChartDataCallback is created for each request.
            String period = rangeCodes[rangeIndex].split("_")[1];
            String point = rangeCodes[rangeIndex].split("_")[2];
            urlStr = RequestUrlBuilder.getInstance().buildGetChartWithFlag(stkItem.itemId, stkItem.marketType, period, "N", "", point, true);
            chartCallback = new ChartDataCallback(this);
            StockPushManager pushManager = StockPushManager.getInstance();
            String symbolType = pushManager.resolveSymbolType(stkItem.itemId, true);
            chartRequestId = pushManager.queryStocks(symbolType, urlStr, chartCallback);
            // On failure the toast is shown and progress is ended, just as in the NCEX branch.
            if (chartRequestId < 0) {
                ToastUtil.showToast(activity, getLocalizedString(chartRequestId));
                if (composite) {
                    taskHandler.sendEmptyMessage(6);
                } else {
                    callback.onCancel();
                }
            }
        }
    }

    /**
     * Called after the first GETSTK reply: shows the merged item in the header, then loads the
     * chart of the selected range.
     */
    final void refreshHeader() {
        updateTitle();
        stockCardView.invalidate();
        onDataUpdate();
    }

    /**
     * The title shows the item's amount field. Item id "NTDD" gets a fixed label instead. In show
     * mode 3 the title text is set, otherwise the sliding view's name.
     */
    final void updateTitle() {
        if (stkItems != null) {
            if (AppSettings.showMode == 3) {
                titleText.setText(stkItems.get(itemPosition).amount);
            } else {
                if (stkItems.get(itemPosition).itemId.equals("NTDD")) {
                    slidingView.setTextName("台匯(TPFI)");
                } else {
                    slidingView.setTextName(stkItems.get(itemPosition).amount);
                }
            }
        }
    }

    @Override
    public void onDataUpdate() {
        // This uses the same three-form support check as requestData, but here it leads to the
        // range request rather than the item query.
        if (unsupportedCodes.size() == 0) {
            supported = true;
        } else {
            String marketType = stkItem.marketType;
            String stockCode = stkItem.stockCode;
            supported = true;
            if (unsupportedCodes.contains(marketType)) {
                supported = false;
            } else if (unsupportedCodes.contains(marketType + "_" + stockCode)) {
                supported = false;
            } else if (unsupportedCodes.contains("_" + stockCode)) {
                supported = false;
            }
        }
        if (supported && stkItem != null && ((stkItem.label == null))) {
            notSupportView.setVisibility(View.INVISIBLE);
            requestRangeData();
        } else {
            if ((stkItem != null) && (stkItem.label != null)) {
                ((TextView) notSupportView.findViewWithTag("Text")).setText(String.format(properties.getProperty("ERROR_ITEM") + "(%s)", properties.getProperty("RT_DIAGRAM")));
            } else {
                ((TextView) notSupportView.findViewWithTag("Text")).setText(String.format(properties.getProperty("FUNCTION_NOT_SUPPORT_1"), properties.getProperty("RT_DIAGRAM")));
            }

            notSupportView.bringToFront();
            notSupportView.setVisibility(View.VISIBLE);
            ConnectionManager.getInstance().removeDataListener(dataTaskCallback);
        }
    }

    @Override
    public void onDataRefresh() {
        // Clears request ids, cached data, the view data and the loaded flags, and drops pending
        // messages on both handlers. The next request therefore starts without continuation
        // parameters.
        ncRequestId = -999;
        chartRequestId = -999;
        chartCallback = null;
        ncDiagram.setItem(stkItem);
        chartDiagram.setItem(stkItem);
        ncData = null;
        chartData = null;
        ncDiagram.setNCData(null);
        chartDiagram.setChartData(null);
        ncLoaded = false;
        chartLoaded = false;
        uiHandler.removeCallbacksAndMessages(null);
        taskHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onTaskResult(StatusEvent event) {

    }

    void notifyViewPagerScroll(boolean scroll) {
        // Sent only when a FRAME argument exists. IsScroll carries whether view pager scrolling
        // should be enabled.
        String frame = arguments.getString("FRAME");
        if (frame != null) {
            Bundle extras = new Bundle();
            extras.putString("FRAME", frame);
            extras.putBoolean("IsScroll", scroll);
            AppState.helper.notifyObservers(ObserverType.NOTIFICATION_ENABLE_VIEW_PAGER_SCROLL, extras, null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in landscape hides the content, requests portrait and sends result code 10 with the
        // position and item to the target fragment, if one is set. The key is consumed either way.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            this.rootView.setVisibility(View.INVISIBLE);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//改回直式
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("mItemPosition", itemPosition);
            bundle.putParcelable("StkItem", stkItems.get(itemPosition));
            intent.putExtras(bundle);
            Fragment targetFragment = getTargetFragment();
            if (targetFragment != null) {
                targetFragment.onActivityResult(getTargetRequestCode(), 10, intent);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStockSelected(STKItem stk) {

        // Clearing the cached data makes the next NCEX request use empty continuation parameters
        // for the new item.
        stkItem = stk;
        ncData = null;
        chartData = null;
        ncDiagram.setItem(stkItem);
        chartDiagram.setItem(stkItem);
    }

    @Override
    public void onItemsChanged(STKItem previous, STKItem current) {
        // Both views are switched to the previous item passed in, and chartLoaded is set to true.
        stkItem = previous;
        ncDiagram.setItem(stkItem);
        chartDiagram.setItem(stkItem);
        chartLoaded = true;
    }

}
