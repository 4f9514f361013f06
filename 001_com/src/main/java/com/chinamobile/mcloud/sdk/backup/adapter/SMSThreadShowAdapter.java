package com.chinamobile.mcloud.sdk.backup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chinamobile.mcloud.sdk.backup.R;
import com.chinamobile.mcloud.sdk.backup.activity.ShowCloudThreadActivity;
import com.chinamobile.mcloud.sdk.backup.comm.sms.SMSThreads;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

/**
 * The conversations of the SMS backup's lists (the phone's or the cloud's): each with its name or
 * number, last message, count and time, and a check box while choosing; taps go to the screen.
 */
public class SMSThreadShowAdapter extends BaseAdapter {
    private final Context context;
    private final ShowCloudThreadActivity.OnClickEvent clickEvent;
    private final List<SMSThreads> threads = new ArrayList<>();
    private final Set<Integer> selected = new TreeSet<>();
    private boolean showCheck;

    /** showCheck: whether the check boxes show from the start; the last flag: the phone's list (true) or the cloud's. */
    public SMSThreadShowAdapter(Context context, List<SMSThreads> threads, ShowCloudThreadActivity.OnClickEvent clickEvent,
                                boolean showCheck, boolean local) {
        this.context = context;
        this.clickEvent = clickEvent;
        this.showCheck = showCheck;
        setThreadLists(threads);
    }

    public void setThreadLists(List<SMSThreads> threads) {
        this.threads.clear();
        if (threads != null) {
            this.threads.addAll(threads);
        }
        selected.removeIf(position -> position >= this.threads.size());
    }

    public void clear() {
        threads.clear();
        selected.clear();
    }

    public void isShowCheck(boolean show) {
        showCheck = show;
    }

    /** Toggles the conversation's choice; true when it is chosen now. */
    public boolean setSelect(int position) {
        if (!selected.remove(position)) {
            selected.add(position);
            return true;
        }
        return false;
    }

    /** Chooses all conversations, or none; gives how many are chosen. */
    public int setSelectAll(boolean all) {
        selected.clear();
        if (all) {
            for (int i = 0; i < threads.size(); i++) {
                selected.add(i);
            }
        }
        notifyDataSetChanged();
        return selected.size();
    }

    public void setSelectedList(List<Integer> positions) {
        selected.clear();
        if (positions != null) {
            selected.addAll(positions);
        }
    }

    public List<SMSThreads> getSelect() {
        List<SMSThreads> chosen = new ArrayList<>();
        for (int position : selected) {
            chosen.add(threads.get(position));
        }
        return chosen;
    }

    public List<Integer> getSelectPostion() {
        return new ArrayList<>(selected);
    }

    @Override
    public int getCount() {
        return threads.size();
    }

    @Override
    public SMSThreads getItem(int position) {
        return threads.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_sms_thread, parent, false);
        }
        SMSThreads thread = threads.get(position);
        ((TextView) view.findViewById(R.id.tv_sms_name)).setText(thread.getPersonName() != null ? thread.getPersonName() : thread.getAddress());
        ((TextView) view.findViewById(R.id.tv_sms_snippet)).setText(thread.getSnippet());
        ((TextView) view.findViewById(R.id.tv_sms_count)).setText("(" + thread.getMessageCount() + ")");
        ((TextView) view.findViewById(R.id.tv_sms_date)).setText(
                new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(new Date(thread.getDate())));
        CheckBox check = view.findViewById(R.id.cb_sms_thread);
        check.setVisibility(showCheck ? View.VISIBLE : View.GONE);
        check.setChecked(selected.contains(position) || thread.isSelectHalf());
        check.setOnClickListener(v -> {
            clickEvent.clickCheckBoxBefore(position);
            clickEvent.clickCheckBox(position);
        });
        view.setOnClickListener(v -> clickEvent.clickThread(position, thread));
        return view;
    }
}
