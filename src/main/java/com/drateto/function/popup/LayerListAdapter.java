/*
 * List adapter for the full layer list in the diagram setup popup. Each row shows a TechItem's
 * name, and a tick when the owner's preferred adapter holds that item. A tap on a row toggles the
 * item's membership in the preferred list and then redraws this list. The two adapters share that
 * one preferred list, so changes made through either adapter must be followed by a redraw of the
 * other.
 */
package com.drateto.function.popup;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.drateto.chart.widget.SelectableListAdapter;
import com.drateto.function.DrawableIds;
import com.drateto.function.ResourceIds;
import com.drateto.function.ViewIds;

public class LayerListAdapter extends SelectableListAdapter implements OnClickListener, OnItemClickListener {

	final TechniqueDiagramSetupPopup owner;

	public LayerListAdapter(TechniqueDiagramSetupPopup owner) {
		super();
		this.owner = owner;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if(view==null){
			view = owner.inflater.inflate(ResourceIds.list_tech_diagram_setup_row, null);	
		}
		
		TechItem item = (TechItem) getItem(position);
		if(item!=null){
			TextView txtName = ((TextView) view.findViewById(ViewIds.txt_name));
			txtName.setText(item.name);
			
			ImageView imgSelect = ((ImageView) view.findViewById(ViewIds.img_tick));
			// The tick is not stored here; it is recomputed from the preferred list on every bind,
			// so a stale tick stays until notifyDataSetChanged runs.
			if(owner.preferredAdapter.containsItem(item)){
				imgSelect.setImageResource(DrawableIds.img_ico_tick_black);
			}else {
				imgSelect.setImageDrawable(null);
			}
			
			// The row keeps its item as tag so a click on the row view can recover it.
			view.setTag(item);
		}
		return view;
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();

		if (viewId == ViewIds.pnl_layer) {
			// 項目被點觸
			TechItem item = (TechItem) view.getTag();
			// Toggle: an item already in the preferred list is removed; otherwise it is appended.
			if (owner.preferredAdapter.containsItem(item)) {
				owner.preferredAdapter.remove(item);
			} else {
				owner.preferredAdapter.add(item);
			}

			// Redraws so the ticks match the toggled membership.
			notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Same toggle as onClick, but the item comes from the list position instead of a view tag.
		TechItem item = (TechItem) getItem(position);
		if (owner.preferredAdapter.containsItem(item)) {
			owner.preferredAdapter.remove(item);
		} else {
			owner.preferredAdapter.add(item);
		}
		notifyDataSetChanged();
	}

}
