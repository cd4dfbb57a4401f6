/*
 * Scheduler that creates a new NewThreadWorker on each createWorker call, with every worker using
 * this one ThreadFactory.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class ThreadPoolScheduler extends Scheduler {
    public final ThreadFactory threadFactory;

    public ThreadPoolScheduler(ThreadFactory threadFactory) {
        this.threadFactory = threadFactory;
    }

    @Override
    public Scheduler.Worker createWorker() {
        return new NewThreadWorker(this.threadFactory);
    }
}
