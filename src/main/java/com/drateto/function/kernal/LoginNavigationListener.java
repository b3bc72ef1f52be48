/*
 * Answers a login prompt dialog: whether the user confirms or cancels, it opens the LOGIN_MANAGER
 * page in the content_frame container, so both answers lead to the login screen.
 */
package com.drateto.function.kernal;

import android.os.Bundle;

import com.drateto.function.FragmentNavigator;
import com.drateto.function.ViewIds;
import com.drateto.function.login.DialogCallback;
import com.drateto.function.object.EnumSet;

//登入與否事件
class LoginNavigationListener implements DialogCallback {
    final MainActivity activity;

    LoginNavigationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirmed() {
        // 進入登入頁面
        Bundle args = new Bundle();
        // Both callbacks build this same Bundle with Back set to false; change them together to
        // keep the two paths matching.
        args.putBoolean("Back", false);
        FragmentNavigator.showFragment(activity, activity.getSupportFragmentManager(), EnumSet.EventType.LOGIN_MANAGER, args, ViewIds.content_frame);
    }

    @Override
    public void onCancelled() {
        // 進入登入頁面
        Bundle args = new Bundle();
        args.putBoolean("Back", false);
        FragmentNavigator.showFragment(activity, activity.getSupportFragmentManager(), EnumSet.EventType.LOGIN_MANAGER, args, ViewIds.content_frame);
    }
}
