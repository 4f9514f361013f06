/*
 * Shows a text tile with a name, a subtitle, a short subscript badge and an image, bound either
 * through the adapter holder or directly onto a banner view. bindResource fills the fields from
 * the props during construction. bindView then decides which parts are visible from level and from
 * whether an icon URL exists.
 */
package app.column.card3;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cmic.cmlife.common.util.TextInfoUtil;
import com.cmic.cmlife.common.util.TextUtil;
import com.cmic.cmlife.common.util.imageutil.DisplayImageOptions;
import com.cmic.cmlife.common.util.imageutil.ImageLoadHelper;
import com.cmic.cmlife.common.util.reportutil.ReportUtil;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;
import com.cmic.cmlife.model.main.column.bean.ColumnResourcePropsInfo;
import com.cmic.common.tool.data.android.ViewUtils;
import com.cylalix.wicity.china.R;

public class TextItem extends BannerItem  {

    private String iconUrl;
    private String infoUrl;
    private String name;
    private String subscript;
    private String subtitle;
    /**
     * Count of text rows to show: 0 means none, 1 the name, 2 name and subtitle. It is set from
     * the props and can be overridden through setLevel.
     */
    private int level;

    public TextItem(ColumnData columnData, int position) {
        super(columnData, position);
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        // The report also happens in BaseColumnItem.bindHolder, so a view bound only through
        // bindView is still reported.
        ReportUtil.reportColumnClickAt(getData(), getPosition());
        TextView nameView = view.findViewById(R.id.name_text);
        TextView subtitleView = view.findViewById(R.id.subtitle_text);
        TextUtil.setText(nameView, name);
        TextUtil.setText(subtitleView, subtitle);
        TextView subscriptView = view.findViewById(R.id.subscript_text);
        if (!TextUtils.isEmpty(subscript)) {
            // The badge keeps at most four characters, so "Limited" becomes "Limi". The cut value
            // is stored back into the field, and later binds reuse it.
            if (subscript.length() > 4) {
                subscript = subscript.substring(0, 4);
            }
            subscriptView.setText(subscript);
            ViewUtils.setVisible(subscriptView, true);
        } else {
            ViewUtils.setVisible(subscriptView, false);
        }
        ViewUtils.setVisible(nameView, level >= 1);
        ViewUtils.setVisible(subtitleView, level >= 2);
        // The icon URL decides whether the whole tile shows; without one, the tile view is hidden
        // through ViewUtils.setVisibility(view, false, true).
        if (!TextUtils.isEmpty(iconUrl)) {
            ViewUtils.setVisible(view, true);
            // The options give square corners, the loading background as placeholder and fallback,
            // source disk caching and a delayed start.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .setCornerRadius(0)
                    .setCacheOnDisk(true)
                    .setFallbackResId(R.drawable.main_loading_bg)
                    .setPlaceholderResId(R.drawable.main_loading_bg)
                    .setDiskCache(DisplayImageOptions.DiskCache.SOURCE)
                    .setDelayBeforeLoading(true)
                    .build();
            ImageLoadHelper.displayImage(view.getContext(), iconUrl, (ImageView) view.findViewById(R.id.icon_image), options);
        } else {
            ViewUtils.setVisibility(view,false,true);
        }
    }

    @Override
    public void bindHolder(BaseViewHolder helper) {
        super.bindHolder(helper);
        bindView(helper.itemView);
    }

    @Override
    protected void bindResource(ColumnResourceData resource) {
        iconUrl = resource.imgUrl;
        infoUrl = resource.infoUrl;
        ColumnResourcePropsInfo props = resource.extProps;
        if (props != null) {
            name = props.p1;
            subtitle = props.p2;
            subscript = props.res_script;
            // A non-blank subtitle sets level 2 even when the name is blank, so both rows become
            // visible.
            if (!TextInfoUtil.isBlank(name)) {
                level = 1;
            }
            if (!TextInfoUtil.isBlank(subtitle)) {
                level = 2;
            }
        }
    }


    @Override
    public void onItemClick(View view) {
        super.onItemClick(view);
        openDetail(view.getContext(), infoUrl);
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
