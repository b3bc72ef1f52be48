package com.drateto.function;

import android.view.View;

import app.stock.StockPushManager;
import app.login.util.RequestUrlBuilder;
import app.skin.util.ToastUtil;

import com.drateto.variable.object.AppSettings;

class TWQueryClickListener implements View.OnClickListener {
    final AlertNotificationFragment owner;

    TWQueryClickListener(AlertNotificationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.handler.sendEmptyMessage(2);

        // Each kept condition is written as \u0002-separated fields ending in \u0003
        StringBuilder extraBuilder = new StringBuilder();

        if (!owner.alertList.isEmpty()) {
            for (int p = 0; p < owner.alertList.size(); p++) {
                if (!owner.adapter.isSelected(p)) {
                    extraBuilder.append('\u0002');
                    extraBuilder.append(owner.alertList.get(p).getString("ConditionType"));

                    extraBuilder.append('\u0002');
                    extraBuilder.append(owner.alertList.get(p).getString("ConditionValue"));

                    extraBuilder.append('\u0002');
                    extraBuilder.append(owner.alertList.get(p).getString("ConditionCount"));

                    extraBuilder.append('\u0002');
                    extraBuilder.append(owner.alertList.get(p).getString("ConditionDate"));

                    extraBuilder.append('\u0002');
                    extraBuilder.append('\u0003');
                }
            }
        }

        extraBuilder.append(owner.inputText);
        extraBuilder.append('\u0003');

        int result = StockPushManager.getInstance().queryStocks(
                "TWQuery",
                RequestUrlBuilder.getInstance().buildSetAlerts(
                        owner.stkItem.itemId,
                        AppSettings.prodId,
                        extraBuilder.toString(),
                        owner.stkItem.amount
                ),
                new QueryResultHandler(this)
        );

        if (result < 0) {
            ToastUtil.showToast(owner.activity, owner.getLocalizedString(result));
            owner.handler.sendEmptyMessage(1);
        }
    }
}
