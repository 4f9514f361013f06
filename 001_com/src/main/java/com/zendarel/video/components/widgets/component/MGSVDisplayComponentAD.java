/*
 * Shows a single native banner ad inside a component list. setData asks the ad SDK wrapper for
 * native ads using the first ad id in the bean. The SDK callbacks send messages to a handler,
 * which either renders the first result or removes this view from its parent. The view starts
 * hidden and becomes visible only when the first ad has material style 0. That ad's image is sized
 * to the screen width, reported as exposed and wired for clicks.
 */
package com.zendarel.video.components.widgets.component;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zendarel.MIGUAdError;
import com.zendarel.MIGUAdItemNativeEventListener;
import com.zendarel.MIGUClickReturnDataRef;
import com.zendarel.MIGUNativeAdDataRef;
import com.zendarel.MIGUNativeAdListener;
import com.zendarel.bussiness.nativead.MIGUNativeBigImgDataRef;
import com.zendarel.bussiness.nativead.MIGUNativeDefaultImgDataRef;
import com.zendarel.bussiness.nativead.MIGUNativeSmallImgDataRef;
import com.zendarel.bussiness.nativead.MIGUNativeThreeImgDataRef;
import com.zendarel.bussiness.nativead.MIGUNativeVideoAdDataRef;
import com.zendarel.mgsv.sdk.common.ManifestUtils;
import com.zendarel.mgsv.sdk.download.tools.DeviceUtil;
import com.zendarel.video.components.R;
import com.zendarel.video.components.activities.router.MGSVRouterUtils;
import com.zendarel.video.components.widgets.bean.display.MGSVAdInfoBean;
import com.zendarel.video.mgsv_palyer_sdk.mgad.MGSVAdObject;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVGlideTools;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLogUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVViewDisplayUtil;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseLinearLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

@NBSInstrumented
public class MGSVDisplayComponentAD extends MGSVBaseLinearLayout {
    /**
     * Message codes the handler switches on: a success message carries the loaded ad list in obj,
     * a failure message carries nothing.
     */
    private static final int HANDLER_FINSIH_SUCCESS = 1;

    private static final int HANDLER_FINSIH_FAIL = 2;
    private Context mContext;
    /**
     * Built in the constructor with the default Handler constructor, so it runs on the Looper of
     * the thread that creates the view; the SDK callbacks reach that thread through it.
     */
    private MyHandler handler;
    private ImageView adImage;
    /**
     * Device width in pixels, read once at construction and used to size the ad image.
     */
    private int screenWidth;
    private OnAdClickListener onAdClickListener;

