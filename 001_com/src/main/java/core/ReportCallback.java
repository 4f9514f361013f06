package core;

/**
 * Told of the end of a ring display report.
 */
public interface ReportCallback {
}
