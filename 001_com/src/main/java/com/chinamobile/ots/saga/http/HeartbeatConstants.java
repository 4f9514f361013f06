package com.chinamobile.ots.saga.http;

/**
 * Holds no members; HeartbeatSender creates one on every send.
 */
public final class HeartbeatConstants {
}
