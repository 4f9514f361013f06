package app.richtext;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * A picture set in a rich text (an image tag of a card title), drawn by its drawable, which is
 * filled once the picture is loaded.
 */
public class DrawableSpan extends ImageSpan {

    public DrawableSpan(Drawable drawable) {
        super(drawable);
    }
}
