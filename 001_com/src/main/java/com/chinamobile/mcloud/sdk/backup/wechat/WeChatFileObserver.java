/*
 * Watches one directory and, when a file is created in it, posts a message with code
 * FILE_LOCAL_CHANGE through the MessageCenter singleton. As with any FileObserver, events arrive
 * only after startWatching is called.
 */
package com.chinamobile.mcloud.sdk.backup.wechat;

import android.content.Context;
import android.os.FileObserver;
import android.os.Handler;
import android.os.Message;

import com.chinamobile.mcloud.sdk.backup.util.MessageCenter;

/**
 * <p>
 * <li>File Name: WeChatFileObserver.java</li>
 * <li>File description: 文件变化监听</li>
 */
public class WeChatFileObserver extends FileObserver {
    /**
     * Mask passed to FileObserver. onEvent acts only on CREATE, so the other events in the mask
     * arrive and are ignored.
     */
    private static final int EVENTS = FileObserver.CLOSE_WRITE | FileObserver.MOVED_FROM | FileObserver.MOVED_TO
            | FileObserver.CREATE | FileObserver.DELETE;
    private static final String TAG = "WeChatFileObserver";
    public static final int FILE_LOCAL_CHANGE = 2011;

    private String absolutePath;
    private Handler handler;
    private Context context;

    public WeChatFileObserver(String path, Handler handler, Context context) {
        super(path, EVENTS);
        this.absolutePath = path;
        this.handler = handler;
        this.context = context;
    }

    private void sendMessage() {
        Message msg = new Message();
        msg.what = FILE_LOCAL_CHANGE;
        MessageCenter.getInstance().sendMessage(msg);
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    @Override
    public void onEvent(int event, String path) {
        if (path == null) {
            return;
        }
        // Tests the CREATE bit rather than comparing for equality, because event can carry extra
        // flag bits.
        if ((event & CREATE) != 0) {
            sendMessage();
        }
    }
}
