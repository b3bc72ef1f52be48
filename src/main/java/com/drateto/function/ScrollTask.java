/*
 * Animates a ComprehensiveView's margin on a background thread: each step adds params[0] to
 * startMargin, publishes the value so moveDragTo runs on the UI thread, and sleeps 10 ms. Once the
 * margin reaches or passes endMargin in the step's direction it is clamped there, notifyPending is
 * set and dragging cleared, ending the loop; onPostExecute then applies the final margin.
 */
package com.drateto.function;

import android.os.AsyncTask;

class ScrollTask extends AsyncTask<Integer, Integer, Integer> {

    final ComprehensiveView view;
    boolean scrolling;

    ScrollTask(ComprehensiveView aView) {
        this.scrolling = true;
        this.view = aView;
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        scrolling = true;
        while (scrolling) {
            view.startMargin += params[0];

            // The step's sign picks which side is the stop: start 0, end 25, step 10 gives 10, 20,
            // then 30 clamped to 25.
            if (params[0] > 0) {
                if (view.startMargin >= view.endMargin) {
                    view.startMargin = view.endMargin;
                    view.notifyPending = true;
                    scrolling = false;
                    view.dragging = false;
                }
            } else if (params[0] < 0) {
                if (view.startMargin <= view.endMargin) {
                    view.startMargin = view.endMargin;
                    view.notifyPending = true;
                    scrolling = false;
                    view.dragging = false;
                }
            }

            publishProgress(view.startMargin);
            view.sleepQuietly(10);
        }
        return view.startMargin;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        view.moveDragTo(values[0]);
    }

    @Override
    protected void onPostExecute(Integer result) {
        view.moveDragTo(result);
    }
}
