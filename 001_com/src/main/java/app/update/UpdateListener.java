package app.update;

import com.tencent.shadow.sample.ucm.BaseFileBean;

/**
 * An empty interface; VersionChecker stores its listener as this type and casts it to
 * UpdateSession.
 */
public interface UpdateListener<T extends BaseFileBean> {
}
