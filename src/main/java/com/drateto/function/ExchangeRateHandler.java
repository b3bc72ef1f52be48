/*
 * Applies UI updates to BankRateFragment on the handler's thread, selected by the message code.
 * Code 2 builds one ListView per bank group, each with a footer showing the update time, refresh
 * and info buttons, and a BankRateAdapter. It also builds the tab titles and attaches the pager
 * and tab strip. Code 4 later pushes new group data into those adapters and footer time labels, by
 * index, so it depends on code 2 having run. The remaining codes toggle the title's drop-down
 * state, refresh the coin-type text, request rates, show an "already updated" notice, or set the
 * title from the selected group.
 */
package com.drateto.function;

import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.theme.colors.FeatureFlags;
import app.theme.colors.TextKeys;
import app.skin.util.DensityUtil;
import app.skin.util.SkinColorMapper;

import com.drateto.function.object.SharedDataHolder;
import com.drateto.variable.object.AppSettings;
import com.drateto.variable.object.Currency;
import com.drateto.widget.dialog.DialogFactory;

import java.util.ArrayList;
import java.util.Calendar;

class ExchangeRateHandler implements Handler.Callback {
	final BankRateFragment owner;

	ExchangeRateHandler( BankRateFragment fragment){
		owner=fragment;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// With several groups the tab strip is shown and the title gets an icon and is
			// enabled. With one group the icon is removed and the title is disabled.
			if (owner.bankGroups.size() > 1) {
				owner.tabsContainer.setVisibility(View.VISIBLE);
				owner.actionBarTitle.setCompoundDrawables(null, null,
						owner.moreUpIcon, null);
				owner.actionBarTitle
						.setCompoundDrawablePadding((int) DensityUtil
								.dpToPx(owner.activity, 10));
				owner.actionBarTitle.setTextColor(0xFF00AEFF);
				owner.actionBarTitle.setEnabled(true);
			} else {
				owner.actionBarTitle.setCompoundDrawables(null, null, null, null);
				owner.actionBarTitle.setEnabled(false);
			}
			return true;

		case 2:
			// Only bankFlagList is cleared here. bankNameList and tabTitles are appended to, group
			// by group, in the same order as bankGroups.
			owner.bankFlagList.clear();

			for (int i = 0; i < owner.bankGroups.size(); i++) {
				final ListView listView = new ListView(owner.activity);
				// 0 is a transparent cache colour hint.
				listView.setCacheColorHint(0);
				
				/*Add FooterView to Each ListView*/
				
				owner.unusedView = owner.activity.getLayoutInflater().inflate(ResourceIds.exchangerate_thefooter_oflist, listView, false);
				owner.unusedView.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyCommonBackGround));
				owner.unusedView.setLayoutParams(new AbsListView.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, (int) DensityUtil
								.dpToPx(owner.activity, 48)));

				owner.leftContainer = (RelativeLayout) owner.unusedView
						.findViewById(ViewIds.refresh_for_alldata_btn);

				owner.rightContainer = (RelativeLayout) owner.unusedView
						.findViewById(ViewIds.information_of_exchangerate);

				owner.titleText = (TextView) owner.unusedView
						.findViewById(ViewIds.refresh_now_time);

				owner.rightIcon = (ImageView) owner.unusedView
						.findViewById(ViewIds.up_date_icon);

				owner.leftLabel = (TextView) owner.unusedView
						.findViewById(ViewIds.information_txt);

				owner.rightLabel = (TextView) owner.unusedView
						.findViewById(ViewIds.updatetxt);
				owner.leftIcon = (ImageView) owner.unusedView
						.findViewById(ViewIds.information_icon);
				
				owner.leftContainer
				.setBackgroundResource(SkinColorMapper.getSkinColor(TextKeys.keyWhiteBtnLessGray));
				owner.rightContainer
				.setBackgroundResource(SkinColorMapper.getSkinColor(TextKeys.keyWhiteBtnLessGray));
				owner.titleText.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyUpdateTimeColor));
				
				ViewGroup.LayoutParams iconParam = owner.leftIcon
						.getLayoutParams();
				iconParam.width = (int) DensityUtil.dpToPx(owner.activity, 25);
				iconParam.height = (int) DensityUtil.dpToPx(owner.activity, 25);
				owner.leftIcon.setLayoutParams(iconParam);
				
				ViewGroup.LayoutParams icon2Param = owner.rightIcon
						.getLayoutParams();
				icon2Param.width = (int) DensityUtil.dpToPx(owner.activity, 25);
				icon2Param.height = (int) DensityUtil.dpToPx(owner.activity, 25);
				owner.rightIcon.setLayoutParams(icon2Param);
				
				ViewGroup.LayoutParams rParam = owner.rightContainer
						.getLayoutParams();
				// The refresh and info halves of the footer are each half the screen width.
				rParam.width = (int) (DensityUtil.getScreenWidth(owner.activity) / 2f);
				owner.rightContainer.setLayoutParams(rParam);

				ViewGroup.LayoutParams lParam = owner.leftContainer
						.getLayoutParams();
				lParam.width = (int) (DensityUtil.getScreenWidth(owner.activity) / 2f);
				owner.leftContainer.setLayoutParams(lParam);
				
				// Index i of bankFlagList is group i's time label, which case 4 rewrites.
				owner.bankFlagList.add(owner.titleText);
				
				owner.rightContainer.setOnClickListener(new InfoDialogClickListener(
						this));


				owner.leftContainer
						.setOnClickListener(new RefreshClickListener(
								this));

				try {
					// The time comes from the group's first currency, as year/month/day
					// hour:minute:second. An empty group makes get(0) throw, and the label falls
					// back to "0:0:0", the same text used when hour is null.
					if (owner.bankGroups.get(i).get(0).hour != null) {
						if (!owner.debugLog) {
						} else {
							Log.d("", "  afterBankSet.get(i).get(0).hour  =  "
									+ owner.bankGroups.get(i).get(0).hour);
						}
						DensityUtil.fitText(
								owner.titleText,
								(String.valueOf(owner.bankGroups.get(i).get(0).year)
										+ "/" + owner.bankGroups.get(i).get(0).month
										+ "/" + owner.bankGroups.get(i).get(0).day
										+ " " + owner.bankGroups.get(i).get(0).hour
										+ ":" + owner.bankGroups.get(i).get(0).minute
										+ ":" + owner.bankGroups.get(i).get(0).second),
								owner.tabWidth * 2, DensityUtil
										.dpToPx(owner.activity, 10));
					} else {
						DensityUtil.fitText(owner.titleText, String.format(
								"%s:%s:%s", 0, 0, 0), owner.tabWidth * 2,
								DensityUtil.dpToPx(owner.activity, 10));

					}

				} catch (Exception e) {

					e.printStackTrace();

					DensityUtil.fitText(owner.titleText, String.format(
							"%s:%s:%s", 0, 0, 0), owner.tabWidth * 2,
							DensityUtil.dpToPx(owner.activity, 10));

				}

				// Both footer labels come from properties, with built-in text used when the key is
				// absent.
				DensityUtil.fitText(owner.rightLabel, owner.properties
						.getProperty("TW_UPDATE", "\u8cc7\u6599\u6642\u9593"), owner.tabWidth * 2,
						DensityUtil.dpToPx(owner.activity, 14));

				DensityUtil.fitText(owner.leftLabel, owner.properties
						.getProperty("NOTIFY_THING", "\u6ce8\u610f\u4e8b\u9805"), owner.tabWidth * 3,
						DensityUtil.dpToPx(owner.activity, 16));

				

				// Each adapter is told its group index and holds that group's currency list.
				// coinTypeMode is a static shared by all groups.
				final BankRateAdapter adapter = new BankRateAdapter(
						 owner, owner.activity,
						BankRateFragment.coinTypeMode);

				adapter.setSelectedIndex(i);

				adapter.currencies = owner.bankGroups.get(i);
				// Add Footer to Listview
				listView.addFooterView(owner.unusedView);

				// The divider colour is set only in the default skin mode, but the height of 0
				// below keeps any divider from taking space.
				if (AppSettings.getSkinMode() == FeatureFlags.defaultEnabled) {
					listView.setDivider(new ColorDrawable(0xFFD9D9D9));
				}

				listView.setDividerHeight(0);

				owner.bankNameList.add(adapter);
				listView.setAdapter(adapter);

				owner.tabTitles.add(listView);
			}

			// Tab titles are rebuilt in group order: the mapped name, a newline and the code; the
			// raw code when unmapped; or "--" for an empty group.
			owner.tabFragments = new ArrayList<String>();

			for (int i = 0; i < owner.bankGroups.size(); i++) {
				if (owner.bankGroups.get(i).size() != 0) {
					String code = owner.bankGroups.get(i).get(0).bankCode;

					if (SharedDataHolder.tempData.get(owner.bankGroups.get(i)
							.get(0).bankCode) != null) {
						code = (String) SharedDataHolder.tempData
								.get(owner.bankGroups.get(i).get(0).bankCode);
						owner.tabFragments
								.add(code
										+ "\n"
										+ owner.bankGroups.get(i).get(
												0).bankCode);

					} else {
						owner.tabFragments.add(code);
					}
				} else {
					owner.tabFragments.add("--");
				}
			}
			// The pager is given the list views and titles built above. selectTab runs only after
			// the tab strip is bound to the pager.
			owner.bankPagerHolder = new PagerTabAdapter( owner,
					owner.tabTitles, owner.tabFragments);

			owner.viewPager.setAdapter(owner.bankPagerHolder);

			owner.tabLayout.setViewPager(owner.viewPager);

			owner.selectTab(owner.selectedIndex);

			owner.tabLayout.setOnPageChangeListener(new PageChangeListener(this));

			return true;

		case 3:

			owner.updateCoinTypeText();

			return true;

		case 4:
			// Indexes bankNameList and bankFlagList by group, so both need at least
			// bankGroups.size() entries from case 2.
			for (int i2 = 0; i2 < owner.bankGroups.size(); i2++) {
				owner.bankNameList.get(i2).mode = BankRateFragment.coinTypeMode;
				owner.bankNameList.get(i2).currencies = owner.bankGroups
						.get(i2);

				Calendar.getInstance();
				final TextView nowTimeText = owner.bankFlagList.get(i2);

				if (nowTimeText != null) {
					try {
						if (owner.bankGroups.get(i2).get(0).hour != null) {
							if (!owner.debugLog) {
							} else {
								Log.d("", "  afterBankSet.get(i).get(0).hour  =  "
										+ owner.bankGroups.get(i2).get(0).hour);
							}

							DensityUtil.fitText(
									nowTimeText,
									(String.valueOf(owner.bankGroups.get(i2).get(0).year)
											+ "/"
											+ owner.bankGroups.get(i2).get(0).month
											+ "/"
											+ owner.bankGroups.get(i2).get(0).day
											+ " "
											+ owner.bankGroups.get(i2).get(0).hour
											+ ":"
											+ owner.bankGroups.get(i2).get(0).minute
											+ ":"
											+ owner.bankGroups.get(i2).get(0).second),
									owner.tabWidth * 2, DensityUtil
											.dpToPx(owner.activity, 10));
						} else {
							DensityUtil
									.fitText(
											nowTimeText,
											String.format("%s:%s:%s", 0, 0, 0),
											 owner.tabWidth * 2,
											DensityUtil.dpToPx(owner.activity,
													10));

						}
					} catch (Exception e) {

						e.printStackTrace();

						DensityUtil
								.fitText(
										nowTimeText,
										String.format("%s:%s:%s", 0, 0,
												0),  owner.tabWidth * 2,
										DensityUtil.dpToPx(owner.activity, 10));
					}
				}

				// Redraws this group's rows with the new currencies and mode.
				owner.bankNameList.get(i2).notifyDataSetChanged();
			}
			return true;

		case 6:
			owner.requestExchangeRates();
			return true;
		
		case 7:
			 {
			 // Uses the ALREADY_UPDATE text, or the built-in default, in a notice dismissed
			 // through a listener bound to this handler.
			 DialogFactory.createNotice(
					 owner.activity, owner.properties.getProperty(
							 "ALREADY_UPDATE", "\u8cc7\u6599\u5df2\u66f4\u65b0"),
					 new DismissClickListener2(this)).show();
			
			return true;
		 }

		case 8:
			

			 {
					
				// The title comes from the first currency of the selected group. Its width is the
				// screen width minus tabOffset on each side. bankCode is updated only for a
				// non-empty group, even when its code is null.
				final ArrayList<Currency> selectedCodes1 = owner
						.bankGroups.get(owner.selectedIndex);

				if (selectedCodes1.size() != 0) {

					// Unlike the tab titles, an unmapped or null code shows "--" here rather than
					// the raw code.
					if (selectedCodes1.get(0).bankCode != null
							&& SharedDataHolder.tempData
									.get(selectedCodes1.get(0).bankCode) != null) {
						String code = (String) SharedDataHolder.tempData
								.get(selectedCodes1.get(0).bankCode);

						DensityUtil.fitText(owner.actionBarTitle,
								code, (int) DensityUtil
										.getScreenWidth(owner.activity)
										- owner.tabOffset * 2,
								(int) DensityUtil.dpToPx(owner.activity, 18));

					} else {

						DensityUtil.fitText(owner.actionBarTitle,
								"--", (int) DensityUtil
										.getScreenWidth(owner.activity)
										- owner.tabOffset * 2,
								(int) DensityUtil.dpToPx(owner.activity, 18));

					}

					owner.bankCode = selectedCodes1
							.get(0).bankCode;

				} else {

					DensityUtil.fitText(owner.actionBarTitle, "--",
							(int) DensityUtil
									.getScreenWidth(owner.activity)
									- owner.tabOffset * 2, (int) DensityUtil
									.dpToPx(owner.activity, 18));

				}
				return true;
			}
		}

		// Unhandled codes, 5 among them, return false so Handler's own handleMessage also runs.
		return false;

	}

}
