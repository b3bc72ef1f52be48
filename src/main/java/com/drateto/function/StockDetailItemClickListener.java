/*
 * Reacts to a tap on the stock detail menu using two arrays from stockMenuAdapter indexed by the
 * tapped position: subtitles serve as event codes and icons as flags. The top back-stack entry's
 * name picks the path. Away from the stock detail page, the handler stores the matching upper and
 * lower page indexes and the window status in preferences and AppState.extras. It then either
 * fires the code as an EventManager event or pops back to the stock detail entry. On that page, or
 * when the name is unknown, flag "1" fires the event and any other flag switches pages in place.
 */
package com.drateto.function;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.drateto.function.object.AppState;
import com.drateto.function.object.EnumSet;
import com.drateto.function.object.keys.ExtraKeys;

/**
 * Handles taps on the stock detail menu list. Items flagged "1" are opened
 * through an EventManager event; other items switch the upper and lower
 * pages of the stock detail frame, or return to the stock detail page when
 * the list was opened from another page.
 */
class StockDetailItemClickListener implements AdapterView.OnItemClickListener {

	private final StockDetailFragment owner;

	StockDetailItemClickListener(StockDetailFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes both arrays directly, so each array needs an entry for every menu row.
		final String[] codes = owner.stockMenuAdapter
				.getSubtitles();
		final String[] flags = owner.stockMenuAdapter
				.getIcons();
		// Stays null when the back stack is empty, because reading entry -1 throws and is
		// swallowed; the tap then takes the in-place branch.
		String backStackName = null;
		try {
			backStackName = owner.getFragmentManager().getBackStackEntryAt(
					owner.getFragmentManager()
							.getBackStackEntryCount() - 1).getName();
		} catch (Exception ex) {
		}
		if (owner.debugLog) {
			Log.d(StockDetailFragment.TAG, "UPUPUPUPUPUPUP  position " + position + "  code[position]  ="
					+ codes[position]);
		}

		// the top back stack entry is not the stock detail page
		if (backStackName != null
				&& !backStackName.equalsIgnoreCase(EnumSet.EventType.STOCK_DETAIL.name())) {
			boolean containsUp = false;
			boolean containsDown = false;

			// On this path the page index is only stored under StockDetailFrameUpCurrentPage, not
			// applied.
			if (owner.upDefaultPositions
					.containsKey(codes[position])) {

				owner.preferences
						.edit()
						.putInt(
								"StockDetailFrameUpCurrentPage",
								owner.upDefaultPositions
										.getInt(codes[position])).commit();
				containsUp = true;
			} else {
				containsUp = false;
			}

			if (owner.downDefaultPositions
					.containsKey(codes[position])) {
				owner.preferences
						.edit()
						.putInt(
								"StockDetailFrameDownCurrentPage",
								owner.downDefaultPositions
										.getInt(codes[position])).commit();
				containsDown = true;
			} else {
				containsDown = false;
			}

			// Window status 2 is written when both maps hold the code, 0 for only the upper map
			// and 1 for only the lower. It is written only when it differs from the current value;
			// for example, a code in both maps with status 0 becomes 2 in extras and preferences.
			final int windowStatus = AppState.extras
					.getInt(ExtraKeys.windowStatusKey);

			if (containsUp || containsDown) {
				new Bundle();
				if (containsUp && containsDown
						&& windowStatus != 2) {
					AppState.extras.putInt(
							ExtraKeys.windowStatusKey,
							2);
					owner.preferences
							.edit()
							.putInt(
									"StockDetailFrameWindowStatus",
									2)
							.commit();
				} else if (containsUp && !containsDown
						&& windowStatus != 0) {
					AppState.extras.putInt(
							ExtraKeys.windowStatusKey,
							0);
					owner.preferences
							.edit()
							.putInt(
									"StockDetailFrameWindowStatus",
									0)
							.commit();
				} else if (!containsUp && containsDown
						&& windowStatus != 1) {
					AppState.extras.putInt(
							ExtraKeys.windowStatusKey,
							1);
					owner.preferences
							.edit()
							.putInt(
									"StockDetailFrameWindowStatus",
									1)
							.commit();
				}
			}

			// A pending longClickTechDiagram flag is consumed instead of closing the menu, for
			// this one tap only.
			if (owner.longClickTechDiagram) {
				owner.longClickTechDiagram = false;
			} else {
				owner.callback.getPageView().closeMenu();
			}

			// The event bundle carries the code as FunctionEvent. Under Config it holds the full
			// item list, the current position and that item, with IsStockDetailFrame set.
			if (flags[position].equals("1")) {
				AppState.extras.putBoolean(
						ExtraKeys.stockDetailFrameKey, true);
				final Bundle eventBundle = new Bundle();
				eventBundle.putString("FunctionType", "EventManager");
				eventBundle.putString("FunctionEvent", codes[position]);

				final Bundle bundle = new Bundle();

				bundle.putParcelableArrayList("ItemSet", owner.stkItems);
				bundle.putInt("ItemPosition", owner.itemPosition);
				bundle.putParcelable("Item",
						owner.stkItems.get(owner.itemPosition));
				bundle.putBoolean("IsStockDetailFrame", true);
				eventBundle.putBundle("Config", bundle);

				owner.callback.onShow(eventBundle);
			} else {
				// Popping with flags 0 removes the entries above the STOCK_DETAIL entry and keeps
				// that entry on top.
				owner.getFragmentManager().popBackStack(
						EnumSet.EventType.STOCK_DETAIL.name(), 0);
			}

		} else {
			if (flags[position].equals("1")) {
				if (owner.longClickTechDiagram) {
					owner.longClickTechDiagram = false;
				} else {
					owner.callback.getPageView().closeMenu();
				}

				AppState.extras.putBoolean(
						ExtraKeys.stockDetailFrameKey, true);
				final Bundle eventBundle = new Bundle();
				eventBundle.putString("FunctionType", "EventManager");
				eventBundle.putString("FunctionEvent", codes[position]);

				final Bundle bundle = new Bundle();

				bundle.putParcelableArrayList("ItemSet", owner.stkItems);
				bundle.putInt("ItemPosition", owner.itemPosition);
				bundle.putParcelable("Item",
						owner.stkItems.get(owner.itemPosition));
				bundle.putBoolean("IsStockDetailFrame", true);
				eventBundle.putBundle("Config", bundle);

				owner.callback.onShow(eventBundle);
			} else {
				boolean containsUp = false;
				boolean containsDown = false;

				// Guards the arrays; an out-of-range position does nothing and leaves the menu
				// open.
				if (position < codes.length) {
					if (owner.upDefaultPositions
							.containsKey(codes[position])) {
						owner.switchUpPage(owner.upDefaultPositions
								.getInt(codes[position]));
						containsUp = true;
					}

					if (owner.downDefaultPositions
							.containsKey(codes[position])) {
						owner.switchDownPage(owner.downDefaultPositions
								.getInt(codes[position]));
						containsDown = true;
					}

					// changeWindowState is called even when neither map held the code.
					owner.changeWindowState(containsUp, containsDown);
					owner.callback.getPageView().closeMenu();
				}
			}
		}
	}

}
