package scheduler;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * The scheduler that the event log's periodic flush check runs on.
 */
public class SchedulerProvider {
    public static Scheduler getScheduler() {
        return Schedulers.io();
    }
}
