/*
 * Maps each chat multimedia kind to a fixed integer code and back, so the kinds can be kept in int
 * arrays and turned into constants again.
 */
package com.obvalin.rongfly.ui.session;

/**
 * 聊天界面的视图类型<-->多媒视图子类型<-->多媒体布局实现
 */
public enum MultimediaType {
    Image(0),
    Video(1),
    AudioChat(2),
    VideoChat(3),
    RedEnvelope(4),
    CanReplyMsg(5),
    BurnAfterReading(6),
    Card(7),
    Address(8),
    Collect(9),
    AdminMsg(10), //系统消息
    File(11);

    /**
     * Set once by the constructor; the codes run from 0 to 11 without gaps.
     */
    int value = 0;

    private MultimediaType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * Reverse of value(): codes 0 to 11 give their constant, and any other code, such as 12 or -1,
     * gives null, so callers must check the result.
     */
    public static MultimediaType valueOf(int value) {
        switch (value) {
            case 0:
                return Image;
            case 1:
                return Video;
            case 2:
                return AudioChat;
            case 3:
                return VideoChat;
            case 4:
                return RedEnvelope;
            case 5:
                return CanReplyMsg;
            case 6:
                return BurnAfterReading;
            case 7:
                return MultimediaType.Card;
            case 8:
                return Address;
            case 9:
                return MultimediaType.Collect;
            case 10:
                return MultimediaType.AdminMsg;
            case 11:
                return MultimediaType.File;
        }
        return null;
    }
}
