/*
 * Wraps a list of PermissionProto entries. The constructor starts the list empty rather than null,
 * so callers in the package can add entries without a null check. Both IProto method bodies are
 * empty.
 */
package com.obvalin.v6sdk.proto.notify.contact;

import com.obvalin.v6sdk.IProto;
import com.obvalin.v6sdk.NativeProto;

import java.util.ArrayList;

public class PermissionRequestProto implements IProto {
	ArrayList<PermissionProto> permissionList;

	public PermissionRequestProto() {
		permissionList = new ArrayList<PermissionProto>();
	}

	@Override
	public void serializeTo(NativeProto args) {
	}

	@Override
	public void deserializeFrom(NativeProto args) {
	}
}
