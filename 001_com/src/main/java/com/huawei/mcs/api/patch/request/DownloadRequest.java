/*
 * Holds the settings for one download: the input describing what to fetch, the local file name,
 * whether a temp directory is used, whether resuming is supported, the buffer size and the resume
 * offset. getType returns 2, whereas UploadRequest returns 1.
 */
package com.huawei.mcs.api.patch.request;

import com.huawei.mcs.api.patch.Request;
import com.huawei.mcs.cloud.trans.data.pcdownloadfile.BaseDownloadInput;

public class DownloadRequest extends Request {
    
    private BaseDownloadInput baseDownloadInput;
    
    /**
     * 存放下载到本地的文件名
     */
    private String fileName;
    
    /**
     * 默认使用临时目录
     */
    private boolean usingTempDir = true;
    
    /**
     * 支持断点续传
     */
    private boolean supportBreakpoint = true;
    
    /**
     * Defaults to 0 until setBufferSize is called.
     */
    private int bufferSize;
    
    /**
     * 续传起始位置
     */
    private long startPosition = -1;
    
    @Override
    public int getType() {
        // Fixed type code for downloads; uploads use 1.
        return 2;
    }
    
    public BaseDownloadInput getBaseDownloadInput() {
        return baseDownloadInput;
    }
    
    public int getBufferSize() {
        return bufferSize;
    }
    
    public String getFileName() {
        return fileName;
    }
    
    public long getStartPosition() {
        return startPosition;
    }
    
    public boolean isSupportBreakpoint() {
        return supportBreakpoint;
    }
    
    public boolean isUsingTempDir() {
        return usingTempDir;
    }
    
    public void setBaseDownloadInput(BaseDownloadInput baseDownloadInput) {
        this.baseDownloadInput = baseDownloadInput;
    }
    
    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }
    
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
    
    public void setStartPosition(long startPosition) {
        // Clamps the value so the field never drops below -1. For example, -5 is stored as -1,
        // while 0 and 100 are stored unchanged.
        this.startPosition = Math.max(-1, startPosition);
    }
    
    public void setSupportBreakpoint(boolean supportBreakpoint) {
        this.supportBreakpoint = supportBreakpoint;
    }
    
    public void setUsingTempDir(boolean usingTempDir) {
        this.usingTempDir = usingTempDir;
    }
    
}
