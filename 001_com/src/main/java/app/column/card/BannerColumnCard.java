/*
 * Shows a column's images as a carousel whose spacing, background, image corner radius, height and
 * page indicator depend on one of three style constants, and can add third-party ad images later.
 * The constructor fixes these layout values. It marks an ad load as pending when a view model is
 * given and the column's extra properties report a third-party ad. On the first bind after that,
 * bindHolder observes the view model's ad live data, requests ads for a suffix taken from the
 * column code and clears the flag. Each ad delivery becomes image items appended after the
 * existing ones.
 */
package app.column.card;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cmic.cmlife.common.widget.BannerLayout;
import com.cmic.cmlife.model.main.ad.AdResData;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.viewmodel.ColumnChannelViewModel;
import com.cmic.common.tool.data.android.ColorUtil;
import com.cylalix.wicity.china.R;

import java.util.ArrayList;
import java.util.List;

import app.column.card2.BannerColumn;
import app.column.card2.ViewBinder;
import app.column.card3.BannerItem;
import app.column.card3.BaseColumnItem;
import app.column.card3.ImageItem;

/**
 * 轮播图作为栏目卡片
 */
public class BannerColumnCard extends BannerColumn {
    private ColumnChannelViewModel channelModel;
    public static int STYLE_ROUND_RECT = 1;
    public static int STYLE_OVAL = 2;
    public static int STYLE_COMPACT = 3;

    /**
     * Starts as round-rect and the constructor overwrites it with the passed value; a value other
     * than the three constants matches no style branch in this class.
     */
    private int style = STYLE_ROUND_RECT;
    /**
     * True from construction until the first bind that starts the ad request, so later rebinds do
     * not register a second observer or load again.
     */
    private boolean adPending = false;

    public BannerColumnCard(ColumnData data, ColumnChannelViewModel channelModel, int style) {
        super(data, R.layout.card_image);
        this.channelModel = channelModel;
        this.style = style;
        // Oval keeps 3, compact gets 3 and round-rect gets 12; the result is applied to the items
        // already present.
        int radius = 3;
        if (style == STYLE_OVAL){
            radius = 3;
            setBannerHorizontalSpacing(13);
            setBackgroundColor(Color.WHITE);
            setBannerVerticalSpacing(14);
            // Oval cards get elevation 14 only when the card style is 5.
            if(getCardStyle()==5){
                this.setElevation(14);
            }
        }else if (style == STYLE_ROUND_RECT || style == STYLE_COMPACT){
            this.setBackgroundColor(Color.TRANSPARENT);
            this.setBannerVerticalSpacing(0);
            this.setBannerHorizontalSpacing(0);
            radius = style == STYLE_COMPACT ? 3 : 12;
        }
        if (this.items != null){
            for (ViewBinder item : this.items){
                if (item instanceof BaseColumnItem){
                    ((ImageItem)item).setImageRadius(radius);
                }
            }
        }

        // Requires the view model, the data and the extra properties to all be present, so
        // bindHolder can use channelModel whenever adPending is true.
        if (channelModel != null && data != null && data.extProps != null && data.extProps.hasThirdAd()){
            adPending = true;
        }
        // 88 for compact, 145 for oval and round-rect.
        setBannerHeight(style == STYLE_COMPACT ? 88 : 145);  // 设置轮播图的高度
        this.setCornerRadius(0);
        this.setElevationEnabled(false);
    }

    @Override
    protected void configureBanner(BannerLayout bannerLayout) {
        super.configureBanner(bannerLayout);
        if (style == STYLE_OVAL){
            bannerLayout.setIndicatorShape(BannerLayout.Shape.oval);
            bannerLayout.setSelectedIndicatorWidth(5);
            bannerLayout.setSelectedIndicatorHeight(5);
            bannerLayout.setSelectedIndicatorColor(Color.WHITE);
            bannerLayout.setUnSelectedIndicatorColor(ColorUtil.getColor(bannerLayout.getContext(), R.color.white_half));
            bannerLayout.setIndicatorSpace(5);
        }else if (style == STYLE_ROUND_RECT || style == STYLE_COMPACT){
            bannerLayout.setIndicatorShape(BannerLayout.Shape.selected_round_rectangle);
            bannerLayout.setSelectedIndicatorWidth(12);
            bannerLayout.setSelectedIndicatorHeight(4);
            bannerLayout.setSelectedIndicatorColor(Color.WHITE);
            bannerLayout.setUnSelectedIndicatorColor(ColorUtil.getColor(bannerLayout.getContext(), R.color.white_half));
            bannerLayout.setIndicatorSpace(6);
        }
        bannerLayout.refreshIndicators();
    }

