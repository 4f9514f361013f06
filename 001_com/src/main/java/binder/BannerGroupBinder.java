package binder;

/**
 * What a ring card's view hands its data to (BannerGroup cards).
 */
public interface BannerGroupBinder<T> {
}
