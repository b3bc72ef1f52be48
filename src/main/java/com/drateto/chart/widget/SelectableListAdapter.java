/*
 * Base list adapter that keeps items and a parallel list of check flags with the same length and
 * index order. Each change updates both lists, then notifies observers. Subclasses supply getView.
 */
package com.drateto.chart.widget;

import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class SelectableListAdapter extends BaseAdapter {
	/**加入陣列列表**/
	protected ArrayList items = new ArrayList();			
	/**檢查狀態 , 用來儲存item是否被勾選**/
	protected ArrayList checkStates = new ArrayList();		
	
	public void add(Object item) {
		items.add(item);
		checkStates.add(false);
		this.notifyDataSetChanged();
	}

	public void remove(Object item){
		// indexOf gives -1 for an absent item, and ArrayList.remove(-1) throws; only the first
		// equal item is removed.
		int idx = items.indexOf(item);
		items.remove(idx);
		checkStates.remove(idx);
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so it changes when earlier items are removed.
		return position;
	}

	public void setItems(ArrayList items) {
		// Keeps the caller's list itself, not a copy, and resets one false flag per item.
		this.items = items;
		checkStates.clear();
		for(int i =0; i < items.size(); i++){
			checkStates.add(false);
		}
		this.notifyDataSetChanged();
	}

	public void setItemsArray(Object[] items) {
		this.items.clear();
		this.checkStates.clear();
		for( Object item : items){
			this.items.add(item);
			checkStates.add(false);
		}
		this.notifyDataSetChanged();
	}

}
