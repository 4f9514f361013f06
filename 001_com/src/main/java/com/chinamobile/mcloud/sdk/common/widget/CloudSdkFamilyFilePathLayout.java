/*
 * Implements a horizontal breadcrumb bar for folder navigation. A fixed "all" entry stands for the
 * root catalog, and a RecyclerView lists the folders opened below it. The adapter's list is the
 * path stack: index 0 is next to the root, the last element is the current folder, and the root
 * itself is never in the list. addLevel/addLevelData push, backToPreviousLevel pops and
 * jumpSpecifiedLevel truncates; each then recolours the root entry and notifies the path-change
 * listener. A tap on a crumb only reports it to the item-click listener, so the caller must jump
 * itself; the getters turn the stack into display text or slash-joined id strings.
 */
package com.chinamobile.mcloud.sdk.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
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
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CloudCatalogInfo;
import com.chinamobile.mcloud.sdk.common.R;
import com.chinamobile.mcloud.sdk.common.util.CloudSdkStringUtil;

import java.util.ArrayList;
import java.util.List;

public class CloudSdkFamilyFilePathLayout extends LinearLayout {


    /**
     * Horizontal crumb list; after each push or pop it is scrolled to the last index so the
     * current folder stays in view.
     */
    private RecyclerView mFilePathRV;

    /**
     * Text and arrow of the root entry, recoloured and shown or hidden by refreshAllText.
     */
    private TextView mTvAll;

    private ImageView mIvArrowAll;

    /**
     * Clickable container of the root entry; a tap reports rootCatalogInfo to the item-click
     * listener.
     */
    private LinearLayout mAllLayout;


    /**
     * Its data list is the path stack described above, with the root excluded.
     */
    private CloudSdkFilePathAdapter mFilePathAdapter;

    /**
     * 目录层级是否可以点击
     */
    private boolean mLevelEnable = true;

    /**
     * 家庭云根目录
     */
    public CloudCatalogInfo rootCatalogInfo;

    /**
     * Receives the tapped crumb or the root; while it is null, taps do nothing.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * Also fired by a tap on the root entry, even though that tap leaves the stack unchanged.
     */
    private OnPathChangeListener onPathChangeListener;//添加后，跳转，退回触发此listener

    /**
     * Every constructor ends in init(), so the views, the adapter and the default root exist
     * before any other method runs.
     */
    public CloudSdkFamilyFilePathLayout(Context context) {
        super(context);
        init();
    }

    public CloudSdkFamilyFilePathLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CloudSdkFamilyFilePathLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 添加一级路径
     */
    public void addLevel(final CloudCatalogInfo cataLogInfo) {
        // The comparison is against getCurrentLevel, which is the root when the stack is empty, so
        // adding a catalog with the root's id to an empty path is also ignored.
        final CloudCatalogInfo currentLevel = getCurrentLevel();
        if (cataLogInfo != null && cataLogInfo.catalogID != null
                && currentLevel != null && currentLevel.catalogID != null
                && cataLogInfo.catalogID.equals(currentLevel.catalogID)) {//如果跳转到相同位置则不跳转
            return;
        }

        mFilePathAdapter.addData(cataLogInfo);
        // A full rebind is needed because the previous last crumb changes colour and gains an
        // arrow once something is appended after it.
        mFilePathAdapter.notifyDataSetChanged();
        mFilePathRV.scrollToPosition(mFilePathAdapter.getData().size() - 1);
        // Turns the root entry blue and shows its arrow now that the stack is non-empty.
        refreshAllText();
        if (onPathChangeListener != null) {
            onPathChangeListener.onPathChange(this);
        }
    }


    /**
     * 添加多个集，一般用于一次性填充数据使用
     */
    public void addLevelData(List<CloudCatalogInfo> cataLogInfoList) {
        getCurrentLevel();
        // A null list changes nothing and does not notify the listener.
        if (cataLogInfoList == null) {
            return;
        }
        // Appends in list order with no duplicate check, unlike addLevel.
        mFilePathAdapter.addData(cataLogInfoList);
        mFilePathAdapter.notifyDataSetChanged();
        mFilePathRV.scrollToPosition(mFilePathAdapter.getData().size() - 1);
        refreshAllText();
        if (onPathChangeListener != null) {
            onPathChangeListener.onPathChange(this);
        }
    }

