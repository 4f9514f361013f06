/*
 * Shows a paged list of NewMsgInfo messages with a title, summary, type label and formatted
 * creation time. setMsg replaces the backing list after a refresh, setData appends the next page
 * from a QueryMsgListResp onto that same list, and both then ask the view to redraw. getView
 * styles the title by read status and maps the message type code to one of five string resources.
 */
package com.cylalix.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylalix.bean.resp.NewMsgInfo;
import com.cylalix.bean.resp.QueryMsgListResp;
import com.cylalix.wicity.china.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewMessageAdapter extends BaseAdapter {
    /**
     * Used in getView only to read colour resources.
     */
    private Context context;
    private List<NewMsgInfo> list;
    private LayoutInflater mInflater;
    /**
     * This field is reused across getView calls, and each call reassigns it before use.
     */
    private ViewHolder holder;

    public NewMessageAdapter(Context ctx) {
        super();
        this.context = ctx;
        list = new ArrayList<NewMsgInfo>();
        mInflater = LayoutInflater.from(ctx);
    }

    /**
     * 获取下一页数据
     * 
     * @param resp
     */
    public void setData(QueryMsgListResp resp) {
        // Inserting at index size() appends the page after the rows already loaded. When list is
        // null nothing is added and resp is not touched, but the redraw still happens.
        if (list != null) {
            list.addAll(list.size(), resp.getList());
        }
        notifyDataSetChanged();
    }

    public List<NewMsgInfo> getMsg() {
        return list;
    }

    /**
     * 获取数据后刷新数据
     * 
     * @param msg
     */
    public void setMsg(List<NewMsgInfo> msg) {
        // The old list is cleared before the swap unless it is the given one. Afterwards the
        // adapter holds the caller's list, so getMsg returns it and setData appends into it.
        if (list != null && list != msg) {
            list.clear();
        }
        list = msg;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return list.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The row id is simply the row's position.
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The bean is read before any view work, so position must be below getCount.
        NewMsgInfo bean = list.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.message_item, null);
            holder.tv_title = (TextView) convertView.findViewById(R.id.message_title);
            holder.tv_content = (TextView) convertView.findViewById(R.id.message_content);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.button = (TextView) convertView.findViewById(R.id.msg_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (holder != null) {
            // A read status of "0" gets title_color and a bold span over the whole title. Any
            // other value gets msg_title_t and plain text.
            if (bean.getReadstatus().equals("0")) {
                holder.tv_title.setTextColor(context.getResources().getColor(R.color.title_color));
                SpannableString spannable = new SpannableString(bean.getMsgtitle());
                // The span runs from 0 to the title's length, so every character uses the
                // default-bold typeface.
                spannable.setSpan(new TypefaceSpan("default-bold"), 0, bean.getMsgtitle().length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tv_title.setText(spannable);
            } else {
                holder.tv_title.setTextColor(context.getResources().getColor(R.color.msg_title_t));
                holder.tv_title.setText(bean.getMsgtitle());
            }
            holder.tv_content.setText(bean.getMsgsummary());

            // Codes "1" to "4" map to notice, orders, tickets and app. Any other code falls
            // through to sys.
            if (bean.getMsgtype().equals("1")) {
                holder.button.setText(R.string.notice);
            } else if (bean.getMsgtype().equals("2")) {
                holder.button.setText(R.string.orders);
            } else if (bean.getMsgtype().equals("3")) {
                holder.button.setText(R.string.tickets);
            } else if (bean.getMsgtype().equals("4")) {
                holder.button.setText(R.string.app);
            } else {
                holder.button.setText(R.string.sys);
            }

            // createtime must be a 14-digit yyyyMMddHHmmss string. Only month, day, hour and
            // minute are shown. A null or unparseable value shows no time.
            if (bean.getCreatetime() != null) {
                try {
                    // Both formatters use the default locale and time zone, so parsing and
                    // formatting cancel out. The clock time shown matches the digits stored in the
                    // string.
                    SimpleDateFormat date = new SimpleDateFormat("yyyyMMddHHmmss");
                    Date dd = date.parse(bean.getCreatetime());
                    SimpleDateFormat format = new SimpleDateFormat("MM月dd日HH:mm");
                    Date d = new Date(dd.getTime());
                    holder.time.setText(format.format(d));
                } catch (ParseException e) {
                    // The time is cleared on failure so that a recycled row does not keep the time
                    // of the row it showed before.
                    e.printStackTrace();
                    holder.time.setText("");
                }
            } else {
                // Cleared for the same reason: a recycled row must not show the previous row's
                // time.
                holder.time.setText("");
            }
        }
        return convertView;
    }

    private class ViewHolder {
        TextView tv_title, tv_content, time, button;
    }

}
