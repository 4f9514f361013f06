/*
 * Shows a column's resources as cards in a RecyclerView. The constructor turns each resource into
 * a BaseColumnItem through createItem, cuts rowCount to the rows actually needed, and sets the
 * spacing defaults. bindHolder sizes the item view, then setupRecycler applies margins and makes a
 * fresh CommonCardAdapter over cards; subclasses supply the layout manager, decoration and adapter
 * settings. For card style 4 the items come from a CardStatus looked up by column id, and an
 * observer rebuilds cards when that status stops pending. appendResources adds resources later and
 * notifies the existing adapter.
 */
package app.column.card2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cmic.cmlife.model.card.data.CardStatus;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;
import com.cmic.cmlife.ui.card.CommonCardAdapter;
import com.cmic.common.tool.data.android.ViewUtils;
import com.cylalix.wicity.china.R;

import app.column.card.HorizontalAppCard;
import app.column.card.PictureRightCard;
import app.column.card.VerticalAppCard;

import cardstatus.CardStatusManager;

import app.column.card3.BaseColumnItem;

import java.util.ArrayList;
import java.util.List;

public abstract class CardListColumn extends TitleCard {

    protected int defaultHorizontalSpacing = 14;
    protected int defaultVerticalSpacing = 14;
    protected int defaultCornerRadius = 14;

    /**
     * The sentinels are -1 for horizontalSpacing, verticalSpacing and cornerRadius2, and -3 for
     * gridGap and itemPadding. When a field still holds its sentinel, setupRecycler or bindHolder
     * uses the matching default.
     */
    private int defaultGridGap = -1;
    private int defaultItemPadding = -2;
    private int horizontalSpacing = -1;
    private int verticalSpacing = -1;
    private int cornerRadius2 = -1;
    private int gridGap = -3;
    private int itemPadding = -3;
    private int bottomSpacing = 18;
    /**
     * Cards per row; extProps replaces this only with a value above 0.
     */
    protected int numPerLine = 5;
    protected int rowCount = 3;
    protected boolean hasTitle = false;
    protected List<CardItem> cards;
    private boolean visible = false;

    public CardListColumn(ColumnData data) {
        super(data);
        if (data != null && data.resources != null) {
            if (data.extProps != null && data.extProps.getNumPerLine() > 0) {
                numPerLine = data.extProps.getNumPerLine();
            }
            cards = new ArrayList<>();

            // Style 4 takes its list from the shared CardStatus instead of data.resources. Each
            // item is created at index i plus the status offset, and any item that is a
            // CardStatusListener is registered under its resource id.
            if (getCardStyle() == 4) {
                CardStatus cardStatus = CardStatusManager.getStatus(getData().columnId);
                List<ColumnResourceData> data1 = cardStatus.getResources();
                if (data1 != null) {
                    // rowCount starts at 3 and only shrinks. For example, 7 resources with 5 per
                    // line fit in 15, so rowCount becomes ceil(7/5) = 2; with 16 or more resources
                    // it stays 3.
                    if (data1.size() <= rowCount * numPerLine) {
                        rowCount = (int) Math.ceil(data1.size() * 1.0 / numPerLine);
                    }
                    int offset = cardStatus.getOffset();
                    for (int i = 0; i < data1.size(); i++) {
                        BaseColumnItem cardItem = createItem(data, i + offset);
                        if (cardItem instanceof CardStatus.CardStatusListener) {
                            CardStatus.CardStatusListener listener = (CardStatus.CardStatusListener) cardItem;
                            cardStatus.addListener(data1.get(i).resId, listener);
                        }
                        // createItem may return null, and such positions are skipped, so card
                        // indexes can fall behind resource indexes.
                        if (cardItem != null) {
                            cards.add(cardItem);
                        }
                    }
                }
            } else {
                if (data.resources.size() <= rowCount * numPerLine) {
                    rowCount = (int) Math.ceil(data.resources.size() * 1.0 / numPerLine);
                }
                for (int i = 0; i < data.resources.size(); i++) {
                    BaseColumnItem cardItem = createItem(data, i);
                    if (cardItem != null) {
                        cards.add(cardItem);
                    }
                }
            }
        }

        // cornerRadius2 ends up as the RecyclerView's top margin. Style 5 always gets
        // defaultCornerRadius; other styles get it only when a base-color image is present, and 0
        // without one.
        if (getCardStyle() != 5) {
            if (hasBaseColorImage()) {
                if (!(this instanceof PictureRightCard) && !(this instanceof HorizontalAppCard)) {
                    boolean isVerticalAppCard = this instanceof VerticalAppCard;
                }
                setCornerRadius2(defaultCornerRadius);
            } else {
                setCornerRadius2(0);
            }
        } else {
            setCornerRadius2(defaultCornerRadius);
        }
        // After these calls horizontalSpacing and verticalSpacing hold 14 and itemPadding holds
        // -2. The sentinel fallbacks therefore apply only if a setter later passes the sentinel
        // back.
        setCornerRadius(defaultRadius);
        setVerticalSpacing(defaultVerticalSpacing);
        setHorizontalSpacing(defaultHorizontalSpacing);
        setItemPadding(defaultItemPadding);
        // A non-empty background image runs the onTitleShown hook and sets hasTitle. The hook runs
        // inside this constructor, before any subclass field initializers.
        if (!TextUtils.isEmpty(getBackgroundImage())) {
            onTitleShown();
            hasTitle = true;
        } else {
            hasTitle = false;
        }
    }

