package com.obvalin.rongfly.ui.cluster.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.contact.model.RFContactInfo;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.portrait.utils.PortraitUtils;
import com.obvalin.rongfly.utils.bitmap.fresco.InstrumentedDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * The contacts of the picker (an IndexableListView, sections by index letter): portrait, name and,
 * in select mode 1 (many), the check mark that follows isChecked; a contact that can't be
 * unchecked (isUnSelect, already a member) shows it dimmed. Select mode 2 (one) has no marks.
 */
public class ContactSelectAdapter extends BaseAdapter implements SectionIndexer {

    protected final Context mContext;
    protected final List<RFContactInfo> mList;
    private int selectMode = 1;

    public ContactSelectAdapter(Context context, List<RFContactInfo> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected ViewHolder newHolder() {
        return new ViewHolder();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.rf_group_member_check_item_layout, parent, false);
            holder = newHolder();
            holder.ivPortrait = (InstrumentedDraweeView) view.findViewById(R.id.iv_group_member_check_portrait);
            holder.tvName = (TextView) view.findViewById(R.id.tv_group_member_check_name);
            holder.ivCheck = (ImageView) view.findViewById(R.id.iv_group_member_check);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        RFContactInfo contact = mList.get(position);
        RFUriInfo uri = new RFUriInfo();
        uri.setTel(contact.getPhone());
        PortraitUtils.setPortrait(holder.ivPortrait, uri);
        holder.tvName.setText(TextUtils.isEmpty(contact.getDisplayName()) ? contact.getPhone() : contact.getDisplayName());
        holder.ivCheck.setVisibility(selectMode == 2 ? View.GONE : View.VISIBLE);
        holder.ivCheck.setImageResource(contact.isChecked || contact.isUnSelect ? R.drawable.rf_chat_editmessage_icon_selected
                : R.drawable.rf_chat_editmessage_icon_unselected);
        holder.ivCheck.setAlpha(contact.isUnSelect ? 0.4f : 1f);
        return view;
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
        for (int i = 0; section >= 0 && section < sections.length && i < getCount(); i++) {
            if (letterOf(i).equals(sections[section])) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        Object[] sections = getSections();
        for (int i = 0; position < getCount() && i < sections.length; i++) {
            if (sections[i].equals(letterOf(position))) {
                return i;
            }
        }
        return 0;
    }

    public static class ViewHolder {
        public InstrumentedDraweeView ivPortrait;
        public TextView tvName;
        public ImageView ivCheck;
    }
}
