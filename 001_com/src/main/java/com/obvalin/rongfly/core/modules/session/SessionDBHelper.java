/*
 * Reads and writes chat messages in SQLite through ORMLite DAOs, choosing the table from the
 * session: one per contact, one per group, a single "device" table, and one per logged-in account
 * that every public-platform session shares and tells apart by pubUri. The public dispatch methods
 * test the session's runtime type and forward to contact-, cluster- or public-specific workers;
 * mass sessions go to RFSessionMgr for inserts and updates, and unhandled types fall through with
 * null, 0 or false. Most workers build their table key with getTableName and return early when it
 * is empty. Single inserts copy the generated row id into msg.dbid, and the id-matched updates and
 * deletes depend on it. Whole messages are stored as Java-serialized bytes in msgbody, most worker
 * methods are synchronized on this helper, and large non-loading list inserts run on a two-thread
 * pool.
 */
package com.obvalin.rongfly.core.modules.session;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.core.modules.RFCoreUtils;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.login.RFLoginMgr;
import com.obvalin.rongfly.core.modules.publicplatform.RFSessionPublic;
import com.obvalin.rongfly.core.modules.publicplatform.db.RFPublicMsgDBBean;
import com.obvalin.rongfly.core.modules.publicplatform.db.RFPublicMsgUtil;
import com.obvalin.rongfly.core.modules.session.db.cluster.RFClusterAllMsgUtil;
import com.obvalin.rongfly.core.modules.session.db.cluster.RFClusterMsgDBBean;
import com.obvalin.rongfly.core.modules.session.db.cluster.RFClusterMsgUtil;
import com.obvalin.rongfly.core.modules.session.db.contact.RFContactAllMsgUtil;
import com.obvalin.rongfly.core.modules.session.db.contact.RFContactMsgDBBean;
import com.obvalin.rongfly.core.modules.session.db.contact.RFContactMsgUtil;
import com.obvalin.rongfly.core.modules.session.message.RFAudioMessage;
import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;
import com.obvalin.rongfly.core.modules.session.message.RFFileMessage;
import com.obvalin.rongfly.core.modules.session.message.RFImageMessage;
import com.obvalin.rongfly.core.modules.session.message.RFMessageStatus;
import com.obvalin.rongfly.core.modules.session.message.RFMessageType;
import com.obvalin.rongfly.core.modules.session.message.RFRecallMessage;
import com.obvalin.rongfly.core.modules.session.message.RFTextMessage;
import com.obvalin.rongfly.core.modules.session.message.RFVideoMessage;
import com.obvalin.rongfly.core.modules.session.model.FileStorageInfo;
import com.obvalin.rongfly.core.modules.session.model.RFSessionBase;
import com.obvalin.rongfly.core.modules.session.model.RFSessionCluster;
import com.obvalin.rongfly.core.modules.session.model.RFSessionContact;
import com.obvalin.rongfly.core.modules.session.model.RFSessionDevice;
import com.obvalin.rongfly.core.modules.session.model.RFSessionMass;
import com.obvalin.rongfly.core.provider.RFDatabase;
import com.obvalin.rongfly.utils.StorageUtils;
import com.obvalin.rongfly.utils.bitmap.avatar.CombileBitmapUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectOutputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 会话DB操作类
 */
public class SessionDBHelper {
    /**
     * Used only to fetch the per-kind DAO utility singletons and, in getStorageFileMsgFromDB, the
     * storage directory; it is kept for the helper's whole life.
     */
    private Context context = null;

    /**
     * Package-private, so instances come from inside this package; the context given here is what
     * every getInstance(context) call below receives.
     */
    SessionDBHelper(Context context) {
        this.context = context;
    }

    /**
     * Two worker threads, used only by cacheMsgListToDB for large lists stored while not loading.
     * A task submitted here runs after that synchronized method has returned, so it does not hold
     * this helper's lock unless the task takes it itself. At most two such tasks run at once, and
     * the rest wait in the pool's queue.
     */
    ExecutorService executor = Executors.newFixedThreadPool(2);

    /**
     * 从数据库加载消息
     */
    public List<RFBaseMessage> getMsgFromDB(RFSessionBase session, long initMsgFid, int count) {

        // Dispatches on the session's runtime type; mass sessions and any unlisted type leave this
        // null. initMsgFid is compared with the stored time column, not with an id. Example: 5000
        // with count 20 yields up to 20 rows whose time is below 5000, newest first, and a row
        // whose time is exactly 5000 is not included.
        List<RFBaseMessage> messages = null;

        // 查询某会话列表
        if (session instanceof RFSessionContact) {
            messages = loadContactMsgsBefore(session, initMsgFid, count);
        } else if (session instanceof RFSessionCluster) {
            messages = loadClusterMsgsBefore(session, initMsgFid, count);
        } else if (session instanceof RFSessionPublic) {
            messages = loadPublicMsgsBefore(session, initMsgFid, count);
        } else if (session instanceof RFSessionDevice) {
            // Device sessions query the contact-style "device" table but convert rows with
            // loadDeviceDBBean instead of loadDBBean, which is the only difference from the
            // contact path.
            messages = loadDeviceMsgsBefore(session, initMsgFid, count);
        }

        return messages;
    }

    /**
     * 从数据库加载图片消息
     */
    public List<RFBaseMessage> getImageMsgFromDB(RFSessionBase session, long time, int count) {
        // Contact and device sessions read image rows from contact-style tables, and public
        // sessions read image rows of their pubUri from the account's public table. Other types
        // give null.
        List<RFBaseMessage> messages = null;

        // 查询某会话列表
        if (session instanceof RFSessionContact) {
            messages = loadContactImageMsgs(session, time, count);
        } else if (session instanceof RFSessionCluster) {
            messages = loadClusterImageMsgs(session, time, count);
        } else if (session instanceof RFSessionPublic) {
            try {
                // Besides the time bound and the Image type, the query must also match pubUri,
                // because the account-wide table holds the rows of every public session. Example:
                // time 8000 and count 10 return at most 10 image rows of this pubUri with time
                // below 8000, newest first. An exception is logged and leaves the result null.
                QueryBuilder<RFPublicMsgDBBean, Integer> queryBuilder = RFPublicMsgUtil.getInstance(context)
                        .getDao(getTableName(session)).queryBuilder();
                Where<RFPublicMsgDBBean, Integer> where = queryBuilder.where();
                where.and(where.lt("time", time), where.eq("pubUri", session.getUri()),
                        where.eq("msgtype", RFMessageType.Image));
                queryBuilder.orderBy("time", false).limit((long) count);
                messages = RFPublicMsgDBBean.loadDBBean(queryBuilder.query());
            } catch (Exception e) {
                LogObvalin.e("publicplatform", "loadSessionMsg Exception ", e);
            }

        } else if (session instanceof RFSessionDevice) {
            messages = loadContactImageMsgs(session, time, count);
        }

        return messages;
    }

    /**
     * 从数据库加载未读消息
     */
    public List<RFBaseMessage> getUnreadMsgFromDB(RFSessionBase session, long msgFid) {
        // msgFid is matched against the msgid column to find the starting message, and the loaders
        // then widen the window by up to five earlier rows. Public and mass sessions are not
        // handled and return null.
        List<RFBaseMessage> messages = null;

        // 查询某会话列表
        if (session instanceof RFSessionContact) {
            messages = loadContactUnreadMsgs(session, msgFid);
        } else if (session instanceof RFSessionCluster) {
            messages = loadClusterUnreadMsgs(session, msgFid);
        } else if (session instanceof RFSessionDevice) {
            messages = loadContactUnreadMsgs(session, msgFid);
        }
        return messages;
    }

    /**
     * 缓存数据库消息
     */
    public void cacheMsgToDB(RFSessionBase session, RFBaseMessage msg) {
        // Single-row insert. For contact, cluster, device and public sessions the generated row id
        // is written back into msg.dbid, which the id-matched update and delete methods need
        // later. Mass messages are stored by RFSessionMgr instead, and nothing happens for any
        // other session type.
        if (session instanceof RFSessionContact) {
            insertContactMsg(session, msg);
        } else if (session instanceof RFSessionCluster) {
            insertClusterMsg(session, msg);
        } else if (session instanceof RFSessionPublic) {
            cachePublicMsg(session, msg);
        } else if (session instanceof RFSessionMass) {
            RFSessionMgr.getInstance().cacheMassMsgToDB(session, msg);

        } else if (session instanceof RFSessionDevice) {
            insertContactMsg(session, msg);
        }
    }

    /**
     * 缓存数据列表到数据库
     */
    public synchronized void cacheMsgListToDB(final RFSessionBase session, final List<RFBaseMessage> messages,
            boolean isloading) {
        // Chooses between inline and background storage. When isloading is true the list is
        // written inline whatever its size; otherwise lists above 200 go to the executor. Example:
        // 250 messages with isloading false are copied and queued, so this call returns before
        // those rows are written. 200 messages, or 250 with isloading true, are written before it
        // returns.
        if (isloading) {
            cacheMsgListToDB(session, messages);
        } else if (messages.size() > 200) {
            // The task gets its own ArrayList, so later adds or removes on the caller's list
            // cannot change what the task iterates. The message objects inside are still the ones
            // the caller holds.
            List<RFBaseMessage> msgs = new ArrayList<RFBaseMessage>(messages.size());
            msgs.addAll(messages);
            // The helper, the session and the copy are handed to the task. The returned Future is
            // not kept, so this method neither waits for nor observes the task's outcome.
            executor.submit(new PublicListCallback(SessionDBHelper.this, session, msgs));
        } else {
            cacheMsgListToDB(session, messages);
        }
    }

    // 添加联系人批量消息
    public synchronized void cacheContactMsgToDBBatch(final RFSessionBase session, List<RFBaseMessage> messages) {
        // Bulk insert into a contact-style table through ORMLite's callBatchTasks, which runs the
        // given callback as one batch on the DAO's connection. SubscribeCallback receives the
        // converted beans and the DAO and does the writing; anything it does with dbid happens
        // inside it.
        LogObvalin.i("RF_Session_SessionDBHelper", "cacheContactMsgToDBBatch msg.size = " + messages.size());

        long beg_time = System.currentTimeMillis();

        // Messages are converted to beans before the table name is checked, so the conversion
        // still runs when the session yields an empty name and nothing is written. An exception
        // from the conversion is outside the try and reaches the caller.
        List<RFContactMsgDBBean> beans = RFContactMsgDBBean.msgToDBBeanList(messages);
        try {
            String tableName = getTableName(session);

            if (!TextUtils.isEmpty(tableName)) {
                final Dao<RFContactMsgDBBean, Integer> dao = RFContactMsgUtil.getInstance(context).getDao(tableName);

                // Errors from the batch, SQLException included, land in the catch below and are
                // only logged. The method still clears beans and logs the elapsed time.
                dao.callBatchTasks(new SubscribeCallback(SessionDBHelper.this, beans, dao));
            }

        } catch (Exception e) {
            LogObvalin.e("RF_Session_SessionDBHelper", "cacheContactMsgToDBBatch Exception ", e);
        }

        // Only the helper's bean list is emptied here; the caller's messages list is left as it
        // was.
        beans.clear();

        long end = System.currentTimeMillis() - beg_time;

        LogObvalin.d("RF_Session_SessionDBHelper", "cacheContactMsgToDBBatch end " + end);

    }

    // 添加群组批量消息
    public synchronized void cacheClusterMsgToDBBatch(final RFSessionBase session, List<RFBaseMessage> messages) {
        // Same flow as cacheContactMsgToDBBatch, but against the cluster DAO for the group table
        // derived from the group URI, with CancelSubscribeCallback doing the batched work.
        LogObvalin.i("RF_Session_SessionDBHelper", "cacheClusterMsgToDBBatch msg.size = " + messages.size());

        long beg_time = System.currentTimeMillis();
        List<RFClusterMsgDBBean> beans = RFClusterMsgDBBean.msgToDBBean(messages);
        try {
            String tableName = getTableName(session);

            if (!TextUtils.isEmpty(tableName)) {
                final Dao<RFClusterMsgDBBean, Integer> dao = RFClusterMsgUtil.getInstance(context).getDao(tableName);

                dao.callBatchTasks(new CancelSubscribeCallback(SessionDBHelper.this, beans, dao));
            }

        } catch (Exception e) {
            LogObvalin.e("RF_Session_SessionDBHelper", "cacheClusterMsgToDBBatch Exception ", e);
        }

        beans.clear();

        long end_time = System.currentTimeMillis() - beg_time;

        LogObvalin.e("RF_Session_SessionDBHelper", "cacheClusterMsgToDBBatch end " + end_time);
    }

    /**
     * 缓存数据列表到数据库
     */
    public void cacheMsgListToDB(RFSessionBase session, List<RFBaseMessage> messages) {
        // Synchronous list insert. This two-argument form is not synchronized itself: the contact,
        // device and cluster paths lock inside insertContactMsgList and insertClusterMsgList,
        // while cachePublucMsgList runs without this helper's lock. Mass lists go to RFSessionMgr.
        if (session instanceof RFSessionContact) {
            insertContactMsgList(session, messages);
        } else if (session instanceof RFSessionCluster) {
            insertClusterMsgList(session, messages);
        } else if (session instanceof RFSessionPublic) {
            cachePublucMsgList(session, messages);

        } else if (session instanceof RFSessionMass) {
            RFSessionMgr.getInstance().cacheMassMsgListToDB(session, messages);

        } else if (session instanceof RFSessionDevice) {
            insertContactMsgList(session, messages);
        }

    }

