/*
 * Small filesystem helpers built on java.io.File and StatFs, plus a resolver for a storage
 * directory that prefers external storage. getFilePath builds on getStorageDir, which picks the
 * app-specific external directory on Android Q+, the external root plus a child name before Q, and
 * internal app files when external storage is not mounted.
 */
package com.cmic.common.tool.data.android;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;

public class FileUtil
{
  /**
   * An empty path counts as success; a missing file or a directory returns false.
   */
  public static boolean deleteFile(String filepath)
  {
    if (TextUtils.isEmpty(filepath))
      return true;
    File fl = new File(filepath);
    if ((fl.exists()) && (fl.isFile()) && (fl.delete()))
      return true;
    return false;
  }

  /**
   * Only a leading separator is checked; the path is not resolved.
   */
  public static boolean isAbsolutePath(String path)
  {
    if (TextUtils.isEmpty(path))
      return false;
    if (path.startsWith(File.separator))
      return true;
    return false;
  }

  /**
   * Creates the directory if needed so StatFs has a path to query; returns free bytes as block
   * size times available blocks, e.g. 4096 × 1000 = 4,096,000, or -1 on failure.
   */
  public static long getAvailableSize(String path)
  {
    long availableBlocks = 0L;
    try
    {
      File dir = new File(path);
      if ((!dir.exists()) && (!dir.mkdirs()))
        return -1L;
      StatFs stat = new StatFs(path);
      long blockSize = stat.getBlockSize();
      availableBlocks = stat.getAvailableBlocks();
      return blockSize * availableBlocks;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return -1L;
  }

  public static boolean isExistingFile(String path)
  {
    if (!isAbsolutePath(path))
      return false;
    File file = new File(path);
    return (file.exists()) && (file.isFile());
  }

  /**
   * If getStorageDir returns "" the result is just a separator followed by the file name.
   */
  public static String getFilePath(Context context, String child, String gatewayFile)
  {
    String initPath = getStorageDir(context, child);
    return initPath + File.separator + gatewayFile;
  }

  /**
   * When external storage is not mounted the storageChild argument is ignored and the internal
   * files directory is returned.
   */
  public static String getStorageDir(Context context, String storageChild)
  {
    String initPath;
    if (SystemUtil.isExternalStorageMounted())
    {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
      {
        File externalFilesDir = context.getExternalFilesDir(storageChild);
        // getExternalFilesDir can return null, and that case yields an empty path.
        initPath = externalFilesDir == null ? "" : externalFilesDir.getPath();
      }
      else
      {
        initPath = Environment.getExternalStorageDirectory().getAbsoluteFile() + File.separator + storageChild;
      }
    }
    else
    {
      initPath = context.getApplicationContext().getFilesDir().getAbsolutePath();
    }
    return initPath;
  }
}
