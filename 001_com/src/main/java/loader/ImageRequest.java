package loader;

/**
 * An image request of the song list cards once its error picture is set.
 */
public interface ImageRequest {
}
