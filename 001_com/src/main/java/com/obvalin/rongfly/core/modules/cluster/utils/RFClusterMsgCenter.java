/*
 * Static helpers that each build one line of display text by putting caller-supplied names, a
 * count or other text between fixed text fragments. Each method writes the result to the debug log
 * under one fixed tag and then returns it. No state is shared between calls and no call order is
 * needed, so every method can be called on its own. The class also holds four public int codes, 0
 * to 3.
 */
package com.obvalin.rongfly.core.modules.cluster.utils;

import android.text.TextUtils;

import com.obvalin.androidbase.utils.log.LogObvalin;

/**
 * Log tag:RF_Cluster_RFClusterMsgCenter
 */
public class RFClusterMsgCenter {

    /**
     * These four are compile-time constants, so Java copies their values into any class that reads
     * them; after changing one, recompile those callers as well.
     */
    public static final int Common_Msg_Type = 0;
    public static final int Remove_Group_Msg_Type = 1;
    public static final int Quit_Group_Delete_Session = 2;
    public static final int Dismiss_Group_Delete_Session = 3;

    /**
     * The name goes between two fixed fragments. StringBuffer.append turns a null String into the
     * four letters "null", so a null name shows up in the text instead of throwing.
     */
    public static String createGroupInviteMsg(String name) {

        StringBuffer msg = new StringBuffer();
        msg.append("\u4f60\u5df2\u5411");
        msg.append(name).append("\u53d1\u51fa\u5165\u7fa4\u9080\u8bf7");
        // The text is logged before it is returned, so every call leaves a debug line with the
        // finished text, names included. The log tag matches the one given in the class Javadoc.
        LogObvalin.d("RF_Cluster_RFClusterMsgCenter", msg.toString());
        return msg.toString();
    }

    public static String inviteMsg(String name) {
        StringBuffer msg = new StringBuffer();
        msg.append("\u4f60\u5df2\u9080\u8bf7");
        msg.append(name).append("\u52a0\u5165\u4e86\u7fa4\u804a");
        LogObvalin.d("RF_Cluster_RFClusterMsgCenter", msg.toString());
        return msg.toString();
    }

    /**
     * The inviter always leads the text, and participate is optional.
     */
    public static String joinSuccessOwnerMsg(String inviter, String participate) {
        StringBuffer msg = new StringBuffer();
        msg.append(inviter).append("\u9080\u8bf7\u4f60\u52a0\u5165\u4e86\u7fa4\u804a");
        // TextUtils.isEmpty is true for both null and "", so in either case the text stops after
        // the invitation fragment. Otherwise a separator fragment is added, then the participant
        // list exactly as passed.
        if (!TextUtils.isEmpty(participate))
            msg.append("\uff0c\u7fa4\u804a\u53c2\u4e0e\u7684\u4eba\u8fd8\u6709:").append(participate);
        LogObvalin.d("RF_Cluster_RFClusterMsgCenter", msg.toString());
        return msg.toString();
    }

    public static String otherMemberReceJoinGroupMsg(String inviter, String joinMember) {

        StringBuffer msg = new StringBuffer();
        msg.append(inviter).append("\u9080\u8bf7").append(joinMember).append("\u52a0\u5165\u4e86\u7fa4\u804a");
        LogObvalin.d("RF_Cluster_RFClusterMsgCenter", msg.toString());
        return msg.toString();
    }

    /**
     * The int is appended in decimal, so 42 gives the digits "42" between the two fragments, and
     * -3 gives "-3".
     */
    public static String quickCreateGroupMsg(int length) {
        StringBuffer msg = new StringBuffer();
        msg.append("\u4f60\u53d1\u8d77\u4e86\u7fa4\u804a,\u5176\u4ed6\u4eba\u53ef\u901a\u8fc7\u6570\u636e");
        msg.append(length).append("\u52a0\u5165");
        LogObvalin.d("RF_Cluster_RFClusterMsgCenter", msg.toString());
        return msg.toString();
    }

