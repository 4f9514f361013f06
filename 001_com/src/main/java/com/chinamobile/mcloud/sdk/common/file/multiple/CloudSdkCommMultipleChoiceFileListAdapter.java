/*
 * Keeps a file list's multi-selection in step with the rows on screen. Selection is stored per
 * adapter position in a SparseBooleanArray, with a running count beside it. The adapter switches
 * between the default browsing state and a select state, and each click is routed by that state:
 * it goes either to the outer item listener or to a selection toggle. Rows whose view type is in
 * the ignore list cannot be selected and hide their selection controls. After each selection
 * change, the selected rows are sorted into catalogs and contents, and the result drives the
 * BottomMenu and the SelectedStateChangeListener.
 */
package com.chinamobile.mcloud.sdk.common.file.multiple;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;

import androidx.annotation.NonNull;

import com.chinamobile.mcloud.sdk.base.base.NoDoubleClickListener;
import com.chinamobile.mcloud.sdk.base.data.McsContentInfo;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.common.data.CloudSdkFileInfoModel;
import com.chinamobile.mcloud.sdk.common.file.filelist.CloudSdkCommFileListAdapter;
import com.chinamobile.mcloud.sdk.common.file.filelist.CloudSdkFileListViewHolder;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkFilePathLayout;
import com.chinamobile.mcloud.sdk.common.widget.btm.BottomMenu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 文件列表Adapter基类，支持文件选择
 */
public abstract class CloudSdkCommMultipleChoiceFileListAdapter<T extends CloudSdkFileInfoModel, VH extends CloudSdkFileListViewHolder> extends CloudSdkCommFileListAdapter<T, VH> {

    private StateChangeListener mStateChangeListener;
    private SelectedStateChangeListener mSelectedStateListener;
    /**
     * Holds one of the ViewState values; the bind and click code treats DEFAULT as browsing and
     * any other value as select mode.
     */
    private int mShowState = ViewState.DEFAULT;
    /**
     * Kept in step with the true entries of mSelectIndex by onItemClick, selectAll and
     * onItemLongClick, and reset to 0 by cancel, done and delete.
     */
    private int mSelectCount = 0;
    private static final long TIME = 300;

    /**
     * Keyed by adapter position. Toggling a row off stores false rather than removing the key, so
     * readers test get(i) for each position instead of using size().
     */
    private SparseBooleanArray mSelectIndex = new SparseBooleanArray();

    /**
     * Null when the one-argument constructor is used; every use below checks for null.
     */
    private BottomMenu mBottomMenu;

    /**
     * View types from getItemViewType whose rows can never be selected.
     */
    private List<Integer> ignoreTypeList;

    /**
     * A type may be added twice; isIgnore only uses contains(), so duplicates have no effect.
     */
    public void addIgnoreType(int type) {
        if (ignoreTypeList == null) {
            ignoreTypeList = new ArrayList<>();
        }
        ignoreTypeList.add(type);
    }

    /**
     * Read once from the account manager in the constructor.
     */
    private String userId;

    public CloudSdkCommMultipleChoiceFileListAdapter(Context context) {
        // Builds the adapter without a bottom menu, so selection changes reach only the listeners.
        this(context, null);
    }

