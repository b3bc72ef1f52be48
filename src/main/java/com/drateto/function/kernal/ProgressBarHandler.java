/*
 * Handler callback for a BaseActivity: code 0 switches the page in content_frame through
 * PageRouter using the Bundle in msg.obj, code 1 shows the loading overlay and code 2 hides it.
 */
package com.drateto.function.kernal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drateto.function.ViewIds;
import com.drateto.function.notify.PageRouter;

class ProgressBarHandler implements Handler.Callback {
    final BaseActivity activity;

    ProgressBarHandler(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                //切換窗格
                Bundle b = (Bundle) msg.obj;

                PageRouter.route(activity, this.activity.getSupportFragmentManager(), ViewIds.content_frame, b, null, 0);
                return true;

            case 1:
                //讀取中畫面
                if (activity.progressBar == null) {
                    // Looks the view up once and caches it in activity.progressBar; later messages
                    // reuse the cached view.
                    activity.progressBar = activity.findViewById(ViewIds.activity_progress_bar);
                }

                if (activity.progressBar != null) {
                    if (activity.progressBar.getVisibility() != View.VISIBLE) {
                        // Raises it above its siblings so the overlay covers the current page.
                        activity.progressBar.bringToFront();
                        activity.progressBar.setVisibility(View.VISIBLE);
                    }
                }
                return true;

            case 2:
                //隱藏讀取中畫面
                if (activity.progressBar == null) {
                    activity.progressBar = activity.findViewById(ViewIds.activity_progress_bar);
                }

                if (activity.progressBar != null) {
                    if (activity.progressBar.getVisibility() == View.VISIBLE) {
                        // INVISIBLE keeps the view's layout space, unlike GONE.
                        activity.progressBar.setVisibility(View.INVISIBLE);
                    }
                }
                return true;
        }

        // Returning false lets the Handler's own handleMessage process any other code.
        return false;
    }
}
