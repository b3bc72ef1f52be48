/*
 * Hosts one child page in the root_tab container. On first creation it forwards six string
 * arguments plus Back=false to the function named by tabFunction. The back key goes first to the
 * child, then to this fragment's child back stack, and only then to the base class.
 */
package com.drateto.function;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class TabContainerFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceIds.fragment_empty_tab, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The child is added only when the container is empty, so a recreated fragment whose child
        // the FragmentManager has restored does not get a second one.
        if (getChildFragmentManager().findFragmentById(ViewIds.root_tab) == null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("Back", false);
            bundle.putString("bank",arguments.getString("bank"));
            bundle.putString("cur1",arguments.getString("cur1"));
            bundle.putString("cur2",arguments.getString("cur2"));
            bundle.putString("exchangeMode",arguments.getString("exchangeMode"));
            bundle.putString("BS",arguments.getString("BS"));
            bundle.putString("quoteOption",arguments.getString("quoteOption"));
            String functionName = arguments.getString("tabFunction");
            sendEventTo(functionName, bundle, ViewIds.root_tab, getChildFragmentManager());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        BaseFragment childFragment = (BaseFragment) getChildFragmentManager().findFragmentById(ViewIds.root_tab);
        // If the child handles the key, it is consumed here. Otherwise key 4 (back) pops the child
        // stack when that stack has entries; with one entry, it pops it and returns true.
        if (childFragment == null || !childFragment.onKeyDown(keyCode, event)) {
            if (keyCode == 4 && getChildFragmentManager().getBackStackEntryCount() > 0) {
                getChildFragmentManager().popBackStack();
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }
}
