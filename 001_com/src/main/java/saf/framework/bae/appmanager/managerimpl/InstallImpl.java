/*
 * Installs and uninstalls widget apps as a background task. A caller builds it with a context, a
 * WidgetApplication and one of the two method-name constants, and action() then calls that
 * no-argument method by reflection. Installing unpacks an archive, or uses a chosen directory in
 * place, under the installed path from SystemEnvironmentHolder, and writes a generated config.xml
 * for hybrid apps. It then validates the app with CheckJilFormat, saves it through DatabaseHelper,
 * refreshes the shared WidgetContainerStruct, inserts feature scripts into its HTML pages and
 * copies the matching JS files. Both paths end by broadcasting a "widget.update" intent whose
 * extras carry a result code.
 */
package saf.framework.bae.appmanager.managerimpl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import saf.framework.bae.appmanager.common.entity.WidgetApplication;
import saf.framework.bae.appmanager.common.util.DateUtil;
import saf.framework.bae.appmanager.common.util.FileUtils;
import saf.framework.bae.appmanager.common.util.LogUtil;
import saf.framework.bae.appmanager.common.util.zip.CZipUtil;
import saf.framework.bae.appmanager.database.DatabaseHelper;
import saf.framework.bae.appmanager.entity.WidgetContainerStruct;
import saf.framework.bae.appmanager.entity.WidgetEntity;
import saf.framework.bae.appmanager.exception.BusinessException;
import saf.framework.bae.appmanager.security.jil.CheckJilFormat;
import saf.framework.bae.appmanager.security.jil.Feature;
import saf.framework.bae.appmanager.security.jil.FeatureUtil;
import saf.framework.bae.appmanager.thread.IThreadHandler;

public class InstallImpl implements IThreadHandler {
    
    // app 逻辑对象
    private WidgetApplication widgetEntity = null;
    
    // 调用的方法
    private String methodName = null;
    
    // 数据库操作对象
    private DatabaseHelper dbHelper = null;
    
    /**
     * Used to send the result broadcasts and, when it is an Activity, to read display metrics in
     * getMetaTag.
     */
    private Context mContext = null;
    
    // 日志标签
    public static final String TAG = "InstallImpl";
    
    /**
     * Values for the method argument. action() looks up a declared no-argument method with exactly
     * this name, so renaming installApp() or uninstallApp() breaks dispatch.
     */
    public static final String METHOD_INSTALL_WIDGET = "installApp";
    public static final String METHOD_UNINSTALL_WIDGET = "uninstallApp";
    
    /**
     * Only stores its arguments and fetches the DatabaseHelper; nothing runs until action() is
     * called. The entity must carry the file path for install or the widget ID for uninstall.
     */
    public InstallImpl(Context ct, WidgetApplication entity, String method) {
        mContext = ct;
        widgetEntity = entity;
        
        // 获取DatabaseHelper 句柄
        dbHelper = DatabaseHelper.getInstance(null, null, null, -1);
        methodName = method;
    }
    
    @Override
    public void action() throws Throwable {
        // getDeclaredMethod with no parameter types matches only the no-argument overload, so
        // "installApp" resolves to installApp() and not the three-argument installApp. Exceptions
        // thrown by the target arrive wrapped in InvocationTargetException.
        getClass().getDeclaredMethod(methodName).invoke(this);
    }    
    
