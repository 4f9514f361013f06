/*
 * Holds one member's portrait record, readable from an item XML element and stored in the
 * GroupPortraitInfo database table. Two records are equal when uri and groupUri are both non-empty
 * and match. hashCode is built from the same pair, so such records collapse to one entry in sets
 * and maps.
 */
package com.obvalin.androidprotocol.xmlobject.cluster;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 单个群成员的头像信息
 */
@DatabaseTable(tableName = "GroupPortraitInfo")
@Root(name = "item")
public class GroupPortraitInfo implements Serializable {
	@DatabaseField
    @Element(required = false)
    private String uri;
	@DatabaseField
    @Element(required = false)
    private String groupUri;
	@DatabaseField
    @Element(required = false)
    private int portraitflag;
	/**
	 * Stored in the database but has no XML annotation, so parsing leaves it null until
	 * setPortrait is called.
	 */
	@DatabaseField
	private String portrait;
	public String getGroupUri() {
		return groupUri;
	}
	public void setGroupUri(String groupUri) {
		this.groupUri = groupUri;
	}
	public String getUri() {
		return uri;
	}
	public void setUri(String uri) {
		this.uri = uri;
	}
	public int getPortraitflag() {
		return portraitflag;
	}
	public void setPortraitflag(int portraitflag) {
		this.portraitflag = portraitflag;
	}
	
	
	public String getPortrait() {
		return portrait;
	}
	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}
	@Override
	public String toString() {
		return "GroupPortraitInfo{" +
				"uri='" + uri + '\'' +
				", groupUri='" + groupUri + '\'' +
				", portraitflag=" + portraitflag +
				'}';
	}
	
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof GroupPortraitInfo)) {
			return false;
		}
		GroupPortraitInfo portraitInfo = (GroupPortraitInfo) o;
		if (!TextUtils.isEmpty(portraitInfo.getUri())
				&& !TextUtils.isEmpty(portraitInfo.getGroupUri())
				&& portraitInfo.getUri().equals(uri)
				&& portraitInfo.getGroupUri().equals(groupUri)) {
			return true;
		}
		// Falls back to identity comparison, so a record lacking either key equals only itself.
		return super.equals(portraitInfo);
	}

	@Override
	public int hashCode() {
		if (!TextUtils.isEmpty(uri) && !TextUtils.isEmpty(groupUri)) {
			// For uri "a" and groupUri "b", this gives 31 * 97 + 98 = 3105.
			return 31 * uri.hashCode() + groupUri.hashCode();
		}
		return super.hashCode();
	}
}
