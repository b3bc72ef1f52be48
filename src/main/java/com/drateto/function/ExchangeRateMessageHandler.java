/*
 * Dispatches UI-thread messages for the exchange rate fragment by msg.what and reads and writes
 * the fragment's fields directly. Case 2 rebuilds three lists that stay aligned by group index:
 * pageNames holds each page's CurrencyListAdapter, pageFragments its update-time label and
 * pageList its ListView. Case 6 later walks allSortGroups and reaches into those lists by the same
 * index, so case 2 must already have run for the current groups. The other cases call fragment
 * methods, adjust the coin button, show a dialog or send an EventManager event.
 */
package com.drateto.function;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.theme.colors.TextKeys;
import app.skin.util.DensityUtil;
import app.skin.util.SkinColorMapper;

import com.drateto.function.object.SharedDataHolder;
import com.drateto.variable.object.AppSettings;
import com.drateto.variable.object.Currency;
import com.drateto.widget.dialog.DialogFactory;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Handler callback for the ExchangeRateFragment.
 *
 * Handled message types:
 * - 2: Build one ListView page per currency group and bind the pages and the
 *   tab labels to the ViewPager.
 * - 4: Refresh the header.
 * - 5: Show the tabs and enable the coin button when there is more than one
 *   currency group; otherwise disable the coin button.
 * - 6: Refresh all list adapters and their update-time labels.
 * - 7: Update the button labels.
 * - 8: Request the rates.
 * - 9: Display the "data updated" dialog.
 * - 10: Show the name of the selected tab's currency on the coin button.
 * - 11: Open the ExchangeRateBank function with the message data via an
 *   EventManager event.
 */
class ExchangeRateMessageHandler implements Handler.Callback {

    /**
     * The fragment every case works on; the listeners created in cases 2 and 9 are given this
     * handler rather than the fragment.
     */
    final ExchangeRateFragment owner;

