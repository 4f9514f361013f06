/*
 * Lightens or darkens packed colour ints and exposes enabled and selected flags.
 */
package app.color;

public interface ColorTransformer {
    int lighten(int color);

    int darken(int color);

    boolean isEnabled();

    boolean isSelected();

}
