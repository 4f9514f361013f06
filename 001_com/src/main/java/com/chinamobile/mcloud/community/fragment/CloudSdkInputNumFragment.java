/*
 * Phone-number step of an SMS login. The user types an 11-digit number and must accept the
 * agreement, either with the checkbox or through a dialog, before a dynamic-password request is
 * sent through CloudSdkLoginManager. The request callbacks post messages to mHandler, and
 * handleMessage passes them to doVerifySuccess, which hands the number to
 * CloudSdkSmsLoginActivity's verify step, or to doVerifyFailed, which shows the error. The same
 * handler shows the soft keyboard 500 ms after view creation, on resume, or when getFocus is
 * called. The NBS calls around the lifecycle methods report sessions to the tracing agent and
 * leave the login flow unchanged.
 */
package com.chinamobile.mcloud.community.fragment;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.chinamobile.mcloud.community.R;
import com.chinamobile.mcloud.community.activity.CloudSdkSmsLoginActivity;
import com.chinamobile.mcloud.community.manager.CloudSdkLoginManager;
import com.chinamobile.mcloud.community.widget.CloudSdkPrivacyAgreementDialog;
import com.chinamobile.mcloud.sdk.base.base.CloudSdkBaseFragment;
import com.chinamobile.mcloud.sdk.base.data.thirdlogin.McsGetDyncPasswdReq;
import com.chinamobile.mcloud.sdk.base.data.thirdlogin.McsGetDyncPasswdRsp;
import com.chinamobile.mcloud.sdk.base.util.ActivityUtil;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.ProgressUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 输入手机号界面
 */
@NBSInstrumented
public class CloudSdkInputNumFragment extends CloudSdkBaseFragment {
	public NBSTraceUnit _nbs_trace;
	private TextView mTvVerifyCode;
	private EditText mEditView;
	private CheckBox mCheckBox;
	private TextView mTvError;
	/**
	 * Message what codes for mHandler; handleMessage dispatches on these three values.
	 */
	private final int CODE_SHOW_SOFTWARE = 1;
	private final int VERIFY_CODE_SUCCESS = 2;//验证码获取成功
	private final int VERIFY_CODE_FAILED = 3;//验证码获取失败
	/**
	 * Applied as a LengthFilter on the input, and also the length at which the send button becomes
	 * enabled.
	 */
	private final int PHONE_LIMIT = 11;//输入框中手机号长度限制
	
	private boolean checkAgreement() {
		return mCheckBox.isChecked();
	}
	
	/**
	 * Accepts exactly 11 digits: a listed three-digit prefix followed by eight digits. For
	 * example, 13812345678 passes ("138" plus "12345678"), while 12012345678 fails because no
	 * range starts with 12. The pattern is compiled on every call.
	 */
	public static boolean checkCellphone(String cellphone) {
		String regex = "^((13[0-9])|(14[014-9])|(15[0-35-9])|(16[2567])|" +
				"(17[0-8])|(18[0-9])|(19[0-35-9]))\\d{8}$";
		Pattern p = Pattern.compile(regex);
		return p.matcher(cellphone).matches();
	}
	
