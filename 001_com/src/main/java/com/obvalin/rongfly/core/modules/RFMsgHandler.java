/*
 * Buffers and routes incoming messages around a pull of pending conversations. Online messages are
 * grouped by peer and type and delivered at once, unless their peer has a bucket in onlineCache;
 * then they are written to the temp database and held. Pulled batches are also written to the temp
 * database. SVC batches are collected in svcCache, and chat batches are parsed on a single-thread
 * executor into per-peer ParseMsgResult objects in chatCache. After a peer's last batch, or the
 * whole pull's last batch, delivery is posted back to the handler's thread, where held online and
 * locally cached messages are merged and everything goes out through RFMsgDeliver. Messages stored
 * before login are replayed on the first successful login, and each full delivery clears the temp
 * database and the "msg_offline" preferences.
 */
package com.obvalin.rongfly.core.modules;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidbase.utils.log.LogTool;
import com.obvalin.androidprotocol.protobuffer.args.DialogSummary;
import com.obvalin.androidprotocol.protobuffer.args.Message;
import com.obvalin.androidprotocol.protobuffer.args.ServerPublish;
import com.obvalin.rongfly.core.modules.login.RFLoginMgr;
import com.obvalin.rongfly.core.modules.login.RFLoginStatus;
import com.obvalin.rongfly.core.modules.session.RFSessionMgr;
import com.obvalin.rongfly.core.modules.session.db.RFTmpMsgUtil;
import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;
import com.obvalin.rongfly.core.modules.session.model.ParseMsgResult;
import com.obvalin.rongfly.core.provider.RFDataBaseManager;
import com.obvalin.rongfly.core.provider.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * RongFly消息处理器:
 * 
 * 负责对消息缓存分发处理
 * <li>客户端启动接收到最近会话逐一拉取
 * <li>未登录状态是缓存聊天消息或pb解析后的数据
 * <li>拉取结束发送空包后，一次性对所有消息解析后放入消息分发池逐一分发
 * <li>拉取收到新消息后，新消息放入缓存池并解析并分发
 * <h1>注意</h1>
 * <p>
 * 拉取到的缓存消息：缓存到临时数据库
 * <p>
 * 新消息：拉取期间先缓存到临时数据库
 * 
 */
public class RFMsgHandler extends AllCoreListener {
  /**
   * Set by the constructor; the static isCacheLocalMsg and cacheLocalMsg read it, so a handler
   * must have been constructed before they are called.
   */
  static RFMsgHandler instance = null;
  private Context context = null;
  /**
   * All final delivery goes through this object: chat groups through deliverChatOnline or
   * deliverChatOffline, SVC groups through deliverSvc.
   */
  private RFMsgDeliver msgDeliver = new RFMsgDeliver();
  /**
   * 聊天消息缓存池:key（type，peeruri）
   */
  private HashMap<MessageStruct, ParseMsgResult> chatCache = null;


  /**
   * <p>
   * SVC类消息缓存池
   */
  private HashMap<MessageStruct, List<Message>> svcCache = null;

  /**
   * <p>
   * 拉取期间收到的在线消息缓存池
   */
  private HashMap<MessageStruct, List<Message>> onlineCache = null;

  /**
   * 本地消息缓存池
   */
  private HashMap<MessageStruct, List<RFBaseMessage>> localCache = null;
  /**
   * Created without a Looper argument, so it posts to the looper of the thread that constructs
   * this object; parse tasks use it to run delivery back on that thread instead of the executor
   * thread.
   */
  Handler handler = new Handler();
  /**
   * One worker thread, so parse tasks run one at a time in submission order; a task for a last
   * batch therefore runs only after every earlier queued batch has been parsed.
   */
  ExecutorService executor = Executors.newFixedThreadPool(1);

  /**
   * 客户端启动未登录前存储离线临时缓存消息
   */
  private List<Message> offlineMessages = null;

  /**
   * 离线保存的ServerPublish临时包
   */
  private ServerPublish serverPublish = null;


  /**
   * 拉取消息状态：默认为0
   */
  private int pullStatus;

  /**
   * 是否有登录前的未处理消息
   */
  private boolean hasPendingOffline = false;
  /**
   * Holds pullStatus and the Base64 ServerPublish under "msg_offline"; doDeliverSuccess,
   * doDeliverPeerSuccess and syncHandleTmpMsg clear it.
   */
  private SharedPreferenceUtils offlinePrefs;

  /**
   * Work item for DeliverAllTask: msgType is the peer kind chosen in handleAllMessages (1 single,
   * 2 group, 3 public, 9 mass), msglist holds the messages to parse, and result is the shared
   * chatCache entry they are parsed into. A msgType of 6 with a null msglist is the placeholder
   * for a batch with no chat messages.
   */
  public class ParseStruct {
    public int msgType;
    public List<Message> msglist;
    public ParseMsgResult result;
  }

