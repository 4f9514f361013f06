/*
 * Mutable box that lets several callers share and update one int.
 */
package app.util4;

// 非线程安全
public class IntHolder {
    public int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
