/*
 * Drives a date-grouped local picture picker whose flat list interleaves PictureTitleBean headers
 * and PictureInfoBean pictures, shown as view types 1 and 2. A header click selects or clears a
 * whole day, and a picture click toggles one picture and updates its header's counts. Both keep
 * mSelectCount in step and report it to the listener. Tapping a picture bundles the same-day
 * pictures and the current selection into a sticky EventBus event and opens a detail screen;
 * selection changes reach this adapter again through onSelectEvent. setDataList must supply the
 * grouped source, because the tap handler and onSelectEvent both walk it.
 */
package com.chinamobile.mcloud.sdk.trans.uploadui.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chinamobile.mcloud.sdk.base.base.NoDoubleClickListener;
import com.chinamobile.mcloud.sdk.base.base.RecyclerBaseAdapter;
import com.chinamobile.mcloud.sdk.base.data.localfile.PictureBean;
import com.chinamobile.mcloud.sdk.base.data.localfile.PictureInfoBean;
import com.chinamobile.mcloud.sdk.base.data.localfile.PictureTitleBean;
import com.chinamobile.mcloud.sdk.base.util.ActivityUtil;
import com.chinamobile.mcloud.sdk.base.util.DateUtil;
import com.chinamobile.mcloud.sdk.base.util.FileUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.common.data.UploadFileParam;
import com.chinamobile.mcloud.sdk.common.event.ChooseFilePathEvent;
import com.chinamobile.mcloud.sdk.common.event.PicDetailUploadActivityParamEvent;
import com.chinamobile.mcloud.sdk.common.event.PictureSelectEvent;
import com.chinamobile.mcloud.sdk.trans.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class PictureNewAdapter extends RecyclerBaseAdapter<Object, RecyclerView.ViewHolder> {
    private OnSelectCountChangeListener mOnSelectCountChangeListener;
    /**
     * Running total of selected pictures across all groups. Clicks and onSelectEvent only move it
     * up or down, so it stays right only if it starts equal to the real count.
     */
    private int mSelectCount = 0;
    /**
     * Only stored and returned here; nothing in this class derives it.
     */
    private int mPicTotal = 0;
    private UploadFileParam mUploadFileParam;
    /**
     * Grouped source, one PictureBean per day group. Its order must match the flat list, because
     * onSelectEvent counts adapter positions from it.
     */
    private List<PictureBean> mDataList;
    /**
     * Copied into the detail event only when it has been set.
     */
    private ChooseFilePathEvent mChooseFilePathEvent;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        int itemViewType = getItemViewType(position);
        if (itemViewType == 1) {
            PictureTitleBean bean = (PictureTitleBean) getItem(position);
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            // Label rule: today and yesterday get a fixed word plus the weekday. Other dates in
            // the current year get month and day plus the weekday. Older dates keep formatDate's
            // result.
            String date = DateUtil.formatDate(bean.date, false);
            String week = DateUtil.getWeek(bean.date);
            int year = DateUtil.get(bean.date, Calendar.YEAR);
            String formatDate = DateUtil.format(bean.date, "yyyyMMdd");
            // toDay and yesterday are captured when the holder is built, not at bind time.
            if (titleViewHolder.toDay.equals(formatDate)) {
                date = "今天 " + week;
            } else if (titleViewHolder.yesterday.equals(formatDate)) {
                date = "昨天 " + week;
            } else {
                if (year == DateUtil.getCurrentYear()) {
                    date = DateUtil.format(bean.date, "MM月dd日") + " " + week;
                }
            }
            titleViewHolder.tv_date.setText(date);
            titleViewHolder.img_select_state.setImageResource(bean.isSelectedAll ? R.mipmap.icon_selected_blue : R.mipmap.icon_selected_false);
            titleViewHolder.img_select_state.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    bean.isSelectedAll = !bean.isSelectedAll;
                    bean.selectPicCount = bean.isSelectedAll ? bean.picCount : 0;
                    // Walks the picCount rows right after this header; for example, a header at 4
                    // with picCount 5 covers rows 5 to 9. Only pictures whose state actually flips
                    // move mSelectCount, so already-selected ones are not counted twice.
                    for (int index = position + 1; index <= bean.picCount + position; index++) {
                        if (getItem(index) instanceof PictureInfoBean) {
                            boolean isSelected = ((PictureInfoBean) getItem(index)).isSelected;
                            ((PictureInfoBean) getItem(index)).isSelected = bean.isSelectedAll;
                            if (isSelected != bean.isSelectedAll) {
                                if (bean.isSelectedAll) {
                                    mSelectCount++;
                                } else {
                                    mSelectCount--;
                                }
                            }
                            // Each changed row is rebound so its select icon matches the new flag.
                            notifyItemChanged(index);
                        }
                    }
                    // The header's own icon is set directly instead of through notifyItemChanged
                    // on its row.
                    titleViewHolder.img_select_state.setImageResource(bean.isSelectedAll ? R.mipmap.icon_selected_blue : R.mipmap.icon_selected_false);

                    if (mOnSelectCountChangeListener != null) {
                        mOnSelectCountChangeListener.onSelectCountChange(mSelectCount);
                    }
                }
            });
        } else if (itemViewType == 2) {
            PictureInfoBean bean = (PictureInfoBean) getItem(position);

            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            // If the file is missing, the cell is cleared: no image, no select icon and no click
            // listeners.
            if(!FileUtil.isFileExist(bean.path)){
                Glide.with(imageViewHolder.itemView.getContext()).clear(imageViewHolder.img_content);
                imageViewHolder.img_select.setImageDrawable(null);
                imageViewHolder.img_select.setOnClickListener(null);
                imageViewHolder.itemView.setOnClickListener(null);
                return;
            }

            Glide.with(imageViewHolder.itemView.getContext()).load(Uri.fromFile(new File(bean.path)))
                    .transform(new CenterCrop(), new RoundedCorners(SystemUtil.dip2px(imageViewHolder.itemView.getContext(), 4)))
                    .into(imageViewHolder.img_content);

            imageViewHolder.img_select.setImageResource(bean.isSelected ? R.mipmap.icon_selected_blue : R.mipmap.icon_selected_false);

            imageViewHolder.img_select.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    bean.isSelected = !bean.isSelected;
                    imageViewHolder.img_select.setImageResource(bean.isSelected ? R.mipmap.icon_selected_blue : R.mipmap.icon_selected_false);

                    // titleBeanPosition is the adapter index of this picture's header. If that row
                    // is not a header, the icon still flips, but no count changes and the listener
                    // is not called.
                    Object titleBean = getItem(bean.titleBeanPosition);
                    if (titleBean instanceof PictureTitleBean) {
                        PictureTitleBean pictureTitleBean = (PictureTitleBean) titleBean;

                        mSelectCount += bean.isSelected ? 1 : -1;

                        pictureTitleBean.selectPicCount += bean.isSelected ? 1 : -1;
                        // For example, picCount 5 with selectPicCount going from 4 to 5 turns the
                        // header all-selected; its row is then rebound to show that.
                        pictureTitleBean.isSelectedAll = pictureTitleBean.picCount == pictureTitleBean.selectPicCount;

                        notifyItemChanged(bean.titleBeanPosition);
                        if (mOnSelectCountChangeListener != null) {
                            mOnSelectCountChangeListener.onSelectCountChange(mSelectCount);
                        }
                    }
                }
            });
            imageViewHolder.itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // Built fresh on each tap from mDataList rather than from the adapter list, so
                    // it holds only pictures and no headers.
                    List<PictureInfoBean> dataList = new ArrayList<>();
                    int curPosition = 0;
                    // Reads the row at the position captured when this listener was bound.
                    Object itemCur = getItem(position);
                    if (itemCur instanceof PictureInfoBean) {
                        PictureInfoBean curBean = (PictureInfoBean) itemCur;
                        // Collects the pictures of every group with the same day until the clicked one is found
                        search:
                        for (PictureBean pictureBean : mDataList) {
                            if (pictureBean.list != null && DateUtil.format(pictureBean.date, "yyyyMMdd").equals(DateUtil.format(curBean.date, "yyyyMMdd"))) {
                                dataList.addAll(pictureBean.list);

                                // The id search rescans the whole accumulated list after each
                                // group is added, so curPosition is an index into all collected
                                // same-day pictures. The labeled break leaves both loops once the
                                // id is found. If it is never found, curPosition stays 0 and the
                                // list holds every same-day group.
                                for (int i = 0; i < dataList.size(); i++) {
                                    if (curBean.id == dataList.get(i).id) {
                                        curPosition = i;
                                        break search;
                                    }
                                }
                            }
                        }

                        // When no group shares the clicked picture's day, the tap does nothing.
                        if (!dataList.isEmpty()) {
                            PicDetailUploadActivityParamEvent picDetailUploadActivityParamEvent = new PicDetailUploadActivityParamEvent();
                            picDetailUploadActivityParamEvent.currentPosition = curPosition;
                            picDetailUploadActivityParamEvent.selectCount = mSelectCount;
                            picDetailUploadActivityParamEvent.pictureInfoBeanList = dataList;
                            picDetailUploadActivityParamEvent.mUploadFileParam = mUploadFileParam;
                            picDetailUploadActivityParamEvent.selectedList = getSelectedList();
                            if(mChooseFilePathEvent!=null){
                                picDetailUploadActivityParamEvent.chooseFilePathEvent = mChooseFilePathEvent;
                            }

                            // Posted sticky so the detail screen can read the event after it
                            // starts. selectedList covers selected pictures of every day, not only
                            // the ones in pictureInfoBeanList.
                            org.greenrobot.eventbus.EventBus.getDefault().postSticky(picDetailUploadActivityParamEvent);
                            ActivityUtil.startActivity("/mcsCommunity/cloudSdk/CloudSdkPicDetailUploadActivity");
                        }
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 from getItemViewType also gets a picture cell, but onBindViewHolder binds only
        // types 1 and 2, so such a cell keeps whatever content it had.
        if (viewType == 1) {
            return new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_picture_title, parent, false));
        } else if (viewType == 2) {
            return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_view_holder_local_pic_item, parent, false));
        }
        return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_view_holder_local_pic_item, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Type comes from the item's class: 1 for a header, 2 for a picture, 0 for anything else.
        Object entity = getItem(position);
        if (entity instanceof PictureTitleBean) {
            return 1;
        } else if (entity instanceof PictureInfoBean) {
            return 2;
        }
        return 0;
    }

    public int getPicTotal() {
        return mPicTotal;
    }

    public int getSelectCount() {
        return mSelectCount;
    }

    public void onSelectEvent(PictureSelectEvent selectEvent) {
        int positionCur = 0;
        boolean isFindTitleBean = false;
        // Without the grouped source no position can be worked out, so the event is dropped.
        if(mDataList == null){
            return;
        }

        String dateId = DateUtil.format(selectEvent.date, "yyyyMMdd");
        // Counts the rows before the matching day's header: one header plus list.size() pictures
        // per earlier group. For example, with one earlier group of 3, the matching header is at 4
        // and the search starts at 5. Every earlier group's list must be non-null here.
        for (PictureBean pictureBean : mDataList) {
            if (dateId.equals(DateUtil.format(pictureBean.date, "yyyyMMdd"))) {
                isFindTitleBean = true;
                break;
            }
            positionCur += pictureBean.list.size();
            positionCur += 1;
        }

        if (isFindTitleBean) {
            positionCur += 1;
            // Searches by file name from that day's first picture to the end of the list and stops
            // at the first match.
            for (int i = positionCur; i < getItemCount(); i++) {
                Object object = getItem(i);
                if (object instanceof PictureInfoBean) {
                    PictureInfoBean bean = (PictureInfoBean) object;
                    if (bean.name.equals(selectEvent.name)) {
                        bean.isSelected = selectEvent.isSelected;

                        // mSelectCount moves by one in the direction of the event's state.
                        mSelectCount += bean.isSelected ? 1 : -1;
                        Object object1 = getItem(bean.titleBeanPosition);
                        if (object1 instanceof PictureTitleBean) {
                            PictureTitleBean pictureTitleBean = (PictureTitleBean) object1;
                            pictureTitleBean.selectPicCount += bean.isSelected ? 1 : -1;

                            pictureTitleBean.isSelectedAll = pictureTitleBean.picCount <= pictureTitleBean.selectPicCount;
                        }

                        if (mOnSelectCountChangeListener != null) {
                            mOnSelectCountChangeListener.onSelectCountChange(mSelectCount);
                        }

                        // positionCur - 1 is the header row located above, so it is refreshed
                        // together with the picture.
                        notifyItemChanged(positionCur - 1);
                        notifyItemChanged(i);
                        break;
                    }
                }
            }
        }
    }

    public void setOnSelectCountChangeListener(OnSelectCountChangeListener onSelectCountChangeListener) {
        mOnSelectCountChangeListener = onSelectCountChangeListener;
    }

    public void setPicTotal(int picTotal) {
        mPicTotal = picTotal;
    }

    public void setSelectCount(int selectCount) {
        // Replaces the running total outright; later clicks and events adjust from this value, and
        // the listener is not called.
        mSelectCount = selectCount;
    }

    /**
     * 获取已选中对象集合
     *
     * @return 已选中对象集合
     */
    private List<PictureInfoBean> getSelectedList() {
        // Scans the whole flat list, so selected pictures of every day are returned in list order.
        List<PictureInfoBean> list = new ArrayList<>();
        for (Object data : mData) {
            if (data instanceof PictureInfoBean) {
                PictureInfoBean bean = (PictureInfoBean) data;
                if ((bean).isSelected) {
                    list.add(bean);
                }
            }
        }

        return list;
    }

    public void setUploadFileParam(UploadFileParam uploadFileParam) {
        this.mUploadFileParam = uploadFileParam;
    }

    public void setDataList(List<PictureBean> dataList) {
        mDataList = dataList;
    }

    public void setChooseFilePathEvent(ChooseFilePathEvent chooseFilePathEvent) {
        this.mChooseFilePathEvent = chooseFilePathEvent;
    }

    /**
     * Header row holder that keeps today's and yesterday's yyyyMMdd strings for the label
     * comparison in onBindViewHolder.
     */
    static class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_date;
        private ImageView img_select_state;
        private String toDay;
        private String yesterday;

        TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            toDay = DateUtil.getToday("yyyyMMdd");
            yesterday = DateUtil.getYesterday("yyyyMMdd");
            img_select_state = itemView.findViewById(R.id.img_select_state);
            tv_date = itemView.findViewById(R.id.tv_date);
        }
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_content, img_select;

        ImageViewHolder(@NonNull View itemView) {
            super(itemView);

            // Square cell with the same sizing as the other picture grid: (screen width - 36 dp) /
            // 4 per side.
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.height = layoutParams.width = (SystemUtil.getScreenWith(itemView.getContext()) - SystemUtil.dip2px(itemView.getContext(), 36)) / 4;

            img_content = itemView.findViewById(R.id.img_content);
            img_select = itemView.findViewById(R.id.img_select);
        }
    }

    /**
     * Called with the new total after each change made by a header click, a picture click or
     * onSelectEvent, but not after setSelectCount.
     */
    public interface OnSelectCountChangeListener {
        void onSelectCountChange(int selectCount);
    }
}
