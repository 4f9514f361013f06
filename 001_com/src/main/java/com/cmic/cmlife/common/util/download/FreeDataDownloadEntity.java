/*
 * Room row for free_data_download, keyed by phone, with freeUser and isLeft stored as integers.
 * The second constructor stores the boolean isLeft as 1 or 0.
 */
package com.cmic.cmlife.common.util.download;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "free_data_download")
public class FreeDataDownloadEntity {
    @PrimaryKey
    @NonNull
    private String phone;
    public int freeUser;
    public int isLeft;

    /**
     * loadAll uses this constructor, then sets the phone and the public fields from each row.
     */
    public FreeDataDownloadEntity() {

    }

    public FreeDataDownloadEntity(@NonNull String phone, int isFreeUser, boolean isLeft) {
        this.phone = phone;
        this.freeUser = isFreeUser;
        this.isLeft = isLeft ? 1:0;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
