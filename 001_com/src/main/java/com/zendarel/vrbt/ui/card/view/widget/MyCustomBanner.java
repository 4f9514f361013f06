package com.zendarel.vrbt.ui.card.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zendarel.bizz_v2.uicard.entity.UICard;
import com.zendarel.vrbt.R;
import com.zendarel.vrbt.ui.card.loader.HomeBannerImageLoader;

import java.util.List;

import app.helper.CommonUtils;

/**
 * The ring page's banner: one page per card, showing the card's picture, between a copy of the
 * last card before the first and of the first after the last, so that it turns round; page i + 1
 * is card i. Dots (indicator) or a count show the page, and the caption (titleView) the card's title,
 * unless the style hides them.
 */
public class MyCustomBanner extends FrameLayout {
    public final ViewPager viewPager;
    public final LinearLayout indicator;
    public final LinearLayout indicatorInside;
    public final TextView numIndicator;
    public final TextView numIndicatorInside;
    public final TextView bannerTitle;
    public final LinearLayout titleView;
    /** 1: dots under the pictures; 0: none. */
    public int indicatorStyle = 1;
    public List<UICard> cards;
    public int count;
    public HomeBannerImageLoader imageLoader;
    private Drawable selectedDrawable = new ColorDrawable(Color.WHITE);
    private final Drawable unselectedDrawable = new ColorDrawable(Color.parseColor("#80FFFFFF"));

    public MyCustomBanner(Context context) {
        super(context);
        viewPager = new ViewPager(context);
        viewPager.setId(generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleView = new LinearLayout(context);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        bannerTitle = new TextView(context);
        bannerTitle.setTextColor(Color.WHITE);
        titleView.addView(bannerTitle, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        numIndicatorInside = new TextView(context);
        titleView.addView(numIndicatorInside);
        indicatorInside = new LinearLayout(context);
        titleView.addView(indicatorInside);
        indicator = new LinearLayout(context);
        indicator.setGravity(Gravity.CENTER);
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        numIndicator = new TextView(context);
        numIndicator.setTextColor(Color.WHITE);
        numIndicator.setVisibility(GONE);
        addView(numIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Past either copy, go on from the card that it copies.
                if (state == ViewPager.SCROLL_STATE_IDLE && count > 1) {
                    int current = viewPager.getCurrentItem();
                    if (current == 0) {
                        viewPager.setCurrentItem(count, false);
                    } else if (current == count + 1) {
                        viewPager.setCurrentItem(1, false);
                    }
                }
            }
        });
    }

    public void setIndicatorSelectedDrawable(Drawable drawable) {
        selectedDrawable = drawable;
        showPage(viewPager.getCurrentItem());
    }

    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item, false);
    }

    /** Shows the cards, from the first. */
    public void start() {
        indicator.removeAllViews();
        if (indicatorStyle == 1 && count > 1) {
            int size = CommonUtils.dp2px(6.0F);
            for (int i = 0; i < count; i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.setMargins(size / 2, size, size / 2, size);
                indicator.addView(dot, params);
            }
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return count > 1 ? count + 2 : count;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView page = new ImageView(getContext());
                page.setScaleType(ImageView.ScaleType.CENTER_CROP);
                UICard card = cards.get(toCard(position));
                String url = card == null ? null : card.getImageUrl();
                if (imageLoader != null) {
                    imageLoader.displayImage(getContext(), TextUtils.isEmpty(url) ? String.valueOf(R.color.color_F3F3F3) : url, page);
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.setCurrentItem(count > 1 ? 1 : 0, false);
        showPage(viewPager.getCurrentItem());
    }

    private int toCard(int position) {
        if (count <= 1) {
            return position;
        }
        return (position - 1 + count) % count;
    }

    private void showPage(int position) {
        if (count == 0) {
            return;
        }
        int card = toCard(position);
        for (int i = 0; i < indicator.getChildCount(); i++) {
            indicator.getChildAt(i).setBackground(i == card ? selectedDrawable : unselectedDrawable);
        }
        numIndicator.setText((card + 1) + "/" + count);
        // the caption over the picture: the card's title
        bannerTitle.setText(cards.get(card) == null ? null : cards.get(card).getTitle());
    }
}
