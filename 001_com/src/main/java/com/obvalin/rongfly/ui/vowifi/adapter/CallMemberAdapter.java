package com.obvalin.rongfly.ui.vowifi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.calllog.RFCallLogMgr;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.vowifi.model.RFVoWifiMultiCallInfo;
import com.obvalin.rongfly.utils.bitmap.fresco.InstrumentedDraweeView;

import java.util.List;

/**
 * The multi-party free call's member tiles: portrait, name and call status. The list may end with
 * the add ("at most five") and remove tiles, which have the UnKnown status. A tap on a tile goes to
 * the add listener, a tap on the remove tile or on a member's delete mark (shown while removing) to
 * the delete listener.
 */
public class CallMemberAdapter extends BaseAdapter {

    public interface OnMemberListener {
        void onMember(RFVoWifiMultiCallInfo info);
    }

    private final Context context;
    private final List<RFVoWifiMultiCallInfo> members;
    private OnMemberListener addListener;
    private OnMemberListener deleteListener;

    public CallMemberAdapter(Context context, List<RFVoWifiMultiCallInfo> members) {
        this.context = context;
        this.members = members;
    }

    public void setAddListener(OnMemberListener addListener) {
        this.addListener = addListener;
    }

    public void setDeleteListener(OnMemberListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.rf_vowifi_call_member_item, parent, false);
        final RFVoWifiMultiCallInfo info = members.get(position);
        boolean placeholder = info.getStatus() == RFVoWifiMultiCallInfo.MultiCallStatus.UnKnown;
        boolean removeTile = placeholder
                && context.getString(R.string.rf_str_vowifi_multi_free_call_remove).equals(info.getSelectInfo().getDisplayName());
        ((TextView) view.findViewById(R.id.tv_vowifi_call_member_name)).setText(info.getSelectInfo().getDisplayName());
        ((TextView) view.findViewById(R.id.tv_vowifi_call_member_status)).setText(statusText(info.getStatus()));
        RFCallLogMgr.getInstance().setPortraitImageView(
                (InstrumentedDraweeView) view.findViewById(R.id.iv_vowifi_call_member_avatar),
                R.drawable.rf_img_default_portrait_contact, RFUriInfo.parse(info.getSelectInfo().getUri()).getTel());
        View deleteMark = view.findViewById(R.id.tv_vowifi_call_member_delete);
        deleteMark.setVisibility(info.isRemoving() && !placeholder ? View.VISIBLE : View.GONE);
        deleteMark.setOnClickListener(new MemberClick(deleteListener, info));
        view.setOnClickListener(new MemberClick(removeTile ? deleteListener : addListener, info));
        return view;
    }

    private String statusText(RFVoWifiMultiCallInfo.MultiCallStatus status) {
        switch (status) {
            case Connecting:
                return context.getString(R.string.rf_str_vowifi_multi_free_call_onin);
            case Connected:
            case UnMute:
                return context.getString(R.string.rf_str_vowifi_multi_free_call_connected);
            case Mute:
                return context.getString(R.string.rf_str_vowifi_multi_free_call_banned);
            case HangUp:
                return context.getString(R.string.rf_str_vowifi_multi_free_call_hang_up);
            case NoAnswer:
                return context.getString(R.string.rf_str_vowifi_multi_free_call_no_answer);
            default:
                return "";
        }
    }

    /** Hands a tap to the listener with the tile's member. */
    static class MemberClick implements View.OnClickListener {
        final OnMemberListener listener;
        final RFVoWifiMultiCallInfo info;

        MemberClick(OnMemberListener listener, RFVoWifiMultiCallInfo info) {
            this.listener = listener;
            this.info = info;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onMember(info);
            }
        }
    }
}
