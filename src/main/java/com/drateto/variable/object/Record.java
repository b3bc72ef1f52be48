/*
 * Plain holder for one code's label and flags, tied to its RecordStore.
 */
package com.drateto.variable.object;

public class Record {
	public String code;
	public boolean enabled;
	public boolean visible;
	public String label;
	final RecordStore owner;

	public Record(RecordStore _store) {
		owner = _store;
	}
}
