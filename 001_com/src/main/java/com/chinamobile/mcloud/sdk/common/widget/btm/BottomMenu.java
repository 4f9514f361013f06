/*
 * Shows a horizontal row of action buttons for the current selection in a file list. Construction
 * calls init, which fills five item lists (single or multiple folder, single or multiple file, and
 * mixed) through the overridable initDefaultData. Subclasses or the setters may replace those
 * lists. Each show method makes the view visible, rebuilds the children from the matching list
 * through setData, and records the menu type. A tap forwards the tapped item to the single
 * BottomMenu.OnClickListener. hide only sets GONE, leaving the current row in place for the next
 * show call.
 */
package com.chinamobile.mcloud.sdk.common.widget.btm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chinamobile.mcloud.sdk.base.util.CloudCacheMemoryUtil;
import com.chinamobile.mcloud.sdk.base.util.ResourcesUtil;
import com.chinamobile.mcloud.sdk.common.R;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;

public class BottomMenu extends LinearLayout {
    /**
     * Records which list is on screen, so getMenuType can tell a caller what kind of selection a
     * tapped action applies to.
     */
    public enum MenuType {
        SINGLE_CATALOG, SINGLE_CONTENT, MULTIPLE_CONTENT, MULTIPLE_CATALOG, CATALOG_AND_CONTENT;
    }

    /**
     * Reports SINGLE_CONTENT until the first show call, even if nothing has been displayed yet.
     */
    private MenuType mMenuType = MenuType.SINGLE_CONTENT;

    private List<BottomMenuItem> mItemSingleCatalog; //单资源目录
    private List<BottomMenuItem> mItemSingleContent; //单资源文件

    private List<BottomMenuItem> mItemMultipleCatalog;//多资源目录
    private List<BottomMenuItem> mItemMultipleContent; //多资源文件

    private List<BottomMenuItem> mItemCatalogAndContent; //目录和文件同时选择

    /**
     * This is the nested interface, not View.OnClickListener, so setOnClickListener below
     * overloads the View method rather than overriding it.
     */
    private BottomMenu.OnClickListener mOnClickListener;

    /**
     * Holds a reference to the list last rendered. setData compares by identity, not by contents.
     */
    private List<BottomMenuItem> mCurrentData;

    public BottomMenu(Context context) {
        super(context);
        init();
    }