	/**
	 * Result 9430 only reveals the inline format error. Any other result, or an object that is not
	 * a response, gets a toast with a message chosen from the result code, falling back to the
	 * generic failure text.
	 */
	private void doVerifyFailed(Object obj) {
		String error = "验证码获取失败";
		if (obj instanceof McsGetDyncPasswdRsp) {
			McsGetDyncPasswdRsp rsp = (McsGetDyncPasswdRsp) obj;
			String result = rsp.result;
			if (String.valueOf(9430).equals(result)) {//号码格式不正确
				mTvError.setVisibility(View.VISIBLE);
			} else {
				if ("200050437".equals(result)) {//请求短信验证码太过于频繁
					error = "短信验证码获取太频繁";
				} else if ("200059508".equals(result)) {
					error = "短信验证码获取次数已达上限";
				}
				Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
		}
	}
	
	private void doVerifySuccess() {
		// The toast is shown only while the fragment still has a fragment manager.
		if (getFragmentManager() != null) {
			Toast.makeText(getContext(), "验证码已发送", Toast.LENGTH_SHORT).show();
		}
		FragmentActivity activity = getActivity();
		// Moves to the verification step with the typed number; any other host activity gets no
		// further action.
		if (activity instanceof CloudSdkSmsLoginActivity) {
			((CloudSdkSmsLoginActivity) activity).showVerifyFragment(mEditView.getText().toString());
		}
	}
	
	private void initView(View view) {
		mTvVerifyCode = view.findViewById(R.id.tv_btn_sms);
		mEditView = view.findViewById(R.id.edt_num);
		mCheckBox = view.findViewById(R.id.checkbox);
		mTvError = view.findViewById(R.id.tv_error);
		
		// Each time the view is created, the button starts disabled and the box unchecked, so the
		// user needs both a full number and a fresh consent.
		mTvVerifyCode.setEnabled(false);
		mCheckBox.setChecked(false);
		
		mEditView.requestFocus();
		mEditView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PHONE_LIMIT)});
		mEditView.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Because the filter caps input at 11 characters, this is true exactly at 11.
				// Reaching it closes the keyboard and enables the button, and any edit hides the
				// format error.
				boolean hasT = s.length() >= PHONE_LIMIT;
				if (hasT) {
					mEditView.clearFocus();
					hideSoftInput(getContext(), mEditView);
				}
				mTvError.setVisibility(View.GONE);
				mTvVerifyCode.setEnabled(hasT);
			}
		});
	}
	
	private void requestVerifyCode() {
		// The button was enabled on length alone, so the prefix is checked here before any network
		// use.
		if (!checkCellphone(mEditView.getText().toString())) {
			showToast("请输入正确的手机号码");
			return;
		}
		// The network check is skipped when the fragment has no context, and the request still
		// goes out.
		if (getContext() != null && !NetworkUtil.isActiveNetworkConnected(getContext())) {
			showToast("网络不给力，请稍后再试");
			return;
		}
		
		McsGetDyncPasswdReq request = new McsGetDyncPasswdReq();
		request.account = mEditView.getText().toString();
		request.random = SystemUtil.getRandomString(6);
		ProgressUtil.getInstance().showProgress();
		// The callbacks only dismiss the progress indicator and post a message, so all view
		// updates happen in handleMessage on mHandler's thread.
		CloudSdkLoginManager.getInstance().requestVerifyCode(request, new CloudSdkLoginManager.CloudSdkVerifyCodeCallback() {
			@Override
			public void onFailed(McsGetDyncPasswdRsp rsp) {
				ProgressUtil.getInstance().dismissProgress();
				mHandler.obtainMessage(VERIFY_CODE_FAILED, rsp).sendToTarget();
			}
			
			@Override
			public void onSuccess(McsGetDyncPasswdRsp rsp) {
				ProgressUtil.getInstance().dismissProgress();
				mHandler.obtainMessage(VERIFY_CODE_SUCCESS).sendToTarget();
			}
		});
	}
	
	private void startSecretAgreementPage() {
		Map<String, Object> params = new HashMap<>();
		params.put("URL", "https://cloud-service.example/doc/policy.html");
		ActivityUtil.startActivity("/mcsCommon/cloudSdk/CloudSdkWebViewActivity", params);
	}
	
	private void startUserAgreementPage() {
		Map<String, Object> params = new HashMap<>();
		params.put("URL", "https://cloud-service.example/doc/agreement.html");
		ActivityUtil.startActivity("/mcsCommon/cloudSdk/CloudSdkWebViewActivity", params);
	}
	
	/**
	 * Checks length only; requestVerifyCode performs the full format check afterwards.
	 */
	private boolean verifyPhoneNum() {
		return mEditView.getText().toString().length() == PHONE_LIMIT;
	}
	
	public void getFocus() {
		// Before initView runs, mEditView is null, so nothing is scheduled.
		if (mEditView != null) {
			mHandler.sendEmptyMessageDelayed(CODE_SHOW_SOFTWARE, 500);
		}
	}
	
	@Override
	protected void handleMessage(Message msg) {
		switch (msg.what) {
			case CODE_SHOW_SOFTWARE:
				mEditView.requestFocus();
				showSoftInput(getContext(), mEditView);
				break;
			case VERIFY_CODE_SUCCESS:
				doVerifySuccess();
				break;
			case VERIFY_CODE_FAILED:
				doVerifyFailed(msg.obj);
				break;
		}
	}
	
	@Override
	public void onClickNoDouble(View v) {
		int id = v.getId();
		if (id == R.id.tv_btn_sms) {
			if (checkAgreement()) {
				if (verifyPhoneNum()) {
					requestVerifyCode();
				}
			} else {
				// Confirming in the dialog ticks the checkbox and continues with the same request,
				// so it has the same effect as ticking the box first.
				CloudSdkPrivacyAgreementDialog dialog =
						new CloudSdkPrivacyAgreementDialog(getContext(),
								new CloudSdkPrivacyAgreementDialog.OnDialogClickListener() {
									@Override
									public void onConfirmClick() {
										mCheckBox.setChecked(true);
										if (verifyPhoneNum()) {
											requestVerifyCode();
										}
									}
									
									@Override
									public void onPrivateProtocolClick() {
										startSecretAgreementPage();
									}
									
									@Override
									public void onUserProtocolClick() {
										startUserAgreementPage();
									}
								});
				dialog.show();
			}
			
		} else if (id == R.id.tv_agreement) {
			startUserAgreementPage();
			// Hides the keyboard because the agreement page opens on top of this screen.
			hideSoftInput(getContext(), mEditView);
			
		} else if (id == R.id.tv_secret) {
			startSecretAgreementPage();
			hideSoftInput(getContext(), mEditView);
		}
	}
	
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
				"com.chinamobile.mcloud.community.fragment.CloudSdkInputNumFragment", container);
		View view = inflater.inflate(R.layout.fragment_sms_login_input_num, container, false);
		initView(view);
		setOnNoDoubleClickListener(view, R.id.tv_btn_sms, R.id.tv_agreement, R.id.tv_secret);
		NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
				"com.chinamobile.mcloud.community.fragment.CloudSdkInputNumFragment");
		return view;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears focus and hides the keyboard so it does not stay open once this view is gone.
		mEditView.clearFocus();
		hideSoftInput(getContext(), mEditView);
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Runs on both hiding and showing, and schedules no keyboard message.
		mEditView.clearFocus();
	}
	
	@Override
	public void onResume() {
		NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
				"com.chinamobile.mcloud.community.fragment.CloudSdkInputNumFragment");
		super.onResume();
		// Fragments kept hidden also receive onResume, so they skip the keyboard message.
		if (!isHidden()) {
			mHandler.sendEmptyMessageDelayed(CODE_SHOW_SOFTWARE, 500);
		}
		NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
				"com.chinamobile.mcloud.community.fragment.CloudSdkInputNumFragment");
	}
	
	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Schedules the same delayed keyboard message that onResume posts, after the view
		// hierarchy exists.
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
				"com.chinamobile.mcloud.community.fragment.CloudSdkInputNumFragment");
		super.onStart();
		NBSFragmentSession.fragmentStartEnd(getClass().getName(),
				"com.chinamobile.mcloud.community.fragment.CloudSdkInputNumFragment");
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
		super.setUserVisibleHint(isVisibleToUser);
	}
}
