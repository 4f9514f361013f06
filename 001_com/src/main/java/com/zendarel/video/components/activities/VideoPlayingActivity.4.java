package com.zendarel.video.components.activities;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import com.zendarel.mgsv.sdk.common.ManifestUtils;
import com.zendarel.video.components.activities.router.MGSVRouterUtils;
import com.zendarel.video.components.widgets.MGSVLiveSection;
import com.zendarel.video.components.widgets.MGSVVideoPosition;
import com.zendarel.video.components.widgets.MGSVVideoPositionSave;
import com.zendarel.video.components.widgets.bean.MGSVAuthPlayUrlBean;
import com.zendarel.video.components.widgets.bean.MGSVContentInfoBean;
import com.zendarel.video.components.widgets.bean.MGSVContentInfoDataBean;
import com.zendarel.video.components.widgets.bean.MGSVContentInfoPlayingBean;
import com.zendarel.video.components.widgets.bean.MGSVPlayTrySubBootBean;
import com.zendarel.video.components.widgets.bean.MGSVPlayUrlBean;
import com.zendarel.video.components.widgets.bean.MGSVPlayUrlSubcollectionListBean;
import com.zendarel.video.components.widgets.bean.MGSVSalesPricingBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemComponentBean;
import com.zendarel.video.components.widgets.bean.display.parse.MGSVParseTools;
import com.zendarel.video.components.widgets.component.MGSVDisplayComponentAD;
import com.zendarel.video.components.widgets.network.MGSVServer;
import com.zendarel.video.components.widgets.util.RateTypeUtil;
import com.zendarel.video.mgsv_palyer_sdk.constant.MGSVPlayerResource;
import com.zendarel.video.mgsv_palyer_sdk.constant.MGSVViewClickEvents;
import com.zendarel.video.mgsv_palyer_sdk.player.IMGSVPlayerListener;
import com.zendarel.video.mgsv_palyer_sdk.player.MGSVBaseIxveVik;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVNetHandler;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVPlayerParseTool;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVSharedPreferUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVViewDisplayUtil;
import com.zendarel.video.mgsv_palyer_sdk.utils.NumberUtils;
import com.zendarel.video.mgsv_palyer_sdk.utils.SDKConfig;
import com.zendarel.video.mgsv_palyer_sdk.widgets.IStartApp;
import com.zendarel.video.mgsv_palyer_sdk.widgets.MGSVPlayingWidget;
import com.zendarel.video.mgsv_palyer_sdk.widgets.MGSVVideoControllerView;
import com.zendarel.video.mgsv_palyer_sdk.widgets.network.MGSVConfig;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

