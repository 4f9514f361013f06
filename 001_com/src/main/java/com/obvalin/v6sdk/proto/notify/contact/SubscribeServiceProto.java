/*
 * Holds statusCode, type, version, event and serviceId as package-private fields that start null;
 * both IProto method bodies are empty.
 */
package com.obvalin.v6sdk.proto.notify.contact;

import com.obvalin.v6sdk.IProto;
import com.obvalin.v6sdk.NativeProto;

public class SubscribeServiceProto implements IProto {
	Integer statusCode;
	String type;
	String version;
	String event;
	Integer serviceId;
	
	@Override
	public void serializeTo(NativeProto args) {
		
	}

	@Override
	public void deserializeFrom(NativeProto args) {
		
	}

}
