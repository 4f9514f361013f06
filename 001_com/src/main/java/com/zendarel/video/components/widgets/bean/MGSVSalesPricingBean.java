/*
 * Holds a pricing response as plain mutable state: a top-level status (an int code plus message,
 * result code and description strings) and an ordered list of ContentBean entries. Each
 * ContentBean has its own authorization, delivery-item, pricing and service fields, plus an
 * ordered list of MGSVPaymentsBean entries. Callers fill the lists either by setting whole lists
 * or by appending one item at a time. Both lists start empty, and the add methods and list getters
 * recreate an empty list if a setter stored null, so the two paths can be mixed in any order.
 */
package com.zendarel.video.components.widgets.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * No value is validated or converted: each setter stores its argument as given and each getter
 * returns what was stored, so code reads 0 and the strings read null until set.
 */
public class MGSVSalesPricingBean {

    private int code;
    private String message;
    private String resultCode;
    private String resultDesc;
    /**
     * Starts as an empty ArrayList so that adding works on a fresh object. It becomes null only
     * through setContentBeans(null), and the null checks in addContentBeans and getContentBeans
     * cover that case.
     */
    private List<ContentBean> contentBeans = new ArrayList<>();

    /**
     * Appends at the end, so entries keep insertion order. Nulls and duplicates are appended too,
     * since nothing filters them. Example: after setContentBeans(null), one call here first
     * creates a new empty list and then adds, leaving size 1.
     */
    public void addContentBeans(ContentBean contentBean) {
        if (contentBeans == null) {
            contentBeans = new ArrayList<>();
        }
        contentBeans.add(contentBean);
    }

    public int getCode() {
        return code;
    }

    /**
     * Never returns null: a null field is replaced by a new empty list that is also stored. The
     * returned list is the live one, so getContentBeans().add(x) has the same effect as
     * addContentBeans(x).
     */
    public List<ContentBean> getContentBeans() {
        if (contentBeans == null) {
            contentBeans = new ArrayList<>();
        }
        return contentBeans;
    }

