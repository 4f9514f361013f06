/*
 * Displays the about screen with the app's version name. It closes itself on a rightward, mostly
 * horizontal fling that onTouch feeds into a GestureDetector. The status bar is recolored and
 * switched to immersive mode before the views are looked up.
 */
package com.cylalix.activity.more;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.statusbar.util.StatusBarUtil;
import com.cylalix.activity.base.BaseActivity;
import com.cylalix.wicity.china.R;

public class AboutActivity extends BaseActivity implements View.OnTouchListener {

	private TextView timeView;
	private TextView versionView;
	private TextView phoneView;
	private TextView wapUrlView;
	private TextView webUrlView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		StatusBarUtil.setColor(this, Color.parseColor("#757575"), true);
		setImmersiveMode(true);
		statusBarHelper.setStatusBarMode(true, this);
		initView();
	}

	private void initView() {
		timeView = (TextView) findViewById(com.czp.library.R.id.time);
		versionView = (TextView) findViewById(R.id.ver_code);
		String versionName = getVersionName();
		versionView.setText(getString(R.string.home_ver_code, versionName));

		phoneView = (TextView) findViewById(R.id.tv_phone);
		wapUrlView = (TextView) findViewById(R.id.tv_wap_url);
		webUrlView = (TextView) findViewById(R.id.tv_web_url);
	}

	/**
	 * Returns the versionName from this package's PackageInfo, or "" when the lookup throws
	 * NameNotFoundException, because that exception is swallowed.
	 */
	private String getVersionName() {
		String version = "";
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			version = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return version;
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
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// The test below returns false when moveX is 0, which also keeps it from dividing by
			// zero. 0.577F is about tan 30°: a fling with moveX 100 and moveY 50 (ratio 0.5)
			// passes and closes the page if velocityX is positive, while moveY 80 (ratio 0.8) is
			// ignored.
			float moveX = e2.getX() - e1.getX();
			float moveY = e2.getY() - e1.getY();
			// 滑动角度过陡时不处理，否则向右滑动关闭页面
			if (0 == moveX || Math.abs(moveY / moveX) > 0.577F) {
				return false;
			} else {
				if (velocityX > 0) {
					finish();
				}
			}
			// A flat leftward fling also reaches here and returns true, so it is consumed without
			// closing the page.
			return true;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}
	};

	/**
	 * Field initializers run in textual order, so gestureListener above is already set when this
	 * detector is built; moving this line above it would pass null.
	 */
	private GestureDetector gestureDetector = new GestureDetector(
			gestureListener);

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}
}
