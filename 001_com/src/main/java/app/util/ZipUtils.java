/*
 * Builds and extracts zip archives through the zip4j library. zipFile and zipDirectory derive an
 * archive path and delegate to zipFiles, which validates inputs, turns the encryption choice into
 * ZipParameters and passes them to addToZip. unzipFile extracts everything in one call, while
 * unzipEntries copies each entry itself after checking its resolved path stays inside the output
 * folder. Errors are printed and reported as false or null.
 */
package app.util;

import com.chinamobile.ots.util.jcommon.Zip4jUtils.ENC_METHOD;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.io.ZipInputStream;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.unzip.UnzipUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import net.lingala.zip4j.exception.ZipException;

public class ZipUtils {
  /**
   * Canonical paths resolve "..", "." and symbolic links first; the separator added to the prefix
   * keeps a sibling such as /out2/a from passing for folder /out, while /out itself and /out/a
   * pass.
   */
  private static boolean isInsideFolder(File folder, File file) throws IOException {
    String base = folder.getCanonicalPath();
    String target = file.getCanonicalPath();
    String prefix = base.endsWith(File.separator) ? base : base + File.separator;
    return target.equals(base) || target.startsWith(prefix);
  }

  /**
   * Opens or creates the archive at zipFilePath and adds the files; any exception is printed with
   * the first file's path, which zipFiles ensures is present, and gives false.
   */
  private static boolean addToZip(ZipParameters parameters, String zipFilePath,
      ArrayList<File> filesToAdd) {
    try {
      ZipFile zipFile = new ZipFile(zipFilePath);
      zipFile.addFiles(filesToAdd, parameters);
      return true;
    } catch (Exception e) {
      System.out.println("ZipUtils-->warn-->compress failed" + e.getMessage() + "----->"
          + filesToAdd.get(0).getAbsolutePath());
    }
    return false;
  }

  /**
   * <p>
   * 压缩
   * 
   * @param files
   *          要压缩的文件列表
   * @param zipFilePath
   *          生成压缩文件的路径
   * @param encMethod
   *          加密类型（ENC_METHOD_NULL 为不加密）
   * @param password
   *          密码（加密时才用）
   * @param rootFolderInZip
   *          压缩包内的根目录，为空则不设置
   * @param allowAppend
   *          压缩文件已存在时是否仍继续压缩
   * @return 压缩成功返回true，压缩失败返回false
   */
  public static boolean zipFiles(ArrayList<File> files, String zipFilePath,
      ENC_METHOD encMethod, String password, String rootFolderInZip,
      boolean allowAppend) {
    if (files == null || files.size() == 0 || StringUtils2.isEmpty(zipFilePath)) {
      System.out
          .println("ZipUtils-->error-->zipPath or files list is empty");
      return false;
    }
    // With appending disallowed an existing archive is refused, so repeated calls with the same
    // path fail rather than add to it.
    if ((!allowAppend) && (new File(zipFilePath).exists())) {
      System.out
          .println("ZipUtils-->error-->compress failed: because not be allowed to append file and zip already exists");
      return false;
    }

    ZipParameters parameters = null;
    // Asking for encryption without a password leaves parameters null, so the method ends by
    // returning false below.
    if ((encMethod != ENC_METHOD.ENC_METHOD_NULL)
        && (StringUtils2.isEmpty(password))) {
      System.out
          .println("ZipUtils-->error-->ask for encrypt files but pwd is empty");
    } else {
      parameters = new ZipParameters();
      // Method 8 is deflate in the ZIP format.
      parameters.setCompressionMethod(8);
      parameters.setCompressionLevel(5);
      if (!StringUtils2.isEmpty(rootFolderInZip)) {
        parameters.setRootFolderInZip(rootFolderInZip + File.separator);
      }
      // The default label sits between the cases, so ENC_METHOD_NULL and any other unlisted value
      // turn encryption off; AES is last and needs no break.
      switch (encMethod) {
      case ENC_METHOD_STANDARD:
        parameters.setEncryptFiles(true);
        parameters.setEncryptionMethod(0);
        parameters.setPassword(password);
        break;
      default:
        parameters.setEncryptFiles(false);
        break;
      case ENC_METHOD_AES:
        parameters.setEncryptFiles(true);
        parameters.setEncryptionMethod(99);
        parameters.setAesKeyStrength(3);
        parameters.setPassword(password);
      }

    }

    if (parameters != null) {
      return addToZip(parameters, zipFilePath, files);
    }
    return false;
  }

  /**
   * 压缩文件
   * 
   * @param sourFilePath
   *          完整的文件路径，例如：/sdcard/auto/config.xml
   * @param zipFilePath
   *          zip文件的保存路径，例如：/sdcard/auto
   * @return 压缩后的zip路径，失败则返回null
   */
  public static String zipFile(String sourFilePath, String zipFilePath) {
    // Only the empty string is rejected here; a null path throws NullPointerException.
    if (sourFilePath.equals("")) {
      System.out
          .println("ZipUtils-->error-->compress failed, the sourFilePath is invalid");
      return null;
    }
    File sourFile = new File(sourFilePath);
    if (!sourFile.exists()) {
      System.out
          .println("ZipUtils-->error-->compress failed, the sourFile is not exists");
      return null;
    }
    // Example: "/sdcard/auto/config.xml" with "/sdcard/auto" gives "/sdcard/auto/config.xml.zip";
    // a path already ending in a separator gets no second one.
    zipFilePath = (zipFilePath.endsWith(File.separator)) ? zipFilePath
        : zipFilePath + File.separator;
    zipFilePath += sourFile.getName() + ".zip";

    ArrayList<File> filesToAdd = new ArrayList<File>();
    filesToAdd.add(sourFile);
    // No encryption, no root folder and appending off, so an archive already at that path makes
    // this return null.
    if (zipFiles(filesToAdd, zipFilePath, ENC_METHOD.ENC_METHOD_NULL, "", null,
        false)) {
      return zipFilePath;
    }
    System.out.println("ZipUtils-->error-->compress failed");
    return null;
  }

