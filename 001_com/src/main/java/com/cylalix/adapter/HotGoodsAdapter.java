/*
 * Lists goods with their name, notice, crossed-out market price and current price, showing both
 * prices from hundredths with exactly two decimals.
 */
package com.cylalix.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylalix.bean.resp.GoodsInfo;
import com.cylalix.views.WebImageView;
import com.cylalix.wicity.china.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HotGoodsAdapter extends BaseAdapter{
    
    private List<GoodsInfo> goodslist=new ArrayList<GoodsInfo>();   
    /**
     * Static, so it is shared by every instance and replaced with a new holder on each getView
     * call.
     */
    private static ViewHolder  holder=null;
    private static DecimalFormat priceFormat; 
    private LayoutInflater inflater;
    public HotGoodsAdapter(Context context) {
     
        this.inflater=LayoutInflater.from(context);
    }
    
    /**
     * If a different, non-empty list was set before, that earlier list is cleared first, which
     * empties the caller's own list object; passing the same list again skips the clear. A null
     * list is accepted and counts as zero items.
     */
    public void setDate(List<GoodsInfo> list){
        
        if(goodslist!=null && goodslist!=list && goodslist.size()>0){
            
            goodslist.clear();
        }
        goodslist = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return goodslist==null?0:goodslist.size();
    }

    @Override
    public Object getItem(int position) {
        return goodslist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each call inflates a new row and ignores convertView, so rows are never recycled.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        holder=new ViewHolder();
        convertView=inflater.inflate(R.layout.hot_preferential_item, null);
        holder.iamgeview=(WebImageView)convertView.findViewById(R.id.hot_iamge);
        holder.goodsName=(TextView)convertView.findViewById(R.id.buss_name);
        holder.goodsDes=(TextView)convertView.findViewById(R.id.buss_des);
        holder.oldPrice=(TextView)convertView.findViewById(R.id.buss_price);
        holder.newPrice=(TextView)convertView.findViewById(R.id.buss_new_price);
        
        convertView.setTag(holder);
        
        if(holder!=null){
            
            GoodsInfo goodinfo=goodslist.get(position);
            holder.iamgeview.setURLAsync(goodinfo.getSmallimage());
            holder.goodsName.setText(goodinfo.getName());
            holder.goodsDes.setText(goodinfo.getNotice());
            // Prices are in hundredths, so 1990 shows as "¥ 19.90" and 5 as "¥ 0.05".
            holder.oldPrice.setText("¥ "+getPriceFormat().format(goodinfo.getMarketprice()/ 100.0));
            holder.oldPrice.getPaint().setFlags(
                    holder.oldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.newPrice.setText("¥ "+getPriceFormat().format(goodinfo.getGoodsprice()/ 100.0));
        }
        return convertView;
    }
    
    
    /**
     * Creates on first use one DecimalFormat with pattern 0.00, shared by all instances, which
     * always gives two decimals, e.g. 19.9 becomes 19.90.
     */
    public static DecimalFormat getPriceFormat() {
        if (priceFormat == null) {
                priceFormat = new DecimalFormat("0.00");
        }
        return priceFormat;
    }

    private class ViewHolder{
        WebImageView iamgeview;
        TextView goodsName;
        TextView goodsDes;
        TextView oldPrice;
        TextView newPrice;
    }
    
}
