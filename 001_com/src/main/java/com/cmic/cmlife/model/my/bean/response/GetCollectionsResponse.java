/*
 * Holds a nested response tree that is read top-down. The root has msgname, transactionid,
 * timestamp, result and resultdesc beside a body of pagecount, totalNum and collectionlist, whose
 * collectionschema list has one CollectionschemaBean per entry. Each entry links a ResourceBean
 * holding a PortallistBean of PortalBean records and a LogolistBean of key/value ParamBean pairs.
 * No class declares a constructor or checks values, so every object and list field is null until
 * set, and getters return the stored reference. Reaching the first portal url takes getRoot,
 * getBody, getCollectionlist, getCollectionschema, get(0), getResource, getPortallist, getPortal,
 * get(0), getUrl.
 */
package com.cmic.cmlife.model.my.bean.response;

import com.cmic.common.proguard.AvoidProguard;

import java.io.Serializable;
import java.util.List;

public class GetCollectionsResponse implements AvoidProguard, Serializable {

    /**
     * Null until setRoot is called; a caller must check it before descending, as with every
     * object-valued field below.
     */
    private RootBean root;

    public RootBean getRoot() {
        return root;
    }

    public void setRoot(RootBean root) {
        this.root = root;
    }

    /**
     * The envelope keeps result and resultdesc as Strings beside the body, and nothing here
     * couples them, so the body may be present or null whatever result holds.
     */
    public static class RootBean implements AvoidProguard {

        private String msgname;
        private String transactionid;
        private String timestamp;
        private String result;
        private String resultdesc;
        private BodyBean body;

        public String getMsgname() {
            return msgname;
        }

        public void setMsgname(String msgname) {
            this.msgname = msgname;
        }

        public String getTransactionid() {
            return transactionid;
        }

