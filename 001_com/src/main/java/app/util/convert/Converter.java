/*
 * Declares a single-method conversion that turns a T into an R.
 */
package app.util.convert;

public interface Converter<R, T> {

    R convert(T t);
}
