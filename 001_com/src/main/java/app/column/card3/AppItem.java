/*
 * Shows one downloadable app in a column card: icon, name, a combined download-count and size
 * line, and a slogan, with the download button wired by DownloadItem. bindResource runs from the
 * base constructor and fills the string fields from the resource, and bindHolder later pushes them
 * into the views on each bind.
 */
package app.column.card3;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cmic.cmlife.common.util.TextUtil;
import com.cmic.cmlife.common.util.imageutil.ImageLoadHelper;
import com.cmic.cmlife.common.widget.downloadbutton.DownloadButton;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;
import com.cmic.cmlife.model.main.column.bean.ColumnResourcePropsInfo;
import com.cylalix.wicity.china.R;

public class AppItem extends DownloadItem{
    private String iconUrl;
    private String appName;
    private String downloadTimes;
    private String slogan;
    public AppItem(ColumnData columnData, int position) {
        super(columnData, position);
    }

    @Override
    public void bindHolder(BaseViewHolder helper) {
        super.bindHolder(helper);
        TextUtil.setText((TextView) helper.getView(R.id.app_name_text), appName);
        TextUtil.setText((TextView) helper.getView(R.id.download_times_text), downloadTimes);
        TextUtil.setText((TextView) helper.getView(R.id.slogan_text), slogan);
        if (!TextUtils.isEmpty(iconUrl)) {
            ImageLoadHelper.displayImage(helper.itemView.getContext(), iconUrl, (ImageView) helper.getView(R.id.icon_image), ImageLoadHelper.roundedOptions);
        }
    }

    @Override
    protected void bindResource(ColumnResourceData resource) {
        // Calling super first lets DownloadItem build the MmItem that the download button needs;
        // without it getMmItem stays null and no button is bound.
        super.bindResource(resource);
        iconUrl = resource.imgUrl;
        appName = resource.resName;
        ColumnResourcePropsInfo info = resource.extProps;
        if (info != null) {
            downloadTimes = info.p1;
            slogan = info.p2;
        }
        // When size columns exist, the size is appended to the count after one space. For example,
        // p1 "500 downloads" with appsize "23" gives "500 downloads 23M". With no p1 it becomes
        // "23M", and an empty appsize leaves "500 downloads " with its trailing space.
        if (resource.extCols != null) {
            if (downloadTimes != null) {
                downloadTimes += " ";
            } else {
                downloadTimes = "";
            }
            if (!TextUtils.isEmpty(resource.extCols.appsize)) {
                downloadTimes += resource.extCols.appsize + "M";
            }
        }
    }

    @Override
    protected DownloadButton getDownloadButton(BaseViewHolder helper) {
        return helper.getView(R.id.btn_download);
    }
}
