/*
 * Renders a single recommended app. The constructor pulls the name, icon, slogan and extra text
 * from the column data, and bindHolder writes them into the view holder. When the chosen resource
 * converts to a download item, the card shows a download button bound to the shared
 * DownloadViewModel, and a tap opens the app detail page. Otherwise the app area is hidden and a
 * tap jumps to the resource through ColumnJumpUtil. All display state is fixed at construction, so
 * every bind of the same card shows the same content.
 */
package app.column.card;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cmic.cmlife.common.util.TextUtil;
import com.cmic.cmlife.common.util.ColumnJumpUtil;
import com.cmic.cmlife.common.util.imageutil.ImageLoadHelper;
import com.cmic.cmlife.common.util.reportutil.ReportUtil;
import com.cmic.cmlife.common.widget.ExpandLayout;
import com.cmic.cmlife.common.widget.OnSingleClickListener;
import com.cmic.cmlife.common.widget.downloadbutton.DownloadButton;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;
import com.cmic.cmlife.viewmodel.DownloadViewModel;
import com.cmic.filedownloader.been.MmItem;
import com.cylalix.wicity.china.R;
import download.DownloadButtonBinder;
import router.Router;

import app.column.card2.TitleCard;

/**
 * 应用推荐
 */
public class AppDownloadCard extends TitleCard {

    /**
     * Set only when the first resource exists and has a non-empty resId; otherwise this field and
     * the four values derived from it stay null.
     */
    private ColumnResourceData resourceData;
    private MmItem appItem;
    private String resourceName;
    private String imageUrl;
    private String slogan;
    /**
     * Text for the expandable info area, taken from the column's own extProps rather than from the
     * resource's.
     */
    private String customWords;

    private DownloadViewModel downloadViewModel;

    public AppDownloadCard(ColumnData columnData, DownloadViewModel downloadViewModel) {
        super(columnData);
        this.downloadViewModel =downloadViewModel;
        if (columnData != null) {
            if (columnData.extProps != null) {
                customWords = columnData.extProps.customWords;
            }
            if (columnData.resources != null && !columnData.resources.isEmpty()) {
                // Only the first resource is used; any further resources in the list are ignored.
                ColumnResourceData resourceData = columnData.resources.get(0);
                if (resourceData != null && !TextUtils.isEmpty(resourceData.resId)) {
                    this.resourceData = resourceData;
                    appItem = this.resourceData.covertToMmItem();
                    resourceName = this.resourceData.resName;
                    imageUrl = this.resourceData.imgUrl;
                    if (this.resourceData.extProps != null) {
                        slogan = this.resourceData.extProps.p1;
                    }
                }
            }
        }
        setCornerRadius(0);
    }

    @Override
    public int getType() {
        return 14;
    }

    @Override
    protected View getContentView(BaseViewHolder holder) {
        return holder.getView(R.id.background_layout);
    }

    @Override
    public void bindHolder(final BaseViewHolder holder) {
        super.bindHolder(holder);
        TextUtil.setText((TextView) holder.getView(R.id.topic_name_text), resourceName);
        TextUtil.setText((TextView) holder.getView(R.id.slogan_text), slogan);

        // A null or empty customWords hides the whole info field instead of showing an empty
        // expandable view.
        if (!TextUtils.isEmpty(customWords)) {
            holder.getView(R.id.info_field).setVisibility(View.VISIBLE);
            ((ExpandLayout) holder.getView(R.id.expand_text_view)).setContent(customWords);
        } else {
            holder.getView(R.id.info_field).setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(imageUrl)) {
            ImageView imageView = holder.getView(R.id.icon_image);
            ImageLoadHelper.displayImage(holder.itemView.getContext(), imageUrl,
                    imageView, ImageLoadHelper.roundedOptions);
        }
        if (appItem != null) {
            holder.getView(R.id.app_field).setVisibility(View.VISIBLE);
            DownloadButton downloadButton = holder.getView(R.id.btn_download);
            // The item view's context is cast to LifecycleOwner, so the card must be shown in a
            // lifecycle-owning context, or this cast throws ClassCastException.
            DownloadButtonBinder.bind(downloadViewModel.getDownloadMap(),
                    (LifecycleOwner) holder.itemView.getContext(), downloadButton, appItem);
            // Runs on every bind, so a recycled holder registers the item again each time it is
            // shown.
            downloadViewModel.getDownloadDao().track(appItem);
            downloadButton.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // The exposure report is sent first, and only then is the item handed to
                    // downloadViewModel.saveMmItem.
                    ReportUtil.reportColumnExposureAt(getData(), 0);
                    downloadViewModel.saveMmItem(appItem);
                }
            });
            holder.itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    ReportUtil.reportColumnExposure(getData());
                    // The detail screen receives the whole MmItem as a serializable extra under
                    // the key "item".
                    Router.getInstance().build("/appdetail/AppDetailActivity")
                            .withSerializable("item", appItem).navigation();
                }
            });
        } else {
            holder.getView(R.id.app_field).setVisibility(View.GONE);
            // Without a download item, the whole card acts as a link to the stored resource
            // instead.
            holder.itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    ReportUtil.reportColumnExposure(getData());
                    ColumnJumpUtil.jumpToResource(holder.itemView.getContext(), resourceData);
                }
            });
        }
    }
}
