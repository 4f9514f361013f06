/*
 * Reads and writes inbox rows, subscription messages and cached concern messages through ORMLite
 * DAOs taken from the RFDatabase singleton. Each method builds its own query, update or delete,
 * matching rows on a single equality condition. Apart from the empty-values check in
 * updateColumnValueToDB, every method catches and logs exceptions, so callers see failure only as
 * a default such as 0 or null. Message lists and single messages are stored as Java-serialized
 * bytes in a msgbody column, while id lists and flag beans are stored as Gson JSON strings.
 */
package com.obvalin.rongfly.core.modules.inbox;

import android.content.ContentValues;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.core.modules.inbox.model.RFConcernMsgBean;
import com.obvalin.rongfly.core.modules.inbox.model.RFInbox;
import com.obvalin.rongfly.core.modules.inbox.model.RFSubscriptionMsg;
import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;
import com.obvalin.rongfly.core.modules.session.model.RFSessionBase;
import com.obvalin.rongfly.core.provider.RFDatabase;
import com.google.gson.Gson;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * @ClassName: InboxDBHelper
 * @Description: 操作数据
 * @Package: com.obvalin.rongfly.core.modules.inbox
 */
public class InboxDBHelper {

    /**
     * Updates when getDBid() is positive and inserts otherwise. The update path reloads the stored
     * row whose _id matches get_id() and copies the fields below onto it, so stored columns not
     * copied keep their old values. If no row matches, nothing is written and no insert happens.
     */
    public void updateOrCreateDB(RFInbox inbox) {
        try {
            Dao<RFInbox, String> dao = RFDatabase.getInstance().getDao(RFInbox.class);
            if (inbox.getDBid() > 0) {
                QueryBuilder<RFInbox, String> builder = dao.queryBuilder();
                Where<RFInbox, String> where = builder.where();
                where.eq("_id", inbox.get_id());
                List<RFInbox> inboxtem = builder.query();
                if (inboxtem != null && inboxtem.size() > 0) {
                    RFInbox toUp = inboxtem.get(0);
                    toUp.setLastMessageContent(inbox.getLastMessageContent());
                    toUp.setTime(inbox.getTime());
                    toUp.setSessionType(inbox.getSessionType());
                    toUp.setUnReadCount(inbox.getUnReadCount());
                    toUp.setUnreadMsgId(inbox.getUnreadMsgId());
                    toUp.setStatus(inbox.getStatus());
                    toUp.setUserid(inbox.getUserid());
                    toUp.setMobilenum(inbox.getMobilenum());
                    toUp.setDisplayName(inbox.getDisplayName());
                    toUp.setIshasAt(inbox.ishasAt());
                    toUp.setTopTime(inbox.getTopTime());
                    toUp.setUri(inbox.getUri());
                    toUp.setIsPlay(inbox.getIsPlay());
                    toUp.setDraft(inbox.getDraft());
                    toUp.setRedHint(inbox.isRedHint());
                    toUp.setDraftAt(inbox.getDraftAt());
                    toUp.setSmsAddress(inbox.getSmsAddress());
                    // The at-message uuid list and the flag bean are stored as JSON text; for
                    // example, an empty list becomes "[]".
                    toUp.setAtMsgUuid(new Gson().toJson(inbox.getAtMsgUuidList()));
                    toUp.setFlagMsgIds(new Gson().toJson(inbox.getFlagMsgIdBean()));
                    // The received-message list is Java-serialized in memory. If writing fails,
                    // the error is only logged and the bytes in the buffer are still stored.
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    ObjectOutputStream m;
                    try {
                        m = new ObjectOutputStream(out);
                        m.writeObject(inbox.getReceviedMsgList());
                    } catch (Exception e) {
                        LogObvalin.e("RF_Inbox_InboxDBHelper", "updateInboxMsgBobyToDB msg  Exception = " + e.getMessage(), e);
                    }
                    byte[] bytes = out.toByteArray();
                    toUp.setMsgbody(bytes);
                    LogObvalin.d("RF_Inbox_InboxDBHelper", "updateOrCreateDB  update" + dao.update(toUp));
                }
            } else {
                // The insert writes the inbox as given, without the JSON and byte conversions that
                // the update path applies.
                dao.create(inbox);
            }
        } catch (Exception e) {
            LogObvalin.e("RF_Inbox_InboxDBHelper", "updateDB exception " + e.getMessage(), e);
        }
    }

