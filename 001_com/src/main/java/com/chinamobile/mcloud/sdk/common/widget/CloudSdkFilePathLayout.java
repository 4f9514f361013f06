/*
 * Shows a horizontal breadcrumb of catalog levels, with a separate root entry and the visited
 * levels held as a list in the inner adapter. An empty list means the root is current; otherwise
 * the last entry is the current level. addLevel, addLevelData, backToPreviousLevel and
 * jumpSpecifiedLevel change that list, redraw the crumbs, refresh the root button through
 * refreshAllText and then notify the OnPathChangeListener. Taps on crumbs or on the root button go
 * to the OnItemClickListener. The getters turn the list into id strings, a name path or
 * neighbouring levels.
 */
package com.chinamobile.mcloud.sdk.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chinamobile.mcloud.sdk.base.base.NoDoubleClickListener;
import com.chinamobile.mcloud.sdk.base.base.NoDoubleItemClickListener;
import com.chinamobile.mcloud.sdk.base.base.RecyclerBaseAdapter;
import com.chinamobile.mcloud.sdk.base.data.McsCatalogInfo;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.common.R;
import com.chinamobile.mcloud.sdk.common.util.CloudSdkStringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 路径导航控件
 */
public class CloudSdkFilePathLayout extends LinearLayout {

    private RecyclerView mFilePathRV;
    private CloudSdkFilePathAdapter mFilePathAdapter;
    private TextView mTvAll;
    private ImageView mIvArrowAll;
    private LinearLayout mAllLayout;
    /**
     * When false, crumb and root-button taps are not passed to onItemClickListener, but the root
     * button still notifies onPathChangeListener.
     */
    private boolean mLevelEnable = true;

    /**
     * Root of the path, shown by the root button rather than as a list entry and returned as the
     * current level when the list is empty; setRootCatalogName and setRootCatalogId change it in
     * place.
     */
    public McsCatalogInfo rootCatalogInfo;
    private OnItemClickListener onItemClickListener;
    private OnPathChangeListener onPathChangeListener;

    public interface OnItemClickListener {
        public void onItemClick(McsCatalogInfo catalogInfo);
    }

    /**
     * path发生改变后回调
     */
    public interface OnPathChangeListener {
        void onPathChange(CloudSdkFilePathLayout filePathLayout);
    }

    public CloudSdkFilePathLayout(Context context) {
        super(context);
        init();
    }

