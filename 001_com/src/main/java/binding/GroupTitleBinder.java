package binding;

/**
 * What a ring card's view hands its data to, as the card holders read it (GroupTitle cards).
 */
public interface GroupTitleBinder {
}
