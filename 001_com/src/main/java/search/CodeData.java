/*
 * Pairs an int code with an optional payload; the one-argument constructor leaves data null.
 */
package search;

public class CodeData {

    public int code;

    public Object data;

    public CodeData(int code) {
        this(code, null);
    }

    public CodeData(int code, Object data) {
        this.code = code;
        this.data = data;
    }

}