    public static String joinQuickGroupMsg(String participate) {
        StringBuffer msg = new StringBuffer();
        // Unlike joinSuccessOwnerMsg, this has no empty check. An empty participate leaves the
        // text ending with the fragment's colon, and a null one gives "null".
        msg.append("\u4f60\u52a0\u5165\u4e86\u7fa4\u804a\uff0c\u7fa4\u804a\u53c2\u4e0e\u7684\u4eba\u8fd8\u6709:").append(participate);
        LogObvalin.d("RF_Cluster_RFClusterMsgCenter", msg.toString());
        return msg.toString();
    }

    public static String refuseJoinGroupMsg(String participate) {

        StringBuffer msg = new StringBuffer();
        msg.append(participate).append("\u62d2\u7edd\u52a0\u5165\u8be5\u7fa4\u804a");
        LogObvalin.d("RF_Cluster_RFClusterMsgCenter", msg.toString());
        return msg.toString();
    }

    /*移除群成员*/
    public static String deleteMemByAdminMsg(String participate) {

        StringBuffer msg = new StringBuffer();
        // The removed name sits between two fragments. deleteMemByAdminToDeleMemMsg uses the same
        // layout with a different leading fragment, so one removal can give different text to each
        // side.
        msg.append("\u4f60\u5c06").append(participate).append("\u79fb\u51fa\u4e86\u7fa4\u804a");
        LogObvalin.d("RF_Cluster_RFClusterMsgCenter", msg.toString());
        return msg.toString();
    }

    /*退出群聊*/
    public static String quitGroupMsg(String participate) {

        StringBuffer msg = new StringBuffer();
        msg.append(participate).append("\u5df2\u9000\u51fa\u7fa4\u804a");
        LogObvalin.d("RF_Cluster_RFClusterMsgCenter", msg.toString());
        return msg.toString();
    }


    /*移除群成员提示字符串转换*/
    public static String deleteMemByAdminToDeleMemMsg(String participate) {

        StringBuffer msg = new StringBuffer();
        // The argument here names whoever did the removal, placed where deleteMemByAdminMsg puts
        // the removed member.
        msg.append("\u4f60\u88ab").append(participate).append("\u79fb\u51fa\u4e86\u7fa4\u804a");
        LogObvalin.d("RF_Cluster_RFClusterMsgCenter", msg.toString());
        return msg.toString();
    }

    /*转让群主*/
    public static String changeGroupAdminOldAdminMsg(String participate) {

        StringBuffer msg = new StringBuffer();
        // The three transfer builders share one middle fragment. This one puts the name last, the
        // next puts it first, and changeGroupAdminOtherMsg puts a name on each side.
        msg.append("\u4f60\u8f6c\u8ba9\u7fa4\u4e3b\u8eab\u4efd\u7ed9").append(participate);
        LogObvalin.d("RF_Cluster_RFClusterMsgCenter", msg.toString());
        return msg.toString();
    }

    /*转让群主*/
    public static String changeGroupAdminNewAdminMsg(String participate) {

        StringBuffer msg = new StringBuffer();
        msg.append(participate).append("\u8f6c\u8ba9\u7fa4\u4e3b\u8eab\u4efd\u7ed9\u4f60");
        LogObvalin.d("RF_Cluster_RFClusterMsgCenter", msg.toString());
        return msg.toString();
    }

    /*转让群主  其他成员*/
    public static String changeGroupAdminOtherMsg(String oldAdmin, String newAdmin) {

        StringBuffer msg = new StringBuffer();
        // Argument order decides who appears as giver and who as receiver, so swapped arguments
        // invert the meaning.
        msg.append(oldAdmin).append("\u8f6c\u8ba9\u7fa4\u4e3b\u8eab\u4efd\u7ed9").append(newAdmin);
        LogObvalin.d("RF_Cluster_RFClusterMsgCenter", msg.toString());
        return msg.toString();
    }

    /*解散群聊*/
    public static String dismissGroupMsg(String participate) {

        StringBuffer msg = new StringBuffer();
        msg.append("\u8be5\u7fa4\u804a\u5df2\u88ab\u7fa4\u4e3b").append(participate).append("\u89e3\u6563");
        LogObvalin.d("RF_Cluster_RFClusterMsgCenter", msg.toString());
        return msg.toString();
    }

