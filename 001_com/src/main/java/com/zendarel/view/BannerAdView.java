/*
 * Banner ad view that sizes itself from the device's shorter screen side and the ad's aspect
 * ratio, overlays a download button, and reloads on a timer. loadAd lets a load through only while
 * mDisallowLoad is clear and sets it on the way; recycleLoadAd clears it when banner recycling is
 * off and otherwise schedules message 1 tagged "banner_recycle" on the ad handler. startRequestAd
 * defers a request by another recycle interval while the app is in the background or the banner is
 * hidden or off screen, and skips the visibility checks on the first request that reaches them.
 * Releasing the download button starts a download and pauses the recycle loop.
 */
package com.zendarel.view;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendarel.MIGUAdListener;
import com.zendarel.MIGUAdSize;
import com.zendarel.bussiness.AdEnum;
import com.zendarel.bussiness.AdHandler;
import com.zendarel.bussiness.InternalListener;
import com.zendarel.param.RequestData;
import com.zendarel.utils.AppState;
import com.zendarel.utils.CatchLog;
import com.zendarel.utils.ClickUtil;
import com.zendarel.utils.Logger;

/**
 * 横幅广告展示控件
 */
public class BannerAdView extends AdView {

    private static final String TAG = "BannerAdView";
    /**
     * 广告加载请求控制标记
     */
    private boolean mDisallowLoad = false;

    /**
     * True until the first startRequestAd call that gets past the finishing, background and parent
     * checks; that call bypasses the visibility checks.
     */
    private boolean isFirst = true;

    private String mAdUnitId = "";


    /**
     * The public constructor casts the context to Activity, so a non-Activity context throws
     * ClassCastException there.
     */
    private Activity mContext;

    private BannerAdView(Context context) {
        super(context);
    }

