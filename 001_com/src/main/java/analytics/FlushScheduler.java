/*
 * Starts a timer that checks once a minute whether two minutes have passed since the last send,
 * and if so queues a FlushTask on the single-thread TaskExecutor. The subscription's Disposable is
 * not kept and errors are ignored, so nothing here ever cancels the timer.
 */
package analytics;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import scheduler.SchedulerProvider;

import java.util.concurrent.TimeUnit;

public class FlushScheduler {

    public void scheduleFlush() {

        Observable
                .interval(1, TimeUnit.MINUTES, SchedulerProvider.getScheduler())
                .observeOn(SchedulerProvider.getScheduler())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Do Nothing
                    }

                    @Override
                    public void onNext(Long aLong) {
                        long lastSend = LogStore.getInstance().lastSendTime;
                        // A lastSendTime of 0 means no file has filled and no flush has run yet,
                        // and it suppresses scheduled flushing; 120000 ms or more since the last
                        // send qualifies.
                        if (lastSend > 0 && System.currentTimeMillis() - lastSend >= 2 * 60 * 1000) {
                            TaskExecutor.getInstance().submit(new FlushTask());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        //Do nothing;
                    }

                    @Override
                    public void onComplete() {
                        //Do nothing;
                    }
                });
    }
}
