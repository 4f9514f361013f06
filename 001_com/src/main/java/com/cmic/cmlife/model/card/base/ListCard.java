/*
 * Shows a column's resources as a RecyclerView inside a titled card. The constructor picks the
 * resources: the current group from CardStatusCache for title style 4, otherwise all column
 * resources. It turns each into an item through createItem, lowers lineCount to the rows needed
 * and sets spacing defaults that depend on whether the card has a background image. bind sizes the
 * card and calls setupRecyclerView, which applies the margins and builds a new layout manager,
 * adapter and divider from the abstract hooks. appendResources later grows that same adapter in
 * place. For title style 4, one observer on the card status rebuilds the items and the list when
 * the group changes.
 */
package com.cmic.cmlife.model.card.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cmic.cmlife.model.card.HorizontalAppCard;
import com.cmic.cmlife.model.card.PictureRightCard;
import com.cmic.cmlife.model.card.VerticalAppCard;
import com.cmic.cmlife.model.card.column.BaseColumnCard;
import com.cmic.cmlife.model.card.data.CardStatus;
import com.cmic.cmlife.model.card.data.CardStatusCache;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;
import com.cmic.cmlife.ui.card.CommonCardAdapter;
import com.cmic.common.tool.data.android.ViewUtils;
import com.cylalix.wicity.china.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表形式卡片（水平或垂直）
 */
public abstract class ListCard extends TitleCard
{
    //列表上下左右边距
    private int horizontalSpacing = -1;
    /**
     * For each spacing field, -1 means unset, and setupRecyclerView then uses the matching
     * default.
     */
    private int bottomSpacing = -1;
    private int topSpacing = -1;
    // 行间距、是否跨列、轮播图高度：卡片构造时设置
    private int verticalSpacing = -1;
    private boolean spanEnabled = true;
    private int bannerHeight = -1;

    //列表宽度和高度
    private int viewWidth = -3;
    /**
     * The value -3 marks unset, leaving -1 and -2 (the defaults below, equal to Android's
     * MATCH_PARENT and WRAP_CONTENT constants) usable as real values.
     */
    private int viewHeight = -3;

    //默认边距
    protected int defaultHorizontalSpacing = 14;
    protected int defaultBottomSpacing = 14;
    protected int defaultTopSpacing = 14;

    //默认宽度和高度
    private int defaultViewWidth = -1;
    private int defaultViewHeight = -2;

    //单侧边距，-1表示未设置
    private int leftMargin = -1;
    private int rightMargin = -1;

    protected int rowCount = 18;

    //适配器和列表视图
    private CommonCardAdapter cardAdapter;
    /**
     * Kept from the last bind so appendResources and the status observer can refresh the list.
     */
    private RecyclerView recyclerView;
    //状态监听（只注册一次）及其当前绑定的视图
    private Observer statusObserver;
    /**
     * Updated on every bind even though the observer is registered only once, so the observer
     * works on the most recently bound item view.
     */
    private View statusView;

    //一行数目、行数目
    protected int numPerLine = 5;
    /**
     * Starts at 3 and is lowered in the constructor to the rows the resources need; for example, 7
     * resources at 5 per line give ceil(1.4) = 2.
     */
    protected int lineCount = 3;

    //是否设置了背景图
    protected boolean loaded = false;
    /**
     * Holds the BaseColumnCard objects made by createItem. The adapter wraps this same list, so
     * appendResources adds to what is shown, while the status observer swaps in a new list and
     * rebuilds the adapter.
     */
    protected List<CardItem> items; //列表项

