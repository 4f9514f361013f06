/*
 * Holds a single contactGroupInfoVersion field that starts null and is set only within the
 * package; both IProto method bodies are empty.
 */
package com.obvalin.v6sdk.proto.notify.contact;

import com.obvalin.v6sdk.IProto;
import com.obvalin.v6sdk.NativeProto;

public class ContactGroupInfoChanged implements IProto {
	Long contactGroupInfoVersion;
	
	@Override
	public void serializeTo(NativeProto args) {
		
	}

	@Override
	public void deserializeFrom(NativeProto args) {
		
	}

}
