package com.zendarel.video.mgsv_palyer_sdk.widgets;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.zendarel.MIGUClickReturnDataRef;
import com.zendarel.MIGUVideoAdDataRef;
import com.zendarel.video.mgsv_palyer_sdk.constant.MGSVPlayerResource;
import com.zendarel.video.mgsv_palyer_sdk.listeners.IMGSVUserAndSDKCallback;
import com.zendarel.video.mgsv_palyer_sdk.listeners.IMGSVVideoAndControllerCallback;
import com.zendarel.video.mgsv_palyer_sdk.listeners.MGSVUserAndSDKHandler;
import com.zendarel.video.mgsv_palyer_sdk.player.IMGSVPlayerListener;
import com.zendarel.video.mgsv_palyer_sdk.player.MGSVBaseIxveVik;
import com.zendarel.video.mgsv_palyer_sdk.player.MGSVBasePlayerListener;
import com.zendarel.video.mgsv_palyer_sdk.player.MGSVVRVideoPlayer;
import com.zendarel.video.mgsv_palyer_sdk.player.MGSVVideoPlayer;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLedTextview;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLogUtil;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseRelativeLayout;
import com.ixvevik.player.MGMediaFactory;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cylalix.wicity.china.R;

import java.lang.ref.WeakReference;

@NBSInstrumented
public class MGSVPlayingWidget extends MGSVBaseRelativeLayout implements IMGSVVideoAndControllerCallback {

    private MGSVVideoControllerView mVideoControllerView;

    private MGSVBasePlayerListener mPlayerListener;

    private IMGSVUserAndSDKCallback mUserAndSDKCallback;

    private IMGSVPlayerListener mUserPlayerListener;

    private FrameLayout mControllerLayout;

    private FrameLayout mVideoViewLayout;

    private MGSVBaseIxveVik mVideoView;

    private RelativeLayout mFreeAlert;

    private Activity activityForAd;

    private MGSVVideoControllerView.NextLiveProgramInterface nextLiveProgramInterface;

    private MGSVPlayingWidget mPlayingWidget;

    private static boolean playerVeryfied = false;

    public void initVideoView(Activity activity, final MGSVBaseIxveVik.VideoType type,
                              String configKey, String configVersion,
                              IMGSVPlayerListener playerListener,
                              IMGSVUserAndSDKCallback userAndSDKCallback,
                              boolean isLiving, boolean isOpenMGPlayer){

        MGSVLogUtil.d("MGSV_VERIFIED","appToken="+configKey+" type=="+type);
        activityForAd = activity;

        // Config key and version must be set before getConfig and initLibrary, which read them
        // from MGSVPlayerResource.
        MGSVPlayerResource.CONFIG_KEY = configKey;
        MGSVPlayerResource.CONFIG_VERSION = configVersion;
        getConfig();

        // The static flag is shared by all widgets. Library and SDK init repeat on every call
        // until initLibrary returns true, then never run again in this process.
        if(!playerVeryfied){
            MGSVLogUtil.d("MGSV_VERIFIED","begin_MGSVPlayingWidget");
            playerVeryfied =  MGMediaFactory.initLibrary(MGSVPlayerResource.CONFIG_KEY, mAppContext);
            MGMediaFactory.initSDK(mAppContext);
        }

        MGSVLogUtil.d("MGSV_VERIFIED","playerVerified="+playerVeryfied);

        mUserPlayerListener = playerListener;

        if (type == MGSVBaseIxveVik.VideoType.NORMAL) {
            mVideoView = new MGSVVideoPlayer(mBaseContext, mVideoViewLayout);

        } else if (type == MGSVBaseIxveVik.VideoType.VR) {
            // The VR player is built with the Activity, while the normal player gets mBaseContext.
            // For other types mVideoView keeps its previous value.
            mVideoView = new MGSVVRVideoPlayer(activityForAd, mVideoViewLayout);
        }

        mVideoControllerView = new MGSVVideoControllerView(mBaseContext, mVideoView, mControllerLayout,isLiving,isOpenMGPlayer);

        mVideoControllerView.registerVideoAndControllerCallback(this);

        // The wrapper reads nextLiveProgramInterface at jump time, so it may be set after init,
        // and a null value is ignored.
        mVideoControllerView.setNextLiveProgramInterface(new MGSVVideoControllerView.NextLiveProgramInterface() {
            @Override
            public void onNextLiveProgramJump() {
                if(nextLiveProgramInterface != null){
                    nextLiveProgramInterface.onNextLiveProgramJump();
                }
            }
        });

        mVideoControllerView.setId(R.id.BOTTOM);
        mVideoControllerView.setTag(String.valueOf(R.id.BOTTOM));

        // addView throws if the view still has a parent, so the controller layout is detached from
        // any earlier parent first; this lets init run more than once.
        ViewGroup viewGroup = (ViewGroup) mControllerLayout.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(mControllerLayout);
        }
        mVideoViewLayout.addView(mControllerLayout);

