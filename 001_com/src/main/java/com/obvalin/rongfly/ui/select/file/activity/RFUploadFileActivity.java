/*
 * Screen for choosing files to upload. It shows two fixed folder rows with zero counts and a
 * separate history list. The history list receives an adapter only when SelectionManager reports
 * earlier attachments. The shared SelectionManager singleton is bound to the complete button and
 * the total-size text when views are built and again on each resume, and it is released when the
 * screen is destroyed.
 */
package com.obvalin.rongfly.ui.select.file.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.session.model.Attachment;
import com.obvalin.rongfly.core.modules.session.model.FolderBase;
import com.obvalin.rongfly.ui.select.file.SelectionManager;
import com.obvalin.rongfly.ui.select.file.adapter.FolderAdapter;
import com.obvalin.rongfly.ui.uibase.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class RFUploadFileActivity extends BaseActivity {

	private SelectionManager fileManager;
	private TextView totalSizeView;
	private Button completeButton;
	private List<FolderBase> folders;
	private ArrayList<Attachment> historyAttachments;
	/**
	 * getClass() is used, so the tag carries the runtime class name.
	 */
	private final String logTag = "RF_Session_" + getClass().getSimpleName();
	Context context;
	private final String[] tabNames = new String[] { "本地文件", "手机相册" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		requestWindowNoTitle(false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rf_activity_session_chat_upload_file_layout);
		LogObvalin.e(logTag, "onCreate");
		showWindowMiddleTitle("选择文件");
		context = this;
		fileManager = SelectionManager.getInstance();
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebinding on every resume refreshes the button and size text after returning from
		// another screen. The binding here does not depend on whether anything is selected.
		fileManager.bindView(completeButton, this);
		fileManager.bindView(totalSizeView, this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		fileManager.release();
	}

	@Override
	public void onNoDoubleClick(View v) {
	}

	private void refreshSelectionButtons() {

		// At build time the views are bound only when there is already a selection. onResume binds
		// them regardless of that.
		if (!fileManager.selectedItems.isEmpty()) {
			fileManager.bindView(completeButton, this);
			fileManager.bindView(totalSizeView, this);
		}
	}
	private void initViews() {

		totalSizeView = (TextView) findViewById(R.id.tv_select_file_total_size);
		completeButton = (Button) findViewById(R.id.btn_complete);
		ListView lvLocalFile = (ListView) findViewById(R.id.lv_select_file);
		ListView lvLastFile = (ListView) findViewById(R.id.lv_select_file_history);
		loadFolders();
		refreshSelectionButtons();

		FolderAdapter adapter = new FolderAdapter(context, folders);
		// The history list is given an adapter over the same folder rows only when there are past
		// attachments; otherwise it stays without an adapter.
		if (historyAttachments != null && historyAttachments.size() > 0) {

			lvLastFile.setAdapter(adapter);
		}
		lvLocalFile.setAdapter(new FolderAdapter(context, folders));
		lvLocalFile.setOnItemClickListener(new FolderClickListener(this));
	}

	private void loadFolders() {

		historyAttachments = fileManager.getHistoryAttachments();
		folders = new ArrayList<>();
		// One row per tab name, each with the gallery icon and a count of zero.
		for (int i = 0; i < tabNames.length; i++) {

			FolderBase folder = new FolderBase();
			folder.setFilderName(tabNames[i]);
			folder.setFileIcon(getResources().getDrawable(R.drawable.rf_img_session_chat_image_from_gallery));
			folder.setFileNum(0);
			folders.add(folder);
		}
	}
}
