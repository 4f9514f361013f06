/*
 * Drives a paging banner inside a column card. The constructor reads the auto-play interval and
 * auto-scroll flag from the column's extProps, then lets a subclass fill the item list through
 * fillItems. bindHolder finds the banner view, sizes it, calls setupBanner and applies the
 * margins. setupBanner gives the BannerLayout the items, the start position and the last selected
 * page, and wires the click and visibility callbacks. Those callbacks share currentIndex and the
 * per-item bundles, so a rebind or a later show works from the page last reported.
 */
package app.column.card2;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cmic.cmlife.common.widget.BannerLayout;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.common.tool.data.android.ViewUtils;
import com.cylalix.wicity.china.R;

import app.column.card.BannerColumnCard;
import app.column.card.BenefitPagedCard;
import app.column.card.ImagePagedCard;

import app.column.card3.BaseColumnItem;
import app.column.card3.BannerItem;

import java.util.ArrayList;
import java.util.List;

public abstract class BannerColumn extends TitleCard {

    /**
     * Passed to setAutoPlayDuration; it stays 2000 unless extProps supplies a value.
     */
    private int interval = 2000;
    private boolean autoScroll = true;
    private int bannerHeight = 220;
    /**
     * These three use -1 for "not set", and bindHolder then falls back to the matching default
     * field. elevation is applied as the banner's top margin, not as a shadow.
     */
    private int horizontalSpacing = -1;
    private int verticalSpacing = -1;
    private int elevation = -1;
    private int defaultHorizontalSpacing = 0;
    private int defaultVerticalSpacing = 0;
    private int defaultElevation = 14;

    /**
     * The page listener keeps this up to date, and it is passed back into setItems each time the
     * banner is rebuilt.
     */
    private int currentIndex = 0;

    protected List<BannerItem> items;
    private BannerLayout bannerLayout;
    private int initialPosition;

    public BannerColumn(ColumnData data, int position) {
        super(data);
        if (data != null && data.extProps != null) {
            interval = data.extProps.getInterval();
            autoScroll = data.extProps.isScroll();
        }
        this.initialPosition = position;
        // The list must exist before fillItems runs, because subclasses add into it. Since
        // fillItems is called from this constructor, subclass field initializers have not run yet
        // when it executes.
        this.items = new ArrayList<>();
        fillItems(data, items);
    }

    protected abstract void fillItems(ColumnData data, List<BannerItem> items);

    /**
     * Appends the items and rebuilds the banner at once. A null list is ignored and leaves the
     * banner as it was.
     */
    protected void addItems(List<? extends BannerItem> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        if (items != null) {
            this.items.addAll(items);
            setupBanner();
        }
    }

    public BannerLayout getBannerLayout() {
        return bannerLayout;
    }

    /**
     * The new height is pushed to the view only when it differs from the stored one. Otherwise it
     * is just stored, and bindHolder applies it.
     */
    public void setBannerHeight(int bannerHeight) {
        if (this.bannerHeight != bannerHeight) {
            ViewUtils.setHeight(bannerLayout, bannerHeight);
        }
        this.bannerHeight = bannerHeight;
    }

    /**
     * These setters only store the value, which takes effect on the next bindHolder; passing -1
     * restores the default.
     */
    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    public void setElevation(int elevation) {
        this.elevation = elevation;
    }