    /*自动解散群聊*/
    public static String autoDismissGroupMsg() {

        // Takes no input, so the text is the same on every call, yet it still builds a new buffer
        // and logs each time.
        StringBuffer msg = new StringBuffer();
        msg.append("\u8be5\u7fa4\u804a\u5df2\u81ea\u52a8\u89e3\u6563");
        LogObvalin.d("RF_Cluster_RFClusterMsgCenter", msg.toString());
        return msg.toString();
    }

    /*修改群名称  群主 */
    public static String changeGroupNameToAdminMsg(String groupName) {

        StringBuffer msg = new StringBuffer();
        // groupName sits between two copies of the same quotation escape. It is not escaped, so
        // quote characters inside it appear as they are.
        msg.append("\u4f60\u4fee\u6539\u7fa4\u804a\u540d\u79f0\u4e3a\u201c").append(groupName).append("\u201c");
        LogObvalin.d("RF_Cluster_RFClusterMsgCenter", msg.toString());
        return msg.toString();
    }

    /*修改群名称  群成员*/
    public static String changeGroupNameToMemeberMsg(String memberName, String groupName) {

        StringBuffer msg = new StringBuffer();
        // Same shape as changeGroupNameToAdminMsg, with memberName added in front.
        msg.append(memberName).append("\u4fee\u6539\u7fa4\u804a\u540d\u79f0\u4e3a\u201c").append(groupName).append("\u201c");
        LogObvalin.d("RF_Cluster_RFClusterMsgCenter", msg.toString());
        return msg.toString();
    }

    /*修改群公告   群主 */
    public static String changeGroupBulletinToAdminMsg(String bulletin) {

        StringBuffer msg = new StringBuffer();
        // The whole bulletin is inserted with no length limit, so a long bulletin makes both the
        // returned string and the log line equally long.
        msg.append("\u4f60\u4fee\u6539\u7fa4\u516c\u544a\u4e3a\u201c").append(bulletin).append("\u201c");
        LogObvalin.d("RF_Cluster_RFClusterMsgCenter", msg.toString());
        return msg.toString();
    }

    /*修改群公告   群成员*/
    public static String changeGroupBulletinToMemeberMsg(String memberName, String bulletin) {

        StringBuffer msg = new StringBuffer();
        msg.append(memberName).append("\u4fee\u6539\u7fa4\u516c\u544a\u4e3a\u201c").append(bulletin).append("\u201c");
        LogObvalin.d("RF_Cluster_RFClusterMsgCenter", msg.toString());
        return msg.toString();
    }

    /*其他成员收到:通过扫码加入群聊*/
    public static String QROtherMemberMsg(String member, String qrmember) {

        StringBuffer msg = new StringBuffer();
        // member leads and qrmember follows the middle fragment; swapping the arguments swaps
        // which person is said to have scanned.
        msg.append(member).append("\u901a\u8fc7\u626b\u63cf").append(qrmember).append("\u5206\u4eab\u7684\u4e8c\u7ef4\u7801\u52a0\u5165\u4e86\u7fa4\u804a");
        LogObvalin.d("RF_Cluster_RFClusterMsgCenter", msg.toString());
        return msg.toString();
    }

    /*扫描者系统消息*/
    public static String QRScannerMsg() {

        StringBuffer msg = new StringBuffer();
        // Fixed text with no input, like autoDismissGroupMsg.
        msg.append("\u4f60\u901a\u8fc7\u626b\u63cf\u4e8c\u7ef4\u7801\u52a0\u5165\u7fa4\u804a");
        LogObvalin.d("RF_Cluster_RFClusterMsgCenter", msg.toString());
        return msg.toString();
    }

    /*二维码分享者系统消息*/
    public static String QRMakerMsg(String qrmember) {

        StringBuffer msg = new StringBuffer();
        // The name leads here, matching the position of member in QROtherMemberMsg, while the
        // fixed text takes the place of the second name.
        msg.append(qrmember).append("\u901a\u8fc7\u626b\u63cf\u4f60\u5206\u4eab\u7684\u4e8c\u7ef4\u7801\u52a0\u5165\u4e86\u7fa4\u804a");
        LogObvalin.d("RF_Cluster_RFClusterMsgCenter", msg.toString());
        return msg.toString();
    }

}
