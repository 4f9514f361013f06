/*
 * Keeps the home column list in memory and persists it as JSON in the app cache directory. reload
 * starts a background load that tries the cache file first. It falls back to the bundled asset
 * when the file is missing, unreadable or fails hasValidColumns, then replaces the shared volatile
 * columns field. getFirstColumn reads that field, so it returns null until a reload has finished.
 * saveColumns and saveColumnList check the data, then write it to the cache file on a background
 * thread without touching the in-memory list. File reads and writes lock the same instance, so
 * they never interleave.
 */
package app.settings;

import com.cmic.cmlife.App;
import com.cmic.cmlife.common.util.AppContextHolder;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.model.main.column.bean.ColumnResponseData;
import com.cmic.common.tool.data.android.JsonUtil2;
import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.common.tool.data.android.StringUtils2;
import com.cmic.common.tool.data.android.ThreadUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import util.StreamUtil;

public class ColumnCache {
    
    private final String tag = this.getClass().getSimpleName();
    
    /**
     * Written by the background task in refreshColumns and read by getFirstColumn on any thread,
     * hence volatile; null until the first reload finishes, and may stay null if both sources
     * yield nothing.
     */
    private volatile List<ColumnData> columns;
    
    /**
     * Resolved once when the class is first loaded, so AppContextHolder must already be able to
     * supply the cache path by then.
     */
    private static final String cacheDir = AppContextHolder.getCacheDirPath();
    
    private ColumnCache() {
        
    }
    
    private static volatile ColumnCache instance = null;
    
    /**
     * Double-checked locking; the volatile instance field makes sure other threads see a fully
     * constructed object.
     */
    public static ColumnCache getInstance() {
        if (instance == null) {
            synchronized (ColumnCache.class) {
                if (instance == null)
                    instance = new ColumnCache();
            }
        }
        return instance;
    }
    
    /**
     * Returns immediately; the list is swapped in as a whole when the load ends, so readers see
     * either the old list or the new one, never a partial list.
     */
    private void refreshColumns() {
        // 重新载入栏目
        ThreadUtil.execute(new Runnable() {
            
            @Override
            public void run() {
                columns = loadColumns();
            }
        });
    }
    
    /**
     * Only the first entry is inspected, e.g. a first entry with an empty subColumns list gives
     * false even if later entries have sub-columns.
     */
    private boolean hasValidColumns(List<ColumnData> columns) {
    	/*
    	 * 首个栏目需包含二级栏目
    	*/
        return columns != null && columns.size() > 0
                && columns.get(0) != null
                && (columns.get(0).subColumns != null && columns.get(0).subColumns.size() > 0);
    }
    
    /**
     * Only the file result is validated; the asset result is returned as parsed, so it can be null
     * or empty.
     */
    private List<ColumnData> loadColumns() {
    	/*
    	 * 获取缓存数据 如果没有就使用asset数据
    	 */
        List<ColumnData> columns = null;
        
        // 如果file中不存在，从Asset中取
        columns = loadColumnsFromFile();
        if (hasValidColumns(columns)) {
            LogsUtil
                    .d(tag,
                            "loadColumnCacheData 缓存File文件数据有效 =====");
            return columns;
        } else {
            LogsUtil
                    .d(tag,
                            "loadColumnCacheData 缓存File文件数据无效，尝试从Assets中获取=====");
        }
        
        columns = loadColumnsFromAsset();
        
        return columns;
    }
    
    /*
     * 从asset读取配置
     */
    private List<ColumnData> loadColumnsFromAsset() {
        LogsUtil.d(tag, "loadColumnDataFromAsset...");
        List<ColumnData> columns = null;
        StringBuilder result = new StringBuilder();
        InputStream is = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        // Lines are joined without their newline characters, which is harmless for JSON because
        // newlines only separate tokens.
        try {
            is = App.getInstance().getAssets()
                    .open("column/column_home_tabs.json");
            isr = new InputStreamReader(is);
            br = new BufferedReader(isr);
            String line;
            while ((line = br.readLine()) != null) {
                result.append(line);
            }
        } catch (Exception e) {
            LogsUtil.e(tag,
                    "loadColumnDataFromAsset exception =" + e);
            e.printStackTrace();
        } finally {
            StreamUtil.closeQuietly(is);
            StreamUtil.closeQuietly(isr);
            StreamUtil.closeQuietly(br);
        }
        ColumnResponseData data = null;
        // Parsing runs even after a read failure, on whatever text was gathered; if the parse
        // yields null, null is returned.
        data = JsonUtil2.fromJson(
                result.toString(), ColumnResponseData.class);
        if (data != null) {
            columns = data.body;
        }
        return columns;
    }
    
