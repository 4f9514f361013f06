package com.huawei.mcs.cloud.msg.operation;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.Telephony;

import com.huawei.mcs.base.McsRuntime;
import com.huawei.mcs.base.constant.McsEvent;
import com.huawei.mcs.cloud.msg.MsgCallback;
import com.huawei.mcs.cloud.msg.data.MsgInfo;
import com.huawei.mcs.cloud.msg.node.MsgNode;
import com.huawei.mcs.cloud.msg.request.MsgRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Restores backed-up messages into the phone's: the messages given, those of the sessions given
 * (by id), or, with neither, all of them. Only the
 * default SMS app may write them: until this app is, the restore waits (pending), and exec goes on
 * once it is. Messages the phone has already (same number, time and text) are left as they are.
 */
public class RestoreMsg extends MsgOperation {
    private static final int PAGE = 100;
    private static RestoreMsg instance;

    private final List<String> sessions = new ArrayList<>();
    private final List<MsgInfo> picked = new ArrayList<>();
    private final List<MsgInfo> fetched = new ArrayList<>();
    private int sessionIndex;
    private int pageStart;

    /** The restore set up last; null before any. */
    public static synchronized RestoreMsg getInstance() {
        return instance;
    }

    /** Sets a restore up: of the messages and the sessions given or, with neither, of every message. */
    public static synchronized RestoreMsg init(Object invoker, MsgNode[] messages, String[] sessionIds, MsgCallback callback) {
        if (instance == null) {
            instance = new RestoreMsg();
        }
        instance.setup(invoker, callback);
        instance.sessions.clear();
        instance.picked.clear();
        for (MsgNode message : messages == null ? new MsgNode[0] : messages) {
            instance.picked.add(toInfo(message));
        }
        if (sessionIds != null) {
            instance.sessions.addAll(java.util.Arrays.asList(sessionIds));
        }
        if (instance.picked.isEmpty() && instance.sessions.isEmpty()) {
            instance.sessions.add(null);
        }
        return instance;
    }

    @Override
    public void exec() {
        Context context = McsRuntime.getContext();
        if (!context.getPackageName().equals(Telephony.Sms.getDefaultSmsPackage(context))) {
            pending();
            return;
        }
        start();
        fetched.clear();
        fetched.addAll(picked);
        sessionIndex = 0;
        pageStart = 1;
        if (sessions.isEmpty()) {
            write();
        } else {
            fetchPage();
        }
    }

    private void fetchPage() {
        MsgRequest request = newRequest();
        request.input.sessionId = sessions.get(sessionIndex);
        request.input.startNum = pageStart;
        request.input.endNum = pageStart + PAGE - 1;
        send("listMsg", request);
    }

    @Override
    protected void onAnswer(MsgRequest.Output output) {
        fetched.addAll(output.msgs);
        if (output.msgs.size() == PAGE) {
            pageStart += PAGE;
            fetchPage();
            return;
        }
        if (++sessionIndex < sessions.size()) {
            pageStart = 1;
            fetchPage();
            return;
        }
        write();
    }

    /** Writes the fetched messages into the phone's, oldest first. */
    private void write() {
        ContentResolver resolver = McsRuntime.getContext().getContentResolver();
        total = fetched.size();
        for (int i = fetched.size() - 1; i >= 0; i--) {
            MsgInfo info = fetched.get(i);
            if (!exists(resolver, info)) {
                ContentValues values = new ContentValues();
                values.put(Telephony.Sms.ADDRESS, info.peer);
                values.put(Telephony.Sms.BODY, info.content);
                values.put(Telephony.Sms.DATE, Long.parseLong(info.time));
                values.put(Telephony.Sms.TYPE, info.box == 2 ? Telephony.Sms.MESSAGE_TYPE_SENT : Telephony.Sms.MESSAGE_TYPE_INBOX);
                values.put(Telephony.Sms.READ, info.read);
                values.put(Telephony.Sms.LOCKED, info.locked);
                resolver.insert(Telephony.Sms.CONTENT_URI, values);
            }
            nodes.add(toNode(info));
            done++;
            progress();
        }
        end(McsEvent.success);
    }

    private static boolean exists(ContentResolver resolver, MsgInfo info) {
        try (Cursor cursor = resolver.query(Telephony.Sms.CONTENT_URI, new String[]{Telephony.Sms._ID},
                Telephony.Sms.ADDRESS + "=? AND " + Telephony.Sms.DATE + "=? AND " + Telephony.Sms.BODY + "=?",
                new String[]{info.peer, info.time, info.content == null ? "" : info.content}, null)) {
            return cursor != null && cursor.moveToFirst();
        }
    }
}
