/*
 * Entry screen for choosing files to send. A grid of six file types and three location rows each
 * start a child screen with request code 100, passing the current selection as a FileInfo list.
 * The child's returned "choose_file_list" replaces the selection held in the SelectionManager
 * singleton. The complete button broadcasts that selection, finishes the screen and empties it.
 * The button and total-size text are rebound to the manager on resume.
 */
package com.obvalin.rongfly.ui.select.file.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.session.model.Attachment;
import com.obvalin.rongfly.core.modules.session.model.FileInfo;
import com.obvalin.rongfly.ui.select.file.SelectionManager;
import com.obvalin.rongfly.ui.select.file.adapter.FileTypeAdapter;
import com.obvalin.rongfly.ui.uibase.activity.BaseActivity;
import com.obvalin.rongfly.ui.cluster.view.SGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件选择界面
 */
public class SelectFileActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private final String logTag = "RF_Session_" + SelectFileActivity.class.getSimpleName();

	/**
	 * typeNames and typeIcons are parallel arrays: index i gives the label and icon of grid cell
	 * i. The grid position is also the type code sent to the detail screen.
	 */
	private final String[] typeNames = new String[] { "图片", "音乐", "视频", "文档", "安装包", "压缩包" };
	private final int[] typeIcons = new int[] { R.drawable.rf_file_type_img, R.drawable.rf_file_type_audio,
			R.drawable.rf_file_type_video, R.drawable.rf_file_type_txtfile, R.drawable.rf_file_type_apk,
			R.drawable.rf_file_type_rar };
	private SGridView gridView;
	private View memoryLayout;
	private View sdcardLayout;
	private View downloadLayout;
	private FileTypeAdapter gridAdapter;
	private TextView totalSizeView;
	private Button completeButton;
	/**
	 * 日志上传
	 */
	private View uploadLogsLayout;

	private SelectionManager fileManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowNoTitle(false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rf_activity_session_chat_select_local_file_layout);
		fileManager = SelectionManager.getInstance();
		initViews();
		initGrid();
	}

	private void initViews() {

		showWindowMiddleTitle("文件选择");
		totalSizeView = (TextView) findViewById(R.id.tv_select_file_total_size);
		completeButton = (Button) findViewById(R.id.btn_complete);
		gridView = (SGridView) findViewById(R.id.gridview_file_select);
		memoryLayout = findViewById(R.id.layout_memory);
		sdcardLayout = findViewById(R.id.layout_sdcard);
		downloadLayout = findViewById(R.id.layout_download_file);
        uploadLogsLayout = findViewById(R.id.layout_upload_logs);
		completeButton.setOnClickListener(this);

		refreshTotalSize();
		memoryLayout.setOnClickListener(this);
		sdcardLayout.setOnClickListener(this);
		downloadLayout.setOnClickListener(this);
		gridView.setOnItemClickListener(this);
		uploadLogsLayout.setOnClickListener(this);
	}

	private void initGrid() {
		gridAdapter = new FileTypeAdapter(this, typeNames, typeIcons);
		gridView.setAdapter(gridAdapter);
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		ArrayList<FileInfo> list = buildSelectedFiles();
		Intent intent = new Intent();
		intent.setClass(SelectFileActivity.this, FileTypeDetailActivity.class);
		intent.putExtra("file_list", list);
		// The position maps directly to the "type" extra, for example the fourth cell (position 3)
		// sends type 3. A position outside 0 to 5 sends no type.
		switch (position) {
			case 0:
				intent.putExtra("type", 0);// 图片
				break;
			case 1:
				intent.putExtra("type", 1);// 音乐
				break;
			case 2:
				intent.putExtra("type", 2);// 视频
				break;
			case 3:
				intent.putExtra("type", 3);// 文档
				break;
			case 4:
				intent.putExtra("type", 4);// 安装包
				break;
			case 5:
				intent.putExtra("type", 5);// 压缩包
				break;
		}
		// Every child screen uses request code 100, so a single branch in onActivityResult handles
		// all of their results.
		startActivityForResult(intent, 100);
	}

	/**
	 * 刷新选中文件后的确定button和总共数据大小
	 */
	private void refreshTotalSize() {
		// Unlike onResume, this binds only when something is already selected.
		if (fileManager.selectedFiles != null && fileManager.selectedFiles.size() > 0) {
			fileManager.bindView(completeButton, this);
			fileManager.bindView(totalSizeView, this);
		}
	}

	/**
	 * 刷新确定button和选中文件的总大小
	 */
	public void refreshSelection() {
		fileManager.bindView(completeButton, this);
		fileManager.bindView(totalSizeView, this);
	}

	@Override
	public void onNoDoubleClick(View v) {
		int etid = v.getId();
		if (etid == R.id.btn_complete) { // 确定
			Intent intent = new Intent();
			intent.setAction("com.obvalin.rongfly.record.video");
			// The selection goes out in the broadcast and is then cleared, so the next use of the
			// shared manager starts empty.
			intent.putExtra("send_file", fileManager.selectedFiles);

			sendBroadcast(intent);
			LogObvalin.i(logTag, "sendBroadcast");
			finish();

			fileManager.selectedFiles.clear();

		} else if (etid == R.id.layout_memory) { // 手机内存
			// Each location row passes the current selection so the chooser can show it as already
			// chosen. The rows differ only in the file_path code.
			ArrayList<FileInfo> list = buildSelectedFiles();
			Intent intent = new Intent();
			intent.setClass(SelectFileActivity.this, FileChooserActivity.class);
			intent.putExtra("file_path", 1);// 参数为1的时候选择内存
			intent.putExtra("file_list", list);
			startActivityForResult(intent, 100);

		} else if (etid == R.id.layout_sdcard) { // 存储卡
			ArrayList<FileInfo> list = buildSelectedFiles();
			Intent intent = new Intent();
			intent.setClass(SelectFileActivity.this, FileChooserActivity.class);
			intent.putExtra("file_path", 0);// 参数为0的时候选择sd卡
			intent.putExtra("file_list", list);
			startActivityForResult(intent, 100);

		} else if (etid == R.id.layout_download_file) { // 最近下载
			ArrayList<FileInfo> list = buildSelectedFiles();
			Intent intent = new Intent();
			intent.setClass(SelectFileActivity.this, FileChooserActivity.class);
			intent.putExtra("file_path", 2);// 参数为2的时候选择最近下载
			intent.putExtra("file_list", list);
			startActivityForResult(intent, 100);

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 100:
				// resultCode is not checked. Any non-null data replaces the selection.
				if (data != null) {
					List<Attachment> selectedList = (List<Attachment>) data
							.getSerializableExtra("choose_file_list");
					// This is a replacement, not a merge. The child was given the earlier
					// selection and returns the full list.
					fileManager.selectedFiles.clear();
					fileManager.selectedFiles.addAll(selectedList);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 组装前次选择好的文件列表
	 */
	private ArrayList<FileInfo> buildSelectedFiles() {
		ArrayList<FileInfo> list = new ArrayList<FileInfo>();
		for (Attachment item : fileManager.selectedFiles) {
			// Each Attachment is copied field by field into a FileInfo, and the boolean argument
			// is always false here.
			FileInfo info = new FileInfo(item.datauri, item.name, false, item.size, item.createTime);
			list.add(info);
		}

		return list;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebinding on resume shows the selection that onActivityResult just stored.
		fileManager.bindView(completeButton, this);
		fileManager.bindView(totalSizeView, this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		fileManager.release();
	}

}
