/*
 * Handles the numbered messages of QuotesFragment that build its four-page pager and send signals
 * to the pages. Message 1 builds the pages and the adapter; 3 and 5 signal only the current page;
 * 4 shows the side buttons only on the first page; 6 signals the pages next to the current one.
 * Pages are reached through BankPagerAdapter.getFragmentAt and signalled by calling their
 * onActivityResult with fixed codes. Unknown codes return false, so the Handler's own
 * handleMessage runs.
 */
package com.drateto.function;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

class TabMessageCallback implements Handler.Callback {
    final QuotesFragment owner;

    TabMessageCallback(QuotesFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message message) {
        int index;
        switch (message.what) {
            case 0x1:
                // Refilled in a fixed order, so pages 0 to 3 are quoteModel, sortPanel, quotePage
                // and adapterHolder, the indexes the other cases address.
                this.owner.tabItems.clear();
                this.owner.tabItems
                        .add(this.owner.quoteModel);
                this.owner.tabItems
                        .add(this.owner.sortPanel);
                this.owner.tabItems
                        .add(this.owner.quotePage);
                this.owner.tabItems
                        .add(this.owner.adapterHolder);
                // 存放分頁的標題文字
                this.owner.items = new ArrayList<String>();

                // Titles are copied from tabTitles; the adapter's page count is the number of
                // titles, so tabTitles must not have more entries than the four pages.
                for (index = 0; index < this.owner.tabTitles.length; ++index) {
                    this.owner.items
                            .add(this.owner.tabTitles[index]);
                }
                this.owner.pagerAdapter = new BankPagerAdapter(
                        this.owner,
                        this.owner.getChildFragmentManager(),
                        this.owner.tabItems,
                        this.owner.items);
                this.owner.viewPager
                        .setAdapter(this.owner.pagerAdapter);

                // A nonzero currentTab is reselected through QuotesFragment.selectTab before the
                // tab strip is bound to the pager.
                if (this.owner.currentTab != 0) {
                    this.owner.selectTab(this.owner.currentTab);
                }
                this.owner.tabs
                        .setViewPager(this.owner.viewPager);
                // PageChangeListener2 receives this callback object, not the fragment, as its
                // owner.
                this.owner.tabs
                        .setOnPageChangeListener(new PageChangeListener2(
                        this));
                return true;

            case 0x3:
                // The request code equals the current tab and the result is 0xa (10); tab 0 and
                // any other value go to page 0. The current page must already exist, since
                // getFragmentAt returns null for a page not yet created.
                switch (this.owner.currentTab) {
                    case 0x1:
                        this.owner.pagerAdapter.getFragmentAt(1)
                                .onActivityResult(1, 0xa, null);
                        break;

                    case 0x2:
                        this.owner.pagerAdapter.getFragmentAt(2)
                                .onActivityResult(2, 0xa, null);
                        break;

                    case 0x3:
                        this.owner.pagerAdapter.getFragmentAt(3)
                                .onActivityResult(3, 0xa, null);
                        break;

                    default:
                        this.owner.pagerAdapter.getFragmentAt(0)
                                .onActivityResult(0, 0xa, null);
                        break;

                }

                return true;

            case 0x4:
                // INVISIBLE hides the buttons on pages 1 to 3 but keeps their layout space.
                if (this.owner.currentTab == 0) {
                    this.owner.leftButton
                            .setVisibility(View.VISIBLE);
                    this.owner.rightButton
                            .setVisibility(View.VISIBLE);
                } else {
                    this.owner.leftButton
                            .setVisibility(View.INVISIBLE);
                    this.owner.rightButton
                            .setVisibility(View.INVISIBLE);
                }
                return true;

            case 0x5:
                // Uses request code 10 with the current tab index, 0 to 3, as the result code; a
                // tab out of that range goes to page 0 with result 0.
                switch (this.owner.currentTab) {
                    case 0x1:
                        this.owner.pagerAdapter.getFragmentAt(1)
                                .onActivityResult(10, 0x1, null);
                        break;

                    case 0x2:
                        this.owner.pagerAdapter.getFragmentAt(2)
                                .onActivityResult(10, 0x2, null);
                        break;

                    case 0x3:
                        this.owner.pagerAdapter.getFragmentAt(3)
                                .onActivityResult(10, 0x3, null);
                        break;

                    default:
                        this.owner.pagerAdapter.getFragmentAt(0)
                                .onActivityResult(10, 0, null);
                        break;
                }

                return true;

            case 0x6:
                // Signals the neighbours of the current page with request code 10 and a result
                // code of 6 plus the receiving page's index: page 0 gets 6, page 1 gets 7, page 2
                // gets 8 and page 3 gets 9. From tab 2, for instance, page 1 gets 7 and page 3
                // gets 9. A tab out of range signals page 1 only.
                switch (this.owner.currentTab) {
                    case 0:
                        // Each neighbour is checked for null because getFragmentAt finds only
                        // pages the pager has already created.
                        if (this.owner.pagerAdapter.getFragmentAt(1) != null) {
                            this.owner.pagerAdapter.getFragmentAt(1)
                                    .onActivityResult(10, 0x7, null);
                        }
                        break;

                    case 1:
                        if (this.owner.pagerAdapter.getFragmentAt(0) != null) {
                            this.owner.pagerAdapter.getFragmentAt(0)
                                    .onActivityResult(10, 0x6, null);
                        }
                        if (this.owner.pagerAdapter.getFragmentAt(2) != null) {
                            this.owner.pagerAdapter.getFragmentAt(2)
                                    .onActivityResult(10, 0x8, null);
                        }
                        break;

                    case 2:
                        if (this.owner.pagerAdapter.getFragmentAt(1) != null) {
                            this.owner.pagerAdapter.getFragmentAt(1)
                                    .onActivityResult(10, 0x7, null);
                        }
                        if (this.owner.pagerAdapter.getFragmentAt(3) != null) {
                            this.owner.pagerAdapter.getFragmentAt(3)
                                    .onActivityResult(10, 0x9, null);
                        }
                        break;

                    case 3:
                        if (this.owner.pagerAdapter.getFragmentAt(2) != null) {
                            this.owner.pagerAdapter.getFragmentAt(2)
                                    .onActivityResult(10, 0x8, null);
                        }
                        break;
                    default:
                        if (this.owner.pagerAdapter.getFragmentAt(1) != null) {
                            this.owner.pagerAdapter.getFragmentAt(1)
                                    .onActivityResult(10, 0x7, null);
                        }
                        break;
                }

                return true;
            default:
                return false;
        }

    }
}