    /**
     * 从文件管理器安装
     */
    public void installApp(){
        // installTargetDir and noduplicateFilePath are declared outside the try so that both catch
        // blocks can log the path and remove what was unpacked.
        WidgetEntity entity = null;
        File installTargetDir = null;
        String noduplicateFilePath = null;
        // One intent is reused for every outcome; only its extras differ.
        Intent intent = new Intent("widget.update");
        try {
            File selectedFile = new File(widgetEntity.getFilePath());
            // A directory is installed in place: nothing is unpacked and its own path becomes the
            // install folder. The later cleanup on a duplicate or failure therefore deletes that
            // selected directory.
            if (selectedFile.isDirectory()) {
                noduplicateFilePath = widgetEntity.getFilePath();
            } else {
                 
                LogUtil.logVerbose(TAG, "selectedFile:" + selectedFile);
                String fileName = selectedFile.getName();
                
                // Stops the install before any unpacking when FileUtils reports too little space
                // for the archive's byte length; the plain Exception lands in the generic catch.
                if (!FileUtils.vaildateMobileSize(selectedFile.length())) {
                    throw new Exception("安装失败，存储空间不足");
                }
                // If SystemEnvironmentHolder.init has not run, getInstance returns null and this
                // throws, which is reported as a generic failure.
                String strSystemInstalledPath = SystemEnvironmentHolder.getInstance().getStrSystemInstalledPath();
                File joSystemInstalledPath = new File(strSystemInstalledPath);
                String[] strlstFiles = joSystemInstalledPath.list();
                // 如果目标目录下存在其他UAWidget，就必须考虑文件重名的具体处理方式（重命名或其他）
                if (strlstFiles != null) {
                    // Arrays.asList gives a fixed-size view backed by the listing array, so set()
                    // is allowed but add or remove would throw.
                    List<String> lstFiles = Arrays.asList(strlstFiles);
                    for (int i = 0; i < lstFiles.size(); i++) {
                        lstFiles.set(i, lstFiles.get(i));
                    }
                    // The folder name comes from generateNoDuplicateName, which is given the
                    // existing entries of the installed directory and the archive's file name; the
                    // result is then appended to the installed path.
                    noduplicateFilePath = FileUtils.generateNoDuplicateName(lstFiles, fileName);
                    noduplicateFilePath = strSystemInstalledPath + noduplicateFilePath;
                    
                } else {
                    // list() returns null when the installed directory does not exist or cannot be
                    // read. The archive's file name, extension included, is then used directly as
                    // the folder name.
                    noduplicateFilePath = strSystemInstalledPath + fileName;
                }
                LogUtil.logVerbose(TAG, "selectedFile:" + selectedFile);
                LogUtil.logVerbose(TAG, "noDuplicateFilePath:" + noduplicateFilePath);
                
                // 解压到该路径下
                installTargetDir = new File(FileUtils.appendDirSeparator(noduplicateFilePath));
                // A failure while unpacking is caught below, and the partly filled folder is
                // deleted because installTargetDir was set just before.
                CZipUtil.UnZip(selectedFile, noduplicateFilePath);
            }
            // hybrid app的安装目录
            if (!TextUtils.isEmpty(widgetEntity.getHybridMainHtml())) {
                
                // Hybrid apps get a generated config.xml so that validateApp can check them like a
                // packaged widget. If writing it fails, the error goes to the failure handling
                // below.
                String config = "" +
                        "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" +
                        "  <widget id=\"6e18fb5f-cddf-438f-bce1-eafdfa6ad49b/WebApp\" " + 
                                " version=\"1.0.0\" versioncode=\"1\">" +
                        "  <name>Hello WebApp</name>" + 
                        "  <description>A WebApp example </description>" + 
                        "  <icon src=\"icon.png\"/>" + 
                        "  <content src=\"" + widgetEntity.getHybridMainHtml() + "\" encoding=\"utf-8\"/>" +  
                        "  </widget>";
                
                // 保存config文件
                try {
                    // Written into the install folder, where installApp(File, ...) later looks for
                    // config.xml; the content attribute takes the hybrid main page as given.
                    FileUtils.saveStrToFile(FileUtils.appendDirSeparator(noduplicateFilePath) + "config.xml", config);
                } catch (Exception e) {
                    LogUtil.logError(TAG, "faile to install webapp");
                    throw e;
                }
            }
            // Set before validation so the catch blocks can delete the unpacked folder. For an
            // archive it is already set before unpacking; otherwise it may still be null.
            installTargetDir = new File(FileUtils.appendDirSeparator(noduplicateFilePath));
            // Any validation failure is a BusinessException whose key the first catch block
            // forwards as result_details.
            entity = validateApp(noduplicateFilePath, selectedFile);
            
            // 判断应用是否安装过
            boolean isInstalled = hasInstallationApp(entity.getStrUuid());
            LogUtil.logVerbose("install widget", "isInstalled:" + isInstalled);
            // A UUID already in the database takes the else branch: the folder is removed and
            // nothing is saved.
            if (!isInstalled) {
                //通过校验后，进行安装
                installApp(installTargetDir, false, entity);
                
                //从存储设备中读取数据到内存中
                WidgetContainerStruct widgetContainerStruct = SystemEnvironmentHolder.getInstance().getWidgetContainerStruct();
                // Reloads both the page and dock lists from the database so the in-memory struct
                // includes the new entry; this needs a struct already set on
                // SystemEnvironmentHolder.
                widgetContainerStruct.setLstPageEntity(dbHelper.getWidgetEntitys("page"));
                widgetContainerStruct.setLstDockEntity(dbHelper.getWidgetEntitys("dock"));
                
                // 归档jil文件的html文件(check时确保featureName已有取值
                if (entity.getFeatureName() != null){
                    // Feature names drive three steps in order: saving each feature row, inserting
                    // script tags into every page, then copying the scripts those tags refer to.
                    List<String> featureNameList = entity.getFeatureName();
                    for (int i = 0; i < featureNameList.size(); i++) {
                        // 保存应用的feature
                        DatabaseHelper.getInstance(null, null, null, -1).addWidgetFeatures(
                                entity.getStrUuid(), featureNameList.get(i));
                        LogUtil.logVerbose("get feature", featureNameList.get(i));
                    }
                    List<String> fileList = new ArrayList<String>();
                    // Both calls fill the same list, with html matches added before htm matches.
                    FileUtils.getFiles(noduplicateFilePath, "html", fileList);
                    FileUtils.getFiles(noduplicateFilePath, "htm", fileList);
    
                    // Built once and passed to getJsStrList for every page.
                    String metaTag = getMetaTag(entity);
                    
                    // 依次将标签写入对应的html文件
                    boolean isFirst = true;
                    for (int i = 0; i < fileList.size(); i++) {
                        
                        String path = fileList.get(i);
                        // 获取相对路径
                        String relativePath = path.replace(noduplicateFilePath, "");
                        if (relativePath.startsWith("/")) {
                            relativePath = relativePath.substring(1);
                        }
                        
                        // 获取层级
                        int level = relativePath.split("/").length - 1;
                        
                        List<String> jsStrList = FeatureUtil.getJsStrList(featureNameList, level,
                                isFirst, metaTag);
                        
                        // 给html添加JS
                        addJsAPI(path, jsStrList);
                        // Only the first page in the list gets isFirst as true.
                        isFirst = false;
                    }
                    
                    // 将对应的js文件拷贝到widget的安装目录中去
                    copyJSFileToInstallDirectory(noduplicateFilePath, featureNameList, 
                            entity.getStrUuid());
                }
                
                // 发送广播通知桌面更新Widget栏
                intent.putExtra("result", 13);
                // Reached only after a new install in which no earlier step threw.
                mContext.sendBroadcast(intent);
            }
            else {
                // Duplicate install: removes the folder unpacked by this run, or the selected
                // directory itself when a directory was chosen, and reports the result with
                // result_details 21.
                FileUtils.deleteFile(installTargetDir);
                intent.putExtra("result", 14);
                intent.putExtra("result_details", 21);
                mContext.sendBroadcast(intent);
            }
        } catch (BusinessException e) {
            // 校验失败时，清空当前浏览目录
            LogUtil.logError("installFromFileManager", "unzip error, delete  "+ noduplicateFilePath);
            // Null when the failure happened before the folder path was set, for example in the
            // storage check or the installed-path lookup, so there is nothing to delete.
            if (installTargetDir != null) {
                FileUtils.deleteFile(installTargetDir);
            }
            intent.putExtra("result", 14);
            // 发送校验失败的原因
            intent.putExtra("result_details", e.getKey());
            mContext.sendBroadcast(intent);
            e.printStackTrace();
        } catch (Exception e) {
            // 校验失败时，清空当前浏览目录
            LogUtil.logError("installFromFileManager", "unzip error, delete  "+ noduplicateFilePath);
            if (installTargetDir != null) {
                FileUtils.deleteFile(installTargetDir);
            }
            intent.putExtra("result", 14);
            // Any other exception is reported with the fixed detail 106, the same key that
            // validateApp and installApp(File, ...) use in their BusinessException.
            intent.putExtra("result_details", 106);
            mContext.sendBroadcast(intent);
            e.printStackTrace();
        }
    }
    
