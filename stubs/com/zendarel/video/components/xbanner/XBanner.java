package com.zendarel.video.components.xbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zendarel.video.components.xbanner.entity.SimpleBannerInfo;
import com.zendarel.video.components.xbanner.transformers.Transformer;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the XBanner library (a banner of pages; the SDK bundles a renamed copy that no registry
 * serves), with the members that the SDK calls: each page inflates the given layout and the host's
 * XBannerAdapter fills it; page clicks go to the host's listener; with autoplay on, the next page
 * shows every five seconds.
 */
public class XBanner extends RelativeLayout {

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    private static final long INTERVAL = 5000;
    private final ViewPager viewPager;
    private final List<SimpleBannerInfo> models = new ArrayList<>();
    private int layoutResId;
    private XBannerAdapter adapter;
    private OnItemClickListener onItemClickListener;
    private boolean autoPlay;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (autoPlay && models.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % models.size());
                postDelayed(this, INTERVAL);
            }
        }
    };

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPageTransformer(Transformer transformer) {
    }

    public void setIsClipChildrenMode(boolean mode) {
        setClipChildren(!mode);
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        autoPlay = autoPlayAble;
        removeCallbacks(turn);
        if (autoPlay) {
            postDelayed(turn, INTERVAL);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void loadImage(XBannerAdapter bannerAdapter) {
        adapter = bannerAdapter;
        if (viewPager.getAdapter() != null) {
            viewPager.getAdapter().notifyDataSetChanged();
        }
    }

    public void setBannerData(int layoutResource, List<? extends SimpleBannerInfo> data) {
        layoutResId = layoutResource;
        models.clear();
        models.addAll(data);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return models.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                final View view = LayoutInflater.from(getContext()).inflate(layoutResId, container, false);
                if (adapter != null) {
                    adapter.loadBanner(XBanner.this, models.get(position), view, position);
                }
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(XBanner.this, models.get(position), view, position);
                        }
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }
}
