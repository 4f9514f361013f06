/*
 * Process-wide static uid, probe id and token strings, empty until set. The setters overwrite
 * without checks, null included.
 */
package app.probe;

public final class ProbeInfoB {
    public static String uid = "";
    public static String probeId = "";
    public static String token = "";

    public static void setUid(String uid2) {
        uid = uid2;
    }

    public static void setProbeId(String probeId2) {
        probeId = probeId2;
    }

    public static void setToken(String token2) {
        token = token2;
    }
}
