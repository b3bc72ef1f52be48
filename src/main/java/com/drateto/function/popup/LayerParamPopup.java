/*
 * Builds and runs an editing panel for one chart diagram's indicator parameters and its size. The
 * constructor inflates the panel, enables the size buttons from the given size and fills one row
 * per parameter. The panel is then shown either as a PopupWindow through showPopup or inside a
 * host view through attachTo. Row widgets carry the IndicatorSettings and index as tags, so edits
 * go straight into that object; confirm saves it into the TechSetup under the given key and
 * notifies the PositionListener with code 0, while the size buttons notify with codes 1, 2 or 3.
 */
package com.drateto.function.popup;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import app.skin.util.SkinColorMapper;
import app.theme.colors.FeatureFlags;
import app.theme.colors.TextKeys;

import com.drateto.chart.config.MessageProperties;
import com.drateto.chart.indicator2.IndicatorSettings;
import com.drateto.chart.widget.PositionListener;
import com.drateto.function.DimenIds;
import com.drateto.function.DrawableIds;
import com.drateto.function.ResourceIds;
import com.drateto.function.ViewIds;
import com.drateto.variable.object.AppSettings;
import com.drateto.widget.DratetoEditText;

import java.util.Properties;

public class LayerParamPopup implements OnTouchListener, OnClickListener, OnCheckedChangeListener {

	/**
	 * Shared message table that supplies the localized titles and size descriptions.
	 */
	protected static Properties properties = MessageProperties.getProperties();

	// Components
	private LayoutInflater inflater;
	private PopupWindow popupWindow;

	private Context context;
	private View popupView;

	private View parentView = null;

	// Listener
	private PositionListener listener;
	/**
	 * One focus listener instance attached to every numeric field built by populateParams.
	 */
	private ParamEditListener focusListener = new ParamEditListener(this);

	private int diagramType;
	private String paramKey;
	private IndicatorSettings paramSet;
	private TechSetup config;

	/**
	 * Row i uses iconIds[i] as its line icon, so rows 0 to 5 each get their own icon.
	 */
	private int[] iconIds = new int[] { DrawableIds.img_ico_line1, DrawableIds.img_ico_line2, //
			DrawableIds.img_ico_line3, DrawableIds.img_ico_line4,//
			DrawableIds.img_ico_line5, DrawableIds.img_ico_line6 };