    protected void onTitleShown() {

    }

    /**
     * Returns the card for resource index pos, or null to skip it. It is called from the
     * constructor, from the style-4 observer and from appendResources.
     */
    protected abstract BaseColumnItem createItem(ColumnData data, int pos);

    protected void bindItem(BaseColumnItem baseColumnItem, int index) {

    }

    private CommonCardAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Holder from the latest style-4 bind; the status observer reads its view and context when it
     * fires.
     */
    private BaseViewHolder boundHolder;
    /**
     * Lifecycle owner the CardStatus observer was registered with. It is compared by reference, so
     * binding again with the same context does not add a second observer.
     */
    private LifecycleOwner observedOwner;

    public int getBottomSpacing() {
        return bottomSpacing;
    }

    public int getHorizontalSpacing() {
        return horizontalSpacing;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setItemPadding(int itemPadding) {
        this.itemPadding = itemPadding;
    }

    public void setBottomSpacing(int bottomSpacing) {
        if (bottomSpacing >= 0) {
            this.bottomSpacing = bottomSpacing;
        } else {
            this.bottomSpacing = 0;
        }
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    public void setCornerRadius2(int cornerRadius2) {
        this.cornerRadius2 = cornerRadius2;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public void bindHolder(BaseViewHolder holder) {
        super.bindHolder(holder);
        // itemPadding is applied as the height of both the item view and the background image, not
        // as padding.
        if (itemPadding != -3) {
            ViewUtils.setHeight(holder.itemView, itemPadding);
            ViewUtils.setHeight(holder.getView(R.id.background_image), itemPadding);
        } else {
            ViewUtils.setHeight(holder.itemView, defaultItemPadding);
        }
        RecyclerView recyclerView = holder.getView(R.id.recyclerview);
        // Stored so the style-4 observer and appendResources can reach the current RecyclerView.
        CardListColumn.this.recyclerView = recyclerView;
        setupRecycler(recyclerView, holder.itemView.getContext());
        // 绑定动态数据
        if (getCardStyle() == 4) {
            boundHolder = holder;
        }
        if (getCardStyle() == 4 && observedOwner != holder.itemView.getContext()) {
            CardStatus cardStatus = CardStatusManager.getStatus(getData().columnId);
            // The item view's context must be a LifecycleOwner or the cast throws; one observer is
            // added per owner.
            observedOwner = (LifecycleOwner) holder.itemView.getContext();
            cardStatus.observe(observedOwner, new Observer<CardStatus>() {
                @Override
                public void onChanged(CardStatus cardStatus) {
                    // Pending states are ignored. A loaded list replaces cards with fresh items,
                    // registers listeners and builds a new adapter; a null list instead calls
                    // setChildrenVisible(true) on the bound view.
                    if (!cardStatus.isPending()) {
                        List<ColumnResourceData> data = cardStatus.getResources();
                        if (data != null) {
                            int offset = cardStatus.getOffset();
                            cards = new ArrayList<>();
                            for (int i = 0; i < data.size(); i++) {
                                BaseColumnItem cardItem = createItem(getData(), i + offset);
                                if (cardItem instanceof CardStatus.CardStatusListener) {
                                    CardStatus.CardStatusListener listener = (CardStatus.CardStatusListener) cardItem;
                                    cardStatus.addListener(data.get(i).resId, listener);
                                }
                                if (cardItem != null) {
                                    cards.add(cardItem);
                                }
                            }
                            setupRecycler(CardListColumn.this.recyclerView, boundHolder.itemView.getContext());
                        } else {
                            setChildrenVisible(boundHolder.itemView, true);
                        }
                    }
                }
            });
        }
    }

    @Override
    protected View getContentView(BaseViewHolder holder) {
        return holder.getView(R.id.background_image);
    }

    // 追加item，返回是否相比原来有新增item
    public boolean appendResources(List<ColumnResourceData> newData) {
        // Returns false while there is no adapter, which is before the first bind, or when newData
        // or the column's resource list is null.
        if (adapter == null || newData == null) {
            return false;
        }
        ColumnData columnData = getData();
        if (columnData == null || columnData.resources == null) {
            return false;
        }
        // Example: 4 resources gave 3 cards and 2 resources are appended, so createItem gets
        // indexes 4 and 5. If both return cards, cards grows from 3 to 5 and the range (3, 2) is
        // reported as inserted.
        int oldSize = columnData.resources.size();
        columnData.resources.addAll(newData);
        if (cards == null) {
            cards = new ArrayList<>();
        }
        boolean changed = false;
        int oldCount = cards.size();
        for (int i = oldSize; i < columnData.resources.size(); i++) {
            BaseColumnItem cardItem = createItem(columnData, i);
            if (cardItem != null) {
                bindItem(cardItem, i);
                cards.add(cardItem);
                changed = true;
            }
        }
        if (changed) {
            // The insert starts at the card count before this append.
            adapter.notifyItemRangeInserted(oldCount, cards.size() - oldCount);
            setupItemDecoration(recyclerView);
        }
        return changed;
    }

    private void setupRecycler(RecyclerView recyclerView, Context context) {
        // Horizontal and bottom margins use the spacings, the top margin uses cornerRadius2, and
        // gridGap sets the width. Each falls back to its default while still at its sentinel, so
        // the width normally receives defaultGridGap, -1.
        if (horizontalSpacing != -1) {
            ViewUtils.setHorizontalMargin(context, recyclerView, horizontalSpacing);
        } else {
            ViewUtils.setHorizontalMargin(context, recyclerView, defaultHorizontalSpacing);
        }
        if (verticalSpacing != -1) {
            ViewUtils.setBottomMargin(context, recyclerView, verticalSpacing);
        } else {
            ViewUtils.setBottomMargin(context, recyclerView, defaultVerticalSpacing);
        }
        if (cornerRadius2 != -1) {
            ViewUtils.setTopMargin(context, recyclerView, cornerRadius2);
        } else {
            ViewUtils.setTopMargin(context, recyclerView, defaultCornerRadius);
        }
        if (gridGap != -3) {
            ViewUtils.setWidth(recyclerView, gridGap);
        } else {
            ViewUtils.setWidth(recyclerView, defaultGridGap);
        }
        RecyclerView.LayoutManager layoutManager = createLayoutManager(recyclerView.getContext());
        if (layoutManager != null) {
            recyclerView.setLayoutManager(layoutManager);
        }
        if (cards != null) {
            for (int i = 0; i < cards.size(); i++) {
                if (cards.get(i) instanceof BaseColumnItem) {
                    bindItem((BaseColumnItem) cards.get(i), i);
                }
            }
        }
        // Every call builds a new adapter over the current cards list. A rebuilt cards list
        // therefore reaches the view only through another setupRecycler.
        adapter = new CommonCardAdapter(getLayoutId(), cards);
        recyclerView.setAdapter(adapter);
        configureAdapter(adapter);
        setupItemDecoration(recyclerView);
        configureRecycler(context, recyclerView);
    }

    private void setupItemDecoration(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        RecyclerView.ItemDecoration decoration = createItemDecoration(recyclerView.getContext());
        if (decoration != null) {
            // Existing decorations are removed from the last index down, so repeated binds don't
            // stack dividers. A null decoration leaves the current ones in place.
            if (recyclerView.getItemDecorationCount() != 0) {
                for (int i = recyclerView.getItemDecorationCount() - 1; i >= 0; i--) {
                    recyclerView.removeItemDecorationAt(i);
                }
            }
            recyclerView.addItemDecoration(decoration);
        }
    }

    /**
     * setupRecycler calls these hooks in this order: createLayoutManager, getLayoutId for the
     * adapter, configureAdapter, createItemDecoration, then configureRecycler.
     */
    protected abstract void configureRecycler(Context context, RecyclerView recyclerView);

    protected abstract RecyclerView.ItemDecoration createItemDecoration(Context context);

    protected abstract RecyclerView.LayoutManager createLayoutManager(Context context);

    protected abstract void configureAdapter(CommonCardAdapter commonCardAdapter);

    protected abstract int getLayoutId();
}
