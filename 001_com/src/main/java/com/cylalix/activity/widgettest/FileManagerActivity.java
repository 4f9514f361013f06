/*
 * Browses external storage for wgt packages and installs one through WidgetManager. listDirectory
 * rebuilds the adapter for a folder: files ending in wgt in any case, and directories whose names
 * do not start with a dot, each group sorted. Outside the storage root, the folder's parent is
 * added too. Tapping a directory opens it, and tapping a file asks for confirmation; when the user
 * agrees, the path in pendingPath is installed and the screen closes.
 */
package com.cylalix.activity.widgettest;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.cylalix.wicity.china.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Collections;
import java.util.LinkedList;

import saf.framework.bae.appmanager.WidgetManager;
import saf.framework.bae.appmanager.common.entity.WidgetApplication;

/**
 * 文件管理器
 */
public class FileManagerActivity extends ListActivity {
    
	/** 对应后缀名 */
	public final String extension = "wgt";
	
	/**
	 * Path of the file awaiting confirmation; confirmInstall writes it before the dialog appears,
	 * and the dialog's OK handler reads it.
	 */
	private String pendingPath = null;
	
	private FileListAdapter fileAdapter;

	/** 关闭页面的点击监听器 */
	private View.OnClickListener closeClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			FileManagerActivity.this.finish();
		}
	};

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 隐藏标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.file_manager_list);

        // A cache color hint of 0 keeps the list background transparent while scrolling.
        getListView().setCacheColorHint(0);

        listDirectory( Environment.getExternalStorageDirectory() );
    }
    
    @Override
    protected void onResume() {
	    super.onResume();
        // The analytics session call here is paired with the one in onPause below.
        MobclickAgent.onResume(getApplicationContext());
    }
    
    @Override
    protected void onPause() {
	    super.onPause();
        MobclickAgent.onPause(getApplicationContext());
    }
    
    /** 按返回时回到上一级文件夹 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    boolean enabled = false;
		// Outside the storage root, Back lists the directory at adapter position 0 and is
		// consumed; at the root it falls through to the default handling.
		if ( keyCode == KeyEvent.KEYCODE_BACK && ! fileAdapter.isRoot ) {
		    enabled = true;
		    listDirectory(fileAdapter.getItem(0));
		} else {
		    enabled = super.onKeyDown(keyCode, event);
		}
        return enabled;
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        File file = fileAdapter.getItem(position);
        // Unreadable entries only get a permission alert; readable directories are opened, and
        // anything else is offered for install.
        if ( ! file.canRead() ) {
            new AlertDialog.Builder(this).setTitle("Message")
            .setMessage("权限不足!")
            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).show();
        } else if ( file.isDirectory() ) {
            listDirectory(file);
        } else {
            confirmInstall(file);
        }
    }
    
    /**
     * 列出当前指定目录下的子目录与文件
     * @param file 要列出的目录
     */
    private void listDirectory(File file) {
    	//判断是否在sd卡根目录
    	boolean isAtRoot = Environment.getExternalStorageDirectory().toString().equalsIgnoreCase(file.getAbsolutePath());
    	//存放文件集合
        LinkedList<File> files = new LinkedList<File>();
        //存放文件夹集合
        LinkedList<File> directoies = new LinkedList<File>();
        //添加上级文件夹
        if ( ! isAtRoot ) {
            // The parent entry is added only below the root, so it never leads above external
            // storage.
            files.add(file.getParentFile());
        }
        // 列出目前路径下的目录与文件
        File[] array = file.listFiles();
        // listFiles returns null for unreadable paths and for non-directories, so such a folder
        // shows at most the parent entry.
        if ( array != null && array.length > 0 ) {
            // 逐一判断是否为文件夹还是文件
            for (File f : array) {
                String name = f.getName();
                // The extension is everything after the last dot. With no dot, lastIndexOf gives
                // -1 and the whole name is compared, so both "pkg.WGT" and a file named just "wgt"
                // pass.
                if (f.isFile()) {
                    // 取得文件扩展名
                    String ext = name.substring(name.lastIndexOf('.') + 1);
                    // 检查后缀名是否为指定的
                    if (extension.equalsIgnoreCase(ext)) {
                    	files.add(f);
                    }
                } else if ( ! ".".equalsIgnoreCase(name.charAt(0) + "")) { // 过滤掉.开头的文件夹
                	directoies.add(f);
                }
            }
        }
        Collections.sort(directoies);
        Collections.sort(files);
        // Directories are appended after the sorted file entries, so they come at the end of the
        // list.
        files.addAll(directoies);
        fileAdapter = new FileListAdapter(this, R.layout.file_manager_list_item, files, isAtRoot);
        setListAdapter(fileAdapter);
    }
    
    /**
     * 显示确认安装对话框
     */
    private void confirmInstall( File file) {
    	// Kept in a field because the dialog's OK handler runs later and reads it from there.
    	pendingPath = file.getAbsolutePath();
    	new AlertDialog.Builder(this)
    		.setIcon(R.drawable.menu_icon_cs)
    		.setTitle( R.string.install_title )
    		.setMessage( getResources().getString(R.string.install_title_content).replace("%#", file.getName()) )
			.setPositiveButton( R.string.ok, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					WidgetApplication widgetApp = new WidgetApplication();
					widgetApp.setFilePath(pendingPath);
					// The install is handed to WidgetManager, and the screen closes right away
					// without waiting for a result.
					WidgetManager.getInstance().installWidget(widgetApp);
					FileManagerActivity.this.finish();
				}
			} )
			.setNegativeButton( R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			} )
    		.show();
    }
}
