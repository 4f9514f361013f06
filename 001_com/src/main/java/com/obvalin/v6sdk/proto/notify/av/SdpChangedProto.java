/*
 * Holds sdp and sessionId as package-private fields that start null; both IProto method bodies are
 * empty.
 */
package com.obvalin.v6sdk.proto.notify.av;

import com.obvalin.v6sdk.IProto;
import com.obvalin.v6sdk.NativeProto;

public class SdpChangedProto implements IProto {

	String sdp;

	String sessionId;

	@Override
	public void serializeTo(NativeProto args) {

	}

	@Override
	public void deserializeFrom(NativeProto args) {

	}

}
