package com.evrerel.ots.plugin.dns.utils;

/**
 * Receives the address that ServiceGetRemoteurlThread fetched, or "failed".
 */
public interface ServiceGetRemoteurlInterface {
	void remoteUrlDownResult(String url);
}
