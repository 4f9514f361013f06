/*
 * Bridges a host listener interface to app-specific login, token, VIP-order and share actions.
 * onAction records the caller's callback and reads an "actionType" from params. It answers
 * "checkLogin" directly in the returned Bundle and posts the other known actions to a Handler, so
 * subclasses run them later on that Handler's thread. Subclasses report back through
 * loginWithToken, sendLoginResult and logout, which send Bundles to the latest callback and do
 * nothing before onAction has run. The most recently constructed instance is kept in a static
 * field and returned by getInstance.
 */
package app.util3;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import mg.rbt.IBusinessListener;
import mg.rbt.ICallBack;

public abstract class RingBusinessBase implements IBusinessListener {

    /**
     * Overwritten on each onAction call, so results go to whichever caller acted last.
     */
    private ICallBack mCallback;

    public static RingBusinessBase getInstance() {
        return instance;
    }

    private static RingBusinessBase instance;

    /**
     * Each construction replaces the static instance, so getInstance returns the most recently
     * created subclass object, or null if none exists yet.
     */
    public RingBusinessBase() {
        instance = this;
    }

    /**
     * 请求token
     */
    public abstract void requestToken();

    /**
     * 将登录结果通知回调方，token 为空时 login_type 为 true
     *
     * @param token 登录凭证
     */
    public void loginWithToken(String token) {
        // A null or empty token sets login_type to true, e.g. "" sends login_type=true and "abc"
        // sends false.
        sendLoginResult(token, TextUtils.isEmpty(token));
    }

    public void sendLoginResult(String token, boolean loginType) {
        Log.i("RingBusinessImpl", "loginResult method call. mCallback =" + mCallback);
        if (mCallback != null) {
            Bundle bundle = new Bundle();
            bundle.putString("doActionType", "doLoginAction");
            bundle.putString("token", token);
            bundle.putBoolean("login_type", loginType);
            mCallback.doAction(bundle);
        }
    }


    public void logout() {
        Log.i("RingBusinessImpl", "logout method call. mCallback =" + mCallback);
        if (mCallback != null) {
            Bundle bundle = new Bundle();
            bundle.putString("doActionType", "doLogoutAction");
            mCallback.doAction(bundle);
        }
    }


    @Override
    public final Bundle onAction(ICallBack callback, Bundle params) {
        this.mCallback = callback;
        final String actionType;
        Bundle result = new Bundle();
        if (params != null) {
            // The value is cast to String, so a non-String value under "actionType" throws
            // ClassCastException.
            actionType = (String) params.get("actionType");
            if (!TextUtils.isEmpty(actionType)) {
                // The action type is echoed back for every non-empty type, unknown ones included,
                // and for posted actions it is the only result entry.
                result.putString("actionType", actionType);

                switch (actionType) {
                    case "login":
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                startLogin();
                            }
                        });
                        break;
                    case "checkLogin":
                        // checkLogin is answered synchronously on the calling thread, unlike the
                        // posted actions.
                        result.putBoolean("checkLoginResult", isLoggedIn());
                        break;
                    case "getToken":
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                requestToken();
                            }
                        });
                        break;
                    case "openVipOrder":
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // params is read when the Runnable runs, not when onAction
                                // returns, so later changes to the Bundle are seen.
                                String type = (String) params.get("type");
                                openVipOrder(type);
                            }
                        });
                        break;
                    case "share":
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                String content = (String) params.get("shareContent");
                                share(content);
                            }
                        });
                        break;
                    default:
                        Log.i("RingBusinessImpl", "unknown action");
                        break;
                }
            }
        }
        return result;
    }

    public abstract void startLogin();

    public abstract boolean isLoggedIn();

    public abstract void openVipOrder(String string);

    public abstract void share(String content);

    /**
     * new Handler() with no argument binds to the Looper of the thread that constructs the
     * subclass instance; that thread must have a Looper, or construction throws.
     */
    private Handler handler = new Handler();
}
