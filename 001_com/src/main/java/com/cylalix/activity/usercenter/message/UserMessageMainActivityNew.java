/*
 * Message list with an added edit mode in which rows can be selected. initViews issues the first
 * page request; loadMessages advances page, sends the query and passes a successful response to
 * showMessageList. On the first page, showMessageList copies the items into messageList and wraps
 * it in a SelectableMessageAdapter. The right title text toggles edit mode by sending what 0 or 1
 * to handler. handleMessage rebuilds the adapter over the same messageList with selection on or
 * off and installs this activity as the item listener. Row selection is stored through the
 * adapter's static getSelectedMap, keyed by row position.
 */
package com.cylalix.activity.usercenter.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalix.activity.base.BaseActivity;
import com.cylalix.adapter.SelectableMessageAdapter;
import com.cylalix.bean.req.QueryMsgList;
import com.cylalix.bean.resp.NewMsgInfo;
import com.cylalix.bean.resp.QueryMsgListResp;
import com.cylalix.net.MessageListLoader;
import com.cylalix.manager.AbstractWebManager;
import com.cylalix.log.PageLogger;
import com.cylalix.util.Preferences;
import com.cylalix.util.ToastUtil;
import com.cylalix.util.AppUtil;
import com.cylalix.util.ResultUtil;
import com.cylalix.views.RefreshListView;
import com.cylalix.views.SwitchCityProgressDialog;
import com.cylalix.views.TitleView;
import com.cylalix.wicity.china.R;

import java.util.ArrayList;
import java.util.List;

