package saf.framework.bae.appmanager.exception;

/**
 * A failed install or validation step. The key is the result detail code that InstallImpl sends
 * with its "widget.update" broadcast (106 other error, 109 feature error).
 */
public class BusinessException extends Exception {

    private static final long serialVersionUID = 1L;

    private final int key;

    public BusinessException(int key) {
        super("business error " + key);
        this.key = key;
    }

    public int getKey() {
        return key;
    }
}
