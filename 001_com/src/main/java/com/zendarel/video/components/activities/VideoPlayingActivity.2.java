package com.zendarel.video.components.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import com.zendarel.mgsv.sdk.common.ManifestUtils;
import com.zendarel.mgsv.sdk.download.MGSVDownloadSDKServer;
import com.zendarel.video.components.constants.MGSVDisplayKey;
import com.zendarel.video.components.shareDish.net.LogUtil;
import com.zendarel.video.components.widgets.MGSVDescriptionSection;
import com.zendarel.video.components.widgets.MGSVEpisodeImageSection;
import com.zendarel.video.components.widgets.MGSVEpisodeSection;
import com.zendarel.video.components.widgets.MGSVStarSection;
import com.zendarel.video.components.widgets.bean.MGSVBalanceInfoBean;
import com.zendarel.video.components.widgets.bean.MGSVContentInfoBean;
import com.zendarel.video.components.widgets.bean.MGSVContentInfoDataBean;
import com.zendarel.video.components.widgets.bean.MGSVContentInfoStarBean;
import com.zendarel.video.components.widgets.bean.MGSVEpisodeSectionBean;
import com.zendarel.video.components.widgets.bean.MGSVPlayUrlBean;
import com.zendarel.video.components.widgets.bean.MGSVStarSectionBean;
import com.zendarel.video.components.widgets.bean.MGSVStarSectionItemBean;
import com.zendarel.video.components.widgets.bean.display.MGSVAdInfoBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemComponentBean;
import com.zendarel.video.components.widgets.bean.display.parse.MGSVParseTools;
import com.zendarel.video.components.widgets.component.MGSVDisplayComponentAD;
import com.zendarel.video.components.widgets.network.MGSVServer;
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.MGSVSqm;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVNetHandler2;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVSharedPreferUtil;
import com.zendarel.video.mgsv_palyer_sdk.widgets.IStartApp;
import com.zendarel.video.mgsv_palyer_sdk.widgets.MGSVPlayingWidget;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cylalix.wicity.china.R;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

import app.session.DeviceInfo;