    /**
     * Deletes the row whose _id equals get_id(); when no row matches, nothing is deleted.
     */
    public void deleteFromDB(RFInbox p) {
        try {
            DeleteBuilder<RFInbox, String> deleteBuilder = RFDatabase.getInstance().getDao(RFInbox.class).deleteBuilder();
            deleteBuilder.where().eq("_id", p.get_id());
            deleteBuilder.delete();
        } catch (Exception e) {
            LogObvalin.e("RF_Inbox_InboxDBHelper", "deleteFromDB exception " + e.getMessage(), e);
        }
    }

    /**
     * Deletes every row that has p's uri, so several entries sharing one uri go in a single
     * statement.
     */
    void deleteClusterFromDB(RFInbox p) {
        try {
            DeleteBuilder<RFInbox, String> deleteBuilder = RFDatabase.getInstance().getDao(RFInbox.class).deleteBuilder();
            deleteBuilder.where().eq("uri", p.getUri());
            deleteBuilder.delete();
        } catch (Exception e) {
            LogObvalin.e("RF_Inbox_InboxDBHelper", "deleteClusterFromDB exception " + e.getMessage(), e);
        }
    }

    /**
     * Sets one column on the row with the given _id. If columnName is not an RFInbox column, the
     * builder throws and the error is only logged.
     */
    public void updateOneColumnValueToDB(String columnName, int id, Object value) {
        LogObvalin.d("RF_Inbox_InboxDBHelper", "updateOneColumnValueToDB  columnName :" + columnName + "  id : " + id);
        try {
            UpdateBuilder<RFInbox, String> updateBuilder = RFDatabase.getInstance().getDao(RFInbox.class).updateBuilder();
            updateBuilder.where().eq("_id", id);
            updateBuilder.updateColumnValue(columnName, value);
            updateBuilder.update();
        } catch (Exception e) {
            LogObvalin.e("RF_Inbox_InboxDBHelper", "updateOneColumnValueToDB exception " + e.getMessage(), e);
        }
    }

    /**
     * Adds each key in values as a SET column, so two keys update two columns in one statement.
     * Rows are selected where the column named by whereClause equals whereArgs; whereClause is a
     * column name, not SQL text.
     */
    public void updateColumnValueToDB(ContentValues values, String whereClause, Object whereArgs) {
        LogObvalin.d("RF_Inbox_InboxDBHelper", "updateColumnValueToDB  columnName :" + values + "  whereClause : " + whereClause + " whereArgs = " + whereArgs);
        // A null or empty values throws before the try block, so unlike the other failures here it
        // reaches the caller.
        if (values == null || values.size() == 0) {
            throw new IllegalArgumentException("Empty values");
        }
        try {
            UpdateBuilder<RFInbox, String> updateBuilder = RFDatabase.getInstance().getDao(RFInbox.class).updateBuilder();
            updateBuilder.where().eq(whereClause, whereArgs);
            for (String key : values.keySet()) {
                updateBuilder.updateColumnValue(key, values.get(key));
            }
            int updateCount = updateBuilder.update();
            LogObvalin.e("RF_Inbox_InboxDBHelper", "updateColumnValueToDB update " + updateCount);
        } catch (Exception e) {
            LogObvalin.e("RF_Inbox_InboxDBHelper", "updateColumnValueToDB exception " + e.getMessage(), e);
        }
    }

    /**
     * Returns the _id of the first row where columnName equals value. The result is 0 both when
     * nothing matches and when the query fails, so callers cannot tell those cases apart.
     */
    int queryInboxIdFromDB(String columnName, Object value) {
        try {
            QueryBuilder<RFInbox, String> queryBuilder = RFDatabase.getInstance().getDao(RFInbox.class).queryBuilder();
            queryBuilder.where().eq(columnName, value);
            List<RFInbox> list = queryBuilder.query();
            if (list != null && list.size() > 0) {
                RFInbox m = list.get(0);
                return m.get_id();
            }
        } catch (Exception e) {
            LogObvalin.e("RF_Inbox_InboxDBHelper", "queryInboxIdFromDB exception " + e.getMessage(), e);
        }
        return 0;
    }

    /**
     * Inserts msg as a new row; duplicates are not checked here.
     */
    public void cachSubscriptionMsgToDB(RFSubscriptionMsg msg) {
        try {
            RFDatabase.getInstance().getDao(RFSubscriptionMsg.class).create(msg);
        } catch (Exception e) {
            LogObvalin.e("RF_Inbox_InboxDBHelper", "cachSubscriptionMsgToDB exception " + e.getMessage(), e);
        }
    }

