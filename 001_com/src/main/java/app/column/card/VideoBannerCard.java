/*
 * Shows a column's resources as a banner of video items, one VideoColumnItem per resource.
 * fillItems sets the spacing from the item count. configureBanner styles the page indicator only
 * when there is more than one page, and always starts the banner. bindHolder waits until the
 * banner has been measured, then sizes the pager and the outer layout from its width.
 */
package app.column.card;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cmic.cmlife.common.widget.BannerLayout;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.common.tool.data.android.ColorUtil;
import com.cmic.common.tool.data.android.ViewUtils;
import com.cylalix.wicity.china.R;

import app.column.card2.BannerColumn;
import app.column.card3.BannerItem;
import app.column.card3.VideoColumnItem;

import java.util.List;

/**
 * 视频卡片
 */
public class VideoBannerCard extends BannerColumn {

    /**
     * Pager height as a fraction of the banner's measured width.
     */
    private float aspectRatio = 0.5625f;

    public VideoBannerCard(ColumnData columnData) {
        super(columnData, R.layout.card_video);
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    protected void configureBanner(final BannerLayout bannerLayout) {
        if (items.size() > 1) {
            bannerLayout.setIndicatorMargin(13, 4);
            bannerLayout.setSelectedIndicatorWidth(5);
            bannerLayout.setSelectedIndicatorHeight(5);
            bannerLayout.setIndicatorSpace(5);
            bannerLayout.setSelectedIndicatorColor(ColorUtil.getColor(bannerLayout.getContext(), R.color.video_card_selected_indicator));
            bannerLayout.setUnSelectedIndicatorColor(ColorUtil.getColor(bannerLayout.getContext(), R.color.video_card_unselected_indicator));
        }
        bannerLayout.start();
    }

    @Override
    protected void fillItems(ColumnData columnData, List<BannerItem> items) {
        // Null data or null resources leave the item list empty and the spacing unchanged.
        if (columnData == null || columnData.resources == null) {
            return;
        }
        int size = columnData.resources.size();
        for (int i = 0; i < size; i++) {
            items.add(new VideoColumnItem(columnData, i));
        }
        setHorizontalSpacing(13);
        // A single video gets a vertical spacing of 14; several videos get none.
        if (size == 1) {
            setVerticalSpacing(14);
        } else {
            setVerticalSpacing(0);
        }
    }

    @Override
    public void bindHolder(final BaseViewHolder holder) {
        super.bindHolder(holder);
        // The height is set after measurement because it depends on the banner's actual width.
        ViewUtils.postOnSizeMeasured(getBannerLayout(),
                new ViewUtils.OnSizeMeasuredListener() {
                    @Override
                    public void onSizeMeasured(int width2, int height) {
                        // Example: a measured width of 1080 px gives (int) (1080 * 0.5625) = 607
                        // px, which is then converted to dp before being passed to setHeight.
                        int height2 = ViewUtils.pxToDp(holder.itemView.getContext(), ((int) (width2 * aspectRatio)));

                        ViewUtils.setHeight(getBannerLayout().getPager(), height2);
                        // 多于一项时为指示器留出空间
                        if (items.size() > 1) {
                            // With more than one item, the outer layout is made 29 taller than the
                            // pager.
                            height2 += 29;
                        }
                        ViewUtils.setHeight(getBannerLayout(), height2);
                    }
                });
    }
}
