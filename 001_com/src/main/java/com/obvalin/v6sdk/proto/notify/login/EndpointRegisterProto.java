/*
 * Copies seven client and login fields to and from a NativeProto by string key. serializeTo writes
 * only the fields that are non-null, and deserializeFrom reads every field back under the same key
 * name. The key strings in the two methods must therefore stay in step, or a round trip loses that
 * field.
 */
package com.obvalin.v6sdk.proto.notify.login;

import com.obvalin.v6sdk.IProto;
import com.obvalin.v6sdk.NativeProto;

public class EndpointRegisterProto implements IProto {
	Integer clientType;
	
	/**
	 * 版本号
	 */
	String clientVersion;
	
	/**
	 * 用户公网IP
	 */
	String publicIp;
	
	/**
	 *用户登录时间
	 */
	Long loginTime;
	
	/**
	 * 用户登录地点
	 */
	String loginPlace;
	
	/**
	 * 设备cap
	 */
	String deviceCaps;
	String deviceCapsex;
	
	@Override
	public void serializeTo(NativeProto args) {
		// A null field writes no key at all, so calling this on an empty instance leaves args
		// untouched.
		if (clientType != null) {
			args.putInteger("clientType", clientType);
		}
		if (clientVersion != null) {
			args.putString("clientVersion", clientVersion);
		}
		if (publicIp != null) {
			args.putString("publicIp", publicIp);
		}
		if (loginTime != null) {
			args.putLong("loginTime", loginTime);
		}
		if (loginPlace != null) {
			args.putString("loginPlace", loginPlace);
		}
		if (deviceCaps != null) {
			args.putString("deviceCaps", deviceCaps);
		}
		if (deviceCapsex != null) {
			args.putString("deviceCapsex", deviceCapsex);
		}
	}

	@Override
	public void deserializeFrom(NativeProto args) {
		// The Integer and Long reads pass two trailing zero arguments, while the String reads pass
		// one; any new field should follow the same call shape as the existing fields of its type.
		clientType = args.getInteger("clientType", 0, 0);
		clientVersion = args.getString("clientVersion", 0);
		publicIp = args.getString("publicIp", 0);
		loginTime = args.getLong("loginTime", 0, 0L);
		loginPlace = args.getString("loginPlace", 0);
		deviceCaps = args.getString("deviceCaps", 0);
		deviceCapsex = args.getString("deviceCapsex", 0);
	}
}
