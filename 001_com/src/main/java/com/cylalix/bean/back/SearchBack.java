/*
 * Response tree for a search. Root carries result, description, message name, timestamp,
 * transaction id and a body, and the body holds a results block and a separate mmapps list.
 * Results nest items, then a resourceschema list, and each resource nests a portal list and a
 * param list. Every class in the tree implements Serializable with a fixed serialVersionUID, so a
 * whole SearchBack can be written with Java serialization, provided the lists are serializable
 * List implementations too. Members are plain accessor pairs with no logic, and fields start null
 * or 0 until set.
 */
package com.cylalix.bean.back;

import java.io.Serializable;
import java.util.List;

public class SearchBack implements Serializable {

    /**
     * Fixed so that a serialized SearchBack still reads back after compatible edits to this class.
     * Changing it makes streams written earlier fail with InvalidClassException.
     */
    private static final long serialVersionUID = 9055045833092680100L;
    /**
     * The only top-level field; everything else hangs below it, so callers must check it for null
     * before walking down to the body.
     */
    private RootBean root;

    public RootBean getRoot() {
        return root;
    }

    public void setRoot(RootBean root) {
        this.root = root;
    }

    /**
     * Each nested class repeats Serializable because Java serialization needs every object in the
     * graph to be serializable, not only the outer one.
     */
    public static class RootBean implements Serializable {

        /**
         * Each nested class carries its own serialVersionUID, which is checked separately when the
         * stream is read.
         */
        private static final long serialVersionUID = 2281887019194393248L;
        /**
         * Stays null unless set, so walking down to results or mmapps needs a null check at this
         * level.
         */
        private BodyBean body;
        /**
         * result and resultdesc are kept as raw strings; this class neither interprets nor checks
         * them.
         */
        private String result;
        private String timestamp;
        private String transactionid;
        private String msgname;
        private String resultdesc;

        /**
         * Getters at this level return the stored references directly, so a caller that mutates
         * the returned body changes this root.
         */
        public String getResultdesc() {
            return resultdesc;
        }

        public void setResultdesc(String resultdesc) {
            this.resultdesc = resultdesc;
        }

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

        public BodyBean getBody() {
            return body;
        }

        public void setBody(BodyBean body) {
            this.body = body;
        }

        /**
         * Holds two independent parts, the results block and the mmapps list, and either may be
         * null if it was never set.
         */
        public static class BodyBean implements Serializable {

            private static final long serialVersionUID = 8840974179501745192L;
            /**
             * A single object, not a list; the repeated entries sit further down, in
             * items.resourceschema.
             */
            private ResultsBean results;
            /**
             * A list of MmappsBean kept beside results rather than inside it, so readers walk
             * body.mmapps separately from body.results.items.
             */
            private List<MmappsBean> mmapps;

            public ResultsBean getResults() {
                return results;
            }

            public void setResults(ResultsBean results) {
                this.results = results;
            }

            /**
             * Returns the stored list itself, not a copy, so adding or removing entries through it
             * changes this bean.
             */
            public List<MmappsBean> getMmapps() {
                return mmapps;
            }

            public void setMmapps(List<MmappsBean> mmapps) {
                this.mmapps = mmapps;
            }

            /**
             * Counters and the item container for the search results. The counters are strings, so
             * callers must parse them and handle null or non-numeric text themselves.
             */
            public static class ResultsBean implements Serializable {

                private static final long serialVersionUID = 4250376588765617441L;
                /**
                 * count, realtotal and total are three separate strings, and no relation between
                 * them is enforced here; count "10" with total "25" is stored exactly as given.
                 */
                private String count;
                /**
                 * Another wrapper level: items holds only the resourceschema list.
                 */
                private ItemsBean items;
                private String realtotal;
                private String total;

                public String getTotal() {
                    return total;
                }

                public void setTotal(String total) {
                    this.total = total;
                }

                public String getRealtotal() {
                    return realtotal;
                }

                public void setRealtotal(String realtotal) {
                    this.realtotal = realtotal;
                }

                public String getCount() {
                    return count;
                }

                public void setCount(String count) {
                    this.count = count;
                }

                public ItemsBean getItems() {
                    return items;
                }

                public void setItems(ItemsBean items) {
                    this.items = items;
                }

                /**
                 * Wrapper with a single field, so reading a resource means
                 * results.getItems().getResourceschema() with a null check at each step.
                 */
                public static class ItemsBean implements Serializable {
                    private static final long serialVersionUID = -6577715836774731527L;
                    /**
                     * Stays null unless set; to callers that iterate it, an empty list and a null
                     * list are different states.
                     */
                    private List<ResourceschemaBean> resourceschema;

                    /**
                     * Same direct return: the caller shares this list with the bean.
                     */
                    public List<ResourceschemaBean> getResourceschema() {
                        return resourceschema;
                    }

                    public void setResourceschema(List<ResourceschemaBean> resourceschema) {
                        this.resourceschema = resourceschema;
                    }

                    /**
                     * One resource entry: several plain strings plus two nested containers,
                     * portallist and logolist, each wrapping a list of its own.
                     */
                    public static class ResourceschemaBean implements Serializable {

                        private static final long serialVersionUID = -7438577762849569294L;
                        /**
                         * This unitoken belongs to the resource. Each PortalBean carries its own
                         * unitoken field, and nothing here keeps the two in step.
                         */
                        private String unitoken;
                        private String ispreset;
                        private String accessright;
                        private String appid;
                        private String mcserviceid;
                        private String description;
                        /**
                         * Wrapper whose only field is the portal list.
                         */
                        private PortallistBean portallist;
                        private String resname;
                        /**
                         * Wrapper whose only field is the param list.
                         */
                        private LogolistBean logolist;