@NBSInstrumented
public class VideoPlayingActivity extends MGSVVideoBaseActivity implements
        View.OnClickListener,
        IStartApp, MGSVDisplayComponentAD.OnAdClickListener {

    private MGSVLiveSection mMGSVLiveSection;

    private List<MGSVGroupItemComponentBean> components;
    private MGSVContentInfoBean curMGSVContentInfoBean;
    private MGSVPlayUrlBean curMGSVPlayUrlBean;
    private MGSVGroupBean curMGSVGroupBean;
    private MGSVVideoControllerView mVideoControllerView;
    private MGSVPlayingWidget mUserPlayer;

    private String programId;
    private String dataVideoType;
    private String previewImg;
    private String authResult;

    private String pageID;
    private int mCurrentPosition;
    private int trySeeDuration;
    private MGSVBaseIxveVik.VideoType mVideoType;
    private IMGSVPlayerListener mPlayerListener;

    private boolean salesPricingFail;// 计费接口失败

    private MGSVSalesPricingBean salesPricingBean;
    private MyHandler handler;

    private MGSVVideoPosition mMGSVVideoPosition;

    private void initVideoSDK() {
        mUserPlayer = (MGSVPlayingWidget) findViewById(com.zendarel.video.components.R.id.normal_view);
        mUserPlayer.setOnClickListener(VideoPlayingActivity.this);
        mUserPlayer.initVideoView(VideoPlayingActivity.this, mVideoType, MGSVConfig.getConfigKey(VideoPlayingActivity.this), MGSVConfig.getVersion(VideoPlayingActivity.this), mPlayerListener, VideoPlayingActivity.this);
        // The controller is found by id first. If that fails, it is found by a tag equal to the
        // id's string form.
        mVideoControllerView = mUserPlayer.findViewById(com.zendarel.video.components.R.id.BOTTOM) != null ? (MGSVVideoControllerView) mUserPlayer.findViewById(com.zendarel.video.components.R.id.BOTTOM) : (MGSVVideoControllerView) mUserPlayer.findViewWithTag(String.valueOf(com.zendarel.video.components.R.id.BOTTOM));
        mVideoControllerView.setDataVideoType(dataVideoType);
        mVideoControllerView.setActivity(this);
        mUserPlayer.setPageId(pageID);
        if (!TextUtils.isEmpty(previewImg)) {
            mUserPlayer.setCoverImage(previewImg);
            // The alert background is screen width by a 16:9 height in integer math. For example,
            // 1080 gives 1080 * 9 / 16 = 607.
            mUserPlayer.set4GAlertBackground(previewImg, MGSVViewDisplayUtil.getScreenWidth(this), MGSVViewDisplayUtil.getScreenWidth(this) * 9 / 16);
        }

        mUserPlayer.setNextLiveProgramInterface(new MGSVVideoControllerView.NextLiveProgramInterface() {
            @Override
            public void onNextLiveProgramJump() {
                if (mMGSVLiveSection != null) {
                    // Empty defaults mean that, without next-program data, neither the selection
                    // nor the live duration changes.
                    String startTime = "";
                    String endTime = "";
                    if (mMGSVLiveSection.getNextLiveProgramData() != null) {
                        startTime = mMGSVLiveSection.getNextLiveProgramData().getStartTime();
                        endTime = mMGSVLiveSection.getNextLiveProgramData().getEndTime();
                        mMGSVLiveSection.updateProgramContentSelected(mMGSVLiveSection.getNextLiveProgramData().getContId());
                    }
                    // Both times must be present. The end time is passed before the start time.
                    if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime) && mUserPlayer != null) {
                        mUserPlayer.setLiveVideoDuration(NumberUtils.str2long(endTime), NumberUtils.str2long(startTime));
                    }
                }
            }
        });
    }


    /**
     * Returns an empty string when there are no rules. When the content type is empty or "-1" the
     * rules are ignored: the fixed prompt is returned unless the current play URL is free, and a
     * null play URL counts as not free. Otherwise the first rule matching all three of white-list
     * type, user type and content type wins, and no match gives an empty string. vType and
     * whiteListTypes must be non-null because equals is called on them.
     */
    private String processingPromptType(List<MGSVPlayTrySubBootBean> playTrySubBootBeans, String catId1, String isVip, String contentTypes) {
        String whiteListTypes = getWhiteListType(catId1);
        String userType = getUserType(isVip);
        String vType = getVideoContentType(contentTypes);

        String desStr = "";
        if (playTrySubBootBeans == null || playTrySubBootBeans.size() == 0) {
            return desStr;
        }
        if (vType.equals("") || vType.equals("-1")) {
            if (curMGSVPlayUrlBean == null || !isFree(curMGSVPlayUrlBean.getContent_tip_code())) {
                desStr = "\u53ef\u8bd5\u770b6\u5206\u949f\u5b8c\u6574\u7248\u8bf7\u8fdb\u5165\u300a\u54aa\u5495\u89c6\u9891\u300b\u89c2\u770b";
            }
            return desStr;
        }
        for (int i = 0; i < playTrySubBootBeans.size(); i++) {
            String ptype = playTrySubBootBeans.get(i).getPlayWhiteList();
            String utype = playTrySubBootBeans.get(i).getCustomerType();
            String vtype = playTrySubBootBeans.get(i).getContentType();
            if (whiteListTypes.equals(ptype) && userType.equals(utype) && vType.equals(vtype)) {
                desStr = playTrySubBootBeans.get(i).getPromptCopy();
                break;
            }
        }
        return desStr;
    }

    /**
     * The field is overwritten even when nothing is stored, so a later playVideo falls back to the
     * global rate. The saved position is applied only outside full screen.
     */
    private MGSVVideoPosition readVideoDataFromDataBase(Context context, String contId) {
        mMGSVVideoPosition = MGSVVideoPositionSave.readPosition(context, contId);
        if (!mIsFullScreen && mMGSVVideoPosition != null) {
            mCurrentPosition = mMGSVVideoPosition.getPostion();
        }
        return mMGSVVideoPosition;
    }

    private boolean isShowAd() {
        return MGSVPlayerParseTool.getAdBean() != null && MGSVPlayerParseTool.getAdBean().isNeedAd();
    }

    private boolean isVip() {
        return MGSVSharedPreferUtil.isVip(getApplicationContext());
    }

    /**
     * Any tip code other than exactly "VIP" shows the open-member option. A null play URL gives
     * false.
     */
    private boolean isShowOpenMember() {
        return null != curMGSVPlayUrlBean && !"VIP".equals(curMGSVPlayUrlBean.getContent_tip_code());
    }

    /**
     * 判断是否免费
     *
     * @param tip_code 返回结果中用于标识免费的字段
     * @return true 表示免费 false 表示非免费
     */
    private boolean isFree(String tip_code) {
        if (TextUtils.isEmpty(tip_code)) {
            return true;
        }

        if ("FREE_LIMIT".equals(tip_code)) {
            return true;
        }

        return false;
    }

    /**
     * True only when the playing pID sits at the index totalCount - 1. Being last in the loaded
     * list is not enough: with 20 of 40 items loaded, index 19 never equals 39.
     */
    private boolean isLastEpisode() {
        if (curMGSVContentInfoBean != null) {
            List<MGSVContentInfoDataBean> datas = curMGSVContentInfoBean.getDatas();
            if (datas != null && datas.size() > 0) {
                for (int i = datas.size() - 1; i >= 0; i--) {
                    if (TextUtils.equals(datas.get(i).getpID(), curMGSVContentInfoBean.getPlaying().getpID())
                            && i == curMGSVContentInfoBean.getTotalCount() - 1) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The content-info episode list is tried first and also needs a group bean. After that come
     * the subcollection lists, matched by programId. If neither is present, the end view is shown.
     * In the subcollection branch, finding no match or matching the last item does nothing at all.
     */
    private void playNextVideo() {
        if (curMGSVContentInfoBean != null && null != curMGSVContentInfoBean.getDatas() && curMGSVContentInfoBean.getDatas().size() > 0 && curMGSVGroupBean != null) {
            for (int i = 0; i < curMGSVContentInfoBean.getDatas().size(); i++) {
                if (curMGSVContentInfoBean.getDatas().get(i).getpID().equals(curMGSVContentInfoBean.getPlaying().getpID())) {
                    if (i + 1 < curMGSVContentInfoBean.getDatas().size()) {
                        MGSVContentInfoDataBean dataBean = curMGSVContentInfoBean.getDatas().get(i + 1);
                        Map<String, Object> map = new HashMap<>();
                        map.put("MGSVContentInfoDataBean", dataBean);
                        onClickEventToUser(MGSVViewClickEvents.MSGV_EPISODE_ITEM_CLICK_LIST, map);
                        break;
                    } else {
                        showEndPlayView(true, null, true);
                        mUserPlayer.stopPlayback();
                    }
                }
            }
        } else if (curMGSVPlayUrlBean != null && null != curMGSVPlayUrlBean.getSubcollectionLists() && curMGSVPlayUrlBean.getSubcollectionLists().size() > 0) {
            List<MGSVContentInfoDataBean> datas = new ArrayList<>();
            for (int i = 0; i < curMGSVPlayUrlBean.getSubcollectionLists().size(); i++) {
                // Builds placeholder items whose pID is the subset id and whose name is the index,
                // so the next item can be taken at position i + 1.
                MGSVContentInfoDataBean dataBean = new MGSVContentInfoDataBean();
                dataBean.setpID(((MGSVPlayUrlSubcollectionListBean) curMGSVPlayUrlBean.getSubcollectionLists().get(i)).getSubSetId());
                dataBean.setName(String.valueOf(((MGSVPlayUrlSubcollectionListBean) curMGSVPlayUrlBean.getSubcollectionLists().get(i)).getIndex()));
                datas.add(dataBean);
            }
            for (int i = 0; i < curMGSVPlayUrlBean.getSubcollectionLists().size(); i++) {
                if (((MGSVPlayUrlSubcollectionListBean) curMGSVPlayUrlBean.getSubcollectionLists().get(i)).getSubSetId().equals(programId)) {
                    if (i + 1 < curMGSVPlayUrlBean.getSubcollectionLists().size()) {
                        MGSVContentInfoDataBean dataBean = datas.get(i + 1);
                        Map<String, Object> map = new HashMap<>();
                        map.put("MGSVContentInfoDataBean", dataBean);
                        onClickEventToUser(MGSVViewClickEvents.MSGV_EPISODE_ITEM_CLICK_LIST, map);
                        break;
                    }
                }
            }
        } else {
            showEndPlayView(true, null, true);
            mUserPlayer.stopPlayback();
        }
    }

    /**
     * "USE_TICKET" also counts as VIP here. A missing playing bean is treated as "NORMAL" and
     * gives false.
     */
    private boolean isVideoVIP() {
        if (curMGSVContentInfoBean != null) {
            MGSVContentInfoPlayingBean playingBean = curMGSVContentInfoBean.getPlaying();
            String tipCode = playingBean != null ? playingBean.getTip_code() : "NORMAL";
            if (tipCode != null && (tipCode.equals("VIP") || tipCode.equals("USE_TICKET"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * A missing playing bean is treated as "NORMAL", so only an explicit "USE_TICKET" returns
     * true.
     */
    private boolean isVideoTICKET() {
        if (null != curMGSVContentInfoBean) {
            MGSVContentInfoPlayingBean playingBean = curMGSVContentInfoBean.getPlaying();
            String tipCode = (playingBean != null) ? playingBean.getTip_code() : "NORMAL";
            if (tipCode != null && tipCode.equals("USE_TICKET")) {
                return true;
            }
        }
        return false;
    }

    private void playVideo(Object obj) {
        if (obj != null) {
            mUserPlayer.initButton();
            curMGSVPlayUrlBean = (MGSVPlayUrlBean) obj;

            // Only the exact value "VR" picks the VR player. Any other value, including null,
            // switches to the normal player.
            if (TextUtils.equals(curMGSVPlayUrlBean.getContent_playerType(), "VR")) {
                mUserPlayer.switchPlayer(MGSVBaseIxveVik.VideoType.VR);
            } else {
                mUserPlayer.switchPlayer(MGSVBaseIxveVik.VideoType.NORMAL);
            }

            //设置版权方相关信息
            mUserPlayer.setVideoCopyRight(curMGSVPlayUrlBean.getContent_bcName(), curMGSVPlayUrlBean.getCpinfo_shortName());

            authResult = curMGSVPlayUrlBean.getAuth_authResult();
            mVideoControllerView.setAuthResult(authResult);
            if (mVideoControllerView != null) {
                mVideoControllerView.setCurrentMagnification("1.0X");
            }
            // Converts the trial length from seconds to milliseconds, for example "360" becomes
            // 360000. An empty or null value keeps the previous trySeeDuration.
            if (curMGSVPlayUrlBean.getUrlInfo_trySeeDuration() != null && !"".equals(curMGSVPlayUrlBean.getUrlInfo_trySeeDuration())) {
                int duration = Integer.parseInt(curMGSVPlayUrlBean.getUrlInfo_trySeeDuration());
                trySeeDuration = duration * 1000;
            }
            // There are three paths. On an implicit-login channel, a "FAIL" auth asks for pricing
            // and any other result refreshes directly. Off that channel, a re-auth happens only
            // for a VIP with a stored phone number and a "trial" URL. Every other case refreshes
            // directly.
            if (SDKConfig.Companion.isImplicitLoginChannel(VideoPlayingActivity.this.getApplicationContext())) {
                if ("FAIL".equals(authResult)) {
                    MGSVServer.getMGSVServer(this.getApplicationContext()).getSalesPricing(curMGSVPlayUrlBean.getContent_contId(), curMGSVPlayUrlBean.getSerialContentId(), new MGSVNetHandler() {
                        @Override
                        public void onFail(String str) {
                            salesPricingFail = true;
                            if (handler != null) {
                                handler.sendEmptyMessage(200);
                            }
                        }

                        @Override
                        public void onSuccess(String str) {
                            // A null handler drops the result before parsing, so salesPricingBean
                            // keeps its earlier value.
                            if (handler == null) {
                                return;
                            }
                            salesPricingBean = MGSVParseTools.parseMGSVSalesPricingData(curMGSVPlayUrlBean.getContent_contId(), str);
                            Message message = handler.obtainMessage();
                            // Message 100 is sent only when the first content bean has a ticket
                            // payment other than -1. Every other outcome, including a parse that
                            // yields null, sends 200 and sets salesPricingFail.
                            if (null != salesPricingBean
                                    && salesPricingBean.getContentBeans() != null && salesPricingBean.getContentBeans().size() > 0
                                    && MGSVParseTools.getMovieTicketPayPayments((MGSVSalesPricingBean.ContentBean) salesPricingBean.getContentBeans().get(0)) != -1) {
                                message.what = 100;
                                salesPricingFail = false;
                            } else {
                                message.what = 200;
                                salesPricingFail = true;
                            }
                            message.sendToTarget();
                        }
                    });
                } else {
                    updateInfor();
                    getInfo();
                }

            } else if (!isVip() || TextUtils.isEmpty(MGSVPlayerResource.getPhoneNumber(this.getApplicationContext()))
                    || !curMGSVPlayUrlBean.getUrlInfo_urlType().equals("trial")) {
                updateInfor();
                getInfo();
            } else {
                String phone = MGSVPlayerResource.getPhoneNumber(this.getApplicationContext());
                String contId = curMGSVPlayUrlBean.getContent_contId();

                // The bitrate saved with the resume position takes precedence over the global rate
                // type.
                int type;
                if (mMGSVVideoPosition != null) {
                    type = mMGSVVideoPosition.getRate();
                } else {
                    type = RateTypeUtil.getRateType(this.getApplicationContext());
                }
                MGSVServer.getMGSVServer(this.getApplicationContext()).getAuth(phone, contId, type, new MGSVNetHandler() {
                    @Override
                    public void onFail(String str) {
                        if (handler != null) {
                            handler.sendEmptyMessage(20);
                        }
                    }

                    @Override
                    public void onSuccess(String str) {
                        MGSVAuthPlayUrlBean bean = MGSVParseTools.parseAuth(ManifestUtils.Companion.getChannelID(VideoPlayingActivity.this), str);
                        // The URL is replaced only by a non-empty play URL. Message 20 is sent on
                        // both failure and success, so playback continues with the existing URL
                        // when the auth request fails.
                        if (bean != null && !TextUtils.isEmpty(bean.getPlayUrl())) {
                            curMGSVPlayUrlBean.setUrlInfo_url(bean.getPlayUrl());
                            curMGSVPlayUrlBean.setUrlInfo_needClothHat(bean.isNeedClothHat());
                        }
                        if (handler != null) {
                            handler.sendEmptyMessage(20);
                        }
                    }
                });
            }
        }
    }

    /**
     * A live click refreshes the info only. It does not switch the player, authorise, or call
     * getInfo.
     */
    private void playVideoLiveClick(Object obj) {
        if (obj != null) {
            curMGSVPlayUrlBean = (MGSVPlayUrlBean) obj;
            updateInfor();
        }
    }

    /**
     * Any result other than "ACCEPTED", including null, takes the not-accepted ticket route.
     */
    private void orderInfo(Object object) {
        String result = MGSVParseTools.parseMGSVOrderInfoData((String) object);
        if ("ACCEPTED".equals(result)) {
            MGSVRouterUtils.payTicketsAction(VideoPlayingActivity.this, true, programId, pageID);
        } else {
            MGSVRouterUtils.payTicketsAction(VideoPlayingActivity.this, false, programId, pageID);
        }
    }

    private void orderInfoFail() {
        MGSVRouterUtils.payTicketsAction(VideoPlayingActivity.this, false, programId, pageID);
    }

    /**
     * Builds {"type":"JUMP_H5_BY_WEB_VIEW","params":{"url":url}} for the router. A JSON failure is
     * printed and no navigation happens.
     */
    private void pauseAdLandingUrl(Context context, String url) {
        try {
            JSONObject data = new JSONObject();
            data.put("type", "JUMP_H5_BY_WEB_VIEW");
            JSONObject params = new JSONObject();
            params.put("url", url);
            data.put("params", params);
            String realMessage = NBSJSONObjectInstrumentation.toString(data);
            MGSVRouterUtils.doAction(context, false, realMessage, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