    /**
     * Row kinds returned by getItemViewType and matched against ignoreTypeList.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_SYSTEM_CATALOG = 1;
    public static final int TYPE_CATALOG = 2;

    @Override
    public int getItemViewType(int position) {
        // A row with catalog info and a non-null catalogID is a folder: isFixedDir == 1 makes it
        // TYPE_SYSTEM_CATALOG and any other value makes it TYPE_CATALOG. Every other row,
        // including one whose catalogID is null, is TYPE_NORMAL.
        if (getItem(position).getCatalogInfo() != null && getItem(position).getCatalogInfo().catalogID != null) {
            if (getItem(position).getCatalogInfo().isFixedDir == 1) {
                return TYPE_SYSTEM_CATALOG;
            } else {
                return TYPE_CATALOG;
            }
        } else {
            return TYPE_NORMAL;
        }
    }

    public CloudSdkCommMultipleChoiceFileListAdapter(Context context, BottomMenu bottomMenu) {
        super(context);
        mBottomMenu = bottomMenu;
        // Resets the list so that system catalogs are the only ignored type by default, which
        // keeps fixed folders out of any selection.
        ignoreTypeList = new ArrayList<>();
        ignoreTypeList.add(TYPE_SYSTEM_CATALOG);
        // Requires account user info to be available when the adapter is created.
        userId = CloudSdkAccountManager.getUserInfo().getUserId();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        super.onBindViewHolder(holder, position);
        // All listeners are re-installed on each bind and capture this bind's position.
        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // In select mode a tap toggles the row; in the default state it is forwarded to
                // the outer listener.
                if (mShowState != ViewState.DEFAULT) {
                    onItemClick(position);
                } else {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, position);
                    }
                }
            }
        });

        // In the default state the operation area starts select mode with this row checked; in
        // select mode it toggles the row, just like a tap.
        holder.flOperation.setOnClickListener(view -> {
            if (mShowState == ViewState.DEFAULT) {
                onItemLongClick(position);
            } else {
                onItemClick(position);
            }
        });

        holder.ivNormal.setOnClickListener(view -> {
            if (mShowState == ViewState.DEFAULT) {
                onItemLongClick(position);
            } else {
                onItemClick(position);
            }
        });


        // The long press always tries to start select mode first. The outer listener's return
        // value, if there is a listener, then decides whether the event is consumed.
        holder.itemView.setOnLongClickListener(view -> {
            onItemLongClick(position);
            if (mOnItemLongClickListener != null) {
                return mOnItemLongClickListener.onLongClick(view, position);
            }
            return false;
        });


        // Ignored rows lose both the normal icon and the operation area, so they expose no way to
        // select them.
        if (isIgnore(position)) {
            holder.ivNormal.setVisibility(View.GONE);
            holder.flOperation.setVisibility(View.GONE);
        } else {
            holder.flOperation.setVisibility(View.VISIBLE);
            if (mShowState != ViewState.DEFAULT) {
                holder.cbSelected.setVisibility(View.VISIBLE);
                holder.ivNormal.setVisibility(View.GONE);
            } else {
                holder.cbSelected.setVisibility(View.GONE);
                holder.ivNormal.setVisibility(View.VISIBLE);
            }

            // Keys that were never stored read as false, so unselected rows show an unchecked box.
            holder.cbSelected.setChecked(mSelectIndex.get(position));
        }
    }

    /**
     * Returns false when the ignore list is empty; otherwise it compares the row's view type with
     * the list.
     */
    public boolean isIgnore(int pos) {
        if (ignoreTypeList != null && !ignoreTypeList.isEmpty()) {
            int type = getItemViewType(pos);
            return ignoreTypeList.contains(type);
        } else {
            return false;
        }
    }

    /**
     * Leaves select mode and removes every selected row from the data. onDelete receives the
     * removed positions in ascending order, then onCancel is called, and finally the selection is
     * cleared.
     */
    public void delete(boolean isRefresh) {
        if (mShowState == ViewState.DEFAULT) {
            return;
        }
        mShowState = ViewState.DEFAULT;
        ArrayList<Integer> indexes = getSelectIndex();
        // The copy is taken before reversing, so onDelete gets ascending positions while removal
        // runs from the highest position down.
        ArrayList<Integer> selected = new ArrayList<>(indexes);
        // Removing from the end keeps the lower positions valid: with [1, 3] selected, position 3
        // is removed before position 1, so nothing shifts the row still to be removed.
        Collections.reverse(indexes);
        for (Integer index : indexes) {
            if (getData() != null) {
                removeItem(index);
            }
        }
        if (mStateChangeListener != null) {
            mStateChangeListener.onDelete(selected);
        }
        if (mStateChangeListener != null) {
            mStateChangeListener.onCancel();
        }
        mSelectIndex.clear();
        mSelectCount = 0;
        if (isRefresh) {
            notifyDataSetChanged();
        }
    }

