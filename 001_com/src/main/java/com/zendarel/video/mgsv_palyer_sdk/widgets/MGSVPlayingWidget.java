package com.zendarel.video.mgsv_palyer_sdk.widgets;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.zendarel.MIGUClickReturnDataRef;
import com.zendarel.MIGUVideoAdDataRef;
import com.zendarel.video.mgsv_palyer_sdk.listeners.IMGSVUserAndSDKCallback;
import com.zendarel.video.mgsv_palyer_sdk.listeners.IMGSVVideoAndControllerCallback;
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.MGSVSQMInfoConnection;
import com.zendarel.video.mgsv_palyer_sdk.player.IMGSVPlayerListener;
import com.zendarel.video.mgsv_palyer_sdk.player.MGSVBaseIxveVik;
import com.zendarel.video.mgsv_palyer_sdk.player.MGSVBasePlayerListener;
import com.zendarel.video.mgsv_palyer_sdk.receiver.MGSVPlayerNetWorkChangReceiver;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVAudioManager;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLedTextview;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseRelativeLayout;
import com.zendarel.video.mgsv_palyer_sdk.widgets.bean.MGSVVideoBean;
import com.zendarel.video.mgsv_palyer_sdk.widgets.bean.MGSVVideoRateBean;
import com.ixvevik.player.playerConfig.MGPlayerConfig;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 播放界面
 */
@NBSInstrumented
public class MGSVPlayingWidget extends MGSVBaseRelativeLayout implements IMGSVVideoAndControllerCallback{

    private static final String TAG = "MGSVPlayingWidget";
    /**
     * Static, so one value is shared by every widget in the process, not kept per instance.
     */
    private static boolean playerVeryfied;
    public interface OnAdClickListener{
        void onAdClick(String adRefId, MIGUClickReturnDataRef clickReturnData);
    }

    private AlertDialog downloadDialog;//移动网络提示
    private View downloadDialogContainer;

    private DataFlowHandler mDataFlowHandler;
    /**
     * Message codes for DataFlowHandler. REFRESH updates the mobile-data tip and FINISH ends it.
     */
    private static final int HANDLER_DATA_FLOW_REFRESH = 0;
    private static final int HANDLER_DATA_FLOW_FINISH  = 1;
    private View adJumpClick;

    private OnAdClickListener onAdClickListener;
    private ImageView mCoverView;
    private FrameLayout mAdFlagLayout;//广告标志
    private ImageView mAdMarkImgFlag;
    private TextView mAdMarkTxtFlag;
    private ImageView mAdOwnerImgFlag;
    private TextView mAdOwnerTxtFlag;
    private MIGUVideoAdDataRef mAdDaraRef;
    private TextView mAdDetailBtn;
    private int mAdDuration;
    private int totalAdDuration;
    private ImageView mAdVolume;//广告静音按钮
    private ImageView mAdFullScreen;//广告全屏按钮

    private TextView mCopyRightText;
    private LinearLayout mVideoCopyRightLayout;//广告信息
    private LinearLayout mAdSkipDivider;//广告跳过提示

    private Animation mAnimationTopIn;
    private Animation mAnimationTopOut;

    private MGSVVideoRateBean curMGSVPlayUrlMediaFilesBean;
    private boolean mIsAdMid;//是否为广告播放
    private boolean mIsVideoSwitch;//是否为正在切换


    private MGSVBaseIxveVik mVideoView;
    private FrameLayout mVideoViewLayout;
    private MGSVPlayingWidget mPlayingWidget;
    private String mProgramId;
    private String contentLevel;
    private String contentId;//内容ID
    private String pageId;//专题ID
    private boolean isFeedVideo;


//-------------------------------controller layout
    private final int CONTROLLER_ID;
    private FrameLayout mControllerLayout;
    private MGSVVideoControllerView mVideoControllerView;
    //--------------------------------loading
    private LinearLayout mLoadOrBufferLayout;
    private ProgressBar mProgressBarBg;
    private TextView mLoadOrBufferText;
    private RelativeLayout mPreviewLayout;
    private ImageView mVideoBack;
    //--------------------------------preview layout
    private ImageView mPreviewImage;
    private LinearLayout mIconButton;
    private TextView mIconButtonText;
    private View mShowDetail;
    private long duration;

	private String alert4GUrl;
    private int alert4GWidth;
    private int alert4GHeight;
	

    private Activity activityForAd;
    /**
     * Equals HANDLER_DATA_FLOW_FINISH. Codes are told apart only by the handler they are sent to,
     * so sending this to DataFlowHandler would run refresh4GTipFinish.
     */
    private static final int AD_COUNT_DOWN = 1;
    private TextView mOperationText;//赠送时长info按钮
    private TextView networkTips;//4g网络
    private TextView rateTipText;
    private LinearLayout rateTipView;

    private AdDurationHandler mAdHandler;
    private MGSVLedTextview mAdCountDown;

    //-------------------------------------------player

