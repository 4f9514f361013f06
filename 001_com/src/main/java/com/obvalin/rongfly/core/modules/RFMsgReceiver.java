/*
 * Runs the offline-message sync that follows a server push, and hands pushed online messages
 * straight to RFMsgHandler. A push with dialog summaries is saved and then handled in one of two
 * ways. It is pulled in bulk pages, or, when it reports 100 or more messages or a per-dialog sync
 * is already running, its dialogs are queued and pulled one at a time, newest first. Each page is
 * parsed, passed to RFMsgHandler and deleted on the server. The delete's callback calls
 * handleOfflineSyncResult, which requests the next page, moves to the next queued dialog or ends
 * the sync. The steps chain through HTTP callbacks and share dialogQueue, peerPullRunning,
 * messageCount, startTime and the persisted pullStatus.
 */
package com.obvalin.rongfly.core.modules;

import android.content.Context;
import android.util.Base64;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidbase.utils.log.LogTool;
import com.obvalin.androidprotocol.FtProtocolNotify;
import com.obvalin.androidprotocol.protobuffer.args.DialogSummary;
import com.obvalin.androidprotocol.protobuffer.args.GetMessagesResult;
import com.obvalin.androidprotocol.protobuffer.args.Message;
import com.obvalin.androidprotocol.protobuffer.args.ServerPublish;
import com.obvalin.rongfly.common.RFConfig;
import com.obvalin.rongfly.common.RFSdkType;
import com.obvalin.rongfly.core.modules.login.RFLoginMgr;
import com.obvalin.rongfly.core.modules.statistics.RFStatisticsManager;
import com.obvalin.rongfly.core.provider.SharedPreferenceUtils;
import com.obvalin.rongfly.network.IHttpCallBack;
import com.obvalin.rongfly.network.RFHttpClient;
import com.obvalin.rongfly.network.RFHttpMethod;
import com.obvalin.rongfly.network.RFHttpRequest;