@NBSInstrumented
public class VideoPlayingActivity extends MGSVVideoBaseActivity implements View.OnClickListener, IStartApp,
        MGSVDisplayComponentAD.OnAdClickListener {
    private LinearLayout bottomLayout;
    private LinearLayout bottomLayoutInScroll;
    private RelativeLayout loadingLayout;
    private ScrollView mBottomScrollView;


    private MGSVPlayUrlBean curMGSVPlayUrlBean;
    private MGSVContentInfoBean curMGSVContentInfoBean;
    private MGSVGroupBean curMGSVGroupBean;
    private List<MGSVGroupItemComponentBean> components;

    private MyHandler handler;

    private String programId;

    private MGSVPlayingWidget mUserPlayer;

    private String ticketAmount;
    private MGSVDescriptionSection mMGSVDescriptionSection1;

    private String pageID;
    private boolean isLoadSuccess;//是否加载成功了
    private boolean isDetailUploadEvent;//是否上报过节目信息事件
    private FrameLayout threeMinuteTipsContainer;
    private long startTime;


    private void getAuthFinish() {
        updateInfor();
        getInfo();
    }

    private void getComponentByType(String type) {
        // groupSize is 0 when the bean or its groups are null. In that case components is not
        // cleared and keeps the previous result.
        int groupSize = (curMGSVGroupBean != null && curMGSVGroupBean.getGroups() != null) ? curMGSVGroupBean.getGroups().size() : 0;
        if (curMGSVGroupBean != null && groupSize > 0) {
            // components must already be non-null, because this method never creates it. Each
            // group's component list must also be non-null.
            components.clear();
            for (int n = 0; n < groupSize; n++) {
                MGSVGroupItemBean mGroupItemBean = curMGSVGroupBean.getGroups().get(n);
                int componentSize = mGroupItemBean.getComponents().size();
                for (int m = 0; m < componentSize; m++) {
                    MGSVGroupItemComponentBean mComponentBean = mGroupItemBean.getComponents().get(m);
                    // A component is kept when it lists this program type. Group order and
                    // component order are kept as they are.
                    if (mComponentBean.isContainsType(type)) {
                        components.add(mComponentBean);
                    }
                }
            }
        }
    }

    private void fitPage() {
        if (components == null) {
            return;
        }

        int size = components.size();
        // Counts the components actually shown. Every branch that ends in continue skips the
        // increment at the bottom, so unsupported types and styles do not count.
        int showCount = 0;//显示的数目
        for (int n = 0; n < size; n++) {
            MGSVGroupItemComponentBean mComponentBean = components.get(n);
            if (mComponentBean.getCompType().equals(MGSVDisplayKey.TYPE_PROGRAM_DESC) && mComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_PROGRAM_DESC_01)) {
                addDescription();
            } else if (mComponentBean.getCompType().equals(MGSVDisplayKey.TYPE_UPLOAD_USER) && mComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_UPLOAD_USER_01)) {
                // Upload-user components are never shown and never counted.
                continue;
            } else if (mComponentBean.getCompType().equals(MGSVDisplayKey.TYPE_AD)) {
                if (mComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_AD_01)) {
                    MGSVAdInfoBean ad = mComponentBean.getAdInfo();
                    addAD1(ad);
                } else if (mComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_AD_02)) {
                    addAD2(mComponentBean.getExtraData().getmMGSVGroupItemComponentExtraDataAD());
                } else {
                    // 其他广告样式（含 JS 广告）不显示，也不计数
                    continue;
                }
            } else if (mComponentBean.getCompType().equals(MGSVDisplayKey.TYPE_PROGRAM_SET)) {
                addEpisode(mComponentBean.getCompStyle(), mComponentBean.getTitle());
            } else if (mComponentBean.getCompType().equals(MGSVDisplayKey.TYPE_ACTOR_INFO) && mComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_ACTOR_INFO_01)) {
                addStar(mComponentBean.getId());
            } else if (mComponentBean.getCompType().equals(MGSVDisplayKey.TYPE_LEFT_IMG_RIGHT_TXT) && mComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_LEFT_IMG_RIGHT_TXT_01)) {
                if (TextUtils.isEmpty(mComponentBean.getDataSource())) {
                    getPreview("\u82b1\u7d6e,\u9884\u544a", mComponentBean.getId());
                } else if (mComponentBean.getDataSource().equals(MGSVDisplayKey.TYPE_RELATED_RECOMMAND)) {
                    if (mComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_LEFT_TXT_RIGHT_IMG_01)) {
                        getPreview("\u82b1\u7d6e,\u9884\u544a", mComponentBean.getTitle(), mComponentBean.getName(), mComponentBean.getId());
                        showCount++;
                    }
                    if (mComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_LEFT_IMG_RIGHT_TXT_01)) {
                        getPreview("\u82b1\u7d6e,\u9884\u544a", mComponentBean.getTitle(), mComponentBean.getName(), mComponentBean.getId());
                    } else if (mComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_TOP_IMG_BOTTOM_TXT_01) || mComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_TOP_IMG_BOTTOM_TXT_02)) {
                        getRecommend(mComponentBean.getCompStyle(), mComponentBean.getTitle(), mComponentBean.getName(), mComponentBean.getId());
                    } else {
                        continue;
                    }
                } else {
                    continue;
                }
            } else if (mComponentBean.getCompType().equals(MGSVDisplayKey.TYPE_TOP_IMG_BOTTOM_TXT)) {
                if (mComponentBean.getDataSource().equals(MGSVDisplayKey.TYPE_RELATED_RECOMMAND)) {
                    getRecommend(mComponentBean.getCompStyle(), mComponentBean.getTitle(), mComponentBean.getName(), mComponentBean.getId());
                } else {
                    getPreview("\u82b1\u7d6e,\u9884\u544a", mComponentBean.getId());
                }
            } else {
                continue;
            }
            showCount++;
        }
        // Report the program-info event at most once. getContentDetail also sets this flag when it
        // reports a nonzero code, so a page that loaded with an error code never also reports "0"
        // here.
        if (showCount > 0 && !isDetailUploadEvent) {
            isDetailUploadEvent = true;
            MGSVSqm.programInfoEvent(this, programId, startTime,
                    "0", pageID, "");
        }

        // isLoadSuccess is set only when at least one component was shown. An empty or fully
        // unsupported list leaves it unchanged.
        if(showCount > 0){
            isLoadSuccess = true;
            sqmPageShow();
        }
    }

    /**
     * 添加居于底部的广告
     */
    private void addLiveAD() {
        if (isShowAd()) {
            try {
                // The ad id comes from the manifest meta-data key ID_LIVE_AD. A missing package,
                // missing metaData or any other exception is only printed, and the ad is skipped.
                Bundle bundle = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
                String adId = bundle.getString("ID_LIVE_AD");
                MGSVAdInfoBean mMGSVAdInfoBean = new MGSVAdInfoBean();
                mMGSVAdInfoBean.addAdID(adId);
                MGSVDisplayComponentAD mMGSVDisplayComponentAD = new MGSVDisplayComponentAD(this, this);
                mMGSVDisplayComponentAD.setData(this, mMGSVAdInfoBean, programId);
                bottomLayout.addView(mMGSVDisplayComponentAD, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void addEpisode(String compStyle, String title) {
        // curMGSVContentInfoBean must be non-null. When it has no episode data, the list falls
        // back to the play-URL subcollections.
        if (curMGSVContentInfoBean.getDatas() != null && curMGSVContentInfoBean.getDatas().size() > 0) {
            MGSVEpisodeSectionBean mMGSVEpisodeSectionBean = new MGSVEpisodeSectionBean();
            mMGSVEpisodeSectionBean.setStatusTime(curMGSVContentInfoBean.getStateTime());
            for (int m = 0; m < curMGSVContentInfoBean.getDatas().size(); m++) {
                mMGSVEpisodeSectionBean.addEpisode(curMGSVContentInfoBean.getDatas().get(m));
            }
            // Only PROGRAM_SET-01 and PROGRAM_SET-02 add a view. Any other style adds nothing, yet
            // fitPage still counts it as shown.
            if (compStyle.equals("PROGRAM_SET-01")) {
                MGSVEpisodeSection mMGSVEpisodeSection = new MGSVEpisodeSection(this);
                mMGSVEpisodeSection.setData(mMGSVEpisodeSectionBean, curMGSVContentInfoBean.getPlaying().getpID(), title, this);
                mMGSVEpisodeSection.setId(R.drawable.$avd_hide_password__1);
                mMGSVEpisodeSection.setTag(String.valueOf(R.drawable.$avd_hide_password__1));
                bottomLayoutInScroll.addView(mMGSVEpisodeSection, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                // The current-play marker is set only on the text list; the image list gets only
                // the playing pID.
                if (curMGSVPlayUrlBean != null && curMGSVPlayUrlBean.getContent_contId() != null) {
                    mMGSVEpisodeSection.setCurrentPlay(curMGSVPlayUrlBean.getContent_contId());
                }
            } else if (compStyle.equals("PROGRAM_SET-02")) {
                MGSVEpisodeImageSection mMGSVEpisodeSection2 = new MGSVEpisodeImageSection(this);
                mMGSVEpisodeSection2.setData(mMGSVEpisodeSectionBean, curMGSVContentInfoBean.getPlaying().getpID(), title, this);
                mMGSVEpisodeSection2.setId(R.drawable.$avd_hide_password__2);
                mMGSVEpisodeSection2.setTag(String.valueOf(R.drawable.$avd_hide_password__2));
                bottomLayoutInScroll.addView(mMGSVEpisodeSection2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        } else {
            if (curMGSVPlayUrlBean != null && curMGSVPlayUrlBean.getSubcollectionLists() != null
                    && curMGSVPlayUrlBean.getSubcollectionLists().size() > 0) {
                // addSimpleEpisode clears the scroll area first, so after this call the episode
                // list is the only section in it.
                addSimpleEpisode("\u5267\u96c6");
                setViewVisibilityWithAni(loadingLayout, false);
                setViewVisibilityWithAni(mBottomScrollView, true);
            }
        }
    }

    private void addSimpleDescription() {
        if (curMGSVContentInfoBean != null) {
            mMGSVDescriptionSection1 = new MGSVDescriptionSection(this);
            // mUserPlayer must be non-null here. Nothing is added when the content bean is null.
            mMGSVDescriptionSection1.setData(curMGSVContentInfoBean, mUserPlayer.getMGSVVideoBean());
            mMGSVDescriptionSection1.setImgTip(curMGSVContentInfoBean.getContentTipCode());
            mMGSVDescriptionSection1.setPageId(pageID);
            bottomLayoutInScroll.addView(mMGSVDescriptionSection1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    private void addSimpleEpisode(String title) {
        bottomLayoutInScroll.removeAllViews();
        MGSVEpisodeSectionBean mMGSVEpisodeSectionBean = new MGSVEpisodeSectionBean();
        mMGSVEpisodeSectionBean.setStatusTime("");
        // Each episode's name is its index as text, for example index 3 becomes "3". Its pID is
        // the subset id.
        for (int m = 0; m < curMGSVPlayUrlBean.getSubcollectionLists().size(); m++) {
            MGSVContentInfoDataBean mMGSVContentInfoDataBean = new MGSVContentInfoDataBean();
            mMGSVContentInfoDataBean.setpID(curMGSVPlayUrlBean.getSubcollectionLists().get(m).getSubSetId());
            mMGSVContentInfoDataBean.setName(String.valueOf(curMGSVPlayUrlBean.getSubcollectionLists().get(m).getIndex()));
            mMGSVEpisodeSectionBean.addEpisode(mMGSVContentInfoDataBean);
        }

        MGSVEpisodeSection mMGSVEpisodeSection = new MGSVEpisodeSection(this);
        mMGSVEpisodeSection.setData(mMGSVEpisodeSectionBean, programId, title, this);
        mMGSVEpisodeSection.setId(R.drawable.$avd_hide_password__1);
        mMGSVEpisodeSection.setTag(String.valueOf(R.drawable.$avd_hide_password__1));
        bottomLayoutInScroll.addView(mMGSVEpisodeSection, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));


    }

    private void addStar(String Id) {
        if (curMGSVContentInfoBean.getStar() != null
                && curMGSVContentInfoBean.getStar().size() > 0) {
            MGSVStarSectionBean mMGSVStarSectionBean = new MGSVStarSectionBean();
            for (int m = 0; m < curMGSVContentInfoBean.getStar().size(); m++) {
                MGSVContentInfoStarBean mMGSVContentInfoStarBean = curMGSVContentInfoBean.getStar().get(m);
                MGSVStarSectionItemBean mMGSVStarSectionItemBean = new MGSVStarSectionItemBean();
                mMGSVStarSectionItemBean.setName(mMGSVContentInfoStarBean.getName());
                mMGSVStarSectionItemBean.setRole(mMGSVContentInfoStarBean.getCareer());
                mMGSVStarSectionItemBean.setImageUrl(mMGSVContentInfoStarBean.getImg());
                mMGSVStarSectionBean.addStar(mMGSVStarSectionItemBean);
            }
            MGSVStarSection mMGSVStarSection = new MGSVStarSection(this, programId,Id);
            mMGSVStarSection.setData(mMGSVStarSectionBean);
            bottomLayoutInScroll.addView(mMGSVStarSection, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    private void finishGetPage() {
        // Order matters here. Old sections are removed and the loading view is swapped for the
        // scroll view before components are picked by program type and built. Without the removal,
        // a second load would stack duplicate sections.
        bottomLayoutInScroll.removeAllViews();
        setViewVisibilityWithAni(loadingLayout, false);
        setViewVisibilityWithAni(mBottomScrollView, true);
        getComponentByType(curMGSVContentInfoBean.getProgramType());
        fitPage();
    }

    private void balanceInfo(Object obj2) {
        // obj2 must be a String, or the cast throws. Only the first balance entry is used, and a
        // null or empty list leaves ticketAmount unchanged.
        String json = (String) obj2;
        List<MGSVBalanceInfoBean> list = MGSVParseTools.parseMGSVBalanceInfoData(json);
        if (list != null && list.size() > 0) {
            ticketAmount = list.get(0).getAmount();
        }
    }


    private void getContentDetail(String contentId) {
        // This local startTime hides the field of the same name. Both callbacks measure from the
        // moment this request starts, not from the field.
        final long startTime = System.currentTimeMillis();
        MGSVServer.getMGSVServer(getApplicationContext()).getContentDetail(contentId, new MGSVNetHandler2() {
            @Override
            public void onSuccess(String json) {
                // handler may be null here, for example after it has been released. The callback
                // then only reports 9999 and sends no message.
                if (handler == null) {
                    MGSVSqm.programInfoEvent(VideoPlayingActivity.this, programId,
                            startTime, "9999", pageID, "VideoPlayingActivity getContentDetail " + "handler is null");
                    return;
                }
                // "4000" is kept as the reported code when parsing returns null. That null case
                // then goes out as a failure with code 4000.
                String code = "4000";
                String error = "";
                MGSVContentInfoBean mMGSVContentInfoBean = MGSVParseTools.parseMGSVContentInfoBean(json);
                Message mMessage = handler.obtainMessage();
                if (mMGSVContentInfoBean != null) {
                    mMessage.obj = mMGSVContentInfoBean;
                    mMessage.what = 40;
                    code = MGSVSqm.getCode(json);
                    if (!TextUtils.equals(code, "0")) {
                        error = "VideoPlayingActivity getContentDetail " + MGSVSqm.getCodeDesc(json);
                    }
                } else {
                    mMessage.what = 50;
                    error = "VideoPlayingActivity getContentDetail " + "mMGSVContentInfoBean is null";
                }
                // The message goes to the handler before the event is reported, so the page update
                // never waits on the report.
                mMessage.sendToTarget();
                if (!TextUtils.equals("0", code)) {//非0上报
                    if (!isDetailUploadEvent) {//节目详情上报失败
                        isDetailUploadEvent = true;
                        MGSVSqm.programInfoEvent(VideoPlayingActivity.this, programId,
                                startTime, code, pageID, error);
                    }
                }
            }

            @Override
            public void onFail(String code, Exception exception) {
                if (handler == null) {
                    MGSVSqm.programInfoEvent(VideoPlayingActivity.this, programId,
                            startTime, "9999", pageID, "VideoPlayingActivity getContentDetail " + "handler is null");
                    return;
                }
                Message mMessage = handler.obtainMessage();
                mMessage.what = 50;
                mMessage.sendToTarget();
                // Network failures get their own codes: UnknownHostException and ConnectException
                // give 4002, SocketTimeoutException gives 4006, and any other exception gives
                // 9999. The handler's own code is sent as the error text.
                String str = "9999";
                if (exception instanceof UnknownHostException || exception instanceof ConnectException) {
                    str = "4002";
                } else if (exception instanceof SocketTimeoutException) {
                    str = "4006";
                }
                MGSVSqm.programInfoEvent(VideoPlayingActivity.this, programId,
                        startTime, str, pageID, code);
            }
        });
    }


    private void doStartApp(String packageName, String pageIDTemp, String contentID, String queryString, String desStr, int result, String preStatus) {
        // An empty page id is replaced by a fixed default before it is used in the jump action and
        // in the extras.
        if (TextUtils.isEmpty(pageIDTemp)) {
            pageIDTemp = "61fb7b0ec4c745bb97b90eb2b14b83c7";
        }
        try {
            // The action takes the form {"type":"JUMP_DETAIL_PAGE","params":{frameID, pageID,
            // contentID, location}} and is passed to the dialog as a string.
            JSONObject mJsonObject = new JSONObject();
            mJsonObject.put("type", "JUMP_DETAIL_PAGE");
            JSONObject mJsonObject2 = new JSONObject();
            mJsonObject2.put("frameID", "default-frame");
            mJsonObject2.put("pageID", pageIDTemp);
            mJsonObject2.put("contentID", contentID);
            mJsonObject2.put("location", "MGSV_SDK");
            mJsonObject.put("params", mJsonObject2);


            Intent dialogCookies = new Intent(this, DialogActivity.class);
            // NEW_TASK lets the dialog start even when this context is not the top of a task.
            dialogCookies.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            dialogCookies.putExtra("packageId", packageName);
            dialogCookies.putExtra("action", mJsonObject.toString());
            dialogCookies.putExtra("desc", desStr);
            dialogCookies.putExtra("pageID", pageIDTemp);
            dialogCookies.putExtra("programID", contentID);
            dialogCookies.putExtra("result", result);
            dialogCookies.putExtra("status", preStatus);
            startActivity(dialogCookies);
        } catch (Exception e) {
            LogUtil.info(e.getMessage());
        }
    }


    private void doEventTrack(String type, String pageID, String programIdTemp, int result, String desc) {
        // This pageID parameter hides the field. An empty value falls back to the same fixed
        // default as doStartApp.
        if (TextUtils.isEmpty(pageID)) {
            pageID = "61fb7b0ec4c745bb97b90eb2b14b83c7";
        }
        JSONObject mJsonObject = new JSONObject();
        try {

            JSONObject mJsonObject2 = new JSONObject();
            mJsonObject2.put("wayId", ManifestUtils.Companion.getMgsv_pwid());
            mJsonObject2.put("pageId", pageID);
            mJsonObject2.put("programId", programIdTemp);
            mJsonObject2.put("pullUpAppReason", result);
            // The promotion block carries device, user, channel, product and session ids along
            // with the reason code result.
            mJsonObject2.put("udid", DeviceInfo.getUdid(this));
            mJsonObject2.put("userId", MGSVSharedPreferUtil.read(this, "userId"));
            mJsonObject2.put("channelId", ManifestUtils.Companion.getNewChannelID(this));
            mJsonObject2.put("productId", ManifestUtils.Companion.getProductID(this));
            mJsonObject2.put("promotionSession", MGSVSqm.getPromotionSession(this));

            JSONObject body = new JSONObject();
            mJsonObject.put("promotion", mJsonObject2);
            mJsonObject.put("status", desc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MGSVSqm.elementExposeEvent(this, type, pageID, programIdTemp, mJsonObject.toString());
    }

    /**
     * 是否显示3分钟弹窗
     */
    private boolean enableShowThreeMinTips() {
        // Never offer the tips while the container is already visible.
        if (threeMinuteTipsContainer != null && threeMinuteTipsContainer.getVisibility() == View.VISIBLE) {
            return false;
        }
        long prev = System.currentTimeMillis();
        // 读取上次弹窗显示时间
        try {
            String tmp = MGSVSharedPreferUtil.read(this, "showTipTime");
            if (!TextUtils.isEmpty(tmp)) {
                // A stored value that is not a number is ignored, and prev stays at the current
                // time.
                prev = Long.parseLong(tmp);
            }
        } catch (Exception e) {
        }

        //超过24小时 且下载服务需要显示时，才弹此弹窗
        if ((System.currentTimeMillis() - prev) > 24 * 1000 * 3600 && MGSVDownloadSDKServer.getInstance(getApplicationContext()).isNeedShow()) {
            return true;
        } else {
            return false;
        }
    }
}
