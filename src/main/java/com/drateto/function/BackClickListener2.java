package com.drateto.function;

import android.view.View;

import com.drateto.function.object.AppState;

/**
 * Back button: pops the top entry off the fragment back stack.
 */
class BackClickListener2 implements View.OnClickListener{
    final BankRateFragment fragment;
    BackClickListener2(BankRateFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View arg0) {
        fragment.getFragmentManager().popBackStack();
        // back on the board, Back asks to exit again
        AppState.exitDisabled = false;
    }
}
