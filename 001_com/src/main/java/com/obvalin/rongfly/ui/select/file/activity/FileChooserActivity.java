/*
 * Lets the user browse folders from one of four roots, tick up to nine non-empty files, and then
 * either hand them to the chat as attachments or, for the log root, zip and upload them.
 * loadDirectory refills fileList for the current folder, and the adapter shows it. A tap either
 * opens a folder or toggles a file in the static selectedFiles list, and updateSelectionUi redraws
 * the button and the size total after each change. The confirm button first passes through a
 * dialog when the network type is nonzero. It ends either in collectAttachments, which empties
 * selectedFiles, or in PublicListCallback, which zips a copy of the selection on its own thread
 * and reports back through result.
 */
package com.obvalin.rongfly.ui.select.file.activity;

import com.obvalin.rongfly.core.modules.setting.ZipUploadListener;
import com.obvalin.rongfly.core.modules.setting.SettingProtocolHttpHelper;
import java.io.FileOutputStream;
import android.content.DialogInterface;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvalin.androidbase.system.SystemUtils;
import com.obvalin.androidbase.utils.ActivityMgrUtils;
import com.obvalin.androidbase.utils.file.FileUtil;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.session.model.Attachment;
import com.obvalin.rongfly.core.modules.session.model.FileInfo;
import com.obvalin.rongfly.ui.util.ToastUtil;
import com.obvalin.rongfly.ui.select.file.adapter.FileChooserAdapter;
import com.obvalin.rongfly.ui.uibase.activity.BaseActivity;
import com.obvalin.rongfly.ui.uibase.dialog.ConfirmDialog;
import com.obvalin.rongfly.utils.PrinofenUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileChooserActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    private TextView pathText;
    private ListView listView;
    private TextView totalSizeText;
    private Button completeButton;
    private View emptyView;

    private FileChooserAdapter adapter;
    /**
     * This is the adapter's backing list, so loadDirectory clears and refills this same instance
     * instead of replacing it, and callers then have to call notifyDataSetChanged.
     */
    private List<FileInfo> fileList = new ArrayList<FileInfo>();
    /**
     * Static, so the dialog listener classes can read it without the activity. initData resets it
     * from the intent, and both collectAttachments and a successful upload clear it.
     */
    public static List<FileInfo> selectedFiles = new ArrayList<FileInfo>();

    /**
     * goBack compares this with rootPath using equals to choose between leaving the screen and
     * going up one level.
     */
    private String currentPath;
    String rootPath;
    int sourceType;
    private FileInfo.FileComparator fileComparator;
    private FileInfo.FileCompare fileCompare;
    /**
     * Row to scroll to after going up a level; only goBack sets it.
     */
    private int selectedIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	requestWindowNoTitle(false);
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
	emptyView = findViewById(R.id.layout_empty_view);
	listView.setEmptyView(emptyView);
	listView.setOnItemClickListener(this);
	completeButton.setOnClickListener(this);
		mTitleLeftTitle.setOnClickListener(this);
    }

    private void initData() {
	// The source type arrives under the "file_path" key and picks the root below; only values 0 to
	// 3 set a root path.
	sourceType = getIntent().getIntExtra("file_path", 0);
	// The caller must supply a "file_list" extra, because addAll below throws NullPointerException
	// on null; the incoming list replaces whatever the static selection still held.
	ArrayList<FileInfo> receivedList = (ArrayList<FileInfo>) getIntent().getSerializableExtra("file_list");
	selectedFiles.clear();
	selectedFiles.addAll(receivedList);

	fileCompare = new FileInfo.FileCompare();
	fileComparator = new FileInfo.FileComparator();

	if (sourceType == 0) {
            rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            showWindowMiddleTitle("SD卡");
	} else if (sourceType == 1) {
            rootPath = "/";
            showWindowMiddleTitle("手机内存");
	} else if (sourceType == 2) {
            // Roots 2 and 3 are fixed subfolders of external storage; root 3 also makes the
            // confirm button zip and upload instead of sending.
            rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/PrinofenX/PrinofenX/download/file";
            showWindowMiddleTitle("我的文件");
	} else if (sourceType == 3) {
            rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/PrinofenX/PrinofenX/logs";
            showWindowMiddleTitle("上传日志");
	}
	pathText.setText(rootPath);
	// loadDirectory runs before the adapter exists, so fileList is already filled when the adapter
	// is built and needs no notify here.
	loadDirectory(rootPath);

	adapter = new FileChooserAdapter(this, fileList);
	listView.setAdapter(adapter);
	updateSelectionUi();
    }

    private void loadDirectory(String path) {
	currentPath = path;
	pathText.setText(currentPath);
	if (fileList == null)
	    fileList = new ArrayList<FileInfo>();

	if (!fileList.isEmpty())
	    fileList.clear();

	FileInfo f;
	// File.listFiles returns null when the path is not a readable directory; fileList then stays
	// empty and the list's empty view shows.
	File[] file = listFiles2(path);
	if (file != null) {
	    for (int i = 0; i < file.length; i++) {
		if (file[i].isHidden())
		    continue;
		String filePath = file[i].getAbsolutePath();
		String fileName = file[i].getName();
		long size = file[i].length();
		long createTime = file[i].lastModified();
		boolean isDirectory;
		String extension = "";
		if (file[i].isDirectory()) {
		    isDirectory = true;
		} else {
		    isDirectory = false;
		    if (fileName.contains(".")) {
			// The extension runs from the last dot and is lowercased, e.g. "Report.Final.TXT"
			// gives ".txt"; folders keep "" and so are never taken for .temp.
			extension = fileName.substring(fileName.lastIndexOf(".")).toLowerCase();
		    }
		}

		// Entries ending in ".temp" and entries whose length() is not above zero are dropped; the
		// length test applies to folders as well, so a folder is listed only when it reports a
		// positive length.
		if (!extension.equals(".temp")) {
		    if(size > 0){
			f = new FileInfo(filePath, fileName, isDirectory, size, createTime);
			fileList.add(f);
		    }
		}
	    }

	    // Root 2 sorts with FileComparator, the comparator FileTypeDetailActivity also uses; every
	    // other root uses FileCompare.
	    if (sourceType != 2)
		PrinofenUtils.sortList(fileList, fileCompare);
	    else
		PrinofenUtils.sortList(fileList, fileComparator);
	}
    }

    private void updateSelectionUi() {
	if (selectedFiles.size() > 0) {
	    completeButton.setTextColor(getResources().getColor(R.color.white));
	    // With three files selected the button reads "确定3/9"; the 9 matches the cap enforced in
	    // onItemClick. The text colour is changed only in this enabled branch.
	    String sizeText = selectedFiles.size() + "/9";
	    completeButton.setText("确定" + sizeText);
	    completeButton.setEnabled(true);
	    completeButton.setClickable(true);
	} else {
	    completeButton.setText("确定");
	    completeButton.setEnabled(false);
	    completeButton.setClickable(false);
	}
	updateTotalSize();
    }

	/**
	 * 更新总文件大小
	 */
	private void updateTotalSize() {
		// Sums the sizes captured when each entry was listed, e.g. 1024 and 2048 give 3072 before
		// FileUtil.formatSize turns it into text.
		long totalSize = 0;
		if (selectedFiles.size() > 0) {
			for (FileInfo info : selectedFiles) {
				totalSize = totalSize + info.getSize();
			}
		}
		totalSizeText.setText("已选择文件总量:" + FileUtil.formatSize(totalSize));
	}

    private File[] listFiles2(String path) {
	File file = new File(path);
	return file.listFiles();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	FileInfo fileInfo = (FileInfo) parent.getAdapter().getItem(position);
	// File type 0 is treated as a folder: the list is reloaded in place and nothing is selected.
	if (fileInfo.getFileType() == 0) {
	    loadDirectory(fileInfo.getFilePath());
	    adapter.notifyDataSetChanged();
	} else {
	    // The tick icon is changed directly on the tapped row's view, alongside the change to
	    // selectedFiles.
	    ImageView checkImg = (ImageView) view.findViewById(R.id.file_chooser_item_check);

	    // Below nine, a tap toggles the file. At nine, a selected file can still be unticked, but
	    // a new one only produces a toast. contains and remove rely on FileInfo's equals.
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
    }

    @Override
    public void onNoDoubleClick(View v) {
	switch (v.getId()) {
	case R.id.btn_complete:
	    // A nonzero network type shows a confirmation dialog whose positive listener repeats the
	    // else branch below; type 0 goes ahead at once.
	    int networkState = SystemUtils.getNetworkIntType(this);
	    if (networkState != 0) {
		ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder(this);
            builder.setTitle(R.string.rf_str_file_dialog_title);
            builder.setMessage(R.string.rf_str_file_dialog_content);
            builder.setPositiveButton(R.string.rf_str_common_btn_ok, new MediaScanCompletedListener(this));
            builder.setNegativeButton(R.string.rf_str_common_btn_cancel, new CoreBridge(this));
		builder.create().show();
	    } else {
		if (sourceType == 3) {
		    /** 上传日志 **/
		    List<FileInfo> copyList = new ArrayList<FileInfo>();
		    copyList.addAll(selectedFiles);
            showBaseLoadingDialog(R.string.rf_str_uploading);
            startZipping(copyList);

		} else {
		    // collectAttachments empties selectedFiles while building the list. The broadcast then
		    // closes both this screen and SelectFileActivity.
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
     * Maps each selected FileInfo, in selection order, to an Attachment carrying its path, name,
     * time and size, then clears the static selection, so a second call returns an empty list.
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

    private void startZipping(List<FileInfo> copyList) {
	// Zipping and uploading run on a new thread; the loading dialog the caller showed is dismissed
	// later in result.
	PublicListCallback uploadThread = new PublicListCallback(this, copyList);
	uploadThread.start();
    }

    /**
     * Runs on the worker thread. Each existing file becomes one entry named by its bare file name,
     * so the archive is flat, and paths that no longer exist are skipped. Closing zos is left to
     * the caller. Any failure is logged and rethrown unchecked, which PublicListCallback.run
     * catches.
     */
    final void zipFiles(List<FileInfo> copyList, ZipOutputStream zos) {
	try {
	    int numberOfFiles = copyList.size();
	    for (int i = 0; i < numberOfFiles; i++) {
		FileInfo fileInfo = copyList.get(i);
		File file = new File(fileInfo.getFilePath());
		if (file.exists()) {
		    FileInputStream fis = new FileInputStream(file);
		    BufferedInputStream bis = new BufferedInputStream(fis, 512);
		    try {
		    ZipEntry entry = new ZipEntry(file.getName());
		    zos.putNextEntry(entry);
		    byte[] data = new byte[512];
		    int count;
		    // The copy uses 512-byte chunks; read returns -1 at the end, and the last chunk can be
		    // shorter, which is why count is passed to write.
		    while ((count = bis.read(data)) != -1) {
			zos.write(data, 0, count);
		    }
		    } finally {
		    // The finally closes both input streams even when the copy fails part-way.
		    bis.close();
		    fis.close();
		    }
		}
	    }
	} catch (Exception ex) {
	    // Failures are logged and passed on to the caller as an unchecked exception.
	    LogObvalin.e("FileChooserActivity", "zipFile Exception : ", ex);
	    throw new RuntimeException(ex);
	}
    }

    @Override
    public void onBackPressed() {
	goBack();
    }

    public void goBack() {
	// At the root, back returns the selection through setResult and clears it. Anywhere else it
	// steps up one folder.
	if (currentPath.equals(rootPath)) {
	    ArrayList<Attachment> list = collectAttachments();
	    Intent intent = new Intent();
	    intent.putExtra("choose_file_list", list);
	    setResult(Activity.RESULT_OK, intent);
	    finish();
	} else {
	    File file = new File(currentPath);
	    // Going up reloads the parent, then scrolls to the folder just left: from /x/a/b to /x/a,
	    // the row named "b" is chosen. With no match the index ends at 0, and an empty list leaves
	    // it unchanged.
	    loadDirectory(file.getParent());
	    adapter.notifyDataSetChanged();
	    for (int i = 0; i < fileList.size(); i++) {
		if (fileList.get(i).getFileName().equals(file.getName())) {
		    selectedIndex = i;
		    break;
		} else {
		    selectedIndex = 0;
		}
	    }
	    listView.setSelection(selectedIndex);
	}
    }

    /** Sending on a mobile network, agreed: the files go to the chat (or the logs are uploaded). */
    static class MediaScanCompletedListener implements DialogInterface.OnClickListener {
        final FileChooserActivity activity;

        MediaScanCompletedListener(FileChooserActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // Repeats the button's no-dialog path, reading sourceType from the activity and the
            // selection from the static list.
            if (activity.sourceType == 3) {
                List<FileInfo> copyList = new ArrayList<FileInfo>(selectedFiles);
                activity.showBaseLoadingDialog(R.string.rf_str_uploading);
                activity.startZipping(copyList);
            } else {
                Intent intent = new Intent("com.obvalin.rongfly.record.video");
                intent.putExtra("send_file", activity.collectAttachments());
                activity.sendBroadcast(intent);
                activity.finish();
                ActivityMgrUtils.getInstance().finishActivity(SelectFileActivity.class);
            }
        }
    }

    /** Sending on a mobile network, declined: the choice stays. */
    static class CoreBridge implements DialogInterface.OnClickListener {
        final FileChooserActivity activity;

        CoreBridge(FileChooserActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    /** Zips the chosen logs into one file and uploads it; the screen closes when it is done. */
    static class PublicListCallback extends Thread implements ZipUploadListener {
        final FileChooserActivity activity;
        final List<FileInfo> copyList;

        PublicListCallback(FileChooserActivity activity, List<FileInfo> copyList) {
            this.activity = activity;
            this.copyList = copyList;
        }

        @Override
        public void run() {
            // Each upload writes a new archive in the app's cache directory, named by the current
            // time in milliseconds; result deletes it afterwards.
            File zip = new File(activity.getCacheDir(), "logs_" + System.currentTimeMillis() + ".zip");
            ZipOutputStream zos = null;
            try {
                zos = new ZipOutputStream(new FileOutputStream(zip));
                activity.zipFiles(copyList, zos);
                zos.close();
            } catch (Exception e) {
                if (zos != null) {
                    try { zos.close(); } catch (Exception ignored) { }
                }
                LogObvalin.e("FileChooserActivity", "zip logs: ", e);
                result(zip, -1);
                return;
            }
            // The helper reports back through result with a status; only 200 counts as success.
            new SettingProtocolHttpHelper(activity).uploadZipLogs(zip, this);
        }

        @Override
        public void result(final File f, final int status) {
            // result can run on the worker thread, since run calls it directly, so all view work
            // is posted with runOnUiThread. The archive is deleted first, whatever the status.
            f.delete();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.dismissBaseLoadingDialog();
                    ToastUtil.show(activity, status == 200 ? "上传成功" : "上传失败");
                    // On failure the selection and the screen are kept, so the user can press
                    // confirm again.
                    if (status == 200) {
                        selectedFiles.clear();
                        activity.finish();
                    }
                }
            });
        }
    }
}
