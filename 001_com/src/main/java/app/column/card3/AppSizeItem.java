/*
 * Shows a downloadable app as icon, short name and size, on top of DownloadItem's download button.
 * bindResource fills the fields once during construction, and each bindHolder applies them to the
 * views.
 */
package app.column.card3;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cmic.cmlife.common.util.TextUtil;
import com.cmic.cmlife.common.util.imageutil.ImageLoadHelper;
import com.cmic.cmlife.common.widget.EllipsizeTextView;
import com.cmic.cmlife.common.widget.downloadbutton.DownloadButton;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;
import com.cmic.cmlife.model.main.column.bean.MMPropsInfo;
import com.cylalix.wicity.china.R;

public class AppSizeItem extends DownloadItem {

    private String iconUrl;
    private String appName;
    private String appSize;
    public AppSizeItem(ColumnData columnData, int position) {
        super(columnData, position);
    }

    @Override
    public void bindHolder(BaseViewHolder helper) {
        super.bindHolder(helper);
        EllipsizeTextView textView = helper.getView(R.id.app_name_text);
        textView.setMaxCharacterNumber(5);
        TextUtil.setText(textView, appName);
        TextUtil.setText((TextView) helper.getView(R.id.app_size_text), appSize);
        // A missing icon URL skips loading, so the recycled ImageView keeps whatever it showed
        // before.
        if (!TextUtils.isEmpty(iconUrl)) {
            ImageLoadHelper.displayImage(helper.itemView.getContext(), iconUrl, (ImageView) helper.getView(R.id.icon_image), ImageLoadHelper.roundedOptions);
        }
    }

    @Override
    protected void bindResource(ColumnResourceData resource) {
        // super.bindResource builds the MmItem; without it getMmItem stays null and DownloadItem
        // skips binding the button.
        super.bindResource(resource);
        iconUrl = resource.imgUrl;
        appName = resource.resName;
        MMPropsInfo info = resource.extCols;
        // The size gets an "M" suffix, so appsize "23" shows "23M". With no extCols or an empty
        // appsize, appSize stays null.
        if (info != null) {
            if (!TextUtils.isEmpty(info.appsize)) {
                appSize = resource.extCols.appsize + "M";
            }
        }
    }

    @Override
    protected DownloadButton getDownloadButton(BaseViewHolder helper) {
        return helper.getView(R.id.btn_download);
    }
}