    /**
     * 获取当前层级数据
     */
    public CloudCatalogInfo getCurrentLevel() {
        // Returns the last element of the stack, or the root when the stack is empty; e.g. [A,B]
        // gives B and [] gives the root.
        final List<CloudCatalogInfo> data = mFilePathAdapter.getData();
        if (mFilePathAdapter != null && data != null && data.size() > 0) {
            return data.get(data.size() - 1);
        }
        return rootCatalogInfo;
    }

    /**
     * 获取当前层级
     */
    public String getCurrentCategoryId() {
        // Gives the root's id when no folder is open.
        return getCurrentLevel().catalogID;
    }

    /**
     * 获取上一级层级的cataLogId
     */
    public String getPreviousCatalogId() {
        // Null means there is no parent, i.e. the bar is already at the root.
        final CloudCatalogInfo previousLevel = getPreviousLevel();
        if (previousLevel == null) {
            return null;
        }
        return previousLevel.catalogID;
    }

    /**
     * 获取上一级层
     */
    public CloudCatalogInfo getPreviousLevel() {
        // The parent of the first crumb is the root, and the root has no parent: size 1 gives the
        // root, size n>1 gives element n-2, empty gives null; e.g. [A,B,C] gives B.
        final List<CloudCatalogInfo> data = mFilePathAdapter.getData();
        if (mFilePathAdapter != null && data != null && data.size() > 0) {
            if (data.size() == 1) {
                return rootCatalogInfo;
            }
            return data.get(data.size() - 2);
        }
        return null;
    }

