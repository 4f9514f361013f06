/*
 * Holds counters for sent and received chat messages, split by outcome and by message kind, plus
 * running byte totals for multimedia. The bean computes nothing itself: callers read each count,
 * add to it and store it back, either through the setters or, for code in the same package, by
 * writing the package-private fields directly. Two getter families read the same fields, so a
 * value stored through one is seen through the other, and clear() sets every counter back to zero.
 */
package com.obvalin.rongfly.core.modules.statistics;

/**
 * The fields form three send groups (all, succeeded, failed), each with a total and seven per-kind
 * counts, then the received counts and two size totals. Nothing here keeps a total equal to the
 * sum of its per-kind counts, or the send total equal to success plus failure; code that updates
 * one must update the others itself.
 */
public class RFMessageStatisticsBean
{
    //发送的消息个数
    int sendMsgCount;
    //发送成功的消息个数
    int sendMsgSuccessCount;
    //发送失败的消息个数
    int sendMsgFailedCount;
    /**
     * Seven kinds are counted, with "other" as the last one; the same seven kinds, in the same
     * order, repeat for the success, failure and received counts below. As int fields these counts
     * wrap to negative past Integer.MAX_VALUE, while the two size totals further down are long.
     */
    int sendTextMsgCount;
    int sendImageMsgCount;
    int sendVoiceMsgCount;
    int sendVideoMsgCount;
    int sendAddressMsgCount;
    int sendCardMsgCount;
    int sendOtherMsgCount;
    /**
     * Per-kind success counts, in the kind order of the send counts above.
     */
    int sendTextMsgSuccessCount;
    int sendImageMsgSuccessCount;
    int sendVoiceMsgSuccessCount;
    int sendVideoMsgSuccessCount;
    int sendAddressMsgSuccessCount;
    int sendCardMsgSuccessCount;
    int sendOtherMsgSuccessCount;
    /**
     * Per-kind failure counts, in the same kind order.
     */
    int sendTextMsgFailedCount;
    int sendImageMsgFailedCount;
    int sendVoiceMsgFailedCount;
    int sendVideoMsgFailedCount;
    int sendAddressMsgFailedCount;
    int sendCardMsgFailedCount;
    int sendOtherMsgFailedCount;
    //接收总的消息数目(重复进入的消息不包括在内)
    int receivedMsgCount;
    //接收消息出现的重复消息数目
    int receivedMsgDupCount;
    /**
     * Per-kind received counts; unlike receivedMsgCount and receivedMsgDupCount above, these have
     * setters.
     */
    int receivedTextMsgCount;
    int receivedImageMsgCount;
    int receivedVoiceMsgCount;
    int receivedVideoMsgCount;
    int receivedAddressMsgCount;
    int receivedCardMsgCount;
    int receivedOtherMsgCount;
    
    //发送的多媒体文件的总大小（包括图片、语音、视频文件）
    long  sendMultimediaSize;
    //接收的多媒体文件的原文件总大小(图片为缩略图大小、然后是语音和视频文件大小)
    long  sourceMultimediaSize;

    /**
     * The "getm"/"setm" pairs start here. Each getter returns its field as it is, and each setter
     * overwrites it without any check, so negative or lowered values are stored too. An increment
     * is therefore a read, an add and a write: setmSendMsgCount(getmSendMsgCount() + 1) turns 4
     * into 5. Nothing here synchronizes, so callers on several threads must coordinate such
     * increments themselves.
     */
    public int getmSendMsgCount()
    {
        return sendMsgCount;
    }

    public void setmSendMsgCount(int count)
    {
        sendMsgCount = count;
    }

    public int getmSendMsgSuccessCount()
    {
        return sendMsgSuccessCount;
    }

    public void setmSendMsgSuccessCount(int count)
    {
        sendMsgSuccessCount = count;
    }

    public int getmSendMsgFailedCount()
    {
        return sendMsgFailedCount;
    }

