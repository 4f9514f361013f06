/*
 * Holds the fields of an album update notification, each tagged with the protobuf field number
 * that AlbumUpdatedNotifyProtoBuilder uses to size, write and parse it. Strings left null are
 * omitted on write. The int fields circleId and action default to 0 and are written when non-zero
 * or when the entity's hasValue reports them set.
 */
package com.obvalin.androidprotocol.protobuffer.args.littlegroup;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

public class AlbumUpdatedNotify extends ProtoEntity {
    @ProtoMember(1)
    private String epid;
    @ProtoMember(2)
    private int circleId;
    @ProtoMember(3)
    private String photoId;
    @ProtoMember(4)
    private int action;
    @ProtoMember(5)
    private String createTime;
    @ProtoMember(6)
    private String location;

    public String getEpid() {
        return epid;
    }

    public void setEpid(String epid) {
        this.epid = epid;
    }

    public int getCircleId() {
        return circleId;
    }

    public void setCircleId(int circleId) {
        this.circleId = circleId;
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Null strings print inside the quotes as 'null', so the output does not show whether a field
     * was absent or held the text "null".
     */
    @Override
    public String toString() {
        return "AlbumUpdatedNotify{" +
                "epid='" + epid + '\'' +
                ", circleId=" + circleId +
                ", photoId='" + photoId + '\'' +
                ", action=" + action +
                ", createTime='" + createTime + '\'' +
                ", location='" + location + '\'' +
                '}';
    }
}
