/*
 * Callback reporting a target id together with its integer state.
 */
package com.drateto.widget;

public interface PairCallback {
	public abstract void onResult(int targetId, int state) ;
}
