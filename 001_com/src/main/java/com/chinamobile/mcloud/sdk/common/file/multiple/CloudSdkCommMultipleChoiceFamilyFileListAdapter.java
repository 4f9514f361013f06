package com.chinamobile.mcloud.sdk.common.file.multiple;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;

import androidx.annotation.NonNull;

import com.chinamobile.mcloud.sdk.base.base.NoDoubleClickListener;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CloudContent;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.common.data.CloudSdkFamilyFileInfoModel;
import com.chinamobile.mcloud.sdk.common.file.filelist.CloudSdkCommFamilyFileListAdapter;
import com.chinamobile.mcloud.sdk.common.file.filelist.CloudSdkFileListViewHolder;
import com.chinamobile.mcloud.sdk.common.widget.btm.BottomMenu;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The family cloud's file list whose rows can be selected (a long press or the row's check area
 * starts choosing), as CloudSdkCommMultipleChoiceFileListAdapter does for the personal cloud; a
 * member may delete only the files that it uploaded (its account is their modifier).
 */
public abstract class CloudSdkCommMultipleChoiceFamilyFileListAdapter<VH extends CloudSdkFileListViewHolder> extends CloudSdkCommFamilyFileListAdapter<VH> {
    private final SparseBooleanArray mSelectIndex = new SparseBooleanArray();
    private final BottomMenu mBottomMenu;
    private StateChangeListener mStateChangeListener;
    private int mShowState = CloudSdkCommMultipleChoiceFileListAdapter.ViewState.DEFAULT;
    private int mSelectCount;

    public interface StateChangeListener {
        void onSelect(int position, int totalSelectCount);

        void onSelectMode();

        void onSelectUncheckAllMode();

        void onUnSelect(int position, int totalSelectCount);

        void onDone(ArrayList<Integer> selected);

        void onDelete(ArrayList<Integer> selected);

        void onCancel();
    }

    public CloudSdkCommMultipleChoiceFamilyFileListAdapter(Context context, BottomMenu bottomMenu) {
        super(context);
        mBottomMenu = bottomMenu;
    }

    public void setOnStateChangeListener(StateChangeListener stateChangeListener) {
        mStateChangeListener = stateChangeListener;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (mShowState != CloudSdkCommMultipleChoiceFileListAdapter.ViewState.DEFAULT) {
                    onItemClick(position);
                } else if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
        View.OnClickListener check = view -> {
            if (mShowState == CloudSdkCommMultipleChoiceFileListAdapter.ViewState.DEFAULT) {
                onItemLongClick(position);
            } else {
                onItemClick(position);
            }
        };
        holder.flOperation.setOnClickListener(check);
        holder.ivNormal.setOnClickListener(check);
        holder.itemView.setOnLongClickListener(view -> {
            onItemLongClick(position);
            return mOnItemLongClickListener != null && mOnItemLongClickListener.onLongClick(view, position);
        });
        holder.flOperation.setVisibility(View.VISIBLE);
        boolean choosing = mShowState != CloudSdkCommMultipleChoiceFileListAdapter.ViewState.DEFAULT;
        holder.cbSelected.setVisibility(choosing ? View.VISIBLE : View.GONE);
        holder.ivNormal.setVisibility(choosing ? View.GONE : View.VISIBLE);
        holder.cbSelected.setChecked(mSelectIndex.get(position));
    }

    public int getShowState() {
        return mShowState;
    }

    public int getSelectCount() {
        return mSelectCount;
    }

    /** Returns false when nothing was being chosen. */
    public boolean cancel(boolean isRefresh) {
        if (mShowState == CloudSdkCommMultipleChoiceFileListAdapter.ViewState.DEFAULT) {
            return false;
        }
        mShowState = CloudSdkCommMultipleChoiceFileListAdapter.ViewState.DEFAULT;
        mSelectIndex.clear();
        mSelectCount = 0;
        if (isRefresh) {
            notifyDataSetChanged();
        }
        if (mStateChangeListener != null) {
            mStateChangeListener.onCancel();
        }
        return true;
    }

    public void selectAll() {
        for (int i = 0; i < getItemCount(); i++) {
            mSelectIndex.put(i, true);
        }
        mSelectCount = getItemCount();
        notifyDataSetChanged();
        if (mStateChangeListener != null) {
            mStateChangeListener.onSelect(-1, mSelectCount);
        }
        refreshBottomMenu();
    }

    public void selectNothing() {
        cancel(true);
    }

    /** Starts choosing with the row chosen; true only when this started it. */
    public boolean onItemLongClick(int position) {
        if (mShowState != CloudSdkCommMultipleChoiceFileListAdapter.ViewState.DEFAULT || position < 0 || position >= getItemCount()) {
            return false;
        }
        mSelectIndex.clear();
        mShowState = CloudSdkCommMultipleChoiceFileListAdapter.ViewState.SELECT;
        if (mStateChangeListener != null) {
            mStateChangeListener.onSelectMode();
        }
        mSelectIndex.put(position, true);
        mSelectCount = 1;
        notifyDataSetChanged();
        if (mStateChangeListener != null) {
            mStateChangeListener.onSelect(position, mSelectCount);
        }
        refreshBottomMenu();
        return true;
    }

