/*
 * Request body for a hot-word query, holding a region id, a timestamp, a signitrue string and a
 * type string.
 */
package com.cmic.cmlife.model.main.hotword;

import com.cmic.common.proguard.AvoidProguard;

public class HotWordReqBody implements AvoidProguard {
    public static String TYPE_FROM_SELECT = "1";
    public static String TYPE_FROM_ENTERTAINMENT = "2";

    public String regionId;
    public String timestamp;
    public String signitrue;
    /**
     * The only constructor overwrites this initializer, so passing a null type leaves type null.
     */
    public String type = TYPE_FROM_SELECT;

    public HotWordReqBody(String regionId, String timestamp, String signitrue, String type) {
        this.regionId = regionId;
        this.timestamp = timestamp;
        this.signitrue = signitrue;
        this.type = type;
    }
}
