/*
 * Streams an HTTP response body into a local file, reporting progress after each chunk and ending
 * with onSuccess or onError. The target file must be given through setFile before the response
 * arrives. A network failure, a non-successful status and any exception while writing all end in
 * onError.
 */
package com.chinamobile.mcloud.sdk.base.network;

import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.okhttp3.Call;
import com.okhttp3.Callback;
import com.okhttp3.Response;
import com.okhttp3.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class OkHttpFileDownCallback implements Callback {
    private File file;

    @Override
    public void onFailure(Call call, IOException e) {
        Logger.i("===文件下载===", "下载失败");
        e.printStackTrace();
        onError();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        InputStream is = null;
        // Each read returns at most 512,000 bytes. For example, a 1,200,000-byte body read in full
        // chunks reports progress of 512000, then 1024000, then 1200000.
        byte[] buf = new byte[500 * 1024];
        int len = 0;
        FileOutputStream fos = null;
        try {
            ResponseBody body = response.body();
            // A missing body returns here without calling any callback.
            if (body == null) {
                return;
            }
            is = body.byteStream();
            if (!response.isSuccessful()) {
                Logger.i("===文件下载===", "失败" + response.code());
                onError();
                return;
            }
            long total = body.contentLength();
            // If setFile was never called, file is null, so this constructor throws and the catch
            // below turns that into onError.
            fos = new FileOutputStream(file);
            int sum = 0;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                fos.flush();
                sum += len;
                Logger.i("===文件下载===", "下载进度" + sum + "/" + (int) total);
                onProcess(sum, (int) total);
            }
            Logger.i("===文件下载===", "下载完成");
            onSuccess(file);
        } catch (Exception e) {
            Logger.i("===文件下载===", "失败");
            e.printStackTrace();
            onError();
        } finally {
            if (is != null) {
                is.close();
            }
            if (fos != null) {
                fos.close();
            }
        }
    }


    public void setFile(File file) {
        this.file = file;
    }

    public abstract void onSuccess(File file);

    public abstract void onError();

    public abstract void onProcess(int sum, int total);
}
