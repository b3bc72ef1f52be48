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
    final RtDiagramFragment of;

    ChartDataCallback(RtDiagramFragment ofVar) {
        of = ofVar;
    }

    @Override
    public void onResult(PacketHeader parame) {
        // A reply for an id other than chartRequestId only clears the progress state.
        if (parame.code != of.chartRequestId) {
            if (of.composite) {
                of.taskHandler.sendEmptyMessage(6);
            } else {
                of.callback.onCancel();
            }
            return;
        }
        // A matching reply reports progress the same way before it is parsed.
        if (of.composite) {
            of.taskHandler.sendEmptyMessage(6);
        } else {
            of.callback.onCancel();
        }
        // A successful reply (count and size both zero) is decoded to text, parsed as Chart2Data
        // and sent as message 7. Any other reply shows parame.key as a toast.
        if (parame.count == 0 && parame.size == 0) {
            byte[] arrayOfByte = ConfigLoader.copyBytes(parame.data);
            try {
                String localObject = AppUtils.bytesToString(arrayOfByte);
                Chart2Data localObject2 = TelegramParser.parseChart2Data(localObject);
                Message localMessage = new Message();
                localMessage.what = 7;
                localMessage.obj = localObject2;
                of.taskHandler.sendMessage(localMessage);
            } catch (Exception localException) {
                Log.e("ChartDataCallback", "Failed to decode or parse chart data", localException);
            }
        } else {
            ToastUtil.showToast(of.activity, parame.key);
        }
    }

    @Override
    public void onStart() {
        if (of.composite) {
            of.taskHandler.sendEmptyMessage(6);
        } else {
            of.callback.onCancel();
        }
    }
}
