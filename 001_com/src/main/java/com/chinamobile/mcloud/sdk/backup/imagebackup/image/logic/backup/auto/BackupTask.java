package com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.backup.auto;

/**
 * One file of a backup run (type 2) or restore run (type 1) as BaseBackupTask follows it: where it
 * is, how far it has come, and how it ended.
 */
public class BackupTask {
    private String locatPath;
    private int type;
    private boolean auto;
    private long size;
    private String fileBaseID;
    private String name;
    private String digest;
    private String contentId;
    private boolean finish;
    private boolean sucess;
    private float progress;
    private long completeSize;

    public String getLocatPath() {
        return locatPath;
    }

    public void setLocatPath(String locatPath) {
        this.locatPath = locatPath;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isAuto() {
        return auto;
    }

    public void setAuto(boolean auto) {
        this.auto = auto;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getFileBaseID() {
        return fileBaseID;
    }

    public void setFileBaseID(String fileBaseID) {
        this.fileBaseID = fileBaseID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    public boolean isSucess() {
        return sucess;
    }

    public void setSucess(boolean sucess) {
        this.sucess = sucess;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public long getCompleteSize() {
        return completeSize;
    }

    public void setCompleteSize(long completeSize) {
        this.completeSize = completeSize;
    }
}
