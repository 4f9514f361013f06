/*
 * Drives one-tap login with the device's own phone number through the AuthnHelper SDK. Once the
 * view exists, a pre-login call fetches a masked number. Its result sets the shown message and
 * whether the login button is enabled, and onLoginClick later checks that enabled state. A click
 * with the agreement box ticked requests a token, which goes to the server through NetClient; the
 * returned LoginBean is stored in preferences and AppInfo, the matching city is applied, and the
 * screen navigates up. The window is marked secure while the fragment is resumed, and an agreement
 * text carries three tappable links to web pages.
 */
package com.jalrelor.huisanqin.ui.login;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;

import com.jalrelor.huisanqin.base.AppInfo;
import com.jalrelor.huisanqin.base.BaseApplication;
import com.jalrelor.huisanqin.base.BaseFragment;
import com.jalrelor.huisanqin.bean.CityBean;
import com.jalrelor.huisanqin.bean.HitchBean;
import com.jalrelor.huisanqin.bean.LoginBean;
import com.jalrelor.huisanqin.databinding.FragmentLoginSimBinding;
import com.jalrelor.huisanqin.net.NetClient;
import com.jalrelor.huisanqin.net.NetworkError;
import com.jalrelor.huisanqin.ui.dialog.HitchDialog;
import com.jalrelor.huisanqin.util.Constants;
import com.cmic.sso.sdk.auth.AuthnHelper;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import app.util3.ParentClickLinkMovement;
import app.util3.PrefsJson;
import app.util3.WebtrendsTracker;

import app.res.ColorIds;
import app.res.LayoutIds;
import x0.StringIds;
import app.res.ViewIds;

public class LoginSimFragment extends BaseFragment<FragmentLoginSimBinding> {

    @Override
    protected int initLayout() {
        return LayoutIds.fragment_login_sim;
    }

    @Override
    protected void init() {
        setupViewAndBack();
        setupAgreementText();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pre-login starts here rather than in init because its callback writes into the binding
        // and the login button, so the view must already exist.
        preLoginAuth();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the secure flag on pause limits it to the time this screen is in front, since
        // the window belongs to the hosting activity and outlives this fragment.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // FLAG_SECURE blocks screenshots and screen recording of the window while the masked phone
        // number is shown; onPause removes it again.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    // 填充视图和绑定数据
    private void setupViewAndBack() {
        binding.setVisibility(AppInfo.getInstance().getBarHeight());
        binding.setFragment(this);
        // Back presses are taken over so they go through exitLogin, which also resets the
        // show-out-URL flag, instead of a plain pop.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                exitLogin();
            }
        };
        // Passing the fragment as lifecycle owner keeps the callback active only while this
        // fragment is started and removes it when the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    // 退出登录
    public void exitLogin() {
        cancelDialog();
        Navigation.findNavController(getView()).navigateUp();
        // Only this exit path clears the show-out-URL flag; closeLoginPage, used after a
        // successful login, leaves it unchanged.
        AppInfo.getInstance().setShowOutUrl(false);
    }

    // 关闭登录
    public void closeLoginPage() {
        cancelDialog();
        Navigation.findNavController(getView()).navigateUp();
    }

    // 预取本机号码
    private void preLoginAuth() {
        // The callback is onPreLoginResult, which turns the SDK's JSON into the shown number and
        // the enabled state of the login button.
        AuthnHelper.getInstance(getContext()).umcLoginPre(this::onPreLoginResult, false);
    }

    // 本机号处理
    private void onPreLoginResult(JSONObject result) {
        try {
            // A missing resultCode or securityphone key throws JSONException, which lands in the
            // same failure handling as a non-success code.
            String resultCode = result.getString("resultCode");
            if (Constants.AUTH_SUS.equals(resultCode)) {
                String phoneNumber = result.getString("securityphone");
                binding.setMessage(phoneNumber);
                // The enabled button records that a number was obtained; onLoginClick relies on it
                // to refuse a login after a failed pre-login.
                binding.loginButton.setEnabled(true);
                cancelDialog();
            } else {
                binding.setMessage(getString(StringIds.auth_error));
                binding.loginButton.setEnabled(false);
                cancelDialog();
            }
        } catch (JSONException e) {
            binding.setMessage(getString(StringIds.auth_error));
            binding.loginButton.setEnabled(false);
            cancelDialog();
        }
    }

