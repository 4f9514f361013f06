/*
 * Grid page of social share targets. Each page shows up to six sites, starting at a given offset
 * in a shared list. A tap routes by the site's type: one type opens the share activity directly,
 * one opens an SMS composer, one opens an email chooser, and the rest first check a local binding
 * table. For an unbound account, the page asks the server for the user's linked accounts. If that
 * result is not a success, a second request fetches an authorization URL and opens it in the
 * in-app browser. Both requests show a loading dialog while they run.
 */
package com.cylalix.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;

import com.cylalix.activity.bae.BrowserWapActivity;
import com.cylalix.activity.shape.SNSSinaAuthActivity;
import com.cylalix.db.SnsSqlHelper;
import com.cylalix.bean.SnsAccount;
import com.cylalix.bean.SnsAccountBind;
import com.cylalix.bean.SnsAddPost;
import com.cylalix.bean.SnsSite;
import com.cylalix.bean.req.SnsGetAuthUrlReq;
import com.cylalix.bean.req.SnsGetUserSnsAccountReq;
import com.cylalix.bean.resp.SnsGetAuthUrlResp;
import com.cylalix.bean.resp.SnsGetUserSnsAccountResp;
import com.cylalix.manager.SnsGetAuthUrlManager;
import com.cylalix.manager.SnsGetUserSnsAccountManager;
import com.cylalix.manager.AbstractWebManager;
import com.cylalix.util.Preferences;
import com.cylalix.util.ToastUtil;
import com.cylalix.util.DialogUtil;
import com.cylalix.util.ResultUtil;
import com.cylalix.wicity.china.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SharePageNew extends LinearLayout implements AdapterView.OnItemClickListener,IPageView{

	/**
	 * Rows for the SimpleAdapter; each map holds ItemImage, a drawable id, and ItemText, the site
	 * name.
	 */
	private ArrayList<HashMap<String, Object>> lstImageItem;
	private Context mContext;
	private GridView myGridView;
	/**
	 * Offset of this page's first site within snsSitelists; onItemClick adds it to the grid
	 * position.
	 */
	private int count;
	private List<SnsSite> snsSitelists;
	private SnsSite snsSiteShare;
	SnsSqlHelper sqlhelper;
	private Dialog mProgressDialog;
	/**
	 * Session id read once at construction and used for the binding lookup and the bound-path
	 * post.
	 */
	private String userId;

	
	/**
	 * Inflates the page layout into itself and opens the SNS database helper used by the binding
	 * checks.
	 */
	public SharePageNew(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        inflate(context, R.layout.share_page_s_new, this);
        myGridView=(GridView)findViewById(R.id.myGridView);
        mContext=context;
        sqlhelper=new SnsSqlHelper(context);
        userId=Preferences.getInstance().getString( "usessionid", null);
    }
	
	public SharePageNew(Context context){
		this(context,null);
    }
	@Override
	public View getView() {
        return this;
    }
	
	/**
	 * page is a start index, not a page number, and the loop takes sites page through page+5. For
	 * example, with 14 sites and page 12, only indices 12 and 13 qualify, which gives a two-cell
	 * grid.
	 */
	public void setPages(List<SnsSite> sitesli, int page, ViewPager pager) {
		count=page;
		snsSitelists = sitesli;
		lstImageItem = new ArrayList<HashMap<String, Object>>();
		for (int j = page; j < sitesli.size(); j++) {
			if (page+6>j) {
				SnsSite snsSite = sitesli.get(j);
				HashMap<String, Object> map = new HashMap<String, Object>();
				int typeid = snsSite.getSnsType();
				int resiconid=getIconByTypeId(typeid);
				map.put("ItemImage", resiconid);
				map.put("ItemText", snsSite.getSnsSiteName());
				lstImageItem.add(map);
			}
		}

		SimpleAdapter saImageItems = new SimpleAdapter(mContext,
				lstImageItem,// 数据来源
				R.layout.share_info_item,

				// 动态数组与ImageItem对应的子项
				new String[] { "ItemImage", "ItemText" },

				// ImageItem的XML文件里面的一个ImageView和一个TextView的ID
				new int[] { R.id.ItemImage, R.id.ItemText });

		myGridView.setAdapter(saImageItems);
		myGridView.setOnItemClickListener(this);
	}
	
	/**
	 * 获取图标
	 */
	private int getIconByTypeId(int param) {
		// Types 1, 2 and 11 have their own icons. Every other type gets the default icon,
		// including types 12 and 13, which onItemClick handles specially.
		int res = R.drawable.tencent;
		switch (param) {
		case 1:
			res = R.drawable.shift;
			break;
		case 2:
			res = R.drawable.sina;// 新浪微博
			break;
		case 11:
			res = R.drawable.wechat;// 微信
			break;
		default:
			res = R.drawable.tencent;// 腾讯微博
			break;
		}
		return res;
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Grid positions are relative to the page, so the start offset maps them back into the
		// full list. An offset of 6 and a position of 2 give site 8.
		int itemid=count+position;
		snsSiteShare=snsSitelists.get(itemid);
		// Type 11 goes straight to the share activity with only the share text, skipping the
		// binding check.
		if (snsSiteShare.getSnsType()==11) {
			Intent intent = new Intent(mContext, SNSSinaAuthActivity.class);
    		intent.putExtra(Intent.EXTRA_TEXT, mContext.getString(R.string.share_tips,snsSiteShare.getSnsSiteName()));
    		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		}else if(snsSiteShare.getSnsType() == 12){
			// An smsto URI with no recipient opens a composer with only the body prefilled.
			Uri smsToUri = Uri.parse("smsto:");  
	        Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);  
	        intent.putExtra("sms_body",mContext.getString(R.string.share_tips,snsSiteShare.getSnsSiteName()));  
	        mContext.startActivity(intent);
		}else if(snsSiteShare.getSnsType() == 13){
			// Type 13 offers every app that handles text/plain through a chooser titled with a
			// fixed label.
			Intent email= new Intent(Intent.ACTION_SEND);
			email.putExtra(Intent.EXTRA_EMAIL,"");
			email.putExtra(Intent.EXTRA_TEXT, mContext.getString(R.string.share_tips,snsSiteShare.getSnsSiteName()));
			email.setType("text/plain");
			mContext.startActivity(Intent.createChooser(email, "更多分享"));  
		}else{
			// Any other type checks the local table for a binding of this session user and type;
			// the type is passed as its decimal string.
			boolean isBind= sqlhelper.isAccountBound(sqlhelper.getReadableDatabase(), userId, snsSiteShare.getSnsType()+"");
			if (isBind) {
				// Builds a post holding one account of the chosen type and passes it to the share
				// activity inside a Bundle, as a Serializable.
				SnsAddPost snsAddPost=new SnsAddPost();
				SnsAccount snsAccount=new SnsAccount();
				List<SnsAccount> accounts=new ArrayList<SnsAccount>();
				accounts.add(snsAccount);
				snsAccount.setSnsType(snsSiteShare.getSnsType());
				snsAddPost.setPostTitle(snsSiteShare.getSnsSiteName());
				snsAddPost.setShareUrl(snsSiteShare.getSnsShareUrl());
				snsAddPost.setPortalType(3);
				snsAddPost.setUserId(userId);
				snsAddPost.setSnsAccountList(accounts);
				snsAddPost.setIsBindSndAccount(1);
				Intent intent = new Intent(mContext, SNSSinaAuthActivity.class);
				intent.putExtra(Intent.EXTRA_TEXT, mContext.getString(R.string.share_tips,snsSiteShare.getSnsSiteName()));
	    		Bundle bundle=new Bundle();
	    		bundle.putSerializable("snsAddPost",snsAddPost);
				intent.putExtras(bundle);  
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}else{
				//绑定社交账号
				String userId=Preferences.getInstance().getString( "usessionid", null);
				getUserSnsAccount(userId);
				
			}
		}
	}
	
	/**
	 * 查询用户已绑定的社交账号
	 */
	private void getUserSnsAccount(String userId) {
		// Asks the server whether this user has an account of the selected type. The listener then
		// either records a local binding and opens the share activity, or falls through to
		// fetching an authorization URL.
		SnsGetUserSnsAccountReq userReq = new SnsGetUserSnsAccountReq(userId,snsSiteShare.getSnsType()+"");
		SnsGetUserSnsAccountManager userAccountLoader=new SnsGetUserSnsAccountManager(mContext);
		userAccountLoader.setOnWebLoadListener(new AbstractWebManager.OnWebLoadListener<SnsGetUserSnsAccountResp>() {

			@Override
			public void onLoadStart() {
				// The loading dialog is dismissed only in onPaserEnd, once a parsed response
				// arrives.
				showDialog();
			}

			@Override
			public void onLoadError(String errString) {

			}

			@Override
			public void onLoadEnd() {

			}

			@Override
			public void onPaserEnd(SnsGetUserSnsAccountResp resp) {
				dismissDialog();
				// A null response shows the bind-failure toast; a non-success result code moves on
				// to requesting an authorization URL.
				if (resp != null) {
					String restCode = resp.getResult();
					if (ResultUtil.isSuccess(restCode)) {
						SnsAddPost snsAddPost=new SnsAddPost();
						SnsAccount snsAccount=new SnsAccount();
						List<SnsAccount> accounts=new ArrayList<SnsAccount>();
						accounts.add(snsAccount);
						snsAccount.setSnsType(snsSiteShare.getSnsType());
						snsAddPost.setPostTitle(snsSiteShare.getSnsSiteName());
						snsAddPost.setShareUrl(snsSiteShare.getSnsShareUrl());
						snsAddPost.setPortalType(3);
						snsAddPost.setUserId(userId);
						snsAddPost.setSnsAccountList(accounts);
						snsAddPost.setIsBindSndAccount(1);
						// Stores the binding locally under the session id, so the next tap on this
						// type takes the isBind path without a server round trip.
						SnsAccountBind accountBind=new SnsAccountBind();
						accountBind.setSnsUid(userId);
						accountBind.setSnsType(snsSiteShare.getSnsType());
						accountBind.setSnsAccountName(snsSiteShare.getSnsSiteName());
						sqlhelper.insertAccountBind(sqlhelper.getWritableDatabase(), accountBind);
						Intent intent = new Intent(mContext, SNSSinaAuthActivity.class);
			    		intent.putExtra(Intent.EXTRA_TEXT, mContext.getString(R.string.share_tips,snsSiteShare.getSnsSiteName()));
						// Here the post is put directly as an extra, whereas the already-bound
						// path wraps it in a Bundle; both use the key snsAddPost.
						intent.putExtra("snsAddPost",snsAddPost);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext.startActivity(intent);
					} else {
						String userId=Preferences.getInstance().getString( "usessionid", null);
						getAuathUrl(userId);
					}
				} else {
					showToast(mContext.getString(R.string.bind_failture));
				}
			}
		});
		userAccountLoader.startLoad("https://203.0.113.10:18030/client/service/rpc", "snsgetusersnsaccountreq", "20092",
				userReq.getMessageStr());
	}
	/**
	 * 弹出绑定页面
	 */
	private void getAuathUrl(String userId) {
		// Builds the authorization request for the selected site type and this user, with two
		// fixed arguments.
		SnsGetAuthUrlReq authReq = new SnsGetAuthUrlReq(
				snsSiteShare.getSnsType(),
				2,
				userId,
				"http://callbackurl:authorsccess");

		SnsGetAuthUrlManager authUrlLoader = new SnsGetAuthUrlManager(mContext);
		authUrlLoader.setOnWebLoadListener(new AbstractWebManager.OnWebLoadListener<SnsGetAuthUrlResp>() {

			@Override
			public void onLoadStart() {
				showDialog();
			}

			@Override
			public void onLoadError(String errString) {

			}

			@Override
			public void onLoadEnd() {

			}

			@Override
			public void onPaserEnd(SnsGetAuthUrlResp resp) {
				dismissDialog();
				if (resp != null) {
					String restCode = resp.getResult();
					if (ResultUtil.isSuccess(restCode)) {
						String bindUrl = resp.getAuthUrl();
						Intent intent = new Intent(mContext,
								BrowserWapActivity.class);
						// The browser activity receives the authorization URL under the
						// StartWidgetUUID extra key.
						intent.putExtra("StartWidgetUUID", bindUrl);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext.startActivity(intent);
						// The binding row is written only once the server reports the account
						// as bound, in getUserSnsAccount.
					} else {
						// On a non-success code, the toast shows the message that ResultUtil maps
						// from that code.
						showToast(ResultUtil.getResultMessage(restCode));
					}
				} else {
					showToast(mContext.getString(R.string.bind_failture));
				}
			}
		});
		authUrlLoader.startLoad("https://203.0.113.10:18030/client/service/rpc", "snsgetauthurlreq", "20037",
				authReq.getMessageStr());

	}
	
	/**
	 * Each call creates and shows a fresh loading dialog and stores it in mProgressDialog for
	 * dismissDialog to close.
	 */
	private void showDialog() {
		mProgressDialog = DialogUtil.createLoadingDialog(mContext, null);
		mProgressDialog.show();
	}
	
	private void dismissDialog() {
		DialogUtil.dismiss(mProgressDialog);
	}
	
	private void showToast(String txt) {
		ToastUtil.showShortToast(txt);
	}
}
