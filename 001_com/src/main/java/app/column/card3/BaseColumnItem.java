/*
 * Common base for column items. The constructor looks up the resource at this item's position and
 * hands it to the subclass, and bindHolder attaches click handling and reporting. Because
 * bindResource runs inside this constructor, any subclass field it assigns must carry no
 * initializer, or that initializer would run afterwards and overwrite the value.
 */
package app.column.card3;

import android.content.Context;
import android.view.View;

import columnbase.ColumnItem;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cmic.cmlife.common.util.ColumnJumpUtil;
import com.cmic.cmlife.common.util.reportutil.ReportUtil;
import com.cmic.cmlife.common.widget.OnSingleClickListener;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;

import java.util.List;

public abstract class BaseColumnItem extends ColumnItem {
    private ColumnResourceData resource;
    private int position;
    public BaseColumnItem(ColumnData columnData, int position) {
        super(columnData);
        this.position = position;
        if (columnData != null) {
            List<ColumnResourceData> resources = columnData.resources;
            if (resources != null) {
                // A position at or past the end of the list leaves resource null and skips
                // bindResource, so subclass fields keep their defaults.
                if (position < resources.size()) {
                    resource = columnData.resources.get(position);
                    bindResource(resource);
                }
            }
        }
    }

    @Override
    public void bindHolder(BaseViewHolder helper) {
        ReportUtil.reportColumnClickAt(getData(), getPosition());
        helper.itemView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                onItemClick(v);
            }
        });
        // The tag is the runtime class name, for example "CardItem" for a card.
        helper.itemView.setTag(getClass().getSimpleName());
    }


    protected abstract void bindResource(ColumnResourceData resource);

    @Override
    public int getItemType() {
        return -1;
    }

    public int getPosition() {
        return position;
    }

    public void onItemClick(View view) {
        ReportUtil.reportColumnExposureAt(getData(), getPosition());
    }

    // Without a resource only image items can still jump, by their URL
    protected void openDetail(Context context, String infoUrl) {
        // A resource wins even when a URL is passed; the URL is used only when there is no
        // resource and this item is an ImageItem.
        if (resource != null) {
            ColumnJumpUtil.open(context, resource);
        } else if (this instanceof ImageItem) {
            ColumnJumpUtil.openUrl(context, infoUrl);
        }
    }
}
