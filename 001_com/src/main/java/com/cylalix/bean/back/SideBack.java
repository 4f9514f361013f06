/*
 * Models a nested side-column response as serializable data holders. A SideBack holds a RootBean,
 * whose BodyBean holds a list of ListBean entries; each entry may carry an AppSchemaBean, whose
 * PortallistBean wraps a list of PortalBean records. Nothing here validates or parses values, so
 * timestamps, results, positions and types all stay raw strings. The one piece of logic is
 * BodyBean.getList. It does not return the stored ListBean objects but builds a fresh list of
 * SideColumnSchema values from them, so callers read a different element type than they write
 * through setList.
 */
package com.cylalix.bean.back;

import com.cylalix.bean.resp.AdvertisSchema;
import com.cylalix.bean.resp.SideColumnSchema;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SideBack implements Serializable {

    /**
     * Top of the tree; stays null until setRoot is called, and no getter here creates it on
     * demand.
     */
    private RootBean root;

    public RootBean getRoot() {
        return root;
    }

    public void setRoot(RootBean root) {
        this.root = root;
    }

    /**
     * Envelope around the payload: timestamp and result are kept exactly as received, as strings
     * with no comparison or conversion, and body holds the entries.
     */
    public static class RootBean implements Serializable {

        private String timestamp;
        private String result;
        private BodyBean body;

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
         * The getter and setter for list use different element types: setList stores ListBean
         * items, while getList returns converted SideColumnSchema objects.
         */
        public static class BodyBean implements Serializable {
            /**
             * Holds the same list reference given to setList, not a copy, so later changes made by
             * the caller to that list show up in the next getList call.
             */
            private List<ListBean> list;

            /**
             * 转换为 SideColumnSchema 列表
             */
            public List<SideColumnSchema> getList() {
                // A new ArrayList is built on every call, so edits to the returned list never
                // reach the stored entries, and two calls return distinct lists. This requires
                // setList to have been given a non-null list: with a null field the for-each
                // throws NullPointerException, while an empty list yields an empty result.
                List<SideColumnSchema> list = new ArrayList<>();
                // Walks entries in stored order, so output position i always comes from entry i;
                // for example, two entries titled A then B give two schemas in the order A, B.
                for (ListBean s : this.list) {
                    // Fields are passed positionally in this order: title, description, logo url,
                    // type, position, url, adSchema, jumpType. extInfo and appSchema are not
                    // carried over, so anything held only there is absent from the returned
                    // schemas; the adSchema reference itself is handed on unchanged.
                    list.add(new SideColumnSchema(s.sideTitle, s.sideDesc, s.sideLogo_url, s.sideType, s.sidePosition, s.sideUrl, s.adSchema, s.jumpType));
                }
                return list;
            }

            /**
             * Stores the caller's list reference directly; null is accepted here but makes the
             * next getList call throw.
             */
            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * One side-column entry. BodyBean.getList reads these private fields directly, which
             * Java allows because both classes are nested in the same top-level class, so the
             * conversion does not go through the accessors below.
             */
            public static class ListBean implements Serializable {
                private String jumpType;
                /**
                 * Raw Map with no key or value types; the getter hands it back unchanged, and
                 * nothing here reads its contents.
                 */
                private Map extInfo;
                private String sideTitle;
                private String sideDesc;
                private String sideLogo_url;
                private String sideType;
                private String sidePosition;
                private String sideUrl;
                /**
                 * Carries application details separate from adSchema; only adSchema reaches
                 * SideColumnSchema in getList.
                 */
                private AppSchemaBean appSchema;
                private AdvertisSchema adSchema;

                public String getJumpType() {
                    return jumpType;
                }

                public void setJumpType(String jumpType) {
                    this.jumpType = jumpType;
                }

                public Map getExtInfo() {
                    return extInfo;
                }

                public void setExtInfo(Map extInfo) {
                    this.extInfo = extInfo;
                }

                public AdvertisSchema getAdSchema() {
                    return adSchema;
                }

                public void setAdSchema(AdvertisSchema adSchema) {
                    this.adSchema = adSchema;
                }

                public String getSideTitle() {
                    return sideTitle;
                }

                public void setSideTitle(String sideTitle) {
                    this.sideTitle = sideTitle;
                }

                public String getSideDesc() {
                    return sideDesc;
                }

                public void setSideDesc(String sideDesc) {
                    this.sideDesc = sideDesc;
                }

                public String getSideLogo_url() {
                    return sideLogo_url;
                }

                public void setSideLogo_url(String sideLogo_url) {
                    this.sideLogo_url = sideLogo_url;
                }

                public String getSideType() {
                    return sideType;
                }

                public void setSideType(String sideType) {
                    this.sideType = sideType;
                }

                public String getSidePosition() {
                    return sidePosition;
                }

                public void setSidePosition(String sidePosition) {
                    this.sidePosition = sidePosition;
                }

                public String getSideUrl() {
                    return sideUrl;
                }

                public void setSideUrl(String sideUrl) {
                    this.sideUrl = sideUrl;
                }

                public AppSchemaBean getAppSchema() {
                    return appSchema;
                }

                public void setAppSchema(AppSchemaBean appSchema) {
                    this.appSchema = appSchema;
                }

                /**
                 * Application descriptor attached to an entry. Every field except portallist is a
                 * plain string with no parsing, so values such as loginreq or ispreset keep
                 * whatever text they were set with.
                 */
                public static class AppSchemaBean implements Serializable {

                    private String unitoken;
                    private String mcserviceid;
                    private String rescode;
                    private String resname;
                    private String areacode;
                    /**
                     * Not the list itself but a wrapper: the portal entries sit one level deeper,
                     * under PortallistBean.portal.
                     */
                    private PortallistBean portallist;
                    private String accessright;
                    private String description;
                    private String appid;
                    private String loginreq;
                    private String ispreset;

                    public String getUnitoken() {
                        return unitoken;
                    }

                    public void setUnitoken(String unitoken) {
                        this.unitoken = unitoken;
                    }

                    public String getMcserviceid() {
                        return mcserviceid;
                    }

                    public void setMcserviceid(String mcserviceid) {
                        this.mcserviceid = mcserviceid;
                    }

                    public String getRescode() {
                        return rescode;
                    }

                    public void setRescode(String rescode) {
                        this.rescode = rescode;
                    }

                    public String getResname() {
                        return resname;
                    }

                    public void setResname(String resname) {
                        this.resname = resname;
                    }

                    public String getAreacode() {
                        return areacode;
                    }

                    public void setAreacode(String areacode) {
                        this.areacode = areacode;
                    }

                    public PortallistBean getPortallist() {
                        return portallist;
                    }

                    public void setPortallist(PortallistBean portallist) {
                        this.portallist = portallist;
                    }

                    public String getAccessright() {
                        return accessright;
                    }

                    public void setAccessright(String accessright) {
                        this.accessright = accessright;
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
                     * Extra nesting level holding the list of portal records; getPortal returns
                     * the stored list reference, which is null if never set.
                     */
                    public static class PortallistBean implements Serializable {
                        private List<PortalBean> portal;

                        public List<PortalBean> getPortal() {
                            return portal;
                        }

                        public void setPortal(List<PortalBean> portal) {
                            this.portal = portal;
                        }

                        /**
                         * One portal record for the application; like the other beans, it stores
                         * strings verbatim, including version, so no version ordering is
                         * interpreted here.
                         */
                        public static class PortalBean implements Serializable {

                            private String unitoken;
                            private String portaltype;
                            private String url;
                            private String displaymode;
                            private String version;
                            private String clientstyle;
                            private String widgetid;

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
    }
}
