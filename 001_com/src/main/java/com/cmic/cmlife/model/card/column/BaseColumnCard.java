/*
 * Base for cards built from one resource of a column. The constructor picks the resource at the
 * given index and hands it to bindResource. bind reports exposure and routes throttled row clicks
 * to onItemClick, which reports the click. openDetail jumps to the resource or, for image cards
 * only, to a URL.
 */
package com.cmic.cmlife.model.card.column;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cmic.cmlife.common.util.JumpHelper;
import com.cmic.cmlife.common.util.reportutil.ReportHelper;
import com.cmic.cmlife.common.widget.ThrottledClickListener;
import com.cmic.cmlife.model.card.base.CardItem;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;

public abstract class BaseColumnCard extends CardItem {

    private ColumnResourceData resource;


    @Override
    public int getItemType() {
        return -1;
    }

    public int getIndex() {
        return index;
    }

    private int index;

    public BaseColumnCard(ColumnData data, int index) {
        super(data);
        this.index = index;
        // bindResource runs here, before subclass field initializers, so any field it sets must
        // have no initializer or it is overwritten. An index at or past the list's end leaves
        // resource null and skips bindResource.
        if (data != null && data.resources != null && index < data.resources.size()) {
            resource = data.resources.get(index);
            bindResource(resource);
        }
    }

    protected abstract void bindResource(ColumnResourceData resource);

    @Override
    public void bind(BaseViewHolder holder) {
        ReportHelper.reportResourceExposure(getData(), getIndex());
        holder.itemView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                onItemClick(v);
            }
        });
        holder.itemView.setTag(getClass().getSimpleName());
    }

    public void onItemClick(View view) {
        ReportHelper.reportResourceClick(getData(), getIndex());
    }

    protected void openDetail(Context context, String url) {
        if (resource != null) {
            JumpHelper.jumpToResource(context, resource);
        } else if (this instanceof ImageCard) {
            JumpHelper.jumpToUrl(context, url);
        }
    }
}
