/*
 * Turns integer message codes into UI updates for an exchange-rate calculator owner. It binds and
 * refreshes two list adapters, switches which list and title row are visible, and fills the up and
 * down headers (icons, names, selector texts, rates, update time) from owner.groupedCurrencies. It
 * also converts an entered amount between the up and down fields. All state lives on the owner and
 * in the static SharedDataHolder.sessionData and tempData lookups, and several cases read and
 * rewrite the owner's indexes upCurrentPos, downCurrentPos, upCurrentBankPos and
 * downCurrentBankPos directly. Some cases post further codes through owner.handler instead of
 * touching views: 3 ends by posting 2, and 16 and 17 post 4 or 5 to show a result or 6 or 7 to
 * clear a field.
 */
package com.drateto.function;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import app.skin.util.DensityUtil;
import com.drateto.function.object.SharedDataHolder;
import com.drateto.widget.FinanceRowLayout;

/**
 * Handles UI update messages for the exchange rate calculator.
 */
class CurrencyMessageHandler implements Handler.Callback {
    /**
     * The calculator whose package-visible fields every case reads and assigns directly; one
     * callback works on exactly one owner for its whole life.
     */
    private final ExchangeRateCalcFragment owner;

    /**
     * The owner is stored as given with no check, so a null owner would only surface as a
     * NullPointerException when the first message is handled.
     */
    CurrencyMessageHandler(ExchangeRateCalcFragment owner) {
        this.owner = owner;
    }

