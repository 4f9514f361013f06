package binder;

/**
 * What a ring card's view hands its data to (GroupTitle cards).
 */
public interface GroupTitleBinder<T> extends binding.GroupTitleBinder {
}
