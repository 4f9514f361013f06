/*
 * Translates between FileNode enums and the server's integer codes for content type, sort
 * direction and sort field, and turns server ContentInfo, CatalogInfo and CatalogNode records into
 * FileNode lists. The converters copy fields one-to-one and put extras such as the EXIF capture
 * time into each node's fields map. The catalog-tree converter walks nested nodes recursively,
 * looking up each parent's cached path to build remote paths.
 */
package com.huawei.mcs.cloud.file.base;

import com.huawei.mcs.base.McsRuntime;
import com.huawei.mcs.cloud.Exif;
import com.huawei.mcs.cloud.file.base.db.FolderViewFolderCacheTableDb;
import com.huawei.mcs.cloud.file.base.db.model.FolderViewFolderCacheModel;
import com.huawei.mcs.cloud.file.data.CatalogInfo;
import com.huawei.mcs.cloud.file.data.CatalogNode;
import com.huawei.mcs.cloud.file.data.ContentInfo;
import com.huawei.mcs.cloud.file.node.FileNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileNodeUtil {
    /**
     * Photo, audio and video map to 1, 2 and 3, document to 99 and searchByExt to 0; null, or any
     * type without a case, yields -1.
     */
    public static int covertFileType(FileNode.Type type) {
        if (type == null) {
            return -1;
        }
        int rtn = -1;
        switch (type) {
            case photo:
                rtn = 1;
                break;
            case audio:
                rtn = 2;
                break;
            case video:
                rtn = 3;
                break;
            case document:
                rtn = 99;
                break;
            case searchByExt:
                rtn = 0;
                break;
        }
        return rtn;
    }

    /**
     * Reverses covertFileType only for 1 to 3; every other code, including 99 and 0, becomes
     * document, so searchByExt does not round-trip.
     */
    public static FileNode.Type covertType(int type) {
        FileNode.Type nodeType;
        switch (type) {
            case 1:
                nodeType = FileNode.Type.photo;
                break;
            case 2:
                nodeType = FileNode.Type.audio;
                break;
            case 3:
                nodeType = FileNode.Type.video;
                break;
            default:
                nodeType = FileNode.Type.document;
                break;
        }
        return nodeType;
    }

    /**
     * The four base orders give ascending (0); null and every other order, such as the _revers
     * variants, give descending (1).
     */
    public static int covertSortDirection(FileNode.Order order) {
        if (order == null) {
            return 1;
        }
        switch (order) {
            case createdate:
            case name:
            case updatedate:
            case phototime:
                return 0;//升序
            default:
                return 1;//降序

        }
    }

    /**
     * Creation date in either direction gives 4 and update date gives 0; null and everything else
     * give 1, e.g. name_revers yields 1.
     */
    public static int covertSortType(FileNode.Order order) {
        if (order == null) {
            return 1;
        }
        switch (order) {
            case createdate:
            case createdate_revers:
                return 4;
            case updatedate:
            case updatedate_revers:
                return 0;
            default:
                return 1;
        }
    }

    /**
     * A second sort-field coding: name in either direction gives 1 and photo time 4, while null
     * and any other order, including the date orders, give 0.
     */
    public static int covertSortTypeBySuffix(FileNode.Order order) {
        if (order == null) {
            return 0;
        }
        switch (order) {
            case name:
            case name_revers:
                return 1;//名称
            case phototime:
            case phototime_revers:
                return 4;//拍摄时间
            default:
                return 0;
        }
    }

    /**
     * isPresent selects the branch. With it, every node gets a fields map holding the three
     * present URLs and safestate, plus ExifCreateTime when exif exists. Without it, a map is
     * created only when exif exists, and fields is otherwise left untouched.
     */
    public static ArrayList<FileNode> parseContentInfoList2FileNode(List<ContentInfo> contentInfoList, boolean isPresent) {
        ArrayList<FileNode> rtn = new ArrayList<>();
        if (isPresent) {
            // contentInfoList must be non-null here, unlike the array overload, which returns an
            // empty list for null.
            for (ContentInfo content : contentInfoList) {
                FileNode node = new FileNode();
                node.createTime = content.uploadTime;
                node.digest = content.digest;
                node.eTag = content.fileEtag;
                node.isFile = true;
                node.id = content.contentID;
                node.name = content.contentName;
                node.parentID = content.parentCatalogId;
                node.size = content.contentSize;
                node.suffix = content.contentSuffix;
                node.thumbnailURL = content.thumbnailURL;
                node.bigThumbURL = content.bigthumbnailURL;
                node.type = covertType(content.contentType);
                node.updateTime = content.updateTime;
                node.version = content.fileVersion;
                // The node is added before its fields map is filled, which is harmless because the
                // list holds the same object.
                rtn.add(node);
                Map<String, String> fileds = new HashMap<>();
                fileds.put("presentURL", content.presentURL);
                fileds.put("presentLURL", content.presentLURL);
                fileds.put("presentHURL", content.presentHURL);
                // safestate is stored as text, e.g. a value of 0 becomes "0".
                fileds.put("safestate", String.valueOf(content.safestate));
                Exif exif = content.exif;
                if (null != exif) {
                    fileds.put("ExifCreateTime", exif.createTime);
                }
                node.fields = fileds;
            }
        } else {
            for (ContentInfo content : contentInfoList) {
                FileNode node = new FileNode();
                node.createTime = content.uploadTime;
                node.digest = content.digest;
                node.eTag = content.fileEtag;
                node.isFile = true;
                node.id = content.contentID;
                node.name = content.contentName;
                node.parentID = content.parentCatalogId;
                node.size = content.contentSize;
                node.suffix = content.contentSuffix;
                node.thumbnailURL = content.thumbnailURL;
                node.bigThumbURL = content.bigthumbnailURL;
                node.type = covertType(content.contentType);
                node.updateTime = content.updateTime;
                node.version = content.fileVersion;
                Exif exif = content.exif;
                if (null != exif) {
                    Map<String, String> fileds = new HashMap<>();
                    fileds.put("ExifCreateTime", exif.createTime);
                    node.fields = fileds;
                }
                rtn.add(node);
            }
        }

        return rtn;
    }

    /**
     * Same mapping as the non-present branch above, except that parentID is not copied.
     */
    public static ArrayList<FileNode> parseContentInfoList2FileNode(ContentInfo[] contentInfoArrays) {
        ArrayList<FileNode> rtn = new ArrayList<>();
        if (contentInfoArrays == null) {
            return rtn;
        }
        for (ContentInfo content : contentInfoArrays) {
            FileNode node = new FileNode();
            node.createTime = content.uploadTime;
            node.digest = content.digest;
            node.eTag = content.fileEtag;
            node.isFile = true;
            node.id = content.contentID;
            node.name = content.contentName;
            node.size = content.contentSize;
            node.suffix = content.contentSuffix;
            node.thumbnailURL = content.thumbnailURL;
            node.bigThumbURL = content.bigthumbnailURL;
            node.type = covertType(content.contentType);
            node.updateTime = content.updateTime;
            node.version = content.fileVersion;
            if (null != content.exif) {
                Map<String, String> fileds = new HashMap<>();
                fileds.put("ExifCreateTime", content.exif.createTime);
                node.fields = fileds;
            }
            rtn.add(node);
        }
        return rtn;
    }

    /**
     * Copies only the folder id, name, eTag and the two times; parentID, size and type are not
     * set.
     */
    public static ArrayList<FileNode> parseCatalogInfoList2FileNode(CatalogInfo[] catalogInfoList) {
        ArrayList<FileNode> rtn = new ArrayList<>();
        if (catalogInfoList == null) {
            return rtn;
        }
        for (CatalogInfo catalog : catalogInfoList) {
            FileNode node = new FileNode();
            node.createTime = catalog.createTime;
            node.eTag = catalog.dirEtag;
            node.isFile = false;
            node.id = catalog.catalogID;
            node.name = catalog.catalogName;
            node.updateTime = catalog.updateTime;
            rtn.add(node);
        }
        return rtn;
    }

    /**
     * Flattens a catalog tree depth-first into prentList, which is both filled and returned. Each
     * node's parentID is the catalog it was nested under.
     */
    public static List<FileNode> parseCatalogNodeList2FileNode(CatalogNode[] catalogNodeList, List<FileNode> prentList, String parentID) {
        if (catalogNodeList == null) {
            return prentList;
        }
        for (CatalogNode catalog : catalogNodeList) {
            // parentID must be non-null. A node whose ID equals parentID is not added again, but
            // its children are still walked.
            if (!parentID.equals(catalog.catalogID)) {
                FileNode node = new FileNode();
                node.eTag = catalog.dirEtag;
                node.isFile = false;
                node.id = catalog.catalogID;
                node.name = catalog.catalogName;
                node.parentID = parentID;
                // One database lookup runs per added node, and remotePath stays unset when the
                // parent has no cached row. E.g. parent path "/a/" and name "b" give "/a/b/".
                FolderViewFolderCacheModel parent = FolderViewFolderCacheTableDb.queryByCatalogId(McsRuntime.getContext(), parentID);
                if (parent != null) {
                    node.remotePath = parent.remoteFullpath + catalog.catalogName + "/";
                }
                prentList.add(node);
            }
            if (catalog.childNodeList != null) {
                // Passes this catalog's ID as the new parentID, so grandchildren record their
                // immediate parent rather than the root.
                parseCatalogNodeList2FileNode(catalog.childNodeList, prentList, catalog.catalogID);
            }
        }
        return prentList;
    }
}
