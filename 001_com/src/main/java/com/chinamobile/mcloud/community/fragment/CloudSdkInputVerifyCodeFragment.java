/*
 * Runs the second step of an SMS login: the user types a six-digit code, a countdown governs when
 * another code may be requested, and the code is sent with the phone number to McsCloudSDK.login.
 * Network callbacks only post what-codes to mHandler, and handleMessage does the view work
 * (toasts, error label, dialog) and forwards results to a hosting CloudSdkSmsLoginActivity.
 * showFragment must run after onCreateView, because it writes to the inflated views and sets
 * mPhoneNum, which login and requestVerifyCode send. mTimer is shared by startTimer, hideFragment
 * and onDestroyView, and each of them cancels any timer that is still running.
 */
package com.chinamobile.mcloud.community.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chinamobile.mcloud.community.R;
import com.chinamobile.mcloud.community.activity.CloudSdkSmsLoginActivity;
import com.chinamobile.mcloud.community.manager.CloudSdkLoginManager;
import com.chinamobile.mcloud.community.manager.McsCloudSDK;
import com.chinamobile.mcloud.sdk.base.base.CloudSdkBaseFragment;
import com.chinamobile.mcloud.sdk.base.data.thirdlogin.McsGetDyncPasswdReq;
import com.chinamobile.mcloud.sdk.base.data.thirdlogin.McsGetDyncPasswdRsp;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkApplication;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.ProgressUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkBaseDialog;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * Lifecycle overrides open and close instrumentation session calls around the super calls; the UI
 * logic sits in initView, the click handler and handleMessage.
 */
@NBSInstrumented
public class CloudSdkInputVerifyCodeFragment extends CloudSdkBaseFragment {
    public NBSTraceUnit _nbs_trace;
    private EditText mEditView;
    private TextView mTvError;
    private TextView mTvMillis;
    private TextView mTvAgain;
    private TextView mTvNumTip;
    private CountDownTimer mTimer;

    /**
     * Message codes posted to mHandler and switched on in handleMessage, so each value must stay
     * distinct.
     */
    private final int CODE_SHOW_SOFTWARE = 1;
    private final int LOGIN_SUCCESS = 2;
    private final int VERIFY_CODE_SUCCESS = 3;
    private final int VERIFY_CODE_FAILED = 4;
    private final int LOGIN_FAILED = 5;
    private final int LOGIN_ING = 6;

    /**
     * Serves both as the input length cap and as the length that enables the login button, so
     * changing it changes both.
     */
    private final int VERIFY_CODE_LIMIT = 6;
    /**
     * Used as seconds despite the name: multiplied by 1000 for the timer and shown as the
     * countdown's starting number.
     */
    private final int TIMER_MILLIS = 60;

    private String mPhoneNum;

    /**
     * The keyboard is shown 500 ms later through CODE_SHOW_SOFTWARE instead of right away, after
     * the focus request.
     */
    private void getFocus() {
        if (mEditView != null) {
            mEditView.requestFocus();
            mHandler.sendEmptyMessageDelayed(CODE_SHOW_SOFTWARE, 500);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.chinamobile.mcloud.community.fragment.CloudSdkInputVerifyCodeFragment", container);
        View view = inflater.inflate(R.layout.fragment_sms_login_input_verify, container, false);
        initView(view);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.chinamobile.mcloud.community.fragment.CloudSdkInputVerifyCodeFragment");
        return view;
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.chinamobile.mcloud.community.fragment.CloudSdkInputVerifyCodeFragment");
        super.onResume();
        getFocus();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.chinamobile.mcloud.community.fragment.CloudSdkInputVerifyCodeFragment");
    }

    private void initView(View view) {
        mTvError = view.findViewById(R.id.tv_error);
        TextView tvLogin = view.findViewById(R.id.tv_login);
        mTvAgain = view.findViewById(R.id.tv_again);
        mTvMillis = view.findViewById(R.id.tv_millis);
        mTvNumTip = view.findViewById(R.id.tv_num_tip);
        mEditView = view.findViewById(R.id.edt_code);

        // Each keystroke below hides the error label, so a wrong-code message disappears as soon
        // as the user edits.
        mEditView.requestFocus();
        mTvError.setVisibility(View.GONE);

        tvLogin.setEnabled(false);

        setNoDoubleClickListener(mTvAgain, tvLogin);

        // With the six-character cap, the >= test below is true only when exactly six characters
        // are entered.
        mEditView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(VERIFY_CODE_LIMIT)});

