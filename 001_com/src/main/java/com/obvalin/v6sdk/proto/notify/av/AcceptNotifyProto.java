/*
 * Holds sdp, sessionId and participantTel as package-private fields that start null; both IProto
 * method bodies are empty.
 */
package com.obvalin.v6sdk.proto.notify.av;

import com.obvalin.v6sdk.IProto;
import com.obvalin.v6sdk.NativeProto;

public class AcceptNotifyProto implements IProto {

	String sdp;// 会话描述
	String sessionId;// 会话ID
	Long participantTel;// 邀请方工号

	@Override
	public void serializeTo(NativeProto args) {

	}

	@Override
	public void deserializeFrom(NativeProto args) {

	}
}
