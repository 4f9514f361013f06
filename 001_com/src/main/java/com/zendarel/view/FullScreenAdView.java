/*
 * Full-screen ad view that attaches its layout to the host activity's content, sized to the device
 * width and a given fraction of its height. A close button is added over the parent only when the
 * "show_time_fullscreen" parameter is "-1"; otherwise closeFullscreen schedules UI message 4 after
 * a delay taken from that same parameter. The download button is centred horizontally in the
 * parent container; the close button calls the internal listener's destroy path and the download
 * button calls the inherited onDownload. setAdLayout both sizes the layout and attaches it.
 */
package com.zendarel.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendarel.MIGUAdSize;
import com.zendarel.bussiness.AdEnum;
import com.zendarel.bussiness.InternalListener;
import com.zendarel.param.RequestData;
import com.zendarel.utils.CatchLog;
import com.zendarel.utils.ClickUtil;
import com.zendarel.utils.Logger;
import com.zendarel.utils.imagecache.CacheSetting;
import com.zendarel.utils.imagecache.ImageCache;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * 全屏类型的广告展示控件，仅用于全屏广告
 */
public class FullScreenAdView extends AdView {

    private String TAG = "FullScreenAdView";
    /**
     * Fraction of the device height the layout takes in setAdLayout, e.g. 0.5 on a 1920-high
     * screen gives 960.
     */
    private float percent;
    private String mAdUnitId = "";

    private FullScreenAdView(Context context) {
        super(context);
    }

    private void addImage(ImageView view) {
        // The close icon URL comes from the ad response and the image is cached under internal
        // cache storage; a null bitmap leaves the view without an image but still clickable.
        CacheSetting cs = new CacheSetting();
        cs.setImageUrl(mResponseData.close_icon);
        cs.setCacheRoot(CacheSetting.CacheRoot.INTERNAL_CACHE);
        ImageCache imageCache = new ImageCache(mContext, cs);
        imageCache.requestImage(new ImageCache.ImageCacheCallBack() {
            @Override
            public void imageLoad(Bitmap bitmap) {
                if (null != bitmap) {
                    view.setImageBitmap(bitmap);
                }
            }
        });
    }

