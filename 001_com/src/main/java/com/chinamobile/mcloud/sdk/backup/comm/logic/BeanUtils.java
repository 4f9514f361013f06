/*
 * Static converters between the SDK's catalog and content records and the app's
 * CloudFileInfoModel, CloudMedia and Base beans, plus a suffix-based file type lookup and a string
 * resource helper. Each turn* method returns null for null input and otherwise builds a new object
 * field by field. The catalog and content converters both use proxyID as the ID when moved is 1,
 * and both set the etag-changed flag. cloudFileToBase also touches the file system: it may create
 * the target directory and builds the local path from it.
 */
package com.chinamobile.mcloud.sdk.backup.comm.logic;

import android.content.Context;
import android.text.TextUtils;

import com.chinamobile.mcloud.sdk.backup.bean.Base;
import com.chinamobile.mcloud.sdk.backup.bean.CloudFileInfoModel;
import com.chinamobile.mcloud.sdk.backup.bean.CloudMedia;
import com.chinamobile.mcloud.sdk.backup.bean.CloudSubItem;
import com.chinamobile.mcloud.sdk.backup.bean.GlobalConstants;
import com.chinamobile.mcloud.sdk.backup.contacts.utils.DateUtil;
import com.chinamobile.mcloud.sdk.backup.util.FileUtil;
import com.huawei.mcs.cloud.file.data.CatalogInfo;
import com.huawei.mcs.cloud.file.data.ContentInfo;
import com.huawei.mcs.cloud.trans.util.StringUtils;

import java.io.File;

/***
 * 对象转换工具类
 */
public final class BeanUtils {

    private static final String TAG = "BeanUtils";

    private static final int OPEN_STATE = 2;

    /**
     * Private so the class is used only through its static methods.
     */
    private BeanUtils() {
    }

    /**
     * dirPath is joined directly to the file name, so it must end with a separator: "/sdcard/dl/"
     * plus "a.jpg" gives "/sdcard/dl/a.jpg". The name stored is whatever FileUtil.checkFileName
     * returns for the cloud name and this directory, and the local path uses that same value, so
     * the two always agree.
     */
    public static Base cloudFileToBase(CloudFileInfoModel cloudFile , String dirPath) {
        Base model = new Base();
        model.setId(cloudFile.getFileID());
        String fileName = FileUtil.checkFileName(cloudFile.getName(), dirPath);
        model.setName(fileName);
        // The download URL field is filled from the cloud file's local path, not from a remote URL
        // getter.
        model.setDownUrl(cloudFile.getLocalPath());
        model.setThumbnailUrl(cloudFile.getThumbnailURL());
        model.setSize(cloudFile.getSize());
        model.setLastModifyTime(cloudFile.getUpdateTime());
        model.setFileType(cloudFile.getContentType());
        model.setDigest(cloudFile.getDigest());
        model.setThumbnailUrl(cloudFile.getThumbnailURL());
        model.setParentCatalogId(cloudFile.getParentCatalogID());
        model.setIdPath(cloudFile.getIdPath());
        // Every record built here starts at file version 0.
        model.setFileVersion(0L);
        model.setGroupId(cloudFile.getGroupId());
        model.setGroupSharePath(cloudFile.getFullParentCatalogPath());
        // The directory is created only when dirPath is non-empty and not already present;
        // File.mkdir makes only the last level of the path.
        if (!FileUtil.isFileExist(dirPath) && StringUtils.isNotEmpty(dirPath)) {
            File dir = new File(dirPath);
            dir.mkdir();
        }
        model.setLocalPath(dirPath + fileName);
        return model;
    }

    /**
     * 根据文件名 获取 文件类型
     * @param name String
     * @return int
     */
    public static int getFileTypeByName(String name) {
        // Takes the text after the last dot, so "clip.final.MP4" gives "MP4", and compares it
        // ignoring case. The lists are checked in the order image, video, music, document and
        // return 1, 3, 2 and 4 respectively, so a suffix found in more than one list gets the code
        // of the earlier list. A null name throws NullPointerException.
        int index = name.lastIndexOf(".");
        if (index >= 0) {
            String subName = name.substring(index + 1, name.length());

            for (String imgType : GlobalConstants.DisplayConstants.IMAGE_TYPES_SUFFIX) {
                if (imgType.equalsIgnoreCase(subName)) {
                    return 1;
                }
            }
            for (String videoType : GlobalConstants.DisplayConstants.VIDEO_TYPES_SUFFIX) {
                if (videoType.equalsIgnoreCase(subName)) {
                    return 3;
                }
            }
            for (String musicType : GlobalConstants.DisplayConstants.MUSIC_TYPES_SUFFIX) {
                if (musicType.equalsIgnoreCase(subName)) {
                    return 2;
                }
            }
            for (String documentType : GlobalConstants.DisplayConstants.DOCUMENT_TYPES_SUFFIX) {
                if (documentType.equalsIgnoreCase(subName)) {
                    return 4;
                }
            }
        }
        // Reached when the name has no dot or its suffix is in none of the four lists.
        return -1;
    }

