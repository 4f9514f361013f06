package request;

import com.bumptech.glide.RequestBuilder;

/**
 * An image request of the song list cards with the options the caller applies to it: its
 * placeholder, error picture and transformations.
 */
public class ImageLoadBuilder implements loader.ImageRequest {
    public final RequestBuilder<Object> builder;
    public final ImageRequestOptions options = new ImageRequestOptions();

    public ImageLoadBuilder(RequestBuilder<Object> builder) {
        this.builder = builder;
    }

    public loader.ImageRequest error(int resourceId) {
        options.error(resourceId);
        builder.apply(options);
        return this;
    }
}
