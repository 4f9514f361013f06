/*
 * Stores Message objects in the msg_offline_tmp table as id plus byte body, reads them all back as
 * Message objects, and clears the table. cacheMessageToDB converts with toOfflineBeans and inserts
 * in one ORMLite batch; loadOfflineMessageFromDB queries every row and rebuilds each Message with
 * parseFrom; clearOfflineMsg empties the table. All three fetch the DAO from RFDatabase on every
 * call and log SQL failures instead of throwing.
 */
package com.obvalin.rongfly.core.modules.session.db;

import android.content.Context;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidprotocol.protobuffer.args.Message;
import com.obvalin.rongfly.core.provider.RFDatabase;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 短期存储消息入库
 */
public class RFTmpMsgUtil {

    private final String logTag = "RF_Session_RFTmpMsgUtil";

    private static RFTmpMsgUtil instance;
    private Context context;

    /**
     * Creates the instance on first call; the Context passed then is kept and contexts from later
     * calls are ignored.
     */
    public static RFTmpMsgUtil getInstance(Context context) {
        if (instance == null) {
            instance = new RFTmpMsgUtil(context);
        }
        return instance;
    }

    public RFTmpMsgUtil(Context context) {
        this.context = context;
    }

    public Dao<RFOfflineMsgDBBean, Integer> getOfflineDao() {
        return RFDatabase.getInstance().getDao(RFOfflineMsgDBBean.class);
    }

    private List<RFOfflineMsgDBBean> toOfflineBeans(List<Message> list) {
        List<RFOfflineMsgDBBean> ofBaseMsgDBBeans = new ArrayList<>(list.size());
        for (Message msg : list) {
            RFOfflineMsgDBBean bean = new RFOfflineMsgDBBean();
            // The message id becomes the primary key of the row.
            bean.msgid = msg.getMsgId();
            bean.msgbody = msg.toByteArray();
            ofBaseMsgDBBeans.add(bean);
        }
        return ofBaseMsgDBBeans;
    }

    private List<Message> toMessages(List<RFOfflineMsgDBBean> dbBeen) {
        List<Message> messages = new ArrayList<>(dbBeen.size());
        for (RFOfflineMsgDBBean bean : dbBeen) {
            Message msg = new Message();
            // Each stored body is parsed into a fresh Message, in the order queryForAll returns
            // the rows.
            msg.parseFrom(bean.msgbody);
            messages.add(msg);
        }
        return messages;
    }

    public void cacheMessageToDB(List<Message> msglist) {
        LogObvalin.e(logTag, "cacheMessageToDB msglist.size = " + msglist.size());

        final List<RFOfflineMsgDBBean> ofBaseMsgDBBeans = toOfflineBeans(msglist);

        final Dao<RFOfflineMsgDBBean, Integer> offlineDao = getOfflineDao();
        try {
            // callBatchTasks runs the inserts as one batch; a failed create, for instance a
            // duplicate msgid, is logged and skipped so the remaining rows still go in.
            offlineDao.callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() {
                    for (RFOfflineMsgDBBean tmp : ofBaseMsgDBBeans) {
                        try {
                            offlineDao.create(tmp);
                        } catch (SQLException e) {
                            LogObvalin.e(logTag, "cacheMessageToDB create offlineDao ", e);
                        }
                    }
                    return 0;
                }
            });
        } catch (Exception e) {
            LogObvalin.e(logTag, "cacheMessageToDB ", e);
        }
    }

    public List<Message> loadOfflineMessageFromDB() {
        LogObvalin.e(logTag, " loadOfflineMessageFromDB");
        List<Message> messages = new ArrayList<>();
        Dao<RFOfflineMsgDBBean, Integer> offlineDao = getOfflineDao();
        try {
            List<RFOfflineMsgDBBean> dbBeen = offlineDao.queryForAll();
            // An empty table or a query error both give an empty list, not null.
            if (dbBeen != null && dbBeen.size() > 0) {
                messages = toMessages(dbBeen);
            }
            return messages;
        } catch (SQLException e) {
            LogObvalin.e(logTag, "loadOfflineMessageFromDB ", e);
        }
        return messages;
    }


    public void clearOfflineMsg() {
        LogObvalin.e(logTag, "clearOfflineMsg");
        try {
            // Deletes every row but keeps the table.
            TableUtils.clearTable(getOfflineDao().getConnectionSource(), RFOfflineMsgDBBean.class);
        } catch (SQLException e) {
            LogObvalin.e(logTag, "clearOfflineMsg", e);
        }
    }
}
