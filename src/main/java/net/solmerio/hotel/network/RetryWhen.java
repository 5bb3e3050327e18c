/*
 * Supplies a retryWhen handler for RxJava 2 observables that waits between retries and gives up
 * after a fixed count.
 */
package net.solmerio.hotel.network;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * Resubscribes after an error, delaySeconds apart, at most maxRetries times; then the error goes on.
 */
public class RetryWhen implements Function<Observable<Throwable>, ObservableSource<?>> {
    private final long delaySeconds;
    private final int maxRetries;
    /**
     * Never reset, so one instance reused across subscriptions shares a single budget of retries.
     */
    private int retries = 0;

    public RetryWhen(long delaySeconds, int maxRetries) {
        this.delaySeconds = delaySeconds;
        this.maxRetries = maxRetries;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        return errors.flatMap(error -> {
            // With maxRetries 3, errors one to three each emit a timer whose tick resubscribes,
            // and the fourth error is passed on.
            if (++retries <= maxRetries) {
                return Observable.timer(delaySeconds, TimeUnit.SECONDS);
            }
            return Observable.<Long>error(error);
        });
    }
}
