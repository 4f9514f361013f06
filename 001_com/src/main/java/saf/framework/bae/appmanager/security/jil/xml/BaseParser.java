package saf.framework.bae.appmanager.security.jil.xml;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;

import saf.framework.bae.appmanager.common.util.LogUtil;

/**
 * Base for parsers that read either from a URL given through setFileUrl or from a string; parse()
 * is left to subclasses.
 */
public abstract class BaseParser implements IParser {
    private URL fileUrl;
    
    public void setFileUrl (URL url) {
        this.fileUrl = url;
    }
    
    /**
     * Opens a stream on the configured URL; returns null on failure.
     */
    public InputStream getInputStream() {
        InputStream is = null;
        // setFileUrl must be called first. Only IOException is caught, so a null URL throws here
        // instead of returning null.
        try {
            is = fileUrl.openConnection().getInputStream();
        } catch (IOException e) {
            LogUtil.logError("BaseParser.getFileInputStream: ", "get input stream error.");
        }
        return is;
    }
    
    /**
     * Wraps the UTF-8 bytes of the given text in a stream; returns null for empty text.
     */
    public InputStream getInputStream(String str) {
        InputStream is = null;
        // Both null and "" give a null stream, so callers must check for null.
        if (!TextUtils.isEmpty(str)) {
            try {
                is = new ByteArrayInputStream(str.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return is;
    }
}