    /**
     * 更新数据库消息
     */
    public void updateMsgToDB(RFSessionBase session, RFBaseMessage msg) {
        // For contact, cluster, device and public sessions this rewrites status, time, msgid,
        // isTimeShow and the serialized msgbody of the row whose id equals msg.dbid. msg.dbid must
        // therefore hold the id assigned at insert; any other value updates a different row or
        // none.
        if (session instanceof RFSessionContact) {
            updateContactMsgStatus(session, msg);
        } else if (session instanceof RFSessionCluster) {
            updateClusterMsgStatus(session, msg);
        } else if (session instanceof RFSessionPublic) {
            updatePublicMsg(session, msg);
        } else if (session instanceof RFSessionMass) {
            RFSessionMgr.getInstance().updateMassMsgToDB(msg);
        } else if (session instanceof RFSessionDevice) {
            updateContactMsgStatus(session, msg);
        }

    }

    /**
     * 更新数据库消息,所有字段
     */
    public void updateMsgAllToDB(RFSessionBase session, RFBaseMessage msg) {
        // Read-modify-write of the whole row for contact, cluster and device sessions; public and
        // mass sessions are ignored. Unlike updateMsgToDB it also rewrites content, sender,
        // receiver, type, uuid and src.
        if (session instanceof RFSessionContact) {
            updateContactMsgAll(session, msg);
        } else if (session instanceof RFSessionCluster) {
            updateClusterMsgAll(session, msg);

        } else if (session instanceof RFSessionDevice) {
            updateContactMsgAll(session, msg);
        }

    }

    /**
     * 更新消息正文
     */
    public void updateMsgBobyToDB(RFSessionBase session, RFBaseMessage msg) {
        // Contact, cluster and device rows get only their serialized msgbody replaced. Public
        // sessions reuse updatePublicMsg, which also rewrites status, time, isTimeShow and msgid.
        if (session instanceof RFSessionContact) {
            updateContactMsgBody(session, msg);
        } else if (session instanceof RFSessionCluster) {
            updateClusterMsgBody(session, msg);
        } else if (session instanceof RFSessionPublic) {
            updatePublicMsg(session, msg);

        } else if (session instanceof RFSessionDevice) {
            updateContactMsgBody(session, msg);
        }

    }

    /**
     * 更新消息扩展字段
     */
    public void updateFieldbodyToDB(RFSessionBase session, RFBaseMessage msg) {
        // Stores msg.extensionField, serialized on its own, in the fieldbody column. Public and
        // mass sessions have no such update here.
        if (session instanceof RFSessionContact) {
            updateContactFieldBody(session, msg);
        } else if (session instanceof RFSessionCluster) {
            updateClusterFieldBody(session, msg);
        } else if (session instanceof RFSessionDevice) {
            updateContactFieldBody(session, msg);
        }

    }

    /**
     * 删除数据库消息
     */
    public void deleteOneMsgFromDB(RFSessionBase session, RFBaseMessage msg) {
        // Removes the one row whose id equals msg.dbid from the session's table; the message's
        // content and uuid play no part.
        if (session instanceof RFSessionContact) {
            deleteOneContactMsg(session, msg);
        } else if (session instanceof RFSessionCluster) {
            deleteOneClusterMsg(session, msg);
        } else if (session instanceof RFSessionPublic) {
            deleteOnePublicMsg(session, msg);

        } else if (session instanceof RFSessionDevice) {
            deleteOneContactMsg(session, msg);
        }
    }

    /**
     * 删除多条数据库消息
     */
    public void deleteMultiMsgFromDB(RFSessionBase session, List<RFBaseMessage> messages) {
        // Deletes by the dbid of every listed message. The contact and cluster paths also remove
        // text messages by uuid from the time-partitioned all-message tables; the public path
        // touches only its own table.
        if (session instanceof RFSessionContact) {
            deleteMultiContactMsgFromDB(session, messages);
        } else if (session instanceof RFSessionCluster) {
            deleteMultiClusterMsgFromDB(session, messages);
        } else if (session instanceof RFSessionPublic) {
            deleteMultiPublicMsgFromDB(session, messages);

        } else if (session instanceof RFSessionDevice) {
            deleteMultiContactMsgFromDB(session, messages);
        }

    }

    /**
     * 删除所有消息
     */
    public void deleteAllMsgFromDB(RFSessionBase session) {
        // Empties the table but keeps it. Contact, cluster and device sessions delete every row,
        // while a public session deletes only the rows of its own pubUri because its table is
        // shared.
        if (session instanceof RFSessionContact) {
            deleteAllContactMsgFromDB(session);
        } else if (session instanceof RFSessionCluster) {
            deleteAllCluterMsgFromDB(session);
        } else if (session instanceof RFSessionPublic) {
            deleteAllPublicMsgFromDB(session);

        } else if (session instanceof RFSessionDevice) {
            deleteAllContactMsgFromDB(session);
        }

    }

    /**
     * 删除消息表
     */
    public void dropTableFromDB(RFSessionBase session) {
        // Drops the table itself and forgets its cached DAO. For public sessions the dropped table
        // is the shared one, so the messages of every public session under the logged-in account
        // go with it.
        if (session instanceof RFSessionContact) {
            dropContactTableFromDB(session);
        } else if (session instanceof RFSessionCluster) {
            dropClusterTableFromDB(session);
        } else if (session instanceof RFSessionPublic) {
            dropPublicTableFromDB(session);

        } else if (session instanceof RFSessionDevice) {
            dropContactTableFromDB(session);
        }

    }

    /**
     * 数据库删除撤回消息
     */
    public int deleteRecallMsgFromDB(RFSessionBase session, RFRecallMessage msg) {
        // Returns how many rows whose uuid equals msg.recallUuId were deleted. 0 means nothing
        // matched, the session is public or mass, the table name was empty, or the delete threw.
        int delete = 0;
        if (session instanceof RFSessionContact) {
            delete = deleteContactRecallMsg(session, msg);

        } else if (session instanceof RFSessionCluster) {
            delete = deleteClusterRecallMsg(session, msg);

        } else if (session instanceof RFSessionDevice) {
            delete = deleteContactRecallMsg(session, msg);
        }

        return delete;
    }

    /**
     * 搜索会话消息
     */
    public List<RFBaseMessage> getSearchSessionMsgFromDB(RFSessionBase session, long msgFidFrom, long msgFidTo) {
        // Both bounds are compared with the row id column and both are inclusive; results come
        // back in ascending id order. Public and mass sessions give null.
        List<RFBaseMessage> messages = null;

        // 查询某会话列表
        if (session instanceof RFSessionContact) {

            messages = loadContactMsgsInRange(session, msgFidFrom, msgFidTo);
        } else if (session instanceof RFSessionCluster) {
            messages = loadClusterMsgsInRange(session, msgFidFrom, msgFidTo);
        } else if (session instanceof RFSessionDevice) {
            messages = loadContactMsgsInRange(session, msgFidFrom, msgFidTo);
        }

        return messages;
    }

    /**
     * 搜索会话消息
     */
    public List<RFBaseMessage> searchSessionMsg(RFSessionBase session, String content) {

        // The public branch is empty, so public and mass sessions return null, while contact,
        // cluster and device searches return a list that may be empty.
        List<RFBaseMessage> messages = null;
        if (session instanceof RFSessionContact) {
            messages = searchContactMsgsByText(session, content);
        } else if (session instanceof RFSessionCluster) {
            messages = searchClusterMsgsByText(session, content);
        } else if (session instanceof RFSessionPublic) {
        } else if (session instanceof RFSessionDevice) {
            messages = searchContactMsgsByText(session, content);
        }
        return messages;
    }

    /**
     * 根据uuid获取消息id
     */
    public long getMsgidByUUID(RFSessionBase session, String uuid) {
        // Maps a uuid to the server msgid stored with it. 0 stands for not found, an empty table
        // name, a public or mass session, or a query error.
        long id = 0;
        if (session instanceof RFSessionContact) {
            id = getContactMsgidByUUid(session, uuid);
        } else if (session instanceof RFSessionCluster) {
            id = getClusterMsgidByUUid(session, uuid);
        } else if (session instanceof RFSessionPublic) {
        } else if (session instanceof RFSessionDevice) {
            id = getContactMsgidByUUid(session, uuid);
        }

        return id;
    }

    /**
     * 根据msgid判断消息是否存在
     */
    public boolean isMsgExist(RFSessionBase session, long msgid) {
        // Checks the msgid column, not the local row id. The public check searches the whole
        // shared table without a pubUri filter.
        boolean result = false;
        if (session instanceof RFSessionContact) {
            result = isContactMsgExist(session, msgid);
        } else if (session instanceof RFSessionCluster) {
            result = isClusterMsgExist(session, msgid);
        } else if (session instanceof RFSessionPublic) {
            result = isPublicMsgExist(session, msgid);
        } else if (session instanceof RFSessionDevice) {
            result = isContactMsgExist(session, msgid);
        }
        return result;
    }

    /**
     * 根据uuid判断消息是否存在
     */
    public boolean isMsgExistByUuid(RFSessionBase session, String uuid) {
        // Same as isMsgExist but keyed on uuid; unhandled session types and query errors both
        // yield false.
        boolean result = false;
        if (session instanceof RFSessionContact) {
            result = isContactMsgExistByUuid(session, uuid);
        } else if (session instanceof RFSessionCluster) {
            result = isClusterMsgExistByUuid(session, uuid);
        } else if (session instanceof RFSessionPublic) {
            result = isPublicMsgExistByUuid(session, uuid);
        } else if (session instanceof RFSessionDevice) {
            result = isContactMsgExistByUuid(session, uuid);
        }
        return result;
    }

    /**
     * 从DB中判断消息是否存在
     */
    public boolean isMsgExist(int sessionType, String sessionUri, long msgFid) {

        // Variant for callers that hold only a type and a URI. It rebuilds the table keys that
        // getTableName builds from a session, so the lookup hits the table the session-based
        // methods write to. Public and mass URIs fall through and return false.
        boolean isExist = false;

        // 类型15的会话存于设备聊天表
        if (sessionType == 15) {

            isExist = isContactMsgExist("device", msgFid);

        } else if (RFCoreUtils.isSingleChatMessage(sessionUri)) {
            RFUriInfo uriInfo = RFUriInfo.parse(sessionUri);

            // Must produce the same "contact_" + tel key that getTableName builds from the
            // contact, or the lookup misses the table.
            isExist = isContactMsgExist("contact_" + uriInfo.getTel(), msgFid);
        } else if (RFCoreUtils.isGroupChatMessage(sessionUri)) {
            String tableName = sessionUri.replace(":", "_");
            // Example: the group URI "x:y:z" becomes the key "x_y_z", exactly as getTableName
            // derives it from getGroupURI; a URI with no colon is used unchanged.
            isExist = isClusterMsgExist(tableName, msgFid);
        } else if (RFCoreUtils.isPubChatMessage(sessionUri)) {

        } else if (RFCoreUtils.isMassMessage(sessionUri)) {

        }

        return isExist;
    }

    /**
     * 从DB加载文件消息
     */
    public List<RFBaseMessage> getFileMsgFromDB(RFSessionBase session, long initMsgFid, int count) {
        // Loads file messages older than initMsgFid, compared with time, then drops failed or
        // deleted ones after the limit was applied, so fewer than count may come back even when
        // older files exist. Public and mass sessions give null.
        List<RFBaseMessage> messages = null;

        // 查询某会话列表
        if (session instanceof RFSessionContact) {
            messages = loadContactFileMsgs(session, initMsgFid, count);
        } else if (session instanceof RFSessionCluster) {
            messages = loadClusterFileMsgs(session, initMsgFid, count);
        } else if (session instanceof RFSessionDevice) {
            messages = loadContactFileMsgs(session, initMsgFid, count);
        }
        return messages;
    }

    /**
     * 通过uid获取消息
     */
    public RFBaseMessage getMsgByUuidFromDB(RFSessionBase session, String uuid) {
        // Returns the first row with this uuid converted by MessageParser.parseFromDBBean, or null
        // when no row matches, for a public or mass session, or on error.
        RFBaseMessage msg = null;
        if (session instanceof RFSessionContact) {
            msg = getContactMsgByUuid(session, uuid);
        } else if (session instanceof RFSessionCluster) {
            msg = getClusterMsgByUuid(session, uuid);
        } else if (session instanceof RFSessionDevice) {
            msg = getContactMsgByUuid(session, uuid);
        }
        return msg;
    }

    /**
     * 获取最后一条消息
     */
    public RFBaseMessage getLastMessageFromDB(RFSessionBase session) {
        // Only contact and cluster sessions are handled; device, public and mass sessions get
        // null, even though device messages live in a contact-style table.
        RFBaseMessage message = null;
        if (session instanceof RFSessionContact) {
            message = getContactLastMsg(session);
        } else if (session instanceof RFSessionCluster) {
            message = getClusterLastMsg(session);
        }
        return message;
    }