    public String getMessage() {
        return message;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes through the caller's
     * reference or through addContentBeans show up in both. Null is accepted and is undone lazily
     * by the add and get methods.
     */
    public void setContentBeans(List<ContentBean> contentBeans) {
        this.contentBeans = contentBeans;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing MGSVSalesPricingBean and
     * must be created through one, as in outer.new ContentBean(). Creating it does not add it to
     * that outer list; a separate addContentBeans call is needed.
     */
    public class ContentBean {

        /**
         * The prefix before the first underscore groups the fields (authorization,
         * mainDeliveryItem, pricing, serviceInfo). The authorization values, including the amount
         * and the valid time in seconds, are kept as strings and never parsed here.
         */
        private String authorization_amount;
        private String authorization_authType;
        private String authorization_effectOn;
        private String authorization_expireOn;
        private String authorization_periodUnit;
        private String authorization_validTimeSecond;
        private int count;
        /**
         * lastPrice and serviceInfo_price are separate doubles, both 0.0 until set. No method here
         * derives one from the other or from count, which reads 0 until set.
         */
        private double lastPrice;
        /**
         * Boolean flags in this class read false until set, and their accessors use the get prefix
         * rather than is.
         */
        private boolean mainDeliveryItem_beforehandSupport;
        private String mainDeliveryItem_data_resource_id;
        private String mainDeliveryItem_data_resource_type;
        private String mainDeliveryItem_deliveryId;
        private String mainDeliveryItem_desc;
        private String mainDeliveryItem_handler;
        private String mainDeliveryItem_name;
        private boolean mainDeliveryItem_revokeDeliverySupport;
        private boolean mainDeliveryItem_revokeScheduleSupport;
        /**
         * These per-entry result fields are independent of the outer resultCode and resultDesc;
         * nothing here copies one into the other.
         */
        private String pricing_resultCode;
        private String pricing_resultDesc;
        private boolean serviceInfo_autoSubscriptionSupport;
        private String serviceInfo_code;
        private String serviceInfo_name;
        private double serviceInfo_price;
        private boolean serviceInfo_repeatSubscriptionSupport;
        private boolean serviceInfo_supportProlongAuth;
        private boolean serviceInfo_supportRefund;
        private String serviceInfo_type;
        /**
         * Same lifecycle as the outer contentBeans list: created empty, replaceable with any list
         * or null by setPaymentsBeans, and restored to an empty list on demand by the add and get
         * methods.
         */
        private List<MGSVPaymentsBean> paymentsBeans = new ArrayList<>();

        /**
         * Creates the list first when it is null, so two calls after setPaymentsBeans(null) leave
         * a list of size 2 rather than failing. Order is kept and nothing is filtered.
         */
        public void addPaymentsBeans(MGSVPaymentsBean paymentsBean) {
            if (paymentsBeans == null) {
                paymentsBeans = new ArrayList<>();
            }
            paymentsBeans.add(paymentsBean);
        }

        public String getAuthorization_amount() {
            return authorization_amount;
        }

        public String getAuthorization_authType() {
            return authorization_authType;
        }

        public String getAuthorization_effectOn() {
            return authorization_effectOn;
        }

        public String getAuthorization_expireOn() {
            return authorization_expireOn;
        }

        public String getAuthorization_periodUnit() {
            return authorization_periodUnit;
        }

        public String getAuthorization_validTimeSecond() {
            return authorization_validTimeSecond;
        }

        public int getCount() {
            return count;
        }

        public double getLastPrice() {
            return lastPrice;
        }

        public boolean getMainDeliveryItem_beforehandSupport() {
            return mainDeliveryItem_beforehandSupport;
        }

        public String getMainDeliveryItem_data_resource_id() {
            return mainDeliveryItem_data_resource_id;
        }

        public String getMainDeliveryItem_data_resource_type() {
            return mainDeliveryItem_data_resource_type;
        }

        public String getMainDeliveryItem_deliveryId() {
            return mainDeliveryItem_deliveryId;
        }

        public String getMainDeliveryItem_desc() {
            return mainDeliveryItem_desc;
        }

        public String getMainDeliveryItem_handler() {
            return mainDeliveryItem_handler;
        }

        public String getMainDeliveryItem_name() {
            return mainDeliveryItem_name;
        }

        public boolean getMainDeliveryItem_revokeDeliverySupport() {
            return mainDeliveryItem_revokeDeliverySupport;
        }

        public boolean getMainDeliveryItem_revokeScheduleSupport() {
            return mainDeliveryItem_revokeScheduleSupport;
        }

        /**
         * Returns the live list, never null. Repeated calls return the same list object until
         * setPaymentsBeans replaces it.
         */
        public List<MGSVPaymentsBean> getPaymentsBeans() {
            if (paymentsBeans == null) {
                paymentsBeans = new ArrayList<>();
            }
            return paymentsBeans;
        }

        public String getPricing_resultCode() {
            return pricing_resultCode;
        }

        public String getPricing_resultDesc() {
            return pricing_resultDesc;
        }

        public boolean getServiceInfo_autoSubscriptionSupport() {
            return serviceInfo_autoSubscriptionSupport;
        }

        public String getServiceInfo_code() {
            return serviceInfo_code;
        }

        public String getServiceInfo_name() {
            return serviceInfo_name;
        }

        public double getServiceInfo_price() {
            return serviceInfo_price;
        }

        public boolean getServiceInfo_repeatSubscriptionSupport() {
            return serviceInfo_repeatSubscriptionSupport;
        }

        public boolean getServiceInfo_supportProlongAuth() {
            return serviceInfo_supportProlongAuth;
        }

        public boolean getServiceInfo_supportRefund() {
            return serviceInfo_supportRefund;
        }

        public String getServiceInfo_type() {
            return serviceInfo_type;
        }

        public void setAuthorization_amount(String authorization_amount) {
            this.authorization_amount = authorization_amount;
        }

        public void setAuthorization_authType(String authorization_authType) {
            this.authorization_authType = authorization_authType;
        }

        public void setAuthorization_effectOn(String authorization_effectOn) {
            this.authorization_effectOn = authorization_effectOn;
        }

        public void setAuthorization_expireOn(String authorization_expireOn) {
            this.authorization_expireOn = authorization_expireOn;
        }

        public void setAuthorization_periodUnit(String authorization_periodUnit) {
            this.authorization_periodUnit = authorization_periodUnit;
        }

        public void setAuthorization_validTimeSecond(String authorization_validTimeSecond) {
            this.authorization_validTimeSecond = authorization_validTimeSecond;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setLastPrice(double lastPrice) {
            this.lastPrice = lastPrice;
        }

        public void setMainDeliveryItem_beforehandSupport(boolean mainDeliveryItem_beforehandSupport) {
            this.mainDeliveryItem_beforehandSupport = mainDeliveryItem_beforehandSupport;
        }

        public void setMainDeliveryItem_data_resource_id(String mainDeliveryItem_data_resource_id) {
            this.mainDeliveryItem_data_resource_id = mainDeliveryItem_data_resource_id;
        }

        public void setMainDeliveryItem_data_resource_type(String mainDeliveryItem_data_resource_type) {
            this.mainDeliveryItem_data_resource_type = mainDeliveryItem_data_resource_type;
        }

        public void setMainDeliveryItem_deliveryId(String mainDeliveryItem_deliveryId) {
            this.mainDeliveryItem_deliveryId = mainDeliveryItem_deliveryId;
        }

        public void setMainDeliveryItem_desc(String mainDeliveryItem_desc) {
            this.mainDeliveryItem_desc = mainDeliveryItem_desc;
        }

        public void setMainDeliveryItem_handler(String mainDeliveryItem_handler) {
            this.mainDeliveryItem_handler = mainDeliveryItem_handler;
        }

        public void setMainDeliveryItem_name(String mainDeliveryItem_name) {
            this.mainDeliveryItem_name = mainDeliveryItem_name;
        }

        public void setMainDeliveryItem_revokeDeliverySupport(boolean mainDeliveryItem_revokeDeliverySupport) {
            this.mainDeliveryItem_revokeDeliverySupport = mainDeliveryItem_revokeDeliverySupport;
        }

        public void setMainDeliveryItem_revokeScheduleSupport(boolean mainDeliveryItem_revokeScheduleSupport) {
            this.mainDeliveryItem_revokeScheduleSupport = mainDeliveryItem_revokeScheduleSupport;
        }

        /**
         * Stores the given reference as is, so the caller and this entry share one list
         * afterwards.
         */
        public void setPaymentsBeans(List<MGSVPaymentsBean> paymentsBeans) {
            this.paymentsBeans = paymentsBeans;
        }

        public void setPricing_resultCode(String pricing_resultCode) {
            this.pricing_resultCode = pricing_resultCode;
        }

        public void setPricing_resultDesc(String pricing_resultDesc) {
            this.pricing_resultDesc = pricing_resultDesc;
        }

        public void setServiceInfo_autoSubscriptionSupport(boolean serviceInfo_autoSubscriptionSupport) {
            this.serviceInfo_autoSubscriptionSupport = serviceInfo_autoSubscriptionSupport;
        }

        public void setServiceInfo_code(String serviceInfo_code) {
            this.serviceInfo_code = serviceInfo_code;
        }

        public void setServiceInfo_name(String serviceInfo_name) {
            this.serviceInfo_name = serviceInfo_name;
        }

        public void setServiceInfo_price(double serviceInfo_price) {
            this.serviceInfo_price = serviceInfo_price;
        }

        public void setServiceInfo_repeatSubscriptionSupport(boolean serviceInfo_repeatSubscriptionSupport) {
            this.serviceInfo_repeatSubscriptionSupport = serviceInfo_repeatSubscriptionSupport;
        }

        public void setServiceInfo_supportProlongAuth(boolean serviceInfo_supportProlongAuth) {
            this.serviceInfo_supportProlongAuth = serviceInfo_supportProlongAuth;
        }

        public void setServiceInfo_supportRefund(boolean serviceInfo_supportRefund) {
            this.serviceInfo_supportRefund = serviceInfo_supportRefund;
        }

        public void setServiceInfo_type(String serviceInfo_type) {
            this.serviceInfo_type = serviceInfo_type;
        }
    }
}
