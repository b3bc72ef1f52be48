/*
 * Lets the user switch push-message types on and off. In onCreate, loadSettings copies each
 * RecordStore record into the parallel arrays of a SelectionState. onCreateView then builds a
 * custom action bar and one row with a checkbox for each visible record. Pressing Back writes the
 * checked states of the visible records back into the store. It then saves them as a code string,
 * sends them as a bitmask through AppUtils, and pops the fragment. onAttach needs the arguments to
 * be set before the fragment is attached.
 */
package com.drateto.function;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.theme.colors.FeatureFlags;
import app.theme.colors.TextKeys;
import app.skin.util.ConfigLoader;
import app.skin.util.DensityUtil;
import app.skin.util.SecureStore;
import app.skin.util.SkinColorMapper;

import com.drateto.function.notify.AppUtils;
import com.drateto.variable.object.AppSettings;
import com.drateto.variable.object.Record;
import com.drateto.variable.object.RecordStore;
import com.drateto.widget.DratetoCheckBox;

import java.util.ArrayList;

public class PushSettingFragment extends BaseFragment {
	private final boolean hidden = false;
	private View actionBarView = null;
	private Button leftButton;
	private Button rightButton;
	private TextView titleView;
	private String functionName;
	private String functionId;
	
	/**
	 * Parallel arrays that share the index order of RecordStore's items, so slot i always refers
	 * to rs.get(i).
	 */
	SelectionState pushModel;

	public void loadSettings() {

		RecordStore rs = RecordStore.getInstance();

		pushModel = new SelectionState(this);
		// The arrays are sized from rs.size(). The loop below assumes getItems returns no more
		// entries than that.
		pushModel.allocate(rs.size());

		int i = 0;

		ArrayList<Record> records = rs.getItems();

		for (Record record : records) {

			// names gets the record code, used for the bit number and the saved string. codes gets
			// the label shown on screen.
			pushModel.names[i] = record.code;
			pushModel.codes[i] = record.label;
			pushModel.checked[i] = record.enabled;
			pushModel.enabled[i] = record.visible;

			i++;

		}

	}

