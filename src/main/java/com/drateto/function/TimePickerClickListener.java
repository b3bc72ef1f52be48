/*
 * Opens a 24-hour time picker preset from the fragment's selectedTime, or 00:00 when that value is
 * empty. TimeSetListener receives the picked time, and the cancel button gets
 * NoopDialogClickListener.
 */
package com.drateto.function;

import android.app.TimePickerDialog;
import android.view.View;

class TimePickerClickListener implements View.OnClickListener {
    final AlertNotificationFragment owner;

    TimePickerClickListener(AlertNotificationFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        int minute;
        int hour;
        // selectedTime is expected as hour:minute; for example, 8:30 gives hour 8 and minute 30. A
        // value without a colon or with non-digits throws.
        if (!this.owner.selectedTime.equals("")) {
            hour = Integer.parseInt(this.owner.selectedTime.split(":")[0]);
            minute = Integer.parseInt(this.owner.selectedTime.split(":")[1]);
        } else {
            hour = 0;
            minute = 0;
        }
        TimePickerDialog dialog = new TimePickerDialog(this.owner.activity, new TimeSetListener(this), hour, minute, true);
        // Index -1 is DialogInterface.BUTTON_POSITIVE. Passing the dialog as its own listener
        // makes this button apply the time, and -2 is the negative button.
        dialog.setButton(-1, "設定", dialog);
        dialog.setButton(-2, "取消", new NoopDialogClickListener(this));
        dialog.show();
    }
}
