/*
 * Wraps one PageRouter.route call as a Runnable, capturing every argument at construction so the
 * page switch can run later, wherever the task is executed.
 */
package com.drateto.function.kernal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.drateto.function.notify.PageRouter;

class FragmentReplaceTask implements Runnable {

    final int requestCode;

    final Bundle args;

    final FragmentManager manager;

    final int containerId;

    final BaseActivity activity;

    final Fragment fragment;

    FragmentReplaceTask(BaseActivity activity, FragmentManager manager, int containerId, Bundle args,
                        Fragment fragment, int requestCode) {
        this.activity = activity;
        this.manager = manager;
        this.containerId = containerId;
        this.args = args;
        this.fragment = fragment;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        // Passes the stored references straight through, so later changes made to the same args
        // Bundle object are seen here.
        PageRouter.route(activity, manager, containerId, args, fragment, requestCode);
    }
}
