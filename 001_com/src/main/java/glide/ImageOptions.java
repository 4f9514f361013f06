package glide;

import com.bumptech.glide.request.RequestOptions;

/**
 * The options of a menu card's image request.
 */
public class ImageOptions extends RequestOptions {
}
