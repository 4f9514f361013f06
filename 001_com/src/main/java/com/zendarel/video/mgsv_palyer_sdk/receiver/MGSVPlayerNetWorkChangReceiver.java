/*
 * Listens for connectivity broadcasts and reduces the network state to a connected flag plus a
 * type of -1, 0 or 1. It posts a what=5 message to the player's Handler only when that pair
 * differs from the pair seen on the previous broadcast. The last state is kept in mMGSVNetEvent,
 * so the first broadcast after construction only records a baseline and notifies nothing.
 */
package com.zendarel.video.mgsv_palyer_sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;

import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVPlayerNetEvent;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVPlayerNetworkUtil;

public class MGSVPlayerNetWorkChangReceiver extends BroadcastReceiver {

    private Handler mHandler;
    /**
     * State from the previous broadcast; null until the first one arrives.
     */
    private MGSVPlayerNetEvent mMGSVNetEvent;



    public MGSVPlayerNetWorkChangReceiver(Handler handler) {
        mHandler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())){
            return;
        }
        boolean isConnected = MGSVPlayerNetworkUtil.isNetworkConnected(context);
        int currentNetworkMode = MGSVPlayerNetworkUtil.getCurrentNetworkNumber(context);
        // Mode 4 maps to type 0, mode 0 to -1 and any other mode to 1; when disconnected the type
        // stays -1 whatever the mode.
        int currentNetType = -1;
        if (isConnected){
            if (currentNetworkMode == 4){
                currentNetType = 0;
            }else if(currentNetworkMode == 0){
                currentNetType = -1;
            }else{
                currentNetType = 1;
            }
        }
        MGSVPlayerNetEvent currentEvent = new MGSVPlayerNetEvent(isConnected,currentNetType);
        if (mHandler != null){
            Message handlerMessage = mHandler.obtainMessage();
            // 网络变化消息, arg1 为变化类型
            handlerMessage.what = 5;
            if (!isConnected){ //断网
                handlerMessage.arg1 = 1;
            }else if (currentNetType == 0){
                handlerMessage.arg1 = 2;
                // This extra what=4 message is sent on every broadcast that finds type 0, before
                // and regardless of the change check below, so it also fires on the first
                // broadcast and on repeated identical ones.
                mHandler.sendEmptyMessage(4);
            }else{ //可用网络
                handlerMessage.arg1 = 3;
            }
            if (mMGSVNetEvent != null){ //网络状态发生改变了才通知播放器
                // Example: going from connected type 1 to connected type 0 changes the type, so
                // arg1=2 is posted; two broadcasts that both report disconnected post nothing.
                if (mMGSVNetEvent.isConnected() != isConnected || mMGSVNetEvent.getNetType() != currentNetType){
                    mHandler.sendMessage(handlerMessage);
                }
            }
        }
        // Updated even when no Handler is set, so the next comparison always uses the latest
        // broadcast.
        mMGSVNetEvent = currentEvent;
    }


}
