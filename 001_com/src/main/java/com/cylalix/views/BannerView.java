/*
 * A carousel of advertisement images. loadAd fetches the ad list for a city code through
 * ApiClient, shows the ads, then caches them in the local AdvertisSchema table; readDatas shows
 * that cached copy. Only ads whose position is "main" reach the pager and indicator. A
 * single-thread scheduler advances a shared counter that a Handler turns into page changes, and
 * onPageSelected syncs the same counter after manual swipes. A short tap detected in
 * dispatchTouchEvent routes the current ad's action URL to a login-backed store page, a marketing
 * activity, a widget, a native page or a web view. onLoadAdView must be set before loading,
 * because the empty-result paths call it without a null check.
 */
package com.cylalix.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.cylalix.ApiClient;
import com.cylalix.WicityApplication;
import com.cylalix.control.content.JumpUtils;
import com.cylalix.activity.bae.AppBAEActivity;
import com.cylalix.activity.bae.AppWapActivity;
import com.cylalix.activity.bae.BrowserWapActivity;
import com.cylalix.activity.login.WicityLoginActivity;
import com.cylalix.bean.PhoneInfo;
import com.cylalix.bean.back.AdListBack;
import com.cylalix.bean.back.AdjumpBack;
import com.cylalix.bean.back.H5LoginBack;
import com.cylalix.bean.body.AdJumpBody;
import com.cylalix.bean.body.AdListBody;
import com.cylalix.bean.body.H5LoginBody;
import com.cylalix.bean.body.RootBody;
import com.cylalix.bean.body.ZteBody;
import com.cylalix.bean.req.ReportAdClickReq;
import com.cylalix.bean.resp.AdListResp;
import com.cylalix.bean.resp.AdvertisSchema;
import com.cylalix.bean.resp.AdvertisSchemaDao;
import com.cylalix.web.AdClickReporter;
import com.cylalix.manager.AbstractWebManager.OnWebLoadListener;
import com.cylalix.log.PageLogger;
import com.cylalix.util.MediaScanCompletedListener;
import com.cylalix.util.Preferences;
import com.cylalix.util.ResultUtil;
import com.cylalix.util.ScreenUtil;
import com.cylalix.util.ToastUtil;
import com.cylalix.util.AppUtil;
import com.cylalix.wicity.china.R;
import com.cylalix.wicity.core.CipherHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Response;

public class BannerView extends LinearLayout {

    /**
     * Resolved from the layout in loadAd, or lazily in setAdViewList when readDatas runs first.
     */
    private CycleViewPager viewPager;
    private Context mContext;
    private String clientversion;
    private String reqname = "";
    /**
     * The filtered list the pager shows; a tap indexes it with currIndex, so it must match the
     * adapter's list.
     */
    private List<AdvertisSchema> advertisSchemas;
    private ImageView banBg;

    /**
     * Set by onPageSelected and read on tap to choose the ad that was clicked.
     */
    private int currIndex = 0;// 当前页卡编号
    /**
     * Page count used as the modulus for auto-rotation; it is set before startTask runs.
     */
    private int AdSize = 0;
    /**
     * Auto-scroll counter written by the scheduler thread and by onPageSelected on the UI thread,
     * so each access locks on BannerView.this.
     */
    private int mCurrentId = 0;
    private int screen_Width = 0;
    private int screen_Height = 0;
    private OnLoadAdView onLoadAdView;
    /**
     * Down coordinates, compared on ACTION_MOVE to decide whether the parent may intercept.
     */
    private float mDownPosX = 0;
    private float mDownPosY = 0;
    GuideBottomView guideBottomView;
    private MediaScanCompletedListener mCache;
    private ScheduledExecutorService mScheduledExecutorService;
    private boolean bgFlag = false;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inflate(mContext, R.layout.component_ad, this);
        mCache = MediaScanCompletedListener.get(mContext);
        int[] sizes = ScreenUtil.getScreenSize(context);
        // Width and height are taken only when the array has more than two entries; otherwise both
        // stay 0.
        if (sizes.length > 2) {
            screen_Width = sizes[0];
            screen_Height = sizes[1];
        }
        banBg = findViewById(R.id.ban_bg);