    ExchangeRateMessageHandler(ExchangeRateFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Starts true so every listed case reports the message as consumed, including cases that
        // never assign it; only the default branch returns false, which lets the Handler fall
        // through to its own handleMessage.
        boolean handled = true;

        switch (msg.what) {
            case 2:
                /*
                 * Sets up the ViewPager with one page per currency group.
                 *
                 * For each page, a ListView is created with the adapter and a
                 * footer view that displays the exchange-rate update time.
                 * The footer contains a refresh button and an information
                 * button.
                 *
                 * After all pages are built, the tab labels (currency name and
                 * code) are passed to the pager adapter and the sliding tab
                 * strip is linked to the ViewPager. If lastTab is not the first
                 * tab, the pager is scrolled back to that position.
                 *
                 * A page-change listener is registered on the sliding tabs.
                 */
                owner.pageNames.clear();
                // All three lists are cleared together so that after the loop entry i of
                // pageNames, pageFragments and pageList all belong to group i; case 6 and the tab
                // restore below depend on that alignment.
                owner.pageFragments.clear();
                owner.pageList.clear();
                // One page per currency group; with no groups the pager is bound to empty lists.
                for (int i = 0; i < owner.allSortGroups.size(); i++) {
                    ListView listView = new ListView(owner.activity);
                    listView.setCacheColorHint(0);
                    // The footer is inflated with the ListView as parent but not attached. Its
                    // layout params are then replaced with AbsListView.LayoutParams 48 dp high,
                    // the type a ListView expects for its footers.
                    owner.headerView = owner.activity.getLayoutInflater().inflate(ResourceIds.exchangerate_thefooter_oflist, listView, false);
                    owner.headerView.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyCommonBackGround));
                    owner.headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                            (int) DensityUtil.dpToPx(owner.activity, 48)));
                    // headerView and the fields read from it are overwritten on every pass, so
                    // after the loop they refer to the last page's footer.
                    owner.mainLayout = (RelativeLayout) owner.headerView.findViewById(ViewIds.refresh_for_alldata_btn);
                    owner.rootLayout = (RelativeLayout) owner.headerView.findViewById(ViewIds.information_of_exchangerate);

                    owner.mainLayout.setBackgroundResource(SkinColorMapper.getSkinColor(TextKeys.keyWhiteBtnLessGray));
                    owner.rootLayout.setBackgroundResource(SkinColorMapper.getSkinColor(TextKeys.keyWhiteBtnLessGray));
                    owner.arrowImage = (ImageView) owner.headerView.findViewById(ViewIds.up_date_icon);
                    owner.titleText = (TextView) owner.headerView.findViewById(ViewIds.refresh_now_time);
                    owner.hintText = (TextView) owner.headerView.findViewById(ViewIds.information_txt);
                    owner.timeText = (TextView) owner.headerView.findViewById(ViewIds.updatetxt);
                    owner.moreImage = (ImageView) owner.headerView.findViewById(ViewIds.information_icon);

                    ViewGroup.LayoutParams layoutParams = owner.moreImage.getLayoutParams();
                    layoutParams.width = (int) DensityUtil.dpToPx(owner.activity, 25);
                    layoutParams.height = (int) DensityUtil.dpToPx(owner.activity, 25);
                    owner.moreImage.setLayoutParams(layoutParams);

                    layoutParams = owner.arrowImage.getLayoutParams();
                    layoutParams.width = (int) DensityUtil.dpToPx(owner.activity, 25);
                    layoutParams.height = (int) DensityUtil.dpToPx(owner.activity, 25);
                    owner.arrowImage.setLayoutParams(layoutParams);

                    layoutParams = owner.rootLayout.getLayoutParams();
                    // The information and refresh areas each take half the screen width so they
                    // share the footer row; on a 1080 px wide screen each gets 540 px.
                    layoutParams.width = (int) (DensityUtil.getScreenWidth(owner.activity) / 2.0F);
                    owner.rootLayout.setLayoutParams(layoutParams);

                    layoutParams = owner.mainLayout.getLayoutParams();
                    layoutParams.width = (int) (DensityUtil.getScreenWidth(owner.activity) / 2.0F);
                    owner.mainLayout.setLayoutParams(layoutParams);

                    // Keeping each page's time label here lets case 6 rewrite it later by group
                    // index.
                    owner.pageFragments.add(owner.titleText);
                    owner.rootLayout.setOnClickListener(new ExchangeRateInfoClickListener(this));
                    owner.mainLayout.setOnClickListener(new RefreshDataClickListener(this));

                    try {
                        // lastTabName is shown as the data time with every dash turned into a
                        // slash, so 1-2-3 becomes 1/2/3. fitText receives twice nameWidth and a 10
                        // dp value; formatting three zeros with %s gives the 0:0:0 placeholder.
                        if (owner.lastTabName != null) {

                            if (owner.debugLog) {
                                Log.d(ExchangeRateFragment.TAG, "  updateTime = " + owner.lastTabName);
                            }
                            DensityUtil.fitText(owner.titleText, owner.lastTabName.replaceAll("-", "/"),
                                    owner.nameWidth * 2, DensityUtil.dpToPx(owner.activity, 10));
                        } else {
                            DensityUtil.fitText(owner.titleText, String.format("%s:%s:%s", 0, 0, 0),
                                    owner.nameWidth * 2, DensityUtil.dpToPx(owner.activity, 10));
                        }
                    } catch (Exception ex) {
                        // Any failure while fitting the time falls back to the same 0:0:0
                        // placeholder.
                        ex.printStackTrace();
                        DensityUtil.fitText(owner.titleText, String.format("%s:%s:%s", 0, 0, 0),
                                owner.nameWidth * 2, DensityUtil.dpToPx(owner.activity, 10));
                    }
                    try {
                        // Fixed captions for the time and notice labels; any exception thrown here
                        // is swallowed.
                        DensityUtil.fitText(owner.timeText, "資料時間",
                                owner.nameWidth * 2, DensityUtil.dpToPx(owner.activity, 14));
                        DensityUtil.fitText(owner.hintText, "注意事項",
                                owner.nameWidth * 3, DensityUtil.dpToPx(owner.activity, 16));
                    } catch (Exception ex) {
                    }
                    owner.titleText.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyUpdateTimeColor));
                    // Each page gets its own adapter built with the fragment's coinType and
                    // tradeMode and is told its page index. It receives group i only after
                    // sortGroup(i) has ordered it.
                    CurrencyListAdapter adapter = new CurrencyListAdapter(owner, owner.activity, owner.coinType,
                            owner.tradeMode);
                    adapter.setSelectedPosition(i);
                    owner.sortGroup(i);
                    adapter.currencyList = owner.allSortGroups.get(i);
                    // The footer is added before setAdapter, which is the order that older
                    // platform versions require for ListView footers.
                    listView.addFooterView(owner.headerView);
                    listView.setDividerHeight(0);
                    owner.pageNames.add(adapter);
                    listView.setAdapter(adapter);
                    owner.pageList.add(listView);
                    // AppSettings.watchList is pointed at the same pageList object, so it also
                    // sees every page added in later passes.
                    AppSettings.watchList = owner.pageList;
                }
                // Tab labels come from each group's first currency. A label is the name mapped in
                // sessionData, a newline and the code, or the code alone when no name is mapped;
                // USD with a mapped name N gives N\nUSD. Every group needs at least one currency
                // for get(0).
                owner.tabFragments = new ArrayList<String>();
                for (int i = 0; i < owner.allSortGroups.size(); i++) {
                    if (SharedDataHolder.sessionData.get(owner.allSortGroups.get(i).get(0).currencyCode) != null) {
                        String currencyName = (String) SharedDataHolder.sessionData.get(owner.allSortGroups.get(i).get(0).currencyCode);
                        owner.tabFragments.add(currencyName + "\n" + owner.allSortGroups.get(i).get(0).currencyCode);
                    } else {
                        owner.tabFragments.add(owner.allSortGroups.get(i).get(0).currencyCode);
                    }
                }
                AppSettings.recentList = owner.tabFragments;
                // The pager adapter receives the same pageList and tabFragments, so page i shows
                // label i. The sliding tabs are linked only after the adapter is set.
                owner.pagerAdapter = new TabPagerAdapter(owner, owner.pageList, owner.tabFragments);
                owner.viewPager.setAdapter(owner.pagerAdapter);
                owner.slidingTabs.setViewPager(owner.viewPager);

                /* Restore the previously selected tab position */
                if (owner.lastTab != 0) {
                    // Tab 0 needs no restore because a freshly bound pager already shows it.
                    // Otherwise the tab, the pager position (with a smooth scroll) and that page's
                    // adapter selection all move to lastTab, which must be below the page count.
                    owner.selectTab(owner.lastTab);
                    owner.viewPager.setCurrentItem(owner.lastTab, true);
                    owner.pageNames.get(owner.lastTab).setSelectedPosition(owner.lastTab);
                    owner.pageNames.get(owner.lastTab).notifyDataSetChanged();
                }

                owner.slidingTabs.setOnPageChangeListener(new PagerChangeListener(this));
                handled = true;
                break;

            case 4:
                owner.refreshHeader();
                break;

            case 5:
                handled = true;
                /* Display tabs only when there is more than one currency
                   group; otherwise disable the coin button since there is
                   nothing to switch between. */
                if (owner.allSortGroups.size() > 1) {
                    owner.tabsLayout.setVisibility(android.view.View.VISIBLE);
                    // setCompoundDrawables uses upArrow with the bounds it already has, so those
                    // bounds must be set before this message arrives. The FF alpha makes the text
                    // colour fully opaque.
                    owner.coinText.setCompoundDrawables(null, null, owner.upArrow, null);
                    owner.coinText.setCompoundDrawablePadding(
                            (int) DensityUtil.dpToPx(owner.activity, 10));
                    owner.coinText.setTextColor(0xFF00AEFF);
                    owner.coinText.setEnabled(true);
                } else {
                    // Besides disabling taps, the arrow is removed; this branch leaves tabsLayout
                    // visibility as it was.
                    owner.coinText.setCompoundDrawables(null, null, null, null);
                    owner.coinText.setEnabled(false);
                }
                break;

            case 6:
                try {
                    /*
                     * Refresh each tab's adapter with the current rate data
                     * and update the date/time label for the corresponding
                     * tab.
                     */
                    for (int i = 0; i < owner.allSortGroups.size(); i++) {
                        // Each group is re-sorted, and its adapter gets the current tradeMode as
                        // colorMode and coinType as priceMode before the new list is swapped in.
                        owner.sortGroup(i);
                        owner.pageNames.get(i).colorMode = owner.tradeMode;
                        owner.pageNames.get(i).priceMode = owner.coinType;
                        owner.pageNames.get(i).currencyList = owner.allSortGroups.get(i);
                        Calendar.getInstance();

                        // The time labels are refreshed with the same text rule and 0:0:0 fallback
                        // as in case 2.
                        if (owner.pageFragments.get(i) != null) {
                            try {
                                if (owner.lastTabName != null) {
                                    DensityUtil.fitText(owner.pageFragments.get(i),
                                            owner.lastTabName.replaceAll("-", "/"),
                                            owner.nameWidth * 2, DensityUtil.dpToPx(owner.activity, 10));
                                } else {
                                    DensityUtil.fitText(owner.pageFragments.get(i),
                                            String.format("%s:%s:%s", 0, 0, 0),
                                            owner.nameWidth * 2, DensityUtil.dpToPx(owner.activity, 10));
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                DensityUtil.fitText(owner.pageFragments.get(i),
                                        String.format("%s:%s:%s", 0, 0, 0),
                                        owner.nameWidth * 2, DensityUtil.dpToPx(owner.activity, 10));
                            }
                        }
                        // notifyDataSetChanged comes last so the redraw sees the new list and both
                        // modes together.
                        owner.pageNames.get(i).notifyDataSetChanged();
                    }
                    handled = true;
                } catch (Exception ex) {
                    // Reached when a page index is missing, for example when there are more groups
                    // than case 2 built pages for. Pages before the failing one keep their
                    // refresh, and handled stays true from its initial value.
                    Toast.makeText(owner.activity, "請重新刷新頁面",
                            Toast.LENGTH_SHORT).show();
                }
                break;

            case 7:
                owner.updateButtonLabels();
                break;

            case 8:
                owner.requestRates();
                break;

            case 9:
                // The notice uses the ALREADY_UPDATE text, or the built-in default when the key is
                // absent, and its listener is given this handler.
                Dialog dialog = DialogFactory.createNotice(
                        owner.activity,
                        owner.properties.getProperty("ALREADY_UPDATE", "資料已更新"),
                        new DismissDialogListener5(this));
                dialog.show();
                break;

            case 10:
                /* Get the currency list for the currently selected tab */
                ArrayList<Currency> selectedGroup = owner.allSortGroups.get(owner.lastTab);
                // A null code, or a code with no mapped name, shows -- instead.
                if (selectedGroup.get(0).currencyCode != null && SharedDataHolder.sessionData.get(
                        selectedGroup.get(0).currencyCode) != null) {
                    String currencyName = (String) SharedDataHolder.sessionData.get(selectedGroup.get(0).currencyCode);
                    owner.coinText.setText(currencyName);
                } else {
                    owner.coinText.setText("--");
                }
                break;

            case 11:
                /* Open the bank exchange-rate function via an EventManager
                   event with the message data. */
                Bundle bankBundle = msg.getData();
                // The message's own data bundle is passed on unchanged as the event arguments.
                owner.sendFunctionEvent("EventManager", "ExchangeRateBank",
                        bankBundle, true, 0, null);
                break;

            default:
                handled = false;
                break;
        }

        return handled;
    }
}
