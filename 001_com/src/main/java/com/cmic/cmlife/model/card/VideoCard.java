/*
 * Shows a column's resources as a banner of video pages, one column.VideoCard per resource.
 * createItems fills the page list and sets the margins. onBannerCreated styles the dot indicator
 * only when there is more than one page. bind resizes the banner once its width is known, so the
 * pager keeps a 16:9 shape.
 */
package com.cmic.cmlife.model.card;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cmic.cmlife.common.widget.BannerLayout;
import com.cmic.cmlife.model.card.base.BannerCard;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.common.tool.data.android.ColorUtil;
import com.cmic.common.tool.data.android.ViewUtils;
import com.cylalix.wicity.china.R;

import java.util.List;

public class VideoCard extends BannerCard {

    /**
     * This is the height-to-width ratio, 9/16.
     */
    private float aspectRatio = 0.5625F;

    public VideoCard(ColumnData data) {
        super(data, R.layout.card_video);
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    protected void createItems(ColumnData data, List<com.cmic.cmlife.model.card.column.BannerCard> items) {
        if (data != null && data.resources != null) {
            int count = data.resources.size();
            for (int i = 0; i < count; i++) {
                items.add(new com.cmic.cmlife.model.card.column.VideoCard(data, i));
            }
            setLeftMargin(13);
            // A single resource gets a right margin of 14 next to the left margin of 13. Several
            // resources get a right margin of 0.
            if (count == 1) {
                setRightMargin(14);
            } else {
                setRightMargin(0);
            }
        }
    }

    @Override
    protected void onBannerCreated(BannerLayout bannerLayout) {
        // With one page the indicator keeps the base styling, and refreshIndicator runs in both
        // cases.
        if (items.size() > 1) {
            bannerLayout.setIndicatorMargin(13, 4);
            bannerLayout.setSelectedIndicatorWidth(5);
            bannerLayout.setSelectedIndicatorHeight(5);
            bannerLayout.setIndicatorSpace(5);
            bannerLayout.setSelectedIndicatorColor(ColorUtil.getColor(bannerLayout.getContext(), R.color.video_card_selected_indicator));
            bannerLayout.setUnSelectedIndicatorColor(ColorUtil.getColor(bannerLayout.getContext(), R.color.video_card_unselected_indicator));
        }
        bannerLayout.refreshIndicator();
    }

    @Override
    public void bind(BaseViewHolder holder) {
        super.bind(holder);
        ViewUtils.waitForSize(getBannerLayout(), new ViewUtils.OnSizeReadyListener() {
            @Override
            public void onSizeChanged(int width, int height) {
                // Example: a banner 1080px wide gives 607px, which is about 202dp on a density-3
                // screen. That dp value is passed to setViewHeight.
                int height1 = ViewUtils.pxToDp(holder.itemView.getContext(), (int) (width * aspectRatio));
                ViewUtils.setViewHeight(getBannerLayout().getPager(), height1);
                // The extra 29 for the indicator is added only when there is more than one item,
                // giving about 231 in the example above.
                int indicatorHeight = items.size() > 1 ? 29 : 0;
                ViewUtils.setViewHeight(getBannerLayout(), height1 + indicatorHeight);

            }
        });
    }

}
