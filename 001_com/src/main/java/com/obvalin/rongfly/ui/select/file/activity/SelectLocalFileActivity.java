/*
 * Lists three local media folders: images, audio and video. Each folder's count comes from
 * SelectionManager.countFiles on the matching MediaStore external content URI. After the rows are
 * built, a MediaScanTask is started with this activity. The shared manager is bound to the
 * complete button and the total-size text at startup when something is selected, and again on each
 * resume.
 */
package com.obvalin.rongfly.ui.select.file.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.session.model.FolderBase;
import com.obvalin.rongfly.ui.select.file.SelectionManager;
import com.obvalin.rongfly.ui.select.file.adapter.FolderAdapter;
import com.obvalin.rongfly.ui.uibase.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地文件选择
 */
public class SelectLocalFileActivity extends BaseActivity {

	private TextView totalSizeView;
	private Button completeButton;
	private List<FolderBase> folders;
	Context context;
	private final String[] typeNames = new String[] { "图片", "音频", "视频" };
	private final String logTag = "RF_Session_" + getClass().getSimpleName();

	/**
	 * mediaUris lines up with typeNames by index. loadFolders reads both with the same i, so the
	 * two arrays must keep the same length and order.
	 */
	Uri[] mediaUris = { MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
			MediaStore.Video.Media.EXTERNAL_CONTENT_URI };

	SelectionManager fileManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		requestWindowNoTitle(false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rf_activity_session_chat_select_local_file_layout);
		LogObvalin.e(logTag, "onCreate");
		showWindowMiddleTitle("本地文件");
		context = this;

		fileManager = SelectionManager.getInstance();
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On resume the views are bound whether or not anything is selected.
		fileManager.bindView(completeButton, this);
		fileManager.bindView(totalSizeView, this);
	}

	@Override
	public void onNoDoubleClick(View v) {
	}

	private void initViews() {

		totalSizeView = (TextView) findViewById(R.id.tv_select_file_total_size);
		completeButton = (Button) findViewById(R.id.btn_complete);
		// The selection views are bound before the folder counts are queried and the list is
		// filled.
		refreshSelection();
		loadFolders();

		ListView lvLocalFile = (ListView) findViewById(R.id.lv_select_file);
		lvLocalFile.setAdapter(new FolderAdapter(context, folders));
		lvLocalFile.setOnItemClickListener(new LocalItemClickListener(this));
	}

	private void refreshSelection() {

		if (!fileManager.selectedItems.isEmpty()) {
			fileManager.bindView(completeButton, this);
			fileManager.bindView(totalSizeView, this);
		}
	}

	private void loadFolders() {

		folders = new ArrayList<>();
		for (int i = 0; i < typeNames.length; i++) {

			FolderBase folder = new FolderBase();
			folder.setFilderName(typeNames[i]);
			folder.setFileIcon(getResources().getDrawable(R.drawable.rf_img_session_chat_image_from_gallery));
			// Each row's count comes from its own URI, for example index 1 queries the audio URI.
			folder.setFileNum(fileManager.countFiles(this, mediaUris[i]));
			folders.add(folder);
		}

		scanMedia();
	}

	/**
	 * 执行文件数量的统计
	 */
	public void scanMedia() {

		// A new task is created on each call; it receives this activity and an empty-string
		// argument.
		MediaScanTask mediaScanTask = new MediaScanTask(this);
		mediaScanTask.execute("");
	}
}
