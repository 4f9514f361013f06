package provider;

/**
 * The answer of TokenProvider.requestToken: the token ("" when nobody is logged in) and the way of
 * the login ("smsLogin", "simLogin", "oneKeyLogin").
 */
public interface TokenCallback {
    void onResponse(String token, String loginType);
}
