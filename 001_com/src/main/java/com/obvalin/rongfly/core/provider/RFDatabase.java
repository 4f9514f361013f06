/*
 * Manages the app's local SQLite schema through ORMLite: it creates every entity table on first
 * open, migrates older schemas step by step, hands out cached DAOs and can wipe all user data.
 * Android's open-helper machinery calls onCreate for a new file and onUpgrade when the stored
 * version is below DATABASE_VERSION, and both forward to the core manager's bridge so plugin
 * tables follow the same lifecycle. Callers normally reach the shared helper through getInstance,
 * which defers to RFDataBaseManager, and then ask getDao for entity DAOs. clearAllData drops
 * tables, rebuilds the schema through onCreate and deletes side files, reading the inbox table
 * before dropping it to find per-session message tables.
 */
package com.obvalin.rongfly.core.provider;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obvalin.androidbase.utils.file.FileUtil;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidprotocol.xmlobject.cluster.GroupPortraitInfo;
import com.obvalin.androidprotocol.xmlobject.contact.BlackInfo;
import com.obvalin.androidprotocol.xmlobject.contact.BuddyInfo;
import com.obvalin.androidprotocol.xmlobject.personal.VersionInfo;
import com.obvalin.rongfly.core.modules.RFCoreManager;
import com.obvalin.rongfly.core.modules.account.RFAccountMgr;
import com.obvalin.rongfly.core.modules.calllog.model.RFCallLogs;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupInfo;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupInviteBean;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupListBean;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupMemberBean;
import com.obvalin.rongfly.core.modules.contact.model.CloudContactInfo;
import com.obvalin.rongfly.core.modules.contact.model.RFContactInfo;
import com.obvalin.rongfly.core.modules.contact.model.RFContactLableInfo;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.corporation.model.CorporationCarDetailDepartments;
import com.obvalin.rongfly.core.modules.corporation.model.CorporationCardDetailItems;
import com.obvalin.rongfly.core.modules.corporation.model.CorporationCardInfo;
import com.obvalin.rongfly.core.modules.corporation.model.DepartmentInfo;
import com.obvalin.rongfly.core.modules.corporation.model.OrgMemberInfo;
import com.obvalin.rongfly.core.modules.corporation.model.OrganizationInfo;
import com.obvalin.rongfly.core.modules.inbox.model.RFConcernMsgBean;
import com.obvalin.rongfly.core.modules.inbox.model.RFInbox;
import com.obvalin.rongfly.core.modules.inbox.model.RFSubscriptionMsg;
import com.obvalin.rongfly.core.modules.littlegroup.model.RFLittleGroupNotify;
import com.obvalin.rongfly.core.modules.login.RFLoginMgr;
import com.obvalin.rongfly.core.modules.login.model.RFTokenInfo;
import com.obvalin.rongfly.core.modules.personal.model.NoticeMsg;
import com.obvalin.rongfly.core.modules.personal.model.PersonalInfo;
import com.obvalin.rongfly.core.modules.publicplatform.RFPublicInbox;
import com.obvalin.rongfly.core.modules.publicplatform.db.RFPublicMsgDBBean;
import com.obvalin.rongfly.core.modules.publicplatform.db.RFPublicMsgUtil;
import com.obvalin.rongfly.core.modules.publicplatform.model.RFPublicPlatformInfo;
import com.obvalin.rongfly.core.modules.session.db.RFOfflineMsgDBBean;
import com.obvalin.rongfly.core.modules.session.db.RFOnlineMsgDBBean;
import com.obvalin.rongfly.core.modules.session.db.cluster.RFClusterMsgDBBean;
import com.obvalin.rongfly.core.modules.session.db.cluster.RFClusterMsgUtil;
import com.obvalin.rongfly.core.modules.session.db.contact.RFContactMsgDBBean;
import com.obvalin.rongfly.core.modules.session.db.contact.RFContactMsgUtil;
import com.obvalin.rongfly.core.modules.session.model.RFSessionType;
import com.obvalin.rongfly.core.modules.setting.model.RFConcernMemberInfo;
import com.obvalin.rongfly.core.provider.RFDataBaseUtils.OPERATION_TYPE;
import com.obvalin.rongfly.utils.StorageUtils;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.io.File;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ORMLite open helper whose onCreate and onUpgrade must stay in step: a new entity table needs a
 * createTable call in onCreate, a matching oldVersion block in onUpgrade and a higher
 * DATABASE_VERSION, because a fresh install only runs onCreate while existing installs only run
 * onUpgrade.
 */
