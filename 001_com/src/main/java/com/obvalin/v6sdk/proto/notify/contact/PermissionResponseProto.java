/*
 * Wraps a list of PermissionProto entries named response. The constructor starts it empty rather
 * than null, so callers can add entries without a null check. Both IProto method bodies are empty.
 */
package com.obvalin.v6sdk.proto.notify.contact;

import com.obvalin.v6sdk.IProto;
import com.obvalin.v6sdk.NativeProto;

import java.util.ArrayList;

public class PermissionResponseProto implements IProto {
	ArrayList<PermissionProto> response;

	public PermissionResponseProto() {
		response = new ArrayList<PermissionProto>();
	}

	@Override
	public void serializeTo(NativeProto args) {
	}

	@Override
	public void deserializeFrom(NativeProto args) {
	}
}
