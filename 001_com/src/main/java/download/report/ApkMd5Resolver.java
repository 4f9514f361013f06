/*
 * Finds the expected APK MD5 for a download task by taking the first non-empty value from three
 * sources: the md5 field of the task's Item, then the Item's download URL, then the task's own URL
 * from j(). parseMd5FromUrl does the URL parsing by locating one of two markers and cutting out
 * the text after it.
 */
package download.report;

import ca.DownloadTask2;

import com.cmic.common.tool.data.android.StringUtils2;

public class ApkMd5Resolver {

    /**
     * 获取APK的MD5
     * 1.从任务的Item中获取apkMd5
     * 2.如果1没有，再从下载地址中解析
     *
     * @param task 任务
     * @return Md5
     */
    public static String resolveMd5(DownloadTask2 task) {
        // A null task yields an empty string instead of throwing.
        if (task == null) {
            return "";
        }
        String md5 = "";
        if (task.r() != null) {
            md5 = task.r().apkMd5;
            if (StringUtils2.isEmptyOrNull(md5)) {
                md5 = parseMd5FromUrl(task.r().downloadUrl);
            }
        }
        if (StringUtils2.isEmptyOrNull(md5)) {
            md5 = parseMd5FromUrl(task.j());
        }
        return md5;
    }

    /**
     * Expects a non-null URL, because it is lowercased first. The result is uppercased text after
     * a marker, or empty when neither marker is found past index 0.
     */
    public static String parseMd5FromUrl(String downLoadUrl) {
        String resultMd5 = "";
        downLoadUrl = downLoadUrl.toLowerCase();
        int firstMarkerIndex = downLoadUrl.indexOf("");
        if (firstMarkerIndex > 0) {
            // Skips 5 characters past the first marker. The value ends at the end marker, or runs
            // to the end of the URL when that marker is absent or at index 0.
            String temp = downLoadUrl.substring(firstMarkerIndex + 5);
            int firstEndIndex = temp.indexOf("");
            try {
                if (firstEndIndex > 0) {
                    resultMd5 = temp.substring(0, firstEndIndex).toUpperCase();
                } else {
                    resultMd5 = temp.toUpperCase();
                }
            } catch (Exception ignored) {
            }

        }
        // The second marker is tried only when the first gave nothing, and it skips 9 characters
        // instead of 5.
        if (StringUtils2.isEmptyOrNull(resultMd5)) {
            int secondMarkerIndex = downLoadUrl.indexOf("");
            if (secondMarkerIndex > 0) {
                String temp = downLoadUrl.substring(secondMarkerIndex + 9);
                int endIndex = temp.indexOf("");
                try {
                    if (endIndex > 0) {
                        resultMd5 = temp.substring(0, endIndex).toUpperCase();
                    } else {
                        resultMd5 = temp.toUpperCase();
                    }
                } catch (Exception ignored) {
                }
            }

        }
        return resultMd5;
    }
}
