/*
 * Static registry that links each protocol command number to the class names of its request and
 * response payloads, in both directions. The static initializer fills it once through loadCmd.
 * FtProtocolRequest uses getCmdFromProtoEntity to derive a request's cmd, and
 * getReqProtoEntityFromCmd to rebuild its payload reflectively from a Parcel. When nothing is
 * registered, lookups by cmd return null and lookups by object return -1. MsgContentType is a
 * separate set of message content type strings.
 */
package com.obvalin.androidprotocol;

import android.util.SparseArray;

import com.obvalin.androidprotocol.protobuffer.args.ClientPublishMessage;
import com.obvalin.androidprotocol.protobuffer.args.ClientPublishRemoveOffline;
import com.obvalin.androidprotocol.protobuffer.args.SendMessageRsp;
import com.obvalin.androidprotocol.protobuffer.args.ServerPublish;
import com.obvalin.androidprotocol.protobuffer.args.login.ConnectMqttReqArgs;
import com.obvalin.androidprotocol.protobuffer.args.login.ConnectMqttRspArgs;

import java.util.HashMap;

/**
 * 协议信息注册与缓存类
 */
public class MQTTInfoMap {
    /**
     * 连接到IMSG通道
     */
    public static final int CMD_Connect = 10000;

    /**
     * 客户端将按自定义的MsgType向服务器发送一条消息。
     */
    public static final int CMD_SendMessage = 40000;

    /**
     * 服务器端向客户端推送消息。
     */
    public static final int CMD_ServerPublish = 40001;

    /**
     * 客户端设置离线MessageId。
     */
    public static final int CMD_ClientPublishRemoveOffline = 40002;


    /**
     * Pairs the fully qualified class names of a command's request and response; either name may
     * be null.
     */
    private static class Args {
        String req;
        String rsp;

        private Args(String req, String rsp) {
            this.req = req;
            this.rsp = rsp;
        }
    }

    /**
     * Maps cmd to Args. SparseArray keys by int without boxing.
     */
    public static final SparseArray<Args> mCmdToProtoEntity;
    /**
     * Reverse index from request class name to cmd, used to derive cmd from a payload object.
     */
    public static final HashMap<String, Integer> mReqProtoEntityToCmd;


    static {
        // Both maps must be created before the loadCmd calls below, which write into them.
        mCmdToProtoEntity = new SparseArray<MQTTInfoMap.Args>();
        mReqProtoEntityToCmd = new HashMap<>();

        loadCmd(CMD_Connect, ConnectMqttReqArgs.class, ConnectMqttRspArgs.class);

        loadCmd(CMD_SendMessage, ClientPublishMessage.class, SendMessageRsp.class);

        // Registered without a response class, so getRspProtoEntityFromCmd returns null for this
        // cmd.
        loadCmd(CMD_ServerPublish, ServerPublish.class, null);

        loadCmd(CMD_ClientPublishRemoveOffline, ClientPublishRemoveOffline.class,
                ConnectMqttRspArgs.class);
    }

    /**
     * Writes both indexes. Registering a cmd again replaces its Args. If two commands share a
     * request class, the reverse index points at the one registered later.
     */
    private static void loadCmd(int cmd, Class<?> req, Class<?> rsp) {

        String reqName = (req == null ? null : req.getName());
        String rspName = (rsp == null ? null : rsp.getName());
        mCmdToProtoEntity.put(cmd, new Args(reqName, rspName));
        mReqProtoEntityToCmd.put(reqName, cmd);
    }

    public static boolean hasCmd(int cmd) {
        // indexOfKey is negative when the key is absent.
        return mCmdToProtoEntity.indexOfKey(cmd) >= 0;
    }

    public static int getCmdFromProtoEntity(Object req) {
        if (req == null) {
            return -1;
        }
        // Matches the exact runtime class name, so a subclass of a registered class is not found
        // and yields -1.
        final String cls = req.getClass().getName();
        // containsKey is checked first so intValue is never called on a null result.
        if (mReqProtoEntityToCmd.containsKey(cls)) {
            return mReqProtoEntityToCmd.get(cls).intValue();
        }
        return -1;
    }

