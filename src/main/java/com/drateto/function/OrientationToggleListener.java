/*
 * Toggles the activity between landscape and portrait for the real-time diagram. When leaving
 * landscape, it reports the current position and item back to the target fragment.
 */
package com.drateto.function;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

class OrientationToggleListener implements View.OnClickListener {
    final RtDiagramFragment owner;

    OrientationToggleListener(RtDiagramFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(android.view.View v) {
        // In landscape, the root view is hidden and portrait is requested. Then result code 10 is
        // delivered with mItemPosition and the StkItem at that position. The result is only sent
        // if a target fragment was set.
        if (owner.activity.getRequestedOrientation() ==
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            owner.rootView.setVisibility(android.view.View.INVISIBLE);
            owner.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            // Hand the current position back to the fragment that opened this one
            Intent responseIntent = new Intent();
            Bundle responseBundle = new Bundle();
            responseBundle.putInt("mItemPosition", owner.itemPosition);
            responseBundle.putParcelable("StkItem", owner.stkItems.get(owner.itemPosition));
            responseIntent.putExtras(responseBundle);

            Fragment parentFragment = owner.getTargetFragment();
            if (parentFragment != null) {
                parentFragment.onActivityResult(owner.getTargetRequestCode(), 10, responseIntent);
            }
        } else if (owner.activity.getRequestedOrientation() ==
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            owner.rotated = true;
            owner.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
}
