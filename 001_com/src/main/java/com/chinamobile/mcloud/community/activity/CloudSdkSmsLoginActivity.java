/*
 * Runs an SMS login flow with two fragments stacked in one container: a phone-number fragment
 * shown first and a verification-code fragment added hidden beneath it. showVerifyFragment and
 * hideVerifyFragment swap which one is visible, and back() uses that visibility to choose between
 * returning to number entry and finishing. Login events go to a callback and a token-timeout
 * listener, both read from the CloudSdkLoginManager singleton in onCreate. A non-empty "isToken"
 * extra makes the title-bar back button notify that listener.
 */
package com.chinamobile.mcloud.community.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chinamobile.mcloud.community.R;
import com.chinamobile.mcloud.community.fragment.CloudSdkInputNumFragment;
import com.chinamobile.mcloud.community.fragment.CloudSdkInputVerifyCodeFragment;
import com.chinamobile.mcloud.community.manager.CloudSdkLoginManager;
import com.chinamobile.mcloud.sdk.base.base.CloudSdkBaseActivity;
import com.chinamobile.mcloud.sdk.base.base.NoDoubleClickListener;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkTitleBar;

@Route(path = "/mcsCommunity/cloudSdk/CloudSdkSmsLoginActivity")
public class CloudSdkSmsLoginActivity extends CloudSdkBaseActivity {

  private CloudSdkInputNumFragment mNumFragment;
  private CloudSdkInputVerifyCodeFragment mVerifyCodeFragment;
  private CloudSdkLoginManager.CloudSdkLoginCallback mLoginCallback;
  private CloudSdkLoginManager.CloudSdkTokenListener mTokenTimeOutCallback;
  private String state = "";

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Both callbacks are captured once here, so later changes in the manager are not seen; either
    // may be null, which each do* method checks.
    mLoginCallback = CloudSdkLoginManager.getInstance().getLoginStateCallback();
    mTokenTimeOutCallback = CloudSdkLoginManager.getInstance().getmTokenListener();
    setContentView(R.layout.activity_cloud_sdk_sms_login);
    CloudSdkTitleBar cloudSdkTitleBar = (CloudSdkTitleBar) findViewById(R.id.title_bar);
    SystemUtil.translucentStatusBar(this);
    SystemUtil.resizeTitleBar(cloudSdkTitleBar);
    SystemUtil.refreshStatusBarTextColor(this, true);
    setBackClickListener(cloudSdkTitleBar);
    // On a fresh start the code fragment is added hidden before the number fragment, so number
    // entry is what shows. After recreation the fragment manager restores both fragments itself,
    // so only the field references are recovered; adding them again would duplicate them.
    if (savedInstanceState == null) {
      addVerifyFragment();
      addInputNumFragment();
    } else {
      for (Fragment fragment : getSupportFragmentManager().getFragments()) {
        if (fragment instanceof CloudSdkInputNumFragment) {
          mNumFragment = (CloudSdkInputNumFragment) fragment;
        } else if (fragment instanceof CloudSdkInputVerifyCodeFragment) {
          mVerifyCodeFragment = (CloudSdkInputVerifyCodeFragment) fragment;
        }
      }
    }
    // getStringExtra returns null when the extra is absent, which getState treats the same as
    // empty.
    state = getIntent().getStringExtra("isToken");
    Logger.i(CloudSdkSmsLoginActivity.class.getSimpleName(), "isTokenTimeout:" + state);
  }

  private boolean getState() {
    return !TextUtils.isEmpty(state);
  }

  private void setBackClickListener(CloudSdkTitleBar cloudSdkTitleBar) {
    cloudSdkTitleBar.setBackClickListener(new NoDoubleClickListener() {
      @Override
      public void onNoDoubleClick(View v) {
        // On a token-timeout launch the listener is told before back() runs, whether back() then
        // returns to number entry or finishes.
        if (getState()) {
          doTokenTimeOutDispose();
        }
        back();
      }
    });
  }

  private void addInputNumFragment() {
    mNumFragment = new CloudSdkInputNumFragment();
    FragmentManager manager = getSupportFragmentManager();
    FragmentTransaction transaction = manager.beginTransaction();
    transaction.add(R.id.layout_fragment, mNumFragment);
    // commitAllowingStateLoss commits even after state has been saved, at the cost of the change
    // possibly not being restored.
    transaction.commitAllowingStateLoss();
  }

  private void addVerifyFragment() {
    mVerifyCodeFragment = new CloudSdkInputVerifyCodeFragment();
    FragmentManager manager = getSupportFragmentManager();
    FragmentTransaction transaction = manager.beginTransaction();
    transaction.add(R.id.layout_fragment, mVerifyCodeFragment);
    transaction.hide(mVerifyCodeFragment);
    transaction.commitAllowingStateLoss();
  }

  public void showVerifyFragment(String phoneNum) {
    FragmentManager manager = getSupportFragmentManager();
    FragmentTransaction transaction = manager.beginTransaction();
    transaction.show(mVerifyCodeFragment);
    transaction.hide(mNumFragment);
    transaction.commitAllowingStateLoss();
    mVerifyCodeFragment.showFragment(phoneNum);
  }

  /**
   * 关闭验证码fragment
   */
  private void hideVerifyFragment() {
    FragmentManager manager = getSupportFragmentManager();
    FragmentTransaction transaction = manager.beginTransaction();
    // The code fragment runs its own hide handling first, and the number input gets focus only
    // after the swap is committed.
    mVerifyCodeFragment.hideFragment();
    transaction.hide(mVerifyCodeFragment);
    transaction.show(mNumFragment);
    transaction.commitAllowingStateLoss();
    mNumFragment.getFocus();
  }

  private void back() {
    // A visible code fragment means the user is on the second step, so back returns to number
    // entry instead of closing.
    if (mVerifyCodeFragment != null && !mVerifyCodeFragment.isHidden()) {
      hideVerifyFragment();
    } else {
      finish();
    }
  }

  @Override
  public void onBackPressed() {
    // System back goes straight to back(), without the token-timeout notification that the
    // title-bar button sends.
    back();
  }


  /**
   * The do* methods forward login start, success and failure to the captured callback and do
   * nothing when none was registered.
   */
  public void doLogin() {
    if (mLoginCallback != null) {
      mLoginCallback.onLogin();
    }
  }

  public void doLoginSuccess() {
    if (mLoginCallback != null) {
      mLoginCallback.onLoginSuccess();
    }
  }

  public void doLoginFailed(int errCode, String errMsg) {
    if (mLoginCallback != null) {
      mLoginCallback.onLoginFailed(errCode, errMsg);
    }
  }

  private void doTokenTimeOutDispose(){
    if(mTokenTimeOutCallback != null){
      mTokenTimeOutCallback.onTokenTimeOutCallback();
    }
  }

  @Override
  protected void handleMessage(Message msg) {
  }


}
