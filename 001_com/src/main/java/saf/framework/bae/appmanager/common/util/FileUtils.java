/*
 * Static helpers for path strings, creating and deleting files and directories, whole-file byte
 * and UTF-8 string reads and writes, free-space checks, duplicate-name generation, recursive
 * suffix search, bitmap loading and asset copying. Path helpers return null for null or empty
 * input instead of throwing. The string helpers loadStrFromFile and saveStrToFile work through the
 * byte helpers readFile and writeFile. Widget-relative image paths are joined onto the widget's
 * local path and decoded only after isInsideDir finds the canonical target under that base. Most
 * methods report failure with a null or false return instead of an exception.
 */
package saf.framework.bae.appmanager.common.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import saf.framework.bae.appmanager.managerimpl.SystemEnvironmentHolder;
import saf.framework.bae.wrt.view.AbstractBAEActivity;

/**
 * @description 操作文件的方法类
 * 
 */
public class FileUtils
{
    /**
     * TAG类名
     */
    private static final String TAG = "FileUtils";

    /**
     * 将文件路径名称中的\转换成/
     * 
     * @param path
     * @return 转换后的路径名称
     */
    public static String stdFileAndPath(String path)
    {
        // The result stays null for null or empty input, so callers must handle null; for example
        // a\b\c becomes a/b/c.
        String sPath = null;

        if (TextUtils.isEmpty(path))
        {
            LogUtil.logDebug("FileUtils.stdFileAndPath: ", "source path is null.");
        }
        else
        {
            sPath = path.replace('\\', '/');
        }
        return sPath;
    }

    /**
     * 在路径后面加上"/"
     * 
     * @param path
     */
    public static String appendDirSeparator(String path)
    {
        String sPath = path;

        if (TextUtils.isEmpty(sPath))
        {
            LogUtil.logDebug("FileUtils.appendDirSeparator: ", "source path is null.");
            // Empty input gives null, not an empty string.
            sPath = null;
        }
        else
        {
            // Only a forward slash counts as a separator here: "/sdcard/app" becomes
            // "/sdcard/app/", and "/sdcard/app/" is returned unchanged.
            if (!sPath.endsWith("/"))
            {
                sPath = sPath + "/";
            }
        }
        return sPath;
    }

    /**
     * 去掉路径最后面的"/"，有可能是\\
     * 
     * @param path
     */
    public static String removeLastDirSeparator(String path)
    {
        String sPath = null;

        if (TextUtils.isEmpty(path))
        {
            LogUtil.logDebug("FileUtils.removeLastDirSeparator: ", "source path is null.");
        }
        else
        {
            // Backslashes are normalized first, so a trailing backslash is stripped as well; only
            // one trailing separator is removed, so "a/b//" becomes "a/b/".
            sPath = stdFileAndPath(path);
            if (sPath.endsWith("/"))
            {
                sPath = sPath.substring(0, sPath.length() - 1);
            }
        }
        return sPath;
    }

    /**
     * 创建文件夹
     * 
     * @param target
     *            文件路径
     * @return File 文件
     */
    public static File createDir(String target)
    {
        File dirFile = null;
        if (TextUtils.isEmpty(target))
        {
            LogUtil.logDebug("FileUtils.createDir: ", "target path is null.");
        }
        else
        {
            dirFile = new File(target);
            // mkdir creates only the last path element, so the parent must already exist or null
            // is returned; an existing path is returned without checking that it is a directory.
            if (!dirFile.exists())
            {
                boolean bResult = dirFile.mkdir();
                if (!bResult)
                {
                    LogUtil.logDebug(TAG, "createDir mkdir fail.");
                    dirFile = null;
                }
            }
        }
        return dirFile;
    }

