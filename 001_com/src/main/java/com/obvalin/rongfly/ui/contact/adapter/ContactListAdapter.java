package com.obvalin.rongfly.ui.contact.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.portrait.utils.PortraitUtils;
import com.obvalin.rongfly.core.modules.search.model.Searchable;
import com.obvalin.rongfly.utils.bitmap.fresco.FrescoUtils;
import com.obvalin.rongfly.utils.bitmap.fresco.InstrumentedDraweeView;

import java.util.List;

/**
 * Search results of one kind (friends, address book, call log, recent chats, public accounts):
 * the portrait (the number's, or the logo), the name and the number or description.
 */
public class ContactListAdapter extends BaseAdapter {

    protected final Context mContext;
    protected final List<? extends Searchable> mList;

    public ContactListAdapter(Context context, List<? extends Searchable> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void clearData() {
        mList.clear();
        notifyDataSetChanged();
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

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.rf_search_list_item_layout, parent, false);
        }
        bindRow(view, mList.get(position));
        return view;
    }

    /** Fills the row part of a result view (portrait, name, detail) from item. */
    public static void bindRow(View view, Searchable item) {
        InstrumentedDraweeView portrait = (InstrumentedDraweeView) view.findViewById(R.id.iv_search_item_portrait);
        if (!TextUtils.isEmpty(item.getLogo())) {
            FrescoUtils.setImageUrl(portrait, item.getLogo());
        } else if (item.getSearchType() == 2) {
            FrescoUtils.setImageUrl(portrait, "res:///" + R.drawable.rf_img_group_portrait_default);
        } else {
            RFUriInfo uri = new RFUriInfo();
            uri.setTel(item.getPhone());
            PortraitUtils.setPortrait(portrait, uri);
        }
        String name = item.getSearchType() == 2 ? item.getGroupName() : item.getDisplayName();
        ((TextView) view.findViewById(R.id.tv_search_item_name)).setText(TextUtils.isEmpty(name) ? item.getPhone() : name);
        String detail = item.getSearchType() == 2 || item.getSearchType() == 5 ? item.getText() : item.getPhone();
        ((TextView) view.findViewById(R.id.tv_search_item_detail)).setText(detail == null ? "" : detail);
    }
}
