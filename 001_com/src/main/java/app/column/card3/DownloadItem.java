/*
 * Base for items with a download button. bindResource converts the resource into an MmItem, and
 * bindHolder binds the button to the view model's download map, loads the saved state and saves
 * the item on click. setDownloadViewModel must be called before bindHolder whenever an MmItem
 * exists, because the view model is used without a null check.
 */
package app.column.card3;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import downloadbinder.DownloadButtonBinder;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cmic.cmlife.common.widget.OnSingleClickListener;
import com.cmic.cmlife.common.widget.downloadbutton.DownloadButton;
import com.cmic.cmlife.common.util.reportutil.ReportUtil;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;
import com.cmic.cmlife.viewmodel.DownloadViewModel;
import com.cmic.filedownloader.been.MmItem;

public abstract class DownloadItem extends BaseColumnItem {

    private MmItem mmItem;
    private DownloadViewModel downloadViewModel;

    public DownloadItem(ColumnData columnData, int position) {
        super(columnData, position);
    }

    @Override
    public void bindHolder(BaseViewHolder helper) {
        super.bindHolder(helper);
        // Without a resource mmItem stays null, and the button then gets neither binding nor click
        // listener.
        if (getMmItem() != null) {
            DownloadButton button = getDownloadButton(helper);
            // The item's context is cast to LifecycleOwner, so the list must live in a context
            // that owns a lifecycle.
            DownloadButtonBinder.bind(downloadViewModel.getDownloadMap(),
                    (LifecycleOwner) helper.itemView.getContext(), button, mmItem);
            downloadViewModel.getDownloadDao().loadState(mmItem);
            button.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    ReportUtil.reportColumnExposureAt(getData(), getPosition());
                    downloadViewModel.saveMmItem(mmItem);
                }
            });
        }
    }

    @Override
    protected void bindResource(ColumnResourceData resource) {
        mmItem = resource.covertToMmItem();
    }

    @Override
    public void onItemClick(View view) {
        super.onItemClick(view);
        // Passing null is enough, since openDetail opens only through the resource for this type.
        openDetail(view.getContext(), null);
    }

    protected abstract DownloadButton getDownloadButton(BaseViewHolder helper);

    public MmItem getMmItem() {
        return mmItem;
    }

    public void setDownloadViewModel(DownloadViewModel downloadViewModel) {
        this.downloadViewModel = downloadViewModel;
    }
}
