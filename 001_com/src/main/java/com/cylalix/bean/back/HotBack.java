/*
 * Response envelope for a list of side-column items: root holds result, timestamp, transaction id
 * and a body, and the body holds ListBean entries. BodyBean.getList does not return those entries;
 * it converts each into a SideColumnSchema. Callers therefore see schema objects while the stored
 * list keeps the raw beans.
 */
package com.cylalix.bean.back;

import com.cylalix.bean.resp.AdvertisSchema;
import com.cylalix.bean.resp.SideColumnSchema;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HotBack implements Serializable {

    private RootBean root;

    public RootBean getRoot() {
        return root;
    }

    public void setRoot(RootBean root) {
        this.root = root;
    }

    public static class RootBean {

        private String timestamp;
        private String result;
        private BodyBean body;
        private String transactionid;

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

        public static class BodyBean {
            /**
             * The element type here differs from the getter's: the field and setList use ListBean,
             * while getList returns SideColumnSchema.
             */
            private List<ListBean> list;

            /**
             * Builds a new list on each call, mapping entries in order with the seven-argument
             * SideColumnSchema constructor: title, description, logo URL, type, position, URL and
             * adSchema. For example, a stored list of two ListBeans gives two SideColumnSchemas in
             * the same order, and an empty list gives an empty result. Changes to the returned
             * list do not affect the stored one.
             */
            public List<SideColumnSchema> getList() {
                List<SideColumnSchema> sideColumnSchemas = new ArrayList<>();
                // A list that was never set is null, and iterating it throws NullPointerException,
                // so setList or deserialization has to supply the list before this call.
                for (ListBean listBean : this.list) {
                    // Arguments go by position, so title comes before description here even though
                    // the fields are declared the other way round. unitoken, appSchema and extInfo
                    // are not passed, so the conversion drops them.
                    SideColumnSchema sideColumnSchema = new SideColumnSchema(listBean.getSideTitle(), listBean.getSideDesc(), listBean
                            .getSideLogo_url(), listBean.getSideType(), listBean.getSidePosition(), listBean.getSideUrl(), listBean.getAdSchema());
                    sideColumnSchemas.add(sideColumnSchema);
                }
                return sideColumnSchemas;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public static class ListBean {

                private String sideDesc;
                private String sideTitle;
                private String sideLogo_url;
                private String sideType;
                private String sidePosition;
                private String sideUrl;
                /**
                 * Kept on the bean but not carried into SideColumnSchema by getList.
                 */
                private String unitoken;
                private AdvertisSchema adSchema;
                /**
                 * Reuses the app schema type nested in SideBack instead of declaring its own.
                 */
                private SideBack.RootBean.BodyBean.ListBean.AppSchemaBean appSchema;
                /**
                 * Raw Map, so its keys and values are untyped and callers must cast what they
                 * read.
                 */
                private Map extInfo;

                public String getUnitoken() {
                    return unitoken;
                }

                public void setUnitoken(String unitoken) {
                    this.unitoken = unitoken;
                }

                public AdvertisSchema getAdSchema() {
                    return adSchema;
                }

                public void setAdSchema(AdvertisSchema adSchema) {
                    this.adSchema = adSchema;
                }

                public SideBack.RootBean.BodyBean.ListBean.AppSchemaBean getAppSchema() {
                    return appSchema;
                }

                public void setAppSchema(SideBack.RootBean.BodyBean.ListBean.AppSchemaBean appSchema) {
                    this.appSchema = appSchema;
                }

                public Map getExtInfo() {
                    return extInfo;
                }

                public void setExtInfo(Map extInfo) {
                    this.extInfo = extInfo;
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
            }
        }


    }
}
