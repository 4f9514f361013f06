package app.util3;

/**
 * An event that carries one code on the event bus (10001: the user logged out).
 */
public class ValueHolder {
    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
