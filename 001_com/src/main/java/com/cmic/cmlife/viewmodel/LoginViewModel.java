/*
 * Drives the login screen: keeps the typed account and password in a LoginInfo, runs password,
 * one-key and SIM-based logins, and reports outcomes through several LiveData streams. Text
 * watchers and the SMS-code countdown write into loginInfo and post event type 0. Failures needing
 * a dialog post type 2, and success posts type 3 when no LoginStateListener is set. One-key login
 * goes through requestToken and onTokenReceived to LoginManager.loginOneKey. Password login calls
 * loginByPassword. Both pass this, so results come back through the LoginCallback methods below.
 * onDynamicCodeReceived starts the countdown when an SMS-code result is accepted.
 */
package com.cmic.cmlife.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.cmic.cmlife.App;
import com.cmic.cmlife.common.net.RequestBodies;
import com.cmic.cmlife.common.util.CommonDialogs;
import com.cmic.cmlife.common.util.CryptoHelper;
import com.cmic.cmlife.common.util.ResultCodeUtil;
import com.cmic.cmlife.common.util.SpUtils;
import com.cmic.cmlife.model.common.IndexedValue;
import com.cmic.cmlife.model.login.LoginApiClient;
import com.cmic.cmlife.model.login.LoginCallback;
import com.cmic.cmlife.model.login.LoginEvent;
import com.cmic.cmlife.model.login.LoginHelper;
import com.cmic.cmlife.model.login.LoginInfo;
import com.cmic.cmlife.model.login.LoginManager;
import com.cmic.cmlife.model.login.LoginStateListener;
import com.cmic.cmlife.model.login.bean.SimTaskBean;
import com.cmic.cmlife.model.login.bean.UserLoginSchema;
import com.cmic.cmlife.model.login.bean.response.GetDynamicCodeResponse;
import com.cmic.cmlife.model.login.bean.response.LoginResponse;
import com.cmic.common.tool.data.android.AppInfoUtil;
import com.cmic.common.tool.data.android.NetworkUtil;
import com.cmic.common.tool.data.android.ToastUtil;
import com.cylalix.wicity.china.R;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Response;

/**
 * 功能:登录ViewModel
 */

public class LoginViewModel extends AndroidViewModel implements LoginCallback {

    private MutableLiveData<LoginEvent> eventLiveData;
    private MutableLiveData<String> messageLiveData;
    private MutableLiveData<Boolean> loadingLiveData; // 显示刷新对话框
    private LoginInfo loginInfo;
    /**
     * Watchers handed to the account and password fields; each edit overwrites the matching
     * loginInfo field and reposts the whole LoginInfo as event 0.
     */
    private TextWatcher accountWatcher, passwordWatcher;
    /**
     * Set true in login and requestToken. Cleared by onLoginResult's failure branches,
     * onLoginSuccess and the empty-token branch of onTokenReceived. Read through isLoggingIn.
     */
    private AtomicBoolean loggingIn;
    private CountDownTimer countDownTimer;
    private MutableLiveData<IndexedValue<SimTaskBean>> simTaskLiveData = new MutableLiveData<>();
    private MutableLiveData<IndexedValue<LoginResponse.RootBean>> loginResultLiveData = new MutableLiveData<>();
    private LoginApiClient apiClient = new LoginApiClient();
    /**
     * Optional; when null, a successful login is reported as event 3 instead.
     */
    private LoginStateListener stateListener;

    public LoginViewModel(@NonNull Application application) {
        super(application);
        init();
    }

