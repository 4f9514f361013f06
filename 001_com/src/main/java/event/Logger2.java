package event;

/**
 * A sticky event of the host app: the user logged out of it, so the local-life module logs out
 * too.
 */
public class Logger2 {
    public boolean isLoggedOut;

    public Logger2(boolean isLoggedOut) {
        this.isLoggedOut = isLoggedOut;
    }
}
