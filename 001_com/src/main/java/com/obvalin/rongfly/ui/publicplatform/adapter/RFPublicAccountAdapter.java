package com.obvalin.rongfly.ui.publicplatform.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.publicplatform.model.RFPublicPlatformInfo;
import com.obvalin.rongfly.utils.bitmap.fresco.FrescoUtils;
import com.obvalin.rongfly.utils.bitmap.fresco.InstrumentedDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * The subscribed public accounts: logo, name and introduction, with the index bar's sections taken
 * from each account's index key (its first letter), in the list's order.
 */
public class RFPublicAccountAdapter extends BaseAdapter implements SectionIndexer {
    protected final Context context;
    protected final List<RFPublicPlatformInfo> accounts;

    public RFPublicAccountAdapter(Context context, List<RFPublicPlatformInfo> accounts) {
        this.context = context;
        this.accounts = accounts;
    }

    @Override
    public int getCount() {
        return accounts == null ? 0 : accounts.size();
    }

    @Override
    public RFPublicPlatformInfo getItem(int position) {
        return accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.rf_public_account_list_item_layout, parent, false);
        }
        RFPublicPlatformInfo info = getItem(position);
        bindName((TextView) convertView.findViewById(R.id.tv_public_account_name), info);
        ((TextView) convertView.findViewById(R.id.tv_public_account_intro)).setText(info.getIntro());
        InstrumentedDraweeView logo = (InstrumentedDraweeView) convertView.findViewById(R.id.iv_public_account_logo);
        if (!TextUtils.isEmpty(info.getLogo())) {
            FrescoUtils.setImageUrl(logo, info.getLogo());
        } else {
            logo.setController(null);
        }
        return convertView;
    }

    protected void bindName(TextView nameView, RFPublicPlatformInfo info) {
        nameView.setText(info.getName());
    }

    private static String sectionOf(RFPublicPlatformInfo info) {
        String key = info.getIndexKey();
        if (TextUtils.isEmpty(key)) {
            key = info.getPinyin();
        }
        if (TextUtils.isEmpty(key) || !Character.isLetter(key.charAt(0))) {
            return "#";
        }
        return key.substring(0, 1).toUpperCase();
    }

    @Override
    public Object[] getSections() {
        List<String> sections = new ArrayList<String>();
        for (int i = 0; i < getCount(); i++) {
            String section = sectionOf(getItem(i));
            if (!sections.contains(section)) {
                sections.add(section);
            }
        }
        return sections.toArray(new String[sections.size()]);
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        Object[] sections = getSections();
        if (sectionIndex < 0 || sectionIndex >= sections.length) {
            return 0;
        }
        for (int i = 0; i < getCount(); i++) {
            if (sections[sectionIndex].equals(sectionOf(getItem(i)))) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        if (position < 0 || position >= getCount()) {
            return 0;
        }
        String section = sectionOf(getItem(position));
        Object[] sections = getSections();
        for (int i = 0; i < sections.length; i++) {
            if (sections[i].equals(section)) {
                return i;
            }
        }
        return 0;
    }
}
