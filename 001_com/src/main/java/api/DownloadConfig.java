/*
 * Holds download settings in one eager singleton whose constructor reads four values from
 * preferences. Getters return the cached fields, and each setter updates its field and writes the
 * preference back. Reading and writing apply the same limits: the confirm size never exceeds 500,
 * and the task count stays from 1 to 3. Changing the task count is also pushed to the download
 * manager at once. The other settings take effect only where callers read them. loadConfig can be
 * called again to refresh every field from preferences.
 */
package api;

import download.DownloadManager2;

import com.cmic.cmlife.common.util.PreferenceUtil;

public class DownloadConfig {

    public static final String CONFIG_KEY_DONWLOAD_CONFIRM_SIZE_ON_DATA ="cogfig_download_confirm_size_on_data";
    public static final String CONFIG_KEY_DONWLOAD_CONFIRM_NO_ALERT_ON_DATA="cogfig_download_confirm_no_alert_on_data";
    public static final String CONFIG_KEY_DONWLOAD_TASK_SIZE="cogfig_download_task_size";
    public static final String CONFIG_KEY_DELETE_INSTALLED_PKG="config_delete_installed_pkg";
    /**
     * Built when the class loads, so loadConfig has already run before any caller can obtain the
     * instance.
     */
    private static final DownloadConfig INSTANCE=new DownloadConfig();


    public static DownloadConfig getInstance(){
        return INSTANCE;
    }

    /**
     * Only an upper bound is enforced, so a stored zero or negative value passes through
     * unchanged.
     */
    private int confirmSize;
    private boolean noAlertOnData;
    private boolean deleteInstalledPkg;
    private int taskSize;


    private DownloadConfig(){
        loadConfig();
    }

    public int getConfirmSize(){
        return confirmSize;
    }

    public String getDownloadDir(){
        return DownloadManager2.getDownloadDir();
    }
    public int getTaskSize(){
        return taskSize;
    }
    public boolean isDeleteInstalledPkg(){
        return deleteInstalledPkg;
    }

    public boolean isNoAlertOnData(){
        return noAlertOnData;
    }


    /**
     * Missing keys default to 500, false, 2 and true. For example, a stored task size of 0 becomes
     * 1, 7 becomes 3, and a confirm size of 800 becomes 500.
     */
    public void loadConfig(){
        int confirmSize= PreferenceUtil.getInt(CONFIG_KEY_DONWLOAD_CONFIRM_SIZE_ON_DATA,500);
        if(confirmSize>500){
            confirmSize=500;
        }
        this.confirmSize=confirmSize;
        this.noAlertOnData=PreferenceUtil.getBoolean(CONFIG_KEY_DONWLOAD_CONFIRM_NO_ALERT_ON_DATA,Boolean.FALSE);
        int taskSize=PreferenceUtil.getInt(CONFIG_KEY_DONWLOAD_TASK_SIZE,2);
        if(taskSize<1){
            taskSize=1;
        }else if(taskSize>3){
            taskSize=3;
        }
        this.taskSize=taskSize;
        this.deleteInstalledPkg=PreferenceUtil.getBoolean(CONFIG_KEY_DELETE_INSTALLED_PKG,Boolean.TRUE);
    }

    /**
     * Updates the cached field and the stored preference together, so a later loadConfig returns
     * the same value.
     */
    public void setDeleteInstalledPkg(boolean deelteInstalledPkg){
        this.deleteInstalledPkg=deelteInstalledPkg;
        PreferenceUtil.putBoolean(CONFIG_KEY_DELETE_INSTALLED_PKG,deelteInstalledPkg);
    }

    public void setNoAlertOnData(boolean noAlertOnData){
        this.noAlertOnData=noAlertOnData;
        PreferenceUtil.putBoolean(CONFIG_KEY_DONWLOAD_CONFIRM_NO_ALERT_ON_DATA,noAlertOnData);
    }

    public void setConfirmSize(int confirmSize){
        if(confirmSize>500){
            confirmSize=500;
        }
        this.confirmSize=confirmSize;
        PreferenceUtil.putInt(CONFIG_KEY_DONWLOAD_CONFIRM_SIZE_ON_DATA,confirmSize);
    }

    /**
     * Clamps the same way as loadConfig, so 0 becomes 1 and 5 becomes 3. The clamped value, not
     * the argument, is stored and applied.
     */
    public void setTaskSize(int taskSize){

        if(taskSize<1){
            taskSize=1;
        }else if(taskSize>3){
            taskSize=3;
        }

        this.taskSize=taskSize;
        PreferenceUtil.putInt(CONFIG_KEY_DONWLOAD_TASK_SIZE,taskSize);
        //立即生效
        DownloadManager2.applyTaskSize(taskSize);

    }


}
