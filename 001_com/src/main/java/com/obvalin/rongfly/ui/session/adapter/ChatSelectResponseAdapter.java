/*
 * Lists group members to choose from, together with add and delete tiles, and offers a fixed '#'
 * and A to Z section list. getView draws each row by the bean's type field: 0 is a real member
 * with a portrait and a name, 1 is an add tile, and 2 is a delete tile. Lookups by display name
 * scan the list in order. The SectionIndexer position methods return 0 for every input.
 */
package com.obvalin.rongfly.ui.session.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupMemberBean;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.portrait.utils.PortraitUtils;
import com.obvalin.rongfly.utils.bitmap.fresco.FrescoUtils;
import com.obvalin.rongfly.utils.bitmap.fresco.InstrumentedDraweeView;

import java.util.List;

public class ChatSelectResponseAdapter extends BaseAdapter implements SectionIndexer {
    protected static final String TAG = "RF_Session_" + ChatSelectResponseAdapter.class.getSimpleName();
    /**
     * Source of the 27 labels returned by getSections.
     */
    private String mSections = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    public List<RFGroupMemberBean> mList;
    protected Context mContext;

    public ChatSelectResponseAdapter(Context context, List<RFGroupMemberBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        final RFGroupMemberBean buddyInfo = mList.get(position);

        // A recycled view with no tag holds no ViewHolder, so it is inflated anew instead of being
        // cast.
        if (view== null ||view.getTag()==null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.rf_chat_select_response_list_item_layout, null);
            holder.mGroupPortrait = (InstrumentedDraweeView)view.findViewById(R.id.iv_group_groupmember_portrait);
            holder.mGroupName =(TextView) view.findViewById(R.id.tv_group_groupmember_name);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }

        if(buddyInfo.type==0) {
            RFUriInfo info = RFUriInfo.parse(buddyInfo.getUri());
            PortraitUtils.setPortrait(holder.mGroupPortrait, info);
            // When the display name is empty, the row shows the phone number parsed from the
            // member's uri instead.
            holder.mGroupName.setText(TextUtils.isEmpty(buddyInfo.getDisplayName()) ? info.getTel() : buddyInfo.getDisplayName());
        }else if(buddyInfo.type==1){
            // Tiles show no name. The text is cleared because the row may be recycled from a
            // member row.
            holder.mGroupName.setText("");
            FrescoUtils.setImageUrl(holder.mGroupPortrait, "res:///" + R.drawable.rf_img_group_add_member);
        }else if(buddyInfo.type==2){
            holder.mGroupName.setText("");
            FrescoUtils.setImageUrl(holder.mGroupPortrait, "res:///" + R.drawable.rf_img_group_delete_member);
        }

        return view;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public String getSectionFromPosition(int position) {
        return mList.get(position).getDisplayName();
    }

    /**
     * Scans from the top for the first member whose display name equals section exactly. Returns
     * -1 when nothing matches, which includes an empty list.
     */
    public int getPositionFromSection(String section) {
        for(int i=0; i<getCount(); i++) {
            if (mList.get(i).getDisplayName().equals(section))
            {
                return i;
            }
        }
        return -1;
    }
    /**
     * Returns 0 for every section, and getSectionForPosition returns 0 for every position, so any
     * index lookup through these points at the first row.
     */
    @Override
    public int getPositionForSection(int section) {
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    @Override
    public Object[] getSections() {
        // Builds a new array of one-character strings on each call: '#' followed by A to Z.
        String[] sections = new String[mSections.length()];
        for (int i = 0; i < mSections.length(); i++)
            sections[i] = String.valueOf(mSections.charAt(i));
        return sections;
    }

    class ViewHolder {
        public InstrumentedDraweeView mGroupPortrait;
        public TextView mGroupName;
    }
}
