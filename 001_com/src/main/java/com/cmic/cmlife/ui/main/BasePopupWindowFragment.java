/*
 * Connects a column's data stream to a page. initExtra takes the activity-scoped
 * ColumnChannelViewModel and observes the LiveData for the subclass's column id, forwarding every
 * emission to the abstract onColumnData. On index-0 results it also takes the first style-15 card
 * to build an ad dialog shown through MainActivity, and the first style-16 card to attach as a
 * floating image. Visibility changes, kept in isVisibleToUser, decide whether the dialog is shown
 * again or closed.
 */
package com.cmic.cmlife.ui.main;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.cmic.cmlife.common.fragment.BaseStateFragment;
import com.cmic.cmlife.common.util.JumpHelper;
import com.cmic.cmlife.common.util.reportutil.ReportHelper;
import com.cmic.cmlife.common.widget.FloatView;
import com.cmic.cmlife.common.widget.ThrottledClickListener;
import com.cmic.cmlife.model.common.IndexedValue;
import com.cmic.cmlife.model.main.column.ColumnOperateHelper;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;
import com.cmic.cmlife.ui.main.dialog.AdDialog;
import com.cmic.cmlife.viewmodel.ColumnChannelViewModel;

import java.util.List;

public abstract class BasePopupWindowFragment extends BaseStateFragment {

    protected ColumnChannelViewModel columnChannelViewModel;
    private boolean isVisibleToUser;
    private AdDialog popupHelper;

    @Override
    protected void initExtra() {
        columnChannelViewModel = ViewModelProviders.of(getActivity()).get(ColumnChannelViewModel.class);
        observeColumnData();
    }

    /**
     * Clears the column's stored data before observing, so each new subscription starts empty. It
     * is called from initExtra and from every forced request, and returns early if the view model
     * is not set yet.
     */
    public void observeColumnData() {
        if (columnChannelViewModel == null) {
            return;
        }
        String columnId = getColumnId();
        columnChannelViewModel.clearColumn(columnId);
        columnChannelViewModel.getColumnLiveData(columnId).observe(this, new Observer<IndexedValue<List<ColumnData>>>() {
            @Override
            public void onChanged(IndexedValue<List<ColumnData>> result) {
                // onColumnData sees every emission, while the popup and float view only react to
                // index-0 results.
                onColumnData(result);
                if (result != null && result.index == 0) {
                    showPopup(ColumnOperateHelper.getFirstCardStyle15Column(result.value));
                    showFloatView(ColumnOperateHelper.getFirstCardStyle16Column(result.value));
                }
            }
        });
    }

    protected abstract void onColumnData(IndexedValue<List<ColumnData>> result);

    /**
     * A forced request registers the observer again, clearing the column first, and then loads; a
     * normal request only loads.
     */
    public void requestColumnData(boolean isForceRefresh) {
        if (columnChannelViewModel == null) {
            return;
        }

        if (isForceRefresh) {
            observeColumnData();
        }

        columnChannelViewModel.loadColumn(getColumnId());
    }

    protected abstract String getColumnId();

    /**
     * The dialog is always built and kept, so onVisibilityChanged can show it later. It is shown
     * at once only if the page is visible and the host is MainActivity.
     */
    private void showPopup(ColumnData column) {
        if (column == null) {
            return;
        }
        popupHelper = new AdDialog(activity, column);
        if (isVisibleToUser) {
            FragmentActivity activity = getActivity();
            if (activity instanceof MainActivity) {
                MainActivity mainActivity = ((MainActivity) activity);
                mainActivity.showPopup(popupHelper);
            }
        }
    }

    /**
     * Only the first resource of the column is used, and only when it has an image URL.
     */
    private void showFloatView(final ColumnData column) {
        if (column == null || column.resources == null || column.resources.size() < 1) {
            return;
        }

        final ColumnResourceData resource = column.resources.get(0);
        if (resource == null) {
            return;
        }

        if (!TextUtils.isEmpty(resource.imgUrl)) {
            FloatView floatView = FloatView.attachImage(getRootView(), resource.imgUrl, new FloatView.OnImageLoadedListener() {
                @Override
                public void onImageLoaded() {
                    // Exposure is reported once the image finishes loading, at position 0.
                    ReportHelper.reportResourceExposure(column, 0);
                }
            });
            if (floatView != null) {
                // Throttled clicks jump to the resource and report a click at the same position 0
                // used for exposure.
                floatView.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View v) {
                        JumpHelper.jumpToResource(activity, resource);
                        ReportHelper.reportResourceClick(column, 0);
                    }
                });
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // On becoming visible, a dialog that is not yet dismissed is shown again through
        // MainActivity; on becoming hidden, the ad is closed.
        isVisibleToUser = visible;
        if (popupHelper != null) {
            if (visible) {
                if (popupHelper.isNotDismissed()) {
                    FragmentActivity activity = getActivity();
                    if (activity instanceof MainActivity) {
                        MainActivity mainActivity = ((MainActivity) activity);
                        mainActivity.showPopup(popupHelper);
                    }
                }
            } else {
                popupHelper.closeAd();
            }
        }
    }
}
