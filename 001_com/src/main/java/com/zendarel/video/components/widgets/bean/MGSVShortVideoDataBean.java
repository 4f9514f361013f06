package com.zendarel.video.components.widgets.bean;

import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.CompDataBean;

import java.util.List;

public class MGSVShortVideoDataBean {
    /**
     * Null until setCopyRightVo is called, since no empty default is created, so readers of its
     * area or dates must check for null first.
     */
    private CopyRightVo copyRightVo;

    public CopyRightVo getCopyRightVo() {
        return copyRightVo;
    }

    public void setCopyRightVo(CopyRightVo copyRightVo) {
        this.copyRightVo = copyRightVo;
    }

    /**
     * This assetID is a separate field from LongInfo.assetID and from Params.assetId, whose
     * accessor is spelled getAssetId. The three are never kept in step here.
     */
    private String assetID;

    private DisplayName displayName;

    private LongInfo longInfo;

    private String contentStyle;//专辑类型
    /**
     * clipBegin and clipEnd are plain ints, 0 until set. The setters accept any values, so keeping
     * clipBegin at or below clipEnd is up to the code that fills them.
     */
    private int clipBegin;
    private int clipEnd;
    private String contentType;
    private String programType;
    private String pID;// 节目编号
    private String name;//专辑标题
    private String publishTime;
    private String auth;
    private String programTypeV2;

    private SubTxt subTxt;

    /**
     * duration is stored as text, not a number, so any arithmetic on it needs parsing by the
     * caller; the same holds for publishTime.
     */
    private String duration;
    private String videoType;
    private String videoTypeStream;
    private Pics pics;
    private String author;

    /**
     * dataType is the only int type code at this level. contentType, programType, programTypeV2,
     * videoType and videoTypeStream are strings, and none is checked against a fixed set here.
     */
    private int dataType;
    private String gkeUserid;

    private String source;
    private String url;

    private Action action;
    /**
     * Holds a CompDataBean from the mgsv_palyer_sdk.mgsvSqm package; this class only stores and
     * returns it.
     */
    private CompDataBean shortWithLongCompDataBean;

    private MGSVPlayUrlBean mgsvPlayUrlBean;
    /**
     * pics and h5pics are two independent Pics sets, and LongInfo carries its own pair, so setting
     * one fills none of the others. Each may be null.
     */
    private Pics h5pics;
    /**
     * When no ShieldStrategy is set, the getter returns null rather than a default with every flag
     * false, so readers must handle both cases.
     */
    private ShieldStrategy shieldStrategy;
    private String reason;
    private String detail;
    private String director;

    public ShieldStrategy getShieldStrategy() {
        return shieldStrategy;
    }

    public void setShieldStrategy(ShieldStrategy shieldStrategy) {
        this.shieldStrategy = shieldStrategy;
    }

    public MGSVPlayUrlBean getMgsvPlayUrlBean() {
        return mgsvPlayUrlBean;
    }

    public void setMgsvPlayUrlBean(MGSVPlayUrlBean mgsvPlayUrlBean) {
        this.mgsvPlayUrlBean = mgsvPlayUrlBean;
    }

    public String getAssetID() {
        return assetID;
    }

    public void setAssetID(String assetID) {
        this.assetID = assetID;
    }

    public DisplayName getDisplayName() {
        return displayName;
    }

    public void setDisplayName(DisplayName displayName) {
        this.displayName = displayName;
    }

    public LongInfo getLongInfo() {
        return longInfo;
    }

    public void setLongInfo(LongInfo longInfo) {
        this.longInfo = longInfo;
    }

    public String getContentStyle() {
        return contentStyle;
    }

    public void setContentStyle(String contentStyle) {
        this.contentStyle = contentStyle;
    }

    public int getClipBegin() {
        return clipBegin;
    }

    public void setClipBegin(int clipBegin) {
        this.clipBegin = clipBegin;
    }

    public int getClipEnd() {
        return clipEnd;
    }

