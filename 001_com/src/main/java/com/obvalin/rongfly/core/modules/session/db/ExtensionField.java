package com.obvalin.rongfly.core.modules.session.db;

import com.obvalin.androidprotocol.protobuffer.args.DispositionNotification;

import java.io.Serializable;

/**
 * 消息的扩展数据: serialized into the message's fieldbody column.
 */
public class ExtensionField implements Serializable {
    private static final long serialVersionUID = 1L;

    public DispositionNotification.DispositionStatus dispositionStatus;
}