  /**
   * The caches are created before loadOfflineState fills state and before login events, which can
   * trigger syncHandleTmpMsg, are registered.
   */
  RFMsgHandler(Context context) {
    this.context = context;
    this.chatCache = new HashMap<MessageStruct, ParseMsgResult>();
    this.svcCache = new HashMap<MessageStruct, List<Message>>();
    this.onlineCache = new HashMap<MessageStruct, List<Message>>();
    this.localCache = new HashMap<MessageStruct, List<RFBaseMessage>>();
    this.serverPublish = new ServerPublish();
    instance = this;
    loadOfflineState();
    RFLoginMgr.getInstance().registerLoginEventListener(this);
  }

  /**
   * Restores state saved earlier: pre-login messages from the temp DB (or an empty list while the
   * DB cannot be loaded), the pull status and the last ServerPublish.
   */
  private void loadOfflineState() {
    if (RFDataBaseManager.getInstance().isCanLoadDB()) {
      offlineMessages = RFTmpMsgUtil.getInstance(context).loadOfflineMessageFromDB();
    } else {
      offlineMessages = new ArrayList<Message>();
    }
    // Any restored message marks a pending replay, which onLoginStatusChanged runs on a successful
    // login.
    if (offlineMessages.size() > 0) {
      hasPendingOffline = true;
    }
    LogObvalin.e("RF_Msg_RFMsgHandler", " loadOfflineMsg size = " + offlineMessages.size());
    LogObvalin.e("RF_Msg_RFMsgHandler", " tmp msg = " + LogTool.listToString(offlineMessages));
    // 拉取状态
    offlinePrefs = SharedPreferenceUtils.getSharedPreference(context, "msg_offline");
    // Defaults to 0 when nothing was saved.
    pullStatus = offlinePrefs.getValue("pullStatus", 0);
    // ServerPublish
    String serverPublishBase64 = offlinePrefs.getValue("serverpublish", "");
    // An empty or missing value leaves serverPublish as the freshly built empty packet.
    if (!TextUtils.isEmpty(serverPublishBase64)) {
      byte[] bs = Base64.decode(serverPublishBase64, Base64.DEFAULT);
      serverPublish.parseFrom(bs);
    }
    LogObvalin.e("RF_Msg_RFMsgHandler", " loadOfflineMsg mPullStatus = " + pullStatus + ";mTmpServerPublish = "
        + LogTool.listToString(serverPublish.getDialogs()));
  }


  /**
   * Opens an empty online bucket for each dialog in the packet, keyed by a MessageStruct carrying
   * only the peer URI, so online messages for those peers are held until the peer's pull finishes;
   * an existing bucket keeps its held messages.
   */
  void prepareOnlineBuckets(ServerPublish pub) {
    for (DialogSummary dialog : pub.getDialogs()) {
      String peer_uri = dialog.getPeerUri();
      MessageStruct struct = new MessageStruct();
      struct.peeruri = peer_uri;
      List<Message> msgs = onlineCache.get(struct);
      if (msgs == null) {
        msgs = new ArrayList<Message>();
        onlineCache.put(struct, msgs);
      }
    }
  }


  /**
   * Each peer/type group is either held in its online bucket or delivered immediately; see
   * deliverMessages.
   */
  public void handleOnlineMessage(final List<Message> messages) {
    HashMap<MessageStruct, List<Message>> cacheOnlineMessageMap = groupMessagesByPeer(messages);
    deliverMessages(cacheOnlineMessageMap, true);
  }


  /**
   * Sorts messages into chat and SVC groups keyed by peer URI and type, appending to lists already
   * in the maps. Chat types are 1, 2, 3, 4, 9, 11, 12, 13 and 15, SVC types are 6 and 17, and any
   * other type goes into neither map. Example: types 1, 1 and 6 from one peer give a chat group of
   * two and an SVC group of one.
   */
  private void classifyMessages(HashMap<MessageStruct, List<Message>> chatmap,
      HashMap<MessageStruct, List<Message>> svcmap, List<Message> messages) {
    for (Message msg : messages) {
      MessageStruct struct = new MessageStruct();
      struct.peeruri = msg.getPeerUri();
      struct.type = msg.getMessageType();
      List<Message> ms = null;
      switch (struct.type) {
        case 1:
        case 2:
        case 3:
        case 4:
        case 9:
        case 11:
        case 12:
        case 13:
        case 15:

          // 增加到分类Map
          ms = chatmap.get(struct);
          if (ms == null) {
            ms = new ArrayList<Message>();
            ms.add(msg);
            chatmap.put(struct, ms);
          } else {
            ms.add(msg);
          }
          break;

        case 6:
        case 17:
          // 增加到分类Map
          ms = svcmap.get(struct);
          if (ms == null) {
            ms = new ArrayList<Message>();
            ms.add(msg);
            svcmap.put(struct, ms);
          } else {
            ms.add(msg);
          }
          break;

        default:
          break;
      }
    }
  }

