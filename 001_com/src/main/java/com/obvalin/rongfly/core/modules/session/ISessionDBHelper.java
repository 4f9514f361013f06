package com.obvalin.rongfly.core.modules.session;

import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;
import com.obvalin.rongfly.core.modules.session.model.RFSessionBase;

/**
 * 消息相关操作接口
 */
public interface ISessionDBHelper {

    /**
     * 更新会话最新的消息
     */
    void onUpdateInboxMsg(RFSessionBase inSession, RFBaseMessage imsg);
}
