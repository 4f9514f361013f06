package com.jalrelor.huisanqin.ui.ad;

import android.os.CountDownTimer;
import android.text.TextUtils;

import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;

import com.google.gson.Gson;
import com.jalrelor.huisanqin.base.AppInfo;
import com.jalrelor.huisanqin.base.BaseApplication;
import com.jalrelor.huisanqin.base.BaseFragment;
import com.jalrelor.huisanqin.bean.AdBean;
import com.jalrelor.huisanqin.databinding.FragmentAdBinding;
import com.jalrelor.huisanqin.util.Constants;

import app.res.LayoutIds;
import app.res.ViewIds;
import app.util3.PrefsJson;

/**
 * The start page's advert (the one kept under Constants.AD_INFO): shown for a few seconds with a
 * count, then the main page; it can be skipped, and a tap opens its link after the main page.
 */
public class AdFragment extends BaseFragment<FragmentAdBinding> {
    private static final int SECONDS = 3;
    private CountDownTimer timer;

    public interface AdListener {
        void onSkipClick();

        void onAdClick(AdBean ad);
    }

    @Override
    protected int initLayout() {
        return LayoutIds.fragment_ad;
    }

    @Override
    protected void init() {
        String adInfo = PrefsJson.getSecureString(BaseApplication.getApp(), Constants.AD_INFO);
        AdBean ad = TextUtils.isEmpty(adInfo) ? null : new Gson().fromJson(adInfo, AdBean.class);
        binding.setAd(ad);
        binding.setIndicatorSize(AppInfo.getInstance().getBarHeight());
        binding.setCount(SECONDS);
        binding.setTitle("跳过");
        binding.setListener(new AdListener() {
            @Override
            public void onSkipClick() {
                toMain();
            }

            @Override
            public void onAdClick(AdBean clicked) {
                if (clicked != null && !TextUtils.isEmpty(clicked.getJumpUrl())) {
                    AppInfo.getInstance().setWebUrl(clicked.getJumpUrl());
                    AppInfo.getInstance().setAdIn(true);
                }
                toMain();
            }
        });
        timer = new CountDownTimer(SECONDS * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                binding.setCount((int) (millisUntilFinished / 1000) + 1);
            }

            @Override
            public void onFinish() {
                toMain();
            }
        }.start();
    }

    private void toMain() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (getView() == null) {
            return;
        }
        NavOptions op = new NavOptions.Builder().setPopUpTo(ViewIds.ad, true).build();
        Navigation.findNavController(getView()).navigate(ViewIds.main, null, op);
    }

    @Override
    public void onDestroyView() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroyView();
    }
}
