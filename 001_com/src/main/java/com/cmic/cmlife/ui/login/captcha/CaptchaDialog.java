/*
 * Shows a modal slider-puzzle captcha. fetchCaptcha asks LoginApi for an image URL, loadImage has
 * Glide load that bitmap into SwipeCaptchaView, and once it is ready the CaptchaSeekBar is
 * enabled. Dragging the bar feeds its progress to the puzzle view as the swipe value. Releasing
 * the bar asks the view to match, and the view answers through onSwipeSuccess or onSwipeFailure. A
 * failed match fetches a new captcha after one second, while a match dismisses the dialog and then
 * calls the LoginCallback. UI steps after network or image callbacks are posted to one Handler,
 * which dismiss clears.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cmic.cmlife.common.net.cache.HttpCacheManager;
import com.cmic.cmlife.common.net.header.RequestHeaders;
import com.cmic.cmlife.common.util.NetworkToastHelper;
import com.cmic.cmlife.common.widget.ChrysanthemumView;
import com.cmic.cmlife.model.login.LoginApi;
import com.cmic.cmlife.model.login.LoginCallback;
import com.cmic.cmlife.model.login.bean.response.GetCaptchaImageResponse;
import com.cmic.common.app.ActivityStack;
import com.cmic.common.tool.data.android.NetworkUtil;
import com.cmic.common.tool.data.android.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cylalix.wicity.china.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CaptchaDialog extends Dialog implements SeekBar.OnSeekBarChangeListener, RequestListener<Bitmap>,
        SwipeCaptchaView.OnCaptchaMatchListener {

    private Context context;

    private SwipeCaptchaView swipeCaptchaView;
    private ImageView refreshView;
    private CaptchaSeekBar seekBar;

    private String imageUrl;

    /**
     * Counts Glide load attempts for the current imageUrl. It is reset to 0 for a new URL and on a
     * successful load, so it caps retries per image, not per dialog.
     */
    private int retryCount = 0;
    /**
     * Created in the constructor, so it posts to the looper of the thread that builds the dialog.
     * Delayed steps go through it so that dismiss can cancel them together.
     */
    private Handler handler;
    private TextView seekBarText;
    private ImageView backView;

    private LinearLayout captchaLayout;

    private RelativeLayout loadingLayout;
    private ChrysanthemumView progressView;

    private LoginCallback callback;

    public CaptchaDialog(@NonNull Context context, LoginCallback callback) {
        super(context);

        handler = new Handler();
        this.context = context;

        this.callback = callback;

        initViews();
        setListeners();

        // Neither outside touches nor the back key close the dialog. Within this class, only the
        // backView click and the success path call dismiss.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // captchaLayout only exists after initViews has run, so this call must come after it.
        setContentView(captchaLayout);
    }

    private void initViews() {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        captchaLayout = (LinearLayout) layoutInflater.inflate(R.layout.layout_captcha_dialog, null);

        swipeCaptchaView = captchaLayout.findViewById(R.id.getCaptcha);
        refreshView = captchaLayout.findViewById(R.id.refresh);
        seekBar = captchaLayout.findViewById(R.id.seekbar_sb);
        backView = captchaLayout.findViewById(R.id.iv_back);

        seekBarText = captchaLayout.findViewById(R.id.seekbar_tv);
        seekBar.setProgress(0);
        seekBar.setState(0);
        // The bar stays disabled until onResourceReady, so the user cannot drag before a puzzle is
        // drawn.
        seekBar.setEnabled(false);

        loadingLayout = captchaLayout.findViewById(R.id.loading);
        progressView = captchaLayout.findViewById(R.id.iv_progress);
        // Starts with the loading overlay hidden and the slide hint text shown.
        hideLoading();
    }

    private void setListeners() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                fetchCaptcha();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        swipeCaptchaView.setOnCaptchaMatchListener(this);
        seekBar.setOnSeekBarChangeListener(this);
    }

    public void fetchCaptcha() {
        // Without a network, only a toast is shown, and the views and retryCount are left as they
        // are.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtil.showActivityToast(context, context.getString(R.string.no_network_common));
            return;
        }

        swipeCaptchaView.setVisibility(View.INVISIBLE);
        // Refresh stays disabled until the request answers, so the button cannot start a second
        // request meanwhile.
        refreshView.setEnabled(false);
        showLoading();


        Call<GetCaptchaImageResponse> call = HttpCacheManager.getInstance().getSecondaryCache()
                .create(LoginApi.class).getCaptchaImage(RequestHeaders.createSingleParam("001"));

        call.enqueue(new Callback<GetCaptchaImageResponse>() {
            @Override
            public void onResponse(Call<GetCaptchaImageResponse> call, Response<GetCaptchaImageResponse> response) {
                refreshView.setEnabled(true);

                // A null response, a null body or an empty URL all count as failure. The overlay
                // is hidden, and swipeCaptchaView stays invisible.
                if (response == null || response.body() == null || TextUtils.isEmpty(response.body().getImageUrl())) {
                    hideLoading();
                    ToastUtil.showActivityToast(context, "获取验证码失败，请重新获取验证码");
                    return;
                }

                imageUrl = response.body().getImageUrl();
                // Reset before loadImage increments it, so the first attempt for this URL counts
                // as 1.
                retryCount = 0;

                loadImage();
            }

            @Override
            public void onFailure(Call<GetCaptchaImageResponse> call, Throwable t) {
                hideLoading();
                refreshView.setEnabled(true);

                NetworkToastHelper.showMessageWithNetworkCheck(context, "获取验证码失败，请重新获取验证码");
            }
        });


    }

    private void loadImage() {
        retryCount++;
        // Posted so that the progress reset and the Glide call run on the handler's thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                seekBar.setProgress(0);
                seekBar.setState(0);
                seekBarText.setVisibility(View.VISIBLE);
                // Skips loading when ActivityStack reports the context as finished or null. No
                // Glide callback then arrives, and the loading overlay stays up.
                if (!ActivityStack.getInstance().isFinishedOrNull(context)) {
                    Glide.with(context)
                            .asBitmap()
                            .load(imageUrl)
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .listener(CaptchaDialog.this)
                            .into(swipeCaptchaView);
                }
            }
        });
    }


    @Override
    public void onSwipeSuccess(SwipeCaptchaView swipeCaptchaView) {
        // State 2 paints the bar green. Disabling the bar stops further drags during the
        // one-second pause.
        seekBar.setState(2);
        seekBar.setEnabled(false);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs one second after the match, and dismiss is called before the callback is
                // notified.
                CaptchaDialog.this.dismiss();
                callback.onFailed();
            }
        }, 1000);
    }

    @Override
    public void onSwipeFailure(SwipeCaptchaView swipeCaptchaView) {
        // State 3 paints the bar red. After one second a new captcha is fetched, and loadImage
        // then puts the bar back to progress 0 and state 0.
        seekBar.setState(3);
        seekBar.setEnabled(false);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchCaptcha();
            }
        }, 1000);
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // Progress is passed straight through as the swipe value. This works because
        // onStartTrackingTouch set the bar's max to the view's maximum swipe value.
        swipeCaptchaView.setCurrentSwipeValue(progress);
        if (progress <= 0) {
            seekBar.setState(0);
        } else if (seekBar.getState() != 1) {
            seekBar.setState(1);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        CaptchaDialog.this.seekBar.setMax(swipeCaptchaView.getMaxSwipeValue());
        seekBarText.setVisibility(View.GONE);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Releasing the thumb is the only trigger for a match check. Its result comes back through
        // onSwipeSuccess or onSwipeFailure.
        swipeCaptchaView.matchCaptcha();
    }

    // Image load failed: retry until three attempts have been made
    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        // Trace: fetchCaptcha resets the count to 0 and loadImage makes it 1. Failures at 1 and 2
        // call loadImage again, raising it to 2 and then 3. A failure at 3 gives up with a toast
        // and hides the overlay.
        if (retryCount >= 3) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showActivityToast(context, "加载验证码失败，请稍后再试");
                    hideLoading();
                }
            });
        } else {
            loadImage();
        }

        // Returning false lets Glide go on with its own failure handling for the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        // Reset so that a later load for a refreshed image counts its attempts from zero.
        retryCount = 0;
        // This callback returns false, so Glide itself places the bitmap in swipeCaptchaView. The
        // block runs 100 ms later, and only then is the puzzle piece created, the bar enabled and
        // the view shown.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeCaptchaView.createCaptcha();
                seekBar.setEnabled(true);
                swipeCaptchaView.setVisibility(View.VISIBLE);
                hideLoading();
            }
        }, 100);

        return false;
    }


    private void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        progressView.startAnimation();
        // Hides refresh while loading so it cannot be tapped. hideLoading shows it again and
        // restores the slide hint.
        refreshView.setVisibility(View.GONE);
        seekBarText.setText("加载中...");
    }

    private void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
        progressView.stopAnimation();
        refreshView.setVisibility(View.VISIBLE);
        seekBarText.setText("向右滑动滑块填充拼图");
    }


    @Override
    public void dismiss() {
        progressView.stopAnimation();
        // Drops pending posts, such as the delayed refetch after a failed match or a queued image
        // load, so none of them runs after the dialog closes.
        handler.removeCallbacksAndMessages(null);
        // super.dismiss is skipped when ActivityStack reports the context as finished or null.
        if (!ActivityStack.getInstance().isFinishedOrNull(context)) {
            super.dismiss();
        }
    }
}