  /**
   * 消息按照peeruri和类型分组
   */
  private HashMap<MessageStruct, List<Message>> groupMessagesByPeer(final List<Message> messages) {
    // Unlike classifyMessages, keeps every type, one list per peer URI and type, in arrival order.
    HashMap<MessageStruct, List<Message>> map = new HashMap<MessageStruct, List<Message>>();
    for (Message msg : messages) {
      MessageStruct struct = new MessageStruct();
      struct.peeruri = msg.getPeerUri();
      struct.type = msg.getMessageType();
      List<Message> ms = map.get(struct);
      if (ms == null) {
        ms = new ArrayList<Message>();
        ms.add(msg);
        map.put(struct, ms);
      } else {
        ms.add(msg);
      }
    }
    return map;
  }

  /**
   * 已处理离线解析后消息分发，可以分为两种情况:来自于未登录前的离线存储和来自于登录后的在线message
   */
  void deliverMessages(HashMap<MessageStruct, List<Message>> cacheMessageMap, boolean cacheOnlineMap) {
    // Chat types (1, 2, 3, 4, 9, 11, 12, 13, 15) go to deliverChatOnline, SVC types 6 and 17 to
    // deliverSvc, and other types are not delivered.
    LogObvalin.i("RF_Msg_RFMsgHandler", "deliverMessage beg ");
    long beg = System.currentTimeMillis();
    for (Map.Entry<MessageStruct, List<Message>> entry : cacheMessageMap.entrySet()) {
      MessageStruct struct = entry.getKey();
      List<Message> messages = entry.getValue();
      int msgtype = struct.type;
      String peeruri = struct.peeruri;
      if (cacheOnlineMap) {
        LogObvalin.i("RF_Msg_RFMsgHandler", "deliverMessage cacheOnlineMap peeruri =" + peeruri);
        List<Message> messagess = onlineCache.get(struct);
        // A bucket exists only from prepareOnlineBuckets until the peer is delivered or dropped,
        // so this branch is what holds online messages back during the pull.
        if (messagess != null) {
          // Written to the temp DB like pulled batches before being held in memory.
          RFTmpMsgUtil.getInstance(context).cacheMessageToDB(messages);
          messagess.addAll(messages);
          LogObvalin.i("RF_Msg_RFMsgHandler", "deliverMessage online msgs.size =" + messagess.size());
          continue;
        }
      }

      switch (msgtype) {
        case 1:
        case 2:
        case 3:
        case 9:
        case 11:
        case 12:
        case 13:
        case 15:
          msgDeliver.deliverChatOnline(msgtype, peeruri, messages, cacheOnlineMap);
          break;
        case 4:
          msgDeliver.deliverChatOnline(msgtype, peeruri, messages, cacheOnlineMap);
          break;
        case 6:
        case 17:
          msgDeliver.deliverSvc(peeruri, messages);
          break;

        default:
          break;
      }
    }
    // Empties the caller's map, so passing svcCache leaves it empty after delivery.
    cacheMessageMap.clear();
    LogObvalin.i("RF_Msg_RFMsgHandler", "deliverMessage end,consume =  " + (System.currentTimeMillis() - beg));
  }

  /**
   * Hands each peer's parsed result to deliverChatOffline and then empties the map; the type in
   * the key plays no part here.
   */
  private void deliverChatMessages(HashMap<MessageStruct, ParseMsgResult> cacheMessageMap, boolean cacheOnlineMap) {
    LogObvalin.e("RF_Msg_RFMsgHandler", "deliverChatMessage beg ");
    long beg = System.currentTimeMillis();
    for (Map.Entry<MessageStruct, ParseMsgResult> entry : cacheMessageMap.entrySet()) {
      MessageStruct struct = entry.getKey();
      ParseMsgResult messages = entry.getValue();
      int msgtype = struct.type;
      String peeruri = struct.peeruri;
      msgDeliver.deliverChatOffline(peeruri, messages);
    }
    cacheMessageMap.clear();
    LogObvalin.e("RF_Msg_RFMsgHandler", "deliverChatMessage end,consume =  " + (System.currentTimeMillis() - beg));
  }

  /**
   * Called when the pull ends with no further messages; delivers all cached SVC and chat data at
   * once.
   */
  void onAllMessagesEmpty() {

    LogObvalin.e("RF_Msg_RFMsgHandler", "handleAllMessageEmpty begin ");
    tryDeliverAllOfflineMessage();
    LogObvalin.e("RF_Msg_RFMsgHandler", "handleAllMessageEmpty end ");
  }