    /**
     * 创建列表卡片
     *
     * @param columnData 栏目数据
     */
    public ListCard(ColumnData columnData) {
        super(columnData);
        //设置参数
        if (columnData != null && columnData.resources != null) {
            // numPerLine only changes for a positive value, and only when resources exist.
            if (columnData.extProps != null && columnData.extProps.getNumPerLine() > 0) {
                //某一行显示的资源数目
                this.numPerLine = columnData.extProps.getNumPerLine();
            }

            items = new ArrayList<>();
            // Title style 4 reads its resources from the cached CardStatus for this column id
            // instead of from columnData.resources.
            if (getTitleStyle() == 4) {
                CardStatus cardStatus = CardStatusCache.getStatus(getData().columnId);

                List<ColumnResourceData> resources = cardStatus.getCurrentGroup();
                if (resources != null) {
                    // lineCount is only ever lowered: with 20 resources at 5 per line, 20 > 15, so
                    // it stays 3.
                    if (resources.size() <= lineCount * numPerLine) {
                        lineCount = (int)Math.ceil(resources.size() * 1.0 / numPerLine);
                    }
                    // Positions passed to createItem are shifted by cardStatus.countItems(), so
                    // group item i maps to position i plus that offset.
                    int itemsOffset = cardStatus.countItems();
                    for (int i = 0; i < resources.size(); i++) {
                        BaseColumnCard item = createItem(columnData, i + itemsOffset);
                        // An item that implements StockCallback is registered under the resource
                        // id at the same index.
                        if (item instanceof CardStatus.StockCallback) {
                            CardStatus.StockCallback stockUpdateListener = (CardStatus.StockCallback) item;
                            cardStatus.addStockListener(resources.get(i).resId, stockUpdateListener);
                        }
                        // Null results are dropped, so items can be shorter than the resource
                        // list.
                        if (item != null) {
                            items.add(item);
                        }
                    }
                }
            } else {
                if (columnData.resources.size() <= lineCount * numPerLine) {
                    lineCount = (int)Math.ceil(columnData.resources.size() * 1.0 / numPerLine);
                }

                for (int i = 0; i < columnData.resources.size(); i++) {
                    BaseColumnCard item = createItem(columnData, i);
                    if (item != null) {
                        items.add(item);
                    }
                }
            }
        }

        //根据标题样式设置顶部边距
        if (getTitleStyle() != 5) {
            if (hasBaseColorImage()) {
                if ((this instanceof PictureRightCard)
                        || (this instanceof HorizontalAppCard)) {
                    setTopSpacing(defaultTopSpacing);
                } else if (this instanceof VerticalAppCard) {
                    setTopSpacing(defaultTopSpacing);
                } else {
                    setTopSpacing(defaultTopSpacing);
                }
            } else {
                setTopSpacing(0);
            }
        } else {
            setTopSpacing(defaultTopSpacing);
        }

        // With a background image, only onItemsReady runs and loaded becomes true; radius, bottom
        // spacing and height are left untouched. Without one, the card gets the default radius,
        // spacing and horizontal spacing, and a height of -2, which bind also applies to the
        // background image view.
        if (!TextUtils.isEmpty(getBgImage())) {
            onItemsReady();
            loaded = true;
        } else {
            setRadius(defaultRadius);
            setBottomSpacing(defaultBottomSpacing);
            setHorizontalSpacing(defaultHorizontalSpacing);

            setViewHeight(defaultViewHeight);

            loaded = false;
        }
    }

    /**
     * 添加项
     *
     * @param resources 资源项
     */
    public boolean appendResources(List<ColumnResourceData> resources) {
        // Needs a prior bind, because the adapter is only created in setupRecyclerView; otherwise
        // it returns false.
        if (cardAdapter == null || resources == null) {
            return false;
        }

        ColumnData data = getData();
        if (data == null || data.resources == null) {
            return false;
        }

        // New resources are added to the column's own list and positions continue from the old
        // size; for example, 10 existing plus 4 new gives createItem calls for 10 to 13.
        int startAppendPos = data.resources.size();
        data.resources.addAll(resources);

        if (items == null)  {
            items = new ArrayList<>();
        }

        List<ColumnResourceData> resourceDatas = data.resources;
        boolean hasNewItems = false;
        for (int i = startAppendPos; i < resourceDatas.size(); i++) {
            BaseColumnCard item = createItem(data, i);
            if (item != null) {
                // New items get onItemCreated here because setupRecyclerView, which calls it for
                // the others, is not run again.
                onItemCreated(item, i);
                items.add(item);

                hasNewItems = true;
            }
        }

        if (hasNewItems) {
            // The inserted range starts at the old resource count and takes its length from items,
            // so it assumes items and resources had the same length before appending.
            cardAdapter.notifyItemRangeInserted(startAppendPos, items.size() - startAppendPos);
            // Replaces every decoration with a fresh one from createItemDecoration.
            setupItemDecoration(recyclerView);
        }

        return hasNewItems;
    }

