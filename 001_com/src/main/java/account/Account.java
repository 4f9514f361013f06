package account;

/**
 * The SDK account the engine runs under: its product name and user id.
 */
public class Account {
    private final String name;
    private final String userId;

    Account(String name, String userId) {
        this.name = name == null ? "" : name;
        this.userId = userId == null ? "" : userId;
    }

    public String getName() {
        return name;
    }

    public String getUserId() {
        return userId;
    }
}