  /**
   * Handles one batch of a full pull. SVC groups accumulate in svcCache across batches, and each
   * chat group is paired with its chatCache result, which persists across batches, so later
   * batches are parsed into the same result.
   */
  void handleAllMessages(final List<Message> messages, boolean last) {
    LogObvalin.e("RF_Msg_RFMsgHandler", "handleAllMessage messages.size = " + messages.size() + ";blase = " + last);
    // Written to the temp DB before any parsing starts.
    RFTmpMsgUtil.getInstance(context).cacheMessageToDB(messages);
    HashMap<MessageStruct, List<Message>> chatMap = new HashMap<MessageStruct, List<Message>>();
    classifyMessages(chatMap, svcCache, messages);
    ArrayList<ParseStruct> parse_list = new ArrayList<ParseStruct>();
    for (Map.Entry<MessageStruct, List<Message>> entry : chatMap.entrySet()) {
      MessageStruct struct = entry.getKey();
      List<Message> messagess = entry.getValue();
      int msgtype = struct.type;
      String peeruri = struct.peeruri;

      ParseMsgResult result = chatCache.get(struct);
      if (result == null) {
        result = new ParseMsgResult();
        chatCache.put(struct, result);
      }
      ParseStruct parsemsg = new ParseStruct();
      parsemsg.msglist = messagess;
      parsemsg.result = result;
      // The peer kind comes from the URI, not the message type; a URI matching none of the four
      // leaves msgType at 0, which parseChat ignores.
      if (RFCoreUtils.isSingleChatMessage(peeruri)) {
        parsemsg.msgType = 1;
      } else if (RFCoreUtils.isGroupChatMessage(peeruri)) {
        parsemsg.msgType = 2;
      } else if (RFCoreUtils.isPubChatMessage(peeruri)) {
        parsemsg.msgType = 3;
      } else if (RFCoreUtils.isMassMessage(peeruri)) {
        parsemsg.msgType = 9;
      }
      parse_list.add(parsemsg);
      result.peeruri = peeruri;
    }
    chatMap.clear();
    // A batch without chat groups still gets a placeholder, so a task is always queued and the
    // final delivery still happens when this is the last batch.
    if (parse_list.size() <= 0) {
      ParseStruct parsemsg = new ParseStruct();
      parsemsg.msgType = 6;
      parse_list.add(parsemsg);
    }
    asyncHandleAllMessages(parse_list, last);
  }

  /**
   * The count check only logs when an empty list is passed.
   */
  private void asyncHandleAllMessages(ArrayList<ParseStruct> messages, final boolean last) {
    final int count = messages.size();
    if (count <= 0) {
      LogObvalin.e("RF_Msg_RFMsgHandler", "asyncHandleAllMessage count is 0 ");
    } else {
      DeliverAllTask task = new DeliverAllTask(this, count, messages, last);
      // Each call queues the batch on the single-thread executor, so batches from separate calls
      // are processed one at a time in arrival order.
      executor.submit(task);
    }
  }

  /**
   * Called when a peer's pull ends with nothing more. Delivers the chat result or SVC list
   * collected for it, or else drops its cache entries. Removing the online bucket means later
   * online messages for this peer are delivered directly.
   */
  void handlePeerMessageEmpty(final String peeruri) {
    LogObvalin.e("RF_Msg_RFMsgHandler", "handlePeerMessageEmpty begin ,peeruri = " + peeruri);
    MessageStruct struct = new MessageStruct();
    struct.peeruri = peeruri;
    // Any exception is logged, so the caller continues.
    try {
      if (RFCoreUtils.isChatMessage(peeruri)) {
        ParseMsgResult result = chatCache.get(struct);
        if (result != null) {
          deliverPeerChatMessage(struct, result);
        } else {
          chatCache.remove(struct);
          onlineCache.remove(struct);
        }
      } else if (RFCoreUtils.isSVCMessage(peeruri)) {
        List<Message> svcmsg = svcCache.get(struct);
        if (svcmsg != null) {
          deliverPeerOtherMessage(struct, svcmsg);
        } else {
          svcCache.remove(struct);
          onlineCache.remove(struct);

        }
      } else {
        // Neither chat nor SVC: only the online bucket is removed.
        onlineCache.remove(struct);
      }
    } catch (Throwable tr) {
      LogObvalin.e("RF_Msg_RFMsgHandler", "handlePeerMessageEmpty throwable ", tr);
    }
    LogObvalin.e("RF_Msg_RFMsgHandler", "handlePeerMessageEmpty end ,peeruri = " + peeruri);
  }


