/*
 * Turns system broadcasts into two callbacks. register subscribes this receiver to the screen-on,
 * screen-off and configuration-changed actions, and onReceive turns each into a boolean for the
 * listener set for it. The last known orientation is seeded at register, so the flag listener
 * fires only on a real change. Listeners may be set before or after register, and a null listener
 * drops the event. unregister needs a prior register on the same context, since Android throws for
 * a receiver that is not registered.
 */
package com.drateto.appwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;

/**
 * Reports screen on/off to the value listener (true = on) and orientation changes to the flag
 * listener (true = portrait) while registered.
 */
public class ScreenReceiver extends BroadcastReceiver
{
    private ValueChangeListener valueChangeListener;
    private FlagChangeListener flagChangeListener;
    private int orientation = Configuration.ORIENTATION_UNDEFINED;

    public void setValueChangeListener(ValueChangeListener listener)
    {
        this.valueChangeListener = listener;
    }

    public void setFlagChangeListener(FlagChangeListener listener)
    {
        this.flagChangeListener = listener;
    }

    public void register(Context context)
    {
        // Seeding from the current configuration keeps the first CONFIGURATION_CHANGED after
        // register from reporting an orientation that did not change.
        this.orientation = context.getResources().getConfiguration().orientation;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
        context.registerReceiver(this, filter);
    }

    public void unregister(Context context)
    {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(action) || Intent.ACTION_SCREEN_OFF.equals(action))
        {
            // Both screen actions reach here; the value is true only for ACTION_SCREEN_ON.
            if (this.valueChangeListener != null)
                this.valueChangeListener.onValueChanged(Intent.ACTION_SCREEN_ON.equals(action));
        }
        else if (Intent.ACTION_CONFIGURATION_CHANGED.equals(action))
        {
            // Only a change of orientation is reported, not other configuration changes.
            int current = context.getResources().getConfiguration().orientation;
            // For example, stored landscape and now portrait calls onFlagChanged(true); an
            // unchanged orientation, as after a locale change, reports nothing.
            if (current != this.orientation && this.flagChangeListener != null)
                this.flagChangeListener.onFlagChanged(current == Configuration.ORIENTATION_PORTRAIT);
            // Stored even with no listener, so a listener set later sees only changes from then
            // on.
            this.orientation = current;
        }
    }
}