	/**
	 * key names the slot in config that confirm writes paramSet into; paramSet may be null, which
	 * hides the default button and shows a placeholder row.
	 */
	public LayerParamPopup(Context context, PositionListener listener, int diagramType, int size, TechItem techItem,
			TechSetup config, String key, IndicatorSettings paramSet) {

		this.context = context;
		this.listener = listener;
		this.diagramType = diagramType;
		this.config = config;

		this.paramKey = key;
		this.paramSet = paramSet;

		// populate
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		popupView = inflater.inflate(ResourceIds.popwindow_tech_diagram_layer_param, null);
		popupView.findViewById(ViewIds.btn_close).setOnClickListener(this);
		popupView.findViewById(ViewIds.btn_cancel).setOnClickListener(this);
		popupView.findViewById(ViewIds.btn_confirm).setOnClickListener(this);

		Button btnExtend = (Button) popupView.findViewById(ViewIds.btn_extend);
		// size decides which size buttons work: 3 disables extend, 2 enables shrink and disables
		// revert. For example, size 1 enables extend and revert but not shrink.
		btnExtend.setEnabled(size != 3);
		btnExtend.setOnClickListener(this);

		Button btnShrink = (Button) popupView.findViewById(ViewIds.btn_shrink);
		btnShrink.setEnabled(size == 2);
		btnShrink.setOnClickListener(this);

		Button btnRevert = (Button) popupView.findViewById(ViewIds.btn_revert);
		btnRevert.setEnabled(size == 2 ? false : true);
		btnRevert.setOnClickListener(this);

		String description = "";
		String title = "";

		// diagramType 6 takes the main-diagram texts and always hides the top panel; any other
		// type takes the sub-diagram texts and shows the top panel only when config.layout is
		// nonzero.
		if (6 == diagramType) {
			description = properties.getProperty("MAIN_DIAGRAM_SIZE_CONTROL");
			title = properties.getProperty("MAIN_DIAGRAM_VALUE_SETTING") + "(" + techItem.name + ")";
			popupView.findViewById(ViewIds.pnl_top).setVisibility(View.GONE);
		} else {
			description = properties.getProperty("SUB_DIAGRAM_SIZE_CONTROL");
			title = properties.getProperty("SUB_DIAGRAM_VALUE_SETTING") + "(" + techItem.name + ")";
			if (this.config.layout == 0) {
				popupView.findViewById(ViewIds.pnl_top).setVisibility(View.GONE);
			} else {
				popupView.findViewById(ViewIds.pnl_top).setVisibility(View.VISIBLE);
			}

		}

		((TextView) popupView.findViewById(ViewIds.lbl_description)).setText(description);
		((TextView) popupView.findViewById(ViewIds.lbl_title)).setText(title);

		// Resetting to defaults needs a settings object, so the button only appears and listens
		// when one is given.
		if (paramSet == null) {
			popupView.findViewById(ViewIds.btn_default).setVisibility(View.GONE);
		} else {
			popupView.findViewById(ViewIds.btn_default).setVisibility(View.VISIBLE);
			popupView.findViewById(ViewIds.btn_default).setOnClickListener(this);
		}
		final ViewGroup viewGroup = (ViewGroup) popupView.findViewById(ViewIds.pnl_param);
		populateParams(viewGroup, paramSet);

		// In this skin mode the close and confirm buttons get alternate backgrounds.
		if (AppSettings.getSkinMode() == FeatureFlags.defaultEnabled) {
			popupView.findViewById(ViewIds.btn_close).setBackgroundResource(DrawableIds.exchangerate_refreshdata_white_btn);
			popupView.findViewById(ViewIds.btn_confirm).setBackgroundResource(
					SkinColorMapper.getSkinColor(TextKeys.keyWhiteBtnLessGray));
		}

	}

