/*
 * Holds a rich-message entity with eight optional string fields, each bound to a protobuf field
 * number through @ProtoMember. The numbers, not the declaration order, set the wire layout:
 * RedbagProtoBuilder reads and writes serviceType as 1 up to mediaUuid as 8. A null field means
 * absent and is left off the wire.
 */
package com.obvalin.androidprotocol.protobuffer.args.session.richmsg;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

public class Redbag extends ProtoEntity {

	/**
	 * These numbers must match the tags used in RedbagProtoBuilder. A number changed here but not
	 * there makes the entity and its builder disagree on the layout.
	 */
	@ProtoMember(3)
	private String author;
	@ProtoMember(5)
	private String originalLink;
	@ProtoMember(6)
	private String sourceLink;
	@ProtoMember(7)
	private String mainText;
	@ProtoMember(8)
	private String mediaUuid;
	@ProtoMember(4)
	private String thumbLink;
	@ProtoMember(1)
	private String serviceType;
	@ProtoMember(2)
	private String title;

	public String getServiceType() {
		return serviceType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getThumbLink() {
		return thumbLink;
	}

	public void setThumbLink(String thumbLink) {
		this.thumbLink = thumbLink;
	}

	public String getOriginalLink() {
		return originalLink;
	}

	public void setOriginalLink(String originalLink) {
		this.originalLink = originalLink;
	}

	public String getSourceLink() {
		return sourceLink;
	}

	public void setSourceLink(String sourceLink) {
		this.sourceLink = sourceLink;
	}

	public String getMainText() {
		return mainText;
	}

	public void setMainText(String mainText) {
		this.mainText = mainText;
	}

	public String getMediaUuid() {
		return mediaUuid;
	}

	public void setMediaUuid(String mediaUuid) {
		this.mediaUuid = mediaUuid;
	}

	@Override
	public String toString() {
		// Lists the fields in field-number order, not declaration order; a null field prints as
		// 'null' inside the quotes.
		return "Redbag{" + "serviceType='" + serviceType + '\'' + ", title='"
				+ title + '\'' + ", author='" + author + '\'' + ", thumbLink='"
				+ thumbLink + '\'' + ", originalLink='" + originalLink + '\''
				+ ", sourceLink='" + sourceLink + '\'' + ", mainText='"
				+ mainText + '\'' + ", mediaUuid='" + mediaUuid + '\'' + '}';
	}
}
