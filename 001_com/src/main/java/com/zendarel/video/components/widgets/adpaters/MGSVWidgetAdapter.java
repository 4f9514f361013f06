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

@NBSInstrumented
public class MGSVWidgetAdapter extends MGSVBaseRecyclerViewAdapter<MGSVWidgetItemDataBean> {
    private Animation mAnimationLeftIn;
    private Animation mAnimationLeftOut;
    private Animation mAnimationRightIn;
    private Animation mAnimationRightOut;
    private Animation mAnimationTopIn;
    private Animation mAnimationTopOut;
    private AlertDialog downloadDialog;
    private View downloadDialogContainer;
    public VideoStatusListener videoStatusListener;

    private MGSVSQMInfoConnection mSqmInfoConnection;
    private MGSVGroupItemBean mMGSVGroupItemBean;
    private String mProgramListID;
    private String mProgramId;
    private boolean mIsNeedShowDivider = true;
    private String compType;
    private String compStyle;
    /**
     * Keys of component and feed exposures already reported, used to keep each one from being
     * reported twice.
     */
    private List<String> mIsSqm = new ArrayList<String>();
    /**
     * Per-component running count of reported feed items, used as the next feed exposure index.
     */
    private HashMap<String, Integer> mFeedIndex = new HashMap<String, Integer>();
    /*已上报曝光的位置*/
    private List<String> operateCompList = new ArrayList<String>();
    private String pageID;
    private String contentID;
    private String tipCode;
    private int ANIMATION_TOP = 1;
    private int ANIMATION_RIGHT = 2;
    private int ANIMATION_LEFT = 3;
    private int feedItemHeight = 0;
    private boolean isStatusViewVisible = false;
    private FeedItemInterface feedItemInterface;
    private boolean carouselAutoPlay;
    private MGSVDisplayComponentCarousel mMGSVDisplayComponentCarousel1;

    private BigPlayImgsInterface bigPlayImgsInterface;
    private MGSVDisplayComponentBigSmallVideoPlayImg mBigImagePlaySmallVideoWidget;
    private MGSVDisplayComponentBigPlayImg mBigImagePlayWidget;
    private MGSVDisplayComponentBigPlayImgs mBigPlayImgs;
    private MGSVDisplayComponentBigPlayImgEight mBigPlayImgs08;
    private MGSVDisplayComponentBigPlayImgs mBigPlayImgs12;

    /**
     * Starts at 0, which is neither BANNER_RESUME nor BANNER_PAUSE, so before any state is set ads
     * are paused and content is not started.
     */
    private int mCurrentBannerState = 0;
    private static int BANNER_RESUME = 1;
    private static int BANNER_PAUSE = 2;

    private int playerWidgetWidth = Integer.MAX_VALUE;
    private int playerWidgetHeight = Integer.MAX_VALUE;

