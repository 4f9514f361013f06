/*
 * Shows one row of album thumbnails, with one inflated FrameLayout cell for each entry of an
 * AlbumDetailItem. initView passes the item to initChild, which reads three parallel lists
 * (contents, selectList, selectNo) by index and binds each cell's thumbnail, video flag and
 * selection badge. Cells are reused between binds: existing children are rebound, extras are
 * removed and missing ones are inflated. Taps and long presses are reported through OnItemClick
 * and OnItemLongClick, and the view never changes its own selection state. onMeasure fixes the row
 * height from the screen width, and onLayout places the cells side by side.
 */
package com.chinamobile.mcloud.sdk.family.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinamobile.mcloud.sdk.base.data.fmaliy.ContentInfo;
import com.chinamobile.mcloud.sdk.base.util.StringUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.common.util.CloudSdkGlideUtils;
import com.chinamobile.mcloud.sdk.family.R;
import com.chinamobile.mcloud.sdk.family.bean.AlbumDetailItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;

/**
 * 从图像的上方开始，绘制
 */
@SuppressWarnings("ALL")
public class AlbumDetailItemView extends LinearLayout {

    /**
     * Receives autoSelected while cells are bound, and onSelect or onClick when a cell is tapped;
     * while it is null those calls are skipped.
     */
    private OnItemClick mOnItemClick;
    /**
     * Receives long presses on a cell's image; while it is null they are ignored.
     */
    private OnItemLongClick mOnItemLongClick;

    public AlbumDetailItemView(Context context) {
        super(context);
        init();
    }

