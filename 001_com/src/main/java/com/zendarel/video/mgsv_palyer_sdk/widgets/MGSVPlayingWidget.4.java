package com.zendarel.video.mgsv_palyer_sdk.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendarel.MIGUAdError;
import com.zendarel.MIGUVideoAdDataRef;
import com.zendarel.MIGUVideoAdListener;
import com.zendarel.video.mgsv.sdk.player.ProcessNameUtil;
import com.zendarel.video.mgsv_palyer_sdk.R;
import com.zendarel.video.mgsv_palyer_sdk.listeners.IMGSVVideoAndControllerCallback;
import com.zendarel.video.mgsv_palyer_sdk.mgad.MGSVAdObject;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVGlideTools;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLogUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVNetHandler;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVPlayerNetworkUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVPlayerParseTool;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVPlayerServer;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVSharedPreferUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVViewDisplayUtil;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseRelativeLayout;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;

@NBSInstrumented
public class MGSVPlayingWidget extends MGSVBaseRelativeLayout implements IMGSVVideoAndControllerCallback {

    private FrameLayout mAdFlagLayout;
    private MIGUVideoAdDataRef mAdDaraRef;
    private ImageView mAdOwnerImgFlag;
    private TextView mAdOwnerTxtFlag;
    private TextView mAdDetailBtn;
    private TextView mAdSkipHint;
    private LinearLayout mAdSkipDivider;
    private View mShowDetail;
    /*免流量提示*/
    private RelativeLayout mFreeAlert;
    private LinearLayout mIconButton;
    private TextView mVideoSizeText;
    private TextView mIconButtonText;
    private TextView mInfoTips;
    private ProgressBar mProgressBarBg;
    private ImageView bg4GAlert;
    private View mVideoBuyTipTextView;
    private ImageView mPreviewImage;
    private RelativeLayout mPreviewLayout;
    private String contentId, contentLevel;
    private String alert4GUrl;
    private int alert4GWidth, alert4GHeight;
    private long mVideoSize;
    private String dataVideoType;
    private Activity activityForAd;
    private AdDRequestHandler mAdDRequestHandler;
    private SubMGSVUserAndSDKHandler mMGSVUserAndSDKHandler;
    private TextView networkTips;
    private LinearLayout rateTipView;
    private TextView rateTipText;
    private boolean isNeedRefresh;
    private boolean need4GAlertBeforeAd;
    private boolean isAdFree;
    private boolean isNeedShowAlertIn4G;
    private boolean isNeedShowAlertInWifi;
    private boolean isAlreadySkipAd;
    private boolean isAlreadySkipEndAd;
    private DataFlowHandler mDataFlowHandler;
    private long duration;

