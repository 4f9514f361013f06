package runtime;

import java.util.UUID;

/**
 * The current user session of this process: one id, made on first use, that requests carry (the
 * csessionId header) until the process ends.
 */
public class AppContext {

    private static String currentUserSessionId;

    public static synchronized String getCurrentUserSessionId() {
        if (currentUserSessionId == null) {
            currentUserSessionId = UUID.randomUUID().toString().replace("-", "");
        }
        return currentUserSessionId;
    }
}