    // 获取本机号码
    public void onLoginClick() {
        // The agreement check comes first, so an unticked box is reported even when no number was
        // obtained.
        if (!binding.agreeCheck.isChecked()) {
            showToast(getString(StringIds.per_un_check));
            return;
        }

        if (!binding.loginButton.isEnabled()) {
            // 无法获取本机号
            showToast(getString(StringIds.error_login));
            return;
        }
        showWaitDialog();
        // The token result goes to onTokenResult; the wait dialog shown just before is dismissed
        // there or in the server callbacks.
        AuthnHelper.getInstance(getContext()).getTokenImp("3", this::onTokenResult, true);
    }

    // 拿到本机号码和token登录
    private void onTokenResult(JSONObject result) {
        try {
            String resultCode = result.getString("resultCode");
            if (Constants.AUTH_SUS.equals(resultCode)) {
                // Only the token is taken from a successful result and handed to validToken, whose
                // success and error paths both dismiss the wait dialog.
                String token = result.getString("token");
                // 获取token成功，调用服务端接口
                NetClient.getInstance().validToken("token", token).subscribe(this::onLoginSuccess, this::onLoginError);
            } else {
                // A failed token request only dismisses the dialog, with no message to the user.
                cancelDialog();
            }
        } catch (JSONException e) {
            cancelDialog();
        }
    }

    private void onLoginSuccess(LoginBean loginBean) throws Throwable {
        WebtrendsTracker.trackClick("login", "", "type_2", "登录页");
        cancelDialog();
        // Login info is saved as Gson JSON in secure prefs so it survives restarts, and it is also
        // set in AppInfo for the running app.
        PrefsJson.putSecureString(BaseApplication.getApp(), Constants.PER_INFO, new Gson().toJson(loginBean));
        AppInfo.getInstance().setLoginInfo(loginBean);
        // postValue delivers the flag to loadingFlag observers on the main thread, whichever
        // thread this callback runs on.
        appVm.loadingFlag.postValue(true);
        initPush(loginBean.getTelNum());
        applyCityByCode(loginBean.getEchcode());
        // Navigating up comes last, after all login state has been stored.
        closeLoginPage();
    }

    private void onLoginError(Throwable throwable) throws Throwable {
        cancelDialog();
        NetworkError.error(getContext(), throwable);
    }

    // 转到短信验证码登录
    public void goToSmsLogin() {
        // popUpTo login_sim inclusive removes this screen from the back stack, so switching to SMS
        // login replaces it rather than stacking; Back from there does not return here.
        NavOptions navOptions = new NavOptions.Builder().setPopUpTo(ViewIds.login_sim, true).build();
        Navigation.findNavController(getView()).navigate(ViewIds.login_sms, null, navOptions);
    }

    // 转到注册
    public void goToRegister() {
        NavOptions navOptions = new NavOptions.Builder().setPopUpTo(ViewIds.login_sim, true).build();
        Navigation.findNavController(getView()).navigate(ViewIds.login_sup, null, navOptions);
    }

    public void onReady() {
    }

    // 同意协议的点击事件
    public void toggleAgreement() {
        binding.agreeCheck.setChecked(!binding.agreeCheck.isChecked());
    }

