/*
 * Adjusts packed colour ints in HSV space: lighten lowers saturation and raises brightness, darken
 * only lowers brightness, and two flags set through chainable setters are read back through the
 * interface.
 */
package app.color;

import android.graphics.Color;

public class ColorAdjuster implements ColorTransformer {
    private boolean enabled;
    private boolean selected;

    @Override
    public int lighten(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Hue is kept; for example saturation 0.8 and value 0.5 become 0.5 and 0.8.
        hsv[1] = hsv[1] - 0.3f;
        hsv[2] = hsv[2] + 0.3f;
        return Color.HSVToColor(hsv);
    }

    @Override
    public int darken(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] = hsv[2] - 0.1f;
        return Color.HSVToColor(hsv);
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public boolean isSelected() {
        return this.selected;
    }

    public ColorAdjuster setEnabled(boolean z) {
        this.enabled = z;
        return this;
    }

    public ColorAdjuster setSelected(boolean z) {
        this.selected = z;
        return this;
    }
}
