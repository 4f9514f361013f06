package provider;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The host app's login token, which other modules get by the route "/token/TokenProvider".
 */
public interface TokenProvider extends IProvider {

    /** Answers with the logged-in user's token and how the user logged in, or an empty token. */
    void requestToken(TokenCallback callback);
}