    @Override
    protected void fillItems(ColumnData data, List<BannerItem> items) {
        // Adds one image item per resource, with the resource index as its position; null data or
        // a null resource list leaves the banner empty.
        if (data != null && data.resources != null){
            for (int i = 0; i < data.resources.size(); i++){
                ImageItem item = new ImageItem(data, i);
                this.items.add(item);
            }
        }
    }

    /**
     * 第三方广告回调
     */
    public void onAdsLoaded(List<AdResData.RootBean.BodyBean.AdsListBean.AdBean> bodyBeans){
        // Ad items are numbered after the existing items: with 4 resources the first ad gets
        // position 4, the next 5. The radius is set again at the end because this runs from the
        // live-data callback, after bindHolder has already applied it.
        int position = 0;
        if (items != null){
            position = items.size();
        }
        ArrayList<BannerItem> adItems = new ArrayList<>();
        for (AdResData.RootBean.BodyBean.AdsListBean.AdBean body : bodyBeans) {
            ImageItem item = new ImageItem(getData(), position, body.actionurl, body.picurl);
            adItems.add(item);
            position++;
        }
        addItems(adItems);
        applyBannerRadius();
    }

    /**
     * Oval gets 3 and round-rect 12, while compact leaves the layout's radius as it is. Nothing
     * happens while no banner layout exists.
     */
    private void applyBannerRadius() {
        BannerLayout bannerLayout = getBannerLayout();
        if (bannerLayout != null){
            if (style == STYLE_OVAL) {
                bannerLayout.setRadius(3);
            } else if (style == STYLE_ROUND_RECT) {
                bannerLayout.setRadius(12);
            }
        }
    }

    @Override
    public void bindHolder(BaseViewHolder holder) {
        // Oval cards get the default corner radius and elevation at bind time, and round-rect
        // cards have elevation turned off; compact cards keep the constructor's settings.
        if (style == STYLE_OVAL) {
            setCornerRadius(defaultCornerRadius);
            setElevationEnabled(true);
        }else if (style == STYLE_ROUND_RECT) {
            setElevationEnabled(false);
        }
        super.bindHolder(holder);
        if (adPending) {
            // The item view's context must be a LifecycleOwner, such as an activity, or this cast
            // throws.
            channelModel.getAdsLiveData().observe((LifecycleOwner) holder.itemView.getContext(), new Observer<List<AdResData.RootBean.BodyBean.AdsListBean.AdBean>>() {
                @Override
                public void onChanged(List<AdResData.RootBean.BodyBean.AdsListBean.AdBean> adBeans) {
                    onAdsLoaded(adBeans);
                }
            });
            channelModel.loadAds(getColumnSuffix());
            adPending = false;
        }
        applyBannerRadius();
    }

    /**
     * Takes the second underscore-separated part of the column code, then falls back to the column
     * id, then to an empty string. Example: code "home_12" gives "12"; code "home" with id "34"
     * gives "34"; null data gives "".
     */
    private String getColumnSuffix(){
        ColumnData columnData = getData();
        String suffix = "";
        if(columnData==null) return "";
        if(!TextUtils.isEmpty(columnData.columnCode)){
            String[] split = columnData.columnCode.split("_");
            if (split!=null&&split.length>=2){
                suffix = split[1];
            }
        }
        if (TextUtils.isEmpty(suffix) && !TextUtils.isEmpty(columnData.columnId)){
            suffix = columnData.columnId;
        }
        return suffix;
    }


    @Override
    public int getCardType() {
        // Card type numbers in this package differ per class: 2, 3, 4, 6, 7, 10, 11, 12 and 15.
        return 6;
    }
}
