/*
 * Callback interface whose one method receives the new visible state after a toggle.
 */
package com.drateto.function;

public interface OnToggleListener {

	void onToggle(boolean isDrawableVisiable);
}
