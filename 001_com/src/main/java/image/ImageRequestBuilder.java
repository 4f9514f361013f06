package image;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;

import request.ImageRequest;

/**
 * An image request over Glide's request (builder), which the caller puts into its view.
 */
public class ImageRequestBuilder implements ImageRequest {
    public final RequestBuilder<?> builder;

    public ImageRequestBuilder(RequestBuilder<?> builder) {
        this.builder = builder;
    }

    /** Shows the drawable until the picture is there. */
    public ImageRequest placeholder(Drawable drawable) {
        builder.placeholder(drawable);
        return this;
    }
}
