/*
 * Opens the QUOTE_EDIT page through MyDrateto.onShow with a Config in which both item sets are
 * empty lists, both counts are zero and the original sort is an empty string. The test waits for a
 * visible QuotesExchangeEditFragment that has a view, lets the looper run a little longer, and
 * then expects no rows in both the adapter and the drag list.
 */
package com.drateto.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.ListView;

import com.drateto.exchangerate.MyDrateto;
import com.drateto.support.AppHarness;
import com.drateto.support.RealTabHost;
import com.drateto.variable.object.STKItem;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The edit list (QUOTE_EDIT) opened, as the forex page's edit button opens it, for a list with no
 * items: it shows no rows instead of failing on the empty code array.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class QuotesEditEmptyTest {

    @Test
    public void editListOfNoItemsShowsNoRows() throws Exception {
        AppHarness app = AppHarness.start();
        try {
            MyDrateto activity = app.launchToMenu();
            Bundle config = new Bundle();
            config.putParcelableArrayList("DataSet", new ArrayList<STKItem>());
            config.putInt("SetCount", 0);
            config.putString("OriginalSort", "");
            config.putParcelableArrayList("OriginalSet", new ArrayList<STKItem>());
            config.putInt("OriginalCount", 0);
            Bundle event = new Bundle();
            event.putString("FunctionType", "EventManager");
            event.putString("FunctionEvent", "QuotesExchangeEdit");
            event.putBundle("Config", config);
            activity.onShow(event);
            // The one-element array lets the lambda store the fragment it finds, since a lambda
            // cannot assign a local variable.
            QuotesExchangeEditFragment[] edit = new QuotesExchangeEditFragment[1];
            assertTrue(AppHarness.runUntil(() -> (edit[0] = find(activity.getSupportFragmentManager(),
                    QuotesExchangeEditFragment.class)) != null && edit[0].getView() != null, 10000));
            // This condition never holds, so the call simply runs the looper for 500 ms so that
            // any late fill of the list happens before counting.
            AppHarness.runUntil(() -> false, 500);
            assertEquals(0, edit[0].adapter.getCount());
            // Laid-out children are checked as well as the adapter, so a row still on screen would
            // fail the test even with an empty adapter.
            assertEquals(0, ((ListView) edit[0].getView().findViewWithTag("ListviewDrag")).getChildCount());
        } finally {
            app.stop();
        }
    }

    // Searches depth first: a fragment of the type is returned only when visible; otherwise its
    // child fragments are searched. A null entry fails isInstance and is skipped by the null check
    // before the child lookup.
    private static <T> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && fragment.isVisible()) {
                return type.cast(fragment);
            }
            T child = fragment == null ? null : find(fragment.getChildFragmentManager(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }
}