        mVideoView.registerListener(mPlayerListener);

        mUserAndSDKCallback = userAndSDKCallback;
    }

    public interface OnAdClickListener {
        void onAdClick(String s, MIGUClickReturnDataRef migu);
    }

    private int totalAdDuration;

    private MIGUVideoAdDataRef mAdDaraRef;

    private boolean mIsAdMid;

    private TextView mAdCountDownText;

    private MGSVLedTextview mAdCountDown;

    private ImageView mAdImage;

    private boolean isAlreadySkipAd;

    private boolean isAlreadySkipEndAd;

    private boolean nonNullJudging(View view){
        return view != null;
    }

    private static class SubMGSVUserAndSDKHandler extends MGSVUserAndSDKHandler {

        private final WeakReference<MGSVPlayingWidget> mWidget;

        private MGSVPlayingWidget mPlayingWidget;

        private SubMGSVUserAndSDKHandler(MGSVPlayingWidget widget) {
            mWidget = new WeakReference<>(widget);
            // The widget is taken once at construction and held in a plain field; handleMessage
            // uses that field, not mWidget.
            mPlayingWidget = mWidget.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(mPlayingWidget != null){
                switch (msg.what) {
                    case 5:
                        mPlayingWidget.show4GTip(msg.arg1);
                        break;
                    case 0:
                        mPlayingWidget.videoSwitchRateStart(msg.obj);
                        break;
                    case 1:
                        // Code 1 means rate switching failed: a failure message is shown and the
                        // rate button is enabled again. Code 2 only enables the button again.
                        mPlayingWidget.videoSwitchRateEnd(true, mPlayingWidget.mAppContext.getResources().getString(com.zendarel.video.mgsv_palyer_sdk.R.string.switch_rate_failed), true, false);
                        if (mPlayingWidget.mVideoControllerView != null) {
                            TextView mTx = (TextView) mPlayingWidget.mVideoControllerView.findViewById(com.zendarel.video.mgsv_palyer_sdk.R.id.tv_rate);
                            if(mPlayingWidget.nonNullJudging(mTx)){
                                mTx.setEnabled(true);
                            }
                        }
                        break;
                    case 3:
                        mPlayingWidget.rateTipDelay();
                        break;
                    case 2:
                        if (mPlayingWidget.mVideoControllerView != null) {
                            TextView mTx = (TextView) mPlayingWidget.mVideoControllerView.findViewById(com.zendarel.video.mgsv_palyer_sdk.R.id.tv_rate);
                            if(mPlayingWidget.nonNullJudging(mTx)){
                                mTx.setEnabled(true);
                            }
                        }
                        break;
                    case 4:
                        // Switching to Wi-Fi resumes playback only while the free-traffic alert is
                        // showing.
                        if (mPlayingWidget.nonNullJudging(mPlayingWidget.mFreeAlert) && mPlayingWidget.mFreeAlert.getVisibility() == View.VISIBLE) {
                            MGSVLogUtil.i("BANNER_LOGO", "MGSVPlayingWidget HANDLER_CHANGE_TO_WIFI  doContinue ");
                            mPlayingWidget.doContinue();
                        }
                        break;
                    case 8:
                        mPlayingWidget.networkTipsDelay();
                        break;
                }
            }
        }
    }

    /**
     * Like the other handlers, this holds the widget weakly, so pending messages do not keep it
     * alive, and messages that arrive after it is collected are dropped.
     */
    private static class AdDRequestHandler extends Handler {

        private final WeakReference<MGSVPlayingWidget> mWidget;

        private AdDRequestHandler(MGSVPlayingWidget widget) {
            mWidget = new WeakReference<>(widget);
        }

        @Override
        public void handleMessage(Message msg) {
            MGSVPlayingWidget MGSVPlayWight = mWidget.get();
            if (MGSVPlayWight != null) {
                switch (msg.what) {
                    case 3:
                        // arg1 == 0 is passed on as the boolean flag of the ad callbacks.
                        MGSVPlayWight.videoAdFail(msg.arg1 == 0);
                        break;
                    case 2:
                        MGSVPlayWight.videoAdSuccess(msg.obj, msg.arg1 == 0);
                        break;
                }
            }
        }
    }

    private static class AdDurationHandler extends Handler {

        private final WeakReference<MGSVPlayingWidget> mWidget;

        private AdDurationHandler(MGSVPlayingWidget widget) {
            mWidget = new WeakReference<>(widget);
        }

        @Override
        public void handleMessage(Message msg) {
            final MGSVPlayingWidget playWight = mWidget.get();
            if(playWight == null){
                return;
            }
            switch (msg.what) {
                case 1:
                    removeMessages(1);
                    // Rescheduling before any other work keeps the one-second tick alive even when
                    // the ad data is null or parsing below throws; removeMessages first ensures
                    // only one tick is ever pending.
                    sendMessageDelayed(obtainMessage(1), 1000L);
                    if (playWight.mAdDaraRef != null) {
                        if (!TextUtils.isEmpty(playWight.mAdDaraRef.getVideoUrl())) {
                            // Seconds left are the remaining duration plus what is left of this
                            // clip, e.g. remaining 15, duration 30000 ms, position 12000 ms gives
                            // 15 + 18 = 33.
                            playWight.mAdCountDown.setText(String.valueOf(playWight.getRemainAdDuration() + Math.abs(playWight.getDuration() - playWight.getCurrentPosition()) / 1000));
                            // Integer division makes skip unlock once position reaches skipSec
                            // seconds: with skipSec 5, position 4999 gives 5 (not > 5) and 5000
                            // gives 6. A negative skipSec never unlocks skip.
                            if(!playWight.isAlreadySkipAd && playWight.getSkipSec() >= 0 && (playWight.getCurrentPosition() + 1000) / 1000 > playWight.getSkipSec()){
                                playWight.mAdCountDownText.setVisibility(View.GONE);
                                playWight.canSkipAd();
                                playWight.isAlreadySkipAd = true;
                            }else if(playWight.isAlreadySkipAd ){
                                playWight.mAdCountDownText.setVisibility(View.GONE);
                                playWight.mAdCountDown.setText(String.valueOf(playWight.getRemainAdDuration() + Math.abs(playWight.getDuration() - playWight.getCurrentPosition()) / 1000));
                                playWight.canSkipAd();
                            }else{
                                playWight.mAdCountDownText.setVisibility(View.VISIBLE);
                                playWight.mAdCountDown.setText(String.valueOf(playWight.getRemainAdDuration() + Math.abs(playWight.getDuration() - playWight.getCurrentPosition()) / 1000));
                            }
                            if(playWight.getCurrentPosition() > 0 && playWight.getDuration() > 0 && playWight.mAdDaraRef != null){
                                // mIsAdMid makes onMiddle fire at most once, at the first tick at
                                // or past half the duration.
                                if (!playWight.mIsAdMid && playWight.getCurrentPosition() >= playWight.getDuration() / 2) {
                                    MGSVLogUtil.i("VIDEO_PLAYING", "Ad is playing middle");
                                    playWight.mAdDaraRef.onMiddle();
                                    playWight.mIsAdMid = true;
                                }
                            }
                        } else {
                            try {
                                // Image ads keep their countdown only in the view text.
                                // Non-numeric text, or text that is not a String, throws; it is
                                // caught below and the tick is skipped.
                                int temp = Integer.parseInt((String) playWight.mAdCountDown.getText());
                                temp--;
                                // Elapsed seconds of the image ad, e.g. total 15 and displayed 12
                                // gives temp 11 and currentSkipSec 4.
                                int currentSkipSec =  playWight.totalAdDuration - temp;

                                // Dropping below the remaining duration ends the image ad, which
                                // then completes with code 0.
                                if(temp < playWight.getRemainAdDuration()){//播放完最后一帧图片
                                    playWight.mAdImage.setVisibility(View.GONE);
                                    playWight.onAdCompletion(0);
                                }else{
                                    playWight.mAdCountDown.setText(String.valueOf(temp));
                                    // isAlreadySkipEndAd is separate from isAlreadySkipAd, so
                                    // image ads track their skip state apart from video ads.
                                    if(!playWight.isAlreadySkipEndAd && playWight.getSkipSec() >= 0 && currentSkipSec > playWight.getSkipSec()){
                                        playWight.mAdCountDownText.setVisibility(View.GONE);
                                        playWight.canSkipAd();
                                        playWight.isAlreadySkipEndAd = true;
                                    }else{
                                        playWight.mAdCountDownText.setVisibility(View.VISIBLE);
                                        playWight.mAdCountDown.setText(String.valueOf(temp));
                                    }
                                }
                            } catch (Exception e) {
                                MGSVLogUtil.w("MGSVPlayingWidget", "e:" + e);
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Code 0 refreshes the 4G tip and code 1 finishes it. Other codes are ignored.
     */
    private static class DataFlowHandler extends Handler {

        private final WeakReference<MGSVPlayingWidget> mWidget;

        private DataFlowHandler(MGSVPlayingWidget widget) {
            mWidget = new WeakReference<>(widget);
        }

        @Override
        public void handleMessage(Message msg) {
            MGSVPlayingWidget playWight = mWidget.get();
            if (playWight != null) {
                switch (msg.what) {
                    case 0:
                        playWight.refresh4GTip();
                        break;
                    case 1:
                        playWight.refresh4GTipFinish();
                        break;
                }

            }
        }
    }

}