import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class RFMsgReceiver {
    private Context context = null;
    private SharedPreferenceUtils offlinePrefs;
    /**
     * Starts at the stored value (0 if none); set to 1 when a push with dialogs arrives and to 3
     * when a sync ends, each time through setPullStatus so the stored copy matches the field.
     */
    private int pullStatus;//离线状态
    /**
     * Dialogs waiting for a per-peer pull; each push appends to it, sortDialogQueue reorders it
     * and processNextDialog removes from its head.
     */
    private LinkedList<DialogSummary> dialogQueue;
    /**
     * Points at the most recently constructed receiver, assigned in the constructor.
     */
    static RFMsgReceiver instance = null;
    RFMsgHandler msgHandler;
    RFMsgReceiver(Context context) {
        this.dialogQueue = new LinkedList<DialogSummary>();
        this.context = context;
        instance = this;
        msgHandler = new RFMsgHandler(context);
        offlinePrefs = SharedPreferenceUtils.getSharedPreference(context, "msg_offline");
        // Read back from the same "msg_offline" store that setPullStatus writes, defaulting to 0.
        pullStatus = offlinePrefs.getValue("pullStatus", 0);
    }

    private void setPullStatus(int pullStatus){
        this.pullStatus = pullStatus;
        offlinePrefs.setValue("pullStatus", pullStatus);
    }

    /**
     * The payload is cast to ServerPublish without a check. A push with dialogs takes only the
     * sync path, and its messages list is not passed to handleOnlineMessages; that call runs just
     * when the dialog list is null or empty.
     */
    public void onReceivedNotify(FtProtocolNotify ftProtocol) {
        ServerPublish sp = (ServerPublish)ftProtocol.getReqArgs();
        LogObvalin.e("RF_Msg_RFMsgReceiver","onReceivedNotify sp = " + sp);
        List<DialogSummary> dialogs = sp.getDialogs();
        List<Message> messages = sp.getMessages();
        if(dialogs!=null&&dialogs.size()>0){
            // The statistics line is written only for the MAIN SDK type.
            if(RFConfig.sdkType == RFSdkType.MAIN){
                RFStatisticsManager.writeMessageActionToFile("00043");
            }
            setPullStatus(1);
            handleReceiveDialogs(sp);
        }else if(messages!=null&&messages.size()>0){
            handleOnlineMessages(messages);
        }
    }
    /**
     * Sorts the whole queue, so dialogs left from an earlier push are reordered together with the
     * new ones.
     */
    private void sortDialogQueue(){
        LogObvalin.e("RF_Msg_RFMsgReceiver","sortDialogQueue mDialogsQueue = " +  LogTool.listToString(dialogQueue));
        Collections.sort(dialogQueue, new DialogQueueComparator(this));
        LogObvalin.e("RF_Msg_RFMsgReceiver","sortDialogQueue after sort = "+ LogTool.listToString(dialogQueue));
    }
    private void handleOnlineMessages(List<Message> messages){
        msgHandler.handleOnlineMessage(messages);
    }

    /**
     * startTime and messageCount measure one sync for the closing statistics line. peerPullRunning
     * stays true from the start of a per-dialog chain until its queue empties, so a later push
     * only adds to the queue instead of starting a second chain.
     */
    long startTime;
    int messageCount;
    boolean peerPullRunning;
    /**
     * Resets the timing and counter that the final statistics line reports, unless a
     * dialog-by-dialog sync is already running; its dialogs are then added to that queue.
     */
    public void handleReceiveDialogs(ServerPublish sp1) {
        LogObvalin.e("RF_Msg_RFMsgReceiver", "handleReceiveDialogs sp = " + sp1);
        if(!peerPullRunning){
            startTime = System.currentTimeMillis();
            messageCount = 0;
        }
        // The whole push is stored Base64-encoded under "serverpublish", replacing whatever the
        // previous push left there.
        byte[] sb = sp1.toByteArray();
        String sourcesb64= Base64.encodeToString(sb, Base64.DEFAULT);
        offlinePrefs.setValue("serverpublish",sourcesb64);
        // Called before either pull starts, so RFMsgHandler has seen the push by the time the
        // first page is delivered.
        msgHandler.prepareOnlineBuckets(sp1);
        long msgid = sp1.getBeginMsgId();
        // Example: msgCount 40 with no chain running goes to the bulk pull; msgCount 150, or any
        // count while a chain runs, queues the dialogs. During a running chain the new dialogs are
        // only appended, and the chain reaches them when it polls the queue.
        if(sp1.getMsgCount()<100 && !peerPullRunning){
            // The id only reaches the log there; the bulk URL carries no message id.
            pullOfflineMessages(msgid);
        }else{
            for(DialogSummary dialogSummary:sp1.getDialogs()){
                dialogQueue.add(dialogSummary);
            }
            sortDialogQueue();
            LogObvalin.e("RF_Msg_RFMsgReceiver", "handleReceiveDialogs mDialogsQueue.size = " + dialogQueue.size());
            if(!peerPullRunning){
                peerPullRunning = true;
                processNextDialog(""+msgid);
            }
        }
    }
    /**
     * Takes the head of the queue and starts its pull. When the queue is empty it starts nothing
     * and returns false, which callers treat as the end of the per-dialog sync.
     */
    private boolean processNextDialog(String minid){
        DialogSummary dialogSummary = dialogQueue.poll();
        boolean isHasNext = true;
        if(dialogSummary==null){
            isHasNext = false;
        }else{
            pullPeerOfflineMessages(dialogSummary);
        }
        return isHasNext;
    }
    /**
     * Requests up to 100 messages for the logged-in user as protobuf bytes, with up to 5 retries;
     * OfflinePullCallback continues the chain.
     */
    private void pullOfflineMessages(long msgid) {
        LogObvalin.e("RF_Msg_RFMsgReceiver", "getMessageHttpOffline2 beginMsgId = " + msgid);
        String userid = ""+RFLoginMgr.getInstance().getLoginBean().getUserid();
        String targetPath = String.format(
                "%s/messages-offline/%s/%s/SF?forward=1&exts=at,src&count=100&encoding=protobuf",
                RFConfig.MESSAGE_OFFLINE_DOMAIN, userid,
                RFConfig.epidType);
        LogObvalin.i("RF_Msg_RFMsgReceiver", "getMessageHttpOffline2 url = " + targetPath);
        RFHttpRequest request = RFHttpClient.newRequest(
                RFHttpMethod.getByteArray, targetPath,
                RFHttpRequest.RequestModule.protocol);
        request.addHeader("Accept-Encoding", "protobuf");
        request.addHeader("Accept", "application/x-protobuf");
        request.setMaxRetryCount(5);
        RFHttpClient.getInstance().sendRequest(request, new OfflinePullCallback(this));
    }
    private void pullPeerOfflineMessages(DialogSummary dialogSummary){
        LogObvalin.e("RF_Msg_RFMsgReceiver","getMessageByPeerUriOffline2 peeruri = "+dialogSummary.getPeerUri()+";dialogSummary = "+dialogSummary);
        String userId = "" + RFLoginMgr.getInstance().getLoginBean().getUserid();
        String dst_uri = dialogSummary.getPeerUri();
        // The peer URI is URL-encoded for the peer query parameter, while the callback keeps the
        // raw URI for the handler.
        String new_dst_uri = URLEncoder.encode(dst_uri);
        String targetPath = String.format("%s/messages-offline/%s/%s/SF?forward=1&count=100&exts=at,src&peer=%s&encoding=protobuf",
                RFConfig.MESSAGE_OFFLINE_DOMAIN, userId, RFConfig.epidType, new_dst_uri);
        //获取离线信息
        LogObvalin.i("RF_Msg_RFMsgReceiver", "getMessageByPeerUriOffline2 url = " + targetPath);
        RFHttpRequest request = RFHttpClient.newRequest(RFHttpMethod.getByteArray, targetPath,
                RFHttpRequest.RequestModule.protocol);
        request.addHeader("Accept-Encoding", "protobuf");
        request.addHeader("Accept", "application/x-protobuf");
        request.setMaxRetryCount(5);
        RFHttpClient.getInstance().sendRequest(request, new PeerOfflinePullCallback(this, dst_uri, dialogSummary));
    }
    /**
     * Deletes the given messages on the server by id, then continues through
     * OfflineRemoveCallback. Both callers return early on an empty page, so the list here is never
     * empty.
     */
    private void removeOfflineMessages(List<Message> messages,boolean bHasMore,DialogSummary dialogSummary,boolean bPeer){
        LogObvalin.e("RF_Msg_RFMsgReceiver","removeOfflineMessages messages = "+messages.size()+";bHasMore = "+bHasMore+";bPeer = "+bPeer);
        String id = "";
        // Ids are joined with a trailing comma, e.g. ids 7 and 9 give "7,9,".
        for (Message message : messages) {
            id = id + message.getMsgId();
            id = id + ",";
        }
        String userId = "" + RFLoginMgr.getInstance().getLoginBean().getUserid();
        String getpath = String.format(
                "%s/messages-offline/%s/%s/SF?id=%s",
                RFConfig.MESSAGE_OFFLINE_DOMAIN, userId, RFConfig.epidType,
                id);
        LogObvalin.e("RF_Msg_RFMsgReceiver", "removeOfflineMessages url = " + getpath);
        RFHttpRequest request = RFHttpClient.newRequest(RFHttpMethod.delete, getpath, RFHttpRequest.RequestModule.protocol);
        request.addHeader("Accept-Encoding", "protobuf");
        // Adding 204 to the success codes makes such a reply reach onSuccess instead of onFailure.
        request.getSuccessCodes().add(204);
        request.setMaxRetryCount(5);
        RFHttpClient.getInstance().sendRequest(request, new OfflineRemoveCallback(this, bPeer, bHasMore, dialogSummary));
    }

    /**
     * hasPeserMessages is true only after a successful delete. In peer mode with more pages, the
     * same dialog is pulled again once its last page has been deleted. Without more pages the next
     * dialog starts, and an empty queue ends the sync.
     */
    private void handleOfflineSyncResult(boolean hasPeserMessages, boolean bPeer, boolean bHasMore, DialogSummary dialogSummary){
        if(bPeer){
            if(bHasMore) {
                if (hasPeserMessages) {
                    //继续拉取该对话的离线消息
                    pullPeerOfflineMessages(dialogSummary);
                } else {
                    handlePeerMessageEmpty(dialogSummary.getPeerUri());
                }
            }else{
                boolean bHasNext = processNextDialog("");
                LogObvalin.e("RF_Msg_RFMsgReceiver", "removeOfflineMessages  is has next peer = " + bHasNext);
                if(!bHasNext){
                    if(RFConfig.sdkType == RFSdkType.MAIN){
                        // The value is messageCount and the elapsed milliseconds joined by "$",
                        // e.g. 250 messages in 1200 ms give "250$1200".
                        RFStatisticsManager.writeMessageActionToFile("00044",messageCount+"$"+(System.currentTimeMillis()-startTime));
                    }
                    // Clearing the flag lets the next push start a new chain and reset the
                    // counters.
                    peerPullRunning = false;
                    setPullStatus(3);
                    msgHandler.doDeliverPeerSuccess();
                }
            }
        }else {
            // Bulk mode requests another page while the server reports more; the argument only
            // reaches the log. This path ends without writing the statistics line or touching
            // peerPullRunning.
            if(bHasMore){
                pullOfflineMessages(0l);
            }else{
                setPullStatus(3);
            }
        }
    }
    /**
     * OfflinePullCallback passes !hasMore as bPeer, so it is true on the last bulk page.
     */
    final void deliverMessages(List<Message> messages, boolean bPeer){
        msgHandler.handleAllMessages(messages, bPeer);
    }
    /**
     * PeerOfflinePullCallback passes !hasMore as bloadMore, so it is true on a dialog's last page.
     */
    final void deliverPeerMessages(String peeruri,List<Message> messages,boolean bloadMore){
        msgHandler.cachePeerMessages(peeruri, messages, bloadMore);
    }
    /**
     * Runs when a dialog's page is empty or its pull fails. The handler is told, the next dialog
     * starts, and an empty queue ends the sync as in handleOfflineSyncResult, except that no
     * statistics line is written.
     */
    final void handlePeerMessageEmpty(String peeruri){
        LogObvalin.e("RF_Msg_RFMsgReceiver","handlePeerMessageEmpty  peeruri = "+peeruri);
        msgHandler.handlePeerMessageEmpty(peeruri);
        boolean bHasNext = processNextDialog("");
        LogObvalin.e("RF_Msg_RFMsgReceiver","handlePeerMessageEmpty  is has next peer = "+bHasNext);
        if(!bHasNext){
            peerPullRunning = false;
            setPullStatus(3);
            msgHandler.doDeliverPeerSuccess();
        }
    }

    /** The newest dialog (highest last message id) is pulled first. */
    static class DialogQueueComparator implements Comparator<DialogSummary> {
        DialogQueueComparator(RFMsgReceiver receiver) {
        }

        @Override
        public int compare(DialogSummary lhs, DialogSummary rhs) {
            // Descending by last message id: with ids 5 and 9, compare(5, 9) returns 1, so the
            // dialog with 9 is pulled first; equal ids return 0.
            return lhs.getLastMsgId() > rhs.getLastMsgId() ? -1 : (lhs.getLastMsgId() == rhs.getLastMsgId() ? 0 : 1);
        }
    }

    /**
     * Copies the buffer's remaining bytes, which moves its position to the limit, and parses them
     * into the caller's result so the caller can read isHasMore afterwards; a null list becomes an
     * empty one.
     */
    static List<Message> parseMessages(ByteBuffer body, GetMessagesResult result) {
        byte[] bytes = new byte[body.remaining()];
        body.get(bytes);
        result.parseFrom(bytes);
        return result.getMessages() != null ? result.getMessages() : new ArrayList<Message>();
    }

    /** A bulk page: its messages are handed on, then deleted on the server, which leads to the next page. */
    static class OfflinePullCallback extends IHttpCallBack<ByteBuffer> {
        private final RFMsgReceiver receiver;

        OfflinePullCallback(RFMsgReceiver receiver) {
            this.receiver = receiver;
        }

        @Override
        public void onSuccess(int code, Map<String, String> responseHeader, ByteBuffer body) {
            GetMessagesResult result = new GetMessagesResult();
            List<Message> messages = parseMessages(body, result);
            LogObvalin.e("RF_Msg_RFMsgReceiver", "OfflinePullCallback messages = " + messages.size() + ";hasMore = " + result.isHasMore());
            // An empty page ends the bulk sync with status 3.
            if (messages.isEmpty()) {
                receiver.msgHandler.onAllMessagesEmpty();
                receiver.handleOfflineSyncResult(false, false, false, null);
                return;
            }
            receiver.messageCount += messages.size();
            receiver.deliverMessages(messages, !result.isHasMore());
            receiver.removeOfflineMessages(messages, result.isHasMore(), null, false);
        }

        @Override
        public void onFailure(int code) {
            LogObvalin.e("RF_Msg_RFMsgReceiver", "OfflinePullCallback failed code = " + code);
            // A failed request, after its retries, ends the bulk sync like an empty page but
            // without the onAllMessagesEmpty call.
            receiver.handleOfflineSyncResult(false, false, false, null);
        }
    }

    /** One dialog's page: handed on, deleted on the server; an empty or failed page closes the dialog. */
    static class PeerOfflinePullCallback extends IHttpCallBack<ByteBuffer> {
        private final RFMsgReceiver receiver;
        private final String peeruri;
        private final DialogSummary dialogSummary;

        PeerOfflinePullCallback(RFMsgReceiver receiver, String peeruri, DialogSummary dialogSummary) {
            this.receiver = receiver;
            this.peeruri = peeruri;
            this.dialogSummary = dialogSummary;
        }

        @Override
        public void onSuccess(int code, Map<String, String> responseHeader, ByteBuffer body) {
            GetMessagesResult result = new GetMessagesResult();
            List<Message> messages = parseMessages(body, result);
            // An empty page closes this dialog and moves to the next.
            if (messages.isEmpty()) {
                receiver.handlePeerMessageEmpty(peeruri);
                return;
            }
            receiver.messageCount += messages.size();
            receiver.deliverPeerMessages(peeruri, messages, !result.isHasMore());
            receiver.removeOfflineMessages(messages, result.isHasMore(), dialogSummary, true);
        }

        @Override
        public void onFailure(int code) {
            // A failed pull is treated like an empty page, so one failing dialog does not stop the
            // rest of the queue.
            receiver.handlePeerMessageEmpty(peeruri);
        }
    }

    /** After the delete the sync goes on; a failed delete ends this dialog (or the bulk sync). */
    static class OfflineRemoveCallback extends IHttpCallBack<String> {
        private final RFMsgReceiver receiver;
        private final boolean bPeer;
        private final boolean bHasMore;
        private final DialogSummary dialogSummary;

        OfflineRemoveCallback(RFMsgReceiver receiver, boolean bPeer, boolean bHasMore, DialogSummary dialogSummary) {
            this.receiver = receiver;
            this.bPeer = bPeer;
            this.bHasMore = bHasMore;
            this.dialogSummary = dialogSummary;
        }

        @Override
        public void onSuccess(int code, Map<String, String> responseHeader, String body) {
            receiver.handleOfflineSyncResult(true, bPeer, bHasMore, dialogSummary);
        }

        @Override
        public void onFailure(int code) {
            // hasMore is forced to false, so peer mode moves on to the next dialog and bulk mode
            // ends with status 3.
            receiver.handleOfflineSyncResult(false, bPeer, false, dialogSummary);
        }
    }
}
