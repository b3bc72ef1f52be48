package com.drateto.function;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

/**
 * Stores the picked time as "HH:mm" in selectedTime and shows it on the condition value button.
 */
class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final TimePickerClickListener owner;

    TimeSetListener(TimePickerClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        owner.owner.selectedTime = String.format("%02d:%02d", hourOfDay, minute);
        owner.owner.conditionValueButton.setText(owner.owner.selectedTime);
    }
}