    @Override
    public void addCloseView() {
        // 仅当展示时间为 -1 时显示关闭按钮
        if (!mParams.getParameter("show_time_fullscreen").equals("-1")) {
            return;
        }
        // The close button is added to the parent, not to this view; the loop looks for a child
        // already tagged "close_widget" so repeated calls add at most one.
        ViewGroup parentView = (ViewGroup) getParent();
        boolean isSet = false;
        for (int i = 0; i < parentView.getChildCount(); i++) {
            View child = parentView.getChildAt(i);
            Object tag = child.getTag();
            if ("close_widget".equals(tag)) {
                isSet = true;
                break;
            }
        }
        if (isSet) {
            return;
        }

        DisplayMetrics dm = getResources().getDisplayMetrics();
        float screenDensity = dm.density;
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        // Uses the shorter screen side as the width so the button sits at the right edge in
        // portrait; e.g. density 3 gives a 75 px button, pad 37, and on a 1080-wide screen
        // leftMargin = 1080 - 75 - 37 = 968.
        screenWidth = screenWidth > screenHeight ? screenHeight : screenWidth;

        int width = (int) (25 * screenDensity);
        int pad = (int) (width * 0.5);

        ImageView view = new ImageView(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
        params.topMargin = pad;
        params.leftMargin = screenWidth - width - pad;
        view.setTag("close_widget");
        parentView.addView(view, params);
        addImage(view);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Closing goes through the internal listener's destroy path, the same one
                // destoryAd uses.
                mInternalListener.onAdDestroy();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 增加一个下载button
     *
     */
    @Override
    protected void addDownloadButton() {

        int mAdWidth = RequestData.getDVW(mContext);
        int mAdheight = RequestData.getDVH(mContext);
        int height = mAdWidth < mAdheight ? mAdWidth : mAdheight;
        height -= 40;

        // Same height basis as the banner: shorter side minus 40, scaled by the ad's height/width
        // ratio.
        height = height * mParams.getAdHeight() / mParams.getAdWidth();

        mDownloadButton = new TextView(mAdActivity);

        mDownloadButton.setEnabled(true);
        mDownloadButton.setClickable(true);

        mDownloadButton.setId(downloadButtonId);
        // Button height is a fifteenth of that: 1080 wide with a 640x960 ad gives 1040*960/640 =
        // 1560, so the button is 104 px tall with topMargin 1560 - 104 - 10 = 1446.
        RelativeLayout.LayoutParams mTextlayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, height / 15 * 1);
        mDownloadButton.setBackgroundColor(0xdd4898dd);
        mDownloadButton.setText("点击下载");
        mDownloadButton.setTextColor(0xFFFFFFFF);
        mDownloadButton.setGravity(Gravity.CENTER);

        mTextlayoutParams.topMargin = height - height / 15 * 1 - 10;

        // Centred in the parent container rather than placed inside the ad layout as in the
        // banner.
        mTextlayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        ((ViewGroup) getParent()).addView(mDownloadButton, mTextlayoutParams);
        mDownloadButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        down_x = ClickUtil.getX(event);
                        down_y = ClickUtil.getY(event);
                        break;
                    case MotionEvent.ACTION_UP:
                        up_x = ClickUtil.getX(event);
                        up_y = ClickUtil.getY(event);
                        // Same download guard as the banner, but the release does not pause any
                        // recycle loop.
                        if (!mDownloading) {
                            onDownload();
                            mDownloadButton.setText("准备下载...");
                        }
                        break;
                    default:
                        break;

                }
                return false;
            }
        });
    }

    /**
     * 把广告内容展示控件附着到指定的广告内容展示容器上去
     */
    @Override
    protected void attachToActivity(){
        try {
            // Adds the layout only once; if it already has a parent it stays where it is.
            if (mAdLayout.getParent() == null) {
                mAdActivity.addContentView(mAdLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            }
        } catch (Exception e) {
            CatchLog.sendLog(1, TAG + e.getMessage(), mAdUnitId);
            Logger.e("Ad_Android_SDK", "FullScreenAdView attachToActivity:" + e.toString());
        }
    }

    /**
     * 判断传入的广告尺寸是否为全屏类型
     *
     * @return true 为合法类型
     */
    @Override
    public boolean checkAdSize(MIGUAdSize size) {
        return size.isSizeValid(MIGUAdSize.FULLSCREEN);
    }


    /**
     * 设置关闭全屏的计时器
     */
    @Override
    public void closeFullscreen() {
        String closesec = mParams.getParameter("show_time_fullscreen");
        int time = 0;
        try {
            // A value that fails to parse leaves time at 0, which then falls back to 3000.
            time = Integer.parseInt(closesec);
        } catch (NumberFormatException e) {
            CatchLog.sendLog(1, TAG + e.getMessage(), mAdUnitId);
            Logger.e_dev("Ad_Android_SDK", "Invalid setting of fullscreen show time!");
            e.printStackTrace();
        }

        // -1 means no timer, since addCloseView shows a close button instead; 3000 to 10000 is
        // kept as is, and anything else, e.g. 2000 or 0, becomes 3000.
        if (time == -1) {
            return;
        } else if (time >= 3000 && time <= 10000) {
        } else {
            time = 3000;
        }

        //等广告显示多久后再隐藏，按照广告设定的时间
        mUiHandler.sendMsg(4, time);
    }

    /**
     * 销毁广告视图
     */
    public void destoryAd() {
        mInternalListener.onAdDestroy();
    }

    /**
     * 构造函数
     */
    public FullScreenAdView(Context context, RelativeLayout layout, String adUnitId, InternalListener listener,float percent) {
        super(context, layout, adUnitId, AdEnum.AdType.FULLSCREEN, listener);
        this.percent = percent;
        this.mAdUnitId = adUnitId;
    }

    /**
     * 设置广告展示控件的布局样式
     */
    @Override
    public void setAdLayout() {
        mAdLayout.setGravity(Gravity.TOP);
        // Width is the full device width, height that height scaled by percent.
        setLayoutParams(RequestData.getDVW(mContext), (int) (RequestData.getDVH(mContext)*percent));
        // Attaching right after sizing means any setAdLayout call also adds the layout to the
        // activity when it has no parent yet.
        attachToActivity();
    }

}
