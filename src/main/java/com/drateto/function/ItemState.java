/*
 * Mutable per-item record of code, name, market, type, label and three flags, tied to its
 * fragment.
 */
package com.drateto.function;

class ItemState {
	String code;
	String name;
	String market;
	String type;
	String label;
	boolean selected;
	boolean visible;
	boolean enabled;
	final PersonalMessageFragment owner;
	ItemState(PersonalMessageFragment self){
		owner=self;
	}
}
