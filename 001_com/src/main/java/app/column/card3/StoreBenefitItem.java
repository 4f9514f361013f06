/*
 * Shows a store name, a benefit name and an icon taken from the resource's p1, p2 and image URL,
 * and opens the resource's detail on click.
 */
package app.column.card3;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cmic.cmlife.common.util.TextUtil;
import com.cmic.cmlife.common.util.imageutil.ImageLoadHelper;
import com.cmic.cmlife.common.widget.EllipsizeTextView;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;
import com.cylalix.wicity.china.R;

public class StoreBenefitItem extends BaseColumnItem {
    private String iconUrl;
    private String storeName;
    private String benefitName;
    private String infoUrl;
    public StoreBenefitItem(ColumnData columnData, int position) {
        super(columnData, position);
    }



    @Override
    public void bindHolder(BaseViewHolder helper) {
        super.bindHolder(helper);
        // Both names are limited with setMaxCharacterNumber(5) before their text is set.
        EllipsizeTextView storeView = helper.getView(R.id.store_name_text);
        storeView.setMaxCharacterNumber(5);
        TextUtil.setText(storeView, storeName);
        EllipsizeTextView benefitView = helper.getView(R.id.benefit_name_text);
        benefitView.setMaxCharacterNumber(5);
        TextUtil.setText(benefitView, benefitName);
        // A missing icon URL skips loading and leaves the ImageView as it was.
        if (!TextUtils.isEmpty(iconUrl)) {
            ImageLoadHelper.displayImage(helper.itemView.getContext(), iconUrl, (ImageView) helper.getView(R.id.icon_image), ImageLoadHelper.roundedOptions);
        }
    }

    @Override
    protected void bindResource(ColumnResourceData resource) {
        iconUrl = resource.imgUrl;
        infoUrl = resource.infoUrl;
        // Without extProps both names stay null, and only the icon and the link are kept.
        if (resource.extProps != null) {
            storeName = resource.extProps.p1;
            benefitName = resource.extProps.p2;
        }
    }


    @Override
    public void onItemClick(View view) {
        super.onItemClick(view);
        // infoUrl reaches openDetail but is used there only for ImageItem instances, so this item
        // jumps through its resource.
        openDetail(view.getContext(), infoUrl);
    }
}
