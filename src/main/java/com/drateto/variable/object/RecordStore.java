/*
 * Process-wide singleton holding Records; newRecord only builds one, add stores it, and isEnabled
 * looks records up by code.
 */
package com.drateto.variable.object;

import java.util.ArrayList;

public class RecordStore {
	private static RecordStore instance;
	private ArrayList items;
	private boolean ready;

	private RecordStore() {
	}

	public static synchronized RecordStore getInstance() {
		if (instance == null) {
			instance = new RecordStore();
			instance.items = new ArrayList();
		}
		return instance;
	}

	public void clear() {
		items.clear();
	}

	/**
	 * Sets this store as owner but does not add the record to the list.
	 */
	public Record newRecord() {
		return new Record(this);
	}

	public ArrayList getItems() {
		return items;
	}

	public int size() {
		return items == null ? 0 : items.size();
	}

	public boolean isReady() {
		return ready;
	}

	public void add(Record record) {
		items.add(record);
	}

	public void setReady(boolean _ready) {
		ready = _ready;
	}

	public Record get(int index) {
		return (Record) items.get(index);
	}

	/**
	 * The first record whose code equals the title decides; no match, including an empty list,
	 * returns true.
	 */
	public boolean isEnabled(String _title) {
		ArrayList al = getItems();
		for (Record record : (ArrayList<Record>) al) {
			if (record.code.equals(_title))
				return record.enabled;
		}
		return true;
	}
}
