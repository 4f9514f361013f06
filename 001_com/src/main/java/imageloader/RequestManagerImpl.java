package imageloader;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import request.ImageRequestBuilder;

/**
 * The image loader over one Glide request manager (of an activity or context).
 */
public class RequestManagerImpl implements ImageResourceLoader {
    private final RequestManager manager;
    private final boolean bitmap;

    public RequestManagerImpl(RequestManager manager) {
        this(manager, false);
    }

    private RequestManagerImpl(RequestManager manager, boolean bitmap) {
        this.manager = manager;
        this.bitmap = bitmap;
    }

    @Override
    public ImageResourceLoader asBitmap() {
        return new RequestManagerImpl(manager, true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public ImageRequestBuilder load(Object model) {
        RequestBuilder<?> builder = bitmap ? manager.asBitmap() : manager.asDrawable();
        return new ImageRequestBuilder(((RequestBuilder<Object>) builder).load(model));
    }

    @Override
    public image.ImageRequestBuilder loadUrl(String url) {
        return new image.ImageRequestBuilder(manager.load(url));
    }

    @Override
    public image.ImageRequestBuilder loadResource(int resourceId) {
        return new image.ImageRequestBuilder(manager.load(resourceId));
    }
}