    /**
     * Holds the view only through a WeakReference, so queued messages do not keep a discarded view
     * alive; once the view has been collected, incoming messages are ignored.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<MGSVDisplayComponentAD> mMGSVDisplayComponentADs;

        private MyHandler(MGSVDisplayComponentAD mgsvDisplayComponentAD) {
            mMGSVDisplayComponentADs = new WeakReference<>(mgsvDisplayComponentAD);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MGSVDisplayComponentAD mGSVDisplayComponentAD = mMGSVDisplayComponentADs.get();
            if(mGSVDisplayComponentAD != null){
                switch (msg.what) {
                    case HANDLER_FINSIH_SUCCESS:
                        mGSVDisplayComponentAD.setDataSuccess(msg.obj);
                        break;
                    case HANDLER_FINSIH_FAIL:
                        mGSVDisplayComponentAD.setDataFail();
                    default:
                        break;
                }
            }
        }
    }

    public MGSVDisplayComponentAD(Context context, OnAdClickListener onAdClickListener) {
        this(context);
        this.onAdClickListener = onAdClickListener;
    }

    public MGSVDisplayComponentAD(Context context) {
        super(context);
        // The application context is used for the SDK, image loading and router calls, so this
        // field does not retain the Activity passed in.
        mContext = context.getApplicationContext();
        handler = new MyHandler(this);
        screenWidth =  DeviceUtil.getDeviceWidth(mContext);
        initWidgets(context);

    }

    private void initWidgets(Context context) {
        inflate(context, getResLayoutId(), this);
        // Stays hidden until an ad renders successfully, so an empty slot never shows.
        setVisibility(GONE);
        adImage = (ImageView)bindView(R.id.ad_image, this);
    }

    @Override
    protected int getResLayoutId() {
        return R.layout.mgsv_ad_section;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Wraps the url in a router action of type JUMP_H5_BY_WEB_VIEW, with the url under params, and
     * passes the serialized JSON to the router; any exception is printed and the call then ends.
     */
    public void processLandingUrl(Context context,String url) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type","JUMP_H5_BY_WEB_VIEW");
            JSONObject urlObject = new JSONObject();
            urlObject.put("url",url);
            jsonObject.put("params",urlObject);
            MGSVRouterUtils.doAction(context,false, NBSJSONObjectInstrumentation.toString(jsonObject),"");
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    
    public void setData(Activity activity, MGSVAdInfoBean mMGSVAdInfoBean,String channelId) {
        // No request is made when the bean is null or has no ad ids, and the view then stays
        // hidden; only the first id is ever used.
        if (mMGSVAdInfoBean != null && mMGSVAdInfoBean.getAdID()!= null && mMGSVAdInfoBean.getAdID().size()>0) {
            MGSVAdObject mMGSVAdObject = new MGSVAdObject(mContext);
            mMGSVAdObject.nativeADInit(activity, mMGSVAdInfoBean.getAdID().get(0), "OTHERS",mMGSVAdInfoBean.getMaterialStyle(),channelId,new MIGUNativeAdListener() {
                @Override
                public void onAdLoaded(List<MIGUNativeAdDataRef> adInfoList) {
                    List<String> adIDList = mMGSVAdInfoBean.getAdID();
                    MGSVLogUtil.i("PROVINCE_AD", "MGSVDisplayComponentAD通栏广告 adId " + adIDList.get(0));
                    if (adInfoList != null && adInfoList.size() > 0) {
                        for (int i = 0; i < adInfoList.size(); i++) {
                            MGSVLogUtil.i("PROVINCE_AD", "MGSVDisplayComponentAD通栏广告 onAdLoaded: i " + i + " MaterialStyle " + adInfoList.get(i).getMaterialStyle());
                            // Logging only: style 0 items are cast to the default image type just
                            // to read their ad type.
                            if(adInfoList.get(i).getMaterialStyle() == 0) {
                                MGSVLogUtil.i("PROVINCE_AD","MGSVDisplayComponentAD通栏广告 onAdLoaded:AdType "+((MIGUNativeDefaultImgDataRef) adInfoList.get(i)).getAdType());
                            }
                        }
                    }
                    // The callback hands its result to the handler thread by message instead of
                    // touching views here.
                    Message msg = handler.obtainMessage();
                    msg.what = HANDLER_FINSIH_SUCCESS;
                    msg.obj = adInfoList;
                    msg.sendToTarget();
                }
                @Override
                public void onAdFailed(MIGUAdError migugAdError) {
                    Message msg = handler.obtainMessage();
                    msg.what = HANDLER_FINSIH_FAIL;
                    msg.sendToTarget();
                }
            });
        }
    }

    private void setDataFail() {
        // The parent is expected to be a LinearLayout; when the view is not attached, nothing
        // happens.
        LinearLayout parentView = (LinearLayout)getParent();
        if(parentView != null){
            parentView.removeView(this);
        }
    }

