/*
 * Shows resources as tiles, each with a logo image, a title and an update badge. The tag given to
 * the constructor decides two things: which logo URL ModernTemplateItem reads from each resource's
 * parameters, and which loading drawable COLOR_MAP supplies. The badge is visible when JumpUtils
 * reports an update for that resource. setDate swaps the list and redraws it.
 */
package com.cylalix.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylalix.bean.resp.ParamSchema;
import com.cylalix.bean.resp.ResourceSchema;
import com.cylalix.control.content.JumpUtils;
import com.cylalix.util.Tools;
import com.cylalix.views.ModernTemplateItem;
import com.cylalix.views.WebImageView;
import com.cylalix.wicity.china.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotPreferentialAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<ResourceSchema> lsit;
    /**
     * Static and shared by all instances; it only holds the holder of the row being bound.
     */
    private static ViewHolder holder;
    private String mtag;
    private Context context;
    private ArrayList<Drawable> drawables;
    /**
     * Maps the tag to a placeholder drawable used while the logo loads; only the four keys put in
     * the static block are present.
     */
    private static final Map<String, Integer> COLOR_MAP = new HashMap<String, Integer>();

    static {
        COLOR_MAP.put("blue", R.drawable.main_loading_bg_blue);
        COLOR_MAP.put("red", R.drawable.main_loading_bg_red);
        COLOR_MAP.put("green", R.drawable.main_loading_bg_green);
        COLOR_MAP.put("yellow", R.drawable.main_loading_bg_yellow);
    }

    public HotPreferentialAdapter(Context context, String tag) {
        inflater = LayoutInflater.from(context);
        lsit = new ArrayList<ResourceSchema>();
        drawables = Tools.getCircleResouces(context);
        mtag = tag;
        this.context = context;
    }

    /**
     * The adapter keeps the caller's list object rather than a copy, so clearing the old one also
     * empties the list the caller passed earlier.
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
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.hot_prefer_item, null);
            holder.iamgeview = (WebImageView) convertView.findViewById(R.id.hot_iamge);
            holder.goodsName = (TextView) convertView.findViewById(R.id.buss_name);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (holder != null) {
            ResourceSchema res = lsit.get(position);

            List<ParamSchema> paramSchemas = res.getParamSchemas();
            String logourl = ModernTemplateItem.getLogoUrl(paramSchemas, mtag);
            // When the tag is not one of the four keys, no image is requested, and a recycled row
            // keeps the image it showed last.
            if (COLOR_MAP.get(mtag) != null) {
                holder.iamgeview.setURLAsync(logourl, true, COLOR_MAP.get(mtag));
            }

            // Looked up on every bind because the holder does not cache it.
            View view = convertView.findViewById(R.id.widgetnew_iv);
            if (JumpUtils.isWidgetUpdate(context, res)) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.INVISIBLE);
            }
            // The title passes through Tools.cutTitleStr before display.
            holder.goodsName.setText(Tools.cutTitleStr(res.getResname()));
        }

        return convertView;
    }

    private class ViewHolder {
        WebImageView iamgeview;
        TextView goodsName;
    }
}