    /**
     * Decides what runs before playback: the data-usage alert, no ads at all, or an ad request.
     * isTryLookStart selects the pre-roll request (true) or the post-roll request (false). When
     * the alert is shown, nothing else runs until the user acts on it.
     */
    private void requestAdUrl(boolean isTryLookStart) {
        // show4GAlert is consulted only when need4GAlertBeforeAd is set. Its true result means the
        // alert is now on screen, so the ad request waits.
        if (need4GAlertBeforeAd && show4GAlert()) {
            return;
        }

        // VIP users, and hosts with ads turned off, go straight to playback without an ad request.
        if (isVip() || !isShowAd()) {
            MGSVLogUtil.i("BANNER_LOGO", "MGSVPlayingWidget requestAdUrl doContinue ");
            doContinue();
            return;
        }

        if (isAdFree) {
            doContinue();
            return;
        }

        // The preview image is always hidden, but the preview layout is only shown for the start
        // request, so a post-roll request leaves it as it was.
        setViewVisibility(mPreviewImage, false);
        if (isTryLookStart) {
            setViewVisibility(mPreviewLayout, true);
        }
        MGSVAdObject mgsvAdObject = new MGSVAdObject(mBaseContext);
        mgsvAdObject.videoADInit(activityForAd, contentId, contentLevel, duration, dataVideoType, isTryLookStart,
                new MIGUVideoAdListener() {
                    @Override
                    public void onAdLoaded(ArrayList<MIGUVideoAdDataRef> arrayList) {
                        MGSVLogUtil.d("MGSVPlayingWidget", "onAdLoaded arrayList:" + arrayList + " size:"
                                + (arrayList != null ? arrayList.size() : "0"));
                        if (mAdDRequestHandler == null) {
                            return;
                        }
                        Message msg = mAdDRequestHandler.obtainMessage();
                        if (arrayList != null && arrayList.size() > 0) {
                            for (int i = 0; i < arrayList.size(); i++) {
                                MGSVLogUtil.i("PROVINCE_AD", "MGSVPlayingWidget前后贴 onAdLoaded: i " + i + " AdType: "
                                        + arrayList.get(i).getAdType());
                            }

                            msg.what = 2;
                            msg.obj = arrayList;
                        } else {
                            msg.what = 3;
                        }
                        // arg1 carries which request this was: 0 for the start, 1 otherwise. what
                        // is 2 with a non-empty list in obj, and 3 for an empty or null list or a
                        // failure. If the handler is already null, the result is dropped.
                        msg.arg1 = isTryLookStart ? 0 : 1;
                        msg.sendToTarget();
                    }

                    @Override
                    public void onAdLoadedTimeslots(JSONArray arrayList) {

                    }

                    @Override
                    public void onAdFailed(MIGUAdError miguAdError) {
                        MGSVLogUtil.d("MGSVPlayingWidget", "onAdFailed miguAdError:" + miguAdError);
                        if (mAdDRequestHandler == null) {
                            return;
                        }
                        Message msg = mAdDRequestHandler.obtainMessage();
                        msg.what = 3;
                        msg.arg1 = isTryLookStart ? 0 : 1;
                        msg.sendToTarget();
                    }
                });
    }

    private void sendRefresh4GTip() {
        // One-shot flag: it is cleared before sending, so later calls send nothing until it is set
        // again.
        if (isNeedRefresh) {
            isNeedRefresh = false;
            if (mDataFlowHandler != null) {
                mDataFlowHandler.sendEmptyMessage(0);
            }
        }
    }