        guideBottomView = findViewById(R.id.parent_guide);
        guideBottomView.setPointBackgroundColor(Color.TRANSPARENT);
        guideBottomView.setBackgroundRadius(AppUtil.dip2px(mContext, 4));
        guideBottomView.setSpace(AppUtil.dip2px(mContext, 20));
        guideBottomView.setRadius(AppUtil.dip2px(mContext, 4));
        // The indicator starts empty; setAdViewList sets the real count once more than one ad is
        // shown.
        guideBottomView.setCount(0);
        guideBottomView.postInvalidate();
    }

    public String getClientversion() {
        return clientversion;
    }

    public void setClientversion(String clientversion) {
        this.clientversion = clientversion;
    }

    /**
     * Shows cached ads for the city without a network call. With no rows the placeholder banBg
     * stays visible and onLoadAdView is not called, but rows that survive with no "main" ad do
     * trigger it inside setAdViewList.
     */
    public void readDatas(String cityCode) {
        List<AdvertisSchema> advertisSchemas = advertisSchemaDao.queryBuilder().where(AdvertisSchemaDao.Properties.Citycode
                .eq(cityCode)).build().list();
        if (advertisSchemas != null && advertisSchemas.size() > 0) {
            banBg.setVisibility(View.GONE);
            setAdViewList(advertisSchemas);
        }
    }

    /**
     * Initialized during construction, so the application's DAO session must exist before any
     * BannerView is created.
     */
    private AdvertisSchemaDao advertisSchemaDao = WicityApplication.getDaoSession().getAdvertisSchemaDao();

    /**
     * With hidden false the view becomes visible at once; otherwise it stays as it is until a
     * response with ads arrives.
     */
    public void loadAd(final String cityCode, boolean hidden) {
        int[] sizes = ScreenUtil.getScreenSize(mContext);
        if (sizes.length > 2) {
            screen_Width = sizes[0];
            screen_Height = sizes[1];
        }

        if (!hidden) {
            setVisibility(VISIBLE);
        }
        viewPager = findViewById(R.id.ad_ViewPager);
        if (!bgFlag) {
        }
        // Stored in the field because reportAdClick reads it later.
        userid = Preferences.getInstance().getString("user_id", "");
        String deviceid = "";
        PhoneInfo phoneInfo = ScreenUtil.getPhoneInfo(mContext);
        if (phoneInfo != null) {
            deviceid = phoneInfo.getDeviceid();
            // The literal "null" string and an empty id both fall back to the IMEI; a null result
            // then becomes "".
            if ("null".equals(deviceid) || TextUtils.isEmpty(deviceid)) {
                deviceid = phoneInfo.getImei();
            }
        }
        if (deviceid == null || "".equals(deviceid)) {
            deviceid = "";
        }

        // The screen part is "width_height", for example "1080_1920"; it is "0_0" when the size
        // lookup failed.
        final AdListBody body = new AdListBody(cityCode + "", deviceid, "V4.4.5", screen_Width + "_" + screen_Height, ScreenUtil.getOsVersion() + "", userid, "android", "0", "");
        final ZteBody zteBody = new ZteBody(new RootBody(body, "getnewadlistreq", "20037"));

        Log.e("reqbody", new Gson().toJson(zteBody));
        Call<AdListBack> call = ApiClient.getService().getAdList(zteBody);
        // Retrofit on Android delivers these callbacks on the main thread, which is why views are
        // changed directly inside them.
        call.enqueue(new retrofit2.Callback<AdListBack>() {
            @Override
            public void onResponse(Call<AdListBack> call, Response<AdListBack> response) {
                // Only this exact result literal is handled; a null body or any other result
                // leaves the view untouched and does not call onLoadAdView.
                if (response.body() != null && "013000".equals(response.body().getRoot().getResult())) {
                    if (response.body() != null && response.body().getRoot().getBody().getAdslist().getAdvertis() != null && response.body().getRoot().getBody
                            ().getAdslist()
                            .getAdvertis().size() > 0) {
                        setVisibility(VISIBLE);
                        banBg.setVisibility(View.GONE);
                        viewPager.setVisibility(View.VISIBLE);
                        if (ResultUtil.isSuccess(response.body().getRoot().getResult())) {

                            Log.e("adview", new Gson().toJson(response.body().getRoot()));

                            setAdViewList(response.body().getRoot().getBody().getAdslist().getAdvertis());
                            // Cached only after display; a parse failure inside insertData happens
                            // after the ads are already showing.
                            insertData(response.body().getRoot().getBody().getAdslist().getAdvertis(), cityCode);
                        } else {
                            onLoadAdView.onViewVisible();
                        }


                    } else {
                        onLoadAdView.onViewVisible();
                    }


                }
            }

            @Override
            public void onFailure(Call<AdListBack> call, Throwable t) {
                // Failure is only logged; the placeholder and any earlier ads stay in place.
                Log.e("errrrrrr", t.getLocalizedMessage() + "");
            }
        });
    }


    /**
     * Each ad gets the city code and a row id of the parsed city code plus its index, for example
     * city "290" with three ads gives ids 290, 291 and 292. A non-numeric city code throws
     * NumberFormatException before the try block.
     */
    private void insertData(List<AdvertisSchema> advertisSchemas, String cityCode) {
        long index = Long.parseLong(cityCode);
        List<AdvertisSchema> list = new ArrayList<>();
        for (int i = 0; i < advertisSchemas.size(); i++) {
            advertisSchemas.get(i).setCitycode(cityCode);
            advertisSchemas.get(i).setDbid(index + (long) i);
            list.add(advertisSchemas.get(i));
        }

        try {
            // insertOrReplace makes a reload of the same city overwrite the same ids instead of
            // adding rows.
            advertisSchemaDao.insertOrReplaceInTx(list);
            // The flag is set only when the transaction succeeds.
            Preferences.getInstance().putBoolean("bannerflag", true);
        } catch (Exception e) {
            Log.e("error", e.getMessage());
        }

    }

    /**
     * Callback for the cases where there is nothing to show.
     */
    public interface OnLoadAdView {
        public void onViewVisible();
    }

    public void setOnLoadAdView(OnLoadAdView onLoad) {
        this.onLoadAdView = onLoad;
    }

    /**
     * Rebuilds the whole carousel: filter, indicator, a new adapter and a page listener, then
     * rotation when there is more than one page. A null or empty input hides the view and notifies
     * onLoadAdView.
     */
    private void setAdViewList(List<AdvertisSchema> advertisSchemas) {
        if (advertisSchemas != null && advertisSchemas.size() > 0) {
            bgFlag = true;
            setVisibility(VISIBLE);
            // rebuildAd also assigns this.advertisSchemas, so the field changes before the next
            // line.
            List<AdvertisSchema> ads = rebuildAd(advertisSchemas);// 广告重新组装

            this.advertisSchemas = ads;
            // INVISIBLE rather than GONE keeps the indicator's space in the layout.
            if (ads.size() <= 1) {
                guideBottomView.setVisibility(View.INVISIBLE);
            } else {
                guideBottomView.setCount(ads.size());
                guideBottomView.setVisibility(View.VISIBLE);
            }
            AdSize = this.advertisSchemas.size();
            // Zero when none of the ads has position "main".
            if (AdSize == 0) {
                onLoadAdView.onViewVisible();

            } else {
                if (viewPager == null) {
                    viewPager = (CycleViewPager) findViewById(R.id.ad_ViewPager);
                    viewPager.setVisibility(View.VISIBLE);
                }
                // The new adapter starts at page 0, so the tap index is reset to match.
                currIndex = 0;
                viewPager.setAdapter(new BannerAdapter(this.advertisSchemas));
                viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
                setVisibility(VISIBLE);
                // 开启轮播
                if (this.advertisSchemas.size() > 1) {
                    startTask();
                }
            }
        } else {
            onLoadAdView.onViewVisible();
            setVisibility(GONE);
        }
    }

    /**
     * Stops any earlier executor first so only one rotation runs. The first tick comes after a
     * fixed 5 seconds, then every "swicth_ad_top_time" seconds from preferences (default 5).
     */
    public void startTask() {
        stopTask();
        int delayTime = Preferences.getInstance().getInt("swicth_ad_top_time", 5);
        mScheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        mScheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 5, delayTime, TimeUnit.SECONDS);
    }

    /**
     * shutdownNow interrupts the scheduler; the field is left set, so repeated calls only shut
     * down an executor that is already stopped.
     */
    public void stopTask() {
        if (mScheduledExecutorService != null) {
            mScheduledExecutorService.shutdownNow();
        }
    }

    /**
     * Keeps only ads whose position is "main"; a null position throws NullPointerException.
     */
    private List<AdvertisSchema> rebuildAd(List<AdvertisSchema> advertisSchemas) {
        this.advertisSchemas = new ArrayList<AdvertisSchema>();
        for (AdvertisSchema ad : advertisSchemas) {
            if (ad.getPosition().equals("main")) {
                this.advertisSchemas.add(ad);
            }
        }
        return this.advertisSchemas;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Rotation stops on detach; onAttachedToWindow does not restart it.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopTask();
    }


    private int startX;

    /**
     * ACTION_OUTSIDE and a disabled view return false. The gesture logic below runs only when a
     * child consumed the event, so a tap falls through if nothing inside handled the down event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float touchX = ev.getX();
        float touchY = ev.getY();
        boolean ret = false;
        if (ev.getAction() == MotionEvent.ACTION_OUTSIDE) {
            return ret;
        }
        if (isEnabled()) {
            ret = super.dispatchTouchEvent(ev);
        }
        if (ret) {
            final int slop = ViewConfiguration.get(mContext).getScaledTouchSlop();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mDownPosX = touchX;
                    mDownPosY = touchY;
                    startX = (int) ev.getX();
                    break;

                case MotionEvent.ACTION_MOVE:
                    final float deltaX = touchX - mDownPosX;
                    final float deltaY = touchY - mDownPosY;
                    // xMoved is true when vertical movement dominates. Parents are barred from
                    // intercepting only while horizontal movement dominates, so vertical drags
                    // still reach an enclosing scroll container.
                    final boolean xMoved = Math.abs(deltaX) < Math.abs(deltaY);
                    requestDisallowInterceptTouchEvent(!xMoved);

                    break;
                case MotionEvent.ACTION_UP:
                    int endX = (int) ev.getX();
                    int a = Math.abs(endX - startX);
                    // A tap is horizontal travel within the touch slop, for example a slop of 24
                    // px with down at 100 and up at 120 gives 20, which counts as a tap.
                    if (a <= slop) {
                        if (advertisSchemas != null) {
                            // Without a network the tap is consumed and nothing opens.
                            if (!AppUtil.isNetworkAvailable(mContext)) {
                                return true;
                            }
                            AdvertisSchema adver = advertisSchemas.get(currIndex);
                            String wgturl = adver.getActionurl();
                            // The click is logged for every tapped ad before any routing.
                            PageLogger.logClick(mContext, "5", "首页_WicityMainActivity", wgturl,
                                    adver.getAdid());
                            // The "#QP#"-separated fields carry the page opened when logged out
                            // (index 1) and the request name passed to StoreJump (index 2).
                            if (wgturl.startsWith("MARKING_STORING")) {
                                String urlname = wgturl.split("#QP#")[1];
                                String actionurl = wgturl.split("#QP#")[2];
                                String userid = Preferences.getInstance().getString("user_id", "");
                                if (TextUtils.isEmpty(userid)) {//跳转商圈无需登录
                                    JumpUtils.jumpWap(mContext, urlname, "商圈");
                                    break;
                                }
                                StoreJump(actionurl, userid);
                                break;
                            } else if (wgturl.startsWith("MARKETING_ACTIVITY")) {
                                // Offset 19 drops the 18-character "MARKETING_ACTIVITY" prefix
                                // plus the one character after it. The rest is kept in the field
                                // because adJump's callback compares it.
                                reqname = wgturl.substring(19, wgturl.length());


                                adJump(reqname);
                                break;
                            }
                            String storeToken = "";
                            if (!TextUtils.isEmpty(wgturl)) {
                                // "wgttid" must appear after index 0. For "x?wgttid=abc&wgturl=y"
                                // the id runs from after the first "=" to one character before
                                // "wgturl", giving "abc".
                                if (wgturl.indexOf("wgttid") > 0) {
                                    String uuid = wgturl.substring(wgturl.indexOf("=") + 1, wgturl.indexOf(
                                            "wgturl") - 1);
                                    Intent intent = new Intent(mContext, AppBAEActivity.class);
                                    intent.putExtra("widget_uuid", uuid);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mContext.startActivity(intent);
                                } else if (wgturl.indexOf("ANDLIFE_NATIVEPAGE") != -1) {
                                    String className = AppUtil.getNativePageName(wgturl);
                                    // An empty class name means the URL could not be resolved, so
                                    // a toast is shown instead.
                                    if (!className.equals("")) {
                                        Class tempClass = AppUtil.getNativePageClass(className);
                                        Intent intent = new Intent(mContext, tempClass);
                                        mContext.startActivity(intent);
                                    } else {
                                        ToastUtil.showShortToast("链接异常，请稍后重试！");
                                    }
                                } else {
                                    Intent intent = new Intent(mContext, BrowserWapActivity.class);
                                    String userId = Preferences.getInstance().getString("user_id", "");
                                    if (wgturl.contains("www/main/")) {
                                        intent.putExtra("isShowsTitle", true);
                                    }
                                    if (!TextUtils.isEmpty(userId)) {


                                        // The encrypted user id is appended as storeToken, with
                                        // "&" when the URL already has a query and "?" otherwise.
                                        storeToken = CipherHelper.getInstance().encrypt(userId);
                                        if (wgturl.contains("?")) {
                                            wgturl += "&storeToken=" + storeToken;
                                        } else {
                                            wgturl += "?storeToken=" + storeToken;
                                        }
                                    }

                                    if ("001".equals(adver.getUnitoken())) {
                                        intent.putExtra("unitoken", adver.getUnitoken());
                                    }
                                    // The final URL travels under the "widget_uuid" key.
                                    intent.putExtra("widget_uuid", wgturl);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("ad_position", adver.getPosition());
                                    intent.putExtra("ad_id", adver.getAdid());
                                    intent.putExtra("FLAG_WAP_OBJECT", adver);
                                    intent.putExtra("webviewTitle", adver.getTitle());
                                    // Type "1" uses the browser with a category flag and type "2"
                                    // uses AppWapActivity with res_type 5; any other type keeps
                                    // BrowserWapActivity.
                                    if (adver.getType().equals("1")) {
                                        intent.putExtra("FLAG_WAP_CATEGORY", 1);
                                        intent.putExtra("FLAG_WAP_OBJECT", adver);
                                        intent.setClass(mContext, BrowserWapActivity.class);
                                    } else if (adver.getType().equals("2")) {
                                        intent.setClass(mContext, AppWapActivity.class);
                                        intent.putExtra("res_type", 5);


                                    }
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mContext.startActivity(intent);
                                }
                                // The click is reported only for msgtype "2" and only on the
                                // widget, native and web paths; the store and marketing branches
                                // break out before this.
                                if ("2".equals(adver.getMsgtype())) {
                                    reportAdClick(adver);
                                }
                            }
                        }
                        // Every tap is consumed here, whether or not it led to a navigation.
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return ret;
    }

    /**
     * Uses the userid field, which holds what loadAd last read; the listener ignores the outcome.
     */
    private void reportAdClick(AdvertisSchema adver) {
        String deviceid = "";
        PhoneInfo phoneInfo = ScreenUtil.getPhoneInfo(mContext);
        if (phoneInfo != null) {
            deviceid = phoneInfo.getDeviceid();
            if ("null".equals(deviceid) || TextUtils.isEmpty(deviceid)) {
                deviceid = phoneInfo.getImei();
            }
        }
        if (deviceid == null || "".equals(deviceid)) {
            deviceid = "";
        }
        ReportAdClickReq req = new ReportAdClickReq(userid, adver.getAdid(), "", deviceid);
        AdClickReporter adClickReporter = new AdClickReporter(mContext);
        adClickReporter.setOnWebLoadListener(new OnWebLoadListener<Object>() {

            @Override
            public void onPaserEnd(Object obj) {
            }

            @Override
            public void onLoadStart() {
            }

            @Override
            public void onLoadError(String msg) {
            }

            @Override
            public void onLoadEnd() {
            }
        });
        // The request name and code follow the same name and code pairing as loadAd's root body.
        adClickReporter.startLoad("https://api.example/AppClientServer/service/rpc", "reportadclickreq", "40006", req
                .getMessageStr());
    }

    /**
     * 按位置和消息类型筛选广告
     */
    private AdListResp rebuildAdList(AdListResp adList, String position, String msgType) {
        // Returns a copy keeping only ads that match both position and msgtype, with the original
        // result code. Returns null when the input or its ad list is null.
        AdListResp result = new AdListResp();
        if (adList != null) {
            result.setResult(adList.getResult());
            List<AdvertisSchema> info = new ArrayList<AdvertisSchema>();
            if (adList != null && adList.getAdlist() != null) {

                List<AdvertisSchema> ads = adList.getAdlist();
                for (int i = 0; i < ads.size(); i++) {
                    if (position.equals(ads.get(i).getPosition()) && msgType.equals(ads.get(i).getMsgtype())) {
                        info.add(ads.get(i));
                    }
                }

                result.setAdlist(info);
                return result;
            }
        }
        return null;
    }

    /**
     * Runs on the scheduler thread, so it never touches views and only posts the page index. With
     * AdSize 3 and the counter at 2, the next tick gives 3 % 3 = 0 and wraps to the first page.
     */
    private class ScrollTask implements Runnable {
        @Override
        public void run() {
            synchronized (BannerView.this) {
                mCurrentId++;// 更新索引位置
                handler.sendEmptyMessage(mCurrentId % AdSize);
            }
        }

    }

    /**
     * The no-argument Handler binds to the looper of the constructing thread; views are built on
     * the main thread, so page changes run there. msg.what carries the target page.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // 设置viewPager当前位置

            viewPager.setCurrentItem(msg.what);

        }
    };

    /**
     * Banner适配器
     */
    private class BannerAdapter extends PagerAdapter {
        private List<AdvertisSchema> adlist;

        public BannerAdapter(List<AdvertisSchema> adlist) {
            super();
            this.adlist = adlist;
        }

        @Override
        public int getCount() {
            return adlist.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ImageView imageView = null;
            // Each page inflates a fresh banner_item with a loading placeholder and a white
            // background, then loads the picture asynchronously.
            View view = LayoutInflater.from(mContext).inflate(R.layout.banner_item, null);
            int pos = position;
            {
                imageView = (WebImageView) view.findViewById(R.id.banner);
                imageView.setId(pos);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageResource(R.drawable.main_laoding_bg);
                imageView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                ((WebImageView) imageView).setURLAsync(adlist.get(position).getPicurl() + "", true);

            }
            ((ViewPager) container).addView(view);
            return view;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
        }

        @Override
        public void finishUpdate(View arg0) {
        }

        /**
         * POSITION_NONE makes every page be recreated whenever the adapter data changes.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        /**
         * Syncing the counter means the next auto-tick continues from the page the user swiped to;
         * the lock is the same one ScrollTask takes.
         */
        @Override
        public void onPageSelected(int arg0) {
            currIndex = arg0;
            synchronized (BannerView.this) {
                mCurrentId = currIndex;
            }
            if (advertisSchemas != null) {
                // the adapter's page arg0 shows ad arg0 (no pages added before the first or after the last)
                if (arg0 >= guideBottomView.getCount()) {
                    arg0 = 0;
                }
                currIndex = arg0;
                guideBottomView.setIndex(arg0);
            }
        }

    }

    /**
     * Starts the activity without FLAG_ACTIVITY_NEW_TASK, unlike the tap paths.
     */
    public void jump(Context context, Class<?> cla) {
        Intent intent = new Intent(context, cla);
        context.startActivity(intent);
    }

    /**
     * The first argument is used as the request name of the H5 login call. Only the exact result
     * literal is acted on: a non-empty URL opens, an empty one shows a toast, and any other result
     * does nothing.
     */
    private void StoreJump(String reqname, String userid2) {
        String urlpwd = CipherHelper.getInstance().encrypt(userid2);
        H5LoginBody body = new H5LoginBody("001", urlpwd, "b_h5_url", "002");
        ZteBody zteBody = new ZteBody(new RootBody(body, reqname));
        Call<H5LoginBack> call = ApiClient.getService().h5Login(zteBody);
        call.enqueue(new retrofit2.Callback<H5LoginBack>() {

            @Override
            public void onResponse(Call<H5LoginBack> call, Response<H5LoginBack> response) {
                if (response != null && response.body() != null && response.body().getRoot() != null && response.body().getRoot().getBody().getRs() != null) {
                    if ("001000".equals(response.body().getRoot().getResult())) {

                        if (response.body().getRoot().getBody().getRs().getUrl() != null && !"".equals(response.body()
                                .getRoot().getBody().getRs()
                                .getUrl())) {
                            JumpUtils.jumpWap(mContext, response.body().getRoot().getBody().getRs()
                                    .getUrl(), "商圈");
                        } else {
                            ToastUtil.showShortToast("活动暂未开启");
                        }


                    }
                }
            }

            @Override
            public void onFailure(Call<H5LoginBack> call, Throwable t) {
                Log.e("errrrrrrr", t.getLocalizedMessage() + "");
            }
        });
    }

    private String userid;

    /**
     * A logged-in user triggers the activity request; otherwise a dialog offers to cancel or go to
     * login. The callback picks the page title by comparing the reqname field, which the tap
     * handler set just before this call.
     */
    private void adJump(final String reqname) {


        // This local variable shadows the userid field and is read fresh from preferences.
        String userid = Preferences.getInstance().getString("user_id", "");
        if (!(userid == null || "".equals(userid))) {
            final AdJumpBody body = new AdJumpBody(userid);
            final ZteBody zteBody = new ZteBody(new RootBody(body, reqname));

            Call<AdjumpBack> call = ApiClient.getService().adJump(zteBody);
            call.enqueue(new retrofit2.Callback<AdjumpBack>() {
                @Override
                public void onResponse(Call<AdjumpBack> call, Response<AdjumpBack> response) {
                    if (response != null && response.body() != null) {
                        if ("001000".equals(response.body().getRoot().getResult())) {

                            if (response.body().getRoot().getBody().getActivityUrl() != null && !"".equals(response.body()
                                    .getRoot().getBody()
                                    .getActivityUrl())) {
                                if ("getxhmpagereq".equals(BannerView.this.reqname)) {
                                    JumpUtils.jumpWap(mContext, response.body().getRoot().getBody().getActivityUrl(), "小和玛");
                                } else {
                                    JumpUtils.jumpWap(mContext, response.body().getRoot().getBody().getActivityUrl(), "活动");
                                }
                            } else {
                                ToastUtil.showShortToast("活动暂未开启");
                            }

                        }
                    }
                }

                @Override
                public void onFailure(Call<AdjumpBack> call, Throwable t) {
                    Log.e("errrrrrrr", t.getLocalizedMessage() + "");
                }
            });
        } else {
            MyCustomDialog dialog = new MyCustomDialog(mContext, R.style.CommonDialog);
            dialog.setMyMessage("您尚未登录，请先登录帐号");
            dialog.setOnLeftClickListenr("取消", new MyCustomDialog
                    .OnLeftClickListener() {
                @Override
                public void OnLeftClick() {
                    dialog.dismiss();
                }
            });
            dialog.setOnRightClickListener("确定", new MyCustomDialog
                    .OnRightClickListener() {
                @Override
                public void OnRightClick() {
                    jump(mContext, WicityLoginActivity.class);
                    dialog.dismiss();
                }
            });
            dialog.show();
            return;
        }
    }
}
