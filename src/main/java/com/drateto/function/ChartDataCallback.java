/*
 * Receives the reply to a chart request made by RtDiagramFragment. Every reply, and onStart, first
 * posts message 6 to taskHandler in composite mode, or calls callback.onCancel() otherwise. Only a
 * reply whose code equals the fragment's chartRequestId goes on to be decoded and sent back as
 * message 7.
 */
package com.drateto.function;

import android.os.Message;
import android.util.Log;

import app.net.PacketHeader;
import app.net.ResultListener;
import app.skin.util.ConfigLoader;
import app.skin.util.ToastUtil;
import com.drateto.function.notify.AppUtils;
import com.drateto.telegram.parser.TelegramParser;
import com.drateto.variable.object.Chart2Data;

class ChartDataCallback implements ResultListener {
    final RtDiagramFragment owner;

    ChartDataCallback(RtDiagramFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(PacketHeader reply) {
        // A reply whose code no longer matches chartRequestId belongs to an older request, so its
        // data is dropped after the signal below.
        if (reply.code != owner.chartRequestId) {
            if (owner.composite) {
                owner.taskHandler.sendEmptyMessage(6);
            } else {
                owner.callback.onCancel();
            }
            return;
        }
        if (owner.composite) {
            owner.taskHandler.sendEmptyMessage(6);
        } else {
            owner.callback.onCancel();
        }
        // A successful reply (count and size both zero) is decoded to text, parsed as Chart2Data
        // and sent as message 7. Any other reply shows reply.key as a toast.
        if (reply.count == 0 && reply.size == 0) {
            // The payload is copied through ConfigLoader.copyBytes before being turned into text.
            // A decode or parse failure is only logged, and no message 7 is sent.
            byte[] payload = ConfigLoader.copyBytes(reply.data);
            try {
                String text = AppUtils.bytesToString(payload);
                Chart2Data chartData = TelegramParser.parseChart2Data(text);
                Message msg = new Message();
                msg.what = 7;
                msg.obj = chartData;
                owner.taskHandler.sendMessage(msg);
            } catch (Exception e) {
                Log.e("ChartDataCallback", "Failed to decode or parse chart data", e);
            }
        } else {
            ToastUtil.showToast(owner.activity, reply.key);
        }
    }

    @Override
    public void onStart() {
        if (owner.composite) {
            owner.taskHandler.sendEmptyMessage(6);
        } else {
            owner.callback.onCancel();
        }
    }
}