    /**
     * 缓存单聊消息到DB
     */
    private synchronized void insertContactMsg(RFSessionBase session, RFBaseMessage msg) {
        // Inserts one row. ORMLite's create fills bean.id with the generated key, and copying it
        // into msg.dbid is what lets the later id-matched updates and deletes find this row. On
        // SQLException the message keeps the dbid it had.
        LogObvalin.d("RF_Session_SessionDBHelper", "cacheMsgToDB beg,msg = " + msg);

        RFContactMsgDBBean bean = RFContactMsgDBBean.msgToDBBean(msg);
        try {
            String tableName = getTableName(session);

            if (TextUtils.isEmpty(tableName)) {
                return;
            }

            final Dao<RFContactMsgDBBean, Integer> msgDao = RFContactMsgUtil.getInstance(context).getDao(tableName);

            msgDao.create(bean);
            msg.dbid = bean.id;

            LogObvalin.d("RF_Session_SessionDBHelper", "cacheMsgToDB msg.dbid = " + msg.dbid);

        } catch (SQLException e) {
            LogObvalin.e("RF_Session_SessionDBHelper", "cacheMsgToDB Exception ", e);
        }
    }

    /**
     * 缓存单聊消息到DB
     */
    private synchronized void insertContactMsgList(RFSessionBase session, List<RFBaseMessage> messages) {
        // Inserts the converted beans with one create(Collection) call, then passes the whole bean
        // list to each message through setMsgDbid. The conversion runs before the try, so an
        // exception there propagates to the caller instead of being logged; after it, beans are
        // cleared whether or not the insert succeeded.
        LogObvalin.i("RF_Session_SessionDBHelper", "cacheContactMsgListToDB msg.size = " + messages.size());

        long beg_time = System.currentTimeMillis();

        List<RFContactMsgDBBean> beans = RFContactMsgDBBean.msgToDBBeanList(messages);

        try {
            String tableName = getTableName(session);

            if (!TextUtils.isEmpty(tableName)) {
                final Dao<RFContactMsgDBBean, Integer> msgDao = RFContactMsgUtil.getInstance(context).getDao(tableName);

                msgDao.create(beans);

                for (RFBaseMessage msg : messages) {
                    msg.setMsgDbid(beans);
                }
            }

        } catch (Exception e) {
            LogObvalin.e("RF_Session_SessionDBHelper", "cacheContactMsgListToDB Exception ", e);
        }

        beans.clear();

        long end = System.currentTimeMillis() - beg_time;

        LogObvalin.d("RF_Session_SessionDBHelper", "cacheContactMsgListToDB end " + end);

    }

    /**
     * 加载单聊数据库消息
     */
    private synchronized List<RFBaseMessage> loadContactMsgsBefore(RFSessionBase session, long beforeFId, int limit) {
        // Pages backwards by time: up to limit rows with time strictly below beforeFId, newest
        // first. Returns null for an empty table name or on any exception, and the converted list
        // otherwise.
        Dao<RFContactMsgDBBean, Integer> chatDao;

        String tableName;

        try {
            tableName = getTableName(session);
            if (TextUtils.isEmpty(tableName)) {
                return null;
            }

            chatDao = RFContactMsgUtil.getInstance(context).getDao(tableName);

            final QueryBuilder<RFContactMsgDBBean, Integer> builder = chatDao.queryBuilder();
            builder.where().lt("time", beforeFId);
            builder.orderBy("time", false).limit((long) limit);

            // 转换到RFBaseMessage类
            return RFContactMsgDBBean.loadDBBean(builder.query());

        } catch (Exception e) {
            LogObvalin.e("RF_Session_SessionDBHelper", "getContactMsgFromDB Exception ", e);
        }

        return null;
    }

    /**
     * 加载设备聊天数据库消息
     */
    private synchronized List<RFBaseMessage> loadDeviceMsgsBefore(RFSessionBase session, long beforeFId, int limit) {
        // Same query as loadContactMsgsBefore, run on the "device" table; only the converter
        // differs.
        Dao<RFContactMsgDBBean, Integer> chatDao;

        String tableName;

        try {
            tableName = getTableName(session);
            if (TextUtils.isEmpty(tableName)) {
                return null;
            }

            chatDao = RFContactMsgUtil.getInstance(context).getDao(tableName);

            final QueryBuilder<RFContactMsgDBBean, Integer> builder = chatDao.queryBuilder();
            builder.where().lt("time", beforeFId);
            builder.orderBy("time", false).limit((long) limit);

            // 转换到RFBaseMessage类
            return RFContactMsgDBBean.loadDeviceDBBean(builder.query());

        } catch (Exception e) {
            LogObvalin.e("RF_Session_SessionDBHelper", "getContactMsgFromDB Exception ", e);
        }

        return null;
    }

    /**
     * 加载单聊数据库图片消息
     */
    private synchronized List<RFBaseMessage> loadContactImageMsgs(RFSessionBase session, long beforeFId, int limit) {
        // Like loadContactMsgsBefore but restricted to Image rows, so limit counts images only.
        // Example: limit 30 returns the 30 newest images before beforeFId even when hundreds of
        // text rows lie between them.
        Dao<RFContactMsgDBBean, Integer> chatDao;

        String tableName;

        try {
            tableName = getTableName(session);
            if (TextUtils.isEmpty(tableName)) {
                return null;
            }

            chatDao = RFContactMsgUtil.getInstance(context).getDao(tableName);

            final QueryBuilder<RFContactMsgDBBean, Integer> queryBuilder = chatDao.queryBuilder();

            Where<RFContactMsgDBBean, Integer> where = queryBuilder.where();
            where.and(where.lt("time", beforeFId), where.eq("msgtype", RFMessageType.Image));

            queryBuilder.orderBy("time", false).limit((long) limit);

            // 转换到RFBaseMessage类
            return RFContactMsgDBBean.loadDBBean(queryBuilder.query());

        } catch (Exception e) {
            LogObvalin.e("RF_Session_SessionDBHelper", "getContactMsgFromDB Exception ", e);
        }
        return null;
    }

    /**
     * 加载单聊未读数据库消息
     */
    private synchronized List<RFBaseMessage> loadContactUnreadMsgs(RFSessionBase session, long msgId) {
        // Builds the window around an unread message: it finds the time of the row with this
        // msgid, steps back up to five older rows, and returns every row newer than the oldest of
        // those, newest first and with no limit.
        Dao<RFContactMsgDBBean, Integer> chatDao;

        String tableName;

        long lastMsgFId = 0;
        try {
            tableName = getTableName(session);
            if (TextUtils.isEmpty(tableName)) {
                return null;
            }

            chatDao = RFContactMsgUtil.getInstance(context).getDao(tableName);

            // 首先查询一下当前消息的时间
            QueryBuilder<RFContactMsgDBBean, Integer> builderView = chatDao.queryBuilder();
            // msgid is matched here, not the row id. If no row matches, lastMsgFId stays 0 and the
            // final query returns every row with a positive time.
            builderView.where().eq("msgid", msgId);

            List<RFContactMsgDBBean> viewMessages = builderView.query();
            if (viewMessages != null && viewMessages.size() > 0) {
                lastMsgFId = viewMessages.get(0).time;

                // 读取此前的5条已读消息
                builderView = chatDao.queryBuilder();
                builderView.where().lt("time", lastMsgFId);
                builderView.orderBy("time", false).limit(5L);

                viewMessages = builderView.query();
                if (viewMessages != null && viewMessages.size() > 0) {
                    // Rows are sorted newest first, so the last element is the oldest of the five.
                    // Example: a target at time 1000 with earlier rows at 990, 980, 970, 960 and
                    // 950 gives lastMsgFId 950.
                    lastMsgFId = viewMessages.get(viewMessages.size() - 1).time;
                }
            }

            final QueryBuilder<RFContactMsgDBBean, Integer> builder = chatDao.queryBuilder();
            // gt excludes the boundary row: with lastMsgFId 950 the result starts at 960, so four
            // earlier rows, the target and everything after it come back. With no earlier rows the
            // boundary is the target's own time, so the target itself is left out.
            builder.where().gt("time", lastMsgFId);
            builder.orderBy("time", false);

            // 转换到RFBaseMessage类
            return RFContactMsgDBBean.loadDBBean(builder.query());

        } catch (Exception e) {
            LogObvalin.e("RF_Session_SessionDBHelper", "getContactUnreadMsgFromDB Exception ", e);
        }

        return null;
    }

    /**
     * 加载某id区间的消息
     */
    private synchronized List<RFBaseMessage> loadContactMsgsInRange(RFSessionBase session, long msgFidFrom,
            long msgFidTo) {
        // Despite the parameter names, both bounds are matched against the local row id with SQL
        // BETWEEN, which includes both ends. Example: 40 to 45 returns up to six rows.
        Dao<RFContactMsgDBBean, Integer> chatDao;

        String tableName;

        try {
            tableName = getTableName(session);
            if (TextUtils.isEmpty(tableName)) {
                return null;
            }

            chatDao = RFContactMsgUtil.getInstance(context).getDao(tableName);

            final QueryBuilder<RFContactMsgDBBean, Integer> builder = chatDao.queryBuilder();
            builder.where().between("id", msgFidFrom, msgFidTo);
            builder.orderBy("id", false);

            List<RFContactMsgDBBean> cons = builder.query();

            // The query sorts descending and the list is reversed in place, so the caller receives
            // ascending id order.
            Collections.reverse(cons);

            // 转换到RFBaseMessage类
            return RFContactMsgDBBean.loadDBBean(cons);

        } catch (Exception e) {
            LogObvalin.e("RF_Session_SessionDBHelper", "getSearchContactMsgFromDB Exception ", e);
        }

        return null;
    }

