/*
 * Drives a once-per-second tick for a chart panel, started by the constructor. Each tick, unless
 * the panel is destroyed, and only while no chart point is selected, it requests new chart data
 * once the previous reply has arrived and the refresh interval has passed, and it moves the
 * panel's refreshState from 0 to 1 and then to 2. delayReset sets the time that state 1 waits for.
 * Ticks keep rescheduling while running is true.
 */
package com.drateto.function;

import android.os.Handler;
import android.os.Message;

import java.text.SimpleDateFormat;

class TimeTickHandler extends Handler {

    private SimpleDateFormat timeFormat;

    public boolean running;

    /**
     * System time of the last data request, compared with the refresh interval on each tick.
     */
    private long lastRefreshTime;
    /**
     * Time after which refreshState moves from 1 to 2.
     */
    private long nextResetTime;

    final ChartFrequencyPanel owner;

    public TimeTickHandler(final ChartFrequencyPanel chartpanel) {

        super();
        // HH is hour-in-day 0-23, so midnight formats as 00.
        timeFormat = new SimpleDateFormat("yyyyMMddHHmmss");

        running = false;
        lastRefreshTime = 0L;
        nextResetTime = 0L;
        owner = chartpanel;

        running = true;
        // The first tick is scheduled here, so the loop starts as soon as the handler is built.
        sendEmptyMessageDelayed(0, 1000L);
    }

    public void delayReset() {

        // Sets the 1-to-2 transition to 3000 ms from now.
        nextResetTime = System.currentTimeMillis() + 3000L;
    }

    @Override
    public void handleMessage(Message message) {

        // Returns before rescheduling, so a destroyed panel ends the tick loop for good.
        if (owner.destroyed) {
            return;
        }
        if (owner.mainChart != null && owner.mainChart.getSelect() == -1) {
            long currentTime = System.currentTimeMillis();
            if (owner.chartLoader != null && owner.chartLoader.received
                    && currentTime - lastRefreshTime > owner.refreshIntervals[owner.indicatorManager.refresh]) {
                lastRefreshTime = currentTime;
                // An empty series asks for 1000 points from the start; otherwise the request
                // starts from the time of the point just before the last index.
                if (owner.priceSeries.getLastIndex() == 0) {
                    owner.chartLoader.sendRequest("", owner.timeFrame, "1000");
                }
                else {
                    // That time is formatted as a 14-digit yyyyMMddHHmmss string.
                    long time = owner.priceSeries.getTimeAt(owner.priceSeries.getLastIndex() - 1);
                    owner.chartLoader.sendRequest(timeFormat.format(Long.valueOf(time)), owner.timeFrame, "");
                }
            }
            // States only change when not in landscape mode or when the requested orientation is
            // 1, SCREEN_ORIENTATION_PORTRAIT.
            if (!owner.landscapeMode || owner.activity.getRequestedOrientation() == 1) {
                int refreshStatus = owner.refreshState;
                switch (refreshStatus) {
                
                case 0:
                    // Entering state 1 pushes the reset time far ahead, so state 2 is reached only
                    // when delayReset brings it closer or that time passes.
                    nextResetTime = currentTime + 30000000L;
                    owner.refreshState = 1;
                    break;
                case 1:
                    if (currentTime > nextResetTime) {
                        owner.refreshState = 2;
                        int scaleIndex = owner.mainChart.getTimeScale().startIndex;
                    }
                    break;
                }
            }
        }
        // Clearing running stops the loop after the current tick.
        if (running) {
            sendEmptyMessageDelayed(0, 1000L);
        }
    }
}
