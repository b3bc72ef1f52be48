/*
 * Runnable that hands a fixed result to one fragment by calling its onActivityResult.
 */
package com.drateto.function.kernal;

import android.support.v4.app.Fragment;

class FragmentResultRunnable implements Runnable {
    final Fragment fragment;

    final MainActivity activity;

    FragmentResultRunnable(MainActivity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Request and result codes are both 100, with no Intent data.
        fragment.onActivityResult(100, 100, null);
    }
}