    /**
     * Returning true marks a message as consumed, so the Handler stops there. The final false lets
     * the Handler's own handleMessage see codes this switch does not know. Messages run one at a
     * time on the Handler's looper thread, so a code posted from inside a case runs only after the
     * current case has returned.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Code 10 only binds adapters to lists, up to listViewWithNtd and down to
            // listViewWithoutNtd; the adapters' content comes from the owner.
            case 10:
                owner.listViewWithNtd.setAdapter(owner.upAdapter);
                owner.listViewWithoutNtd.setAdapter(owner.downAdapter);
                return true;

            // Codes 11 and 15 each redraw one list, 11 the up adapter and 15 the down adapter,
            // with no null check, unlike the notifications at the end of code 2.
            case 11:
                owner.upAdapter.notifyDataSetChanged();
                return true;

            case 15:
                owner.downAdapter.notifyDataSetChanged();
                return true;

            // Code 12 picks the visible list and title row from the two group indexes. Index 0 on
            // a side is the case tested, and the three outcomes cover every combination of the two
            // indexes.
            case 12:
                if (owner.upCurrentPos == 0 && owner.downCurrentPos == 0) {
                    // Both at 0: listViewWithNtd becomes INVISIBLE, keeping its layout space,
                    // while the other list is GONE and the plain title row is shown.
                    owner.listViewWithNtd.setVisibility(View.INVISIBLE);
                    owner.listViewWithoutNtd.setVisibility(View.GONE);
                    ((FinanceRowLayout) owner.rootView
                            .findViewById(ViewIds.calculate_main_title)).setVisibility(View.VISIBLE);
                    ((FinanceRowLayout) owner.rootView
                            .findViewById(ViewIds.calculate_main_title_ifnontd)).setVisibility(View.GONE);
                } else if (owner.upCurrentPos != 0 && owner.downCurrentPos != 0) {
                    // Both non-zero: only listViewWithoutNtd and the alternate title row are
                    // shown, the same condition under which code 2 fills the title column names.
                    owner.listViewWithNtd.setVisibility(View.GONE);
                    owner.listViewWithoutNtd.setVisibility(View.VISIBLE);
                    ((FinanceRowLayout) owner.rootView
                            .findViewById(ViewIds.calculate_main_title)).setVisibility(View.GONE);
                    ((FinanceRowLayout) owner.rootView
                            .findViewById(ViewIds.calculate_main_title_ifnontd)).setVisibility(View.VISIBLE);
                } else {
                    // Exactly one index at 0, for example up 0 and down 3: listViewWithNtd and the
                    // plain title row are shown.
                    owner.listViewWithNtd.setVisibility(View.VISIBLE);
                    owner.listViewWithoutNtd.setVisibility(View.GONE);
                    ((FinanceRowLayout) owner.rootView
                            .findViewById(ViewIds.calculate_main_title)).setVisibility(View.VISIBLE);
                    ((FinanceRowLayout) owner.rootView
                            .findViewById(ViewIds.calculate_main_title_ifnontd)).setVisibility(View.GONE);
                }
                return true;

            // Code 14 delegates entirely to resetBothSelections; codes 9 and 3 reach the same call
            // on some of their paths.
            case 14:
                owner.resetBothSelections();
                return true;

            // Code 2 refreshes both header rows from the current selection. Every lookup runs
            // inside one try, so any exception, such as an index past the end of a stale list,
            // stops the remaining view updates. It is logged only when debugEnabled, and the
            // adapter notifications after the try still run.
            case 2:
                try {
                    // With one group or none the whole header block is skipped. Code 13 below
                    // already acts when there is a single group.
                    if (owner.groupedCurrencies.size() > 1) {
                        if (owner.debugEnabled) {
                            Log.d(ExchangeRateCalcFragment.logTag, "<<<<<<<<<  upCurrentBankPos = "
                                    + owner.upCurrentBankPos + "   upCurrentPos  = "
                                    + owner.upCurrentPos);
                        }

                        // Each group's first entry supplies the group-wide data. A non-zero
                        // alarmCount is passed to setBackgroundResource as a drawable resource id
                        // for the country icon, and zero falls back to a plain black background.
                        if (owner.groupedCurrencies.get(owner.upCurrentPos).get(0).alarmCount != 0) {
                            owner.upCountryIcon
                                    .setBackgroundResource(owner.groupedCurrencies.get(owner.upCurrentPos).get(0).alarmCount);
                        } else {
                            owner.upCountryIcon.setBackgroundColor(Color.BLACK);
                        }
                        // The down icon follows the same rule with the down group's first entry.
                        if (owner.groupedCurrencies.get(owner.downCurrentPos).get(0).alarmCount != 0) {
                            owner.downCountryIcon
                                    .setBackgroundResource(owner.groupedCurrencies.get(owner.downCurrentPos).get(0).alarmCount);
                        } else {
                            owner.downCountryIcon.setBackgroundColor(Color.BLACK);
                        }

                        // sessionData is a static lookup keyed by currencyCode. get() serves as
                        // the presence test, and + "" turns the found value into a String for
                        // fitText. Both texts are fitted to half of viewWidth with a 12 dp size
                        // argument.
                        if (SharedDataHolder.sessionData
                                .get(owner.groupedCurrencies.get(owner.upCurrentPos).get(0).currencyCode) != null) {
                            DensityUtil.fitText(owner.upChooseCoin,
                                    SharedDataHolder.sessionData
                                            .get(owner.groupedCurrencies.get(owner.upCurrentPos).get(0).currencyCode) + "",
                                    owner.viewWidth / 2,
                                    DensityUtil.dpToPx(owner.activity, 12));
                            DensityUtil.fitText(owner.upChooseCoinCode,
                                    owner.groupedCurrencies.get(owner.upCurrentPos).get(0).currencyCode,
                                    owner.viewWidth / 2,
                                    DensityUtil.dpToPx(owner.activity, 12));
                        } else {
                            // With no name for the up currency, the name view gets a single space
                            // with a 16 dp size argument instead of 12, and the code view still
                            // shows currencyCode.
                            DensityUtil.fitText(owner.upChooseCoin, " ",
                                    owner.viewWidth / 2,
                                    DensityUtil.dpToPx(owner.activity, 16));
                            DensityUtil.fitText(owner.upChooseCoinCode,
                                    owner.groupedCurrencies.get(owner.upCurrentPos).get(0).currencyCode,
                                    owner.viewWidth / 2,
                                    DensityUtil.dpToPx(owner.activity, 12));
                        }

                        // Up index 0 makes buyTypeLayout INVISIBLE, keeping its space, whereas
                        // down index 0 below makes sellTypeLayout GONE. Otherwise the layout is
                        // shown with the group's currencyCode in otherCoinText.
                        if (owner.upCurrentPos == 0) {
                            owner.buyTypeLayout.setVisibility(View.INVISIBLE);
                        } else {
                            owner.buyTypeLayout.setVisibility(View.VISIBLE);
                            owner.otherCoinText.setText(owner.groupedCurrencies.get(owner.upCurrentPos).get(0).currencyCode);
                        }

                        if (SharedDataHolder.sessionData
                                .get(owner.groupedCurrencies.get(owner.downCurrentPos).get(0).currencyCode) != null) {
                            DensityUtil.fitText(owner.nowWantToSellCoin,
                                    SharedDataHolder.sessionData
                                            .get(owner.groupedCurrencies.get(owner.downCurrentPos).get(0).currencyCode) + "",
                                    owner.viewWidth / 2,
                                    DensityUtil.dpToPx(owner.activity, 12));
                            DensityUtil.fitText(owner.nowWantToSellCoinCode,
                                    owner.groupedCurrencies.get(owner.downCurrentPos).get(0).currencyCode,
                                    owner.viewWidth / 2,
                                    DensityUtil.dpToPx(owner.activity, 12));
                        } else {
                            // Without a display name, the down name view shows the raw group name
                            // and the code view also gets the group name.
                            DensityUtil.fitText(owner.nowWantToSellCoin,
                                    owner.groupedCurrencies.get(owner.downCurrentPos).get(0).currencyCode,
                                    owner.viewWidth / 2,
                                    DensityUtil.dpToPx(owner.activity, 12));
                            DensityUtil.fitText(owner.nowWantToSellCoinCode,
                                    owner.groupedCurrencies.get(owner.downCurrentPos).get(0).currencyCode,
                                    owner.viewWidth / 2,
                                    DensityUtil.dpToPx(owner.activity, 12));
                        }

                        // Down index 0 hides sellTypeLayout as GONE; any other index shows it,
                        // with the down group's currencyCode in otherCoinText2.
                        if (owner.downCurrentPos == 0) {
                            owner.sellTypeLayout.setVisibility(View.GONE);
                        } else {
                            owner.sellTypeLayout.setVisibility(View.VISIBLE);
                            owner.otherCoinText2.setText(owner.groupedCurrencies.get(owner.downCurrentPos).get(0).currencyCode);
                        }

                        // Selector texts come from tempData keyed by the selected entry's
                        // bankCode, falling back to the raw bankCode. Unlike the icons and names,
                        // the entry is chosen by the bank index within the group, not entry 0.
                        if (SharedDataHolder.tempData
                                .get(owner.groupedCurrencies.get(owner.upCurrentPos).get(owner.upCurrentBankPos).bankCode) != null) {
                            owner.upSelector.setText(SharedDataHolder.tempData
                                    .getString(owner.groupedCurrencies.get(owner.upCurrentPos).get(owner.upCurrentBankPos).bankCode));
                        } else {
                            owner.upSelector.setText(owner.groupedCurrencies.get(owner.upCurrentPos).get(owner.upCurrentBankPos).bankCode);
                        }
                        if (SharedDataHolder.tempData
                                .get(owner.groupedCurrencies.get(owner.downCurrentPos).get(owner.downCurrentBankPos).bankCode) != null) {
                            owner.downSelector.setText(SharedDataHolder.tempData
                                    .getString(owner.groupedCurrencies.get(owner.downCurrentPos).get(owner.downCurrentBankPos).bankCode));
                        } else {
                            owner.downSelector.setText(owner.groupedCurrencies.get(owner.downCurrentPos).get(owner.downCurrentBankPos).bankCode);
                        }

                        // tradeType and rateType are read through the class, so one setting
                        // applies to every instance. tradeType 0 shows the up side's sell rate and
                        // the down side's buy rate, and any other value swaps them. rateType 0
                        // picks the cash rates and any other value the spot rates. For example,
                        // tradeType 0 with rateType 1 puts spotSellRate in upRateView and
                        // spotBuyRate in downRateView.
                        if (ExchangeRateCalcFragment.tradeType == 0) {
                            if (ExchangeRateCalcFragment.rateType == 0) {
                                owner.upRateView.setText(owner.groupedCurrencies.get(owner.upCurrentPos).get(owner.upCurrentBankPos).cashSellRate);
                            } else {
                                owner.upRateView.setText(owner.groupedCurrencies.get(owner.upCurrentPos).get(owner.upCurrentBankPos).spotSellRate);
                            }
                            if (ExchangeRateCalcFragment.rateType == 0) {
                                owner.downRateView.setText(owner.groupedCurrencies.get(owner.downCurrentPos).get(owner.downCurrentBankPos).cashBuyRate);
                            } else {
                                owner.downRateView.setText(owner.groupedCurrencies.get(owner.downCurrentPos).get(owner.downCurrentBankPos).spotBuyRate);
                            }
                        } else {
                            // Any non-zero tradeType lands here: the up side now shows a buy rate
                            // and the down side a sell rate, again cash for rateType 0 and spot
                            // otherwise.
                            if (ExchangeRateCalcFragment.rateType == 0) {
                                owner.upRateView.setText(owner.groupedCurrencies.get(owner.upCurrentPos).get(owner.upCurrentBankPos).cashBuyRate);
                            } else {
                                owner.upRateView.setText(owner.groupedCurrencies.get(owner.upCurrentPos).get(owner.upCurrentBankPos).spotBuyRate);
                            }
                            if (ExchangeRateCalcFragment.rateType == 0) {
                                owner.downRateView.setText(owner.groupedCurrencies.get(owner.downCurrentPos).get(owner.downCurrentBankPos).cashSellRate);
                            } else {
                                owner.downRateView.setText(owner.groupedCurrencies.get(owner.downCurrentPos).get(owner.downCurrentBankPos).spotSellRate);
                            }
                        }

                        // A buy-or-sell icon is hidden as INVISIBLE on any side whose group index
                        // is 0 and shown on every other index.
                        if (owner.upCurrentPos == 0) {
                            owner.upBuyOrSellIcon.setVisibility(View.INVISIBLE);
                        } else {
                            owner.upBuyOrSellIcon.setVisibility(View.VISIBLE);
                        }
                        if (owner.downCurrentPos == 0) {
                            owner.downBuyOrSellIcon.setVisibility(View.INVISIBLE);
                        } else {
                            owner.downBuyOrSellIcon.setVisibility(View.VISIBLE);
                        }

                        // The title column names are written only when both sides are non-zero,
                        // matching code 12, which shows the alternate title row only then. In the
                        // other cases they keep their previous text.
                        if (owner.upCurrentPos != 0 && owner.downCurrentPos != 0) {
                            if (SharedDataHolder.sessionData.get(owner.groupedCurrencies.get(owner.upCurrentPos).get(0).currencyCode) != null) {
                                String name1 = SharedDataHolder.sessionData.getString(owner.groupedCurrencies.get(owner.upCurrentPos).get(0).currencyCode);
                                owner.titleColumnOtherCoinA.setText(name1);
                            } else {
                                owner.titleColumnOtherCoinA.setText(owner.groupedCurrencies.get(owner.upCurrentPos).get(0).currencyCode);
                            }
                            if (SharedDataHolder.sessionData.get(owner.groupedCurrencies.get(owner.downCurrentPos).get(0).currencyCode) != null) {
                                String name2 = SharedDataHolder.sessionData.getString(owner.groupedCurrencies.get(owner.downCurrentPos).get(0).currencyCode);
                                owner.titleColumnOtherCoinB.setText(name2);
                            } else {
                                owner.titleColumnOtherCoinB.setText(owner.groupedCurrencies.get(owner.downCurrentPos).get(0).currencyCode);
                            }
                        }
                    }

                } catch (Exception e) {
                    // Failures inside the header update are swallowed; with debugEnabled false
                    // nothing records them at all.
                    if (owner.debugEnabled) {
                        Log.d(ExchangeRateCalcFragment.logTag, e.getLocalizedMessage());
                    }
                }

                // These notifications run whether or not the try block finished, and an adapter
                // that is still null is skipped.
                if (owner.upAdapter != null) {
                    owner.upAdapter.notifyDataSetChanged();
                }
                if (owner.downAdapter != null) {
                    owner.downAdapter.notifyDataSetChanged();
                }
                return true;

            // Code 13 is the selector-and-rate part of code 2 on its own. It needs only one group
            // and has no try, so an out-of-range index here propagates out of handleMessage.
            case 13:
                if (owner.groupedCurrencies.size() > 0) {
                    // Same bankCode lookup as code 2: the tempData label when present, else the
                    // raw bankCode.
                    if (SharedDataHolder.tempData
                            .get(owner.groupedCurrencies.get(owner.upCurrentPos).get(owner.upCurrentBankPos).bankCode) != null) {
                        owner.upSelector.setText(SharedDataHolder.tempData
                                .getString(owner.groupedCurrencies.get(owner.upCurrentPos).get(owner.upCurrentBankPos).bankCode));
                    } else {
                        owner.upSelector.setText(owner.groupedCurrencies.get(owner.upCurrentPos).get(owner.upCurrentBankPos).bankCode);
                    }
                    if (SharedDataHolder.tempData
                            .get(owner.groupedCurrencies.get(owner.downCurrentPos).get(owner.downCurrentBankPos).bankCode) != null) {
                        owner.downSelector.setText(SharedDataHolder.tempData
                                .getString(owner.groupedCurrencies.get(owner.downCurrentPos).get(owner.downCurrentBankPos).bankCode));
                    } else {
                        owner.downSelector.setText(owner.groupedCurrencies.get(owner.downCurrentPos).get(owner.downCurrentBankPos).bankCode);
                    }

                    // Same table as code 2: tradeType 0 pairs the up sell rate with the down buy
                    // rate; rateType 0 means cash and anything else spot.
                    if (ExchangeRateCalcFragment.tradeType == 0) {
                        if (ExchangeRateCalcFragment.rateType == 0) {
                            owner.upRateView.setText(owner.groupedCurrencies.get(owner.upCurrentPos).get(owner.upCurrentBankPos).cashSellRate);
                        } else {
                            owner.upRateView.setText(owner.groupedCurrencies.get(owner.upCurrentPos).get(owner.upCurrentBankPos).spotSellRate);
                        }
                        if (ExchangeRateCalcFragment.rateType == 0) {
                            owner.downRateView.setText(owner.groupedCurrencies.get(owner.downCurrentPos).get(owner.downCurrentBankPos).cashBuyRate);
                        } else {
                            owner.downRateView.setText(owner.groupedCurrencies.get(owner.downCurrentPos).get(owner.downCurrentBankPos).spotBuyRate);
                        }
                    } else {
                        if (ExchangeRateCalcFragment.rateType == 0) {
                            owner.upRateView.setText(owner.groupedCurrencies.get(owner.upCurrentPos).get(owner.upCurrentBankPos).cashBuyRate);
                        } else {
                            owner.upRateView.setText(owner.groupedCurrencies.get(owner.upCurrentPos).get(owner.upCurrentBankPos).spotBuyRate);
                        }
                        if (ExchangeRateCalcFragment.rateType == 0) {
                            owner.downRateView.setText(owner.groupedCurrencies.get(owner.downCurrentPos).get(owner.downCurrentBankPos).cashSellRate);
                        } else {
                            owner.downRateView.setText(owner.groupedCurrencies.get(owner.downCurrentPos).get(owner.downCurrentBankPos).spotSellRate);
                        }
                    }
                }
                return true;

            // Codes 4 and 5 show a result prepared by codes 16 and 17: upResultText goes into the
            // up field and downResultText into the down field. Because they arrive through the
            // queue, the text is set only after the computing case has returned.
            case 4:
                owner.upNumberEnter.setText(owner.upResultText);
                return true;

            case 5:
                owner.downNumberEnter.setText(owner.downResultText);
                return true;

            // Codes 6 and 7 each clear one field; only 7, which clears the down field, also calls
            // refreshAmountViews.
            case 6:
                owner.upNumberEnter.setText("");
                return true;

            case 7:
                owner.downNumberEnter.setText("");
                owner.refreshAmountViews();
                return true;

            // Code 8 only calls refreshAmountViews, with no field changes.
            case 8:
                owner.refreshAmountViews();
                return true;

            // Code 9 clears both amount fields first, then restores the selection according to
            // which group indexes are non-zero.
            case 9:
                owner.upNumberEnter.setText("");
                owner.downNumberEnter.setText("");
                // Both non-zero calls resetBothSelections, and this path does not notify the up
                // adapter.
                if (owner.upCurrentPos != 0 && owner.downCurrentPos != 0) {
                    owner.resetBothSelections();
                } else {
                    if (owner.upCurrentPos != 0 || owner.downCurrentPos != 0) {
                        // Exactly one non-zero refreshes that side with its own index; for
                        // example, up 0 and down 2 calls refreshDownSelection(2). Both at 0
                        // refreshes nothing, and either way the up adapter is then notified.
                        if (owner.upCurrentPos == 0 && owner.downCurrentPos != 0) {
                            owner.refreshDownSelection(owner.downCurrentPos);
                        } else if (owner.upCurrentPos != 0 && owner.downCurrentPos == 0) {
                            owner.refreshUpSelection(owner.upCurrentPos);
                        }
                    }
                    owner.upAdapter.notifyDataSetChanged();
                }
                return true;

            // Code 3 rebuilds the label arrays and settles the selection, and does nothing when
            // there are no groups. Each array is allocated fresh with one slot per group or per
            // entry, so its length matches the list at this moment.
            case 3:
                if (owner.groupedCurrencies.size() > 0) {
                    owner.groupLabels = new String[owner.groupedCurrencies.size()];
                    for (int i = 0; i < owner.groupedCurrencies.size(); i++) {
                        // A group label is the display name from sessionData, two tabs, then
                        // currencyCode, so a name N with code C gives "N\t\tC". Without a name the
                        // label is just the code.
                        if (SharedDataHolder.sessionData.get(owner.groupedCurrencies.get(i).get(0).currencyCode) != null) {
                            String label = SharedDataHolder.sessionData.getString(owner.groupedCurrencies.get(i).get(0).currencyCode);
                            owner.groupLabels[i] = label + "\t\t" + owner.groupedCurrencies.get(i).get(0).currencyCode;
                        } else {
                            owner.groupLabels[i] = owner.groupedCurrencies.get(i).get(0).currencyCode;
                        }
                    }

                    // groupBackgrounds holds each group's first-entry alarmCount, the same values
                    // code 2 uses for the country icons, index for index with groupLabels.
                    owner.groupBackgrounds = new int[owner.groupedCurrencies.size()];
                    for (int i = 0; i < owner.groupedCurrencies.size(); i++) {
                        owner.groupBackgrounds[i] = owner.groupedCurrencies.get(i).get(0).alarmCount;
                    }

                    // Three entry paths follow, chosen by flags on the owner: fromActionbarArgs,
                    // fromSellArgs, or neither. Each runs the same per-side refresh as code 9,
                    // except that both indexes at 0 also calls resetBothSelections here.
                    if (owner.fromActionbarArgs) {
                        if (owner.upCurrentPos == 0 && owner.downCurrentPos != 0) {
                            owner.refreshDownSelection(owner.downCurrentPos);
                        } else if (owner.upCurrentPos != 0 && owner.downCurrentPos == 0) {
                            owner.refreshUpSelection(owner.upCurrentPos);
                        } else {
                            owner.resetBothSelections();
                        }
                        // Clearing the flag makes the next code 3 take the plain path unless the
                        // flag is set again.
                        owner.fromActionbarArgs = false;

                        // Searches the current up group for the entry whose bankCode equals
                        // pendingUpBankCode. The loop does not break, so the last match wins, and
                        // with no match upCurrentBankPos keeps its value. pendingUpBankCode must
                        // be non-null, since equals is called on it.
                        for (int i = 0; i < owner.groupedCurrencies.get(owner.upCurrentPos).size(); i++) {
                            if (owner.pendingUpBankCode.equals(owner.groupedCurrencies.get(owner.upCurrentPos).get(i).bankCode)) {
                                if (owner.debugEnabled) {
                                    Log.d(ExchangeRateCalcFragment.logTag, "@@@@@@@　　i =" + i);
                                }
                                owner.upCurrentBankPos = i;
                            }
                        }
                        // The action-bar and sell paths end by clearing both amount fields; the
                        // plain path leaves them as they are.
                        owner.upNumberEnter.setText("");
                        owner.downNumberEnter.setText("");
                    } else if (owner.fromSellArgs) {
                        // The sell path clears its flag first, then finds the up group whose first
                        // currencyCode equals preselectedCoinCode. Inside that group it finds the
                        // entry whose bankCode equals preselectedDownCode. In both loops the last
                        // match wins, a miss leaves the index unchanged, and both codes must be
                        // non-null.
                        owner.fromSellArgs = false;
                        for (int i = 0; i < owner.groupedCurrencies.size(); i++) {
                            if (owner.preselectedCoinCode.equals(owner.groupedCurrencies.get(i).get(0).currencyCode)) {
                                if (owner.debugEnabled) {
                                    Log.d(ExchangeRateCalcFragment.logTag, "@@@@@@@　　i =" + i);
                                }
                                owner.upCurrentPos = i;
                            }
                        }
                        for (int j = 0; j < owner.groupedCurrencies.get(owner.upCurrentPos).size(); j++) {
                            if (owner.preselectedDownCode.equals(owner.groupedCurrencies.get(owner.upCurrentPos).get(j).bankCode)) {
                                if (owner.debugEnabled) {
                                    Log.d(ExchangeRateCalcFragment.logTag, "@@@@@@@　　j =" + j);
                                }
                                owner.upCurrentBankPos = j;
                            }
                        }
                        // The refresh is chosen from the indexes just found; for example, a
                        // preselected up group at index 4 with down at 0 calls
                        // refreshUpSelection(4).
                        if (owner.upCurrentPos == 0 && owner.downCurrentPos != 0) {
                            owner.refreshDownSelection(owner.downCurrentPos);
                        } else if (owner.upCurrentPos != 0 && owner.downCurrentPos == 0) {
                            owner.refreshUpSelection(owner.upCurrentPos);
                        } else {
                            owner.resetBothSelections();
                        }
                        // The same two searches run again after the refresh call. When matches
                        // exist, this leaves upCurrentPos and upCurrentBankPos at the preselected
                        // positions whatever that call did to them.
                        for (int i = 0; i < owner.groupedCurrencies.size(); i++) {
                            if (owner.preselectedCoinCode.equals(owner.groupedCurrencies.get(i).get(0).currencyCode)) {
                                if (owner.debugEnabled) {
                                    Log.d(ExchangeRateCalcFragment.logTag, "@@@@@@@　　i =" + i);
                                }
                                owner.upCurrentPos = i;
                            }
                        }
                        for (int j = 0; j < owner.groupedCurrencies.get(owner.upCurrentPos).size(); j++) {
                            if (owner.preselectedDownCode.equals(owner.groupedCurrencies.get(owner.upCurrentPos).get(j).bankCode)) {
                                if (owner.debugEnabled) {
                                    Log.d(ExchangeRateCalcFragment.logTag, "@@@@@@@　　j =" + j);
                                }
                                owner.upCurrentBankPos = j;
                            }
                        }
                        owner.upNumberEnter.setText("");
                        owner.downNumberEnter.setText("");
                    } else {
                        // Plain path: only the per-side refresh, with no flag changes and no field
                        // clearing.
                        if (owner.upCurrentPos == 0 && owner.downCurrentPos != 0) {
                            owner.refreshDownSelection(owner.downCurrentPos);
                        } else if (owner.upCurrentPos != 0 && owner.downCurrentPos == 0) {
                            owner.refreshUpSelection(owner.upCurrentPos);
                        } else {
                            owner.resetBothSelections();
                        }
                    }

                    // Entry labels for the current up and down groups put bankCode first, then two
                    // tabs, then the tempData label, the reverse order of the group labels.
                    // Without a label only bankCode is used. They are built from the indexes as
                    // the branch above left them.
                    owner.upItemLabels = new String[owner.groupedCurrencies.get(owner.upCurrentPos).size()];
                    for (int i = 0; i < owner.groupedCurrencies.get(owner.upCurrentPos).size(); i++) {
                        if (SharedDataHolder.tempData.get(owner.groupedCurrencies.get(owner.upCurrentPos).get(i).bankCode) != null) {
                            String label = SharedDataHolder.tempData.getString(owner.groupedCurrencies.get(owner.upCurrentPos).get(i).bankCode);
                            owner.upItemLabels[i] = owner.groupedCurrencies.get(owner.upCurrentPos).get(i).bankCode + "\t\t" + label;
                        } else {
                            owner.upItemLabels[i] = owner.groupedCurrencies.get(owner.upCurrentPos).get(i).bankCode;
                        }
                    }
                    owner.downItemLabels = new String[owner.groupedCurrencies.get(owner.downCurrentPos).size()];
                    for (int i = 0; i < owner.groupedCurrencies.get(owner.downCurrentPos).size(); i++) {
                        if (SharedDataHolder.tempData.get(owner.groupedCurrencies.get(owner.downCurrentPos).get(i).bankCode) != null) {
                            String label = SharedDataHolder.tempData.getString(owner.groupedCurrencies.get(owner.downCurrentPos).get(i).bankCode);
                            owner.downItemLabels[i] = owner.groupedCurrencies.get(owner.downCurrentPos).get(i).bankCode + "\t\t" + label;
                        } else {
                            owner.downItemLabels[i] = owner.groupedCurrencies.get(owner.downCurrentPos).get(i).bankCode;
                        }
                    }

                    // Posting code 2 instead of running it inline schedules the header refresh
                    // after this case returns, so it reads the indexes and labels settled here.
                    owner.handler.sendEmptyMessage(2);
                }
                return true;

            // Code 16 converts between the two amount fields. If the down field has focus, the up
            // result is computed from it; otherwise the down result is computed from the up field.
            // The rate views' text "--" marks a missing rate, and computed values are also stored
            // in the owner's amount and rate fields.
            case 16: {
                if (owner.debugEnabled) {
                    Log.d(ExchangeRateCalcFragment.logTag, " downNumberEnter.isFocused()? "
                            + owner.downNumberEnter.isFocused() + "  upNumberEnter.isFocused()? "
                            + owner.upNumberEnter.isFocused());
                }
                try {
                if (owner.downNumberEnter.isFocused()) {
                    if (owner.downNumberEnter.getText().toString().trim().equals("")) {
                        // An empty down field posts 6, so removing the source amount also empties
                        // the up field.
                        owner.handler.sendEmptyMessage(6);
                    } else if (owner.downCurrentPos == 0 && owner.upCurrentPos == 0) {
                        // Separators are stripped before parsing. Text that is still not a number
                        // makes Double.parseDouble throw NumberFormatException, which is caught
                        // below and leaves both fields as they are. A zero rate gives Infinity or NaN rather than an
                        // exception.
                        owner.downAmount = Double.parseDouble(owner.stripSeparators(owner.downNumberEnter.getText().toString().trim()));
                        // Both groups at index 0 use no rate: the parsed amount is only
                        // reformatted through numberFormat and sent to the up field.
                        owner.upResultText = owner.numberFormat.format(owner.downAmount);
                        owner.handler.sendEmptyMessage(4);
                    } else if (owner.downCurrentPos == 0 && !owner.upRateView.getText().toString().trim().equals("--")) {
                        owner.downAmount = Double.parseDouble(owner.stripSeparators(owner.downNumberEnter.getText().toString().trim()));
                        owner.upRate = Double.parseDouble(owner.stripSeparators(owner.upRateView.getText().toString().trim()));
                        // Down at index 0 with a known up rate gives up = down / upRate; for
                        // example, 100 with upRate 4 gives 25.
                        owner.upResultText = owner.numberFormat.format(owner.downAmount / owner.upRate);
                        owner.handler.sendEmptyMessage(4);
                    } else if (owner.upCurrentPos == 0 && !owner.downRateView.getText().toString().trim().equals("--")) {
                        owner.downAmount = Double.parseDouble(owner.stripSeparators(owner.downNumberEnter.getText().toString().trim()));
                        owner.downRate = Double.parseDouble(owner.stripSeparators(owner.downRateView.getText().toString().trim()));
                        // Up at index 0 with a known down rate gives up = down * downRate; for
                        // example, 100 with downRate 30 gives 3000.
                        owner.upResultText = owner.numberFormat.format(owner.downAmount * owner.downRate);
                        owner.handler.sendEmptyMessage(4);
                    } else if ((!owner.downRateView.getText().toString().trim().equals("--"))
                            && (!owner.upRateView.getText().toString().trim().equals("--"))) {
                        owner.downAmount = Double.parseDouble(owner.stripSeparators(owner.downNumberEnter.getText().toString().trim()));
                        owner.downRate = Double.parseDouble(owner.stripSeparators(owner.downRateView.getText().toString().trim()));
                        owner.upRate = Double.parseDouble(owner.stripSeparators(owner.upRateView.getText().toString().trim()));
                        // With both rates known the amount passes through the down rate and back
                        // through the up rate: 100 * 30 / 4 = 750.
                        owner.upResultText = owner.numberFormat.format((owner.downAmount * owner.downRate) / owner.upRate);
                        owner.handler.sendEmptyMessage(4);
                    } else if (owner.upRateView.getText().toString().trim().equals("--")
                            || owner.downRateView.getText().toString().trim().equals("--")) {
                        // A missing up or down rate clears the up field here.
                        owner.handler.sendEmptyMessage(6);
                    }
                } else {
                    // The up field is the source here. An empty one posts 7, which clears the down
                    // field and refreshes the amount views.
                    if (owner.upNumberEnter.getText().toString().trim().equals("")) {
                        owner.handler.sendEmptyMessage(7);
                    } else if (owner.downCurrentPos == 0 && owner.upCurrentPos == 0) {
                        owner.upAmount = Double.parseDouble(owner.stripSeparators(owner.upNumberEnter.getText().toString().trim()));
                        owner.downResultText = owner.numberFormat.format(owner.upAmount);
                        owner.handler.sendEmptyMessage(5);
                    } else if (owner.downCurrentPos == 0 && !owner.upRateView.getText().toString().trim().equals("--")) {
                        owner.upAmount = Double.parseDouble(owner.stripSeparators(owner.upNumberEnter.getText().toString().trim()));
                        owner.upRate = Double.parseDouble(owner.stripSeparators(owner.upRateView.getText().toString().trim()));
                        // Down at index 0 inverts the formula above: down = up * upRate, so 25
                        // with upRate 4 gives 100.
                        owner.downResultText = owner.numberFormat.format(owner.upAmount * owner.upRate);
                        owner.handler.sendEmptyMessage(5);
                    } else if (owner.upCurrentPos == 0 && !owner.downRateView.getText().toString().trim().equals("--")) {
                        owner.upAmount = Double.parseDouble(owner.stripSeparators(owner.upNumberEnter.getText().toString().trim()));
                        owner.downRate = Double.parseDouble(owner.stripSeparators(owner.downRateView.getText().toString().trim()));
                        // Up at index 0 gives down = up / downRate, so 3000 with downRate 30 gives
                        // 100.
                        owner.downResultText = owner.numberFormat.format(owner.upAmount / owner.downRate);
                        owner.handler.sendEmptyMessage(5);
                    } else if ((!owner.downRateView.getText().toString().trim().equals("--"))
                            && (!owner.upRateView.getText().toString().trim().equals("--"))) {
                        owner.upAmount = Double.parseDouble(owner.stripSeparators(owner.upNumberEnter.getText().toString().trim()));
                        owner.downRate = Double.parseDouble(owner.stripSeparators(owner.downRateView.getText().toString().trim()));
                        owner.upRate = Double.parseDouble(owner.stripSeparators(owner.upRateView.getText().toString().trim()));
                        // Both rates known: down = up * upRate / downRate, so 750 * 4 / 30 = 100,
                        // undoing the example in the other direction.
                        owner.downResultText = owner.numberFormat.format((owner.upAmount * owner.upRate) / owner.downRate);
                        owner.handler.sendEmptyMessage(5);
                    } else if (owner.upRateView.getText().toString().trim().equals("--")
                            || owner.downRateView.getText().toString().trim().equals("--")) {
                        // As in the other direction, a missing up or down rate clears the target
                        // here.
                        owner.handler.sendEmptyMessage(7);
                    }
                }
                } catch (NumberFormatException e) {
                    // Text that is not a number yet leaves the fields as they are.
                }
                return true;
            }

            // Code 17 mirrors code 16 with the focus test on the up field. When neither field has
            // focus, code 16 computes from the up field and code 17 from the down field. Each
            // branch uses the same formula as its counterpart in code 16.
            case 17: {
                if (owner.debugEnabled) {
                    Log.d(ExchangeRateCalcFragment.logTag, " downNumberEnter.isFocused()? "
                            + owner.downNumberEnter.isFocused() + "  upNumberEnter.isFocused()? "
                            + owner.upNumberEnter.isFocused());
                }
                try {
                if (owner.upNumberEnter.isFocused()) {
                    if (owner.upNumberEnter.getText().toString().trim().equals("")) {
                        owner.handler.sendEmptyMessage(7);
                    } else if (owner.downCurrentPos == 0 && owner.upCurrentPos == 0) {
                        // Both groups at index 0: the up amount is reformatted unchanged into the
                        // down result.
                        owner.upAmount = Double.parseDouble(owner.stripSeparators(owner.upNumberEnter.getText().toString().trim()));
                        owner.downResultText = owner.numberFormat.format(owner.upAmount);
                        owner.handler.sendEmptyMessage(5);
                    } else if (owner.upCurrentPos == 0 && !owner.downRateView.getText().toString().trim().equals("--")) {
                        owner.upAmount = Double.parseDouble(owner.stripSeparators(owner.upNumberEnter.getText().toString().trim()));
                        owner.downRate = Double.parseDouble(owner.stripSeparators(owner.downRateView.getText().toString().trim()));
                        // Up at index 0: down = up / downRate, so 3000 with downRate 30 gives 100.
                        owner.downResultText = owner.numberFormat.format(owner.upAmount / owner.downRate);
                        owner.handler.sendEmptyMessage(5);
                    } else if (owner.downCurrentPos == 0 && !owner.upRateView.getText().toString().trim().equals("--")) {
                        owner.upAmount = Double.parseDouble(owner.stripSeparators(owner.upNumberEnter.getText().toString().trim()));
                        owner.upRate = Double.parseDouble(owner.stripSeparators(owner.upRateView.getText().toString().trim()));
                        owner.downResultText = owner.numberFormat.format(owner.upAmount * owner.upRate);
                        owner.handler.sendEmptyMessage(5);
                    } else if ((!owner.downRateView.getText().toString().trim().equals("--"))
                            && (!owner.upRateView.getText().toString().trim().equals("--"))) {
                        owner.upAmount = Double.parseDouble(owner.stripSeparators(owner.upNumberEnter.getText().toString().trim()));
                        owner.downRate = Double.parseDouble(owner.stripSeparators(owner.downRateView.getText().toString().trim()));
                        owner.upRate = Double.parseDouble(owner.stripSeparators(owner.upRateView.getText().toString().trim()));
                        // Both rates known: down = up * upRate / downRate, matching code 16's
                        // up-source path.
                        owner.downResultText = owner.numberFormat.format((owner.upAmount * owner.upRate) / owner.downRate);
                        owner.handler.sendEmptyMessage(5);
                    } else if (owner.downRateView.getText().toString().trim().equals("--")
                            || owner.upRateView.getText().toString().trim().equals("--")) {
                        // A missing down or up rate clears the down field.
                        owner.handler.sendEmptyMessage(7);
                    }
                } else {
                    // The down field is the source here. Each branch matches code 16's
                    // down-focused path, for example up = down * downRate / upRate when both rates
                    // are known.
                    if (owner.downNumberEnter.getText().toString().trim().equals("")) {
                        owner.handler.sendEmptyMessage(6);
                    } else if (owner.downCurrentPos == 0 && owner.upCurrentPos == 0) {
                        owner.downAmount = Double.parseDouble(owner.stripSeparators(owner.downNumberEnter.getText().toString().trim()));
                        owner.upResultText = owner.numberFormat.format(owner.downAmount);
                        owner.handler.sendEmptyMessage(4);
                    } else if (owner.upCurrentPos == 0 && !owner.downRateView.getText().toString().trim().equals("--")) {
                        owner.downAmount = Double.parseDouble(owner.stripSeparators(owner.downNumberEnter.getText().toString().trim()));
                        owner.downRate = Double.parseDouble(owner.stripSeparators(owner.downRateView.getText().toString().trim()));
                        owner.upResultText = owner.numberFormat.format(owner.downAmount * owner.downRate);
                        owner.handler.sendEmptyMessage(4);
                    } else if (owner.downCurrentPos == 0 && !owner.upRateView.getText().toString().trim().equals("--")) {
                        owner.downAmount = Double.parseDouble(owner.stripSeparators(owner.downNumberEnter.getText().toString().trim()));
                        owner.upRate = Double.parseDouble(owner.stripSeparators(owner.upRateView.getText().toString().trim()));
                        owner.upResultText = owner.numberFormat.format(owner.downAmount / owner.upRate);
                        owner.handler.sendEmptyMessage(4);
                    } else if ((!owner.downRateView.getText().toString().trim().equals("--"))
                            && (!owner.upRateView.getText().toString().trim().equals("--"))) {
                        owner.downAmount = Double.parseDouble(owner.stripSeparators(owner.downNumberEnter.getText().toString().trim()));
                        owner.downRate = Double.parseDouble(owner.stripSeparators(owner.downRateView.getText().toString().trim()));
                        owner.upRate = Double.parseDouble(owner.stripSeparators(owner.upRateView.getText().toString().trim()));
                        owner.upResultText = owner.numberFormat.format((owner.downAmount * owner.downRate) / owner.upRate);
                        owner.handler.sendEmptyMessage(4);
                    } else if (owner.downRateView.getText().toString().trim().equals("--")
                            || owner.upRateView.getText().toString().trim().equals("--")) {
                        // A missing down or up rate clears the up field on this path.
                        owner.handler.sendEmptyMessage(6);
                    }
                }
                } catch (NumberFormatException e) {
                    // Text that is not a number yet leaves the fields as they are.
                }
                return true;
            }

            // Code 1 shows the update time of the selected up entry as hour:minute:second, fitted
            // to textWidth with a 10 dp size argument. Only hour is null-checked; minute and
            // second are concatenated as they are.
            case 1: {
                try {
                    if (owner.groupedCurrencies.get(owner.upCurrentPos).get(owner.upCurrentBankPos).hour != null) {
                        if (owner.debugEnabled) {
                            Log.d(ExchangeRateCalcFragment.logTag, "  afterSet.get(upCurrentPos).get(upCurrentBankPos).hour  =  " + owner.groupedCurrencies.get(owner.upCurrentPos).get(owner.upCurrentBankPos).hour);
                        }
                        DensityUtil.fitText(owner.timeView,
                                owner.groupedCurrencies.get(owner.upCurrentPos).get(owner.upCurrentBankPos).hour + ":"
                                        + owner.groupedCurrencies.get(owner.upCurrentPos).get(owner.upCurrentBankPos).minute + ":"
                                        + owner.groupedCurrencies.get(owner.upCurrentPos).get(owner.upCurrentBankPos).second,
                                owner.textWidth,
                                DensityUtil.dpToPx(owner.activity, 10));
                    } else {
                        // A null hour shows the "--:--:--" placeholder built by String.format.
                        DensityUtil.fitText(owner.timeView,
                                String.format("%s:%s:%s", "--", "--", "--"),
                                owner.textWidth,
                                DensityUtil.dpToPx(owner.activity, 10));
                    }
                } catch (Exception e) {
                    // Any exception, such as indexing with no groups at all, prints a stack trace
                    // regardless of debugEnabled and shows the same placeholder.
                    e.printStackTrace();
                    DensityUtil.fitText(owner.timeView,
                            String.format("%s:%s:%s", "--", "--", "--"),
                            owner.textWidth,
                            DensityUtil.dpToPx(owner.activity, 10));
                }
                // With at least one group, both selectors get their arrow drawables, 10 dp padding
                // (the cast truncates the pixel value to int) and are enabled. With none,
                // drawables are removed and both selectors are disabled.
                if (owner.groupedCurrencies.size() > 0) {
                    owner.upSelector.setCompoundDrawables(null, null, owner.downArrowDrawable, null);
                    owner.upSelector.setCompoundDrawablePadding((int) DensityUtil.dpToPx(owner.activity, 10));
                    owner.upSelector.setEnabled(true);
                    owner.downSelector.setCompoundDrawables(null, null, owner.downArrowDrawable2, null);
                    owner.downSelector.setCompoundDrawablePadding((int) DensityUtil.dpToPx(owner.activity, 10));
                    owner.downSelector.setEnabled(true);
                } else {
                    owner.upSelector.setCompoundDrawables(null, null, null, null);
                    owner.upSelector.setEnabled(false);
                    owner.downSelector.setCompoundDrawables(null, null, null, null);
                    owner.downSelector.setEnabled(false);
                }
                return true;
            }

            // Code 18 is the time display of code 1 without the selector drawables and enabled
            // state.
            case 18: {
                try {
                    if (owner.groupedCurrencies.get(owner.upCurrentPos).get(owner.upCurrentBankPos).hour != null) {
                        if (owner.debugEnabled) {
                            Log.d(ExchangeRateCalcFragment.logTag, "  afterSet.get(upCurrentPos).get(upCurrentBankPos).hour  =  " + owner.groupedCurrencies.get(owner.upCurrentPos).get(owner.upCurrentBankPos).hour);
                        }
                        DensityUtil.fitText(owner.timeView,
                                owner.groupedCurrencies.get(owner.upCurrentPos).get(owner.upCurrentBankPos).hour + ":"
                                        + owner.groupedCurrencies.get(owner.upCurrentPos).get(owner.upCurrentBankPos).minute + ":"
                                        + owner.groupedCurrencies.get(owner.upCurrentPos).get(owner.upCurrentBankPos).second,
                                owner.textWidth,
                                DensityUtil.dpToPx(owner.activity, 10));
                    } else {
                        DensityUtil.fitText(owner.timeView,
                                String.format("%s:%s:%s", "--", "--", "--"),
                                owner.textWidth,
                                DensityUtil.dpToPx(owner.activity, 10));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DensityUtil.fitText(owner.timeView,
                            String.format("%s:%s:%s", "--", "--", "--"),
                            owner.textWidth,
                            DensityUtil.dpToPx(owner.activity, 10));
                }
                return true;
            }
        }
        // Any code not listed, 0 among them, reaches this line and is left to the Handler's own
        // handling.
        return false;
    }
}
