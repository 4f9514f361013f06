package com.chinamobile.mcloud.sdk.common.file.multiple;

/** What a file list's selection holds, which decides the bottom menu's entries. */
public enum FileListSelectedType {
    SINGLE_CATALOG,
    SINGLE_CONTENT,
    MULTIPLE_CATALOG,
    MULTIPLE_CONTENT,
    CATALOG_AND_CONTENT,
    ALL_UNSELECTED
}
