/*
 * Keeps the home page's tab (column) list in memory and in a JSON cache file. refresh() loads the
 * list on a background thread, reading the file under the column cache directory first and falling
 * back to the bundled asset when the file is missing, unreadable or fails isValidColumns.
 * getFirstColumn reads whatever the last load stored, so it returns null until a load has
 * finished. saveColumns and saveResponse check the same validity rule and the storage permission,
 * then serialize and write on a background thread to the file that the loader reads; saving does
 * not change the in-memory list.
 */
package com.cmic.cmlife.common.config;

import android.Manifest;

import com.cmic.cmlife.App;
import com.cmic.cmlife.common.util.CacheDirs;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.model.main.column.bean.ColumnResponseData;
import com.cmic.common.tool.data.android.JsonUtil;
import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.common.tool.data.android.StringUtil;
import com.cmic.common.tool.data.android.SystemUtil;
import com.cmic.common.tool.data.android.ThreadUtil;
import com.cmic.common.tool.data.java.IoUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

/**
 * 首页频道缓存机制
 */
public class ColumnCache {

    private final String tag;
    /**
     * Double-checked locking: volatile makes sure another thread never sees a half-constructed
     * instance through the unsynchronized first check.
     */
    private static volatile ColumnCache instance;
    /**
     * Resolved once when the class loads; reads and writes both use this directory plus
     * "column_home_tabs.json".
     */
    private static final String cacheDir = CacheDirs.getColumnDir();
    /**
     * Replaced as a whole by each background load and left untouched by saves; it may still be
     * null after a load if neither the file nor the asset produced a list.
     */
    private List<ColumnData> columns;

    private ColumnCache() {
        tag = getClass().getSimpleName();
    }

    public static ColumnCache getInstance() {
        if (instance == null) {
            synchronized (ColumnCache.class) {
                if (instance == null) {
                    instance = new ColumnCache();
                }
            }
        }

        return instance;
    }

    /**
     * 得到首页频道的第一个Tab数据
     */
    public ColumnData getFirstColumn() {
        // A null or empty list gives null, which is also the result before the first load
        // finishes.
        return columns == null || columns.size() == 0 ? null : columns.get(0);
    }

    /**
     * 异步刷新数据
     */
    public void refresh() {
        // Returns at once; the new list shows up in getFirstColumn only after the worker thread
        // has assigned it.
        loadColumnsAsync();
    }

