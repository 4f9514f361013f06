package com.cmic.cmlife.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cmic.cmlife.model.card.base.RecyclerCard;
import com.cmic.cmlife.model.card.column.BannerCard;
import com.cmic.cmlife.model.card.column.ImageTextCard;
import com.cmic.cmlife.model.card.column.VideoCard;
import com.cylalix.wicity.china.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager of banner items with a row of dots below the pages and an optional automatic turn. Each
 * page is inflated for its item (a video page, an image-and-text page or an image page) and handed
 * to the item's bindView; the page's tag is "index,0" with the item's index in its column.
 */
public class BannerLayout extends FrameLayout {

    /** The dots' shape: round dots, or the selected one as a rounded bar. */
    public enum Shape {
        oval, selected_round_rectangle
    }

    public interface OnPageSelectedListener {
        void onPageSelected(int position);
    }

    public interface OnBannerItemClickListener {
        void onItemClick(int position, View view);
    }

    /** Hears a page leave or enter the screen; -1 stands for the current page. */
    public interface OnVisibilityChangeListener {
        void onItemHidden(int position);

        void onItemShown(int position);
    }

    private final ScrollablePager pager;
    private final LinearLayout indicator;
    private final List<BannerCard> items = new ArrayList<>();
    private OnBannerItemClickListener itemClickListener;
    private OnVisibilityChangeListener visibilityListener;
    private boolean autoPlay = true;
    private boolean allowAutoPlay = true;
    private int autoPlayDuration = 2000;
    private boolean visible;
    private int selectedWidth = 12;
    private int selectedHeight = 4;
    private int unselectedSize = 4;
    private int indicatorSpace = 4;
    private int selectedColor = Color.WHITE;
    private int unselectedColor = 0x80FFFFFF;
    private Shape indicatorShape = Shape.selected_round_rectangle;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (items.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % items.size(), true);
            }
            scheduleTurn();
        }
    };

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ScrollablePager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = dp(6);
        addView(indicator, params);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
    }

    public ViewPager getPager() {
        return pager;
    }

    public int getItemCount() {
        return items.size();
    }

    /**
     * Shows the items, from startPosition in their column, opening currentPage; listener hears each
     * page selected.
     */
    public void setBannerItems(List<? extends BannerCard> bannerItems, final int startPosition, int currentPage,
                               final OnPageSelectedListener listener) {
        items.clear();
        if (bannerItems != null) {
            items.addAll(bannerItems);
        }
        for (BannerCard item : items) {
            item.setBannerLayout(this);
        }
        pager.clearOnPageChangeListeners();
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, final int position) {
                BannerCard item = items.get(position);
                View page = LayoutInflater.from(getContext()).inflate(pageLayout(item), container, false);
                page.setTag((startPosition + position) + ",0");
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(position, v);
                        }
                    }
                });
                container.addView(page);
                item.bindView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            private int last = -1;

            @Override
            public void onPageSelected(int position) {
                updateIndicator();
                if (visibilityListener != null) {
                    if (last >= 0) {
                        visibilityListener.onItemHidden(last);
                    }
                    visibilityListener.onItemShown(position);
                }
                last = position;
                if (listener != null) {
                    listener.onPageSelected(position);
                }
            }
        });
        if (currentPage >= 0 && currentPage < items.size()) {
            pager.setCurrentItem(currentPage, false);
        }
        refreshIndicator();
        scheduleTurn();
    }

    private int pageLayout(BannerCard item) {
        if (item instanceof VideoCard) {
            return R.layout.item_banner_video;
        }
        if (item instanceof ImageTextCard) {
            return R.layout.item_banner_image_text;
        }
        if (item instanceof RecyclerCard) {
            return R.layout.item_banner_list;
        }
        return R.layout.item_banner_image;
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnVisibilityChangeListener(OnVisibilityChangeListener listener) {
        this.visibilityListener = listener;
    }

    /** Tells the current page that the banner came on or went off the screen, and stops or starts the turn. */
    public void onVisibilityChanged(boolean visible) {
        this.visible = visible;
        if (visibilityListener != null) {
            if (visible) {
                visibilityListener.onItemShown(-1);
            } else {
                visibilityListener.onItemHidden(-1);
            }
        }
        scheduleTurn();
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        scheduleTurn();
    }

    public void setAllowAutoPlay(boolean allowAutoPlay) {
        this.allowAutoPlay = allowAutoPlay;
        scheduleTurn();
    }

    public void setAutoPlayDuration(int duration) {
        this.autoPlayDuration = duration > 0 ? duration : 2000;
    }

    private void scheduleTurn() {
        removeCallbacks(turn);
        if (autoPlay && allowAutoPlay && visible && items.size() > 1) {
            postDelayed(turn, autoPlayDuration);
        }
    }

    public void setScrollable(boolean scrollable) {
        pager.scrollable = scrollable;
    }

    public void setIndicatorVisible(boolean indicatorVisible) {
        indicator.setVisibility(indicatorVisible ? VISIBLE : GONE);
    }

    /** Margins of the dots' row from the sides and from the bottom, in dp. */
    public void setIndicatorMargin(int horizontal, int bottom) {
        LayoutParams params = (LayoutParams) indicator.getLayoutParams();
        params.leftMargin = dp(horizontal);
        params.rightMargin = dp(horizontal);
        params.bottomMargin = dp(bottom);
        indicator.setLayoutParams(params);
    }

    public void setSelectedIndicatorWidth(int width) {
        this.selectedWidth = width;
    }

    public void setSelectedIndicatorHeight(int height) {
        this.selectedHeight = height;
    }

    public void setIndicatorSpace(int space) {
        this.indicatorSpace = space;
    }

    public void setSelectedIndicatorColor(int color) {
        this.selectedColor = color;
    }

    public void setUnSelectedIndicatorColor(int color) {
        this.unselectedColor = color;
    }

    /** Rounds the banner's corners, in dp. */
    public void setRadius(final int radius) {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), dp(radius));
            }
        });
        setClipToOutline(true);
    }

    public void setIndicatorShape(Shape shape) {
        this.indicatorShape = shape;
    }

    /** Draws the dots again, one per item, the current one in the selected size and color. */
    public void refreshIndicator() {
        indicator.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(unselectedSize), dp(unselectedSize));
            params.leftMargin = dp(indicatorSpace) / 2;
            params.rightMargin = dp(indicatorSpace) / 2;
            indicator.addView(dot, params);
        }
        updateIndicator();
    }

    private void updateIndicator() {
        int current = pager.getCurrentItem();
        for (int i = 0; i < indicator.getChildCount(); i++) {
            View dot = indicator.getChildAt(i);
            boolean selected = i == current;
            GradientDrawable shape = new GradientDrawable();
            if (indicatorShape == Shape.oval) {
                shape.setShape(GradientDrawable.OVAL);
            } else {
                shape.setCornerRadius(dp(selectedHeight));
            }
            shape.setColor(selected ? selectedColor : unselectedColor);
            dot.setBackground(shape);
            ViewGroup.LayoutParams params = dot.getLayoutParams();
            params.width = dp(selected ? selectedWidth : unselectedSize);
            params.height = dp(selected ? selectedHeight : unselectedSize);
            dot.setLayoutParams(params);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleTurn();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    /** A pager that can be kept from swiping. */
    private static class ScrollablePager extends ViewPager {
        boolean scrollable = true;

        ScrollablePager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return scrollable && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return scrollable && super.onTouchEvent(ev);
        }
    }
}
