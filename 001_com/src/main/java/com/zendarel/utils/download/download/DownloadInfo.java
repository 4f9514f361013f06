package com.zendarel.utils.download.download;

import java.io.Serializable;

/**
 *
 * 下载任务的详细信息的类
 */
public class DownloadInfo implements Serializable {

    /**
     * Kept fixed so that instances serialized earlier can still be read after fields are added.
     * Every field is a primitive, String or byte[], so the object serializes with no extra
     * handling.
     */
    private static final long serialVersionUID = 2535052746043793746L;
    protected long mId; // 下载任务的id
    protected int mType; // 下载任务的类型
    protected String mTitle; // 下载任务的标题
    protected String mUrl; // 下载任务的下载url地址
    protected String mFilePath; // 下载完成后文件的路径
    protected String mSpecifiedPath; // 指定的文件存储路径
    protected String mMimeType; // 下载任务的文件类型
    protected int mStatus; // 下载任务的下载状态
    /**
     * Neither filling constructor sets this field; only setPercent changes it, so a new or copied
     * object reports 0.
     */
    protected int mPercent; // 下载任务的百分比
    protected long mTotalBytes;// 总的字节数
    protected long mCurrentBytes;// 已下载的字节数
    protected boolean mVisibility; // 下载进度对用户是否可见
    protected int mErrorCode; // 异常下载的错误信息
    protected String mETag; // 下载任务的Etag(用于断点续传)

    protected boolean mForeground;// 该任务是否执行在前台
    protected boolean mCover; // 覆盖标志
    // mRange为true表示服务器支持断点续传（range请求）
    protected boolean mRange;
    protected boolean mDeleteDB;// 下载完成后是否在数据库中删除该记录

    protected int mRetryCnt;// 重试次数
    protected String mRedirectUrl;// 重定向的url
    protected boolean mViewFlag;// 下载完成后是否需要打开文件
    /**
     * The constructor and setter keep the caller's array itself, and getPostData returns that same
     * array. Changes made to it after it is handed over are therefore visible here.
     */
    protected byte[] mPostData = null;//post方式获取url的post data
    protected String mFSName;// 文件系统名称
    public DownloadInfo() {
       
    }

    /**
     * Copies field by field. Specified path, percent and post data are not copied and stay at
     * null, 0 and null. info1 must not be null.
     */
    public DownloadInfo(DownloadInfo info1) {
        this.mId = info1.getId();
        this.mType = info1.getType();
        this.mTitle = info1.getTitle();
        this.mUrl = info1.getUrl();
        this.mFilePath = info1.getFilePath();
        this.mMimeType = info1.getMimeType();
        this.mStatus = info1.getStatus();
        this.mTotalBytes = info1.getTotleBytes();
        this.mCurrentBytes = info1.getCurrentBytes();
        this.mVisibility = info1.isVisibility();
        this.mErrorCode = info1.getErrorCode();
        this.mETag = info1.getETag();
        this.mForeground = info1.isForeground();
        this.mCover = info1.isCover();
        this.mRange = info1.isRange();
        this.mDeleteDB = info1.isDeleteDB();
        this.mRetryCnt = info1.getRetryCnt();
        this.mRedirectUrl = info1.getRedirectUrl();
        this.mViewFlag = info1.isView();
        this.mFSName = info1.getFSName();
    }

    /**
     * The argument order differs from the field order: errorCode comes before the byte counts, and
     * foreground, view, range, cover and deleteDB follow retryCnt. Because the booleans sit next
     * to each other, a swapped argument still compiles. Percent is not among the arguments.
     */
    public DownloadInfo(long id, int type, String title, String url,
            String filePath, String specifiedPath, String mimeType, int status,
            int errorCode, long totleBytes, long currentBytes,
            boolean visibility, String eTag, int retryCnt, boolean foreground,
            boolean view, boolean range, boolean cover, boolean deleteDB,
            String redirectUrl,byte[] postData, String fsName) {
        this.mId = id;
        this.mType = type;
        this.mTitle = title;
        this.mUrl = url;
        this.mFilePath = filePath;
        this.mSpecifiedPath = specifiedPath;
        this.mMimeType = mimeType;
        this.mStatus = status;
        this.mTotalBytes = totleBytes;
        this.mCurrentBytes = currentBytes;
        this.mVisibility = visibility;
        this.mErrorCode = errorCode;
        this.mETag = eTag;
        this.mRange = range;
        this.mCover = cover;
        this.mDeleteDB = deleteDB;
        this.mRetryCnt = retryCnt;
        this.mForeground = foreground;
        this.mRedirectUrl = redirectUrl;
        this.mViewFlag = view;
        this.mPostData = postData;
        this.mFSName = fsName;
    }

