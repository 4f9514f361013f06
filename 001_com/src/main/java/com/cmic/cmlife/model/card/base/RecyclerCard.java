/*
 * Sets up the RecyclerView of a card whose items are held in cards. bind runs the parent binding
 * and then bindView, which calls setupRecyclerView. That method applies the margins, runs
 * configure, installs the subclass's layout manager and builds a new adapter over cards. It then
 * lets prepareAdapter adjust the adapter and replaces every decoration with the one from
 * createItemDecoration. horizontalSpacing becomes the list's top margin and verticalSpacing its
 * horizontal margin, each in dp, with 14 used when the value is unset (-1).
 */
package com.cmic.cmlife.model.card.base;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.ui.card.CommonCardAdapter;
import com.cmic.common.tool.data.android.ViewUtils;
import com.cylalix.wicity.china.R;

import java.util.List;

/**
 * 包含RecyclerView的卡片
 */
public abstract class RecyclerCard
        extends com.cmic.cmlife.model.card.column.BannerCard
{
    //水平和垂直边距
    private int horizontalSpacing = -1;
    private int verticalSpacing = -1;

    private int defaultHorizontalSpacing = 14;
    private int defaultVerticalSpacing = 14;

    /**
     * HorizontalCard fills this list in its constructor, and every setup passes it to a new
     * adapter.
     */
    protected List<CardItem> cards;

    /**
     * 创建recyclerview卡片
     *
     * @param data 栏目数据
     * @param position 位置
     */
    public RecyclerCard(ColumnData data, int position) {
        super(data, position);
    }

    @Override
    public void bind(BaseViewHolder helper) {
        // The parent binding runs first, then the list setup through bindView, which subclasses
        // such as HorizontalCard override and extend.
        super.bind(helper);
        bindView(helper.itemView);
    }

    @Override
    public void bindView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        setupRecyclerView(recyclerView, view.getContext());
    }

    /**
     * 设置RecyclerView的水平边距
     *
     * @param spacing RecyclerView的水平边距
     */
    public void setHorizontalSpacing(int spacing) {
        // The stored value ends up as the list's top margin in setupRecyclerView.
        this.horizontalSpacing = spacing;
    }

    /**
     * 设置垂直边距
     *
     * @param spacing RecyclerView的垂直边距
     */
    public void setVerticalMargin(int spacing) {
        // The stored value ends up as the list's horizontal margin in setupRecyclerView;
        // HorizontalCard passes cardWidth here.
        this.verticalSpacing = spacing;
    }

    /**
     * 设置RecyclerView
     *
     * @param recyclerView 要设置的RecyclerView
     * @param context 当前上下文
     */
    protected void setupRecyclerView(RecyclerView recyclerView,
                                     Context context) {
        if (horizontalSpacing != -1) {
            ViewUtils.setTopMarginDp(context, recyclerView, horizontalSpacing);
        } else {
            ViewUtils.setTopMarginDp(context, recyclerView, defaultHorizontalSpacing);
        }

        if (verticalSpacing != -1) {
            ViewUtils.setHorizontalMarginDp(context, recyclerView, verticalSpacing);
        } else {
            ViewUtils.setHorizontalMarginDp(context, recyclerView, defaultVerticalSpacing);
        }

        // configure runs before the layout manager and adapter are set, unlike ListCard, where it
        // runs last.
        configure(context, recyclerView);

        RecyclerView.LayoutManager layoutManager = createLayoutManager(recyclerView.getContext());
        if (layoutManager != null) {
            recyclerView.setLayoutManager(layoutManager);
        }

        // A new adapter on every setup, so each bind rebuilds the list content from cards.
        CommonCardAdapter commonCardAdapter = new CommonCardAdapter(getLayoutId(), cards);
        recyclerView.setAdapter(commonCardAdapter);

        prepareAdapter(commonCardAdapter);

        RecyclerView.ItemDecoration itemDecoration = createItemDecoration(recyclerView.getContext());
        if (itemDecoration != null) {
            // Decorations are removed from the last index down so removals do not shift the
            // indexes still to be visited.
            if (recyclerView.getItemDecorationCount() != 0) {
                for (int i=recyclerView.getItemDecorationCount()-1; i>=0; i--) {
                    recyclerView.removeItemDecorationAt(i);
                }
            }
            recyclerView.addItemDecoration(itemDecoration);
        }
    }

    /**
     * 配置RecyclerView
     *
     * @param context 当前上下文
     * @param recyclerView RecyclerView
     */
    protected abstract void configure(Context context, RecyclerView recyclerView);

    /**
     * 创建RecyclerView布局
     *
     * @param context 当前上下文
     * @return RecyclerView布局
     */
    protected abstract RecyclerView.LayoutManager createLayoutManager(Context context);

    /**
     * 创建RecyclerView分割线
     *
     * @param context 当前上下文
     * @return RecyclerView分割线
     */
    protected abstract RecyclerView.ItemDecoration createItemDecoration(Context context);

    /**
     * 准备RecyclerView适配器
     *
     * @param myAdapter RecyclerView适配器
     */
    protected abstract void prepareAdapter(CommonCardAdapter myAdapter);

    /**
     * 获取子项布局
     *
     * @return 子项布局
     */
    protected abstract int getLayoutId();
}
