/*
 * Shows a slider-puzzle captcha in a dialog and reports a solved puzzle to the LoginCallback.
 * requestCaptcha asks LoginApi for an image URL and stores it in imageUrl. reloadCaptchaImage then
 * loads that URL with Glide into the SwipeCaptchaView, with this dialog as the listener, so
 * onLoadFailed retries and onResourceReady builds the puzzle and enables the seek bar. Dragging
 * the seek bar moves the puzzle piece, and releasing it calls matchCaptcha. A success dismisses
 * the dialog and calls the callback after one second, and a failure fetches a new captcha. The
 * constructor loads nothing, so the seek bar stays disabled until requestCaptcha has produced an
 * image.
 */
package com.cmic.cmlife.ui.login.captcha;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cmic.cmlife.common.util.PreferenceUtil;
import com.cmic.cmlife.common.util.CommonUtils;
import com.cmic.cmlife.common.widget.ChrysanthemumView;
import com.cmic.cmlife.model.login.bean.response.GetCaptchaImageResponse;
import com.cmic.common.tool.data.android.ToastUtil2;
import com.cmic.common.tool.data.android.ViewUtils;
import com.cmic.common.tool.data.android.NetworkUtil2;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import login.LoginCallback;
import login.LoginApi;
import net.fenroto.CommonParams;
import app.cache.CacheManager2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import activity.ActivityHolder;