    /**
     * 获取上一级层级的全路径文件夹id
     */
    public String getPreviousLevelFullPath() {
        // Joins the ids of all but the last crumb with "/", with no leading slash and no root id;
        // e.g. [A,B,C] gives "A/B" and [A,B] gives "A". One crumb or none gives "".
        final List<CloudCatalogInfo> data = mFilePathAdapter.getData();
        if (mFilePathAdapter != null && data != null && data.size() > 1) {
            if (data.size() == 2) {
                return data.get(0).catalogID;
            }
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < data.size() - 1; i++) {
                if (i != 0) {
                    sb.append("/");
                }
                sb.append(data.get(i).catalogID);
            }
            return sb.toString();
        }
        return "";
    }

    /**
     * 是否存在上一级层级
     */
    public boolean isExistPreviousLevel() {
        // True whenever any crumb exists, because the root is the parent of the first crumb.
        final List<CloudCatalogInfo> data = mFilePathAdapter.getData();
        if (mFilePathAdapter != null && data != null && data.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * 退回到上一级层级，并返回上一级层级对象
     * 用户可主动调用
     */
    public CloudCatalogInfo backToPreviousLevel() {
        // At the root this returns null and changes nothing; otherwise it pops the last crumb and
        // returns the new current level.
        final CloudCatalogInfo previousLevel = getPreviousLevel();
        if (previousLevel == null) {
            return null;
        }
        mFilePathAdapter.removeItem(mFilePathAdapter.getData().size() - 1);
        mFilePathRV.scrollToPosition(mFilePathAdapter.getData().size() - 1);
        refreshAllText();
        if (onPathChangeListener != null) {
            onPathChangeListener.onPathChange(this);
        }
        return previousLevel;
    }

    /**
     * 跳转到指定层级
     */
    public void jumpSpecifiedLevel(CloudCatalogInfo cataLogInfo) {
        // The argument must be non-null; matching is by catalogID only.
        jumpSpecifiedLevel(cataLogInfo.catalogID);
    }

    /**
     * 跳转到指定层级
     */
    public void jumpSpecifiedLevel(String cataLogId) {
        final List<CloudCatalogInfo> data = mFilePathAdapter.getData();

        if (cataLogId == null || mFilePathAdapter == null || data == null) {
            return;
        }

        // Jumping to the root id replaces the stack with an empty list, clearing the whole path.
        if (cataLogId.equals(rootCatalogInfo.catalogID)) {
            mFilePathAdapter.setData(new ArrayList<CloudCatalogInfo>());
            mFilePathAdapter.notifyDataSetChanged();
            refreshAllText();
            if (onPathChangeListener != null) {
                onPathChangeListener.onPathChange(this);
            }
            return;
        }

        // Finds the first matching crumb from the root side; removeItemToEnd(i + 1) keeps indices
        // 0..i, so the match becomes current. E.g. [A,B,C] jumping to A leaves [A].
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).catalogID != null && data.get(i).catalogID.equals(cataLogId)) {//判定catalog的id是否匹配
                mFilePathAdapter.removeItemToEnd(i + 1);
                refreshAllText();
                break;
            }
        }
        // Fires even when no crumb matched and the stack is unchanged.
        if (onPathChangeListener != null) {
            onPathChangeListener.onPathChange(this);
        }
    }

    /**
     * 获取当前路径，直接用户界面展示使用
     */
    public String getPathText() {
        // Joins the catalog names with "/", without the root name, e.g. [Docs, Work] gives
        // "Docs/Work"; an empty stack gives null, not "".
        final List<CloudCatalogInfo> data = mFilePathAdapter.getData();
        if (mFilePathAdapter != null && data != null && data.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < data.size(); i++) {
                sb.append(data.get(i).catalogName);
                if (i < data.size() - 1) {
                    sb.append("/");
                }
            }
            return sb.toString();
        }
        return null;
    }

    /**
     * 获取路径，提供接口调用
     */
    public String getPathIdParam() {
        // Each id gets a leading "/", so [A,B] gives "/A/B" and an empty stack gives ""; the root
        // is left out so callers can prepend a prefix.
        StringBuilder sb = new StringBuilder();
        final List<CloudCatalogInfo> data = mFilePathAdapter.getData();
        if (data == null) {
            return sb.toString();
        }
        for (CloudCatalogInfo cataLogInfo : data) {
            sb.append("/");
            sb.append(cataLogInfo.catalogID);
        }
        return sb.toString();
    }

    /**
     * 获取带根目录前缀的路径id参数
     */
    public String getFilePathIdParam() {
        // Prefixes the default root id set in init, whatever rootCatalogInfo currently holds.
        return "00019700101000000001" + getPathIdParam();
    }

    /**
     * The full path of the folder shown in the family cloud: the root's path followed by the ids
     * of the folders opened ("root/A/B").
     */
    public String getFamilyFilePathIdParam() {
        // When rootCatalogInfo is null the root part is "", so only the "/A/B" path remains.
        return getRootCatalogId() + getPathIdParam();
    }

    /**
     * 构建接口请求参数
     *
     * @param shareGroupId 家庭云id
     */
    public String getShareGroupReqPathIdParam(String shareGroupId) {
        final StringBuilder sb = new StringBuilder();
        // A fixed two-segment prefix, then the group id verbatim, then the "/A/B" path of the open
        // folders.
        sb.append("00019700101000000001/00019700101000000216/" + shareGroupId);
        sb.append(getPathIdParam());
        return sb.toString();
    }

    /**
     * 获取根目录id
     */
    public String getRootCatalogId() {
        // Returns "" rather than null, so string concatenation in getFamilyFilePathIdParam yields
        // just the path.
        if (rootCatalogInfo == null) {
            return "";
        }
        return rootCatalogInfo.catalogID;
    }

    /**
     * 获取完整的路径数据数组结构
     */
    public List<CloudCatalogInfo> getPathData() {
        // Holds the crumbs in order from the root side, with the root excluded.
        return mFilePathAdapter.getData();
    }

    /**
     * 判断是否是顶层
     */
    public boolean isTopLevel() {
        // False when no root object exists; otherwise true only when no crumb is open.
        if (rootCatalogInfo == null) {
            return false;
        }
        return getPathData() == null || getPathData().size() == 0;
    }

    /**
     * 刷新
     */
    public void refreshAllText() {
        // At the root the entry is gray with no arrow; with folders open it is blue with an arrow.
        // Every stack change calls this afterwards.
        if (mFilePathAdapter == null || mFilePathAdapter.getData() == null || mFilePathAdapter.getData().size() == 0) {
            mTvAll.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_file_path_gray));
            mIvArrowAll.setVisibility(View.GONE);
        } else {
            mTvAll.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_file_path_blue));
            mIvArrowAll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置目录层级是否可以点击
     */
    public void setLevelEnable(boolean levelEnable) {
        // Gates only the item-click callbacks; a root tap still notifies the path-change listener.
        mLevelEnable = levelEnable;
    }

    public void setRootCatalogId(String rootCatalogId) {
        // Mutates the existing root object created in init; it neither refreshes the view nor
        // notifies a listener.
        rootCatalogInfo.catalogID = rootCatalogId;
    }

    public void setRootCatalogName(String rootCatalogName) {
        rootCatalogInfo.catalogName = rootCatalogName;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(CloudCatalogInfo cataLogInfo);
    }

    public void setOnPathChangeListener(OnPathChangeListener onPathChangeListener) {
        this.onPathChangeListener = onPathChangeListener;
    }


    public interface OnPathChangeListener {
        void onPathChange(CloudSdkFamilyFilePathLayout familyFilePathRelativeLayout);
    }

    /**
     * Inflation must come first so the findViewById calls below find the children; the default
     * root is created before any listener can fire.
     */
    void init() {
        inflate(getContext(), R.layout.widget_cloud_sdk_file_path, this);
        //根目录默认id
        rootCatalogInfo = new CloudCatalogInfo();
        rootCatalogInfo.catalogName = "全部";
        rootCatalogInfo.catalogID = "00019700101000000001";

        mFilePathRV = findViewById(R.id.recyclerview_path);
        mTvAll = findViewById(R.id.tv_all);
        mIvArrowAll = findViewById(R.id.iv_arrow_all);
        mAllLayout = findViewById(R.id.ll_all);

        mFilePathAdapter = new CloudSdkFilePathAdapter(getContext());
        // Horizontal, not reversed, so index 0 sits next to the root entry on the left.
        mFilePathRV.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mFilePathRV.setAdapter(mFilePathAdapter);

        // Reports the tapped crumb without changing the path; the caller normally answers with
        // jumpSpecifiedLevel.
        mFilePathAdapter.setOnItemClickListener(new NoDoubleItemClickListener() {
            @Override
            public void onNoDoubleItemClick(View view, int position) {
                if (onItemClickListener != null && mLevelEnable) {
                    onItemClickListener.onItemClick(mFilePathAdapter.getItem(position));
                }
            }
        });

        mAllLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (onItemClickListener != null && mLevelEnable) {
                    onItemClickListener.onItemClick(rootCatalogInfo);
                }
                if (onPathChangeListener != null) {
                    onPathChangeListener.onPathChange(CloudSdkFamilyFilePathLayout.this);
                }
            }
        });

    }

    /**
     * Keeps the context for inflating rows and resolving colours.
     */
    class CloudSdkFilePathAdapter extends RecyclerBaseAdapter<CloudCatalogInfo, MyViewHolder> {
        private Context context;

        public CloudSdkFilePathAdapter(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_file_path, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
            super.onBindViewHolder(myViewHolder, i);
            // Names are shown with all spaces removed by CloudSdkStringUtil.
            myViewHolder.tvName.setText(CloudSdkStringUtil.removeAllSpaces(getItem(i).catalogName));
            // With two or more crumbs, every crumb except the last is blue; the last, or a sole
            // crumb, is gray. E.g. [A,B,C] gives A and B blue and C gray.
            if (getData().size() > 1 && i != getData().size() - 1) {
                myViewHolder.tvName.setTextColor(ContextCompat.getColor(context, R.color.text_color_file_path_blue));
            } else {
                myViewHolder.tvName.setTextColor(ContextCompat.getColor(context, R.color.text_color_file_path_gray));
            }
            // Only the last crumb hides its arrow, and INVISIBLE keeps its space.
            if (i == getData().size() - 1) {
                myViewHolder.ivPathArrow.setVisibility(View.INVISIBLE);
            } else {
                myViewHolder.ivPathArrow.setVisibility(View.VISIBLE);
            }
        }
    }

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
