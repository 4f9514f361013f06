package com.zendarel.imgloader;

/**
 * The failure of an image load, handed to image.callback.ImageLoadCallback.onError.
 */
public class ImgException extends Exception {
    public ImgException(String message, Throwable cause) {
        super(message, cause);
    }
}