    /**
     * 绑定列表卡片
     *
     * @param helper 卡片视图
     */
    @Override
    public void bind(BaseViewHolder helper) {
        super.bind(helper);
        // A set height is applied to both the card and its background image; otherwise only the
        // card gets defaultViewHeight.
        if (viewHeight != -3) {
            //设置卡片高度
            ViewUtils.setViewHeight(helper.itemView, viewHeight);
            ViewUtils.setViewHeight(helper.getView(R.id.background_image), viewHeight);
        } else {
            ViewUtils.setViewHeight(helper.itemView, defaultViewHeight);
        }

        final RecyclerView recyclerView = helper.getView(R.id.recyclerview);
        // Stored so appendResources and the status observer reach the list bound most recently.
        this.recyclerView = recyclerView;
        setupRecyclerView(recyclerView, helper.itemView.getContext());

        if (getTitleStyle() == 4) {
            CardStatus cardStatus = CardStatusCache.getStatus(getData().columnId);

            //监听
            statusView = helper.itemView;
            // The observer is created and registered on the first bind only. Later binds just
            // update statusView and return here, after the list has already been set up.
            if (statusObserver != null) {
                return;
            }
            statusObserver = new Observer() {
                @Override
                public void onChanged(Object o) {
                    onStatusChanged((CardStatus) o);
                }

                public void onStatusChanged(CardStatus cardStatus) {
                    // Reacts only when the status is not selected. It then rebuilds items from the
                    // current group with the same offset and stock-listener rules as the
                    // constructor, and sets up the stored RecyclerView again.
                    if (!cardStatus.getSelected()) {
                        List<ColumnResourceData> resources = cardStatus.getCurrentGroup();

                        if (resources != null) {
                            int itemsOffset = cardStatus.countItems();
                            items = new ArrayList<>();
                            for (int i = 0; i < resources.size(); i++) {
                                BaseColumnCard item = createItem(getData(), i + itemsOffset);
                                if (item instanceof CardStatus.StockCallback) {
                                    CardStatus.StockCallback stockUpdateListener = (CardStatus.StockCallback) item;
                                    cardStatus.addStockListener(resources.get(i).resId, stockUpdateListener);
                                }
                                if (item != null) {
                                    items.add(item);
                                }
                            }

                            setupRecyclerView(ListCard.this.recyclerView, statusView.getContext());
                        } else {
                            // With no current group, nothing is rebuilt, and the last bound card
                            // view is passed to setChildrenEnabled with true.
                            setChildrenEnabled(statusView, true);
                        }
                    }
                }
            };
            // The item view's context must be a LifecycleOwner, or this cast throws
            // ClassCastException.
            cardStatus.observe((LifecycleOwner) helper.itemView.getContext(), statusObserver);
        }
    }

