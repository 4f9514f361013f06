/*
 * Downloads the APK at the "downloadUrl" extra into the cache directory and shows progress as a
 * percentage. When the download succeeds it launches the system package installer on the file. The
 * HttpHandler kept in downloader is stopped on failure, on back when not in check mode, and on the
 * button. In check mode the button ends the whole process instead of just closing.
 */
package com.cylalix.activity.more;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.core.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cylalix.activity.base.BaseActivity;
import com.cylalix.wicity.china.R;
import com.cylalix.wicity.core.afinal.FinalHttp;
import com.cylalix.wicity.core.CacheUtils;
import com.cylalix.wicity.core.afinal.http.AjaxCallBack;
import com.cylalix.wicity.core.afinal.http.HttpHandler;

import java.io.File;

public class WicityUpdateDownloadDialogActivity extends BaseActivity implements
		View.OnClickListener {

	private Button okButton;
	private boolean isCheck;
	private String downloadUrl;
	private ProgressBar progressBar;
	private TextView percentRateText;
	private TextView percentNumText;
	private boolean uninstall;

	/**
	 * Handle returned by http.download and used by every exit path to stop the transfer.
	 */
	private HttpHandler<File> downloader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_update_download);
		Window w = getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		int width = this.getWindowManager().getDefaultDisplay().getWidth();
		lp.width = width;
		w.setGravity(Gravity.CENTER);
		w.setAttributes(lp);
		okButton = (Button) findViewById(R.id.button_ok2);
		okButton.setOnClickListener(this);

		progressBar = (ProgressBar) findViewById(R.id.pb_download);
		percentRateText = (TextView) findViewById(R.id.tv_percent_rate);
		percentNumText = (TextView) findViewById(R.id.tv_percent_num);

		isCheck = getIntent().getBooleanExtra("isCheck", false);
		downloadUrl = getIntent().getStringExtra("downloadUrl");

		uninstall = getIntent().getBooleanExtra("uninstall", false);

		FinalHttp http = new FinalHttp();
		// Timeout of 30000 ms, i.e. 30 seconds.
		http.configTimeout(30000);
		String fileName = "";
		// The APK is cached under a name derived from the URL's hash
		try {
			// The name is the URL hash as eight hex digits; a hashCode of 255 gives
			// "000000ff.cache.apk" in the cache directory.
			fileName = CacheUtils.getInstance().getCacheDir().getPath()
					+ File.separator
					+ String.format("%08x.cache", downloadUrl.hashCode())
					+".apk";
		} catch (Exception e) {
		}
		downloader = http.download(downloadUrl, fileName,
				new AjaxCallBack<File>() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onLoading(long count, long current) {
						super.onLoading(count, current);
						Double dcount = count + 0.0;
						Double dcurrent = current + 0.0;
						// Converting to double avoids long overflow in current*100. For count
						// 2,000,000 and current 500,000 the result is 25, shown as "25%".
						int progress = (int) (dcurrent * 100 / dcount);
						progressBar.setProgress(progress);
						percentNumText.setText(progress + "%");
					}

					@Override
					public void onSuccess(File file) {
						super.onSuccess(file);
						if (file != null) {
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
								Intent installIntent = new Intent(
										Intent.ACTION_VIEW);
								installIntent
										.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
								Uri fileContentUri = FileProvider
										.getUriForFile(WicityUpdateDownloadDialogActivity.this,
												"com.cylalix.wicity.china.fileprovider",
												new File(file.getPath()));
								installIntent.setDataAndType(
										fileContentUri,
										"application/vnd.android.package-archive");
								startActivity(installIntent);
							} else {
								Intent installIntent = new Intent(
										Intent.ACTION_VIEW);
								// Before N the raw file path is passed directly; NEW_TASK is set
								// on this intent.
								installIntent.setDataAndType(
										Uri.parse("file://" + file.getPath()),
										"application/vnd.android.package-archive");
								installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(installIntent);
							}
						}

					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						// Stops the handler and closes the screen, so a failed download returns
						// the user to the previous screen.
						downloader.stop();
						finish();
					}

				});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// In check mode back is swallowed, leaving the button as the only way out.
			if (isCheck) {

			} else {
				downloader.stop();
				finish();
			}

		}

		return true;
	}

	public void onClick(View arg0) {

		downloader.stop();

		if (isCheck) {
			// Terminates the entire app process, not just this activity.
			System.exit(0);
		} else {
			finish();
		}

	}

}
