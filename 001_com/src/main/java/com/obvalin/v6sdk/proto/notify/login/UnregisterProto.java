/*
 * Moves type, clientType, clientVersion, clientModel, reason and link to and from a NativeProto,
 * matching each field to a string key of the same name. serializeTo skips any field that is null,
 * and deserializeFrom assigns all six fields from those same keys.
 */
package com.obvalin.v6sdk.proto.notify.login;

import com.obvalin.v6sdk.IProto;
import com.obvalin.v6sdk.NativeProto;

public class UnregisterProto implements IProto{
	Integer type;
	
	/**
	 * 客户端类型
	 */
	Integer clientType;

	/**
	 * 客户端版本信息
	 */
	String clientVersion;

	/**
	 * 客户端机型
	 */
	String clientModel;

	/**
	 * 原因
	 */
	String reason;

	/**
	 * 参考链接
	 */
	String link;

	@Override
	public void serializeTo(NativeProto args) {
		// Each put is guarded, so a null field leaves its key absent instead of writing a value.
		if (type != null) {
			args.putInteger("type", type);
		}
		if (clientType != null) {
			args.putInteger("clientType", clientType);
		}
		if (clientVersion != null) {
			args.putString("clientVersion", clientVersion);
		}
		if (clientModel != null) {
			args.putString("clientModel", clientModel);
		}
		if (reason != null) {
			args.putString("reason", reason);
		}
		if (link != null) {
			args.putString("link", link);
		}
	}

	@Override
	public void deserializeFrom(NativeProto args) {
		type = args.getInteger("type", 0, 0);
		clientType = args.getInteger("clientType", 0, 0);
		clientVersion = args.getString("clientVersion", 0);
		clientModel = args.getString("clientModel", 0);
		reason = args.getString("reason", 0);
		link = args.getString("link", 0);
	}
}
