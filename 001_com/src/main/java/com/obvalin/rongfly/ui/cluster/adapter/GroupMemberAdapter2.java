package com.obvalin.rongfly.ui.cluster.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;

import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupMemberBean;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.portrait.utils.PortraitUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The group member list (an IndexableListView): portrait and name without check marks; the
 * sections are the members' index letters. Each row keeps its portrait view as the tag
 * R.id.iv_addressbook_list_photo_id.
 */
public class GroupMemberAdapter2 extends GroupMemberAdapter3 implements SectionIndexer {

    private List<RFGroupMemberBean> mMembers;

    public GroupMemberAdapter2(Context context, List<RFGroupMemberBean> list) {
        super(context, new ArrayList<RFGroupMemberBean>());
        setMembers(list);
    }

    public void setMembers(List<RFGroupMemberBean> list) {
        mMembers = list;
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        view = super.getView(position, view, parent);
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.checkImage.setVisibility(View.GONE);
        view.setTag(R.id.iv_addressbook_list_photo_id, holder.portrait);
        return view;
    }

    /** Draws the portrait of the row at position again. */
    public void updateItemView(View view, int position) {
        if (view == null || position >= getCount() || !(view.getTag() instanceof ViewHolder)) {
            return;
        }
        PortraitUtils.setPortrait(((ViewHolder) view.getTag()).portrait, RFUriInfo.parse(mList.get(position).getUri()));
    }

    private String letterOf(int position) {
        String key = mList.get(position).getIndexKey();
        if (TextUtils.isEmpty(key)) {
            key = mList.get(position).getPinyin();
        }
        return TextUtils.isEmpty(key) ? "#" : key.substring(0, 1).toUpperCase();
    }

    @Override
    public Object[] getSections() {
        List<String> sections = new ArrayList<String>();
        for (int i = 0; i < getCount(); i++) {
            if (!sections.contains(letterOf(i))) {
                sections.add(letterOf(i));
            }
        }
        return sections.toArray();
    }

    @Override
    public int getPositionForSection(int section) {
        Object[] sections = getSections();
        if (section < 0 || section >= sections.length) {
            return 0;
        }
        for (int i = 0; i < getCount(); i++) {
            if (letterOf(i).equals(sections[section])) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        Object[] sections = getSections();
        for (int i = 0; i < sections.length; i++) {
            if (position < getCount() && sections[i].equals(letterOf(position))) {
                return i;
            }
        }
        return 0;
    }
}
