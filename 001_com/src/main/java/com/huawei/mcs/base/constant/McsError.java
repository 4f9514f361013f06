package com.huawei.mcs.base.constant;

/**
 * Why an operation failed.
 */
public enum McsError {
    /** The call came in a state that does not allow it (see McsStateManager). */
    stateError,
    IllegalInputParam,
    IllegalOutputParam,
    FsNotFound,
    FsChanged,
    HttpError,
    SocketError,
    McsError,
    xmlParseError
}
