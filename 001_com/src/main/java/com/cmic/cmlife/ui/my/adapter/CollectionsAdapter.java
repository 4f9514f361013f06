/*
 * Binds a user's favourited resources into list rows, each with an icon, a name, an expiry mask
 * for offline entries and, in edit mode, a selection checkbox. Selection lives in checkedStates,
 * keyed by row position and seeded false for every item when the adapter is built. Both the
 * checkbox listener and row taps update it, then call the supplied OnSelectionChangeListener so
 * the owner can react. Outside edit mode a row tap either shows an expiry toast or hands the
 * resource to JumpHelper.
 */
package com.cmic.cmlife.ui.my.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cmic.cmlife.common.util.JumpHelper;
import com.cmic.common.tool.data.android.ViewUtils;
import com.cmic.cmlife.common.util.imageutil.GlideImageUtil;
import com.cmic.cmlife.model.my.bean.response.MyCollectionsResponse;
import com.cmic.common.tool.data.android.ToastUtil;
import com.cylalix.wicity.china.R;

import java.util.HashMap;
import java.util.List;

public class CollectionsAdapter extends BaseQuickAdapter<MyCollectionsResponse.BodyBean.CollectionResourceData, BaseViewHolder> {

    private List<MyCollectionsResponse.BodyBean.CollectionResourceData> items;
    private Context context;
    /**
     * Selection per adapter position; entries exist only for indices 0 to size-1 of the list as it
     * was at construction, so rows added later start with no entry.
     */
    private HashMap<Integer, Boolean> checkedStates;
    private boolean editMode = false;
    private OnSelectionChangeListener selectionListener;

    public CollectionsAdapter(Context context, List<MyCollectionsResponse.BodyBean.CollectionResourceData> items, boolean editMode, OnSelectionChangeListener selectionListener) {
        super(R.layout.fav_list_item, items);
        this.context = context;
        this.items = items;
        this.checkedStates = new HashMap<>();
        this.editMode = editMode;
        this.selectionListener = selectionListener;
        // Must run after items is assigned, because it loops over items.size(); a null list would
        // throw here.
        initCheckedStates();
    }

    public HashMap<Integer, Boolean> getCheckedStates() {
        return checkedStates;
    }

    public void setItemChecked(int position, boolean isChecked) {
        getCheckedStates().put(position, isChecked);
    }

    @Override
    public int getItemCount() {
        // Counts straight from the constructor's list, so the row count and the seeded
        // checkedStates keys come from the same source.
        return items.size();
    }

    @Override
    protected void convert(BaseViewHolder holder, final MyCollectionsResponse.BodyBean.CollectionResourceData resource) {
        final CheckBox checkBox = holder.b(R.id.collection_checkbox);
        View bottomLine = holder.b(R.id.view_bottom_line);
        LinearLayout mainLayout = holder.b(R.id.ll_collection_item);

        // Restores this position's stored selection onto a possibly recycled CheckBox; a position
        // with no entry leaves the box as it was.
        Boolean checkState = getCheckedStates().get(holder.getLayoutPosition());
        if (checkState != null) {
            checkBox.setChecked(checkState);
        }

        // Hides the separator on the final row only: with 5 items, position 4 gets GONE and
        // positions 0 to 3 get VISIBLE.
        if (holder != null && items != null && holder.getLayoutPosition() == items.size() - 1) {
            bottomLine.setVisibility(View.GONE);
        } else {
            bottomLine.setVisibility(View.VISIBLE);
        }

        if (editMode) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }

        ImageView icon = holder.b(R.id.appviewicon);
        TextView title = holder.b(R.id.name);
        View expiredMask = holder.b(R.id.expired_mask);


        // A null resource still gets a row, but only a toast is shown and the icon and title are
        // not rebound.
        if (resource == null) {
            ToastUtil.showShortToast(context.getString(R.string.data_error));
        } else {
            GlideImageUtil.display(context, resource.imgUrl, icon, GlideImageUtil.searchIconOptions);
            title.setText(resource.resName);
        }
        // The mask shows only for a non-null resource that reports itself offline.
        if (resource != null && resource.isOffLine()) {
            expiredMask.setVisibility(View.VISIBLE);
        } else {
            expiredMask.setVisibility(View.GONE);
        }


        // Replaced on every bind; it reads holder.getLayoutPosition() when it fires, so the state
        // is stored against the row's position at click time.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkBox.setChecked(isChecked);
                setItemChecked(holder.getLayoutPosition(), isChecked);
                selectionListener.onSelectionChanged();
            }
        });

        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // editMode is read at tap time; in edit mode a tap toggles selection and returns
                // before the fast-click guard, so it never navigates and is never throttled.
                if (editMode) {
                    checkBox.setChecked(!checkBox.isChecked());
                    setItemChecked(holder.getLayoutPosition(), checkBox.isChecked());
                    selectionListener.onSelectionChanged();
                    return;
                }
                if (ViewUtils.isFastClick()) {
                    return;
                }

                // 根据类型，再跳转不同的页面
                // 一、判断是否有效
                if (resource != null && resource.isOffLine()) {
                    // Offline resources never navigate: node types "1", "2" and "4" show a
                    // three-second toast naming a topic, a product or an app, and any other type
                    // returns silently.
                    switch (resource.nodeType) {
                        case "1":
                            ToastUtil.showActivityToastWithDuration(CollectionsAdapter.this.context, "抱歉，该专题已失效", 3000);
                            return;
                        case "2":
                            ToastUtil.showActivityToastWithDuration(CollectionsAdapter.this.context, "抱歉，该商品已失效", 3000);
                            return;
                        case "4":
                            ToastUtil.showActivityToastWithDuration(CollectionsAdapter.this.context, "抱歉，该应用已失效", 3000);
                            return;
                    }
                    return;
                }
                // Reached only outside edit mode, after the fast-click guard, for resources not
                // marked offline.
                JumpHelper.jumpToResource(context, resource, false);
            }
        });
    }

    private void initCheckedStates() {
        for (int i = 0; i < items.size(); i++) {
            getCheckedStates().put(i, false);
        }
    }

    public void setEditMode(boolean editMode) {
        // Only stores the flag: taps follow it at once, but checkbox visibility changes only when
        // a row is bound again.
        this.editMode = editMode;
    }

    public interface OnSelectionChangeListener {
        /**
         * Carries no data, so the receiver reads getCheckedStates() to learn the current
         * selection.
         */
        void onSelectionChanged();
    }
}
