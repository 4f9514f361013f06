/*
 * Shows a menu entry as an optional icon and a name. bindResource reads both from the resource
 * during construction, and each bindHolder applies them.
 */
package app.column.card3;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cmic.cmlife.common.util.TextUtil;
import com.cmic.cmlife.common.util.imageutil.ImageLoadHelper;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;
import com.cmic.common.tool.data.android.ViewUtils;
import com.cylalix.wicity.china.R;

public class MenuItem2 extends BaseColumnItem {
    private String iconUrl;
    private String menuName;
    public MenuItem2(ColumnData columnData, int position) {
        super(columnData, position);
    }



    @Override
    public void bindHolder(BaseViewHolder helper) {
        super.bindHolder(helper);
        ImageView imageView = helper.itemView.findViewById(R.id.iv_menu);
        if (!TextUtils.isEmpty(iconUrl)) {

            // Visibility is set back to true because a recycled view may have been hidden by an
            // earlier bind that had no icon.
            ViewUtils.setVisible(imageView, true);
            ImageLoadHelper.displayImage(helper.itemView.getContext(),
                    iconUrl,
                    imageView,
                    ImageLoadHelper.roundedOptions);
        } else {
            // Without an icon, the image is hidden through ViewUtils.setVisibility with the flags
            // false and true.
            ViewUtils.setVisibility(imageView,false,true);
        }

        TextView menuTextView = helper.itemView.findViewById(R.id.tv_menu);
        TextUtil.setText(menuTextView, menuName);
    }

    @Override
    protected void bindResource(ColumnResourceData resource) {
        iconUrl = resource.imgUrl;
        menuName = resource.resName;
    }

    @Override
    public void onItemClick(View view) {
        super.onItemClick(view);
        // null is passed because openDetail uses a URL only for image items; the jump goes through
        // the resource.
        openDetail(view.getContext(), null);
    }
}
