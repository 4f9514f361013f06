/*
 * Shows a modal slide-to-align captcha. The SeekBar drives the piece position in SwipeCaptchaView,
 * and releasing the thumb asks the view to check the match, which reports back through
 * matchSuccess or matchFailed. Backgrounds cycle through six drawables loaded with Glide. Three
 * failures, or a puzzle older than five minutes, switch to the next background and rebuild the
 * puzzle. On success the background is blurred, and one second later the dialog closes and the
 * listener is told. All delayed work goes through one Handler, and dismiss clears it.
 */
package com.chinamobile.mcloud.community.captcha;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chinamobile.mcloud.community.R;
import com.chinamobile.mcloud.community.util.BlurTransformation;
import com.chinamobile.mcloud.community.util.ToastUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import com.bumptech.glide.Glide;

public class CaptchaDialog extends Dialog implements SwipeCaptchaView.OnCaptchaMatchCallback, SeekBar.OnSeekBarChangeListener {
    /**
     * Delay in milliseconds before closing after a success, and before reloading an expired
     * puzzle.
     */
    private static final int POST_DELAY = 1000;

    private final CaptchaListener mListener;
    private final Context mContext;
    private LinearLayout mRootView;
    private TextView mTvSubtitle;
    private ImageView mIvRight;
    private SwipeCaptchaView mCaptchaView;
    private SeekBar mSeekBar;
    private ImageView mIvClose;
    private final Handler mHandler;

    /**
     * Creation time of the current puzzle, checked against a five-minute limit when the thumb is
     * released.
     */
    private long startTime; // 开始时间
    /**
     * Failed attempts on the current puzzle; it resets to 0 when it reaches 3 and the puzzle is
     * rebuilt.
     */
    private int reloadTimes = 0; // 刷新次数
    /**
     * Index into captchaBgList; it is incremented on each reload and wrapped to 0 once it reaches
     * 6, so it cycles from 0 to 5.
     */
    private int bgReloadTimes = 0; // 背景刷新次数
    private final Integer[] captchaBgList = {
            R.drawable.captcha_bg_0, R.drawable.captcha_bg_1,
            R.drawable.captcha_bg_2, R.drawable.captcha_bg_3,
            R.drawable.captcha_bg_4, R.drawable.captcha_bg_5};

    public CaptchaDialog(@NonNull Context context, CaptchaListener listener) {
        super(context);
        mContext = context;
        mHandler = new Handler();
        mListener = listener;
        initView();
        initListener();
        // With outside touches and back cancellation disabled, the dialog closes only through the
        // close icon or the success path.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(mRootView);
        startTime = System.currentTimeMillis();
    }

    private void initListener() {
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                CaptchaDialog.this.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mCaptchaView.setOnCaptchaMatchCallback(this);
        mSeekBar.setOnSeekBarChangeListener(this);
    }

    private void initView() {
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mRootView = (LinearLayout) layoutInflater.inflate(R.layout.layout_captcha_dialog, null);
        mCaptchaView = mRootView.findViewById(R.id.getCaptcha);
        mTvSubtitle = mRootView.findViewById(R.id.tv_subtitle);
        mIvRight = mRootView.findViewById(R.id.iv_right);
        mSeekBar = mRootView.findViewById(R.id.seekbar_sb);
        mIvClose = mRootView.findViewById(R.id.iv_close);
    }

    @Override
    public void dismiss() {
        // Clears queued reload, createCaptcha and success runnables, so none of them touch the
        // views or call the listener after the dialog is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.dismiss();
    }

    /**
     * The constructor does not call this method, so the first puzzle must be requested by the
     * caller.
     */
    public void loadCaptcha() {
        // 刷新图片
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mSeekBar.setProgress(0);
                if (SystemUtil.isValidContext(mContext)) {
                    if (bgReloadTimes >= 6) { // 防止背景越界
                        bgReloadTimes = 0;
                    }
                    Glide.with(mContext).load(captchaBgList[bgReloadTimes]).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(mCaptchaView);
                    // The puzzle is built 100 ms after the background load starts, not in the same
                    // step.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mCaptchaView.createCaptcha();
                        }
                    }, 100);
                }
            }
        });
    }

    @Override
    public void matchFailed(SwipeCaptchaView swipeCaptchaView) {
        ToastUtil.showShort(mContext.getString(R.string.please_align_the_slider_with_the_notch));
        // 校验失败
        mSeekBar.setProgress(0);
        // For example, on the third failure reloadTimes goes from 2 to 3. This loads the next
        // background and starts a fresh five-minute window.
        if (++reloadTimes >= 3) { // 加载次数+1，达到3次，重新加载
            startTime = System.currentTimeMillis(); // 马上进行时效性刷新
            bgReloadTimes++; // 背景也刷新
            reloadTimes = 0;
            loadCaptcha(); // 重新加载验证码
        }
    }

    @Override
    public void matchSuccess(SwipeCaptchaView swipeCaptchaView) {
        // 校验成功
        mIvRight.setVisibility(View.VISIBLE);
        mTvSubtitle.setText(R.string.verified);
        if (bgReloadTimes >= 6) { // 防止背景越界
            bgReloadTimes = 0;
        }
        // Reloads the same background through BlurTransformation(25, 15). The unblurred drawable
        // serves as the placeholder, so the image stays visible while the blurred version is
        // prepared.
        Glide.with(mContext).load(captchaBgList[bgReloadTimes]).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(captchaBgList[bgReloadTimes]).apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new BlurTransformation(mContext, 25, 15)))
                .into(mCaptchaView); // 模糊处理

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
                mListener.onVerifyCaptchaSuccess();
            }
        }, POST_DELAY);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        mCaptchaView.setCurrentSwipeValue(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The max is set on each touch so that progress maps one-to-one onto the view's swipe
        // range.
        mSeekBar.setMax(mCaptchaView.getMaxSwipeValue());
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // 1000 * 60 * 5 = 300000 ms. An expired puzzle is not checked: the background advances, a
        // reload runs after one second, and the timer restarts at once.
        if ((System.currentTimeMillis() - startTime) >= 1000 * 60 * 5) { // 超过5分钟去刷新验证码
            ToastUtil.showShort(mContext.getString(R.string.the_graphic_page_is_out_of_date_please_re_verify));
            bgReloadTimes++; // 刷新背景
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadCaptcha();
                }
            }, POST_DELAY);
            startTime = System.currentTimeMillis();
        } else {
            mCaptchaView.matchCaptcha();
        }
    }

    /**
     * Called once after a successful match, immediately after the dialog is dismissed.
     */
    public interface CaptchaListener {
        void onVerifyCaptchaSuccess();
    }
}