    private MGSVBasePlayerListener mADPlayerListener;
    private MGSVBasePlayerListener mPlayerListener;
    private IMGSVPlayerListener mUserPlayerListener;
    private IMGSVUserAndSDKCallback mUserAndSDKCallback;
    private SubMGSVUserAndSDKHandler mMGSVUserAndSDKHandler;
    private MGSVPlayerNetWorkChangReceiver mMGSVNetWorkChangReceiver;
    //-----------------------------------------广告相关
    private ImageView mAdImage;
    private TextView mAdCountDownText;
    private TextView mAdCountDownSecond;
    private TextView mAdSkipHint;
    // 支持多个片头片尾广告
    private ArrayList<MIGUVideoAdDataRef> startMIGUVideoAdDataRefList;//片头广告
    private ArrayList<MIGUVideoAdDataRef> endMIGUVideoAdDataRefList;//片尾广告

    private boolean isAlreadySkipAd;
    private boolean isAlreadySkipEndAd;
    //免流暂停广告
    private RelativeLayout mVideoPauseAdContainer;
    private boolean needStartOnWindowFocusChanged;
    private MGSVSQMInfoConnection mSqmInfoConnection;

    protected boolean mIsScreenLocked;
    private MGSVVideoControllerView.NextLiveProgramInterface nextLiveProgramInterface;// 直播节目的接口

    private boolean mNeedClothHat = false; // 是否需要戴头套
    private boolean isPlayEndAd = false;// 片尾广告是否应该播放

    // 是否需要刷新界面
    private boolean isNeedRefresh = false;
    private String mCurUrl;
    private boolean need4GAlertBeforeAd;
//矩阵相关
    private String dataVideoType;//视频数据来源类型是搜索还是热点相关视频
    private MGSVVideoBean mgGSVVideoBean;//保存传递过来MGSVVideoBean

    /*设置清晰度切换前类别*/
    private MGSVBaseIxveVik.VideoType videoType;
    private MGPlayerConfig mConfig;

    // ---------------------------------------免流浮动广告相关
    private ImageView bg4GAlert;
    private RelativeLayout mFreeAlert;//免流浮动提示
    private TextView mVideoSizeText;
    private TextView mInfoTips;
    private TextView mVideoBuyTip;
    private ImageView mCancelButton;//取消
    private View mVideoBuyTipTextView;
    private boolean isNeedShowAlertIn4G;//是否需要4G网络浮动提示
    private boolean isNeedShowAlertInWifi;//是否需要wifi下免流广告提示

    /**
     * Kept apart from the data-flow codes 0 and 1, though these go to a different handler. The
     * request result is posted here from the asynchronous ad request so it is handled on this
     * handler's thread.
     */
    private static final int HANDLER_VIDEO_AD_SUCCESS = 2;
    private static final int HANDLER_VIDEO_AD_FAIL = 3;//从服务器异步请求广告
    private AdDRequestHandler mAdDRequestHandler;
    private boolean isAdFree;// 是否免流
    private long mVideoSize; // 视频大小
    private boolean isAdStartMute;//开始广告是否静音

    private MGSVAudioManager.OnMGSVAudioFocusChangeListener onMGSVAudioFocusChangeListener;

    /**
     * Time value used when refreshing the 4G data tip.
     */
    private long tempTime;//刷新4G流量

    /**
     * Static, holding the widget only through a WeakReference, so messages still queued do not
     * keep the widget and its views alive after it is dropped.
     */
    private static class DataFlowHandler extends Handler{
        private final WeakReference<MGSVPlayingWidget> mWidget;

        /**
         * The no-argument Handler constructor binds to the calling thread's Looper. Create this on
         * a thread that has one, normally the main thread, so the refresh calls reach the views
         * there.
         */
        private DataFlowHandler(MGSVPlayingWidget widget){
            mWidget = new WeakReference<MGSVPlayingWidget>(widget);
        }
        @Override
        public void handleMessage(Message msg) {
            // The widget may already be collected when a queued message arrives. The message is
            // then dropped without effect.
            MGSVPlayingWidget playingWidget = mWidget.get();
            if(playingWidget == null)
                return;
            // There is no default case, so any other what value is ignored.
            switch (msg.what){
                case HANDLER_DATA_FLOW_REFRESH:
                    playingWidget.refresh4GTip();
                    break;
                case HANDLER_DATA_FLOW_FINISH:
                    playingWidget.refresh4GTipFinish();
                    break;
            }
        }
    }

    /**
     * Same weak-reference pattern as DataFlowHandler. A request that finishes after the widget is
     * gone is ignored.
     */
    private static class AdDRequestHandler extends Handler{
        private final WeakReference<MGSVPlayingWidget> mWidget;

        private AdDRequestHandler(MGSVPlayingWidget widget){
            mWidget = new WeakReference<MGSVPlayingWidget>(widget);
        }

        @Override
        public void handleMessage(Message msg) {
            MGSVPlayingWidget playingWidget = mWidget.get();
            if(playingWidget == null)
                return;
            switch (msg.what){
                case HANDLER_VIDEO_AD_SUCCESS:
                    // arg1 carries a flag: 0 becomes true and any other value false. The meaning
                    // of obj is left to videoAdSuccess.
                    playingWidget.videoAdSuccess(msg.obj,msg.arg1 == 0);
                    break;
                case HANDLER_VIDEO_AD_FAIL:
                    // Same arg1 rule as the success case: 0 gives true.
                    playingWidget.videoAdFail(msg.arg1 == 0);
                    break;
            }
        }
    }


}