    public void setClipEnd(int clipEnd) {
        this.clipEnd = clipEnd;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getProgramType() {
        return programType;
    }

    public void setProgramType(String programType) {
        this.programType = programType;
    }

    /**
     * The accessor pair is getpID and setpID, with a lowercase p after get and set, matching the
     * field name pID.
     */
    public String getpID() {
        return pID;
    }

    public void setpID(String pID) {
        this.pID = pID;
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getProgramTypeV2() {
        return programTypeV2;
    }

    public void setProgramTypeV2(String programTypeV2) {
        this.programTypeV2 = programTypeV2;
    }

    public SubTxt getSubTxt() {
        return subTxt;
    }

    public void setSubTxt(SubTxt subTxt) {
        this.subTxt = subTxt;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getVideoTypeStream() {
        return videoTypeStream;
    }

    public void setVideoTypeStream(String videoTypeStream) {
        this.videoTypeStream = videoTypeStream;
    }

    public Pics getPics() {
        return pics;
    }

    public void setPics(Pics pics) {
        this.pics = pics;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getGkeUserid() {
        return gkeUserid;
    }

    public void setGkeUserid(String gkeUserid) {
        this.gkeUserid = gkeUserid;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }
    public CompDataBean getShortWithLongCompDataBean() {
        return shortWithLongCompDataBean;
    }

    public void setShortWithLongCompDataBean(CompDataBean shortWithLongCompDataBean) {
        this.shortWithLongCompDataBean = shortWithLongCompDataBean;
    }

    public Pics getH5pics() {
        return h5pics;
    }

    public void setH5pics(Pics h5pics) {
        this.h5pics = h5pics;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getScreenType() {
        return screenType;
    }

    public void setScreenType(String screenType) {
        this.screenType = screenType;
    }

    /**
     * Declared after its accessors. Java allows fields anywhere in the class body, so this
     * position has no effect on behavior.
     */
    private String screenType;

    /**
     * Splits a name into one string and a list of strings. setSecond keeps the caller's list
     * reference, and getSecond returns null when nothing was set, since no empty list is created.
     */
    public static class DisplayName {
        private String first;
        private List<String> second;

        public String getFirst() {
            return first;
        }

        public void setFirst(String first) {
            this.first = first;
        }

        public List<String> getSecond() {
            return second;
        }

        public void setSecond(List<String> second) {
            this.second = second;
        }
    }

    /**
     * Repeats several outer fields (contentStyle, name, programTypeV2, pics, h5pics, assetID,
     * action) as its own copies, so values must be set on the block they belong to. It also adds
     * id, stars and decision, all kept as strings.
     */
    public static class LongInfo {

        private String contentStyle;
        private String id;
        private String name;
        private String programTypeV2;
        private Pics h5pics;
        private Pics pics;
        private String stars;
        private String assetID;
        private Action action;
        private String decision;

        public String getContentStyle() {
            return contentStyle;
        }

        public void setContentStyle(String contentStyle) {
            this.contentStyle = contentStyle;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getProgramTypeV2() {
            return programTypeV2;
        }

        public void setProgramTypeV2(String programTypeV2) {
            this.programTypeV2 = programTypeV2;
        }

        public Pics getH5pics() {
            return h5pics;
        }

        public void setH5pics(Pics h5pics) {
            this.h5pics = h5pics;
        }

        public Pics getPics() {
            return pics;
        }

        public void setPics(Pics pics) {
            this.pics = pics;
        }

        public String getStars() {
            return stars;
        }

        public void setStars(String stars) {
            this.stars = stars;
        }

        public String getAssetID() {
            return assetID;
        }

        public void setAssetID(String assetID) {
            this.assetID = assetID;
        }

        public Action getAction() {
            return action;
        }

        public void setAction(Action action) {
            this.action = action;
        }

        public String getDecision() {
            return decision;
        }

        public void setDecision(String decision) {
            this.decision = decision;
        }
    }

    /**
     * Pairs a text with a style string; both are null until set.
     */
    public static class SubTxt {

        private String subTxtStyle;
        private String txt;

        public String getSubTxtStyle() {
            return subTxtStyle;
        }

        public void setSubTxtStyle(String subTxtStyle) {
            this.subTxtStyle = subTxtStyle;
        }

        public String getTxt() {
            return txt;
        }

        public void setTxt(String txt) {
            this.txt = txt;
        }

    }

    /**
     * Used both by the outer class and by LongInfo. Its fields are declared below the accessors,
     * which has no effect in Java.
     */
    public static class Action {

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Params getParams() {
            return params;
        }

        public void setParams(Params params) {
            this.params = params;
        }

        private String type;
        private String name;
        private Params params;

        /**
         * Static, so new Action.Params() works without an Action instance. It must still be
         * attached with setParams to be reachable from the item.
         */
        public static class Params {

            private String contentID;

            private String programTypeV2;

            /**
             * Reads 0 when never set, so a caller cannot tell an explicit 0 from a missing value.
             */
            private int detailPageType;

            private String assetId;

            private String location;

            private String pageID;

            private ReportingData reportingData;

            private String frameID;

            private String autoPlayType;

            public String getLocation() {
                return location;
            }

            public void setLocation(String location) {
                this.location = location;
            }

            public String getContentID() {
                return contentID;
            }

            public void setContentID(String contentID) {
                this.contentID = contentID;
            }


            public String getFrameID() {
                return frameID;
            }

            public void setFrameID(String frameID) {
                this.frameID = frameID;
            }

            public String getProgramTypeV2() {
                return programTypeV2;
            }

            public void setProgramTypeV2(String programTypeV2) {
                this.programTypeV2 = programTypeV2;
            }

            public String getPageID() {
                return pageID;
            }

            public void setPageID(String pageID) {
                this.pageID = pageID;
            }

            public ReportingData getReportingData() {
                return reportingData;
            }

            public void setReportingData(ReportingData reportingData) {
                this.reportingData = reportingData;
            }

            public int getDetailPageType() {
                return detailPageType;
            }

            public void setDetailPageType(int detailPageType) {
                this.detailPageType = detailPageType;
            }

            public String getAutoPlayType() {
                return autoPlayType;
            }

            public void setAutoPlayType(String autoPlayType) {
                this.autoPlayType = autoPlayType;
            }

            public String getAssetId() {
                return assetId;
            }

            public void setAssetId(String assetId) {
                this.assetId = assetId;
            }

            /**
             * Wraps a type string and a Detail; either may be null, so reading
             * Detail.videoTypeStream needs two null checks.
             */
            public static class ReportingData {
                private String type;
                private Detail detail;

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public Detail getDetail() {
                    return detail;
                }

                public void setDetail(Detail detail) {
                    this.detail = detail;
                }

                /**
                 * Detail.videoTypeStream is a separate field from the outer videoTypeStream, so
                 * the two can hold different values.
                 */
                public static class Detail {
                    private String videoTypeStream;

                    public String getVideoTypeStream() {
                        return videoTypeStream;
                    }

                    public void setVideoTypeStream(String videoTypeStream) {
                        this.videoTypeStream = videoTypeStream;
                    }
                }

            }
        }
    }

    /**
     * Six independent strings, named for high or low resolution and H, V or V34. No accessor falls
     * back from one to another, so a value that was never set is simply null.
     */
    public static class Pics {

        private String highResolutionH;
        private String highResolutionV;
        private String highResolutionV34;
        private String lowResolutionH;
        private String lowResolutionV;
        private String lowResolutionV34;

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

        public String getHighResolutionV34() {
            return highResolutionV34;
        }

        public void setHighResolutionV34(String highResolutionV34) {
            this.highResolutionV34 = highResolutionV34;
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

        public String getLowResolutionV34() {
            return lowResolutionV34;
        }

        public void setLowResolutionV34(String lowResolutionV34) {
            this.lowResolutionV34 = lowResolutionV34;
        }
    }

    /**
     * beginDate and endDate are kept as strings with no parsing, so this class offers no date
     * comparison or range check.
     */
    public static class CopyRightVo {
        private String area;
        private String beginDate;
        private String endDate;
        private String terminal;
        private String way;

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getBeginDate() {
            return beginDate;
        }

        public void setBeginDate(String beginDate) {
            this.beginDate = beginDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getTerminal() {
            return terminal;
        }

        public void setTerminal(String terminal) {
            this.terminal = terminal;
        }

        public String getWay() {
            return way;
        }

        public void setWay(String way) {
            this.way = way;
        }
    }

    /**
     * Each flag is a primitive boolean that reads false until set. A ShieldStrategy that was
     * created but never filled reports isAllowShare() as false, and the same holds for the other
     * four flags.
     */
    public static class ShieldStrategy {
        private boolean allowBarrage;
        private boolean allowComment;
        private boolean allowLike;
        private boolean allowRedPacket;
        private boolean allowShare;

        public boolean isAllowBarrage() {
            return allowBarrage;
        }

        public void setAllowBarrage(boolean allowBarrage) {
            this.allowBarrage = allowBarrage;
        }

        public boolean isAllowComment() {
            return allowComment;
        }

        public void setAllowComment(boolean allowComment) {
            this.allowComment = allowComment;
        }

        public boolean isAllowLike() {
            return allowLike;
        }

        public void setAllowLike(boolean allowLike) {
            this.allowLike = allowLike;
        }

        public boolean isAllowRedPacket() {
            return allowRedPacket;
        }

        public void setAllowRedPacket(boolean allowRedPacket) {
            this.allowRedPacket = allowRedPacket;
        }

        public boolean isAllowShare() {
            return allowShare;
        }

        public void setAllowShare(boolean allowShare) {
            this.allowShare = allowShare;
        }
    }
}
