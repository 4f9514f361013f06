/*
 * Classifies files by extension. A static table maps lowercase extensions to the type strings
 * image, video or other, and isImageType and isVideoType test a path's extension against it.
 * getFileExtends takes the text after the last dot and lowercases it, returning a default when the
 * path is empty or has no dot.
 */
package com.chinamobile.mcloud.sdk.backup.imagebackup.util;

import com.chinamobile.mcloud.sdk.base.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class BackupFileUtil
{   
    /**
     * 文件后缀名（小写）到文件类型的映射
     */
    private static final Map<String,String> FILE_EXTEND_TYPE = new HashMap<String,String>(); 
    
    /**
     * The type constants are declared further down, but as compile-time constant strings they
     * already hold their values when this block runs, so the table is filled before any lookup.
     * Video entries go in after image ones, so a key put in both would end up as video.
     */
    static 
    {
        initExtendImage();
        initExtendVideo();
    }
    
    /**
     * 获取文件的后缀名（小写）
     * 
     * @param fileName
     * @return 没有后缀名时返回null
     */
    public static String getFileExtends(String fileName)
    {
        // Returns null for a null or empty path, or for one without any dot.
        return getFileExtends(fileName, null);
    }

    /**
     * 获取文件的后缀名（小写）
     * 
     * @param path 目标文件路径
     * @param defaultTye 当path参数为空或没有后缀名时返回的值
     * @return
     */
    public static String getFileExtends(String path, String defaultTye)
    {
        String fileExtends = defaultTye;

        if (!StringUtil.isEmpty(path))
        {
            // Only the last dot counts, so IMG.Photo.JPG yields jpg. A trailing dot, as in name.,
            // yields the empty string, not the default.
            int extendStart = path.lastIndexOf('.');
            if (-1 != extendStart)
            {
                extendStart += 1;
                fileExtends = path.substring(extendStart).toLowerCase();
            }
        }
        return fileExtends;
    }

    private static void initExtendImage() {
        FILE_EXTEND_TYPE.put("png", FILETYPE_IMAGE);
        FILE_EXTEND_TYPE.put("jpg", FILETYPE_IMAGE);
        FILE_EXTEND_TYPE.put("gif", FILETYPE_IMAGE);
        FILE_EXTEND_TYPE.put("psd", FILETYPE_IMAGE);
        FILE_EXTEND_TYPE.put("eps", FILETYPE_IMAGE);
        FILE_EXTEND_TYPE.put("iff", FILETYPE_IMAGE);
        FILE_EXTEND_TYPE.put("ilbm", FILETYPE_IMAGE);
        // tiff and tif are listed as other, so isImageType returns false for them and the DCIM
        // scan skips them.
        FILE_EXTEND_TYPE.put("tiff", FILETYPE_OTHER);
        FILE_EXTEND_TYPE.put("tif", FILETYPE_OTHER);
        FILE_EXTEND_TYPE.put("mng", FILETYPE_IMAGE);
        FILE_EXTEND_TYPE.put("heic", FILETYPE_IMAGE);
        FILE_EXTEND_TYPE.put("jpeg", FILETYPE_IMAGE);
        FILE_EXTEND_TYPE.put("xpm", FILETYPE_IMAGE);
        FILE_EXTEND_TYPE.put("psp", FILETYPE_IMAGE);
        FILE_EXTEND_TYPE.put("pcx", FILETYPE_IMAGE);
        FILE_EXTEND_TYPE.put("xcf", FILETYPE_IMAGE);
        FILE_EXTEND_TYPE.put("ppm", FILETYPE_IMAGE);
        FILE_EXTEND_TYPE.put("dxf", FILETYPE_IMAGE);
        FILE_EXTEND_TYPE.put("cdr", FILETYPE_IMAGE);
        FILE_EXTEND_TYPE.put("bmp", FILETYPE_IMAGE);
        FILE_EXTEND_TYPE.put("webp", FILETYPE_IMAGE);
    }


    private static  void initExtendVideo() {
        FILE_EXTEND_TYPE.put("avi", FILETYPE_VIDEO);
        FILE_EXTEND_TYPE.put("mov", FILETYPE_VIDEO);
        FILE_EXTEND_TYPE.put("mp4", FILETYPE_VIDEO);
        FILE_EXTEND_TYPE.put("m4v", FILETYPE_VIDEO);
        FILE_EXTEND_TYPE.put("mpeg", FILETYPE_VIDEO);
        FILE_EXTEND_TYPE.put("dat", FILETYPE_VIDEO);
        FILE_EXTEND_TYPE.put("divx", FILETYPE_VIDEO);
        FILE_EXTEND_TYPE.put("xvid", FILETYPE_VIDEO);
        FILE_EXTEND_TYPE.put("rmvb", FILETYPE_VIDEO);
        FILE_EXTEND_TYPE.put("rm", FILETYPE_VIDEO);
        FILE_EXTEND_TYPE.put("qt", FILETYPE_VIDEO);
        FILE_EXTEND_TYPE.put("asf", FILETYPE_VIDEO);
        FILE_EXTEND_TYPE.put("wmv", FILETYPE_VIDEO);
        FILE_EXTEND_TYPE.put("3gp", FILETYPE_VIDEO);
        FILE_EXTEND_TYPE.put("vob", FILETYPE_VIDEO);
        FILE_EXTEND_TYPE.put("navi", FILETYPE_VIDEO);
        FILE_EXTEND_TYPE.put("flv", FILETYPE_VIDEO); 
        FILE_EXTEND_TYPE.put("avs", FILETYPE_VIDEO); 
        FILE_EXTEND_TYPE.put("ogm", FILETYPE_VIDEO); 
        FILE_EXTEND_TYPE.put("mkv", FILETYPE_VIDEO); 
        FILE_EXTEND_TYPE.put("tp", FILETYPE_VIDEO);
        FILE_EXTEND_TYPE.put("nsv", FILETYPE_VIDEO);
        FILE_EXTEND_TYPE.put("ts", FILETYPE_VIDEO); 
        FILE_EXTEND_TYPE.put("mgp", FILETYPE_VIDEO);
    }
    
    /** 图片类型 */
    public static final String FILETYPE_IMAGE = "image";
    
    /** 视频类型 */
    public static final String FILETYPE_VIDEO = "video";
    
    /** 其他类型 */
    public static final String FILETYPE_OTHER = "other";

    public static boolean isImageType(String fileName) {
       return isRightType(fileName,FILETYPE_IMAGE);
    }

    private static boolean isRightType(String fileName, String type) {
        String extend = getFileExtends(fileName);
        // containsKey guards the lookup, so an extension missing from the table, including null,
        // returns false instead of comparing with null. The type comparison ignores case.
        return FILE_EXTEND_TYPE.containsKey(extend)&&(type.equalsIgnoreCase(FILE_EXTEND_TYPE.get(extend)));
    }
    public static boolean isVideoType(String fileName) {
        return isRightType(fileName,FILETYPE_VIDEO);
    }

}
