/*
 * Drives login with a phone number and an SMS code. The user requests a code for an 11-character
 * number, which starts a 60-second countdown on the titleText view. The code and number then go to
 * doLogin. On success, the LoginBean is stored, the city is applied, and the number is added to a
 * saved history that can be picked from a popup. The history list is read from secure prefs in
 * init and is shared by savePhone, showPhoneHistory and the item-click handler. The window is
 * secure while resumed, and the countdown subscription is disposed in onDestroy.
 */
package com.jalrelor.huisanqin.ui.login;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;

import com.jalrelor.huisanqin.base.AppInfo;
import com.jalrelor.huisanqin.base.BaseApplication;
import com.jalrelor.huisanqin.base.BaseFragment;
import com.jalrelor.huisanqin.bean.BaseRsp;
import com.jalrelor.huisanqin.bean.CityBean;
import com.jalrelor.huisanqin.bean.HitchBean;
import com.jalrelor.huisanqin.bean.LoginBean;
import com.jalrelor.huisanqin.databinding.FragmentLoginSmsBinding;
import com.jalrelor.huisanqin.net.NetClient;
import com.jalrelor.huisanqin.net.NetworkError;
import com.jalrelor.huisanqin.ui.dialog.HitchDialog;
import com.jalrelor.huisanqin.util.Constants;
import com.google.gson.Gson;

import adapter.PopupClickHandler;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import app.util3.ParentClickLinkMovement;
import app.util3.PrefsJson;
import app.util3.WebtrendsTracker;

import app.res.ColorIds;
import app.res.LayoutIds;
import x0.StringIds;
import app.res.ViewIds;

public class LoginSmsFragment extends BaseFragment<FragmentLoginSmsBinding> {
    /**
     * Holds the numbers loaded from secure prefs in init; popup positions index directly into this
     * list.
     */
    private ArrayList<String> phoneHistory;
    /**
     * Holds the running countdown so onDestroy can stop it; startCountdown replaces it on every
     * call.
     */
    private Disposable countdownDisposable;

    @Override
    public void onDestroy() {
        // Disposing stops the interval so no later tick writes into the binding of a destroyed
        // fragment; null means no code was ever requested.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected int initLayout() {
        return LayoutIds.fragment_login_sms;
    }