    /**
     * Returns false and does nothing when already in the default state; otherwise it drops the
     * whole selection and reports onCancel.
     */
    public boolean cancel(boolean isRefresh) {
        if (mShowState == ViewState.DEFAULT) {
            return false;
        }
        mShowState = ViewState.DEFAULT;
        if (isRefresh) {
            notifyDataSetChanged();
        }
        mSelectIndex.clear();
        mSelectCount = 0;
        if (mStateChangeListener != null) {
            mStateChangeListener.onCancel();
        }
        return true;
    }

    /**
     * Unlike cancel, this hands the selected positions to onDone. They are gathered before the
     * array is cleared.
     */
    public void done(boolean isRefresh) {
        if (mShowState == ViewState.DEFAULT) {
            return;
        }
        mShowState = ViewState.DEFAULT;
        if (isRefresh) {
            notifyDataSetChanged();
        }
        if (mStateChangeListener != null) {
            mStateChangeListener.onDone(getSelectIndex());
        }
        mSelectIndex.clear();
        mSelectCount = 0;
    }

    /**
     * Leaves mShowState unchanged. Each selectable row is checked, and the count is overwritten
     * with the number of selectable rows: 5 rows including 1 system catalog gives a count of 4.
     * onSelect gets -1 as its position because many rows changed at once.
     */
    public void selectAll() {
        int count = 0;
        for (int i = 0; i < getItemCount(); i++) {
            if (!isIgnore(i)) {
                mSelectIndex.put(i, true);
                count++;
            }
        }
        mSelectCount = count;
        notifyDataSetChanged();
        if (mStateChangeListener != null) {
            mStateChangeListener.onSelect(-1, mSelectCount);
        }
        refreshMixedSelectionState();
    }

    public void selectNothing() {
        // Clears the whole selection by leaving select mode.
        cancel(true);
    }

    /**
     * Clears the selected positions and enters SELECT without checking any row; onSelectMode is
     * reported even when isRefresh is false.
     */
    public void selectMode(boolean isRefresh) {
        mSelectIndex.clear();
        mShowState = ViewState.SELECT;
        if (isRefresh) {
            notifyDataSetChanged();
        }
        if (mStateChangeListener != null) {
            mStateChangeListener.onSelectMode();
        }
    }

    public int getShowState() {
        return mShowState;
    }

    /**
     * Toggles one selectable row and adjusts the count by ±1. With a count of 2, unchecking a row
     * gives 1 and only that row is redrawn. Unchecking the last selected row gives 0, and
     * cancel(true) then leaves select mode.
     */
    public void onItemClick(int position) {
        if (isIgnore(position)) {
            return;
        }
        mSelectIndex.put(position, !mSelectIndex.get(position));
        mSelectCount += mSelectIndex.get(position) ? 1 : -1;

        if (mSelectIndex.get(position)) {
            if (mStateChangeListener != null) {
                mStateChangeListener.onSelect(position, mSelectCount);
                // When the state is SELECT_UNCHECK_ALL, selecting a row also reports onSelectMode
                // to the listener.
                if (mShowState == ViewState.SELECT_UNCHECK_ALL) {
                    mStateChangeListener.onSelectMode();
                }
            }
        } else {
            if (mStateChangeListener != null) {
                mStateChangeListener.onUnSelect(position, mSelectCount);
            }
        }
        if (mSelectCount <= 0) {
            //取消选择
            cancel(true);
        } else {
            notifyItemChanged(position);
        }
        // Runs after a cancel too. The selection is empty by then, so the result is ALL_UNSELECTED
        // and the bottom menu is hidden.
        refreshMixedSelectionState();
    }