    public AlbumDetailItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AlbumDetailItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

    }

    /**
     * Works in one of three ways: with no children it inflates one cell per content; with more
     * children than contents it rebinds the first ones and removes the rest; otherwise it rebinds
     * the existing children and inflates the missing ones. selectList and selectNo must hold at
     * least as many entries as contents, and selectList must hold no nulls, or the indexing and
     * unboxing below throw.
     */
    private void initChild(AlbumDetailItem albumDetailItem, boolean isSelectMode) {
        int childs = getChildCount();
        ArrayList<ContentInfo> list = albumDetailItem.contents;
        ArrayList<Boolean> selectList = albumDetailItem.selectList;
        ArrayList<Integer> selectNo = albumDetailItem.selectNo;
        // childCount is the number of contents to show, while childs is the number of cell views
        // already attached.
        int childCount = list.size();

        //计算边长

        int allWidth = SystemUtil.dip2px(getContext(), 15);

        int interval = SystemUtil.dip2px(getContext(), 1);

        // Square side for each cell: the screen width minus two 15dp margins and three 1dp gaps,
        // divided by 4. For example, if 15dp converts to 45px and 1dp to 3px on a 1080px screen,
        // then (1080 - 90 - 9) / 4 = 245 by integer division.
        int borderWith = (SystemUtil.getScreenWith(getContext()) - allWidth - allWidth - interval - interval - interval) / 4;


        // First bind: every content gets a newly inflated cell.
        if (getChildCount() == 0) {
            for (int i = 0; i < childCount; i++) {

                FrameLayout albumDetailItemView = (FrameLayout) inflate(getContext(), R.layout.layout_album_detatil_item_view, null);

                ImageView itemImg = albumDetailItemView.findViewById(R.id.item_img);
                ImageView video_flag_iv = albumDetailItemView.findViewById(R.id.video_flag_iv);
                TextView tv_select = albumDetailItemView.findViewById(R.id.tv_select);
                if (isSelectMode) {
                    tv_select.setVisibility(View.VISIBLE);
                } else {
                    tv_select.setVisibility(View.GONE);
                }

                // autoSelected is reported for each cell before it is bound, with its flag from
                // selectList and its index, so a listener set after initView misses these calls.
                if (null != mOnItemClick) {
                    mOnItemClick.autoSelected(selectList.get(i), i);
                }

                ContentInfo photoInfo = list.get(i);
                Boolean isSelect = selectList.get(i);
                int selectNoInt = selectNo.get(i);
                tv_select.setSelected(isSelect.booleanValue());
                // A selectNo of zero or less clears the badge text and shows the unselected
                // background; a positive value shows the selected background and leaves the text
                // as it is.
                if (selectNoInt <= 0) {
                    tv_select.setText("");
                    tv_select.setBackgroundResource(R.mipmap.ic_unselected);
                } else {
                    tv_select.setBackgroundResource(R.mipmap.ic_selected);
                }

                // An empty big-thumbnail URL shows the album placeholder directly, without
                // starting an image load.
                if (StringUtil.isEmpty(photoInfo.getBigthumbnailURL())) {
                    itemImg.setImageResource(R.mipmap.bg_album_small);
                } else {
                    loadImage(photoInfo.getBigthumbnailURL(), itemImg);
                }

                // Only content type 3 shows the video flag; every other type hides it.
                if (photoInfo.getContentType() == 3) {
                    video_flag_iv.setVisibility(View.VISIBLE);
                } else {
                    video_flag_iv.setVisibility(View.GONE);
                }
                // The side is given to the cell's layout params before the cell is added; onLayout
                // later sets the final position and size.
                LayoutParams layoutParams = new LayoutParams(borderWith, borderWith);
                // The index is copied into a final local so each listener reports its own cell's
                // position.
                final int position = i;
                OnClickListener onClickListener = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        if (null != mOnItemClick) {
                            // isSelectMode and isSelect are captured when the cell is bound, so a
                            // tap reports the opposite of the flag from the last bind; a second
                            // tap reports the same value again unless initView is called with
                            // updated data.
                            if (isSelectMode) {
                                boolean selectResult = !isSelect;
                                mOnItemClick.onSelect(selectResult, position);
                            } else {
                                mOnItemClick.onClick(photoInfo);
                            }

                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                };
                itemImg.setOnClickListener(onClickListener);


                OnLongClickListener onLongClickListener = new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        NBSActionInstrumentation.onLongClickEventEnter(v, this);
                        if (null != mOnItemLongClick) {
                            mOnItemLongClick.onLongClick(!isSelect, position);
                        }
                        NBSActionInstrumentation.onLongClickEventExit();
                        // Returning false leaves the long press unconsumed, so Android also
                        // delivers the cell's click when the finger lifts.
                        return false;
                    }
                };
                itemImg.setOnLongClickListener(onLongClickListener);
                addView(albumDetailItemView, layoutParams);
            }
        } else {
            //修改childView
            if (childs > childCount) {
                for (int i = 0; i < childs; i++) {
                    View childAt = getChildAt(i);

                    if (null == childAt) {
                        childAt = getChildAt(i);
                    }

                    if (null == childAt) {
                        childAt = getChildAt(i);
                    }

                    if (null != childAt) {

                        // When the index reaches the number of contents, every child from here to
                        // the end is removed and binding stops. For example, with 4 children and 2
                        // contents, children 0 and 1 are rebound and at i = 2 the call
                        // removeViews(2, 2) drops the last two.
                        if (i >= childCount) {
                            removeViews(i, childs - i);
                            return;
                        }
                        // Reused cells are looked up again through their view ids, because no
                        // holder objects are kept between binds.
                        ImageView itemImg = childAt.findViewById(R.id.item_img);
                        ImageView video_flag_iv = childAt.findViewById(R.id.video_flag_iv);
                        TextView tv_select = childAt.findViewById(R.id.tv_select);
                        if (isSelectMode) {
                            tv_select.setVisibility(VISIBLE);
                        } else {
                            tv_select.setVisibility(GONE);
                        }

                        if (null != mOnItemClick) {
                            mOnItemClick.autoSelected(selectList.get(i), i);
                        }

                        ContentInfo photoInfo = list.get(i);
                        Boolean isSelect = selectList.get(i);
                        int selectNoInt = selectNo.get(i);
                        tv_select.setSelected(isSelect.booleanValue());
                        if (selectNoInt <= 0) {
                            tv_select.setText("");
                            tv_select.setBackgroundResource(R.mipmap.ic_unselected);
                        } else {
                            tv_select.setBackgroundResource(R.mipmap.ic_selected);
                        }

                        if (StringUtil.isEmpty(photoInfo.getBigthumbnailURL())) {
                            itemImg.setImageResource(R.mipmap.bg_album_small);
                        } else {
                            loadImage(photoInfo.getBigthumbnailURL(), itemImg);
                        }

                        if (photoInfo.getContentType() == 3) {
                            video_flag_iv.setVisibility(View.VISIBLE);
                        } else {
                            video_flag_iv.setVisibility(View.GONE);
                        }

                        // A reused cell's image keeps its existing layout params and only has its
                        // width and height set to the current side.
                        itemImg.getLayoutParams().width = borderWith;
                        itemImg.getLayoutParams().height = borderWith;
                        final int position = i;
                        // New listeners replace those from the previous bind, so clicks see the
                        // current content, flag and mode and not stale ones.
                        OnClickListener onClickListener = new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                if (null != mOnItemClick) {
                                    if (isSelectMode) {
                                        boolean selectResult = !isSelect;
                                        mOnItemClick.onSelect(selectResult, position);
                                    } else {
                                        mOnItemClick.onClick(photoInfo);
                                    }

                                }
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        };
                        itemImg.setOnClickListener(onClickListener);


                        OnLongClickListener onLongClickListener = new OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                NBSActionInstrumentation.onLongClickEventEnter(v, this);
                                if (null != mOnItemLongClick) {
                                    mOnItemLongClick.onLongClick(!isSelect, position);
                                }
                                NBSActionInstrumentation.onLongClickEventExit();
                                return false;
                            }
                        };
                        itemImg.setOnLongClickListener(onLongClickListener);
                    }
                }
            } else {
                for (int i = 0; i < childCount; i++) {
                    if (i >= childs) {
                        FrameLayout albumDetailItemView = (FrameLayout) inflate(getContext(), R.layout.layout_album_detatil_item_view, null);

                        ImageView itemImg = albumDetailItemView.findViewById(R.id.item_img);
                        ImageView video_flag_iv = albumDetailItemView.findViewById(R.id.video_flag_iv);
                        TextView tv_select = albumDetailItemView.findViewById(R.id.tv_select);
                        if (isSelectMode) {
                            tv_select.setVisibility(View.VISIBLE);
                        } else {
                            tv_select.setVisibility(View.GONE);
                        }

                        if (null != mOnItemClick) {
                            mOnItemClick.autoSelected(selectList.get(i), i);
                        }

                        ContentInfo photoInfo = list.get(i);
                        Boolean isSelect = selectList.get(i);
                        int selectNoInt = selectNo.get(i);
                        tv_select.setSelected(isSelect.booleanValue());
                        if (selectNoInt <= 0) {
                            tv_select.setText("");
                            tv_select.setBackgroundResource(R.mipmap.ic_unselected);
                        } else {
                            tv_select.setBackgroundResource(R.mipmap.ic_selected);
                        }

                        if (StringUtil.isEmpty(photoInfo.getBigthumbnailURL())) {
                            itemImg.setImageResource(R.mipmap.bg_album_small);
                        } else {
                            loadImage(photoInfo.getBigthumbnailURL(), itemImg);
                        }

                        if (photoInfo.getContentType() == 3) {
                            video_flag_iv.setVisibility(View.VISIBLE);
                        } else {
                            video_flag_iv.setVisibility(View.GONE);
                        }
                        LayoutParams layoutParams = new LayoutParams(borderWith, borderWith);
                        final int position = i;
                        OnClickListener onClickListener = new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                if (null != mOnItemClick) {
                                    if (isSelectMode) {
                                        boolean selectResult = !isSelect;
                                        mOnItemClick.onSelect(selectResult, position);
                                    } else {
                                        mOnItemClick.onClick(photoInfo);
                                    }

                                }
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        };
                        itemImg.setOnClickListener(onClickListener);


                        OnLongClickListener onLongClickListener = new OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                NBSActionInstrumentation.onLongClickEventEnter(v, this);
                                if (null != mOnItemLongClick) {
                                    mOnItemLongClick.onLongClick(!isSelect, position);
                                }
                                NBSActionInstrumentation.onLongClickEventExit();
                                return false;
                            }
                        };
                        itemImg.setOnLongClickListener(onLongClickListener);
                        addView(albumDetailItemView, layoutParams);
                    } else {
                        // Index within the existing children: the cell is rebound in place, as in
                        // the shrinking case.
                        View childAt = getChildAt(i);

                        if (null == childAt) {
                            childAt = getChildAt(i);
                        }

                        if (null == childAt) {
                            childAt = getChildAt(i);
                        }

                        if (null != childAt) {

                            ImageView itemImg = childAt.findViewById(R.id.item_img);
                            ImageView video_flag_iv = childAt.findViewById(R.id.video_flag_iv);

                            TextView tv_select = childAt.findViewById(R.id.tv_select);
                            if (isSelectMode) {
                                tv_select.setVisibility(VISIBLE);
                            } else {
                                tv_select.setVisibility(GONE);
                            }

                            if (null != mOnItemClick) {
                                mOnItemClick.autoSelected(selectList.get(i), i);
                            }

                            ContentInfo photoInfo = list.get(i);
                            Boolean isSelect = selectList.get(i);
                            int selectNoInt = selectNo.get(i);
                            tv_select.setSelected(isSelect.booleanValue());
                            if (selectNoInt <= 0) {
                                tv_select.setText("");
                                tv_select.setBackgroundResource(R.mipmap.ic_unselected);
                            } else {
                                tv_select.setBackgroundResource(R.mipmap.ic_selected);
                            }

                            if (StringUtil.isEmpty(photoInfo.getBigthumbnailURL())) {
                                itemImg.setImageResource(R.mipmap.bg_album_small);
                            } else {
                                loadImage(photoInfo.getBigthumbnailURL(), itemImg);
                            }

                            if (photoInfo.getContentType() == 3) {
                                video_flag_iv.setVisibility(View.VISIBLE);
                            } else {
                                video_flag_iv.setVisibility(View.GONE);
                            }


                            itemImg.getLayoutParams().width = borderWith;
                            itemImg.getLayoutParams().height = borderWith;
                            final int position = i;
                            OnClickListener onClickListener = new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NBSActionInstrumentation.onClickEventEnter(v, this);
                                    if (null != mOnItemClick) {
                                        if (isSelectMode) {
                                            boolean selectResult = !isSelect;
                                            mOnItemClick.onSelect(selectResult, position);
                                        } else {
                                            mOnItemClick.onClick(photoInfo);
                                        }

                                    }
                                    NBSActionInstrumentation.onClickEventExit();
                                }
                            };
                            itemImg.setOnClickListener(onClickListener);


                            OnLongClickListener onLongClickListener = new OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    NBSActionInstrumentation.onLongClickEventEnter(v, this);
                                    if (null != mOnItemLongClick) {
                                        mOnItemLongClick.onLongClick(!isSelect, position);
                                    }
                                    NBSActionInstrumentation.onLongClickEventExit();
                                    return false;
                                }
                            };
                            itemImg.setOnLongClickListener(onLongClickListener);
                        }

                    }
                }
            }
        }
    }

    /**
     * Loads the URL through the SDK's Glide helper into the image, passing the same album
     * placeholder resource that is used for empty URLs.
     */
    private void loadImage(String url, ImageView imageView) {
        CloudSdkGlideUtils.loadCropImages(getContext(), url, imageView, R.mipmap.bg_album_small);
    }

    /**
     * Returns only the size part of the width spec and ignores its mode.
     */
    private int measureWidth(int widthMeasureSpec) {
        return MeasureSpec.getSize(widthMeasureSpec);
    }


    /**
     * Entry point for binding a row. When contents is null or empty nothing is done, so the
     * children from an earlier bind stay as they were.
     */
    public void initView(AlbumDetailItem albumDetailItem, boolean isSelectMode) {
        //先简单的实现，提供4个部分的内容
        ArrayList<ContentInfo> photoInfos = albumDetailItem.contents;

        if (null != photoInfos && photoInfos.size() != 0) {
            initChild(albumDetailItem, isSelectMode);
        }

    }

    //求平均用4 做item的个数
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Lays the cells out left to right. The side is (width - 2 * padding - border) / 4, and
        // the remainder of that division is added to the last cell. For example, with width 1000,
        // padding 10 and border 5, 975 / 4 gives 243 per cell and the last cell gets 246.
        // Consecutive cells start borderWith + padding apart. Every cell's top is padding and its
        // bottom is padding + borderWith.
        int childCount = getChildCount();
        //边界距离
        int padding = (int) getResources().getDimension(R.dimen.album_detail_item_margin);
        int border = (int) getResources().getDimension(R.dimen.album_detail_item_border);
        int realWith = r - l;
        realWith = realWith - padding * 2 - border;
        int borderWith = realWith / 4;
        //边界宽度
        int borderResult = realWith % 4;
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (i != childCount - 1) {
                childAt.layout(l + border + (borderWith + padding) * i, padding, l + border + (borderWith + padding) * i + borderWith, padding + borderWith);
            } else {
                childAt.layout(l + border + (borderWith + padding) * i, padding, l + border + (borderWith + padding) * i + borderWith + borderResult, padding + borderWith);
            }
        }
    }

    /**
     * Passes the width spec through unchanged and forces an exact height of the screen-based cell
     * side plus two borders. For example, with a 245px side and a 4px border dimension, the row is
     * measured 253px tall whatever the parent offers.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //每一行间距
        int borderSpace = (int) getResources().getDimension(R.dimen.album_detail_item_margin);
        //边界距离
        int border = (int) getResources().getDimension(R.dimen.album_detail_item_border);


        //计算边长

        int allWidth = SystemUtil.dip2px(getContext(), 15);

        int interval = SystemUtil.dip2px(getContext(), 1);

        // Same side formula as in initChild, so the row height follows the screen width rather
        // than this view's measured width.
        int contentWith = SystemUtil.getScreenWith(getContext()) - allWidth - allWidth - interval - interval - interval;
        contentWith = contentWith / 4;


        int borderWith = measureWidth(widthMeasureSpec);
        borderWith = borderWith - borderSpace * 2 - border;
        borderWith = borderWith / 4;

        int size = contentWith + border + border;
        // EXACTLY makes the LinearLayout measure itself at this height regardless of the incoming
        // height spec.
        int contentHeightMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, contentHeightMeasureSpec);


    }


    /**
     * The click field is read when a tap happens, so setting it after binding still works for
     * clicks, but autoSelected only reaches a listener that was set before initView.
     */
    public void setOnItemClick(OnItemClick onItemClick) {
        this.mOnItemClick = onItemClick;
    }


    /**
     * Like the click listener, this field is read when the long press happens.
     */
    public void setOnItemLongClick(OnItemLongClick onItemLongClick) {
        this.mOnItemLongClick = onItemLongClick;
    }

    /**
     * Callbacks for one row; positions are indexes within this row's contents.
     */
    public interface OnItemClick {

        /**
         * The returned boolean is ignored by this view.
         */
        boolean onSelect(boolean isSelect, int position);

        void onClick(ContentInfo content);

        /**
         * Called during binding, once for each cell, with the selection flag from the item data.
         */
        void autoSelected(boolean isSelect, int position);
    }

    public interface OnItemLongClick {

        /**
         * isSelect is the negation of the cell's flag at bind time.
         */
        void onLongClick(boolean isSelect, int position);

    }


}