    public long getCurrentBytes() {
        return mCurrentBytes;
    }

    /** 
     * @return the eTag
     */
    public String getETag() {
        return mETag;
    }

    /**
     * 
     * 功        能：获取当前下载任务中, errorCode参数
     * 说        明：get方法，获取当前下载任务中，errorCode参数（记录任务下载时出现的异常情况，如网络错误等）。
     *                         目前此errorCode，在提供给前端应用广播中使用
     **/
    public int getErrorCode() {
        return mErrorCode;
    }

    /**
     * @return the mFSName
     */
    public String getFSName() {
        return mFSName;
    }

    /** 
     * 
     * 功        能：获取当前下载任务中, filePath参数
     * 说        明：get方法，获取当前下载任务中，filePath参数（记录任务下载文件所在路径）。
     *                         目前此filePath，在提供给前端应用广播中使用
     **/
    public String getFilePath() {
        return mFilePath;
    }

    public long getId() {
        return mId;
    }

    /**
     * @return the mimeType
     */
    public String getMimeType() {
        return mMimeType;
    }

    public int getPercent() {
        return mPercent;
    }

    /**
     * @return the mPostData
     */
    public byte[] getPostData() {
        return mPostData;
    }
    /**
     * @return the mRedirectUrl
     */
    public String getRedirectUrl() {
        return mRedirectUrl;
    }

    /**
     * @return the mRetryCnt
     */
    public int getRetryCnt() {
        return mRetryCnt;
    }

    /**
     * 
     * 功        能：获取当前下载任务中, specifiedPath参数
     * 说        明：get方法，获取当前下载任务中，specifiedPath参数
     **/
    public String getSpecifiedPath() {
        return mSpecifiedPath;
    }

    /**
     * 
     * 功        能：获取当前下载任务中, status参数
     * 说        明：get方法，获取当前下载任务中，status参数。
     *                         广播中使用的状态值：0 等待，1 挂起，2 下载中，3 完成，5 出错
     **/
    public int getStatus() {
        return mStatus;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return mTitle;
    }

    public long getTotleBytes() {
        return mTotalBytes;
    }

    /**
     * 
     * 功        能：获取当前下载任务中, type参数
     * 说        明：get方法，获取当前下载任务中，type参数
     **/
    public int getType() {
        return mType;
    }

    /**
     * 
     * 功        能：获取当前下载任, url参数
     * 说        明：get方法，获取当前下载任务中，url参数（记录当前下载任务的url地址）。
     *                         目前此url，在提供给前端应用广播中使用
     **/
    public String getUrl() {
        return mUrl;
    }

    /**
     * @return the mCover
     */
    public boolean isCover() {
        return mCover;
    }

    /**
     * @return the mDeleteDB
     */
    public boolean isDeleteDB() {
        return mDeleteDB;
    }

    /**
     * @return the mForeground
     */
    public boolean isForeground() {
        return mForeground;
    }

    /**
     * @return the mRange
     */
    public boolean isRange() {
        return mRange;
    }

    /**
     * @return the mViewFlag
     */
    public boolean isView() {
        return mViewFlag;
    }

    public boolean isVisibility() {
        return mVisibility;
    }

    public void setCover(boolean cover) {
        mCover = cover;
    }

    /**
     * Neither byte setter checks that the current count stays within the total, and getPercent
     * does not follow either value.
     */
    public void setCurrentBytes(long currentBytes) {
        this.mCurrentBytes = currentBytes;
    }

