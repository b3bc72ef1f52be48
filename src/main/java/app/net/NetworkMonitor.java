/*
 * Runs the four ConnectionMonitor checks on a background thread about every 300 ms, always in the
 * order timeouts, idle, queries, proxy.
 */
package app.net;

import java.util.concurrent.TimeUnit;

public class NetworkMonitor implements Runnable {
    private ConnectionMonitor target;
    private Thread thread;
    private boolean stopped;

    public NetworkMonitor(ConnectionMonitor target) {
        this.target = target;
    }

    /**
     * Only the first call creates and starts the thread; later calls do nothing.
     */
    public void start() {
        if(this.thread == null) {
            this.stopped = false;
            this.thread = new Thread(this);
            this.thread.start();
        }

    }

    @Override
    public void run() {
        while(true) {
            while(!this.stopped) {
                // Any Throwable from a check is printed and logged so the loop keeps running, and
                // an interrupt during the sleep is printed and ignored.
                try {
                    this.target.checkTimeouts();
                    this.target.checkIdle();
                    this.target.checkQueries();
                    this.target.checkProxy();
                } catch (Throwable t) {
                    t.printStackTrace();
                    Logger.log("NetworkMonitor Error!");
                }

                try {
                    TimeUnit.MILLISECONDS.sleep(300L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            return;
        }
    }
}
