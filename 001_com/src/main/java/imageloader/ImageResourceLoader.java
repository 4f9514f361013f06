package imageloader;

import request.ImageRequestBuilder;

/**
 * The ring cards' image loader (over Glide's request manager): a request of a picture from an
 * address or resource, as a drawable or, after asBitmap, as a bitmap.
 */
public interface ImageResourceLoader extends image.ImageResourceLoader {

    ImageResourceLoader asBitmap();

    ImageRequestBuilder load(Object model);
}
