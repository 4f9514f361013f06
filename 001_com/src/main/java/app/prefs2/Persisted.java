/*
 * Marks a field for SharedPrefsHelper to save and restore; runtime retention lets
 * isAnnotationPresent see it.
 */
package app.prefs2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Persisted {
}
