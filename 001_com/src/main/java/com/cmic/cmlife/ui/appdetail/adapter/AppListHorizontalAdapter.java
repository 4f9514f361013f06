/*
 * Binds each MmItem to one cell of a horizontal list. The cell shows the item's name and icon and
 * a download button tied to the shared DownloadViewModel. Clicking the button adds the item to
 * that view model. Every bind also reports an exposure for the item, so a cell that scrolls back
 * into view reports again.
 */
package com.cmic.cmlife.ui.appdetail.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cmic.cmlife.common.activity.BaseActivity;
import com.cmic.cmlife.common.util.imageutil.GlideImageUtil;
import com.cmic.cmlife.common.util.reportutil.ReportHelper;
import com.cmic.cmlife.common.widget.downloadbutton.ListDownloadButton;
import com.cmic.cmlife.ui.download.DownloadButtonBinder;
import com.cmic.cmlife.viewmodel.DownloadViewModel;
import com.cmic.filedownloader.been.MmItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cylalix.wicity.china.R;

import java.util.List;

public class AppListHorizontalAdapter extends BaseQuickAdapter<MmItem, BaseViewHolder> {

    /**
     * The parent AppRecommendAdapter passes in the same view model it uses, so every nested list
     * shares one download state.
     */
    private DownloadViewModel downloadViewModel;
    private BaseActivity activity;

    public AppListHorizontalAdapter(BaseActivity activity, DownloadViewModel downloadViewModel, @Nullable List<MmItem> data) {
        super(R.layout.item_vertical_app_layout, data);
        this.activity = activity;
        this.downloadViewModel = downloadViewModel;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MmItem item) {
        // Null entries are skipped, so a recycled cell keeps whatever it last showed.
        if (item == null) return;
        helper.a(R.id.tv_name, item.name);
        ImageView iconView = helper.b(R.id.iv_icon);
        GlideImageUtil.display(mContext, item.iconUrl, iconView, GlideImageUtil.defaultOptions);
        ListDownloadButton downloadButton = helper.b(R.id.btn_download);
        // The button is bound against the view model's current download list and the activity, for
        // this item.
        DownloadButtonBinder.bind(downloadViewModel.getDownloads(), activity, downloadButton, item);
        // A new listener replaces the old one on every bind, so a click always captures the item
        // now in the cell, not one from an earlier bind.
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit calls bracket the click so the instrumentation library
                // records it.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                downloadViewModel.addMmItem(item);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        ReportHelper.reportMmExposure(item);
    }
}
