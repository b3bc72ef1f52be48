package com.drateto.function;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import app.skin.util.ConfigLoader;
import app.skin.util.DensityUtil;
import app.skin.util.SkinColorMapper;
import app.skin.util.SkinUtility;
import app.theme.colors.TextKeys;

import com.drateto.function.notify.AppUtils;
import com.drateto.variable.object.AppSettings;
import com.drateto.widget.dialog.DialogFactory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Lets the user pick alert conditions by market group; conditions already used by existing alerts
 * are left out of the selectable lists.
 */
public class AlertConditionFragment extends BaseFragment {

	private View contentView; // 頁面內容
	AlertConditionAdapter conditionAdapter; // 條件的adapter
	private DropDownSpinnerAdapter switchAdapter; // 行情的adapter

	private ListView conditionListView; // 條件的listview
 	private Spinner switchSpinner; // 行情的spinner

	/**
	 * Keys are condition codes already set as alerts; only key presence matters, every value is
	 * true.
	 */
	private Bundle selectedConditionTypes; // 已選的預警條件
	private String conditionFileContent = ""; // 讀進來的條件檔內容


	String groupNames = ""; // 市場組別的中文名稱

	// 每個行情下的條件,儲存格式-型態,輸入提示,可否編輯,條件的中文名稱,條件的代碼,單位
	private ArrayList groupItems = new ArrayList();
	// 可選的條件列表,並把已選的條件排除
	ArrayList<String[]> nonEmptyGroups = new ArrayList<String[]>();

	// 條件名稱對應表
	private Hashtable itemNames = new Hashtable();
	// 條件單位對應表
	private Hashtable itemUnits = new Hashtable();
	// 條件能不能編輯對應表
	private Hashtable itemEditable = new Hashtable();

	int selectedIndex = -1; // 選擇條件/行情的index

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Runs only on first creation; the condition file name is MarketType followed by Type from
		// the arguments.
		if (savedInstanceState == null) {
			// 取出已儲存的預警條件
			selectedConditionTypes = new Bundle();
			ArrayList rs = (ArrayList) arguments
					.getParcelableArrayList("AlertConditionData");
			if (rs != null) {

				// Each ConditionType must match ITEM_CODE after normalising below, or that
				// condition is not excluded.
				for (Bundle b : (ArrayList<Bundle>) rs) {
					selectedConditionTypes
							.putBoolean(b.getString("ConditionType"),
									true);
				}
			}

			// 讀入所有可選條件檔
			conditionFileContent = AppUtils.getAlertMessage(activity,
					arguments.getString("MarketType")
							+ arguments.getString("Type"));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		properties = ConfigLoader.getMessages(activity);

		ensureActionBar().setDisplayShowCustomEnabled(true);
		ensureActionBar().setDisplayShowHomeEnabled(false);
		ensureActionBar().setBackgroundDrawable(null);

		View customBar;
		Button left;
		TextView text;
		// showMode 3 uses the v2 bar looked up by view id; other modes look up by tag and hide the
		// right button.
		if (AppSettings.showMode == 3) {
			customBar = inflater.inflate(ResourceIds.actionbar_normal_v2,
					container, false);
			left = (Button) customBar.findViewById(ViewIds.left);
			left.setBackgroundResource(DrawableIds.btn_back_2);
			text = (TextView) customBar.findViewById(ViewIds.text);
		} else {
			customBar = inflater.inflate(ResourceIds.actionbar_normal,
					container, false);
			left = (Button) customBar.findViewWithTag("BtnLeft");
			left.setText(properties.getProperty("ALERT_CONDITION_BACK", ""));
			text = (TextView) customBar.findViewWithTag("Text");

			Button right = (Button) customBar.findViewWithTag("BtnRight");
			right.setVisibility(View.GONE);
		}

		customBar.setBackgroundColor(SkinColorMapper
				.getSkinColor(TextKeys.keyCommonBackGround));
		text.setTextColor(SkinColorMapper
				.getSkinColor(TextKeys.keyTwArtTextColor));

		left.setOnClickListener(new TargetFragmentClickListener(this));

		text.setText(properties.getProperty("ALERT_CONDITION_TITLE", ""));

		ensureActionBar().setCustomView(customBar);


		//欄位item style
		contentView = inflater.inflate(ResourceIds.fragment_alert_condition,
				container, false);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView
				.findViewWithTag("ViewConditionSelect")
				.getLayoutParams();

		// 48dp row height and 10dp margins, converted to pixels for the current density.
		lp.height = (int) (DensityUtil.dpToPx(activity, 48));
		lp.leftMargin = (int) DensityUtil.dpToPx(activity, 10);
		lp.topMargin = (int) (DensityUtil.dpToPx(activity, 10));
		lp.rightMargin = (int) DensityUtil.dpToPx(activity, 10);

		if(AppSettings.showMode == 3)contentView.setBackgroundColor(SkinUtility.getColor(TextKeys.keyA25));

		contentView.findViewWithTag("ViewConditionSelect")
				.setLayoutParams(lp);

		((TextView) contentView.findViewWithTag("TextConditionSelect"))
				.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						DensityUtil.dpToPx(activity, 18));
		((TextView) contentView.findViewWithTag("TextConditionSelect"))
				.setText(properties.getProperty("ALERT_CONDITION_CLASS", ""));
		// 解析條件檔
		parseConditions(conditionFileContent);