    /**
     * Returns the selected items in ascending position order.
     */
    public ArrayList<CloudSdkFileInfoModel> getSelectItem() {
        ArrayList<CloudSdkFileInfoModel> values = new ArrayList<>();
        for (int i = 0; i < getItemCount(); i++) {
            if (mSelectIndex.get(i)) {
                values.add(getItem(i));
            }
        }
        return values;
    }

    /**
     * Counts only the selectable rows, so it can be compared with getSelectCount after selectAll.
     */
    public int getTotal() {
        int count = 0;
        for (int i = 0; i < getItemCount(); i++) {
            if (!isIgnore(i)) {
                count++;
            }
        }
        return count;
    }

    public ArrayList<Integer> getSelectIndex() {
        ArrayList<Integer> values = new ArrayList<>();
        for (int i = 0; i < getItemCount(); i++) {
            if (mSelectIndex.get(i)) {
                values.add(i);
            }
        }
        return values;
    }

    public ArrayList<String> getSelectIds() {
        ArrayList<String> ids = new ArrayList<>();
        for (int i = 0; i < getItemCount(); i++) {
            if (mSelectIndex.get(i)) {
                // Catalog info wins over content info when a row has both; a selected row with
                // neither adds no id.
                if (getItem(i).getCatalogInfo() != null) {
                    ids.add(getItem(i).getCatalogInfo().catalogID);
                } else if (getItem(i).getContentInfo() != null) {
                    ids.add(getItem(i).getContentInfo().contentID);
                }
            }
        }
        return ids;
    }


    /**
     * Used with getContentSelectIds by getMixedSelectionState to count selected folders.
     */
    public ArrayList<String> getCatalogSelectIds() {
        ArrayList<String> ids = new ArrayList<>();
        for (int i = 0; i < getItemCount(); i++) {
            if (mSelectIndex.get(i) && getItem(i).getCatalogInfo() != null) {
                ids.add(getItem(i).getCatalogInfo().catalogID);
            }
        }
        return ids;
    }

    public ArrayList<String> getContentSelectIds() {
        ArrayList<String> ids = new ArrayList<>();
        for (int i = 0; i < getItemCount(); i++) {
            if (mSelectIndex.get(i) && getItem(i).getContentInfo() != null) {
                ids.add(getItem(i).getContentInfo().contentID);
            }
        }
        return ids;
    }

    /**
     * 家庭云相关
     **/

    /**
     * 获取选中的文件 catalog id
     */
    public ArrayList<String> getFamilyCatalogSelectIds(CloudSdkFilePathLayout filePathLayout) {
        // Prefixes each id with the current path parameter and a slash: a path parameter "p" and a
        // catalogID "c" give "p/c".
        String preFix = filePathLayout.getFilePathIdParam() + "/";
        ArrayList<String> ids = new ArrayList<>();
        for (int i = 0; i < getItemCount(); i++) {
            if (mSelectIndex.get(i) && getItem(i).getCatalogInfo() != null) {
                ids.add(preFix + getItem(i).getCatalogInfo().catalogID);
            }
        }
        return ids;
    }

    /**
     * 获取选中的文件 content id
     */
    public ArrayList<String> getFamilyContentSelectIds(CloudSdkFilePathLayout filePathLayout) {
        String preFix = filePathLayout.getFilePathIdParam() + "/";
        ArrayList<String> ids = new ArrayList<>();
        for (int i = 0; i < getItemCount(); i++) {
            if (mSelectIndex.get(i) && getItem(i).getContentInfo() != null) {
                ids.add(preFix + getItem(i).getContentInfo().contentID);
            }
        }
        return ids;
    }