    private void setAdOwnerMark(boolean isTryLookStart) {
        if (mAdDaraRef == null) {
            return;
        }

        // Flag "0" hides both owner marks, "1" shows a text mark, and "2" loads the owner value as
        // an image. Any other flag leaves both marks as they were.
        if (mAdDaraRef.getAdOwnerFlag().equals("0") || mAdDaraRef.getAdOwnerFlag().equals("0")) {
            mAdOwnerTxtFlag.setVisibility(View.GONE);
            mAdOwnerImgFlag.setVisibility(View.GONE);
        } else if (mAdDaraRef.getAdOwnerFlag().equals("1")) {
            mAdOwnerImgFlag.setVisibility(View.GONE);
            // Text fallback order: the owner, then the ad mark, then the default ad label.
            mAdOwnerTxtFlag.setText(TextUtils.isEmpty(mAdDaraRef.getAdOwner()) ? (TextUtils.isEmpty(mAdDaraRef.getAdMark
                    ()) ? getResources().getString(R.string.mgsv_ad) : mAdDaraRef.getAdMark()) : mAdDaraRef.getAdOwner());

        } else if (mAdDaraRef.getAdOwnerFlag().equals("2")) {
            mAdOwnerTxtFlag.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(mAdDaraRef.getAdOwner())) {
                MGSVGlideTools.setImageWithGlide(mBaseContext, mAdDaraRef.getAdOwner(), (int) getResources().getDimension
                        (R.dimen.mgsv_100dp), (int) getResources().getDimension(R.dimen.mgsv_100dp), mAdOwnerImgFlag);
            } else {
                mAdOwnerImgFlag.setVisibility(View.GONE);
            }
        }
        // The detail button is hidden only for "brand" ads. A null ad type still shows it.
        setViewVisibility(mAdDetailBtn, !TextUtils.equals(mAdDaraRef.getAdType(), "brand"));
        if (mAdFlagLayout == null) {
            return;
        }
        // Outside the start phase, the skip hint and divider are hidden. Hiding a visible hint
        // also resets both skip flags for the next ad.
        if (isTryLookStart) {
            mAdFlagLayout.setVisibility(View.VISIBLE);
        } else {
            if (mAdSkipHint.getVisibility() == View.VISIBLE) {
                setViewVisibility(mAdSkipHint, false);
                isAlreadySkipAd = false;
                isAlreadySkipEndAd = false;
            }
            if (mAdSkipDivider.getVisibility() == View.VISIBLE) {
                setViewVisibility(mAdSkipDivider, false);
            }
            mAdFlagLayout.setVisibility(View.GONE);
        }
    }

    private void setRateTip(boolean isShow, String tip, boolean isImmediately) {
        if (mMGSVUserAndSDKHandler == null) {
            return;
        }
        // Showing with an empty tip is ignored, but hiding is allowed with an empty tip.
        if (isShow && TextUtils.isEmpty(tip)) {
            return;
        }

        // animate only when the visibility actually changes
        boolean isShowAnim = !((isShow && rateTipView.getVisibility() == View.VISIBLE)
                || (!isShow && (rateTipView.getVisibility() == View.INVISIBLE || rateTipView.getVisibility() == View
                .GONE)));
        rateTipView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        rateTipText.setText(TextUtils.isEmpty(tip) ? "" : tip);
        // Any pending hide (message 3) is cleared first, so the last call decides the timing. With
        // isImmediately and a visible tip, two hides are queued, at 2000 ms and at 5000 ms.
        mMGSVUserAndSDKHandler.removeMessages(3);
        if (isImmediately) {
            Message msg = mMGSVUserAndSDKHandler.obtainMessage();
            msg.what = 3;
            mMGSVUserAndSDKHandler.sendMessageDelayed(msg, 2000);
        } else if (isShowAnim) {
            Animation mAnimation = AnimationUtils.loadAnimation(mAppContext, isShow ? R.anim.mgsv_player_left_in : R
                    .anim.mgsv_player_left_out);
            rateTipView.startAnimation(mAnimation);
        }
        if (rateTipView.getVisibility() == View.VISIBLE) {
            Message msg = mMGSVUserAndSDKHandler.obtainMessage();
            msg.what = 3;
            mMGSVUserAndSDKHandler.sendMessageDelayed(msg, 5000);
        }

    }

    /**
     * Skips quietly when nonNullJudging rejects the view. Hiding uses GONE, so the view also gives
     * up its layout space.
     */
    private void setViewVisibility(View view, boolean isVisible) {
        if (!nonNullJudging(view)) {
            return;
        }
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    private void setViewVisibilityWithAni(View view, boolean isVisible) {
        if (!nonNullJudging(view)) {
            return;
        }
        // Clears a running fade first so it cannot finish over the new one. The visibility change
        // is applied right away, not at the end of the animation.
        view.clearAnimation();
        Animation mAnimation = AnimationUtils.loadAnimation(mAppContext, isVisible ? R.anim.mgsv_player_fade_in : R
                .anim.mgsv_player_fade_out);
        view.startAnimation(mAnimation);
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns true only when the alert was made visible. The alert needs the flag for the current
     * network type and MGSVSharedPreferUtil.isIs4GAlertThisTime() to both be true.
     */
    private boolean show4GAlert() {
        boolean isNeedShow = MGSVPlayerNetworkUtil.isWifi(mAppContext) ? isNeedShowAlertInWifi : isNeedShowAlertIn4G;
        MGSVLogUtil.d("MGSVLogUtil", " show4GAlert isNeedShow=" + isNeedShow);
        // 如果此时正在播放，则停止播放
        if (isNeedShow && getPlayerState() == 3) {
            stopPlayback();
        }
        if (!isNeedShow || MGSVSharedPreferUtil.isIs4GAlertThisTime()) {

            if (isNeedShow) {
                // -2 is the same value the failed-request branch handles below. So a missing,
                // empty or unparseable cached threshold shows that variant rather than throwing.
                int threshold = -2;
                try {
                    String thresholdStr = MGSVSharedPreferUtil.read(mAppContext, "KEY_THRESHOLD");
                    MGSVLogUtil.d("VIDEO_PLAYING", "thresholdStr==" + thresholdStr);
                    if (!TextUtils.isEmpty(thresholdStr)) {
                        threshold = Integer.parseInt(thresholdStr);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Branches on the cached threshold: -2 when there is no usable value, -1 for not
                // subscribed, anything else goes to the quota display.
                if (threshold == -2) {
                    MGSVLogUtil.d("VIDEO_PLAYING", "流量请求失败值还原为 -2");
                    if (mVideoSize > 0) {
                        mVideoSizeText.setText(MGSVViewDisplayUtil.getFileSize(mVideoSize, 1));
                        mVideoSizeText.setVisibility(View.VISIBLE);
                        mIconButtonText.setText(mAppContext.getString(R.string.alert_network));
                    } else {
                        mIconButtonText.setText(R.string.alert_network_continue);
                        mVideoSizeText.setVisibility(View.GONE);
                    }

                    mVideoBuyTipTextView.setVisibility(View.VISIBLE);
                } else if (threshold == -1) {
                    MGSVLogUtil.d("VIDEO_PLAYING", "未订购流量值为 -1");

                    if (!TextUtils.isEmpty(dataVideoType) && dataVideoType.equalsIgnoreCase("LIVE")) {
                        mVideoSizeText.setVisibility(View.GONE);
                        mIconButtonText.setText(R.string.alert_network_continue_flux);
                    } else {
                        mIconButton.setBackgroundResource(R.drawable.background_radius_common);
                        if (mVideoSize > 0) {
                            mVideoSizeText.setText(MGSVViewDisplayUtil.getFileSize(mVideoSize, 1));
                            mVideoSizeText.setVisibility(View.VISIBLE);
                            mIconButtonText.setText(mAppContext.getString(R.string.alert_network));
                        } else {
                            mIconButtonText.setText(R.string.alert_network_continue);
                            mVideoSizeText.setVisibility(View.GONE);
                        }
                    }

                    mVideoBuyTipTextView.setVisibility(View.VISIBLE);
                } else {
                    // Only this process name gets the flat layout without a progress bar. Every
                    // other host uses the graded display below.
                    if (ProcessNameUtil.getProcessName().equals("com.jsmcc")) {
                        if (threshold > 0) {
                            mIconButton.setBackgroundResource(R.drawable.background_radius);
                            mVideoSizeText.setVisibility(View.GONE);
                            mIconButtonText.setText(mAppContext.getString(R.string.alert_network_continue_js));
                            mVideoBuyTipTextView.setVisibility(View.GONE);
                            String info = mAppContext.getString(R.string.alert_network_info).replaceAll("%s",
                                    String.valueOf(threshold + "%"));
                            mInfoTips.setText("");
                        } else {
                            mVideoSizeText.setText(MGSVViewDisplayUtil.getFileSize(mVideoSize, 1));
                            mVideoSizeText.setVisibility(View.VISIBLE);
                            mIconButtonText.setText(mAppContext.getString(R.string.alert_network));
                            mVideoBuyTipTextView.setVisibility(View.GONE);
                            String info = mAppContext.getString(R.string.alert_network_no_flux);
                            mInfoTips.setText("");

                        }
                    } else {
                        if (threshold > 0) {
                            // Thresholds 1 to 10 show the progress bar with a "< 10%" label, and
                            // values above 10 show the free-play text. Zero or any other value
                            // that is not -1 or -2 shows "= 0%" with progress 0.
                            if (threshold <= 10) {
                                mVideoSizeText.setText(MGSVViewDisplayUtil.getFileSize(mVideoSize, 1));
                                mVideoSizeText.setVisibility(View.VISIBLE);
                                mIconButtonText.setText(mAppContext.getString(R.string.alert_network));
                                final String info = mAppContext.getString(R.string.alert_network_info_name).replaceAll
                                        ("%s", "< 10%");
                                SpannableStringBuilder builder = new SpannableStringBuilder(info);
                                ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color.parseColor("#EBC47F"));
                                ForegroundColorSpan textSpan = new ForegroundColorSpan(Color.parseColor("#FFFFFF"));
                                // The text before the last '<' is white and the text after it is
                                // highlighted. The '<' itself gets neither span and keeps the
                                // view's default colour.
                                builder.setSpan(textSpan, 0, info.lastIndexOf("<"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                builder.setSpan(greenSpan, info.lastIndexOf("<") + 1, info.length(), Spanned
                                        .SPAN_EXCLUSIVE_EXCLUSIVE);
                                mInfoTips.setText(builder);
                                mProgressBarBg.setProgress(threshold);
                                mProgressBarBg.setVisibility(View.VISIBLE);
                                mShowDetail.setVisibility(View.GONE);
                            } else {
                                mVideoSizeText.setText(mAppContext.getString(R.string.alert_network_free));
                                mVideoSizeText.setVisibility(View.VISIBLE);
                                mIconButtonText.setText(mAppContext.getString(R.string.alert_network_play));
                                mInfoTips.setText(mAppContext.getString(R.string.alert_network_info_tip));
                            }
                        } else {
                            mVideoSizeText.setText(MGSVViewDisplayUtil.getFileSize(mVideoSize, 1));
                            mVideoSizeText.setVisibility(View.VISIBLE);
                            mIconButtonText.setText(mAppContext.getString(R.string.alert_network));
                            final String info = mAppContext.getString(R.string.alert_network_info_name).replaceAll
                                    ("%s", "= 0%");
                            SpannableStringBuilder builder = new SpannableStringBuilder(info);
                            ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color.parseColor("#EBC47F"));
                            ForegroundColorSpan textSpan = new ForegroundColorSpan(Color.parseColor("#FFFFFF"));
                            builder.setSpan(textSpan, 0, info.lastIndexOf("="), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            builder.setSpan(greenSpan, info.lastIndexOf("=") + 1, info.length(), Spanned
                                    .SPAN_EXCLUSIVE_EXCLUSIVE);
                            mInfoTips.setText(builder);
                            mProgressBarBg.setProgress(0);
                            mProgressBarBg.setVisibility(View.VISIBLE);
                        }
                    }
                }
                mFreeAlert.setVisibility(View.VISIBLE);
                // The background image loads only when a URL was set and the view exists.
                // Otherwise the alert shows over its layout background.
                if (!TextUtils.isEmpty(alert4GUrl) && nonNullJudging(bg4GAlert)) {
                    MGSVGlideTools.setImageWithGlide(mAppContext, alert4GUrl, alert4GWidth, alert4GHeight,
                            bg4GAlert, false);
                }
                return true;
            }
        }

        return false;
    }

    private void show4GTip(int sceneType) {
        MGSVLogUtil.d("MGSVLogUtil", "show4GTip type=" + sceneType);
        SpannableStringBuilder ssBuilder = null;
        switch (sceneType) {
            case 1:
                String tipStr1 = mAppContext.getResources().getString(R.string.disconnect_net);
                ssBuilder = new SpannableStringBuilder(tipStr1);
                break;
            case 2:
                break;

            case 3:
                // This default is -1, not -2, so a missing or unparseable value shows the
                // not-subscribed tip. A stored -2 falls through to the paid tip instead.
                int threshold = -1;
                try {
                    String thresholdStr = MGSVSharedPreferUtil.read(mAppContext, "KEY_THRESHOLD");
                    if (!TextUtils.isEmpty(thresholdStr)) {
                        threshold = Integer.parseInt(thresholdStr);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (threshold == -1) {
                    if (!TextUtils.isEmpty(dataVideoType) && dataVideoType.equalsIgnoreCase("LIVE")) {
                        String tipStr = mAppContext.getResources().getString(R.string.toast_no_pay_live);
                        ssBuilder = new SpannableStringBuilder(tipStr);
                    } else {
                        String tipStr = mAppContext.getResources().getString(R.string.toast_no_pay_common);
                        // The index of the first '%' is taken before the size is substituted. It
                        // therefore marks where the inserted size begins, and the highlight runs
                        // from there to the end of the string.
                        int startIndex = tipStr.indexOf("%");
                        tipStr = tipStr.replace("%s", String.valueOf(MGSVViewDisplayUtil.getFileSize(mVideoSize, 1)));
                        ssBuilder = new SpannableStringBuilder(tipStr);
                        ForegroundColorSpan whiteSpan = new ForegroundColorSpan(Color.parseColor("#FFFFFF"));
                        ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color.parseColor("#EBC47F"));
                        ssBuilder.setSpan(whiteSpan, 0, startIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ssBuilder.setSpan(greenSpan, startIndex, tipStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else {
                    String tipStr = mAppContext.getResources().getString(R.string.toast_pay_common);
                    ssBuilder = new SpannableStringBuilder(tipStr);
                }
                break;

            default:
                break;
        }
        // Scene 2 and unknown scene types leave ssBuilder null, so no tip is shown for them.
        if (ssBuilder != null && nonNullJudging(networkTips)) {
            networkTips.setVisibility(View.VISIBLE);
            networkTips.setText(ssBuilder);
            showNetworkTips();
        }
    }

    /**
     * Refreshes the cached data-usage threshold for tel. The cache is kept only while it belongs
     * to the same number.
     */
    private void requestOrderInfo(final String tel, final boolean isShowToast) {
        String tempTel = MGSVSharedPreferUtil.read(mAppContext, "KEY_TEL");

        // A cached threshold is dropped when no number is stored or the stored number differs from
        // tel. A previous number's quota therefore never carries over.
        if (!TextUtils.isEmpty(tempTel) && !tempTel.equals(tel)) {
            MGSVSharedPreferUtil.remove(mAppContext, "KEY_THRESHOLD");
            MGSVSharedPreferUtil.remove(mAppContext, "KEY_TEL");
        } else if (TextUtils.isEmpty(tempTel)) {
            MGSVSharedPreferUtil.remove(mAppContext, "KEY_THRESHOLD");
            MGSVSharedPreferUtil.remove(mAppContext, "KEY_TEL");
        }
        MGSVPlayerServer.getPlayerMGSVServer().checkOrder(mAppContext, tel, new MGSVNetHandler() {
            @Override
            public void onSuccess(String data) {
                int threshold = MGSVPlayerParseTool.parseThreshold(data);
                // A parsed -2 is not stored, so a cache cleared above stays empty, and show4GAlert
                // then reads it as -2. onFail writes nothing either.
                if (threshold != -2) {
                    MGSVSharedPreferUtil.write(mAppContext, "KEY_THRESHOLD", String.valueOf(threshold));
                    MGSVSharedPreferUtil.write(mAppContext, "KEY_TEL", tel);
                }
                // Message 1 is sent only when the caller asked for a toast and the handler still
                // exists. The cache write above happens in either case.
                if (isShowToast && mDataFlowHandler != null) {
                    mDataFlowHandler.sendEmptyMessage(1);
                }

            }

            @Override
            public void onFail(String errorMsg) {
            }
        });

    }

    private void saveCurDataFor4G() {
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1. Neither field is zero-padded, so a month or
        // day below 10 is written with a single digit.
        String curDate = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
        MGSVSharedPreferUtil.write(mAppContext, "net_4g_time", curDate);
    }

    private void showDetail() {
        Context context = mAppContext;
        MGSVViewDisplayUtil.ToastTips(context, context.getResources().getString(R.string.show_detail), false);
    }

}