    private void init() {
        // initDefaults must run first: it creates eventLiveData and loginInfo, which the watchers
        // built below write to and post through.
        initDefaults();
        messageLiveData = new MutableLiveData<>();
        loadingLiveData = new MutableLiveData<>();
        accountWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                loginInfo.account = s.toString();
                postEvent(0, loginInfo);
            }
        };
        passwordWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                loginInfo.password = s.toString();
                postEvent(0, loginInfo);
            }
        };
    }

    public MutableLiveData<LoginEvent> getEvents() {
        return eventLiveData;
    }

    public MutableLiveData<String> getMessages() {
        return messageLiveData;
    }

    public MutableLiveData<Boolean> getLoading() {
        return loadingLiveData;
    }

    public MutableLiveData<IndexedValue<SimTaskBean>> getSimTask() {
        return simTaskLiveData;
    }

    public MutableLiveData<IndexedValue<LoginResponse.RootBean>> getLoginResult() {
        return loginResultLiveData;
    }

    public TextWatcher getAccountWatcher() {
        return accountWatcher;
    }

    public TextWatcher getPasswordWatcher() {
        return passwordWatcher;
    }

    public boolean isLoggingIn() {
        return loggingIn.get();
    }

    public void setStateListener(LoginStateListener listener) {
        this.stateListener = listener;
    }

    private void initDefaults() {
        eventLiveData = new MutableLiveData<>();
        loginInfo = new LoginInfo();
        loginInfo.account = "";
        loginInfo.password = "";
        // loginType starts at 60 and is also the field the countdown writes its remaining seconds
        // into, so observers of event 0 read the countdown from it.
        loginInfo.loginType = 60;
        loggingIn = new AtomicBoolean();
        loggingIn.set(false);

        /*发送验证码倒计时*/
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, truncated: at 59,400 ms remaining this yields 59.
                setCountdown((int) (millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Puts the value back to 60 once the 60-second run ends.
                setCountdown(60);
            }
        };
    }

    private void postEvent(int type, Object data) {
        eventLiveData.postValue(new LoginEvent(type, data));
    }

    public void login(Activity dialogOwner) {
        if (!NetworkUtil.isNetworkAvailable(dialogOwner)) {
            messageLiveData.postValue(dialogOwner.getString(R.string.no_network_common));
            return;
        }
        String account = loginInfo.account;
        String password = loginInfo.password;
        // Stops only when both fields are empty; with just one filled in, the request still goes
        // out.
        if (TextUtils.isEmpty(account) && TextUtils.isEmpty(password)) {
            return;
        }
        // Loading and loggingIn are raised before the call; onLoginResult lowers them.
        loadingLiveData.postValue(true);
        loggingIn.set(true);
        LoginManager.loginByPassword(loginInfo.account, loginInfo.password, "", this);

    }

    //一键登录
    public void oneKeyLogin(Activity dialogOwner) {
        if (!NetworkUtil.isNetworkAvailable(dialogOwner)) {
            messageLiveData.postValue(dialogOwner.getString(R.string.no_network_common));
            return;
        }
        // Each failed precheck posts a message and returns without raising loading or loggingIn,
        // so nothing needs resetting.
        if (!LoginManager.isSimReady()) {
            messageLiveData.postValue(dialogOwner.getString(R.string.login_no_sim));
            return;
        }
        requestToken();
    }

    public void simLogin(String phone) {
        // The phone number is encrypted before it goes into the JSON body under "account".
        String account = CryptoHelper.getInstance().encrypt(phone);
        HashMap<String, Object> map = new HashMap<>();
        map.put("account", account);
        // The request runs on the io scheduler and results arrive on the main thread. Both an
        // unsuccessful response and an exception post a null value marked 2 to simTaskLiveData.
        apiClient.simLogin(RequestBodies.toJsonBody(map))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(bodyResponse -> {
                    if (bodyResponse.isSuccess()) {
                        simTaskLiveData.postValue(new IndexedValue<>(bodyResponse.body));
                    } else {
                        simTaskLiveData.postValue(new IndexedValue<>(null, 2));
                    }
                }, throwable -> {
                    simTaskLiveData.postValue(new IndexedValue<>(null, 2));
                });
    }

    public void pollLogin(String phone, String sim) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("account", CryptoHelper.getInstance().encrypt(phone));
        map.put("simTaskId", CryptoHelper.getInstance().encrypt(sim));
        map.put("clienttype", "1");
        map.put("clientversion", AppInfoUtil.getVersionCode());
        apiClient.pollLogin(RequestBodies.toJsonBody(map))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(bodyResponse -> {
                    // The whole response is posted whether or not it reports success, so observers
                    // must inspect it. An exception instead posts a wrapped null with the
                    // single-argument form, unlike simLogin's error marker.
                    loginResultLiveData.postValue(new IndexedValue<>(bodyResponse));
                }, throwable -> {
                    loginResultLiveData.postValue(new IndexedValue<>(null));
                });
    }

    private void requestToken() {
        loadingLiveData.postValue(true);
        loggingIn.set(true);
        LoginManager.fetchToken(this);
    }

    private void setCountdown(int value) {
        loginInfo.loginType = value;
        postEvent(0, loginInfo);
    }

    @Override
    public void onLoginResult(int loginType, boolean requestFailed, Response<LoginResponse> body) {
        // Loading is cleared before any branch, so every outcome hides the progress indicator.
        loadingLiveData.postValue(false);
        Context context = getApplication().getApplicationContext();
        // Any missing link in the response chain counts as failure: an inner-error dialog is
        // posted as event 2, is_login is set false and loggingIn is released.
        if (requestFailed
                || body == null
                || body.body() == null
                || body.body().getRoot() == null
                || body.body().getRoot().getBody() == null) {
            postEvent(2, buildLoginMessage(1,
                    context.getString(R.string.login_note),
                    context.getString(R.string.inner_error), "确定",
                    null, null, null));

            // 登录失败清除登录状态
            SpUtils.putBoolean("is_login", false);
            loggingIn.set(false);
            return;
        }
        UserLoginSchema user = LoginManager.toLoginSchema(body);
        // An accepted result with user info saves the user and finishes through onLoginSuccess. An
        // accepted result without user info, or a result that is not accepted, posts a message,
        // sets is_login false and releases loggingIn.
        if (ResultCodeUtil.isAcceptedCode(user.getResult())) {
            if (user.getUserInfo() != null){
                LoginResponse.RootBean.BodyBean body1 = body.body().getRoot().getBody();
                if (loginType == 0) {
                    boolean isFirstLogin = SpUtils.getBoolean("IsfirstDialog", true);
                    boolean autoLoginDeny = SpUtils.getBoolean(
                            "AutoLoginDeny", false);
                    // && binds tighter than ||, so this branch runs when the phone is empty, or
                    // when IsfirstDialog is false and AutoLoginDeny is true. Example: a first
                    // login with loginType 0 and a phone present takes the else branch. That
                    // branch sets IsfirstDialog false and AutoLoginDeny true, so the next such
                    // login takes this branch.
                    if (!isFirstLogin && autoLoginDeny || TextUtils.isEmpty(body1.getPhone())) {
                        // 记录一键登录状态为真
                        SpUtils.putBoolean("IsOneKeyLogin", true);
                        SpUtils.putBoolean("is_login", true);
                        LoginManager.saveUserInfo(user);
                        onLoginSuccess();
                    } else {
                        if (TextUtils.isEmpty(CryptoHelper.getInstance()
                                .decrypt(body1.getPhone()))) {
                            body1.getPhone();
                        }
                        SpUtils.putBoolean("IsfirstDialog", false);
                        SpUtils.putBoolean("AutoLoginDeny", true);
                        //记录一键登录状态为真
                        SpUtils.putBoolean("IsOneKeyLogin", true);
                        SpUtils.putBoolean("is_login", true);
                        LoginManager.saveUserInfo(user);
                        onLoginSuccess();
                    }
                } else {
                    //记录一键登录状态为假
                    SpUtils.putBoolean("IsOneKeyLogin", false);
                    SpUtils.putBoolean("is_login", true);
                    LoginManager.saveUserInfo(user);
                    onLoginSuccess();
                }
            }else{
                messageLiveData.postValue(context.getString(R.string.login_message_reuqestuserinfofialtips));
                SpUtils.putBoolean("is_login", false);
                loggingIn.set(false);
            }
        } else {
            // Result code 301083 also stores the typed account under user_active before the
            // message is posted.
            if ("301083".equalsIgnoreCase(user.getResult())) {
                SpUtils.putString("user_active", loginInfo.account);
            }
            messageLiveData.postValue(user.getResultdesc());
            SpUtils.putBoolean("is_login", false);
            loggingIn.set(false);
        }
    }

    @Override
    public void onTokenReceived(String accessToken) {
        Context context = getApplication().getApplicationContext();
        // A null or empty token ends the attempt here with a dialog; otherwise loading and
        // loggingIn stay raised while loginOneKey runs.
        if (accessToken != null && !"".equals(accessToken)) {
            LoginManager.loginOneKey(accessToken, this);
        } else {
            loadingLiveData.postValue(false);
            postEvent(2, buildLoginMessage(1,
                    context.getString(R.string.login_note),
                    "请检查是否移动卡以及是否开启移动数据网络", "确定",
                    null, null, null));
            loggingIn.set(false);
        }
    }

    @Override
    public void onDynamicCodeReceived(GetDynamicCodeResponse response) {
        Context context = getApplication().getApplicationContext();
        loadingLiveData.postValue(false);
        // Loading is posted false both here and at the end, so every exit, including the exception
        // path, leaves it false.
        if (response != null) {
            try {
                // A zero-prefixed result posts the sent notice and starts the 60-second countdown.
                // Otherwise the mapped message is shown as a dialog when one exists, else the
                // server's description.
                if (ResultCodeUtil.isZeroPrefixCode(response.getResult())) {
                    messageLiveData.postValue(context.getString(R.string.validate_send));
                    countDownTimer.start();
                } else {
                    if (!TextUtils.isEmpty(ResultCodeUtil.getMessage(response.getResult()))) {
                        postEvent(2, buildLoginMessage(1,
                                context.getString(R.string.login_note),
                                ResultCodeUtil.getMessage(response.getResult()), "确定",
                                null, null, null));
                    } else {
                        messageLiveData.postValue(response.getResultdesc());
                    }
                }
            } catch (Exception exception) {
                messageLiveData.postValue("获取验证码失败！");
            }
        } else {
            messageLiveData.postValue("获取验证码失败！");
        }
        loadingLiveData.postValue(false);
    }

    @Override
    public void onFailed() {//请求发送验证码
        // Checks the network with the application instance and shows a toast directly, instead of
        // posting to messageLiveData.
        if (!NetworkUtil.isNetworkAvailable(App.getInstance())) {
            ToastUtil.showShortToast("网络连接失败，请检查网络");
            return;
        }
        loadingLiveData.postValue(true);
        // The code is requested for the account currently typed, read from loginInfo.
        LoginManager.requestDynamicCode(loginInfo.account, this);
    }

    private LoginHelper.LoginMessage buildLoginMessage(int type, String title,
                                                       String message, String ok, String cancel,
                                                       CommonDialogs.OnDialogClickListener confirmListener,
                                                       CommonDialogs.OnDialogClickListener cancelListener) {
        // Every call in this class passes type 1, confirm text "确定", and null for the cancel text
        // and both listeners.
        LoginHelper.LoginMessage msg = new LoginHelper.LoginMessage();
        msg.type = type;
        msg.title = title;
        msg.message = message;
        msg.confirmText = ok;
        msg.confirmAction = confirmListener;
        msg.cancelText = cancel;
        msg.cancelAction = cancelListener;
        return msg;
    }

    /**
     * loggingIn is released before notifying, so a listener that checks isLoggingIn sees false.
     */
    private void onLoginSuccess() {
        loggingIn.set(false);
        if (stateListener != null) {
            stateListener.onLoginStateChanged(true);
        } else {
            postEvent(3, null);
        }
    }

    @Override
    protected void onCleared() {
        // Stops the timer so it no longer posts events after the view model is cleared.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
