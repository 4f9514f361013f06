package app.traffic;

/**
 * Where TrafficStats2 reads its two traffic counters from.
 */
public interface TrafficSource {
    long firstValue();

    long secondValue();
}