    /**
     * 设置RecyclerView
     *
     * @param recyclerView 要设置的RecyclerView
     * @param context 当前上下文
     */
    private void setupRecyclerView(RecyclerView recyclerView,
                                   Context context) {
        //设置列表边距
        if (horizontalSpacing != -1) {
            // Horizontal spacing is set first so the single-side margins below can overwrite one
            // side.
            ViewUtils.setHorizontalMarginDp(context, recyclerView, horizontalSpacing);
        } else {
            ViewUtils.setHorizontalMarginDp(context, recyclerView, defaultHorizontalSpacing);
        }

        if (leftMargin != -1 || rightMargin != -1) {
            // The cast assumes the list's layout params are MarginLayoutParams.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
            if (leftMargin != -1) {
                params.leftMargin = ViewUtils.dpToPx(context, leftMargin);
            }
            if (rightMargin != -1) {
                params.rightMargin = ViewUtils.dpToPx(context, rightMargin);
            }
            recyclerView.setLayoutParams(params);
        }

        if (bottomSpacing != -1) {
            ViewUtils.setBottomMarginDp(context, recyclerView, bottomSpacing);
        } else {
            ViewUtils.setBottomMarginDp(context, recyclerView, defaultBottomSpacing);
        }

        if (topSpacing != -1) {
            ViewUtils.setTopMarginDp(context, recyclerView, topSpacing);
        } else {
            ViewUtils.setTopMarginDp(context, recyclerView, defaultTopSpacing);
        }

        if (viewWidth != -3) {
            ViewUtils.setViewWidth(recyclerView, viewWidth);
        } else {
            ViewUtils.setViewWidth(recyclerView, defaultViewWidth);
        }

        //设置RecyclerView
        //LayoutManager
        RecyclerView.LayoutManager layoutManager = createLayoutManager(recyclerView.getContext());
        // A null manager keeps whatever manager the view already has.
        if (layoutManager != null) {
            recyclerView.setLayoutManager(layoutManager);
        }

        //itemCreated
        if (items != null) {
            // onItemCreated runs for every BaseColumnCard on every setup, so it can run again for
            // the same item on a rebind.
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) instanceof BaseColumnCard) {
                    onItemCreated((BaseColumnCard) items.get(i), i);
                }
            }
        }

        //adapter
        cardAdapter = new CommonCardAdapter(getLayoutId(), items);
        // Each setup attaches a new adapter over the current items list, and prepareAdapter runs
        // after it is attached.
        recyclerView.setAdapter(cardAdapter);
        prepareAdapter(cardAdapter);

        //分割线
        setupItemDecoration(recyclerView);

        //other-configuration
        configure(context, recyclerView);
    }

    /**
     * 设置分割线
     *
     * @param recyclerView RecyclerView
     */
    private void setupItemDecoration(RecyclerView recyclerView) {
        // Existing decorations are removed from the last index down, so a removal never shifts an
        // index still to be visited; a null decoration leaves the old ones in place.
        if (recyclerView != null) {
            RecyclerView.ItemDecoration itemDecoration = createItemDecoration(recyclerView.getContext());
            if (itemDecoration != null) {
                if (recyclerView.getItemDecorationCount() != 0) {
                    for (int i=recyclerView.getItemDecorationCount()-1; i>=0; i--) {
                        recyclerView.removeItemDecorationAt(i);
                    }
                }
                recyclerView.addItemDecoration(itemDecoration);
            }
        }
    }

    @Override
    protected View getCardContent(BaseViewHolder holder) {
        return holder.getView(R.id.background_image);
    }

    /**
     * 获取水平边距
     *
     * @return 水平边距
     */
    public int getColumnId() {
        // Returns the list's horizontal spacing (-1 when unset), not a column id; GridCard reads
        // it this way.
        return horizontalSpacing;
    }

    /**
     * 设置水平边距
     *
     * @param horizontalSpacing 列表水平边距
     */
    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    /**
     * 设置列表左边距，覆盖水平边距的左侧
     *
     * @param leftMargin 左边距（dp）
     */
    public void setLeftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
    }

    /**
     * 设置列表右边距，覆盖水平边距的右侧
     *
     * @param rightMargin 右边距（dp）
     */
    public void setRightMargin(int rightMargin) {
        this.rightMargin = rightMargin;
    }

    /**
     * 设置列表底部边距
     *
     * @param spacing 底部边距高度
     */
    public void setBottomSpacing(int spacing) {
        bottomSpacing = spacing;
    }

    /**
     * 设置顶部边距
     *
     * @param topSpacing 顶部边距高度
     */
    public void setTopSpacing(int topSpacing) {
        this.topSpacing = topSpacing;
    }

    /**
     * 设置高度
     *
     * @param viewHeight 列表高度
     */
    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    public void setSpanEnabled(boolean spanEnabled) {
        this.spanEnabled = spanEnabled;
    }

    public void setBannerHeight(int bannerHeight) {
        this.bannerHeight = bannerHeight;
    }

    /**
     * 获取行数
     *
     * @return 行数
     */
    public int getRowCount() {
        return rowCount;
    }

    /**
     * 设置行数，负数按0处理
     *
     * @param rowCount 行数
     */
    public void setRowCount(int rowCount) {
        if (rowCount >= 0) {
            this.rowCount = rowCount;
        } else {
            this.rowCount = 0;
        }
    }

    /**
     * 获取子项布局
     *
     * @return 子项布局
     */
    protected abstract int getLayoutId();

    /**
     * 创建子布局
     *
     * @param columnData 栏目数据
     * @param position 栏目位置
     * @return 子项对象
     */
    protected abstract BaseColumnCard createItem(ColumnData columnData, int position);

    /**
     * 创建子布局完成回调
     *
     * @param item RecyclerView中对应项
     * @param position RecyclerView中对应项位置
     */
    protected void onItemCreated(BaseColumnCard item, int position) {
        //空实现
    }

    /**
     * 有背景图时的回调
     */
    protected void onItemsReady() {
        //空实现
    }

    /**
     * 创建布局层级管理器
     *
     * @param context 当前上下文
     * @return 布局层级管理器
     */
    protected abstract RecyclerView.LayoutManager createLayoutManager(Context context);

    /**
     * 创建分割线
     *
     * @param context 当前上下文
     * @return 分割线布局
     */
    protected abstract RecyclerView.ItemDecoration createItemDecoration(Context context);

    /**
     * 准备RecyclerView适配器
     *
     * @param cardAdapter 适配器
     */
    protected abstract void prepareAdapter(CommonCardAdapter cardAdapter);

    /**
     * 配置RecyclerView
     *
     * @param context 当前上下文
     * @param recyclerView RecyclerView
     */
    protected abstract void configure(Context context, RecyclerView recyclerView);
}
