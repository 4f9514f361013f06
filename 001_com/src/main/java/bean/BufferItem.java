package bean;

/**
 * A record that the analytics buffer (AnalyticsDataBuffer.dispatchData) takes; its kind decides
 * which part of the upload it joins.
 */
public interface BufferItem {
}
