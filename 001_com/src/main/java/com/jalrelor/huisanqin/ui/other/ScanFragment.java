/*
 * Runs a camera QR scanner that opens scanned links only when their host belongs to the app's own
 * domain. init binds the view and asks for camera permission, and scanning starts only once
 * permission is granted. scanStarted records that grant, so onStart can restart the camera after
 * onStop has released it. Each decoded result either navigates to the web destination, removing
 * this screen from the back stack, or shows a toast and restarts spotting so the next code can be
 * read.
 */
package com.jalrelor.huisanqin.ui.other;

import android.Manifest;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.jalrelor.huisanqin.base.AppInfo;
import com.jalrelor.huisanqin.base.BaseFragment;
import com.jalrelor.huisanqin.databinding.FragmentScanBinding;
import com.jalrelor.huisanqin.util.Constants;

import java.util.Locale;

import app.res.LayoutIds;
import x0.StringIds;
import app.res.ViewIds;

public class ScanFragment extends BaseFragment<FragmentScanBinding> implements QRCodeView.Delegate {

    /**
     * Set only after the camera permission is granted, so onStart never opens the camera before
     * the user has allowed it.
     */
    private boolean scanStarted;

    @Override
    protected void init() {
        binding.setPosition(AppInfo.getInstance().getBarHeight());
        binding.setFragment(this);
        binding.scanView.setDelegate(this);
        showPermisson(Manifest.permission.CAMERA, getString(StringIds.camera_txt), getString(StringIds.camera_txt), this::startScanAfterPermission);
    }

    private void startScanAfterPermission(boolean result){
        if (result) {
            scanStarted = true;
            binding.scanView.startSpotAndShowRect();
        }
    }

    @Override
    protected int initLayout() {
        return LayoutIds.fragment_scan;
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // Turns the flashlight on when the scene is dark; no branch here turns it off when light
        // returns.
        if (isDark) {
            binding.scanView.openFlashlight();
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {

    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Log.e("onScanQRCodeSuccess", result);
        // startsWith("http") accepts both http and https links; any other text gets a toast and a
        // fresh scan instead.
        if (result.startsWith("http")) {
            if (isAppUrl(result)) {
                Bundle bundle = new Bundle();
                bundle.putString(Constants.JUMP_DATA, result);
                // Popping up to and including the scan destination means Back from the web page
                // skips the scanner.
                NavOptions op =
                        new NavOptions.Builder().setPopUpTo(ViewIds.scan, true).build();
                Navigation.findNavController(getView()).navigate(ViewIds.web, bundle, op);
            } else {
                showToast("抱歉，不支持该二维码");
                binding.scanView.startSpotAndShowRect();
            }
        } else {
            showToast("请扫描互联网链接二维码～");
            binding.scanView.startSpotAndShowRect();
        }
    }

    private static boolean isAppUrl(String url) {
        // The contains check is only a quick reject; the host comparison below makes the real
        // decision.
        if (!url.contains(Constants.URL)) {
            return false;
        }
        String expected = Constants.URL.replaceFirst("^[A-Za-z][A-Za-z0-9+.-]*://", "")
                .split("[/:?#]", 2)[0].toLowerCase(Locale.ROOT);
        String host = Uri.parse(url).getHost();
        // A scanned URL with no host, or a URL constant that yields an empty host, is never
        // treated as the app's own.
        if (host == null || expected.isEmpty()) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.equals(expected) || host.endsWith("." + expected);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding.scanView.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (scanStarted) {
            binding.scanView.startSpotAndShowRect();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The camera is released on every stop; onStart reopens it only if scanning had already
        // begun.
        binding.scanView.stopCamera();
    }

    /**
     * 返回上一页
     */
    public void goBack() {
        Navigation.findNavController(getView()).navigateUp();
    }
}