    public void setmSendMsgFailedCount(int count)
    {
        sendMsgFailedCount = count;
    }

    /**
     * Per-kind send accessors. The address and card getters here are the only way to read those
     * two counts, because the plain getter family further down has none for them.
     */
    public int getmSendTextMsgCount()
    {
        return sendTextMsgCount;
    }

    public void setmSendTextMsgCount(int count)
    {
        sendTextMsgCount = count;
    }

    public int getmSendImageMsgCount()
    {
        return sendImageMsgCount;
    }

    public void setmSendImageMsgCount(int count)
    {
        sendImageMsgCount = count;
    }

    public int getmSendVoiceMsgCount()
    {
        return sendVoiceMsgCount;
    }

    public void setmSendVoiceMsgCount(int count)
    {
        sendVoiceMsgCount = count;
    }

    public int getmSendVideoMsgCount()
    {
        return sendVideoMsgCount;
    }

    public void setmSendVideoMsgCount(int count)
    {
        sendVideoMsgCount = count;
    }

    public int getmSendAddressMsgCount()
    {
        return sendAddressMsgCount;
    }

    public void setmSendAddressMsgCount(int count)
    {
        sendAddressMsgCount = count;
    }

    public int getmSendCardMsgCount()
    {
        return sendCardMsgCount;
    }

    public void setmSendCardMsgCount(int count)
    {
        sendCardMsgCount = count;
    }

    public int getmSendOtherMsgCount()
    {
        return sendOtherMsgCount;
    }

    public void setmSendOtherMsgCount(int count)
    {
        sendOtherMsgCount = count;
    }

    /**
     * Success accessors, one pair per kind, in the same order as the send counts.
     */
    public int getmSendTextMsgSuccessCount()
    {
        return sendTextMsgSuccessCount;
    }

    public void setmSendTextMsgSuccessCount(int count)
    {
        sendTextMsgSuccessCount = count;
    }

    public int getmSendImageMsgSuccessCount()
    {
        return sendImageMsgSuccessCount;
    }

    public void setmSendImageMsgSuccessCount(int count)
    {
        sendImageMsgSuccessCount = count;
    }

    public int getmSendVoiceMsgSuccessCount()
    {
        return sendVoiceMsgSuccessCount;
    }

    public void setmSendVoiceMsgSuccessCount(int count)
    {
        sendVoiceMsgSuccessCount = count;
    }

    public int getmSendVideoMsgSuccessCount()
    {
        return sendVideoMsgSuccessCount;
    }

    public void setmSendVideoMsgSuccessCount(int count)
    {
        sendVideoMsgSuccessCount = count;
    }

    public int getmSendAddressMsgSuccessCount()
    {
        return sendAddressMsgSuccessCount;
    }

    public void setmSendAddressMsgSuccessCount(int count)
    {
        sendAddressMsgSuccessCount = count;
    }

    public int getmSendCardMsgSuccessCount()
    {
        return sendCardMsgSuccessCount;
    }

    public void setmSendCardMsgSuccessCount(int count)
    {
        sendCardMsgSuccessCount = count;
    }

    public int getmSendOtherMsgSuccessCount()
    {
        return sendOtherMsgSuccessCount;
    }

    public void setmSendOtherMsgSuccessCount(int count)
    {
        sendOtherMsgSuccessCount = count;
    }

    /**
     * Failure accessors, one pair per kind, in the same order.
     */
    public int getmSendTextMsgFailedCount()
    {
        return sendTextMsgFailedCount;
    }

    public void setmSendTextMsgFailedCount(int count)
    {
        sendTextMsgFailedCount = count;
    }

    public int getmSendImageMsgFailedCount()
    {
        return sendImageMsgFailedCount;
    }

    public void setmSendImageMsgFailedCount(int count)
    {
        sendImageMsgFailedCount = count;
    }

    public int getmSendVoiceMsgFailedCount()
    {
        return sendVoiceMsgFailedCount;
    }

    public void setmSendVoiceMsgFailedCount(int count)
    {
        sendVoiceMsgFailedCount = count;
    }

