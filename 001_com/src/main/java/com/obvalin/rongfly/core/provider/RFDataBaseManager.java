/*
 * Holds the current account's database. createInstance stores the Context and tries to create the
 * RFDatabase for the logged-in account, and ensureCreateDB can be called again to build it later.
 * getDB hands the database out, clear closes it, and loadDB asks each feature manager to read its
 * data in a fixed order that depends on the SDK type.
 */
package com.obvalin.rongfly.core.provider;

import android.content.Context;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidbase.utils.log.RFAssert;
import com.obvalin.rongfly.common.RFConfig;
import com.obvalin.rongfly.common.RFSdkType;
import com.obvalin.rongfly.core.modules.RFCoreManager;
import com.obvalin.rongfly.core.modules.account.RFAccount;
import com.obvalin.rongfly.core.modules.account.RFAccountMgr;
import com.obvalin.rongfly.core.modules.calllog.RFCallLogMgr;
import com.obvalin.rongfly.core.modules.cluster.RFClusterMgr;
import com.obvalin.rongfly.core.modules.contact.RFContactMgr;
import com.obvalin.rongfly.core.modules.corporation.RFCorporationMgr;
import com.obvalin.rongfly.core.modules.inbox.RFInboxMgr;
import com.obvalin.rongfly.core.modules.littlegroup.RFLittleGroupMgr;
import com.obvalin.rongfly.core.modules.publicplatform.RFPublicPlatformMgr;
import com.obvalin.rongfly.core.modules.setting.RFSettingManager;

public class RFDataBaseManager {
    /**
     * Null until an account with a positive mobile number exists, and null again after clear.
     */
    private RFDatabase currentDatabase = null;
    
    private static RFDataBaseManager instance = null;
    
    private Context context = null;
    
    public RFDataBaseManager() {
        
    }
    
    public static RFDataBaseManager getInstance() {
        
        RFAssert.rfAssert(instance != null);
        return instance;
    }
    
    public static void createInstance(Context context) {
        
        RFAssert.rfAssert(instance == null);
        instance = new RFDataBaseManager();
        instance.init(context);
    }
    
    private void init(Context context) {
        
        LogObvalin.e("RF_Database_RFDataBaseManager", "RFDataBaseManager init");
        this.context = context;
        ensureCreateDB();
    }
    
    /**
     * Reports the same condition that getDB asserts, without failing.
     */
    public boolean isCanLoadDB(){
        return currentDatabase != null;
    }
    
    public void ensureCreateDB() {

        LogObvalin.e("RF_Database_RFDataBaseManager", "RFDataBaseManager ensureCreateDB");

        // When the account is missing or its number is not positive, currentDatabase keeps
        // whatever value it had.
        RFAccount rfAccount = RFAccountMgr.getInstance().currentAccount();

        // 获取帐号信息无效或者非法时，不创建数据库文件
        if (rfAccount != null && rfAccount.getMobilenum() > 0l) {

            // The file name comes from the mobile number, so 12345 gives rongfly_12345.db; it is
            // stored in RFDatabase.DatabaseName before the new RFDatabase is constructed.
            RFDatabase.DatabaseName = "rongfly_" + rfAccount.getMobilenum() + ".db";

            // HWX and PUBAPP builds always use the default database directory; other builds pick
            // the directory by environment, as RFCommonDatabase does.
            if (RFConfig.sdkType == RFSdkType.HWX || RFConfig.sdkType == RFSdkType.PUBAPP) {
                currentDatabase = new RFDatabase(this.context);
            } else {
                if (RFSettingManager.getInstance().getEnvironment() == 0) {
                    currentDatabase = new RFDatabase(this.context);
                } else {
                    currentDatabase = new RFDatabase(new DatabaseContext(this.context));
                }
            }
        }

        LogObvalin.e("RF_Database_RFDataBaseManager", "RFDataBaseManager ensureCreateDB,mCurrentDatabase = "
                + currentDatabase);
    }
    
    public RFDatabase getDB() {
        
        RFAssert.rfAssert(currentDatabase != null);
        return currentDatabase;
    }
    
    /**
     * After clear, getDB fails its assertion until ensureCreateDB creates a new database.
     */
    public void clear() {
        if (currentDatabase != null) {
            currentDatabase.close();
            currentDatabase = null;
        }
    }
    
    /**
     * Public platform, inbox and the bridge load for every SDK type, and groups for all but
     * PUBAPP. Contacts, corporations, call logs and team notify counts load only for types other
     * than PUBAPP and HWX.
     */
    public void loadDB() {
        LogObvalin.e("RF_Database_RFDataBaseManager", "init data from db");

        RFPublicPlatformMgr.getInstance().initPublicPlatFromDb();
        if (RFConfig.sdkType != RFSdkType.PUBAPP) {
            if (RFConfig.sdkType != RFSdkType.HWX) {
                RFContactMgr.getInstance().initContactInfoFromDb();
                RFCorporationMgr.getInstance().initCorporationDataBase();
                RFCallLogMgr.getInstance().initCallLogInfoFromDb();
                RFLittleGroupMgr.getInstance().initTeamNotifyCount();
            }

            RFClusterMgr.getInstance().initGroupInfoFromDb();

        }
        RFInboxMgr.getInstance().initInboxInfoFromDb();

        RFCoreManager.getInstance().getBridge().loadDB();
    }
}
