package app.common;

import com.chinamobile.ots.saga.upload.bean.UploadBatch;
import com.chinamobile.ots.saga.upload.bean.UploadItem;
import com.chinamobile.ots.util.jcommon.Zip4jUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import app.log.LogManager;
import app.util.ZipUtils;

/**
 * Helpers of the report upload: its log, the grouping of reports and files, their file type,
 * the upload code in a server answer, and password-protected archives.
 */
public final class CommonUtils {
    public static void printLog(String message) {
        LogManager.log("", message);
    }

    public static boolean isNotEmpty(Collection<?> items) {
        return items != null && !items.isEmpty();
    }

    /**
     * Joins the reports that go up under the same code, path and password into groups of at most
     * size files each (the save folder and record file are the items' own).
     */
    public static ArrayList<UploadItem> groupItems(ArrayList<UploadItem> items, int size, String savePath, String recordName) {
        Map<String, UploadItem> open = new LinkedHashMap<String, UploadItem>();
        ArrayList<UploadItem> groups = new ArrayList<UploadItem>();
        for (UploadItem item : items) {
            String key = item.getUploadCode() + "&" + item.getPath() + "&" + item.getPassword();
            UploadItem group = open.get(key);
            if (group == null || group.getFileNames().size() >= Math.max(size, 1)) {
                group = new UploadItem(savePath, recordName);
                group.setUploadCode(item.getUploadCode());
                group.setPath(item.getPath());
                group.setPassword(item.getPassword());
                group.setFileNames(new ArrayList<String>());
                open.put(key, group);
                groups.add(group);
            }
            group.getFileNames().addAll(item.getFileNames());
        }
        return groups;
    }

    /** The type of a file is its name's last extension, e.g. "zip" or "planinfo". */
    public static String getFileType(String fileName) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1);
    }

    /** The upload code of an upload code answer, in the XML or the JSON form of the protocol. */
    public static String parseUploadCode(String response, boolean xml) {
        if (xml) {
            return common.CommonUtils.getXmlValue(response, "UploadApplyResponse", "UploadCode");
        }
        return common.CommonUtils.getJsonValue(common.CommonUtils.getJsonValue(response, "detail"), "uploadcode");
    }

    /** Packs the files into a new archive under the password; its path, or "" when that failed. */
    public static String zipFiles(ArrayList<File> files, String password, String zipPath) {
        boolean done = ZipUtils.zipFiles(files, zipPath, Zip4jUtils.ENC_METHOD.ENC_METHOD_STANDARD, password, null, false);
        return done ? zipPath : "";
    }

    public static String zipFilePaths(ArrayList<String> filePaths, String password, String zipPath) {
        ArrayList<File> files = new ArrayList<File>();
        for (String path : filePaths) {
            files.add(new File(path));
        }
        return zipFiles(files, password, zipPath);
    }

    /** Splits the paths by file type into batches of at most size paths each. */
    public static ArrayList<UploadBatch> splitBatches(ArrayList<String> filePaths, int size) {
        Map<String, UploadBatch> open = new LinkedHashMap<String, UploadBatch>();
        ArrayList<UploadBatch> batches = new ArrayList<UploadBatch>();
        for (String path : filePaths) {
            String type = getFileType(new File(path).getName());
            UploadBatch batch = open.get(type);
            if (batch == null || batch.getFilePaths().size() >= Math.max(size, 1)) {
                batch = new UploadBatch(type);
                open.put(type, batch);
                batches.add(batch);
            }
            batch.getFilePaths().add(path);
        }
        return batches;
    }
}