    public int getmSendVideoMsgFailedCount()
    {
        return sendVideoMsgFailedCount;
    }

    public void setmSendVideoMsgFailedCount(int count)
    {
        sendVideoMsgFailedCount = count;
    }

    public int getmSendAddressMsgFailedCount()
    {
        return sendAddressMsgFailedCount;
    }

    public void setmSendAddressMsgFailedCount(int count)
    {
        sendAddressMsgFailedCount = count;
    }

    public int getmSendCardMsgFailedCount()
    {
        return sendCardMsgFailedCount;
    }

    public void setmSendCardMsgFailedCount(int count)
    {
        sendCardMsgFailedCount = count;
    }

    public int getmSendOtherMsgFailedCount()
    {
        return sendOtherMsgFailedCount;
    }

    public void setmSendOtherMsgFailedCount(int count)
    {
        sendOtherMsgFailedCount = count;
    }

    /**
     * Received per-kind accessors. receivedMsgCount and receivedMsgDupCount have no setters, so
     * only same-package code writing the fields directly, or clear(), can change them.
     */
    public int getmReceivedTextMsgCount()
    {
        return receivedTextMsgCount;
    }

    public void setmReceivedTextMsgCount(int count)
    {
        receivedTextMsgCount = count;
    }

    public int getmReceivedImageMsgCount()
    {
        return receivedImageMsgCount;
    }

    public void setmReceivedImageMsgCount(int count)
    {
        receivedImageMsgCount = count;
    }

    public int getmReceivedVoiceMsgCount()
    {
        return receivedVoiceMsgCount;
    }

    public void setmReceivedVoiceMsgCount(int count)
    {
        receivedVoiceMsgCount = count;
    }

    public int getmReceivedVideoMsgCount()
    {
        return receivedVideoMsgCount;
    }

    public void setmReceivedVideoMsgCount(int count)
    {
        receivedVideoMsgCount = count;
    }

    public int getmReceivedAddressMsgCount()
    {
        return receivedAddressMsgCount;
    }

    public void setmReceivedAddressMsgCount(int count)
    {
        receivedAddressMsgCount = count;
    }

    public int getmReceivedCardMsgCount()
    {
        return receivedCardMsgCount;
    }

    public void setmReceivedCardMsgCount(int count)
    {
        receivedCardMsgCount = count;
    }

    public int getmReceivedOtherMsgCount()
    {
        return receivedOtherMsgCount;
    }

    public void setmReceivedOtherMsgCount(int count)
    {
        receivedOtherMsgCount = count;
    }

    
    /**
     * Sizes are long byte totals. setmSendMultimediaSize replaces the total rather than adding to
     * it, so adding a 2048-byte file to a total of 10000 means storing 12048.
     */
    public long getmSendMultimediaSize()
    {
        return sendMultimediaSize;
    }

    public void setmSendMultimediaSize(long size)
    {
        sendMultimediaSize = size;
    }

    /**
     * Reads and writes sourceMultimediaSize under the method name as spelled here.
     */
    public long getmSoureMultimediaSize()
    {
        return sourceMultimediaSize;
    }

    public void setmSoureMultimediaSize(long size)
    {
        sourceMultimediaSize = size;
    }

