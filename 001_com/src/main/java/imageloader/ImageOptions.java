package imageloader;

import com.bumptech.glide.request.RequestOptions;

/**
 * The options of an image request of the horizontal ring strip, applied to Glide's request.
 */
public class ImageOptions extends RequestOptions {
}
