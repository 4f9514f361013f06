package com.obvalin.rongfly.ui.publicplatform.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.session.message.RFPublicSingleMessage;
import com.obvalin.rongfly.utils.bitmap.fresco.FrescoUtils;
import com.obvalin.rongfly.utils.bitmap.fresco.InstrumentedDraweeView;

import java.util.List;

/** The articles under the first of a multi-article public message, in their order: title and picture. */
public class RFPublicSubAdapter extends BaseAdapter {
    private final Context context;
    private final List<RFPublicSingleMessage> links;

    public RFPublicSubAdapter(Context context, List<RFPublicSingleMessage> links) {
        this.context = context;
        this.links = links;
    }

    @Override
    public int getCount() {
        return links.size();
    }

    @Override
    public RFPublicSingleMessage getItem(int position) {
        return links.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.rf_public_sub_link_item_layout, parent, false);
        }
        RFPublicSingleMessage link = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_public_sub_link_title)).setText(link.title);
        String picture = !TextUtils.isEmpty(link.thumblink) ? link.thumblink : link.originallink;
        View icon = convertView.findViewById(R.id.iv_public_sub_link_icon);
        icon.setVisibility(TextUtils.isEmpty(picture) ? View.INVISIBLE : View.VISIBLE);
        if (!TextUtils.isEmpty(picture)) {
            FrescoUtils.setImageUrl((InstrumentedDraweeView) icon, picture);
        }
        return convertView;
    }
}
