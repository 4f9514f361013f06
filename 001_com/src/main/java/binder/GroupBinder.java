package binder;

/**
 * What a ring card's view hands its data to (Group cards).
 */
public interface GroupBinder<T> {
}