    /**
     * 异步获取本地存储的 column 数据
     */
    private void loadColumnsAsync() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                columns = loadColumns();
            }
        });
    }

    private List<ColumnData> loadColumns() {
        List<ColumnData> columnData = loadColumnsFromFile();
        // File data is used only if it passes the validity check, so a file that parses but whose
        // first column has no sub-columns still leads to the asset.
        if (isValidColumns(columnData)) {
            LogsUtil.d(tag, "loadColumnCacheData 缓存File文件数据有效 =====");
            return columnData;
        }

        LogsUtil.d(tag, "loadColumnCacheData 缓存File文件数据无效，尝试从Assets中获取=====");
        // The asset result is returned without the validity check, so it may be null or a list
        // that the check would reject.
        return loadColumnsFromAssets();
    }

    private List<ColumnData> loadColumnsFromAssets() {
        List<ColumnData> columnData = null;
        LogsUtil.d(tag, "loadColumnDataFromAsset...");
        InputStream is = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();
        try {
            is = App.getInstance().getAssets().open("column/column_home_tabs.json");
            isr = new InputStreamReader(is);
            br = new BufferedReader(isr);
            String line = "";
            // Lines are concatenated without their line breaks before parsing.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception e) {
            LogsUtil.e(tag, "loadColumnDataFromAsset exception =" + e);
            e.printStackTrace();
        } finally {
            // All three are closed in finally, whether or not opening or reading failed.
            IoUtil.closeQuietly(is);
            IoUtil.closeQuietly(isr);
            IoUtil.closeQuietly(br);
        }

        // Parsing runs even after a read failure, on whatever text was gathered before it.
        ColumnResponseData responseData = JsonUtil.fromJson(sb.toString(), ColumnResponseData.class);
        if (responseData != null) {
            columnData = responseData.body;
        }

        return columnData;
    }

    private List<ColumnData> loadColumnsFromFile() {
        // Without read permission the file is skipped and loadColumns falls back to the asset.
        if (!SystemUtil.hasPermissions(App.getInstance(),
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})) {
            LogsUtil.e(tag, "loadColumnDataFromFile,没有文件存储权限.....");
            return null;
        }

        LogsUtil.d(tag, "loadColumnDataFromFile...");
        List<ColumnData> columnData = null;
        File file = new File(cacheDir + File.separator + "column_home_tabs.json");
        if (!file.exists()) {
            LogsUtil.d(tag, "loadColumnDataFromFile,缓存文件不存在");
            return null;
        }

        InputStream is = null;
        BufferedReader br = null;
        try {
            is = new FileInputStream(file);
            br = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            LogsUtil.d(tag, "loadColumnDataFromFile,result = " + sb.toString());
            ColumnResponseData responseData = JsonUtil.fromJson(sb.toString(), ColumnResponseData.class);
            if (responseData != null) {
                columnData = responseData.body;
            }
        } catch (Exception e) {
            // Any read or parse exception leaves the result null, which loadColumns treats as
            // invalid.
            e.printStackTrace();
            LogsUtil.e(tag, "an error occured while reading file...", e);
        } finally {
            IoUtil.closeQuietly(is);
            IoUtil.closeQuietly(br);
        }
        return columnData;
    }

    /**
     * 异步保存数据
     *
     * @param body body
     */
    public void saveColumns(List<ColumnData> body) {
        // Only body is set on the new response; its other fields keep their defaults in the saved
        // JSON.
        ColumnResponseData response = new ColumnResponseData();
        response.body = body;
        saveResponse(response);
    }

    public void saveResponse(ColumnResponseData response) {
        LogsUtil.d(tag, "saveColumnDataToFile===");
        // A null response, an empty list or a first column without sub-columns is dropped, so the
        // file holds only data that loadColumns will accept.
        if (response == null || !isValidColumns(response.body)) {
            return;
        }

        //没有存储权限，不保存
        if (!SystemUtil.hasPermissions(App.getInstance(),
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            LogsUtil.e(tag, "saveColumnDataToFile,没有文件存储权限.....");
            return;
        }

        //异步写
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                writeColumnsToFile(JsonUtil.toJson(response));
            }
        });
    }

    /**
     * 将获取到的column数据存储下来,避免下次重新获取
     *
     * @param writeContent writeContent
     */
    private synchronized void writeColumnsToFile(String writeContent) {
        LogsUtil.d(tag, "writeColumnDataToFileAsync===" + writeContent);
        // Nothing is written when serialization gives an empty string, so an existing file stays
        // as it was.
        if (StringUtil.isEmpty(writeContent)) {
            return;
        }

        // The method is synchronized on the cache instance, so concurrent saves write one after
        // another, and each one replaces the whole file because the stream is opened without
        // append.
        FileOutputStream fos = null;
        try {
            File file = new File(cacheDir);
            // Creates the directory chain on the first save.
            if (!file.exists()) {
                file.mkdirs();
            }

            fos = new FileOutputStream(cacheDir + File.separator + "column_home_tabs.json");
            // Bytes use the platform default charset, the same one the InputStreamReader in
            // loadColumnsFromFile uses for reading.
            fos.write(writeContent.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            LogsUtil.e(tag, "an error occured while writing file...", e);
        } finally {
            IoUtil.closeQuietly(fos);
        }
    }

    /**
     * Only the first entry is checked: the list must be non-empty, its first column non-null, with
     * a non-empty subColumns list.
     */
    private boolean isValidColumns(List<ColumnData> columns) {
        return columns != null && columns.size() > 0 && columns.get(0) != null &&
                columns.get(0).subColumns != null && columns.get(0).subColumns.size() > 0;
    }

}