    /**
     * 卸载应用
     *  
     */
    public void uninstallApp() {
        Intent intent = new Intent("widget.update");
        // Uninstall is keyed by the widget ID, not by the UUID used for the duplicate check during
        // install.
        String strWidgetID = widgetEntity.getID();
        
        try {
            WidgetContainerStruct widgetContainerStruct = SystemEnvironmentHolder.getInstance().getWidgetContainerStruct();
                // The row is read before deleteWidget so that its installed folder is still known
                // afterwards. If this returns null, the call below throws and the failure
                // broadcast is sent after the database delete has already run.
                WidgetEntity entity = dbHelper.getWidgetEntityByWidgetId(strWidgetID);
                dbHelper.deleteWidget(strWidgetID);
                if (!TextUtils.isEmpty(entity.getStrInstalledFolder())) {
                    // 删除应用文件
                    deleteAppFile(entity);
                }
            
            //根据数据库数据，刷新内存数据
            widgetContainerStruct.setLstPageEntity(dbHelper.getWidgetEntitys("page"));
            
            //发送广播，通知桌面页面卸载对应的Widget
            intent.putExtra("result", 46);
            // Sent after only the page list has been refreshed from the database; the dock list is
            // left as it was, whereas install reloads both.
            mContext.sendBroadcast(intent);
        } catch (Exception e) {
            // Any exception, including a missing holder or struct, reports the uninstall failure
            // code with detail 106.
            intent.putExtra("result", 47);
            // 卸载失败，打“OTHER_ERRORS”错误码
            intent.putExtra("result_details", 106);
            mContext.sendBroadcast(intent);
        }
    }
    
