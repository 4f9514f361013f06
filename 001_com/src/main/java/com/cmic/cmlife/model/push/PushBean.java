package com.cmic.cmlife.model.push;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;
import com.cmic.common.proguard.AvoidProguard;

/**
 * One push message from the server; shown ones are kept in t_push_data so they show only once.
 */
@Entity(tableName = "t_push_data")
public class PushBean implements AvoidProguard {
    @PrimaryKey
    @NonNull
    public String msgid = "";
    public String title;
    public String content;
    public String resType;
    public String resId;
    public String effecttime;
    public String invalidtime;
    /** What the message opens: a page, an app or a column; not stored. */
    @Ignore
    public ColumnResourceData resource;

    /** A message can be shown when it has an id and a title. */
    public boolean isValid() {
        return !TextUtils.isEmpty(msgid) && !TextUtils.isEmpty(title);
    }

    @Override
    public String toString() {
        return "PushBean{msgid='" + msgid + "', title='" + title + "', resType='" + resType + "', resId='" + resId + "'}";
    }
}
