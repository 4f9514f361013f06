/*
 * Models a nested response as static classes. The top level carries a code, message, task name,
 * timestamp and a body. The body carries a result code, description, trace id and data. The data
 * holds a total count and a list of play history entries, each with an extension and four picture
 * strings. Each class only stores values, so a caller walking
 * getBody().getData().getPlayHistorys() must check every step for null.
 */
package com.jalrelor.huisanqin.bean;

import java.util.List;

/**
 * No field has a serialization annotation, so a name-based binder uses keys equal to the field
 * names, and renaming a field changes its key.
 */
public class MiGuHistoryBean {

    private BodyDTO body;
    /**
     * As a primitive int, code reads 0 when never set, which can't be told apart from an explicit
     * 0.
     */
    private int code;
    private String message;
    private String taskName;
    /**
     * Kept as a long, unlike code, so values above Integer.MAX_VALUE (2147483647) fit.
     */
    private long timeStamp;

    public BodyDTO getBody() {
        return body;
    }

    public void setBody(BodyDTO body) {
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * The class is static nested, so it can be created without an enclosing MiGuHistoryBean, which
     * a reflection-based binder needs in order to build it on its own.
     */
    public static class BodyDTO {

        private DataDTO data;
        /**
         * resultCode is a String while the outer code is an int, so the first is compared with
         * equals and the second with ==.
         */
        private String resultCode;
        private String resultDesc;
        private String traceId;

        public DataDTO getData() {
            return data;
        }

        public void setData(DataDTO data) {
            this.data = data;
        }

        public String getResultCode() {
            return resultCode;
        }

        public void setResultCode(String resultCode) {
            this.resultCode = resultCode;
        }

        public String getResultDesc() {
            return resultDesc;
        }

        public void setResultDesc(String resultDesc) {
            this.resultDesc = resultDesc;
        }

        public String getTraceId() {
            return traceId;
        }

        public void setTraceId(String traceId) {
            this.traceId = traceId;
        }

        /**
         * Holds one page of entries; totalCount is a separate stored field and is not derived from
         * the list size, so the two can differ.
         */
        public static class DataDTO {

            /**
             * Left null if never set, so calling size() or iterating without a check throws
             * NullPointerException; an empty list is a separate state.
             */
            private List<PlayHistorysDTO> playHistorys;
            private int totalCount;

            public List<PlayHistorysDTO> getPlayHistorys() {
                return playHistorys;
            }

            public void setPlayHistorys(List<PlayHistorysDTO> playHistorys) {
                this.playHistorys = playHistorys;
            }

            public int getTotalCount() {
                return totalCount;
            }

            public void setTotalCount(int totalCount) {
                this.totalCount = totalCount;
            }

            /**
             * Each entry mixes int fields (cDuration, currTime) with long fields (createTime,
             * updateTime); values above 2147483647 fit only in the long ones.
             */
            public static class PlayHistorysDTO {

                private int cDuration;
                private String clientType;
                private String contentID;
                private long createTime;
                private int currTime;
                /**
                 * extension and pics are nested objects that stay null when their data is missing,
                 * so chains such as getExtension().getPageId() or getPics().getLowResolutionH()
                 * need a null check first.
                 */
                private ExtensionDTO extension;
                private String introduction;
                /**
                 * mId and contentID are separate string fields, and this class enforces no link
                 * between them.
                 */
                private String mId;
                private String name;
                private PicsDTO pics;
                private String platform;
                /**
                 * shortVideo is a primitive boolean read through isShortVideo; it defaults to
                 * false when unset.
                 */
                private boolean shortVideo;
                private String sourceType;
                private long updateTime;

                public int getCDuration() {
                    return cDuration;
                }

                public void setCDuration(int cDuration) {
                    this.cDuration = cDuration;
                }

                public String getClientType() {
                    return clientType;
                }

                public void setClientType(String clientType) {
                    this.clientType = clientType;
                }

                public String getContentID() {
                    return contentID;
                }

                public void setContentID(String contentID) {
                    this.contentID = contentID;
                }

                public long getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(long createTime) {
                    this.createTime = createTime;
                }

                public int getCurrTime() {
                    return currTime;
                }

                public void setCurrTime(int currTime) {
                    this.currTime = currTime;
                }

                public ExtensionDTO getExtension() {
                    return extension;
                }

                public void setExtension(ExtensionDTO extension) {
                    this.extension = extension;
                }

                public String getIntroduction() {
                    return introduction;
                }

                public void setIntroduction(String introduction) {
                    this.introduction = introduction;
                }

                public String getMId() {
                    return mId;
                }

                public void setMId(String mId) {
                    this.mId = mId;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public PicsDTO getPics() {
                    return pics;
                }

                public void setPics(PicsDTO pics) {
                    this.pics = pics;
                }

                public String getPlatform() {
                    return platform;
                }

                public void setPlatform(String platform) {
                    this.platform = platform;
                }

                public boolean isShortVideo() {
                    return shortVideo;
                }

                public void setShortVideo(boolean shortVideo) {
                    this.shortVideo = shortVideo;
                }

                public String getSourceType() {
                    return sourceType;
                }

                public void setSourceType(String sourceType) {
                    this.sourceType = sourceType;
                }

                public long getUpdateTime() {
                    return updateTime;
                }

                public void setUpdateTime(long updateTime) {
                    this.updateTime = updateTime;
                }

                /**
                 * This class is static nested like the other DTOs, so it can be instantiated on
                 * its own; it carries only the pageId string.
                 */
                public static class ExtensionDTO {

                    private String pageId;

                    public String getPageId() {
                        return pageId;
                    }

                    public void setPageId(String pageId) {
                        this.pageId = pageId;
                    }
                }

                /**
                 * Holds four picture strings, high and low resolution, each with an H and a V
                 * variant. No fallback between them is done here, so a caller that wants one
                 * variant when another is null must choose itself.
                 */
                public static class PicsDTO {

                    private String highResolutionH;
                    private String highResolutionV;
                    private String lowResolutionH;
                    private String lowResolutionV;

                    public String getHighResolutionH() {
                        return highResolutionH;
                    }

                    public void setHighResolutionH(String highResolutionH) {
                        this.highResolutionH = highResolutionH;
                    }

                    public String getHighResolutionV() {
                        return highResolutionV;
                    }

                    public void setHighResolutionV(String highResolutionV) {
                        this.highResolutionV = highResolutionV;
                    }

                    public String getLowResolutionH() {
                        return lowResolutionH;
                    }

                    public void setLowResolutionH(String lowResolutionH) {
                        this.lowResolutionH = lowResolutionH;
                    }

                    public String getLowResolutionV() {
                        return lowResolutionV;
                    }

                    public void setLowResolutionV(String lowResolutionV) {
                        this.lowResolutionV = lowResolutionV;
                    }
                }
            }
        }
    }
}
