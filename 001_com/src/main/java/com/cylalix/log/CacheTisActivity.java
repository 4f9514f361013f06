/*
 * Dialog-style prompt shown when the cache is too large. One button stops cache monitoring and
 * turns the "cache_tis" preference off. The other deletes the internal and external cache folders,
 * shows a toast and closes.
 */
package com.cylalix.log;

import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.cylalix.activity.base.BaseActivity;
import com.cylalix.util.FileUtil2;
import com.cylalix.util.Preferences;
import com.cylalix.util.ToastUtil;
import com.cylalix.wicity.china.R;

import java.io.File;

public class CacheTisActivity extends BaseActivity implements View.OnClickListener {
	private Button laterButton;
	private Button clearButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cache);
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		Display display = getWindowManager().getDefaultDisplay();
		// Stretches the window to the full display width and centers it, so the layout shows as a
		// wide dialog.
		lp.width = display.getWidth();
		window.setGravity(Gravity.CENTER);
		window.setAttributes(lp);
		initViews();
	}

	private void initViews() {
		laterButton = (Button) findViewById(R.id.wanl);
		laterButton.setOnClickListener(this);
		clearButton = (Button) findViewById(R.id.current_net);
		clearButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wanl:
			// Must run before "cache_tis" is set to false, because stopCacheService only stops the
			// service while that preference is still true.
			CacheService.stopCacheService(this);
			Preferences.getInstance().putBoolean("cache_tis", false);
			finish();
			break;
		case R.id.current_net:
			FileUtil2.deleteDir(getCacheDir());
			// Same external path that CacheService measures, so clearing both brings its measured
			// size down.
			FileUtil2.deleteDir(new File("/sdcard/Android/data/" + getPackageName() + "/cache"));
			ToastUtil.showShortToast(R.string.clear_cache_succeed);
			finish();
			break;
		default:
			break;
		}
	}
}
