/*
 * Shows a picker for one layer. Optional segment tabs switch between groups of OptionItem rows;
 * tapping a row closes the picker and reports the layer index and the item's id to the
 * PositionListener. Rows are drawn by a SetupRowAdapter that reads this object's inflater and
 * selectedId and uses this object as each row's click listener. Like LayerParamPopup, the picker
 * can be shown as a PopupWindow or embedded in a host view, and dismiss undoes whichever mode was
 * used.
 */
package com.drateto.function.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import app.skin.util.SkinColorMapper;
import app.theme.colors.FeatureFlags;
import app.theme.colors.TextKeys;

import com.drateto.chart.widget.PositionListener;
import com.drateto.chart.widget.SegmentedRadioGroup;
import com.drateto.function.DrawableIds;
import com.drateto.function.ResourceIds;
import com.drateto.function.ViewIds;
import com.drateto.variable.object.AppSettings;

public class OptionSelectPopup implements OnTouchListener, OnClickListener, OnCheckedChangeListener, OnItemClickListener {

	private PositionListener listener;

	/**
	 * Package-visible so SetupRowAdapter can inflate its rows with it.
	 */
	LayoutInflater inflater;
	private PopupWindow popupWindow = null;
	private View anchorView = null;

	private Context context;

	private View popupView;
	private SetupRowAdapter adapter = new SetupRowAdapter(this);

	private int layerIndex;
	private String title;

	/**
	 * Package-visible so SetupRowAdapter can tick the row whose id matches.
	 */
	int selectedId;
	private String[] options;
	/**
	 * items[k] holds the rows for segment k; with a single option only items[0] is loaded.
	 */
	private OptionItem[][] items;

	public OptionSelectPopup(Context context, PositionListener listener,int layerIndex, String title, int selectedId,
			String[] options, OptionItem[][] items) {
		super();

		this.context = context;

		this.listener = listener;

		this.layerIndex = layerIndex;
		this.title = title;

		this.selectedId = selectedId;
		this.options = options;
		this.items = items;

		// populate
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popupView = inflater.inflate(ResourceIds.popwindow_tech_diagram_select_option, null);
		
		
		popupView.findViewById(ViewIds.btn_close).setOnClickListener(this);
		((TextView) popupView.findViewById(ViewIds.lbl_title)).setText(this.title);

		SegmentedRadioGroup segRadioGroup = (SegmentedRadioGroup) popupView.findViewById(ViewIds.srg_layer_group);
		((SegmentedRadioGroup) segRadioGroup).setOnCheckedChangeListener(this);

		// With two or more options, the first options.length segments are relabelled and the rest
		// of a four-segment group are removed. For example, 3 options removes one segment, then
		// backgrounds are reapplied. With one option the segment bar is hidden.
		if (this.options.length > 1) {
			RadioButton defaultOption;
			for (int i = 0; i < this.options.length; i++) {
				defaultOption = (RadioButton) segRadioGroup.getChildAt(i);
				defaultOption.setText(this.options[i]);
			}

			int count = 4 - this.options.length;
			if (count > 0) {
				segRadioGroup.removeViews(this.options.length, count);
				segRadioGroup.applyBackgrounds();
			}
		} else {
			segRadioGroup.setVisibility(View.GONE);
		}

		ListView listView = (ListView) popupView.findViewById(ViewIds.lst_layer_list);
		listView.setBackgroundResource(SkinColorMapper.getSkinColor(TextKeys.keyTechListViewBg));
		
		if (AppSettings.getSkinMode() == FeatureFlags.defaultEnabled) {
			popupView.findViewById(ViewIds.btn_close).setBackgroundResource(DrawableIds.exchangerate_refreshdata_white_btn);
			listView.setDivider(new ColorDrawable(0xFFd3d3d3));
			listView.setDividerHeight(1);
		}
		// The adapter keeps a back-reference to this object, so it is created before the
		// constructor runs but gets its rows only through loadItems.
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		// Starts on the first segment and its row group.
		segRadioGroup.setSelection(0);
		loadItems(0);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (group.getId() == ViewIds.srg_layer_group) {
			// Maps the checked button's id to its child position, which is the index into items.
			loadItems(group.indexOfChild(group.findViewById(checkedId)));
		}
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();

		// A tap on the host panel, which only listens in attachTo mode, closes the picker.
		if (viewId == ViewIds.pnl_popup_window) {
			dismiss();
		}

		if (viewId == ViewIds.btn_close) { // 關閉按鈕
			dismiss();
		} else if (viewId == ViewIds.pnl_layer) {
			// 項目被點觸
			OptionItem item = (OptionItem) v.getTag();
			if (item != null) {
				// The picker closes before the listener is told, so the listener runs with the
				// picker already hidden.
				dismiss();

				listener.onValuesChanged(layerIndex, item.getId());
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int viewId = view.getId();

		if (viewId == ViewIds.lst_layer_list) {
			// 項目被點觸
			OptionItem item = (OptionItem) adapter.getItem(position);

			dismiss();

			listener.onValuesChanged(layerIndex, item.getId());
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
	 * Wraps the prebuilt view in a new focusable PopupWindow centred on parentView, with this
	 * object intercepting touches.
	 */
	public void showPopup(View parentView, int width, int height) {
		if (popupView == null) {
			throw new IllegalStateException("setContentView was not called with a view to display.");
		}

		popupWindow = new PopupWindow(context);
		popupWindow.setContentView(popupView);

		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchInterceptor(this);

		popupWindow.setWidth(width);
		popupWindow.setHeight(height);

		popupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
	}

	/**
	 * Other display mode: embeds the view into the host's content panel and makes the host the
	 * click target that closes the picker.
	 */
	public void attachTo(View parent) {
		this.anchorView = parent;
		
		parent.setOnClickListener(this);
		parent.setVisibility(View.VISIBLE);

		ViewGroup pnlContent = ((ViewGroup) parent.findViewById(ViewIds.pnl_popup_content));
		pnlContent.removeAllViews();
		pnlContent.addView(popupView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Replaces the adapter's rows with the group at index; an index past the end of items throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private void loadItems(int index) {
		adapter.setItemsArray(items[index]);
	}

	/**
	 * Hides the host panel if attachTo was used, otherwise the PopupWindow, then clears both
	 * references.
	 */
	private void dismiss() {
		if (anchorView != null) {
			anchorView.setVisibility(View.GONE);
			
			((ViewGroup) anchorView.findViewById(ViewIds.pnl_popup_content)).removeAllViews();
		} else {
			popupWindow.dismiss();
		}

		popupWindow = null;
		anchorView = null;
	}

}