    public CloudSdkFilePathLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CloudSdkFilePathLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates the layout into this view first, so the findViewById calls below can find its
     * children; each constructor runs it once.
     */
    void init() {
        inflate(getContext(), R.layout.widget_cloud_sdk_file_path, this);
        rootCatalogInfo = new McsCatalogInfo();
        rootCatalogInfo.catalogName = "\u5168\u90e8";
        // getFilePathIdParam and getShareGroupReqPathIdParam write this same literal instead of
        // reading this field, so setRootCatalogId does not change their output.
        rootCatalogInfo.catalogID = "00019700101000000001";
        mFilePathRV = findViewById(R.id.recyclerview_path);
        mTvAll = findViewById(R.id.tv_all);
        mIvArrowAll = findViewById(R.id.iv_arrow_all);
        mAllLayout = findViewById(R.id.ll_all);
        mFilePathAdapter = new CloudSdkFilePathAdapter(getContext());
        // Horizontal, non-reversed layout, so crumbs run left to right and scroll sideways.
        mFilePathRV.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mFilePathRV.setAdapter(mFilePathAdapter);
        // A crumb tap only reports the tapped entry; the path is not trimmed here, so the listener
        // must call jumpSpecifiedLevel if it wants that.
        mFilePathAdapter.setOnItemClickListener(new NoDoubleItemClickListener() {
            @Override
            public void onNoDoubleItemClick(View v, int position) {
                if (onItemClickListener != null && mLevelEnable) {
                    onItemClickListener.onItemClick(mFilePathAdapter.getItem(position));
                }
            }
        });
        // The root button reports rootCatalogInfo and notifies onPathChangeListener without
        // changing the list, even when mLevelEnable is false.
        mAllLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (onItemClickListener != null && mLevelEnable) {
                    onItemClickListener.onItemClick(rootCatalogInfo);
                }
                if (onPathChangeListener != null) {
                    onPathChangeListener.onPathChange(CloudSdkFilePathLayout.this);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnPathChangeListener(OnPathChangeListener onPathChangeListener) {
        this.onPathChangeListener = onPathChangeListener;
    }


    public String getShareGroupReqPathIdParam(String shareGroupId) {
        // A fixed two-id prefix and the share group id come first, then the list ids; for group G
        // and ids a, b the result ends in "/G/a/b".
        return new StringBuilder("00019700101000000001/00019700101000000216/" + shareGroupId).append(getPathIdParam()).toString();
    }

    /**
     * 获取catalog id 拼接的参数
     *
     * @return /id1/id2/...
     */
    public String getPathIdParam() {
        StringBuilder params = new StringBuilder();
        List<McsCatalogInfo> list = mFilePathAdapter.getData();
        if (list == null) {
            return params.toString();
        }
        for (McsCatalogInfo info : list) {
            // Each id gets a leading slash, so ids a and b give "/a/b" and an empty or null list
            // gives an empty string.
            params.append("/" + info.catalogID);
        }
        return params.toString();
    }

    /**
     * 由于有相同目录的情况，因此换成这个不用名称拼接的路径字符串
     *
     * @return 拼接好的完整路径参数00019700101000000001+目录ID+目录ID......
     */
    public String getFilePathIdParam() {
        StringBuilder params = new StringBuilder();
        // With ids a and b the result is this literal followed by "/a/b", and with an empty path
        // it is the literal alone.
        params.append("00019700101000000001");
        params.append(getPathIdParam());
        return params.toString();
    }

    /**
     * 获取文本路径text
     *
     * @return xxx/xxx/xxx
     */
    public String getPathText() {
        // Names are joined with "/" and no leading slash, so A, B, C gives "A/B/C"; an empty path
        // returns null, not an empty string.
        List<McsCatalogInfo> list = mFilePathAdapter.getData();
        if (mFilePathAdapter != null && list != null && list.size() > 0) {
            StringBuilder result = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                result.append(list.get(i).catalogName);
                if (i < list.size() - 1) {
                    result.append("/");
                }
            }
            return result.toString();
        }
        return null;
    }

    /**
     * 根据当前路径层级刷新“全部”按钮的颜色和箭头
     */
    public void refreshAllText() {
        // An empty path means the root is current, so its label turns gray and its arrow is
        // removed; otherwise the label turns blue and the arrow shows.
        if (mFilePathAdapter == null || mFilePathAdapter.getData() == null || mFilePathAdapter.getData().size() == 0) {
            mTvAll.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_file_path_gray));
            mIvArrowAll.setVisibility(GONE);
        } else {
            mTvAll.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_file_path_blue));
            mIvArrowAll.setVisibility(VISIBLE);
        }
    }


    /**
     * 跳转到指定id指定的目录
     */
    public void jumpSpecifiedLevel(McsCatalogInfo info) {
        jumpSpecifiedLevel(info.catalogID);
    }

    /**
     * The root id clears the whole path; any other id makes its first matching entry the last
     * level. onPathChangeListener is notified even when no entry matches.
     */
    public void jumpSpecifiedLevel(String catalogID) {
        List<McsCatalogInfo> list = mFilePathAdapter.getData();
        if (catalogID == null || mFilePathAdapter == null || list == null) {
            return;
        }

        if (catalogID.equals(rootCatalogInfo.catalogID)) {
            // Replaces the list with a new empty one rather than trimming it.
            mFilePathAdapter.setData(new ArrayList<>());
            mFilePathAdapter.notifyDataSetChanged();
            refreshAllText();
            if (onPathChangeListener != null) {
                onPathChangeListener.onPathChange(this);
            }
            return;
        }

        for (int position = 0; position < list.size(); position++) {
            if (list.get(position).catalogID != null && list.get(position).catalogID.equals(catalogID)) {
                // The index after the match is passed, so for ids a, b, c and target b the call
                // gets 2 and entry b lies before that start.
                mFilePathAdapter.removeItemToEnd(position + 1);
                refreshAllText();
                // Stops at the first match, so with repeated ids the earliest one wins.
                break;
            }
        }
        if (onPathChangeListener != null) {
            onPathChangeListener.onPathChange(this);
        }
    }

    /**
     * 设置是否能够对层级进行操作
     */
    public void setLevelEnable(boolean enable) {
        mLevelEnable = enable;
    }

    /**
     * 设置根目录名字
     */
    public void setRootCatalogName(String rootName) {
        rootCatalogInfo.catalogName = rootName;
    }

    /**
     * 设置根目录id
     */
    public void setRootCatalogId(String id) {
        rootCatalogInfo.catalogID = id;
    }

    /**
     * 设置是否隐藏全部按键
     */
    public void isHideAll(boolean isHide) {
        if (isHide) {
            mAllLayout.setVisibility(View.GONE);
            // Hiding the button also gives the RecyclerView new params copied from its current
            // ones: full width and height with weight 1, centred, and a 16dp left margin.
            LinearLayout.LayoutParams tempParams = new LayoutParams(mFilePathRV.getLayoutParams());
            tempParams.height = LayoutParams.MATCH_PARENT;
            tempParams.width = LayoutParams.MATCH_PARENT;
            tempParams.setMargins(SystemUtil.dip2px(getContext(), 16), 0, 0, 0);
            tempParams.gravity = Gravity.CENTER;
            tempParams.weight = 1f;
            mFilePathRV.setLayoutParams(tempParams);
        } else {
            // Showing the button again only restores its visibility; the RecyclerView keeps the
            // params it has.
            mAllLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取当前目录索引
     */
    public String getCurrentCategoryId() {
        // getCurrentLevel falls back to the root, so an empty path gives the root id.
        return getCurrentLevel().catalogID;
    }

    /**
     * 获取当前层级
     */
    public McsCatalogInfo getCurrentLevel() {
        List<McsCatalogInfo> list = mFilePathAdapter.getData();
        if (mFilePathAdapter != null && list != null && list.size() > 0) {
            return list.get(list.size() - 1);
        } else {
            return rootCatalogInfo;
        }
    }

    /**
     * 获取上一层级
     */
    public McsCatalogInfo getPreviousLevel() {
        // For a, b, c the result is b; a single entry has the root above it; an empty path returns
        // null, as the root has no parent.
        List<McsCatalogInfo> list = mFilePathAdapter.getData();
        if (mFilePathAdapter != null && list != null && list.size() > 0) {
            if (list.size() == 1) {
                return rootCatalogInfo;
            } else {
                return list.get(list.size() - 2);
            }
        } else {
            return null;
        }
    }

    /**
     * 获取上一层级的目录id
     */
    public String getPreviousCatalogId() {
        McsCatalogInfo catalogInfo = getPreviousLevel();
        if (catalogInfo == null) {
            return null;
        }
        return catalogInfo.catalogID;
    }

    /**
     * 返回上级目录，
     * 返回：当前层级（被返回的上级）
     * null:当前已经是根目录，不用做操作了
     */
    public McsCatalogInfo backToPreviousLevel() {
        McsCatalogInfo catalogInfo = getPreviousLevel();
        // A null previous level means the path is already empty, so nothing is removed and no
        // listener runs.
        if (catalogInfo == null) {
            return null;
        }

        // Drops the last entry and scrolls to the new last one; the returned level is the one now
        // current, e.g. b after leaving a, b, c.
        mFilePathAdapter.removeItem(mFilePathAdapter.getData().size() - 1);
        mFilePathRV.scrollToPosition(mFilePathAdapter.getData().size() - 1);
        refreshAllText();

        if (onPathChangeListener != null) {
            onPathChangeListener.onPathChange(this);
        }

        return catalogInfo;
    }

    public void addLevel(McsCatalogInfo catalogInfo) {
        McsCatalogInfo current = getCurrentLevel();
        // An entry whose id equals the current level's id is ignored, so opening the same catalog
        // twice adds no duplicate; at the root the comparison is against rootCatalogInfo. A null
        // id on either side never counts as a match.
        if (catalogInfo != null && catalogInfo.catalogID != null && current != null && current.catalogID != null && catalogInfo.catalogID.equals(current.catalogID)) {
            return;
        }

        mFilePathAdapter.addData(catalogInfo);
        // A full rebind is needed because the previous last crumb changes colour and arrow once it
        // is no longer last.
        mFilePathAdapter.notifyDataSetChanged();
        // Scrolls so the newly added crumb at the end is visible.
        mFilePathRV.scrollToPosition(mFilePathAdapter.getData().size() - 1);
        refreshAllText();
        if (onPathChangeListener != null) {
            onPathChangeListener.onPathChange(this);
        }
    }

    /**
     * 是否能返回上一级目录
     */
    public boolean isExistPreviousLevel() {
        // True whenever the path has an entry, since even a single entry has the root above it.
        List<McsCatalogInfo> list = mFilePathAdapter.getData();
        if (mFilePathAdapter != null && list != null && list.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * 添加多目录
     */
    public void addLevelData(List<McsCatalogInfo> catalogInfos) {
        McsCatalogInfo current = getCurrentLevel();

        if (catalogInfos == null) {
            return;
        }

        // Appends every entry as given, without the duplicate check that addLevel applies.
        mFilePathAdapter.addData(catalogInfos);
        mFilePathAdapter.notifyDataSetChanged();

        mFilePathRV.scrollToPosition(mFilePathAdapter.getData().size() - 1);
        refreshAllText();
        if (onPathChangeListener != null) {
            onPathChangeListener.onPathChange(this);
        }
    }

    /**
     * 判断是不是顶级目录
     */
    public boolean isTopLevel() {
        // Returns false only if rootCatalogInfo has been set to null; otherwise the root is
        // current when the path is null or empty.
        if (rootCatalogInfo == null) {
            return false;
        }

        return getPathData() == null || getPathData().size() == 0;
    }

    /**
     * 为了遍历pathData
     */
    public List<McsCatalogInfo> getPathData() {
        return mFilePathAdapter.getData();
    }


    /**
     * Colour and arrow of each crumb depend on whether it is the last item, so any change to the
     * end of the list needs a full rebind.
     */
    class CloudSdkFilePathAdapter extends RecyclerBaseAdapter<McsCatalogInfo, MyViewHolder> {
        private Context context;

        public CloudSdkFilePathAdapter(Context context) {
            this.context = context;
        }

        @Override
        @NonNull
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_file_path, parent, false);
            return new MyViewHolder(view);
        }


        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            McsCatalogInfo catalogInfo = getItem(position);
            // Spaces are removed only in the displayed name; getPathText still joins the raw
            // names.
            holder.tvName.setText(CloudSdkStringUtil.removeAllSpaces(catalogInfo.catalogName));
            // 设置最后路径的Item的颜色，其他路径的Item颜色都是蓝色
            if (getData().size() > 1 && position != getData().size() - 1) {
                holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.text_color_file_path_blue));
            } else {
                holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.text_color_file_path_gray));
            }
            if (position == getData().size() - 1) {
                // INVISIBLE rather than GONE keeps the arrow's space in the last crumb.
                holder.ivPathArrow.setVisibility(INVISIBLE);
            } else {
                holder.ivPathArrow.setVisibility(VISIBLE);
            }
        }

    }

    /**
     * Holds the name and arrow views of one item_file_path row, looked up once for each created
     * view.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        CloudSdkMiddleMultilineTextView tvName;
        ImageView ivPathArrow;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_path_name);
            ivPathArrow = itemView.findViewById(R.id.iv_path_arrow);
        }
    }
}