        mEditView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: typing the sixth character makes length 6, so focus clears, the
                // keyboard hides and login is enabled. Deleting one character brings it back to 5
                // and disables login again.
                boolean shouldLogin = s.length() >= VERIFY_CODE_LIMIT;
                if (shouldLogin) {
                    mEditView.clearFocus();
                    hideSoftInput(getContext(), mEditView);
                }
                mTvError.setVisibility(View.GONE);
                tvLogin.setEnabled(shouldLogin);
            }
        });
    }


    @Override
    protected void handleMessage(Message msg) {
        // Codes not listed here are ignored.
        switch (msg.what) {
            case CODE_SHOW_SOFTWARE:
                showSoftInput(getContext(), mEditView);
                break;
            case LOGIN_SUCCESS:
                doLoginSuccess();
                break;
            case LOGIN_FAILED:
                doLoginFailed(msg.arg1);
                break;
            case VERIFY_CODE_FAILED:
                doVerifyFailed(msg.obj);
                break;
            case VERIFY_CODE_SUCCESS:
                doVerifySuccess();
                break;
            case LOGIN_ING:
                doLogin();
                break;
        }
    }

    private void doLoginSuccess() {
        // The toast uses the application's global context rather than the fragment's, because the
        // activity is finished just below.
        Toast.makeText(CloudSdkApplication.getInstance().getGlobalContext(), "登录成功", Toast.LENGTH_SHORT).show();
        Activity activity = getActivity();
        if (activity instanceof CloudSdkSmsLoginActivity) {
            ((CloudSdkSmsLoginActivity) activity).doLoginSuccess();
        }
        // The activity is finished even when it is not a CloudSdkSmsLoginActivity, as long as the
        // fragment is still attached.
        if (activity != null) {
            activity.finish();
        }
    }

    private void doLogin() {
        Activity activity = getActivity();
        if (activity instanceof CloudSdkSmsLoginActivity) {
            ((CloudSdkSmsLoginActivity) activity).doLogin();
        }
    }

    private void doLoginFailed(int code) {
        // codeMsg starts as the generic failure text and is forwarded to the activity whatever
        // branch runs. The branches only decide how the user is told.
        String codeMsg = "登录失败";

        long longCode = code;
        // Example: code 9441 shows the inline error label under the input and no toast. The label
        // stays until the next keystroke hides it.
        if (9441 == longCode) {
            codeMsg = "验证码错误";
            mTvError.setVisibility(View.VISIBLE);
        } else if (String.valueOf(code).equals("9442")) {
            codeMsg = "验证码已过期";
            Toast.makeText(getContext(), codeMsg, Toast.LENGTH_SHORT).show();
        } else if (200050432 == longCode) {
            codeMsg = "彩云业务关闭";
            new CloudSdkBaseDialog.Builder(getContext())
                    .canBack(true)
                    .setTouchOutside(true)
                    .setTitle("温馨提示")
                    .setMessage("彩云业务已关闭，若需要恢复使用，请联系10086开通。")
                    .showLeft(false)
                    .setRight("我知道了")
                    .setWidthScale(0.7f)
                    .setAutoDismiss(true)
                    .create()
                    .show();
        } else {
            // Any other code shows a retry toast, while the activity still receives the generic
            // codeMsg set above.
            Toast.makeText(getContext(), "登录失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
        Activity activity = getActivity();
        if (activity instanceof CloudSdkSmsLoginActivity) {
            ((CloudSdkSmsLoginActivity) activity).doLoginFailed(code, codeMsg);
        }
    }

    private void doVerifySuccess() {
        Toast.makeText(getContext(), "验证码已发送", Toast.LENGTH_SHORT).show();
        startTimer();
    }

    private void doVerifyFailed(Object obj) {
        String codeMsg = "验证码获取失败";
        // Only a response object can carry a result code. If obj is null or of another type, only
        // the generic failure toast is shown.
        if (obj instanceof McsGetDyncPasswdRsp) {
            String result = ((McsGetDyncPasswdRsp) obj).result;
            // Result codes are compared as strings because result is a String field, so a null
            // result falls through to the generic message.
            if ("200050437".equals(result)) {
                codeMsg = "短信验证码获取太频繁";
            } else if ("200059508".equals(result)) {
                codeMsg = "短信验证码获取次数已达上限";
            }
            Toast.makeText(getContext(), codeMsg, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getContext(), "验证码获取失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Clearing the text triggers afterTextChanged, which also hides the error label and disables
     * the login button. Cancelling the timer stops onTick from writing to the countdown view while
     * the fragment is hidden.
     */
    public void hideFragment() {
        mEditView.setText("");
        mEditView.clearFocus();
        hideSoftInput(getContext(), mEditView);
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public void onClickNoDouble(View v) {
        if (v.getId() == R.id.tv_again) {
            requestVerifyCode();
        } else if (v.getId() == R.id.tv_login) {
            // mPhoneNum is null until showFragment runs, so a login tap before that does nothing.
            if (mPhoneNum == null) {
                return;
            }
            // The network check is skipped when the fragment is detached and getContext returns
            // null; the request then goes out without it.
            if (getContext() != null && !NetworkUtil.isActiveNetworkConnected(getContext())) {
                showToast("网络不给力，请稍后再试");
                return;
            }
            // The callbacks may arrive off the main thread, so they only post messages and leave
            // all view updates to handleMessage.
            McsCloudSDK.getInstance().login(mPhoneNum, mEditView.getText().toString(), new CloudSdkLoginManager.CloudSdkLoginCallback() {
                @Override
                public void onLoginSuccess() {
                    Logger.i("======", "登录成功");
                    mHandler.obtainMessage(LOGIN_SUCCESS).sendToTarget();
                }

                @Override
                public void onLoginFailed(int code, String errMsg) {
                    // The code is put into both arg1 and arg2; handleMessage reads only arg1.
                    mHandler.obtainMessage(LOGIN_FAILED, code, code).sendToTarget();
                    Logger.i("======", "登录失败");
                }

                @Override
                public void onLoginInvalid() {
                    Logger.i("======", "登录失效");
                }

                @Override
                public void onLogin() {
                    Logger.i("======", "登录中");
                    mHandler.obtainMessage(LOGIN_ING).sendToTarget();
                }
            });
        }
    }

    private void requestVerifyCode() {
        if (getContext() != null && !NetworkUtil.isActiveNetworkConnected(getContext())) {
            showToast("网络不给力，请稍后再试");
            return;
        }
        McsGetDyncPasswdReq requestValue = new McsGetDyncPasswdReq();
        // Sends whatever mPhoneNum holds. Before showFragment that is null.
        requestValue.account = this.mPhoneNum;
        requestValue.random = SystemUtil.getRandomString(6);

        // The progress indicator is dismissed in both callbacks, so it closes on success and on
        // failure alike.
        ProgressUtil.getInstance().showProgress();
        CloudSdkLoginManager.getInstance().requestVerifyCode(requestValue, new CloudSdkLoginManager.CloudSdkVerifyCodeCallback() {
            @Override
            public void onSuccess(McsGetDyncPasswdRsp result) {
                ProgressUtil.getInstance().dismissProgress();
                mHandler.obtainMessage(VERIFY_CODE_SUCCESS).sendToTarget();
            }

            @Override
            public void onFailed(McsGetDyncPasswdRsp result) {
                ProgressUtil.getInstance().dismissProgress();
                mHandler.obtainMessage(VERIFY_CODE_FAILED, result).sendToTarget();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Does the same keyboard and timer cleanup as hideFragment, but leaves the text as it is.
        mEditView.clearFocus();
        hideSoftInput(getContext(), mEditView);
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void startTimer() {
        mTvMillis.setText(String.valueOf(TIMER_MILLIS));
        mTvMillis.setVisibility(View.VISIBLE);
        mTvAgain.setVisibility(View.GONE);
        // Cancelling the previous timer before replacing it keeps two countdowns from writing to
        // mTvMillis at once.
        if (mTimer != null) {
            mTimer.cancel();
        }
        // 60 × 1000 = 60000 ms with 1000 ms ticks. Example: a tick with 59400 ms left shows 59,
        // because integer division truncates.
        mTimer = new CountDownTimer(TIMER_MILLIS * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTvMillis.setText(String.valueOf(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the number is swapped back for the resend link, which
                // the start of startTimer hid.
                mTvMillis.setVisibility(View.GONE);
                mTvAgain.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    public void showFragment(String phoneNum) {
        this.mPhoneNum = phoneNum;
        // An empty or null number hides the tip line, and the format call still runs with an empty
        // string.
        boolean isPhoneNumEmpty = TextUtils.isEmpty(phoneNum);
        mTvNumTip.setVisibility(isPhoneNumEmpty ? View.GONE : View.VISIBLE);
        mTvNumTip.setText(String.format("验证码已通过短信发送至%1$s", isPhoneNumEmpty ? "" : mPhoneNum));

        getFocus();
        // The countdown starts here because the first code is taken as already sent when the
        // fragment is shown. Later sends restart it through doVerifySuccess.
        startTimer();
        mHandler.sendEmptyMessageDelayed(CODE_SHOW_SOFTWARE, 500);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.chinamobile.mcloud.community.fragment.CloudSdkInputVerifyCodeFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.chinamobile.mcloud.community.fragment.CloudSdkInputVerifyCodeFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