    public void setDeleteDB(boolean deleteDB) {
        this.mDeleteDB = deleteDB;
    }

    /** 
     * @param eTag the eTag to set
     */
    public void setETag(String eTag) {
        mETag = eTag;
    }

    /** 
     * 
     * 功        能：更新当前下载任务, errorCode参数
     * 说        明：set方法，更新当前下载任务, errorCode参数
     *                         此方法不会更新数据库，只会更新本类中的此参数。
     **/
    public void setErrorCode(int errorCode) {
        this.mErrorCode = errorCode;
    }

    /**
     * @param fsName the fsName to set
     */
    public void setFSName(String fsName) {
        this.mFSName = fsName;
    }

    /** 
     * 
     * 功        能：更新当前下载任务, filePath参数
     * 说        明：set方法，更新当前下载任务, filePath参数
     *                         此方法不会更新数据库，只会更新本类中的此参数。
     **/
    public void setFilePath(String filePath) {
        this.mFilePath = filePath;
    }

    /**
     * The parameter has the same name as the field, so the this. prefix is what makes the
     * assignment reach the field.
     */
    public void setForeground(boolean mForeground) {
        this.mForeground = mForeground;
    }

    public void setId(long id) {
        this.mId = id;
    }

    /**
     * @param mimeType the mimeType to set
     */
    public void setMimeType(String mimeType) {
        this.mMimeType = mimeType;
    }

    /**
     * 
     * 功        能：更新当前下载任, percent参数
     * 说        明：set方法，更新当前下载任务, percent参数
     *                         此方法不会更新数据库，只会更新本类中的此参数。
     **/
    public void setPercent(int percent) {
        this.mPercent = percent;
    }

    /**
     * @param postData the post data to set
     */
    public void setPostData(byte[] postData) {
        this.mPostData = postData;
    }
    /**
     * The parameter shadows the field here too; without this. the field would never change.
     */
    public void setRange(boolean mRange) {
        this.mRange = mRange;
    }

    /**
     * @param redirectUrl the mRedirectUrl to set
     */
    public void setRedirectUrl(String redirectUrl) {
        this.mRedirectUrl = redirectUrl;
    }

    /**
     * @param retryCnt the mRetryCnt to set
     */
    public void setRetryCnt(int retryCnt) {
        this.mRetryCnt = retryCnt;
    }

    /**
     * 
     * 功        能：更新当前下载任, specifiedPath参数
     * 说        明：set方法，更新当前下载任务, specifiedPath参数
     *                         此方法不会更新数据库，只会更新本类中的此参数。
     **/
    public void setSpecifiedPath(String specifiedPath) {
        this.mSpecifiedPath = specifiedPath;
    }

    /**
     * 
     * 功        能：更新当前下载任务, status参数
     * 说        明：set方法，更新当前下载任务, status参数
     *                         此方法不会更新数据库，只会更新本类中的此参数。
     **/
    public void setStatus(int status) {
        // Any int is accepted. The broadcasts react only to 0, 1, 2, 3 and 5.
        this.mStatus = status;
    }

    /**
     * @param title
     *            the title to set
     */
    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setTotleBytes(long totleBytes) {
        this.mTotalBytes = totleBytes;
    }

    /**
     * 
     * 功        能：更新当前下载任务, type参数
     * 说        明：set方法，更新当前下载任务, type参数
     *                         此方法不会更新数据库，只会更新本类中的此参数。
     **/
    public void setType(int type) {
        this.mType = type;
    }

    /** 
     * 
     * 功        能：更新当前下载任务, url参数
     * 说        明：set方法，更新当前下载任务, url参数
     *                         此方法不会更新数据库，只会更新本类中的此参数。
     **/
    public void setUrl(String url) {
        this.mUrl = url;
    }

    /**
     * @param viewFlag the mViewFlag to set
     */
    public void setViewFlag(boolean viewFlag) {
        this.mViewFlag = viewFlag;
    }

    public void setVisibility(boolean visibility) {
        this.mVisibility = visibility;
    }

}
