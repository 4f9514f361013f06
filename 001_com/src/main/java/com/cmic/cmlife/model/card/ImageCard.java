/*
 * Image carousel whose look depends on one of three styles. Oval uses a white background, side
 * margins, dot indicators and radius 3 corners. Round uses a transparent background, radius 12
 * corners and bar indicators. Rect shares round's bar indicators but keeps radius 3 items and a
 * shorter 88 dp banner. Each resource becomes a column ImageCard. When the column declares a
 * third-party ad and a view model is given, the first bind observes the view model's ad data,
 * requests ads for the column suffix and appends each ad as another image.
 */
package com.cmic.cmlife.model.card;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cmic.cmlife.common.widget.BannerLayout;
import com.cmic.cmlife.model.card.base.BannerCard;
import com.cmic.cmlife.model.card.base.ViewBinder;
import com.cmic.cmlife.model.card.column.BaseColumnCard;
import com.cmic.cmlife.model.main.ad.AdResData;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.viewmodel.ColumnChannelViewModel;
import com.cmic.common.tool.data.android.ColorUtil;
import com.cylalix.wicity.china.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner type:
 * round: round_rectangle
 * oval: oval
 */

public class ImageCard extends BannerCard {
    /**
     * Style values compared in the constructor, bind, onBannerCreated and setBannerRadius; any
     * other value gets none of the style-specific settings.
     */
    public static int STYLE_ROUND = 1;
    public static int STYLE_OVAL = 2;
    public static int STYLE_RECT = 3;

    /**
     * Source of ad data; used only while hasAd is set.
     */
    private ColumnChannelViewModel channelViewModel;

    private int style = STYLE_ROUND;

    /**
     * True until the first bind that sets up ad loading; clearing it stops later binds from
     * registering more observers or loading again.
     */
    private boolean hasAd = false;

    public ImageCard(ColumnData columnData, ColumnChannelViewModel viewModel, int style) {
        super(columnData, R.layout.card_image);
        this.channelViewModel = viewModel;
        this.style = style;

        // 需要根据样式进行配置图片圆角及banner外边距
        int radius = 3;
        // The item corner radius starts at 3 and becomes 12 only for STYLE_ROUND; oval and rect
        // keep 3.
        if (style == STYLE_OVAL) {
            this.setLeftMargin(13);
            setBackgroundColor(Color.WHITE);
            this.setRightMargin(14);
            // Oval banners under title style 5 also get a 14 dp bottom margin.
            if (getTitleStyle() == 5) {
                this.setBottomMargin(14);
            }
        } else if (style == STYLE_ROUND || style == STYLE_RECT) {
            setBackgroundColor(Color.TRANSPARENT);
            this.setRightMargin(0);
            this.setLeftMargin(0);
            if (style != STYLE_RECT) {
                radius = 12;
            }
        }
        // Applies the radius to items already present; each BaseColumnCard entry is cast to the
        // column ImageCard type.
        if (items != null) {
            for (ViewBinder card : items) {
                if (card instanceof BaseColumnCard) {
                    ((com.cmic.cmlife.model.card.column.ImageCard) card).setCornerRadius(radius);
                }
            }
        }

        // All four checks must pass; a null view model keeps ads off even when the column asks for
        // them.
        if (channelViewModel != null && columnData != null && columnData.extProps != null && columnData.extProps.hasThirdAd()) {
            hasAd = true;
        }

        setBannerHeight(style == STYLE_RECT ? 88 : 145);
        // The outer card has no radius or elevation here; bind restores both for oval.
        setRadius(0);

        setElevationEnabled(false);

    }

    @Override
    protected void createItems(ColumnData columnData, List<com.cmic.cmlife.model.card.column.BannerCard> items) {
        // Without resources no items are added, but addAdItems can still append ads later.
        if (columnData == null || columnData.resources == null) {
            return;
        }
        for (int i = 0; i < columnData.resources.size(); i ++) {
            com.cmic.cmlife.model.card.column.ImageCard imageCard = new com.cmic.cmlife.model.card.column.ImageCard(columnData, i);
            this.items.add(imageCard);
        }
    }