    public static String getString(Context context , int id) {

        // id must be a string resource ID; the Resources lookup throws when it is not found.
        return context.getResources().getString(id);
    }

    /**
     * 目录节点转换为 CloudFileInfoModel
     * @param catalogInfo CatalogInfo
     * @return CloudFileInfoModel
     */
    public static CloudFileInfoModel turnCatalogInfoToCloudFile(CatalogInfo catalogInfo) {
        if (catalogInfo == null) {
            return null;
        }
        CloudFileInfoModel model = new CloudFileInfoModel();
        model.setFileID(catalogInfo.catalogID);
        model.setIsFolder(true);
        model.setName(catalogInfo.catalogName);
        model.setParentCatalogID(catalogInfo.parentCatalogID);
        // The server time string is turned into the model's update time by DateUtil.parseNdDate.
        model.setUpdateTime(DateUtil.parseNdDate(catalogInfo.updateTime));
        model.setFixedDir(catalogInfo.isFixedDir);
        model.setShared(catalogInfo.isShared);
        // The catalog type is stored in the model's content type field.
        model.setContentType(catalogInfo.catalogType);
        model.setEtag(catalogInfo.dirEtag);
        model.setMoved(catalogInfo.moved);
        if (model.getMoved() == 1) {// 如果为1,则为被移动的目录,fileID改变
            // This overrides the catalogID set above; any moved value other than 1 keeps
            // catalogID.
            model.setFileID(catalogInfo.proxyID);
        }
        model.setTombstoned(catalogInfo.tombstoned);
        // Set to true unconditionally, whatever the etag value is.
        model.setEtagChangeFlag(true);
        model.setShareType(catalogInfo.shareType);
        return model;
    }

    /**
     * 把 CloudFileInfoModel 转换为 CloudMedia
     * @param cloudfile CloudFileInfoModel
     * @return CloudMedia
     */
    public static CloudMedia turnCloudFileToCloudMedia(CloudFileInfoModel cloudfile) {
        if (cloudfile == null) {
            return null;
        }
        CloudMedia media = new CloudMedia();
        media.setContentType(cloudfile.getContentType());
        media.setDigest(cloudfile.getDigest());
        media.setFileId(cloudfile.getFileID());
        media.setFileName(cloudfile.getName());
        media.setIdPath(cloudfile.getIdPath());
        media.setFullPathName(cloudfile.getFullPathName());
        // Local path priority: the download path from getDownloadPath(true) if that file exists,
        // then the upload path, then the model's own local path. Only the first case also sets the
        // download path. If none of these exists on disk, the local path is left unset.
        String localPath = cloudfile.getDownloadPath(true);
        String uploadPath = cloudfile.getUploadPath();
        String downloadPath = cloudfile.getLocalPath();
        if (FileUtil.isFileExist(localPath)) {
            media.setLocalPath(localPath);
            media.setDownloadPath(localPath);
        } else if (FileUtil.isFileExist(uploadPath)) {
            media.setLocalPath(uploadPath);
        } else if (FileUtil.isFileExist(downloadPath)) {
            media.setLocalPath(downloadPath);
        }
        media.setParentCatalogID(cloudfile.getParentCatalogID());
        media.setPresentHURL(cloudfile.getPresentHURL());
        media.setPresentLURL(cloudfile.getPresentLURL());
        media.setPresentURL(cloudfile.getPresentURL());
        media.setShareType(cloudfile.getShareType());
        media.setSize(cloudfile.getSize());
        media.setThumbnailURL(cloudfile.getThumbnailURL());
        media.setUpdateTime(cloudfile.getUpdateTime());
        media.setSafeState(cloudfile.getSafeState());
        media.setRecShare(cloudfile.isRecShare());
        media.setSharer(cloudfile.getSharer());
        media.setSentShare(cloudfile.isSentShare());
        // isAllowCellular is a public field and is copied directly.
        media.isAllowCellular = cloudfile.isAllowCellular;
        return media;
    }

