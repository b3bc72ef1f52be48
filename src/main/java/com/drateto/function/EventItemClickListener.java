/*
 * Handles a tap on a row of the stock detail menu. The adapter's titles hold a function code for
 * each row, and its tags mark the row. A row tagged "1" opens that function as its own window
 * through the fragment's callback, and any other row switches the detail pages. The name of the
 * top back-stack entry picks the path. When another function sits on top, the code's upper and
 * lower page indexes and the pane layout are written to preferences and AppState.extras. The
 * function is then shown, or the stack pops back to STOCK_DETAIL. Otherwise the pages switch in
 * place.
 */
package com.drateto.function;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import com.drateto.function.object.AppState;
import com.drateto.function.object.EnumSet.EventType;
import com.drateto.function.object.keys.ExtraKeys;

class EventItemClickListener implements AdapterView.OnItemClickListener {
    final BaseStockDetailFragment outer;

    EventItemClickListener(BaseStockDetailFragment baseStockDetailFragment) {
        this.outer = baseStockDetailFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Both arrays are read at the clicked position i: codes[i] is the key into upperGroups and
        // lowerGroups, and types[i] chooses between opening a window and switching pages.
        String[] codes = this.outer.stockAdapter.getTitles();
        String[] types = this.outer.stockAdapter.getTags();
        String name = null;
        try {
            // If this lookup throws, for example on an empty back stack, name stays null and the
            // click follows the stock-detail-on-top path below.
            name = this.outer.getFragmentManager().getBackStackEntryAt(this.outer.getFragmentManager().getBackStackEntryCount() - 1).getName();
        } catch (Exception e) {
        }
        // The name is compared, ignoring case, with the same entry name that popBackStack uses
        // further down.
        if (name != null && !name.equalsIgnoreCase(EventType.STOCK_DETAIL.name())) {
            // Another function is on top: store the requested pages so the stock detail frame restores them
            boolean hasUpperPage;
            if (this.outer.upperGroups.containsKey(codes[i])) {
                // commit() writes synchronously, so the page index is stored before the stack is
                // popped or a window is shown.
                this.outer.preferences.edit().putInt("StockDetailFrameUpCurrentPage", this.outer.upperGroups.getInt(codes[i])).commit();
                hasUpperPage = true;
            } else {
                hasUpperPage = false;
            }
            boolean hasLowerPage;
            if (this.outer.lowerGroups.containsKey(codes[i])) {
                this.outer.preferences.edit().putInt("StockDetailFrameDownCurrentPage", this.outer.lowerGroups.getInt(codes[i])).commit();
                hasLowerPage = true;
            } else {
                hasLowerPage = false;
            }
            int windowStatus = AppState.extras.getInt(ExtraKeys.windowStatusKey);
            // Example: a code found only in upperGroups while windowStatus is 2 gives hasUpperPage
            // true and hasLowerPage false, so status 0 is stored. A status that already matches,
            // or a code found in neither map, writes nothing.
            if (hasUpperPage || hasLowerPage) {
                Bundle bundle5 = new Bundle();
                // Window status: 0 = upper pane only, 1 = lower pane only, 2 = both panes
                if (hasUpperPage && hasLowerPage && windowStatus != 2) {
                    AppState.extras.putInt(ExtraKeys.windowStatusKey, 2);
                    this.outer.preferences.edit().putInt("StockDetailFrameWindowStatus", 2).commit();
                } else if (hasUpperPage && !hasLowerPage && windowStatus != 0) {
                    AppState.extras.putInt(ExtraKeys.windowStatusKey, 0);
                    this.outer.preferences.edit().putInt("StockDetailFrameWindowStatus", 0).commit();
                } else if (!hasUpperPage && hasLowerPage && windowStatus != 1) {
                    AppState.extras.putInt(ExtraKeys.windowStatusKey, 1);
                    this.outer.preferences.edit().putInt("StockDetailFrameWindowStatus", 1).commit();
                }
            }
            this.outer.callback.getPageView().closeMenu();
            // Before onShow, the event flag is set in AppState.extras. The Config bundle carries
            // the whole item list, the current index, the item at that index and
            // IsStockDetailFrame set to true.
            if (types[i].equals("1")) {
                AppState.extras.putBoolean(ExtraKeys.eventFlagKey, true);
                Bundle bundle = new Bundle();
                bundle.putString("FunctionType", "EventManager");
                bundle.putString("FunctionEvent", codes[i]);
                Bundle bundle2 = new Bundle();
                bundle2.putParcelableArrayList("ItemSet", this.outer.items);
                bundle2.putInt("ItemPosition", this.outer.currentIndex);
                // The cast needs that element to be Parcelable, and currentIndex must lie inside
                // items.
                bundle2.putParcelable("Item", (Parcelable) this.outer.items.get(this.outer.currentIndex));
                bundle2.putBoolean("IsStockDetailFrame", true);
                bundle.putBundle("Config", bundle2);
                this.outer.callback.onShow(bundle);
            } else {
                // Flag 0 pops every entry above the STOCK_DETAIL entry but keeps that entry, so
                // the app returns to stock detail with the preferences just stored.
                this.outer.getFragmentManager().popBackStack(EventType.STOCK_DETAIL.name(), 0);
            }
            return;
        }
        // Here stock detail is on top, or its name could not be read. The same window bundle is
        // built as above, but no preferences are written.
        if (types[i].equals("1")) {
            this.outer.callback.getPageView().closeMenu();
            AppState.extras.putBoolean(ExtraKeys.eventFlagKey, true);
            Bundle bundle3 = new Bundle();
            bundle3.putString("FunctionType", "EventManager");
            bundle3.putString("FunctionEvent", codes[i]);
            Bundle bundle4 = new Bundle();
            bundle4.putParcelableArrayList("ItemSet", this.outer.items);
            bundle4.putInt("ItemPosition", this.outer.currentIndex);
            bundle4.putParcelable("Item", (Parcelable) this.outer.items.get(this.outer.currentIndex));
            bundle4.putBoolean("IsStockDetailFrame", true);
            bundle3.putBundle("Config", bundle4);
            this.outer.callback.onShow(bundle3);
            return;
        }
        // In-place switch: the upper group's page goes to onPageUnselected and the lower group's
        // page goes to onPageSelected. onStateChanged then receives which of the two groups
        // matched.
        if (i < codes.length) {
            boolean hasUpperPage;
            if (this.outer.upperGroups.containsKey(codes[i])) {
                this.outer.onPageUnselected(this.outer.upperGroups.getInt(codes[i]));
                hasUpperPage = true;
            } else {
                hasUpperPage = false;
            }
            boolean hasLowerPage = false;
            if (this.outer.lowerGroups.containsKey(codes[i])) {
                this.outer.onPageSelected(this.outer.lowerGroups.getInt(codes[i]));
                hasLowerPage = true;
            }
            this.outer.onStateChanged(hasUpperPage, hasLowerPage);
            this.outer.callback.getPageView().closeMenu();
        }
    }
}