	/**
	 * Rebuilds all parameter rows from scratch, which lets it run again after a reset. A null set
	 * yields a single placeholder row. Otherwise each index gets a row chosen by its kind: 2 a
	 * float field, 1 an integer field, 0 a group of radio options. Each row after the first is
	 * preceded by a one-pixel divider.
	 */
	private void populateParams(ViewGroup viewGroup, IndicatorSettings paramSet) {
		viewGroup.removeAllViews();

		LinearLayout layout;
		EditText editText;
		RadioGroup optionGroup;

		// Shared margins for every parameter row added below.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.setMargins(5, 5, 5, 5);

		if (paramSet == null) {
			layout = (LinearLayout) inflater.inflate(ResourceIds.tech_diagram_setting_row_none, null);
			viewGroup.addView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			return;
		}

		View view;
		for (int i = 0; i < paramSet.getCount(); i++) {
			if (i > 0) {
				// add divider line between rows
				view = new View(context);
				view.setBackgroundResource(DrawableIds.shp_divider_line);
				viewGroup.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
			}

			switch (paramSet.getKind(i)) {
			case 2:
				layout = (LinearLayout) inflater.inflate(ResourceIds.tech_diagram_setting_row_float, null);
				((TextView) layout.findViewById(ViewIds.txt_param_name)).setText(paramSet.getLabel(i));
				((ImageView) layout.findViewById(ViewIds.img_line)).setImageResource(iconIds[i]);

				editText = (DratetoEditText) layout.findViewById(ViewIds.edt_param_value);
				editText.setText(paramSet.getValueText(i));
				// The settings object and its index are stored as keyed tags, so the shared
				// listeners know which value to write without any per-row state.
				editText.setTag(ViewIds.param_data, paramSet);
				editText.setTag(ViewIds.param_index, Integer.valueOf(i));

				editText.setOnFocusChangeListener(focusListener);

				// Only on this device model does the field also route touches to onTouch, which
				// closes the panel on ACTION_OUTSIDE.
				if (Build.MODEL.equalsIgnoreCase("GT-P1010")) {
					editText.setOnTouchListener(this);
				}

				viewGroup.addView(layout, lp);
				break;
			case 1:
				layout = (LinearLayout) inflater.inflate(ResourceIds.tech_diagram_setting_row_integer, null);
				((TextView) layout.findViewById(ViewIds.txt_param_name)).setText(paramSet.getLabel(i));
				((ImageView) layout.findViewById(ViewIds.img_line)).setImageResource(iconIds[i]);

				editText = (DratetoEditText) layout.findViewById(ViewIds.edt_param_value);
				editText.setText(paramSet.getValueText(i));
				editText.setTag(ViewIds.param_data, paramSet);
				editText.setTag(ViewIds.param_index, Integer.valueOf(i));

				editText.setOnFocusChangeListener(focusListener);
				if (Build.MODEL.equalsIgnoreCase("GT-P1010")) {
					editText.setOnTouchListener(this);
				}

				viewGroup.addView(layout, lp);
				break;
			case 0:
				/*
				 * Option 選項
				 */
				layout = (LinearLayout) inflater.inflate(ResourceIds.tech_diagram_setting_row_option, null);
				((TextView) layout.findViewById(ViewIds.txt_param_name)).setText(paramSet.getLabel(i));
				((ImageView) layout.findViewById(ViewIds.img_line)).setImageResource(iconIds[i]);

				optionGroup = (RadioGroup) layout.findViewById(ViewIds.rgp_param_value);
				String[] options = paramSet.getOptions(i);
				// The stored value text is the index of the chosen option; for example, "1" checks
				// the second button. Text that is not a number throws NumberFormatException.
				int currentIndex = Integer.parseInt(paramSet.getValueText(i));

				context.getResources();
				for (int j = 0; j < options.length; j++) {
					RadioButton rbtn = new RadioButton(this.context);
					rbtn.setButtonDrawable(DrawableIds.slt_ico_select_accept);
					rbtn.setText(options[j]);
					rbtn.setTextColor(Color.BLACK);
					rbtn.setTag(Integer.valueOf(j));
					// Button ids equal their option index j, so the ids are unique within the
					// group.
					rbtn.setId(j);
					rbtn.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							this.context.getResources().getDimensionPixelSize(DimenIds.dmn_txt_textsize));
					optionGroup.addView(rbtn);

					if (j == currentIndex) {
						rbtn.setChecked(true);
					}
				}

				// The same tag keys as the edit fields let onCheckedChanged find the settings and
				// index.
				optionGroup.setTag(ViewIds.param_data, paramSet);
				optionGroup.setTag(ViewIds.param_index, Integer.valueOf(i));

				optionGroup.setOnCheckedChangeListener(this);
				viewGroup.addView(layout, lp);
				break;
			default:
				layout = null;
				break;
			}

			ImageView param_select = ((ImageView) layout.findViewById(ViewIds.img_param_select));

			// The enable toggle is shown only for visible parameters; INVISIBLE keeps the icon's
			// space in the row, so the rows stay aligned.
			if (paramSet.isVisible(i)) {
				param_select.setVisibility(View.VISIBLE);
				param_select.setSelected(paramSet.isEnabled(i));
				param_select.setOnClickListener(this);
				param_select.setTag(ViewIds.param_data, paramSet);
				param_select.setTag(ViewIds.param_index, Integer.valueOf(i));
			} else {
				param_select.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (group.getId() == ViewIds.rgp_param_value) {
			IndicatorSettings param = (IndicatorSettings) group.getTag(ViewIds.param_data);
			int i = (Integer) group.getTag(ViewIds.param_index);

			// Turns the checked button back into its position within the group and stores it as
			// text, the same form populateParams parses.
			param.setValue(i, String.valueOf(group.indexOfChild(group.findViewById(checkedId))));
		}
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		// A tap on the host panel, which only listens in attachTo mode, closes the panel.
		if (viewId == ViewIds.pnl_popup_window) {
			dismiss();
		}

		if (viewId == ViewIds.btn_close) { // 關閉按鈕
			dismiss();
		} else if (viewId == ViewIds.btn_extend) { // 放大
			dismiss();
			listener.onValuesChanged(diagramType, 1);
		} else if (viewId == ViewIds.btn_shrink) { // 縮小
			dismiss();
			listener.onValuesChanged(diagramType, 2);
		} else if (viewId == ViewIds.btn_revert) { // 還原大小
			dismiss();
			listener.onValuesChanged(diagramType, 3);
		} else if (viewId == ViewIds.btn_default) {
			// Focus moves to the button, so any field being edited loses focus before the reset.
			view.requestFocus();

			// Resets the set to its defaults and rebuilds the rows so they show the reset values.
			paramSet.reset();
			populateParams((ViewGroup) popupView.findViewById(ViewIds.pnl_param), paramSet);
			popupView.invalidate();
			paramSet.reset();
			populateParams((ViewGroup) popupView.findViewById(ViewIds.pnl_param), paramSet);
			popupView.invalidate();
		} else if (viewId == ViewIds.btn_confirm) { // 確定按鈕
			// Clearing focus fires the focused field's focus listener before the settings are
			// saved.
			View view2 = popupView.findFocus();
			if (view2 != null) {
				view2.clearFocus();
			}

			// Without a settings set nothing is saved or reported; the panel only closes.
			if (paramSet != null) {
				// The save is followed by a commit, then the listener is told with code 0 that
				// values changed.
				config.saveChart(paramKey, paramSet);
				config.commitEdits();

				listener.onValuesChanged(diagramType, 0);
			}

			dismiss();
		} else if (viewId == ViewIds.btn_cancel) { // 取消按鈕
			dismiss();
		} else if (viewId == ViewIds.img_param_select) {
			// Flips the parameter's enabled flag and shows the new state through the icon's
			// selected state.
			IndicatorSettings sets = (IndicatorSettings) view.getTag(ViewIds.param_data);
			int index = (Integer) view.getTag(ViewIds.param_index);

			boolean value = !sets.isEnabled(index);

			sets.setFlag(index, value);
			view.setSelected(value);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Installed as the popup's touch interceptor; a touch outside the window closes it and is
		// consumed.
		if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
			dismiss();
			return true;
		}
		return false;
	}

	/**
	 * Wraps the prebuilt view in a new PopupWindow centred on parentView. It is focusable so the
	 * fields can take keyboard input, and ADJUST_PAN moves the window so the focused field stays
	 * visible above the soft keyboard.
	 */
	public void showPopup(View parentView, int width, int height) {
		if (popupView == null) {
			throw new IllegalStateException("setContentView was not called with a view to display.");
		}

		popupWindow = new PopupWindow(context);
		popupWindow.setContentView(popupView);

		popupWindow.setWidth(width);
		popupWindow.setHeight(height);

		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchInterceptor(this);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		popupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
	}
	
	/**
	 * Other display mode: embeds the view into the host's content panel and makes the host the
	 * click target that closes the panel. Storing parentView makes dismiss take the host branch.
	 */
	public void attachTo(View parent) {
		this.parentView = parent;
		
		parent.setOnClickListener(this);
		parent.setVisibility(View.VISIBLE);

		
		ViewGroup pnlContent = ((ViewGroup) parent.findViewById(ViewIds.pnl_popup_content));
		pnlContent.removeAllViews();
		pnlContent.addView(popupView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Hides whichever display mode is active: the host panel when attachTo was used, otherwise the
	 * PopupWindow. Clearing both references afterwards returns the object to its unattached state.
	 */
	private void dismiss() {
		if (parentView != null) {
			parentView.setVisibility(View.GONE);
			
			((ViewGroup) parentView.findViewById(ViewIds.pnl_popup_content)).removeAllViews();
		} else {
			popupWindow.dismiss();
		}

		popupWindow = null;
		parentView = null;
	}

}
