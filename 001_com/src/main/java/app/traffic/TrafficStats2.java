/*
 * Lazily created singleton that forwards two long counters from an assignable TrafficSource and
 * returns 0 from both while no source is set.
 */
package app.traffic;

public class TrafficStats2 {
    private static TrafficStats2 instance = null;

    public TrafficSource source;

    private TrafficStats2() {
    }

    public static TrafficStats2 getInstance() {
        if (instance == null) {
            synchronized (TrafficStats2.class) {
                if (instance == null) {
                    instance = new TrafficStats2();
                }
            }
        }
        return instance;
    }

    public final long getFirstValue() {
        // Reading the field once means the null check and the call use the same source even if
        // another thread reassigns it.
        TrafficSource source = this.source;
        if (source == null) {
            return 0L;
        } else {
            return source.firstValue();
        }
    }

    public final long getSecondValue() {
        TrafficSource source = this.source;
        if (source == null) {
            return 0;
        } else {
            return source.secondValue();
        }
    }
}