  /**
   * Handles one pulled batch for a single peer. Chat batches are parsed on the executor into the
   * peer's chatCache result and delivered after the batch flagged last. SVC batches accumulate in
   * svcCache and are delivered on the calling thread once last is true.
   */
  void cachePeerMessages(final String peeruri, final List<Message> messages, final boolean last) {
    RFTmpMsgUtil.getInstance(context).cacheMessageToDB(messages);
    MessageStruct struct = new MessageStruct();
    struct.peeruri = peeruri;
    if (RFCoreUtils.isChatMessage(peeruri)) {
      ParseMsgResult result = chatCache.get(struct);
      if (result == null) {
        result = new ParseMsgResult();
        chatCache.put(struct, result);
      }
      // A chat URI matching none of these four kinds queues no task, so its result is not
      // delivered by this path.
      if (RFCoreUtils.isSingleChatMessage(peeruri)) {
        submitParseTask(struct, result, messages, 1, last);
      } else if (RFCoreUtils.isGroupChatMessage(peeruri)) {
        submitParseTask(struct, result, messages, 2, last);
      } else if (RFCoreUtils.isPubChatMessage(peeruri)) {
        submitParseTask(struct, result, messages, 3, last);
      } else if (RFCoreUtils.isMassMessage(peeruri)) {
        submitParseTask(struct, result, messages, 9, last);
      }
    } else if (RFCoreUtils.isSVCMessage(peeruri)) {
      List<Message> ll = svcCache.get(struct);
      if (ll == null) {
        ll = new ArrayList<Message>();
        ll.addAll(messages);
        svcCache.put(struct, ll);
      } else {
        ll.addAll(messages);
      }
      if (last) {
        deliverPeerOtherMessage(struct, ll);
      }
    }
  }



  /**
   * Queued on the single executor, so a peer's batches parse in order and the last one posts
   * delivery after all of them.
   */
  private void submitParseTask(MessageStruct struct, ParseMsgResult result, List<Message> messages, int msgType,
      boolean last) {
    PeerChatParseTask task = new PeerChatParseTask(this, msgType, result, messages, last, struct);
    executor.submit(task);
  }

  /**
   * Completes a peer's result before delivery. Online messages held during the pull are parsed
   * into it for group, single and public peers. Messages stored by cacheLocalMsg are then added,
   * and the whole list is sorted oldest first. Example: parsed times 10 and 30 plus a local
   * message at 20 end up as 10, 20, 30.
   */
  private void mergePeerChat(MessageStruct struct, ParseMsgResult result) {
    // 读取拉取期间收到的在线消息
    List<Message> onmsgs = onlineCache.get(struct);
    if (onmsgs != null) {
      LogObvalin.e("RF_Msg_RFMsgHandler", "mergePeerChat peeruri= " + struct.peeruri + ";onlinemsg size= " + onmsgs.size());
      // An empty bucket is still removed below, which ends the hold for this peer.
      if (onmsgs.size() > 0) {
        if (RFCoreUtils.isGroupChatMessage(struct.peeruri)) {
          RFSessionMgr.getInstance().parseMsgCluster(result, onmsgs);
        } else if (RFCoreUtils.isSingleChatMessage(struct.peeruri)) {
          RFSessionMgr.getInstance().parseMsgTwoPerson(result, onmsgs);
        } else if (RFCoreUtils.isPubChatMessage(struct.peeruri)) {
          RFSessionMgr.getInstance().parseMsgPub(result, onmsgs);
        }
      }
      LogObvalin.e("RF_Msg_RFMsgHandler", "mergePeerChat parseMsgResult = " + result);
      onlineCache.remove(struct);
    }

    List<RFBaseMessage> localMsgs = localCache.get(struct);
    if (localMsgs != null) {
      LogObvalin.e("RF_Msg_RFMsgHandler", "mergePeerChat localMsgs.size = " + localMsgs.size());
      if (localMsgs.size() > 0) {
        result.msgList.addAll(localMsgs);
        Collections.sort(result.msgList, new PeerMsgTimeComparator(this));
      }
      localCache.remove(struct);
    }

  }

  /**
   * Appends held online messages to the given list in place and drops the bucket.
   */
  private void mergeOnlineInto(MessageStruct struct, List<Message> to) {
    List<Message> onlineMsgs = onlineCache.get(struct);
    if (onlineMsgs != null) {
      to.addAll(onlineMsgs);
      onlineCache.remove(struct);
    }
  }

  /**
   * 處理SVC消息時，先合併在線消息
   */
  private void mergeAllSVCCache() {
    // Skipped entirely when nothing is held online.
    if (onlineCache.size() > 0) {
      for (Map.Entry<MessageStruct, List<Message>> entry : svcCache.entrySet()) {
        MessageStruct struct = entry.getKey();
        List<Message> messages = entry.getValue();
        mergeOnlineInto(struct, messages);
      }
    }
  }

