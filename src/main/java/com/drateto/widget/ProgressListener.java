package com.drateto.widget;

/**
 * Events of a SlidingView: the left and right arrows step to the previous and next item, and a
 * tap on the title toggles it (true when it turned selected).
 */
public interface ProgressListener {
	public void onPrevious();

	public void onNext();

	public void onToggle(boolean selected);
}
