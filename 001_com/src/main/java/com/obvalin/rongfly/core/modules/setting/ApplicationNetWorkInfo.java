package com.obvalin.rongfly.core.modules.setting;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A row of the common database's "network" table (RFDatabase.TableName.ApplicationNetWorkInfo):
 * the network type the app was last on. RFCommonDatabase creates and drops the table.
 */
@DatabaseTable(tableName = "network")
public class ApplicationNetWorkInfo {

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(columnName = "networkType")
    private int networkType;
}
