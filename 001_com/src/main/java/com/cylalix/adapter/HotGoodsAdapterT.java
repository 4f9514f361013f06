/*
 * Shows a list of goods rows for one city, with an image, name, notice, two prices and a distance
 * on each row. Data arrives through either setData overload, and each one swaps the list reference
 * and redraws the list. getView inflates a row once, keeps its child views in a ViewHolder stored
 * as the row's tag, and binds the goods entry at that position. Prices are whole numbers divided
 * by 100 and shown with two decimals. Distances are text in metres, and values above 1000 are
 * shown in kilometres.
 */
package com.cylalix.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylalix.bean.resp.City;
import com.cylalix.bean.resp.GoodsInfo;
import com.cylalix.bean.resp.HotGoodsResp;
import com.cylalix.views.WebImageView;
import com.cylalix.wicity.china.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HotGoodsAdapterT extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Starts empty so getCount returns 0 before any data arrives; setData can replace it with
     * null, which getCount also treats as zero rows.
     */
    private List<GoodsInfo> goodslist = new ArrayList<GoodsInfo>();
    private City city;
    /**
     * Static, so every instance shares it; it only points at the holder of the row being bound at
     * that moment.
     */
    private static ViewHolder holder;
    /**
     * Created lazily by getPriceFormat and shared by all instances.
     */
    private static DecimalFormat priceFormat;

    /**
     * Both constructors must set the two distance formats because getView uses them without a null
     * check.
     */
    public HotGoodsAdapterT(Context context) {
        inflater = LayoutInflater.from(context);
        distanceFormat = new DecimalFormat("0.0");// 格式化小数，不足的补0
        distanceFormat2 = new DecimalFormat("0");// 格式化小数，不足的补0
    }

    public HotGoodsAdapterT(Context context, City city, List<GoodsInfo> data) {
        inflater = LayoutInflater.from(context);
        distanceFormat = new DecimalFormat("0.0");// 格式化小数，不足的补0
        distanceFormat2 = new DecimalFormat("0");// 格式化小数，不足的补0
        setData(city, data);
    }

    /**
     * Reads city and list from the response, so resp must not be null.
     */
    public void setData(HotGoodsResp resp) {
        this.city = resp.getCity();
        this.goodslist = resp.getGoodslist();
        notifyDataSetChanged();
    }

    public void setData(City city, List<GoodsInfo> data) {
        this.city = city;
        this.goodslist = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return goodslist == null ? 0 : goodslist.size();
    }

    @Override
    public Object getItem(int arg0) {
        // No bounds or null check, so position must be below getCount.
        return goodslist.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    /**
     * "0.0" gives kilometres one decimal and "0" gives whole metres.
     */
    DecimalFormat distanceFormat;
    DecimalFormat distanceFormat2;


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.hot_goods_item_t, null);
            holder.iamgeview = (WebImageView) convertView.findViewById(R.id.hot_iamge);
            holder.goodsName = (TextView) convertView.findViewById(R.id.buss_name);
            holder.goodsDes = (TextView) convertView.findViewById(R.id.buss_des);
            holder.price = (TextView) convertView.findViewById(R.id.buss_price);
            holder.newPrice = (TextView) convertView.findViewById(R.id.buss_new_price);
            holder.localZ = (TextView)convertView.findViewById(R.id.local_z);
            holder.local = (TextView)convertView.findViewById(R.id.local);
            holder.category = (TextView)convertView.findViewById(R.id.category);
            // Hidden once at inflation and never changed while binding.
            holder.local.setVisibility(View.INVISIBLE);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        if (holder != null) {
            GoodsInfo goodinfo = goodslist.get(position);
            holder.iamgeview.setURLAsync(goodinfo.getSmallimage());
            holder.goodsName.setText(goodinfo.getName());
            holder.goodsDes.setText(goodinfo.getNotice());
            // Example: goodsprice 1990 becomes 19.9 and is shown as "¥ 19.90".
            holder.newPrice.setText("¥ "+getPriceFormat().format(goodinfo.getGoodsprice() / 100d));
            holder.price.setText("¥ "+getPriceFormat().format(goodinfo.getMarketprice() / 100d));
            // OR-ing in the strike-through flag keeps the paint's other flags, and setting it
            // again on a recycled row changes nothing.
            holder.price.getPaint().setFlags(holder.price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            String distance = goodinfo.getDistance();
            if (distance != null && distance.trim().length() > 0) {
                // The distance text must be numeric, because parseFloat throws
                // NumberFormatException otherwise.
                float distanceF = Float.parseFloat(distance);
                holder.localZ.setVisibility(View.VISIBLE);
                // Example: "1530" is above 1000 and shows "1.5km"; "1000" is not and shows
                // "1000m".
                if (distanceF > 1000) {
                    holder.localZ.setText(distanceFormat.format((distanceF / 1000)) + "km");
                } else {
                    holder.localZ.setText(distanceFormat2.format(distanceF) + "m");
                }
            }else {
                // Both branches set visibility, so a recycled row never keeps a stale distance
                // label.
                holder.localZ.setVisibility(View.INVISIBLE);
            }
            holder.category.setText(goodinfo.categoryname);
        }

        return convertView;
    }
    private class ViewHolder {
        WebImageView iamgeview;
        TextView goodsName;
        TextView goodsDes;
        TextView price;
        TextView newPrice;
        TextView localZ;
        TextView local;
        TextView category;
    }

    /**
     * Builds the "0.00" format on first use; 2.5 becomes "2.50".
     */
    public static DecimalFormat getPriceFormat() {
        if (priceFormat == null) {
            priceFormat = new DecimalFormat("0.00");// 格式化小数，不足的补0
        }
        return priceFormat;
    }
}
