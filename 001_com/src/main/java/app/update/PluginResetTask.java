/*
 * A Runnable that VersionChecker queues when a request fails or a response cannot be parsed. run
 * makes the same cast and call on SdkPluginHelper.k as the install task.
 */
package app.update;

import com.tencent.shadow.sample.host.SdkPluginHelper;

public class PluginResetTask implements Runnable{

    public final UpdateSession session;

    public PluginResetTask(UpdateSession session) {
        this.session = session;
    }

    @Override
    public void run() {
        SdkPluginHelper.a callback = (SdkPluginHelper.a) session.callback;
        SdkPluginHelper.k(callback.this$0, callback.val$a, callback.val$b);
    }
}