    /**
     * 获取SD卡目录
     * 
     * @return null--没有SD卡 File--SD卡目录
     */
    public static File getSdCardDir()
    {
        // Returns null unless external storage is mounted read-write; a read-only mount also gives
        // null.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            return null;
        }
        return Environment.getExternalStorageDirectory();
    }

    /**
     * @Description: 删除文件
     * @param file
     * @return: void
     */
    public static void deleteFile(File file)
    {
        // Any exception raised here, including one while walking a directory, is caught and
        // logged, so the caller gets no sign of failure.
        try
        {
            if (file == null || !file.exists())
            {
                return;
            }

            if (file.isFile())
            {
                boolean bRet = file.delete();
                if (!bRet)
                {
                    LogUtil.logError(TAG, "deleteFile(File) delete file fail, name:" + file.getName());
                }
            }
            else
            {
                // Children are deleted depth-first before the directory itself, because
                // File.delete only removes an empty directory.
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++)
                {
                    deleteFile(files[i]);
                }
                LogUtil.logInfo(TAG, "deleteFile " + file.getPath());
                // The emptied directory is renamed to its absolute path with the current
                // millisecond time appended (a time of 123 turns /x/tmp into /x/tmp123) and then
                // deleted under that name; the results of both calls are ignored.
                File deleteFile = new File(file.getAbsolutePath() + System.currentTimeMillis());
                file.renameTo(deleteFile);
                deleteFile.delete();
            }
            return;
        }
        catch (Exception ex)
        {
            LogUtil.logError(TAG, ex.getMessage());
        }
    }

    /**
     * @Description: 删除文件
     * @param strFileName
     * @return: boolean 删除结果 true为成功
     */
    public static boolean deleteFile(String strFileName)
    {
        LogUtil.logDebug(TAG, "deleteFile Enter|");

        boolean bRet = false;
        if (null != strFileName)
        {
            // Surrounding whitespace is trimmed, so a blank name such as "  " returns false.
            strFileName = strFileName.trim();
        }
        if (strFileName != null && strFileName.length() > 0)
        {
            try
            {
                File file = new File(strFileName);
                if (file != null)
                {
                    deleteFile(file);
                    // true means a delete was attempted on a non-blank path, not that anything was
                    // removed, because deleteFile(File) returns no result and returns quietly for
                    // a missing path.
                    bRet = true;
                }
            }
            catch (Exception ex)
            {
                // ignore it.
            }
        }

        LogUtil.logDebug(TAG, "deleteFile Leave|bRet=" + bRet);

        return bRet;
    }

    /**
     * @Description: 删除多个文件
     * @param strFiles
     * @return: boolean 删除结果 true为成功
     */
    public static boolean deleteFiles(ArrayList<String> strFiles)
    {
        LogUtil.logDebug(TAG, "deleteFiles Enter|");

        boolean bRet = false;
        // A null or empty list returns false, and so does a list whose entries are all null or
        // blank, because bRet is set only by an actual delete call.
        if (strFiles != null && strFiles.size() > 0)
        {
            for (int i = 0; i < strFiles.size(); i++)
            {
                String strItem = strFiles.get(i);
                if (null != strItem)
                {
                    strItem = strItem.trim();
                    if (1 <= strItem.length())
                    {
                        bRet = deleteFile(strItem);
                        if (!bRet)
                        {
                            // Stops at the first false result and leaves the remaining entries
                            // untouched.
                            break;
                        }
                    }
                }
            }
        }

        LogUtil.logDebug(TAG, "deleteFiles Leave|bRet=" + bRet);

        return bRet;
    }

    /**
     * @Description: 删除多个文件
     * @param strFiles
     * @param separator
     * @return: boolean 删除结果 true为成功
     */
    public static boolean deleteFiles(String strFiles, String separator)
    {
        LogUtil.logDebug(TAG, "deleteFiles Enter|");

        boolean bRet = false;
        // The string is turned into a list by StringUtils.convertStrToArray and passed to the list
        // overload, so the same stop-at-first-failure rule applies.
        ArrayList<String> files = StringUtils.convertStrToArray(strFiles, separator);
        bRet = deleteFiles(files);

        LogUtil.logDebug(TAG, "deleteFiles Leave|bRet=" + bRet);

        return bRet;
    }

    /**
     * 通过输入流在本地磁盘建立文件
     * 
     * @param fileName
     *            文件名
     * @param in
     *            输入流
     * @return 本地文件 successed null failed
     */
    public static File createFile(String fileName, InputStream in)
    {
        // A null or empty name, or a null stream, returns null before anything is read.
        if (TextUtils.isEmpty(fileName) || null == in)
        {
            LogUtil.logError("FileUtils.createFile", "filename is null or in is null.");
            return null;
        }

        LogUtil.logDebug("FileUtils.createFile", "create new file " + fileName);

        InputStream input = in;
        OutputStream output = null;
        File file = null;
        String strSystemTmpPath = SystemEnvironmentHolder.getInstance().getStrSystemTmpPath();
        // fileName is appended directly to the temp path from SystemEnvironmentHolder, with no
        // separator inserted between them.
        fileName = strSystemTmpPath + fileName;
        try
        {
            file = new File(fileName);
            // 不存在文件时创建
            if (!file.exists())
            {
                // A false from createNewFile is only logged, because the FileOutputStream opened
                // below creates or truncates the file anyway.
                boolean bResult = file.createNewFile();
                if (!bResult)
                {
                    LogUtil.logError("FileUtils", "file is exists name:" + file.getName());
                }
            }
            // The caller's stream is wrapped in a 32 KiB buffer and copied in 1 KiB chunks until
            // read returns -1; closing the wrapper also closes the caller's stream.
            input = new BufferedInputStream(in, 32768);
            output = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            while (true)
            {
                int count = input.read(buffer);
                if (count == -1)
                {
                    input.close();
                    output.close();
                    break;
                }
                output.write(buffer, 0, count);
            }
        }
        catch (FileNotFoundException e)
        {
            LogUtil.logError("FileUtils.createFile", e.getMessage());
            // Any failure returns null, and a partly written file stays on disk.
            return null;
        }
        catch (IOException e)
        {
            LogUtil.logError("FileUtils.createFile", e.getMessage());
            return null;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
        finally
        {
            // The streams are closed again here, which has no effect on streams already closed; if
            // the copy never started, input still points to the caller's stream, so that stream is
            // closed as well.
            if (input != null)
            {
                try
                {
                    input.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            if (output != null)
            {
                try
                {
                    output.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    /**
     * 重命名文件名名
     * 
     * @param oldName
     *            原文件名
     * @return newName 新文件名
     */
    public static String rename(String oldName)
    {
        String newName = String.valueOf(System.currentTimeMillis());
        // The new name is the current millisecond time placed two directory levels above oldName:
        // for "/a/b/c/f.txt", m becomes "/a/b/c" and then "/a/b", giving "/a/b/123" at time 123.
        // oldName needs at least two '/' characters, or substring throws
        // StringIndexOutOfBoundsException.
        String m = oldName.substring(0, oldName.lastIndexOf("/"));
        int n = m.lastIndexOf("/");
        m = m.substring(0, n);
        newName = m + "/" + newName;
        File oldFile = new File(oldName);
        File newFile = new File(newName);
        boolean bRet = oldFile.renameTo(newFile);
        if (!bRet)
        {
            LogUtil.logError(TAG, "rename renameTo fail!");
        }
        // The computed name is returned whether or not renameTo succeeded; passing it with the old
        // name to restoreFile moves the file back.
        return newName;
    }

    /**
     * 恢复原文件
     * 
     * @param oldName
     *            原文件名
     * @param newName
     *            新文件名
     */
    public static void restoreFile(String oldName, String newName)
    {
        File oldFile = new File(oldName);
        File newFile = new File(newName);
        // Reverses rename by moving newName back to oldName; a failure is only logged.
        boolean bRet = newFile.renameTo(oldFile);
        if (!bRet)
        {
            LogUtil.logError(TAG, "rename restoreFile fail!");
        }
    }

    /**
     * 获取手机系统内存可用空间大小
     */
    public static long getAvailableInternalMemorySize()
    {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        // Free bytes on the data partition are available blocks times block size, so 1000 blocks
        // of 4096 bytes give 4,096,000. Both factors are held as long before the multiply, so the
        // product is computed in 64 bits.
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        long AvailableInternalMemory = availableBlocks * blockSize;
        LogUtil.logVerbose("AvailableInternalMemorySize", String.valueOf(AvailableInternalMemory));
        return AvailableInternalMemory;
    }

    /**
     * 校验手机可用空间是否满足要求
     * 
     * @param needSize
     *            需要空间大小
     * @return true 满足需求
     */
    public static boolean vaildateMobileSize(long needSize)
    {
        // More than 3 MiB (3,145,728 bytes) must remain after needSize. With 10,000,000 bytes
        // free, a needSize of 6,854,272 leaves exactly 3,145,728, so the method returns false; one
        // byte less returns true.
        long systemreserve = 3 * 1024 * 1024;
        long availableSize;
        availableSize = FileUtils.getAvailableInternalMemorySize();
        return availableSize - needSize > systemreserve;
    }

    /**
     * 读取指定路径配置文件
     * 
     * @param strImportFilePath
     */
    public static byte[] readFile(String strImportFilePath)
    {
        // Returns the whole file, or null for a null or empty path, a missing or empty file, an
        // exception, or a single read that returns fewer bytes than the file length.
        byte[] bufferBackup = null;

        LogUtil.logDebug("FileUtils", "readFile Enter|");

        if (strImportFilePath != null && strImportFilePath.length() > 0)
        {
            FileInputStream pInFile = null;
            try
            {
                File file = new File(strImportFilePath);
                if (file != null)
                {
                    byte buffer[] = null;
                    // File.length returns 0 for a missing file, so a missing path never reaches
                    // FileInputStream.
                    if (0 < file.length())
                    {
                        buffer = new byte[(int)file.length()];
                        pInFile = new FileInputStream(file);
                    }

                    if (buffer != null && buffer.length > 0 && pInFile != null)
                    {
                        // Only one read call is made, so the buffer is kept only if that call
                        // fills it completely.
                        int nRet = pInFile.read(buffer);
                        if (nRet == buffer.length)
                        {
                            bufferBackup = buffer;
                        }
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            // The stream is closed outside the try, so it is released after an exception as well.
            if (pInFile != null)
            {
                try
                {
                    pInFile.close();
                }
                catch (Exception ex)
                {
                    // ignore it.
                }
            }
        }

        LogUtil.logDebug("FileUtils", "readFile Leave|");

        return bufferBackup;
    }

    /**
     * 向指定路径写文件
     * 
     * @param strExportFilePath
     * @param buffer
     * @param bRemove
     */
    public static boolean writeFile(String strExportFilePath, byte[] buffer, boolean bRemove)
    {
        // Overwrites the file instead of appending. Returns true only if the whole buffer was
        // written and the stream closed without error; a null or empty path or buffer returns
        // false and leaves the file untouched.
        boolean bRet = false;
        LogUtil.logDebug("FileUtils", "writeFile Enter|");

        if (strExportFilePath != null && strExportFilePath.length() > 0 && buffer != null && buffer.length > 0)
        {
            File file = null;
            FileOutputStream pOutFile = null;
            try
            {
                file = new File(strExportFilePath);
                if (file != null)
                {
                    pOutFile = new FileOutputStream(file);
                    if (pOutFile != null)
                    {
                        pOutFile.write(buffer);
                        bRet = true;
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            if (pOutFile != null)
            {
                try
                {
                    pOutFile.close();
                    pOutFile = null;
                }
                catch (Exception ex)
                {
                    // 关闭失败视为写入失败
                    bRet = false;
                }
            }

            // With bRemove, deleteOnExit only schedules the file for removal when the JVM exits
            // normally; it is not deleted now.
            if (bRemove && file != null)
            {
                try
                {
                    file.deleteOnExit();
                }
                catch (Exception e)
                {
                    // ignore it.
                }
            }
        }

        LogUtil.logDebug("FileUtils", "writeFile Leave|bRet=" + bRet);

        return bRet;
    }

    /**
     * 从文件中加载字符拼接成字符串
     * 
     * @param strFilePath
     * @throws UnsupportedEncodingException
     */
    public static String loadStrFromFile(String strFilePath) throws UnsupportedEncodingException
    {
        String strResult = null;
        byte[] buffer = FileUtils.readFile(strFilePath);
        if (buffer != null && buffer.length > 0)
        {
            // Decodes the whole file as UTF-8; every case in which readFile returns null,
            // including an empty file, returns null.
            strResult = new String(buffer, "UTF-8");
        }
        else
        {
            LogUtil.logDebug("FileUtils", "loadStrFromFile Leave|");
        }
        return strResult;
    }

    /**
     * 向文件写字符串
     * 
     * @param strFilePath
     * @param strValue
     * @throws UnsupportedEncodingException
     */
    public static boolean saveStrToFile(String strFilePath, String strValue) throws UnsupportedEncodingException
    {
        boolean bRet = false;
        // A null or empty string returns false and leaves any existing file as it is instead of
        // truncating it; otherwise the UTF-8 bytes overwrite the file, with bRemove set to false.
        if (strValue != null && strValue.length() > 0)
        {
            byte[] buffer = strValue.getBytes("UTF-8");
            if (buffer != null && buffer.length > 0)
            {
                bRet = FileUtils.writeFile(strFilePath, buffer, false);
            }
        }
        return bRet;
    }
    
    /**
     * 小部件目录不能有同名,同名判定规则为文件名完全一样，或者文件名的部分内容一样，只是后面紧跟一个括号，括号中是个数字
     * 
     * @param fileNames
     * @param oldName
     */
    public static String generateNoDuplicateName(List<String> fileNames,String oldName)
    {
        // Returns oldName unchanged if it is not in fileNames. Otherwise it adds or replaces a
        // counter in parentheses, starting at 2, until the name is free: with fileNames ["a",
        // "a(2)"], "a" becomes "a(2)" and then "a(3)", which is returned.
        String newName = oldName;
        int i=2;
        while(fileNames.contains(newName))
        {
            // Only a name ending in "(digits)" has its counter replaced. The text between the
            // first "(" and the first ")" is swapped for i, whatever number it held before.
            if(newName.matches(".*\\(\\d+\\)"))
            {
                newName=newName.substring(0, newName.indexOf("(")+1)+i+newName.substring(newName.indexOf(")")) ;
            }
            else
            {
                newName=newName+"("+i+")";
            }
            i++;
        }
        LogUtil.logDebug("InstallWidgetServiceImpl.generateNoDuplicateName", "finally filename: "+ newName);
        return newName;
    }
    
    /**
     * 获取指定目录下的所有指定的文件
     * 
     * @param fileAbsolutePath
     *            文件目录
     * @param suffix
     *            指定文件名后缀
     * @param fileNames
     *            存放文件路径的List
     * 
     * @return List<String> 所有的指定文件名路径
     */
    public static List<String> getFiles(String fileAbsolutePath, String suffix, List<String> fileNames)
    {
        // Recurses depth-first into subdirectories, adds matching paths to the caller's list and
        // returns that same list. fileAbsolutePath must name a readable directory, because
        // listFiles returns null otherwise and the loop throws NullPointerException.
        File file = new File(fileAbsolutePath);
        File[] files = file.listFiles();
        for (int i = 0; i < files.length; i++)
        {
            File fileEntry = files[i];
            if (fileEntry.isFile())
            {
                String filename = fileEntry.getPath();
                int length = filename.length();
                // The suffix is matched against the end of the full path, so ".png" matches
                // "/w/img/a.png".
                if (filename.substring(length - suffix.length()).equals(suffix))
                {
                    fileNames.add(fileEntry.getPath());
                }
            }
            else if (fileEntry.isDirectory())
            {
                getFiles(fileEntry.getAbsolutePath(), suffix, fileNames);
            }
        }
        return fileNames;
    }

    /**
     * 加载一个应用里的资源图片
     * 
     * @param path
     *            相对于资源的目录，比如drawable/xxx.png
     * @return Bitmap对象
     */
    public static Bitmap getBitmapFromFile(AbstractBAEActivity activity, String path)
    {
        Bitmap bitmap = null;
        InputStream stream = null;
        try
        {
            String baseDir = activity.getBAEWebView().getWidgetEntity().getLocalpath();
            // path is joined directly to the widget's local path: base "/data/w/" and
            // "drawable/a.png" give "/data/w/drawable/a.png".
            path = baseDir + path;
            File file = new File(path);
            // Decoding happens only when the file exists and its canonical path lies under
            // baseDir, so "../" segments that lead outside the base give null.
            if (file.exists() && isInsideDir(baseDir, file))
            {
                bitmap = BitmapFactory.decodeFile(path, new BitmapFactory.Options());
            }
        }
        catch (Exception e)
        {
            // Any failure, including an IOException from resolving canonical paths, returns null.
            LogUtil.logError("getDrawableFromAssetFile", e.getMessage());
        }
        finally
        {
            if (stream != null)
            {
                try
                {
                    stream.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * 加载一个应用里的成Bitmap对象的图片
     * 
     * @param path
     *            网络地址、assets路径或相对于应用根目录的路径
     * @return Bitmap对象
     */
    public static Bitmap getBitmap(AbstractBAEActivity activity, String path)
    {
        Bitmap bitmap = null;
        do
        {
            if (null == path)
            {
                break;
            }
            else if (path.startsWith("http"))
            {
                // startsWith("http") matches https URLs as well.
                try
                {
                    HttpParams httpParams = new BasicHttpParams();
                    // The connect timeout and the read timeout are both 60,000 ms.
                    HttpConnectionParams.setConnectionTimeout(httpParams, 60000);
                    HttpConnectionParams.setSoTimeout(httpParams, 60000);
                    HttpClient httpClient = new DefaultHttpClient(httpParams);
                    URI uri = new URI(path);
                    HttpGet request = new HttpGet(uri);
                    HttpResponse response = httpClient.execute(request);
                    // Only status 200 is decoded; any other status or any exception leaves bitmap
                    // null.
                    if (response.getStatusLine().getStatusCode() == 200)
                    {
                        HttpEntity entity = response.getEntity();
                        InputStream is = entity.getContent();
                        bitmap = BitmapFactory.decodeStream(is, null, null);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            else if (path.startsWith("file:///android_asset"))
            {
                try
                {
                    InputStream is = activity.getAssets().open(path.substring("file:///android_asset".length() + 1));
                    bitmap = BitmapFactory.decodeStream(is, null, null);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            else
            {
                String baseDir = activity.getBAEWebView().getWidgetEntity().getLocalpath();
                path = baseDir + path;
                File file = new File(path);

                // Directories are skipped, and the same isInsideDir check used in
                // getBitmapFromFile guards the read; failures return null without logging.
                if (!file.isDirectory())
                {
                    try
                    {
                        if (isInsideDir(baseDir, file))
                        {
                            FileInputStream inputStream = new FileInputStream(file);
                            bitmap = BitmapFactory.decodeStream(inputStream, null, null);
                        }
                    }
                    catch (Exception e)
                    {

                    }
                }
            }
        } while (false);

        return bitmap;
    }

    /**
     * 判断文件是否位于指定目录之内
     */
    private static boolean isInsideDir(String baseDir, File file) throws IOException
    {
        // Compares canonical paths, which resolve "." and ".." segments and symbolic links, so
        // "/data/w/../x" is judged as "/data/x".
        String base = new File(baseDir == null ? "" : baseDir).getCanonicalPath();
        String target = file.getCanonicalPath();
        // Adding the separator keeps a sibling such as "/data/w2" from matching the base
        // "/data/w"; the base itself also counts as inside.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.equals(base) || target.startsWith(prefix);
    }

    /**
     * 缩放图片
     * 
     * @param bitmap
     * @param sx
     *            横向放大倍数
     * @param sy
     *            纵向放大倍数
     * @return 新的bitmap对象
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, float sx, float sy)
    {
        // Returns null for a null bitmap; otherwise a new bitmap scaled by the matrix with
        // filtering on, so 100x50 with sx 2 and sy 0.5 becomes 200x25.
        Bitmap newBitmap = null;
        if (bitmap != null)
        {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            Matrix matrix = new Matrix();
            matrix.postScale(sx, sy); // 长和宽放大缩小的比例
            newBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        }
        return newBitmap;
    }

    /**
     * 拷贝assets路径下的文件
     * 
     * @param cx
     * @param oldPath
     * @param targetPath
     */
    public static boolean copyAssets(Activity cx, String oldPath, String targetPath)
    {
        String fileNames[];
        try
        {

            // An empty oldPath means the assets root; a null listing or an IOException returns
            // false before anything is created.
            fileNames = cx.getAssets().list(oldPath);// 获取assets目录下的所有文件及目录名

            if (fileNames == null)
            {
                return false;
            }
        }
        catch (IOException e)
        {
            return false;
        }
        File dir = new File(targetPath);
        // mkdirs creates every missing parent directory; a failure returns false.
        if (!dir.exists() && !dir.mkdirs()) // 如果希望保存多级目录，可调用mkdirs()
        {
            LogUtil.logError("Install:Copy Files", "Can't write files.fail to create folder");
            return false;
        }

        try
        {
            for (int i = 0; i < fileNames.length; i++)
            {
                String fileName = fileNames[i];
                // Entries are classed by name only: a name containing a dot is copied as a file,
                // and any other name is treated as a folder and recursed into.
                if (fileName.contains("."))
                { // 如果是文件
                    File outFile = new File(dir, fileName);
                    if (outFile.exists())
                    {
                        outFile.delete();
                    }
                    InputStream in = null;
                    // An empty oldPath means the assets root, so no "/" prefix is added.
                    if (oldPath.length() != 0)
                    {
                         in = cx.getAssets().open(oldPath + "/" + fileName);
                    }
                    else
                    {
                         in = cx.getAssets().open(fileName);
                    }

                    OutputStream out = new FileOutputStream(outFile);

                    byte[] buffer = new byte[1024];
                    int readBytes = 0;
                    while ((readBytes = in.read(buffer)) > 0)
                    {
                        out.write(buffer, 0, readBytes);
                    }
                }
                // 如果是文件夹
                else
                {
                    // Child folder targets are built by plain concatenation as targetPath + name +
                    // "/", and the boolean returned by the recursive call is not checked.
                    if (oldPath.length() == 0)
                    {
                        copyAssets(cx, fileName, targetPath + fileName + "/");
                    }
                    else
                    {
                        copyAssets(cx, oldPath + "/" + fileName, targetPath + fileName + "/");
                    }
                }
            }

        }
        catch (Exception e)
        {
            // Any exception during copying returns false; files already copied stay in place.
            return false;
        }
        return true;
    }

}
