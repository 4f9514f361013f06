package update;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The host app's update check, which other modules get by the route "/util/UpdateProvider".
 */
public interface UpdateProvider extends IProvider {
    void checkUpdate(Context context, UpdateCallback callback);
}
