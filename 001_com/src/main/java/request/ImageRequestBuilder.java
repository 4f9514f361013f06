package request;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zendarel.imgloader.ImgException;

import image.callback.ImageLoadCallback;
import imageloader.ImageOptions;

/**
 * An image request of the ring cards over Glide's request (builder): its placeholder and error
 * pictures, and its delivery into a view or to a callback.
 */
public class ImageRequestBuilder extends glide.ImageRequestBuilder {
    public final RequestBuilder<Object> builder;

    public ImageRequestBuilder(RequestBuilder<Object> builder) {
        super(builder);
        this.builder = builder;
    }

    /** The request with this picture shown until its own is there. */
    public ImageLoadBuilder placeholder(int resourceId) {
        ImageLoadBuilder request = new ImageLoadBuilder(builder);
        request.options.placeholder(resourceId);
        builder.apply(request.options);
        return request;
    }

    /** The request with this drawable shown until its picture is there. */
    public imagerequest.ImageRequest placeholder(Drawable drawable) {
        ImageOptions options = new ImageOptions();
        options.placeholder(drawable);
        return new imageloader.ImageRequestBuilder(builder, options);
    }

    /** Hands the loaded picture, or the failure, to the callback. */
    @SuppressWarnings("unchecked")
    public <T> void into(final ImageLoadCallback<T> callback) {
        builder.into(new CustomTarget<Object>() {
            @Override
            public void onResourceReady(@NonNull Object resource, @Nullable Transition<? super Object> transition) {
                callback.onSuccess((T) resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                callback.onError(new ImgException("image load failed", null));
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
