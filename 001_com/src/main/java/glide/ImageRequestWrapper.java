package glide;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import request.ImageRequest;

/**
 * A menu card's image request with its options: each option set is applied to the request.
 */
public class ImageRequestWrapper<T> implements ImageRequest {
    public final RequestBuilder<T> requestBuilder;
    public final ImageOptions options = new ImageOptions();

    public ImageRequestWrapper(RequestBuilder<T> requestBuilder) {
        this.requestBuilder = requestBuilder;
    }

    public ImageRequest placeholder(int resourceId) {
        options.placeholder(resourceId);
        requestBuilder.apply(options);
        return this;
    }

    public ImageRequest diskCacheStrategy(DiskCacheStrategy strategy) {
        options.diskCacheStrategy(strategy);
        requestBuilder.apply(options);
        return this;
    }
}