        public void setTransactionid(String transactionid) {
            this.transactionid = transactionid;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getResultdesc() {
            return resultdesc;
        }

        public void setResultdesc(String resultdesc) {
            this.resultdesc = resultdesc;
        }

        public BodyBean getBody() {
            return body;
        }

        public void setBody(BodyBean body) {
            this.body = body;
        }

        /**
         * Page-level data: pagecount and totalNum sit beside one wrapper around the entry list.
         * The class never relates them to the list size, so a page holding 3 entries can report
         * any totalNum.
         */
        public static class BodyBean implements AvoidProguard {

            /**
             * Unlike the String fields, pagecount and totalNum are primitive ints, so an unset
             * value reads as 0 rather than null and cannot be told apart from an explicit zero.
             */
            private int pagecount;
            private CollectionlistBean collectionlist;
            private int totalNum;

            public int getTotalNum() {
                return totalNum;
            }

            public void setTotalNum(int totalNum) {
                this.totalNum = totalNum;
            }

            public int getPagecount() {
                return pagecount;
            }

            public void setPagecount(int pagecount) {
                this.pagecount = pagecount;
            }

            public CollectionlistBean getCollectionlist() {
                return collectionlist;
            }

            public void setCollectionlist(CollectionlistBean collectionlist) {
                this.collectionlist = collectionlist;
            }

            /**
             * Wraps the entry list in its own object, so the list sits two getters below the body:
             * getCollectionlist().getCollectionschema().
             */
            public static class CollectionlistBean implements AvoidProguard {
                /**
                 * Stored and returned by reference: adding to or removing from the returned list
                 * changes this bean, and the list is null, not empty, if never set; get(0) on an
                 * empty list throws rather than returning null.
                 */
                private List<CollectionschemaBean> collectionschema;

                public List<CollectionschemaBean> getCollectionschema() {
                    return collectionschema;
                }

                public void setCollectionschema(List<CollectionschemaBean> collectionschema) {
                    this.collectionschema = collectionschema;
                }

                /**
                 * One entry that carries, by name, the same nodetype, nodeid, portaltype and
                 * classification fields as the request-side CollectionBean types, plus column,
                 * columnid, goodsschema, rank, resstate and a resource. The types are unrelated,
                 * so copying values across must be done field by field.
                 */
                public static class CollectionschemaBean implements AvoidProguard {

                    private String nodetype;
                    private String classification;
                    private String goodsschema;
                    private String column;
                    /**
                     * The only object-valued field of an entry; when it is null, the portal and
                     * logo data for that entry cannot be reached.
                     */
                    private ResourceBean resource;
                    private String columnid;
                    private String portaltype;
                    private String nodeid;
                    /**
                     * rank is a String, so sorting entries by it as text puts "10" before "9"
                     * unless the caller parses it to a number first.
                     */
                    private String rank;
                    private String resstate;

                    public String getResstate() {
                        return resstate;
                    }

                    public void setResstate(String resstate) {
                        this.resstate = resstate;
                    }

                    public String getRank() {
                        return rank;
                    }

                    public void setRank(String rank) {
                        this.rank = rank;
                    }

                    public String getNodetype() {
                        return nodetype;
                    }

                    public void setNodetype(String nodetype) {
                        this.nodetype = nodetype;
                    }

                    public String getClassification() {
                        return classification;
                    }

                    public void setClassification(String classification) {
                        this.classification = classification;
                    }

                    public String getGoodsschema() {
                        return goodsschema;
                    }

                    public void setGoodsschema(String goodsschema) {
                        this.goodsschema = goodsschema;
                    }

                    public String getColumn() {
                        return column;
                    }

                    public void setColumn(String column) {
                        this.column = column;
                    }

                    public ResourceBean getResource() {
                        return resource;
                    }

                    public void setResource(ResourceBean resource) {
                        this.resource = resource;
                    }

                    public String getPortaltype() {
                        return portaltype;
                    }

                    public void setPortaltype(String portaltype) {
                        this.portaltype = portaltype;
                    }

                    public String getColumnid() {
                        return columnid;
                    }

                    public void setColumnid(String columnid) {
                        this.columnid = columnid;
                    }

                    public String getNodeid() {
                        return nodeid;
                    }

                    public void setNodeid(String nodeid) {
                        this.nodeid = nodeid;
                    }

                    /**
                     * Resource details: eight String fields plus two list wrappers, portallist and
                     * logolist, each of which may be null independently of the other.
                     */
                    public static class ResourceBean implements AvoidProguard {

                        private String resname;
                        private String appid;
                        private String rescode;
                        private String mcserviceid;
                        /**
                         * loginreq, ispreset and accessright are kept as Strings, so any test of
                         * them compares text, and an unset value is null rather than false.
                         */
                        private String loginreq;
                        private String ispreset;
                        private PortallistBean portallist;
                        private LogolistBean logolist;
                        private String accessright;
                        private String description;

                        public String getResname() {
                            return resname;
                        }

                        public void setResname(String resname) {
                            this.resname = resname;
                        }

                        public String getDescription() {
                            return description;
                        }

                        public void setDescription(String description) {
                            this.description = description;
                        }

                        public String getAppid() {
                            return appid;
                        }

                        public void setAppid(String appid) {
                            this.appid = appid;
                        }

                        public String getRescode() {
                            return rescode;
                        }

                        public void setRescode(String rescode) {
                            this.rescode = rescode;
                        }

                        public String getMcserviceid() {
                            return mcserviceid;
                        }

                        public void setMcserviceid(String mcserviceid) {
                            this.mcserviceid = mcserviceid;
                        }

                        public String getLoginreq() {
                            return loginreq;
                        }

                        public void setLoginreq(String loginreq) {
                            this.loginreq = loginreq;
                        }

                        public String getIspreset() {
                            return ispreset;
                        }

                        public void setIspreset(String ispreset) {
                            this.ispreset = ispreset;
                        }

                        /**
                         * Returns the wrapper, not the list; callers still need getPortal() and a
                         * null check at each step.
                         */
                        public PortallistBean getPortallist() {
                            return portallist;
                        }

                        public void setPortallist(PortallistBean portallist) {
                            this.portallist = portallist;
                        }

                        public LogolistBean getLogolist() {
                            return logolist;
                        }

                        public void setLogolist(LogolistBean logolist) {
                            this.logolist = logolist;
                        }

                        public String getAccessright() {
                            return accessright;
                        }

                        public void setAccessright(String accessright) {
                            this.accessright = accessright;
                        }

                        /**
                         * Same wrapper pattern as CollectionlistBean: one list field, reached by
                         * getPortallist().getPortal().
                         */
                        public static class PortallistBean implements AvoidProguard {
                            /**
                             * Null when never set; nothing limits the list to one element per
                             * portaltype, so duplicates are kept in the order they were stored.
                             */
                            private List<PortalBean> portal;

                            public List<PortalBean> getPortal() {
                                return portal;
                            }

                            public void setPortal(List<PortalBean> portal) {
                                this.portal = portal;
                            }

                            /**
                             * One portal record of six Strings; url and unitoken are stored as
                             * given, with no parsing or format check.
                             */
                            public static class PortalBean implements AvoidProguard {

                                private String portaltype;
                                private String url;
                                private String displaymode;
                                private String clientstyle;
                                private String widgetid;
                                private String unitoken;

                                public String getPortaltype() {
                                    return portaltype;
                                }

                                public void setPortaltype(String portaltype) {
                                    this.portaltype = portaltype;
                                }

                                public String getUrl() {
                                    return url;
                                }

                                public void setUrl(String url) {
                                    this.url = url;
                                }

                                public String getDisplaymode() {
                                    return displaymode;
                                }

                                public void setDisplaymode(String displaymode) {
                                    this.displaymode = displaymode;
                                }

                                public String getClientstyle() {
                                    return clientstyle;
                                }

                                public void setClientstyle(String clientstyle) {
                                    this.clientstyle = clientstyle;
                                }

                                public String getWidgetid() {
                                    return widgetid;
                                }

                                public void setWidgetid(String widgetid) {
                                    this.widgetid = widgetid;
                                }

                                public String getUnitoken() {
                                    return unitoken;
                                }

                                public void setUnitoken(String unitoken) {
                                    this.unitoken = unitoken;
                                }
                            }
                        }

                        /**
                         * A key/value list rather than a Map, so finding a value means scanning
                         * param and comparing each getKey(). With params [("a","1"), ("a","2")], a
                         * first-match loop returns "1" and a last-match loop returns "2".
                         */
                        public static class LogolistBean implements AvoidProguard {
                            private List<ParamBean> param;

                            public List<ParamBean> getParam() {
                                return param;
                            }

                            public void setParam(List<ParamBean> param) {
                                this.param = param;
                            }

                            /**
                             * A plain pair whose key and value may each be null, so a lookup
                             * should call "wanted".equals(getKey()) instead of
                             * getKey().equals(...), which throws on a null key.
                             */
                            public static class ParamBean implements AvoidProguard {

                                private String key;
                                private String value;

                                public String getKey() {
                                    return key;
                                }

                                public void setKey(String key) {
                                    this.key = key;
                                }

                                public String getValue() {
                                    return value;
                                }

                                public void setValue(String value) {
                                    this.value = value;
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
