package load;

import android.graphics.Bitmap;

/**
 * A transformation of a song list card's bitmap.
 */
public interface Transformation extends com.bumptech.glide.load.Transformation<Bitmap> {
}
