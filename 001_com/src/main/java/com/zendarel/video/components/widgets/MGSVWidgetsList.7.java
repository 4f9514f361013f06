package com.zendarel.video.components.widgets;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.zendarel.video.components.R;
import com.zendarel.video.components.constants.MGSVDisplayKey;
import com.zendarel.video.components.refresh.recyclerview.LRecyclerView;
import com.zendarel.video.components.widgets.adpaters.MGSVWidgetAdapter;
import com.zendarel.video.components.widgets.bean.MGSVPlayUrlBean;
import com.zendarel.video.components.widgets.bean.MGSVRecommendFeedBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemComponentBean;
import com.zendarel.video.components.widgets.bean.display.parse.MGSVParseTools;
import com.zendarel.video.components.widgets.component.MGSVDisplayNavBarPage;
import com.zendarel.video.mgsv_palyer_sdk.constant.MGSVPlayerResource;
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.MGSVSqm;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLogUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVSharedPreferUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVViewDisplayUtil;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseLinearLayout;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MGSVWidgetsList extends MGSVBaseLinearLayout {

    MGSVLinearnLayout contentView;
    RelativeLayout playerContainer;
    private Context mContext;
    private LRecyclerView mRecyclerViewContainer;
    private View loadingView;
    private LinearLayout errView; // 自定义
    private MGSVWidgetAdapter mWidgetsListAdapter;
    private int requestTime;
    private MGSVWidgetAdapter.WidgetListFeedViewHolder feedViewHolder;
    private MyHandler handler;
    private int lastFeedDataPlayPosition;

    private int getUserPseudoCodeTime = 0; // 请求伪码请求次数

    private View curPlayingItemView;

    private boolean mIsFresh = false;

    private MGSVGroupBean mMGSVGroupBean;

    private long startTime;
    private boolean isCompUploadEvent;//组件类事件是否上报
    private boolean isFeedVideoMute = false;

    private boolean needReConnected;
    private boolean needPortrait;

    /**
     * Posted to the list so it runs after pending layout; the controller gets the landscape flag,
     * the inverse of isPortrait.
     */
    private void resetControllerView(boolean isPortrait) {
        mRecyclerViewContainer.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // A position of at least 0 and a non-null item view mean a feed item is
                    // playing; any exception, e.g. a cast failing for a non-feed holder, is logged
                    // and dropped.
                    if (lastFeedDataPlayPosition >= 0 && curPlayingItemView != null) {
                        feedViewHolder = (MGSVWidgetAdapter
                                .WidgetListFeedViewHolder) mRecyclerViewContainer
                                .getChildViewHolder(curPlayingItemView);
                        MGSVRecommendFeedBean tag = (MGSVRecommendFeedBean) curPlayingItemView.getTag();
                        if (feedViewHolder != null && tag != null) {
                            feedViewHolder.playingWidget.resetControllerView(!isPortrait);
                            feedViewHolder.playingWidget.setDataVideoType(curPlayingItemView != null &&  curPlayingItemView.getTag() != null ?
                                    ((MGSVRecommendFeedBean)curPlayingItemView.getTag()).getVideoType() : "");
                        }
                    }
                } catch (Exception e) {
                    MGSVLogUtil.e("MGSVWidgetsList", "e:" + e);
                }
            }
        });
    }

    // 设置手机号码
    private void setClientPhoneNumber(final String phoneNumber) {
        MGSVLogUtil.d("PHONE_NUMBER", "phoneNumber = " + phoneNumber);

        MGSVPlayerResource.setPhoneNumber(mAppContext, phoneNumber);
        requestMember(phoneNumber);
        // The pseudo-code request count starts again from 0 after each phone number is set.
        getUserPseudoCodeTime = 0; // 请求次数重置
    }

    private void setDataFail(String desc) {

        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (mRecyclerViewContainer != null) {
            mRecyclerViewContainer.setVisibility(View.GONE);
        }
        if (errView != null) {
            errView.setVisibility(VISIBLE);
            // Set only when errView exists, so a missing error view leaves it false.
            needReConnected = true;
        }
    }

    private void setDataSuccess(String code) {
        String error = "";
        String success = "0";
        String errCode = MGSVSqm.getCode(code);
        if (!TextUtils.equals(errCode, success)) {
            error = "MGSVWidgetsList getPlayingInfo getDisplayLayoutPages " + MGSVSqm.getCodeDesc(code);
        }
        // isCompUploadEvent limits the page-load event to one upload per instance, shared with the
        // check at the end of this method.
        if (!TextUtils.equals(success, errCode) && !isCompUploadEvent) {
            isCompUploadEvent = true;
            pageLoadEvent(startTime, errCode, error);
        }
        if (MGPaddingConfig.getPagePadding() != null) {
            Rect rect = MGPaddingConfig.getPagePadding();
            setPadding(rect.left, rect.top, rect.right, rect.bottom);
        }
        mMGSVGroupBean = MGSVParseTools.parseMGSVGroupBean(code);
        // Counts every call, including ones whose parse fails.
        requestTime++;
        if (mMGSVGroupBean != null) {
            // A page made of exactly one group holding one nav-bar component of style 01 hides the
            // list and shows a nav bar page at index 0 of the list's parent, which must be a
            // LinearLayout.
            if (mMGSVGroupBean.getGroups().size() == 1) {
                if (((MGSVGroupItemBean) mMGSVGroupBean.getGroups().get(0)).getComponents().size() == 1) {
                    MGSVGroupItemComponentBean mMGSVGroupItemComponentBean = (MGSVGroupItemComponentBean) ((MGSVGroupItemBean) mMGSVGroupBean.getGroups().get(0)).getComponents().get(0);
                    if (TextUtils.equals(mMGSVGroupItemComponentBean.getCompType(), MGSVDisplayKey.TYPE_NAV_BAR)) {
                        if (TextUtils.equals(mMGSVGroupItemComponentBean.getCompStyle(), MGSVDisplayKey.STYLE_NAV_BAR_01)) {
                            LinearLayout parentView = (LinearLayout) mRecyclerViewContainer.getParent();
                            mRecyclerViewContainer.setVisibility(GONE);
                            MGSVDisplayNavBarPage mMGSVDisplayNavBarPage = new MGSVDisplayNavBarPage(getContext(), mMGSVGroupItemComponentBean);
                            parentView.addView(mMGSVDisplayNavBarPage, 0);
                        }
                    }
                }
            }
            MGSVLogUtil.i("VIDEO_PLAYING", "mIsFresh =" + mIsFresh);
            if (!mIsFresh) {
                if (mMGSVGroupBean == null || mMGSVGroupBean.getGroups() == null || mMGSVGroupBean.getGroups().size() <= 0) {
                    error = "MGSVWidgetsList getDisplayLayoutPages mMGSVGroupBean.getGroups() is null or equal to 0";
                    setDataFail("\u6570\u636e\u89e3\u6790\u9519\u8bef");
                    errCode = "4000";
                } else {
                    String groupId = ((MGSVGroupItemBean) mMGSVGroupBean.getGroups().get(0)).getId();
                    // The handler gets the first group's id and, in arg2, the number of calls so
                    // far including this one.
                    Message message = handler.obtainMessage();
                    message.what = 4;
                    message.obj = groupId;
                    message.arg2 = requestTime;
                    message.sendToTarget();
                }
            } else {
                // Refresh path: the adapter's old items are cleared and mIsFresh reset before the
                // new groups are requested.
                mRecyclerViewContainer.refresh();
                // 手动清空已加载的数据
                if (mIsFresh) {
                    mWidgetsListAdapter.clearData();
                    mRecyclerViewContainer.refreshComplete(3);
                    mIsFresh = false;
                }
                if (mMGSVGroupBean == null || mMGSVGroupBean.getGroups() == null || mMGSVGroupBean.getGroups().size() <= 0) {
                    error = "MGSVWidgetsList getDisplayLayoutPages mMGSVGroupBean.getGroups() is null or equal to 0";
                    setDataFail("\u6570\u636e\u89e3\u6790\u9519\u8bef");
                    errCode = "4000";
                } else {
                    String groupId = ((MGSVGroupItemBean) mMGSVGroupBean.getGroups().get(0)).getId();
                    Message message = handler.obtainMessage();
                    message.what = 4;
                    message.obj = groupId;
                    message.arg2 = requestTime;
                    message.sendToTarget();
                }
            }
        } else {
            error = "MGSVWidgetsList getDisplayLayoutPages mMGSVGroupBean is null";
            setDataFail("\u6570\u636e\u89e3\u6790\u9519\u8bef");
            errCode = "4000";
        }
        // Checked again because errCode may have become "4000" above when parsing gave no groups;
        // still skipped if an event was already uploaded.
        if (!TextUtils.equals(success, errCode) && !isCompUploadEvent) {
            isCompUploadEvent = true;
            pageLoadEvent(startTime, errCode, error);
        }
    }

    // 横竖屏切换时，在列表项与全屏容器之间移动播放器
    private void setPortrait(boolean isPortrait) {
        mRecyclerViewContainer.post(new Runnable() {
            @Override
            public void run() {
                if (lastFeedDataPlayPosition >= 0 && curPlayingItemView != null && mBaseContext instanceof Activity) {

                    feedViewHolder = (MGSVWidgetAdapter.WidgetListFeedViewHolder) mRecyclerViewContainer
                            .getChildViewHolder(curPlayingItemView);
                    MGSVRecommendFeedBean tag = (MGSVRecommendFeedBean) curPlayingItemView.getTag();
                    if (feedViewHolder != null && tag != null) {
                        feedViewHolder.onAdOrientationChanged();
                        if (isPortrait) {
                            if (null != contentView) {
                                playerContainer = contentView.findViewById(R.id.recommend_feed_playing_widget_container);
                                // The player container must leave the fullscreen layout before it
                                // is added back into the item view, because a view can have only
                                // one parent and addView throws IllegalStateException otherwise.
                                contentView.removeView(playerContainer);
                                if (null != playerContainer) {
                                    ViewGroup.LayoutParams params = playerContainer.getLayoutParams();
                                    float density = getResources().getDisplayMetrics().density;
                                    // Interim height of 200dp until the 16:9 pass below runs, e.g.
                                    // a density of 3.0 gives 600 px.
                                    int height = Math.round(200 * density);
                                    params.height = height;
                                }
                                playerContainer.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (null != playerContainer) {
                                            ViewGroup.LayoutParams params = playerContainer.getLayoutParams();
                                            int measuredWidth = playerContainer.getMeasuredWidth();
                                            // Posted so it runs after the container is measured in
                                            // its new parent; the height becomes 16:9 of the
                                            // measured width, e.g. a width of 1080 gives 9 * 1080
                                            // / 16 = 607 with integer division.
                                            int ajustHeight = 9 * measuredWidth / 16;
                                            params.height = ajustHeight;
                                        }
                                    }
                                });
                                ((LinearLayout) (curPlayingItemView)).addView(playerContainer, 0);

                                // The tags on the description text and volume switch follow the
                                // mode: true in portrait, false in fullscreen.
                                feedViewHolder.recommendFeedDescriptionText.setTag(true);
                                feedViewHolder.sixBackBtn.setVisibility(View.GONE);

                                feedViewHolder.recommendFeedVolumeSwitch.setTag(true);
                                feedViewHolder.recommendFeedVolumeSwitch.setVisibility(View.VISIBLE);
                                String aValue = MGSVSharedPreferUtil.read(mAppContext, "VOLUME");
                                // A stored VOLUME at or below zero forces the mute icon and flag;
                                // otherwise the open icon is set only when not already muted. A
                                // non-numeric stored value makes parseFloat throw.
                                if (!TextUtils.isEmpty(aValue) && Float.parseFloat(aValue) <= 0) {
                                    feedViewHolder.recommendFeedVolumeSwitch.setImageResource(R.drawable.volume_close);
                                    isFeedVideoMute = true;
                                } else if (!isFeedVideoMute) {
                                    feedViewHolder.recommendFeedVolumeSwitch.setImageResource(R.drawable.volume_open);
                                }
                            }
                        } else {
                            if (null == contentView) {
                                // The fullscreen layout is created once, added to the activity
                                // window at MATCH_PARENT over the existing content, and reused on
                                // later switches.
                                contentView = new MGSVLinearnLayout(mContext);
                                if (!contentView.isFocusable()) {
                                    contentView.setFocusable(true);
                                    contentView.setFocusableInTouchMode(true);
                                    // 请求获取焦点
                                    contentView.requestFocus();
                                }
                                // Any key event the fullscreen layout dispatches asks the activity
                                // for sensor portrait and clears the screen lock.
                                contentView.setLinearLayoutDispatchKeyListener(new MGSVLinearnLayout.LinearLayoutDispatchKeyListener() {
                                    @Override
                                    @SuppressLint("SourceLockedOrientationActivity")
                                    public void onDispatchKeyListener(KeyEvent event) {
                                        if (mBaseContext instanceof Activity) {
                                            needPortrait = true;
                                            isScreenLocked = false;
                                            feedViewHolder.playingWidget.setIsScreenLocked(false);
                                            ((Activity) mBaseContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                                        }
                                    }
                                });
                                ((Activity) mBaseContext).getWindow().addContentView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                            }
                            LinearLayout parent = (LinearLayout) feedViewHolder.playingWidgetContainer.getParent();
                            // Same rule the other way: detach the player container from the list
                            // item before adding it to the fullscreen layout.
                            parent.removeView(feedViewHolder.playingWidgetContainer);
                            ViewGroup.LayoutParams layoutParams_container = feedViewHolder.playingWidgetContainer.getLayoutParams();
                            layoutParams_container.height = ViewGroup.LayoutParams.MATCH_PARENT;
                            contentView.addView(feedViewHolder.playingWidgetContainer);
                            feedViewHolder.recommendFeedDescriptionText.setVisibility(View.GONE);
                            feedViewHolder.recommendFeedDescriptionText.setTag(false);

                            feedViewHolder.recommendFeedVolumeSwitch.setVisibility(View.GONE);
                            feedViewHolder.recommendFeedVolumeSwitch.setTag(false);
                            feedViewHolder.sixBackBtn.setVisibility(View.VISIBLE);
                        }

                        MGSVPlayUrlBean curMGSVPlayUrlBean = tag.getMgsvPlayUrlBean();
                        feedViewHolder.playingWidget.resetControllerView(!isPortrait);
                        feedViewHolder.playingWidget.setDataVideoType(curPlayingItemView != null && curPlayingItemView.getTag() != null
                                ? ((MGSVRecommendFeedBean)curPlayingItemView.getTag()).getVideoType() : "");
                        // The logo is configured 100 ms later and only for needClothHat streams,
                        // with 6 passed in portrait and 7 in landscape.
                        if (handler != null && curMGSVPlayUrlBean != null && curMGSVPlayUrlBean.isUrlInfo_needClothHat()) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (isPortrait) {
                                        MGSVLogUtil.i("BANNER_LOGO", "MGSVWidgetsList setPortrait: needClothHat isPortrait configLogo ");
                                        feedViewHolder.playingWidget.configLogo(curMGSVPlayUrlBean.getUrlInfo_rateType(), 6);
                                    } else {
                                        MGSVLogUtil.i("BANNER_LOGO", "MGSVWidgetsList setPortrait: needClothHat !isPortrait configLogo ");
                                        feedViewHolder.playingWidget.configLogo(curMGSVPlayUrlBean.getUrlInfo_rateType(), 7);
                                    }
                                }
                            }, 100);
                        }
                        // The status bar shows in portrait and hides in fullscreen.
                        setStatusBarVisibility(isPortrait);
                    }

                }
            }
        });

    }

    /**
     * Has no effect unless isStatusViewVisible is set and the host context is an Activity.
     */
    private void setStatusBarVisibility(boolean visible) {
        boolean supportActionBar = isStatusViewVisible;
        if (mBaseContext instanceof Activity && supportActionBar) {
            if (visible) {
                MGSVViewDisplayUtil.setStatusBarVisibility(((Activity) mBaseContext).getWindow(), true);
            } else {
                MGSVViewDisplayUtil.setStatusBarVisibility(((Activity) mBaseContext).getWindow(), false);
            }
        }
    }
    private boolean isScreenLocked;

    private void setSystemUiVisibility(boolean visible) {
        boolean supportActionBar = isStatusViewVisible;
        if (mBaseContext instanceof Activity && supportActionBar) {
            if (visible) {
                ((Activity) mBaseContext).getWindow().getDecorView().setSystemUiVisibility(mSystemUiVisibility);
            } else {
                // The current decor flags are saved before hiding so the visible branch can
                // restore them; showing before any hide restores 0.
                mSystemUiVisibility = ((Activity) mBaseContext).getWindow().getDecorView().getSystemUiVisibility();
                MGSVViewDisplayUtil.setSystemUiVisibility((Activity) mBaseContext, false);
            }
        }
    }

    private boolean isStatusViewVisible;//是否显示状态栏,粗略一判
    private int mSystemUiVisibility;

    /**
     * 设置声音开关的图标
     * @param isMute
     */
    private void setVolumeMuteAndImage(boolean isMute) {
        if (curPlayingItemView == null) {
            return;
        }
        RecyclerView.ViewHolder tempViewHolder = mRecyclerViewContainer.getChildViewHolder(curPlayingItemView);
        if (tempViewHolder instanceof MGSVWidgetAdapter.WidgetListFeedViewHolder) {
            MGSVWidgetAdapter.WidgetListFeedViewHolder viewHolder = (MGSVWidgetAdapter.WidgetListFeedViewHolder) tempViewHolder;
            setVolumeMuteAndImageForBigPlayImg(viewHolder, isMute);
        } else if (tempViewHolder instanceof MGSVWidgetAdapter.WidgetListShortWithLongHolder) {
            MGSVWidgetAdapter.WidgetListShortWithLongHolder viewHolder = (MGSVWidgetAdapter.WidgetListShortWithLongHolder) tempViewHolder;
            setVolumeMuteAndImageForShortWithLong(viewHolder, isMute);
        }
    }

    private void setVolumeMuteAndImageForBigPlayImg(MGSVWidgetAdapter.WidgetListFeedViewHolder viewHolder, boolean isMute) {
        if (viewHolder != null) {
            if (View.VISIBLE != viewHolder.recommendFeedVolumeSwitch.getVisibility()) {
                viewHolder.recommendFeedVolumeSwitch.setVisibility(View.VISIBLE);
            }
            if (isMute) {
                viewHolder.recommendFeedVolumeSwitch.setImageResource(R.drawable.volume_close);
                // The icon always changes, but isFeedVideoMute and the player mute change only
                // when a controller view exists.
                if (viewHolder.playingWidget.getControllerView() != null) {
                    viewHolder.playingWidget.getControllerView().setVolumeMute(true);
                    isFeedVideoMute = true;
                }
            } else {
                viewHolder.recommendFeedVolumeSwitch.setImageResource(R.drawable.volume_open);
                if (viewHolder.playingWidget.getControllerView() != null) {
                    viewHolder.playingWidget.getControllerView().setVolumeMute(false);
                    isFeedVideoMute = false;
                }
            }
        }
    }

    private void setVolumeMuteAndImageForShortWithLong(MGSVWidgetAdapter.WidgetListShortWithLongHolder viewHolder, boolean isMute) {
        if (viewHolder != null) {
            viewHolder.setVolumeSwitchVisible(true);
            if (isMute) {
                if (viewHolder.playingWidget.getControllerView() != null) {
                    viewHolder.playingWidget.getControllerView().setVolumeMute(true);
                    isFeedVideoMute = true;
                }
            } else {
                if (viewHolder.playingWidget.getControllerView() != null) {
                    viewHolder.playingWidget.getControllerView().setVolumeMute(false);
                    isFeedVideoMute = false;
                }
            }
            // The checked state follows isMute even when no controller view exists.
            viewHolder.setVolumeSwitchChecked(isMute);
        }
    }

    private void setVolumeSwitchGone() {
        if (curPlayingItemView == null) {
            return;
        }
        RecyclerView.ViewHolder tempViewHolder = mRecyclerViewContainer.getChildViewHolder(curPlayingItemView);
        if (tempViewHolder instanceof MGSVWidgetAdapter.WidgetListFeedViewHolder) {
            MGSVWidgetAdapter.WidgetListFeedViewHolder viewHolder = (MGSVWidgetAdapter.WidgetListFeedViewHolder) tempViewHolder;
            viewHolder.recommendFeedVolumeSwitch.setVisibility(View.GONE);
        } else if (tempViewHolder instanceof MGSVWidgetAdapter.WidgetListShortWithLongHolder) {
            MGSVWidgetAdapter.WidgetListShortWithLongHolder viewHolder = (MGSVWidgetAdapter.WidgetListShortWithLongHolder) tempViewHolder;
            viewHolder.setVolumeSwitchVisible(false);
        }
    }

    /**
     * customView must be a ViewGroup. Its old parent is emptied entirely, siblings included, so it
     * can be added to errView without already having a parent.
     */
    private void showCustomErrView(Object customView) {
        ViewGroup customViewParent = null;
        if (customView != null) {
            customViewParent = (ViewGroup) customView;
        }
        errView.removeAllViews();    // 清除默认布局
        ViewGroup curView = (ViewGroup) customViewParent.getParent();
        if (curView != null) {
            curView.removeAllViews();
        }
        errView.addView(customViewParent);
    }
}
