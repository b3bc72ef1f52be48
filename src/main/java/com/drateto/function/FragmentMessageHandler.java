/*
 * Dispatches messages posted to the stock detail fragment's handler by their what code. It
 * forwards window changes to observers and pushes a newly selected stock to the main fragment and
 * every pager page. It also toggles pager swiping, shows notices, and relays item updates to the
 * visible pages. Pages are found in the child FragmentManager by their pager tags, so a page that
 * is not yet created is skipped. Codes not listed return false, so the Handler's own handleMessage
 * still runs for them.
 */
package com.drateto.function;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.drateto.function.object.AppState;
import com.drateto.function.object.EnumSet;
import com.drateto.variable.object.STKItem;
import com.drateto.widget.dialog.DialogFactory;

class FragmentMessageHandler implements Handler.Callback {
    final StockDetailFragment owner;

    FragmentMessageHandler(StockDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        BaseFragment baseFragment;

        switch (msg.what) {
            // The Bundle in msg.obj is broadcast as a WINDOW_CHANGE. The fragment then refreshes
            // its own window state after the observers have been told.
            case 0: {
                AppState.helper.notifyObservers(
                        EnumSet.ObserverType.WINDOW_CHANGE,
                        (Bundle) msg.obj,
                        null
                );
                owner.refreshWindowState();
                return true;
            }

            // Selection is pushed everywhere first, then every fragment is refreshed. Clearing
            // quoteRequested before requestQuote lets a new quote request go out for the new item.
            case 1: {
                owner.showItemTitle();

                owner.updateTitle();
                owner.mainFragment.onStockSelected(owner.stkItems.get(owner.itemPosition));

                // Pager fragments are looked up by the tag FragmentPagerAdapter assigns them
                for (int p = 0; p < owner.upFragments.size(); p++) {
                    // The tag index wraps by the page count. For example, with upPageCount 3, p =
                    // 4 looks up the tag ending in ":1".
                    baseFragment = (BaseFragment) owner.getChildFragmentManager()
                            .findFragmentByTag("android:switcher:" + ViewIds.comprehensive_view_page_up + ":" + p % owner.upPageCount);

                    if (baseFragment == null) {
                        continue;
                    }

                    if (owner.debugLog) {
                        Log.d(StockDetailFragment.TAG, "fragmentListUp=" + baseFragment.getClass().getSimpleName());
                    }

                    baseFragment.onStockSelected(owner.stkItems.get(owner.itemPosition));
                }

                // These are the same selection steps as the upper pager, run against the lower
                // pager's tags and page count.
                for (int p = 0; p < owner.downFragments.size(); p++) {
                    baseFragment = (BaseFragment) owner.getChildFragmentManager()
                            .findFragmentByTag("android:switcher:" + ViewIds.comprehensive_view_page_down + ":" + p % owner.downPageCount);

                    if (baseFragment == null) {
                        continue;
                    }

                    if (owner.debugLog) {
                        Log.d(StockDetailFragment.TAG, "fragmentListDown=" + baseFragment.getClass().getSimpleName());
                    }

                    baseFragment.onStockSelected(owner.stkItems.get(owner.itemPosition));
                }

                // This second pass runs only after every fragment has received onStockSelected, so
                // each refresh sees the new stock.
                owner.mainFragment.onDataRefresh();

                for (int p = 0; p < owner.upFragments.size(); p++) {
                    baseFragment = (BaseFragment) owner.getChildFragmentManager()
                            .findFragmentByTag("android:switcher:" + ViewIds.comprehensive_view_page_up + ":" + p % owner.upPageCount);

                    if (baseFragment == null) {
                        continue;
                    }

                    if (owner.debugLog) {
                        Log.d(StockDetailFragment.TAG, "fragmentListUp=" + baseFragment.getClass().getSimpleName());
                    }

                    baseFragment.onDataRefresh();
                }

                // Refreshes the lower pager's pages, skipping any page whose tag is not found.
                for (int p = 0; p < owner.downFragments.size(); p++) {
                    baseFragment = (BaseFragment) owner.getChildFragmentManager()
                            .findFragmentByTag("android:switcher:" + ViewIds.comprehensive_view_page_down + ":" + p % owner.downPageCount);

                    if (baseFragment == null) {
                        continue;
                    }

                    if (owner.debugLog) {
                        Log.d(StockDetailFragment.TAG, "fragmentListDown=" + baseFragment.getClass().getSimpleName());
                    }

                    baseFragment.onDataRefresh();
                }

                owner.quoteRequested = false;
                owner.resumed = true;
                owner.requestQuote();
                return true;
            }

            // The FRAME value must match exactly, including the trailing space. Any other value
            // leaves both pagers unchanged. If IsScroll is missing, swiping is enabled.
            case 2: {
                Bundle bundle = (Bundle) msg.obj;

                if (bundle.getString("FRAME").equals("FRAME_UP ")) {
                    owner.upViewPager.setPagingEnabled(bundle.getBoolean("IsScroll", true));
                } else if (bundle.getString("FRAME").equals("FRAME_DOWN ")) {
                    owner.downViewPager.setPagingEnabled(bundle.getBoolean("IsScroll", true));
                }
                return true;
            }

            // Code 3 is consumed without any action.
            case 3:
                return true;

            // msg.obj carries the notice text, which is shown in a simple dialog.
            case 4: {
                DialogFactory.createSimpleNotice(
                        owner.activity,
                        (String) msg.obj
                ).show();
                return true;
            }

            // The main fragment and the currently shown up and down pages are told about the old
            // and new items. The page index wraps by the page count. The time view is then filled
            // from the old item's fields, each null shown as "--". Any exception while formatting
            // falls back to a placeholder made only of dashes.
            case 5: {
                STKItem oldItem = owner.stkItems.get(owner.itemPosition);
                STKItem newItem = (STKItem) msg.obj;

                owner.mainFragment.onItemsChanged(oldItem, newItem);
                owner.upFragments.get(owner.upPageIndex % owner.upPageCount).onItemsChanged(oldItem, newItem);
                owner.downFragments.get(owner.downPageIndex % owner.downPageCount).onItemsChanged(oldItem, newItem);

                try {
                    owner.stockTimeView.setText(String.format(
                            "%s/%s %s:%s:%s",
                            oldItem.shortName == null ? "--" : oldItem.shortName,
                            oldItem.openPrice == null ? "--" : oldItem.openPrice,
                            oldItem.highPrice == null ? "--" : oldItem.highPrice,
                            oldItem.lowPrice == null ? "--" : oldItem.lowPrice,
                            oldItem.closePrice == null ? "--" : oldItem.closePrice
                    ));
                } catch (Exception e) {
                    owner.stockTimeView.setText("--/-- --:--:--");
                }
                return true;
            }

            // Only when longClickTechDiagram is set, the "TechniqueDiagram" entry is searched for
            // among the menu adapter's subtitles. If it is found, a click is simulated on it. If
            // it is missing, p ends as -1 and nothing is clicked. Either way the message counts as
            // handled.
            case 6: {
                if (owner.longClickTechDiagram) {
                    String[] items = ((RightMenuAdapter) owner.menuListView.getAdapter()).getSubtitles();
                    int p = 0;

                    while (p < items.length) {
                        if (items[p].equals("TechniqueDiagram")) {
                            break;
                        }
                        p++;
                    }
                    if (p >= items.length) {
                        p = -1;
                    }
                    if (p > -1) {
                        owner.menuListView.performItemClick(
                                owner.menuListView.getChildAt(p),
                                p,
                                owner.menuListView.getAdapter().getItemId(p)
                        );
                    }
                    return true;
                }
                return true;
            }

            // Unlike code 1, only the main fragment and the currently shown up and down pages get
            // the item from msg.obj, followed by onDataUpdate instead of onDataRefresh.
            case 9: {
                STKItem item = (STKItem) msg.obj;

                owner.mainFragment.onStockSelected(item);
                owner.mainFragment.onDataUpdate();

                baseFragment = (BaseFragment) owner.getChildFragmentManager()
                        .findFragmentByTag("android:switcher:" + ViewIds.comprehensive_view_page_up + ":" + owner.upPageIndex % owner.upPageCount);
                if (baseFragment != null) {
                    baseFragment.onStockSelected(item);
                    baseFragment.onDataUpdate();
                }

                baseFragment = (BaseFragment) owner.getChildFragmentManager()
                        .findFragmentByTag("android:switcher:" + ViewIds.comprehensive_view_page_down + ":" + owner.downPageIndex % owner.downPageCount);
                if (baseFragment != null) {
                    baseFragment.onStockSelected(item);
                    baseFragment.onDataUpdate();
                }
                return true;
            }
        }
        return false;
    }
}
