/*
 * Lists recent changes grouped by day. Each outer row shows a date label and owns a nested
 * RecyclerView whose adapter shows that day's change types. onBindViewHolder copies the day's date
 * onto each type entry and chooses the label. It then gives the nested adapter a reordered list
 * built by getSortData.
 */
package com.chinamobile.mcloud.sdk.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chinamobile.mcloud.sdk.base.base.RecyclerBaseAdapter;
import com.chinamobile.mcloud.sdk.base.data.qryResentChange.McsTypeChangeInfo;
import com.chinamobile.mcloud.sdk.base.data.qryResentChange.McsdayChangeInfo;
import com.chinamobile.mcloud.sdk.base.util.DateUtil;
import com.chinamobile.mcloud.sdk.main.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MainPersonalNewsFragmentAdapter extends RecyclerBaseAdapter<McsdayChangeInfo, MainPersonalNewsFragmentAdapter.ViewHolder> {

    // display order of the change types
    private int[] ARRAY = new int[]{1, 3, 2, 5, 0};

    /**
     * Builds a new list by walking the type order in ARRAY and taking the first entry of each
     * type. Entries of unlisted types, and later entries repeating a type, are dropped. Input
     * types 0, 2, 1, 2 yield types 1, 2, 0. A null or empty input returns null, which goes
     * straight to the nested adapter's setData.
     */
    private List<McsTypeChangeInfo> getSortData(List<McsTypeChangeInfo> data2) {
        if(data2 == null || data2.isEmpty()) {
            return null;
        }

        List<McsTypeChangeInfo> data = new ArrayList<>();
        for(int index: ARRAY) {
            for(McsTypeChangeInfo td: data2) {
                if(index == td.type) {
                    data.add(td);
                    break;
                }
            }
        }

        return data;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        McsdayChangeInfo item = getItem(position);
        if(item == null) {
            return;
        }

        String dateStr = DateUtil.format(item.date, "yyyyMMdd", "yyyy年MM月dd日");
        List<McsTypeChangeInfo> typeInfos = item.typeInfos;
        if(typeInfos != null) {
            // Writes the day's date into every type entry, changing the shared data objects, so
            // each entry carries its own day into the nested list.
            for(McsTypeChangeInfo info: typeInfos) {
                info.date = item.date;
            }
        }
        int year = DateUtil.get(item.date, "yyyyMMdd", Calendar.YEAR);

        // A date equal to today's shows the word for today, and yesterday's shows the word for
        // yesterday. Another day of the current year shows month and day only. Older days keep the
        // full-year label built above.
        if(holder.toDay.equals(item.date)) {
            dateStr = "今天";
        } else if(holder.yesterday.equals(item.date)) {
            dateStr = "昨天";
        } else if(year == DateUtil.getCurrentYear() ){
            dateStr = DateUtil.format(item.date, "yyyyMMdd", "MM月dd日");
        }

        holder.tv_date.setText(dateStr);

        // Each row owns its nested adapter, so rebinding replaces that adapter's data and
        // refreshes it entirely.
        holder.mAdapter.setData(getSortData(item.typeInfos));
        holder.mAdapter.notifyDataSetChanged();

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_personal_news_fragment, parent, false));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private MainPersonalNewsDayDataAdapter mAdapter;

        private TextView tv_date;

        private String toDay;
        private String yesterday;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Today and yesterday are computed once, when the holder is created, in the same
            // yyyyMMdd form as item.date, so the label checks are plain string equality.
            toDay = DateUtil.getToday("yyyyMMdd");
            yesterday =  DateUtil.getYesterday("yyyyMMdd");

            tv_date = itemView.findViewById(R.id.tv_date);

            RecyclerView recyclerView = itemView.findViewById(R.id.recyclerView);
            mAdapter = new MainPersonalNewsDayDataAdapter();
            recyclerView.setAdapter(mAdapter);

        }
    }
}