    /**
     * Returns the content objects themselves rather than their ids.
     */
    public ArrayList<McsContentInfo> getFamilyContentSelect() {
        ArrayList<McsContentInfo> contents = new ArrayList<>();
        for (int i = 0; i < getItemCount(); i++) {
            if (mSelectIndex.get(i) && getItem(i).getContentInfo() != null) {
                contents.add(getItem(i).getContentInfo());
            }
        }
        return contents;
    }

    /**
     * 获取选中的文件 catalog id
     */
    public ArrayList<String> getCatalogSelectFullPathIds(CloudSdkFilePathLayout filePathLayout) {
        String preFix = filePathLayout.getFilePathIdParam() + "/";
        ArrayList<String> ids = new ArrayList<>();
        for (int i = 0; i < getItemCount(); i++) {
            if (mSelectIndex.get(i) && getItem(i).getCatalogInfo() != null) {
                ids.add(preFix + getItem(i).getCatalogInfo().catalogID);
            }
        }
        return ids;
    }

    /**
     * 获取选中的文件 content id
     */
    public ArrayList<String> getContentSelectFullPathIds(CloudSdkFilePathLayout filePathLayout) {
        String preFix = filePathLayout.getFilePathIdParam() + "/";
        ArrayList<String> ids = new ArrayList<>();
        for (int i = 0; i < getItemCount(); i++) {
            if (mSelectIndex.get(i) && getItem(i).getContentInfo() != null) {
                ids.add(preFix + getItem(i).getContentInfo().contentID);
            }
        }
        return ids;
    }

    /**
     * 获取选中的文件 catalog id
     */
    public ArrayList<String> getShareGroupCatalogSelectIds(CloudSdkFilePathLayout filePathLayout, String groupId) {
        // The prefix comes from the share-group path for the given groupId instead of the plain
        // path parameter.
        String preFix = filePathLayout.getShareGroupReqPathIdParam(groupId) + "/";
        ArrayList<String> ids = new ArrayList<>();
        for (int i = 0; i < getItemCount(); i++) {
            if (mSelectIndex.get(i) && getItem(i).getCatalogInfo() != null) {
                ids.add(preFix + getItem(i).getCatalogInfo().catalogID);
            }
        }
        return ids;
    }

    /**
     * 获取选中的文件 content id
     */
    public ArrayList<String> getShareGroupContentSelectIds(CloudSdkFilePathLayout filePathLayout, String groupId) {
        String preFix = filePathLayout.getShareGroupReqPathIdParam(groupId) + "/";
        ArrayList<String> ids = new ArrayList<>();
        for (int i = 0; i < getItemCount(); i++) {
            if (mSelectIndex.get(i) && getItem(i).getContentInfo() != null) {
                ids.add(preFix + getItem(i).getContentInfo().contentID);
            }
        }
        return ids;
    }

    /**
     * Only starts selection from the default state: select mode is entered without a refresh, this
     * row becomes the only checked one with a count of 1, and one full refresh then shows
     * checkboxes on every row. Returns true only when this happens.
     */
    public boolean onItemLongClick(int position) {
        if (isIgnore(position)) {
            return false;
        }
        if (mShowState == ViewState.DEFAULT) {
            selectMode(false);
            mSelectIndex.put(position, true);
            mSelectCount = 1;
            notifyDataSetChanged();
            if (mStateChangeListener != null) {
                mStateChangeListener.onSelect(position, mSelectCount);
            }
            refreshMixedSelectionState();
            return true;
        }
        return false;
    }

    public int getSelectCount() {
        return mSelectCount;
    }

    public void setOnSelectedStateChangeListener(SelectedStateChangeListener selectedStateChangeListener) {
        mSelectedStateListener = selectedStateChangeListener;
    }

    public void setOnStateChangeListener(StateChangeListener stateChangeListener) {
        mStateChangeListener = stateChangeListener;
    }


    /**
     * Callbacks for entering and leaving select mode and for each change in the selection.
     */
    public interface StateChangeListener {
        void onSelect(int position, int totalSelectCount);

        void onSelectMode();

        void onSelectUncheckAllMode();

