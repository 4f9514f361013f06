/*
 * Turns a list of MGSVWidgetItemDataBean rows into RecyclerView rows of three kinds. Widget rows
 * build their views at bind time from a group's component list. Recommended-feed cards show either
 * a native ad, chosen by material style, or a regular video with an inline player. Short-with-long
 * cards pair a short clip with its long program. getItemViewType picks the kind from which bean a
 * row carries, onCreateViewHolder inflates the matching holder, and bindData fills it. All holders
 * share adapter-wide state: dedup lists for show, expose and click reports, the banner resume or
 * pause state, and the last video widgets built, which the host releases or listens to through the
 * public methods.
 */
package com.zendarel.video.components.widgets.adpaters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import com.zendarel.video.components.constants.MGSVDisplayKey;
import com.zendarel.video.components.widgets.MGPaddingConfig;
import com.zendarel.video.components.widgets.bean.MGSVDisplayCompBean;
import com.zendarel.video.components.widgets.bean.MGSVDisplayCompDataBean;
import com.zendarel.video.components.widgets.bean.MGSVRecommendFeedBean;
import com.zendarel.video.components.widgets.bean.MGSVShortVideoDataBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemComponentBean;
import com.zendarel.video.components.widgets.bean.display.MGSVWidgetItemDataBean;
import com.zendarel.video.components.widgets.component.MGSVDisplayComponentBigPlayImg;
import com.zendarel.video.components.widgets.component.MGSVDisplayComponentBigPlayImgEight;
import com.zendarel.video.components.widgets.component.MGSVDisplayComponentBigPlayImgs;
import com.zendarel.video.components.widgets.component.MGSVDisplayComponentBigSmallVideoPlayImg;
import com.zendarel.video.components.widgets.component.MGSVDisplayComponentCarousel;
import com.zendarel.video.components.widgets.listener.player.VideoStatusListener;
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.CompDataBean;
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.MGSVSQMInfoConnection;
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.MGSVSqm;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLogUtil;
import com.zendarel.video.mgsv_palyer_sdk.widgets.MGSVPlayingWidget;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseRecyclerViewAdapter;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;
import android.view.ViewGroup;
import com.zendarel.MIGUAdError;
import com.zendarel.MIGUAdItemNativeEventListener;
import com.zendarel.MIGUClickReturnDataRef;
import com.zendarel.MIGUNativeAdDataRef;
import com.zendarel.MIGUVideoAdItemEventListener;
import com.zendarel.bussiness.nativead.MIGUNativeBigImgDataRef;
import com.zendarel.bussiness.nativead.MIGUNativeDefaultImgDataRef;
import com.zendarel.bussiness.nativead.MIGUNativeVideoAdDataRef;
import com.zendarel.video.components.R;
import com.zendarel.video.components.activities.router.MGSVRouterUtils;
import com.zendarel.video.components.shareDish.tools.MGSVViewTools;
import com.zendarel.video.components.widgets.network.MGSVImgSettings;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVGlideTools;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVViewDisplayUtil;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseRecyclerViewHolder;
import com.zendarel.video.mgsv_palyer_sdk.widgets.bean.MGSVImgSetBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zendarel.mgsv.sdk.common.ManifestUtils;
import com.zendarel.video.components.MGVideoInfoHelper;
import com.zendarel.video.components.shareDish.tools.MGSVBitmapUtil;
import com.zendarel.video.mgsv_palyer_sdk.listeners.IMGSVUserAndSDKCallback;
import com.zendarel.video.mgsv_palyer_sdk.player.IMGSVPlayerListener;
import com.zendarel.video.mgsv_palyer_sdk.player.MGSVBaseIxveVik;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVSharedPreferUtil;
import com.zendarel.video.mgsv_palyer_sdk.widgets.network.MGSVConfig;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import java.util.Arrays;
import app.session.DeviceInfo;
import android.os.Message;
import android.widget.RelativeLayout;
import com.zendarel.mgsv.sdk.download.MGSVDownloadSDKServer;
import com.zendarel.video.mgsv.sdk.player.AmberSDKManager;
import com.zendarel.video.mgsv_palyer_sdk.constant.MGSVViewClickEvents;
import com.zendarel.video.mgsv_palyer_sdk.mgad.MGSVAdObject;
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.MGSVProgramClickEvent;
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.MGSVSQMBaseEvents;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVAudioManager;
import java.util.Map;
import app.core.AppContext;
import android.content.Intent;
import com.zendarel.MIGUNativeAdListener;
import com.zendarel.video.components.activities.MGSVWebViewActivity;
import com.zendarel.video.components.widgets.util.ToastManager;
import android.view.ViewGroup.LayoutParams;
import com.zendarel.video.components.widgets.MGSVMatchSection;
import com.zendarel.video.components.widgets.MGSVUserIdentitySection;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupDataBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemComponentExtraDataMatch;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemComponentExtraDataSliderBean;
import com.zendarel.video.components.widgets.component.MGSVDisplayComponentAD;
import com.zendarel.video.components.widgets.component.MGSVDisplayComponentBanner;
import com.zendarel.video.components.widgets.component.MGSVDisplayComponentButton;
import com.zendarel.video.components.widgets.component.MGSVDisplayComponentImageText;
import com.zendarel.video.components.widgets.component.MGSVDisplayComponentLabel;
import com.zendarel.video.components.widgets.component.MGSVDisplayComponentLeftRightImageText;
import com.zendarel.video.components.widgets.component.MGSVDisplayComponentNavBarFour;
import com.zendarel.video.components.widgets.component.MGSVDisplayComponentNavBarThree;
import com.zendarel.video.components.widgets.component.MGSVDisplayComponentNoticeBoard;
import com.zendarel.video.components.widgets.component.MGSVDisplayComponentSliderImageFive;
import com.zendarel.video.components.widgets.component.MGSVDisplayComponentSliderImageHorizontal;
import com.zendarel.video.components.widgets.component.MGSVDisplayComponentSliderImageSix;
import com.zendarel.video.components.widgets.component.MGSVDisplayComponentSliderImageVertical;
import com.zendarel.video.components.widgets.component.MGSVDisplayComponentSliderScoreHorizontal;
import com.zendarel.video.components.widgets.component.MGSVDisplayComponentSliderScoreVertical;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemComponentExtraDataButtonBean;
import java.lang.ref.WeakReference;

/**
 * Adapter for one display component's list. The view type picks a plain widget row, a
 * recommended-feed card (native ad or regular video), or a short-with-long card.
 * 推荐feed适配器
 * 各个组件之间的界面逻辑。
 * Binds MGSVWidgetItemDataBean rows and builds each row's views from its group's component list.
 * Adapter for widget list items. Its holders build component views into a container and route
 * button clicks.
 */
@NBSInstrumented
public class MGSVWidgetAdapter extends MGSVBaseRecyclerViewAdapter<MGSVWidgetItemDataBean> {
    /**
     * Loaded lazily by showWithAni and hideWithAni and then reused for every view they animate.
     * Each animation resource is therefore inflated at most once per adapter.
     */
    private Animation mAnimationLeftIn;
    private Animation mAnimationLeftOut;
    private Animation mAnimationRightIn;
    private Animation mAnimationRightOut;
    private Animation mAnimationTopIn;
    private Animation mAnimationTopOut;
    /**
     * One download confirmation dialog serves the whole adapter. initDownloadDialog builds it and
     * its container once, and destroyDownloadDialog dismisses it and drops the reference.
     */
    private AlertDialog downloadDialog;
    private View downloadDialogContainer;

    /**
     * Kept so that widgets created later in addWidget get the same listener that
     * setOnVideoStatusListener already pushed to the widgets that existed when it was called.
     */
    public VideoStatusListener videoStatusListener;

    /**
     * Holds the program-click payload for retry, open-app and more-button clicks. Each is set with
     * setProgramClickInfo just before it is logged through MGSVSqm.logCustomEvent.
     */
    private MGSVSQMInfoConnection mSqmInfoConnection;
    private MGSVGroupItemBean mMGSVGroupItemBean;

    /**
     * Page list id sent with every show event. When it is empty, sqmCompShow and the user identity
     * branch fall back to the component location, cut before its first '#'.
     */
    private String mProgramListID;
    /**
     * Set to each component id in turn by addWidget's loop, so it ends as the last component's id.
     * The button1 click reports and routes with this adapter-wide value.
     */
    private String mProgramId;
    private boolean mIsNeedShowDivider = true;
    /**
     * Set by bindData only when a row's first component is a big-play image, and kept across later
     * binds. Feed cards use it, with compStyle, to choose their padding.
     */
    private String compType;


    private String compStyle;
    /**
     * One list of dedup keys for every show event: group ids, component id plus 1-based index,
     * component id plus "-label", and feed component id plus content id. Entries stay until
     * refreshSqmData clears them.
     */
    private List<String> mIsSqm = new ArrayList<String>();
    /**
     * Counts, per component id, the feed cards reported so far. The updated count is sent as the
     * position of the next feed show event for that component.
     */
    private HashMap<String, Integer> mFeedIndex = new HashMap<String, Integer>();
    /*已上报曝光的位置*/
    private List<String> operateCompList = new ArrayList<String>();
    /**
     * Page id of the most recently bound feed card. Slider widgets built later, the open-app click
     * and the clipboard step read this adapter-wide value.
     */
    private String pageID;

    private String contentID;// 内容id
    /**
     * Tip code of the most recently bound feed card. WidgetListFeedViewHolder.isVideoVIP reads
     * this shared value rather than a per-holder copy.
     */
    private String tipCode;
    /**
     * Direction codes for showWithAni and hideWithAni. Any other value still toggles visibility
     * but plays no animation.
     */
    private int ANIMATION_TOP = 1;
    private int ANIMATION_RIGHT = 2;
    private int ANIMATION_LEFT = 3;

    // 0 表示按宽度 16:9 计算播放区域高度
    private int feedItemHeight = 0;

    /**
     * Handed to the big-play-images widgets only when they are created. It must therefore be set
     * before a row with style 05 or 12 is first bound.
     */
    private boolean isStatusViewVisible = false;


    /**
     * Host callbacks for player events and clicks from feed and short-with-long holders. Every
     * call site checks it for null, so rows still bind and play without one.
     */
    private FeedItemInterface feedItemInterface;

    /**
     * Last flag given to setCarouselAutoPlay. addWidget applies it to each style-01 carousel it
     * builds afterwards.
     */
    private boolean carouselAutoPlay;
    /**
     * Latest style-01 carousel. addWidget replaces it each time such a row is built, so release,
     * auto-play and listener calls reach only the newest one.
     */
    private MGSVDisplayComponentCarousel mMGSVDisplayComponentCarousel1;

    private BigPlayImgsInterface bigPlayImgsInterface;
    /**
     * Latest style 09 or 11 widget. A new one is built on every bind of its row and replaces this
     * reference.
     */
    private MGSVDisplayComponentBigSmallVideoPlayImg mBigImagePlaySmallVideoWidget;

    private MGSVDisplayComponentBigPlayImg mBigImagePlayWidget;
    /**
     * The style 05 and style 12 widgets are created once and then moved between rows on rebind,
     * keeping their player until released or swapped by a setter.
     */
    private MGSVDisplayComponentBigPlayImgs mBigPlayImgs;
    /**
     * A new style 08 widget is built each time its row binds.
     */
    private MGSVDisplayComponentBigPlayImgEight mBigPlayImgs08;
    private MGSVDisplayComponentBigPlayImgs mBigPlayImgs12;
    /**
     * Starts at 0, which is neither BANNER_RESUME nor BANNER_PAUSE. Until onResume, onPause or
     * setUserVisibleHint runs, prepared banner ads are paused and prepared content does not start.
     */
    private int mCurrentBannerState = 0;
    private static int BANNER_RESUME = 1;
    private static int BANNER_PAUSE = 2;
    /**
     * Size handed to video widgets when they are created. Both stay Integer.MAX_VALUE unless
     * setPlayerWidgetSize runs before the widget is built.
     */
    private int playerWidgetWidth = Integer.MAX_VALUE;
    private int playerWidgetHeight = Integer.MAX_VALUE;

    /**
     * Shared banner callbacks for the style 05 and 12 widgets. Start of playback is gated on
     * mCurrentBannerState; the other events are passed to bigPlayImgsInterface only when one is
     * set.
     */
    private MGSVDisplayComponentBigPlayImgs.BannerInterface bannerInterface = new MGSVDisplayComponentBigPlayImgs.BannerInterface() {
        @Override
        public void onAdPreparedPlay(MGSVPlayingWidget widget) {
            // A prepared ad starts only while the page is resumed. In any other state, including
            // the initial 0, the widget is paused instead.
            if (widget != null && mCurrentBannerState != BANNER_RESUME) {
                widget.pause();
            } else if (widget != null) {
                widget.startAd();
            }
        }

        @Override
        public void onBackBtn() {
            if (bigPlayImgsInterface != null) {
                bigPlayImgsInterface.onBackBtn();
            }
        }

        @Override
        public void onFullScreenEvent() {
            if (bigPlayImgsInterface != null) {
                bigPlayImgsInterface.onFullScreenEvent();
            }
        }

        @Override
        public void onGetBigPlayImgsContentView(LinearLayout contentView) {
            if (bigPlayImgsInterface != null) {
                bigPlayImgsInterface.onGetBigPlayImgsContentView(contentView);
            }
        }

        @Override
        public void onGetVideoPlayState(int playState) {
            if (bigPlayImgsInterface != null) {
                bigPlayImgsInterface.onGetVideoPlayState(playState);
            }
        }

        @Override
        public void onPreparedPlay(MGSVPlayingWidget widget) {
            // Content starts only when resumed. Otherwise the prepared player is left untouched,
            // so it waits for the host to start it.
            if (widget != null && mCurrentBannerState == BANNER_RESUME) {
                widget.start();
            }
        }

        @Override
        public void onWindowDispatchKeyCodeBack() {
            if (bigPlayImgsInterface != null) {
                bigPlayImgsInterface.onWindowDispatchKeyCodeBack();
            }
        }
    };



    /**
     * Same value getItemViewType returns for short-with-long rows. Feed rows use 1 and 2 as
     * literals in getItemViewType and onCreateViewHolder.
     */
    public static final int VIEW_TYPE_SHORT_WITH_LONG = 3;

    private static final int HANDLER_FINSIH_SUCCESS = 0X01;
    private static final int HANDLER_FINSIH_FAIL = 0X02;
    private static final int HANDLER_SHOW_TIP = 0X03;
    private static final int HANDLER_REQUEST_AD_FINISH_SUCCESS = 0X04;
    private static final int HANDLER_REQUEST_AD_FINISH_FAIL = 0X05;
    private static final int HANDLER_PLAY_ERROR_CODE_TIPS = 0X06;
    private static final int HANDLER_SHOW_TRUNCATION_TIME_TIP = 0X07;


    /**
     * The context must be an Activity. The cast here, the video widgets created in holders and the
     * download dialog all depend on it, and a non-Activity context fails at construction with a
     * ClassCastException.
     */
    public MGSVWidgetAdapter(Context context, String programListID, List<MGSVWidgetItemDataBean> data, int itemType
            , boolean isNeedShowDivider) {
        super(context, data, itemType);
        mProgramListID = programListID;
        final WindowManager windowManager = ((Activity) mContext).getWindowManager();
        mSqmInfoConnection = new MGSVSQMInfoConnection();
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        mIsNeedShowDivider = isNeedShowDivider;

    }

    /**
     * Called from onDestroy so the dialog does not outlive its window. Nulling the field makes the
     * next initDownloadDialog build a fresh dialog.
     */
    private void destroyDownloadDialog() {
        if (downloadDialog != null) {
            downloadDialog.dismiss();
            downloadDialog = null;
        }
    }