    // 设置隐私协议文本
    private void setupAgreementText() {
        // Link taps are handled by ParentClickLinkMovement; the transparent highlight keeps a
        // colored background from appearing on a tapped link.
        binding.percentText.setMovementMethod(ParentClickLinkMovement.getInstance());
        binding.percentText.setHighlightColor(Color.TRANSPARENT);

        String yhxy = getString(StringIds.per_yhxy);
        String zhxy = getString(StringIds.per_yszc);
        String rzfw = getString(StringIds.per_rzfw);

        String format_text = getString(StringIds.txt_per1);

        // Each ClickableSpan opens the web screen with its own Constants page value under
        // JUMP_DATA. updateDrawState skips super, so no underline or link color is drawn, and the
        // ForegroundColorSpans supply the color instead.
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Bundle bundle = new Bundle();
                bundle.putString(Constants.JUMP_DATA, Constants.AUTH_URL);
                Navigation.findNavController(getView()).navigate(ViewIds.web, bundle);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clickableSpan3 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Bundle bundle = new Bundle();
                bundle.putString(Constants.JUMP_DATA, Constants.SERVICE_AGREEMENT);
                Navigation.findNavController(getView()).navigate(ViewIds.web, bundle);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clickableSpan4 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Bundle bundle = new Bundle();
                bundle.putString(Constants.JUMP_DATA, Constants.PRIVACY);
                Navigation.findNavController(getView()).navigate(ViewIds.web, bundle);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(getResources().getColor(ColorIds.per_color, null));
        ForegroundColorSpan foregroundColorSpan3 = new ForegroundColorSpan(getResources().getColor(ColorIds.per_color, null));
        ForegroundColorSpan foregroundColorSpan4 = new ForegroundColorSpan(getResources().getColor(ColorIds.per_color, null));

        // The template is filled in the order rzfw, yhxy, zhxy, and the span offsets below assume
        // that order.
        String text = String.format(format_text, rzfw, yhxy, zhxy);
        SpannableStringBuilder spannableStringBuilder1 = new SpannableStringBuilder(text);
        // The offsets are fixed: rzfw starts at index 6, yhxy at 19, and zhxy one character after
        // yhxy ends. For example, a 4-character yhxy spans 19 to 23, and zhxy then starts at 24.
        // Changing the template text means recomputing these numbers, or the spans land on the
        // wrong words or run past the text.
        spannableStringBuilder1.setSpan(foregroundColorSpan2, 6, 6 + rzfw.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder1.setSpan(foregroundColorSpan3, 19, 19 + yhxy.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder1.setSpan(foregroundColorSpan4, 20 + yhxy.length(), 20 + yhxy.length() + zhxy.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // The clickable spans reuse exactly the colored ranges, so the tappable area matches the
        // colored words.
        spannableStringBuilder1.setSpan(clickableSpan2, 6, 6 + rzfw.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder1.setSpan(clickableSpan3, 19, 19 + yhxy.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder1.setSpan(clickableSpan4, 20 + yhxy.length(),20 + yhxy.length() + zhxy.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        binding.percentText.setText(spannableStringBuilder1);
    }

    // 设定默认城市
    public void applyCityByCode(String code) {
        // Every city whose code matches is posted and saved, with no break. If codes repeat, the
        // last match is what stays in prefs; if none matches, the current city is left unchanged.
        for (CityBean cityBean : AppInfo.getInstance().getCityBeans()) {
            if (cityBean.getCode().equals(code)) {
                appVm.cityData.postValue(cityBean);
                PrefsJson.putSecureString(BaseApplication.getApp(), Constants.SAVE_CITY, PrefsJson.toJson(cityBean));
            }
        }
    }

    // 打开反馈界面
    public void openFeedback() {
        Bundle bundle = new Bundle();
        bundle.putString(Constants.JUMP_DATA, Constants.FEED_BACK);
        Navigation.findNavController(getView()).navigate(ViewIds.web, bundle);
    }

    // 展示遇到问题对话框
    public void showHitchDialog() {
        // The dialog receives its title and content as a Parcelable HitchBean in its arguments
        // bundle under BUNDLE_DATA.
        HitchBean hitchBean = new HitchBean();
        hitchBean.setTitle(getString(StringIds.tt_title));
        hitchBean.setContent(getString(StringIds.tt_content));
        HitchDialog hitchDialog = new HitchDialog();
        Bundle b = new Bundle();
        b.putParcelable(Constants.BUNDLE_DATA, hitchBean);
        hitchDialog.setArguments(b);
        // Showing it through the child fragment manager ties the dialog to this fragment's
        // lifecycle.
        hitchDialog.show(getChildFragmentManager(), null);
    }
}
