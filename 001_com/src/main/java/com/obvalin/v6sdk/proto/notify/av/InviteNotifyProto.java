/*
 * Holds sdp, sessionId, the originator and participant numbers and names, and conferenceAddress as
 * package-private fields that start null; both IProto method bodies are empty.
 */
package com.obvalin.v6sdk.proto.notify.av;

import com.obvalin.v6sdk.IProto;
import com.obvalin.v6sdk.NativeProto;

public class InviteNotifyProto implements IProto {

	String sdp;// 会话描述

	String sessionId;// 会话ID

	Long originatorTel; // 邀请方号码

	String originatorName;// 邀请方名称

	Long participantTel;// 被邀请方号码

	String participantName;// 被邀请方名称

	String conferenceAddress;

	@Override
	public void serializeTo(NativeProto args) {

	}

	@Override
	public void deserializeFrom(NativeProto args) {

	}
}