    public void onItemClick(int position) {
        mSelectIndex.put(position, !mSelectIndex.get(position));
        mSelectCount += mSelectIndex.get(position) ? 1 : -1;
        if (mStateChangeListener != null) {
            if (mSelectIndex.get(position)) {
                mStateChangeListener.onSelect(position, mSelectCount);
            } else {
                mStateChangeListener.onUnSelect(position, mSelectCount);
            }
        }
        if (mSelectCount <= 0) {
            cancel(true);
        } else {
            notifyItemChanged(position);
        }
        refreshBottomMenu();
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

    public ArrayList<CloudSdkFamilyFileInfoModel> getSelectItem() {
        ArrayList<CloudSdkFamilyFileInfoModel> values = new ArrayList<>();
        for (int i : getSelectIndex()) {
            values.add(getItem(i));
        }
        return values;
    }

    /** How many rows can be chosen. */
    public int getTotal() {
        return getItemCount();
    }

    public ArrayList<String> getCatalogSelectIds() {
        ArrayList<String> ids = new ArrayList<>();
        for (CloudSdkFamilyFileInfoModel item : getSelectItem()) {
            if (item.getCatalogInfo() != null) {
                ids.add(item.getCatalogInfo().catalogID);
            }
        }
        return ids;
    }

    public ArrayList<String> getContentSelectIds() {
        ArrayList<String> ids = new ArrayList<>();
        for (CloudSdkFamilyFileInfoModel item : getSelectItem()) {
            if (item.getContentInfo() != null) {
                ids.add(item.getContentInfo().contentID);
            }
        }
        return ids;
    }

    /** The chosen folders' full paths: the full path of the folder shown, then each one's id. */
    public ArrayList<String> getFamilyCatalogSelectIds(String fullPath) {
        ArrayList<String> ids = new ArrayList<>();
        for (String id : getCatalogSelectIds()) {
            ids.add(fullPath + "/" + id);
        }
        return ids;
    }

    public FileListSelectedType getFileListSelectedType() {
        int catalogs = getCatalogSelectIds().size();
        int contents = getContentSelectIds().size();
        if (catalogs == 1 && contents == 0) {
            return FileListSelectedType.SINGLE_CATALOG;
        } else if (contents == 1 && catalogs == 0) {
            return FileListSelectedType.SINGLE_CONTENT;
        } else if (catalogs > 1 && contents == 0) {
            return FileListSelectedType.MULTIPLE_CATALOG;
        } else if (contents > 1 && catalogs == 0) {
            return FileListSelectedType.MULTIPLE_CONTENT;
        } else if (contents >= 1 && catalogs >= 1) {
            return FileListSelectedType.CATALOG_AND_CONTENT;
        }
        return FileListSelectedType.ALL_UNSELECTED;
    }

    private static boolean isOwn(CloudContent content) {
        return content != null && CloudSdkAccountManager.getUserInfo().getAccount() != null
                && CloudSdkAccountManager.getUserInfo().getAccount().equals(content.modifier);
    }

    /** Whose the chosen files are: 1 all the user's own, 2 none of them, 3 some. */
    public int getSelectedContentOwner() {
        int own = 0;
        int files = 0;
        for (CloudSdkFamilyFileInfoModel item : getSelectItem()) {
            if (item.getContentInfo() != null) {
                files++;
                own += isOwn(item.getContentInfo()) ? 1 : 0;
            }
        }
        return own == files ? 1 : own == 0 ? 2 : 3;
    }

    /** Takes out of the list the chosen rows that the user may delete: all for the cloud's creator, else its own files. */
    public void deleteExcludeWithoutPermission(boolean isRefresh, boolean isOwner) {
        ArrayList<Integer> indexes = getSelectIndex();
        Collections.reverse(indexes);
        for (int index : indexes) {
            CloudSdkFamilyFileInfoModel item = getItem(index);
            if (isOwner || isOwn(item.getContentInfo())) {
                removeItem(index);
            }
        }
        mSelectIndex.clear();
        mSelectCount = 0;
        if (isRefresh) {
            notifyDataSetChanged();
        }
    }

    private void refreshBottomMenu() {
        if (mBottomMenu == null) {
            return;
        }
        switch (getFileListSelectedType()) {
            case SINGLE_CATALOG:
                mBottomMenu.showSingleCatalog();
                break;
            case SINGLE_CONTENT:
                mBottomMenu.showSingleContent();
                break;
            case MULTIPLE_CATALOG:
                mBottomMenu.showMultipleCatalog();
                break;
            case MULTIPLE_CONTENT:
                mBottomMenu.showMultipleContent();
                break;
            case CATALOG_AND_CONTENT:
                mBottomMenu.showCatalogAndContent();
                break;
            default:
                mBottomMenu.hide();
                break;
        }
    }
}
