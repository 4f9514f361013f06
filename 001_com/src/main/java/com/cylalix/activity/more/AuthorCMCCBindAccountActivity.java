/*
 * Screen for the auto-login switch and account binding, with state kept in "cmcc_isautologin",
 * "cmcc_isbind" and "cmcc_isfirstbind". Toggling flips the image at once, but the new value is
 * saved only when an account is already bound. On the first toggle ever, or when nothing is bound,
 * AuthorCMCCSettingAccount opens instead, and on return auto-login is reset to match
 * "cmcc_isbind".
 */
package com.cylalix.activity.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cylalix.activity.base.BaseActivity;
import com.cylalix.util.Preferences;
import com.cylalix.wicity.china.R;

public class AuthorCMCCBindAccountActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
	private Button bindButton;//绑定移动账号
	private RelativeLayout checkLayout;//自动登录开关区域
	
	private ImageView autoLoginImage;//自动登录开关状态图片
	
	private boolean autoLoginFlag = true;
	/**
	 * Mirrors the switch image; updateAutoLoginImage writes both, so the field and the image stay
	 * in step.
	 */
	private boolean checked = true;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_authorcmcc_accountbinding);
		
		checkLayout  =(RelativeLayout)findViewById(R.id.authorcmcc_accountbinding_checklayout);
		checkLayout.setOnClickListener(this);
		autoLoginImage = (ImageView)findViewById(R.id.authorcmcc_accountbinding_autoimg);
		autoLoginImage.setOnClickListener(this);
		
		bindButton  =(Button)findViewById(R.id.cmccsetting_BindAccountbtn);
		bindButton.setOnClickListener(this);
		
		// The stored flag overrides the field's initial true, so the switch starts as saved and is
		// off when it was never set.
		if(Preferences.getInstance().getBoolean("cmcc_isautologin", false)){
			checked = true;
			updateAutoLoginImage(true);
		}else{
			checked = false;
			updateAutoLoginImage(false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.authorcmcc_accountbinding_checklayout:
		case R.id.authorcmcc_accountbinding_autoimg:
			
			// Flipped and drawn before any branch, so the image shows the new state even when the
			// settings screen opens next, until onActivityResult redraws it.
			checked = !checked;
			updateAutoLoginImage(checked);
			
			// "cmcc_isfirstbind" defaults to true, so the very first toggle clears it and goes to
			// the settings screen without saving the switch.
			if(Preferences.getInstance().getBoolean("cmcc_isfirstbind", true)){
				Preferences.getInstance().putBoolean("cmcc_isfirstbind", false);
				Intent intent = new Intent(AuthorCMCCBindAccountActivity.this,AuthorCMCCSettingAccount.class);
				startActivityForResult(intent, 0);
				return;
			}
			
			// The flipped value is persisted only when an account is bound. For example, with an
			// account bound, switching from on to off stores false.
			if(Preferences.getInstance().getBoolean("cmcc_isbind", false)){
				if(checked){
					autoLoginFlag = true;
					Preferences.getInstance().putBoolean("cmcc_isautologin", true);
				}else{
					autoLoginFlag = false;
					Preferences.getInstance().putBoolean("cmcc_isautologin", false);
				}
			}else{
				Intent intent = new Intent(AuthorCMCCBindAccountActivity.this,AuthorCMCCSettingAccount.class);
				startActivityForResult(intent, 0);
			}
			break;
		case R.id.cmccsetting_BindAccountbtn:
			Intent intent = new Intent(AuthorCMCCBindAccountActivity.this,AuthorCMCCSettingAccount.class);
			startActivityForResult(intent, 0);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result code and data are ignored and the outcome is read from "cmcc_isbind". Binding
		// therefore turns auto-login on, and returning while unbound turns it off, whatever the
		// switch showed before.
		if(requestCode == 0){
			boolean isBind = Preferences.getInstance().getBoolean("cmcc_isbind", false);
			
			if(isBind){
				Preferences.getInstance().putBoolean("cmcc_isautologin", true);
				updateAutoLoginImage(true);
			}else{
				Preferences.getInstance().putBoolean("cmcc_isautologin", false);
				updateAutoLoginImage(false);
			}
		}
	}
	
	/**
	 * The parameter shadows the field, so this.checked is used to set the field itself.
	 */
	private void updateAutoLoginImage(boolean checked){
		if(checked){
			autoLoginImage.setImageResource(R.drawable.input_radio_on);
			this.checked = true;
		}else{
			autoLoginImage.setImageResource(R.drawable.input_radio_off);
			this.checked = false;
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
			// A moveX of 0 is rejected before the division. 0.577F is about tan 30°, so only
			// flings within roughly 30 degrees of horizontal reach the velocity check, and only
			// rightward ones close the page.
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
	
	/**
	 * This must stay below gestureListener, because field initializers run top to bottom and that
	 * field has to be set before it is passed in.
	 */
	private GestureDetector gestureDetector = new GestureDetector(gestureListener);
}