    public BottomMenu(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BottomMenu(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MenuType getMenuType() {
        return mMenuType;
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    /**
     * Every constructor calls this. Because initDefaultData may be overridden, the override
     * executes while construction is still in progress.
     */
    public void init() {
        initDefaultData();
        setOrientation(HORIZONTAL);
        setBackground(ResourcesUtil.getDrawable(R.drawable.shadow_bottom_menu));
    }

    public void initDefaultData() {
        // Reads FUNCTION_ID from the in-memory cache, defaulting to 1. A value of 1 or 11 puts
        // share first in every list, and any other value leaves share out. For example, 11 gives a
        // single folder the items share, move, delete and rename.
        int funcId = CloudCacheMemoryUtil.get("FUNCTION_ID", Integer.valueOf(1)).intValue();
        mItemSingleCatalog = new ArrayList<>();
        if (funcId == 1) {
            mItemSingleCatalog.add(BottomMenuItem.create(BottomMenuItemType.SHARE));
        }
        if (funcId == 11) {
            mItemSingleCatalog.add(BottomMenuItem.create(BottomMenuItemType.SHARE));
        }
        mItemSingleCatalog.add(BottomMenuItem.create(BottomMenuItemType.MOVE));
        mItemSingleCatalog.add(BottomMenuItem.create(BottomMenuItemType.DELETE));
        mItemSingleCatalog.add(BottomMenuItem.create(BottomMenuItemType.RENAME));

        // Rename appears only in the single-folder list, so it is never offered when several
        // folders are selected.
        mItemMultipleCatalog = new ArrayList<>();
        if (funcId == 1) {
            mItemMultipleCatalog.add(BottomMenuItem.create(BottomMenuItemType.SHARE));
        }
        if (funcId == 11) {
            mItemMultipleCatalog.add(BottomMenuItem.create(BottomMenuItemType.SHARE));
        }
        mItemMultipleCatalog.add(BottomMenuItem.create(BottomMenuItemType.MOVE));
        mItemMultipleCatalog.add(BottomMenuItem.create(BottomMenuItemType.DELETE));

        // File lists add download, placed between the optional share and move.
        mItemSingleContent = new ArrayList<>();
        if (funcId == 1) {
            mItemSingleContent.add(BottomMenuItem.create(BottomMenuItemType.SHARE));
        }
        if (funcId == 11) {
            mItemSingleContent.add(BottomMenuItem.create(BottomMenuItemType.SHARE));
        }
        mItemSingleContent.add(BottomMenuItem.create(BottomMenuItemType.DOWNLOAD));
        mItemSingleContent.add(BottomMenuItem.create(BottomMenuItemType.MOVE));
        mItemSingleContent.add(BottomMenuItem.create(BottomMenuItemType.DELETE));

        mItemMultipleContent = new ArrayList<>();
        if (funcId == 1) {
            mItemMultipleContent.add(BottomMenuItem.create(BottomMenuItemType.SHARE));
        }
        if (funcId == 11) {
            mItemMultipleContent.add(BottomMenuItem.create(BottomMenuItemType.SHARE));
        }
        mItemMultipleContent.add(BottomMenuItem.create(BottomMenuItemType.DOWNLOAD));
        mItemMultipleContent.add(BottomMenuItem.create(BottomMenuItemType.MOVE));
        mItemMultipleContent.add(BottomMenuItem.create(BottomMenuItemType.DELETE));

        mItemCatalogAndContent = new ArrayList<>();
        if (funcId == 1) {
            mItemCatalogAndContent.add(BottomMenuItem.create(BottomMenuItemType.SHARE));
        }
        if (funcId == 11) {
            mItemCatalogAndContent.add(BottomMenuItem.create(BottomMenuItemType.SHARE));
        }
        mItemCatalogAndContent.add(BottomMenuItem.create(BottomMenuItemType.MOVE));
        mItemCatalogAndContent.add(BottomMenuItem.create(BottomMenuItemType.DELETE));
    }

    /**
     * Turns each item into an inflated child with a MATCH_PARENT width and the item's weight, so
     * equal weights always give equal widths. For three items in width W, each starts at W and the
     * -2W remainder is split evenly, leaving W/3 each. The data argument must be non-null because
     * the loop iterates it.
     */
    public void setData(List<BottomMenuItem> data) {
        // Skips only when the exact same list object is passed again. A list changed in place
        // after being shown is not redrawn by this call.
        if (mCurrentData != null && mCurrentData == data) {
            return;
        }
        removeAllViews();
        for (final BottomMenuItem item : data) {
            // The view is inflated against this parent without attaching it, so the XML layout
            // params resolve; addView then replaces them with lp.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_cloud_sdk_btm_item, this, false);
            LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            lp.weight = item.weight;

            TextView tvContent = view.findViewById(R.id.tv_btm_tips);
            // content must be a valid string resource id, otherwise getString throws
            // Resources.NotFoundException.
            tvContent.setText(getResources().getString(item.content));

            ImageView imageView = view.findViewById(R.id.iv_btm_icon);
            // Glide loads the icon resource asynchronously, tied to the lifecycle of the view's
            // context.
            Glide.with(getContext()).load(item.res).into(imageView);

            // The listener is read at tap time, so one set after setData still receives clicks.
            // Taps made while no listener is set do nothing.
            view.setOnClickListener(v -> {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(item);
                }
            });
            addView(view, lp);
        }
        // The list is recorded only after every child is added, so the identity check above
        // matches a fully built row.
        mCurrentData = data;
    }

    /**
     * The setters only swap the stored list. The visible row changes on the next matching show
     * call.
     */
    public void setItemCatalogAndContent(List<BottomMenuItem> itemCatalogAndContent) {
        this.mItemCatalogAndContent = itemCatalogAndContent;
    }

    public void setItemMultipleCatalog(List<BottomMenuItem> itemMultipleCatalog) {
        this.mItemMultipleCatalog = itemMultipleCatalog;
    }

    public void setItemMultipleContent(List<BottomMenuItem> itemMultipleContent) {
        this.mItemMultipleContent = itemMultipleContent;
    }

    public void setItemSingleCatalog(List<BottomMenuItem> itemSingleCatalog) {
        this.mItemSingleCatalog = itemSingleCatalog;
    }

    public void setItemSingleContent(List<BottomMenuItem> itemSingleContent) {
        this.mItemSingleContent = itemSingleContent;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    /**
     * The type is set after setData, so repeating a show with an unchanged list skips the rebuild
     * but still updates mMenuType.
     */
    public void showCatalogAndContent() {
        if (getVisibility() != VISIBLE) {
            setVisibility(View.VISIBLE);
        }
        setData(mItemCatalogAndContent);
        mMenuType = MenuType.CATALOG_AND_CONTENT;
    }


    public void showMultipleCatalog() {
        if (getVisibility() != VISIBLE) {
            setVisibility(View.VISIBLE);
        }
        setData(mItemMultipleCatalog);
        mMenuType = MenuType.MULTIPLE_CATALOG;
    }

    public void showMultipleContent() {
        if (getVisibility() != VISIBLE) {
            setVisibility(View.VISIBLE);
        }
        setData(mItemMultipleContent);
        mMenuType = MenuType.MULTIPLE_CONTENT;
    }

    public void showSingleCatalog() {
        if (getVisibility() != VISIBLE) {
            setVisibility(View.VISIBLE);
        }
        setData(mItemSingleCatalog);
        mMenuType = MenuType.SINGLE_CATALOG;
    }

    public void showSingleContent() {
        if (getVisibility() != VISIBLE) {
            setVisibility(View.VISIBLE);
        }
        setData(mItemSingleContent);
        mMenuType = MenuType.SINGLE_CONTENT;
    }

    /**
     * Passes the tapped BottomMenuItem rather than the View, so a handler uses item.type to
     * identify the action.
     */
    public interface OnClickListener {
        void onClick(BottomMenuItem item);
    }
}
