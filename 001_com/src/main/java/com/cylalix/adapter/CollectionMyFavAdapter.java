/*
 * Shows favourites grouped by classification in an expandable list. Each group header comes from
 * the classification list, and that group's items are looked up in the map under the
 * classification turned into a string. The one child row of a group hosts an inner list adapter,
 * and that adapter's delete buttons call back here. A confirmation dialog is then prepared and, on
 * confirm, a single-item delete request is sent through a CollectionManager. On a successful
 * response the item is removed from the map's list and the whole view is redrawn; the type string
 * picks the dialog text here and the row layout in the inner adapter.
 */
package com.cylalix.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cylalix.bean.req.Collection;
import com.cylalix.bean.resp.CollectionClassSchema;
import com.cylalix.bean.resp.CollectionResp;
import com.cylalix.bean.resp.CollectionSchema;
import com.cylalix.manager.AbstractWebManager;
import com.cylalix.manager.CollectionManager;
import com.cylalix.util.DialogUtils;
import com.cylalix.util.ErrorCodeDefinition;
import com.cylalix.util.PreferenceUtils;
import com.cylalix.views.MyCustomDialog;
import com.cylalix.views.NoScrollListView;
import com.cylalix.wicity.china.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 
 * 我的收藏的菜类
 *
 */
public class CollectionMyFavAdapter extends BaseExpandableListAdapter{

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Group order; the index of an entry here is the groupPosition used for headers, child rows
	 * and deletes alike.
	 */
	private List<CollectionClassSchema> mClassificationlist;
	/**
	 * Together with adapter, overwritten on every getChildView call, so both only hold the group
	 * bound most recently.
	 */
	private List<CollectionSchema> collectionlists;
	/**
	 * Items per group, keyed by "" + classification, so a null classification is looked up under
	 * the key "null". The lists in it are changed in place when a delete succeeds.
	 */
	private Map<String,List<CollectionSchema>> mCollectionlist;
	/**
	 * Controls only the group header delete icon; the item delete icons in the inner adapter
	 * follow the activity's OPERATE_ID instead.
	 */
	private boolean  IsShowActionIcon = false;
	private OnDeleteIconOnClickListener mOnDeleteIconOnClickListener = null;
	private OnResourceItemClickListener mOnResourceItemClickListener = null;
	private CollectionSortDeleteClickListener mOnCollectionSortDeleteClickListener = null;
	private CollectionMyFavListViewAdapter adapter;
	
	/**
	 * Compared against "ResourceSchema", "ShopInfo" and "GoodsInfo"; it picks the dialog message
	 * here and is passed on to choose the row layout in the inner adapter.
	 */
	private String type;
	
	/**
	 * Holds only the most recently opened loading dialog, which dismissDialog closes.
	 */
	private Dialog mProgressDialog;

	
	public boolean isShowActionIcon() {
		return IsShowActionIcon;
	}

	public void setIsShowActionIcon(boolean isShowActionIcon) {
		IsShowActionIcon = isShowActionIcon;
	}

	public CollectionMyFavAdapter(Context context, Map<String,List<CollectionSchema>> collectionlist, 
			  List<CollectionClassSchema> classificationlist,String type){
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
		this.mCollectionlist =   collectionlist;
		this.mClassificationlist = classificationlist;
		this.type = type;
	}
	
