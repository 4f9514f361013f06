/*
 * Shows a ranked advertising banner. loadAd requests the ad list through WebLoader2; a successful,
 * non-empty reply is copied into the advertise list and shown in a CycleViewPager with
 * GuideBottomView dots. With two or more ads a single-thread scheduled executor advances the page
 * through a Handler, and both that task and page swipes update mCurrentId under the view's own
 * lock. dispatchTouchEvent keeps horizontal drags inside the banner and treats a short tap as a
 * click on the ad at currIndex. setOnLoadAdView must be called before a reply arrives, because the
 * fallback paths call the listener directly.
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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cylalix.control.content.JumpUtils;
import com.cylalix.activity.bae.AppBAEActivity;
import com.cylalix.bean.req.RankBannerReq;
import com.cylalix.bean.resp.Advertise;
import com.cylalix.bean.resp.RankBannerResp;
import com.cylalix.net.WebLoader2;
import com.cylalix.manager.AbstractWebManager;
import com.cylalix.util.AppUtil;
import com.cylalix.util.Preferences;
import com.cylalix.util.ResultUtil;
import com.cylalix.util.ScreenUtil;
import com.cylalix.wicity.china.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class RankBannerView extends LinearLayout
{
    /**
     * Index of the ad a tap opens; set from the selected page and reset to 0 when a load starts.
     */
    private int currIndex = 0;
    private int startX;
    private CycleViewPager viewPager;
    private Context mContext;
    /**
     * Number of ads shown; the divisor ScrollTask uses to wrap the page index.
     */
    private int AdSize = 0;

    /**
     * Page counter shared by ScrollTask and onPageSelected, read and written only while holding
     * the lock on this view.
     */
    private int mCurrentId = 0;
    /**
     * Current ad list; null while a load is in progress, so taps and page changes are ignored
     * then.
     */
    private List<Advertise> advertise;
    private int screen_Width = 0;
    private int screen_Height = 0;
    private ScheduledExecutorService mScheduledExecutorService;
    private float mDownPosX = 0;
    
    private ImageView banBg;

    private OnLoadAdView onLoadAdView;

    GuideBottomView guideBottomView;
    
    public RankBannerView(Context context)
    {
        super(context);
    }
    
    public RankBannerView(Context context, AttributeSet attr)
    {
        super(context, attr);
        this.mContext = context;
        inflate(mContext, R.layout.component_ad, this);
        int[] screenSize = ScreenUtil.getScreenSize(context);
        // Width and height are copied only when the returned array has more than two elements;
        // otherwise both stay 0.
        if (screenSize.length > 2)
        {
            screen_Width = screenSize[0];
            screen_Height = screenSize[1];
        }

        banBg = (ImageView) findViewById(R.id.ban_bg);
        guideBottomView = (GuideBottomView) findViewById(R.id.parent_guide);
        guideBottomView.setPointBackgroundColor(Color.TRANSPARENT);
        guideBottomView.setBackgroundRadius(AppUtil.dpToPx(context, 4.0F));
        guideBottomView.setSpace(AppUtil.dpToPx(context, 20.0F));
        guideBottomView.setRadius(AppUtil.dpToPx(context, 4.0F));
        guideBottomView.setCount(0);
        guideBottomView.postInvalidate();

    }
    
    public void loadAd(String adtype, boolean isGone)
    {
        int[] screenSize = ScreenUtil.getScreenSize(mContext);
        if (screenSize.length > 2)
        {
            screen_Width = screenSize[0];
            screen_Height = screenSize[1];
        }
        if(!isGone){
        	setVisibility(View.VISIBLE);
        }
        // Until a reply arrives the pager is hidden and the banBg placeholder is shown.
        viewPager = (CycleViewPager) findViewById(R.id.ad_ViewPager);
        viewPager.setVisibility(View.GONE);
        banBg.setVisibility(View.VISIBLE);
        String userId = Preferences.getInstance().getString("user_id", "testuserid");
        Preferences.getInstance().getString("citycode", "");
        WebLoader2 adLoader = new WebLoader2(mContext);
        RankBannerReq adReq = new RankBannerReq(userId, "1");

        adLoader.setOnWebLoadListener(new AbstractWebManager.OnWebLoadListener<RankBannerResp>()
        {
            
            @Override
            public void onLoadStart()
            {
            	// Clearing the list makes ACTION_UP and onPageSelected ignore input until new ads
            	// are set.
            	advertise = null;
            	currIndex = 0;
            }
            
            @Override
            public void onPaserEnd(RankBannerResp result)
            {
                // Only a non-empty list reveals the pager; a null or empty reply keeps the
                // placeholder and does not call onLoadAdView. When the list is present but the
                // result flag is not a success, the pager is shown with whatever adapter it
                // already had and the listener is called.
                if (result != null && result.getAdvertiseList() != null && result.getAdvertiseList().size() > 0)
                {
                    setVisibility(View.VISIBLE);
                    banBg.setVisibility(View.GONE);
                    viewPager.setVisibility(View.VISIBLE);
                    String resultflag = result.getResult();
                    if (resultflag != null && ResultUtil.isSuccess(resultflag))
                    {
                          setAdViewList(result.getAdvertiseList());
                    }else{
                    	onLoadAdView.onViewVisible();
                    }
                }
                
            }
            
            // Errors and the end of loading change nothing, so on failure the placeholder stays on
            // screen.
            @Override
            public void onLoadError(String error)
            {
                
            }
            
            @Override
            public void onLoadEnd()
            {
            }
            
        });
        adLoader.startLoad("https://api.example/AppClientServer/service/rpc", "getrankadreq", "80007", adReq.getMessageStr());
    }

    private void setAdViewList(List<Advertise> alist)
    {
        if (alist != null && alist.size() > 0)
        {
            // rebuildAd stores its copy in advertise and returns it, so adlist and advertise are
            // the same list and the adapter sees the same ads as the tap handler.
            List<Advertise> adlist = rebuildAd(alist);
            // A single ad hides the dots and, further down, starts no auto-scroll.
            if(adlist.size() <=1){
            	guideBottomView.setVisibility(View.INVISIBLE);
            } else {
            	guideBottomView.setCount(adlist.size());
            	guideBottomView.setVisibility(View.VISIBLE);
            }
            
            AdSize = adlist.size();
            if (AdSize == 0)
            {
                onLoadAdView.onViewVisible();
            }
            else
            {
                viewPager.setAdapter(new BannerAdapter(advertise));
                viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
                setVisibility(View.VISIBLE);
                if (adlist.size() > 1)
                {
                    // Two or more ads are required here, which also keeps AdSize above 1 for the
                    // modulo in ScrollTask.
                    startTask();
                }
            }
        }
        else
        {
            onLoadAdView.onViewVisible();
            setVisibility(View.GONE);
        }
    }
    
    /**
     * Copies every ad, in order, into a fresh list so later changes to the caller's list do not
     * reach the banner.
     */
    private List<Advertise> rebuildAd(List<Advertise> alist)
    {
        advertise = new ArrayList<Advertise>();
        for (Advertise ad : alist)
        {
            advertise.add(ad);
        }
        return advertise;
    }
    
    // 监听viewpage
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener
    {
        
        public MyOnPageChangeListener()
        {
        }
        
        public void onPageScrollStateChanged(int arg0)
        {
        }
        
        public void onPageScrolled(int arg0, float arg1, int arg2)
        {
        }
        
        @Override
        public void onPageSelected(int arg0)
        {
            currIndex = arg0;
            // Syncing mCurrentId makes the next automatic step continue from the page the user
            // swiped to.
            synchronized (RankBannerView.this)
            {
                mCurrentId = currIndex;
            }
                if (advertise == null)
                {
                    return;
                }
                else
                {
                    // The adapter has no extra end pages, so the page index is the ad index.
                    // Any index outside the dot count falls back to the first ad.
                    if (arg0 < guideBottomView.getCount())
                    {
                        currIndex = arg0;
                    }
                    else
                    {
                        currIndex = 0;
                    }
                    guideBottomView.setIndex(currIndex);
                }
        }
    }
    
    // 广告适配器
    private class BannerAdapter extends PagerAdapter
    {
        private List<Advertise> adlist;
        
        public BannerAdapter(List<Advertise> adlist)
        {
            this.adlist = adlist;
        }
        
        @Override
        public int getCount()
        {
            return adlist.size();
        }
        
        @Override
        public Object instantiateItem(View view, int position)
        {
            // Each page gets a new banner_item layout; the image shows the loading drawable on
            // white until the async load of the ad's logo URL completes.
            View layout = LayoutInflater.from(mContext).inflate(R.layout.banner_item, null);
            WebImageView imageView = (WebImageView) layout.findViewById(R.id.banner);
            imageView.setId(position);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
             imageView.setImageResource(R.drawable.main_laoding_bg);
             imageView.setBackgroundColor(Color.WHITE);
            imageView.setURLAsync(adlist.get(position).getLogourl() + "", true);
            ((ViewPager) view).addView(layout);
            // The layout itself serves as the page key, which is why isViewFromObject compares by
            // identity.
            return layout;
        }
        
        @Override
        public void destroyItem(View view, int position, Object object)
        {
            ((ViewPager) view).removeView((View) object);
        }
        
        @Override
        public boolean isViewFromObject(View arg0, Object arg1)
        {
            return arg0 == arg1;
        }
        
        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1)
        {
        }
        
        @Override
        public Parcelable saveState()
        {
            return null;
        }
        
        @Override
        public void startUpdate(View arg0)
        {
        }
        
        @Override
        public void finishUpdate(View arg0)
        {
        }
        
        @Override
        public int getItemPosition(Object object)
        {
            // POSITION_NONE makes ViewPager treat every page as changed and rebuild it whenever
            // the adapter is notified.
            return POSITION_NONE;
        }
        
    }
    
    private class ScrollTask implements Runnable
    {
        
        /**
         * Runs on the executor thread and never touches the pager itself; it sends the target page
         * to the handler. Example: with AdSize 3 and mCurrentId 2, the counter becomes 3 and page
         * 3 % 3 = 0 is requested, wrapping to the first ad.
         */
        public void run()
        {
            synchronized (RankBannerView.this)
            {
                mCurrentId++;
                handler.sendEmptyMessage(mCurrentId % AdSize);
            }
        }
        
    }
    
    public interface OnLoadAdView
    {
        void onViewVisible();
    }

    /**
     * @param onLoadAdView the onLoadAdView to set
     */
    public void setOnLoadAdView(OnLoadAdView onLoadAdView)
    {
        this.onLoadAdView = onLoadAdView;
    }

    /**
     * Stops any running executor first so only one scroll task is active, then schedules
     * ScrollTask with a fixed 5 second first delay and a period from preferences, 5 seconds by
     * default.
     */
    public void startTask()
    {
        stopTask();
        int ad_time = Preferences.getInstance().getInt("swicth_ad_top_time", 5);
        mScheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        mScheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 5, ad_time, TimeUnit.SECONDS);
    }

    public void stopTask()
    {
        // shutdownNow cancels the scheduled task; startTask builds a new executor each time, so a
        // stopped one is not reused.
        if (mScheduledExecutorService != null)
            mScheduledExecutorService.shutdownNow();
    }

    /**
     * The no-argument Handler constructor binds to the looper of the thread that builds the view,
     * so setCurrentItem runs there rather than on the executor thread.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            viewPager.setCurrentItem(msg.what);
        }
    };
    private float mDownPosY = 0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
    	boolean flag = true;
        final float x = ev.getX();
        final float y = ev.getY();
        final int action = ev.getAction();
        // Outside touches are rejected before any child sees them.
        if (action == MotionEvent.ACTION_OUTSIDE) {
			return false;
		}
		flag = super.dispatchTouchEvent(ev);
		// Tap and drag tracking only happens when a child handled the event.
		if (flag) {
			final ViewConfiguration vc = ViewConfiguration.get(mContext);
			final int touchSlop = vc.getScaledTouchSlop();
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mDownPosX = x;
				mDownPosY = y;
				startX = (int) ev.getX();
				break;

			case MotionEvent.ACTION_MOVE:
				final float dx = x - mDownPosX;
				final float dy = y - mDownPosY;

				// Horizontal moves keep parents from intercepting, so swipes stay with the
				// banner. Vertical moves let a scrolling parent take over.
				if (Math.abs(dx) < Math.abs(dy)) {
					requestDisallowInterceptTouchEvent(false);
				} else {
					requestDisallowInterceptTouchEvent(true);
				}
				break;
			case MotionEvent.ACTION_UP:
				// A tap is an up event whose horizontal distance from the down point is within the
				// system touch slop; vertical movement is not checked.
				int distance = Math.abs((int) ev.getX() - startX);
				if (distance <= touchSlop && advertise != null) {
					if (AppUtil.isNetworkAvailable(mContext)) {
						// currIndex stays within the ad list because onPageSelected falls back to
						// 0 for any page beyond the dot count.
						Advertise advertises = advertise.get(currIndex);
						String url = advertises.getUrl();
						if (!TextUtils.isEmpty(url)) {
							// A URL containing wgttid after its first character opens a widget
							// screen, with the id taken from after the first '=' up to the
							// character before wgturl. Example: "a?wgttid=42&wgturl=x" gives "42".
							// FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is
							// not an activity.
							if (url.indexOf("wgttid") > 0) {
								url = url.substring(url.indexOf("=") + 1,
										url.indexOf("wgturl") - 1);
								Intent intent = new Intent(mContext,
										AppBAEActivity.class);
								intent.putExtra("widget_uuid", url);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								mContext.startActivity(intent);
							} else {
								// Any other URL opens as a web page, with the ad description
								// passed along.
								JumpUtils.jumpWap(mContext,
										advertises.getUrl(),
										advertises.getAddesc());
							}
						}
					}
				}
				break;
			}
		}
		return flag;
    }
}
