/*
 * Serializable record that pairs an id with a follow count. Gson fills followNumItem from the JSON
 * key opNumItem.
 */
package com.zendarel.music.entity.singer;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SingerFans implements Serializable {
    public String id;

    /**
     * Without this annotation Gson would look for a followNumItem key, and the count would stay
     * null.
     */
    @SerializedName("opNumItem")
    public FollowNumItem followNumItem;

    public FollowNumItem getFollowNumItem() {
        return followNumItem;
    }

    public String getId() {
        return id;
    }

    public void setFollowNumItem(FollowNumItem followNumItem) {
        this.followNumItem = followNumItem;
    }

    public void setId(String id) {
        this.id = id;
    }


    /**
     * A non-static inner class, so each FollowNumItem keeps a reference to its enclosing
     * SingerFans, and Java serialization writes that outer object along with it.
     */
    public class FollowNumItem implements Serializable {

        public int followNum;

        public int getFollowNum() {
            return followNum;
        }

        public void setFollowNum(int followNum) {
            this.followNum = followNum;
        }
    }
}