public class UserMessageMainActivityNew extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private RefreshListView         listView;
	private SelectableMessageAdapter     adapter;
	private SwitchCityProgressDialog progressDialog;
	private TextView                 emptyView;
	private TextView                 rightText;
	private TextView                 selectAllButton;
	private LinearLayout							selectAllLayout;
	private List<NewMsgInfo>         messages;
	private TitleView                titleView;
	private boolean                  isLogin     = false;
	/**
	 * True while the adapter shows selection. It changes only inside handleMessage, so the title
	 * listener sees the state left by the last handled message.
	 */
	private boolean                  isEditing   = false;
	/**
	 * Assigned at the end of initViews; the title listener uses it only when clicked, which comes
	 * after that assignment.
	 */
	private Handler                  handler     = null;
	/**
	 * Backing list that every adapter on this screen is built over, so rebuilding the adapter
	 * keeps the rows already loaded.
	 */
	private List<NewMsgInfo> messageList=new ArrayList<NewMsgInfo>();

	private int         page = 0;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_message_new);
		setImmersiveMode(true);
        statusBarHelper.setStatusBarMode(true,this);
		PageLogger.logEvent(this, "4", "消息_UserMessageActivity");
		Preferences pref = Preferences.getInstance();
		isLogin = pref.getBoolean("is_login", false);
		initViews();
		showProgress();
	}

	private void initViews() {
		emptyView = (TextView) this.findViewById(R.id.no_data_text);
		listView = (RefreshListView) this.findViewById(R.id.list);
		listView.setLoadMoreListener(new RefreshListView.LoadMoreListener() {
			@Override
			public void loadMore() {
				loadMessages();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				((TextView)view.findViewById(R.id.message_title)).setTextColor(UserMessageMainActivityNew.this.getResources().getColor(R.color.msg_title_t));
				NewMsgInfo bean = (NewMsgInfo) parent.getAdapter().getItem(position);
				SpannableString msp = new SpannableString(bean.getMsgtitle());
				msp.setSpan(new TypefaceSpan("default"), 0, bean.getMsgtitle().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

				Intent intent = new Intent(UserMessageMainActivityNew.this, UserMessageDetail.class);
				intent.putExtra("bean",bean);
				UserMessageMainActivityNew.this.startActivity(intent);
				//change status to read
				List<NewMsgInfo> list= adapter.getList();
				NewMsgInfo msginfo= list.remove(position);
				msginfo.setReadstatus("1");
				list.add(position, msginfo);
			}
		});
		// The first page is requested from inside initViews, before the edit controls are wired.
		loadMessages();
		selectAllLayout = (LinearLayout) findViewById(R.id.all_select_layout);
		rightText = (TextView) findViewById(R.id.title_right_tv);
		titleView = (TitleView) findViewById(com.czp.library.R.id.title);
		titleView.setTextVisible(View.GONE);
		// Clicks on the right text do nothing until an adapter exists, meaning until the first
		// non-empty page has arrived.
		titleView.setRightText("编辑");
		titleView.setRightTextListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (adapter != null) {
					// what 0 enters edit mode and shows the select-all row; what 1 leaves it. The
					// label switches at once, but isEditing flips only when the handler processes
					// the message.
					if (!isEditing) {
						Message msg = Message.obtain();
						msg.what = 0;
						handler.sendMessage(msg);
						rightText.setText("取消");
						selectAllLayout.setVisibility(View.VISIBLE);
					} else {
						Message msg = Message.obtain();
						msg.what = 1;
						handler.sendMessage(msg);
						rightText.setText("编辑");
						selectAllLayout.setVisibility(View.GONE);
					}
					adapter.notifyDataSetChanged();
				}
			}
		});
		selectAllButton = (TextView) findViewById(R.id.all_select);
		selectAllButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Marks each loaded position as selected; with 25 rows in messageList, keys 0
				// through 24 are set to true.
				for (int i = 0; i < messageList.size(); i++) {
					SelectableMessageAdapter.getSelectedMap().put(i, true);
				}
				adapter.notifyDataSetChanged();
			}
		});
		handler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					adapter = new SelectableMessageAdapter(getApplicationContext(), messageList, false);
					listView.setAdapter(adapter);
					isEditing = false;
				} else if (msg.what == 0) {
					adapter = new SelectableMessageAdapter(getApplicationContext(), messageList, true);
					listView.setAdapter(adapter);
					isEditing = true;
				}
				// From the first toggle onward, taps go to this activity's onItemClick instead of
				// the anonymous listener set earlier.
				listView.setOnItemClickListener(UserMessageMainActivityNew.this);
			}
		};
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is used directly as an index into messageList.
		NewMsgInfo bean = messageList.get(position);
		if (isEditing) {
			// In edit mode the row's checkbox is toggled through its ViewHolder tag, and the new
			// checked state is stored under the row position.
			SelectableMessageAdapter.ViewHolder holder = (SelectableMessageAdapter.ViewHolder) view.getTag();
			holder.checkBox.toggle();
			SelectableMessageAdapter.getSelectedMap();
			SelectableMessageAdapter.getSelectedMap().put(position, holder.checkBox.isChecked());
		} else {
			((TextView)view.findViewById(R.id.message_title)).setTextColor(getResources().getColor(R.color.msg_title_t));
			// Outside edit mode, the tapped item object itself is marked read after the detail
			// screen is started.
			NewMsgInfo clicked = (NewMsgInfo) parent.getAdapter().getItem(position);
			Intent intent = new Intent(UserMessageMainActivityNew.this, UserMessageDetail.class);
			intent.putExtra("bean", clicked);
			startActivity(intent);
			//change status to read
			clicked.setReadstatus("1");
		}

	}

	private void showMessageList(QueryMsgListResp resp) {
		if ((resp != null) && (resp.getList().size() != 0)) {
			if (adapter == null) {
				// The first non-empty page fills messageList and the adapter built over it; later
				// pages reach the adapter only through addData.
				messageList.addAll(resp.getList());
				adapter = new SelectableMessageAdapter(this,messageList,false);
				listView.setMsgCount(resp.getCount());
				listView.setAdapter(adapter);
			}
			// As in the plain list, pages after the first put the list view in state 2.
			if(page > 1){
				listView.setState(2);
			}
			adapter.addData(resp);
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
		if (isLogin) {
			passportID = Preferences.getInstance().getString("passportid", "");
			user_id = Preferences.getInstance().getString("user_id", "");
		}else{
			passportID = AppUtil.getDeviceInfo(UserMessageMainActivityNew.this);
			user_id = AppUtil.getDeviceInfo(UserMessageMainActivityNew.this);
			unlogin = "1";
		}
		++page;
		String cityCode = Preferences.getInstance().getString("citycode","440100");
		QueryMsgList req = new QueryMsgList(user_id, cityCode, page, 10, unlogin,passportID);
		MessageListLoader loader = new MessageListLoader(this);
		loader.setOnWebLoadListener(new AbstractWebManager.OnWebLoadListener() {
			public void onPaserEnd(Object paser) {
				handleResult((QueryMsgListResp) paser);
			}
			public void onLoadStart() {
			}

			public void onLoadError(String error) {
				if(!TextUtils.isEmpty(error)){
					dismissProgress();
					showError(error);
				}
			}

			public void onLoadEnd() {
			}
			public  void handleResult(QueryMsgListResp resp) {
				dismissProgress();
				if ((resp != null) && ResultUtil.isSuccess(resp.getResult())) {
					listView.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);
					showMessageList(resp);
				} else {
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
	 * Clearing the reference makes repeated calls no-ops and lets showProgress build a fresh
	 * dialog.
	 */
	private void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
