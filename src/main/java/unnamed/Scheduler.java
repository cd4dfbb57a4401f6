/*
 * Base for schedulers: createWorker returns a Worker that runs actions at once or after a delay
 * and, being a Subscription, can be unsubscribed. Periodic scheduling is delegated to
 * SchedulerHooks with this worker. Both now methods return wall-clock time in milliseconds.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public abstract class Scheduler {
    public abstract Worker createWorker();

    public long now() {
        return System.currentTimeMillis();
    }


    public abstract static class Worker implements Subscription {

        public abstract Subscription schedule(Action0 action);

        public abstract Subscription scheduleDelayed(Action0 action, long delayTime, TimeUnit unit);

        public Subscription schedulePeriodically(Action0 action,
                                                 long initialDelay, long period, TimeUnit unit) {
            return SchedulerHooks.schedulePeriodicallyOn(
                    this,
                    action,
                    initialDelay,
                    period,
                    unit, null);
        }

        /**
         * Gets the current time in milliseconds.
         * @return the current time (unit) value
         */
        public long now() {
            return System.currentTimeMillis();
        }
    }
}
