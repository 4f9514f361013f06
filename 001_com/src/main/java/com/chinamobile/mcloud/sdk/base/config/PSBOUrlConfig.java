/*
 * Collects the relative endpoint paths of one open API as string constants, each beginning with
 * /andAlbum/openApi/ and carrying no scheme or host. The class holds no state and no methods, so
 * the only contract is the exact text of each path. Several names and paths disagree on a version
 * suffix, so the value, not the name, decides which endpoint is hit.
 */
package com.chinamobile.mcloud.sdk.base.config;

public class PSBOUrlConfig {
    public static final String THIRD_REGISTER = "/andAlbum/openApi/register";

    public static final String GET_FILE_WATCH_URL = "/andAlbum/openApi/getFileWatchURL";
    /**
     * The path spells DownLoad with a capital L, unlike the constant name, and is kept exactly as
     * written.
     */
    public static final String GET_FILE_DOWNLOAD_URL = "/andAlbum/openApi/getFileDownLoadURL";
    public static final String WECHAT_INVITATION = "/andAlbum/openApi/wechatInvitation";
    public static final String PUSH_MESSAGE = "/andAlbum/openApi/pushMessage";
    public static final String PUSH_MESSAGE_V2 = "/andAlbum/openApi/pushMessageV2";

    /**
     * The name has no version, yet the path ends in V2.
     */
    public static final String CREATE_CLOUD_DOC = "/andAlbum/openApi/createCloudDocV2";
    public static final String GET_CATALOG_INFOS = "/andAlbum/openApi/getCatalogInfos";
    /**
     * This name maps to the V2 path; the unsuffixed path is reached through QUERY_CONTENT_LIST_V1
     * below, so picking by name alone gives the newer endpoint.
     */
    public static final String QUERY_CONTENT_LIST = "/andAlbum/openApi/queryContentListV2";
    public static final String QUERY_CONTENT_LIST_V1 = "/andAlbum/openApi/queryContentList";
    public static final String QUERY_CONTENT_INFO = "/andAlbum/openApi/queryContentInfo";
    // 获取内容上传 URL
    public static final String GET_FILE_UPLOAD_URL = "/andAlbum/openApi/getFileUploadURL";

    public static final String COPY_CONTENTS = "/andAlbum/openApi/copyContents";
    public static final String GET_INDIVIDUAL_CONTENT = "/andAlbum/openApi/getIndividualContent";
    public static final String DELETE_CONTENTS = "/andAlbum/openApi/deleteContents";
    /**
     * The path drops the word Group that appears in the constant name.
     */
    public static final String GET_GROUP_SYNC_UPLOAD_TASK_INFO = "/andAlbum/openApi/getSyncUploadTaskInfo";
    public static final String COPY_CONTENT_CATALOG = "/andAlbum/openApi/copyContentCatalog";
    public static final String COPY_CONTENT_MCS = "/andAlbum/openApi/copyContentsMCS";

    public static final String QUERY_CLOUD_MEMBER = "/andAlbum/openApi/queryCloudMember";
    public static final String MODIFY_CLOUD_MEMBER = "/andAlbum/openApi/modifyCloudMember";
    public static final String ADD_CLOUD_MEMBER = "/andAlbum/openApi/addCloudMember";
    public static final String DELETE_CLOUD_MEMBER = "/andAlbum/openApi/deleteCloudMember";
    public static final String MODIFY_CLOUD_DOC = "/andAlbum/openApi/modifyCloudDoc";
    public static final String QUERY_RECOMMEND = "/andAlbum/openApi/queryRecommend";
    public static final String GET_USER_INFO = "/andAlbum/openApi/getUserInfo";
    /**
     * The path is queryDynamicInfoList, not a family-specific name.
     */
    public static final String QUERY_FAMILY_DYNAMIC = "/andAlbum/openApi/queryDynamicInfoList";

    //家庭云接口
    public static final String QUERY_FAMILY_CLOUD = "/andAlbum/openApi/queryFamilyCloud";
    public static final String CREATE_FAMILY_CLOUD = "/andAlbum/openApi/createFamilyCloud";
    public static final String MODIFY_FAMILY_CLOUD = "/andAlbum/openApi/modifyFamilyCloud";
    public static final String DELETE_FAMILY_CLOUD = "/andAlbum/openApi/deleteFamilyCloud";
    public static final String QUIT_FAMILY_CLOUD = "/andAlbum/openApi/quitFamilyCloud";
    public static final String HIDE_FAMILY_CLOUD_ON_TV= "/andAlbum/openApi/hideFamilyCloudOnTV";
    public static final String CREATE_CLOUD_PHOTO= "/andAlbum/openApi/createCloudPhoto";
    public static final String MODIFY_CLOUD_PHOTO= "/andAlbum/openApi/modifyCloudPhoto";
    public static final String DELETE_CLOUD_PHOTO= "/andAlbum/openApi/deleteCloudPhoto";
    public static final String QUERY_CLOUD_PHOTO= "/andAlbum/openApi/queryCloudPhoto";
    /**
     * Points to the V2 delete path, while MODIFY_CLOUD_DOC above still uses the unversioned path.
     */
    public static final String DELETE_CLOUD_DOC= "/andAlbum/openApi/deleteCloudDocV2";

    public static final String AVAILABLE_BENEFIT= "/andAlbum/openApi/queryAvailableBenefit";
}
