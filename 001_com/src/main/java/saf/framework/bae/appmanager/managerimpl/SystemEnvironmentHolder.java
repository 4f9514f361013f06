/*
 * Keeps one process-wide holder of the app's storage paths and the shared WidgetContainerStruct.
 * init(ctx) builds it from the application's files directory and derives the config, installed and
 * tmp paths from that root. Later init calls leave the existing holder as it is. getInstance and
 * getSystemEnvironmentHolder both return null until init or setSystemEnvironmentHolder has run;
 * InstallImpl reads the installed path and the struct from here.
 */
package saf.framework.bae.appmanager.managerimpl;

import android.content.Context;

import java.io.Serializable;

import saf.framework.bae.appmanager.common.util.FileUtils;
import saf.framework.bae.appmanager.entity.WidgetContainerStruct;

public class SystemEnvironmentHolder implements Serializable{
    
    /**
     * serialVersionUID long
     */
    private static final long serialVersionUID = 1L;
    //定义静态的SystemEnvironmentHolder
    private static SystemEnvironmentHolder systemEnvironmentHolder = null;
    //用户保存Widget 信息的结构体
    private WidgetContainerStruct widgetContainerStruct;
    
    /**
     * All three paths derive from strRootPath and must change together, as the constructor and
     * setInstalledRootPath do.
     */
    private String strSystemConfPath = null;
    private String strSystemInstalledPath = null;
    private String strSystemTmpPath = null;
    private String strRootPath = null;
    
    public static SystemEnvironmentHolder getSystemEnvironmentHolder() {
        return systemEnvironmentHolder;
    }

    public static void setSystemEnvironmentHolder(
            SystemEnvironmentHolder systemEnvironmentHolder) {
        SystemEnvironmentHolder.systemEnvironmentHolder = systemEnvironmentHolder;
    }

    /**
     * constructor of SystemEnvironmentHolder
     * 
     * @param ctx
     */
    private SystemEnvironmentHolder(Context ctx) {
    	// Uses the application context's files directory, so the root is the same whichever
    	// context is passed in.
    	strRootPath = FileUtils.appendDirSeparator(ctx.getApplicationContext().getFilesDir()
                .getAbsolutePath());
    	
        strSystemConfPath = FileUtils.appendDirSeparator(strRootPath + "config");
        strSystemInstalledPath = FileUtils.appendDirSeparator(strRootPath + "installed");
        strSystemTmpPath = FileUtils.appendDirSeparator(strRootPath + "tmp");
    }
    
    public static SystemEnvironmentHolder getInstance(){
    	return systemEnvironmentHolder;
    }
    
    public static void init(Context ctx){
    	// Only the first call builds the holder; the context given to any later call is ignored.
    	if (systemEnvironmentHolder == null){
    		systemEnvironmentHolder = new SystemEnvironmentHolder(ctx);
    	}
    }
    
    public String getStrRootPath()
	{
		return strRootPath;
	}

    public String getStrSystemConfPath() {
        return strSystemConfPath;
    }
    
    /**
     * rootPath is stored as given, without appendDirSeparator, so it needs a trailing separator or
     * the names run together: "/x" gives "/xconfig".
     */
    public void setInstalledRootPath(String rootPath){
    	this.strRootPath = rootPath;
        strSystemConfPath = FileUtils.appendDirSeparator(strRootPath + "config");
        strSystemInstalledPath = FileUtils.appendDirSeparator(strRootPath + "installed");
        strSystemTmpPath = FileUtils.appendDirSeparator(strRootPath + "tmp");
    }

    public String getStrSystemInstalledPath() {
        return strSystemInstalledPath;
    }

    
    
    /**
     * @return the widgetContainerStruct
     */
    public WidgetContainerStruct getWidgetContainerStruct() {
        // Null until setWidgetContainerStruct is called; the constructor does not create one.
        return widgetContainerStruct;
    }

    /**
     * @param widgetContainerStruct the widgetContainerStruct to set
     */
    public void setWidgetContainerStruct(WidgetContainerStruct widgetContainerStruct) {
        this.widgetContainerStruct = widgetContainerStruct;
    }

    public String getStrSystemTmpPath() {
        return strSystemTmpPath;
    }
    
}
