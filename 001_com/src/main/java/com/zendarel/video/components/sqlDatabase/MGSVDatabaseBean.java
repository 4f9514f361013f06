package com.zendarel.video.components.sqlDatabase;

/** The columns of the SDK's key-value table. */
public class MGSVDatabaseBean {
    private final String keyColumn;
    private final String valueColumn;

    public MGSVDatabaseBean(String keyColumn, String valueColumn) {
        this.keyColumn = keyColumn;
        this.valueColumn = valueColumn;
    }

    public String getKeyColumn() {
        return keyColumn;
    }

    public String getValueColumn() {
        return valueColumn;
    }
}
