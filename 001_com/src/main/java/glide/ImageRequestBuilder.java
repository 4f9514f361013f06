package glide;

import com.bumptech.glide.RequestBuilder;

/**
 * An image request of the menu cards: Glide's request, which the caller wraps with its options.
 */
public class ImageRequestBuilder {
    public final RequestBuilder<Object> requestBuilder;

    public ImageRequestBuilder(RequestBuilder<Object> requestBuilder) {
        this.requestBuilder = requestBuilder;
    }
}
