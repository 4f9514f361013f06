/*
 * Cache settings screen. It measures and shows the current cache size, and a seek bar sets a
 * maximum cache in megabytes, stored as "cache_size". After a confirm dialog it clears the
 * CoreBridge cache plus the app's cache directory and a fixed cache path on sdcard.
 */
package com.cylalix.activity.more;

import android.app.Dialog;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cylalix.activity.base.BaseActivity;
import com.cylalix.util.DialogUtil;
import com.cylalix.util.FileUtil2;
import com.cylalix.util.Preferences;
import com.cylalix.util.ToastUtil;
import com.cylalix.wicity.china.R;
import com.cylalix.wicity.core.cache.CoreBridge;

import java.io.File;

public class CacheActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

	private Button cleanButton;
	private TextView cacheTipView;
	private TextView showValueView;
	private SeekBar seekBar;
	private CoreBridge cacheManager;
	// 缓存大小
	private int cacheSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cache_manager);
		initViews();
	}

	private void initViews() {
		cleanButton = (Button) findViewById(R.id.clean_cache);
		cleanButton.setOnClickListener(this);
		cacheTipView = (TextView) findViewById(R.id.cache_tip);
		showValueView = (TextView) findViewById(R.id.show_value);
		seekBar = (SeekBar) findViewById(R.id.seekbar_cache);
		cacheManager = new CoreBridge(this);
		// 获取缓存设置的大小
		cacheSize = cacheManager.getCacheSize();
		// Defaults to 10 when never stored, and the label below shows this value followed by "M".
		int maxCache = Preferences.getInstance().getInt("cache_size", 10);
		// Set before the change listener is attached at the end of initViews, so this initial
		// progress is not written back to preferences.
		seekBar.setProgress(maxCache);
		
		long cacheLength = 0;
		// The total is the internal cache directory plus /sdcard/Android/data/<package>/cache,
		// each sized by FileUtil2.getDirSize.
		cacheLength += FileUtil2.getDirSize(getCacheDir());
		cacheLength += FileUtil2.getDirSize(new File("/sdcard/Android/data/"+getPackageName()+"/cache"));
		
		String cacheValue = "";
		// Below 1024 × 1024 bytes the size is shown in whole KB, e.g. 512000 bytes gives "500KB".
		// At or above that, it shows whole M plus one truncated decimal: for 1572864 bytes,
		// 1572864 / 1048576 = 1 and 524288 × 10 / 1048576 = 5, giving "1.5M".
		if (cacheLength < (1024 * 1024)) {
			cacheValue = cacheLength / 1024 + "KB";
		} else {
			cacheValue = cacheLength / (1024 * 1024) + "." + (cacheLength % (1024 * 1024)) * 10 / (1024 * 1024) + "M";
		}
		cacheTipView.setText(getString(R.string.cache_size) + " : " + cacheValue);
		showValueView.setText(getString(R.string.max_cache) + maxCache + "M");
		seekBar.setOnSeekBarChangeListener(this);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Progress 0 is shown and stored as 1, so the saved maximum never drops below 1, though
		// the bar itself stays at 0.
		if (progress == 0) {
			progress = 1;
		}
		showValueView.setText(getString(R.string.max_cache) + progress + "M");
		// Written on every change while the bar is dragged, not only when the touch ends.
		Preferences.getInstance().putInt("cache_size", progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
	@Override
	protected void onPause() {
		super.onPause();
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clean_cache:
			// cancelListener and clearListener are passed in the same order as the cancel and OK
			// texts before them.
			DialogUtil.showConfirmDialog(CacheActivity.this, getString(R.string.clear_cache), getString(R.string.tip_cache_delete), getString(R.string.cancel), getString(R.string.ok), cancelListener,
					clearListener);
			break;
		}
	}

	DialogUtil.DialogClickListener clearListener = new DialogUtil.DialogClickListener() {

		@Override
		public void onClick(Dialog dialog) {
			DialogUtil.dismiss(dialog);
			// Clears the CoreBridge cache first, then deletes both directories that initViews
			// measured.
			cacheManager.clearCache();
			FileUtil2.deleteDir(getCacheDir());
			FileUtil2.deleteDir(new File("/sdcard/Android/data/"+getPackageName()+"/cache"));
			ToastUtil.showShortToast(R.string.clear_cache_succeed);
			dialog.dismiss();
			// The label is set straight to 0KB rather than measured again.
			cacheTipView.setText(getString(R.string.cache_size) + " : 0KB");
		}
	};
	DialogUtil.DialogClickListener cancelListener = new DialogUtil.DialogClickListener() {

		@Override
		public void onClick(Dialog dialog) {
			DialogUtil.dismiss(dialog);
		}
	};

	private android.view.GestureDetector.OnGestureListener gestureListener = new android.view.GestureDetector.OnGestureListener() {
		@Override
		public boolean onSingleTapUp(MotionEvent arg0) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent arg0) {

		}

		@Override
		public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent arg0) {

		}

		@Override
		public boolean onFling(MotionEvent arg0, MotionEvent arg1, float velocityX, float arg3) {
			// A moveX of 0 is rejected before the division. With 0.577F about tan 30°, only flings
			// within roughly 30 degrees of horizontal that move right call finish.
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
}
