package com.obvalin.rongfly.ui.inbox.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.inbox.model.RFInbox;
import com.obvalin.rongfly.core.modules.portrait.utils.PortraitUtils;
import com.obvalin.rongfly.core.modules.session.model.RFSessionType;
import com.obvalin.rongfly.utils.bitmap.fresco.FrescoUtils;
import com.obvalin.rongfly.utils.bitmap.fresco.InstrumentedDraweeView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The chat list: one row a conversation, with its portrait, name, last message (or draft), time
 * and unread count; a type 1 inbox is the placeholder row that says there are no chats yet.
 */
public class InboxAdapter extends BaseAdapter {

    private final Context context;
    private final List<RFInbox> inboxList;

    public InboxAdapter(Context context, List<RFInbox> inboxList) {
        this.context = context;
        this.inboxList = inboxList;
    }

    @Override
    public int getCount() {
        return inboxList.size();
    }

    @Override
    public Object getItem(int position) {
        return inboxList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return inboxList.get(position).getType() == 1 ? 1 : 0;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        RFInbox inbox = inboxList.get(position);
        if (inbox.getType() == 1) {
            return row != null ? row : LayoutInflater.from(context).inflate(R.layout.rf_inbox_chat_empty_item_layout, parent, false);
        }
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.rf_inbox_chat_list_item_layout, parent, false);
        }
        InstrumentedDraweeView portrait = (InstrumentedDraweeView) row.findViewById(R.id.iv_inbox_portrait);
        if (inbox.getSessionType() == RFSessionType.Cluster) {
            FrescoUtils.setImageUrl(portrait, "res:///" + R.drawable.rf_img_group_portrait_default);
        } else {
            RFUriInfo uriInfo = new RFUriInfo();
            uriInfo.setUid(inbox.getUserid());
            uriInfo.setTel(inbox.getMobilenum() + "");
            PortraitUtils.setPortrait(portrait, uriInfo);
        }
        ((TextView) row.findViewById(R.id.tv_inbox_name)).setText(inbox.getDisplayName());
        TextView content = (TextView) row.findViewById(R.id.tv_inbox_content);
        if (!TextUtils.isEmpty(inbox.getDraft())) {
            content.setText(context.getString(R.string.rf_str_inbox_draft, inbox.getDraft()));
        } else {
            content.setText(inbox.getLastMessageContent());
        }
        ((TextView) row.findViewById(R.id.tv_inbox_time)).setText(formatTime(inbox.getTime()));
        TextView unread = (TextView) row.findViewById(R.id.tv_inbox_unread);
        int count = inbox.getUnReadCount();
        unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        unread.setText(count > 99 ? "99+" : String.valueOf(count));
        return row;
    }

    /** Today's times as hours and minutes, earlier days as month and day. */
    static String formatTime(long time) {
        if (time <= 0) {
            return "";
        }
        String pattern = DateUtils.isToday(time) ? "HH:mm" : "MM-dd";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
