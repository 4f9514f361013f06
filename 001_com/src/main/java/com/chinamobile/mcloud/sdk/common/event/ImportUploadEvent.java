package com.chinamobile.mcloud.sdk.common.event;

/**
 * Files of the personal cloud were saved elsewhere: importType 0 into a share group, 1 into a family
 * album, 2 into the family files, 3 into the family music.
 */
public class ImportUploadEvent {
    public int importType;

    public ImportUploadEvent(int importType) {
        this.importType = importType;
    }
}