public class RFDatabase extends OrmLiteSqliteOpenHelper {

    public static final String DATABASE_NAME = "rongfly_";
    /**
     * Mutable file name read by the one-argument constructor, so it has to be assigned before that
     * constructor runs; with a null name Android's open helper keeps the database in memory
     * instead of in a file.
     */
    public static String DatabaseName;


    /**
     * Kept for clearAllData, which needs it to locate the extra database and preference folders
     * and the files directory.
     */
    private Context context;

    private static RFDatabase instance = null;

    /**
     * Cache of DAOs keyed by the entity class's simple name, filled lazily by getDao and guarded
     * by that method's lock.
     */
    private Map<String, Dao> daoCache = new HashMap<String, Dao>();

    /**
     * Opens the database named by the static DatabaseName at the current schema version and keeps
     * the context for later file cleanup.
     */
    public RFDatabase(Context context) {
        super(context, DatabaseName, null, DATABASE_VERSION);
		this.context = context;
		LogObvalin.d("RF_Database_RFDatabase", "db name=========" + DatabaseName);
	}
    

    /**
     * Opens a database under an explicitly given name at the same schema version, without touching
     * the static DatabaseName.
     */
    public RFDatabase(Context context, String dbName) {
        super(context, dbName, null, DATABASE_VERSION);
        LogObvalin.e("RF_Database_RFDatabase", "db name=========" + dbName);
    }

    /**
     * Schema version handed to the open helper; raising it triggers onUpgrade on existing
     * installs, with the stored value passed back as oldVersion.
     */
    private static final int DATABASE_VERSION = 79;

    /**
     * Raw table names used by clearAllData in its DROP TABLE IF EXISTS statements; renaming one
     * here changes which table that statement targets.
     */
    public interface Tables {
        public static final String Inbox = "inbox";
        public static final String MassInbox = "mass_inbox";
        public static final String PublicInbox = "publicinbox";
        public static final String ContactMessage = "contact_message";
        public static final String ClusterMessage = "cluster_message";
        public static final String PublicPlatform = "publicplatformlist";

        public static final String GroupList = "grouplist";
        public static final String BuddyOpt = "buddyopt";
        public static final String BlackInfo = "black";

        public static final String GroupInfo = "groupinfo";

        public static final String GroupMember = "groupmember";

        public static final String PersonalInfo = "PersonInfo";

        public static final String Version = "versionCode";

        public static final String Contact = "Contact";
        public static final String ContactLable = "ContactLable";
        public static final String RawContactId = "rawContactId";
        public static final String Email = "Email";

        public static final String GroupInvite = "groupinvite";

        public static final String MassMsg = "msg_mass";

        public static final String GroupPortraitInfo = "GroupPortraitInfo";

        public static final String PortraitInfo = "portraitinfo";
        public static final String CallLogs = "call_logs";

        public static final String SmsPublicList = "smspubliclist";

        public static final String ApplicationNetWorkInfo = "network";

        public static final String OnLineMsg = "msg_online_tmp";
        public static final String OffLineMsg = "msg_offline_tmp";

        public static final String LittleGroupNotify = "little_group_notify";

        public static final String NoticeMsg = "noticeMsg";

        public static final String CloudContact = "CloudContact";
    }
    
	/**
	 * Exposes the schema version constant, currently 79, to code outside the helper.
	 */
	public static int getDatabaseVersion() {
		return DATABASE_VERSION;
	}

