/*
 * Shows a cloud photo album as a list of rows grouped by date and keeps a multi-selection across
 * those rows. Rows come from AlbumDetailCache, keyed by the current album's photo ID. Each row
 * holds parallel lists for its contents, the selected flags (selectList) and the selection numbers
 * (selectNo). selectContentList holds the selected ContentInfo in the order they were picked, and
 * each selectNo value is a 1-based position in that list, or 0 when the entry is not selected. A
 * long press switches select mode on and off. Switching it off clears every list and reloads the
 * rows from the cache.
 */
package com.chinamobile.mcloud.sdk.family.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chinamobile.mcloud.sdk.base.data.McsContentInfo;
import com.chinamobile.mcloud.sdk.base.data.McsContentItem;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CloudPhoto;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.ContentInfo;
import com.chinamobile.mcloud.sdk.base.util.DateUtil;
import com.chinamobile.mcloud.sdk.common.data.ImageContentList;
import com.chinamobile.mcloud.sdk.family.R;
import com.chinamobile.mcloud.sdk.family.bean.AlbumDetailItem;
import com.chinamobile.mcloud.sdk.family.cache.AlbumDetailCache;
import com.chinamobile.mcloud.sdk.family.util.FamilyCommonUtil;
import com.chinamobile.mcloud.sdk.family.widget.AlbumDetailItemView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class AlbumDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static int MAX_SELECT_COUNT = 200;

    /**
     * Rows in display order. The cache reload methods clear and refill this list in place.
     */
    private ArrayList<AlbumDetailItem> contents = new ArrayList<AlbumDetailItem>();
    private boolean isSelectMode = false;   // 是否是选择模式
    /**
     * Selected content in the order it was picked. The size of this list is what callers receive
     * through OnItemClick.onSelect.
     */
    private ArrayList<ContentInfo> selectContentList = new ArrayList<ContentInfo>();
    private OnItemClick mOnItemClick;
    private OnItemLongClick mOnItemLongClick;
    private Context context;
    /**
     * Only the keys are used; every value is null. A header row of a group whose isSelectAll is
     * false puts its groupDate here when bound. autoSelected reads this map, and cancelItem
     * removes the key.
     */
    private HashMap<String, Void> hashMap = new HashMap<String, Void>();    // 分组全选的map
    /**
     * Album whose photo ID keys the cache lookups. It stays null when the adapter is built from a
     * list.
     */
    private CloudPhoto cloudPhoto;

    /**
     * Leaves context and cloudPhoto null, and cloudPhoto is read in updateData.
     */
    public AlbumDetailAdapter(@NonNull ArrayList<AlbumDetailItem> contents) {
        this.contents = contents;
    }

    /**
     * The current cloud photo must be non-null, because its ID is read at once. Cached rows are
     * copied only when the cache has a list for that ID.
     */
    public AlbumDetailAdapter(Context context) {
        this.context = context;
        cloudPhoto = FamilyCommonUtil.getCurrentCloudPhoto();
        if (AlbumDetailCache.getInstance().getAlbumDetailItemList(cloudPhoto.getPhotoID()) != null) {
            contents.addAll(AlbumDetailCache.getInstance().getAlbumDetailItemList(cloudPhoto.getPhotoID()));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (contents != null) {
            count = contents.size();
        }
        return count;
    }

    /**
     * The listeners are created again on each bind and capture the row bound at this position. The
     * row's own view is initialised last, after the listeners are attached.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int pos = position;
        final AlbumDetailItem item = contents.get(pos);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.groupDateView.setText(getYear(item.groupDate));

        // Only the first row of a date group shows the date header and its group select button.
        if (item.newGroupDate) {
            viewHolder.dateRl.setVisibility(View.VISIBLE);
        } else {
            viewHolder.dateRl.setVisibility(View.GONE);
        }

        if (isSelectMode) {
            viewHolder.selectTv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectTv.setVisibility(View.GONE);
        }

        // 初始化分组全选的显示
        if (item.isSelectAll) {
            // isSelectAll true means the group still has at least one unselected entry, so the
            // button offers select all. Such a group is not treated as fully selected.
            viewHolder.selectTv.setText(viewHolder.selectTv.getContext().getString(R.string.txt_family_select_all));
            if (item.newGroupDate) {
                hashMap.remove(item.groupDate);
            }
        } else {
            viewHolder.selectTv.setText(viewHolder.selectTv.getContext().getString(R.string.txt_family_cancel_select_all));
            // The group is fully selected. Recording its date lets autoSelected mark entries of
            // this group as they are shown.
            if (item.newGroupDate) {
                if (!hashMap.containsKey(item.groupDate)) {
                    hashMap.put(item.groupDate, null);
                }
            }
        }

        // 按下分组全选后的操作
        viewHolder.selectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Applies the action to every row sharing this date, not only to the tapped row.
                String groupDate = item.groupDate;
                if (item.isSelectAll) {
                    for (AlbumDetailItem adi : contents) {
                        if (adi.groupDate.equals(groupDate)) {
                            // Loops up to the size of selectNo, which assumes selectNo, selectList
                            // and contents are index-aligned.
                            for (int i = 0; i < adi.selectNo.size(); i++) {
                                if (!adi.selectList.get(i)) {
                                    // 非选中状态
                                    boolean selectResult = selectItem(adi, i);
                                    if (!selectResult) {
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // Only the tapped row's flag is flipped here. The list is refreshed in full
                    // because the selection numbers can change on many rows.
                    item.isSelectAll = false;
                    notifyDataSetChanged();
                    if (mOnItemClick != null) {
                        mOnItemClick.onSelect(selectContentList.size());
                    }
                } else {
                    for (AlbumDetailItem adi : contents) {
                        if (adi.groupDate.equals(groupDate)) {
                            for (int i = 0; i < adi.selectNo.size(); i++) {
                                if (adi.selectList.get(i)) {
                                    // 选中状态
                                    cancelItem(adi, i);
                                }
                            }
                        }
                    }
                    item.isSelectAll = true;
                    notifyDataSetChanged();
                    if (mOnItemClick != null) {
                        mOnItemClick.onSelect(selectContentList.size());
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 选择、取消以及单个item内条目的点击
        viewHolder.adItemView.setOnItemClick(new AlbumDetailItemView.OnItemClick() {
            @Override
            public void onClick(ContentInfo contentInfo) {
                if (mOnItemClick != null) {
                    mOnItemClick.onClick(contentInfo);
                }
            }

            @Override
            public boolean onSelect(boolean isAdd, int position) {
                if (isAdd) {
                    boolean selectResult = selectItem(item, position);
                    if (!selectResult) {
                        return false;
                    }
                } else {
                    cancelItem(item, position);
                }
                // 刷新分组全选的状态
                modifySelectState(item);
                notifyDataSetChanged();
                if (mOnItemClick != null) {
                    mOnItemClick.onSelect(selectContentList.size());
                }
                return true;
            }

            @Override
            public void autoSelected(boolean isOtherPage, int postion) {
                // 两个条件
                // 1、该分组全选
                // 2、isOtherPage 为 false
                if (hashMap.containsKey(item.groupDate) && !isOtherPage) {
                    item.selectList.set(postion, true);
                    ContentInfo contentInfo = item.contents.get(postion);
                    if (!selectContentList.contains(contentInfo)) {
                        selectContentList.add(contentInfo);
                        item.selectNo.set(postion, selectContentList.size());
                    }
                }
            }
        });

        // 长按item进入选择模式后的操作
        viewHolder.adItemView.setOnItemLongClick(new AlbumDetailItemView.OnItemLongClick() {
            @Override
            public void onLongClick(boolean isIn, int position) {
                onItemLongClickOperation();
                // 判断如果当前为选择模式，则把长按的当前条目加入selectList
                if (isSelectMode) {
                    selectItem(item, position);
                }
                if (mOnItemLongClick != null) {
                    mOnItemLongClick.onLongClick(isSelectMode);
                }
                // 如果当前条目的个数为1，那么就刷新条目，由全选变为取消全选状态
                if (getItemCount() == 1) {
                    // 仅当前条目为最后一个条目时刷新
                    if (position == getItemCount() - 1) {
                        modifySelectState(item);
                        notifyDataSetChanged();
                    }
                }
            }
        });

        viewHolder.adItemView.initView(item, isSelectMode);
    }

    //当年的日期省略年份
    private String getYear(String groupDate) {
        // The groupDate is parsed with the pattern shown. A date in the current year is
        // reformatted to month and day only. Any other date is returned unchanged.
        long date = DateUtil.toLong(groupDate, "yyyy年MM月dd日");
        if (DateUtil.get(date, Calendar.YEAR) == DateUtil.getCurrentYear()) {
            return DateUtil.format(date, "MM月dd日");
        }

        return groupDate;
    }

    /**
     * Resets the selection list, the mode and the group map. It leaves each row's selectList and
     * selectNo as they are.
     */
    public void clearSelectMode() {
        if (selectContentList != null) {
            selectContentList.clear();
        }
        isSelectMode = false;
        hashMap.clear();
    }

    /**
     * Also empties the rows. The caller must reload the data and notify the RecyclerView
     * afterwards.
     */
    public void clearData() {
        if (contents != null) {
            contents.clear();
        }
        if (selectContentList != null) {
            selectContentList.clear();
        }
        isSelectMode = false;
        hashMap.clear();
    }

    /**
     * Clears the per-row flags and numbers and marks every group as not fully selected. It does
     * not touch selectContentList and does not notify.
     */
    public void cancelAllSelected() {
        for (AlbumDetailItem adi : contents) {
            adi.isSelectAll = true;
            for (int i = 0; i < adi.selectList.size(); i++) {
                adi.selectList.set(i, false);
            }
            for (int i = 0; i < adi.selectNo.size(); i++) {
                adi.selectNo.set(i, 0);
            }
        }
    }

    /**
     * flag becomes true if any entry in any row of the group is unselected, and every row of the
     * group gets that value. For example, two rows with one unselected entry between them both end
     * up with isSelectAll true.
     */
    private void modifySelectState(AlbumDetailItem item) {
        String groupDate = item.groupDate;
        List<AlbumDetailItem> aliList = new ArrayList<AlbumDetailItem>();
        boolean flag = false;
        for (AlbumDetailItem adi : contents) {
            if (adi.groupDate.equals(groupDate)) {
                aliList.add(adi);
                for (int i = 0; i < adi.selectNo.size(); i++) {
                    if (!adi.selectList.get(i)) {
                        flag = true;
                    }
                }
            }
        }
        for (AlbumDetailItem ali : aliList) {
            ali.isSelectAll = flag;
        }
    }

    /**
     * The entry's number is the list size after adding. For example, with 2 already selected,
     * selecting a third sets selectNo to 3.
     */
    private boolean selectItem(AlbumDetailItem aidi, int position) {
        aidi.selectList.set(position, true);
        ContentInfo contentInfo = aidi.contents.get(position);
        if (!selectContentList.contains(contentInfo)) {
            selectContentList.add(contentInfo);
        }

        aidi.selectNo.set(position, selectContentList.size());
        return true;
    }

    /**
     * The number of the cancelled entry is read before it is reset. Every higher number in every
     * row is then lowered by one. For example, numbers 1, 2, 3 with 2 cancelled become 1, 0, 2.
     * The group can no longer be fully selected, so its key is dropped.
     */
    private void cancelItem(AlbumDetailItem aidi, int position) {
        int cancelNo = aidi.selectNo.get(position);
        aidi.selectList.set(position, false);
        ContentInfo contentInfo = aidi.contents.get(position);
        selectContentList.remove(contentInfo);
        aidi.selectNo.set(position, 0);
        for (AlbumDetailItem adi : contents) {
            for (int i = 0; i < adi.selectNo.size(); i++) {
                int selectNo = adi.selectNo.get(i);
                if (selectNo > cancelNo) {
                    adi.selectNo.set(i, selectNo-1);
                }
            }
        }
        hashMap.remove(aidi.groupDate);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_album_detail, parent, false);
        return new ViewHolder(convertView);
    }

    /**
     * Leaving select mode discards all selection state and reloads the rows from the cache for the
     * current album. The reload needs cloudPhoto to be set.
     */
    public void onItemLongClickOperation() {
        isSelectMode = !isSelectMode;
        if (!isSelectMode) {
            // 如果为非选择模式，清除掉所选中的内容
            clearData();
            updateData();
        }
        notifyDataSetChanged();
    }

    // ItemClick interface
    public interface OnItemClick {
        void onClick(ContentInfo contentInfo);
        /**
         * Receives the current size of selectContentList.
         */
        void onSelect(int size);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.mOnItemClick = onItemClick;
    }

    // ItemLongClick interface
    public interface OnItemLongClick {
        void onLongClick(boolean isSelectMode);
    }

    public void setOnItemLongClick(OnItemLongClick onItemLongClick) {
        this.mOnItemLongClick = onItemLongClick;
    }

    /**
     * Replaces the rows with the cached list for the current album. It does not notify.
     */
    public void updateData() {
        if (contents != null) {
            contents.clear();
            contents.addAll(AlbumDetailCache.getInstance().getAlbumDetailItemList(cloudPhoto.getPhotoID()));
        }
    }

    /**
     * Reads the cache's list with no album ID and does not notify.
     */
    public void updateDataByLoading() {
        if (contents != null) {
            contents.clear();
            contents.addAll(AlbumDetailCache.getInstance().getAlbumDetailItemList());
        }
    }

    /**
     * oldSize is taken before the reload. For example, with 10 old rows and 15 new ones, rows 9 to
     * 12 are reported as changed and 5 rows starting at 10 as inserted.
     */
    public void updateLoadMoreData() {
        if (contents != null) {
            int oldSize = getItemCount();
            contents.clear();
            contents.addAll(AlbumDetailCache.getInstance().getAlbumDetailItemList());
            notifyItemRangeChanged(oldSize - 1, 4);
            notifyItemRangeInserted(oldSize, contents.size() - oldSize);
        }
    }

    /**
     * Returns the live list, so changes made by callers affect the adapter directly.
     */
    public ArrayList<AlbumDetailItem> getContents() {
        return contents;
    }

    public boolean isSelectMode() {
        return isSelectMode;
    }

    /**
     * Returns the live selection list.
     */
    public ArrayList<ContentInfo> getSelectContentList() {
        return selectContentList;
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout dateRl;
        TextView groupDateView;
        TextView selectTv;
        AlbumDetailItemView adItemView;

        public ViewHolder(View view) {
            super(view);
            dateRl = view.findViewById(R.id.rl_date);
            groupDateView = view.findViewById(R.id.item_group_date);
            selectTv = view.findViewById(R.id.tv_select);
            adItemView = view.findViewById(R.id.item_images);
        }
    }

    // 返回图片集合
    public ImageContentList getImageContentList(String contentId) {
        // All rows are flattened in display order. selectedImageIndex is the flat index of the
        // first entry with the given ID. For example, with rows of 3 and 2 entries and the ID at
        // the second entry of the second row, the index is 4.
        ImageContentList icl = new ImageContentList();
        List<McsContentItem> mcsContentItemList = new ArrayList<McsContentItem>();

        List<ContentInfo> contentInfoList = getContentInfoList();
        List<McsContentItem> iml = mcsContentItemConvert(contentInfoList);
        mcsContentItemList.addAll(iml);

        icl.imageList = mcsContentItemList;
        icl.selectedImageIndex = getSelectImageIndex(contentId, contentInfoList);

        return icl;
    }

    private List<ContentInfo> getContentInfoList() {
        List<ContentInfo> list = new ArrayList<ContentInfo>();
        for (AlbumDetailItem item : contents) {
            list.addAll(item.contents);
        }
        return list;
    }

    /**
     * Returns 0 when the ID is not found. contendId must be non-null, because equals is called on
     * it.
     */
    private int getSelectImageIndex(String contendId, List<ContentInfo> list) {
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            if (contendId.equals(list.get(i).contentID)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Wraps a new McsContentInfo in each McsContentItem. Only the fields listed below are copied.
     */
    private List<McsContentItem> mcsContentItemConvert(List<ContentInfo> imageContentList) {
        List<McsContentItem> imml = new ArrayList<McsContentItem>();
        for (ContentInfo cim : imageContentList) {
            McsContentItem mci = new McsContentItem();
            McsContentInfo mc = new McsContentInfo();
            mc.contentID = cim.contentID;
            mc.bigthumbnailURL = cim.bigthumbnailURL;
            mc.contentType = cim.contentType;
            mc.contentName = cim.contentName;
            mc.presentURL = cim.presentURL;
            mc.presentHURL = cim.presentHURL;
            mc.presentLURL = cim.presentLURL;
            mc.contentSuffix = cim.contentSuffix;
            // contentSize is stored as a string.
            mc.contentSize = String.valueOf(cim.contentSize);
            mc.parentCatalogId = cim.parentCatalogId;
            mc.updateTime = cim.updateTime;
            mc.uploadTime = cim.uploadTime;
            mci.contentInfo = mc;
            imml.add(mci);
        }
        return imml;
    }

    /**
     * Builds one McsContentInfo from the same fields and also copies thumbnailURL.
     */
    public McsContentInfo mcsContentItemConvert(ContentInfo cim) {
        McsContentInfo mc = new McsContentInfo();
        mc.contentID = cim.contentID;
        mc.bigthumbnailURL = cim.bigthumbnailURL;
        mc.thumbnailURL = cim.thumbnailURL;
        mc.contentType = cim.contentType;
        mc.contentName = mc.contentName = cim.contentName;
        mc.presentURL = cim.presentURL;
        mc.presentHURL = cim.presentHURL;
        mc.presentLURL = cim.presentLURL;
        mc.contentSuffix = cim.contentSuffix;
        mc.contentSize = String.valueOf(cim.contentSize);
        mc.parentCatalogId = cim.parentCatalogId;
        mc.updateTime = cim.updateTime;
        mc.uploadTime = cim.uploadTime;

        return mc;
    }
}
