/*
 * Mutable pair of an integer type tag and an untyped value.
 */
package login;

public class TypedValue2 {
    public int type;
    public Object value;

    public TypedValue2(int type, Object value) {
        this.type = type;
        this.value = value;
    }
}