  private void mergeAllChatCache() {
    LogObvalin.e("RF_Msg_RFMsgHandler", "mergeAllChatCache beg,cacheOnlineMap.size = " + onlineCache.size());
    // Merging happens only when some online bucket exists; with onlineCache empty, locally cached
    // messages are not merged on this path either.
    if (onlineCache.size() > 0) {
      for (Map.Entry<MessageStruct, ParseMsgResult> entry : chatCache.entrySet()) {
        MessageStruct struct = entry.getKey();
        ParseMsgResult messages = entry.getValue();
        mergePeerChat(struct, messages);
      }
    }
  }

  /**
   * Final step of a full pull: SVC first, then chat, then the three message caches, the temp DB
   * and the preferences are cleared. Both delivery steps catch their own errors, so the clearing
   * runs even if one fails.
   */
  void tryDeliverAllOfflineMessage() {
    LogObvalin.e("RF_Msg_RFMsgHandler", "tryDeliverAllOfflineMessage last beg ");
    deliverAllOfflineSVCMessage();
    deliverAllOfflineChatMessage();
    doDeliverSuccess();
    LogObvalin.e("RF_Msg_RFMsgHandler", "tryDeliverAllOfflineMessage last end ");
  }

  private void deliverAllOfflineSVCMessage() {
    LogObvalin.e("RF_Msg_RFMsgHandler", "deliverAllOfflineSVCMessage last beg ");
    long new_beg = System.currentTimeMillis();
    try {
      mergeAllSVCCache();
      // False skips the online-bucket check, and deliverMessages clears svcCache afterwards.
      deliverMessages(svcCache, false);
    } catch (Throwable tr) {
      LogObvalin.e("RF_Msg_RFMsgHandler", "deliverAllOfflineSVCMessage exception ", tr);
    }
    LogObvalin.e("RF_Msg_RFMsgHandler", "deliverAllOfflineSVCMessage last end " + (System.currentTimeMillis() - new_beg));
  }

  private void deliverAllOfflineChatMessage() {
    LogObvalin.e("RF_Msg_RFMsgHandler", "deliverAllOfflineChatMessage beg ");
    long beg = System.currentTimeMillis();
    try {
      // 合併全部在线消息，即聊天类
      mergeAllChatCache();
      // Clears chatCache after every result has gone to deliverChatOffline.
      deliverChatMessages(chatCache, false);
    } catch (Throwable tr) {
      LogObvalin.e("RF_Msg_RFMsgHandler", "deliverAllOfflineChatMessage exception ", tr);
    }
    LogObvalin.e("RF_Msg_RFMsgHandler", "deliverAllOfflineChatMessage end,consume =  " + (System.currentTimeMillis() - beg));
  }

  /**
   * Runs on the handler thread after a peer's last parse. The finally block drops the peer from
   * chatCache and onlineCache even if delivery throws, which ends the hold and keeps the result
   * from being delivered again.
   */
  void deliverPeerChatMessage(MessageStruct struct, ParseMsgResult result) {
    LogObvalin.e("RF_Msg_RFMsgHandler", "deliverPeerChatMessage beg peeruri = " + struct.peeruri);
    long beg = System.currentTimeMillis();
    try {
      // 合併該會話的在线消息
      mergePeerChat(struct, result);
      msgDeliver.deliverChatOffline(struct.peeruri, result);
    } catch (Throwable tr) {
      LogObvalin.e("RF_Msg_RFMsgHandler", "deliverPeerChatMessage exception peeruri = " + struct.peeruri, tr);
    } finally {
      chatCache.remove(struct);
      onlineCache.remove(struct);
    }
    LogObvalin.e(
        "RF_Msg_RFMsgHandler",
        "deliverPeerChatMessage end,consume =  " + (System.currentTimeMillis() - beg) + " ;peeruri = "
            + struct.peeruri);
  }

  /**
   * The passed list, normally the one stored in svcCache, is emptied in finally along with the
   * peer's cache entries.
   */
  void deliverPeerOtherMessage(MessageStruct struct, List<Message> messages) {
    LogObvalin.e("RF_Msg_RFMsgHandler", "deliverPeerOtherMessage beg peeruri = " + struct.peeruri);
    try {
      // 合併該會話的在线消息
      mergeOnlineInto(struct, messages);
      msgDeliver.deliverSvc(struct.peeruri, messages);
    } catch (Throwable tr) {
      LogObvalin.e("RF_Msg_RFMsgHandler", "deliverPeerOtherMessage exception peer = " + struct.peeruri, tr);
    } finally {
      messages.clear();
      svcCache.remove(struct);
      onlineCache.remove(struct);
    }
    LogObvalin.e("RF_Msg_RFMsgHandler", "deliverPeerOtherMessage end ,peeruri = " + struct.peeruri);

  }

