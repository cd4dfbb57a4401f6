/*
 * Defers handing a subscriber to the source until a scheduler worker runs, and routes the child's
 * upstream requests by the thread that makes them. call wraps the child in ObserveOnSubscriber,
 * ties both the wrapper and the worker to the child's subscriptions, and schedules the wrapper,
 * whose call passes itself to source.b on the worker's thread. Items and terminal events go
 * straight through to the child on whatever thread delivers them.
 */
package unnamed;

public final class OnSubscribeObserveOn<T> implements Observable.OnSubscribe<T> {
    public final Scheduler scheduler;
    public final Observable<T> source;
    public final boolean delayRequests;

    public OnSubscribeObserveOn(Observable<T> source, Scheduler scheduler, boolean delayRequests) {
        this.scheduler = scheduler;
        this.source = source;
        this.delayRequests = delayRequests;
    }

    @Override
    public void call(Subscriber<? super T> child) {
        Scheduler.Worker w = scheduler.createWorker();
        ObserveOnSubscriber<T> p = new ObserveOnSubscriber<T>(child, delayRequests, w, source);
        // Unsubscribing the child cancels the wrapper and the worker together.
        child.add(p);
        child.add(w);
        w.schedule(p);
    }

    public static final class ObserveOnSubscriber<T> extends Subscriber<T> implements Action0 {
        public final Subscriber<? super T> child;
        public final boolean delayRequests;
        public final Scheduler.Worker worker;
        public Observable<T> source;
        public Thread executingThread;

        public ObserveOnSubscriber(Subscriber<? super T> child, boolean delayRequests, Scheduler.Worker worker, Observable<T> source) {
            this.child = child;
            this.delayRequests = delayRequests;
            this.worker = worker;
            this.source = source;
        }

        @Override
        public void call() {
            Observable<T> obs = source;
            // Clears the field so the source is handed over once and its reference is released.
            source = null;
            // Recorded so setProducer can tell requests made on this thread from those made
            // elsewhere.
            executingThread = Thread.currentThread();
            obs.b(this);
        }

        @Override
        public void onNext(T t) {
            child.onNext(t);
        }

        @Override
        public void onError(Throwable e) {
            try {
                child.onError(e);
            } finally {
                // Released in finally so the worker ends even if the child throws.
                worker.unsubscribe();
            }
        }

        @Override
        public void onCompleted() {
            try {
                child.onCompleted();
            } finally {
                worker.unsubscribe();
            }
        }

        @Override
        public void setProducer(final Producer producer) {
            child.setProducer(new Producer() {
                @Override
                public void request(final long n) {
                    // Requests from the thread that handed over the subscriber go straight to the
                    // producer.
                    if (executingThread == Thread.currentThread()) {
                        // 可以直接请求
                        producer.request(n);
                        return;
                    }
                    // Other threads either queue the request on the worker or, when delayRequests
                    // is false, call the producer on their own thread.
                    if (delayRequests) {
                        // 安排在指定的 Worker 中请求
                        worker.schedule(new Action0() {
                            @Override
                            public void call() {
                                producer.request(n);
                            }
                        });
                    } else {
                        // 直接请求
                        producer.request(n);
                    }
                }
            });
        }

    }

}
