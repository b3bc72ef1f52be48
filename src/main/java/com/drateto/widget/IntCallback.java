/*
 * Callback reporting a single selected integer state to its listener.
 */
package com.drateto.widget;

public interface IntCallback {
	public abstract void onSelected(int state) ;
}