    /**
     * 对app 进行校验
     *  
     */
    public WidgetEntity validateApp(String noduplicateFilePath, File joSelectedFile)
            throws Exception {
        // Runs CheckJilFormat on the folder path with a trailing separator, and also hands it the
        // originally selected file or directory.
        LogUtil.logVerbose(TAG, "into validateWidget");
        try {
            String installPath = FileUtils.appendDirSeparator(noduplicateFilePath);
            CheckJilFormat jilUtil = new CheckJilFormat(installPath);
            jilUtil.setWidgetFile(joSelectedFile);
            WidgetEntity widget = jilUtil.validateWidget(); // 使用校验方法，获得校验结果
            // A null result and a feature error map to different BusinessException keys, which
            // installApp() forwards as result_details.
            if (widget == null) {
                throw new BusinessException(106);
            } else if (widget.isFeatureError()) {
                throw new BusinessException(109);
            }
            return widget;
        } catch (BusinessException e) {
            throw e;
        } catch (Exception e) {
            throw e;
        }
    }
    
    /**
     * 安装App
     * 
     */
    public WidgetEntity installApp(File widgetFile, boolean persistentEnd,WidgetEntity widget) throws Exception {

        // A null target returns null without an error. installApp() never passes null here,
        // because installTargetDir is set just before validation.
        if (null == widgetFile) {
            LogUtil.logError("InstallImpl.installWidget", "target file is null.");
            return null;
        } else {

            try {

                String failDir = widgetFile.getPath();
                if (null == failDir) {
                    LogUtil.logError(TAG, "Install Dir is null");
                    throw new Exception();
                }

                LogUtil.logVerbose("InstallImpl.installWidget", "finish unzip widget " + widgetFile.getName());
                // The folder path with a trailing separator is the prefix for every stored path
                // below: local path, installed folder, icon and content.
                String strTargetFolderPath = FileUtils.appendDirSeparator(failDir);
                widget.setLocalpath(strTargetFolderPath);
                
                LogUtil.logVerbose("InstallImpl.installWidget", "config xml path: " + strTargetFolderPath + "config.xml");
                File joConfigXml = new File(strTargetFolderPath + "config.xml");
                // A missing config.xml is only logged; the entity already came from validation, so
                // installation continues.
                if (!joConfigXml.exists()) {
                    LogUtil.logError("InstallImpl.installWidget", "widget " + widgetFile.getName()
                            + " has no config.xml.");
                }
                // 用于指定该widget的位置
                widget.setLocationflag("page");
                LogUtil.logVerbose("InstallImpl.installWidget",
                        "finish loading config.xml of " + widgetFile.getName());
                
                widget.setCurrentversion("2.9.9");
                // File.length() is unspecified by the Java API for a directory, so this value is
                // not the total size of the unpacked files.
                widget.setLSize(widgetFile.length());
                widget.setStrFilename(widgetFile.getName());
                widget.setStrInstalledFolder(strTargetFolderPath);
                
                // Prefixes the folder to the icon and content values taken from validation.
                // Example: folder /r/installed/app/ and icon icon.png give
                // /r/installed/app/icon.png.
                widget.setStrIcon(strTargetFolderPath + widget.getStrIcon());
                widget.setStrContent(strTargetFolderPath + widget.getStrContent());
                
                // 更新周期
                widget.setPeriod(widget.getPeriod());
                
                // 更新时刻
                Date today = new Date();
                // Stores the current time in milliseconds as a string; DateUtil then derives the
                // next update time from the period and that same timestamp.
                widget.setIntUpdateTimes(String.valueOf(today.getTime()));
                
                // 下次更新时刻
                widget.setNextUpdateTimes(String.valueOf(DateUtil.getUpdateTime(widget.getPeriod(), String
                        .valueOf(today.getTime()))));
                
                // 根据UUID，判断该应用是否已安装
                boolean isInstalled = DatabaseHelper.getInstance(null, null, null, -1)
                        .hasInstallationWidget(widget.getStrUuid());
                
                // 在这里将widget对象信息结果保存到数据库
                if (!persistentEnd) {
                    // Saved only when persistentEnd is false; installApp() passes false, so the
                    // entity is written here.
                    DatabaseHelper.getInstance(null, null, null, -1).saveWidgetEntity(widget);
                }
                
                // A duplicate is only logged here and the save above still happens; installApp()
                // filters out duplicates before calling this method.
                if (isInstalled) {
                    LogUtil.logVerbose("InstallImpl.installWidget", "Aready installation this Widget");
                }
                    
                LogUtil.logVerbose("InstallImpl.installWidget",
                        "finish append widget " + widgetFile.getName() + " to environment holder");
            } catch (Exception e) {
                // Any failure in the steps above, including the null-path guard, is replaced by
                // BusinessException(106), so the original cause shows only in this log line.
                LogUtil.logError("InstallImpl.installWidget", "file [" + widgetFile.getName() + "] is not found.");
                throw new BusinessException(106);
            }
        }
        return widget;
    }

