package binder;

/**
 * What a ring card's view hands its data to (BlankOne cards).
 */
public interface BlankOneBinder<T> {
}