    private MGSVDisplayComponentBigPlayImgs.BannerInterface bannerInterface = new MGSVDisplayComponentBigPlayImgs.BannerInterface() {
        @Override
        public void onAdPreparedPlay(MGSVPlayingWidget widget) {
            // Ads start only while the banner state is BANNER_RESUME; any other state, including
            // the initial 0, pauses the widget instead.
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
            // Regular playback starts only in the resumed state; otherwise the prepared widget is
            // left untouched.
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



    public static final int VIEW_TYPE_SHORT_WITH_LONG = 3;

    private static final int HANDLER_FINSIH_SUCCESS = 0X01;
    private static final int HANDLER_FINSIH_FAIL = 0X02;
    private static final int HANDLER_SHOW_TIP = 0X03;
    private static final int HANDLER_REQUEST_AD_FINISH_SUCCESS = 0X04;
    private static final int HANDLER_REQUEST_AD_FINISH_FAIL = 0X05;
    private static final int HANDLER_PLAY_ERROR_CODE_TIPS = 0X06;
    private static final int HANDLER_SHOW_TRUNCATION_TIME_TIP = 0X07;


    public MGSVWidgetAdapter(Context context, String programListID, List<MGSVWidgetItemDataBean> data, int itemType
            , boolean isNeedShowDivider) {
        super(context, data, itemType);
        mProgramListID = programListID;
        // The base class's context is cast to Activity, so any other context throws
        // ClassCastException here.
        final WindowManager windowManager = ((Activity) mContext).getWindowManager();
        mSqmInfoConnection = new MGSVSQMInfoConnection();
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        mIsNeedShowDivider = isNeedShowDivider;

    }

    private void destroyDownloadDialog() {
        if (downloadDialog != null) {
            downloadDialog.dismiss();
            downloadDialog = null;
        }
    }

    private String getContentId(MGSVDisplayCompDataBean compDataBean) {
        String contentId = "";
        try {
            // A missing params object throws inside the try, so the result falls back to the empty
            // string.
            JSONObject object = new JSONObject(compDataBean.getAction());
            JSONObject paramsObject = object.optJSONObject("params");
            contentId = paramsObject.optString("contentID");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contentId;
    }

    private void hideWithAni(View v, int direction) {
        if (v == null) {
            return;
        }
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // The view is set to GONE before the exit animation starts. Views that are not visible are
        // left alone, and an unknown direction hides the view without animating it.
        v.setVisibility(View.GONE);
        v.clearAnimation();
        if (direction == ANIMATION_TOP) {
            // Each animation is loaded lazily on first use and then reused for every view.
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

    private void initDownloadDialog(final Object adData) {
        try {
            // The dialog is only shown for an Activity context; otherwise the call does nothing.
            if (mContext instanceof Activity) {
                if (downloadDialog == null) {
                    downloadDialogContainer = View.inflate(mContext, com.zendarel.video.mgsv_palyer_sdk.R.layout.mgsv_ad_download_check, null);
                    downloadDialog = new AlertDialog.Builder(mContext).setView(downloadDialogContainer).create();
                    // A ColorDrawable of 0 makes the window background fully transparent, so only
                    // the inflated layout shows.
                    downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    downloadDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    downloadDialogContainer.findViewById(com.zendarel.video.mgsv_palyer_sdk.R.id.ad_download_cancel_btn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            downloadDialog.dismiss();
                        }
                    });
                }
                downloadDialogContainer.findViewById(com.zendarel.video.mgsv_palyer_sdk.R.id.ad_download_confirm_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // 广告数据类型不固定，通过反射回调下载
                            adData.getClass().getMethod("onDownloaded", int.class, int.class, int.class, int.class, View.class)
                                    .invoke(adData, 9, 9, 9, 9, v);
                        } catch (NoSuchMethodException e) {
                            MGSVLogUtil.e("MGSVWidgetAdapter", "e:" + e);
                        } catch (IllegalAccessException e) {
                            MGSVLogUtil.e("MGSVWidgetAdapter", "e:" + e);
                        } catch (InvocationTargetException e) {
                            MGSVLogUtil.e("MGSVWidgetAdapter", "e:" + e);
                        } finally {
                            // The dialog closes whether or not the reflective call succeeded.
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
            // Indexes are one-based and follow list position. Skipped entries still use up their
            // index, so with the second entry skipped the third gets 3.
            int index = j + 1;
            try {
                // compDataBean is shared across the loop and ends up holding the index of the last
                // processed entry.
                compDataBean.setActionIndex(index);
                JSONObject actionObject = new JSONObject(dataBean.getAction());
                JSONObject sqmObqect = new JSONObject();
                sqmObqect.put("KEY_PAGE_ID", compDataBean.getPageId());
                sqmObqect.put("KEY_GROUP_ID", compDataBean.getGroupId());
                sqmObqect.put("KEY_COMP_ID", compDataBean.getCompId());
                sqmObqect.put("KEY_ACTION_INDEX", compDataBean.getActionIndex());
                actionObject.put("COMP_DATA_SQM", sqmObqect);
                // If the action is not valid JSON, the exception is caught and that entry's action
                // is left unchanged.
                dataBean.setAction(actionObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void setCompPadding(View componentView, String compType, String compStyle) {
        if (componentView == null) {
            return;
        }
        Rect allPadding = MGPaddingConfig.getAllPadding();
        Rect compPadding = MGPaddingConfig.getCompPadding(compType, compStyle);
        // These types take component padding first, then global padding, then zero, and never
        // register anything in MGPaddingConfig.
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
                    // The global padding is applied here without being registered for this type
                    // and style.
                    componentView.setPadding(allPadding.left, allPadding.top, allPadding.right, allPadding.bottom);
                } else {
                    // With no configured padding, mgsv_20 is applied on the left and right only,
                    // and that default is registered so later lookups for this type and style find
                    // it.
                    componentView.setPadding((int) mContext.getResources().getDimension(com.zendarel.video.components.R.dimen.mgsv_20), 0, (int) mContext.getResources().getDimension(com.zendarel.video.components.R.dimen.mgsv_20), 0);
                    MGPaddingConfig.addCompPadding(compType, compStyle, new Rect((int) mContext.getResources().getDimension(com.zendarel.video.components.R.dimen.mgsv_20), 0, (int) mContext.getResources().getDimension(com.zendarel.video.components.R.dimen.mgsv_20), 0));
                }
            } else {
                componentView.setPadding(compPadding.left, compPadding.top, compPadding.right, compPadding.bottom);
                MGPaddingConfig.addCompPadding(compType, compStyle, new Rect(compPadding.left, compPadding.top, compPadding.right, compPadding.bottom));
            }
        }
    }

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
            // Feed actions always carry action index "1" as a string, unlike setCompDataBean,
            // which stores the numeric index.
            sqmObqect.put("KEY_ACTION_INDEX", "1");
            actionObject.put("COMP_DATA_SQM", sqmObqect);
            mgsvRecommendFeedBean.setAction(actionObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showWithAni(View v, int direction) {
        if (v == null) {
            return;
        }
        if (v.getVisibility() == View.VISIBLE) {
            return;
        }
        // The view becomes VISIBLE before the enter animation starts, and a view that is already
        // visible is left unchanged.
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
                programListID = mgsvGroupItemComponentBean.getLocation();
                // Only the text before the first '#' is kept; "abc#2" becomes "abc".
                if (programListID.contains("#")) {
                    programListID = programListID.substring(0, programListID.indexOf("#"));
                }
            }
            String compId = mgsvGroupItemComponentBean.getId();
            List<MGSVDisplayCompDataBean> compDataBeanList = mgsvDisplayCompBean.getData();
            int displayCount = mgsvGroupItemComponentBean.getDisplayCount();
            int showIndex = compDataBeanList == null ? 0 : compDataBeanList.size();
            // A displayCount of 0 means no cap. With 5 data items and displayCount 3, only indexes
            // 1 to 3 are reported.
            if (displayCount != 0) {
                showIndex = Math.min(showIndex, displayCount);
            }
            if (showIndex > 0) {
                for (int i = 0; i < showIndex; i++) {
                    String index = String.valueOf(i + 1);
                    // The dedup key is compId followed by the one-based index, so each slot of a
                    // component is reported at most once.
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

    private void sqmFeedShow(MGSVRecommendFeedBean mgsvRecommendFeedBean) {
        if (mgsvRecommendFeedBean.getCompDataBean() == null || TextUtils.isEmpty(mgsvRecommendFeedBean.getCompDataBean().getGroupId())) {
            return;
        }
        // A feed item is reported once per compId and contentID pair.
        if (mIsSqm.contains(mgsvRecommendFeedBean.getCompDataBean().getCompId() + mgsvRecommendFeedBean.getContentID())) {
            return;
        }
        mIsSqm.add(mgsvRecommendFeedBean.getCompDataBean().getCompId() + mgsvRecommendFeedBean.getContentID());
        String compId = mgsvRecommendFeedBean.getCompDataBean().getCompId();
        // The counter is per component, so the first new feed item of a component is reported with
        // index 1, the next with 2, and so on.
        if (mFeedIndex.containsKey(compId)) {
            mFeedIndex.put(compId, mFeedIndex.get(compId) + 1);
        } else {
            mFeedIndex.put(compId, 1);
        }
        CompDataBean compDataBean = mgsvRecommendFeedBean.getCompDataBean();
        if (compDataBean != null) {
            MGSVSqm.compShowEvent(mContext, mProgramListID, compDataBean.getGroupId(), compDataBean.getCompId(), mgsvRecommendFeedBean.getContentID(), String.valueOf(mFeedIndex.get(compId)));
            // The SQM data is written into the action only after the event is sent.
            setFeedDataBean(mgsvRecommendFeedBean, compDataBean);
        }
    }

    private void sqmPositionExpose(MGSVShortVideoDataBean bean) {
        if (bean == null || bean.getShortWithLongCompDataBean() == null) {
            return;
        }
        CompDataBean sqmCompDataBean = bean.getShortWithLongCompDataBean();

        String pId = bean.getpID();
        if (pId == null || sqmCompDataBean.getPageId() == null || sqmCompDataBean.getGroupId() == null || sqmCompDataBean.getCompId() == null) {
            return;
        }
        String actionType = "";
        if (bean.getAction() != null && bean.getAction().getType() != null) {
            actionType = bean.getAction().getType();
        }
        String source = bean.getSource();
        String sourceExp = "";
        // With a source, sourceExp becomes {"source":"..."}; without one it stays empty.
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

        // Each pID is reported once for the adapter's lifetime. Its position is the count of pIDs
        // reported before it, so it is zero-based: the third distinct pID gets "2".
        if (!operateCompList.contains(pId)) {
            MGSVSqm.positionExposeEvent(mContext, sqmCompDataBean.getPageId(), sqmCompDataBean.getGroupId(), sqmCompDataBean.getCompId(),
                    pId, String.valueOf(operateCompList.size()), longId, actionType, sourceExp);
            operateCompList.add(pId);
        }


    }

    public void clearData(){
        // A null list is skipped, but observers are notified either way.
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

}