		//底下有長度判斷 這邊就不管它了 執行完之後就直接給它0
		selectedIndex = 0;

		conditionListView = (ListView) contentView.findViewWithTag("Listview"); // 條件列表
		lp = (LinearLayout.LayoutParams) conditionListView.getLayoutParams();
		lp.leftMargin = (int) DensityUtil.dpToPx(activity, 10);
		lp.topMargin = (int) DensityUtil.dpToPx(activity, 10);
		lp.rightMargin = (int) DensityUtil.dpToPx(activity, 10);
		lp.bottomMargin = (int) DensityUtil.dpToPx(activity, 10);
		conditionListView.setLayoutParams(lp);
		conditionAdapter = new AlertConditionAdapter(this);//將實體存在Fragment裡面因為還有其他東西要用
		conditionListView.setAdapter(conditionAdapter);
		conditionListView.setOnItemClickListener(itemClickListener);

		// The spinner is wired only when at least one group still has unselected conditions.
		if (nonEmptyGroups.size() > 0) {
			// 行情選單呼叫spinner
			switchSpinner = (Spinner) contentView
					.findViewWithTag("SpinnerConditionSwitch"); // 行情列表
			switchAdapter = new DropDownSpinnerAdapter(this);
			switchSpinner.setAdapter(switchAdapter);
			switchSpinner.setSelection(selectedIndex);
			switchSpinner.setOnItemSelectedListener(itemSelectedListener);
		}
		return contentView;
	}

	/**
	 * 解析條件檔
	 * 
	 * @param source 條件檔內容, 為null時表示沒有檔案
	 */
	private void parseConditions(String source) {

		// Every table is reset first so a repeated parse never adds to earlier results.
		this.groupNames = ""; // 市場組別的中文名稱
		this.groupItems.clear();
		// 可選的條件列表,並把已選的條件排除
		this.nonEmptyGroups.clear();

		// 條件名稱對應表
		this.itemNames.clear();
		// 條件單位對應表
		this.itemUnits.clear();
		// 條件能不能編輯對應表
		this.itemEditable.clear();

		// 沒有檔案時, 回到上一頁
		if (source == null) {
			// A null source shows a notice whose button goes back, and nothing is parsed.
			DialogFactory.createNotice(
					activity,
					properties.getProperty("ALERT_CONDITION_DIALOG_NO_FILE", ""),
					new BackPressedClickListener(this)).show();
			return;
		}

		try {
			// The XML is read from the bundled raw resource that source names.
			InputStream inStr = activity.getResources().openRawResource(activity.getResources().getIdentifier(source, "raw", activity.getPackageName()));

			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(inStr);
			inStr.close();

			doc.getDocumentElement().normalize();
			NodeList nodeList = doc.getElementsByTagName("GROUP");

			// Every GROUP adds one array to groupItems. Only groups with at least one unselected
			// item add a name to groupNames and an array to nonEmptyGroups, so those two stay
			// index-aligned while groupItems may be longer.
			for (int k = 0; k < nodeList.getLength(); ++k) {
				Element item = (Element) nodeList.item(k);

				NodeList retListNodeItem = item
						.getElementsByTagName("GROUP_ITEM");

				String tempStr = "";
				String tempStr2 = "";

				for (int i = 0; i < retListNodeItem.getLength(); i++) {
					Element eRet = (Element) retListNodeItem.item(i);
					// Each item becomes "inputType,hint,Y|N,name,code,unit,;". Splitting on ';'
					// leaves every entry ending in a comma, e.g. "2,Price,Y,Up,5,%,".
					String itemStr = eRet.getAttribute("inputType") + ",";// 型態
					itemStr += eRet.getAttribute("hint") + ",";// 輸入提示
					String editStr = "N";
					// Only the exact value "1" gives Y; any other value, including a missing
					// attribute, gives N.
					if (eRet.getAttribute("editable").equals("1"))
						editStr = "Y";// 是否可以編輯
					itemStr += editStr + ",";

					// ITEM_NAME, ITEM_CODE and ITEM_UNIT each need a text child; a missing one
					// throws and parsing ends in the catch block.
					String itemName = ((Element) eRet.getElementsByTagName(
							"ITEM_NAME").item(0)).getChildNodes().item(0)
							.getNodeValue();// 條件名稱
					itemStr += itemName + ",";

					String itemCode = ((Element) eRet.getElementsByTagName(
							"ITEM_CODE").item(0)).getChildNodes().item(0)
							.getNodeValue();// 條件代碼
					// Single-digit codes lose leading zeros: "05" becomes "5" and "007" becomes
					// "7", while "012" stays as written. A non-numeric code throws.
					if (Integer.parseInt(itemCode) < 10
							&& itemCode.length() > 1) {
						int tempInt;
						tempInt = Integer.parseInt(itemCode);
						itemCode = String.valueOf(tempInt);
					}
					itemStr += itemCode + ",";

					String itemUnit = ((Element) eRet.getElementsByTagName(
							"ITEM_UNIT").item(0)).getChildNodes().item(0)
							.getNodeValue();// 單位
					itemStr += itemUnit + ",";

					// Keyed by the normalised code; a repeated code overwrites the earlier entry.
					this.itemNames.put(itemCode, itemName);
					this.itemUnits.put(itemCode, itemUnit);
					this.itemEditable.put(itemCode, editStr);

					itemStr += ";";
					// 是否已被設定為預警的條件內
					if (!selectedConditionTypes.containsKey(itemCode))
						tempStr2 += itemStr;
					tempStr += itemStr;
				}

				this.groupItems.add(tempStr.split(";"));
				// 是否已被設定為預警的市場內
				if (!tempStr2.equals("")) {
					this.groupNames += item.getAttribute("name") + ",";
					this.nonEmptyGroups.add(tempStr2.split(";"));
				}
			}
		} catch (Exception e) {
			// Any parse failure shows the same notice with a cancel-and-back listener; the tables
			// may be left partly filled.
			DialogFactory.createNotice(
					activity,
					properties.getProperty("ALERT_CONDITION_DIALOG_NO_FILE", ""),
					new CancelBackPressedListener(this)).show();
		}
	}

	// listview 代碼
	private AdapterView.OnItemClickListener itemClickListener = new ConditionSelectListener(this);
	// dropDownSpinner 代碼
	private Spinner.OnItemSelectedListener itemSelectedListener = new SpinnerSelectionListener(this);

}
