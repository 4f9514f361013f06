package session;

import java.util.UUID;

/**
 * The app's use session that the event log records carry: one id for the life of the process.
 */
public class SessionInfo {
    private static SessionInfo instance;
    private final String sessionId = UUID.randomUUID().toString();

    public static synchronized SessionInfo getInstance() {
        if (instance == null) {
            instance = new SessionInfo();
        }
        return instance;
    }

    public String getSessionId() {
        return sessionId;
    }
}