    /**
     * Sets all 35 fields to zero, including the two received totals that have no setter, so a new
     * counting period can start. The object itself is kept, so any references held elsewhere see
     * the zeros. A field added to the class must also be added here, or it will keep its value
     * across a reset.
     */
    public void clear()
    {
        receivedMsgCount = 0;
        receivedMsgDupCount = 0;

        sendMsgCount = 0;
        sendMsgSuccessCount = 0;
        sendMsgFailedCount = 0;
        
        sendTextMsgCount = 0;
        sendImageMsgCount = 0;
        sendVoiceMsgCount = 0;
        sendVideoMsgCount = 0;
        sendAddressMsgCount = 0;
        sendCardMsgCount = 0;
        sendOtherMsgCount = 0;
        
        sendTextMsgSuccessCount = 0;
        sendImageMsgSuccessCount = 0;
        sendVoiceMsgSuccessCount = 0;
        sendVideoMsgSuccessCount = 0;
        sendAddressMsgSuccessCount = 0;
        sendCardMsgSuccessCount = 0;
        sendOtherMsgSuccessCount = 0;

        sendTextMsgFailedCount = 0;
        sendImageMsgFailedCount = 0;
        sendVoiceMsgFailedCount = 0;
        sendVideoMsgFailedCount = 0;
        sendAddressMsgFailedCount = 0;
        sendCardMsgFailedCount = 0;
        sendOtherMsgFailedCount = 0;

        receivedTextMsgCount = 0;
        receivedImageMsgCount = 0;
        receivedVoiceMsgCount = 0;
        receivedVideoMsgCount = 0;
        receivedAddressMsgCount = 0;
        receivedCardMsgCount = 0;
        receivedOtherMsgCount = 0;

        sendMultimediaSize = 0;
        sourceMultimediaSize = 0;
    }

    /**
     * The plain getter family starts here. It reads the same fields as the "getm" methods, so
     * after setmSendTextMsgCount(3), both getmSendTextMsgCount() and getSendTextMsgCount() return
     * 3. It covers fewer fields: there are no address or card counts and no sizes.
     */
    public int getReceivedMsgCount()
    {
        return receivedMsgCount;
    }

    public int getSendMsgCount()
    {
        return sendMsgCount;
    }

    public int getSendMsgSuccessCount()
    {
        return sendMsgSuccessCount;
    }
    
    public int getSendMsgFailedCount()
    {
        return sendMsgFailedCount;
    }

    public int getSendTextMsgCount()
    {
        return sendTextMsgCount;
    }

    public int getSendImageMsgCount()
    {
        return sendImageMsgCount;
    }

    public int getSendVoiceMsgCount()
    {
        return sendVoiceMsgCount;
    }

    public int getSendVideoMsgCount()
    {
        return sendVideoMsgCount;
    }

    public int getSendOtherMsgCount()
    {
        return sendOtherMsgCount;
    }

    /**
     * Only getter for the duplicate count; apart from clear(), the shown code never touches this
     * field.
     */
    public int getReceivedMsgDupCount()
    {
        return receivedMsgDupCount;
    }

    public int getSendTextMsgSuccessCount()
    {
        return sendTextMsgSuccessCount;
    }

    public int getSendImageMsgSuccessCount()
    {
        return sendImageMsgSuccessCount;
    }

    public int getSendVoiceMsgSuccessCount()
    {
        return sendVoiceMsgSuccessCount;
    }

    public int getSendVideoMsgSuccessCount()
    {
        return sendVideoMsgSuccessCount;
    }

    public int getSendOtherMsgSuccessCount()
    {
        return sendOtherMsgSuccessCount;
    }

    public int getSendTextMsgFailedCount()
    {
        return sendTextMsgFailedCount;
    }

    public int getSendImageMsgFailedCount()
    {
        return sendImageMsgFailedCount;
    }

    public int getSendVoiceMsgFailedCount()
    {
        return sendVoiceMsgFailedCount;
    }

    public int getSendVideoMsgFailedCount()
    {
        return sendVideoMsgFailedCount;
    }

    public int getSendOtherMsgFailedCount()
    {
        return sendOtherMsgFailedCount;
    }

    public int getReceivedTextMsgCount()
    {
        return receivedTextMsgCount;
    }

    public int getReceivedImageMsgCount()
    {
        return receivedImageMsgCount;
    }

    public int getReceivedVoiceMsgCount()
    {
        return receivedVoiceMsgCount;
    }

    public int getReceivedVideoMsgCount()
    {
        return receivedVideoMsgCount;
    }

    public int getReceivedOtherMsgCount()
    {
        return receivedOtherMsgCount;
    }
}