	/**
	 * Replaces both data sources and the header icon flag together, then redraws; the map and list
	 * must belong together because group indices are matched between them by classification.
	 */
	public void switchDeleteIcon(Map<String,List<CollectionSchema>> collectionlist, List<CollectionClassSchema> classificationlist, boolean isShowDeleteIcon){
		this.mCollectionlist =  collectionlist;
		this.mClassificationlist = classificationlist;
		IsShowActionIcon = isShowDeleteIcon;
		notifyDataSetChanged();
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	/**
	 * A group has at most one child row. That row holds a NoScrollListView showing every item of the
	 * group, and a new inner adapter is built for it on each call.
	 */
	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		ChildViewHolder childViewHolder;
		if(convertView==null){
			childViewHolder=new ChildViewHolder();
			convertView = mInflater.inflate(R.layout.expandable_childtitem_new, null);
			convertView.setTag(childViewHolder);
		}else{
			childViewHolder=(ChildViewHolder)convertView.getTag();
		}
		childViewHolder.listView=(NoScrollListView)convertView.findViewById(R.id.expandable_child_lw);
		// getChildrenCount returns 0 when the key is absent or its list is empty, so this row is
		// normally only built for groups that have items.
		if(mCollectionlist.containsKey(""+mClassificationlist.get(groupPosition).getClassification())){
			collectionlists = mCollectionlist.get(""+mClassificationlist.get(groupPosition).getClassification());
			adapter = new CollectionMyFavListViewAdapter(mContext, collectionlists,groupPosition,type);
			// The inner adapter reports the group position it was built with and the row position,
			// which DeleteCollection uses as indices into this group's list.
			adapter.setOnChildDeleteLinster(new CollectionMyFavListViewAdapter.OnChildDeleteLinster() {
				
				@Override
				public void OnChildDelete(int groupPosition,int childposition) {
					DeleteCollection(mContext,groupPosition,childposition);
				}
			});
			childViewHolder.listView.setAdapter(adapter);
			// Clicks report the group captured here and the item's position within the inner list.
			childViewHolder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					mOnResourceItemClickListener.OnClick(groupPosition, position);
				}
			});
		}
		return convertView;
	}
	
	  
	/**
	 * Builds the confirmation dialog for one item; option is the item's index inside the group's
	 * list. For a type other than the three checked, no message is set.
	 */
	private void DeleteCollection(final Context context,final int groupPosition,final int option) {
		final MyCustomDialog dialog = new MyCustomDialog(mContext,R.style.CommonDialog);
		if(type.equals("ResourceSchema")){
			dialog.setMyMessage(mContext.getResources().getString(R.string.collection_deletecollectiondialogtips));
		}else if(type.equals("ShopInfo")){
			dialog.setMyMessage(mContext.getResources().getString(R.string.collection_deleteshopdialogtips));
		}else if(type.equals("GoodsInfo")){
			dialog.setMyMessage(mContext.getResources().getString(R.string.collection_deletegoodsdialogtips));
		}
		// The cancel action is empty, so nothing is sent and the list is left unchanged.
		dialog.setOnLeftClickListenr("取消", new MyCustomDialog.OnLeftClickListener() {
			
			@Override
			public void OnLeftClick() {
			}
		});
		dialog.setOnRightClickListener("确定", new MyCustomDialog.OnRightClickListener() {
			
			@Override
			public void OnRightClick() {
				// The request carries a list holding only the chosen item, together with the
				// session id, account and user id read from preferences; missing settings default
				// to empty strings.
				List<CollectionSchema> collectionlist = new ArrayList<CollectionSchema>();
				CollectionSchema collectionSchema = mCollectionlist.get(""+mClassificationlist.get(groupPosition).getClassification()).get(option);
				collectionlist.add(collectionSchema);
				String usessionid = PreferenceUtils.getInstance().getSettingStr("usessionid", "");
				String account = PreferenceUtils.getInstance().getSettingStr("useraccount", "");
				Collection mCollection = new Collection(usessionid, account, "1", collectionlist,
						com.cylalix.util.Preferences.getInstance().getString("user_id", ""));
				CollectionManager cm = new CollectionManager(mContext);
				// The progress dialog is opened in onLoadStart and closed in onLoadError or onPaserEnd.
				cm.setOnWebLoadListener(new AbstractWebManager.OnWebLoadListener<CollectionResp>() {

					@Override
					public void onLoadStart() {
						showDialog();
					}

					@Override
					public void onLoadError(String error) {
						dismissDialog();
						showToast(error);
					}

					@Override
					public void onLoadEnd() {
						
					}

					@Override
					public void onPaserEnd(CollectionResp result) {
						dismissDialog();
						if(ErrorCodeDefinition.isSuccess(result.getResult())){
							// The item is removed at the same index from the map's list, the same
							// list object handed to the inner adapter, and the redraw builds a
							// fresh inner adapter in getChildView.
							mCollectionlist.get(""+mClassificationlist.get(groupPosition).getClassification()).remove(option);
							notifyDataSetChanged();
							showToast(context.getString(R.string.collection_deletesuccesstips));
						}else{
							// On a failure code the toast shows the text ErrorCodeDefinition
							// returns for it, and the list is left as it was.
							showToast(ErrorCodeDefinition.returnCode(result.getResult()));
						}
					}
				});
				cm.startLoad("https://rpc.example/client/service/rpc", "collectionreq", "20044", mCollection.getMessageStr());
				}
		});
	}

	/**
	 * Returns 1 only when the map is non-null and non-empty and the group's key maps to a
	 * non-empty list; a group with 3 items still yields 1, because all its items are shown inside
	 * one child row.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		if(mCollectionlist!=null&&mCollectionlist.size()>0&&mCollectionlist.containsKey(""+mClassificationlist.get(groupPosition).getClassification())&&mCollectionlist.get(""+mClassificationlist.get(groupPosition).getClassification()).size()>0){
			return 1;
		}
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public int getGroupCount() {
		// A null or empty classification list yields 0 groups.
		if(mClassificationlist !=null && mClassificationlist.size() >0)  
			return mClassificationlist.size();
		else
			return 0;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	/**
	 * A new header view is inflated on every call, ignoring convertView, so a header is never
	 * recycled.
	 */
	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		final String Classtype = mClassificationlist.get(groupPosition).getClasstype();
		convertView = mInflater.inflate(R.layout.expandable_parentitem, null);
		TextView expandable_parent_title = (TextView) convertView.findViewById(R.id.expandable_parent_title);
		RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.expandable_parent_actionbtn);
		ImageView expandable_parent_icon = (ImageView) convertView.findViewById(R.id.expandable_parent_icon);
		ImageView deletebtn = (ImageView) convertView.findViewById(R.id.deletebtn);
		if(isExpanded)
			expandable_parent_icon.setImageResource(R.drawable.up);
		else
			expandable_parent_icon.setImageResource(R.drawable.down);
		if(mClassificationlist!=null&&mClassificationlist.size()>0){
			// Long names are cut to six characters plus an ellipsis, e.g. a 9-character name keeps
			// its first 6 followed by "..."; a 6-character name is shown in full.
			String nameString = ""+mClassificationlist.get(groupPosition).getClassification();
			if(nameString.length()>6){
				nameString = nameString.substring(0,6)+"...";
			}
			expandable_parent_title.setText(nameString);
		}
		// A Classtype of "0" always hides the delete button; any other value, null included since
		// equals is called on the literal, shows it only while IsShowActionIcon is true.
		if(!"0".equals(Classtype)){
			// The listener receives the full classification text, not the shortened title.
			final String sorttitle = ""+mClassificationlist.get(groupPosition).getClassification();
			if(IsShowActionIcon){
				deletebtn.setVisibility(View.VISIBLE);
			}else{
				deletebtn.setVisibility(View.GONE);
			}
			deletebtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(mOnCollectionSortDeleteClickListener!=null){
						mOnCollectionSortDeleteClickListener.OnClick(groupPosition,sorttitle);
					}
				}
			});
		}else{
			deletebtn.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
	
	/**
	 * Caches only the inner list view, which is still looked up again on each bind.
	 */
	private static class ChildViewHolder {
		  NoScrollListView listView;
		 }
	
	public void setDeleteIconOnClickListener(OnDeleteIconOnClickListener listener) {
		mOnDeleteIconOnClickListener = listener;
	}
	
	public void setResourceItemClickListener(OnResourceItemClickListener listener) {
		mOnResourceItemClickListener = listener;
	}
	
	public void setCollectionSortDeleteClickListener(CollectionSortDeleteClickListener listener) {
		mOnCollectionSortDeleteClickListener = listener;
	}
	
	public interface OnResourceItemClickListener{
		public void OnClick(int groupPosition,int childPosition);
	}
	
	public interface OnDeleteIconOnClickListener{
		public void OnClick(int groupPosition,int childPosition);
	}
	
	public interface CollectionSortDeleteClickListener{
		public void OnClick(int groupPosition,String sortTitle);
	}
	private void showDialog(){
		mProgressDialog = DialogUtils.showLoadingDialog(mContext);
	}
	
	private void dismissDialog(){
		DialogUtils.closeProgressDialog(mProgressDialog);
	}
	
	private void showToast(String messager){
		Toast.makeText(mContext,messager, Toast.LENGTH_SHORT).show();
	}
}