  /**
   * 压缩文件
   * 
   * @param sourFilePath
   *          完整的文件路径，例如：/sdcard/auto
   * @param zipFilePath
   *          zip文件的保存路径，例如：/sdcard/lll
   * @return 压缩后的zip路径，失败则返回null
   */
  public static String zipDirectory(String sourFilePath, String zipFilePath,
      boolean needSuffix) {
    if (sourFilePath.equals("")) {
      System.out
          .println("ZipUtils-->error-->compress failed, the sourFilePath is invalid");
      return null;
    }
    File sourFile = new File(sourFilePath);
    if (!sourFile.exists() || sourFile.isFile()) {
      System.out
          .println("ZipUtils-->error-->compress failed, the sourFile is not exists");
      return null;
    }
    // Only direct children are collected; listFiles returns null on an I/O error, and a null or
    // empty listing returns null without a message.
    File[] listFiles = sourFile.listFiles();
    if (listFiles == null || listFiles.length == 0) {
      return null;
    }
    ArrayList<File> filesToAdd = new ArrayList<File>();
    for (File file : listFiles) {
      filesToAdd.add(file);
    }

    zipFilePath = (zipFilePath.endsWith(File.separator)) ? zipFilePath
        : zipFilePath + File.separator;
    // needSuffix controls only the extension, e.g. "/sdcard/auto" into "/sdcard/lll" gives
    // "/sdcard/lll/auto.zip", or "/sdcard/lll/auto" without it.
    zipFilePath += sourFile.getName() + (needSuffix ? ".zip" : "");

    if (zipFiles(filesToAdd, zipFilePath, ENC_METHOD.ENC_METHOD_NULL, "", null,
        false)) {
      return zipFilePath;
    }
    System.out.println("ZipUtils-->error-->compress failed");
    return null;
  }

  /**
   * <p>
   * 将zipFilePath解压到destFilePath
   */
  public static boolean unzipFile(String zipFilePath, String destFilePath,
      String pwd) {
    if ((StringUtils2.isEmpty(zipFilePath)) || (StringUtils2.isEmpty(destFilePath))) {
      System.out
          .println("ZipUtils-->error-->zipFilePath or destFilePath is empty");
      return false;
    }
    try {
      ZipFile zipFile = new ZipFile(zipFilePath);
      // The password is applied only to encrypted archives; only ZipException is caught, so other
      // runtime exceptions propagate.
      if (zipFile.isEncrypted()) {
        zipFile.setPassword(pwd);
      }
      zipFile.extractAll(destFilePath);
      return true;
    } catch (ZipException e) {
      System.out.println("ZipUtils-->error-->" + e.getMessage());
    }
    return false;
  }

  public static boolean unzipEntries(String zippedFile, String outputFolder,
      String pwd) {
    if ((StringUtils2.isEmpty(zippedFile)) || (StringUtils2.isEmpty(outputFolder))) {
      System.out
          .println("ZipUtils-->error-->zipFilePath or destFilePath is empty");
      return false;
    }
    try {
      ZipFile zFile = new ZipFile(zippedFile);
      if (zFile.isEncrypted()) {
        zFile.setPassword(pwd);
      }

      @SuppressWarnings("unchecked")
      List<FileHeader> fileHeaderList = zFile.getFileHeaders();

      for (int i = 0; i < fileHeaderList.size(); i++) {
        FileHeader fileHeader = fileHeaderList.get(i);
        if (fileHeader == null) {
          System.err
              .println("fileheader is null. Shouldn't be here");
        } else {
          // The entry name is joined to outputFolder as is, so names with ".." or absolute parts
          // are resolved only by the canonical check below.
          String outFilePath = outputFolder + File.separator
              + fileHeader.getFileName();
          File outFile = new File(outFilePath);
          // The IOException is caught by the outer handler, so extraction stops and returns false,
          // while entries written before it stay on disk.
          if (!isInsideFolder(new File(outputFolder), outFile)) {
            throw new IOException("entry is outside of the output folder: "
                + fileHeader.getFileName());
          }
          if (!fileHeader.isDirectory()) {
            File parentDir = outFile.getParentFile();
            if (!parentDir.exists()) {
              parentDir.mkdirs();
            }
            ZipInputStream is = zFile.getInputStream(fileHeader);
            // Nested finally blocks close the output before the input and close both even when
            // reading or writing throws; a failure opening the output still closes the input.
            try {
              OutputStream os = new FileOutputStream(outFile);
              try {
                int readLen = -1;
                byte[] buff = new byte[4096];
                while ((readLen = is.read(buff)) != -1) {
                  os.write(buff, 0, readLen);
                }
              } finally {
                os.close();
              }
            } finally {
              is.close();
            }

            UnzipUtil.applyFileAttributes(fileHeader, outFile);

          } else {
            // Directory entries just create the folder, including any missing parents.
            outFile.mkdirs();
          }
        }
      }
      return true;
    } catch (Exception e) {
      System.out.println("ZipUtils-->error-->extract failed" + e.getMessage());
    }
    return false;
  }
}
