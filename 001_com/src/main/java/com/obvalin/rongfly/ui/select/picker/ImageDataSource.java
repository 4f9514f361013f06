/*
 * Queries the device's external image store through a LoaderManager CursorLoader, keeps only rows
 * whose file still exists, and groups them by parent directory into ImageFolder entries. The
 * constructor starts the load, and the loader framework then calls onCreateLoader and later
 * onLoadFinished, which hands the cursor to loadFolders. loadFolders rebuilds the folders list,
 * puts a combined all-images folder first, stores the list in ImagePickerConfig and passes it to
 * the listener. The same list object is cleared and refilled on each delivery, so anyone holding
 * an earlier result sees it change.
 */
package com.obvalin.rongfly.ui.select.picker;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.obvalin.androidbase.utils.file.FileUtil;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.ui.select.picker.bean.ImageFolder;
import com.obvalin.rongfly.ui.select.picker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Android系统图片
 */

public class ImageDataSource implements LoaderManager.LoaderCallbacks
{


    private Activity activity;
    /**
     * Column order matters, because loadFolders reads the file path through projection[1].
     */
    private String[] projection = new String[]{
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.SIZE};
    private OnFoldersLoadedListener listener;
    private ArrayList<ImageFolder> folders = new ArrayList<>();
    /**
     * Set when the constructor starts the load; loadFolders logs the milliseconds elapsed since
     * then.
     */
    private long startTime;

    /** Starts scanning all the device's pictures; the listener gets the folders. */
    public ImageDataSource(androidx.fragment.app.FragmentActivity activity, OnFoldersLoadedListener listener)
    {
        this.activity = activity;
        this.listener = listener;
        startTime = System.currentTimeMillis();
        // Loader id 0 selects the all-images query in onCreateLoader; null args are fine there
        // because only id 1 reads them.
        LoaderManager.getInstance(activity).initLoader(0, null, this);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data)
    {
        loadFolders((Loader<Cursor>) loader, (Cursor) data);
    }

    @Override
    public void onLoaderReset(Loader loader)
    {
        LogObvalin.d("RF_ImagePicker", "onLoaderReset");
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args)
    {
        LogObvalin.d("RF_ImagePicker", "load img start");
        // Stays null for any id other than 0 or 1. Id 0 passes an empty sort order, so rows arrive
        // in the provider's default order; id 1 expects args holding a "path" string and keeps
        // only rows whose path contains it, newest first.
        CursorLoader cursorLoader = null;
        // 扫描所有图片
        if (id == 0)
            cursorLoader = new CursorLoader(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, "");
        // 扫描某个图片文件夹
        if (id == 1) {
            cursorLoader = new CursorLoader(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.Media.DATA + " like ?", new String[]{"%" + args.getString("path") + "%"}, MediaStore.Images.Media.DATE_ADDED + " DESC");
        }
        return cursorLoader;
    }

    /**
     * 加载所有的图片
     *
     * @param cursor 游标
     */
    public void loadFolders(Loader<Cursor> loader, Cursor cursor)
    {
        LogObvalin.d("RF_ImagePicker", "load img start");
        folders.clear();
        if (cursor != null) {
            ArrayList<ImageItem> allImages = new ArrayList<>();   //所有图片的集合,不分文件夹
            // A loader can deliver the same cursor again, so rewinding to before the first row
            // makes each pass read every row.
            cursor.moveToPosition(-1);
            while (cursor.moveToNext()) {
                //查询数据
                String imagePath = cursor.getString(cursor.getColumnIndexOrThrow(projection[1]));
                // Rows for deleted or unreachable files are dropped and appear in no folder.
                if (!FileUtil.isExists(imagePath)) {
                    continue;
                }

                ImageItem imageItem = new ImageItem();
                imageItem.path = imagePath;
                allImages.add(imageItem);   //所有图片

                //根据父路径分类存放图片
                File imageFile = new File(imagePath);
                File imageParentFile = imageFile.getParentFile();

                ImageFolder imageFolder = new ImageFolder();
                imageFolder.name = imageParentFile.getName();
                imageFolder.path = imageParentFile.getAbsolutePath();

                // contains and indexOf compare through ImageFolder.equals; the first image met for
                // a new folder becomes its cover, and later ones are appended to it.
                if (!folders.contains(imageFolder)) {
                    ArrayList<ImageItem> images = new ArrayList<>();
                    images.add(imageItem);
                    imageFolder.cover = imageItem;
                    imageFolder.images = images;
                    folders.add(imageFolder);
                } else {
                    folders.get(folders.indexOf(imageFolder)).images.add(imageItem);
                }

            }
            // With no surviving images the list stays empty and no all-images entry is added.
            if (allImages.size() > 0) {
                //构造所有图片的集合
                ImageFolder allImagesFolder = new ImageFolder();
                allImagesFolder.name = activity.getResources().getString(R.string.all_images);
                allImagesFolder.path = "/";
                allImagesFolder.cover = allImages.get(0);
                allImagesFolder.images = allImages;
                // Inserted after the per-folder pass, so it leads the list, e.g. [all images,
                // DCIM, Download].
                folders.add(0, allImagesFolder);  //确保第一条是所有图片
            }
        }


        // Runs even when the cursor is null, so the config and listener then receive an empty
        // list.
        ImagePickerConfig.getInstance().setImageFolders(folders);
        listener.onFoldersLoaded(folders);
        LogObvalin.d("RF_ImagePicker", "load img end 耗时 = " + (System.currentTimeMillis() - startTime));

    }

    public interface OnFoldersLoadedListener
    {
        void onFoldersLoaded(List<ImageFolder> folders);
    }

}
