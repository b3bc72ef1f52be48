/*
 * Names each pool thread with a running number starting at 0.
 */
package app.net;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 執行緒池指定的執行緒名稱
 */
class NamedThreadFactory implements ThreadFactory{
    /**
     * Atomic because threads may be requested from several threads at once.
     */
    private final AtomicInteger counter = new AtomicInteger();

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable,"myThreadPool thread:" + counter.getAndIncrement());
    }
}