  /**
   * True while the peer has an online bucket, from prepareOnlineBuckets until the peer is
   * delivered or dropped.
   */
  public static boolean isCacheLocalMsg(String peeruri) {
    MessageStruct struct = new MessageStruct();
    struct.peeruri = peeruri;
    List<Message> messages = instance.onlineCache.get(struct);
    return messages != null;
  }

  /**
   * Keeps a locally created message until mergePeerChat merges it by time into the peer's result;
   * only mergePeerChat removes these lists.
   */
  public static void cacheLocalMsg(String peeruri, RFBaseMessage message) {
    MessageStruct struct = new MessageStruct();
    struct.peeruri = peeruri;
    List<RFBaseMessage> messages = instance.localCache.get(struct);
    if (messages == null) {
      messages = new ArrayList<RFBaseMessage>();
      instance.localCache.put(struct, messages);
    }
    messages.add(message);
  }

  /**
   * Clears the SVC, chat and online caches but not localCache, then the temp DB and the saved pull
   * status and ServerPublish.
   */
  public void doDeliverSuccess() {
    LogObvalin.e("RF_Msg_RFMsgHandler", "-----------doDeliverSuccess-----------");
    svcCache.clear();
    chatCache.clear();
    onlineCache.clear();
    RFTmpMsgUtil.getInstance(context).clearOfflineMsg();
    offlinePrefs.clear();
  }

  /**
   * Clears only the temp DB and preferences; the in-memory caches are kept, and only their sizes
   * are logged.
   */
  public void doDeliverPeerSuccess() {
    LogObvalin.e("RF_Msg_RFMsgHandler", "--------doDeliverPeerSuccess------------------");
    LogObvalin.e("RF_Msg_RFMsgHandler", "cacheOfflineSVCMap.size = " + svcCache.size());
    LogObvalin.e("RF_Msg_RFMsgHandler", "cacheOfflineChatMsgMap.size = " + chatCache.size());
    LogObvalin.e("RF_Msg_RFMsgHandler", "cacheOnlineMap.size = " + onlineCache.size());
    RFTmpMsgUtil.getInstance(context).clearOfflineMsg();
    offlinePrefs.clear();
  }

  @Override
  public void onLoginStatusChanged(RFLoginStatus status, RFLoginStatus oldStatus) {
    // Acts only on Success with pending pre-login messages; the flag is reset, so later logins do
    // not replay again.
    if (status == RFLoginStatus.Success) {
      if (hasPendingOffline) {
        if (offlineMessages != null && offlineMessages.size() > 0) {
          syncHandleTmpMsg();
        }
        hasPendingOffline = false;
      }
    }
  }

  /**
   * Replays messages stored before login. Each chat group is parsed into a new result by peer kind
   * and delivered offline; a chat group whose URI is SVC goes to deliverSvc. SVC-type groups are
   * delivered through deliverMessages. Afterwards the list, pull status, temp DB and preferences
   * are reset, even after an exception.
   */
  void syncHandleTmpMsg() {
    LogObvalin.e("RF_Msg_RFMsgHandler", "syncHandleTmpMsg beg ");
    if (offlineMessages != null) {
      LogObvalin.e("RF_Msg_RFMsgHandler", "syncHandleTmpMsg mTmpMsg.size =  " + offlineMessages.size());
    }
    HashMap<MessageStruct, List<Message>> cacheSVCMessageMap = new HashMap<MessageStruct, List<Message>>();
    HashMap<MessageStruct, List<Message>> cacheChatMessageMap = new HashMap<MessageStruct, List<Message>>();
    try {
      classifyMessages(cacheChatMessageMap, cacheSVCMessageMap, offlineMessages);
      for (Map.Entry<MessageStruct, List<Message>> entry : cacheChatMessageMap.entrySet()) {
        MessageStruct struct = entry.getKey();
        List<Message> messages = entry.getValue();
        String peeruri = struct.peeruri;
        ParseMsgResult parseMsgResult = new ParseMsgResult();
        if (RFCoreUtils.isGroupChatMessage(peeruri)) {
          RFSessionMgr.getInstance().parseMsgCluster(parseMsgResult, messages);
          msgDeliver.deliverChatOffline(struct.peeruri, parseMsgResult);
        } else if (RFCoreUtils.isPubChatMessage(peeruri)) {
          RFSessionMgr.getInstance().parseMsgPub(parseMsgResult, messages);
          msgDeliver.deliverChatOffline(struct.peeruri, parseMsgResult);
        } else if (RFCoreUtils.isSingleChatMessage(peeruri)) {
          RFSessionMgr.getInstance().parseMsgTwoPerson(parseMsgResult, messages);
          msgDeliver.deliverChatOffline(struct.peeruri, parseMsgResult);
        } else {
          if (RFCoreUtils.isSVCMessage(peeruri)) {
            msgDeliver.deliverSvc(struct.peeruri, messages);
          }
        }
      }
      deliverMessages(cacheSVCMessageMap, false);
    } catch (Throwable tr) {
      LogObvalin.e("RF_Msg_RFMsgHandler", "syncHandleTmpMsg exception ", tr);
    }
    cacheSVCMessageMap.clear();
    cacheChatMessageMap.clear();
    // Needs offlineMessages to be non-null, which onLoginStatusChanged checks before calling.
    offlineMessages.clear();
    pullStatus = 0;
    RFTmpMsgUtil.getInstance(context).clearOfflineMsg();
    offlinePrefs.clear();
    LogObvalin.e("RF_Msg_RFMsgHandler", "syncHandleTmpMsg end ");
  }

