package imageloader;

import com.bumptech.glide.RequestBuilder;

import imagerequest.ImageRequest;

/**
 * An image request of the horizontal ring strip: Glide's request and the options that the caller
 * applies to it.
 */
public class ImageRequestBuilder implements ImageRequest {
    public final RequestBuilder<Object> request;
    public final ImageOptions options;

    public ImageRequestBuilder(RequestBuilder<Object> request, ImageOptions options) {
        this.request = request;
        this.options = options;
    }
}
