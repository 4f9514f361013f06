/*
 * Broadcasts a Bundle to every IServiceCallback registered in the RemoteCallbackList held by the
 * single static instance.
 */
package app.callback;

import android.os.Bundle;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.Log;

import com.tencent.shadow.sample.sdk.IServiceCallback;

public class CallbackManager {

    public static CallbackManager instance = new CallbackManager();

    public RemoteCallbackList<IServiceCallback> callbacks = new RemoteCallbackList<>();

    public void dispatchAction(Bundle data) {
        Log.i("ExampleSdkLogTag", "ClientConnCallbackManager\uff1adoAction, bundle =" + data);
        // beginBroadcast returns how many callbacks were captured for this pass, and
        // finishBroadcast below must close it before another broadcast can begin.
        int N = callbacks.beginBroadcast();
        for (int i = 0; i < N; i++) {
            IServiceCallback connCallBack = callbacks.getBroadcastItem(i);
            try {
                connCallBack.doAction(data);
            } catch (RemoteException e) {
                e.printStackTrace();
                Log.i("ExampleSdkLogTag",
                        "ClientConnCallbackManager" + "\uff1aconnCallBack.callbackLogin error, e =" + e.getCause());
            }

        }
        callbacks.finishBroadcast();
    }
}
