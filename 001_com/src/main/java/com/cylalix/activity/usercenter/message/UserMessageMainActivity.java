/*
 * Loads the user's messages from the server one page at a time and opens UserMessageDetail for a
 * tapped row. onCreate shows a progress dialog and requests the first page. Each load-more from
 * RefreshListView calls the same loadMessages, whose response goes to showMessageList.
 * showMessageList creates the NewMessageAdapter on the first non-empty page and passes every page
 * to setData. The page field is the state shared by these calls, and loadMessages increments it
 * before each request.
 */
package com.cylalix.activity.usercenter.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cylalix.activity.base.BaseActivity;
import com.cylalix.adapter.NewMessageAdapter;
import com.cylalix.bean.req.QueryMsgList;
import com.cylalix.bean.resp.NewMsgInfo;
import com.cylalix.bean.resp.QueryMsgListResp;
import com.cylalix.net.MessageListLoader;
import com.cylalix.manager.AbstractWebManager;
import com.cylalix.util.Preferences;
import com.cylalix.util.ToastUtil;
import com.cylalix.util.AppUtil;
import com.cylalix.util.ResultUtil;
import com.cylalix.views.RefreshListView;
import com.cylalix.views.SwitchCityProgressDialog;
import com.cylalix.wicity.china.R;

import java.util.List;

public class UserMessageMainActivity extends BaseActivity {
	private RefreshListView                     listView;
	private NewMessageAdapter                 adapter;
	private SwitchCityProgressDialog progressDialog;
	private TextView                   emptyView;
	private boolean isLogin=false;
	/**
	 * Number of the last page requested; it starts at 0, so the first request asks for page 1.
	 */
	private int         page = 0;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_message);
		Preferences pref = Preferences.getInstance();
		isLogin = pref.getBoolean("is_login", false);
		initViews();
		showProgress();
		loadMessages();
	}

	private void initViews() {
		emptyView = (TextView)this.findViewById(R.id.no_data_text);
		this.listView = ((RefreshListView)this.findViewById(R.id.list));
		this.listView.setLoadMoreListener(new RefreshListView.LoadMoreListener() {
			@Override
			public void loadMore() {
					loadMessages();
			}
		});
		this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				((TextView)view.findViewById(R.id.message_title)).setTextColor(UserMessageMainActivity.this.getResources().getColor(R.color.msg_title_t));
				NewMsgInfo bean = (NewMsgInfo) parent.getAdapter().getItem(position);

				SpannableString msp = new SpannableString(bean.getMsgtitle());
				msp.setSpan(new TypefaceSpan("default"), 0, bean.getMsgtitle().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

				Intent intent = new Intent(UserMessageMainActivity.this, UserMessageDetail.class);
				intent.putExtra("bean",bean);
				UserMessageMainActivity.this.startActivity(intent);
				//change status to read
				List<NewMsgInfo> list= adapter.getMsg();
				// Removing the entry and inserting it again at the same index keeps the order
				// while setting its readstatus to "1". No notify call follows, so other views of
				// the list change only when rows are redrawn.
				NewMsgInfo msginfo= list.remove(position);
				msginfo.setReadstatus("1");
				list.add(position, msginfo);
			}
		});
	}

	private void showMessageList(QueryMsgListResp resp) {
		// A null or empty page leaves an existing list untouched. The empty text replaces the list
		// only when no adapter was ever created.
		if ((resp != null) && (resp.getList().size() != 0)) {
			if (adapter == null) {
				adapter = new NewMessageAdapter(this);
				// The total count from the first page is handed to the list view once, at the
				// moment the adapter is created.
				listView.setMsgCount(resp.getCount());
				listView.setAdapter(adapter);
			}
			// From page 2 onward the list view is put in state 2 before the new data is set.
			if(page > 1){
				listView.setState(2);
			}
			adapter.setData(resp);
		} else if (adapter == null) {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	private void showError(String error) {
		ToastUtil.showShortToast(error);
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	public void loadMessages() {
		String passportID;
		String user_id;
		String unlogin = "";
		// Logged-out users send device info as both passport and user id, with unlogin "1".
		// Logged-in users send the stored ids and an empty unlogin.
		if (isLogin) {
			passportID = Preferences.getInstance().getString("passportid", "");
			user_id = Preferences.getInstance().getString("user_id", "");
		}else{
			passportID = AppUtil.getDeviceInfo(UserMessageMainActivity.this);
			user_id = AppUtil.getDeviceInfo(UserMessageMainActivity.this);
			unlogin = "1";
		}
		// The counter advances before the request is built, whether or not that request later
		// succeeds.
		++page;
		String cityCode = Preferences.getInstance().getString("citycode","440100");
		// Each request asks for 10 messages.
		QueryMsgList req = new QueryMsgList(user_id, cityCode, page, 10, unlogin,passportID);
		MessageListLoader loader = new MessageListLoader(this);
		loader.setOnWebLoadListener(new AbstractWebManager.OnWebLoadListener() {
			public void onPaserEnd(Object paser) {
				handleResult( (QueryMsgListResp)paser);
			}
			public void onLoadStart() {
			}

			public void onLoadError(String error) {
				// Only a non-empty error closes the dialog and shows a toast.
				if(!TextUtils.isEmpty(error)){
					dismissProgress();
					showError(error);
				}
			}

			public void onLoadEnd() {
			}
			public  void handleResult(QueryMsgListResp resp) {
				dismissProgress();
				// A failed response hides the list only while no adapter exists, so pages that are
				// already shown stay visible.
				if ((resp != null) && ResultUtil.isSuccess(resp.getResult())) {
					listView.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);
					showMessageList(resp);
				} else if (adapter == null) {
					listView.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
				}
			}
		});
		loader.startLoad("https://rpc.server.example/AppClientServer/service/rpc", "querymsglistreq","201209101200002221",req.getMessageStr());

	}

	private void showProgress() {
		if (progressDialog == null) {
			progressDialog = new SwitchCityProgressDialog(this);
		}
		progressDialog.show();
	}

	/**
	 * The reference is cleared after dismiss, so repeated calls do nothing and a later
	 * showProgress builds a new dialog.
	 */
	private void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
