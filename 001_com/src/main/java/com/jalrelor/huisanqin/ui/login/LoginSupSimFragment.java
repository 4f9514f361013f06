package com.jalrelor.huisanqin.ui.login;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;

import com.jalrelor.huisanqin.base.AppInfo;
import com.jalrelor.huisanqin.base.BaseFragment;
import com.jalrelor.huisanqin.databinding.FragmentLoginSupBinding;
import com.jalrelor.huisanqin.net.NetClient;
import com.jalrelor.huisanqin.net.NetworkError;
import com.jalrelor.huisanqin.util.Constants;

import app.res.LayoutIds;
import app.res.ViewIds;
import x0.StringIds;

/**
 * Login for a number that is not this phone's: the user types a China Mobile number, agrees to the
 * terms and gets a code by SMS, which the SMS login then takes.
 */
public class LoginSupSimFragment extends BaseFragment<FragmentLoginSupBinding> {

    @Override
    protected int initLayout() {
        return LayoutIds.fragment_login_sup;
    }

    @Override
    protected void init() {
        binding.setFragment(this);
        binding.setChecked(false);
        binding.setStep(AppInfo.getInstance().getBarHeight());
    }

    /** Sends the code to the typed number and goes on to the SMS login. */
    public void onLoginClick() {
        String phone = binding.phoneInput.getText() == null ? "" : binding.phoneInput.getText().toString().trim();
        if (phone.length() != 11 || !TextUtils.isDigitsOnly(phone)) {
            showToast(getString(StringIds.phone_error));
            return;
        }
        if (!binding.agreeCheck.isChecked()) {
            showToast(getString(StringIds.per_un_check));
            return;
        }
        showWaitDialog();
        NetClient.getInstance().sendSmsCode(phone).subscribe(rsp -> {
            cancelDialog();
            Bundle bundle = new Bundle();
            bundle.putString(Constants.JUMP_DATA, phone);
            NavOptions options = new NavOptions.Builder().setPopUpTo(ViewIds.login_sup, true).build();
            Navigation.findNavController(getView()).navigate(ViewIds.login_sms, bundle, options);
        }, e -> {
            cancelDialog();
            NetworkError.error(getContext(), e);
        });
    }

    public void onPassClick() {
        boolean checked = !binding.agreeCheck.isChecked();
        binding.agreeCheck.setChecked(checked);
        binding.setChecked(checked);
    }

    public void onLogoClick() {
        Navigation.findNavController(getView()).navigateUp();
    }

    public void onImageClick() {
        onLogoClick();
    }

    /** Back to this phone's one-tap login. */
    public void onOtherClick() {
        NavOptions options = new NavOptions.Builder().setPopUpTo(ViewIds.login_sup, true).build();
        Navigation.findNavController(getView()).navigate(ViewIds.login_sim, null, options);
    }

    public void onHintClick() {
        openPage(Constants.SERVICE_AGREEMENT);
    }

    public void onHintTextClick() {
        openPage(Constants.PRIVACY);
    }

    public void onFooterClick() {
        openPage(Constants.FEED_BACK);
    }

    public void onTitleClick() {
        onPassClick();
    }

    private void openPage(String url) {
        Bundle bundle = new Bundle();
        bundle.putString(Constants.JUMP_DATA, url);
        Navigation.findNavController(getView()).navigate(ViewIds.web, bundle);
    }
}
