/*
 * Holds a voice message's local, send and download locations, its duration, bitrate, play flag and
 * size. It also makes a copy of a recorded AMR file that starts with the AMR header bytes.
 * addAMRHeader returns the path of that copy, or an empty string on any failure, so callers should
 * check for empty before using the result.
 */
package com.obvalin.rongfly.core.modules.session.message;

import com.obvalin.androidbase.utils.log.LogObvalin;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;

/**
 * 音频消息
 */
public class RFAudioMessage extends RFBaseMessage {
    private static final long serialVersionUID = -3542798759429993337L;
    private static final String TAG = "RF_AudioMessage";

    /**
     * 语音本地的存放路径
     */
    public String localpath;

    /**
     * 语音发送的路径
     */
    public String sendpath;

    /**
     * 语音服务端的下载地址
     */
    public String downloadurl;

    /**
     * 语音播放的时长单位秒
     */
    public int audiotimes;

    /**
     * 比特率
     */
    public String biterate;

    /**
     * 是否正在播放
     */
    public boolean isplay;

    public String fileName;

    public String filetype;

    /**
     * 文件大小
     */
    public long size;

    /**
     * 增加文件头(android 发送amr文件是不带amr头的格式,而服务器需要带amr头的格式)
     */
    private final byte[] AMR_HEADER = new byte[] {
        0x23, 0x21, 0x41, 0x4D, 0x52, 0x0A
    };

    /**
     * 0 代表没有开始 1代表正在下载，2 下载成功，3下载失败，下载失败时候也显示默认背景
     */
    public int thumbnaildowning = 0;

    public RFAudioMessage() {
        msgtype = RFMessageType.Audio;
    }

    @Override
    public String toString() {
        return "RFAudioMessage{" +
                "localpath='" + localpath + '\'' +
                ", sendpath='" + sendpath + '\'' +
                ", downloadurl='" + downloadurl + '\'' +
                ", audiotimes=" + audiotimes +
                ", biterate='" + biterate + '\'' +
                ", isplay=" + isplay +
                ", fileName='" + fileName + '\'' +
                ", filetype='" + filetype + '\'' +
                ", size=" + size +
                ", AMR_HEADER=" + Arrays.toString(AMR_HEADER) +
                ", thumbnaildowning=" + thumbnaildowning +
                '}';
    }

    /**
     * 增加AMR文件头
     * @param amrFilePath 待增加的amr文件路径
     * @return 重新生成的文件路径
     */
    public String addAMRHeader(String amrFilePath) {
        int index;
        // Starts empty, and the catch block resets it to empty, so a failure returns an empty
        // string and never a half-built path.
        String newAMRFilePath = "";
        FileOutputStream fos = null;
        InputStream bis = null;

        try {
            // 根据参数确定新文件名
            index = amrFilePath.length();
            if (amrFilePath.endsWith(".amr")) {
                index -= 4;
                newAMRFilePath = amrFilePath.substring(0, index) + "-with-header.amr";
            } else {
                newAMRFilePath = amrFilePath + "-with-header.amr";
            }

            LogObvalin.v(TAG, "local audio file: " + newAMRFilePath);

            File file = new File(newAMRFilePath);
            // An existing target is returned as it is, and its contents are not checked, so
            // repeated calls for the same source skip the copy.
            if (file.exists()) {
                return newAMRFilePath;
            } else {
                // 先写入文件头
                bis = new BufferedInputStream(new FileInputStream(amrFilePath));
                fos = new FileOutputStream(file);

                // The header is written before any source byte, so the output file begins with it.
                fos.write(AMR_HEADER);

                // 写入剩余部分
                byte buffer[] = new byte[1024];
                // Copies in 1024-byte chunks until read returns -1. Only readLen bytes of each
                // chunk are written, so a short last read adds no stale bytes from the buffer.
                int readLen = bis.read(buffer);
                while (readLen != -1) {
                    fos.write(buffer, 0, readLen);
                    readLen = bis.read(buffer);
                }
                return newAMRFilePath;
            }
        } catch (Exception e) {
            // fos is non-null only once the output file has been opened, so a partly written file
            // is deleted. A failure before that point leaves nothing to remove.
            if (fos != null) {
                new File(newAMRFilePath).delete();
            }
            newAMRFilePath = "";
        } finally {
            // 关闭流
            if (bis != null) {
                try {
                    bis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return newAMRFilePath;
    }
}
