/*
 * Keeps upTextWatcher attached to upNumberEnter only while the watched view has focus, adding it
 * on focus gain and removing it on focus loss.
 */
package com.drateto.function;

import android.view.View;

class SearchFocusListener implements View.OnFocusChangeListener {

	final ExchangeRateCalcFragment searchView;

	
	SearchFocusListener(ExchangeRateCalcFragment searchView) {
		this.searchView = searchView;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus){
			searchView.upNumberEnter.addTextChangedListener(searchView.upTextWatcher);
		}else{
			searchView.upNumberEnter.removeTextChangedListener(searchView.upTextWatcher);
		}
		
	}

}
