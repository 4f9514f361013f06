package event;

/**
 * An event of the host app: the user logged out, so the local-life module's screen closes.
 */
public class LoginOutEvent {
    public boolean loginOut;

    public LoginOutEvent(boolean loginOut) {
        this.loginOut = loginOut;
    }
}