    @Override
    public void bind(BaseViewHolder holder) {
        // 更新圆角
        if (style == STYLE_OVAL) {
            // Oval gets the default radius and elevation before super.bind draws the card; round
            // turns elevation off; rect keeps the constructor's settings.
            setRadius(defaultRadius);
            setElevationEnabled(true);
        } else if (style == STYLE_ROUND) {
            setElevationEnabled(false);
        }
        super.bind(holder);
        // The observer is tied to the item view's context, and the cast requires that context to
        // be a LifecycleOwner.
        if (hasAd) {
            // 动态添加广告
            channelViewModel.getAdsLiveData().observe((LifecycleOwner) holder.itemView.getContext(), new Observer() {
                @Override
                public void onChanged(Object o) {
                    // Each emitted value is treated as a list of ad beans and appended to the
                    // banner.
                    addAds((List<AdResData.RootBean.BodyBean.AdsListBean.AdBean>) o);
                }

                public void addAds(List<AdResData.RootBean.BodyBean.AdsListBean.AdBean> adBeanList) {
                    addAdItems(adBeanList);
                }
            });
            // Ads are requested only after the observer is registered, keyed by the column suffix.
            channelViewModel.loadAds(getColumnSuffix());
            hasAd = false;
        }

        // Applied after super.bind; setBannerRadius does nothing while getBannerLayout returns
        // null.
        setBannerRadius();
    }

    @Override
    protected void onBannerCreated(BannerLayout bannerLayout) {
        // Oval gets 5 × 5 dots spaced 5 apart, while round and rect get a 12 × 4 selected bar
        // spaced 6 apart. Both use white for the selected indicator and half white for the rest,
        // and refreshIndicator applies the change.
        super.onBannerCreated(bannerLayout);
        if (style == STYLE_OVAL) {
            bannerLayout.setIndicatorShape(BannerLayout.Shape.oval);
            bannerLayout.setSelectedIndicatorWidth(5);
            bannerLayout.setSelectedIndicatorHeight(5);
            bannerLayout.setSelectedIndicatorColor(Color.WHITE);
            bannerLayout.setUnSelectedIndicatorColor(ColorUtil.getColor(bannerLayout.getContext(), R.color.white_half));
            bannerLayout.setIndicatorSpace(5);
        } else if (style == STYLE_ROUND || style == STYLE_RECT) {
            bannerLayout.setIndicatorShape(BannerLayout.Shape.selected_round_rectangle);
            bannerLayout.setSelectedIndicatorWidth(12);
            bannerLayout.setSelectedIndicatorHeight(4);
            bannerLayout.setSelectedIndicatorColor(Color.WHITE);
            bannerLayout.setUnSelectedIndicatorColor(ColorUtil.getColor(bannerLayout.getContext(), R.color.white_half));
            bannerLayout.setIndicatorSpace(6);
        }
        bannerLayout.refreshIndicator();
    }

    private void setBannerRadius() {
        BannerLayout bannerLayout = getBannerLayout();
        if (bannerLayout != null) {
            // Rect and any other style leave the banner radius untouched.
            if (style == STYLE_OVAL) {
                bannerLayout.setRadius(3);
            } else if (style == STYLE_ROUND) {
                bannerLayout.setRadius(12);
            }
        }
    }

    /**
     * 获取栏目编码下划线后的部分，如：PD_ZST => ZST，为空时取栏目id
     */
    private String getColumnSuffix() {
        // Only the second segment is kept, so A_B_C gives B. A code with no underscore, or an
        // empty code, falls back to columnId, and with no columnId the result stays empty.
        String columnSuffix = "";
        ColumnData columnData = this.getData();
        if (columnData == null) {
            return columnSuffix;
        }
        if (!TextUtils.isEmpty(columnData.columnCode)) {
            String[] s = columnData.columnCode.split("_");
            if (s != null && s.length >= 2) {
                columnSuffix = s[1];
            }
        }
        if (TextUtils.isEmpty(columnSuffix) && !TextUtils.isEmpty(columnData.columnId)) {
            columnSuffix = columnData.columnId;
        }
        return columnSuffix;
    }

    public void addAdItems(List<AdResData.RootBean.BodyBean.AdsListBean.AdBean> items) {
        // New ad items continue the index after the existing items; with 4 items present, two ads
        // get indices 4 and 5.
        int curSize = 0;
        if (this.items != null) {
            curSize = this.items.size();
        }
        List<com.cmic.cmlife.model.card.column.ImageCard> cards = new ArrayList<>();
        for (AdResData.RootBean.BodyBean.AdsListBean.AdBean item : items) {
            // Ad items carry their own action URL and picture URL instead of reading a resource.
            com.cmic.cmlife.model.card.column.ImageCard card =
                    new com.cmic.cmlife.model.card.column.ImageCard(this.getData(), curSize ++, item.actionurl, item.picurl);
            cards.add(card);
        }
        // All ads are added in one call, then the banner radius is reapplied.
        addItems(cards);
        setBannerRadius();
    }

    @Override
    public int getItemType() {
        return 6;
    }
}