        void onUnSelect(int position, int totalSelectCount);

        void onDone(ArrayList<Integer> selected);

        void onDelete(ArrayList<Integer> selected);

        void onCancel();
    }

    /**
     * Values stored in mShowState.
     */
    public interface ViewState {
        int DEFAULT = 1;
        int SELECT = 2;
        int SELECT_UNCHECK_ALL = 3;
        int SELECT_ALL = 4;
    }

    /**
     * Notified with the kind of the current selection after each change made by selectAll,
     * onItemClick or onItemLongClick.
     */
    public interface SelectedStateChangeListener {
        void onSingleCatalog();

        void onSingleContent();

        void onMultipleContent();

        void onMultipleCatalog();

        void onCatalogAndContent();

        void onAllUnSelect();
    }

    /**
     * Maps the selection kind to the matching BottomMenu call and listener callback; an empty
     * selection hides the menu.
     */
    private void refreshMixedSelectionState() {
        switch (getMixedSelectionState()) {
            case SINGLE_CATALOG:
                if (mBottomMenu != null) {
                    mBottomMenu.showSingleCatalog();
                }
                if (mSelectedStateListener != null) {
                    mSelectedStateListener.onSingleCatalog();
                }
                break;

            case SINGLE_CONTENT:
                if (mBottomMenu != null) {
                    mBottomMenu.showSingleContent();
                }
                if (mSelectedStateListener != null) {
                    mSelectedStateListener.onSingleContent();
                }
                break;

            case MULTIPLE_CATALOG:
                if (mBottomMenu != null) {
                    mBottomMenu.showMultipleCatalog();
                }
                if (mSelectedStateListener != null) {
                    mSelectedStateListener.onMultipleCatalog();
                }
                break;

            case MULTIPLE_CONTENT:
                if (mBottomMenu != null) {
                    mBottomMenu.showMultipleContent();
                }
                if (mSelectedStateListener != null) {
                    mSelectedStateListener.onMultipleContent();
                }
                break;

            case CATALOG_AND_CONTENT:
                if (mBottomMenu != null) {
                    mBottomMenu.showCatalogAndContent();
                }
                if (mSelectedStateListener != null) {
                    mSelectedStateListener.onCatalogAndContent();
                }
                break;

            case ALL_UNSELECTED:
                if (mBottomMenu != null) {
                    mBottomMenu.hide();
                }
                if (mSelectedStateListener != null) {
                    mSelectedStateListener.onAllUnSelect();
                }
                break;

            default:
                break;
        }
    }

    /**
     * 当前混合选择的状态
     */
    public FileListSelectedType getMixedSelectionState() {
        // Counts selected rows that have catalog info and those that have content info; a row with
        // both is counted in both. Exactly 1 and 0 gives a single kind, more than 1 and 0 gives a
        // multiple kind, and at least one of each, such as 1 catalog and 2 contents, gives
        // CATALOG_AND_CONTENT. Both at 0 gives ALL_UNSELECTED.
        int catalogIdsSize = getCatalogSelectIds().size();
        int contentIdsSize = getContentSelectIds().size();
        if (catalogIdsSize == 1 && contentIdsSize == 0) {
            return FileListSelectedType.SINGLE_CATALOG;
        }
        if (contentIdsSize == 1 && catalogIdsSize == 0) {
            return FileListSelectedType.SINGLE_CONTENT;
        }
        if (catalogIdsSize > 1 && contentIdsSize == 0) {
            return FileListSelectedType.MULTIPLE_CATALOG;
        }
        if (contentIdsSize > 1 && catalogIdsSize == 0) {
            return FileListSelectedType.MULTIPLE_CONTENT;
        }
        if (contentIdsSize >= 1 && catalogIdsSize >= 1) {
            return FileListSelectedType.CATALOG_AND_CONTENT;
        }
        return FileListSelectedType.ALL_UNSELECTED;
    }
}