    /**
     * Queries the database by UUID on every call; the result is not cached.
     */
    public boolean hasInstallationApp(String strUuid) {
        DatabaseHelper dbTmp = DatabaseHelper.getInstance(null, null, null, -1);
        return dbTmp.hasInstallationWidget(strUuid);
        
    }
    
    /**
     * 删除应用目录
     */
    public boolean deleteAppFile(WidgetEntity widgetEntity) {
        // Deletes the folder only when it exists as a directory; the return value is true in every
        // case.
        String path = widgetEntity.getStrInstalledFolder();
        File file = new File(path);
        if (file.isDirectory() && file.exists()) {
            FileUtils.deleteFile(file);
            LogUtil.logVerbose("InstallImpl.UnInstallWidget", "delete widget " + widgetEntity.getStrName()
                    + " install folder successfully.");
        }

        return true;
    }
        /**
         * 返回viewport相关的meta标签
         *  
         */
        private String getMetaTag(WidgetEntity widget) {
            // An empty result means no viewport tag. It is returned for hybrid apps, checked on
            // the WidgetApplication field rather than the parameter, and for widgets without a
            // positive width.
            String metaTag = "";
            
            if (!TextUtils.isEmpty(widgetEntity.getHybridMainHtml())) {
                return metaTag;
            }
            
            DisplayMetrics dm = null;
            int width = widget.getIntWidth();
            if (width > 0) {
                StringBuffer metaTagStr = new StringBuffer();
                
                metaTagStr.append("<meta name=\"viewport\" content=\"");
                
                    // The density part is added only when the context is an Activity, since the
                    // window manager comes from it; otherwise the tag holds only the scale
                    // settings.
                    if (mContext instanceof Activity) {

                        dm = new DisplayMetrics();
                        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);

                        int intDpi = dm.densityDpi;
                        int intWidthPx = dm.widthPixels;

                        int idpdp = 0;
                        // Target density is width * dpi / screen width in pixels. Example: width
                        // 320, dpi 480 and 1080 px give 142.2, rounded up to 143; width 320, dpi
                        // 240 and 480 px give 160 with truncating integer division.
                        if (intDpi > 320) {
                            idpdp = (int) Math.ceil(width * intDpi / (double) intWidthPx);
                        } else {
                            idpdp = width * intDpi / intWidthPx;
                        }

                        // Clamped to the range 70 to 400.
                        if (idpdp < 70) {
                            idpdp = 70;
                        } else if (idpdp > 400) {
                            idpdp = 400;
                        }
                        metaTagStr.append("target-densitydpi=").append(idpdp).append(", ");
                    }

                    // Initial, minimum and maximum scale are all 1, which under the viewport meta
                    // convention fixes the zoom at 1.
                    metaTagStr.append("initial-scale=1, ");
                    metaTagStr.append("minimum-scale=1, ");
                    metaTagStr.append("maximum-scale=1 ");
                    metaTagStr.append("\"/>");
                    
                    metaTag = metaTagStr.toString();
            }
            return metaTag;
        }
     
        private void addJsAPI(String filePath, List<String> jsStrList) {
            // Reads the whole file into memory and finds the page charset. It then inserts the
            // joined scripts right after the opening html tag and rewrites the file in that
            // charset.
            LogUtil.logVerbose("Ad Js API", "enter addJsAPI");
            File file = new File(filePath);
            InputStream fis = null;
            ByteArrayOutputStream baos = null;
            FileOutputStream fos = null;
            byte[] buf = new byte[4096];
            int len = 0;
            
            try {
                fis = new FileInputStream(file);
                baos = new ByteArrayOutputStream();
                // The first write uses len 0 and writes nothing. Each later pass writes the chunk
                // read in the previous pass, and the loop stops before writing once read returns
                // -1.
                while (true) {
                    baos.write(buf, 0, len);
                    if (((len = fis.read(buf, 0, 4096)) == -1)) {
                        break;
                    }
                }
                // This UTF-8 decoding is used only to locate the charset declaration; the page is
                // decoded again below with the charset that is found.
                StringBuffer stringBuffer = new StringBuffer(baos.toString("UTF-8"));
                
                // Searches for "charset" after the first "meta". Without a meta, indexOf receives
                // -1, which Java treats as 0, so the whole text is searched.
                int charsetIndex = stringBuffer.indexOf("charset", stringBuffer.indexOf("meta"));
                // 根据特定标签获取编码格式，即charset=""的值
                StringBuffer strEecoding = new StringBuffer();
                // 默认编码设为null
                String strConfigEncoding = null;
                if (charsetIndex != -1) {
                    // Skips the 7 letters of "charset" and collects characters until ';', '>' or
                    // the end, dropping '=', quotes, spaces, '/' and apostrophes. Example:
                    // charset="gbk"/> gives gbk, and content="text/html; charset=utf-8"> gives
                    // utf-8.
                    int loop = charsetIndex + 7;
                    while (stringBuffer.charAt(loop) != ';' && stringBuffer.charAt(loop) != '>') {
                        if (stringBuffer.charAt(loop) != '=' && stringBuffer.charAt(loop) != '"'
                                && stringBuffer.charAt(loop) != ' ' && stringBuffer.charAt(loop) != '/'
                                && stringBuffer.charAt(loop) != '\'') {
                            strEecoding.append(stringBuffer.charAt(loop));
                        }
                        loop++;
                        // Stops at the end of the text when no ';' or '>' follows.
                        if (loop > stringBuffer.length() - 1) {
                            break;
                        }
                    }
                    // 如果为""时，设默认值
                    if (strEecoding.length() > 0) {
                        strConfigEncoding = strEecoding.toString();
                    }
                    
                    LogUtil.logVerbose("InstallImpl.installWidget", "encoding is" + strEecoding);
                }
                
                if (strConfigEncoding == null) {
                    // When there is no declaration or its value is empty, the platform default
                    // charset is used.
                    strConfigEncoding = Charset.defaultCharset().displayName();
                }
                LogUtil.logVerbose("InstallImpl.installWidget", "encoding is" + strConfigEncoding);
                
                String webAppAndCommonApiScript = null;
                Iterator<String> itJsStr = jsStrList.iterator();
                // Joins the scripts in list order and skips null entries. If none remain, the
                // value stays null and getBytes below throws; the outer catch only logs this and
                // the file is left unchanged.
                while (itJsStr.hasNext()) {
                    String tmpStr = itJsStr.next();
                    if (webAppAndCommonApiScript != null && tmpStr != null) {
                        webAppAndCommonApiScript += tmpStr;
                    } else if (tmpStr != null) {
                        webAppAndCommonApiScript = tmpStr;
                    }
                }
                
                try {
                    // The script and the three markers are all treated the same way: encoded in
                    // the page charset, then decoded as UTF-8.
                    webAppAndCommonApiScript = new String(webAppAndCommonApiScript.getBytes(strConfigEncoding),"UTF-8");
                    String endOfHeader = new String(">".getBytes(strConfigEncoding),"UTF-8");
                    String startOfHeader = new String("<html".getBytes(strConfigEncoding),"UTF-8");
                    String startOfHeaderWithBlank = new String(" html".getBytes(strConfigEncoding),"UTF-8");
                    
                    // 将特定标签内容替换为编码内容
                    StringBuffer htmlBuffer = new StringBuffer(baos.toString(strConfigEncoding));
                    // 在html标签之后插入脚本
                    int headerStart = htmlBuffer.indexOf(startOfHeader);
                    // The insertion point is the first '>' after "<html", or else the first '>'
                    // after " html". Example: in <!DOCTYPE html><html><head>, "<html" is at 15 and
                    // its '>' at 20, so the script goes in at 21. Without "<html" the search
                    // starts at 0.
                    int headerBegin = htmlBuffer.indexOf(endOfHeader, headerStart);
                    if (headerBegin == -1) {
                        headerBegin = htmlBuffer.indexOf(endOfHeader, htmlBuffer.indexOf(startOfHeaderWithBlank));
                    }
                    // Moves past the '>' itself. If both searches fail, -1 becomes 0 and the
                    // script is placed at the very start.
                    headerBegin++;
                    
                    String originalContentProcessed1 = htmlBuffer.substring(0, headerBegin);
                    String originalContentProcessed2 = htmlBuffer.substring(headerBegin,
                            htmlBuffer.length());
                    String htmlContentString = originalContentProcessed1 + webAppAndCommonApiScript
                            + originalContentProcessed2;
                    
                    // 重写HTML
                    file.delete();
                    file.createNewFile();
                    fos = new FileOutputStream(file);
                    BufferedWriter bufWriter = new BufferedWriter(new OutputStreamWriter(fos, strConfigEncoding));
                    bufWriter.write(htmlContentString);
                    bufWriter.close();
                    
                    LogUtil.logVerbose("InstallImpl.installWidget", "addWidgetAPIExternalSources: new html content written");
                    
                } catch (UnsupportedEncodingException e) {
                    // An unknown charset name fails at the first getBytes above, before the file
                    // is touched, so the file is left unchanged.
                    LogUtil.logVerbose("InstallImpl.installWidget",
                            "modifyHtml: UnsupportedEncodingException while encoding string");
                }
            } catch (Exception e) {
                LogUtil.logVerbose("InstallImpl.installWidget", "addWidgetAPIExternalSources: Exception while reading/writing html file:"
                        + e);
                e.printStackTrace();
            } finally {
                try {
                    // 关闭资源
                    if ( null != fis)
                        fis.close();
                    if ( null != baos)
                        baos.close();
                    // On success fos was already closed through bufWriter; it is closed again here
                    // in case the write failed.
                    if (null != fos)
                        fos.close();
                } catch (Exception e) {
                    LogUtil.logVerbose("InstallImpl.installWidget", "addWidgetAPIExternalSources: Exception while closing file:"
                            + e);
                    e.printStackTrace();
                }
            }
        }
     
        /**
         * Writes WidgetDummy and cordova first, then one script per feature in list order.
         * Features that share SAFcommon.js produce it only once, guarded by iscopy.
         */
        public static void copyJSFileToInstallDirectory(String path, List<String> strFeatureNameList, String strUuid) {
            LogUtil.logVerbose("Copy File", "enter copyJSFileToInstallDirectory,installDirectory:" + path);
            
            try {
                // 先复制dummy和cordova后复制其他（确保JS文件生成先后顺序）
                saveJsFile("WidgetDummy", path, strUuid);
                saveJsFile("cordova", path, strUuid);
                // 用于标志“SAFcommon.js”，需要多次拷贝，仅操作一次
                boolean iscopy = false;
                for (int i = 0; i < strFeatureNameList.size(); i++) {
                    // 如果是“SAFcommon.js”文件，仅放一个到install目录
                    if (FeatureUtil.getJsFileName(strFeatureNameList.get(i)).equals("SAFcommon.js")) {
                        if (!iscopy) {
                            saveJsFile(strFeatureNameList.get(i), path, strUuid);
                            iscopy = true;
                        }
                    } else {
                        saveJsFile(strFeatureNameList.get(i), path, strUuid);
                    }
                }
            } catch (Exception e) {
                // Only the message is logged. An error ends the remaining copies without changing
                // the install's result broadcast.
                LogUtil.logError("copyJSFileToInstallDirectory", e.getMessage());
            }
            
        }
     
        /**
         * Writes the content of a Feature registered in FeatureUtil.featureMap to a file of the
         * feature's file name inside the install folder. Names absent from the map are skipped
         * without any log.
         */
        private static void saveJsFile(String strFeatureName, String installDirectory, String strUuid) {
            try {
                Feature joFeature = FeatureUtil.featureMap.get(strFeatureName);
                // 判断工作空间Featuer的Map中是否含有该文件的信息
                if (null != joFeature) {
                    // "/" is added explicitly because the install path may arrive without a
                    // trailing separator.
                    File file = new File(installDirectory + "/" + joFeature.getFileName());
                    // createNewFile returns false for an existing file; the stream below then
                    // overwrites it.
                    file.createNewFile();
                    LogUtil.logVerbose("Save File", "OK");
                    FileOutputStream fos = new FileOutputStream(file);
                    try {
                        BufferedWriter bufWriter = new BufferedWriter(new OutputStreamWriter(fos, "UTF-8"));
                        bufWriter.write(joFeature.getFileContent());
                        bufWriter.close();
                    } finally {
                        fos.close();
                    }
                }
                
            } catch (IOException e) {
                // IOExceptions are printed and swallowed, so copyJSFileToInstallDirectory
                // continues with the next feature.
                e.printStackTrace();
            }
        }
    
}
