package app.util3;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cmic.cmlife.model.login.LoginManager;

import core.VrbtViewListener;
import provider.TokenProvider;

/**
 * The host app's side of the ring SDK (RingBusinessBase's log tags name it): it answers the SDK's
 * actions with the host's login (its token, its login page, whether someone is logged in), and it
 * is the host's listener of the ring pages, which CommonUtils asks for before it hands a card's
 * route to the SDK. BaseApplication.initMGRing creates it where the ring SDK starts.
 */
public class RingBusinessImpl extends RingBusinessBase implements VrbtViewListener {

    /** The host's token of the logged-in user, "" when nobody is (the SDK then takes it as not logged in). */
    @Override
    public void requestToken() {
        TokenProvider provider = (TokenProvider) ARouter.getInstance().build("/token/TokenProvider").navigation();
        provider.requestToken((token, loginType) -> loginWithToken(token));
    }

    /** The host's login page, as the module opens it. */
    @Override
    public void startLogin() {
        ARouter.getInstance().build("/login/LoginActivity").withString("loginType", "shanxi").navigation();
    }

    @Override
    public boolean isLoggedIn() {
        return LoginManager.isLoggedIn();
    }

    /** The host has no ring order page: the SDK's order stays unanswered. */
    @Override
    public void openVipOrder(String string) {
    }

    /** Nor a share of the SDK's content. */
    @Override
    public void share(String content) {
    }
}
