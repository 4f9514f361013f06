package com.obvalin.rongfly.core.modules.session.model;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The local files that the messages of one chat hold (files, images, audio, video): the chat's name
 * and portrait, the paths, and their total size in bytes.
 */
public class FileStorageInfo {

    public String potraitPath;
    public long size;
    private String sessionName;
    private final List<String> fileList = new ArrayList<String>();

    public String getSessionName() {
        return sessionName;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public long getSize() {
        return size;
    }

    public List<String> getFileList() {
        return fileList;
    }

    /** The chats that hold the most bytes first. */
    public static class FileInfoComparator implements Comparator<FileStorageInfo> {
        @Override
        public int compare(FileStorageInfo a, FileStorageInfo b) {
            return a.size == b.size ? 0 : (a.size > b.size ? -1 : 1);
        }
    }
}
