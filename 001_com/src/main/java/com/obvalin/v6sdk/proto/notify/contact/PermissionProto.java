/*
 * Holds userId, ref and permission as package-private fields. PermissionRequestProto and
 * PermissionResponseProto keep lists of these entries, and both IProto method bodies here are
 * empty.
 */
package com.obvalin.v6sdk.proto.notify.contact;

import com.obvalin.v6sdk.IProto;
import com.obvalin.v6sdk.NativeProto;

public class PermissionProto implements IProto {
	/**
	 * 好友userid
	 */
	Long userId;

	/**
	 * 关键Key
	 */
	String ref;

	/**
	 * userId对应的好友，对ref的可见性权限
	 */
	String permission;

	@Override
	public void serializeTo(NativeProto args) {
	}

	@Override
	public void deserializeFrom(NativeProto args) {
	}
}
