/*
 * Drives a banner carousel inside a card. The constructor reads the auto-play settings from the
 * column's extra properties and asks the subclass to fill the page list through createItems. bind
 * then looks up the banner view, sizes it, wires it through setupBanner and applies the margins.
 * setupBanner is the only place that pushes the pages, the remembered page and the listeners into
 * the layout, and both bind and addItems go through it. The page-selected listener keeps
 * currentPage up to date so a rebind resumes on the same page. Each page also gets its own Bundle
 * on every onShown and onHidden call.
 */
package com.cmic.cmlife.model.card.base;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cmic.cmlife.common.widget.BannerLayout;
import com.cmic.cmlife.model.card.BenefitGroupCard;
import com.cmic.cmlife.model.card.ImageCard;
import com.cmic.cmlife.model.card.IntroGroupCard;
import com.cmic.cmlife.model.card.column.BaseColumnCard;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.common.tool.data.android.ViewUtils;
import com.cylalix.wicity.china.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 含Banner的卡片
 */
public abstract class BannerCard
        extends TitleCard
{
    /**
     * Assigned only in bind, so it is null until the card is first bound, and setupBanner uses it
     * without a null check.
     */
    private BannerLayout bannerLayout;

    /**
     * Replaced by the column's interval when extProps is present, then passed to
     * setAutoPlayDuration on every setupBanner.
     */
    private int autoPlayInterval = 2000; //自动轮播间隔
    private boolean autoPlay = true; //自动轮播

    /**
     * Applied to the view in bind, and compared in setBannerHeight so an unchanged value does not
     * resize the view again.
     */
    private int bannerHeight = 220; //Banner高度

    /**
     * The value -1 means unset, and bind then falls back to the matching default field; any other
     * value, including 0, is used as given in dp.
     */
    private int leftMargin = -1; //左边距
    private int rightMargin = -1; //右边距
    private int bottomMargin = -1; //下边距

    /**
     * These are the fallbacks bind uses when a margin is -1. defaultBottomMargin is used only when
     * the card has a base colour image and is not one of the three listed card types.
     */
    private int defaultLeftMargin = 0;
    private int defaultRightMargin = 0;
    private int defaultBottomMargin = 14;

    /**
     * Set by the page-selected listener and passed back to setBannerItems, so a rebind restores
     * the last page. It also resolves position -1 in the visibility callbacks.
     */
    private int currentPage = 0; //当前页

    protected List<com.cmic.cmlife.model.card.column.BannerCard> items; //Banner上的多个项
    private int startPosition;

    /**
     * Holds one Bundle per page, indexed like items, and is built on the first onItemShown with
     * the size items has at that moment.
     */
    private List<Bundle> pageBundles;

    /**
     * 创建带Banner的卡片类
     *
     * @param columnData 栏目数据
     * @param startPosition 数据项起始位置
     */
    public BannerCard(ColumnData columnData, int startPosition) {
        super(columnData);
        // Without extProps the defaults are kept: a 2000 interval and auto-play on.
        if (columnData != null && columnData.extProps != null) {
            autoPlayInterval = columnData.extProps.getInterval();
            autoPlay = columnData.extProps.isScroll();
        }

        this.startPosition = startPosition;

        // The list exists before createItems runs, so subclasses only add to it; createItems is
        // called from the constructor, so fields the subclass initialises itself are not set yet.
        items = new ArrayList<>();
        createItems(columnData, items);
    }

    /**
     * 创建数据项
     *
     * @param columnData 栏目数据
     * @param list 数据项
     */
    protected abstract void createItems(ColumnData columnData, List<com.cmic.cmlife.model.card.column.BannerCard> list);

    /**
     * 设置Banner高度
     *
     * @param height Banner高度
     */
    public void setBannerHeight(int height) {
        // The view is only resized when the value changes; the stored value is applied again on
        // the next bind either way.
        if (bannerHeight != height) {
            ViewUtils.setViewHeight(bannerLayout, height);
        }
        bannerHeight = height;
    }

    /**
     * 设置Banner左边距
     *
     * @param leftMargin 左边距
     */
    public void setLeftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
    }

    /**
     * 设置Banner右边距
     *
     * @param rightMargin 右边距
     */
    public void setRightMargin(int rightMargin) {
        this.rightMargin = rightMargin;
    }

    /**
     * 设置Banner下边距
     *
     * @param bottomMargin 下边距
     */
    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    /**
     * 添加项
     *
     * @param items 项
     */
    protected void addItems(List<? extends com.cmic.cmlife.model.card.column.BannerCard> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }

        // A null argument changes nothing. Any non-null list, even an empty one, rebuilds the
        // banner through setupBanner, which needs bind to have run first.
        if (items != null) {
            this.items.addAll(items);
            setupBanner();
        }
    }

    /**
     * 设置并显示Banner
     */
    protected void setupBanner() {
        // The subclass hook runs first, so any auto-play, indicator or scroll settings it makes
        // are overridden by the calls that follow.
        onBannerCreated(bannerLayout);

        bannerLayout.setAutoPlay(autoPlay);
        bannerLayout.setAutoPlayDuration(autoPlayInterval);

        // The same items list is handed over together with the remembered page, and each newly
        // selected page is recorded in currentPage.
        bannerLayout.setBannerItems(items, startPosition, currentPage, new BannerLayout.OnPageSelectedListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }
        });
        bannerLayout.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Only pages that are BaseColumnCard receive the click; other page types ignore
                // it.
                if (items.get(position) instanceof BaseColumnCard) {
                    ((BaseColumnCard) items.get(position)).onItemClick(view);
                }
            }
        });

        bannerLayout.setOnVisibilityChangeListener(new BannerLayout.OnVisibilityChangeListener() {
            @Override
            public void onItemHidden(int position) {
                // Hide notices wait until some page has been shown, because pageBundles is only
                // created in onItemShown.
                if (items != null && pageBundles != null) {
                    // Position -1 stands for the current page and is resolved through currentPage;
                    // any other out-of-range position is ignored.
                    if (position == -1) {
                        if (items.size() > currentPage) {
                            items.get(currentPage).onHidden(pageBundles.get(currentPage));
                        }
                    } else if (position >= 0 && position < items.size()) {
                        items.get(position).onHidden(pageBundles.get(position));
                    }
                }
            }

            @Override
            public void onItemShown(int position) {
                if (items != null) {
                    // Bundles are created lazily, one per page, so a page receives the same Bundle
                    // on each later show and hide.
                    if (pageBundles == null) {
                        pageBundles = new ArrayList<>();
                        for (int i = 0; i < items.size(); i++) {
                            pageBundles.add(new Bundle());
                        }
                    }

                    if (position == -1) {
                        if (items.size() > currentPage) {
                            items.get(currentPage).onShown(pageBundles.get(currentPage));
                        }
                    } else if (position >= 0 && position < items.size()) {
                        items.get(position).onShown(pageBundles.get(position));
                    }
                }
            }
        });

        // A single page turns off auto-play, the indicator and swiping. Any other count turns all
        // three on; for example, 1 page gives a static banner and 3 pages give a scrolling one.
        if (bannerLayout.getItemCount() == 1) {
            bannerLayout.setAllowAutoPlay(false);
            bannerLayout.setIndicatorVisible(false);

            bannerLayout.setScrollable(false);
        } else {
            bannerLayout.setAllowAutoPlay(true);
            bannerLayout.setIndicatorVisible(true);

            bannerLayout.setScrollable(true);
        }
    }

    /**
     * 获取Banner布局
     *
     * @return Banner布局
     */
    public BannerLayout getBannerLayout() {
        return bannerLayout;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // The layout is only told once bind has set it; before that only the parent is notified.
        super.onVisibilityChanged(visible);

        if (bannerLayout != null) {
            bannerLayout.onVisibilityChanged(visible);
        }
    }

    @Override
    public void bind(BaseViewHolder helper) {
        super.bind(helper);

        bannerLayout = helper.getView(R.id.banner);

        //设置Banner高度
        ViewUtils.setViewHeight(bannerLayout, bannerHeight);
        // Every bind rebuilds the banner, registering its listeners again and restoring
        // currentPage.
        setupBanner();

        if (leftMargin != -1) {
            ViewUtils.setHorizontalMarginDp(helper.itemView.getContext(), bannerLayout, leftMargin);
        } else {
            ViewUtils.setHorizontalMarginDp(helper.itemView.getContext(), bannerLayout, defaultLeftMargin);
        }

        // rightMargin is applied through setBottomMarginDp, so it ends up as the banner's bottom
        // margin.
        if (rightMargin != -1) {
            ViewUtils.setBottomMarginDp(helper.itemView.getContext(), bannerLayout, rightMargin);
        } else {
            ViewUtils.setBottomMarginDp(helper.itemView.getContext(), bannerLayout, defaultRightMargin);
        }

        // bottomMargin is applied as the top margin. When it is unset and a base colour image
        // exists, the three listed card types get 0 and others get 14 dp; with no image the top
        // margin is 0.
        if (bottomMargin != -1) {
            ViewUtils.setTopMarginDp(helper.itemView.getContext(), bannerLayout, bottomMargin);
        } else if (hasBaseColorImage()) {
            if (this instanceof BenefitGroupCard || this instanceof IntroGroupCard
                    || this instanceof ImageCard) {
                ViewUtils.setTopMarginDp(helper.itemView.getContext(), bannerLayout, 0);
            } else {
                ViewUtils.setTopMarginDp(helper.itemView.getContext(), bannerLayout, defaultBottomMargin);
            }
        } else {
            ViewUtils.setTopMarginDp(helper.itemView.getContext(), bannerLayout, 0);
        }
    }

    /**
     * 设置Banner前的回调
     *
     * @param bannerLayout Banner布局
     */
    protected void onBannerCreated(BannerLayout bannerLayout) {
        //子类继承
    }
}