    @Override
    protected void addDownloadButton() {

        int mAdWidth = RequestData.getDVW(mContext);
        int mAdheight = RequestData.getDVH(mContext);
        // Starts from the shorter screen side minus 40, then scales by the ad's height/width
        // ratio; e.g. 1080x1920 with a 640x100 ad gives (1080-40)*100/640 = 162.
        int height = mAdWidth < mAdheight ? mAdWidth : mAdheight;
        height -= 40;

        height = height * mParams.getAdHeight() / mParams.getAdWidth();

        mDownloadButton = new TextView(mAdActivity);

        mDownloadButton.setEnabled(true);
        mDownloadButton.setClickable(true);

        mDownloadButton.setId(downloadButtonId);
        RelativeLayout.LayoutParams mTextlayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mDownloadButton.setBackgroundColor(0xdd4898dd);
        mDownloadButton.setTextColor(0xFFFFFFFF);
        mDownloadButton.setGravity(Gravity.CENTER);

        // Text size is an eighth of that height: 162/8 = 20 with integer division.
        mDownloadButton.setTextSize(height / 8 * 1);
        mDownloadButton.setText("点击下载");

        // Places the button near the bottom of the banner: 162 - 162/4 - 10 = 162 - 40 - 10 = 112.
        mTextlayoutParams.topMargin = height - height / 4 * 1 - 10;

        mTextlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        mTextlayoutParams.rightMargin = 10;

        mAdLayout.addView(mDownloadButton, mTextlayoutParams);
        mDownloadButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        // Down and up coordinates go into inherited fields before the download is
                        // triggered on release.
                        down_x = ClickUtil.getX(event);
                        down_y = ClickUtil.getY(event);
                        break;
                    case MotionEvent.ACTION_UP:
                        up_x = ClickUtil.getX(event);
                        up_y = ClickUtil.getY(event);
                        // mDownloading keeps a second release from starting another download, but
                        // the recycle loop is paused on every release.
                        if (!mDownloading) {
                            onDownload();
                            mDownloadButton.setText("准备下载...");
                        }
                        pauseRecycleLoadAd();
                        break;
                    default:
                        break;

                }
                // Returning false leaves the event unconsumed, so any other handling of it still
                // runs.
                return false;
            }
        });
    }

    /**
     * 判断传入的广告尺寸是否为横幅类型
     *
     * @return true 为合法类型
     */
    @Override
    public boolean checkAdSize(MIGUAdSize size) {

        return size.isSizeValid(MIGUAdSize.BANNER);
    }

    /**
     * 加载横幅广告类
     */
    @Override
    public synchronized void loadAd(MIGUAdListener adListener) {
        // Together with synchronized, the flag lets concurrent or repeated calls load at most once
        // until it is cleared.
        if (mDisallowLoad) {
            return;
        }

        mDisallowLoad = true;
        super.loadAd(adListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        try {
            // Only when the activity is finishing and the listener reports destruction is the
            // status set to exit and the superclass detach run; otherwise the superclass method is
            // not called.
            if (mAdActivity.isFinishing() && mInternalListener.onAdDestroy()) {
                mAdHandler.setStatus(AdEnum.Status.exit);
                super.onDetachedFromWindow();
            }

        } catch (Exception e) {
            CatchLog.sendLog(1, TAG + e.getMessage(), mAdUnitId);
            e.printStackTrace();
        }

    }


    @Override
    protected void bannerAdAdept() {

    }

    @Override
    protected synchronized void recycleLoadAd() {
        Logger.writeLog(mContext, "====>" + mAdType + "," + mParams.getAdUnitId() + "<=====", 2);
        Logger.d("Ad_Android_SDK", "recycleLoadAd");
        // With no parent the banner is not in a layout, so recycling stops here without
        // rescheduling.
        if (mAdLayout.getParent() == null) {
            Logger.w_dev("Ad_Android_SDK", "There isn't valid parent widget!");
            return;
        }

        // Recycles only from the end status; a request still in progress skips this round.
        if (AdEnum.Status.end != mAdHandler.getStatus()) {
            Logger.w("Ad_Android_SDK", "Ad is requesting, can't recycle load ad!");
            return;
        }

        if (isBannerRecycle()) {
            mAdHandler.sendMsg(mAdHandler.obtainMessage(1, "banner_recycle"), getRecycleInterval());
        } else {
            // Without recycling, clearing the flag lets the next loadAd call go through.
            mDisallowLoad = false;
        }
    }

    @Override
    public void setAdLayout() {

        int mAdWidth = RequestData.getDVW(mContext);
        int mAdheight = RequestData.getDVH(mContext);
        // Width is the shorter screen side and height follows the ad's ratio: 1080 wide with a
        // 640x100 ad gives 1080*100/640 = 168.
        int width = mAdWidth < mAdheight ? mAdWidth : mAdheight;
        int height = width * mParams.getAdHeight() / mParams.getAdWidth();

        mAdLayout.setGravity(Gravity.CENTER);
        setLayoutParams(width, height);
    }


    @Override
    protected synchronized void startRequestAd(Message msg) throws Exception {
        boolean recycle = false;
        if ("banner_recycle".equals(msg.obj)) {
            recycle = true;
        }
        // A finishing activity ends the cycle through the destroy callback with no rescheduling.
        if (mAdActivity.isFinishing()) {
            mInternalListener.onAdDestroy();
            Logger.w("Ad_Android_SDK", "Activity has destroyed!");
            return;
        }

        if (AppState.isAppBackground(mContext)) {
            Logger.w_dev("Ad_Android_SDK", "Ad is invisible, please check the app's state!");
            // In the background the request is retried after one recycle interval with a plain
            // message 1, without the recycle tag.
            mAdHandler.sendMsg(mAdHandler.obtainMessage(1), getRecycleInterval());
            return;
        }

        ViewGroup parent = (ViewGroup) mAdLayout.getParent();

        if (parent == null) {
            return;
        }
        // 首次请求不做可见性检查
        if (isFirst) {
            isFirst = false;
        } else {
            // isShown is false when this layout or any ancestor is not visible; the request is
            // then pushed back by one recycle interval.
            if (!mAdLayout.isShown()) {
                Logger.w("Ad_Android_SDK", "Ad is invisible, recycle delayed!");
                mAdHandler.sendMsg(mAdHandler.obtainMessage(1), getRecycleInterval());
                return;
            } else {
                // A visible layout whose parent is outside the screen also defers the request.
                if (!AppState.isInScreen(mContext, parent)) {
                    Logger.w("Ad_Android_SDK", "Ad is invisible,not in screen, recycle delayed!");
                    mAdHandler.sendMsg(mAdHandler.obtainMessage(1), getRecycleInterval());
                    return;
                }
            }
        }
        super.startRequestAd(msg);
    }

    /**
     * 构造函数
     */
    public BannerAdView(Context context, RelativeLayout layout, String adUnitId, InternalListener listener) {
        super(context, layout, adUnitId, AdEnum.AdType.BANNER, listener);
        mContext = (Activity) context;
        mAdUnitId = adUnitId;
    }
}
