package bean;

/**
 * The signed-in user that the analytics buffer keeps.
 */
public class UserInfo2 implements BufferItem {
    private String userId;
    private String accountName;
    private String accountType;
    private String loginType;

    public String getUserId() {
        return userId;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getLoginType() {
        return loginType;
    }
}
