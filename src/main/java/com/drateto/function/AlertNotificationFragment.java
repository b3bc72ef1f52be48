package com.drateto.function;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayout;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.net.ConnectionManager;
import app.net.DataSender;
import app.net.ResultListener;
import app.stock.StockPushManager;
import app.login.util.RequestUrlBuilder;
import app.theme.colors.FeatureFlags;
import app.theme.colors.TextKeys;
import app.skin.util.ConfigLoader;
import app.skin.util.DensityUtil;
import app.skin.util.SkinColorMapper;
import app.skin.util.ToastUtil;

import com.drateto.function.notify.AppUtils;
import com.drateto.function.notify.Logger;
import com.drateto.function.object.AppState;
import com.drateto.function.object.EnumSet;
import com.drateto.function.object.ObserverListener;
import com.drateto.function.object.keys.ExtraKeys;
import com.drateto.variable.object.AppSettings;
import com.drateto.variable.object.STKItem;
import com.drateto.widget.AlertDratetoEditText;
import com.drateto.widget.ButtonDialog;
import com.drateto.widget.DratetoTextView;
import com.drateto.widget.dialog.DialogFactory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class AlertNotificationFragment
  extends BaseFragment
  implements ObserverListener
{
  static OnToggleListener toggleListener;
  private ResultListener queryListener;
  private ResultListener pushListener;
  private Intent mBackResultIntent;
  View rootView;
  private int mBackResultCode;
  private View actionBarView;
  private int fontSize;
  View progressBar;
  private int rowHeight;
  private View addAlertView;
  View conditionValueView;
  private View showAlertView;
  private View subTitleAddView;
  private View subTitleShowView;
  DratetoTextView priceText;
  DratetoTextView updnPriceText;
  DratetoTextView rangeText;
  TextView conditionSelectText;
  TextView conditionCountSelectText;
  TextView conditionUnitText;
  AlertDratetoEditText conditionValueEdit;
  private Button closeButton;
  private Button joinButton;
  private Button addButton;
  Button deleteButton;
  Button conditionValueButton;
  private ListView alertListView;
  private LinearLayout backgroundLayout;
  private LinearLayout.LayoutParams showAlertParams;
  private LinearLayout.LayoutParams addAlertParams;
  ArrayList<Bundle> alertList;
  AlertNotificationAdapter adapter;
  int viewMode;
  private Bundle savedState;
  Bundle conditionBundle;
  String[] countNames;
  String[] countCodes;
  String conditionCode;
  ButtonDialog countDialog;
  Bundle selectedAlert;
  STKItem stkItem;
  private Bundle existingConditions;
  private final String TAG = "AlertNotification";
  private final boolean DEBUG = false;
  private final int MSG_WINDOW_CHANGE = 3;
  private final int MSG_REFRESH = 0;
  private final int MSG_QUERY_FAIL = 1;
  private final int MSG_QUERY_DONE = 2;
  private final int MSG_ADD = 4;
  private final int MSG_DELETE = 5;
  private final int MSG_UPDATE = 6;
  private final int MSG_WINDOW_TOUCH = 7;
  private final int MSG_ITEM_CHANGED = 8;
  final String[] PRICES = { "DEAL", "UPDN_PRICE", "RANGE" };
  boolean isOpen = false;
  boolean isOpenAdd = false;
  String inputText = "";
  String selectedTime = "";
  private final char SEPARATOR = '\u0002';
  int countIndex = -1;
  String conditionValue = "";
  private String alertMessage = "";
  private String groupNames = "";
  private ArrayList allGroupItems = new ArrayList();
  private ArrayList newGroupItems = new ArrayList();
  Hashtable<String, String> conditionNames = new Hashtable<String, String>();
  Hashtable<String, String> conditionUnits = new Hashtable<String, String>();
  private Hashtable conditionEditable = new Hashtable();
  private AdapterView.OnItemClickListener itemClickListener;
  ArrayList alertItems = new ArrayList();
  Handler handler;
  private View.OnClickListener conditionValueClickListener;
  private View.OnClickListener joinClickListener;
  private View.OnClickListener deleteClickListener;
  private DataSender dataListener;

  public AlertNotificationFragment()
  {
    this.itemClickListener = new CheckBoxItemClickListener(this);
    this.handler = new Handler(new QuoteMessageHandler2(this));
    this.conditionValueClickListener = new TimePickerClickListener(this);
    this.joinClickListener = new AlertConditionSaveClickListener(this);
    this.deleteClickListener = new TWQueryClickListener(this);
    this.dataListener = new PushMessageListener2(this);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    applyConditionResult();
    this.mBackResultCode = 0;
    this.mBackResultIntent = null;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 1000)
    {
      this.mBackResultCode = resultCode;
      this.mBackResultIntent = data;
    }
  }

  @Override
  public void onAttach(Activity activity) {
	super.onAttach(activity);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    if (savedInstanceState == null)
    {
      this.existingConditions = new Bundle();
      if (!this.composite)
      {
        this.stkItem = new STKItem();
        this.stkItem = ((STKItem)this.arguments.getParcelable("Item"));
      }
      else
      {
        this.stkItem = ((STKItem)AppUtils.peekPageState().getParcelable(ExtraKeys.itemKey));
      }
      this.savedState = new Bundle();
      this.conditionBundle = new Bundle();
      try
      {
        this.alertMessage = AppUtils.getAlertMessage(this.activity, this.stkItem.marketType + this.stkItem.stockCode);
      }
      catch (Exception ex) {
        this.alertMessage = null;
      }
    }
    else
    {
      this.savedState = savedInstanceState;
      this.isOpen = savedInstanceState.getBoolean("IsOpen", false);
      this.isOpenAdd = savedInstanceState.getBoolean("IsOpenAdd", false);
      if (this.composite)
      {
        this.stkItem = ((STKItem)AppUtils.peekPageState().getParcelable(ExtraKeys.itemKey));
      }
      else
      {
        this.stkItem = ((STKItem)savedInstanceState.getParcelable("Item"));
      }
      this.existingConditions = new Bundle();
      this.conditionBundle = new Bundle();
      try
      {
        this.alertMessage = AppUtils.getAlertMessage(this.activity, this.stkItem.marketType + this.stkItem.stockCode);
      }
      catch (Exception ex) {
        this.alertMessage = null;
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    AppState.fragmentActive = true;
    if (!this.composite) {
      ConnectionManager.getInstance().addDataListener(this.dataListener);
    }
    this.viewMode = AppState.extras.getInt(ExtraKeys.viewModeKey);
    AppState.helper.addObserver(this, EnumSet.ObserverType.WINDOW_CHANGE);
    AppState.helper.addObserver(this, EnumSet.ObserverType.WINDOW_TOUCH);
    if (this.viewMode == 2)
    {
      this.fontSize = AppState.extras.getInt(ExtraKeys.fontSizeKey, 50);
      this.rowHeight = ((this.fontSize - 50) / 4);
    }
    this.properties = ConfigLoader.getMessages(this.activity);
    this.secondaryProperties = ConfigLoader.getConfig(this.activity);
    loadConditions(this.alertMessage);
    if (AppSettings.showMode == 3) {
      this.rootView = inflater.inflate(ResourceIds.fragment_alert_notification_stage3, container, false);
    }
    else {
      this.rootView = inflater.inflate(ResourceIds.fragment_alert_notification, container, false);
    }
    this.rootView.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keySteadyBackgroundColor));
    this.progressBar = this.rootView.findViewWithTag("ProgressBar");
    this.addAlertView = this.rootView.findViewWithTag("ViewAddAlert");
    this.conditionValueView = this.rootView.findViewWithTag("ViewConditionValue");
    this.showAlertView = this.rootView.findViewWithTag("ViewShowAlert");
    this.subTitleShowView = this.rootView.findViewWithTag("ViewSubTitleShowAlert");
    this.subTitleAddView = this.rootView.findViewWithTag("ViewSubTitleAddAlert");
    GridLayout.LayoutParams valueParams = (GridLayout.LayoutParams)this.conditionValueView.getLayoutParams();
    valueParams.width = ((int)DensityUtil.dpToPx(this.activity, 150));
    valueParams.height = ((int)DensityUtil.dpToPx(this.activity, 40));
    if (this.viewMode == 2) {
      valueParams.height = this.rowHeight;
    }
    this.conditionValueView.setLayoutParams(valueParams);
    this.subTitleShowView.setLayoutParams(new LinearLayout.LayoutParams(-1, (int)DensityUtil.dpToPx(this.activity, 40)));
    this.subTitleShowView.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyAlertCloseColor));
    this.subTitleAddView.setLayoutParams(new LinearLayout.LayoutParams(-1, (int)DensityUtil.dpToPx(this.activity, 40)));
    this.subTitleAddView.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyAlertCloseColor));
    if (this.composite)
    {
      if (isSimpleMode())
      {
        this.isOpen = true;
        this.isOpenAdd = true;
      }
    }
    else
    {
      ensureActionBar().setDisplayShowCustomEnabled(true);
      ensureActionBar().setDisplayShowHomeEnabled(false);
      ensureActionBar().setBackgroundDrawable(null);
      Button backButton;
      if (AppSettings.showMode == 3)
      {
        this.actionBarView = inflater.inflate(ResourceIds.actionbar_normal_v2, container, false);
        this.actionBarView.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyCommonBackGround));
        ((TextView)this.actionBarView.findViewById(ViewIds.text)).setText(this.stkItem.amount);
        ((TextView)this.actionBarView.findViewById(ViewIds.text)).setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
        backButton = (Button)this.actionBarView.findViewById(ViewIds.left);
        backButton.setBackgroundResource(DrawableIds.btn_back_2);
      }
      else
      {
        this.actionBarView = inflater.inflate(ResourceIds.actionbar_normal, container, false);
        this.actionBarView.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyCommonBackGround));
        if (this.stkItem.itemId.equals("NTDD")) {
          ((TextView)this.actionBarView.findViewWithTag("Text")).setText("台匯(TPFI)");
        }
        else {
          ((TextView)this.actionBarView.findViewWithTag("Text")).setText(this.stkItem.amount);
        }
        ((TextView)this.actionBarView.findViewWithTag("Text")).setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
        this.actionBarView.findViewWithTag("BtnRight").setBackgroundResource(DrawableIds.btn_red_main);
        this.actionBarView.findViewWithTag("BtnRight").setVisibility(View.INVISIBLE);
        backButton = (Button)this.actionBarView.findViewWithTag("BtnLeft");
        backButton.setText(this.properties.getProperty("BACK", ""));
      }
      backButton.setOnClickListener(new BackAndHideKeyboardClick(this));
      ensureActionBar().setCustomView(this.actionBarView);
      this.isOpen = true;
      this.isOpenAdd = true;
    }
    if (((this.composite) && (isSimpleMode())) || (!this.composite))
    {
      this.rootView.findViewWithTag("ViewItem").setVisibility(View.VISIBLE);
      this.rootView.findViewWithTag("ViewItem").setLayoutParams(new LinearLayout.LayoutParams(-1, (int)DensityUtil.dpToPx(this.activity, 40)));
      LinearLayout.LayoutParams itemParams = (LinearLayout.LayoutParams)this.rootView.findViewWithTag("TextItem").getLayoutParams();
      itemParams.leftMargin = ((int)DensityUtil.dpToPx(this.activity, 10));
      this.rootView.findViewWithTag("TextItem").setLayoutParams(itemParams);
      DensityUtil.fitText((TextView)this.rootView.findViewWithTag("TextItem"), this.properties.getProperty("ALERT_NOTIFICATION_ITEM", ""), (int)(DensityUtil.getScreenWidth(this.activity) * 1.5D / 9.5D), DensityUtil.dpToPx(this.activity, 18), SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
      this.priceText = ((DratetoTextView)this.rootView.findViewById(ViewIds.view_price).findViewById(ViewIds.text_data));
      this.updnPriceText = ((DratetoTextView)this.rootView.findViewById(ViewIds.view_updn_price).findViewById(ViewIds.text_data));
      this.rangeText = ((DratetoTextView)this.rootView.findViewById(ViewIds.view_range).findViewById(ViewIds.text_data));
      this.priceText.setStkItemKey("DEAL");
      this.priceText.setTextSize((int)DensityUtil.dpToPx(this.activity, 18));
      this.priceText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
      this.priceText.setSTKItem(this.stkItem);
      this.priceText.invalidate();
      this.updnPriceText.setStkItemKey("UPDN_PRICE");
      this.updnPriceText.setTextSize((int)DensityUtil.dpToPx(this.activity, 18));
      this.updnPriceText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
      this.updnPriceText.setSTKItem(this.stkItem);
      this.updnPriceText.invalidate();
      this.rangeText.setStkItemKey("RANGE");
      this.rangeText.setTextSize((int)DensityUtil.dpToPx(this.activity, 18));
      this.rangeText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
      this.rangeText.setSTKItem(this.stkItem);
      this.rangeText.invalidate();
    }
    this.countNames = this.secondaryProperties.getProperty("Alert_Setting_Count_Name", "").split(",");
    this.countCodes = this.secondaryProperties.getProperty("Alert_Setting_Count_Code", "").split(",");
    this.countIndex = (Integer.parseInt(this.secondaryProperties.getProperty("Alert_Setting_Count_Default", "1")) - 1);
    Bundle menuBundle = new Bundle();
    menuBundle.putString("title", this.properties.getProperty("ALERT_NOTIFICATION_CONDITION_COUNT"));
    menuBundle.putString("positive", this.properties.getProperty("ALERT_NOTIFICATION_DIALOG_BACK"));
    menuBundle.putStringArray("menu", this.countNames);
    this.countDialog = DialogFactory.createSimpleMenu(this.activity, menuBundle, new SpinnerItemClickListener(this));
    this.closeButton = ((Button)this.rootView.findViewWithTag("BtnClose"));
    RelativeLayout.LayoutParams closeParams = (RelativeLayout.LayoutParams)this.closeButton.getLayoutParams();
    closeParams.width = ((int)DensityUtil.dpToPx(this.activity, this.composite ? 40 : 50));
    closeParams.bottomMargin = ((int)DensityUtil.dpToPx(this.activity, this.composite ? 2 : 4));
    closeParams.topMargin = ((int)DensityUtil.dpToPx(this.activity, this.composite ? 2 : 4));
    closeParams.leftMargin = ((int)DensityUtil.dpToPx(this.activity, 4));
    closeParams.height = ((int)DensityUtil.dpToPx(this.activity, this.composite ? 25 : 30));
    this.closeButton.setLayoutParams(closeParams);
    DensityUtil.fitText(this.closeButton, this.properties.getProperty("ALERT_NOTIFICATION_CLOSE", ""), closeParams.width, DensityUtil.dpToPx(this.activity, this.composite ? 12 : 16));
    this.closeButton.setOnClickListener(new SwitchClickListener(this));
    ((TextView)this.rootView.findViewWithTag("TextTitleAdd")).setTextSize(0, DensityUtil.dpToPx(this.activity, this.composite ? 14 : 18));
    ((TextView)this.rootView.findViewWithTag("TextTitleAdd")).setText(this.properties.getProperty("ALERT_NOTIFICATION_ADD_CONDITION", ""));
    ((TextView)this.rootView.findViewWithTag("TextTitleAdd")).setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
    this.joinButton = ((Button)this.rootView.findViewWithTag("BtnJoin"));
    RelativeLayout.LayoutParams joinParams = (RelativeLayout.LayoutParams)this.joinButton.getLayoutParams();
    joinParams.height = ((int)DensityUtil.dpToPx(this.activity, this.composite ? 25 : 30));
    joinParams.width = ((int)DensityUtil.dpToPx(this.activity, this.composite ? 40 : 50));
    joinParams.bottomMargin = ((int)DensityUtil.dpToPx(this.activity, this.composite ? 2 : 4));
    joinParams.topMargin = ((int)DensityUtil.dpToPx(this.activity, this.composite ? 2 : 4));
    joinParams.rightMargin = ((int)DensityUtil.dpToPx(this.activity, 4));
    DensityUtil.fitText(this.joinButton, this.properties.getProperty("ALERT_NOTIFICATION_JOIN", ""), joinParams.width, DensityUtil.dpToPx(this.activity, this.composite ? 12 : 16));
    this.joinButton.setOnClickListener(this.joinClickListener);
    this.deleteButton = ((Button)this.rootView.findViewWithTag("BtnDelete"));
    this.deleteButton.setBackgroundResource(DrawableIds.btn_red_stage3);
    RelativeLayout.LayoutParams deleteParams = (RelativeLayout.LayoutParams)this.deleteButton.getLayoutParams();
    deleteParams.height = ((int)DensityUtil.dpToPx(this.activity, this.composite ? 25 : 30));
    deleteParams.width = ((int)DensityUtil.dpToPx(this.activity, this.composite ? 40 : 50));
    deleteParams.bottomMargin = ((int)DensityUtil.dpToPx(this.activity, this.composite ? 2 : 4));
    deleteParams.topMargin = ((int)DensityUtil.dpToPx(this.activity, this.composite ? 2 : 4));
    deleteParams.leftMargin = ((int)DensityUtil.dpToPx(this.activity, 4));
    DensityUtil.fitText(this.deleteButton, this.properties.getProperty("ALERT_NOTIFICATION_DELETE", ""), deleteParams.width, DensityUtil.dpToPx(this.activity, this.composite ? 12 : 16));
    this.deleteButton.setOnClickListener(this.deleteClickListener);
    ((TextView)this.rootView.findViewWithTag("TextTitleNotification")).setTextSize(0, DensityUtil.dpToPx(this.activity, this.composite ? 14 : 18));
    ((TextView)this.rootView.findViewWithTag("TextTitleNotification")).setText(this.properties.getProperty("ALERT_NOTIFICATION_CONDITION", ""));
    ((TextView)this.rootView.findViewWithTag("TextTitleNotification")).setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
    this.addButton = ((Button)this.rootView.findViewWithTag("BtnAdd"));
    RelativeLayout.LayoutParams addParams = (RelativeLayout.LayoutParams)this.addButton.getLayoutParams();
    addParams.height = ((int)DensityUtil.dpToPx(this.activity, this.composite ? 25 : 30));
    addParams.width = ((int)DensityUtil.dpToPx(this.activity, this.composite ? 40 : 50));
    addParams.bottomMargin = ((int)DensityUtil.dpToPx(this.activity, this.composite ? 2 : 4));
    addParams.topMargin = ((int)DensityUtil.dpToPx(this.activity, this.composite ? 2 : 4));
    addParams.rightMargin = ((int)DensityUtil.dpToPx(this.activity, 4));
    DensityUtil.fitText(this.addButton, this.properties.getProperty("ALERT_NOTIFICATION_ADD", ""), addParams.width, DensityUtil.dpToPx(this.activity, this.composite ? 12 : 16));
    this.addButton.setOnClickListener(new ToggleClickListener(this));
    ((TextView)this.rootView.findViewWithTag("TextNotificationCondition")).setTextSize(0, DensityUtil.dpToPx(this.activity, this.composite ? 15 : 20));
    ((TextView)this.rootView.findViewWithTag("TextNotificationValue")).setTextSize(0, DensityUtil.dpToPx(this.activity, this.composite ? 15 : 20));
    ((TextView)this.rootView.findViewWithTag("TextNotificationCount")).setTextSize(0, DensityUtil.dpToPx(this.activity, this.composite ? 15 : 20));
    ((TextView)this.rootView.findViewWithTag("TextNotificationCondition")).setText(this.properties.getProperty("ALERT_NOTIFICATION_CONDITION", ""));
    ((TextView)this.rootView.findViewWithTag("TextNotificationCondition")).setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
    ((TextView)this.rootView.findViewWithTag("TextNotificationValue")).setText(this.properties.getProperty("ALERT_NOTIFICATION_CONDITION_VALUE", ""));
    ((TextView)this.rootView.findViewWithTag("TextNotificationValue")).setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
    ((TextView)this.rootView.findViewWithTag("TextNotificationCount")).setText(this.properties.getProperty("ALERT_NOTIFICATION_CONDITION_COUNT", ""));
    ((TextView)this.rootView.findViewWithTag("TextNotificationCount")).setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
    if (this.viewMode == 2)
    {
      ((TextView)this.rootView.findViewWithTag("TextNotificationCondition")).setHeight(this.rowHeight);
      ((TextView)this.rootView.findViewWithTag("TextNotificationValue")).setHeight(this.rowHeight);
      ((TextView)this.rootView.findViewWithTag("TextNotificationCount")).setHeight(this.rowHeight);
      GridLayout.LayoutParams lineParams = (GridLayout.LayoutParams)this.rootView.findViewById(ViewIds.line0).getLayoutParams();
      lineParams.setMargins(0, 2, 0, 0);
      this.rootView.findViewById(ViewIds.line0).setLayoutParams(lineParams);
      lineParams = (GridLayout.LayoutParams)this.rootView.findViewById(ViewIds.line1).getLayoutParams();
      lineParams.setMargins(0, 2, 0, 2);
      this.rootView.findViewById(ViewIds.line1).setLayoutParams(lineParams);
      lineParams = (GridLayout.LayoutParams)this.rootView.findViewById(ViewIds.line2).getLayoutParams();
      lineParams.setMargins(0, 2, 0, 2);
      this.rootView.findViewById(ViewIds.line2).setLayoutParams(lineParams);
      lineParams = (GridLayout.LayoutParams)this.rootView.findViewById(ViewIds.line3).getLayoutParams();
      lineParams.setMargins(0, 2, 0, 0);
      this.rootView.findViewById(ViewIds.line3).setLayoutParams(lineParams);
    }
    this.backgroundLayout = ((LinearLayout)this.rootView.findViewById(ViewIds.alert_background_centercolor));
    this.backgroundLayout.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyCommonBackGround));
    this.rootView.findViewWithTag("ViewLine1").setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyDivideColor));
    this.rootView.findViewWithTag("ViewLine2").setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyDivideColor));
    Drawable selectionDrawable = this.activity.getResources().getDrawable(DrawableIds.ic_button_selection_v3);
    selectionDrawable.setBounds(0, 0, (int)DensityUtil.dpToPx(this.activity, this.composite ? 18 : 26), (int)DensityUtil.dpToPx(this.activity, this.composite ? 12 : 18));
    this.conditionSelectText = ((TextView)this.rootView.findViewWithTag("TextConditionSelect"));
    this.conditionSelectText.setCompoundDrawables(null, null, selectionDrawable, null);
    this.conditionSelectText.setCompoundDrawablePadding((int)DensityUtil.dpToPx(this.activity, 5));
    this.conditionSelectText.setTextSize(0, DensityUtil.dpToPx(this.activity, this.composite ? 16 : 20));
    this.conditionSelectText.setHint(this.properties.getProperty("ALERT_NOTIFICATION_SELECT", ""));
    this.conditionSelectText.setOnClickListener(new AlertConditionClickListener(this));
    this.conditionValueEdit = ((AlertDratetoEditText)this.rootView.findViewWithTag("EditConditionValue"));
    this.conditionValueEdit.setTextSize(0, DensityUtil.dpToPx(this.activity, this.composite ? 14 : 18));
    this.conditionValueEdit.setInputType(8194);
    this.conditionValueEdit.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyAlertBagColor));
    this.conditionValueEdit.setTextSize(0, DensityUtil.dpToPx(this.activity, this.composite ? 16 : 18));
    this.conditionValueEdit.setHint(this.properties.getProperty("ALERT_NOTIFICATION_INPUT", ""));
    this.conditionValueEdit.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
    if (this.savedState.containsKey("test")) {
      this.conditionValueEdit.setText(this.savedState.getString("test"));
    }
    this.conditionValueButton = ((Button)this.rootView.findViewWithTag("BtnConditionValue"));
    this.conditionValueButton.setTextSize(0, DensityUtil.dpToPx(this.activity, this.composite ? 16 : 20));
    this.conditionValueButton.setHint(this.properties.getProperty("ALERT_NOTIFICATION_CONDITION_TIME", ""));
    this.conditionValueButton.setOnClickListener(this.conditionValueClickListener);
    this.conditionCountSelectText = ((TextView)this.rootView.findViewWithTag("TextConditionCountSelect"));
    this.conditionCountSelectText.setCompoundDrawables(null, null, selectionDrawable, null);
    this.conditionCountSelectText.setCompoundDrawablePadding((int)DensityUtil.dpToPx(this.activity, 5));
    this.conditionCountSelectText.setTextSize(0, DensityUtil.dpToPx(this.activity, this.composite ? 16 : 20));
    this.conditionCountSelectText.setHint(this.properties.getProperty("ALERT_NOTIFICATION_SELECT", ""));
    this.conditionCountSelectText.setText(this.countNames[this.countIndex]);
    this.conditionCountSelectText.setOnClickListener(new AlertDialogClickListener(this));
    this.conditionUnitText = ((TextView)this.rootView.findViewWithTag("TextConditionUnit"));
    this.conditionUnitText.setTextSize(0, DensityUtil.dpToPx(this.activity, this.composite ? 14 : 20));
    this.conditionUnitText.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
    this.conditionUnitText.setTextSize(0, DensityUtil.dpToPx(this.activity, this.composite ? 16 : 20));
    this.alertListView = ((ListView)this.rootView.findViewWithTag("Listview"));
    this.alertListView.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyCommonBackGround));
    this.adapter = new AlertNotificationAdapter(this);
    this.alertListView.setAdapter(this.adapter);
    this.alertListView.setOnItemClickListener(this.itemClickListener);
    if ((this.composite) && (!this.isOpen) && (!this.isOpenAdd) && (!isSimpleMode()))
    {
      String frame = this.arguments.getString("FRAME");
      if (frame == null) {
        frame = "";
      }
      if (this.viewMode == 2) {
        this.isOpenAdd = true;
      }
      else if ((this.viewMode == 0) && (frame.equalsIgnoreCase("FRAME_UP "))) {
        this.isOpen = true;
        this.isOpenAdd = true;
      }else if ((this.viewMode == 1) && (frame.equalsIgnoreCase("FRAME_DOWN "))){
        this.isOpen = true;
        this.isOpenAdd = true;
      }
    }
    updateAddPanel();
    updateShowPanel();
    if ((this.composite) && (!isSimpleMode()))
    {
      GestureDetector gestureDetector = new GestureDetector(this.activity, new DoubleTapListener(this));
      this.rootView.setOnTouchListener(new TouchForwarder(this, gestureDetector));
      this.alertListView.setOnTouchListener(new GestureDetectorTouchListenerAlt(this, gestureDetector));
      this.rootView.findViewById(ViewIds.layout_add).setOnTouchListener(new TouchForwarder(this, gestureDetector));
    }
    this.callback.onCancel();
    return this.rootView;
  }

  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    if (!this.composite) {
      ConnectionManager.getInstance().removeDataListener(this.dataListener);
    }
    AppState.helper.removeObserver(this, EnumSet.ObserverType.WINDOW_CHANGE);
    AppState.helper.removeObserver(this, EnumSet.ObserverType.WINDOW_TOUCH);
    this.queryListener = null;
    this.pushListener = null;
    this.progressBar.setVisibility(View.INVISIBLE);
    AppState.fragmentActive = false;
  }

  @Override
  public void onDetach()
  {
    super.onDetach();
  }

  @Override
  public void onResume()
  {
    super.onResume();
    if (!this.composite) {
      queryStock();
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    outState.putBoolean("IsOpen", this.isOpen);
    outState.putBoolean("IsOpenAdd", this.isOpenAdd);
    if (!this.composite) {
      outState.putParcelable("Item", this.stkItem);
    }
  }

  final void queryAlertList()
  {
    int result = StockPushManager.getInstance().queryStocks("TWQuery", RequestUrlBuilder.getInstance().buildGetAlerts(this.stkItem.itemId), new ServerExchangeCallback2(this));
    if (result < 0)
    {
      ToastUtil.showToast(this.activity, getLocalizedString(result));
      this.handler.sendEmptyMessage(1);
    }
  }

  private void queryStock()
  {
    StockPushManager pushManager = StockPushManager.getInstance();
    int result = pushManager.queryStocks(pushManager.resolveSymbolType(this.stkItem.itemId, true), RequestUrlBuilder.getInstance().buildStkRequestDefault(this.stkItem.itemId), new StockQueryCallback(this));
    if (result < 0)
    {
      ToastUtil.showToast(this.activity, getLocalizedString(result));
      this.handler.sendEmptyMessage(1);
    }
  }

  // Applies the condition picked on the condition selection screen (request 1000).
  private void applyConditionResult()
  {
    if (this.mBackResultCode == 1)
    {
      Logger.logNetwork(new StringBuilder("Back=").append(this.mBackResultCode).append("=").append(this.mBackResultIntent.getStringExtra("ConditionCode")).toString());
      Logger.logNetwork(new StringBuilder("Back=").append(this.mBackResultCode).append("=").append(this.mBackResultIntent.getStringExtra("ConditionName")).toString());
      Logger.logNetwork(new StringBuilder("Back=").append(this.mBackResultCode).append("=").append(this.mBackResultIntent.getStringExtra("ConditionType")).toString());
      Logger.logNetwork(new StringBuilder("Back=").append(this.mBackResultCode).append("=").append(this.mBackResultIntent.getBooleanExtra("ShowConditionValue", false)).toString());
      Logger.logNetwork(new StringBuilder("Back=").append(this.mBackResultCode).append("=").append(this.mBackResultIntent.getStringExtra("ConditionUnit")).toString());
      this.conditionCode = this.mBackResultIntent.getStringExtra("ConditionCode");
      this.conditionSelectText.setText(this.mBackResultIntent.getStringExtra("ConditionName"));
      if (this.mBackResultIntent.getStringExtra("ConditionType").equals("TimePick"))
      {
        this.rootView.findViewWithTag("ViewLine1").setVisibility(View.VISIBLE);
        this.rootView.findViewWithTag("TextNotificationValue").setVisibility(View.VISIBLE);
        this.conditionValueView.setVisibility(View.VISIBLE);
        this.conditionValueEdit.setVisibility(View.GONE);
        this.conditionValueButton.setVisibility(View.VISIBLE);
        this.conditionUnitText.setText(this.mBackResultIntent.getStringExtra("ConditionUnit"));
        this.conditionValueButton.performClick();
      }
      else
      {
        this.conditionValueButton.setVisibility(View.GONE);
        if (this.mBackResultIntent.getBooleanExtra("ShowConditionValue", false))
        {
          this.rootView.findViewWithTag("ViewLine1").setVisibility(View.VISIBLE);
          this.rootView.findViewWithTag("TextNotificationValue").setVisibility(View.VISIBLE);
          this.conditionValueView.setVisibility(View.VISIBLE);
          this.conditionValueEdit.setVisibility(View.VISIBLE);
          this.conditionValueEdit.requestFocus();
          ((InputMethodManager)this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.conditionValueEdit, 0);
          this.conditionUnitText.setVisibility(View.VISIBLE);
          this.conditionUnitText.setText(this.mBackResultIntent.getStringExtra("ConditionUnit"));
        }
        else
        {
          this.rootView.findViewWithTag("ViewLine1").setVisibility(View.GONE);
          this.rootView.findViewWithTag("TextNotificationValue").setVisibility(View.GONE);
          this.conditionValueView.setVisibility(View.GONE);
          this.conditionValueEdit.setVisibility(View.GONE);
          this.conditionUnitText.setVisibility(View.GONE);
        }
      }
      if (this.mBackResultIntent.getStringExtra("ConditionUnit").length() == 0) {
        this.conditionUnitText.setVisibility(View.INVISIBLE);
      }
    }
  }

  final void updateAddPanel()
  {
    if (this.isOpenAdd)
    {
      this.addAlertView.setVisibility(View.VISIBLE);
      if (AppSettings.showMode != 3) {
        if (AppSettings.getSkinMode() == FeatureFlags.enabledFlag) {
          this.addAlertView.setBackgroundResource(this.isOpen ? DrawableIds.panel_black_up_bg : DrawableIds.panel_black_bg);
        } else {
          this.addAlertView.setBackgroundResource(this.isOpen ? DrawableIds.panel_white_up_bg : DrawableIds.panel_white_bg);
        }
      }
    }
    else
    {
      this.addAlertView.setVisibility(View.GONE);
    }
  }

  final void updateShowPanel()
  {
    if (this.isOpen)
    {
      this.showAlertView.setVisibility(View.VISIBLE);
      if (AppSettings.showMode != 3) {
        if (AppSettings.getSkinMode() == FeatureFlags.enabledFlag) {
          this.showAlertView.setBackgroundResource(this.isOpenAdd ? DrawableIds.panel_black_down_bg : DrawableIds.panel_black_bg);
        } else {
          this.showAlertView.setBackgroundResource(this.isOpenAdd ? DrawableIds.panel_white_down_bg : DrawableIds.panel_white_bg);
        }
      }
      this.showAlertParams = ((LinearLayout.LayoutParams)this.showAlertView.getLayoutParams());
      this.showAlertParams.topMargin = (this.isOpenAdd ? 0 : (int)DensityUtil.dpToPx(this.activity, 5));
      this.showAlertParams.leftMargin = (this.composite ? 0 : (int)DensityUtil.dpToPx(this.activity, 10));
      this.showAlertParams.rightMargin = (this.composite ? 0 : (int)DensityUtil.dpToPx(this.activity, 10));
      this.showAlertView.setLayoutParams(this.showAlertParams);
      this.addAlertParams = ((LinearLayout.LayoutParams)this.addAlertView.getLayoutParams());
      this.addAlertParams.leftMargin = (this.composite ? 0 : (int)DensityUtil.dpToPx(this.activity, 10));
      this.addAlertParams.rightMargin = (this.composite ? 0 : (int)DensityUtil.dpToPx(this.activity, 10));
      this.addAlertParams.bottomMargin = 0;
      this.addAlertParams.weight = 0.0F;
      this.addAlertView.setLayoutParams(this.addAlertParams);
    }
    else
    {
      this.showAlertView.setVisibility(View.GONE);
      this.addAlertParams = ((LinearLayout.LayoutParams)this.addAlertView.getLayoutParams());
      this.addAlertParams.leftMargin = (this.composite ? 0 : (int)DensityUtil.dpToPx(this.activity, 10));
      this.addAlertParams.rightMargin = (this.composite ? 0 : (int)DensityUtil.dpToPx(this.activity, 10));
      this.addAlertParams.bottomMargin = (int)DensityUtil.dpToPx(this.activity, 5);
      this.addAlertParams.weight = 1.0F;
      this.addAlertView.setLayoutParams(this.addAlertParams);
    }
    this.addButton.setVisibility(this.isOpenAdd ? View.INVISIBLE : View.VISIBLE);
  }

  @Override
  public void onDataUpdate()
  {
    this.alertMessage = AppUtils.getAlertMessage(this.activity, this.stkItem.marketType + this.stkItem.stockCode);
    loadConditions(this.alertMessage);
    queryAlertList();
  }

  private void loadConditions(String message)
  {
    this.groupNames = "";
    this.allGroupItems.clear();
    this.newGroupItems.clear();
    this.conditionNames.clear();
    this.conditionUnits.clear();
    this.conditionEditable.clear();
    if (message == null)
    {
      if (!this.composite) {
        DialogFactory.createNotice(this.activity, this.properties.getProperty("ALERT_CONDITION_DIALOG_NO_FILE", ""), new BackPressDialogListener(this)).show();
      }
      return;
    }
    try
    {
      InputStream stream = this.activity.getResources().openRawResource(this.activity.getResources().getIdentifier(message, "raw", this.activity.getPackageName()));
      Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream);
      stream.close();
      document.getDocumentElement().normalize();
      NodeList groups = document.getElementsByTagName("GROUP");
      for (int groupIndex = 0; groupIndex < groups.getLength(); groupIndex++)
      {
        Element group = (Element)groups.item(groupIndex);
        NodeList rawGroupItems = group.getElementsByTagName("GROUP_ITEM");
        String groupItems = "";
        String newItems = "";
        for (int itemIndex = 0; itemIndex < rawGroupItems.getLength(); itemIndex++)
        {
          Element rawGroupItem = (Element)rawGroupItems.item(itemIndex);
          // Item format: inputType,hint,editable,name,code,unit,
          String line = rawGroupItem.getAttribute("inputType") + ",";
          line = line + rawGroupItem.getAttribute("hint") + ",";
          String editable;
          if (rawGroupItem.getAttribute("editable").equals("1")) {
            editable = "Y";
          } else {
            editable = "N";
          }
          line = line + editable + ",";
          String itemName = ((Element)rawGroupItem.getElementsByTagName("ITEM_NAME").item(0)).getChildNodes().item(0).getNodeValue();
          line = line + itemName + ",";
          String itemCode = ((Element)rawGroupItem.getElementsByTagName("ITEM_CODE").item(0)).getChildNodes().item(0).getNodeValue();
          if ((Integer.parseInt(itemCode) < 10) && (itemCode.length() > 1)) {
            itemCode = String.valueOf(Integer.parseInt(itemCode));
          }
          line = line + itemCode + ",";
          String unit = ((Element)rawGroupItem.getElementsByTagName("ITEM_UNIT").item(0)).getChildNodes().item(0).getNodeValue();
          if ((unit == null) || (unit.equalsIgnoreCase("null")) || (unit.equalsIgnoreCase("nil"))) {
            unit = "";
          }
          line = line + unit + ",";
          this.conditionNames.put(itemCode, itemName);
          this.conditionUnits.put(itemCode, unit);
          this.conditionEditable.put(itemCode, editable);
          line = line + ";";
          if (!this.existingConditions.containsKey(itemCode)) {
            newItems = newItems + line;
          }
          groupItems = groupItems + line;
        }
        this.allGroupItems.add(groupItems.split(";"));
        if (!newItems.equals(""))
        {
          this.groupNames = this.groupNames + group.getAttribute("name") + ",";
          this.newGroupItems.add(newItems.split(";"));
        }
      }
    }
    catch (Exception ex)
    {
      if (!this.composite) {
        DialogFactory.createNotice(this.activity, this.properties.getProperty("ALERT_CONDITION_DIALOG_NO_FILE", ""), new BackPressDialogClick(this)).show();
      }
    }
  }

  // Whether an alert with the given condition type is already set.
  final boolean hasConditionType(String conditionType)
  {
    if ((this.alertList == null) || (this.alertList.isEmpty())) {
      return false;
    }
    Iterator iterator = this.alertList.iterator();
    while (iterator.hasNext())
    {
      if (((Bundle)iterator.next()).getString("ConditionType").equals(conditionType)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void onObserved(EnumSet.ObserverType observerType, Bundle bundle, Bundle data)
  {
    Message localMessage;
    if (observerType == EnumSet.ObserverType.WINDOW_CHANGE)
    {
      localMessage = new Message();
      localMessage.what = this.MSG_WINDOW_CHANGE;
      this.handler.sendMessage(localMessage);
    }
    else if (observerType == EnumSet.ObserverType.WINDOW_TOUCH)
    {
      localMessage = new Message();
      localMessage.what = this.MSG_WINDOW_TOUCH;
      localMessage.setData(data);
      this.handler.sendMessage(localMessage);
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    switch (keyCode)
    {
    case 4:
      getFragmentManager().popBackStack();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onStockSelected(STKItem item)
  {
    this.stkItem = item;
    if (isSimpleMode()) {
      queryStock();
    }
  }

  @Override
  public void onItemsChanged(STKItem item, STKItem changedItem)
  {
    Message localMessage = new Message();
    localMessage.what = this.MSG_ITEM_CHANGED;
    localMessage.obj = changedItem;
    this.handler.sendMessage(localMessage);
  }

  @Override
  public void onDataRefresh()
  {
    this.pushListener = null;
    this.handler.removeCallbacksAndMessages(null);
  }
}