    /*
     * 从文件读取配置
     */
    private synchronized List<ColumnData> loadColumnsFromFile() {
    	/*
    	 *  读取存缓存数据
    	 */
        LogsUtil.d(tag, "loadColumnDataFromFile...");
        File file = new File(cacheDir + File.separator
                + "column_home_tabs.json");
        List<ColumnData> columns = null;
        
        // A missing file yields null, which fails hasValidColumns and sends loadColumns to the
        // asset.
        if (!file.exists()) {
            LogsUtil.d(tag,
                    "loadColumnDataFromFile,缓存文件不存在");
            return columns;
        }
        
        StringBuilder result = new StringBuilder();
        FileInputStream fis = null;
        BufferedReader br = null;
        try {
            fis = new FileInputStream(file);
            br = new BufferedReader(new InputStreamReader(fis));
            String line;
            while ((line = br.readLine()) != null) {
                result.append(line);
            }
            LogsUtil.d(tag,
                    "loadColumnDataFromFile,result = "
                            + result.toString());
            //转json
            ColumnResponseData data = null;
            data = JsonUtil2.fromJson(result.toString(),
                    ColumnResponseData.class);
            if (data != null) {
                columns = data.body;
            }
        } catch (Exception e) {
            
            e.printStackTrace();
            LogsUtil.e(tag,
                    "an error occured while reading file...", e);
        } finally {
            StreamUtil.closeQuietly(fis);
            StreamUtil.closeQuietly(br);
        }
        
        return columns;
    }
    
    /*
     * 保存配置到文件
     */
    private synchronized void writeColumnsToFile(final String data) {
        LogsUtil.d(tag,
                "writeColumnDataToFileAsync==="
                        + data);
        if (StringUtils2.isEmptyOrNull(data)) {
            return;
        }
        
        FileOutputStream fos = null;
        try {
            File file = new File(cacheDir);
            // Creates the cache directory on first save so the FileOutputStream below can open its
            // file.
            if (!file.exists()) {
                file.mkdirs();
            }
            fos = new FileOutputStream(cacheDir + File.separator
                    + "column_home_tabs.json");
            fos.write(data.getBytes());
        } catch (Exception e) {
            
            e.printStackTrace();
            LogsUtil.e(tag,
                    "an error occured while writing file...", e);
        } finally {
            StreamUtil.closeQuietly(fos);
        }
    }
    
    /**
     * Returns null for a null or empty list; otherwise the first entry of whatever list the last
     * finished reload stored.
     */
    public ColumnData getFirstColumn() {
        if (columns == null || columns.size() == 0) {
            return null;
        }
        return columns.get(0);
    }
    
    public void reload() {
        refreshColumns();
    }
    
    /**
     * Invalid or null data is dropped silently; valid data is serialized and written off the
     * caller's thread, and the in-memory list changes only on the next reload.
     */
    public void saveColumns(final ColumnResponseData data) {
        LogsUtil.d(tag, "saveColumnDataToFile===");
        if (data != null && hasValidColumns(data.body)) {
            ThreadUtil.execute(new Runnable() {
                
                @Override
                public void run() {
                    String dataStr = JsonUtil2.toJson(data);
                    writeColumnsToFile(dataStr);
                }
            });
        }
    }
    
    /**
     * Wraps the list in a new response object with only body set, so the same validity check and
     * file format apply as for saveColumns.
     */
    public void saveColumnList(final List<ColumnData> dataList) {
        ColumnResponseData data = new ColumnResponseData();
        data.body = dataList;
        saveColumns(data);
    }
    
}
