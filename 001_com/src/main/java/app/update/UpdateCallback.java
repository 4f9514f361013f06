package app.update;

import com.tencent.shadow.sample.ucm.BaseFileBean;

/**
 * An empty interface typed by a file bean; UpdateSession holds one as its callback.
 */
public interface UpdateCallback<T extends BaseFileBean> {

}
