/*
 * Turns the card's column resource into a download item and wires the row's download button to it,
 * after the base card has reported exposure and set up row clicks. On bind, the button follows the
 * view model's download list under the row's lifecycle owner, and the item goes to the button
 * DAO's addOrder. A throttled press on the button reports a resource click and passes the item to
 * the view model's addMmItem. Subclasses only choose which view is the button.
 */
package com.cmic.cmlife.model.card.column;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cmic.cmlife.common.util.reportutil.ReportHelper;
import com.cmic.cmlife.common.widget.ThrottledClickListener;
import com.cmic.cmlife.common.widget.downloadbutton.DownloadButton;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;
import com.cmic.cmlife.ui.download.DownloadButtonBinder;
import com.cmic.cmlife.viewmodel.DownloadViewModel;
import com.cmic.filedownloader.been.MmItem;

public abstract class AbstractDownloadCard extends BaseColumnCard {
    /**
     * Stays null when no resource sat at the card's index, and bind then skips all download
     * wiring.
     */
    private MmItem mmItem;
    private DownloadViewModel viewModel;

    public AbstractDownloadCard(ColumnData data, int index) {
        super(data, index);
    }

    @Override
    protected void bindResource(ColumnResourceData resources) {
        mmItem = resources.covertToMmItem();
    }

    public void setViewModel(DownloadViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public MmItem getMmItem() {
        return mmItem;
    }

    @Override
    public void bind(BaseViewHolder holder) {
        super.bind(holder);
        if (getMmItem() != null) {
            DownloadButton downloadButton = getDownloadButton(holder);
            // setViewModel must be called before bind. The row's context must also be a
            // LifecycleOwner, or this cast throws.
            DownloadButtonBinder.bind(viewModel.getDownloads(), (LifecycleOwner) holder.itemView.getContext(),
                    downloadButton, mmItem);
            viewModel.getButtonDao().addOrder(mmItem);
            downloadButton.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(final View v) {
                    ReportHelper.reportResourceClick(getData(), getIndex());
                    viewModel.addMmItem(mmItem);
                }
            });
        }
    }

    @Override
    public void onItemClick(final View view) {
        super.onItemClick(view);
        openDetail(view.getContext(), null);
    }

    protected abstract DownloadButton getDownloadButton(final BaseViewHolder holder);

}
