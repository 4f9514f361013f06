/*
 * Reports an image load result: the loaded value on success, or an ImgException on failure.
 */
package image.callback;

import com.zendarel.imgloader.ImgException;

public interface ImageLoadCallback<T> {
    void onSuccess(T t);
    void onError(ImgException e);
}