    /**
     * Example: 40001 gives ServerPublish's class name, and an unregistered cmd gives null.
     */
    public static String getReqProtoEntityFromCmd(int cmd) {
        String className = null;
        if (mCmdToProtoEntity.indexOfKey(cmd) >= 0) {
            Args args = mCmdToProtoEntity.get(cmd);
            className = (args == null ? null : args.req);
        }
        return className;
    }

    /**
     * Returns null both for an unregistered cmd and for a cmd registered without a response class,
     * such as 40001.
     */
    public static String getRspProtoEntityFromCmd(int cmd) {
        String className = null;
        if (mCmdToProtoEntity.indexOfKey(cmd) >= 0) {
            Args args = mCmdToProtoEntity.get(cmd);
            className = (args == null ? null : args.rsp);
        }
        return className;
    }

    /**
     * String constants for the content types that messages carry.
     */
    public static class MsgContentType {

        public static final String TEXT = "text";

        public static final String TEXT_PLAIN = "text/plain";// 普通文本

        public static final String TEXT_VCARD = "text/vcard";// 个人名片

        public static final String TEXT_EX_VCARD = "text/ex-vcard";// 企业名片

        public static final String TEXT_MIXPICTEXT = "text/mixpictext";// 混合文本(一条消息区域分文字和图片)

        public static final String TEXT_MULTIPICTEXT = "text/multpictext";// 图文消息 多图文(增加了图文数)

        public static final String TEXT_SINGLEPICTEXT = "text/singlepictext";// 单图文

        public static final String TEXT_LOCATION = "application/location";// 地理位置

        /**
         * Holds only the major type with a trailing slash, unlike the full types around it; the
         * audio and video constants take the same form.
         */
        public static final String TEXT_PIC = "image/";// 图片

        public static final String TEXT_AUDIO = "audio/";// 音频

        public static final String TEXT_VIDEO = "video/";// 视频

        public static final String TEXT_FILE = "text/file";// 文件

        public static final String TEXT_TEXTLINK = "text/textlink";// 文字链接

        public static final String TEXT_AUDIOLINK = "text/audiolink"; // 音频链接

        public static final String TEXT_MULTIPLEPIC = "text/multiplepic";// 多图混排

        public static final String TEXT_VIDEOLINK = "text/videolink";// 多媒体链接

        public static final String TEXT_HYPERLINK = "text/hyperlink";// 通用超链接

        public static final String TEXT_CE = "text/ce";//云眼

        public static final String TEXT_CEAUDIO = "text/ceaudio";//云眼音频

        public static final String TEXT_CETEXT = "text/cetext";//云眼文本

        public static final String TEXT_MIXMULTIMEDIA = "text/mixmultimedia";//组合消息
        public static final String TEXT_GAMELINK = "text/gamelink";        // 游戏
        public static final String Application_Vemoticon = "application/vemoticon";        // 动画表情
        public static final String Application_Card = "application/card";          // 卡片
        public static final String Application_Replyable = "application/replyable";//支持回复和转发的消息
        public static final String Application_Redbag = "application/redbag";        // 红包

        public static final String TEXT_OUTCARD = "text/outcard";//社交卡片

        public static final String Disposition_Notification = "message/disposition-notification";//已读回执
        public static final String Displayed_Status = "message/displayed-status";//已读回执

        //实体文件
        public static final String APPLICATION_FILE = "application/file";

        //网盘实体文件
        public static final String APPLICATION_CYFILE = "application/cyfile";
        //无痕阅读
        public static final String TEXT_READBURNOBJ = "text/readburnobj";

        public static final String TEXT_Recall = "message/recall";//撤消，自定义

        public static final String FileDownloaded_Notification = "notify/SetFileDownloadedNotify";//文件下载成功，自定义

        public static final String TEXT_EMAIL = "text/email";//email地址消息

    }
}
