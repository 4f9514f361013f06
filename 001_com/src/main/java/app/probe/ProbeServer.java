/*
 * Static server host and port, and buildQuery appending uid and probeid parameters.
 */
package app.probe;

public final class ProbeServer {
    public static String ip = "203.0.113.10";
    public static String port = "80";

    public static String buildQuery(String uid, String probeId, String query) {
        return query + "&uid=" + uid + "&probeid=" + probeId;
    }
}