  /** Parses one batch of a chat peer's messages into its result, by the peer's kind (1, 2, 3, 9). */
  static void parseChat(int msgType, ParseMsgResult result, List<Message> messages) {
    switch (msgType) {
      case 1:
        RFSessionMgr.getInstance().parseMsgTwoPerson(result, messages);
        break;
      case 2:
        RFSessionMgr.getInstance().parseMsgCluster(result, messages);
        break;
      case 3:
        RFSessionMgr.getInstance().parseMsgPub(result, messages);
        break;
      case 9:
        RFSessionMgr.getInstance().parseMsgMass(result, messages);
        break;
      // Other values, such as 0 for an unrecognised URI or the placeholder's 6, parse nothing.
      default:
        break;
    }
  }

  /** Parses a whole pull's chat groups; after the last batch everything pulled is delivered on the handler's thread. */
  static class DeliverAllTask implements Runnable {
    private final RFMsgHandler owner;
    /**
     * Equal to the list size when created by asyncHandleAllMessages.
     */
    private final int count;
    private final List<ParseStruct> messages;
    private final boolean last;

    DeliverAllTask(RFMsgHandler owner, int count, List<ParseStruct> messages, boolean last) {
      this.owner = owner;
      this.count = count;
      this.messages = messages;
      this.last = last;
    }

    @Override
    public void run() {
      for (int i = 0; i < count; i++) {
        ParseStruct struct = messages.get(i);
        // Skips the placeholder entry, whose msglist is null.
        if (struct.msglist != null) {
          try {
            // Errors are caught per group, so one failing group does not stop the rest.
            parseChat(struct.msgType, struct.result, struct.msglist);
          } catch (Throwable tr) {
            LogObvalin.e("RF_Msg_RFMsgHandler", "DeliverAllTask parse exception ", tr);
          }
        }
      }
      // Only the task for the last batch triggers delivery; with one executor thread, all earlier
      // batches have been parsed by then.
      if (last) {
        owner.handler.post(new Runnable() {
          @Override
          public void run() {
            owner.tryDeliverAllOfflineMessage();
          }
        });
      }
    }
  }

  /** Parses one peer's pulled batch; after its last batch the peer's messages are delivered on the handler's thread. */
  static class PeerChatParseTask implements Runnable {
    private final RFMsgHandler owner;
    private final int msgType;
    private final ParseMsgResult result;
    private final List<Message> messages;
    private final boolean last;
    private final MessageStruct struct;

    PeerChatParseTask(RFMsgHandler owner, int msgType, ParseMsgResult result, List<Message> messages, boolean last,
        MessageStruct struct) {
      this.owner = owner;
      this.msgType = msgType;
      this.result = result;
      this.messages = messages;
      this.last = last;
      this.struct = struct;
    }

    @Override
    public void run() {
      try {
        // A parse failure is logged, and the last-batch delivery below still happens.
        parseChat(msgType, result, messages);
      } catch (Throwable tr) {
        LogObvalin.e("RF_Msg_RFMsgHandler", "PeerChatParseTask parse exception peeruri = " + struct.peeruri, tr);
      }
      if (last) {
        owner.handler.post(new Runnable() {
          @Override
          public void run() {
            owner.deliverPeerChatMessage(struct, result);
          }
        });
      }
    }
  }

  /** Oldest message first. */
  static class PeerMsgTimeComparator implements java.util.Comparator<RFBaseMessage> {
    PeerMsgTimeComparator(RFMsgHandler owner) {
    }

    @Override
    public int compare(RFBaseMessage lhs, RFBaseMessage rhs) {
      // Example: times 5 and 9 give -1, so 5 sorts first; equal times give 0 and keep their order,
      // since Collections.sort is stable.
      return lhs.time < rhs.time ? -1 : (lhs.time == rhs.time ? 0 : 1);
    }
  }

}
