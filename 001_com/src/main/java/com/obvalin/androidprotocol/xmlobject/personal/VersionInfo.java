/*
 * Carries the version numbers of a user's lists, read from attributes of a version element and
 * stored as columns of the ORMLite table versionCode. It is Serializable.
 */
package com.obvalin.androidprotocol.xmlobject.personal;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;

@DatabaseTable(tableName = "versionCode")
public class VersionInfo implements Serializable{

    /**
     * A missing attribute leaves the long at 0, so an absent version reads as version 0.
     */
    @Attribute(required = false)
    @DatabaseField
    public long contactListInfoVersion;

    @DatabaseField
    @Attribute(required = false)
    public long contactGroupVersion;

    @DatabaseField
    @Attribute(required = false)
    public long profileInfoVersion;

    @DatabaseField
    @Attribute(required = false)
    public long pgGroupListInfoVersion;

    @DatabaseField
    @Attribute(required = false)
    public long blacklistVersion;

    @DatabaseField
    @Attribute(required = false)
    public long publicPlatformListVersion;

    @DatabaseField
    @Attribute(required = false)
    public long chatFriendsListVersion;
}
