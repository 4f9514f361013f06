/*
 * Binds GoodsInfo products into item_shangping_list rows. Each row shows an image loaded by URL,
 * the name, the notice text, a struck-through market price and the current price. The
 * constructor's list is held by reference, so the row count follows that list.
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

import java.util.ArrayList;

public class ShangpingItemAdapter extends BaseAdapter{
	private Context  context;
	/**
	 * The caller's list itself, not a copy.
	 */
	private ArrayList<GoodsInfo> datas;
	
	public ShangpingItemAdapter(Context context,ArrayList<GoodsInfo> datas) {
		this.context=context;
		this.datas=datas;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder=null;
		
		// A new row is inflated and its views are cached in the holder tag. A recycled row reuses
		// that holder, so the strike-through set below stays in place.
		if(convertView==null){
			convertView= LayoutInflater.from(context).inflate(R.layout.item_shangping_list, null);
			viewHolder=new ViewHolder();
			
			viewHolder.image=(WebImageView) convertView.findViewById(R.id.hot_iamge);
			viewHolder.titile=(TextView) convertView.findViewById(R.id.buss_name);
			viewHolder.notice =(TextView) convertView.findViewById(R.id.buss_des);
			viewHolder.price=(TextView) convertView.findViewById(R.id.buss_price);
			viewHolder.newPrice=(TextView) convertView.findViewById(R.id.buss_new_price);
			// Applied once per inflated view and kept on reuse. The strike-through flag is
			// added to the paint's existing flags.
			viewHolder.price.getPaint().setFlags(viewHolder.price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); 
			viewHolder.howLong=(TextView) convertView.findViewById(R.id.local_z);
			viewHolder.cate=(TextView) convertView.findViewById(R.id.category);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		GoodsInfo schema=datas.get(position);
		if(schema != null){
			viewHolder.image.setURLAsync(schema.getSmallimage(),true);
			viewHolder.titile.setText(schema.getName());
			// Prices are divided by 100.0 for display. For example, 1999 shows as "￥19.99" and
			// 1500 shows as "￥15.0", because Java prints the double as is.
			viewHolder.price.setText("￥"+schema.getMarketprice()/100.0);
			viewHolder.newPrice.setText("￥"+schema.getGoodsprice()/100.0);
			// Surrounding whitespace is removed from the notice before it is shown.
			viewHolder.notice.setText(schema.getNotice().trim());
		}
		
		return convertView;
	}
	
	/**
	 * Being static, this class holds no reference to the adapter. Its fields are filled once per
	 * inflated row.
	 */
	final static class ViewHolder{
		public WebImageView image;
		public TextView titile;
		public TextView price;
		public TextView newPrice;
		public TextView notice;
		public TextView howLong;
		public TextView cate;
	}

}
