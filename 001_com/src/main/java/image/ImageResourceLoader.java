package image;

/**
 * Starts an image request of the ring cards: from an address, or from a drawable of the app.
 */
public interface ImageResourceLoader {

    ImageRequestBuilder loadUrl(String url);

    ImageRequestBuilder loadResource(int resourceId);
}