    @Override
    public void bindHolder(BaseViewHolder holder) {
        super.bindHolder(holder);
        // The reference is refreshed on every bind. setupBanner has to come after this line
        // because it dereferences bannerLayout.
        bannerLayout = holder.getView(R.id.banner);
        ViewUtils.setHeight(bannerLayout, bannerHeight);
        setupBanner();
        if (horizontalSpacing != -1) {
            ViewUtils.setHorizontalMargin(holder.itemView.getContext(), bannerLayout, horizontalSpacing);
        } else {
            ViewUtils.setHorizontalMargin(holder.itemView.getContext(), bannerLayout, defaultHorizontalSpacing);
        }
        if (verticalSpacing != -1) {
            ViewUtils.setBottomMargin(holder.itemView.getContext(), bannerLayout, verticalSpacing);
        } else {
            ViewUtils.setBottomMargin(holder.itemView.getContext(), bannerLayout, defaultVerticalSpacing);
        }
        // An explicit elevation always wins for the top margin. Otherwise the margin is 0, except
        // that a base-color image gives defaultElevation (14) to card types other than the three
        // listed below.
        if (elevation != -1) {
            ViewUtils.setTopMargin(holder.itemView.getContext(), bannerLayout, elevation);
        } else {
            if (hasBaseColorImage()) {
                if (this instanceof BenefitPagedCard || this instanceof ImagePagedCard || this instanceof BannerColumnCard) {
                    ViewUtils.setTopMargin(holder.itemView.getContext(), bannerLayout, 0);
                } else {
                    ViewUtils.setTopMargin(holder.itemView.getContext(), bannerLayout, defaultElevation);
                }
            } else {
                ViewUtils.setTopMargin(holder.itemView.getContext(), bannerLayout, 0);
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (bannerLayout != null) {
            bannerLayout.setVisibleToUser(visible);
        }
    }

    protected void setupBanner() {
        configureBanner(bannerLayout);
        bannerLayout.setAutoPlay(autoScroll);
        bannerLayout.setAutoPlayDuration(interval);
        // Both initialPosition and currentIndex are passed in, and the listener keeps currentIndex
        // in step with the selected page.
        bannerLayout.setItems(items, initialPosition, currentIndex, new BannerLayout.OnPageSelectedListener() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
            }
        });
        bannerLayout.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Only BaseColumnItem entries receive the click; other BannerItem types ignore it.
                if (items.get(position) instanceof BaseColumnItem) {
                    BaseColumnItem item = (BaseColumnItem) items.get(position);
                    item.onItemClick(view);
                }
            }
        });
        bannerLayout.setOnVisibilityChangeListener(new BannerLayout.OnVisibilityChangeListener() {
            @Override
            public void onHidden(int position) {
                // Nothing happens until onShown has created the bundles. A position of -1 means
                // the current page, checked against the bundle count; any other position is used
                // only when it is in range.
                if (items == null || bundles == null) {
                    return;
                }
                if (position == -1) {
                    if (bundles.size() > currentIndex) {
                        items.get(currentIndex).onCreate(bundles.get(currentIndex));
                    }
                } else if (position >= 0 && position < bundles.size()) {
                    items.get(position).onCreate(bundles.get(position));
                }
            }

            @Override
            public void onShown(int position) {
                if (items == null) {
                    return;
                }
                // Bundles are created on the first show and extended on each show to one per
                // item, so items from addItems get bundles too.
                if (bundles == null) {
                    bundles = new ArrayList<>();
                }
                for (int i = bundles.size(); i < items.size(); i++) {
                    bundles.add(new Bundle());
                }
                if (position == -1) {
                    if (items.size() > currentIndex) {
                        items.get(currentIndex).onRestore(bundles.get(currentIndex));
                    }
                } else if (position >= 0 && position < items.size()) {
                    items.get(position).onRestore(bundles.get(position));
                }
            }
        });
        // With exactly one item, auto-play, looping and swiping are all turned off; with any other
        // count all three are switched on.
        if (bannerLayout.getItemCount() == 1) {
            bannerLayout.setAllowAutoPlay(false);
            bannerLayout.setLoopEnabled(false);
            bannerLayout.setScrollable(false);
        } else {
            bannerLayout.setAllowAutoPlay(true);
            bannerLayout.setLoopEnabled(true);
            bannerLayout.setScrollable(true);
        }
    }

    /**
     * Holds one Bundle per item index and is shared by onHidden and onShown. It stays null until
     * the first onShown.
     */
    private List<Bundle> bundles;

    /**
     * Empty hook, called at the start of every setupBanner so a subclass can adjust the layout
     * before the items are set.
     */
    protected void configureBanner(BannerLayout bannerLayout) {

    }
}
