/*
 * Runs actions on a fixed pool of THREADS workers, picked round robin. The pool sits in an
 * AtomicReference. The constructor starts it, and shutdown swaps it for the empty NONE pool and
 * unsubscribes the old workers. start installs a new pool only while NONE is in place.
 * createWorker wraps the next pool worker in an EventLoopWorker, which passes its own subscription
 * containers with each task and refuses work once unsubscribed. scheduleDirect hands an action
 * straight to a pool worker.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import rx.internal.util.RxThreadFactory;

public final class ComputationScheduler extends Scheduler implements ShutdownableScheduler {
    public static final int THREADS;
    static {
        // THREADS is the processor count unless the system property
        // rx.scheduler.max-computation-threads holds a value from 1 up to that count. For example,
        // with 8 processors a value of 4 gives 4, while 0, 16 or no property gives 8.
        int cpuCount = Runtime.getRuntime().availableProcessors();

        int maxThreads = Integer.getInteger("rx.scheduler.max-computation-threads", 0);

        if (maxThreads <= 0 || maxThreads > cpuCount) {
            THREADS = cpuCount;
        } else {
            THREADS = maxThreads;
        }

    }
    public final ThreadFactory threadFactory;
    public final AtomicReference<WorkerPool> pool;


    /**
     * NONE has zero workers, so nextWorker on it returns SHUTDOWN_THREADWORKER.
     */
    public static final WorkerPool NONE = new WorkerPool(null, 0);

    public static final ComputationThreadWorker SHUTDOWN_THREADWORKER;

    static {
        // A shared worker, already unsubscribed when the class loads, that an empty pool hands out
        // instead of a live one.
        SHUTDOWN_THREADWORKER = new ComputationThreadWorker(RxThreadFactory.b);
        SHUTDOWN_THREADWORKER.unsubscribe();

    }

    public ComputationScheduler(ThreadFactory threadFactory) {
        this.threadFactory = threadFactory;
        this.pool = new AtomicReference<WorkerPool>(NONE);
        start();
    }

    @Override
    public Worker createWorker() {
        // The pool is read at call time, so a worker created after shutdown wraps
        // SHUTDOWN_THREADWORKER.
        return new EventLoopWorker(pool.get().nextWorker());
    }

    public Subscription scheduleDirect(Action0 action) {
        return pool.get().nextWorker().scheduleActual(action, -1, TimeUnit.NANOSECONDS);
    }

    /**
     * Starts threads if necessary.
     */
    public void start() {
        WorkerPool update = new WorkerPool(threadFactory, THREADS);
        // The new pool is installed only if NONE is current; otherwise its freshly made workers
        // are unsubscribed and the running pool is kept.
        if (!pool.compareAndSet(NONE, update)) {
            update.shutdownWorkers();
        }
    }

    /**
     * Shuts down all threads.
     */
    @Override
    public void shutdown() {
        // Retries if the pool changed between get and compareAndSet. Only the caller whose swap
        // succeeds shuts the old workers down, and a pool already at NONE is left alone.
        for (;;) {
            WorkerPool curr = pool.get();
            if (curr == NONE) {
                return;
            }
            if (pool.compareAndSet(curr, NONE)) {
                curr.shutdownWorkers();
                return;
            }
        }
    }

    /**
     * Worker that runs its actions on one thread worker of the pool.
     */
    public static final class EventLoopWorker extends Scheduler.Worker {
        /**
         * serial is passed with immediate tasks and timed with delayed ones; both groups the two,
         * so unsubscribing the worker unsubscribes both containers.
         */
        public final SubscriptionList serial;
        public final CompositeSubscription timed;
        public final SubscriptionList both;
        public final ComputationThreadWorker threadWorker;
        public EventLoopWorker(ComputationThreadWorker threadWorker) {
            this.serial = new SubscriptionList();
            this.timed = new CompositeSubscription();
            this.both = new SubscriptionList(serial, timed);
            this.threadWorker = threadWorker;
        }

        @Override
        public void unsubscribe() {
            both.unsubscribe();
        }

        @Override
        public boolean isUnsubscribed() {
            return both.isUnsubscribed();
        }

        @Override
        public Subscription schedule(Action0 action) {
            // An unsubscribed worker returns an empty subscription and never reaches the thread
            // worker.
            if (isUnsubscribed()) {
                return Subscriptions.empty();
            }
            return threadWorker.scheduleActual(new Action0() {
                @Override
                public void call() {
                    // Checked again when the task runs, so an action queued before unsubscribe is
                    // skipped.
                    if (EventLoopWorker.this.isUnsubscribed()) {
                        return;
                    }
                    action.call();
                }
            }, 0, null, serial);
        }

        @Override
        public Subscription scheduleDelayed(Action0 action, long delayTime, TimeUnit unit) {
            if (isUnsubscribed()) {
                return Subscriptions.empty();
            }
            // Same two checks as schedule, with the task handed over together with timed.
            return threadWorker.scheduleActual(new Action0() {
                @Override
                public void call() {
                    if (EventLoopWorker.this.isUnsubscribed()) {
                        return;
                    }
                    action.call();
                }
            }, delayTime, unit, timed);
        }
    }

    public static final class ComputationThreadWorker extends NewThreadWorker {
        public ComputationThreadWorker(ThreadFactory threadFactory) {
            super(threadFactory);
        }
    }
    public static final class WorkerPool  {
        public final int size;
        public final ComputationThreadWorker[] workers;
        public long n;

        public WorkerPool(ThreadFactory threadFactory, int numThreads) {
            this.size = numThreads;
            this.workers = new ComputationThreadWorker[numThreads];
            for (int i = 0; i < numThreads; i++) {
                workers[i] = new ComputationThreadWorker(threadFactory);
            }
        }
        /**
         * Returns workers[n mod size] and increments n, so with 4 workers successive calls use
         * indexes 0, 1, 2, 3, 0; an empty pool returns SHUTDOWN_THREADWORKER.
         */
        public ComputationThreadWorker nextWorker() {
            int c = size;
            if (c == 0) {
                return SHUTDOWN_THREADWORKER;
            }
            // simple round robin
            return workers[(int)(n++ % c)];
        }

        /**
         * Unsubscribes every worker; used by shutdown and for a pool that lost the race in start.
         */
        public void shutdownWorkers() {
            for (ComputationThreadWorker w : workers) {
                w.unsubscribe();
            }
        }
    }
}
