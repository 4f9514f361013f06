/*
 * Response envelope for side-column items, shaped like HotBack but read with Jackson annotations,
 * and each item also carries newControl and jumpType. BodyBean.getList converts the stored
 * ListBean entries into SideColumnSchema objects with a nine-argument constructor. Readers
 * therefore get schema objects, while setList takes the raw beans.
 */
package com.cylalix.bean.back;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.cylalix.bean.resp.AdvertisSchema;
import com.cylalix.bean.resp.SideColumnSchema;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MidPosBack implements Serializable {

    private RootBean root;

    public RootBean getRoot() {
        return root;
    }

    public void setRoot(RootBean root) {
        this.root = root;
    }

    /**
     * Lets Jackson skip JSON properties this class has no field for instead of failing. The
     * annotation covers only RootBean and ListBean, not MidPosBack or BodyBean.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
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
             * setList fills this with ListBean entries; getList never returns them directly.
             */
            private List<ListBean> list;

            /**
             * Creates a fresh list each call, one SideColumnSchema per entry in the same order.
             * Two stored items give two schemas, and an empty list gives an empty result. Editing
             * the returned list leaves the stored beans unchanged.
             */
            public List<SideColumnSchema> getList() {
                List<SideColumnSchema> sideColumnSchemas = new ArrayList<>();
                // If the list was never set it is null, and this loop throws NullPointerException.
                for (ListBean listBean : this.list) {
                    // Arguments are positional: title, description, logo URL, type, position, URL,
                    // newControl, adSchema, and finally jumpType, which comes after adSchema
                    // though it is declared before it. appSchema is not passed and is lost in the
                    // conversion.
                    SideColumnSchema sideColumnSchema = new SideColumnSchema(listBean.getSideTitle(), listBean.getSideDesc(), listBean.getSideLogo_url(), listBean.getSideType(), listBean
                            .getSidePosition(), listBean.getSideUrl(), listBean.getNewControl(), listBean.getAdSchema(), listBean.getJumpType());
                    sideColumnSchemas.add(sideColumnSchema);
                }
                return sideColumnSchemas;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * Same unknown-property tolerance as RootBean, applied per item, so extra keys in an
             * entry are skipped.
             */
            @JsonIgnoreProperties(ignoreUnknown = true)
            public static class ListBean {

                private String sideDesc;
                private String sideTitle;
                private String sideLogo_url;
                private String sideType;
                private String sidePosition;
                private String sideUrl;
                /**
                 * newControl and jumpType are plain strings that getList passes unchanged into
                 * SideColumnSchema.
                 */
                private String newControl;
                private String jumpType;
                private AdvertisSchema adSchema;
                /**
                 * Reuses the app schema type nested in SideBack; it is kept on the bean but not
                 * forwarded by getList.
                 */
                private SideBack.RootBean.BodyBean.ListBean.AppSchemaBean appSchema;

                public String getJumpType() {
                    return jumpType;
                }

                public void setJumpType(String jumpType) {
                    this.jumpType = jumpType;
                }

                public SideBack.RootBean.BodyBean.ListBean.AppSchemaBean getAppSchema() {
                    return appSchema;
                }

                public void setAppSchema(SideBack.RootBean.BodyBean.ListBean.AppSchemaBean appSchema) {
                    this.appSchema = appSchema;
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

                public String getNewControl() {
                    return newControl;
                }

                public void setNewControl(String newControl) {
                    this.newControl = newControl;
                }
            }
        }
    }
}
