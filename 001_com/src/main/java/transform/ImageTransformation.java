package transform;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;

/**
 * A transformation of a card's bitmap, as the menu cards apply them.
 */
public interface ImageTransformation extends Transformation<Bitmap> {
}
