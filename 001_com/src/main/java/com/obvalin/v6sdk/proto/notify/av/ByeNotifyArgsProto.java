/*
 * Holds sessionId, offerTel and reason as package-private fields that start null; both IProto
 * method bodies are empty.
 */
package com.obvalin.v6sdk.proto.notify.av;

import com.obvalin.v6sdk.IProto;
import com.obvalin.v6sdk.NativeProto;

public class ByeNotifyArgsProto implements IProto {

	String sessionId;

	Long offerTel;

	String reason;

	@Override
	public void serializeTo(NativeProto args) {

	}

	@Override
	public void deserializeFrom(NativeProto args) {
		
	}
}
