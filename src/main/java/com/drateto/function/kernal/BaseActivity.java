/*
 * Hosts one fragment at a time in ViewIds.content_frame and implements PageNavigator on top of
 * that frame. onShow, showFragment and showFragmentIn all end in showFragmentOnUi, which hands a
 * FragmentReplaceTask to the UI thread. showPage and onRefresh do not replace anything; they pass
 * the request to a MainTabFragment through onActivityResult. Progress display is driven by
 * messages to a ProgressBarHandler: onDestroyView sends the show message and onCancel the hide
 * message. Key presses go to the current fragment before default handling.
 */
package com.drateto.function.kernal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;

import com.drateto.function.MainTabFragment;
import com.drateto.function.ViewIds;
import com.drateto.function.object.PageNavigator;
import com.drateto.widget.BaseFragment;

public abstract class BaseActivity extends AppCompatActivity implements PageNavigator {
    View progressBar;
    private final int MSG_SHOW_PAGE = 0;
    private final int MSG_SHOW_PROGRESS = 1;
    private final int MSG_HIDE_PROGRESS = 2;
    /**
     * Created on the first getPageView call and reused after that, so every caller gets the same
     * instance.
     */
    private BaseFragment dialogHelper;

    /**
     * Built with only a callback, this handler is bound to the thread that creates the activity.
     * MSG_SHOW_PROGRESS and MSG_HIDE_PROGRESS reach ProgressBarHandler from here.
     */
    private Handler handler = new Handler(new ProgressBarHandler(this));

    @Override
    public BaseFragment getPageView() {
        if(dialogHelper == null){
            dialogHelper = new BaseFragment(this);
        }
        return dialogHelper;
    }

    @Override
    public void onRefresh() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment f = fm.findFragmentById(ViewIds.content_frame);
        // Only a MainTabFragment is refreshed, with request code 100, result 0 and null data. An
        // empty frame gives null, which fails instanceof, so nothing happens.
        if (f instanceof MainTabFragment) {
            f.onActivityResult(100, 0, null);
        }
    }

    @Override
    public void onResult(int result, Bundle bundle) {
    }

    @Override
    public void onDestroyView() {
        // Sent through the handler, so ProgressBarHandler acts on it later on the handler's
        // thread, not inside this call.
        handler.sendEmptyMessage(MSG_SHOW_PROGRESS);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(ViewIds.content_frame);
        // The fragment can consume the key by returning true, and then super is skipped. Otherwise
        // the activity's default handling runs, for example back finishing the activity.
        if (
                fragment != null &&
                        fragment instanceof com.drateto.function.BaseFragment &&
                        ((com.drateto.function.BaseFragment) fragment).onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onShow(Bundle bundle) {
        // Request code 0 and a null caller mean a plain replacement of the content frame.
        showFragment(bundle, 0, null);
    }

    @Override
    public void onCancel() {
        handler.sendEmptyMessage(MSG_HIDE_PROGRESS);
    }

    @Override
    public void showPage(Bundle bundle, int requestCode) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment f = fm.findFragmentById(ViewIds.content_frame);


        Intent intent = new Intent();
        // The tab reads the bundle from "OriginalTabBundle", with requestCode as the request code.
        intent.putExtra("OriginalTabBundle", bundle);
        // If the frame holds any other fragment, or none, the intent is built and then dropped.
        if (f instanceof MainTabFragment) {
            f.onActivityResult(requestCode, 0, intent);
        }
    }

    @Override
    public void showFragment(Bundle bundle, int requestCode,
                             Fragment callerFragment) {
        FragmentManager fm = getSupportFragmentManager();
        showFragmentOnUi(bundle, fm, ViewIds.content_frame, requestCode, callerFragment);
    }


    @Override
    public void showFragmentIn(Bundle bundle, FragmentManager fm, int id) {

        showFragmentOnUi(bundle, fm, id, 0, null);
    }

    // Replaces the fragment in the given frame on the UI thread
    public void showFragmentOnUi(Bundle bundle, FragmentManager fm, int frameId, int requestCode,
                                 Fragment callerFragment) {
        FragmentReplaceTask task = new FragmentReplaceTask(
                this, fm, frameId, bundle, callerFragment, requestCode);
        // runOnUiThread runs the task at once when called on the UI thread and posts it otherwise,
        // so any thread may navigate.
        runOnUiThread(task);
    }
    public void progressbarClick(View view){

    }
}
