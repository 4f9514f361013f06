/*
 * Holds contactId and nickname as package-private fields that start null; both IProto method
 * bodies are empty.
 */
package com.obvalin.v6sdk.proto.notify.contact;

import com.obvalin.v6sdk.IProto;
import com.obvalin.v6sdk.NativeProto;

public class BecomeBuddyNotifyProto implements IProto {
	Long contactId;
	String nickname;
	
	@Override
	public void serializeTo(NativeProto args) {
		
	}

	@Override
	public void deserializeFrom(NativeProto args) {
		
	}

}
