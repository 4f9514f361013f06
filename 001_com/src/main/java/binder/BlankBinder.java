package binder;

/**
 * What a ring card's view hands its data to (Blank cards).
 */
public interface BlankBinder<T> extends binding.BlankBinder {
}