    /**
     * Rewrites only msgbody and flagMsgIds on the row with this _id and leaves every other column
     * as stored. It is synchronized on the helper instance, as are the two concern-message methods
     * below.
     */
    public synchronized void updateInboxMsgBobyToDB(RFInbox inbox) {
        try {
            UpdateBuilder<RFInbox, String> updateBuilder = RFDatabase.getInstance().getDao(RFInbox.class).updateBuilder();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ObjectOutputStream m;
            try {
                m = new ObjectOutputStream(out);
                m.writeObject(inbox.getReceviedMsgList());
            } catch (Exception e) {
                LogObvalin.e("RF_Inbox_InboxDBHelper", "updateInboxMsgBobyToDB msg  Exception = " + e.getMessage(), e);
            }
            byte[] bytes = out.toByteArray();
            updateBuilder.updateColumnValue("msgbody", bytes);
            updateBuilder.updateColumnValue("flagMsgIds", new Gson().toJson(inbox.getFlagMsgIdBean()));
            updateBuilder.where().eq("_id", inbox.get_id());
            int update = updateBuilder.update();
            LogObvalin.d("RF_Inbox_InboxDBHelper", "updateInboxMsgBobyToDB update = " + update);
        } catch (Exception e) {
            LogObvalin.e("RF_Inbox_InboxDBHelper", "updateInboxMsgBobyToDB Exception ", e);
        }
    }

    /**
     * Stores reply as one new row holding the session's uri and display name, the sender id and
     * uuid from reply, and the serialized reply. tempInboxId goes into the mobilenum column, which
     * getConcernMsgToDB filters on.
     */
    public synchronized void cacheConcernMsgBobyToDB(RFSessionBase sb, RFBaseMessage reply, long tempInboxId) {
        try {
            Dao<RFConcernMsgBean, String> dao = RFDatabase.getInstance().getDao(RFConcernMsgBean.class);
            RFConcernMsgBean bean = new RFConcernMsgBean();
            bean.setUri(sb.getUri());
            bean.setDisplayName(sb.getDisplayName());
            bean.setMobilenum(tempInboxId);
            bean.setUserid(reply.fromuserid);
            bean.setUuid(reply.uuid);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ObjectOutputStream m;
            try {
                m = new ObjectOutputStream(out);
                m.writeObject(reply);
            } catch (Exception e) {
                LogObvalin.e("RF_Inbox_InboxDBHelper", "cacheConcernMsgBobyToDB msg  Exception = " + e.getMessage(), e);
            }
            byte[] bytes = out.toByteArray();
            bean.setMsgbody(bytes);
            dao.create(bean);
        } catch (Exception e) {
            LogObvalin.e("RF_Inbox_InboxDBHelper", "cacheConcernMsgBobyToDB Exception ", e);
        }
    }

    /**
     * Returns the rows whose mobilenum equals selfId, the value passed as tempInboxId when
     * caching. The result is null, not an empty list, when the query throws.
     */
    public synchronized List<RFConcernMsgBean> getConcernMsgToDB(long selfId) {
        List<RFConcernMsgBean> list = null;
        try {
            QueryBuilder<RFConcernMsgBean, String> builder = RFDatabase.getInstance().getDao(RFConcernMsgBean.class).queryBuilder();
            builder.where().eq("mobilenum", selfId);
            list = builder.query();
        } catch (Exception e) {
            LogObvalin.e("RF_Inbox_InboxDBHelper", "getConcernMsgBobyToDB Exception ", e);
        }
        return list;
    }

    /**
     * Removes all concern rows for one uri, the value cacheConcernMsgBobyToDB copies from the
     * session.
     */
    public void clearConcernMsgToDB(String sessionUri) {
        try {
            DeleteBuilder<RFConcernMsgBean, String> deleteBuilder = RFDatabase.getInstance().getDao(RFConcernMsgBean.class).deleteBuilder();
            deleteBuilder.where().eq("uri", sessionUri);
            deleteBuilder.delete();
        } catch (Exception e) {
            LogObvalin.e("RF_Inbox_InboxDBHelper", "cacheConcernMemberToDB exception " + e.getMessage(), e);
        }
    }
}
