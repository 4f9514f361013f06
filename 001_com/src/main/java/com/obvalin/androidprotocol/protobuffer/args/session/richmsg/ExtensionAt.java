/*
 * Holds an atAll flag and a list of ExtensionAtItem entries as protobuf fields 1 and 2. The list
 * stays null until set, and in that case toString prints atItems=null.
 */
package com.obvalin.androidprotocol.protobuffer.args.session.richmsg;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

import java.util.List;

public class ExtensionAt extends ProtoEntity {

	@ProtoMember(1)
	private boolean atAll;
	@ProtoMember(2)
	private List<ExtensionAtItem> atItems;

	public boolean isAtAll() {
		return atAll;
	}

	public void setAtAll(boolean atAll) {
		this.atAll = atAll;
	}

	public List<ExtensionAtItem> getAtItems() {
		return atItems;
	}

	public void setAtItems(List<ExtensionAtItem> atItems) {
		this.atItems = atItems;
	}

	@Override
	public String toString() {
		return "ExtensionAt{" +
				"atAll=" + atAll +
				", atItems=" + atItems +
				'}';
	}
}
