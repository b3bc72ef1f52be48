package com.drateto.support;

import android.widget.TabHost;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Test shadow: lets the framework's own TabHost code run. Robolectric's built-in shadow keeps the
 * tabs out of the TabWidget, so MainTabFragment.updateTabColors found no tab views.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /** The same for TabSpec, whose built-in shadow drops the indicator view. */
    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
