/*
 * Room entity for one row of free_data_download, keyed by a non-null phone, with freeUser and
 * isLeft held as ints.
 */
package app.format;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "free_data_download")
public class FreeDataRecord {

    @PrimaryKey @NonNull
    private String phone;
    public int freeUser;
    public int isLeft;

    public FreeDataRecord() {
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Stores true as 1 and false as 0 in the integer isLeft column.
     */
    public FreeDataRecord(@NonNull String phone, int freeUser, boolean isLeft) {
        this.phone = phone;
        this.freeUser = freeUser;
        this.isLeft = isLeft?1:0;
    }
}
