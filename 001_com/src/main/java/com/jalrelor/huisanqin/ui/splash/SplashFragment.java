/*
 * Shows the splash title with a colour gradient. On each resume it either shows the first-run
 * dialog or, once the stored first-install value equals DEFAULT_OK, initialises logging and
 * lifecycle tracking and requests a remote flag. The success and error handlers both store that
 * flag, capture the splash view as a JPEG in the external cache and, 200 ms later, navigate to the
 * main screen, removing the splash from the back stack. The request is disposed in onPause, so a
 * result arriving after pause is dropped.
 */
package com.jalrelor.huisanqin.ui.splash;

import android.graphics.Bitmap;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;

import com.jalrelor.huisanqin.base.AppInfo;
import com.jalrelor.huisanqin.base.BaseApplication;
import com.jalrelor.huisanqin.base.BaseFragment;
import com.jalrelor.huisanqin.bean.IosRelationBean;
import com.jalrelor.huisanqin.databinding.FragmentSplashBinding;
import com.jalrelor.huisanqin.net.NetClient;
import com.jalrelor.huisanqin.ui.dialog.FirstInDialog;
import com.jalrelor.huisanqin.util.Constants;
import com.bytedance.applog.AppLog;
import com.ss.ttvideoengine.TTVideoEngine;

import java.io.File;
import java.io.IOException;

import io.reactivex.rxjava3.disposables.Disposable;

import app.util3.AppLifecycleHelper;
import app.util3.BitmapUtils;
import app.util3.PrefsJson;

import app.res.ColorIds;
import app.res.LayoutIds;
import app.res.ViewIds;

public class SplashFragment extends BaseFragment<FragmentSplashBinding> {

    /**
     * Tag that lets onResume find a dialog already showing, so repeated resumes never stack a
     * second one.
     */
    private static final String FIRST_IN_TAG = "first_in_dialog";

    private Disposable relationDisposable;

    @Override
    protected void init() {
        // The gradient built below spans text size times character count, which approximates the
        // text width. For example, a 40 px size and 5 characters span 200 px, and CLAMP repeats
        // the end colour past that point.
        TextView textView=binding.titleView;
        //设置渐变色
        LinearGradient linearGradient = new LinearGradient(0, 0,
                textView.getPaint().getTextSize() * textView.getText().length(), 0,
                getResources().getColor(ColorIds.color_text_shader_s,null), getResources().getColor(ColorIds.color_text_shader_e,null),
                Shader.TileMode.CLAMP);
        textView.getPaint().setShader(linearGradient);
        textView.invalidate();
    }

    @Override
    protected int initLayout() {
        return LayoutIds.fragment_splash;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Until this stored value equals DEFAULT_OK, every resume takes the first-run dialog
        // branch instead of continuing to the main screen.
        String versionCode = PrefsJson.getSecureString(getContext(), Constants.FIRST_INSTALL);
        if (Constants.DEFAULT_OK.equals(versionCode)) {
            TTVideoEngine.initAppLog();
            if (!TextUtils.isEmpty(AppLog.getDid())) {
                Log.e("appId", AppLog.getDid());
                AppInfo.getInstance().setTikId(AppLog.getDid());
            }
            AppLifecycleHelper.getInstance().init(getActivity().getApplication());
            // The cached flag is applied first, so AppInfo holds a value before the request
            // returns, and the error handler can fall back to it.
            String isIosRelation = PrefsJson.getSecureString(BaseApplication.getApp(), Constants.IA_UPDATE);
            if (!TextUtils.isEmpty(isIosRelation)) {
                AppInfo.getInstance().setIsIosRelation(isIosRelation);
            }
            relationDisposable = NetClient.getInstance().getIosRelationUpdate().subscribe(this::onRelationLoaded, throwable -> onRelationError(isIosRelation, throwable));
        } else {
            // A dialog object is created on every resume, but it is shown only when no fragment
            // with the tag exists.
            FirstInDialog dialog = new FirstInDialog();
            if (getChildFragmentManager().findFragmentByTag(FIRST_IN_TAG) == null) {
                dialog.showNow(getChildFragmentManager(), FIRST_IN_TAG);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (relationDisposable != null) {
            relationDisposable.dispose();
            relationDisposable = null;
        }
    }

    /**
     * Declared throws Throwable to match RxJava's Consumer signature, so it can be passed as a
     * method reference.
     */
    private void onRelationLoaded(IosRelationBean iosRelationBean) throws Throwable {
        AppInfo.getInstance().setIsIosRelation(iosRelationBean.getIaUpdate());
        PrefsJson.putSecureString(BaseApplication.getApp(), Constants.IA_UPDATE, iosRelationBean.getIaUpdate());
        saveSplashScreenshot();
    }

    private void onRelationError(String isIosRelation, Throwable throwable) throws Throwable {
        if (!TextUtils.isEmpty(isIosRelation)) {
            AppInfo.getInstance().setIsIosRelation(isIosRelation);
        } else {
            // With neither a remote value nor a cached one, the flag falls back to "1".
            AppInfo.getInstance().setIsIosRelation("1");
        }
        saveSplashScreenshot();
    }

    private void navigateToMain() {
        String adInfo = PrefsJson.getSecureString(BaseApplication.getApp(), Constants.AD_INFO);
        if (TextUtils.isEmpty(adInfo)) {
            NavOptions op =
                    new NavOptions.Builder().setPopUpTo(ViewIds.splash, true).build();
            Navigation.findNavController(getView()).navigate(ViewIds.main, null, op);
        } else {
            NavOptions op =
                    new NavOptions.Builder().setPopUpTo(ViewIds.splash, true).build();
            Navigation.findNavController(getView()).navigate(ViewIds.main, null, op);
        }
    }

    private void saveSplashScreenshot() {
        try {
            // The capture uses the root view's current size; an IOException is only logged, and
            // navigation still follows.
            Bitmap bitmap = BitmapUtils.viewToBitmap(binding.getRoot(), binding.getRoot().getWidth(), binding.getRoot().getHeight());
            File splashTempFile = new File(BaseApplication.getApp().getExternalCacheDir(), "splash.jpg");
            // Deleting before creating ensures the saved bitmap replaces any earlier file rather
            // than mixing with it.
            if (splashTempFile.exists()) splashTempFile.delete();
            splashTempFile.createNewFile();
            BitmapUtils.saveBitmap(splashTempFile.getPath(), bitmap);
            AppInfo.getInstance().setBitmapPath(splashTempFile.getPath());
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Navigation is posted on the root view to run 200 ms later, not called directly from the
        // network callback.
        binding.getRoot().postDelayed(this::navigateToMain, 200);
    }
}
