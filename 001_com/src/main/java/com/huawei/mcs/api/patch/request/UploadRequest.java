/*
 * Holds an upload's input, file name and resume offset. The constructor sets the HTTP method to
 * POST, and getType returns 1, whereas downloads return 2.
 */
package com.huawei.mcs.api.patch.request;

import com.huawei.mcs.api.patch.Request;
import com.huawei.mcs.cloud.trans.data.pcuploadfile.BaseUploadInput;

public class UploadRequest extends Request {
    
    private BaseUploadInput input;
    
    private String fileName;
    
    /**
     * 续传起始位置
     */
    private long startPosition;
    
    public UploadRequest() {
        super();
        // Set in the constructor, so each new upload request starts out as POST.
        setRequestMethod("POST");
    }
    
    @Override
    public int getType() {
        return 1;
    }
    
    public String getFileName() {
        return fileName;
    }
    
    public BaseUploadInput getInput() {
        return input;
    }
    
    public long getStartPosition() {
        return startPosition;
    }
    
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
    
    public void setInput(BaseUploadInput input) {
        this.input = input;
    }
    
    public void setStartPosition(long startPosition) {
        this.startPosition = startPosition;
    }
    
}