    /**
     * 把 CloudMedia 转换为 CloudFileInfoModel
     * @param media CloudMedia
     * @return CloudFileInfoModel
     */
    public static CloudFileInfoModel turnCloudMediaToCloudFile(CloudMedia media) {
        if (media == null) {
            return null;
        }
        // Copies most of the fields that turnCloudFileToCloudMedia copies, but takes the media's
        // local path as is, without checking the disk. It does not set the folder flag, the etag
        // or the moved state.
        CloudFileInfoModel model = new CloudFileInfoModel();
        model.setContentType(media.getContentType());
        model.setDigest(media.getDigest());
        model.setFileID(media.getFileId());
        model.setName(media.getFileName());
        model.setIdPath(media.getIdPath());
        model.setParentCatalogID(media.getParentCatalogID());
        model.setPresentHURL(media.getPresentHURL());
        model.setPresentLURL(media.getPresentLURL());
        model.setPresentURL(media.getPresentURL());
        model.setShareType(media.getShareType());
        model.setSharer(media.getSharer());
        model.setSize(media.getSize());
        model.setThumbnailURL(media.getThumbnailURL());
        model.setUpdateTime(media.getUpdateTime());
        model.setSafeState(media.getSafeState());
        model.setFullPathName(media.getFullPathName());
        model.setRecShare(media.isRecShare());
        model.setSentShare(media.isSentShare());
        model.setLocalPath(media.getLocalPath());
        model.isAllowCellular = media.isAllowCellular;
        return model;
    }

    public static CloudMedia turnCloudSubItemToCloudMedia(CloudSubItem item) {
        if (item == null) {
            return null;
        }
        // Fills only six fields: contentId becomes the file ID, path becomes the ID path, and
        // subTime is parsed with parseNdDate.
        CloudMedia media = new CloudMedia();
        media.setContentType(item.getContentType());
        media.setFileId(item.contentId);
        media.setFileName(item.itemName);
        media.setIdPath(item.path);
        media.setThumbnailURL(item.thumbnailURL);
        media.setUpdateTime(DateUtil.parseNdDate(item.subTime));
        return media;
    }

    /**
     * 把文件节点 ContentInfo 转换为 CloudFileInfoModel
     * @param contentInfo ContentInfo
     * @return CloudFileInfoModel
     */
    public static CloudFileInfoModel turnContentInfoToCloudFile(ContentInfo contentInfo) {
        if (contentInfo == null) {
            return null;
        }
        CloudFileInfoModel model = new CloudFileInfoModel();
        model.setDigest(contentInfo.digest);
        model.setFileID(contentInfo.contentID);
        model.setIsFolder(false);
        model.setName(contentInfo.contentName);
        model.setParentCatalogID(contentInfo.parentCatalogId);
        model.setbigThumbnailURL(contentInfo.bigthumbnailURL);
        model.setSize(contentInfo.contentSize);
        model.setThumbnailURL(contentInfo.thumbnailURL);
        // 有创建时间则设置创建时间
        if (null != contentInfo.exif && !TextUtils.isEmpty(contentInfo.exif.createTime)) {
            model.setCreateTime(contentInfo.exif.createTime);
        }
        // Update and upload times are parsed with parseNdDate, while the create time above is kept
        // as the raw exif string.
        model.setUpdateTime(DateUtil.parseNdDate(contentInfo.updateTime));
        model.setUploadTime(DateUtil.parseNdDate(contentInfo.uploadTime));
        model.setShared(contentInfo.isShared);
        model.setContentType(contentInfo.contentType);
        model.setLocalPath(contentInfo.localPath);
        model.setEtag(contentInfo.fileEtag);
        // As in the catalog converter, proxyID replaces contentID when moved is 1.
        model.setMoved(contentInfo.moved);
        if (model.getMoved() == 1) {// 如果为1,则为被移动的节点,fileID改变
            model.setFileID(contentInfo.proxyID);
        }
        model.setTombstoned(contentInfo.tombstoned);
        // Always set to true, as for catalogs.
        model.setEtagChangeFlag(true);
        model.setShareType(contentInfo.shareType);
        model.setPresentHURL(contentInfo.presentHURL);
        model.setPresentLURL(contentInfo.presentLURL);
        model.setPresentURL(contentInfo.presentURL);
        model.setTransferstate(contentInfo.transferstate);
        model.setSafeState(contentInfo.safestate);
        return model;
    }

}
