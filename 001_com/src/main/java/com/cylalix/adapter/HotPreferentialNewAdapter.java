/*
 * Shows resources as tiles, each with a coloured background, a logo and a title. The background
 * comes from the list built by Tools.getColorHot, indexed by row position. The logo URL is the
 * value of the resource parameter whose key is "officiallogo", and a white placeholder is used
 * when there is none. An update badge is shown when JumpUtils reports an update for that resource.
 */
package com.cylalix.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalix.bean.resp.ParamSchema;
import com.cylalix.bean.resp.ResourceSchema;
import com.cylalix.control.content.JumpUtils;
import com.cylalix.util.Tools;
import com.cylalix.views.WebImageView;
import com.cylalix.wicity.china.R;

import java.util.ArrayList;
import java.util.List;

public class HotPreferentialNewAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<ResourceSchema> lsit;
    /**
     * Static and shared by all instances, pointing only at the holder of the row being bound.
     */
    private static ViewHolder holder;
    private ArrayList<Drawable> drawables;
    private Context context;

    public HotPreferentialNewAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        lsit = new ArrayList<ResourceSchema>();
        // getView indexes this by row position, so it needs at least as many entries as there are
        // rows.
        drawables = Tools.getColorHot(context);

    }

    /**
     * The adapter keeps the caller's list object rather than a copy, so clearing the old one also
     * empties the caller's earlier list.
     */
    public void setDate(List<ResourceSchema> l) {
        if (lsit != null && lsit != l && lsit.size() > 0)
            lsit.clear();

        lsit = l;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return lsit == null ? 0 : lsit.size();
    }

    @Override
    public Object getItem(int arg0) {
        return lsit.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.hot_prefer_item_new, null);
            holder.iamgeview = (WebImageView) convertView.findViewById(R.id.hot_iamge);
            holder.goodsName = (TextView) convertView.findViewById(R.id.buss_name);
            holder.imgbg = (LinearLayout) convertView.findViewById(R.id.imgbg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (holder != null) {
            ResourceSchema res = lsit.get(position);
            holder.imgbg.setBackgroundDrawable(drawables.get(position));
            List<ParamSchema> paramSchemas = res.getParamSchemas();
            // Stays empty when no parameter matches, which selects the plain placeholder below.
            String logourl = "";
            if (!Tools.isEmpty(paramSchemas) && paramSchemas.size() > 0) {
                int size = paramSchemas.size();
                for (int i = 0; i < size; i++) {
                    // The loop does not stop at the first match, so the last "officiallogo" entry
                    // wins.
                    if ("officiallogo".equals(paramSchemas.get(i).getKey())) {
                        logourl = paramSchemas.get(i).getValue();
                    }
                }
            }
            // Both branches set an image, so a recycled row never shows the previous row's logo.
            if (!TextUtils.isEmpty(logourl)) {
                holder.iamgeview.setURLAsync(logourl, true,
                        R.drawable.main_loading_bg_white);
            } else {
                holder.iamgeview.setImageResource(R.drawable.main_loading_bg_white);
            }

            // Found on every bind since the holder does not cache it.
            View view = convertView.findViewById(R.id.widgetnew_iv);
            if (JumpUtils.isWidgetUpdate(context, res)) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.INVISIBLE);
            }
            holder.goodsName.setText(Tools.cutTitleStr(res.getResname()));
        }

        return convertView;
    }

    private class ViewHolder {
        WebImageView iamgeview;
        TextView goodsName;
        LinearLayout imgbg;
    }
}
