/*
 * Base for column cards: it keeps the ColumnData given at construction, leaves view binding to
 * subclasses, and ignores visibility changes unless a subclass overrides that.
 */
package app.column.card2;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cmic.cmlife.model.main.column.bean.ColumnData;

import listener.VisibilityListener;

public abstract class CardItem implements VisibilityListener {

    public abstract void bindHolder(BaseViewHolder holder);

    private ColumnData data;

    public CardItem(ColumnData data) {
        this.data = data;
    }

    public ColumnData getData() {
        return data;
    }

    public void onVisibilityChanged(boolean visible) {

    }
}