    /**
     * Reads params.contentID from the data item's action JSON. Any failure, such as a non-JSON
     * action or a missing params object, is caught, and the empty string is returned.
     */
    private String getContentId(MGSVDisplayCompDataBean compDataBean) {
        String contentId = "";
        try {
            JSONObject object = new JSONObject(compDataBean.getAction());
            JSONObject paramsObject = object.optJSONObject("params");
            contentId = paramsObject.optString("contentID");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contentId;
    }

    /**
     * Hides the view at once and then plays the exit animation on it. It returns early when the
     * view is not visible, so repeated hide events do not restart the animation.
     */
    private void hideWithAni(View v, int direction) {
        if (v == null) {
            return;
        }
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Visibility changes before the animation starts, so the next check in showWithAni or
        // hideWithAni already sees the new state.
        v.setVisibility(View.GONE);
        // Clears any running entry animation so the entry and exit animations never overlap on the
        // same view.
        v.clearAnimation();
        if (direction == ANIMATION_TOP) {
            if (mAnimationTopOut == null) {
                mAnimationTopOut = AnimationUtils.loadAnimation(mContext, com.zendarel.video.components.R.anim.mgsv_top_out);
            }
            v.startAnimation(mAnimationTopOut);
        } else if (direction == ANIMATION_RIGHT) {
            if (mAnimationRightOut == null) {
                mAnimationRightOut = AnimationUtils.loadAnimation(mContext, com.zendarel.video.components.R.anim.mgsv_popup_right_out);
            }
            v.startAnimation(mAnimationRightOut);
        } else if (direction == ANIMATION_LEFT) {
            if (mAnimationLeftOut == null) {
                mAnimationLeftOut = AnimationUtils.loadAnimation(mContext, com.zendarel.video.components.R.anim.mgsv_player_left_out);
            }
            v.startAnimation(mAnimationLeftOut);
        }
    }

    /**
     * Shows a confirm dialog for a download ad. On confirm it calls onDownloaded on the ad object
     * by reflection. It does nothing for a non-Activity context, and any error while building or
     * showing is logged at debug level.
     */
    private void initDownloadDialog(final Object adData) {
        try {
            if (mContext instanceof Activity) {
                // The dialog, its transparent full-width window and the cancel button are set up
                // only on the first call; later calls reuse them.
                if (downloadDialog == null) {
                    downloadDialogContainer = View.inflate(mContext, com.zendarel.video.mgsv_palyer_sdk.R.layout.mgsv_ad_download_check, null);
                    downloadDialog = new AlertDialog.Builder(mContext).setView(downloadDialogContainer).create();
                    // A transparent background and a full-width, wrap-height window let the
                    // inflated layout define the dialog's own look.
                    downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    downloadDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    downloadDialogContainer.findViewById(com.zendarel.video.mgsv_palyer_sdk.R.id.ad_download_cancel_btn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            downloadDialog.dismiss();
                        }
                    });
                }
                // The confirm listener is replaced on every call, so it always holds the ad passed
                // in this time, not one from an earlier call.
                downloadDialogContainer.findViewById(com.zendarel.video.mgsv_palyer_sdk.R.id.ad_download_confirm_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // 广告数据类型不固定，通过反射回调下载
                            adData.getClass().getMethod("onDownloaded", int.class, int.class, int.class, int.class, View.class)
                                    .invoke(adData, 9, 9, 9, 9, v);
                        } catch (NoSuchMethodException e) {
                            // Ads without onDownloaded, or whose call fails, are only logged. The
                            // finally block still dismisses the dialog in every case.
                            MGSVLogUtil.e("MGSVWidgetAdapter", "e:" + e);
                        } catch (IllegalAccessException e) {
                            MGSVLogUtil.e("MGSVWidgetAdapter", "e:" + e);
                        } catch (InvocationTargetException e) {
                            MGSVLogUtil.e("MGSVWidgetAdapter", "e:" + e);
                        } finally {
                            downloadDialog.dismiss();
                        }
                    }
                });
                downloadDialog.show();
            }
        } catch (Exception e) {
            MGSVLogUtil.d("MGSVWidgetAdapter", "e:" + e);
        }
    }

    /**
     * Writes a COMP_DATA_SQM object into each data item's action JSON. It holds the page, group
     * and component ids and a 1-based action index. Items with no action are skipped, but they
     * still count: with items [a, null, c], c gets index 3. JSONObject.put replaces an existing
     * key, so a rebind rewrites the object rather than nesting a second one.
     */
    private void setCompDataBean(MGSVDisplayCompBean mgsvDisplayCompBean, CompDataBean compDataBean) {
        if (mgsvDisplayCompBean == null || compDataBean == null) {
            return;
        }
        int displayCount = mgsvDisplayCompBean.getData() == null ? 0 : mgsvDisplayCompBean.getData().size();
        for (int j = 0; j < displayCount; j++) {
            final MGSVDisplayCompDataBean dataBean = mgsvDisplayCompBean.getData().get(j);
            if (dataBean == null || TextUtils.isEmpty(dataBean.getAction())) {
                continue;
            }
            int index = j + 1;
            try {
                // compDataBean is changed once per item, so after the loop it holds the index of
                // the last item with an action.
                compDataBean.setActionIndex(index);
                JSONObject actionObject = new JSONObject(dataBean.getAction());
                JSONObject sqmObqect = new JSONObject();
                sqmObqect.put("KEY_PAGE_ID", compDataBean.getPageId());
                sqmObqect.put("KEY_GROUP_ID", compDataBean.getGroupId());
                sqmObqect.put("KEY_COMP_ID", compDataBean.getCompId());
                sqmObqect.put("KEY_ACTION_INDEX", compDataBean.getActionIndex());
                actionObject.put("COMP_DATA_SQM", sqmObqect);
                dataBean.setAction(actionObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Padding rule. For carousel, big-play and nav-bar types, use the per-type padding, else the
     * global padding, else zero. For other types, use the per-type padding, else the global
     * padding, else 20dp left and right.
     */
    private void setCompPadding(View componentView, String compType, String compStyle) {
        if (componentView == null) {
            return;
        }
        Rect allPadding = MGPaddingConfig.getAllPadding();
        Rect compPadding = MGPaddingConfig.getCompPadding(compType, compStyle);
        if (MGSVDisplayKey.TYPE_BIG_CAROUSEL_IMG.equals(compType)
                || MGSVDisplayKey.TYPE_BIG_PLAY_IMG.equals(compType)
                || MGSVDisplayKey.TYPE_NAV_BAR.equals(compType)) {
            if (compPadding != null) {
                componentView.setPadding(compPadding.left, compPadding.top, compPadding.right, compPadding.bottom);
            } else if (allPadding != null) {
                componentView.setPadding(allPadding.left, allPadding.top, allPadding.right, allPadding.bottom);
            } else {
                componentView.setPadding(0, 0, 0, 0);
            }

        } else {
            if (compPadding == null) {
                if (allPadding != null) {
                    componentView.setPadding(allPadding.left, allPadding.top, allPadding.right, allPadding.bottom);
                } else {
                    componentView.setPadding((int) mContext.getResources().getDimension(com.zendarel.video.components.R.dimen.mgsv_20), 0, (int) mContext.getResources().getDimension(com.zendarel.video.components.R.dimen.mgsv_20), 0);
                    // The 20dp default is stored as per-type padding. Later calls for this type
                    // and style then take the compPadding branch, even if a global padding is set
                    // afterwards.
                    MGPaddingConfig.addCompPadding(compType, compStyle, new Rect((int) mContext.getResources().getDimension(com.zendarel.video.components.R.dimen.mgsv_20), 0, (int) mContext.getResources().getDimension(com.zendarel.video.components.R.dimen.mgsv_20), 0));
                }
            } else {
                componentView.setPadding(compPadding.left, compPadding.top, compPadding.right, compPadding.bottom);
                // Stores the found padding again as a new Rect under the same type and style.
                MGPaddingConfig.addCompPadding(compType, compStyle, new Rect(compPadding.left, compPadding.top, compPadding.right, compPadding.bottom));
            }
        }
    }

    /**
     * Same COMP_DATA_SQM tagging as setCompDataBean, for a single feed card whose action index is
     * always 1. Here the index is written as the string "1"; setCompDataBean writes an int.
     */
    private void setFeedDataBean(MGSVRecommendFeedBean mgsvRecommendFeedBean, CompDataBean compDataBean) {
        if (mgsvRecommendFeedBean == null || compDataBean == null || TextUtils.isEmpty(mgsvRecommendFeedBean.getAction())) {
            return;
        }
        try {
            compDataBean.setActionIndex(1);
            JSONObject actionObject = new JSONObject(mgsvRecommendFeedBean.getAction());
            JSONObject sqmObqect = new JSONObject();
            sqmObqect.put("KEY_PAGE_ID", compDataBean.getPageId());
            sqmObqect.put("KEY_GROUP_ID", compDataBean.getGroupId());
            sqmObqect.put("KEY_COMP_ID", compDataBean.getCompId());
            sqmObqect.put("KEY_ACTION_INDEX", "1");
            actionObject.put("COMP_DATA_SQM", sqmObqect);
            mgsvRecommendFeedBean.setAction(actionObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirror of hideWithAni. It makes the view visible and plays the entry animation, and returns
     * early when the view is already visible so repeated show events do not restart it.
     */
    private void showWithAni(View v, int direction) {
        if (v == null) {
            return;
        }
        if (v.getVisibility() == View.VISIBLE) {
            return;
        }
        v.setVisibility(View.VISIBLE);
        v.clearAnimation();
        if (direction == ANIMATION_TOP) {
            if (mAnimationTopIn == null) {
                mAnimationTopIn = AnimationUtils.loadAnimation(mContext, com.zendarel.video.components.R.anim.mgsv_top_in);
            }
            v.startAnimation(mAnimationTopIn);
        } else if (direction == ANIMATION_RIGHT) {
            if (mAnimationRightIn == null) {
                mAnimationRightIn = AnimationUtils.loadAnimation(mContext, com.zendarel.video.components.R.anim.mgsv_popup_right_in);
            }
            v.startAnimation(mAnimationRightIn);
        } else if (direction == ANIMATION_LEFT) {
            if (mAnimationLeftIn == null) {
                mAnimationLeftIn = AnimationUtils.loadAnimation(mContext, com.zendarel.video.components.R.anim.mgsv_player_left_in);
            }
            v.startAnimation(mAnimationLeftIn);
        }
    }

    /**
     * Reports a show event for each visible data item of one component, once per key. Nothing is
     * sent when the row added no views. The item count is the data list size, capped by
     * displayCount when that is non-zero: 5 items with displayCount 3 report indexes "1" to "3".
     * With no items, a single "-label" event with index "1" is sent.
     */
    private void sqmCompShow(MGSVGroupItemComponentBean mgsvGroupItemComponentBean, MGSVDisplayCompBean mgsvDisplayCompBean, boolean isVisibleToUser, String groupId) {
        if (mgsvGroupItemComponentBean == null) {
            return;
        }
        if (!isVisibleToUser) {
            return;
        }
        try {
            String programListID = mProgramListID;
            if (TextUtils.isEmpty(programListID)) {
                // The location is used up to its first '#', so "abc#2" gives "abc". A null
                // location throws, and the outer catch then sends nothing for this component.
                programListID = mgsvGroupItemComponentBean.getLocation();
                if (programListID.contains("#")) {
                    programListID = programListID.substring(0, programListID.indexOf("#"));
                }
            }
            String compId = mgsvGroupItemComponentBean.getId();
            List<MGSVDisplayCompDataBean> compDataBeanList = mgsvDisplayCompBean.getData();
            int displayCount = mgsvGroupItemComponentBean.getDisplayCount();
            int showIndex = compDataBeanList == null ? 0 : compDataBeanList.size();
            if (displayCount != 0) {
                showIndex = Math.min(showIndex, displayCount);
            }
            if (showIndex > 0) {
                for (int i = 0; i < showIndex; i++) {
                    String index = String.valueOf(i + 1);
                    // Dedup key is the component id followed by the 1-based index, so each visible
                    // item of a component is reported once until refreshSqmData.
                    if (mIsSqm.contains(compId + index)) {
                        continue;
                    }
                    mIsSqm.add(compId + index);
                    MGSVDisplayCompDataBean dataBean = mgsvDisplayCompBean.getData().get(i);
                    String contentid = getContentId(dataBean);
                    MGSVSqm.compShowEvent(mContext, programListID, groupId, compId, contentid, index);
                }
            } else {
                if (mIsSqm.contains(compId + "-label")) {
                    return;
                }
                mIsSqm.add(compId + "-label");
                MGSVSqm.compShowEvent(mContext, programListID, groupId, compId, "", "1");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a show event once per component id and content id pair. The position is a
     * per-component counter: the first new card of a component reports "1" and the next "2"; a
     * card already seen sends nothing. After reporting, setFeedDataBean tags the card's action
     * JSON.
     */
    private void sqmFeedShow(MGSVRecommendFeedBean mgsvRecommendFeedBean) {
        // Cards without a group id are not reported, so their counter is not advanced either.
        if (mgsvRecommendFeedBean.getCompDataBean() == null || TextUtils.isEmpty(mgsvRecommendFeedBean.getCompDataBean().getGroupId())) {
            return;
        }
        if (mIsSqm.contains(mgsvRecommendFeedBean.getCompDataBean().getCompId() + mgsvRecommendFeedBean.getContentID())) {
            return;
        }
        mIsSqm.add(mgsvRecommendFeedBean.getCompDataBean().getCompId() + mgsvRecommendFeedBean.getContentID());
        String compId = mgsvRecommendFeedBean.getCompDataBean().getCompId();
        if (mFeedIndex.containsKey(compId)) {
            mFeedIndex.put(compId, mFeedIndex.get(compId) + 1);
        } else {
            mFeedIndex.put(compId, 1);
        }
        CompDataBean compDataBean = mgsvRecommendFeedBean.getCompDataBean();
        if (compDataBean != null) {
            MGSVSqm.compShowEvent(mContext, mProgramListID, compDataBean.getGroupId(), compDataBean.getCompId(), mgsvRecommendFeedBean.getContentID(), String.valueOf(mFeedIndex.get(compId)));
            setFeedDataBean(mgsvRecommendFeedBean, compDataBean);
        }
    }

    /**
     * Sends one position-exposure event per pID. The position is the number of pIDs exposed before
     * this one, so the first gets "0" and the third "2". sqmPositionClick later recovers the same
     * number with indexOf.
     */
    private void sqmPositionExpose(MGSVShortVideoDataBean bean) {
        if (bean == null || bean.getShortWithLongCompDataBean() == null) {
            return;
        }
        CompDataBean sqmCompDataBean = bean.getShortWithLongCompDataBean();

        String pId = bean.getpID();
        // Each of the four ids is required; any null stops the report before anything is recorded.
        if (pId == null || sqmCompDataBean.getPageId() == null || sqmCompDataBean.getGroupId() == null || sqmCompDataBean.getCompId() == null) {
            return;
        }
        String actionType = "";
        if (bean.getAction() != null && bean.getAction().getType() != null) {
            actionType = bean.getAction().getType();
        }
        String source = bean.getSource();
        String sourceExp = "";
        // A source goes in as the JSON object {"source": value}. Without a source the extra field
        // stays the empty string.
        if (null != source) {
            JSONObject sourceExpJob = new JSONObject();
            try {
                sourceExpJob.put("source", source);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sourceExp = sourceExpJob.toString();

        }
        String longId = "";
        if (null != bean.getLongInfo() && bean.getLongInfo().getId() != null) {
            longId = bean.getLongInfo().getId();
        }

        if (!operateCompList.contains(pId)) {
            MGSVSqm.positionExposeEvent(mContext, sqmCompDataBean.getPageId(), sqmCompDataBean.getGroupId(), sqmCompDataBean.getCompId(),
                    pId, String.valueOf(operateCompList.size()), longId, actionType, sourceExp);
            operateCompList.add(pId);
        }


    }

    /**
     * Empties the current list in place and redraws. The adapter keeps the same list object, so a
     * later onLoadMOreData still appends to it.
     */
    public void clearData(){
        if(dataList != null){
            dataList.clear();
        }
        notifyDataSetChanged();
    }

    public interface BigPlayImgsInterface {

        void onWindowDispatchKeyCodeBack();

        void onBackBtn();

        void onFullScreenEvent();

        void onGetBigPlayImgsContentView(LinearLayout bigPlayImgsWrapper);

        void onGetVideoPlayState(int playState);
    }

    public interface FeedItemInterface {

        void onPrepared(MGSVPlayingWidget mgsvPlayingWidget);

        void onAdPrepared(final MGSVPlayingWidget mgsvPlayingWidget);

        void onCompletion();

        void onInfo(MGSVPlayingWidget mgsvPlayingWidget, int what, int extra);

        void onMagnification(MGSVPlayingWidget mgsvPlayingWidget, final float appearPercent);

        void onFullScreenEvent();

        void onBackBtn();

        void onScreenLocked(boolean isLocked);

        void onVolumeSwitchClick(View volumeSwitchLayout);

        void onItemClick(View view);

        void onRetryItemClick(View view);
    }

    /**
     * Each getter returns the latest widget built for its style, or null if no such row has been
     * bound and none was set.
     */
    public MGSVDisplayComponentBigSmallVideoPlayImg getBannerVideoWidget() {
        return mBigImagePlaySmallVideoWidget;
    }

    public MGSVDisplayComponentBigPlayImgs getBigPlayImgs12Widget() {
        return mBigPlayImgs12;
    }

    public MGSVDisplayComponentBigPlayImgs getBigPlayImgsWidget() {
        return mBigPlayImgs;
    }

    public MGSVDisplayComponentCarousel getCarouselVideo(){
        return mMGSVDisplayComponentCarousel1;
    }

    /**
     * Row kinds: 2 for a feed card carrying a native ad, 1 for a plain feed card, 3 for a
     * short-with-long row. Anything else defers to the base class and becomes a widget row. When a
     * row has both a feed bean and a short video bean, the feed bean wins.
     */
    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions defer to the base type instead of indexing the list.
        if ((position < 0) || (position >= dataList.size())) return super.getItemViewType(position);
        if (dataList.get(position) != null && dataList.get(position).getmMGSVRecommendFeedBean() != null) {
            if (dataList.get(position).getmMGSVRecommendFeedBean().getMiguNativeAdDataRef() != null) {
                return 2;
            }
            return 1;
        }else if (dataList.get(position) != null && dataList.get(position).getmMGSVShortVideoDataBean() != null){
            return 3;
        }
        return super.getItemViewType(position);
    }


    /**
     * The host should call this on destroy so the download dialog is dismissed with its window.
     */
    public void onDestroy() {

        destroyDownloadDialog();
    }

    /**
     * Replaces the data with the given list and redraws. A null list is ignored and keeps the
     * current rows. The old list is cleared in place before being dropped.
     */
    public void onFreshData(List<MGSVWidgetItemDataBean> dataList) {
        if (dataList == null){
            return;
        }
        if(this.dataList != null && this.dataList.size()>0){
            this.dataList.clear();
        }
        this.dataList = dataList;

        MGSVLogUtil.i("VIDEO_PLAYING", "mDisplayCount dataList.size()=" + this.dataList.size());

        notifyDataSetChanged();
    }

    /**
     * Appends the new rows at the end and redraws everything. It does nothing while no list is
     * set.
     */
    public void onLoadMOreData(List<MGSVWidgetItemDataBean> list){
        if(dataList != null){
            dataList.addAll(dataList.size(),list);
            notifyDataSetChanged();
        }


    }


    /**
     * Only flips the banner state read by later callbacks and by widgets built afterwards. It does
     * not pause any player that is already running.
     */
    public void onPause() {
        mCurrentBannerState = BANNER_PAUSE;
    }

    public void onResume() {
        mCurrentBannerState = BANNER_RESUME;
    }

    /**
     * Clears every dedup list and the feed counter. Rows bound afterwards report show, expose and
     * position events again, with positions restarting at "1" for feed cards and "0" for position
     * exposure.
     */
    public void refreshSqmData() {

        if (mIsSqm != null) {
            mIsSqm.clear();
        }

        if(mFeedIndex != null){
            mFeedIndex.clear();
        }

        if(operateCompList != null){
            operateCompList.clear();
        }
    }

    /**
     * Only releases mBigImagePlayWidget; the carousel, banner and big-play-images widgets each
     * have their own release method below.
     */
    public void releaseAllVideo() {
        if (mBigImagePlayWidget != null) {
            mBigImagePlayWidget.releasePlayer();
        }
    }

    public void releaseBannerVideo() {
        if (mBigImagePlaySmallVideoWidget != null) {
            mBigImagePlaySmallVideoWidget.releasePlayer();
        }
    }

    public void releaseBigPlayImgs12Video() {
        if (mBigPlayImgs12 != null) {
            mBigPlayImgs12.releasePlayer();
        }
    }

    public void releaseBigPlayImgsVideo() {
        if (mBigPlayImgs != null) {
            mBigPlayImgs.releasePlayer();
        }
    }

    public void releaseCarouselVideo(){
        if(mMGSVDisplayComponentCarousel1 != null){
            mMGSVDisplayComponentCarousel1.releasePlayer();
        }
    }

    /**
     * The setters let the host supply or swap a widget. addWidget builds a new style 05 or 12
     * widget only while the matching field is null.
     */
    public void setBigPlayImgs12Widget(MGSVDisplayComponentBigPlayImgs view) {
        mBigPlayImgs12 = view;
    }

    public void setBigPlayImgsInterface(BigPlayImgsInterface bigPlayImgsInterface) {
        this.bigPlayImgsInterface = bigPlayImgsInterface;
    }

    public void setBigPlayImgsWidget(MGSVDisplayComponentBigPlayImgs view) {
        mBigPlayImgs = view;
    }

    /**
     * Passes the idle flag to the current carousel and keeps it for carousels built later.
     */
    public void setCarouselAutoPlay(boolean isRecyclerViewIdle) {
        if(mMGSVDisplayComponentCarousel1 != null){
            mMGSVDisplayComponentCarousel1.setCarouselAutoPlay(isRecyclerViewIdle);
        }
        this.carouselAutoPlay = isRecyclerViewIdle;
    }

    public void setCarouselVideo(MGSVDisplayComponentCarousel view) {
        mMGSVDisplayComponentCarousel1 = view;
    }


    public void setCompStyle(String style) {
        this.compStyle = style;
    }

    /**
     * Height for feed players; 0 keeps the width-based 16:9 height. It is read in a runnable
     * posted from each feed holder's constructor, so only holders laid out after this call use it.
     */
    public void setFeedItemHeight(int height) {
        feedItemHeight = height;
    }

    public void setFeedItemInterface(FeedItemInterface feedItemInterface) {
        this.feedItemInterface = feedItemInterface;
    }

    /**
     * Stores the listener and pushes it to each existing video widget. The style 08 widget and the
     * style-02 carousel never receive it.
     */
    public void setOnVideoStatusListener(VideoStatusListener videoStatusListener) {
        this.videoStatusListener = videoStatusListener;
        if(mMGSVDisplayComponentCarousel1 != null){
            mMGSVDisplayComponentCarousel1.setOnVideoStatusListener(videoStatusListener);
        }
        if(mBigImagePlaySmallVideoWidget != null){
            mBigImagePlaySmallVideoWidget.setOnVideoStatusListener(this.videoStatusListener);
        }

        if(mBigPlayImgs != null){
            mBigPlayImgs.setOnVideoStatusListener(this.videoStatusListener);
        }

        if(mBigPlayImgs12 != null){
            mBigPlayImgs12.setOnVideoStatusListener(this.videoStatusListener);
        }

    }

    public void setPageLayout(MGSVGroupItemBean pageLayout) {
        this.mMGSVGroupItemBean = pageLayout;
    }

    /**
     * Affects only widgets created after this call. The style 05 and 12 widgets keep the size they
     * were built with for as long as they are reused.
     */
    public void setPlayerWidgetSize(int width, int height) {
        this.playerWidgetWidth = width;
        this.playerWidgetHeight = height;
    }

    public void setStatusBarViewVisisbility(boolean isStatusBarViewVisible) {
        this.isStatusViewVisible = isStatusBarViewVisible;
    }

    /**
     * Visible maps to BANNER_RESUME and hidden to BANNER_PAUSE, the same states onResume and
     * onPause set.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            mCurrentBannerState = BANNER_RESUME;
        } else {
            mCurrentBannerState = BANNER_PAUSE;
        }
    }

    public void setmProgramListID(String mProgramListID) {
        this.mProgramListID = mProgramListID;
    }

    /**
     * Binds one row by holder type; at most one instanceof branch applies, since the three holders
     * are separate classes. First it records compType and compStyle when the row's first component
     * is a big-play image, for feed rows bound later.
     */
    @Override
    public void bindData(MGSVBaseRecyclerViewHolder recyclerViewHolder, final MGSVWidgetItemDataBean data) {
        if(recyclerViewHolder == null || data == null){
            return;
        }

        if(data.getmMGSVGroupItemBean() != null && data.getmMGSVGroupItemBean().getComponents() != null &&
                data.getmMGSVGroupItemBean().getComponents().size()>0){
            if(MGSVDisplayKey.TYPE_BIG_PLAY_IMG.equals(data.getmMGSVGroupItemBean().getComponents().get(0).getCompType())){
                compType = MGSVDisplayKey.TYPE_BIG_PLAY_IMG;
                compStyle = data.getmMGSVGroupItemBean().getComponents().get(0).getCompStyle();
            }
        }

        if((recyclerViewHolder instanceof WidgetListViewHolder)){
            WidgetListViewHolder widgetViewHolder = (WidgetListViewHolder)recyclerViewHolder;
            // A widget row that built no component hides its divider.
            if(!widgetViewHolder.addWidget(data)){
                widgetViewHolder.mDivider.setVisibility(View.GONE);
            }
        }

        if((recyclerViewHolder instanceof WidgetListFeedViewHolder)){
            if(data.getmMGSVRecommendFeedBean() == null){
                return;
            }
            final MGSVRecommendFeedBean mDataBean = data.getmMGSVRecommendFeedBean();
            // tipCode must be set here, before isVideoVIP runs on the next line, because that
            // method reads this adapter-wide field.
            tipCode = mDataBean.getTip_code();
            final WidgetListFeedViewHolder holder = (WidgetListFeedViewHolder) recyclerViewHolder;
            holder.playingWidget.setVideoVip(holder.isVideoVIP());

            // Looks up the tag image for the tip code and passes it, with the shared image
            // settings, to the player's video tag.
            MGSVImgSetBean imgSetBean  = MGSVViewTools
                    .getTipUrlByCode(mDataBean.getTip_code(), false);
            holder.playingWidget.setVideoTag(
                    MGSVImgSettings.imgBaseBeans,
                    imgSetBean,
                    mDataBean.getTip_code(),
                    false);

            final MIGUNativeAdDataRef adDataRef = mDataBean.getMiguNativeAdDataRef();
            // The bean is stored on the item view so click handlers and the pause-ad code can read
            // it back with getTag.
            holder.itemView.setTag(mDataBean);
            // 布局填充
            this.setCompPadding(holder.itemView,  TextUtils.isEmpty(compType)? MGSVDisplayKey.TYPE_BIG_PLAY_IMG:compType,   compStyle);
            holder.compStyleHolder = compStyle;
            // Cards of style 10 hide the bottom info bar; all other styles show it.
            if (TextUtils.equals(mDataBean.getCompStyle(), MGSVDisplayKey.STYLE_BIG_PLAY_IMG_10)){
                holder.recommend_feed_bottom_info.setVisibility(View.GONE);
            }else{
                holder.recommend_feed_bottom_info.setVisibility(View.VISIBLE);
            }
            // The holder handles clicks on the whole card, and further down also on the cover
            // image.
            holder.itemView.setOnClickListener(recyclerViewHolder);
            // The inline player is hidden on every bind, and the cover image is shown in its
            // place.
            holder.playingWidget.setVisibility(View.GONE);
            if(adDataRef != null){
                // The material style picks the ad class: 7 is cast to a video ad, 5 to a big image
                // ad and 0 to a default image ad. Any other style fills no ad content but still
                // shows the ad layout.
                if(adDataRef.getMaterialStyle() == 7){

                    final MIGUNativeVideoAdDataRef videoAdDataRef = (MIGUNativeVideoAdDataRef) adDataRef;
                    // The cover is requested at screen width by screen height times 9/16, with the
                    // placeholder shown while it loads and on error.
                    MGSVGlideTools.setImageWithGlide(mContext, videoAdDataRef.getImage(),R.drawable.migu_placeholder,R.drawable.migu_placeholder,MGSVViewDisplayUtil.getScreenWidth(mContext),MGSVViewDisplayUtil.getScreenHeight(mContext)*9/16, holder.recommendFeedCoverImage);

                    // The 4G alert background uses a 16:9 box from the screen width. A 1080 px
                    // width gives 1080*9/16 = 607 px in integer math.
                    holder.playingWidget.set4GAlertBackground(videoAdDataRef.getImage(),
                            MGSVViewDisplayUtil.getScreenWidth(mContext),
                            MGSVViewDisplayUtil.getScreenWidth(mContext)*9/16);
                    holder.playingWidget.setVideoTitle(videoAdDataRef.getTitle());
                    holder.recommendFeedVideoDuration.setText(videoAdDataRef.getDuration());
                    holder.recommendFeedPlayBtn.setVisibility(View.VISIBLE);

                    holder.recommendFeedDescriptionText.setText(videoAdDataRef.getTitle());
                    holder.adSubTitle.setText(videoAdDataRef.getSubTitle());
                    holder.adMark.setText((TextUtils.isEmpty(videoAdDataRef.getAdOwner()) ? mContext.getResources().getString(R.string.mgsv_ad) : videoAdDataRef.getAdOwner()));
                    holder.recommendFeedVideoDuration.setVisibility(View.VISIBLE);
                    // Download ads open the confirm dialog, other non-brand ads report the click
                    // directly, and brand ads hide the button.
                    if(TextUtils.equals(videoAdDataRef.getAdType(), "download")) {
                        holder.adClickBtn.setVisibility(View.VISIBLE);
                        holder.adClickBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                // onStart is called on the ad before either the dialog or the
                                // direct click.
                                videoAdDataRef.onStart();
                                initDownloadDialog(videoAdDataRef);
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
                    }else if (!TextUtils.equals(videoAdDataRef.getAdType(), "brand")){
                        holder.adClickBtn.setVisibility(View.VISIBLE);
                        holder.adClickBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                videoAdDataRef.onStart();
                                videoAdDataRef.onClicked(9, 9, 9, 9, holder.adClickBtn);
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
                    }else {
                        holder.adClickBtn.setVisibility(View.GONE);
                    }
                    // Only onAdClick does anything here: it routes the ad url through
                    // MGSVRouterUtils. The playback and deeplink callbacks are left empty.
                    videoAdDataRef.onEventListener(new MIGUVideoAdItemEventListener() {
                        @Override
                        public void onAdClick(String url, MIGUClickReturnDataRef ref) {
                            MGSVRouterUtils.onAdClick(mContext, url, ref);
                        }

                        @Override
                        public void onDeeplinkStart(MIGUAdError error) {

                        }
                        @Override
                        public void onDeeplinkSucc(MIGUAdError error) {

                        }

                        @Override
                        public void onAdDownloadPrecent(int percent) {

                        }

                        @Override
                        public void onPoint(int point) {

                        }

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSkip() {

                        }

                        @Override
                        public void onPause() {

                        }

                        @Override
                        public void onResume() {

                        }

                        @Override
                        public void onOver() {

                        }

                        @Override
                        public void onMute() {

                        }

                        @Override
                        public void onUnMute() {

                        }

                        @Override
                        public void onRewind() {

                        }

                        @Override
                        public void onFirstQuartile() {

                        }

                        @Override
                        public void onMiddle() {

                        }

                        @Override
                        public void onThirdQuartile() {

                        }

                        @Override
                        public void onFullScreen() {

                        }

                        @Override
                        public void onExitFullScreen() {

                        }
                    });
                }else if(adDataRef.getMaterialStyle() == 5){
                    // The first entry of the images array is the cover. An empty or unreadable
                    // array is caught, and then no cover is requested for this bind.
                    final MIGUNativeBigImgDataRef ref = (MIGUNativeBigImgDataRef) adDataRef;
                    try{
                        String url = ref.getImages().getString(0);
                        MGSVGlideTools.setImageWithGlide(mContext, url,R.drawable.migu_placeholder,R.drawable.migu_placeholder,MGSVViewDisplayUtil.getScreenWidth(mContext),MGSVViewDisplayUtil.getScreenHeight(mContext)*9/16, holder.recommendFeedCoverImage);
                    }catch (Exception e){
                        //do nothing
                    }
                    holder.recommendFeedPlayBtn.setVisibility(View.GONE);
                    holder.recommendFeedDescriptionText.setText(ref.getTitle());
                    holder.adSubTitle.setText(ref.getSubTitle());
                    holder.adMark.setText((TextUtils.isEmpty(ref.getAdOwner()) ? mContext.getResources().getString(R.string.mgsv_ad) : ref.getAdOwner()));
                    // Exposure is reported at bind time with the click button as the view. The
                    // style 7 video branch above does not call onExposured.
                    ref.onExposured(holder.adClickBtn);
                    if(TextUtils.equals(ref.getAdType(), "download")) {
                        holder.adClickBtn.setVisibility(View.VISIBLE);
                        holder.adClickBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                // Here the click opens the dialog without calling onStart first,
                                // unlike the style 7 branch.
                                initDownloadDialog(ref);
                                // The download is reported to the ad only when the dialog is
                                // confirmed.
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
                    }else if (!TextUtils.equals(ref.getAdType(), "brand")){
                        holder.adClickBtn.setVisibility(View.VISIBLE);
                        holder.adClickBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                ref.onClicked(9, 9, 9, 9, holder.adClickBtn);
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
                    }else {
                        holder.adClickBtn.setVisibility(View.GONE);
                    }
                    holder.recommendFeedVideoDuration.setVisibility(View.GONE);
                    ref.onEventListener(new MIGUAdItemNativeEventListener() {
                        @Override public void onAdExposure(MIGUAdError error) {

                        }
                        @Override public void onAdClick(String url, MIGUClickReturnDataRef ref) {
                            MGSVRouterUtils.onAdClick(mContext, url, ref);
                        }
                        @Override public void onDeeplinkSucc(MIGUAdError error) {

                        }
                        @Override public void onAdDownloadPrecent(int precent) {

                        }
                        @Override public void onDeeplinkStart(MIGUAdError error) {

                        }
                    });
                }else if(adDataRef.getMaterialStyle() == 0){

                    // Same flow as the big image branch, except that the cover comes from getImage
                    // and needs no array lookup.
                    final MIGUNativeDefaultImgDataRef ref = (MIGUNativeDefaultImgDataRef) adDataRef;
                    MGSVGlideTools.setImageWithGlide(mContext, ref.getImage(),R.drawable.migu_placeholder,R.drawable.migu_placeholder,MGSVViewDisplayUtil.getScreenWidth(mContext),MGSVViewDisplayUtil.getScreenHeight(mContext)*9/16, holder.recommendFeedCoverImage);
                    holder.recommendFeedPlayBtn.setVisibility(View.GONE);
                    holder.recommendFeedDescriptionText.setText(ref.getTitle());
                    holder.adSubTitle.setText(ref.getSubTitle());
                    holder.adMark.setText((TextUtils.isEmpty(ref.getAdOwner()) ? mContext.getResources().getString(R.string.mgsv_ad) : ref.getAdOwner()));
                    ref.onExposured(holder.adClickBtn);
                    if(TextUtils.equals(ref.getAdType(), "download")) {
                        holder.adClickBtn.setVisibility(View.VISIBLE);
                        holder.adClickBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                initDownloadDialog(ref);
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
                    }else if (!TextUtils.equals(ref.getAdType(), "brand")){
                        holder.adClickBtn.setVisibility(View.VISIBLE);
                        holder.adClickBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                ref.onClicked(9, 9, 9, 9, holder.adClickBtn);
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
                    }else {
                        holder.adClickBtn.setVisibility(View.GONE);
                    }
                    holder.recommendFeedVideoDuration.setVisibility(View.GONE);
                    ref.onEventListener(new MIGUAdItemNativeEventListener() {
                        @Override public void onAdExposure(MIGUAdError error) {

                        }
                        @Override public void onAdClick(String url, MIGUClickReturnDataRef ref) {
                            MGSVRouterUtils.onAdClick(mContext, url, ref);
                        }
                        @Override public void onDeeplinkSucc(MIGUAdError error) {

                        }
                        @Override public void onAdDownloadPrecent(int precent) {

                        }
                        @Override public void onDeeplinkStart(MIGUAdError error) {

                        }
                    });
                }
                // The subtitle line takes space only when the ad filled a non-empty subtitle.
                if(TextUtils.isEmpty(holder.adSubTitle.getText())){
                    holder.adSubTitle.setVisibility(View.GONE);
                }else {
                    holder.adSubTitle.setVisibility(View.VISIBLE);
                }
                // 广告不填用户头像
                holder.recommendFeedUserNameOrPlayTimes.setText("");
                holder.recommendFeedUserNameOrPlayTimes.setVisibility(View.GONE);
                holder.recommendFeedUserPicOrPlayIcon.setVisibility(View.GONE);
                // Ad cards show the ad layout and the regular branch hides it, so a reused holder
                // switches cleanly between the two kinds.
                holder.adLayout.setVisibility(View.VISIBLE);
            }else {
                // Regular video: a cover at screen width with 16:9 height, the title, the
                // duration, and the play count with its suffix. An empty play count leaves the
                // text blank.
                MGSVGlideTools.setImageWithGlide(mContext, mDataBean.getPics().getImage(false, false), MGSVViewDisplayUtil.getScreenWidth(mContext), MGSVViewDisplayUtil.getScreenWidth(mContext) * 9 / 16, holder.recommendFeedCoverImage);
                holder.recommendFeedDescriptionText.setText(mDataBean.getName());
                holder.playingWidget.set4GAlertBackground(mDataBean.getPics().getImage(false, false),
                        MGSVViewDisplayUtil.getScreenWidth(mContext),
                        MGSVViewDisplayUtil.getScreenWidth(mContext) * 9 / 16);
                holder.playingWidget.setVideoTitle(mDataBean.getName());//广告为空
                holder.recommendFeedVideoDuration.setText(mDataBean.getDuration());
                holder.recommendFeedUserNameOrPlayTimes.setText(TextUtils.isEmpty(mDataBean.getPlayTimes()) ? "" : mDataBean.getPlayTimes() + "次播放");
                MGSVGlideTools.setImageWithGlide(mContext, R.drawable.icon_view_count, holder.recommendFeedUserPicOrPlayIcon);
                holder.recommendFeedUserNameOrPlayTimes.setVisibility(View.VISIBLE);
                holder.recommendFeedUserPicOrPlayIcon.setVisibility(View.VISIBLE);
                holder.recommendFeedPlayBtn.setVisibility(View.VISIBLE);
                holder.adLayout.setVisibility(View.GONE);
                holder.recommendFeedVideoDuration.setVisibility(View.VISIBLE);

            }

            holder.recommendFeedCoverImage.setVisibility(View.VISIBLE);
            holder.recommendFeedDescriptionText.setVisibility(View.VISIBLE);
            holder.playingWidget.setVideoSize(mDataBean.getMediaSize());
            // pageID and contentID are adapter-wide and hold the card bound last, not necessarily
            // the card a user later taps.
            pageID =mDataBean.getPageID();
            contentID = mDataBean.getContentID();
            // Stops whatever the reused holder was playing before this card is shown.
            holder.playingWidget.stopPlayback();
            holder.recommendFeedCoverImage.setOnClickListener(recyclerViewHolder);
            // Rounds the player container corners by 9dp.
            MGSVViewDisplayUtil.setClipViewCornerRadius(
                    holder.playingWidgetContainer,
                    MGSVViewDisplayUtil.dp2px(mContext, 9.0f));
            // Reporting runs last, after the card is filled.
            sqmFeedShow(mDataBean);
        }

        if((recyclerViewHolder instanceof WidgetListShortWithLongHolder)){
            if(data.getmMGSVShortVideoDataBean() == null){
                return;
            }
            WidgetListShortWithLongHolder holder = (WidgetListShortWithLongHolder)recyclerViewHolder;
            // Delegates to the private overload that fills the card, then reports the position
            // exposure.
            bindData(holder,data.getmMGSVShortVideoDataBean());
            sqmPositionExpose(data.getmMGSVShortVideoDataBean());
        }

    }

    /**
     * A non-empty payload is treated as a play-count refresh for feed cards only; other holders
     * with a payload are not rebound at all. Without payloads, the full bind runs through the base
     * class.
     */
    @Override
    public void onBindViewHolder(MGSVBaseRecyclerViewHolder holder, int position, List<Object> payloads) {
        if (payloads != null && payloads.size() > 0){
            if((holder instanceof WidgetListFeedViewHolder)){
                WidgetListFeedViewHolder holder1 = (WidgetListFeedViewHolder) holder;
                MGSVRecommendFeedBean mDataBean = dataList.get(position).getmMGSVRecommendFeedBean();
                holder1.recommendFeedUserNameOrPlayTimes.setText(TextUtils.isEmpty(mDataBean.getPlayTimes())?"":mDataBean.getPlayTimes()+"次播放");
                MGSVGlideTools.setImageWithGlide(mContext, R.drawable.icon_view_count, holder1.recommendFeedUserPicOrPlayIcon);
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    /**
     * 创建列表页ViewHolder
     */
    @Override
    public MGSVBaseRecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Types 1 and 2 share one feed layout and type 3 gets the short-with-long layout. Anything
        // else inflates the base adapter's layoutId as a widget row.
        if(viewType == 1 || viewType == 2){
            return new WidgetListFeedViewHolder(layoutInflater.inflate(R.layout.mgsv_display_component_recommend_feed_item,viewGroup,false));
        }
        View view; //常规样式
        if (viewType == 3){
            view = layoutInflater.inflate(R.layout.mgsv_display_component_short_with_long_item,viewGroup,false);
            return new WidgetListShortWithLongHolder(view);
        }
        view = layoutInflater.inflate(layoutId,viewGroup,false);
        return new WidgetListViewHolder(view);
    }

    /**
     * The list-based bind overload from the base class is left empty; rows are bound through the
     * single-item overload.
     */
    @Override
    public void bindData(MGSVBaseRecyclerViewHolder holder, List<MGSVWidgetItemDataBean> item, int position) {

    }

    /**
     * Needs API 26 because String.join is only available from that level. Fills a short-with-long
     * card after resetting the holder to its default state: cover, blurred completion background,
     * long program covers, names, billing lines, introduction and director.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void bindData(WidgetListShortWithLongHolder holder, MGSVShortVideoDataBean videoDataBean) {
        if (holder == null || videoDataBean==null) {
            return;
        }

        // Asks MGVideoInfoHelper for the video info of this pID before the views are filled.
        MGVideoInfoHelper.getInstance().getVideoInfoByPid(mContext, videoDataBean.getpID());
        holder.itemView.setTag(videoDataBean);
        // A reused holder starts with the volume switch hidden, playback stopped, the cover
        // visible and the completion views hidden.
        holder.setVolumeSwitchVisible(false);
        holder.playingWidget.stopPlayback();
        holder.defaultStyle();
        // Placeholder background until the palette colors arrive.
        holder.playerDescriptionBg.setBackgroundResource(R.drawable.migu_placeholder_1a000000);
        if(null != videoDataBean.getPics()){
            // When the cover loads, the listener derives palette colors and applies them to the
            // cover background and the description background.
            MGSVGlideTools.setImageWithGlide(mContext, videoDataBean.getPics().getHighResolutionH(), R.drawable.migu_placeholder_f8f8f8, R.drawable.migu_placeholder_f8f8f8,
                    MGSVViewDisplayUtil.getScreenWidth(mContext), MGSVViewDisplayUtil.getScreenHeight(mContext) * 9 / 16, holder.coverImage, new RequestListener<Drawable>() {

                        @Override
                        public boolean onResourceReady(final Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Posted to the main looper because the palette result updates views.
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    final Bitmap bitmap = MGSVBitmapUtil.DrawableToBitmap(resource);
                                    MGSVBitmapUtil.palette(bitmap, new MGSVBitmapUtil.PaletteListener() {
                                        @Override
                                        public void onSuccess(int coverColor, int bgColor) {
                                            holder.coverImage.setBackgroundColor(coverColor);
                                            holder.playerDescriptionBg.setBackgroundColor(bgColor);
                                            // The bitmap made for the palette is recycled after
                                            // use. On a palette error the placeholder background
                                            // stays.
                                            if (bitmap != null && !bitmap.isRecycled()) {
                                                bitmap.recycle();
                                            }

                                        }

                                        @Override
                                        public void onError(Exception e) {
                                        }
                                    });
                                }
                            });
                            // Returning false lets Glide still put the image into the target.
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }
                    });
            // The completion overlay background is a blurred copy of the same cover.
            MGSVGlideTools.setBlurImageWithGlide(mContext, videoDataBean.getPics().getHighResolutionH(), R.drawable.migu_placeholder_f8f8f8, R.drawable.migu_placeholder_f8f8f8,
                    MGSVViewDisplayUtil.getScreenWidth(mContext), MGSVViewDisplayUtil.getScreenHeight(mContext) * 9 / 16, 25, 3, holder.playerCompletedDescriptionBg);
        }

        // The long program's vertical cover fills both the small cover and the completion animator
        // image.
        if(videoDataBean.getLongInfo() != null && videoDataBean.getLongInfo().getPics()!= null) {
            MGSVGlideTools.setImageWithGlide(mContext, videoDataBean.getLongInfo().getPics().getHighResolutionV(), R.drawable.migu_placeholder_ffffff, R.drawable.migu_placeholder_ffffff,
                    MGSVViewDisplayUtil.getScreenWidth(mContext), MGSVViewDisplayUtil.getScreenHeight(mContext) * 9 / 16, holder.playerCoverSmallImage);
            MGSVGlideTools.setImageWithGlide(mContext, videoDataBean.getLongInfo().getPics().getHighResolutionV(), R.drawable.migu_placeholder_ffffff, R.drawable.migu_placeholder_ffffff,
                    MGSVViewDisplayUtil.getScreenWidth(mContext), MGSVViewDisplayUtil.getScreenHeight(mContext) * 9 / 16, holder.imgSmallCoverCompletedAnimator);
        }
        if(videoDataBean.getLongInfo() != null){
            holder.playName.setText(videoDataBean.getLongInfo().getName());
            holder.playCompletedName.setText(videoDataBean.getLongInfo().getName());

            // Billing takes up to the first three space-separated stars joined with '·', then the
            // content style. Stars "A B C D" with style "Drama" give "A·B·C·Drama"; no stars give
            // just "Drama".
            String stars = videoDataBean.getLongInfo().getStars();
            StringBuilder billingBuilder = new StringBuilder(128);

            if (stars != null) {
                String[] split = stars.split(" ");
                if (split.length > 3) {
                    split = Arrays.copyOfRange(split, 0, 3);
                }
                billingBuilder.append(String.join("·", split));
            }

            String contentStyle = videoDataBean.getLongInfo().getContentStyle();
            if (contentStyle != null) {
                if (billingBuilder.length() > 0) {
                    billingBuilder.append("·");
                }
                billingBuilder.append(contentStyle);
            }

            holder.playBilling.setText(billingBuilder);

            // The completion billing keeps every star: the same input gives "A·B·C·D·Drama",
            // prefixed with the actors label.
            StringBuilder completedBillingBuilder = new StringBuilder(128);

            if (stars != null) {
                completedBillingBuilder.append(stars.replace(" ", "·"));
            }
            if (contentStyle != null) {
                if (completedBillingBuilder.length() > 0) {
                    completedBillingBuilder.append("·");
                }
                completedBillingBuilder.append(contentStyle);
            }

            holder.playCompletedBilling.setText("演员：" + completedBillingBuilder);
        }
        holder.playIntroduction.setText(videoDataBean.getDetail());
        holder.playCompletedIntroduction.setText(videoDataBean.getDetail());

        // The director line is shown only when a director is set, prefixed with the director
        // label.
        if (TextUtils.isEmpty(videoDataBean.getDirector())) {
            holder.directorTV.setVisibility(View.GONE);
        } else {
            holder.directorTV.setText("导演：" + videoDataBean.getDirector());
            holder.directorTV.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holder for a short-with-long card: an inline player for the short clip plus cover, info and
     * completion views for the long program. It passes player callbacks and clicks to
     * feedItemInterface, and sends click, expose and position-click reports for the bean stored on
     * its item view tag.
     */
    @NBSInstrumented
    public class WidgetListShortWithLongHolder extends MGSVBaseRecyclerViewHolder implements IMGSVUserAndSDKCallback {

        public MGSVPlayingWidget playingWidget;

        private FrameLayout playerTipContainer;
        private FrameLayout playerTipContainer2;

        private ImageView coverImage;
        private ConstraintLayout playNameLayout;
        private TextView playName;
        private TextView playBilling;
        private TextView playIntroduction;
        private ConstraintLayout itemContainer;
        private ImageView playerDescriptionBg;
        private ImageView playerCoverSmallImage;
        private FrameLayout playDescOverlay;

        private LinearLayout playBingeWatching;
        private TextView playBingeWatchingText;
        private ImageView playBingeWatchingIcon;

        private ImageView imgSmallCoverAnimator;
        private ImageView imgPlayerCoverAnimator;
        private ImageView imgPlayerCoverAnimatorTwo;
        private CheckBox muteCheckBox;

        private Group playCompletedUIGroup;
        private ImageView playerCompletedDescriptionBg;
        private ImageView playerCompletedCoverSmallImage;
        private TextView playCompletedName;
        private TextView playCompletedBilling;
        private TextView playCompletedIntroduction;
        private TextView watchButton;

        private LinearLayout playCompletedBingeWatching;
        private TextView playCompletedBingeWatchingText;
        private ImageView playCompletedBingeWatchingIcon;
        private ImageView imgSmallCoverCompletedAnimator;
        private ImageView imgPlayCompletedCoverAnimator;

        private TextView directorTV;

        /**
         * Looks up every view, then initializes the player with imgsvPlayerListener and this
         * holder as the user callback. The listener is already set here because field initializers
         * run before the constructor body.
         */
        public WidgetListShortWithLongHolder(View rootView) {
            super(rootView);
            playingWidget = rootView.findViewById(R.id.recommend_feed_playing_widget);
            // The back button is hidden for the inline player.
            playingWidget.hideBackBtn();
            playerTipContainer = rootView.findViewById(R.id.player_tip_container);
            playerTipContainer2 = rootView.findViewById(R.id.player_tip_container2);

            coverImage = rootView.findViewById(R.id.player_cover);
            playNameLayout = rootView.findViewById(R.id.play_name_layout);
            playName = rootView.findViewById(R.id.player_name);
            playBilling = rootView.findViewById(R.id.player_billing);
            playIntroduction = rootView.findViewById(R.id.tv_introduction);
            itemContainer = rootView.findViewById(R.id.play_item);
            playerDescriptionBg = rootView.findViewById(R.id.player_description_bg);
            playerCoverSmallImage = rootView.findViewById(R.id.cover_small_image);
            playDescOverlay = rootView.findViewById(R.id.player_completed_description_bg_overlay2);

            playBingeWatching = rootView.findViewById(R.id.player_binge_watching);
            playBingeWatchingText = rootView.findViewById(R.id.player_binge_watching_text);
            playBingeWatchingIcon = rootView.findViewById(R.id.player_binge_watching_ic);

            imgSmallCoverAnimator = rootView.findViewById(R.id.img_small_cover_animator);
            imgPlayerCoverAnimator = rootView.findViewById(R.id.cover_small_image_animator);
            imgPlayerCoverAnimatorTwo = rootView.findViewById(R.id.cover_small_image_animator_two);
            muteCheckBox = rootView.findViewById(R.id.cb_voice_checkbox);

            playCompletedUIGroup = rootView.findViewById(R.id.player_completed_group);
            playerCompletedDescriptionBg = rootView.findViewById(R.id.player_completed_description_bg);
            playerCompletedCoverSmallImage = rootView.findViewById(R.id.player_completed_cover_small_image);
            playCompletedName = rootView.findViewById(R.id.player_completed_name);
            playCompletedBilling = rootView.findViewById(R.id.player_completed_billing);
            playCompletedIntroduction = rootView.findViewById(R.id.player_completed_introduction);
            watchButton = rootView.findViewById(R.id.player_completed_goto_positive);
            playCompletedBingeWatching = rootView.findViewById(R.id.player_completed_binge_watching);
            playCompletedBingeWatchingText = rootView.findViewById(R.id.player_completed_binge_watching_text);
            playCompletedBingeWatchingIcon = rootView.findViewById(R.id.player_completed_binge_watching_ic);
            imgSmallCoverCompletedAnimator = rootView.findViewById(R.id.img_small_cover_completed_animator);
            imgPlayCompletedCoverAnimator = rootView.findViewById(R.id.player_completed_cover_small_image_animator);

            directorTV = rootView.findViewById(R.id.director_tv);

            imgSmallCoverCompletedAnimator.setBackground(null);

            final Context context = rootView.getContext();
            playingWidget.setNeedStartOnWindowFocusChanged(false);
            playingWidget.initVideoView((Activity) mContext, MGSVBaseIxveVik.VideoType.NORMAL, MGSVConfig.getConfigKey(mContext), MGSVConfig.getVersion(mContext), imgsvPlayerListener, this, false, false);
            if (null != playingWidget.getControllerView()) {
                playingWidget.getControllerView().setSmallVideo(true, true);
            }
            playingWidget.setFeedVideo(true);

            // Corner radii are 10dp for the card, 3dp for the small cover and 6dp for the
            // completion animator.
            MGSVViewDisplayUtil.setClipViewCornerRadius(itemContainer, MGSVViewDisplayUtil.dp2px(context, 10));
            MGSVViewDisplayUtil.setClipViewCornerRadius(playerCoverSmallImage, MGSVViewDisplayUtil.dp2px(context, 3));
            MGSVViewDisplayUtil.setClipViewCornerRadius(imgSmallCoverCompletedAnimator, MGSVViewDisplayUtil.dp2px(context, 6));

            // The holder handles clicks on the mute box, both replay views, the watch button, the
            // completion background and the whole card.
            muteCheckBox.setOnClickListener(this);
            rootView.findViewById(R.id.player_completed_replay).setOnClickListener(this);
            rootView.findViewById(R.id.player_completed_replay_icon).setOnClickListener(this);
            watchButton.setOnClickListener(this);
            playerCompletedDescriptionBg.setOnClickListener(this);
            rootView.setOnClickListener(this);
        }

        /**
         * Sends an element click for the given code from the bean on the view tag. With a source,
         * the extra JSON adds status 1 in player state 3 and 2 otherwise, plus a promotion object
         * whose pullUpAppReason is 7 in state 3 and 6 otherwise. Without a source the extra stays
         * empty.
         */
        private void sqmElementClick(View view, String eleCode) {
            if(view == null)
                return;
            MGSVShortVideoDataBean videoDataBean = (MGSVShortVideoDataBean) view.getTag();

            if (videoDataBean == null || videoDataBean.getShortWithLongCompDataBean() == null) {
                return;
            }

            CompDataBean data = videoDataBean.getShortWithLongCompDataBean();
            String pid = videoDataBean.getpID();

            // Any missing id stops the report.
            if (pid == null || data.getPageId() == null || data.getGroupId() == null || data.getCompId() == null) {
                return;
            }

            String source = videoDataBean.getSource();
            String extra = "";

            if (source != null) {
                JSONObject piEventExtra = new JSONObject();
                try {
                    piEventExtra.put("source", source);
                    // player state 3: currently playing
                    if (playingWidget.getPlayerState() == 3) {
                        piEventExtra.put("status", 1);
                    } else {
                        piEventExtra.put("status", 2);
                    }
                    JSONObject promotion = new JSONObject();
                    promotion.put("wayId", ManifestUtils.Companion.getMgsv_pwid());
                    promotion.put("pageId", data.getPageId());
                    promotion.put("groupId", data.getGroupId());
                    promotion.put("programId", pid);
                    promotion.put("programIdRcm", videoDataBean.getName());
                    promotion.put("udid", DeviceInfo.getUdid(mContext));
                    promotion.put("userId", MGSVSharedPreferUtil.read(mContext, "userId"));
                    promotion.put("channelId", ManifestUtils.Companion.getNewChannelID(mContext));
                    promotion.put("productId", ManifestUtils.Companion.getProductID(mContext));
                    if (playingWidget.getPlayerState() == 3) {
                        promotion.put("pullUpAppReason", 7);
                    } else {
                        promotion.put("pullUpAppReason", 6);
                    }
                    promotion.put("promotionSession", MGSVSqm.getPromotionSession(mContext));

                    piEventExtra.put("promotion", promotion);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Serialized through NBSJSONObjectInstrumentation.toString rather than
                // JSONObject.toString.
                extra = NBSJSONObjectInstrumentation.toString(piEventExtra);
            }
            MGSVSqm.elementClickEvent(mContext, eleCode, data.getPageId(), data.getGroupId(),
                    data.getCompId(), pid, extra);
        }

        /**
         * Same checks and status field as sqmElementClick, but it sends an expose event with no
         * promotion object.
         */
        private void sqmElementExpose(View view, String eleCode) {
            if(view == null)
                return;
            MGSVShortVideoDataBean videoDataBean = (MGSVShortVideoDataBean) view.getTag();

            if (videoDataBean == null || videoDataBean.getShortWithLongCompDataBean() == null) {
                return;
            }

            CompDataBean data = videoDataBean.getShortWithLongCompDataBean();
            String pid = videoDataBean.getpID();

            if (pid == null || data.getPageId() == null || data.getGroupId() == null || data.getCompId() == null) {
                return;
            }

            String source = videoDataBean.getSource();
            String extra = "";

            if (source != null) {
                JSONObject piEventExtra = new JSONObject();
                try {
                    piEventExtra.put("source", source);
                    if (playingWidget.getPlayerState() == 3) {
                        piEventExtra.put("status", 1);
                    } else {
                        piEventExtra.put("status", 2);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                extra = NBSJSONObjectInstrumentation.toString(piEventExtra);
            }
            MGSVSqm.elementExposeEvent(mContext, eleCode, data.getPageId(), data.getGroupId(),
                    data.getCompId(), pid, extra);
        }

        /**
         * Player callbacks for this card. Completion calls onCompletion at once and an error calls
         * it one second later. Prepare and ad-prepare are passed on. Info and ad errors are not
         * handled and return false.
         */
        private IMGSVPlayerListener imgsvPlayerListener = new IMGSVPlayerListener() {
            @Override
            public void completion(MGSVPlayingWidget widget, int state) {
                if (feedItemInterface != null) {
                    feedItemInterface.onCompletion();
                }
            }

            @Override
            public boolean info(MGSVPlayingWidget widget, int state, int what) {
                return false;
            }

            @Override
            public boolean error(MGSVPlayingWidget widget, int state, int what) {
                if (feedItemInterface != null) {
                    // Posted with a 1000 ms delay on the widget, so onCompletion runs on the
                    // view's thread after the error.
                    widget.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            feedItemInterface.onCompletion();
                        }
                    }, 1000L);
                }
                return false;
            }

            @Override
            public void onStartTrackingTouch() {

            }

            @Override
            public void onStopTrackingTouch() {

            }

            @Override
            public void prepared(MGSVPlayingWidget widget) {
                if (feedItemInterface != null) {
                    feedItemInterface.onPrepared(widget);
                }
            }

            @Override
            public void onAdPrepared(MGSVPlayingWidget widget) {
                if (feedItemInterface != null) {
                    feedItemInterface.onAdPrepared(widget);
                }
            }

            @Override
            public boolean onAdError(MGSVPlayingWidget widget, int errorCode, int i1) {
                return false;
            }
        };

        /**
         * Sends a position click for the card's pID, using the position sqmPositionExpose gave it.
         * A pID never exposed makes indexOf return -1, and nothing is sent. The local compId holds
         * the pID. With a source, the extra adds isAutoPlay 1 and playTime as the player position
         * times 1000.
         */
        private void sqmPositionClick(final View view) {
            if (null == view) return;
            MGSVShortVideoDataBean data = (MGSVShortVideoDataBean) view.getTag();
            if ((null != data) && (null != data.getShortWithLongCompDataBean())) {
                CompDataBean compDataBean = data.getShortWithLongCompDataBean();
                String compId = data.getpID();
                String pageId = compDataBean.getPageId();
                String groupId = compDataBean.getGroupId();
                String cpmId = compDataBean.getCompId();
                if (null == compId || null == pageId || null == groupId || null == cpmId) return;
                String actionType = (null == data.getAction() || null == data.getAction().getType()) ? "" : data.getAction().getType();
                String source = data.getSource();
                String sourceExtend = "";
                if (null != source) {
                    JSONObject paramsJsonObject = new JSONObject();
                    try {
                        paramsJsonObject.put("source", source);
                        paramsJsonObject.put("isAutoPlay", 1);
                        paramsJsonObject.put("playTime", playingWidget.getCurrentPosition() * 1000);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    sourceExtend = NBSJSONObjectInstrumentation.toString(paramsJsonObject);
                }
                // 获取posID
                final int posID = operateCompList.indexOf(compId);
                if (posID < 0) return;
                String positionId = "";
                if ((null != data.getLongInfo()) && (null != data.getLongInfo().getId())) {
                    positionId = data.getLongInfo().getId();
                }
                MGSVSqm.positionClickEvent(mContext, pageId, groupId, cpmId, compId, String.valueOf(posID), positionId, actionType, sourceExtend);
            }
        }
        /**
         * Before play: cover shown and completion views hidden.
         */
        public void defaultStyle() {
            if (null != coverImage) {
                coverImage.setVisibility(View.VISIBLE);
            }
            if (null != playCompletedUIGroup) {
                playCompletedUIGroup.setVisibility(View.GONE);
            }
        }

        /**
         * While playing: cover and completion views both hidden.
         */
        public void playingStyle() {
            if (null != coverImage) {
                coverImage.setVisibility(View.GONE);
            }
            if (null != playCompletedUIGroup) {
                playCompletedUIGroup.setVisibility(View.GONE);
            }
        }

        /**
         * After play: completion views shown, and a binge-watching button exposure is reported on
         * every call.
         */
        public void finishStyle() {
            if (null != playCompletedUIGroup) {
                playCompletedUIGroup.setVisibility(View.VISIBLE);
                sqmElementExpose(itemView, "button_binge_watching");
            }
        }

        /**
         * Without feedItemInterface only the base handling runs. Replay goes to onRetryItemClick.
         * A tap on the card reports the position click and a pull-up expose before onItemClick;
         * the watch button reports a click and an expose first. The completion background reaches
         * only the base handler.
         */
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            super.onClick(v);
            if (null != feedItemInterface) {
                if (v.getId() == R.id.cb_voice_checkbox) {
                    feedItemInterface.onVolumeSwitchClick(itemView);
                } else if ((v.getId() == R.id.player_completed_replay) || (v.getId() == R.id.player_completed_replay_icon)) {
                    feedItemInterface.onRetryItemClick(itemView);
                } else if (v == itemView) {
                    sqmPositionClick(itemView);
                    sqmElementExpose(itemView, "pop_pull_up_app");
                    feedItemInterface.onItemClick(itemView);
                } else if (v.getId() == R.id.player_completed_goto_positive) {
                    sqmElementClick(itemView, "button_binge_watching");
                    sqmElementExpose(itemView, "button_binge_watching");
                    feedItemInterface.onItemClick(itemView);
                }
            }
            NBSActionInstrumentation.onClickEventExit();
        }

        public void setVolumeSwitchVisible(boolean shown) {
            if (null != muteCheckBox) {
                muteCheckBox.setVisibility(shown ? View.VISIBLE : View.GONE);
            }
        }

        /**
         * Sets the mute box and then always makes it visible, whatever the value.
         */
        public void setVolumeSwitchChecked(boolean shown) {
            if (null != muteCheckBox) {
                muteCheckBox.setChecked(shown);
            }
            setVolumeSwitchVisible(true);
        }

        /**
         * User callbacks from the player are ignored for this card.
         */
        @Override
        public void onClickEventToUser(MGSVViewClickEvents viewClickEvents, Map<String, Object> args) {

        }
    }


    /**
     * Holder for a recommended-feed card with an inline player. Besides the views bindData fills,
     * it reacts to player events: it animates overlays, shows trial or truncation tips through
     * myFeedHandler, and shows error tips. It also loads a pause ad when the video pauses and
     * routes retry, open-app and back clicks to the host with program-click reports.
     */
    @NBSInstrumented
    public class WidgetListFeedViewHolder extends MGSVBaseRecyclerViewHolder implements IMGSVUserAndSDKCallback {
        //组件配置子项根布局
        public View itemView;
        public TextView recommendFeedDescriptionText;

        public RelativeLayout playingWidgetContainer;
        public ImageView recommendFeedPlayBtn;
        public TextView recommendFeedUserNameOrPlayTimes;
        public ImageView recommendFeedCoverImage;
        public MGSVPlayingWidget playingWidget;
        public ImageView recommendFeedUserPicOrPlayIcon;


        public RelativeLayout finishTipView;// 视频试看结束的信息提示浮层
        public TextView recommendFeedVideoDuration;


        /**
         * Style of the row at bind time. Pause ads are skipped when it is empty or one of the
         * big-play styles 09 to 12.
         */
        public String compStyleHolder;
        private TextView playErrorCodeTips;

        public ImageView sixBackBtn; // 返回按钮
        public LinearLayout recommend_feed_bottom_info;
        /**
         * Trial limit compared with the play position in showTipForTrial; 0 turns that check off.
         */
        public int trySeeDuration = 0;
        /**
         * -1 by default, so showTipForNormalOrTourist sends nothing until this is set to 0 or
         * more.
         */
        public int truncationTime = -1;

        private RelativeLayout mVideoPauseAdContainer; //暂停播放广告容器
        private ImageView mVideoPauseAdClose;
        private ImageView mVideoPauseAdPic; // 视频暂停广告大图

        /**
         * Last pause ad list, kept so onAdOrientationChanged can apply it again.
         */
        private Object adData;
        private TextView adClickBtn;

        private TextView adSubTitle;
        private TextView adMark;
        public ImageView recommendFeedVolumeSwitch;

        //广告相关view
        private LinearLayout adLayout;

        /**
         * Selects the tip check on position changes: "trial", or "normal" and "tourist", compared
         * without case.
         */
        public String urlType;

        /**
         * Created on the first pause that needs an ad and reused after that.
         */
        private MGSVAdObject mMGSVAdObject;

        /**
         * Event listener for pause ads. Clicks are routed with the application context and the
         * other callbacks are ignored.
         */
        private MIGUAdItemNativeEventListener mMIGUAdItemEventListener = new MIGUAdItemNativeEventListener() {
            @Override
            public void onAdClick(String adId, MIGUClickReturnDataRef ref) {
                MGSVRouterUtils.onAdClick(mContext.getApplicationContext(), adId, ref);
            }

            @Override
            public void onAdDownloadPrecent(int i) {
            }

            @Override
            public void onDeeplinkSucc(MIGUAdError miguAdError) {

            }

            @Override
            public void onDeeplinkStart(MIGUAdError miguAdError) {

            }

            @Override
            public void onAdExposure(MIGUAdError miguAdError) {
            }

        };

        /**
         * Looks the pause ad views up in the player's controller view on every call. With no
         * controller view the fields keep their old values. The close button and container are
         * wired only when both are found.
         */
        private void initPauseAdView() {
            if (playingWidget.getControllerView() != null) {
                mVideoPauseAdContainer = (RelativeLayout) playingWidget.getControllerView().findViewById(R.id.video_pause_ad);
                mVideoPauseAdClose = (ImageView) playingWidget.getControllerView().findViewById(R.id.video_pause_ad_close);
                if (mVideoPauseAdContainer != null && mVideoPauseAdClose != null) {
                    mVideoPauseAdClose.setOnClickListener(this);
                    playingWidget.setVideoPauseAdContainer(mVideoPauseAdContainer);
                }

                mVideoPauseAdPic = (ImageView) playingWidget.getControllerView().findViewById(R.id.video_pause_ad_pic);
            }
        }

        /**
         * On a failed pause ad request, hides the container if it is showing.
         */
        private void setAdDataFail() {
            initPauseAdView();
            if (mVideoPauseAdContainer != null && mVideoPauseAdContainer.getVisibility() == View.VISIBLE) {
                mVideoPauseAdContainer.setVisibility(View.GONE);
            }
        }

        /**
         * True for the tip codes VIP and USE_TICKET. It reads the adapter-wide tipCode, which
         * holds the code of the last bound feed card.
         */
        private boolean isVideoVIP() {
            if (TextUtils.isEmpty(tipCode)) {
                return false;
            }
            return tipCode.equals("VIP") || tipCode.equals("USE_TICKET");
        }

        /**
         * Reads the user's VIP flag from shared preferences with the application context.
         */
        private boolean isVip() {
            return MGSVSharedPreferUtil.isVip(AppContext.getContext());
        }

        /**
         * Runs only for VIP content watched by a non-VIP user. It sends message 3 when the
         * position reaches a positive trySeeDuration, or when it reaches 100*60*60 = 360000 in any
         * case. The handler then shows the finish tip, stops playback and calls onCompletion on
         * the interface passed in obj.
         */
        private void showTipForTrial(int curPosition) {
            if (!isVideoVIP() || isVip()) {
                return;
            }
            if ((trySeeDuration > 0) && (curPosition >= trySeeDuration)) {
                Message m = new Message();
                if (null != feedItemInterface) {
                    m.obj = feedItemInterface;
                }
                m.what = 3;
                myFeedHandler.sendMessage(m);
                return;
            }
            if (curPosition >= 100 * 60 * 60) {
                Message m = new Message();
                if (null != feedItemInterface) {
                    m.obj = feedItemInterface;
                }
                m.what = 3;
                myFeedHandler.sendMessage(m);
                return;
            }
        }

        /**
         * Same user check as the trial case. Message 7 is sent at once when truncationTime is 0.
         * For a positive value it is sent once the position reaches it, but only on a longer
         * video: a limit of 30000 on a 120000-long video fires at position 30000, while a
         * 20000-long video never fires.
         */
        private void showTipForNormalOrTourist(int curPosition) {
            if (!isVideoVIP() || isVip()) {
                return;
            }
            if (playingWidget == null) {
                return;
            }
            if (truncationTime == 0) {
                // no free preview at all: show the tip right away
                Message m = new Message();
                if (null != feedItemInterface) {
                    m.obj = feedItemInterface;
                }
                m.what = 7;
                myFeedHandler.sendMessage(m);
                return;
            }
            if (truncationTime > 0) {
                if ((playingWidget.getDuration() > truncationTime)) {
                    if ((curPosition >= truncationTime)) {
                        Message m = new Message();
                        if (null != feedItemInterface) {
                            m.obj = feedItemInterface;
                        }
                        m.what = 7;
                        myFeedHandler.sendMessage(m);
                    }

                }
            }
        }

        /**
         * Hides the error tip 3 seconds later through message 6.
         */
        private void showErrorCodeTips() {
            if (myFeedHandler != null) {
                Message message = myFeedHandler.obtainMessage();
                message.what = 6;
                myFeedHandler.sendMessageDelayed(message, 3000);
            } else {
                playErrorCodeTips.setVisibility(View.GONE);
            }
        }

        /**
         * Hides the error tip with the left exit animation; message 6 calls it.
         */
        private void showPlayErrorCodeTips() {
            if (playErrorCodeTips != null) {
                hideWithAni(playErrorCodeTips, ANIMATION_LEFT);
                playErrorCodeTips.setVisibility(View.GONE);
            }
        }

        /**
         * Player callbacks for this card. Prepared shows the title overlay and ad-prepared hides
         * it. An error shows the error tip with its code and calls onCompletion one second later.
         * Overlay changes run only when feedItemInterface is set.
         */
        private IMGSVPlayerListener imgsvPlayerListener = new IMGSVPlayerListener() {

            @Override
            public void prepared(MGSVPlayingWidget mgsvPlayingWidget) {
                if (null != feedItemInterface) {
                    showWithAni(recommendFeedDescriptionText, ANIMATION_TOP);
                    feedItemInterface.onPrepared(mgsvPlayingWidget);
                }
            }

            @Override
            public void completion(MGSVPlayingWidget mgsvPlayingWidget, int result) {
                if (null != feedItemInterface) {
                    feedItemInterface.onCompletion();
                }
            }

            @Override
            public boolean error(MGSVPlayingWidget mgsvPlayingWidget, int what, int extra) {
                if (playErrorCodeTips != null) {
                    // The tip text is the playing_error string followed by the error code, so code
                    // 100 gives that string with "100" appended.
                    String tips = mContext.getApplicationContext().getResources().getString(R.string.playing_error) + what;
                    playErrorCodeTips.setText(tips);
                    showWithAni(playErrorCodeTips, ANIMATION_LEFT);
                    playErrorCodeTips.setVisibility(View.VISIBLE);
                    showErrorCodeTips();
                }
                MGSVLogUtil.i("MGSVWidgetsList", "error: what " + what + " extra " + extra);
                if (null != feedItemInterface) {
                    mgsvPlayingWidget.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            feedItemInterface.onCompletion();
                        }
                    }, 1000);
                }
                return false;
            }

            @Override
            public boolean info(MGSVPlayingWidget mgsvPlayingWidget, int what, int extra) {
                if (null != feedItemInterface) {
                    feedItemInterface.onInfo(mgsvPlayingWidget, what, extra);
                }
                return false;
            }

            @Override
            public boolean onAdError(MGSVPlayingWidget mgsvPlayingWidget, int what, int extra) {
                return false;
            }

            @Override
            public void onAdPrepared(MGSVPlayingWidget playingWidget) {
                if (null != feedItemInterface) {
                    hideWithAni(recommendFeedDescriptionText, ANIMATION_TOP);
                    feedItemInterface.onAdPrepared(playingWidget);
                }
            }

            @Override
            public void onStartTrackingTouch() {
            }

            @Override
            public void onStopTrackingTouch() {
            }
        };

        /**
         * If the pause ad is showing, applies it again 100 ms after an orientation change, so its
         * views are found again in the current controller view.
         */
        public void onAdOrientationChanged() {
            if (mVideoPauseAdContainer != null && mVideoPauseAdContainer.getVisibility() == View.VISIBLE) {
                playingWidgetContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (adData != null) {
                            setPauseAdDataSuccess(adData);
                        }
                    }
                }, 100);
            }
        }

        /**
         * Passes audio focus loss to the controller view; gaining focus does nothing.
         */
        private MGSVAudioManager.OnMGSVAudioFocusChangeListener onMGSVAudioFocusChangeListener = new MGSVAudioManager.OnMGSVAudioFocusChangeListener() {
            @Override
            public void onAudioFocusLoss() {
                if (playingWidget != null && playingWidget.getControllerView() != null) {
                    playingWidget.getControllerView().onAudioFocusLoss();
                }
            }

            @Override
            public void onAudioFocusGain() {
            }
        };

        /**
         * Built with the holder, on the thread that creates it. It keeps only a weak reference to
         * this holder.
         */
        MyFeedHandler myFeedHandler = new MyFeedHandler(this);

        /**
         * Every branch needs feedItemInterface; without it only the base click handling runs.
         */
        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            super.onClick(view);
            if (null != feedItemInterface) {
                if (view.getId() == R.id.play_feed_volume_switch) {
                    feedItemInterface.onVolumeSwitchClick(recommendFeedVolumeSwitch);
                } else if (view.getId() == R.id.video_retry_button_feed) {
                    // Retry logs a program click of type RETRY, sends it to AmberSDKManager, then
                    // asks the host to retry this card.
                    if (mSqmInfoConnection != null) {
                        mSqmInfoConnection.setProgramClickInfo(contentID, MGSVProgramClickEvent.MGSVClickType.RETRY.getClickType(), AppContext.getContext());
                        MGSVSqm.logCustomEvent(MGSVSQMBaseEvents.MGSVPlayerEventType.MGSV_PROGRAM_CLICK.getEventName(), mSqmInfoConnection.getProgramClickInfo(), 0);
                    }
                    AmberSDKManager.Companion
                            .amberProgramClick(contentID, MGSVProgramClickEvent.MGSVClickType.RETRY.getClickType());
                    feedItemInterface.onRetryItemClick(itemView);
                } else if (view.getId() == R.id.jump_button_feed) {
                    if (mSqmInfoConnection != null) {
                        mSqmInfoConnection.setProgramClickInfo(contentID, MGSVProgramClickEvent.MGSVClickType.OPEN_MIGU_VIDEO.getClickType(), AppContext.getContext());
                        MGSVSqm.logCustomEvent(MGSVSQMBaseEvents.MGSVPlayerEventType.MGSV_PROGRAM_CLICK.getEventName(), mSqmInfoConnection.getProgramClickInfo(), 0);
                    }
                    AmberSDKManager.Companion
                            .amberProgramClick(contentID, MGSVProgramClickEvent.MGSVClickType.OPEN_MIGU_VIDEO.getClickType());
                    // The promotion result feeds the clipboard step and the pwId. Navigation is
                    // reported before the app with package "com.cmcc.valrerex" is started.
                    String result = MGSVRouterUtils.getPromotionWayResult(mContext, contentID);
                    MGSVRouterUtils.processingClipboardInfo(mContext, pageID, result);
                    String pwId = MGSVRouterUtils.getPwId(result);
                    MGSVSqm.navigateMiguApp(pwId, contentID, pageID, "3", "", "", "", "");
                    MGSVDownloadSDKServer.getInstance(AppContext.getContext()).doStartApp("com.cmcc.valrerex", pageID, contentID);
                } else if (view.getId() == R.id.six_back_btn_feed) {
                    if (null != feedItemInterface) {
                        feedItemInterface.onBackBtn();
                    }
                } else if (view.getId() == R.id.video_pause_ad_close) {
                    // Closing the pause ad only hides its container.
                    if (mVideoPauseAdContainer != null && mVideoPauseAdContainer.getVisibility() == View.VISIBLE) {
                        mVideoPauseAdContainer.setVisibility(View.GONE);
                    }
                } else {
                    // Any other view, such as the card or its cover, opens the item.
                    feedItemInterface.onItemClick(itemView);
                }

            }
            NBSActionInstrumentation.onClickEventExit();
        }

        public final static int MSG_PAUSE_DIALOG_AD_SUCCESS = 4;
        public final static int MSG_PAUSE_DIALOG_AD_FAIL = 5;

        /**
         * Private, so the adapter's onCreateViewHolder is the only caller. It wires the finish-tip
         * buttons, sizes the player container after layout and initializes the player.
         */
        private WidgetListFeedViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            playingWidgetContainer = (RelativeLayout) itemView.findViewById(R.id.recommend_feed_playing_widget_container);
            playingWidget = (MGSVPlayingWidget) itemView.findViewById(R.id.recommend_feed_playing_widget);
            recommendFeedCoverImage = (ImageView) itemView.findViewById(R.id.recommend_feed_cover_image);
            recommendFeedPlayBtn = (ImageView) itemView.findViewById(R.id.recommend_feed_play_btn);
            recommendFeedVolumeSwitch = (ImageView) itemView.findViewById(R.id.play_feed_volume_switch);
            recommendFeedDescriptionText = (TextView) itemView.findViewById(R.id.recommend_feed_description_text);
            recommendFeedDescriptionText.setClickable(false);
            recommendFeedUserPicOrPlayIcon = (ImageView) itemView.findViewById(R.id.recommend_feed_user_pic_or_play_icon);
            recommendFeedUserNameOrPlayTimes = (TextView) itemView.findViewById(R.id.recommend_feed_user_name_or_play_times);
            recommendFeedVideoDuration = (TextView) itemView.findViewById(R.id.recommend_feed_video_duration);

            recommend_feed_bottom_info = (LinearLayout) itemView.findViewById(R.id.recommend_feed_bottom_info);

            finishTipView = (RelativeLayout) itemView.findViewById(R.id.finish_tip_view_feed);
            finishTipView.setVisibility(View.GONE);
            finishTipView.findViewById(R.id.video_retry_button_feed).setOnClickListener(this);
            finishTipView.findViewById(R.id.jump_button_feed).setOnClickListener(this);
            sixBackBtn = (ImageView) finishTipView.findViewById(R.id.six_back_btn_feed);
            sixBackBtn.setOnClickListener(this);

            // Posted so the container has been measured first. The height is feedItemHeight when
            // set, else width*9/16, so a 1080 px wide container gets 607 px.
            playingWidgetContainer.post(new Runnable() {
                @Override
                public void run() {
                    playingWidgetContainer.getLayoutParams().height = (feedItemHeight != 0) ? feedItemHeight : (playingWidgetContainer.getMeasuredWidth() * 9 / 16);
                }
            });

            playingWidget.setNeedStartOnWindowFocusChanged(false);

            // imgsvPlayerListener is already set here because field initializers run before the
            // constructor body.
            playingWidget.initVideoView((Activity) mContext, MGSVBaseIxveVik.VideoType.NORMAL, MGSVConfig.getConfigKey(mContext), MGSVConfig.getVersion(mContext), imgsvPlayerListener, this);

            if (playingWidget.getControllerView() != null) {
                playingWidget.getControllerView().setSmallVideo(true, true);
            }

            playingWidget.setFeedVideo(true);

            // 广告倒计时布局
            adSubTitle = (TextView) itemView.findViewById(R.id.ad_sub_title);
            adMark = (TextView) itemView.findViewById(R.id.ad_mark);
            adClickBtn = (TextView) itemView.findViewById(R.id.ad_click_btn);
            playErrorCodeTips = (TextView) itemView.findViewById(R.id.tv_error_code_tips);
            //广告相关view
            adLayout = (LinearLayout) itemView.findViewById(R.id.ad_layout);
            adLayout.setOnClickListener(null);
            recommendFeedVolumeSwitch.setOnClickListener(this);
        }

        /**
         * Player user events. Play keeps the screen on and pause lets it turn off. Bottom UI show
         * and hide animate the title and volume switch. Position changes drive the tip checks, pay
         * opens a web page and speed picks set the rate. Lock, unlock, full screen and back go to
         * the host.
         */
        @Override
        public void onClickEventToUser(MGSVViewClickEvents event, Map<String, Object> params) {
            switch (event) {
                case MGSV_VIDEO_PLAY: // 视频播放
                    MGSVViewDisplayUtil.screenKeepOnOrNot(((Activity) mContext).getWindow(), true);
                    break;
                case MGSV_VIDEO_PAUSE: // 视频暂停
                    // 打开暂停广告
                    MGSVViewDisplayUtil.screenKeepOnOrNot(((Activity) mContext).getWindow(), false);
                    // Pause ads load only for a non-empty style outside big-play 09 to 12.
                    if (!TextUtils.isEmpty(compStyleHolder) && !(MGSVDisplayKey.STYLE_BIG_PLAY_IMG_09.equals(compStyleHolder)
                            || MGSVDisplayKey.STYLE_BIG_PLAY_IMG_10.equals(compStyleHolder)
                            || MGSVDisplayKey.STYLE_BIG_PLAY_IMG_11.equals(compStyleHolder)
                            || MGSVDisplayKey.STYLE_BIG_PLAY_IMG_12.equals(compStyleHolder))) {
                        if (mMGSVAdObject == null) {
                            mMGSVAdObject = new MGSVAdObject(mContext);
                        }
                        // The content id comes from the bean on the item view tag when it has one;
                        // otherwise the adapter's last contentID is used. The tag is cast to
                        // MGSVRecommendFeedBean, the type bindData stores there.
                        if (itemView != null && !TextUtils.isEmpty(((MGSVRecommendFeedBean) itemView.getTag()).getContentID())) {
                            contentID = ((MGSVRecommendFeedBean) itemView.getTag()).getContentID();
                        }
                        // Results come back as myFeedHandler messages 4 and 5, so the ad is
                        // applied on the handler's thread.
                        mMGSVAdObject.nativeADInit((Activity) mContext, MGSVSharedPreferUtil.read(mContext, "PAUSE"), "PAUSE", null, contentID, new MIGUNativeAdListener() {
                            @Override
                            public void onAdLoaded(List<MIGUNativeAdDataRef> migNADataRefs) {
                                MGSVLogUtil.i("PROVINCE_AD", "MGSVWidgetAdapterFeed流暂停广告 adId " + MGSVSharedPreferUtil.read(mContext, "PAUSE"));

                                // This loop only logs each result's material style;
                                // setPauseAdDataSuccess chooses the ad.
                                if (null != migNADataRefs && migNADataRefs.size() > 0) {
                                    for (int i = 0; i < migNADataRefs.size(); i++) {
                                        MGSVLogUtil.i("PROVINCE_AD", "MGSVWidgetAdapterFeed流暂停广告 onAdLoaded: i " + i + " MaterialStyle " + migNADataRefs.get(i).getMaterialStyle());
                                        if (migNADataRefs.get(i).getMaterialStyle() == 0) {
                                            MIGUNativeDefaultImgDataRef adData = (MIGUNativeDefaultImgDataRef) migNADataRefs.get(i);
                                            MGSVLogUtil.i("PROVINCE_AD","MGSVWidgetAdapterFeed流暂停广告 onAdLoaded:AdType " + adData.getAdType());
                                        }
                                    }
                                }

                                Message msg = myFeedHandler.obtainMessage();
                                msg.what = MSG_PAUSE_DIALOG_AD_SUCCESS;
                                msg.obj = migNADataRefs;
                                msg.sendToTarget();
                            }

                            @Override
                            public void onAdFailed(MIGUAdError adError) {
                                Message msg = myFeedHandler.obtainMessage();
                                msg.what = MSG_PAUSE_DIALOG_AD_FAIL;
                                msg.sendToTarget();
                            }
                        });
                    }
                    break;
                case MGSV_FULLSCREEN:
                    if (feedItemInterface != null) {
                        feedItemInterface.onFullScreenEvent();
                    }
                    break;
                case MGSV_BACK:
                    if (feedItemInterface != null) {
                        feedItemInterface.onBackBtn();
                    }
                    break;
                case MGSV_BOTTOM_UI_HIDE:
                    // Overlays react only in player state 3 or 4. A view whose tag is Boolean
                    // false is left alone, and no tag counts as allowed.
                    if (playingWidget.getPlayerState() == 3 || playingWidget.getPlayerState() == 4) {
                        if (recommendFeedDescriptionText.getTag() == null || (boolean) recommendFeedDescriptionText.getTag()) {
                            hideWithAni(recommendFeedDescriptionText, ANIMATION_TOP);
                        }
                        if (recommendFeedVolumeSwitch.getTag() == null || (boolean) recommendFeedVolumeSwitch.getTag()) {
                            hideWithAni(recommendFeedVolumeSwitch, ANIMATION_RIGHT);
                        }
                    }
                    break;
                case MGSV_BOTTOM_UI_SHOW:
                    if (playingWidget.getPlayerState() == 3 || playingWidget.getPlayerState() == 4) {
                        if (recommendFeedDescriptionText.getTag() == null || (boolean) recommendFeedDescriptionText.getTag()) {
                            showWithAni(recommendFeedDescriptionText, ANIMATION_TOP);
                        }
                        if (recommendFeedVolumeSwitch.getTag() == null || (boolean) recommendFeedVolumeSwitch.getTag()) {
                            showWithAni(recommendFeedVolumeSwitch, ANIMATION_RIGHT);
                        }
                    }
                    break;

                case MSGV_POSITION_CHANGED:
                    // The position arrives in params under the event's own name.
                    int playPosition = (int) params.get(event.name());
                    if ("trial".equalsIgnoreCase(urlType)) {
                        showTipForTrial(playPosition); //交由组件进行播放时间位置控制
                    } else if ("normal".equalsIgnoreCase(urlType) || "tourist".equalsIgnoreCase(urlType)) {
                        showTipForNormalOrTourist(playPosition);
                    }

                    // Once the player is in state 3 again, a visible pause ad is hidden.
                    if (playingWidget.getPlayerState() == 3) {
                        if (mVideoPauseAdContainer != null && mVideoPauseAdContainer.getVisibility() == View.VISIBLE) {
                            mVideoPauseAdContainer.setVisibility(View.GONE);
                        }
                    }
                    break;

                case MGSV_CLICK_PAY:
                    // The pay page url is opened in MGSVWebViewActivity as the web_H5 extra, with
                    // the new-task flag set on the intent.
                    String pay_h5 = (String) params.get(event.name());
                    Intent intent_pay = new Intent(mContext, MGSVWebViewActivity.class);
                    intent_pay.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent_pay.putExtra("web_H5", pay_h5);
                    mContext.startActivity(intent_pay);
                    break;

                case MSGV_MAGNIFICATION_ITEM_CLICK_LIST:
                    //倍速播放
                    String currentMagnification = (String) params.get("MGSVContentInfoDataBean");
                    // Each constant is checked to end with the chosen label, so "1.25X" matches
                    // only "1.25X" and gives 1.25. A label no constant ends with, such as "0.75X",
                    // keeps 0.75.
                    float speedRate = 0.75f;
                    if ("1.0X".endsWith(currentMagnification)) {
                        speedRate = 1.0f;
                    } else if ("1.25X".endsWith(currentMagnification)) {
                        speedRate = 1.25f;
                    } else if ("1.5X".endsWith(currentMagnification)) {
                        speedRate = 1.5f;
                    } else if ("2.0X".endsWith(currentMagnification)) {
                        speedRate = 2.0f;
                    }

                    ToastManager.showBottomLeftToast(mContext, "当前列表已切换为" + String.valueOf(speedRate).replace("f", "") + "倍速度播放");
                    playingWidget.setPlaybackRate(speedRate);
                    playingWidget.setCurrentMagnification(currentMagnification);
                    break;

                case MGSV_SCREEN_LOCKED:
                    if (feedItemInterface != null) {
                        feedItemInterface.onScreenLocked(true);
                    }
                    break;
                case MGSV_SCREEN_UNLOCKED:
                    if (feedItemInterface != null) {
                        feedItemInterface.onScreenLocked(false);
                    }
                    break;
                default:
                    break;
            }
        }

        /*
         *
         * 暂停播放 移动端广告
         */
        public void setPauseAdDataSuccess(Object obj) {
            // Shows the first pause ad when its material style is 0; another style or an empty
            // list leaves the container as it was. Any error, including an object that is not a
            // list, is caught and printed.
            try {
                this.adData = obj;

                initPauseAdView();
                List<MIGUNativeAdDataRef> migNADataRefs = (List<MIGUNativeAdDataRef>) obj;
                if (migNADataRefs != null && migNADataRefs.size() > 0) {
                    MIGUNativeAdDataRef firstRef = migNADataRefs.get(0);
                    if (firstRef.getMaterialStyle() == 0) {
                        final MIGUNativeDefaultImgDataRef adData = (MIGUNativeDefaultImgDataRef) firstRef;
                        adData.onEventListener(mMIGUAdItemEventListener);
                        //第一次曝光
                        ViewGroup.LayoutParams params = mVideoPauseAdPic.getLayoutParams();
                        // The ad picture gets a fixed size of 400 by 300 px.
                        params.height = 300;
                        params.width = 400;
                        mVideoPauseAdPic.setLayoutParams(params);
                        MGSVGlideTools.setImageWithGlide(AppContext.getContext(), adData.getImage(), mVideoPauseAdPic);
                        // Exposure is reported right after the image load is requested.
                        adData.onExposured(mVideoPauseAdPic);
                        //点击
                        mVideoPauseAdPic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                // Download ads open the player's own download dialog, brand ads do
                                // nothing on tap, and others report the click.
                                if (TextUtils.equals(adData.getAdType(), "download")) {
                                    if (playingWidget != null) {
                                        playingWidget.initDownloadDialog(adData);
                                    }
                                } else if (TextUtils.equals(adData.getAdType(), "brand")) {

                                } else {
                                    adData.onClicked(9, 9, 9, 9, mVideoPauseAdPic);
                                }
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
                        // A channel id, when present, is passed to the ad as playersource; a
                        // failure to read it is only logged.
                        try {
                            String channelID = ManifestUtils.Companion.getChannelID(mContext);
                            if (!TextUtils.isEmpty(channelID)) {
                                adData.setParameter("playersource", channelID);
                            }
                        } catch (Exception e) {
                            MGSVLogUtil.e("MGSVLogUtil", e.getLocalizedMessage());
                        }
                        if (mVideoPauseAdContainer != null && mVideoPauseAdContainer.getVisibility() != View.VISIBLE) {
                            mVideoPauseAdContainer.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 本地的handler
     */
    private static class MyHandler extends MgHandler<WidgetListViewHolder> {

        public MyHandler(WidgetListViewHolder t) {
            super(t);
        }

        /**
         * Passes messages 1 and 2 to the holder's result methods, which are empty. Messages for a
         * holder that was already collected are dropped.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            WidgetListViewHolder reference = getRef();
            if (null == reference) {
                return;
            }

            switch (msg.what) {
                case WidgetListViewHolder.SET_DATA_SUCCESS:
                    reference.setDataSuccess(msg.obj.toString());
                    break;
                case WidgetListViewHolder.SET_DATA_FAIL:
                    reference.setDataFail(msg.obj.toString());
                    break;
            }
        }
    }

    /**
     * Holder for a widget row: a container filled at bind time with component views chosen by type
     * and style, a divider, and click handling for the buttons it hosts.
     */
    @NBSInstrumented
    public class WidgetListViewHolder extends MGSVBaseRecyclerViewHolder {

        public LinearLayout mItemLayout = (LinearLayout) getView(com.zendarel.video.components.R.id.widget_item_container);  //组件配置子项根布局
        public View mDivider; //分隔线
        public MyHandler handler;//处理数据应答的handler

        //数据返回后的动作
        private static final int SET_DATA_SUCCESS = 1;
        private static final int SET_DATA_FAIL = 2;

        public WidgetListViewHolder(View itemView) {
            super(itemView);
            handler = new MyHandler(this);
            mItemLayout = (LinearLayout) getView(R.id.widget_item_container);
            mDivider = getView(R.id.widget_divider);
        }

        /**
         * Rebuilds the row's container and returns whether any component was added. A group show
         * event is sent first, once per group id. If the first component is MATCH_LIST-01 or
         * AD-01, only that view is built and the method returns true. Otherwise each layout
         * component is paired with the data component at the same index, or null when the data
         * list is shorter.
         */
        private boolean addWidget(MGSVWidgetItemDataBean widgetItemDataBean) {
            if (mItemLayout != null && widgetItemDataBean != null) {
                // Old views are removed first because the same holder is bound to other rows.
                mItemLayout.removeAllViews();
            } else {
                return false;
            }
            //获取baseItemDataBean里的数据
            MGSVGroupDataBean groupDataBean = widgetItemDataBean.getmMGSVGroupDataBean();
            MGSVGroupItemBean groupItemBean = widgetItemDataBean
                    .getmMGSVGroupItemBean();
            boolean isAddCompToItem = false;
            // Without group data the id stays empty, and the empty string then also serves as a
            // dedup key.
            String groupID = "";
            if (groupDataBean != null) {
                groupID = groupDataBean.getId();
            }
            //添加组统计
            if (!mIsSqm.contains(groupID)) {
                mIsSqm.add(groupID);
                MGSVSqm.groupShowEvent(mContext, mProgramListID, groupID,
                        String.valueOf(getAdapterPosition()));
            }
            if (groupItemBean != null) {
                List<MGSVGroupItemComponentBean> components = groupItemBean.getComponents();
                if (components != null && components.size() > 0) {
                    if ("MATCH_LIST".equals(components.get(0).getCompType())) {
                        // A MATCH_LIST component of any other style falls through to the
                        // per-component loop.
                        if (components.get(0).getCompStyle().equals(
                                "MATCH_LIST-01")) {
                            MGSVMatchSection component = new MGSVMatchSection(mContext);
                            component.setData(groupItemBean);
                            setCompPadding(component, "MATCH_LIST", "MATCH_LIST-01");
                            mItemLayout.addView(component);
                            String type = components.get(0).getId();
                            if (!mIsSqm.contains(type)) {
                                mIsSqm.add(type);
                                MGSVSqm.compShowEvent(mContext, mProgramListID, groupID, type, "", "1");
                            }
                            return true;
                        }
                    } else if (MGSVDisplayKey.TYPE_AD.equals(components.get(0).getCompType())) {
                        if (components.get(0).getCompStyle().equals(MGSVDisplayKey.STYLE_AD_01)) {
                            MGSVDisplayComponentAD.OnAdClickListener listener = new MGSVDisplayComponentAD.OnAdClickListener() {
                                @Override
                                public void onAdClick(MIGUNativeDefaultImgDataRef adData) {
                                    // Ad clicks open the adapter's download dialog.
                                    initDownloadDialog(adData);
                                }
                            };
                            MGSVDisplayComponentAD component = new MGSVDisplayComponentAD(mContext,listener);
                            component.setData((Activity)mContext, components.get(0).getAdInfo(),"");
                            setCompPadding(component, MGSVDisplayKey.TYPE_AD, MGSVDisplayKey.STYLE_AD_01);
                            mItemLayout.addView(component);
                            String type = components.get(0).getId();
                            if (!mIsSqm.contains(type)) {
                                mIsSqm.add(type);
                                MGSVSqm.compShowEvent(mContext, mProgramListID, groupID, type, "", "1");
                            }
                            return true;
                        }
                    }
                    // Components are built only when the group data and its component list exist.
                    for (int i = 0; i < groupItemBean.getComponents().size(); i++) {
                        MGSVGroupItemComponentBean mgsvGroupItemComponentBean = groupItemBean.getComponents().get(i);
                        //有可能是任何组件
                        if (groupDataBean != null) {
                            if (groupDataBean.getComponents() != null) {
                                MGSVDisplayCompBean mgsvDisplayCompBean = null;
                                if (i < groupDataBean.getComponents().size()) {
                                    mgsvDisplayCompBean = groupDataBean.getComponents().get(i);
                                }
                                // Per-component reporting ids: page list id, group id, component
                                // id and index i.
                                CompDataBean compdataBean = new CompDataBean(mProgramListID, groupID, mgsvGroupItemComponentBean.getId(), i);
                                setCompDataBean(mgsvDisplayCompBean, compdataBean);
                                mProgramId = mgsvGroupItemComponentBean.getId();
                                //大图轮播图
                                if (mgsvGroupItemComponentBean.getCompType().equals(MGSVDisplayKey.TYPE_BIG_CAROUSEL_IMG)) {
                                    if (mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_BIG_CAROUSEL_IMG_01)) {
                                        mMGSVDisplayComponentCarousel1 = new MGSVDisplayComponentCarousel(mContext, mgsvGroupItemComponentBean.getCompStyle(), groupDataBean.getId(), mgsvGroupItemComponentBean.getId());
                                        // The new carousel takes the current banner state,
                                        // auto-play flag, mute setting and status listener before
                                        // its data.
                                        mMGSVDisplayComponentCarousel1.setCurrentCarouselState(mCurrentBannerState);
                                        mMGSVDisplayComponentCarousel1.setCarouselAutoPlay(carouselAutoPlay);
                                        mMGSVDisplayComponentCarousel1.setPlayMute(mgsvGroupItemComponentBean.getMute());
                                        mMGSVDisplayComponentCarousel1.setOnVideoStatusListener(videoStatusListener);
                                        //设置数据
                                        if (mgsvDisplayCompBean != null) {
                                            mMGSVDisplayComponentCarousel1.setData(mgsvDisplayCompBean, mgsvGroupItemComponentBean);
                                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                                            setCompPadding(mMGSVDisplayComponentCarousel1, MGSVDisplayKey.TYPE_BIG_CAROUSEL_IMG, MGSVDisplayKey.STYLE_BIG_CAROUSEL_IMG_01);
                                            mItemLayout.addView(mMGSVDisplayComponentCarousel1, layoutParams);
                                            isAddCompToItem = true;
                                        }
                                    } else if (mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_BIG_CAROUSEL_IMG_02)) {
                                        MGSVDisplayComponentCarousel mMGSVDisplayComponentCarousel2 = new MGSVDisplayComponentCarousel(mContext, mgsvGroupItemComponentBean.getCompStyle(), groupDataBean.getId(), mgsvGroupItemComponentBean.getId());
                                        if (mgsvDisplayCompBean != null) {
                                            mMGSVDisplayComponentCarousel2.setData(mgsvDisplayCompBean, mgsvGroupItemComponentBean);
                                            setCompPadding(mMGSVDisplayComponentCarousel2, MGSVDisplayKey.TYPE_BIG_CAROUSEL_IMG, MGSVDisplayKey.STYLE_BIG_CAROUSEL_IMG_02);
                                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                                            mItemLayout.addView(mMGSVDisplayComponentCarousel2, layoutParams);
                                            isAddCompToItem = true;
                                        }
                                    } else if (mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_BIG_CAROUSEL_IMG_03)) {
                                        MGSVDisplayComponentBanner mgsvDisplayComponentBanner = new MGSVDisplayComponentBanner(mContext, mgsvGroupItemComponentBean.getCompStyle(), groupDataBean.getId(), mgsvGroupItemComponentBean.getId());
                                        if (mgsvDisplayCompBean != null) {
                                            mgsvDisplayComponentBanner.setData(mgsvDisplayCompBean);
                                            mgsvDisplayComponentBanner.setBackgroundData(mgsvGroupItemComponentBean);
                                            setCompPadding(mgsvDisplayComponentBanner,MGSVDisplayKey.TYPE_BIG_CAROUSEL_IMG,MGSVDisplayKey.STYLE_BIG_CAROUSEL_IMG_03);
                                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                                            mItemLayout.addView(mgsvDisplayComponentBanner, layoutParams);
                                            isAddCompToItem = true;
                                        }
                                    }

                                } else if (mgsvGroupItemComponentBean.getCompType().equals(MGSVDisplayKey.TYPE_LABEL)) {
                                    if (mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_LABEL_01)) {
                                        // Label style 01 needs at least one label; an empty list
                                        // adds nothing.
                                        if (mgsvGroupItemComponentBean.getExtraData().getLabels().size() > 0) {
                                            MGSVDisplayComponentLabel mgsvDisplayComponentLabel = new MGSVDisplayComponentLabel(mContext, groupDataBean.getId(), mgsvGroupItemComponentBean.getId());
                                            mgsvDisplayComponentLabel.setData(mgsvGroupItemComponentBean.getExtraData());
                                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                                            setCompPadding(mgsvDisplayComponentLabel, MGSVDisplayKey.TYPE_LABEL, MGSVDisplayKey.STYLE_LABEL_01);
                                            mItemLayout.addView(mgsvDisplayComponentLabel, layoutParams);
                                            isAddCompToItem = true;
                                        }
                                    } else if (mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_LABEL_02)) {

                                    }
                                } else if (mgsvGroupItemComponentBean.getCompType().equals(MGSVDisplayKey.TYPE_BUTTON)) {

                                    if (mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_BUTTON_01)) {
                                        // The holder is passed as the button's click handler, so
                                        // its onClick receives button1 and button2.
                                        MGSVDisplayComponentButton mgsvDisplayComponentButton = new MGSVDisplayComponentButton(mContext,this);
                                        mgsvDisplayComponentButton.setData(mProgramListID, groupID, mgsvGroupItemComponentBean.getExtraData());
                                        setCompPadding(mgsvDisplayComponentButton,MGSVDisplayKey.TYPE_BUTTON,MGSVDisplayKey.STYLE_BUTTON_01);
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                                        mItemLayout.addView(mgsvDisplayComponentButton, layoutParams);
                                        isAddCompToItem = true;
                                    } else if (mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_BUTTON_02)) {

                                    }
                                } else if (mgsvGroupItemComponentBean.getCompType().equals(MGSVDisplayKey.TYPE_TOP_IMG_BOTTOM_TXT)) {
                                    if (mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_TOP_IMG_BOTTOM_TXT_01) || mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_TOP_IMG_BOTTOM_TXT_02)) {
                                        MGSVDisplayComponentImageText mgsvDisplayComponentImageText = new MGSVDisplayComponentImageText(mContext, mgsvGroupItemComponentBean, groupDataBean.getId(), mgsvGroupItemComponentBean.getId());
                                        setCompPadding(mgsvDisplayComponentImageText, MGSVDisplayKey.TYPE_TOP_IMG_BOTTOM_TXT, mgsvGroupItemComponentBean.getCompStyle());
                                        if (mgsvDisplayCompBean != null) {
                                            mgsvDisplayComponentImageText.setData(mgsvDisplayCompBean, mgsvGroupItemComponentBean);
                                            // Tagged with the data component id so checkChange can
                                            // find it by the path in a refresh action.
                                            mgsvDisplayComponentImageText.setTag(mgsvDisplayCompBean.getId());
                                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                                            mItemLayout.addView(mgsvDisplayComponentImageText, layoutParams);
                                            isAddCompToItem = true;
                                        }
                                    }
                                } else if (mgsvGroupItemComponentBean.getCompType().equals(MGSVDisplayKey.TYPE_BIG_STATIC_IMG)) {
                                    if (mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_BIG_STATIC_IMG_01) || mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_BIG_STATIC_IMG_02) || mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_BIG_STATIC_IMG_03)) {
                                        MGSVDisplayComponentImageText mgsvDisplayComponentImageText = new MGSVDisplayComponentImageText(mContext, mgsvGroupItemComponentBean, groupDataBean.getId(), mgsvGroupItemComponentBean.getId());
                                        setCompPadding(mgsvDisplayComponentImageText, MGSVDisplayKey.TYPE_BIG_STATIC_IMG, mgsvGroupItemComponentBean.getCompStyle());
                                        if (mgsvDisplayCompBean != null) {
                                            mgsvDisplayComponentImageText.setData(mgsvDisplayCompBean, mgsvGroupItemComponentBean);
                                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                                            mItemLayout.addView(mgsvDisplayComponentImageText, layoutParams);
                                            isAddCompToItem = true;
                                        }
                                    }
                                } else if (mgsvGroupItemComponentBean.getCompType().equals(MGSVDisplayKey.TYPE_LEFT_TXT_RIGHT_IMG)) {
                                    if (mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_LEFT_TXT_RIGHT_IMG_01)) {
                                        MGSVDisplayComponentLeftRightImageText mgsvDisplayComponentLeftRightImageText = new MGSVDisplayComponentLeftRightImageText(mContext, mgsvGroupItemComponentBean, groupDataBean.getId(), mgsvGroupItemComponentBean.getId());
                                        setCompPadding(mgsvDisplayComponentLeftRightImageText, MGSVDisplayKey.TYPE_LEFT_TXT_RIGHT_IMG, mgsvGroupItemComponentBean.getCompStyle());
                                        if (mgsvDisplayCompBean != null) {
                                            mgsvDisplayComponentLeftRightImageText.setData(mgsvDisplayCompBean);
                                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                                            mItemLayout.addView(mgsvDisplayComponentLeftRightImageText, layoutParams);
                                            isAddCompToItem = true;
                                        }
                                    } else if (mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_LEFT_TXT_RIGHT_IMG_02)) {

                                    } else if (mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_LEFT_TXT_RIGHT_IMG_03)) {
                                        MGSVDisplayComponentLeftRightImageText mgsvDisplayComponentImageText = new MGSVDisplayComponentLeftRightImageText(mContext, mgsvGroupItemComponentBean, groupDataBean.getId(), mgsvGroupItemComponentBean.getId());
                                        setCompPadding(mgsvDisplayComponentImageText, MGSVDisplayKey.TYPE_LEFT_TXT_RIGHT_IMG, mgsvGroupItemComponentBean.getCompStyle());
                                        if (mgsvDisplayCompBean != null) {
                                            mgsvDisplayComponentImageText.setData(mgsvDisplayCompBean, mgsvGroupItemComponentBean);
                                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                                            mItemLayout.addView(mgsvDisplayComponentImageText, layoutParams);
                                            isAddCompToItem = true;
                                        }
                                    }
                                } else if (mgsvGroupItemComponentBean.getCompType().equals(MGSVDisplayKey.TYPE_LEFT_IMG_RIGHT_TXT)) {
                                    if (mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_LEFT_IMG_RIGHT_TXT_01)) {
                                        MGSVDisplayComponentLeftRightImageText mgsvDisplayComponentLeftRightImageText = new MGSVDisplayComponentLeftRightImageText(mContext, mgsvGroupItemComponentBean, groupDataBean.getId(), mgsvGroupItemComponentBean.getId());
                                        setCompPadding(mgsvDisplayComponentLeftRightImageText, MGSVDisplayKey.TYPE_LEFT_IMG_RIGHT_TXT, mgsvGroupItemComponentBean.getCompStyle());
                                        if (mgsvDisplayCompBean != null) {
                                            mgsvDisplayComponentLeftRightImageText.setData(mgsvDisplayCompBean, mgsvGroupItemComponentBean);
                                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                                            mItemLayout.addView(mgsvDisplayComponentLeftRightImageText, layoutParams);
                                            isAddCompToItem = true;
                                        }
                                    }
                                } else if (mgsvGroupItemComponentBean.getCompType().equals(MGSVDisplayKey.TYPE_BIG_PLAY_IMG)) {
                                    // Styles 01 and 02 add nothing here.
                                    if (mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_BIG_PLAY_IMG_01) ||
                                            mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_BIG_PLAY_IMG_02)) {
                                    } else if (mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_BIG_PLAY_IMG_05)) {
                                        // Built only once per adapter; later binds reuse it with
                                        // its current data and player.
                                        if (mBigPlayImgs == null) {
                                            //视频播放widget尺寸使用传进来的值
                                            mBigPlayImgs = new MGSVDisplayComponentBigPlayImgs(mContext, mgsvGroupItemComponentBean, playerWidgetWidth, playerWidgetHeight, mCurrentBannerState, MGSVDisplayKey.STYLE_BIG_PLAY_IMG_05, groupDataBean.getId(), mgsvGroupItemComponentBean.getId());
                                            mBigPlayImgs.setStatusBarViewVisisbility(isStatusViewVisible);
                                            mBigPlayImgs.setOnVideoStatusListener(videoStatusListener);
                                            if (mgsvDisplayCompBean != null && mgsvDisplayCompBean.getData() != null && mgsvDisplayCompBean.getData().size() > 0) {
                                                mBigPlayImgs.setData(mgsvDisplayCompBean);
                                                // Marked visible to the user only while resumed;
                                                // otherwise the banner callbacks hold back playback.
                                                if (mCurrentBannerState == BANNER_RESUME) {
                                                    mBigPlayImgs.setVisibleHint(true);
                                                }
                                                mBigPlayImgs.setBannerInterface(bannerInterface);
                                            }
                                        }
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                                        //解决view因为复用后父控件依然存在的问题
                                        ViewGroup parent = (ViewGroup) mBigPlayImgs.getParent();
                                        if (parent != null)
                                            parent.removeView(mBigPlayImgs);
                                        setCompPadding(mBigPlayImgs,MGSVDisplayKey.TYPE_BIG_PLAY_IMG,mgsvGroupItemComponentBean.getCompStyle());
                                        mItemLayout.addView(mBigPlayImgs, layoutParams);
                                        isAddCompToItem = true;
                                    } else if (mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_BIG_PLAY_IMG_09) || mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_BIG_PLAY_IMG_11)) {
                                        //组件数据解析
                                        mBigImagePlaySmallVideoWidget = new MGSVDisplayComponentBigSmallVideoPlayImg(mContext,mgsvGroupItemComponentBean, playerWidgetWidth, playerWidgetHeight);
                                        mBigImagePlaySmallVideoWidget.setOnVideoStatusListener(videoStatusListener);
                                        setCompPadding(mBigImagePlaySmallVideoWidget,MGSVDisplayKey.TYPE_BIG_PLAY_IMG,mgsvGroupItemComponentBean.getCompStyle());
                                        if (mgsvDisplayCompBean != null && mgsvDisplayCompBean.getData() != null && mgsvDisplayCompBean.getData().size() > 0) {
                                            mBigImagePlaySmallVideoWidget.setData(mgsvDisplayCompBean, mgsvGroupItemComponentBean);
                                            mBigImagePlaySmallVideoWidget.setBannerInterface(new MGSVDisplayComponentBigSmallVideoPlayImg.BannerInterface() {
                                                @Override
                                                public void onAdPreparedPlay(MGSVPlayingWidget player) {
                                                    if (player != null && mCurrentBannerState != BANNER_RESUME)
                                                        player.pause();
                                                    else if (player != null)
                                                        player.startAd();
                                                }

                                                @Override
                                                public void onPreparedPlay(MGSVPlayingWidget player) {
                                                    if (player != null && mCurrentBannerState == BANNER_RESUME)
                                                        player.start();
                                                }
                                            });
                                        }
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                                        mItemLayout.addView(mBigImagePlaySmallVideoWidget, layoutParams);
                                        isAddCompToItem = true;
                                    } else if (mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_BIG_PLAY_IMG_08)) {
                                        mBigPlayImgs08 = new MGSVDisplayComponentBigPlayImgEight(mContext);
                                        if (mgsvDisplayCompBean != null && mgsvDisplayCompBean.getData() != null && mgsvDisplayCompBean.getData().size() > 0){
                                            // Gets the display count along with the data.
                                            mBigPlayImgs08.setData(mgsvDisplayCompBean,mgsvGroupItemComponentBean.getDisplayCount());
                                        }
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                                        //解决view因为复用后父控件依然存在的问题
                                        ViewGroup parent = (ViewGroup) mBigPlayImgs08.getParent();
                                        if (parent != null)
                                            parent.removeView(mBigPlayImgs08);
                                        setCompPadding(mBigPlayImgs08,MGSVDisplayKey.TYPE_BIG_PLAY_IMG,mgsvGroupItemComponentBean.getCompStyle());
                                        mItemLayout.addView(mBigPlayImgs08, layoutParams);
                                        isAddCompToItem = true;
                                    } else if (mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_BIG_PLAY_IMG_12)) {
                                        // Same reuse rules as style 05.
                                        if (mBigPlayImgs12 == null) {
                                            //视频播放widget尺寸使用传进来的值
                                            mBigPlayImgs12 = new MGSVDisplayComponentBigPlayImgs(mContext, mgsvGroupItemComponentBean, playerWidgetWidth, playerWidgetHeight, mCurrentBannerState, MGSVDisplayKey.STYLE_BIG_PLAY_IMG_12, groupDataBean.getId(), mgsvGroupItemComponentBean.getId());
                                            mBigPlayImgs12.setStatusBarViewVisisbility(isStatusViewVisible);
                                            mBigPlayImgs12.setOnVideoStatusListener(videoStatusListener);
                                            if (mgsvDisplayCompBean != null && mgsvDisplayCompBean.getData() != null && mgsvDisplayCompBean.getData().size() > 0) {
                                                mBigPlayImgs12.setData(mgsvDisplayCompBean, mgsvGroupItemComponentBean);
                                                if (mCurrentBannerState == BANNER_RESUME) {
                                                    mBigPlayImgs12.setVisibleHint(true);
                                                }
                                                mBigPlayImgs12.setBannerInterface(bannerInterface);
                                            }
                                        }
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                                        //解决view因为复用后父控件依然存在的问题
                                        ViewGroup parent = (ViewGroup) mBigPlayImgs12.getParent();
                                        if (parent != null)
                                            parent.removeView(mBigPlayImgs12);
                                        setCompPadding(mBigPlayImgs12,MGSVDisplayKey.TYPE_BIG_PLAY_IMG,mgsvGroupItemComponentBean.getCompStyle());
                                        mItemLayout.addView(mBigPlayImgs12, layoutParams);
                                        isAddCompToItem = true;
                                    }
                                } else if (mgsvGroupItemComponentBean.getCompType().equals(MGSVDisplayKey.TYPE_NAV_BAR)) {
                                    if (mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_NAV_BAR_01)) {

                                    } else if (mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_NAV_BAR_03)) {
                                        MGSVDisplayComponentNavBarThree barThree = new MGSVDisplayComponentNavBarThree(mContext, mgsvGroupItemComponentBean, groupDataBean.getId(), mgsvGroupItemComponentBean.getId());
                                        // Nav bars three and four share isAddComponent. Passing
                                        // barFour to a parameter typed as
                                        // MGSVDisplayComponentNavBarThree compiles only because
                                        // NavBarFour extends it.
                                        isAddCompToItem = isAddComponent(isAddCompToItem, mgsvGroupItemComponentBean, mgsvDisplayCompBean, barThree);
                                    } else if (mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_NAV_BAR_04)) {
                                        MGSVDisplayComponentNavBarFour barFour = new MGSVDisplayComponentNavBarFour(mContext, mgsvGroupItemComponentBean, groupDataBean.getId(), mgsvGroupItemComponentBean.getId());
                                        isAddCompToItem = isAddComponent(isAddCompToItem, mgsvGroupItemComponentBean, mgsvDisplayCompBean, barFour);
                                    }
                                } else if (mgsvGroupItemComponentBean.getCompType().equals(MGSVDisplayKey.TYPE_NOTICE_BOARD)) {

                                    if (mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_NOTICE_BOARD_01)) {
                                        if (mgsvDisplayCompBean != null){
                                            MGSVDisplayComponentNoticeBoard mgsvDisplayComponentNoticeBoard;
                                            // Added only when a data component exists, although
                                            // the board is built from the layout component alone.
                                            mgsvDisplayComponentNoticeBoard = new MGSVDisplayComponentNoticeBoard(mContext, mgsvGroupItemComponentBean, null, groupDataBean.getId(), mgsvGroupItemComponentBean.getId());
                                            setCompPadding(mgsvDisplayComponentNoticeBoard,MGSVDisplayKey.TYPE_NOTICE_BOARD,mgsvGroupItemComponentBean.getCompStyle());
                                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                                            mItemLayout.addView(mgsvDisplayComponentNoticeBoard, layoutParams);
                                            isAddCompToItem = true;
                                        }
                                    }

                                }

                                /**
                                 * 幻灯片
                                 */
                                else if (mgsvGroupItemComponentBean.getCompType().equals(MGSVDisplayKey.TYPE_SLIDER_IMG)) {
                                    if (mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_SLIDER_IMG_01)) {
                                        //图片选集竖屏布局
                                        MGSVDisplayComponentSliderImageVertical mgsvSliderImageVertical;
                                        // Slider styles 01 and 02 build a vertical slider with no
                                        // slider bean. Styles 03 and 04 need extraData's slider
                                        // bean, and 05 to 08 use the five, six and horizontal
                                        // sliders.
                                        mgsvSliderImageVertical = new MGSVDisplayComponentSliderImageVertical(mContext, mgsvGroupItemComponentBean, null,pageID, groupDataBean.getId(), mgsvGroupItemComponentBean.getId());
                                        setCompPadding(mgsvSliderImageVertical,MGSVDisplayKey.TYPE_SLIDER_IMG,mgsvGroupItemComponentBean.getCompStyle());
                                        if (mgsvDisplayCompBean != null) {
                                            mgsvSliderImageVertical.setData(mgsvDisplayCompBean);
                                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                                            mItemLayout.addView(mgsvSliderImageVertical, layoutParams);
                                            isAddCompToItem = true;
                                        }
                                    } else if (mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_SLIDER_IMG_02)) {
                                        if (mgsvDisplayCompBean != null) {
                                            //图片选集竖屏布局
                                            MGSVDisplayComponentSliderImageVertical mgsvSliderImageVertical2;
                                            mgsvSliderImageVertical2 = new MGSVDisplayComponentSliderImageVertical(mContext, mgsvGroupItemComponentBean, null,pageID, groupDataBean.getId(), mgsvGroupItemComponentBean.getId());
                                            setCompPadding(mgsvSliderImageVertical2,MGSVDisplayKey.TYPE_SLIDER_IMG,mgsvGroupItemComponentBean.getCompStyle());
                                            mgsvSliderImageVertical2.setData(mgsvDisplayCompBean);
                                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                                            mItemLayout.addView(mgsvSliderImageVertical2, layoutParams);
                                            isAddCompToItem = true;
                                        }
                                    } else if (mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_SLIDER_IMG_03)) {
                                        if (mgsvGroupItemComponentBean.getExtraData() != null && mgsvGroupItemComponentBean.getExtraData().getSliderBean() != null) {
                                            if (mgsvDisplayCompBean != null) {
                                                MGSVGroupItemComponentExtraDataSliderBean mgsvGroupItemComponentExtraDataSliderBean = mgsvGroupItemComponentBean.getExtraData().getSliderBean();
                                                MGSVDisplayComponentSliderImageVertical mgsvSliderImageVertical;
                                                mgsvSliderImageVertical = new MGSVDisplayComponentSliderImageVertical(mContext, mgsvGroupItemComponentBean, mgsvGroupItemComponentExtraDataSliderBean,pageID, groupDataBean.getId(), mgsvGroupItemComponentBean.getId());
                                                setCompPadding(mgsvSliderImageVertical,MGSVDisplayKey.TYPE_SLIDER_IMG,mgsvGroupItemComponentBean.getCompStyle());
                                                mgsvSliderImageVertical.setData(mgsvDisplayCompBean, mgsvGroupItemComponentBean);
                                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                                                mItemLayout.addView(mgsvSliderImageVertical, layoutParams);
                                                isAddCompToItem = true;
                                            }
                                        }
                                    } else if (mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_SLIDER_IMG_04)) {
                                        //用于幻灯片选集
                                        if (mgsvGroupItemComponentBean.getExtraData() != null && mgsvGroupItemComponentBean.getExtraData().getSliderBean() != null) {
                                            if (mgsvDisplayCompBean != null) {
                                                MGSVGroupItemComponentExtraDataSliderBean mgsvGroupItemComponentExtraDataSliderBean = mgsvGroupItemComponentBean.getExtraData().getSliderBean();
                                                MGSVDisplayComponentSliderImageVertical mgsvSliderImageVertical;
                                                mgsvSliderImageVertical = new MGSVDisplayComponentSliderImageVertical(mContext, mgsvGroupItemComponentBean, mgsvGroupItemComponentExtraDataSliderBean,pageID, groupDataBean.getId(), mgsvGroupItemComponentBean.getId());
                                                setCompPadding(mgsvSliderImageVertical,MGSVDisplayKey.TYPE_SLIDER_IMG,mgsvGroupItemComponentBean.getCompStyle());
                                                mgsvSliderImageVertical.setData(mgsvDisplayCompBean);
                                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                                                mItemLayout.addView(mgsvSliderImageVertical, layoutParams);
                                                isAddCompToItem = true;
                                            }
                                        }
                                    } else if (mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_SLIDER_IMG_05)) {
                                        if (mgsvDisplayCompBean != null) {
                                            MGSVDisplayComponentSliderImageFive mgsvSliderImageFive;
                                            mgsvSliderImageFive = new MGSVDisplayComponentSliderImageFive(mContext, mgsvGroupItemComponentBean, groupDataBean.getId(), mgsvGroupItemComponentBean.getId());
                                            setCompPadding(mgsvSliderImageFive,MGSVDisplayKey.TYPE_SLIDER_IMG,mgsvGroupItemComponentBean.getCompStyle());
                                            mgsvSliderImageFive.setData(mgsvDisplayCompBean);
                                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                                            mItemLayout.addView(mgsvSliderImageFive, layoutParams);
                                            isAddCompToItem = true;
                                        }
                                    } else if (mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_SLIDER_IMG_06)) {
                                        if (mgsvDisplayCompBean != null) {
                                            MGSVDisplayComponentSliderImageSix mgsvSliderImageSix;
                                            mgsvSliderImageSix = new MGSVDisplayComponentSliderImageSix(mContext, mgsvGroupItemComponentBean, groupDataBean.getId(), mgsvGroupItemComponentBean.getId());
                                            setCompPadding(mgsvSliderImageSix,MGSVDisplayKey.TYPE_SLIDER_IMG,mgsvGroupItemComponentBean.getCompStyle());
                                            mgsvSliderImageSix.setData(mgsvDisplayCompBean, mgsvGroupItemComponentBean);
                                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                                            mItemLayout.addView(mgsvSliderImageSix, layoutParams);
                                            isAddCompToItem = true;
                                        }
                                    } else if (mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_SLIDER_IMG_07)) {
                                        if (mgsvGroupItemComponentBean.getExtraData() != null && mgsvGroupItemComponentBean.getExtraData().getSliderBean() != null) {
                                            if (mgsvDisplayCompBean != null) {
                                                MGSVGroupItemComponentExtraDataSliderBean mgsvGroupItemComponentExtraDataSliderBean = mgsvGroupItemComponentBean.getExtraData().getSliderBean();
                                                MGSVDisplayComponentSliderImageHorizontal mgsvSliderImageHorizontal = new MGSVDisplayComponentSliderImageHorizontal(mContext, mgsvGroupItemComponentBean, mgsvGroupItemComponentExtraDataSliderBean,pageID, groupDataBean.getId(), mgsvGroupItemComponentBean.getId());
                                                setCompPadding(mgsvSliderImageHorizontal,MGSVDisplayKey.TYPE_SLIDER_IMG,mgsvGroupItemComponentBean.getCompStyle());
                                                mgsvSliderImageHorizontal.setData(mgsvDisplayCompBean);
                                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                                                mItemLayout.addView(mgsvSliderImageHorizontal, layoutParams);
                                                isAddCompToItem = true;
                                            }
                                        }
                                    } else if (mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_SLIDER_IMG_08)) {
                                        if (mgsvDisplayCompBean != null) {
                                            MGSVDisplayComponentSliderImageHorizontal mgsvSliderImageHorizontal = new MGSVDisplayComponentSliderImageHorizontal(mContext, mgsvGroupItemComponentBean, null ,pageID, groupDataBean.getId(), mgsvGroupItemComponentBean.getId());
                                            setCompPadding(mgsvSliderImageHorizontal,MGSVDisplayKey.TYPE_SLIDER_IMG,mgsvGroupItemComponentBean.getCompStyle());
                                            mgsvSliderImageHorizontal.setData(mgsvDisplayCompBean);
                                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                                            mItemLayout.addView(mgsvSliderImageHorizontal, layoutParams);
                                            isAddCompToItem = true;
                                        }
                                    }
                                } else if (mgsvGroupItemComponentBean.getCompType().equals(MGSVDisplayKey.TYPE_SCORE)) {
                                    if (mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_SCORE_01)) {
                                        // Score views are built from extraData matches and need no
                                        // data component.
                                        List<MGSVGroupItemComponentExtraDataMatch> mgsvGroupItemComponentExtraDataMatch = mgsvGroupItemComponentBean.getExtraData().getMatches();
                                        MGSVDisplayComponentSliderScoreVertical mgsvDisplayComponentSliderScoreVertical = new MGSVDisplayComponentSliderScoreVertical(mContext, mgsvGroupItemComponentExtraDataMatch, groupDataBean.getId(), mgsvGroupItemComponentBean.getId());
                                        setCompPadding(mgsvDisplayComponentSliderScoreVertical,MGSVDisplayKey.TYPE_SCORE,MGSVDisplayKey.STYLE_SCORE_01);
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                                        mItemLayout.addView(mgsvDisplayComponentSliderScoreVertical, layoutParams);
                                        isAddCompToItem = true;
                                    } else if (mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_SCORE_02)) {
                                        List<MGSVGroupItemComponentExtraDataMatch> mgsvGroupItemComponentExtraDataMatch = mgsvGroupItemComponentBean.getExtraData().getMatches();
                                        MGSVDisplayComponentSliderScoreHorizontal mgsvSliderScoreHorizontal;
                                        mgsvSliderScoreHorizontal = new MGSVDisplayComponentSliderScoreHorizontal(mContext, mgsvGroupItemComponentBean.getId(), groupDataBean.getId());
                                        setCompPadding(mgsvSliderScoreHorizontal,MGSVDisplayKey.TYPE_SCORE,MGSVDisplayKey.STYLE_SCORE_02);
                                        mgsvSliderScoreHorizontal.setData(mgsvGroupItemComponentExtraDataMatch);
                                        mItemLayout.addView(mgsvSliderScoreHorizontal, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                                        isAddCompToItem = true;
                                    }
                                } else if (mgsvGroupItemComponentBean.getCompType().equals("USER_IDENTITY")) {
                                    // Only for logged-in users with style USER_IDENTITY-01.
                                    if (MGSVSharedPreferUtil.readB(mContext, "isLogin") && mgsvGroupItemComponentBean.getCompStyle().equals("USER_IDENTITY-01")) {
                                        String programListId = mProgramListID;
                                        if (TextUtils.isEmpty(programListId)) {
                                            programListId = mgsvGroupItemComponentBean.getLocation();
                                            if (programListId.contains("#")) {
                                                programListId = programListId.substring(0, programListId.indexOf("#"));
                                            }
                                        }
                                        int groupPosition = 1;
                                        List<MGSVDisplayCompDataBean> groupdatas = mgsvDisplayCompBean.getData();
                                        int onLineCount = groupdatas == null ? 0 : groupdatas.size();
                                        int index = mgsvGroupItemComponentBean.getDisplayCount();
                                        // The visible count is the data size capped by a non-zero
                                        // displayCount. groupPosition ends as that count, or 1
                                        // when it is 0, so four items with displayCount 3 give
                                        // "3".
                                        onLineCount = (index == 0 || onLineCount < index) ? onLineCount : index;

                                        if (onLineCount > 0) {
                                            for (int j = 0; j < onLineCount; j++) {
                                                groupPosition = j + 1;
                                            }
                                        }
                                        MGSVUserIdentitySection mgsvUserIdentitySection = new MGSVUserIdentitySection(mContext, programListId, mgsvGroupItemComponentBean.getId(), groupDataBean.getId(), String.valueOf(groupPosition));

                                        mgsvUserIdentitySection.setData(mgsvGroupItemComponentBean);
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                                        mItemLayout.addView(mgsvUserIdentitySection, layoutParams);
                                        isAddCompToItem = true;
                                    }
                                }
                                // Reports this component's items. isAddCompToItem is cumulative,
                                // so once any earlier component was added, a later component that
                                // added nothing is reported too.
                                sqmCompShow(mgsvGroupItemComponentBean, mgsvDisplayCompBean, isAddCompToItem, groupID);
                            }
                        }
                    }
                }
            }
            return isAddCompToItem;
        }

        /**
         * button1 and button2 carry their button bean as the view tag. A refresh action handled by
         * checkChange ends the handling. Otherwise button1 reports a MORE program click and runs
         * the action, and button2 shows its title as a toast.
         */
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            int id = v.getId();
            if (id == com.zendarel.video.components.R.id.button1) {
                MGSVGroupItemComponentExtraDataButtonBean btBean = (MGSVGroupItemComponentExtraDataButtonBean) v.getTag();

                if (!checkChange(btBean)) {
                    if (mSqmInfoConnection != null) {
                        mSqmInfoConnection.setProgramClickInfo(mProgramId, MGSVProgramClickEvent.MGSVClickType.MORE.getClickType(), mContext);
                        MGSVSqm.logCustomEvent(MGSVSQMBaseEvents.MGSVPlayerEventType.MGSV_PROGRAM_CLICK.getEventName(), mSqmInfoConnection.getProgramClickInfo(), 0);
                    }
                    AmberSDKManager.Companion.amberProgramClick(mProgramId, MGSVProgramClickEvent.MGSVClickType.MORE.getClickType());
                    MGSVRouterUtils.doAction(mContext, btBean.getAction(), "", mProgramId, "1", btBean.getGroupId(), "", "1");
                }

            } else if (id == com.zendarel.video.components.R.id.button2) {
                MGSVGroupItemComponentExtraDataButtonBean btBean2 = (MGSVGroupItemComponentExtraDataButtonBean) v.getTag();

                if (!checkChange(btBean2)) {
                    MGSVViewDisplayUtil.ToastTips(mContext.getApplicationContext(), btBean2.getTitle(), false);
                }

            }
            NBSActionInstrumentation.onClickEventExit();
        }

        /**
         * True only when the action is REFRESH_COMPONENT and a view tagged with params.path exists
         * in this row; that view then reloads its data. A non-JSON action, a missing params object
         * or a tagged view of another class is caught and gives false.
         */
        private boolean checkChange(MGSVGroupItemComponentExtraDataButtonBean bean) {
            boolean bool = false;

            try {
                if (bean != null) {
                    String actionStr = bean.getAction();
                    MGSVLogUtil.e("MGSVLogUtil", "actionStr=" + actionStr);

                    if (!TextUtils.isEmpty(actionStr)) {
                        JSONObject actionJSONObj = new JSONObject(actionStr);

                        String typeStr = actionJSONObj.optString("type");
                        JSONObject paramsJSONObj = actionJSONObj.optJSONObject("params");
                        String pathStr = paramsJSONObj.optString("path");

                        if (typeStr != null && typeStr.equals("REFRESH_COMPONENT")) {
                            if (pathStr != null) {
                                MGSVDisplayComponentImageText imageText = (MGSVDisplayComponentImageText) mItemLayout.findViewWithTag(pathStr);

                                if (imageText != null) {
                                    imageText.changeData(bean.getPageId(), bean.getGroupId(), pathStr);
                                    bool = true;
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return bool;
        }

        private void setDataSuccess(String response) {

        }

        private void setDataFail(String str) {

        }

        /**
         * Pads the nav bar, and adds it only when a data component exists. It then returns true;
         * otherwise it returns the incoming flag unchanged.
         */
        private boolean isAddComponent(boolean isAddComp, MGSVGroupItemComponentBean itemBean, MGSVDisplayCompBean compBean, MGSVDisplayComponentNavBarThree navBar) {
            boolean rISAddComp = isAddComp;
            setCompPadding(navBar, MGSVDisplayKey.TYPE_NAV_BAR, itemBean.getCompStyle());
            if (compBean != null) {
                navBar.setData(compBean);
                LinearLayout.LayoutParams navBarLineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                mItemLayout.addView(navBar, navBarLineParams);
                rISAddComp = true;
            }
            return rISAddComp;
        }
    }

    /**
     * Handler base that holds its owner weakly, so queued messages do not keep a holder alive.
     * getRef returns null once the owner has been collected.
     */
    public static class MgHandler<T> extends Handler {
        protected WeakReference<T> ref;

        public MgHandler(T owner) {
            ref = new WeakReference<T>(owner);
        }

        public T getRef() {
            if (ref != null) {
                return ref.get();
            } else {
                return null;
            }
        }
    }

    /**
     * Feed holder messages. 3 and 7 show the finish tip, stop playback and call onCompletion on
     * the FeedItemInterface in obj. 4 applies a loaded pause ad, 5 hides the pause ad and 6 hides
     * the error tip.
     */
    private static class MyFeedHandler extends MgHandler<WidgetListFeedViewHolder> {
        public MyFeedHandler(WidgetListFeedViewHolder owner) {
            super(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            WidgetListFeedViewHolder owner = getRef();
            if (owner != null) {
                switch (msg.what) {
                    case 3:
                    case 7:{
                        owner.finishTipView.setVisibility(View.VISIBLE);
                        owner.playingWidget.stopPlayback();
                        // obj is null when no host interface was set, and then only the tip and
                        // the stop happen.
                        if (msg.obj != null && msg.obj instanceof FeedItemInterface) {
                            FeedItemInterface feedItem = (FeedItemInterface) msg.obj;
                            feedItem.onCompletion();
                        }
                        break;
                    }

                    case 4: {
                        owner.setPauseAdDataSuccess(msg.obj);
                        break;
                    }

                    case 5: {
                        owner.setAdDataFail();
                        break;
                    }

                    case 6: {
                        owner.showPlayErrorCodeTips();
                        break;
                    }
                }
            }
        }
    }
}
