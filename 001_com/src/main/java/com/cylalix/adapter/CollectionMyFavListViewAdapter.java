/*
 * Renders one group's favourite items as rows inside the expandable list's child row, with the
 * layout chosen by the type string for resource, goods or shop entries. Each row's delete button
 * is shown only while the favourites activity's OPERATE_ID equals 1, and it reports the group
 * position given at construction and the row position through OnChildDeleteLinster. The item list
 * is the same list object the outer adapter holds in its map, so a removal made there shows up
 * once the outer adapter redraws and builds a new instance.
 */
package com.cylalix.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalix.activity.usercenter.CollectionMyFavActivity;
import com.cylalix.bean.ShopInfo;
import com.cylalix.bean.resp.CollectionSchema;
import com.cylalix.bean.resp.GoodsInfo;
import com.cylalix.bean.resp.ParamSchema;
import com.cylalix.bean.resp.ResourceSchema;
import com.cylalix.util.Tools;
import com.cylalix.views.WebImageView;
import com.cylalix.wicity.china.R;

import java.util.List;

/**
 * 
 * 收藏我的收藏listview适配器
 *
 */
public class CollectionMyFavListViewAdapter extends ArrayAdapter<CollectionSchema> {

	private Context mContext;
	private LayoutInflater mInflater;
	private DeleteIconOnClickListener mDeleteIconTouchListener = null;
	/**
	 * Also passed to the ArrayAdapter constructor; getView reads each item from this field by
	 * position.
	 */
	private List<CollectionSchema> mSortColecctionlist;
	private boolean  isshowdelete;
	private String type;
	/**
	 * Fixed at construction; every delete callback reports it as the group index.
	 */
	private int mgroupPosition;
	/**
	 * Called by every row's delete button; while it is unset, clicks do nothing.
	 */
	private OnChildDeleteLinster linstener;
	public void setOnChildDeleteLinster(OnChildDeleteLinster mlinstener) {
		this.linstener = mlinstener;
	}
	public CollectionMyFavListViewAdapter(Context context,List<CollectionSchema> sortColecctionlist,int groupPosition,String type) {
		super(context, 0,sortColecctionlist);
		this.mContext = context;
		this.mSortColecctionlist = sortColecctionlist;
		this.mInflater = LayoutInflater.from(mContext);
		this.mgroupPosition = groupPosition;
		this.type = type;
	}
	
	
	
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The type must match the real class of each item's column resource, since each branch
		// casts it without checking.
		if(type.equals("ResourceSchema")){
		ViewHolder viewHolder;
		// In this branch the holder is only reused as a tag; its views are looked up again on
		// every bind.
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.fav_list_item, null);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.imgbg = (LinearLayout) convertView.findViewById(R.id.imgbg);
		viewHolder.appImageView = (WebImageView) convertView.findViewById(R.id.appviewicon);
		viewHolder.appname = (TextView) convertView.findViewById(R.id.name);
		viewHolder.appdes = (TextView) convertView.findViewById(R.id.des);
		viewHolder.deletebtn = (ImageView) convertView.findViewById(R.id.deletebtn);
		// Delete icon visibility reads a static activity instance, so that activity must exist
		// whenever rows are bound.
		if(CollectionMyFavActivity.getInstance().OPERATE_ID==1){
			viewHolder.deletebtn.setVisibility(View.VISIBLE);
		}else{
			viewHolder.deletebtn.setVisibility(View.GONE);
		}
		// A new listener is set on every bind, so a recycled row reports the position it currently
		// shows.
		viewHolder.deletebtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(linstener!=null){
					linstener.OnChildDelete(mgroupPosition, position);
				}
			}
		});
		
		ResourceSchema mResourceSchema = ((ResourceSchema)mSortColecctionlist.get(position).getColumnresource());
		List<ParamSchema> paramSchemas = mResourceSchema.getParamSchemas();
		String logourl = "";	
		// The loop does not stop at the first match, so when several parameters have the key
		// "officiallogo" the last one wins; with none, an empty URL is passed along with the
		// placeholder.
		if(!Tools.isEmpty(paramSchemas)&&paramSchemas.size()>0){
			int size = paramSchemas.size();
			for(int i=0;i<size;i++){
				if("officiallogo".equals(paramSchemas.get(i).getKey())){
					logourl = paramSchemas.get(i).getValue();
				}
			}
			viewHolder.appImageView.setURLAsync(logourl, true, R.drawable.main_loading_bg_white);
		}else{
			viewHolder.appImageView.setImageResource(R.drawable.main_loading_bg_white);
		}
		//设置背景颜色
		viewHolder.imgbg.setBackgroundDrawable(Tools.getCircleResouces(mContext).get(position%4));
		// The background set just above cycles through four drawables by position, e.g. position 5
		// uses index 1, so the list Tools returns must hold at least four entries.
		viewHolder.appname.setText(mResourceSchema.getResname());
		viewHolder.appdes.setText(mResourceSchema.getDescription());
		viewHolder.appdes.setVisibility(View.VISIBLE);	
		}else if(type.equals("GoodsInfo")){
			 // Views are looked up only when the row is first inflated; the tagged holder serves
			 // all later binds.
			 ViewHolder  viewHolder=null;     
	            if(convertView==null){      
	                viewHolder=new ViewHolder();      
	                convertView=mInflater.inflate(R.layout.item_shangping_list, null);      
	                viewHolder.image=(WebImageView)convertView.findViewById(R.id.hot_iamge);  
	                viewHolder.titile=(TextView)convertView.findViewById(R.id.buss_name);  
	                viewHolder.price=(TextView)convertView.findViewById(R.id.buss_price);  
	                viewHolder.newPrice=(TextView)convertView.findViewById(R.id.buss_new_price);
	                // The strike-through flag is added once at inflation and stays on the recycled
	                // TextView.
	                viewHolder.price.getPaint().setFlags(viewHolder.price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); 
	                viewHolder.howLong=(TextView)convertView.findViewById(R.id.local_z);
	                viewHolder.cate=(TextView)convertView.findViewById(R.id.category);
	                viewHolder.deletebtn=(ImageView)convertView.findViewById(R.id.deletebtn);
	                viewHolder.notice=(TextView) convertView.findViewById(R.id.buss_des);
	                convertView.setTag(viewHolder);      
	            }else{      
	                viewHolder=(ViewHolder)convertView.getTag();      
	            }
	            if(CollectionMyFavActivity.getInstance().OPERATE_ID==1){
	    			viewHolder.deletebtn.setVisibility(View.VISIBLE);
	    		}else{
	    			viewHolder.deletebtn.setVisibility(View.GONE);
	    		}
	    		viewHolder.deletebtn.setOnClickListener(new View.OnClickListener() {
	    			@Override
	    			public void onClick(View v) {
	    				if(linstener!=null){
	    					linstener.OnChildDelete(mgroupPosition, position);
	    				}
	    			}
	    		});
	           GoodsInfo mResourceSchema = (GoodsInfo)mSortColecctionlist.get(position).getColumnresource();	              
	            if(mResourceSchema!=null){
	            viewHolder.image.setURLAsync(mResourceSchema.getSmallimage(),true);
	            viewHolder.titile.setText(mResourceSchema.getName());     
	            // Prices are divided by 100.0 and printed without formatting, e.g. 1990 shows as
	            // ￥19.9 and 2000 as ￥20.0.
	            viewHolder.price.setText("￥"+mResourceSchema.getMarketprice()/100.0);  
	            viewHolder.newPrice.setText("￥"+mResourceSchema.getGoodsprice()/100.0);
	            viewHolder.notice.setText(mResourceSchema.getNotice());  
	            }
		}else if(type.equals("ShopInfo")){
			ViewHolder  viewHolder=null;     
            if(convertView==null){      
                viewHolder=new ViewHolder();      
                convertView=mInflater.inflate(R.layout.item_shanghu_list, null);      
                viewHolder.image=(WebImageView)convertView.findViewById(R.id.iv_image);  
                viewHolder.titile=(TextView)convertView.findViewById(R.id.tv_title);  
                viewHolder.content=(TextView)convertView.findViewById(R.id.tv_content);  
                viewHolder.deletebtn=(ImageView)convertView.findViewById(R.id.deletebtn);
                viewHolder.howLong=(TextView)convertView.findViewById(R.id.tv_long);
                convertView.setTag(viewHolder);      
            }else{      
                viewHolder=(ViewHolder)convertView.getTag();      
            }         
            if(CollectionMyFavActivity.getInstance().OPERATE_ID==1){
    			viewHolder.deletebtn.setVisibility(View.VISIBLE);
    		}else{
    			viewHolder.deletebtn.setVisibility(View.GONE);
    		}
    		viewHolder.deletebtn.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				if(linstener!=null){
    					linstener.OnChildDelete(mgroupPosition, position);
    				}
    			}
    		});
           ShopInfo shopInfo = (ShopInfo)mSortColecctionlist.get(position).getColumnresource();	             
            if(shopInfo!=null){
            viewHolder.image.setURLAsync(shopInfo.getMainImage(),true);
            viewHolder.titile.setText(shopInfo.getName());     
            viewHolder.content.setText(shopInfo.getCategory());  
            }
		}
		return convertView;
	}

	public void setDeleteIconClickListener(DeleteIconOnClickListener listener) {
		mDeleteIconTouchListener = listener;
	}
	
	public interface DeleteIconOnClickListener{
		public void OnClick(int position);
	}
	
	/**
	 * One holder type serves all three layouts; each branch fills only the fields its layout has.
	 */
	private static class ViewHolder {
		 WebImageView appImageView;
	      TextView appname;
	      TextView appdes;
	      LinearLayout imgbg;
	      ImageView deletebtn;
	      public WebImageView image;
	      public TextView titile;
	      public TextView notice;
	      public TextView price;
	      public TextView newPrice;
	      public TextView howLong;
	      public TextView address;
	      public TextView content;
	      public TextView cate;
	     }
	
	
	/**
	 * 动态删除接口
	 */
	public interface OnChildDeleteLinster{
		/**
		 * childPosition is the row index in this adapter's list, which is also the index into the
		 * group's list in the outer map.
		 */
		public void OnChildDelete(int groupPosition,int childPosition);
	}
}