	public PushSettingFragment() {

	}

	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);

		properties = ConfigLoader.getMessages(activity);
		secondaryProperties = ConfigLoader.getConfig(activity);
		// Reads the "functionName" and "functionID" argument keys; the name becomes the title
		// text.
		this.functionName = arguments.getString("functionName");
		this.functionId = arguments.getString("functionID");

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		loadSettings();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		this.actionBarView = inflater.inflate(ResourceIds.actionbar_normal, container, false);

		this.actionBarView.setBackgroundColor(SkinColorMapper
				.getSkinColor(TextKeys.keyCommonBackGround));

		this.actionBarView.setPadding(5, 0, 5, 0);

		// In show mode 3 the bar is re-inflated from another layout. The background colour and
		// padding set above apply only to the first view, which is then replaced.
		if (3 == AppSettings.showMode) {

			this.actionBarView = inflater.inflate(ResourceIds.actionbar_normal_v3, container, false);

		}

		// The action bar layout must tag its views "BtnLeft", "BtnRight" and "Text".
		this.leftButton = (Button) (this.actionBarView.findViewWithTag("BtnLeft"));
		
		leftButton.setText(properties.getProperty("BACK", ""));

		this.leftButton.setOnClickListener(new PushStatusClickListener(this));
		
		this.rightButton = (Button) this.actionBarView.findViewWithTag("BtnRight");
		this.rightButton.setVisibility(View.INVISIBLE);
		
		this.titleView = (TextView) this.actionBarView.findViewWithTag("Text");
		this.titleView.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));

		this.titleView.setText(this.functionName);
		ensureActionBar().setDisplayShowCustomEnabled(true);

		ensureActionBar().setDisplayShowHomeEnabled(false);
	
		ensureActionBar().setBackgroundDrawable(null);
	
		ensureActionBar().setCustomView(this.actionBarView);

		LinearLayout layout = new LinearLayout(activity);

		// 1 is LinearLayout.VERTICAL.
		layout.setOrientation(1);

		ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		layout.setLayoutParams(layoutParam);

		LinearLayout list = new LinearLayout(activity);
		list.setOrientation(1);

		LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(-1, -1);

		listParams.leftMargin = 10;

		LinearLayout note = new LinearLayout(activity);

		note.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyTwTitleBarBack));
		
		LinearLayout.LayoutParams noteParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)DensityUtil.dpToPx(activity, 24));

		TextView noteText = new TextView(activity);

		noteText.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));

		DensityUtil.fitText(noteText, properties.getProperty("PUSH_MESSAGE_SETTING_SUBTITLE"), (int)DensityUtil.getScreenWidth(activity), DensityUtil.dpToPx(activity, 12));

		LinearLayout.LayoutParams noteTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		// 19 is CENTER_VERTICAL with LEFT. The weight of 1 lets the text fill the row and pushes
		// the checkbox to the right. These params are reused for every row's text.
		noteTextParams.gravity = 19;
		noteTextParams.weight = 1.0f;
		noteTextParams.leftMargin = 10;

		note.addView(noteText, noteTextParams);

		layout.addView(note, noteParam);

		LinearLayout.LayoutParams checkboxParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// 21 is CENTER_VERTICAL with RIGHT.
		checkboxParams.gravity = 21;
		checkboxParams.rightMargin = 10;

		for (int i = 0; i < this.pushModel.count; i++) {
			// Records whose visible flag is false get no row but keep their index, so checkbox ids
			// still match the pushModel slots.
			if (true != this.pushModel.enabled[i]) {

			} else {

				LinearLayout row = new LinearLayout(activity);

				row.setOrientation(0);

				row.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyEditBagColor));
				
				TextView text = new TextView(activity);

				text.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));

				DensityUtil.fitText(text, this.pushModel.codes[i], (int)DensityUtil.getScreenWidth(activity), DensityUtil.dpToPx(activity, 18));

				row.addView(text, noteTextParams);

				CheckBox checkbox = new DratetoCheckBox(activity);
				
		    	// The checkbox id is the row's pushModel index, which is what the shared click
		    	// listener receives.
		    	checkbox.setId(i);

				if (true == this.pushModel.checked[i]) {

					checkbox.setChecked(true);

				} else {

					checkbox.setChecked(false);

				}

				checkbox.setOnClickListener(new CheckBoxClickListener(this));

				row.addView(checkbox, checkboxParams);

				View line = new View(activity);

				if (FeatureFlags.defaultEnabled == AppSettings.getSkinMode()) {

					line.setBackgroundColor(0xFFD7D7D7);

				} else {

					line.setBackgroundColor(0xFF0A0C0E);

				}

				// Each row is 56dp tall, followed by a 1px separator whose colour depends on the
				// skin mode.
				list.addView(row, new LinearLayout.LayoutParams(-1, (int)DensityUtil.dpToPx(activity, 56)));

				list.addView(line, new LinearLayout.LayoutParams(-1, 1));
			}
		}
		
		layout.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keySteadyBackgroundColor));
		
		layout.addView(list);

		return layout;

	}

	@Override
	public void onDetach() {

		super.onDetach();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// 4 is KEYCODE_BACK. Every other key goes to the base class.
		if (keyCode == 4) {
			String pushCodeString = "";

			int messageInt = 0;

			RecordStore rs = RecordStore.getInstance();

			// Hidden records are skipped entirely: they add no bit, no entry in the string, and
			// their stored flag is left as it was.
			for (int i = 0; i < pushModel.count; i++) {

				if (true == pushModel.enabled[i]) {

					if (true == pushModel.checked[i]) {

						// Each checked code sets bit number Integer.parseInt(code); e.g. checked
						// codes "1" and "3" give 2 + 8 = 10. The code must be numeric.
						messageInt += Math.pow(2, Integer.parseInt(pushModel.names[i]));

					}

					// Lists every visible record, checked or not, e.g. "1,Y;3,N;".
					pushCodeString += pushModel.names[i] + "," + (pushModel.checked[i] ? "Y" : "N") + ";";

					rs.get(i).enabled = pushModel.checked[i];

				}

			}

			int startPush = rs.isReady() ? 1 : 0;

			// String concatenation puts the ready flag digit before the decimal mask, e.g. ready
			// with mask 10 gives "110".
			String messageString = startPush + Integer.toString(messageInt);

			SecureStore.saveString(activity, "pushMessageStatus", pushCodeString);

			AppUtils.sendPushSetting(activity, messageString);

			// The fragment leaves only after saving and sending, and returning true consumes the
			// Back key.
			getFragmentManager().popBackStack();

			return true;
		}

		return super.onKeyDown(keyCode, event);

	}

}
