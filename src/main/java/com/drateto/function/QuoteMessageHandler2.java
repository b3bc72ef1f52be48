/*
 * Handles the messages of an AlertNotificationFragment by switching on msg.what and working
 * directly on the owner's fields and views, so those views must exist before messages arrive. The
 * cases cover refreshing the alert list, progress visibility, view-mode panel updates, notice
 * dialogs, resetting the condition form, touch-driven visibility, and quote updates that flash the
 * price fields that changed. Known codes return true; any other code returns false, so Android's
 * Handler falls back to its own handleMessage.
 */
package com.drateto.function;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.skin.util.StockItemUtils;

import com.drateto.function.notify.AppUtils;
import com.drateto.function.object.AppState;
import com.drateto.function.object.keys.ExtraKeys;
import com.drateto.variable.object.STKItem;
import com.drateto.widget.dialog.DialogFactory;

import java.util.ArrayList;

class QuoteMessageHandler2 implements Handler.Callback {
	
	final AlertNotificationFragment owner;
	
	QuoteMessageHandler2(AlertNotificationFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch(msg.what) {
			case 0:
				// A null payload stands for an empty list: alertList becomes empty and the toggle
				// listener, if set, gets false. Any payload gets true.
				owner.alertList = msg.obj == null ? new ArrayList<>() : (ArrayList) msg.obj;
					if (AlertNotificationFragment.toggleListener != null) {
						if (msg.obj == null) {
							AlertNotificationFragment.toggleListener.onToggle(false);
						} else {
							AlertNotificationFragment.toggleListener.onToggle(true);
						}
					}

					// The delete button is enabled only while selectedAlert holds at least one
					// entry.
					owner.deleteButton.setEnabled(owner.selectedAlert.size() > 0);
					owner.adapter.notifyDataSetChanged();
				break;
			case 1:
				owner.progressBar.setVisibility(View.INVISIBLE);
				break;
			case 2:
				owner.progressBar.setVisibility(View.VISIBLE);
				break;
			case 3:
				// Stores the new VIEW_MODE from AppState.extras and reconciles isOpen with
				// isOpenAdd. Entering mode 2 from 0 or 1 leaves isOpen opposite to isOpenAdd.
				// Entering mode 0 from 1 or 2 opens the panel when isOpenAdd is set and it was
				// closed. An old mode other than 0, 1 or 2 is never replaced.
				if (owner.viewMode == 0) {
					owner.viewMode = AppState.extras.getInt(ExtraKeys.VIEW_MODE);
					if(owner.viewMode == 2) {
						owner.isOpen = !owner.isOpenAdd;
						owner.updateAddPanel();
						owner.updateShowPanel();
					}
				} else if (owner.viewMode == 1) {
					owner.viewMode = AppState.extras.getInt(ExtraKeys.VIEW_MODE);
					if (owner.viewMode == 0) {
						if (owner.isOpenAdd && !owner.isOpen) {
							owner.isOpen = true;
							owner.updateAddPanel();
							owner.updateShowPanel();
						}
					} else if (owner.viewMode == 2) {
						if (owner.isOpen && owner.isOpenAdd) {
							owner.isOpen = false;
							owner.updateAddPanel();
							owner.updateShowPanel();
						} else if (!owner.isOpen && !owner.isOpenAdd) {
							owner.isOpen = true;
							owner.updateAddPanel();
							owner.updateShowPanel();
						}
					}
				} else if (owner.viewMode == 2) {
					owner.viewMode = AppState.extras.getInt(ExtraKeys.VIEW_MODE);
					if (owner.viewMode == 0) {
						if (owner.isOpenAdd && !owner.isOpen) {
							owner.isOpen = true;
							owner.updateAddPanel();
							owner.updateShowPanel();
						}
					}
				}
				break;
			case 4:
				// msg.obj must be the notice text as a String.
				DialogFactory.createNotice(owner.activity, (String) msg.obj, null).show();
				break;
			case 5:
				// Each condition in alertItems flashes its field's background, and other condition
				// strings are ignored; the three price views are then redrawn with the new item.
				owner.stkItem = (STKItem) msg.obj;
			
				ArrayList<String> conditionUpdate = owner.alertItems;
				for (String condition : conditionUpdate) {
					if (condition.equals("DEAL")) {
						AppUtils.animateView(owner.activity, owner.rootView.findViewById(ViewIds.view_price).findViewById(ViewIds.text_bg), AnimationIds.push_fade_in_out);
					} else if (condition.equals("UPDN_PRICE")) {
						AppUtils.animateView(owner.activity, owner.rootView.findViewById(ViewIds.view_updn_price).findViewById(ViewIds.text_bg), AnimationIds.push_fade_in_out);
					} else if (condition.equals("RANGE")) {
						AppUtils.animateView(owner.activity, owner.rootView.findViewById(ViewIds.view_range).findViewById(ViewIds.text_bg), AnimationIds.push_fade_in_out);
					}
				}

				owner.priceText.setSTKItem(owner.stkItem);
				owner.priceText.invalidate();
				owner.updnPriceText.setSTKItem(owner.stkItem);
				owner.updnPriceText.invalidate();
				owner.rangeText.setSTKItem(owner.stkItem);
				owner.rangeText.invalidate();
				break;
			case 6:
				// Resets the condition form to its empty state with the count text 不限次, then posts
				// what 1 on owner.handler.
				owner.rootView.findViewWithTag("ViewLine1").setVisibility(View.VISIBLE);
				owner.rootView.findViewWithTag("TextNotificationValue").setVisibility(View.VISIBLE);
				owner.conditionValueView.setVisibility(View.VISIBLE);
				owner.conditionValueEdit.setVisibility(View.VISIBLE);
				owner.conditionUnitText.setVisibility(View.INVISIBLE);
				owner.conditionValueButton.setVisibility(View.GONE);
				owner.conditionSelectText.setText("");
				owner.conditionValueButton.setText("");
				owner.conditionCode = "";
				owner.conditionCountSelectText.setText("不限次");
				owner.handler.sendEmptyMessage(1);
				break;
			case 7:
				// Touch changes visibility only when the PAGE argument differs from the frame
				// type: TOUCH_DOWN hides rootView, and any other value shows it. The keys and
				// value carry a trailing space and must match the sender exactly; a message
				// without TOUCH throws NullPointerException.
				if (owner.arguments.getInt("PAGE ") != AppUtils.getFrameType(owner.arguments)) {
					if (msg.getData().getString("TOUCH ").equals("TOUCH_DOWN ")) owner.rootView.setVisibility(View.GONE);
					else owner.rootView.setVisibility(View.VISIBLE);
				}
				break;
			case 8:
				STKItem stkitem = (STKItem) msg.obj;
				ArrayList<String> conditionList = owner.alertItems;
				// The previous change list is emptied before it is replaced.
				if (conditionList != null && conditionList.size() > 0) {
					conditionList.clear();
				}
				
				// Changed fields are found by comparing the current stkItem with the new one over
				// owner.PRICES, so this must run before copyItem updates owner.stkItem.
				owner.alertItems = AppUtils.getChangedFields(owner.stkItem, stkitem, owner.PRICES);

				ArrayList<String> conditionlist1 = owner.alertItems;
				for (String condition : conditionlist1) {
					if (condition.equals("DEAL")) {
						AppUtils.animateView(owner.activity, owner.rootView.findViewById(ViewIds.view_price).findViewById(ViewIds.text_bg), AnimationIds.push_fade_in_out);
					} else if (condition.equals("UPDN_PRICE")) {
						AppUtils.animateView(owner.activity, owner.rootView.findViewById(ViewIds.view_updn_price).findViewById(ViewIds.text_bg), AnimationIds.push_fade_in_out);
					} else if (condition.equals("RANGE")) {
						AppUtils.animateView(owner.activity, owner.rootView.findViewById(ViewIds.view_range).findViewById(ViewIds.text_bg), AnimationIds.push_fade_in_out);
					}
				}
				
				// In composite mode the new values are not copied, and the views below are redrawn
				// with the existing item.
				if (!owner.composite) {
					StockItemUtils.copyItem(owner.stkItem, stkitem);
				}

				// The item and the views may be absent here, so each redraw is guarded.
				if (owner.stkItem != null && owner.priceText != null) {
					owner.priceText.setSTKItem(owner.stkItem);
					owner.priceText.invalidate();
				}

				if (owner.stkItem != null && owner.updnPriceText != null) {
					owner.updnPriceText.setSTKItem(owner.stkItem);
					owner.updnPriceText.invalidate();
				}

				if (owner.stkItem != null && owner.rangeText != null) {
					owner.rangeText.setSTKItem(owner.stkItem);
					owner.rangeText.invalidate();
				}
				break;
			default:
				return false;
			}
			return true;
	}
}
