/*
 * Receives the uploaded zip file and the HTTP status, or -500 on exception.
 */
package com.obvalin.rongfly.core.modules.setting;

import java.io.File;

/**
 * zip上传listener
 */
public interface ZipUploadListener {
    void result(final File f, final int status);
}
