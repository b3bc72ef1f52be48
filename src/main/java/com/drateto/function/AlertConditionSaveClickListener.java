package com.drateto.function;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import app.login.util.RequestUrlBuilder;
import app.stock.StockPushManager;
import app.skin.util.ToastUtil;

import com.drateto.variable.object.AppSettings;
import com.drateto.widget.dialog.DialogFactory;

/**
 * Handles taps on the alert condition SAVE button. The click goes through 4
 * checks: empty condition -> empty count -> duplicate condition -> missing
 * value. If all checks pass it serializes the stored conditions and the new
 * one into a \x02/\x03-delimited string and sends it as a "TWQuery" request
 * through {@link StockPushManager}, with the response handled by
 * {@link ExchangeDataCallback}.
 */
class AlertConditionSaveClickListener implements View.OnClickListener {

	final AlertNotificationFragment owner;

	AlertConditionSaveClickListener(AlertNotificationFragment fragment) {
		this.owner = fragment;
	}

	/**
	 * Runs the four checks and, once all pass, stores the new condition in
	 * the query arguments, sends message 2 to the UI handler and sends the
	 * request. When the request cannot be sent, shows the error text and
	 * sends message 1 to the UI handler.
	 */
	@Override
	public void onClick(View view) {
		// 取得条件及次数
		String conditiodmenu = owner.conditionSelectText
				.getText().toString();
		String countTime = owner.conditionCountSelectText.getText().toString();

		// Both fields must be non-empty. When both are empty, the missing-condition hint takes
		// priority over the count hint.
		if (!conditiodmenu.equals("") && !countTime.equals("")) {
			// The duplicate check runs before the value check, and return stops any request from
			// being built.
			if(owner.hasConditionType(owner.conditionCode)){
				Dialog dialog = DialogFactory.createNotice(owner.activity,
						owner.properties.getProperty("ALERT_NOTIFICATION_DIALOG_HINT_DUPLICATE", ""), null);
				dialog.show();
				return;
			}

			// 当值为空时
			if ((owner.conditionValueEdit
					.getVisibility() == View.VISIBLE && owner.conditionValueEdit
					.getText().toString().equals(""))
					|| (owner.conditionValueButton
							.getVisibility() == View.VISIBLE && owner.conditionValueButton
							.getText().toString().equals(""))) {
				Dialog dialog = DialogFactory.createNotice(owner.activity,
						owner.properties.getProperty("ALERT_NOTIFICATION_DIALOG_HINT_NO_VALUE", ""), null);
				dialog.show();
			} else {
				// The value comes from whichever input is visible. When both are hidden, the fixed
				// value "1" is used.
				if (owner.conditionValueEdit
						.getVisibility() == View.VISIBLE) {
					String value = owner.conditionValueEdit
							.getText().toString();
					owner.conditionBundle
							.putString("ConditionValue", value);

					// 拼接成一个条件
					owner.conditionValue = (char) 2
							+ owner.conditionCode + (char) 2 + value
							+ (char) 2
							+ owner.countCodes[owner.countIndex]
							+ (char) 2;

				} else if (owner.conditionValueButton
						.getVisibility() == View.VISIBLE) {
					String value = owner.conditionValueButton
							.getText().toString();
					owner.conditionBundle
							.putString("ConditionValue", value);

					// 拼接成一个条件
					owner.conditionValue = (char) 2
							+ owner.conditionCode + (char) 2 + value
							+ (char) 2
							+ owner.countCodes[owner.countIndex]
							+ (char) 2;
				} else {
					owner.conditionValue = (char) 2
							+ owner.conditionCode + (char) 2 + "1"
							+ (char) 2
							+ owner.countCodes[owner.countIndex]
							+ (char) 2;
				}

				owner.conditionBundle.putString("ItemCode",
						owner.stkItem.itemId);
				owner.conditionBundle.putString(
						"ConditionType",
						owner.conditionCode);
				owner.conditionBundle
						.putString(
								"ConditionCount",
								owner.countCodes[owner.countIndex]);
				owner.conditionBundle.putString(
						"ConditionDate", "");

				// Each stored alert is written as \x02type\x02value\x02count\x02date\x02\x03. The
				// new condition is appended last, closed by its own \x03.
				StringBuilder requestCondition = new StringBuilder();
				// 填充已有的条件
				if (owner.alertList != null
						&& !owner.alertList.isEmpty()) {
					for (Bundle item : owner.alertList) {
						requestCondition.append((char) 2);
						requestCondition.append(item.getString("ConditionType"));
						requestCondition.append((char) 2);
						requestCondition.append(item.getString("ConditionValue"));
						requestCondition.append((char) 2);
						requestCondition.append(item.getString("ConditionCount"));
						requestCondition.append((char) 2);
						requestCondition.append(item.getString("ConditionDate"));
						requestCondition.append((char) 2);
						requestCondition.append((char) 3);
					}
				}

				// 填充当前要添加的条件
				requestCondition.append(owner.conditionValue)
						.append((char) 3);

				// 开始联机
				owner.handler.sendEmptyMessage(2);
				// Message 2 goes out before the call. A negative return means the request was not
				// sent: the error text is shown and message 1 follows.
				int state = StockPushManager.getInstance().queryStocks("TWQuery", RequestUrlBuilder.getInstance().buildSetAlerts(
						owner.stkItem.itemId,
						AppSettings.prodId, requestCondition.toString(),
						owner.stkItem.amount), new ExchangeDataCallback(this));
				if (state < 0) {
					ToastUtil.showToast(owner.activity,
							owner.getLocalizedString(state));
					owner.handler.sendEmptyMessage(1);
				}
			}
		} else if (conditiodmenu.equals("")) {
			Dialog dialog = DialogFactory.createNotice(owner.activity,
					owner.properties.getProperty("ALERT_NOTIFICATION_DIALOG_HINT_CONDITION", ""), null);
			dialog.show();
		} else if (countTime.equals("")) {
			Dialog dialog = DialogFactory.createNotice(owner.activity,
					owner.properties.getProperty("ALERT_NOTIFICATION_DIALOG_HINT_COUNT", ""), null);
			dialog.show();
		}

	}
}
