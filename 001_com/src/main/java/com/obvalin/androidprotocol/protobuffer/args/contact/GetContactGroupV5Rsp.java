/*
 * Holds a status code as field 1, a 32-bit version as field 2 and a list of ContactGroupInfo
 * entries as repeated field 3. The list is null rather than empty when nothing was set or parsed
 * for field 3, and toString prints all three values.
 */
package com.obvalin.androidprotocol.protobuffer.args.contact;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

import java.util.List;

public class GetContactGroupV5Rsp extends ProtoEntity{


	@ProtoMember(1)
	private int statusCode;

	@ProtoMember(2)
	private int version;

	/**
	 * Repeated field 3; the builder adds one element for each field-3 record it reads.
	 */
	@ProtoMember(3)
	private List<ContactGroupInfo> contactGroup;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public List<ContactGroupInfo> getContactGroup() {
		return contactGroup;
	}

	public void setContactGroup(List<ContactGroupInfo> contactGroup) {
		this.contactGroup = contactGroup;
	}

	@Override
	public String toString() {
		return "GetContactGroup5Rsp [statusCode=" + statusCode + ", version="
				+ version + ", contactGroup=" + contactGroup + "]";
	}

}
