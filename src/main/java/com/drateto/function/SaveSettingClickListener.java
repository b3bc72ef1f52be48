/*
 * On click, saves the sort choice and closes the screen: the default choice clears the
 * sort-changed flag, and a customized choice stores the ordered codes and sets the flag.
 */
package com.drateto.function;

import android.view.View;

import com.drateto.variable.object.TwrateKeys;

class SaveSettingClickListener implements View.OnClickListener {

	final ExchangeRateSortFragment owner;

	SaveSettingClickListener(final ExchangeRateSortFragment newexchangesort) {

		owner = newexchangesort;
	}

	@Override
	public void onClick(View v) {
		// isDefault is checked first; if neither flag is set, nothing is written and the screen
		// still closes.
		if (owner.isDefault) {
			owner.preferences.edit().putBoolean(TwrateKeys.sortChangeOrNot, false).commit();
		}
		else if (owner.isCustomized) {
			StringBuilder sbCustomizedSort = new StringBuilder();
			// Every code gets a trailing comma, so codes A and B are stored as "A,B,".
			for (int i = 0; i < owner.groupItemCodes.length; i++) {
				sbCustomizedSort.append(owner.groupItemCodes[i]);
				sbCustomizedSort.append(",");
			}// for end

			String customizedSort = sbCustomizedSort.toString();
			owner.preferences.edit().putString(TwrateKeys.newCoinSort, customizedSort).commit();

			owner.preferences.edit().putBoolean(TwrateKeys.sortChangeOrNot, true).commit();
		}

		owner.getFragmentManager().popBackStack();
	}
}
