package imagerequest;

/**
 * An image request of the horizontal ring strip once its placeholder is set.
 */
public interface ImageRequest {
}
