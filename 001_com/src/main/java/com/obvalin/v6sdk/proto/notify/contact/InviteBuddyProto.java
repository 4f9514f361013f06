/*
 * Holds seven package-private fields, from buddyPhrase through time, that all start null; both
 * IProto method bodies are empty, so none of these fields is written to or read from a
 * NativeProto.
 */
package com.obvalin.v6sdk.proto.notify.contact;

import com.obvalin.v6sdk.IProto;
import com.obvalin.v6sdk.NativeProto;

public class InviteBuddyProto implements IProto {
	String buddyPhrase;
	String desc;
	String buddyPhraseId;
	Integer type;
	String uri;
	Long userId;
	Long time;
	
	@Override
	public void serializeTo(NativeProto args) {
		
	}

	@Override
	public void deserializeFrom(NativeProto args) {
		
	}
}