public class CaptchaDialog2 extends Dialog implements SwipeCaptchaView.CaptchaSwipeListener,
        SeekBar.OnSeekBarChangeListener, RequestListener<Bitmap> {

    private Context context;
    /**
     * Created on the constructing thread; every delayed step and every load attempt is posted
     * through it, so dismiss can cancel them all at once.
     */
    private Handler handler;

    private SwipeCaptchaView captchaView;
    private ImageView refreshButton;
    private CaptchaSeekBar seekBar;
    private ImageView backButton;
    private TextView tipText;
    private LoginCallback callback;

    private LinearLayout contentLayout;

    private RelativeLayout loadingLayout;
    private ChrysanthemumView loadingView;
    /**
     * Set only by a successful captcha response, and reused by each retry of the image load.
     */
    private String imageUrl;

    /**
     * Counts load attempts for the current imageUrl.
     */
    private int failCount = 0;

    public CaptchaDialog2(@NonNull Context context, LoginCallback callback) {
        super(context);
        this.context = context;
        handler = new Handler();
        this.callback = callback;
        // Grayscale is applied only when the "isGray" preference is true; it defaults to false.
        if (PreferenceUtil.getBoolean("isGray", Boolean.FALSE)) {
            ViewUtils.setGrayscale(getWindow().getDecorView());
        }
        initViews();
        bindListeners();
        // Neither an outside tap nor the system back key closes the dialog, which leaves
        // backButton as the only way to close it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Must come after initViews, because contentLayout is inflated there.
        setContentView(contentLayout);
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        contentLayout = (LinearLayout) inflater.inflate(com.cylalix.wicity.china.R.layout.layout_captcha_dialog, null);
        captchaView = (SwipeCaptchaView) contentLayout.findViewById(com.cylalix.wicity.china.R.id.getCaptcha);
        refreshButton = (ImageView) contentLayout.findViewById(com.cylalix.wicity.china.R.id.refresh);
        seekBar = (CaptchaSeekBar) contentLayout.findViewById(com.cylalix.wicity.china.R.id.seekbar_sb);
        backButton = (ImageView) contentLayout.findViewById(com.zendarel.vrbt.R.id.iv_back);
        tipText = (TextView) contentLayout.findViewById(com.cylalix.wicity.china.R.id.seekbar_tv);
        seekBar.setProgress(0);
        seekBar.setState(0);
        // The slider starts at zero and stays disabled until onResourceReady, so it can't be
        // dragged before a puzzle exists.
        seekBar.setEnabled(false);

        loadingLayout = (RelativeLayout) contentLayout.findViewById(com.zendarel.vrbt.R.id.loading);
        loadingView = (ChrysanthemumView) contentLayout.findViewById(com.cylalix.wicity.china.R.id.iv_progress);
        showSwipeHint();
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Goes through the overridden dismiss, which stops the spinner and clears pending
                // handler tasks.
                CaptchaDialog2.this.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Fetches a new URL from the server instead of reloading the current imageUrl.
                requestCaptcha();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        captchaView.setSwipeListener(this);
        seekBar.setOnSeekBarChangeListener(this);
    }

    //显示 向右滑动滑块填充拼图
    private void showSwipeHint() {
        loadingLayout.setVisibility(View.GONE);
        loadingView.stop();
        refreshButton.setVisibility(View.VISIBLE);
        tipText.setText("\u5411\u53f3\u6ed1\u52a8\u6ed1\u5757\u586b\u5145\u62fc\u56fe");
    }

    private void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingView.start();
        refreshButton.setVisibility(View.GONE);
        tipText.setText("\u52a0\u8f7d\u4e2d...");
    }

    @Override
    public void onSwipeSuccess(SwipeCaptchaView swipeCaptchaView) {
        seekBar.setState(2);
        // Locking the slider keeps another drag from calling matchCaptcha during the one-second
        // delay.
        seekBar.setEnabled(false);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The dialog closes before the callback runs.
                dismiss();
                callback.onVerifyCaptchaSuccess();
            }
        }, 1000);
    }

    @Override
    public void onSwipeFailure(SwipeCaptchaView swipeCaptchaView) {
        seekBar.setState(3);
        seekBar.setEnabled(false);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // After a failed match, a new captcha is fetched; requestCaptcha hides the puzzle
                // and shows loading first.
                requestCaptcha();
            }
        }, 1000);
    }

    @Override
    public void dismiss() {
        loadingView.stop();
        // A null token removes every pending runnable, such as the delayed success callback, the
        // retry fetch and queued loads, so none of them runs after dismissal.
        handler.removeCallbacksAndMessages(null);
        if (!ActivityHolder.getInstance().isActive(context)) {
            super.dismiss();
        }
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target,
            boolean isFirstResource) {
        // Each call of reloadCaptchaImage adds one to failCount, so from zero the image is tried
        // three times before giving up. A successful load or a new image from requestCaptcha
        // resets it.
        if (failCount >= 3) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil2.showToast(context, "\u52a0\u8f7d\u9a8c\u8bc1\u7801\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                    showSwipeHint();
                }
            });
        } else {
            reloadCaptchaImage();
        }
        // Returning false lets Glide go on with its normal failure handling for the target.
        return false;
    }

    private void reloadCaptchaImage() {
        // Counted before posting, so the attempt counts even if the posted load is skipped.
        failCount++;
        handler.post(new Runnable() {
            @Override
            public void run() {
                seekBar.setProgress(0);
                seekBar.setState(0);
                // Every attempt puts the slider back to zero and shows the tip again;
                // onStartTrackingTouch hides it.
                tipText.setVisibility(View.VISIBLE);
                if (!ActivityHolder.getInstance().isActive(context)) {
                    // With this dialog as the listener, each attempt's result comes back to
                    // onLoadFailed or onResourceReady, which forms the retry loop.
                    Glide.with(context)
                            .asBitmap()
                            .load(imageUrl)
                            .diskCacheStrategy(DiskCacheStrategy.d)
                            .listener(CaptchaDialog2.this)
                            .into(captchaView);
                }
            }
        });
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target,
            DataSource dataSource, boolean isFirstResource) {
        // Reset so that a later failure on the same URL gets the full three tries again.
        failCount = 0;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The puzzle is created only after the bitmap is delivered, and the slider is
                // enabled only at this point.
                captchaView.createCaptcha();
                seekBar.setEnabled(true);
                captchaView.setVisibility(View.VISIBLE);
                showSwipeHint();
            }
        }, 100);
        // Returning false lets Glide set the bitmap on captchaView itself.
        return false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is passed through unchanged; because the max is set to getMaxSwipeValue, a max
        // of 300 with progress 150 puts the piece halfway.
        captchaView.setCurrentSwipeValue(progress);
        if (progress <= 0) {
            this.seekBar.setState(0);
        } else if (this.seekBar.getState() != 1) {
            this.seekBar.setState(1);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Read again at each touch, so the range follows whichever puzzle is currently shown.
        this.seekBar.setMax(captchaView.getMaxSwipeValue());
        tipText.setVisibility(View.GONE);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The dialog is registered as the swipe listener in bindListeners, so the outcome arrives
        // through onSwipeSuccess or onSwipeFailure.
        captchaView.matchCaptcha();
    }

    public void requestCaptcha() {
        if (!NetworkUtil2.isNetworkAvailable(context)) {
            ToastUtil2.showToast(context, context.getString(com.cylalix.wicity.china.R.string.no_network_common));
            // With no network it returns early, so the loading view never appears and refresh
            // stays enabled.
            return;
        }

        captchaView.setVisibility(View.INVISIBLE);
        // Disabled while the request is in flight so that requests can't overlap; both callbacks
        // enable it again.
        refreshButton.setEnabled(false);
        showLoading();
        CacheManager2.getInstance().getBackupCache()
                .create(LoginApi.class)
                .getCaptchaImage(CommonParams.createPayload("001"))
                .enqueue(
                        new Callback<GetCaptchaImageResponse>() {
                            @Override
                            public void onResponse(Call<GetCaptchaImageResponse> call,
                                    Response<GetCaptchaImageResponse> response) {
                                // Enabled before any checks, so every outcome of onResponse leaves
                                // refresh usable.
                                refreshButton.setEnabled(true);
                                if (response != null) {
                                    // Only a non-null body with a non-empty URL counts as success;
                                    // a null response, a null body or an empty URL falls through
                                    // to the hint and toast.
                                    if (response.body() != null && !TextUtils.isEmpty(
                                            response.body().getImageUrl())) {
                                        imageUrl = response.body().getImageUrl();
                                        // Starting from zero, the first reloadCaptchaImage makes
                                        // the count 1, which gives three attempts in all.
                                        failCount = 0;
                                        reloadCaptchaImage();
                                        return;
                                    }
                                }
                                showSwipeHint();
                                ToastUtil2.showToast(context,
                                        "\u83b7\u53d6\u9a8c\u8bc1\u7801\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u83b7\u53d6\u9a8c\u8bc1\u7801");
                            }

                            @Override
                            public void onFailure(Call<GetCaptchaImageResponse> call, Throwable t) {
                                // A transport failure restores the hint and the refresh button,
                                // the same as a bad response.
                                showSwipeHint();
                                refreshButton.setEnabled(true);
                                CommonUtils.showNetworkAwareToast(context,
                                        "\u83b7\u53d6\u9a8c\u8bc1\u7801\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u83b7\u53d6\u9a8c\u8bc1\u7801");
                            }
                        });
    }
}
