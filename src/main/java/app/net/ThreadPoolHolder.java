/*
 * Process-wide executor. A SynchronousQueue hands each task straight to a thread, so the pool
 * keeps 5 core threads, grows to 50, and lets the extra threads die after 10 s idle.
 */
package app.net;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolHolder {

    private static int corePoolSize = 5;// 核心執行緒數

    private static int maxPoolSize = 50;// 最大執行緒數

    private static int keepAliveMillis= 10 * 1000;

    private static BlockingQueue workQueue = new SynchronousQueue();

    private static ThreadFactory threadFactory = new NamedThreadFactory();

    private static ThreadPoolExecutor executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize,
            keepAliveMillis, TimeUnit.MILLISECONDS,
            workQueue, threadFactory);

    /**
     * With 50 tasks already running, the next one is rejected by the executor's default policy,
     * which throws RejectedExecutionException.
     */
    public static void execute(Runnable runnable){
        executor.execute(runnable);
    }
}
