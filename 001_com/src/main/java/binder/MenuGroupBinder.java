package binder;

/**
 * What a ring card's view hands its data to (MenuGroup cards).
 */
public interface MenuGroupBinder<T> {
}
