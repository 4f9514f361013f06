/*
 * Lists files of one kind found through the MediaStore and lets the user tick up to nine of them
 * for the chat. initData reads the kind from the "type" extra and starts a FileLoadTask, which
 * queries and sorts on a background thread and hands the rows to fileList on the UI thread. Taps
 * toggle entries in the static selectedFiles list, and updateSelectionUi keeps the button and the
 * size total current. collectAttachments turns the selection into Attachment objects for either a
 * broadcast or the activity result, clearing the selection as it goes.
 */
package com.obvalin.rongfly.ui.select.file.activity;

import android.content.DialogInterface;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvalin.androidbase.system.SystemUtils;
import com.obvalin.androidbase.utils.ActivityMgrUtils;
import com.obvalin.androidbase.utils.file.FileUtil;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.session.model.Attachment;
import com.obvalin.rongfly.core.modules.session.model.FileInfo;
import com.obvalin.rongfly.ui.util.ToastUtil;
import com.obvalin.rongfly.ui.select.file.adapter.FileTypeAdapter;
import com.obvalin.rongfly.ui.uibase.activity.BaseActivity;
import com.obvalin.rongfly.ui.uibase.dialog.ConfirmDialog;
import com.obvalin.rongfly.utils.PrinofenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileTypeDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    private TextView pathText;
    private ListView listView;
    private TextView totalSizeText;
    private Button completeButton;
    private FileTypeAdapter adapter;

    /**
     * Each extension is matched against the end of the stored file path by queryFilesByExtensions,
     * so ".gz" also matches "backup.tar.gz".
     */
    private String[] docExtensions = {".doc",".docx",".wps",".wpt",".xls",".xlsx",".et",".ett",
	    ".xlt",".ppt",".pptx",".dpt",".pot",".pps",".pdf",".txt"};
    private String[] archiveExtensions = {".rar",".zip",".jar",".7z",".gz"};
    private String[] appExtensions = {".ipa",".apk",".exe"};

    private FileInfo.FileComparator fileComparator;
    private FileLoadTask loadTask;

    /**
     * The adapter's backing list; it is replaced only in onPostExecute, on the UI thread.
     */
    private List<FileInfo> fileList = new ArrayList<FileInfo>();
    /**
     * A separate static list from FileChooserActivity's; initData resets it from the intent.
     */
    public static List<FileInfo> selectedFiles = new ArrayList<FileInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.rf_activity_file_chooser);
	bindViews();
	initData();
    }

    private void bindViews() {
	pathText = (TextView) findViewById(R.id.tv_file_path);
	listView = (ListView) findViewById(R.id.listview_file);
		totalSizeText = (TextView) findViewById(R.id.tv_select_file_total_size);
	completeButton = (Button) findViewById(R.id.btn_complete);
	// The path bar is hidden because the rows come from a media query rather than one folder.
	pathText.setVisibility(View.GONE);
	listView.setOnItemClickListener(this);
	completeButton.setOnClickListener(this);
	mTitleLeftTitle.setOnClickListener(this);
    }

    private void initData() {
	int fileType = getIntent().getIntExtra("type", 0);
	// The caller must supply a "file_list" extra; addAll throws NullPointerException on null.
	ArrayList<FileInfo> receivedList = (ArrayList<FileInfo>) getIntent().getSerializableExtra("file_list");
	selectedFiles.clear();
	selectedFiles.addAll(receivedList);

	fileComparator = new FileInfo.FileComparator();
	adapter = new FileTypeAdapter(this, fileList);
	listView.setAdapter(adapter);

	String titleName = "";
	// Types 0 to 2 read a whole MediaStore collection by URI, and 3 to 5 search all files by
	// extension list; only types 0 to 5 create a load task.
	switch (fileType) {
	case 0:
	    titleName = "图片";
	    loadTask = new FileLoadTask(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
	    break;

	case 1:
	    titleName = "音乐";
	    loadTask = new FileLoadTask(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null);
	    break;

	case 2:
	    titleName = "视频";
	    loadTask = new FileLoadTask(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null);
	    break;

	case 3:
	    titleName = "文档";
	    loadTask = new FileLoadTask(null,docExtensions);
	    break;

	case 4:
	    titleName = "安装包";
	    loadTask = new FileLoadTask(null,appExtensions);
	    break;

	case 5:
	    titleName = "压缩包";
	    loadTask = new FileLoadTask(null,archiveExtensions);
	    break;
	default:
	    break;
	}

        // The loading dialog is shown before the task starts and dismissed in onPostExecute.
        showBaseLoadingDialog(R.string.rf_str_contact_loading);
	loadTask.execute();
	showWindowMiddleTitle(titleName);
	// Shows the incoming selection's count and size before any rows arrive.
	updateSelectionUi();
    }

    private List<FileInfo> queryMediaByUri(Uri uri){
	List<FileInfo> list = new ArrayList<FileInfo>();
	String[] mMediaProjection = new String[]{MediaStore.Files.FileColumns.DATA,
		MediaStore.Files.FileColumns.DISPLAY_NAME};
	// With no selection the query returns every row of the collection, reading only the path and
	// display name.
	Cursor cursor = getContentResolver().query(uri, mMediaProjection,null, null, null);
	if(cursor != null && cursor.getCount() > 0){
	    while(cursor.moveToNext()){
		String filePath= cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
		String fileName = cursor.getString(
			cursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME));
		long createTime = 0;
		long size = 0;
		// A row with a null path keeps size 0 and is dropped, as is a file that no longer exists
		// on disk, since File.length returns 0 for it.
		if(filePath != null){
		    File file = new File(filePath);
		    createTime = file.lastModified();
		    size = file.length();
		}
		if(size > 0 ){
		    FileInfo info = new FileInfo(filePath, fileName, false, size, createTime);
		    list.add(info);
		}
	    }
	    if (cursor != null) {
		cursor.close();
	    }
	}
	return list;
    }

    private List<FileInfo> queryFilesByExtensions(String[] suffixs){
	List<FileInfo> list = new ArrayList<FileInfo>();
	Uri uri = MediaStore.Files.getContentUri("external");
	String[] mMediaProjection = new String[]{MediaStore.Files.FileColumns.DATA,
		MediaStore.Files.FileColumns.DISPLAY_NAME};
        StringBuilder selectionBuilder = new StringBuilder();
	// Builds one OR clause per extension, e.g. {".rar", ".zip"} gives "_data LIKE '%.rar' OR _data
	// LIKE '%.zip'". The extensions are written into the SQL text rather than passed as arguments.
	for (int i = 0; i < suffixs.length; i++) {
	    if (i != 0)
                selectionBuilder.append(" OR ");
            selectionBuilder.append(MediaStore.Files.FileColumns.DATA).append(" LIKE '%").append(suffixs[i]).append("'");
	}
	Cursor cursor = getContentResolver().query(uri, mMediaProjection,selectionBuilder.toString(), null, null);
	if(cursor != null && cursor.getCount() > 0){
	    while(cursor.moveToNext()){
		String filePath= cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
		String fileName = cursor.getString(
			cursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME));
		long createTime = 0;
		long size = 0;
		if(filePath != null){
		    File file = new File(filePath);
		    createTime = file.lastModified();
		    size = file.length();
		    // When the Files row has no display name, the last segment of the path is used.
		    if(TextUtils.isEmpty(fileName)){
			fileName = file.getName();
		    }
		}
		if(size > 0 ){
		    FileInfo info = new FileInfo(filePath, fileName, false, size, createTime);
		    list.add(info);
		}
	    }
	    if (cursor != null) {
		cursor.close();
	    }
	}
	return list;
    }

    /**
     * An inner class, so it uses the activity's query methods, comparator, fileList and adapter.
     */
    class FileLoadTask extends AsyncTask<Void, Void, Void>{
	private Uri uri;
	private String[] extensions;
	private List<FileInfo> files = new ArrayList<FileInfo>();

	public FileLoadTask(Uri uri, String[] extensions){
	    this.uri = uri;
	    this.extensions = extensions;
	}

	@Override
	protected Void doInBackground(Void... params) {
	    // The constructor gets either a URI or an extension list, and a null URI selects the
	    // extension search.
	    if(uri != null){
		files = queryMediaByUri(uri);
	    }else{
		files = queryFilesByExtensions(extensions);
	    }
	    // Sorting happens here, off the UI thread, before the rows are published.
	    PrinofenUtils.sortList(files, fileComparator);
	    return null;
	}

	@Override
	protected void onPostExecute(Void result) {
	    super.onPostExecute(result);
	    // Clear then addAll keeps the adapter's list instance and changes it only on the UI
	    // thread.
	    fileList.clear();
	    fileList.addAll(files);
	    adapter.notifyDataSetChanged();
        dismissBaseLoadingDialog();
	}
    }


    /**
     * Same rules as in the folder chooser; with nine files the button reads "确定9/9".
     */
    private void updateSelectionUi() {
	if (selectedFiles.size() > 0) {
	    completeButton.setTextColor(getResources().getColor(R.color.white));
	    String sizeText = selectedFiles.size() + "/9";
	    completeButton.setText("确定" + sizeText);
	    completeButton.setEnabled(true);
	    completeButton.setClickable(true);
	}
	else {
	    completeButton.setText("确定");
	    completeButton.setEnabled(false);
	    completeButton.setClickable(false);
	}
	updateTotalSize();
    }

	/**
	 * 更新文件总量大小
	 */
	private void updateTotalSize() {
		// Sums the sizes read from disk at query time, e.g. 500 and 1500 give 2000 before
		// formatting.
		long totalSize = 0;
		if (selectedFiles.size() > 0) {
			for (FileInfo info : selectedFiles) {
				totalSize = totalSize + info.getSize();
			}
		}
		totalSizeText.setText("已选择文件总量:" + FileUtil.formatSize(totalSize));
	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	FileInfo fileInfo = (FileInfo) parent.getAdapter().getItem(position);
	ImageView checkImg = (ImageView) view.findViewById(R.id.file_chooser_item_check);
	// Below nine, a tap toggles the file. At nine, a selected file can still be unticked, but a
	// new one only produces a toast.
	if (selectedFiles.size() < 9) {
	    if (!selectedFiles.contains(fileInfo)) {
		checkImg.setImageResource(R.drawable.rf_chat_editmessage_icon_selected);
		selectedFiles.add(fileInfo);
		updateSelectionUi();
	    } else {
		checkImg.setImageResource(R.drawable.rf_chat_editmessage_icon_unselected);
		selectedFiles.remove(fileInfo);
		updateSelectionUi();
	    }
	} else {
	    if (selectedFiles.size() >= 9) {
		if (!selectedFiles.contains(fileInfo)) {
		    ToastUtil.show(this, "选择文件数量已达上限");
		} else {
		    checkImg.setImageResource(R.drawable.rf_chat_editmessage_icon_unselected);
		    selectedFiles.remove(fileInfo);
		    updateSelectionUi();

		}
	    }
	}
    }

    @Override
    public void onNoDoubleClick(View v) {
	switch (v.getId()) {
	case R.id.btn_complete:
	    int networkState = SystemUtils.getNetworkIntType(this);
	    // A nonzero network type shows a confirmation dialog; type 0 sends at once.
	    if (networkState != 0) {
            ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder(this);
            builder.setTitle(R.string.rf_str_file_dialog_title);
            builder.setMessage(R.string.rf_str_file_dialog_content);
            builder.setPositiveButton(R.string.rf_str_common_btn_ok, new CancelSubscribeCallback(this));
            builder.setNegativeButton(R.string.rf_str_common_btn_cancel, new PublicRecommendCallback(this));
            builder.create().show();
	    } else {
		{
		    // Sends the selection by broadcast, then closes this screen and SelectFileActivity.
		    ArrayList<Attachment> list = collectAttachments();
		    Intent intent = new Intent();
		    intent.setAction("com.obvalin.rongfly.record.video");
		    intent.putExtra("send_file", list);
		    this.sendBroadcast(intent);
		    finish();
            ActivityMgrUtils.getInstance().finishActivity(SelectFileActivity.class);
		}
	    }
	    break;
	case R.id.tv_base_titlebar_left_title:
	    goBack();
	    break;
	default:
	    break;
	}
    }

    /**
     * Builds attachments in selection order and clears the static selection, so a second call
     * returns an empty list.
     */
    final ArrayList<Attachment> collectAttachments() {
	ArrayList<Attachment> list = new ArrayList<Attachment>();
	if (selectedFiles != null) {
	    for (int i = 0; i < selectedFiles.size(); i++) {
		FileInfo fileInfo = selectedFiles.get(i);
		Attachment attachment = new Attachment();
		attachment.datauri = fileInfo.getFilePath();
		attachment.name = fileInfo.getFileName();
		attachment.createTime = fileInfo.getCreateTime();
		attachment.size = fileInfo.getSize();
		list.add(attachment);
	    }
	    selectedFiles.clear();
	}
	return list;
    }

    @Override
    public void onBackPressed() {
	goBack();
    }

    /**
     * Back always ends the screen with RESULT_OK and the selection under "choose_file_list", an
     * empty list when nothing is ticked.
     */
    public void goBack() {
	ArrayList<Attachment> list = collectAttachments();
	Intent intent = new Intent();
	intent.putExtra("choose_file_list", list);
	setResult(Activity.RESULT_OK, intent);
	finish();
    }

    /** Sending on a mobile network, agreed: the files go to the chat. */
    static class CancelSubscribeCallback implements DialogInterface.OnClickListener {
        final FileTypeDetailActivity activity;

        CancelSubscribeCallback(FileTypeDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // Repeats the button's no-dialog path through the activity reference.
            Intent intent = new Intent("com.obvalin.rongfly.record.video");
            intent.putExtra("send_file", activity.collectAttachments());
            activity.sendBroadcast(intent);
            activity.finish();
            ActivityMgrUtils.getInstance().finishActivity(SelectFileActivity.class);
        }
    }

    /** Sending on a mobile network, declined: the choice stays. */
    static class PublicRecommendCallback implements DialogInterface.OnClickListener {
        final FileTypeDetailActivity activity;

        PublicRecommendCallback(FileTypeDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
}
