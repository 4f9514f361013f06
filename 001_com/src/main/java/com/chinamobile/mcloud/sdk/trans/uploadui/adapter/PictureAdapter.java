/*
 * Shows local pictures grouped by day for upload, each day a row with a date header, a select-all
 * toggle and a nested grid driven by its own PictureItemAdapter. The outer adapter owns the
 * running selected count: per-picture toggles, the day's select-all and onSelectEvent each adjust
 * it, report it through OnSelectCountChangeListener and keep the day's isSelectedAll flag in step
 * with its pictures. Tapping a picture flattens all days into one list and hands it, with the
 * tapped index, count and upload parameters, to a detail screen through a sticky EventBus event.
 */
package com.chinamobile.mcloud.sdk.trans.uploadui.adapter;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chinamobile.mcloud.sdk.base.base.RecyclerBaseAdapter;
import com.chinamobile.mcloud.sdk.base.data.localfile.PictureBean;
import com.chinamobile.mcloud.sdk.base.data.localfile.PictureInfoBean;
import com.chinamobile.mcloud.sdk.base.util.ActivityUtil;
import com.chinamobile.mcloud.sdk.base.util.DateUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.common.data.UploadFileParam;
import com.chinamobile.mcloud.sdk.common.event.PicDetailUploadActivityParamEvent;
import com.chinamobile.mcloud.sdk.common.event.PictureSelectEvent;
import com.chinamobile.mcloud.sdk.trans.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PictureAdapter extends RecyclerBaseAdapter<PictureBean, PictureAdapter.ViewHolder> {


    /**
     * Not static, so the click handler can read the outer adapter's data, count and upload
     * parameters.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_select_state;
        private RecyclerView recyclerView;
        private TextView tv_date;
        private PictureItemAdapter mAdapter;

        /**
         * Today and yesterday as yyyyMMdd are computed once when the holder is created and
         * compared with each bound day's date.
         */
        private String toDay = DateUtil.getToday("yyyyMMdd");
        private String yesterday = DateUtil.getYesterday("yyyyMMdd");

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            img_select_state = itemView.findViewById(R.id.img_select_state);

            tv_date = itemView.findViewById(R.id.tv_date);
            recyclerView = itemView.findViewById(R.id.recyclerView);

            // Gives each picture cell a 1 dp gap on every side, converted to pixels on each call.
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    int mitLen = SystemUtil.dip2px(itemView.getContext(), 1);
                    outRect.top = mitLen;
                    outRect.bottom = mitLen;
                    outRect.left = mitLen;
                    outRect.right = mitLen;
                }
            });


            mAdapter = new PictureItemAdapter();
            mAdapter.setOnItemClickListener((view, position) -> {

                // Collect pictures of all days and find the clicked one's position in the whole list
                List<PictureInfoBean> beans = new ArrayList<>();
                PictureInfoBean item = mAdapter.getItem(position);
                List<PictureBean> list = getData();

                // Index is the tapped picture's place in the flattened list: with days of 3 and 2
                // pictures and the second picture of the later day tapped, beans already holds 3
                // when that day matches, so index is 3 + 1 = 4. Days are matched by yyyyMMdd date,
                // and days with a null list add nothing.
                int index = 0;
                for (PictureBean itemPictureBean : list) {
                    if (itemPictureBean.list != null) {
                        if (DateUtil.format(itemPictureBean.date, "yyyyMMdd").equals(DateUtil.format(item.date, "yyyyMMdd"))) {
                            index = beans.size() + position;
                        }

                        beans.addAll(itemPictureBean.list);
                    }


                }

                // The event is posted sticky before the screen starts so that screen still
                // receives it when it subscribes later.
                if (!beans.isEmpty()) {
                    PicDetailUploadActivityParamEvent pictureSelectEvent = new PicDetailUploadActivityParamEvent();
                    pictureSelectEvent.currentPosition = index;
                    pictureSelectEvent.selectCount = mSelectCount;
                    pictureSelectEvent.pictureInfoBeanList = beans;
                    pictureSelectEvent.mUploadFileParam = mUploadFileParam;
                    EventBus.getDefault().postSticky(pictureSelectEvent);
                    ActivityUtil.startActivity("/mcsCommunity/cloudSdk/CloudSdkPicDetailUploadActivity");
                }

            });
            recyclerView.setAdapter(mAdapter);
        }
    }

    /**
     * Told the new total after each change made by a toggle or by onSelectEvent; setSelectCount
     * does not notify. May be null.
     */
    private OnSelectCountChangeListener mOnSelectCountChangeListener;

    /**
     * Running number of selected pictures across all days; setSelectCount seeds it and the detail
     * event carries it.
     */
    private int mSelectCount = 0;

    private UploadFileParam mUploadFileParam;

    public int getSelectCount() {
        return mSelectCount;
    }

    public void onSelectEvent(PictureSelectEvent pictureSelectEvent) {

        // Finds the day with the event's date, then the picture with the event's name; a match
        // moves the count by one in the event's direction and recomputes that day's isSelectedAll,
        // and the search stops at the first day holding the name. With no match the count is
        // unchanged, but the whole list is still redrawn.
        String date = DateUtil.format(pictureSelectEvent.date, "yyyyMMdd");
        List<PictureBean> beans = getData();

        for (PictureBean bean : beans) {
            if (!date.equals(DateUtil.format(bean.date, "yyyyMMdd"))) {
                continue;
            }
            boolean isFind = false;
            for (PictureInfoBean infoBean : bean.list) {
                if (infoBean.name.equals(pictureSelectEvent.name)) {
                    infoBean.isSelected = pictureSelectEvent.isSelected;
                    if (pictureSelectEvent.isSelected) {
                        mSelectCount++;
                    } else {
                        mSelectCount--;
                    }

                    if (mOnSelectCountChangeListener != null) {
                        mOnSelectCountChangeListener.onSelectCountChange(mSelectCount);
                    }

                    isFind = true;
                    break;
                }
            }
            if (isFind) {
                bean.isSelectedAll = true;
                for (PictureInfoBean info : bean.list) {
                    if (!info.isSelected) {
                        bean.isSelectedAll = false;
                        break;
                    }
                }
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void setOnSelectCountChangeListener(OnSelectCountChangeListener onSelectCountChangeListener) {
        mOnSelectCountChangeListener = onSelectCountChangeListener;
    }

    public void setSelectCount(int selectCount) {
        mSelectCount = selectCount;
    }

    public void setUploadFileParam(UploadFileParam uploadFileParam) {
        mUploadFileParam = uploadFileParam;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        PictureBean bean = getItem(position);
        // Header text is 今天 (today) or 昨天 (yesterday) plus the weekday, month and day plus the
        // weekday for other dates this year, and otherwise the form from DateUtil.formatDate.
        String date = DateUtil.formatDate(bean.date, false);

        String week = DateUtil.getWeek(bean.date);

        int year = DateUtil.get(bean.date, Calendar.YEAR);

        String describe = DateUtil.format(bean.date, "yyyyMMdd");

        if (holder.toDay.equals(describe)) {
            date = "今天 " + week;
        } else if (holder.yesterday.equals(describe)) {
            date = "昨天 " + week;
        } else if (year == DateUtil.getCurrentYear()) {
            date = DateUtil.format(bean.date, "MM月dd日") + " " + week;
        }

        holder.tv_date.setText(date);

        // The nested grid is refilled on every bind because holders are reused across days.
        holder.mAdapter.setData(bean.list);
        holder.mAdapter.notifyDataSetChanged();


        holder.img_select_state.setImageResource(bean.isSelectedAll ? R.mipmap.icon_selected_blue : R.mipmap.icon_selected_false);
        // Listeners are set again on every bind and capture this bind's bean, replacing those from
        // whatever day the holder showed before.
        holder.img_select_state.setOnClickListener(v -> {
            bean.isSelectedAll = !bean.isSelectedAll;
            // changed counts only pictures whose flag actually flips, so pictures already in the
            // target state do not move the total.
            int changed = 0;
            if (holder.mAdapter.getItemCount() > 0) {
                for (PictureInfoBean item : holder.mAdapter.getData()) {
                    if (item.isSelected != bean.isSelectedAll) {
                        changed++;
                    }
                    item.isSelected = bean.isSelectedAll;
                }
                holder.mAdapter.notifyDataSetChanged();
            }
            holder.img_select_state.setImageResource(bean.isSelectedAll ? R.mipmap.icon_selected_blue : R.mipmap.icon_selected_false);

            // The count moves by the number of pictures whose state changed: with 6 pictures of
            // which 2 were selected, it goes up by 4 on select-all.
            mSelectCount = mSelectCount + (bean.isSelectedAll ? changed : -changed);
            if (mOnSelectCountChangeListener != null) {
                mOnSelectCountChangeListener.onSelectCountChange(mSelectCount);
            }
        });

        // A single picture toggle moves the count by one, then the whole outer list is redrawn so
        // the header icon follows the recomputed flag.
        holder.mAdapter.setOnItemSelectChangeListener(isSelected -> {
            if (isSelected) {
                mSelectCount++;
            } else {
                mSelectCount--;
            }
            if (mOnSelectCountChangeListener != null) {
                mOnSelectCountChangeListener.onSelectCountChange(mSelectCount);
            }

            // The day counts as fully selected only when every picture in it is selected
            bean.isSelectedAll = true;
            for (PictureInfoBean infoBean : holder.mAdapter.getData()) {
                if (!infoBean.isSelected) {
                    bean.isSelectedAll = false;
                    break;
                }
            }

            notifyDataSetChanged();
        });


    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_upload_pic, parent, false));

    }

    /**
     * Receives the total selected count after each change.
     */
    public interface OnSelectCountChangeListener {
        void onSelectCountChange(int count);
    }
}