    private void setDataSuccess(Object list){
        try {
            // The message payload is cast without a check. Any exception during rendering,
            // including a failed cast, is caught below and leaves the view hidden, since it only
            // becomes visible at the end of the style 0 branch.
            List<MIGUNativeAdDataRef> data = (  List<MIGUNativeAdDataRef> )list;
            if(data != null && data.size() > 0){
                int style =  data.get(0).getMaterialStyle();
                if(style == 0){// 默认图片广告类型0
                    final MIGUNativeDefaultImgDataRef adData = (MIGUNativeDefaultImgDataRef)data.get(0);
                    adData.onEventListener(mMIGUAdItemEventListener);
                    ViewGroup.LayoutParams layoutParams = adImage.getLayoutParams();
                    // Height follows a 110:750 ratio of the screen width plus 8dp. For a 1080 px
                    // wide screen, 1080 * 110 / 750 gives 158 in integer division, and then the
                    // pixel value of 8dp is added.
                    layoutParams.height = screenWidth * 110/750+MGSVViewDisplayUtil.dp2px(mContext,8.0F);
                    adImage.setLayoutParams(layoutParams);
                    MGSVGlideTools.setImageWithGlide(mContext,adData.getImage(),screenWidth,layoutParams.height,adImage);
                    // Exposure is reported right after the image load is started, without waiting
                    // for the image to appear.
                    adData.onExposured(adImage);
                    adImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSActionInstrumentation.onClickEventEnter(view, this);
                            // Download ads go only to the caller's listener and do nothing if none
                            // was given. Brand ads take no click action here. All other types
                            // report the click to the SDK.
                            if (TextUtils.equals(adData.getAdType(),"download")) {
                                if (onAdClickListener != null) {
                                    onAdClickListener.onAdClick(adData);
                                }
                            } else if (!TextUtils.equals(adData.getAdType(),"brand")){
                                adData.onClicked(9,9,9,9,adImage);
                            }
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                    try {
                        // The manifest channel id is passed as the playersource parameter only
                        // when it is non-empty; a failure here is logged and does not stop the ad
                        // from being shown.
                        String channelId = ManifestUtils.Companion.getChannelID(mContext);
                        if (!TextUtils.isEmpty(channelId)) {
                            adData.setParameter("playersource",channelId);
                        }
                    } catch (Exception e) {
                        MGSVLogUtil.e("MGSVLogUtil", e.getLocalizedMessage());
                    }
                    setVisibility(VISIBLE);
                }

                if(style == 4){// 小图广告类型4
                    MIGUNativeSmallImgDataRef adData = (MIGUNativeSmallImgDataRef)data.get(0);
                }
                if(style == 5){// 大图广告类型5
                    MIGUNativeBigImgDataRef adData = (MIGUNativeBigImgDataRef)data.get(0);
                }
                if(style == 6){// 三图广告类型6
                    MIGUNativeThreeImgDataRef adData = (MIGUNativeThreeImgDataRef)data.get(0);
                }
                if(style == 7){// 视频广告类型7
                    MIGUNativeVideoAdDataRef adData = (MIGUNativeVideoAdDataRef)data.get(0);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Only the click event does anything, handing the SDK's click result to the router with the
     * application context; the other callbacks do nothing.
     */
    private MIGUAdItemNativeEventListener mMIGUAdItemEventListener = new MIGUAdItemNativeEventListener() {
        @Override
        public void onAdExposure(MIGUAdError arg0) {
        }

        @Override
        public void onAdClick(String s, MIGUClickReturnDataRef migugClickReturnDataRef) {
            MGSVRouterUtils.onAdClick(mContext,s,migugClickReturnDataRef);
        }

        @Override
        public void onAdDownloadPrecent(int i) {
        }

        @Override
        public void onDeeplinkStart(MIGUAdError migugAdError) {
        }

        @Override
        public void onDeeplinkSucc(MIGUAdError migugAdError) {

        }
    };

    /**
     * Lets the creator handle clicks on download-type ads instead of the SDK.
     */
    public interface OnAdClickListener {
        void onAdClick(MIGUNativeDefaultImgDataRef adData);
    }
}
