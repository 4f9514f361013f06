package com.obvalin.rongfly.ui.publicplatform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.publicplatform.model.ReportBean;

import java.util.List;

/** The report reasons of a public account, each with its tick. */
public class RFPublicReportAdapter extends BaseAdapter {

    private final Context context;
    private final List<ReportBean> items;

    public RFPublicReportAdapter(Context context, List<ReportBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.rf_public_account_report_item, parent, false);
        }
        ReportBean bean = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_report_content)).setText(bean.getReportContent());
        ((CheckBox) convertView.findViewById(R.id.cb_report_check)).setChecked(bean.isChecked());
        return convertView;
    }
}
