package com.chinamobile.mcloud.sdk.base.config;

/** The session's token was refused: the screens that subscribe to it may react. */
public class TokenFailuerEvnet {
}
