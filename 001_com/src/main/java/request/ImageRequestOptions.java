package request;

import glide.ImageOptions;

/**
 * The options of a song list or menu card's image request.
 */
public class ImageRequestOptions extends ImageOptions {
}
