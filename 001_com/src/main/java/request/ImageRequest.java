package request;

/**
 * An image request of the ring cards, as its options are set one after another.
 */
public interface ImageRequest {
}
