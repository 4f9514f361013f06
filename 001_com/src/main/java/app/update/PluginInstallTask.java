/*
 * A Runnable that VersionChecker queues after a successful check. run casts the session callback
 * to SdkPluginHelper.a, so any other callback type throws ClassCastException. It then passes that
 * callback's this$0, val$a and val$b to SdkPluginHelper.k.
 */
package app.update;

import com.tencent.shadow.sample.host.SdkPluginHelper;
import com.tencent.shadow.sample.ucm.PluginFileVersionBean;

public class PluginInstallTask implements Runnable {

    public final UpdateSession session;
    public final PluginFileVersionBean bean;

    public PluginInstallTask(UpdateSession session, PluginFileVersionBean bean) {
        this.session = session;
        this.bean = bean;
    }

    @Override
    public void run() {
        SdkPluginHelper.a callback = (SdkPluginHelper.a) session.callback;
        SdkPluginHelper.k(callback.this$0, callback.val$a, callback.val$b);
    }
}
