/*
 * Shows message search results for the chat that is open in the UI. Each row gives a sender name,
 * an avatar and the message text. The session is fetched once in the constructor from
 * RFSessionMgr, and getView picks the name and avatar by session kind. In a contact chat, own
 * messages use the personal profile and other messages use the contact's buddy info. In a device
 * chat, fixed labels and icons stand for the phone and the computer. update swaps in a new result
 * list and redraws.
 */
package com.obvalin.rongfly.ui.session.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.contact.RFContactMgr;
import com.obvalin.rongfly.core.modules.contact.model.RFContactInfo;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.personal.RFPersonalMgr;
import com.obvalin.rongfly.core.modules.portrait.utils.PortraitUtils;
import com.obvalin.rongfly.core.modules.session.RFSessionMgr;
import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;
import com.obvalin.rongfly.core.modules.session.model.RFSessionBase;
import com.obvalin.rongfly.core.modules.session.model.RFSessionContact;
import com.obvalin.rongfly.core.modules.session.model.RFSessionDevice;
import com.obvalin.rongfly.utils.Scheme;
import com.obvalin.rongfly.utils.bitmap.fresco.FrescoUtils;
import com.obvalin.rongfly.utils.bitmap.fresco.InstrumentedDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ChatSearchListAdapter extends BaseAdapter {

    private Context mContext = null;
    private LayoutInflater mInflater;
    private List<RFBaseMessage> mList = new ArrayList<RFBaseMessage>();
    private RFUriInfo uriInfo;
    private RFContactInfo contactInfo;
    /**
     * Captured once at construction, so the adapter keeps using this session even if the UI
     * session changes later.
     */
    RFSessionBase session;

    public ChatSearchListAdapter(Context context, List<RFBaseMessage> list){
        this.mContext = context;
        this.mList = list;
        mInflater = LayoutInflater.from(mContext);
        session = RFSessionMgr.getInstance().getUISession();
    }

    @Override
    public int getCount() {
        // Relies on a non-null list, as given to the constructor or to update.
        return mList.size();
    }

    @Override
    public Object getItem(int index) {
        return mList.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        RFBaseMessage item = mList.get(index);
        ViewHolder holder = null;
        // Inflates a row only when none is recycled; later calls reuse the ViewHolder stored in
        // the tag.
        if(view == null){
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.rf_session_chat_search_list_item_layout, null);
            holder.tvName = (TextView)view.findViewById(R.id.tv_inbox_chat_member_nickname);
            holder.tvContent = (TextView)view.findViewById(R.id.tv_inbox_chat_lately_message);
            holder.layoutInbox = (RelativeLayout)view.findViewById(R.id.layout_inbox);
            holder.ivAvatar = (InstrumentedDraweeView)view.findViewById(R.id.iv_inbox_chat_member_avatar);
            view.setTag(holder);
        }else {
            holder = (ViewHolder)view.getTag();
        }
        // The message text is set for every row whatever the session kind; only the name and
        // avatar depend on the session.
        holder.tvContent.setText(item.content);
        if (session instanceof RFSessionContact) {
            if (item.isOwen()) {
                String portraitPath = RFPersonalMgr.getInstance().getPortraitPath();
                holder.tvName.setText(RFPersonalMgr.getInstance().getPersonalInfo().getNickname());
                if (!TextUtils.isEmpty(portraitPath)) {
                    portraitPath = Scheme.FILE.wrap(portraitPath);
                    FrescoUtils.setImageUrl(holder.ivAvatar, portraitPath);
                } else {
                    FrescoUtils.setImageUrl(holder.ivAvatar, "res:///" + R.drawable.rf_img_default_portrait_contact);
                }
            } else {
                // These fields are reused as scratch values for each row. If no buddy info is
                // found, the name is cleared and the default avatar is shown.
                uriInfo = ((RFSessionContact)session).getContact();
                contactInfo = RFContactMgr.getInstance().getBuddyInfo(uriInfo);
                if (contactInfo != null) {
                    holder.tvName.setText(contactInfo.getNickName());
                    PortraitUtils.setPortrait(holder.ivAvatar, uriInfo);
                } else {
                    holder.tvName.setText("");
                    FrescoUtils.setImageUrl(holder.ivAvatar, "res:///" + R.drawable.rf_img_default_portrait_contact);
                }
            }
        } else if (session instanceof RFSessionDevice) {
            // In a device session the own side is labelled as the phone and the other side as the
            // computer, each with its own icon.
            if (item.isOwen()) {
                holder.tvName.setText("我的手机");
                FrescoUtils.setImageUrl(holder.ivAvatar, "res:///" + R.drawable.rf_img_chat_session_device_phone_icon);
            } else {
                holder.tvName.setText("我的电脑");
                FrescoUtils.setImageUrl(holder.ivAvatar, "res:///" + R.drawable.rf_img_chat_session_device_pc_icon);
            }
        }
        return view;
    }

    /**
     * Replaces the held list reference with the given list and redraws; it does not copy the list.
     */
    public void update(List<RFBaseMessage> list){
        mList = list;
        notifyDataSetChanged();
    }

    class ViewHolder{
        TextView tvName;
        TextView tvContent;
        InstrumentedDraweeView ivAvatar;
        RelativeLayout layoutInbox;
    }
}