    /**
     * 更新单聊消息状态,包含消息id、消息状态等
     */
    private synchronized void updateContactMsgStatus(RFSessionBase session, RFBaseMessage msg) {
        // Writes the new status, time, msgid, isTimeShow and a fresh Java serialization of the
        // whole message into the row whose id is msg.dbid. The message must be Serializable for
        // writeObject to succeed.
        String tableName;
        Dao<RFContactMsgDBBean, Integer> msgDao;
        try {
            tableName = getTableName(session);
            if (TextUtils.isEmpty(tableName)) {
                return;
            }

            msgDao = RFContactMsgUtil.getInstance(context).getDao(tableName);

            UpdateBuilder<RFContactMsgDBBean, Integer> updatebuild = msgDao.updateBuilder();
            // msgbody is rebuilt in memory with ObjectOutputStream on each status change, so the
            // stored blob reflects the message as it is at this call, not as it was inserted.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            try {
                ObjectOutputStream oos = null;
                oos = new ObjectOutputStream(baos);
                oos.writeObject(msg);
            } catch (Exception e) {
                e.printStackTrace();
                LogObvalin.e("RF_Session_SessionDBHelper", "updateContactMsgToDB msg  Exception = " + e.getMessage(), e);
            }

            updatebuild.updateColumnValue("status", msg.status).updateColumnValue("time", msg.time)
                    .updateColumnValue("msgid", msg.msgid).updateColumnValue("isTimeShow", msg.isTimeShow)
                    .updateColumnValue("msgbody", baos.toByteArray()).where().eq("id", msg.dbid);

            // update() returns the number of changed rows, which is logged; 0 means no row had
            // this dbid.
            int update = updatebuild.update();
            LogObvalin.e("RF_Session_SessionDBHelper", "updateContactMsgToDB msg  update = " + update);

        } catch (Exception e) {
            LogObvalin.e("RF_Session_SessionDBHelper", "updateContactMsgToDB Exception ", e);
        }

    }

    /**
     * 更新单聊消息正文
     */
    private synchronized void updateContactMsgBody(RFSessionBase session, RFBaseMessage msg) {

        // Replaces only msgbody with the current serialized message; status, time and the other
        // columns keep their stored values.
        String tableName;
        Dao<RFContactMsgDBBean, Integer> msgDao;
        try {
            tableName = getTableName(session);
            if (TextUtils.isEmpty(tableName)) {
                return;
            }

            msgDao = RFContactMsgUtil.getInstance(context).getDao(tableName);

            UpdateBuilder<RFContactMsgDBBean, Integer> updatebuild = msgDao.updateBuilder();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            try {
                ObjectOutputStream oos = null;
                oos = new ObjectOutputStream(baos);
                oos.writeObject(msg);
            } catch (Exception e) {
                e.printStackTrace();
                LogObvalin.e("RF_Session_SessionDBHelper", "updateConMsgBobyToDB msg  Exception = " + e.getMessage(), e);
            }

            updatebuild.updateColumnValue("msgbody", baos.toByteArray());
            updatebuild.where().eq("id", msg.dbid);

            updatebuild.update();

        } catch (Exception e) {
            LogObvalin.e("RF_Session_SessionDBHelper", "updateConMsgBobyToDB Exception ", e);
        }
    }

    /**
     * 更新单聊消息扩展字段
     */
    private synchronized void updateContactFieldBody(RFSessionBase session, RFBaseMessage msg) {

        // Serializes msg.extensionField alone, not the whole message, into fieldbody. A null
        // extensionField is still written, as the serialized form of null.
        String tableName;
        Dao<RFContactMsgDBBean, Integer> msgDao;
        try {
            tableName = getTableName(session);
            if (TextUtils.isEmpty(tableName)) {
                return;
            }

            msgDao = RFContactMsgUtil.getInstance(context).getDao(tableName);

            UpdateBuilder<RFContactMsgDBBean, Integer> updatebuild = msgDao.updateBuilder();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            try {
                ObjectOutputStream oos = null;
                oos = new ObjectOutputStream(baos);
                oos.writeObject(msg.extensionField);
            } catch (Exception e) {
                e.printStackTrace();
                LogObvalin.e("RF_Session_SessionDBHelper", "updateConFieldbodyToDB msg  Exception = " + e.getMessage(),
                        e);
            }

            updatebuild.updateColumnValue("fieldbody", baos.toByteArray());
            updatebuild.where().eq("id", msg.dbid);

            updatebuild.update();

        } catch (Exception e) {
            LogObvalin.e("RF_Session_SessionDBHelper", "updateConFieldbodyToDB Exception ", e);
        }
    }

    /**
     * 更新单聊消息所有字段
     */
    private synchronized void updateContactMsgAll(RFSessionBase session, RFBaseMessage msg) {

        // Loads the row by id, overwrites its scalar columns from the message and writes the whole
        // bean back with dao.update. If no row has msg.dbid, nothing is written and nothing is
        // logged.
        String tableName;
        Dao<RFContactMsgDBBean, Integer> msgDao;
        try {
            tableName = getTableName(session);
            if (TextUtils.isEmpty(tableName)) {
                return;
            }

            msgDao = RFContactMsgUtil.getInstance(context).getDao(tableName);
            List<RFContactMsgDBBean> dbMessages = msgDao.queryBuilder().where().eq("id", msg.dbid).query();
            if (dbMessages != null && dbMessages.size() > 0) {
                RFContactMsgDBBean result = dbMessages.get(0);
                result.content = msg.content;
                result.fromid = msg.fromid;
                result.toid = msg.toid;
                result.fromname = msg.fromname;
                result.isown = msg.isown;
                result.msgtype = msg.msgtype;
                result.msgid = msg.msgid;
                result.time = msg.time;
                result.status = msg.status;
                result.isTimeShow = msg.isTimeShow;
                result.uuid = msg.uuid;
                result.src = msg.src;
                // Text messages skip reserialization, so their stored msgbody stays as it was;
                // every other type gets a new blob of the whole message.
                if (msg.msgtype != RFMessageType.Text) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    try {
                        ObjectOutputStream oos = null;
                        oos = new ObjectOutputStream(baos);
                        oos.writeObject(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogObvalin.e("RF_Session_SessionDBHelper", "updateConMsgAllToDB msg  Exception = " + e.getMessage(), e);
                    }
                    result.msgbody = baos.toByteArray();
                }

                // A null extensionField leaves the stored fieldbody unchanged, unlike
                // updateContactFieldBody, which writes a serialized null.
                if (msg.extensionField != null) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    try {
                        ObjectOutputStream oos = null;
                        oos = new ObjectOutputStream(baos);
                        oos.writeObject(msg.extensionField);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogObvalin.e("RF_Session_SessionDBHelper", "updateConMsgAllToDB msg  Exception = " + e.getMessage(), e);
                    }
                    result.fieldbody = baos.toByteArray();
                }

                // update(result) saves every mapped column of the bean, matched by its id.
                msgDao.update(result);
            }

        } catch (Exception e) {
            LogObvalin.e("RF_Session_SessionDBHelper", "updateConMsgAllToDB Exception ", e);
        }

    }

    /**
     * 从数据库中删除一条消息
     */
    private synchronized void deleteOneContactMsg(RFSessionBase session, RFBaseMessage msg) {
        // Deletes the single row whose id is msg.dbid. Only SQLException is caught here, so a
        // runtime exception reaches the caller.
        LogObvalin.e("RF_Session_SessionDBHelper", "deleteOneContactMsgFromDB beg");

        String tableName;
        Dao<RFContactMsgDBBean, Integer> msgDao;

        try {
            tableName = getTableName(session);
            if (TextUtils.isEmpty(tableName)) {
                return;
            }

            msgDao = RFContactMsgUtil.getInstance(context).getDao(tableName);

            final DeleteBuilder<RFContactMsgDBBean, Integer> dbBuilder = msgDao.deleteBuilder();
            dbBuilder.where().eq("id", msg.dbid);
            dbBuilder.delete();

        } catch (SQLException e) {
            LogObvalin.e("RF_Session_SessionDBHelper", "deleteOneContactMsgFromDB Exception ", e);
        }
    }

    /**
     * 从数据库中删除多条消息
     */
    public synchronized void deleteMultiContactMsgFromDB(RFSessionBase session, List<RFBaseMessage> messages) {

        // First deletes all listed rows from the session table with one IN query on id, then, for
        // text messages only, deletes their uuids from the all-message tables, grouped so each
        // partition table gets one delete.
        String tableName;
        Dao<RFContactMsgDBBean, Integer> msgDao;

        try {
            tableName = getTableName(session);
            if (TextUtils.isEmpty(tableName)) {
                return;
            }

            msgDao = RFContactMsgUtil.getInstance(context).getDao(tableName);

            final DeleteBuilder<RFContactMsgDBBean, Integer> dbBuilder = msgDao.deleteBuilder();
            final Where<RFContactMsgDBBean, Integer> where = dbBuilder.where();

            List<Long> dbids = new ArrayList<Long>();
            // Keyed by all-message table name; each value lists the uuids of text messages whose
            // time falls into that table.
            Map<String, List<String>> tableAndUuids = new HashMap<String, List<String>>();

            for (int i = 0; i < messages.size(); i++) {
                RFBaseMessage msg = messages.get(i);

                dbids.add(msg.dbid);

                if (msg instanceof RFTextMessage) {

                    // The name comes from RFClusterAllMsgUtil.getAllMsgTableName(msg.time) on this
                    // contact path too, and the DAO for that name is fetched from
                    // RFContactAllMsgUtil below.
                    String tableNameAll = RFClusterAllMsgUtil.getInstance(context).getAllMsgTableName(msg.time);
                    if (tableAndUuids.containsKey(tableNameAll)) {
                        tableAndUuids.get(tableNameAll).add(msg.uuid);
                    } else {
                        List<String> uuids = new ArrayList<String>();
                        uuids.add(msg.uuid);
                        tableAndUuids.put(tableNameAll, uuids);
                    }
                }
            }

            where.in("id", dbids);
            int delete = dbBuilder.delete();
            LogObvalin.e("RF_Session_SessionDBHelper", "deleteMultiContactMsgFromDB   delete = " + delete);

            // Example: three text messages whose times map to tables A, A and B give {A: [u1, u2],
            // B: [u3]}, so two IN deletes run after the main delete. A SQLException in either
            // phase stops the remaining work and is only logged.
            for (String tableNameAll : tableAndUuids.keySet()) {

                List<String> uuids = tableAndUuids.get(tableNameAll);

                // Raw Dao and DeleteBuilder types are used here, so the bean class of the
                // all-message tables is never named in this method.
                Dao allmsgDao = RFContactAllMsgUtil.getInstance(context).getDao(
                        tableNameAll);

                LogObvalin.e("RF_Session_SessionDBHelper", "deleteMultiContactMsgFromDB  all key = " + tableNameAll);

                final DeleteBuilder dbBuilderAll = allmsgDao.deleteBuilder();
                final Where whereAll = dbBuilderAll.where();

                whereAll.in("uuid", uuids);

                int allDelete = dbBuilderAll.delete();
                LogObvalin.e("RF_Session_SessionDBHelper", "deleteMultiContactMsgFromDB  all allDelete = " + allDelete);

            }

        } catch (SQLException e) {
            LogObvalin.e("RF_Session_SessionDBHelper", "deleteMultiContactMsgFromDB Exception ", e);
        }
    }

    /**
     * 从数据库中删除所有消息
     */
    public synchronized void deleteAllContactMsgFromDB(RFSessionBase session) {
        // Loads every row into memory with queryForAll and deletes that collection, so the table
        // and its cached DAO remain, and the cost grows with the row count.
        String tableName;
        Dao<RFContactMsgDBBean, Integer> msgDao;

        try {
            tableName = getTableName(session);
            if (TextUtils.isEmpty(tableName)) {
                return;
            }

            msgDao = RFContactMsgUtil.getInstance(context).getDao(tableName);

            // 表删除
            msgDao.delete(msgDao.queryForAll());

        } catch (SQLException e) {
            LogObvalin.e("RF_Session_SessionDBHelper", "deleteMsgFromDB Exception ", e);
        }
    }

    /**
     * 从数据库中删除联系人消息表和上面数据
     */
    public synchronized void dropContactTableFromDB(RFSessionBase session) {
        // Forgets the cached DAO before dropping, so the util's map holds no DAO under this key
        // once the table is gone. The statement targets "msg_" plus the key, and IF EXISTS makes
        // dropping an absent table a no-op.
        RFDatabase helper = RFDatabase.getInstance();

        String tableName;
        try {
            tableName = getTableName(session);
            if (TextUtils.isEmpty(tableName)) {
                return;
            }

            RFContactMsgUtil.getInstance(context).removeDaoFromMap(tableName);

            SQLiteDatabase db = helper.getWritableDatabase();

            tableName = "msg_" + tableName;

            String sql = "DROP TABLE IF EXISTS " + tableName;

            db.execSQL(sql);

        } catch (Exception e) {
            LogObvalin.e("RF_Session_SessionDBHelper", "dropContactTableFromDB Exception ", e);
        }
    }

    /**
     * 从数据库中删除撤回消息
     */
    private synchronized int deleteContactRecallMsg(RFSessionBase session, RFRecallMessage msg) {
        // Matches the recalled original by its uuid, taken from recallUuId, rather than by row id,
        // and returns how many rows were removed.
        LogObvalin.e("RF_Session_SessionDBHelper", "deleteContactRecallMsgFromDB   msg.recallUuId =  " + msg.recallUuId);

        String tableName;
        Dao<RFContactMsgDBBean, Integer> msgDao;
        int delete = 0;

        try {
            tableName = getTableName(session);
            if (TextUtils.isEmpty(tableName)) {
                return 0;
            }

            msgDao = RFContactMsgUtil.getInstance(context).getDao(tableName);

            final DeleteBuilder<RFContactMsgDBBean, Integer> dbBuilder = msgDao.deleteBuilder();
            dbBuilder.where().eq("uuid", msg.recallUuId);
            delete = dbBuilder.delete();

            LogObvalin.e("RF_Session_SessionDBHelper", "deleteContactRecallMsgFromDB   delete =  " + delete);

        } catch (SQLException e) {
            LogObvalin.e("RF_Session_SessionDBHelper", "deleteOneContactMsgFromDB Exception ", e);
        }

        return delete;
    }

    /**
     * 消息查找匹配内容
     */
    private synchronized List<RFBaseMessage> searchContactMsgsByText(RFSessionBase session, String searchkey) {
        // searchkey is wrapped in % on both sides for a SQL LIKE, so any % or _ inside it also act
        // as wildcards. Only Text rows are searched, newest first, with no limit.
        Dao<RFContactMsgDBBean, Integer> chatDao;

        String tableName;

        // Starts as an empty list, so an empty table name or a caught exception yields an empty
        // result, not null.
        List<RFBaseMessage> result = new ArrayList<RFBaseMessage>();
        try {
            tableName = getTableName(session);
            if (TextUtils.isEmpty(tableName)) {
            } else {
                chatDao = RFContactMsgUtil.getInstance(context).getDao(tableName);

                final QueryBuilder<RFContactMsgDBBean, Integer> queryBuilder = chatDao.queryBuilder();

                Where<RFContactMsgDBBean, Integer> where = queryBuilder.where();
                where.and(where.like("content", "%" + searchkey + "%"), where.eq("msgtype", RFMessageType.Text));

                queryBuilder.orderBy("time", false);

                List<RFContactMsgDBBean> msgs = queryBuilder.query();
                result = RFContactMsgDBBean.loadDBBean(msgs);
            }
        } catch (Exception e) {
            LogObvalin.e("RF_Session_SessionDBHelper", "loadSessionMsg Exception ", e);
        }
        return result;
    }

    /**
     * 通过uuid搜索消息
     */
    public synchronized long getContactMsgidByUUid(RFSessionBase session, String uuid) {
        // Returns the msgid of the first row with this uuid, or 0 when none matches, the name is
        // empty or the query fails.
        Dao<RFContactMsgDBBean, Integer> chatDao;

        String tableName;

        try {
            tableName = getTableName(session);
            if (TextUtils.isEmpty(tableName)) {
                return 0;
            }

            chatDao = RFContactMsgUtil.getInstance(context).getDao(tableName);

            final QueryBuilder<RFContactMsgDBBean, Integer> queryBuilder = chatDao.queryBuilder();
            queryBuilder.where().eq("uuid", uuid);

            List<RFContactMsgDBBean> msgs = queryBuilder.query();
            if (msgs != null && msgs.size() > 0) {
                return msgs.get(0).msgid;
            }

        } catch (Exception e) {
            LogObvalin.e("RF_Session_SessionDBHelper", "getContactMsgidByUUid Exception ", e);
        }
        return 0;
    }

    /**
     * 根据mid判断消息是否存在
     */
    public synchronized boolean isContactMsgExist(RFSessionBase session, long msgId) {
        // True when at least one row has this msgid; errors are logged and read as false.
        boolean isExist = false;
        Dao<RFContactMsgDBBean, Integer> chatDao;

        String tableName;

        try {
            tableName = getTableName(session);
            if (TextUtils.isEmpty(tableName)) {
                return false;
            }

            chatDao = RFContactMsgUtil.getInstance(context).getDao(tableName);

            final QueryBuilder<RFContactMsgDBBean, Integer> queryBuilder = chatDao.queryBuilder();
            queryBuilder.where().eq("msgid", msgId);

            List<RFContactMsgDBBean> msgs = queryBuilder.query();
            if (msgs != null && msgs.size() > 0) {
                isExist = true;
            }

        } catch (Exception e) {
            LogObvalin.e("RF_Session_SessionDBHelper", "isMsgExist Exception ", e);
        }
        return isExist;
    }

    /**
     * 根据uuid判断消息是否存在
     */
    public synchronized boolean isContactMsgExistByUuid(RFSessionBase session, String uuid) {
        // Same check keyed on uuid instead of msgid.
        boolean isExist = false;
        Dao<RFContactMsgDBBean, Integer> chatDao;

        String tableName;

        try {
            tableName = getTableName(session);
            if (TextUtils.isEmpty(tableName)) {
                return false;
            }

            chatDao = RFContactMsgUtil.getInstance(context).getDao(tableName);

            final QueryBuilder<RFContactMsgDBBean, Integer> queryBuilder = chatDao.queryBuilder();
            queryBuilder.where().eq("uuid", uuid);

            List<RFContactMsgDBBean> msgs = queryBuilder.query();
            if (msgs != null && msgs.size() > 0) {
                isExist = true;
            }

        } catch (Exception e) {
            LogObvalin.e("RF_Session_SessionDBHelper", "isMsgExist Exception ", e);
        }
        return isExist;
    }

    /**
     * Table-name overload used by isMsgExist(int, String, long). The caller must pass the key form
     * getTableName would build, without any "msg_" prefix.
     */
    public synchronized boolean isContactMsgExist(String tableName, long msgId) {
        boolean isExist = false;
        Dao<RFContactMsgDBBean, Integer> chatDao;

        try {
            if (TextUtils.isEmpty(tableName)) {
                return false;
            }

            chatDao = RFContactMsgUtil.getInstance(context).getDao(tableName);

            final QueryBuilder<RFContactMsgDBBean, Integer> queryBuilder = chatDao.queryBuilder();
            queryBuilder.where().eq("msgid", msgId);

            List<RFContactMsgDBBean> msgs = queryBuilder.query();
            if (msgs != null && msgs.size() > 0) {
                isExist = true;
            }

        } catch (Exception e) {
            LogObvalin.e("RF_Session_SessionDBHelper", "isMsgExist Exception ", e);
        }
        return isExist;
    }

    /**
     * 通过uuid找到消息
     */
    public synchronized RFBaseMessage getContactMsgByUuid(RFSessionBase session, String uuid) {
        // Converts with MessageParser.parseFromDBBean rather than the list converters; only the
        // first of any rows sharing this uuid is returned.
        Dao<RFContactMsgDBBean, Integer> chatDao;

        String tableName;

        try {
            tableName = getTableName(session);
            if (TextUtils.isEmpty(tableName)) {
                return null;
            }

            chatDao = RFContactMsgUtil.getInstance(context).getDao(tableName);

            final QueryBuilder<RFContactMsgDBBean, Integer> queryBuilder = chatDao.queryBuilder();
            queryBuilder.where().eq("uuid", uuid);

            List<RFContactMsgDBBean> msgs = queryBuilder.query();
            if (msgs != null && msgs.size() > 0) {
                RFBaseMessage baseMessage = MessageParser.parseFromDBBean(msgs.get(0));

                return baseMessage;
            }

        } catch (Exception e) {
            LogObvalin.e("RF_Session_SessionDBHelper", "isMsgExist Exception ", e);
        }
        return null;
    }

    /**
     * 查找最后一条消息
     */
    public synchronized RFBaseMessage getContactLastMsg(RFSessionBase session) {
        // Orders by time descending and takes the first row, so the result is the newest message
        // by timestamp, not the last inserted row. An empty table gives null.
        Dao<RFContactMsgDBBean, Integer> chatDao;

        String tableName;

        try {
            tableName = getTableName(session);
            if (TextUtils.isEmpty(tableName)) {
                return null;
            }

            chatDao = RFContactMsgUtil.getInstance(context).getDao(tableName);

            final QueryBuilder<RFContactMsgDBBean, Integer> queryBuilder = chatDao.queryBuilder();
            queryBuilder.orderBy("time", false);
            RFContactMsgDBBean msg = queryBuilder.queryForFirst();

            if (msg != null) {
                RFBaseMessage baseMessage = MessageParser.parseFromDBBean(msg);

                return baseMessage;
            }

        } catch (Exception e) {
            LogObvalin.e("RF_Session_SessionDBHelper", "isMsgExist Exception ", e);
        }
        return null;
    }

    /**
     * 加载文件类型消息
     */
    private synchronized List<RFBaseMessage> loadContactFileMsgs(RFSessionBase session, long beforeFId, int limit) {
        // Casting every element to RFFileMessage relies on loadDBBean producing that class for
        // File rows; any other class throws ClassCastException, which the catch turns into null.
        Dao<RFContactMsgDBBean, Integer> chatDao;
        String tableName;
        try {
            tableName = getTableName(session);
            if (TextUtils.isEmpty(tableName))
                return null;
            chatDao = RFContactMsgUtil.getInstance(context).getDao(tableName);
            final QueryBuilder<RFContactMsgDBBean, Integer> queryBuilder = chatDao.queryBuilder();
            Where<RFContactMsgDBBean, Integer> where = queryBuilder.where();
            where.and(where.lt("time", beforeFId), where.eq("msgtype", RFMessageType.File));
            queryBuilder.orderBy("time", false).limit((long) limit);
            List<RFBaseMessage> listBaseMessage = RFContactMsgDBBean.loadDBBean(queryBuilder.query());
            if (listBaseMessage != null && listBaseMessage.size() > 0) {
                for (Iterator<RFBaseMessage> iterator = listBaseMessage.iterator(); iterator.hasNext(); ) {
                    RFFileMessage msg = (RFFileMessage) iterator.next();
                    // Failed sends and rows flagged isDelete are removed after SQL has applied the
                    // limit, so a page may hold fewer than limit entries.
                    if (msg.status == RFMessageStatus.Failed || msg.isDelete) {
                        iterator.remove();
                    }
                }
            }
            return listBaseMessage;
        } catch (Exception e) {
            LogObvalin.e("RF_Session_SessionDBHelper", "getContactMsgFromDB Exception ", e);
        }
        return null;
    }

    /**
     * 从数据库查询存储过的资源文件
     */
    public synchronized List<FileStorageInfo> getStorageFileMsgFromDB() {
        // Builds one FileStorageInfo per contact or cluster session in RFSessionMgr's session
        // list, summing the sizes of the local files its file, image, audio and video messages
        // point to. Sessions whose files add up to zero bytes are left out, and an exception
        // anywhere stops the scan and returns what was collected so far.
        List<FileStorageInfo> infos = new ArrayList<>();
        try {
            List<RFSessionBase> sessions = RFSessionMgr.getInstance().getmSessionList();
            for (RFSessionBase session : sessions) {
                // Device, public and mass sessions are skipped, so their files are not counted
                // here.
                if (session instanceof RFSessionContact || session instanceof RFSessionCluster) {
                    FileStorageInfo info = new FileStorageInfo();
                    String tableName = getTableName(session);
                    if (TextUtils.isEmpty(tableName)) {
                        continue;
                    } else {
                        if (session instanceof RFSessionCluster) {
                            // For a group the portrait is looked up as the parsed URI's tel plus
                            // ".png" inside the groupportrait storage directory; potraitPath stays
                            // unset when that file is missing.
                            RFUriInfo uri = RFUriInfo.parse(session.getUri());
                            File file = StorageUtils.getRFSaveFile(context,
                                    "groupportrait", "/PrinofenX/PrinofenX/.groupportrait/");
                            if (file != null && file.exists() && CombileBitmapUtils.fileIsExists(file,
                                    uri.getTel() + ".png")) {
                                info.potraitPath = file.getAbsolutePath()
                                        + "/" + uri.getTel() + ".png";
                            }

                        } else {
                            info.potraitPath = session.getPortraitpath();
                        }
                    }

                    info.setSessionName(session.getDisplayName());
                    List<RFBaseMessage> messages;
                    List<RFContactMsgDBBean> dbBeans;
                    // All rows of the table are loaded at once through the contact DAO type, for
                    // cluster sessions as well.
                    Dao<RFContactMsgDBBean, Integer> chatDao = RFContactMsgUtil.getInstance(context).getDao(tableName);
                    dbBeans = chatDao.queryForAll();
                    // 转换到RFBaseMessage类
                    messages = RFContactMsgDBBean.loadDBBean(dbBeans);
                    if (messages != null && messages.size() > 0) {
                        for (RFBaseMessage msg : messages) {
                            // Each type keeps its local path in a different field: filePath for
                            // files, srcimgpath for images, and localpath for audio and video.
                            if (msg.msgtype == RFMessageType.File) {
                                RFFileMessage fileMsg = (RFFileMessage) msg;
                                addFileToStorageInfo(fileMsg.filePath, info);
                            } else if (msg.msgtype == RFMessageType.Image) {
                                RFImageMessage msgImage = (RFImageMessage) msg;
                                addFileToStorageInfo(msgImage.srcimgpath, info);
                            } else if (msg.msgtype == RFMessageType.Audio) {
                                RFAudioMessage audioMsg = (RFAudioMessage) msg;
                                addFileToStorageInfo(audioMsg.localpath, info);
                            } else if (msg.msgtype == RFMessageType.Video) {
                                RFVideoMessage videoMessage = (RFVideoMessage) msg;
                                addFileToStorageInfo(videoMessage.localpath, info);
                            }
                        }
                    }
                    if (info.getSize() > 0) {
                        infos.add(info);
                    }
                }
            }
        } catch (Exception e) {
            LogObvalin.e("RF_Session_SessionDBHelper", "getContactMsgFromDB Exception ", e);
        }
        return infos;
    }

    /**
     * Adds the file's length to info.size and records the path only when the path is non-null and
     * the file exists on disk; missing files add nothing. A path referenced by two messages is
     * counted twice.
     */
    private void addFileToStorageInfo(String path, FileStorageInfo info) {
        if (path != null) {
            File file = new File(path);
            if (file.exists()) {
                info.size = file.length() + info.size;
                info.getFileList().add(path);
            }
        }
    }

    // 插入群聊消息
    private synchronized void insertClusterMsg(RFSessionBase session, RFBaseMessage msg) {
        // Cluster counterpart of insertContactMsg: creates the row and copies the generated id
        // into msg.dbid. Any exception, not only SQLException, is caught and logged here.
        RFClusterMsgDBBean bean = RFClusterMsgDBBean.msgToDBBean(msg);

        try {
            String tableName = getTableName(session);

            if (TextUtils.isEmpty(tableName)) {
                return;
            }

            final Dao<RFClusterMsgDBBean, Integer> msgDao = RFClusterMsgUtil.getInstance(context).getDao(tableName);

            msgDao.create(bean);

            msg.dbid = bean.id;

        } catch (Exception e) {
            LogObvalin.e("RF_Session_SessionDBHelper", "cacheClusterMsgToDB Exception ", e);
        }
    }

    /**
     * Cluster counterpart of insertContactMsgList: one create(Collection) call, then setMsgDbid on
     * each message. An empty table name skips the insert, and no timing is logged.
     */
    private synchronized void insertClusterMsgList(RFSessionBase session, List<RFBaseMessage> messages) {
        List<RFClusterMsgDBBean> beans = RFClusterMsgDBBean.msgToDBBean(messages);

        try {
            String tableName = getTableName(session);

            if (TextUtils.isEmpty(tableName)) {
                return;
            }

            final Dao<RFClusterMsgDBBean, Integer> msgDao = RFClusterMsgUtil.getInstance(context).getDao(tableName);

            msgDao.create(beans);

            for (RFBaseMessage msg : messages) {
                msg.setMsgDbid(beans);
            }

        } catch (Exception e) {
            LogObvalin.e("RF_Session_SessionDBHelper", "cacheClusterMsgToDB Exception ", e);
        }
    }

    // 加载群聊数据库消息
    private synchronized List<RFBaseMessage> loadClusterMsgsBefore(RFSessionBase session, long beforeFId, int limit) {
        // Group version of the time-bounded page: up to limit rows with time below beforeFId,
        // newest first; null on an empty name or error.
        Dao<RFClusterMsgDBBean, Integer> chatDao;

        String tableName;

        try {
            tableName = getTableName(session);
            if (TextUtils.isEmpty(tableName)) {
                return null;
            }

            chatDao = RFClusterMsgUtil.getInstance(context).getDao(tableName);

            final QueryBuilder<RFClusterMsgDBBean, Integer> builder = chatDao.queryBuilder();
            builder.where().lt("time", beforeFId);
            builder.orderBy("time", false).limit((long) limit);

            // 转换到RFBaseMessage类
            return RFClusterMsgDBBean.loadDBBean(builder.query());

        } catch (Exception e) {
            LogObvalin.e("RF_Session_SessionDBHelper", "getContactMsgFromDB Exception ", e);
        }

        return null;
    }

    /**
     * 加载群聊数据库图片消息
     */
    private synchronized List<RFBaseMessage> loadClusterImageMsgs(RFSessionBase session, long beforeFId, int limit) {
        // Image-only page for a group, with the same bound, order and limit as
        // loadContactImageMsgs.
        Dao<RFClusterMsgDBBean, Integer> chatDao;

        String tableName;

        try {
            tableName = getTableName(session);
            if (TextUtils.isEmpty(tableName)) {
                return null;
            }

            chatDao = RFClusterMsgUtil.getInstance(context).getDao(tableName);

            final QueryBuilder<RFClusterMsgDBBean, Integer> queryBuilder = chatDao.queryBuilder();

            Where<RFClusterMsgDBBean, Integer> where = queryBuilder.where();
            where.and(where.lt("time", beforeFId), where.eq("msgtype", RFMessageType.Image));

            queryBuilder.orderBy("time", false).limit((long) limit);
            // 转换到RFBaseMessage类
            return RFClusterMsgDBBean.loadDBBean(queryBuilder.query());

        } catch (Exception e) {
            LogObvalin.e("RF_Session_SessionDBHelper", "getContactMsgFromDB Exception ", e);
        }
        return null;
    }

    /**
     * 加载群聊未读数据库消息
     */
    private synchronized List<RFBaseMessage> loadClusterUnreadMsgs(RFSessionBase session, long msgId) {
        // Same windowing as loadContactUnreadMsgs on the group table: find the msgid's time, step
        // back up to five rows, and return everything newer than the oldest of them, newest first.
        Dao<RFClusterMsgDBBean, Integer> chatDao;

        String tableName;

        long lastMsgFId = 0;
        try {
            tableName = getTableName(session);
            if (TextUtils.isEmpty(tableName)) {
                return null;
            }

            chatDao = RFClusterMsgUtil.getInstance(context).getDao(tableName);

            // 首先查询一下当前消息的时间
            QueryBuilder<RFClusterMsgDBBean, Integer> builderView = chatDao.queryBuilder();
            builderView.where().eq("msgid", msgId);

            List<RFClusterMsgDBBean> viewMessages = builderView.query();
            if (viewMessages != null && viewMessages.size() > 0) {
                lastMsgFId = viewMessages.get(0).time;

                // 读取此前的5条已读消息
                builderView = chatDao.queryBuilder();
                builderView.where().lt("time", lastMsgFId);
                builderView.orderBy("time", false).limit(5L);

                viewMessages = builderView.query();

                if (viewMessages != null && viewMessages.size() > 0) {
                    lastMsgFId = viewMessages.get(viewMessages.size() - 1).time;
                }
            }

            final QueryBuilder<RFClusterMsgDBBean, Integer> builder = chatDao.queryBuilder();
            builder.where().gt("time", lastMsgFId);
            builder.orderBy("time", false);

            // 转换到RFBaseMessage类
            return RFClusterMsgDBBean.loadDBBean(builder.query());

        } catch (Exception e) {
            LogObvalin.e("RF_Session_SessionDBHelper", "getClusterUnreadMsgFromDB Exception ", e);
        }

        return null;
    }

    /**
     * 加载某id区间的消息
     */
    private synchronized List<RFBaseMessage> loadClusterMsgsInRange(RFSessionBase session, long msgFidFrom,
            long msgFidTo) {
        // Inclusive BETWEEN on the row id, sorted descending and then reversed, which gives
        // ascending id order as in the contact version.
        Dao<RFClusterMsgDBBean, Integer> chatDao;

        String tableName;

        try {
            tableName = getTableName(session);
            if (TextUtils.isEmpty(tableName)) {
                return null;
            }

            chatDao = RFClusterMsgUtil.getInstance(context).getDao(tableName);

            final QueryBuilder<RFClusterMsgDBBean, Integer> builder = chatDao.queryBuilder();
            builder.where().between("id", msgFidFrom, msgFidTo);
            builder.orderBy("id", false);

            List<RFClusterMsgDBBean> cons = builder.query();

            Collections.reverse(cons);

            // 转换到RFBaseMessage类
            return RFClusterMsgDBBean.loadDBBean(cons);

        } catch (Exception e) {
            LogObvalin.e("RF_Session_SessionDBHelper", "getContactMsgFromDB Exception ", e);
        }

        return null;
    }

    /**
     * 更新群聊消息状态
     */
    private synchronized void updateClusterMsgStatus(RFSessionBase session, RFBaseMessage msg) {
        // Writes the same columns as updateContactMsgStatus into the group table; the update count
        // is not logged here.
        String tableName;
        Dao<RFClusterMsgDBBean, Integer> msgDao;
        try {
            tableName = getTableName(session);
            if (TextUtils.isEmpty(tableName)) {
                return;
            }

            msgDao = RFClusterMsgUtil.getInstance(context).getDao(tableName);

            UpdateBuilder<RFClusterMsgDBBean, Integer> updatebuild = msgDao.updateBuilder();

            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            try {
                ObjectOutputStream oos = null;
                oos = new ObjectOutputStream(baos);
                oos.writeObject(msg);
            } catch (Exception e) {
                e.printStackTrace();
                LogObvalin.e("RF_Session_SessionDBHelper", "updateMsgBobyToDB msg  Exception = " + e.getMessage(), e);
            }
            updatebuild.updateColumnValue("status", msg.status).updateColumnValue("time", msg.time)
                    .updateColumnValue("msgid", msg.msgid).updateColumnValue("isTimeShow", msg.isTimeShow)
                    .updateColumnValue("msgbody", baos.toByteArray())
                    .where().eq("id", msg.dbid);

            updatebuild.update();

        } catch (Exception e) {
            LogObvalin.e("RF_Session_SessionDBHelper", "updateClusterMsgToDB Exception ", e);
        }

    }

    /**
     * 更新群聊消息正文
     */
    private synchronized void updateClusterMsgBody(RFSessionBase session, RFBaseMessage msg) {

        // Replaces msgbody only and logs the number of updated rows, which is 0 when no row has
        // msg.dbid.
        String tableName;
        Dao<RFClusterMsgDBBean, Integer> msgDao;
        try {
            tableName = getTableName(session);
            if (TextUtils.isEmpty(tableName)) {
                return;
            }

            msgDao = RFClusterMsgUtil.getInstance(context).getDao(tableName);

            UpdateBuilder<RFClusterMsgDBBean, Integer> updatebuild = msgDao.updateBuilder();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            try {
                ObjectOutputStream oos = null;
                oos = new ObjectOutputStream(baos);
                oos.writeObject(msg);
            } catch (Exception e) {
                LogObvalin.e("RF_Session_SessionDBHelper", "updateCluterMsgBobyToDB msg  Exception = " + e.getMessage(),
                        e);
            }

            updatebuild.updateColumnValue("msgbody", baos.toByteArray());
            updatebuild.where().eq("id", msg.dbid);

            int iupdate = updatebuild.update();

            LogObvalin.d("RF_Session_SessionDBHelper", "更新数据库 update = " + iupdate);

        } catch (Exception e) {
            LogObvalin.e("RF_Session_SessionDBHelper", "updateCluterMsgBobyToDB Exception ", e);
        }
    }

    /**
     * 更新群聊消息扩展字段
     */
    private synchronized void updateClusterFieldBody(RFSessionBase session, RFBaseMessage msg) {

        // Writes the serialized extensionField, null included, into fieldbody of the row with
        // msg.dbid.
        String tableName;
        Dao<RFClusterMsgDBBean, Integer> msgDao;
        try {
            tableName = getTableName(session);
            if (TextUtils.isEmpty(tableName)) {
                return;
            }

            msgDao = RFClusterMsgUtil.getInstance(context).getDao(tableName);

            UpdateBuilder<RFClusterMsgDBBean, Integer> updatebuild = msgDao.updateBuilder();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            try {
                ObjectOutputStream oos = null;
                oos = new ObjectOutputStream(baos);
                oos.writeObject(msg.extensionField);
            } catch (Exception e) {
                LogObvalin.e("RF_Session_SessionDBHelper", "updateCluterMsgBobyToDB msg  Exception = " + e.getMessage(),
                        e);
            }

            updatebuild.updateColumnValue("fieldbody", baos.toByteArray());
            updatebuild.where().eq("id", msg.dbid);

            int iupdate = updatebuild.update();

            LogObvalin.d("RF_Session_SessionDBHelper", "更新数据库 update = " + iupdate);

        } catch (Exception e) {
            LogObvalin.e("RF_Session_SessionDBHelper", "updateCluterMsgBobyToDB Exception ", e);
        }
    }

    /**
     * 更新群聊消息所有字段
     */
    private synchronized void updateClusterMsgAll(RFSessionBase session, RFBaseMessage msg) {

        // Group counterpart of updateContactMsgAll; serialization errors here are printed to
        // standard error but not sent to LogObvalin.
        String tableName;
        Dao<RFClusterMsgDBBean, Integer> msgDao;
        try {
            tableName = getTableName(session);
            if (TextUtils.isEmpty(tableName)) {
                return;
            }

            msgDao = RFClusterMsgUtil.getInstance(context).getDao(tableName);

            List<RFClusterMsgDBBean> dbMessages = msgDao.queryBuilder().where().eq("id", msg.dbid).query();

            if (dbMessages != null && dbMessages.size() > 0) {
                RFClusterMsgDBBean result = dbMessages.get(0);
                result.content = msg.content;
                result.fromid = msg.fromid;
                result.toid = msg.toid;
                result.fromname = msg.fromname;
                result.isown = msg.isown;
                result.msgtype = msg.msgtype;
                result.msgid = msg.msgid;
                result.time = msg.time;
                result.status = msg.status;
                result.isTimeShow = msg.isTimeShow;
                result.uuid = msg.uuid;
                result.src = msg.src;
                // Text messages keep their stored msgbody; other types get the whole message
                // reserialized.
                if (msg.msgtype != RFMessageType.Text) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    try {
                        ObjectOutputStream oos = null;
                        oos = new ObjectOutputStream(baos);
                        oos.writeObject(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    result.msgbody = baos.toByteArray();
                }

                if (msg.extensionField != null) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    try {
                        ObjectOutputStream oos = null;
                        oos = new ObjectOutputStream(baos);
                        oos.writeObject(msg.extensionField);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    result.fieldbody = baos.toByteArray();
                }

                msgDao.update(result);
            }

        } catch (Exception e) {
            LogObvalin.e("RF_Session_SessionDBHelper", "updateMsgBobyToDB Exception ", e);
        }
    }

    /**
     * 从数据库中删除一条消息
     */
    private synchronized void deleteOneClusterMsg(RFSessionBase session, RFBaseMessage msg) {
        // Deletes the one group row whose id is msg.dbid.
        LogObvalin.d("RF_Session_SessionDBHelper", "deleteOneClusterMsgFromDB beg");

        String tableName;
        Dao<RFClusterMsgDBBean, Integer> msgDao;

        try {
            tableName = getTableName(session);
            if (TextUtils.isEmpty(tableName)) {
                return;
            }

            msgDao = RFClusterMsgUtil.getInstance(context).getDao(tableName);

            final DeleteBuilder<RFClusterMsgDBBean, Integer> dbBuilder = msgDao.deleteBuilder();
            dbBuilder.where().eq("id", msg.dbid);
            dbBuilder.delete();

        } catch (SQLException e) {
            e.printStackTrace();
            LogObvalin.e("RF_Session_SessionDBHelper", "deleteOneClusterMsgFromDB Exception ", e);
        }
    }

    /**
     * 从数据库中删除多条消息
     */
    public synchronized void deleteMultiClusterMsgFromDB(RFSessionBase session, List<RFBaseMessage> messages) {

        // Same two-phase delete as the contact version: row ids in the group table first, then
        // text-message uuids in each all-message table chosen from the message time.
        String tableName;
        Dao<RFClusterMsgDBBean, Integer> msgDao;

        try {
            tableName = getTableName(session);
            if (TextUtils.isEmpty(tableName)) {
                return;
            }

            msgDao = RFClusterMsgUtil.getInstance(context).getDao(tableName);

            final DeleteBuilder<RFClusterMsgDBBean, Integer> dbBuilder = msgDao.deleteBuilder();
            final Where<RFClusterMsgDBBean, Integer> where = dbBuilder.where();

            List<Long> dbids = new ArrayList<Long>();

            Map<String, List<String>> tableAndUuids = new HashMap<String, List<String>>();

            for (int i = 0; i < messages.size(); i++) {
                RFBaseMessage msg = messages.get(i);

                dbids.add(msg.dbid);

                if (msg instanceof RFTextMessage) {

                    String tableNameAll = RFClusterAllMsgUtil.getInstance(context).getAllMsgTableName(msg.time);
                    if (tableAndUuids.containsKey(tableNameAll)) {
                        tableAndUuids.get(tableNameAll).add(msg.uuid);
                    } else {
                        List<String> uuids = new ArrayList<String>();
                        uuids.add(msg.uuid);
                        tableAndUuids.put(tableNameAll, uuids);
                    }
                }
            }

            where.in("id", dbids);
            int deleteInt = dbBuilder.delete();

            LogObvalin.i("RF_Session_SessionDBHelper", "deleteMultiClusterMsgFromDB   delete = " + deleteInt);

            for (String tableNameAll : tableAndUuids.keySet()) {

                List<String> uuids = tableAndUuids.get(tableNameAll);

                // Here both the partition table name and its DAO come from RFClusterAllMsgUtil.
                Dao clusterAllMsgDao = RFClusterAllMsgUtil.getInstance(context).getDao(
                        tableNameAll);

                LogObvalin.d("RF_Session_SessionDBHelper", "deleteMultiClusterMsgFromDB  all key = " + tableNameAll);

                final DeleteBuilder deleteBuilderAllMsg = clusterAllMsgDao
                        .deleteBuilder();
                final Where deleteWhereAllMsg = deleteBuilderAllMsg.where();

                deleteWhereAllMsg.in("uuid", uuids);

                int allDelete = deleteBuilderAllMsg.delete();
                LogObvalin.d("RF_Session_SessionDBHelper", "deleteMultiClusterMsgFromDB  all allDelete = " + allDelete);

            }

        } catch (SQLException e) {
            e.printStackTrace();
            LogObvalin.e("RF_Session_SessionDBHelper", "deleteMultiClusterMsgFromDB Exception ", e);
        }
    }

    /**
     * 从数据库中删除所有消息
     */
    public synchronized void deleteAllCluterMsgFromDB(RFSessionBase session) {
        // Deletes every row after loading them all with queryForAll; the table and its DAO remain.
        String tableName;
        Dao<RFClusterMsgDBBean, Integer> msgDao;

        try {
            tableName = getTableName(session);
            if (TextUtils.isEmpty(tableName)) {
                return;
            }

            msgDao = RFClusterMsgUtil.getInstance(context).getDao(tableName);

            // 表删除

            msgDao.delete(msgDao.queryForAll());

        } catch (SQLException e) {
            e.printStackTrace();
            LogObvalin.e("RF_Session_SessionDBHelper", "deleteAllCluterMsgFromDB Exception ", e);

        }
    }

    /**
     * 从数据库中删除群组消息表和上面数据
     */
    public synchronized void dropClusterTableFromDB(RFSessionBase session) {
        // Drops "msg_" plus the group key after removing the cached DAO, in the same order as
        // dropContactTableFromDB.
        RFDatabase helper = RFDatabase.getInstance();
        String tableName;
        try {
            tableName = getTableName(session);

            if (TextUtils.isEmpty(tableName)) {
                return;
            }

            RFClusterMsgUtil.getInstance(context).removeDaoFromMap(tableName);

            SQLiteDatabase db = helper.getWritableDatabase();
            tableName = "msg_" + tableName;

            String sql = "DROP TABLE IF EXISTS " + tableName;
            db.execSQL(sql);

        } catch (Exception e) {
            e.printStackTrace();
            LogObvalin.e("RF_Session_SessionDBHelper", "deleteMsgFromDB Exception ", e);
        }
    }

    /**
     * Drops "msg_public_" plus the account key and removes its cached DAO. Every public session
     * shares that key, so their messages are removed together.
     */
    public synchronized void dropPublicTableFromDB(RFSessionBase session) {
        RFDatabase helper = RFDatabase.getInstance();
        String tableName;
        try {
            tableName = getTableName(session);

            if (TextUtils.isEmpty(tableName)) {
                return;
            }

            RFPublicMsgUtil.getInstance(context).removeDaoFromMap(tableName);

            SQLiteDatabase db = helper.getWritableDatabase();
            tableName = "msg_public_" + tableName;

            String sql = "DROP TABLE IF EXISTS " + tableName;
            db.execSQL(sql);

        } catch (Exception e) {
            e.printStackTrace();
            LogObvalin.e("RF_Session_SessionDBHelper", "deleteMsgFromDB Exception ", e);
        }
    }

    /**
     * 从数据库中删除群组撤回消息
     */
    private synchronized int deleteClusterRecallMsg(RFSessionBase session, RFRecallMessage msg) {

        // Deletes the group rows whose uuid equals recallUuId and returns how many went; 0 on an
        // empty name or SQLException.
        LogObvalin.d("RF_Session_SessionDBHelper", "deleteClusterRecallMsgFromDB   msg.recallMsgId =  " + msg.recallUuId);

        String tableName;
        Dao<RFClusterMsgDBBean, Integer> msgDao;
        int deleteMsg = 0;

        try {
            tableName = getTableName(session);
            if (TextUtils.isEmpty(tableName)) {
                return 0;
            }

            msgDao = RFClusterMsgUtil.getInstance(context).getDao(tableName);

            final DeleteBuilder<RFClusterMsgDBBean, Integer> dbBuilder = msgDao.deleteBuilder();
            dbBuilder.where().eq("uuid", msg.recallUuId);
            deleteMsg = dbBuilder.delete();

        } catch (SQLException e) {
            e.printStackTrace();
            LogObvalin.e("RF_Session_SessionDBHelper", "deleteClusterRecallMsgFromDB Exception ", e);

        }

        return deleteMsg;
    }

    /**
     * 群组消息查找匹配内容
     */
    private synchronized List<RFBaseMessage> searchClusterMsgsByText(RFSessionBase session, String searchkey) {
        // Group text search with the same LIKE pattern, Text filter and newest-first order as the
        // contact search; an empty table name gives an empty list.
        Dao<RFClusterMsgDBBean, Integer> chatDao;

        String tableName;

        List<RFBaseMessage> result = new ArrayList<RFBaseMessage>();
        try {
            tableName = getTableName(session);
            if (TextUtils.isEmpty(tableName)) {
            } else {
                chatDao = RFClusterMsgUtil.getInstance(context).getDao(tableName);

                final QueryBuilder<RFClusterMsgDBBean, Integer> queryBuilder = chatDao.queryBuilder();

                Where<RFClusterMsgDBBean, Integer> where = queryBuilder.where();
                where.and(where.like("content", "%" + searchkey + "%"), where.eq("msgtype", RFMessageType.Text));

                queryBuilder.orderBy("time", false);

                List<RFClusterMsgDBBean> msgs = queryBuilder.query();

                result = RFClusterMsgDBBean.loadDBBean(msgs);
            }
        } catch (Exception e) {
            LogObvalin.e("RF_Session_SessionDBHelper", "loadSessionMsg Exception ", e);
        }
        return result;
    }

    /**
     * 群组通过uuid搜索消息
     */
    public synchronized long getClusterMsgidByUUid(RFSessionBase session, String uuid) {
        // msgid of the first group row with this uuid, or 0 when none matches or the lookup fails.
        Dao<RFClusterMsgDBBean, Integer> chatDao;

        String tableName;

        try {
            tableName = getTableName(session);
            if (TextUtils.isEmpty(tableName)) {
                return 0;
            }

            chatDao = RFClusterMsgUtil.getInstance(context).getDao(tableName);

            final QueryBuilder<RFClusterMsgDBBean, Integer> queryBuilder = chatDao.queryBuilder();
            queryBuilder.where().eq("uuid", uuid);

            List<RFClusterMsgDBBean> msgs = queryBuilder.query();
            if (msgs != null && msgs.size() > 0) {
                return msgs.get(0).msgid;
            }

        } catch (Exception e) {
            LogObvalin.e("RF_Session_SessionDBHelper", "getClusterMsgidByUUid Exception ", e);
        }
        return 0;
    }

    /**
     * 群组根据mid判断消息是否存在
     */
    public synchronized boolean isClusterMsgExist(RFSessionBase session, long msgId) {
        // True when any group row has this msgid; errors read as false.
        boolean isExist = false;
        Dao<RFClusterMsgDBBean, Integer> chatDao;

        String tableName;

        try {
            tableName = getTableName(session);
            if (TextUtils.isEmpty(tableName)) {
                return false;
            }

            chatDao = RFClusterMsgUtil.getInstance(context).getDao(tableName);

            final QueryBuilder<RFClusterMsgDBBean, Integer> queryBuilder = chatDao.queryBuilder();
            queryBuilder.where().eq("msgid", msgId);

            List<RFClusterMsgDBBean> msgs = queryBuilder.query();
            if (msgs != null && msgs.size() > 0) {
                isExist = true;
            }

        } catch (Exception e) {
            LogObvalin.e("RF_Session_SessionDBHelper", "isMsgExist Exception ", e);
        }
        return isExist;
    }

    /**
     * 群组根据uuid判断消息是否存在
     */
    public synchronized boolean isClusterMsgExistByUuid(RFSessionBase session, String uuid) {
        // True when any group row has this uuid; errors read as false.
        boolean isExist = false;
        Dao<RFClusterMsgDBBean, Integer> chatDao;

        String tableName;

        try {
            tableName = getTableName(session);
            if (TextUtils.isEmpty(tableName)) {
                return false;
            }

            chatDao = RFClusterMsgUtil.getInstance(context).getDao(tableName);

            final QueryBuilder<RFClusterMsgDBBean, Integer> queryBuilder = chatDao.queryBuilder();
            queryBuilder.where().eq("uuid", uuid);

            List<RFClusterMsgDBBean> msgs = queryBuilder.query();
            if (msgs != null && msgs.size() > 0) {
                isExist = true;
            }

        } catch (Exception e) {
            LogObvalin.e("RF_Session_SessionDBHelper", "isMsgExist Exception ", e);
        }
        return isExist;
    }

    /**
     * Table-name overload for isMsgExist(int, String, long); it expects the colon-to-underscore
     * key with no prefix.
     */
    public synchronized boolean isClusterMsgExist(String tableName, long msgId) {
        boolean isExist = false;
        Dao<RFClusterMsgDBBean, Integer> chatDao;

        try {
            if (TextUtils.isEmpty(tableName)) {
                return false;
            }

            chatDao = RFClusterMsgUtil.getInstance(context).getDao(tableName);

            final QueryBuilder<RFClusterMsgDBBean, Integer> queryBuilder = chatDao.queryBuilder();
            queryBuilder.where().eq("msgid", msgId);

            List<RFClusterMsgDBBean> msgs = queryBuilder.query();
            if (msgs != null && msgs.size() > 0) {
                isExist = true;
            }

        } catch (Exception e) {
            LogObvalin.e("RF_Session_SessionDBHelper", "isMsgExist Exception ", e);
        }
        return isExist;
    }

    /**
     * 群组通过uuid找到消息
     */
    public synchronized RFBaseMessage getClusterMsgByUuid(RFSessionBase session, String uuid) {
        // First group row with this uuid, parsed by MessageParser, or null.
        Dao<RFClusterMsgDBBean, Integer> chatDao;

        String tableName;

        try {
            tableName = getTableName(session);
            if (TextUtils.isEmpty(tableName)) {
                return null;
            }

            chatDao = RFClusterMsgUtil.getInstance(context).getDao(tableName);

            final QueryBuilder<RFClusterMsgDBBean, Integer> queryBuilder = chatDao.queryBuilder();
            queryBuilder.where().eq("uuid", uuid);

            List<RFClusterMsgDBBean> msgs = queryBuilder.query();
            if (msgs != null && msgs.size() > 0) {
                RFBaseMessage baseMessage = MessageParser.parseFromDBBean(msgs.get(0));

                return baseMessage;
            }

        } catch (Exception e) {
            LogObvalin.e("RF_Session_SessionDBHelper", "isMsgExist Exception ", e);
        }
        return null;
    }

    /**
     * 群组查找最后一条消息
     */
    public synchronized RFBaseMessage getClusterLastMsg(RFSessionBase session) {
        // Newest group message by time, or null for an empty table.
        Dao<RFClusterMsgDBBean, Integer> chatDao;

        String tableName;

        try {
            tableName = getTableName(session);
            if (TextUtils.isEmpty(tableName)) {
                return null;
            }

            chatDao = RFClusterMsgUtil.getInstance(context).getDao(tableName);

            final QueryBuilder<RFClusterMsgDBBean, Integer> queryBuilder = chatDao.queryBuilder();

            queryBuilder.orderBy("time", false);
            RFClusterMsgDBBean msg = queryBuilder.queryForFirst();

            if (msg != null) {
                RFBaseMessage baseMessage = MessageParser.parseFromDBBean(msg);

                return baseMessage;
            }

        } catch (Exception e) {
            LogObvalin.e("RF_Session_SessionDBHelper", "getClusterLastMsg Exception ", e);
        }
        return null;
    }

    /**
     * 缓存公共号消息到DB
     */
    void cachePublicMsg(RFSessionBase session, RFBaseMessage msg) {
        // Package-private insert into the account-wide public table. Unlike cachePublucMsgList it
        // does not set pubUri itself, so the stored pubUri is whatever
        // RFPublicMsgDBBean.msgToDBBean put there. It is not synchronized, so it can run alongside
        // this helper's locked methods.
        LogObvalin.d("RF_Session_SessionDBHelper", "cachePublicMsgToDB beg,msg = " + msg);

        RFPublicMsgDBBean bean = RFPublicMsgDBBean.msgToDBBean(msg);

        try {

            String tableName = getTableName(session);
            LogObvalin.d("RF_Session_SessionDBHelper", "tableName " + tableName);

            if (TextUtils.isEmpty(tableName)) {
                return;
            } else {
                final Dao<RFPublicMsgDBBean, Integer> msgDao = RFPublicMsgUtil.getInstance(context).getDao(tableName);
                LogObvalin.d("RF_Session_SessionDBHelper", "bean = " + bean.toString());

                msgDao.create(bean);

                msg.dbid = bean.id;

                LogObvalin.d("RF_Session_SessionDBHelper", "cacheMsgToDB msg.dbid = " + msg.dbid);
            }

        } catch (SQLException e) {
            e.printStackTrace();
            LogObvalin.e("RF_Session_SessionDBHelper", "cacheMsgToDB Exception ", e);
        }
    }

    /**
     * 缓存公共号数据列表到数据库
     */
    void cachePublucMsgList(RFSessionBase session, List<RFBaseMessage> messages) {
        // Inserts one row per message with its own create call, setting pubUri from the session so
        // the public queries and deletes filtered by pubUri find them. The key is the login mobile
        // number, as in getTableName, and a SQLException on one message is logged before the loop
        // moves on to the next.
        Long mobileNum = RFLoginMgr.getInstance().getLoginBean().getMobileNum();
        for (RFBaseMessage msg : messages) {
            RFPublicMsgDBBean bean = RFPublicMsgDBBean.msgToDBBean(msg);
            bean.pubUri = session.getUri();
            try {
                String tableName = mobileNum + "";
                if (TextUtils.isEmpty(tableName)) {
                    return;
                }

                final Dao<RFPublicMsgDBBean, Integer> msgDao = RFPublicMsgUtil.getInstance(context).getDao(tableName);

                msgDao.create(bean);

                msg.dbid = bean.id;

                LogObvalin.d("RF_Session_SessionDBHelper", "cachePublucMsgListToDB msg.dbid = " + msg.dbid);

            } catch (SQLException e) {
                e.printStackTrace();
                LogObvalin.e("RF_Session_SessionDBHelper", "cacheMsgToDB Exception ", e);
            }
        }
    }

    /**
     * 加载公共号数据库消息
     */
    private List<RFBaseMessage> loadPublicMsgsBefore(RFSessionBase session, long beforeFId, int limit) {
        // Time-bounded page for one public session: filters the shared table by pubUri and by time
        // below beforeFId, newest first. It has no empty-name check, and any exception leaves the
        // result null.
        List<RFBaseMessage> messages = null;
        try {
            String tableName = getTableName(session);
            Dao<RFPublicMsgDBBean, Integer> msgDao = RFPublicMsgUtil.getInstance(context).getDao(tableName);
            final QueryBuilder<RFPublicMsgDBBean, Integer> queryBuilder = msgDao.queryBuilder();
            Where<RFPublicMsgDBBean, Integer> where = queryBuilder.where();
            where.and(where.lt("time", beforeFId), where.eq("pubUri", session.getUri()));
            queryBuilder.orderBy("time", false).limit((long) limit);
            messages = RFPublicMsgDBBean.loadDBBean(queryBuilder.query());
        } catch (Exception e) {
            LogObvalin.e("publicplatform", "loadSessionMsg Exception ", e);
        }
        return messages;
    }

    /**
     * 获取Sessiontable表名称
     */
    public String getTableName(RFSessionBase session) {
        // Maps a session to its DAO key: "contact_" plus the contact's tel, the group URI with
        // every ":" turned into "_", the logged-in mobile number as text for any public session,
        // or "device". Any other type gives "", which the callers that test TextUtils.isEmpty
        // treat as nothing to do.
        String tableName = "";
        if (session instanceof RFSessionContact) {
            RFSessionContact contactSession = (RFSessionContact) session;
            tableName = "contact_" + contactSession.getContact().getTel();
        } else if (session instanceof RFSessionCluster) {
            RFSessionCluster clusterSession = (RFSessionCluster) session;
            // Example: "a:b:c" becomes "a_b_c". isMsgExist(int, String, long) rebuilds the same
            // key from a raw URI, so a change here must be matched there.
            tableName = clusterSession.getGroupURI().replace(":", "_");
        } else if (session instanceof RFSessionPublic) {
            // All public sessions under one login share this key, which is why the public queries
            // also filter on pubUri.
            Long mobileNum = RFLoginMgr.getInstance().getLoginBean().getMobileNum();
            tableName = mobileNum + "";
        } else if (session instanceof RFSessionDevice) {
            tableName = "device";
        }
        return tableName;
    }

    /**
     * 更新公共号消息
     */
    private void updatePublicMsg(RFSessionBase session, RFBaseMessage msg) {
        // Rewrites status, time, isTimeShow, msgid and the serialized msgbody of the row with
        // msg.dbid. The row id alone selects the row, with no pubUri condition. Not synchronized,
        // like the other public insert and load methods.
        try {
            String tableName = getTableName(session);

            if (TextUtils.isEmpty(tableName)) {
                return;
            } else {
                Dao<RFPublicMsgDBBean, Integer> msgDao = RFPublicMsgUtil.getInstance(context).getDao(tableName);
                UpdateBuilder<RFPublicMsgDBBean, Integer> updatebuild = msgDao.updateBuilder();

                ByteArrayOutputStream baos = new ByteArrayOutputStream();

                try {
                    ObjectOutputStream oos = null;
                    oos = new ObjectOutputStream(baos);
                    oos.writeObject(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogObvalin.e("RF_Session_SessionDBHelper", "updateMsgBobyToDB msg  Exception = " + e.getMessage(), e);
                }
                updatebuild.updateColumnValue("status", msg.status).updateColumnValue("time", msg.time)
                        .updateColumnValue("isTimeShow", msg.isTimeShow)
                        .updateColumnValue("msgid", msg.msgid).updateColumnValue("msgbody", baos.toByteArray())
                        .where().eq("id", msg.dbid);

                updatebuild.update();

            }
        } catch (Exception e) {
            LogObvalin.e("RF_Session_SessionDBHelper", "updatePublicMsgToDB Exception ", e);
        }
    }

    /**
     * 删除公共号消息
     */
    public synchronized int deleteAllPublicMsgFromDB(RFSessionBase session) {
        // Deletes only the rows whose pubUri matches this session, leaving the other public
        // sessions' messages in the shared table. The return value is 0 on every path, a
        // successful delete included.
        String tableName;
        try {
            tableName = getTableName(session);
            if (TextUtils.isEmpty(tableName)) {
                return 0;
            } else {
                Dao<RFPublicMsgDBBean, Integer> msgDao = RFPublicMsgUtil.getInstance(context).getDao(tableName);
                LogObvalin.d("RF_Session_SessionDBHelper", "deleteAllPublicMsgFromDB  tableName = " + tableName);

                final DeleteBuilder<RFPublicMsgDBBean, Integer> dbBuilder = msgDao.deleteBuilder();
                dbBuilder.where().eq("pubUri", session.getUri());
                dbBuilder.delete();
            }
        } catch (SQLException e) {
            e.printStackTrace();
            LogObvalin.e("RF_Session_SessionDBHelper", "deleteAllPublicMsgFromDB Exception ", e);
        }

        return 0;
    }

    /**
     * 从数据库中删除一条消息
     */
    private synchronized void deleteOnePublicMsg(RFSessionBase session, RFBaseMessage msg) {
        LogObvalin.d("RF_Session_SessionDBHelper", "deleteOnePublicMsgFromDB beg");

        String tableName;
        Dao<RFPublicMsgDBBean, Integer> msgDao;

        try {
            tableName = getTableName(session);
            if (TextUtils.isEmpty(tableName)) {
                return;
            }

            msgDao = RFPublicMsgUtil.getInstance(context).getDao(tableName);

            // Deletes by row id in the shared public table; pubUri is not checked.
            final DeleteBuilder<RFPublicMsgDBBean, Integer> dbBuilder = msgDao.deleteBuilder();
            dbBuilder.where().eq("id", msg.dbid);
            dbBuilder.delete();

        } catch (SQLException e) {
            e.printStackTrace();
            LogObvalin.e("RF_Session_SessionDBHelper", "deleteOneClusterMsgFromDB Exception ", e);
        }
    }

    /**
     * 从数据库中删除多条消息
     */
    public synchronized void deleteMultiPublicMsgFromDB(RFSessionBase session, List<RFBaseMessage> messages) {

        // Collects every dbid and removes them with one IN delete; unlike the contact and cluster
        // versions, no all-message tables are touched.
        String tableName;
        Dao<RFPublicMsgDBBean, Integer> msgDao;

        try {
            tableName = getTableName(session);
            if (TextUtils.isEmpty(tableName)) {
                return;
            }

            msgDao = RFPublicMsgUtil.getInstance(context).getDao(tableName);

            final DeleteBuilder<RFPublicMsgDBBean, Integer> dbBuilder = msgDao.deleteBuilder();
            final Where<RFPublicMsgDBBean, Integer> where = dbBuilder.where();

            List<Long> dbids = new ArrayList<Long>();

            Map<String, List<String>> tableAndUuids = new HashMap<String, List<String>>();

            for (int i = 0; i < messages.size(); i++) {
                RFBaseMessage msg = messages.get(i);
                dbids.add(msg.dbid);
            }

            where.in("id", dbids);
            int deleteInt = dbBuilder.delete();
            LogObvalin.d("RF_Session_SessionDBHelper", "deleteMultiPublicMsgFromDB   delete = " + deleteInt);

        } catch (SQLException e) {
            e.printStackTrace();
            LogObvalin.e("RF_Session_SessionDBHelper", "deleteMultiContactMsgFromDB Exception ", e);
        }
    }

    /**
     * 根据mid判断消息是否存在
     */
    public synchronized boolean isPublicMsgExist(RFSessionBase session, long msgId) {
        // Checks the whole shared public table by msgid, across all public sessions.
        boolean isExist = false;
        Dao<RFPublicMsgDBBean, Integer> chatDao;

        String tableName;

        try {
            tableName = getTableName(session);
            if (TextUtils.isEmpty(tableName)) {
                return false;
            }

            chatDao = RFPublicMsgUtil.getInstance(context).getDao(tableName);

            final QueryBuilder<RFPublicMsgDBBean, Integer> queryBuilder = chatDao.queryBuilder();
            queryBuilder.where().eq("msgid", msgId);

            List<RFPublicMsgDBBean> msgs = queryBuilder.query();
            if (msgs != null && msgs.size() > 0) {
                isExist = true;
            }

        } catch (Exception e) {
            LogObvalin.e("RF_Session_SessionDBHelper", "isMsgExist Exception ", e);
        }
        return isExist;
    }

    /**
     * 根据uuid判断消息是否存在
     */
    public synchronized boolean isPublicMsgExistByUuid(RFSessionBase session, String uuid) {
        // Checks the shared public table by uuid, without a pubUri filter.
        boolean isExist = false;
        Dao<RFPublicMsgDBBean, Integer> chatDao;

        String tableName;

        try {
            tableName = getTableName(session);
            if (TextUtils.isEmpty(tableName)) {
                return false;
            }

            chatDao = RFPublicMsgUtil.getInstance(context).getDao(tableName);

            final QueryBuilder<RFPublicMsgDBBean, Integer> queryBuilder = chatDao.queryBuilder();
            queryBuilder.where().eq("uuid", uuid);

            List<RFPublicMsgDBBean> msgs = queryBuilder.query();
            if (msgs != null && msgs.size() > 0) {
                isExist = true;
            }

        } catch (Exception e) {
            LogObvalin.e("RF_Session_SessionDBHelper", "isMsgExist Exception ", e);
        }
        return isExist;
    }

    /**
     * 加载群聊文件类型消息
     */
    private synchronized List<RFBaseMessage> loadClusterFileMsgs(RFSessionBase session, long beforeFId, int limit) {
        // Group file page: File rows older than beforeFId, newest first and limited in SQL, then
        // failed or isDelete entries are dropped, so fewer than limit may come back.
        Dao<RFClusterMsgDBBean, Integer> chatDao;

        String tableName;

        try {
            tableName = getTableName(session);
            if (TextUtils.isEmpty(tableName)) {
                return null;
            }
            chatDao = RFClusterMsgUtil.getInstance(context).getDao(tableName);
            final QueryBuilder<RFClusterMsgDBBean, Integer> queryBuilder = chatDao.queryBuilder();
            Where<RFClusterMsgDBBean, Integer> where = queryBuilder.where();
            where.and(where.lt("time", beforeFId), where.eq("msgtype", RFMessageType.File));
            queryBuilder.orderBy("time", false).limit((long) limit);
            List<RFBaseMessage> listBaseMessage = RFClusterMsgDBBean.loadDBBean(queryBuilder.query());
            if (listBaseMessage != null && listBaseMessage.size() > 0) {
                for (Iterator<RFBaseMessage> iterator = listBaseMessage.iterator(); iterator.hasNext(); ) {
                    // The cast relies on File rows converting to RFFileMessage; any other class
                    // makes the catch return null for the whole page.
                    RFFileMessage msg = (RFFileMessage) iterator.next();
                    if (msg.status == RFMessageStatus.Failed || msg.isDelete) {
                        iterator.remove();
                    }
                }
            }

            return listBaseMessage;

        } catch (Exception e) {
            LogObvalin.e("RF_Session_SessionDBHelper", "getContactMsgFromDB Exception ", e);
        }
        return null;
    }
}