                        public String getUnitoken() {
                            return unitoken;
                        }

                        public void setUnitoken(String unitoken) {
                            this.unitoken = unitoken;
                        }

                        public String getIspreset() {
                            return ispreset;
                        }

                        public void setIspreset(String ispreset) {
                            this.ispreset = ispreset;
                        }

                        public String getAccessright() {
                            return accessright;
                        }

                        public void setAccessright(String accessright) {
                            this.accessright = accessright;
                        }

                        public String getAppid() {
                            return appid;
                        }

                        public void setAppid(String appid) {
                            this.appid = appid;
                        }

                        public String getMcserviceid() {
                            return mcserviceid;
                        }

                        public void setMcserviceid(String mcserviceid) {
                            this.mcserviceid = mcserviceid;
                        }

                        public String getDescription() {
                            return description;
                        }

                        public void setDescription(String description) {
                            this.description = description;
                        }

                        public PortallistBean getPortallist() {
                            return portallist;
                        }

                        public void setPortallist(PortallistBean portallist) {
                            this.portallist = portallist;
                        }

                        public String getResname() {
                            return resname;
                        }

                        public void setResname(String resname) {
                            this.resname = resname;
                        }

                        public LogolistBean getLogolist() {
                            return logolist;
                        }

                        public void setLogolist(LogolistBean logolist) {
                            this.logolist = logolist;
                        }

                        /**
                         * Holds a list of ParamBean entries, each a key, value and columnid triple
                         * of strings.
                         */
                        public static class LogolistBean implements Serializable {
                            private static final long serialVersionUID = -1794718695070268965L;
                            private List<ParamBean> param;

                            public List<ParamBean> getParam() {
                                return param;
                            }

                            public void setParam(List<ParamBean> param) {
                                this.param = param;
                            }

                            /**
                             * The same key may appear in several entries. This class does no
                             * lookup or de-duplication, so callers scanning for a key decide which
                             * match wins.
                             */
                            public static class ParamBean implements Serializable {
                                private static final long serialVersionUID = 1112436091597320690L;
                                private String key;
                                private String value;
                                private String columnid;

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

                                public String getColumnid() {
                                    return columnid;
                                }

                                public void setColumnid(String columnid) {
                                    this.columnid = columnid;
                                }
                            }
                        }

                        /**
                         * Wraps the portal list; a resource with several PortalBean entries keeps
                         * them in list order.
                         */
                        public static class PortallistBean implements Serializable {
                            private static final long serialVersionUID = -8216293727981812211L;
                            private List<PortalBean> portal;

                            public List<PortalBean> getPortal() {
                                return portal;
                            }

                            public void setPortal(List<PortalBean> portal) {
                                this.portal = portal;
                            }

                            /**
                             * One portal entry with seven string fields, each null unless set.
                             */
                            public static class PortalBean implements Serializable {
                                private static final long serialVersionUID = 7513773361493984831L;
                                private String unitoken;
                                private String clientstyle;
                                private String widgetid;
                                private String portaltype;
                                private String url;
                                private String displaymode;
                                /**
                                 * version is stored as text, so if callers compare values as
                                 * strings, "10" sorts before "9".
                                 */
                                private String version;

                                public String getUnitoken() {
                                    return unitoken;
                                }

                                public void setUnitoken(String unitoken) {
                                    this.unitoken = unitoken;
                                }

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

                                public String getVersion() {
                                    return version;
                                }

                                public void setVersion(String version) {
                                    this.version = version;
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
                            }
                        }

                    }
                }
            }

            /**
             * An entry of the mmapps list, separate from the resourceschema entries, with one
             * numeric field, rank, and nine strings.
             */
            public static class MmappsBean implements Serializable {

                private static final long serialVersionUID = -9125228313578971323L;
                private String showurl;
                /**
                 * A primitive double, so an entry with no rank set reads as 0.0 rather than null
                 * and cannot be told apart from an explicit 0.
                 */
                private double rank;
                /**
                 * The URL-named string fields (showurl, purl, url, iconurl, appdurl) are stored as
                 * given; none is parsed or validated here.
                 */
                private String purl;
                private String desc;
                private String app;
                private String iconurl;
                private String appdurl;
                private String title;
                private String type;
                private String url;

                /**
                 * The accessors are listed in a different order from the fields, which has no
                 * effect on Java serialization or on mapping by name.
                 */
                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                /**
                 * rank is the only numeric accessor in the search tree; everything else, including
                 * the counts, is text.
                 */
                public double getRank() {
                    return rank;
                }

                public void setRank(double rank) {
                    this.rank = rank;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getDesc() {
                    return desc;
                }

                public void setDesc(String desc) {
                    this.desc = desc;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getShowurl() {
                    return showurl;
                }

                public void setShowurl(String showurl) {
                    this.showurl = showurl;
                }

                public String getPurl() {
                    return purl;
                }

                public void setPurl(String purl) {
                    this.purl = purl;
                }

                public String getApp() {
                    return app;
                }

                public void setApp(String app) {
                    this.app = app;
                }

                public String getIconurl() {
                    return iconurl;
                }

                public void setIconurl(String iconurl) {
                    this.iconurl = iconurl;
                }

                public String getAppdurl() {
                    return appdurl;
                }

                public void setAppdurl(String appdurl) {
                    this.appdurl = appdurl;
                }
            }
        }
    }
}
