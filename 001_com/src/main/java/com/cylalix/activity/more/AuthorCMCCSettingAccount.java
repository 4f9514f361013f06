/*
 * Lets the user bind or unbind an account stored in preferences, showing either the bind form or
 * the bound account with an unbind button according to "cmcc_isbind". Bind first validates the
 * input; a worker thread then stores the flag, account and password and posts 1000005 to a
 * Handler. Unbind clears them and posts 1000006. The Handler runs on the main thread and swaps the
 * visible panel, and the calling screen reads "cmcc_isbind" on return rather than a result code.
 */
package com.cylalix.activity.more;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalix.activity.base.BaseActivity;
import com.cylalix.util.CodeValidator;
import com.cylalix.util.Preferences;
import com.cylalix.util.ToastUtil;
import com.cylalix.wicity.china.R;

public class AuthorCMCCSettingAccount extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
	private LinearLayout bindLayout;   //绑定移动账号区域
	private LinearLayout removeLayout; //解绑移动账号区域

	private EditText accountEdit;      //绑定移动帐号
	private EditText passwordEdit;     //绑定密码
	
	private Button bindButton;  //绑定按钮
	private Button unbindButton;//解绑按钮
	
	private TextView bindTitle;
	
	/**
	 * Created in onCreate on the main thread, so handleMessage runs there and may touch views; the
	 * worker threads only post messages to it.
	 */
	private ResultHandler handler;
	
	private boolean bound = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cmcc_setting_activity);
		
		bindLayout = (LinearLayout)findViewById(R.id.cmcc_accountsetting_bindccountlayout);
		removeLayout = (LinearLayout)findViewById(R.id.cmcc_accountsetting_removeaccountlayout);
		
		bindTitle = (TextView)findViewById(R.id.cmcc_accountsetting_bindTitle);
		
		bindButton = (Button)findViewById(R.id.cmcc_accountsetting_bindbtn);
		bindButton.setOnClickListener(this);
		unbindButton = (Button)findViewById(R.id.cmcc_accountsetting_unbindbtn);
		unbindButton.setOnClickListener(this);
		
		accountEdit = (EditText)findViewById(R.id.account_et);
		passwordEdit = (EditText)findViewById(R.id.psword_et);
		
		bound =	Preferences.getInstance().getBoolean("cmcc_isbind", false);
		
		updateBindState(bound);
		
		// It is built after the views are set up. Clicks cannot arrive before onCreate returns, so
		// the worker threads always find it set.
		handler = new ResultHandler();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// The account must first pass CodeValidator.isValidNumber with 11, and then the password
		// must be non-empty. The first check that fails shows a toast and returns without saving.
		// A password of spaces still passes, since only "" is rejected.
		case R.id.cmcc_accountsetting_bindbtn:
			//检查手机号码的合法性
			if(!CodeValidator.isValidNumber(accountEdit.getText().toString(), 11)){
				ToastUtil.showShortToast(getResources().getString(R.string.authorcmcc_tips_validatephone));
				return;
			}
			//检查密码是否为空
			if("".equals(passwordEdit.getText().toString())){
				ToastUtil.showShortToast(getResources().getString(R.string.authorcmcc_tips_nopassword));
				return;
			}
			//在后台保存帐号密码
			new Thread(){
				// The message is posted only after all three writes, so updateBindState(true)
				// finds the new account when it reads "cmcc_account" back.
				public void run() {
					super.run();
					Preferences.getInstance().putBoolean("cmcc_isbind", true);
					Preferences.getInstance().putString("cmcc_account", ""+accountEdit.getText().toString());
					Preferences.getInstance().putSecureString("cmcc_password", ""+passwordEdit.getText().toString());
					handler.sendEmptyMessage(1000005);
				};
			}.start();
			break;
		case R.id.cmcc_accountsetting_unbindbtn:
			new Thread(){
				// Clears the bound flag and both stored values, then posts 1000006 so the bind
				// form is shown again.
				public void run() {
					super.run();
					Preferences.getInstance().putBoolean("cmcc_isbind", false);
					Preferences.getInstance().putString("cmcc_account", "");
					Preferences.getInstance().putString("cmcc_password", "");
					handler.sendEmptyMessage(1000006);
				};
			}.start();
			break;
		}
	}
	
	/**
	 * When bound, it reads "cmcc_account" from preferences and appends it inside a colored font
	 * tag after the title string, shows the unbind panel and hides the form. Otherwise only the
	 * panels swap and the title is left unchanged.
	 */
	public void updateBindState(boolean isBind){
		if(isBind){
			String account = Preferences.getInstance().getString("cmcc_account", "");
			bindTitle.setText(Html.fromHtml(getResources().getString(R.string.authorcmcc_accountsettinging_bindacount_str)+"<font color=\"#FE8710\">"+account+"</font>"));
			removeLayout.setVisibility(View.VISIBLE);
			bindLayout.setVisibility(View.GONE);
		}else{
			removeLayout.setVisibility(View.GONE);
			bindLayout.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}
	
	private android.view.GestureDetector.OnGestureListener gestureListener = new android.view.GestureDetector.OnGestureListener() {
		@Override
		public boolean onSingleTapUp(MotionEvent arg0) {
			return false;
		}
		
		@Override
		public void onShowPress(MotionEvent arg0) {
			
		}
		
		@Override
		public boolean onScroll(MotionEvent arg0, MotionEvent arg1,
				float arg2, float arg3) {
			return false;
		}
		
		@Override
		public void onLongPress(MotionEvent arg0) {
			
		}
		
		@Override
		public boolean onFling(MotionEvent arg0, MotionEvent arg1,
				float velocityX, float arg3) {
			// A moveX of 0 is rejected before the division. With 0.577F about tan 30°, only flings
			// within roughly 30 degrees of horizontal that move right close the page; a flat
			// leftward fling is still consumed.
			float moveX = arg1.getX() - arg0.getX();
			float moveY = arg1.getY() - arg0.getY();
			// 滑动角度过陡时不处理，否则向右滑动关闭页面
			if (0 == moveX || Math.abs(moveY / moveX) > 0.577F) {
				return false;
			} else {
				if (velocityX > 0) {
					finish();
				}
			}
			return true;
		}
		
		@Override
		public boolean onDown(MotionEvent arg0) {
			return false;
		}
	}; 
	
	private GestureDetector gestureDetector = new GestureDetector(gestureListener);
	
	
	/**
	 * Message 1000005 shows the bound panel, 1000006 shows the bind form, and any other code is
	 * ignored.
	 */
	private class ResultHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case 1000005:
				updateBindState(true);
				break;
			case 1000006:
				updateBindState(false);
				break;
			}
		}
	}
}
