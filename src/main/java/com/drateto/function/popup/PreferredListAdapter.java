/*
 * Adapter for the ordered preferred-item list of the diagram setup popup. It answers membership
 * checks for LayerListAdapter, drops items through each row's remove icon and reorders items when
 * a drag reports a move. The layer list's ticks depend on this list.
 */
package com.drateto.function.popup;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drateto.chart.widget.SelectableListAdapter;
import com.drateto.function.ResourceIds;
import com.drateto.function.ViewIds;
import com.drateto.widget.PairCallback;
import com.drateto.widget.CellMoveListener;

import java.util.ArrayList;

public class PreferredListAdapter extends SelectableListAdapter implements OnClickListener, CellMoveListener, PairCallback {
	final TechniqueDiagramSetupPopup owner;
	
	/**
	 * Position whose row is drawn invisible; onResult sets it to the drop target, and -1 or -100
	 * match no position.
	 */
	private int hiddenIndex = -1;
	
	public PreferredListAdapter(TechniqueDiagramSetupPopup owner) {
		super();
		this.owner = owner;
	}

	public boolean containsItem(TechItem item){
		// Membership is decided by indexOf, so it uses the items' equals.
		return this.items.indexOf(item)!=-1;
	}
	
	@Override
	public void onCellMoved(int from, int to) {
		// After the move finishes, no row stays hidden.
		hiddenIndex = -100;
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if(view==null){
			view = owner.inflater.inflate(ResourceIds.list_tech_diagram_setup_row_preferred, null);	
		}
		
		TechItem item = (TechItem)getItem(position);
		if(item!=null){
			TextView txtName = ((TextView) view.findViewById(ViewIds.txt_name));
			txtName.setText(item.name);
			
			ImageView imgRemove = ((ImageView) view.findViewById(ViewIds.img_remove));
			imgRemove.setTag(item);
			// Each remove icon carries its own item, so onClick knows what to drop.
			imgRemove.setOnClickListener(this);
		}
		
		if(hiddenIndex==position){
			view.setVisibility(View.INVISIBLE);
		} else {
			view.setVisibility(View.VISIBLE);
		}
		
		return view;
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();

		if (viewId == ViewIds.img_remove) {
			// 項目被點觸
			TechItem item = (TechItem)view.getTag();
			remove(item);
			// The layer list's ticks depend on this list, so it is redrawn after a removal.
			owner.layerAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onResult(int from, int to) {
		ArrayList items = this.items;
		// Removes the item at from and inserts it at to; for example, from 0 to 2 on [A,B,C] gives
		// [B,C,A].
		items.add(to, items.remove(from));
		// The dropped row stays hidden until onCellMoved clears it.
		hiddenIndex = to;
	
		notifyDataSetChanged();
	}

}