	@Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        LogObvalin.e("RF_Database_RFDatabase", "RFDatabase onCreate() ");
        // Any failure is only logged, so tables listed after the failing call are not created and
        // the open still proceeds.
        try {
            //create Contact
            TableUtils.createTable(connectionSource, RFContactInfo.class);

            //create ContactLable
            TableUtils.createTable(connectionSource, RFContactLableInfo.class);

            //create GroupList
            TableUtils.createTable(connectionSource, RFGroupListBean.class);

            //create Inbox
            TableUtils.createTable(connectionSource, RFInbox.class);

            //create BlackInfo
            TableUtils.createTable(connectionSource, BlackInfo.class);

            //create BuddyInfo
            TableUtils.createTable(connectionSource, BuddyInfo.class);

            //create GroupInfo
            TableUtils.createTable(connectionSource, RFGroupInfo.class);

            //create GroupMember
            TableUtils.createTable(connectionSource, RFGroupMemberBean.class);

            //create Public Platform table
            TableUtils.createTable(connectionSource, RFPublicPlatformInfo.class);

            //creat personal info
            TableUtils.createTable(connectionSource, PersonalInfo.class);

            //creat version info
            TableUtils.createTable(connectionSource, VersionInfo.class);

            //creat GroupInvite
            TableUtils.createTable(connectionSource, RFGroupInviteBean.class);

            //create call logs
            TableUtils.createTable(connectionSource, RFCallLogs.class);

            //create GroupPortraitInfo
            TableUtils.createTable(connectionSource, GroupPortraitInfo.class);

            //create uri info 
            TableUtils.createTable(connectionSource, RFUriInfo.class);

            //create public msg table
            TableUtils.createTable(connectionSource, RFPublicInbox.class);

            //create offline msg module
            TableUtils.createTable(connectionSource, RFOfflineMsgDBBean.class);
            // Online and offline temporary message tables are created together, matching the
            // version 39 upgrade step that adds both.
            TableUtils.createTable(connectionSource, RFOnlineMsgDBBean.class);

            //little group notify and notice msg
            TableUtils.createTable(connectionSource, RFLittleGroupNotify.class);
            TableUtils.createTable(connectionSource, NoticeMsg.class);

            //organization
            TableUtils.createTable(connectionSource, OrganizationInfo.class);
            TableUtils.createTable(connectionSource, DepartmentInfo.class);
            TableUtils.createTable(connectionSource, OrgMemberInfo.class);

            //create subscription msg 
            TableUtils.createTable(connectionSource, RFSubscriptionMsg.class);

            //create concern msg 
            TableUtils.createTable(connectionSource, RFConcernMsgBean.class);

            // Concern member and token tables are created here for new installs, while existing
            // ones get them through the version 70 and 76 steps.
            TableUtils.createTable(connectionSource, RFConcernMemberInfo.class);
            TableUtils.createTable(connectionSource, RFTokenInfo.class);

            TableUtils.createTable(connectionSource, CloudContactInfo.class);

            // The corporation card tables correspond to the version 79 upgrade block, which is the
            // newest step.
            TableUtils.createTable(connectionSource, CorporationCardInfo.class);
            TableUtils.createTable(connectionSource, CorporationCarDetailDepartments.class);
            TableUtils.createTable(connectionSource, CorporationCardDetailItems.class);


            // Plugin tables are created last, through the same database and connection source, so
            // plugin code sees the core tables already in place.
            RFCoreManager.getInstance().getBridge()
                    .createPluginDataBase(database, connectionSource);
        } catch (Throwable e) {
            LogObvalin.e("RF_Database_RFDatabase", "onCreate SQLException", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource,
            int oldVersion, int newVersion) {
        LogObvalin.e("RF_Database_RFDatabase", " start onUpgrade() from " + oldVersion + " to "
                + newVersion);

        // Any failure is logged and rethrown, so the open fails; the helper's surrounding
        // transaction is then not committed and the stored version stays at oldVersion, letting
        // the next open retry the whole chain.
        try {
            //version 39
            if (oldVersion < 39) {
                // This RFInbox call recurs at 49, 52, 54, 69, 70 and 71; an install upgrading from
                // below 39 runs it at each of those steps, so repeated calls on one class have to
                // be harmless.
                RFDataBaseUtils.upgradeTable(database, connectionSource, RFInbox.class,
                        OPERATION_TYPE.ADD);
            }
            // Both temp message tables are created in the same step as the inbox change, before
            // any later step touches messages.
            if (oldVersion < 39) {
                TableUtils.createTable(connectionSource, RFOfflineMsgDBBean.class);
                TableUtils.createTable(connectionSource, RFOnlineMsgDBBean.class);
            }

            if (oldVersion < 40) {
                RFDataBaseUtils.upgradeTable(database, connectionSource, RFPublicPlatformInfo.class,
                        OPERATION_TYPE.ADD);
            }

            //Version 41
            if (oldVersion < 41) {
                RFDataBaseUtils.upgradeTable(database, connectionSource, RFContactInfo.class,
                        OPERATION_TYPE.ADD);
            }

            //Version 43
            if (oldVersion < 43) {
                RFDataBaseUtils.upgradeTable(database, connectionSource, RFPublicPlatformInfo.class,
                        OPERATION_TYPE.ADD);
            }

            //Version 46
            if (oldVersion < 46) {
                RFDataBaseUtils.upgradeTable(database, connectionSource, RFGroupInviteBean.class,
                        OPERATION_TYPE.ADD);
            }

            //47
            if (oldVersion < 47) {
                RFDataBaseUtils.upgradeTable(database, connectionSource, RFUriInfo.class,
                        OPERATION_TYPE.ADD);
            }

            //48
            if (oldVersion < 48) {
                // createTable is not guarded by an existence check, so this step relies on the
                // table not existing below version 48.
                TableUtils.createTable(connectionSource, RFLittleGroupNotify.class);
            }

            //49
            if (oldVersion < 49) {
                RFDataBaseUtils.upgradeTable(database, connectionSource, RFInbox.class,
                        OPERATION_TYPE.ADD);
            }
            //50
            if (oldVersion < 50) {
                RFDataBaseUtils.upgradeTable(database, connectionSource, RFPublicInbox.class,
                        OPERATION_TYPE.ADD);
            }
            //51
            if (oldVersion < 51) {
                TableUtils.createTable(connectionSource, NoticeMsg.class);
            }
            if (oldVersion < 52) {
                RFDataBaseUtils.upgradeTable(database, connectionSource, RFInbox.class,
                        OPERATION_TYPE.ADD);
            }

            if (oldVersion < 54) {
                RFDataBaseUtils.upgradeTable(database, connectionSource, RFInbox.class,
                        OPERATION_TYPE.ADD);
            }

            // Message tables live in many per-session tables rather than one mapped class, so this
            // step finds them by name in updateMsgTables.
            if (oldVersion < 56) {
                updateMsgTables(database);
            }

            if (oldVersion < 57) {
                RFDataBaseUtils.upgradeTable(database, connectionSource, RFGroupListBean.class,
                        OPERATION_TYPE.ADD);
            }

            if (oldVersion < 60) {
                RFDataBaseUtils.upgradeTable(database, connectionSource, NoticeMsg.class,
                        OPERATION_TYPE.ADD);
            }

            //64 删除公共账号会话
            if (oldVersion < 64) {
                // The separate public inbox table is dropped with errors ignored, the inbox gains
                // its newer columns, and inbox rows of session type Public are then removed so no
                // session points at the dropped table.
                TableUtils.dropTable(connectionSource, RFPublicInbox.class, true);
                RFDataBaseUtils.upgradeTable(database, connectionSource, RFInbox.class,
                        OPERATION_TYPE.ADD);
                database.execSQL("DELETE FROM inbox where sessionType = 'Public'");
            }

            //65 
            if (oldVersion < 65) {
                // The contact table is rebuilt empty, and the stored contact version is set back
                // to 0 together with it.
                database.execSQL("DROP TABLE IF EXISTS Contact");
                TableUtils.createTable(connectionSource, RFContactInfo.class);
                RFAccountMgr.getInstance().updateContactinfoVersion(0l);
            }

            if (oldVersion < 66) {
                RFDataBaseUtils
                        .upgradeTable(database, connectionSource, PersonalInfo.class,
                                OPERATION_TYPE.ADD);
                RFDataBaseUtils.upgradeTable(database, connectionSource, RFContactInfo.class,
                        OPERATION_TYPE.ADD);
            }
            if (oldVersion < 67) {
                //create organization tables
                TableUtils.createTable(connectionSource, OrganizationInfo.class);
                TableUtils.createTable(connectionSource, DepartmentInfo.class);
                TableUtils.createTable(connectionSource, OrgMemberInfo.class);
            }
            if (oldVersion < 68) {
                //recreate organization tables
                TableUtils.dropTable(connectionSource, OrganizationInfo.class, true);
                TableUtils.dropTable(connectionSource, DepartmentInfo.class, true);
                TableUtils.dropTable(connectionSource, OrgMemberInfo.class, true);
                TableUtils.createTable(connectionSource, OrganizationInfo.class);
                TableUtils.createTable(connectionSource, DepartmentInfo.class);
                TableUtils.createTable(connectionSource, OrgMemberInfo.class);
            }
            if (oldVersion < 69) {
                RFDataBaseUtils.upgradeTable(database, connectionSource, RFInbox.class,
                        OPERATION_TYPE.ADD);
            }
            if (oldVersion < 70) {
                RFDataBaseUtils.upgradeTable(database, connectionSource, RFInbox.class,
                        OPERATION_TYPE.ADD);
                // RFInbox is extended before the subscription and concern tables are created, all
                // within the same version 70 step.
                TableUtils.createTable(connectionSource, RFSubscriptionMsg.class);
                TableUtils.createTable(connectionSource, RFConcernMsgBean.class);
                TableUtils.createTable(connectionSource, RFConcernMemberInfo.class);
            }

            if (oldVersion < 71) {
                RFDataBaseUtils.upgradeTable(database, connectionSource, RFInbox.class,
                        OPERATION_TYPE.ADD);
            }

            if (oldVersion < 72) {
                RFDataBaseUtils.upgradeTable(database, connectionSource, RFGroupListBean.class,
                        OPERATION_TYPE.ADD);
            }

            if (oldVersion < 73) {
                RFDataBaseUtils.upgradeTable(database, connectionSource, RFGroupInfo.class,
                        OPERATION_TYPE.ADD);
            }

            if (oldVersion < 74) {
                RFDataBaseUtils.upgradeTable(database, connectionSource, GroupPortraitInfo.class,
                        OPERATION_TYPE.ADD);
            }
            if (oldVersion < 75) {
                RFDataBaseUtils.upgradeTable(database, connectionSource, RFUriInfo.class,
                        OPERATION_TYPE.ADD);
                RFDataBaseUtils.upgradeTable(database, connectionSource, RFGroupMemberBean.class,
                        OPERATION_TYPE.ADD);
            }
            if (oldVersion < 76) {
                TableUtils.createTable(connectionSource, RFTokenInfo.class);
            }
            if (oldVersion < 77) {
                TableUtils.createTable(connectionSource, CloudContactInfo.class);
            }
            if (oldVersion < 78) {
                // As with the organization tables, an upgrade from 76 creates this table at 77 and
                // immediately replaces it here; from 77 only this drop and create runs.
                TableUtils.dropTable(connectionSource, CloudContactInfo.class, true);
                TableUtils.createTable(connectionSource, CloudContactInfo.class);
            }
            if (oldVersion < 79) {
                TableUtils.createTable(connectionSource, CorporationCardInfo.class);
                TableUtils.createTable(connectionSource, CorporationCarDetailDepartments.class);
                TableUtils.createTable(connectionSource, CorporationCardDetailItems.class);
            }
            // Plugin migrations run after all core steps and receive both versions so they can
            // apply their own cumulative checks.
            RFCoreManager.getInstance().getBridge()
			.updatePluginDataBase(database, connectionSource, oldVersion, newVersion);
        } catch (Throwable e) {
            LogObvalin.e("RF_Database_RFDatabase", "Destroying old data during upgrade", e);
            throw new RuntimeException(e);
		}
        // Reached only when every step and the plugin update succeed, since failures leave through
        // the rethrow above.
        LogObvalin.e("RF_Database_RFDatabase", " end  onUpgrade() from " + oldVersion + " to " + newVersion);
    }

    /**
     * Delegates to RFDataBaseManager, so the helper in use depends on whatever database that
     * manager currently holds.
     */
    public static RFDatabase getInstance() {
        return RFDataBaseManager.getInstance().getDB();
    }

    @Override
    public synchronized Dao getDao(Class clazz) {
        Dao dao = null;
        try {
            String className = clazz.getSimpleName();
            // A key present with a null value falls through to the rebuild below, the same as a
            // missing key.
            if (daoCache.containsKey(className)) {
                dao = daoCache.get(className);
            } else {
                dao = null;
            }
            if (dao == null) {
                dao = super.getDao(clazz);
                daoCache.put(className, dao);
            }
        } catch (SQLException e) {
            LogObvalin.e("RF_Database_RFDatabase", "=====DAO异常======" + e);
        }
        return dao;
    }

    @Override
    public void close() {
        // Closes the underlying connection source and database; cached DAOs remain in daoCache.
        super.close();
        for (String key : daoCache.keySet()) {
            @SuppressWarnings("unused")
            Dao dao = daoCache.get(key);
        }
    }

    public static void clear() {
        instance = null;
	}

	/**
	 * 清除所有数据
	 *
	 * @param db
	 */
	public synchronized void clearAllData(SQLiteDatabase db) {
		try {
			LogObvalin.e("RF_Database_RFDatabase", "Destroying old data during upgrade start");
			SharedPreferenceUtils.clearSharedPreference();
			// The current account is logged before anything is dropped; this call needs
			// RFAccountMgr to return a non-null account, otherwise the wipe stops here.
			LogObvalin.e("RF_Database_RFDatabase", "account:" + RFAccountMgr.getInstance().currentAccount().toString());
			long start = System.currentTimeMillis();
			db.execSQL("DROP TABLE IF EXISTS " + Tables.Contact);
			db.execSQL("DROP TABLE IF EXISTS " + Tables.ContactLable);
			db.execSQL("DROP TABLE IF EXISTS " + Tables.GroupList);
			db.execSQL("DROP TABLE IF EXISTS " + Tables.ContactMessage);
			db.execSQL("DROP TABLE IF EXISTS " + Tables.BlackInfo);
			db.execSQL("DROP TABLE IF EXISTS " + Tables.BuddyOpt);
			db.execSQL("DROP TABLE IF EXISTS " + Tables.GroupInfo);
			db.execSQL("DROP TABLE IF EXISTS " + Tables.GroupMember);
			db.execSQL("DROP TABLE IF EXISTS " + Tables.PublicPlatform);
			db.execSQL("DROP TABLE IF EXISTS " + Tables.PersonalInfo);
			db.execSQL("DROP TABLE IF EXISTS " + Tables.Version);
			db.execSQL("DROP TABLE IF EXISTS " + Tables.GroupInvite);
			db.execSQL("DROP TABLE IF EXISTS " + Tables.CallLogs);
			db.execSQL("DROP TABLE IF EXISTS " + Tables.GroupPortraitInfo);
			db.execSQL("DROP TABLE IF EXISTS " + Tables.PortraitInfo);
			db.execSQL("DROP TABLE IF EXISTS " + Tables.PublicInbox);
			db.execSQL("DROP TABLE IF EXISTS " + Tables.OffLineMsg);
			db.execSQL("DROP TABLE IF EXISTS " + Tables.OnLineMsg);
			db.execSQL("DROP TABLE IF EXISTS " + Tables.MassMsg);
			db.execSQL("DROP TABLE IF EXISTS " + Tables.LittleGroupNotify);
			db.execSQL("DROP TABLE IF EXISTS " + Tables.NoticeMsg);
			// These tables are dropped through their ORMLite class mappings with errors ignored,
			// using the helper's inherited connection source instead of raw SQL.
			TableUtils.dropTable(connectionSource, OrganizationInfo.class, true);
			TableUtils.dropTable(connectionSource, DepartmentInfo.class, true);
			TableUtils.dropTable(connectionSource, OrgMemberInfo.class, true);
			TableUtils.dropTable(connectionSource, RFSubscriptionMsg.class, true);
			TableUtils.dropTable(connectionSource, RFConcernMsgBean.class, true);
			TableUtils.dropTable(connectionSource, RFConcernMemberInfo.class, true);
			TableUtils.dropTable(connectionSource, RFTokenInfo.class, true);
			TableUtils.dropTable(connectionSource, CloudContactInfo.class, true);
			TableUtils.dropTable(connectionSource, CorporationCardInfo.class, true);
			TableUtils.dropTable(connectionSource, CorporationCarDetailDepartments.class, true);
			TableUtils.dropTable(connectionSource, CorporationCardDetailItems.class, true);
			// Must run before the inbox drop on the next line, because it reads the inbox rows to
			// decide which session message tables to remove.
			dropMessageTables();
			db.execSQL("DROP TABLE IF EXISTS " + Tables.Inbox);
			// The one-argument onCreate of the ORMLite helper forwards to the two-argument
			// onCreate above, recreating every core and plugin table on the same database.
			onCreate(db);

			// Removes the extra database folder, the extra shared-preference folder and the
			// environmentConfig file under the app's files directory.
			FileUtil.deleteFolder(StorageUtils.getDatabaseExtraFile(context).getAbsolutePath());
			FileUtil.deleteFolder(StorageUtils.getSpExtraFile(context).getAbsolutePath());
			FileUtil.deleteFile(new File(context.getFilesDir(), "environmentConfig"));

			// Elapsed milliseconds of the whole wipe, logged for timing.
			long diff = (System.currentTimeMillis() - start);
			LogObvalin.e("RF_Database_RFDatabase", "Destroying old data,consume = " + diff);
			LogObvalin.e("RF_Database_RFDatabase", "Destroying old data during upgrade end");
		} catch (Throwable e) {
			LogObvalin.e("RF_Database_RFDatabase", "Destroying old data during upgrade", e);
		}
	}

    /**
     * Walks every inbox row and drops the message table behind that session, choosing the helper
     * by session type; rows of other types are skipped. Only SQLException is caught here, so any
     * other exception reaches clearAllData's handler and skips the inbox drop and schema rebuild.
     */
    private void dropMessageTables() {

        try {
            Dao<RFInbox, Integer> msgDao = RFDatabase.getInstance().getDao(RFInbox.class);
            List<RFInbox> inboxList = msgDao.queryBuilder().query();

            if (inboxList != null && inboxList.size() > 0) {
                LogObvalin.e("RF_Database_RFDatabase", "clearAllMsgDB  inboxList = " + inboxList.size());
                for (int i = 0; i < inboxList.size(); i++) {
                    RFInbox inboxItem = inboxList.get(i);
                    RFSessionType sessionType = inboxItem.getSessionType();
                    if (sessionType == RFSessionType.Contact) {
                        // Concatenating with an empty string turns the mobile number into a string
                        // for the contact message helper.
                        String mobile = "" + inboxItem.getMobilenum();
                        TableUtils.dropTable(RFContactMsgUtil.getInstance(context)
                                        .getDaoByDelete(mobile).getConnectionSource(),
                                RFContactMsgDBBean.class, true);

                    } else if (sessionType == RFSessionType.Cluster) {
                        // Colons in the group URI become underscores for the cluster helper, for
                        // example "a:b" becomes "a_b".
                        String groupId = inboxItem.getUri().replace(":", "_");
                        TableUtils.dropTable(RFClusterMsgUtil.getInstance(context)
                                        .getDaoByDeleteData(groupId).getConnectionSource(),
                                RFClusterMsgDBBean.class, true);
                    } else if (sessionType == RFSessionType.Public) {
                        // Public sessions all use the logged-in user's mobile number rather than a
                        // value from the row, so every Public row targets the same public message
                        // table; dropping with errors ignored keeps repeated drops from failing.
                        String publicMobile = "" + RFLoginMgr.getInstance().getLoginBean()
                                .getMobileNum();
                        TableUtils.dropTable(RFPublicMsgUtil.getInstance(context)
                                        .getDaoByDelete(publicMobile).getConnectionSource(),
                                RFPublicMsgDBBean.class, true);
                    }
                }
            }
        } catch (SQLException e) {
            LogObvalin.e("RF_Database_RFDatabase", e.getMessage(), e);
        }

    }

    /**
     * Adds the current columns to each per-session message table during the version 56 step. It
     * lists every table in sqlite_master and handles only names starting with msg_contact_ or
     * msg_group_, for example msg_group_123 is upgraded while msg_online_tmp is not.
     */
    private void updateMsgTables(SQLiteDatabase database) {
        LogObvalin.d("RF_Database_RFDatabase", "updateAllMsgDB start");
        Cursor cursor = null;
        // Errors here are logged and swallowed, so a failing message table does not abort the
        // remaining upgrade steps in onUpgrade.
        try {
            cursor = database.rawQuery(
                    "select name from sqlite_master where type='table' order by name", null);
            while (cursor.moveToNext()) {
                String tableName = cursor.getString(0);
                if (tableName.startsWith("msg_contact_") || tableName.startsWith("msg_group_")) {
                    // This upgradeTable overload takes the table name, since these tables are
                    // found by name instead of through a mapped entity class.
                    RFDataBaseUtils.upgradeTable(database, connectionSource, tableName,
                            OPERATION_TYPE.ADD);
                }
            }

        } catch (Exception e) {
            LogObvalin.e("RF_Database_RFDatabase", e.getMessage(), e);
        } finally {
            // The cursor is closed even when the query or an upgrade throws, and the null check
            // covers a rawQuery that failed before returning one.
            if (cursor != null) {
                cursor.close();
            }
        }
        LogObvalin.d("RF_Database_RFDatabase", "updateAllMsgDB end");
    }

}