    @Override
    protected void init() {
        binding.setVisibility(AppInfo.getInstance().getBarHeight());
        binding.setFragment(this);
        setupAgreementText();
        // The saved list is loaded here, before the popup or savePhone can run, because both read
        // this field.
        phoneHistory = PrefsJson.parseStringList(PrefsJson.getSecureString(getContext(), Constants.SAVE_PHONE));
        // The binding's enabled flag is false when no number has been saved yet.
        binding.setEnabled(!phoneHistory.isEmpty());
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                exitLogin();
            }
        };
        // The callback is tied to this fragment's lifecycle, so Back goes through exitLogin only
        // while this screen is started.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The secure flag is set only between onResume and onPause, so other screens in the same
        // activity are unaffected.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    // 退出登录
    public void exitLogin() {
        cancelDialog();
        Navigation.findNavController(getView()).navigateUp();
        AppInfo.getInstance().setShowOutUrl(false);
    }

    // 关闭登录
    public void closeLoginPage() {
        cancelDialog();
        Navigation.findNavController(getView()).navigateUp();
    }

    // 短信验证码登录
    public void onLoginClick() {
        if (!binding.agreeCheck.isChecked()) {
            showToast(getString(StringIds.per_un_check));
            return;
        }
        // Both fields are trimmed, so surrounding spaces neither count toward the length check nor
        // reach the server.
        String phone = binding.phoneEdit.getText().toString().trim();
        String code = binding.codeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(StringIds.phone_error));
            return;
        }
        // Exactly 11 characters are required after trimming; for example, 10 or 12 are both
        // rejected with length_error.
        if (phone.length() != 11) {
            showToast(getString(StringIds.length_error));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showToast(getString(StringIds.code_error));
            return;
        }
        showWaitDialog();
        // Success and failure both dismiss the wait dialog shown just above.
        NetClient.getInstance().doLogin(phone, code).subscribe(this::onLoginSuccess, this::onLoginError);
    }

    private void onLoginSuccess(LoginBean loginBean) throws Throwable {
        // The login type decides the tracking label: TYPE_ZERO sends type_3, and any other value,
        // including null, sends type_4.
        if (Constants.TYPE_ZERO.equals(loginBean.getType())) {
            WebtrendsTracker.trackClick("login", "", "type_3", "登录页");
        } else {
            WebtrendsTracker.trackClick("login", "", "type_4", "登录页");
        }
        cancelDialog();
        AppInfo.getInstance().setLoginInfo(loginBean);
        initPush(loginBean.getTelNum());
        applyCityByCode(loginBean.getEchcode());
        // postValue delivers the flag to observers on the main thread.
        appVm.loadingFlag.postValue(true);
        PrefsJson.putSecureString(BaseApplication.getApp(), Constants.PER_INFO, new Gson().toJson(loginBean));
        // The number is added to history only after a successful login, not when a code is merely
        // sent.
        savePhone(loginBean.getTelNum());
        // Navigation comes last, so every stored value is in place before the screen closes.
        closeLoginPage();
    }

    private void onLoginError(Throwable throwable) throws Throwable {
        cancelDialog();
        NetworkError.error(getContext(), throwable);
    }

    // 转到本机号码登录
    public void goToSimLogin() {
        // Popping login_sms inclusive swaps this screen for SIM login rather than stacking it on
        // top.
        NavOptions navOptions = new NavOptions.Builder().setPopUpTo(ViewIds.login_sms, true).build();
        Navigation.findNavController(getView()).navigate(ViewIds.login_sim, null, navOptions);
    }

    // 转到注册
    public void goToRegister() {
        NavOptions navOptions = new NavOptions.Builder().setPopUpTo(ViewIds.login_sms, true).build();
        Navigation.findNavController(getView()).navigate(ViewIds.login_sup, null, navOptions);
    }

    public void onIdle() {
    }

    // 同意协议的点击事件
    public void toggleAgreement() {
        binding.agreeCheck.setChecked(!binding.agreeCheck.isChecked());
    }

    // 设置隐私协议文本
    private void setupAgreementText() {
        // Link taps are handled by ParentClickLinkMovement; the transparent highlight hides the
        // pressed-link background.
        binding.protocolText.setMovementMethod(ParentClickLinkMovement.getInstance());
        binding.protocolText.setHighlightColor(Color.TRANSPARENT);
        String yhxy = getString(StringIds.per_yhxy);
        String zhxy = getString(StringIds.per_yszc);
        String format_text = getString(StringIds.txt_per2);
        // Each span opens the web screen with its own Constants page value. Skipping super in
        // updateDrawState leaves the text with no underline or link color, which the
        // ForegroundColorSpans then supply.
        ClickableSpan clickableSpan1 = new ClickableSpan() {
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
        ClickableSpan clickableSpan2 = new ClickableSpan() {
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
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(getResources().getColor(ColorIds.per_color, null));
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(getResources().getColor(ColorIds.per_color, null));

        // This template takes two arguments, in the order yhxy, zhxy.
        String text = String.format(format_text, yhxy, zhxy);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        // The offsets are fixed: yhxy starts at index 6 and zhxy at index 13 of the formatted
        // text. For example, a 4-character yhxy spans 6 to 10. The second start stays at 13
        // whatever yhxy's length, so any change to the template needs these numbers updated.
        spannableStringBuilder.setSpan(foregroundColorSpan1, 6, 6 + yhxy.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(foregroundColorSpan2, 13, 13 + zhxy.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        spannableStringBuilder.setSpan(clickableSpan1, 6, 6 + yhxy.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(clickableSpan2, 13, 13 + zhxy.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        binding.protocolText.setText(spannableStringBuilder);
    }

    // 设定默认城市
    public void applyCityByCode(String code) {
        // Every matching city is posted and saved; with duplicate codes the last match stays in
        // prefs, and no match changes nothing.
        for (CityBean cityBean : AppInfo.getInstance().getCityBeans()) {
            if (cityBean.getCode().equals(code)) {
                appVm.cityData.postValue(cityBean);
                PrefsJson.putSecureString(BaseApplication.getApp(), Constants.SAVE_CITY, PrefsJson.toJson(cityBean));
            }
        }
    }

    // 保存手机号码
    public void savePhone(String phone) {
        // addToHistory builds the stored string from the new number and the list loaded in init,
        // and the result replaces the whole SAVE_PHONE entry.
        String newList = PrefsJson.addToHistory(phone, phoneHistory);
        PrefsJson.putSecureString(BaseApplication.getApp(), Constants.SAVE_PHONE, newList);
    }

    // 请求验证码
    public void onSendCodeClick() {
        String phone = binding.phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(StringIds.phone_error));
            return;
        }
        // The same 11-character rule as login is checked before any request, so an invalid number
        // never triggers an SMS send.
        if (phone.length() != 11) {
            showToast(getString(StringIds.length_error));
            return;
        }
        showWaitDialog();
        NetClient.getInstance().sendSmsCode(phone).subscribe(this::onSmsSent, this::onSmsError);
    }

    private void onSmsSent(BaseRsp rsp) throws Throwable {
        cancelDialog();
        // The countdown starts for any response that reaches this success path; a response code of
        // "0001" also shows the server's description as a toast.
        startCountdown();
        if ("0001".equals(rsp.getRespCode())) {
            showToast(rsp.getRespDesc());
        }
    }

    private void onSmsError(Throwable throwable) throws Throwable {
        cancelDialog();
        NetworkError.error(getContext(), throwable);
    }

    // 发送验证码后定时
    private void startCountdown() {
        // intervalRange emits 0 through 59, the first at once and then one per second, so the
        // label counts 60 down to 1 and completes about 59 seconds after the start. observeOn
        // moves the ticks to the main thread because they update views.
        countdownDisposable = Observable.intervalRange(0L, 60L, 0L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::onCountdownTick)
                .doOnComplete(this::onCountdownFinish)
                .subscribe(LoginSmsFragment::onCountdownNext, LoginSmsFragment::onCountdownError);
    }

    private void onCountdownTick(Long seconds) throws Throwable {
        // The view stays unclickable for the whole countdown, so no second code can be requested
        // until it completes.
        binding.titleText.setClickable(false);
        // The remaining seconds are 60 minus the tick: tick 0 shows 60, and tick 59 shows 1.
        binding.titleText.setText(String.format(getString(StringIds.ag_code), (60L - seconds)));
    }

    private void onCountdownFinish() throws Throwable {
        // On completion the view becomes clickable again and its text returns to get_code.
        binding.titleText.setClickable(true);
        binding.titleText.setText(StringIds.get_code);
    }

    /**
     * This handler is empty because the per-tick work happens in doOnNext.
     */
    private static void onCountdownNext(Long aLong) throws Throwable {
    }

    /**
     * Supplying an error handler, even an empty one, keeps a stream error from going to RxJava's
     * global error handler.
     */
    private static void onCountdownError(Throwable throwable) throws Throwable {
    }

    // 展示历史记录
    public void showPhoneHistory() {
        ListPopupWindow listPopupWindow = new ListPopupWindow(getContext());
        listPopupWindow.setAdapter(new PopupClickHandler(phoneHistory, listPopupWindow));
        // The popup is anchored below otherLayout and is modal, so it takes input focus while
        // open.
        listPopupWindow.setAnchorView(binding.otherLayout);
        listPopupWindow.setModal(true);
        listPopupWindow.setOnItemClickListener((parent, view, position, id) -> onPhoneHistorySelected(listPopupWindow, parent, view, position, id));
        listPopupWindow.show();
    }

    private void onPhoneHistorySelected(ListPopupWindow listPopupWindow, AdapterView<?> parent, View view, int position, long id) {
        // Position indexes phoneHistory directly, which holds because the adapter was built from
        // the same list; the cursor is then placed after the last digit.
        binding.phoneEdit.setText(phoneHistory.get(position));
        binding.phoneEdit.setSelection(phoneHistory.get(position).length());
        listPopupWindow.dismiss();
    }

    // 打开反馈界面
    public void openFeedback() {
        Bundle bundle = new Bundle();
        bundle.putString(Constants.JUMP_DATA, Constants.FEED_BACK);
        Navigation.findNavController(getView()).navigate(ViewIds.web, bundle);
    }

    // 展示遇到问题对话框
    public void showHitchDialog() {
        // The title and content reach the dialog as a Parcelable HitchBean in its arguments under
        // BUNDLE_DATA.
        HitchBean hitchBean = new HitchBean();
        hitchBean.setTitle(getString(StringIds.tt_title));
        hitchBean.setContent(getString(StringIds.tt_content));
        HitchDialog hitchDialog = new HitchDialog();
        Bundle b = new Bundle();
        b.putParcelable(Constants.BUNDLE_DATA, hitchBean);
        hitchDialog.setArguments(b);
        hitchDialog.show(getChildFragmentManager(), null);
    }
}
