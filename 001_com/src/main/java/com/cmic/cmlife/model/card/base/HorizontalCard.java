/*
 * Builds a horizontally scrolling row of cards. The constructor takes up to three resources, from
 * rowIndex*3 to rowIndex*3+2, and turns each into a card through createCardItem. bindView lets
 * RecyclerCard set up the list with a horizontal LinearLayoutManager and a divider of
 * dividerSpacing dp, then paints the background. The background is an image loaded through
 * GlideImageUtil when backgroundImageUrl is set, and backgroundColor otherwise. A CardView root
 * also gets rounded corners from cornerRadius.
 */
package com.cmic.cmlife.model.card.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmic.cmlife.App;
import com.cmic.cmlife.common.util.imageutil.GlideImageUtil;
import com.cmic.cmlife.common.widget.RecyclerViewDivider;
import com.cmic.cmlife.model.card.column.BaseColumnCard;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;
import com.cmic.cmlife.ui.card.CommonCardAdapter;
import com.cmic.common.tool.data.android.BitmapUtil;
import com.cmic.common.tool.data.android.ViewUtils;
import com.cylalix.wicity.china.R;

import java.util.ArrayList;

/**
 * 水平浏览型卡片
 */
public abstract class HorizontalCard extends RecyclerCard
{
    private String backgroundImageUrl;
    private int defaultColor = Color.WHITE;
    /**
     * Starts as white and is used only when no background URL is set.
     */
    private int backgroundColor = defaultColor;

    /**
     * The radius is in dp and converted to pixels in bindView; the constructor sets it to 6
     * through setVerticalSpacing.
     */
    private int cornerRadius = 3;

    private int dividerSpacing = 12;

    /**
     * The screen width in dp is halved and 146 is subtracted; for example, a 360 dp screen gives
     * 180-146 = 34. The constructor passes this to setVerticalMargin, and RecyclerCard applies it
     * as the list's horizontal margin.
     */
    protected int cardWidth = ViewUtils.pxToDp(App.getInstance(), ViewUtils.getScreenWidth()) / 2 - 73*2;

    /**
     * 创建水平列表卡片
     *
     * @param data 卡片数据
     * @param rowIndex 行索引（每行最多3列）
     */
    public HorizontalCard(ColumnData data, int rowIndex) {
        super(data, rowIndex);
        // cardWidth already holds its value here, because field initialisers run right after super
        // returns.
        setVerticalMargin(cardWidth);
        // Without data or resources, cards is not assigned here.
        if (data != null && data.resources != null) {
            cards = new ArrayList<>();
            // For example, rowIndex 1 covers positions 3, 4 and 5. Indices past the end of
            // resources are skipped, so the last row can hold fewer than three cards.
            for (int i = rowIndex * 3; i < (rowIndex + 1) * 3; i++) {
                if (i < data.resources.size()) {
                    CardItem item = createCardItem(data, i);
                    cards.add(item);
                }
            }
        }

        // RecyclerCard applies horizontalSpacing as the list's top margin, so this gives a 70 dp
        // top margin.
        setHorizontalSpacing(70);
        // This setVerticalSpacing stores a corner radius, so 6 becomes a 6 dp radius.
        setVerticalSpacing(6);
    }

    /**
     * 设置背景图URL
     *
     * @param backgroundImageUrl 背景图URL
     */
    public void setBackgroundImageUrl(String backgroundImageUrl) {
        this.backgroundImageUrl = backgroundImageUrl;
    }

    /**
     * 设置卡片圆角半径
     *
     * @param height 圆角半径（dp）
     */
    public void setVerticalSpacing(int height) {
        this.cornerRadius = height;
    }

    /**
     * 创建单个卡片类
     *
     * @param data 栏目数据
     * @param position 数据项位置
     * @return 卡片类
     */
    protected abstract BaseColumnCard createCardItem(ColumnData data, int position);

    /**
     * 绑定水平列表卡片
     *
     * @param view 卡片布局视图
     */
    @Override
    public void bindView(final View view) {
        // RecyclerCard sets up the list first, and the background is painted afterwards.
        super.bindView(view);
        if (!TextUtils.isEmpty(backgroundImageUrl)) {
            // Integer.MIN_VALUE is passed for both size arguments. The callback sets the
            // background only when a bitmap arrives, so a failed load leaves the view's background
            // unchanged.
            GlideImageUtil.loadImage(view.getContext(), backgroundImageUrl,
                    Integer.MIN_VALUE, Integer.MIN_VALUE, new GlideImageUtil.BitmapCallback() {
                @Override
                public void onBitmapReady(String url, Bitmap bitmap) {
                    if (bitmap != null) {
                        view.findViewById(R.id.background_image).setBackground(
                                BitmapUtil.toDrawable(view.getContext(), bitmap));
                    }
                }
            }, null);
        } else {
            //设置背景色
            view.findViewById(R.id.background_image).setBackgroundColor(backgroundColor);
        }

        //如果是CardView，设置圆角矩形
        if (view instanceof CardView) {
            ((CardView) view).setRadius(ViewUtils.dpToPx(view.getContext(), cornerRadius));
        }
    }

    @Override
    protected void bindResource(ColumnResourceData data) {
        //空实现
    }

    @Override
    protected void prepareAdapter(CommonCardAdapter adapter) {
        //空实现
    }

    @Override
    protected void configure(Context context, RecyclerView recyclerView) {
        //空实现
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager(Context context) {
        // A horizontal LinearLayoutManager makes the row scroll sideways.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        return layoutManager;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration(Context context) {
        // dividerSpacing (12 dp) is converted to pixels; the trailing 0 is passed as given.
        return new RecyclerViewDivider(context, LinearLayoutManager.HORIZONTAL,
                ViewUtils.dpToPx(context, dividerSpacing), 0);
    }
}
