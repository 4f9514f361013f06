/*
 * Pairs the file store with the callback that the install and reset tasks cast to
 * SdkPluginHelper.a. VersionChecker reaches both through its listener.
 */
package app.update;

import com.tencent.shadow.sample.ucm.PluginFileVersionBean;

public class UpdateSession implements UpdateListener<PluginFileVersionBean> {

    public final PluginFileStore fileStore;
    public final UpdateCallback callback;

    public UpdateSession(PluginFileStore fileStore, UpdateCallback callback) {
        this.fileStore = fileStore;
        this.callback = callback;
    }
}
