/*
 * Describes one payment option: amount, code, name, account type, scope and rate description, plus
 * promotion and origin amounts, a rate given as numerator and denominator, a limit, mix and
 * auto-subscription flags, and a list of delivery items. The delivery list is created lazily, so
 * getDeliveryItemsBeans and addDeliveryItemsBeans both work on a fresh bean and the getter never
 * returns null. Delivery items are an inner, non-static class, so each one is created from a
 * payments bean instance and tied to it.
 */
package com.zendarel.video.components.widgets.bean;

import java.util.ArrayList;
import java.util.List;

public class MGSVPaymentsBean {
    /**
     * payments_amount is a String while the promotion, origin and limited amounts are ints, so
     * they cannot be compared or summed until the string is parsed.
     */
    private String payments_amount;
    private String payments_code;
    private String payments_name;
    /**
     * Int amounts read 0 when never set, so 0 cannot be told apart from a missing value.
     */
    private int payments_promotionAmount;
    private String payments_accountType;
    /**
     * Primitive booleans read false until set. Their getters are named get rather than is.
     */
    private boolean payments_mixable;
    private boolean payments_autoSubscriptionSupport;
    private int payments_originAmount;
    /**
     * The rate is stored as two ints and is never divided here. A caller forming the ratio should
     * convert to double first: with ints, 3 / 4 gives 0, while 3.0 / 4 gives 0.75. Int division by
     * a denominator of 0 throws ArithmeticException, and 0 is the value on a fresh bean.
     */
    private int payments_rate_denominator;
    private int payments_rate_numerator;
    private String payments_rate_desc;
    private String payments_scope;
    private int limitedAmount;
    /**
     * Null until it is first read or added to; getDeliveryItemsBeans and addDeliveryItemsBeans
     * both create it on demand.
     */
    private List<MGSVPayDeliveryItemsBean> deliveryItemsBeans; //支付交付项

    public String getPayments_amount() {
        return payments_amount;
    }

    public void setPayments_amount(String payments_amount) {
        this.payments_amount = payments_amount;
    }

    public String getPayments_code() {
        return payments_code;
    }

    public void setPayments_code(String payments_code) {
        this.payments_code = payments_code;
    }

    public String getPayments_name() {
        return payments_name;
    }

    public void setPayments_name(String payments_name) {
        this.payments_name = payments_name;
    }

    public int getPayments_promotionAmount() {
        return payments_promotionAmount;
    }

    public void setPayments_promotionAmount(int payments_promotionAmount) {
        this.payments_promotionAmount = payments_promotionAmount;
    }

    public String getPayments_accountType() {
        return payments_accountType;
    }

    public void setPayments_accountType(String payments_accountType) {
        this.payments_accountType = payments_accountType;
    }

    public boolean getPayments_mixable() {
        return payments_mixable;
    }

    public void setPayments_mixable(boolean payments_mixable) {
        this.payments_mixable = payments_mixable;
    }

    public boolean getPayments_autoSubscriptionSupport() {
        return payments_autoSubscriptionSupport;
    }

    public void setPayments_autoSubscriptionSupport(boolean payments_autoSubscriptionSupport) {
        this.payments_autoSubscriptionSupport = payments_autoSubscriptionSupport;
    }

    public int getPayments_originAmount() {
        return payments_originAmount;
    }

    public void setPayments_originAmount(int payments_originAmount) {
        this.payments_originAmount = payments_originAmount;
    }

    public int getPayments_rate_denominator() {
        return payments_rate_denominator;
    }

    public void setPayments_rate_denominator(int payments_rate_denominator) {
        this.payments_rate_denominator = payments_rate_denominator;
    }

    public int getPayments_rate_numerator() {
        return payments_rate_numerator;
    }

    public void setPayments_rate_numerator(int payments_rate_numerator) {
        this.payments_rate_numerator = payments_rate_numerator;
    }

    public String getPayments_rate_desc() {
        return payments_rate_desc;
    }

    public void setPayments_rate_desc(String payments_rate_desc) {
        this.payments_rate_desc = payments_rate_desc;
    }

    public String getPayments_scope() {
        return payments_scope;
    }

    public void setPayments_scope(String payments_scope) {
        this.payments_scope = payments_scope;
    }

    public int getLimitedAmount() {
        return limitedAmount;
    }

    public void setLimitedAmount(int limitedAmount) {
        this.limitedAmount = limitedAmount;
    }

    /**
     * Creates and stores an empty list when the field is null, so the result is never null. The
     * returned list is the field itself, so adding to it adds to this bean.
     */
    public List<MGSVPayDeliveryItemsBean> getDeliveryItemsBeans() {
        if (deliveryItemsBeans == null) {
            deliveryItemsBeans = new ArrayList<>();
        }
        return deliveryItemsBeans;
    }

    /**
     * Stores the caller's list by reference. Passing null is allowed, and the next get or add then
     * replaces it with a new empty list.
     */
    public void setDeliveryItemsBeans(List<MGSVPayDeliveryItemsBean> deliveryItemsBeans) {
        this.deliveryItemsBeans = deliveryItemsBeans;
    }

    /**
     * Uses the same lazy creation as the getter, then appends in call order. Null and duplicate
     * items are kept.
     */
    public void addDeliveryItemsBeans(MGSVPayDeliveryItemsBean payDeliveryItemsBean) {
        if (deliveryItemsBeans == null) {
            deliveryItemsBeans = new ArrayList<>();
        }
        deliveryItemsBeans.add(payDeliveryItemsBean);
    }

    /**
     * An inner class rather than a static nested one, so an item can only be created from an
     * existing payments bean, as payments.new MGSVPayDeliveryItemsBean(), and it keeps a reference
     * to that bean. Creating an item does not add it to any list; addDeliveryItemsBeans must still
     * be called.
     */
    public class MGSVPayDeliveryItemsBean {

        private String payDeliveryItems_aliasCode;
        /**
         * The support flags are primitive booleans and read false until set, so an unset flag
         * looks the same as an explicit false.
         */
        private boolean payDeliveryItems_beforehandSupport;
        private String payDeliveryItems_data_INTF_ID;
        private String payDeliveryItems_data_MOBILE;
        private String payDeliveryItems_data_orderId;
        private String payDeliveryItems_deliveryId;
        private String payDeliveryItems_handler;
        private String payDeliveryItems_name;
        /**
         * Period count, period unit and times are all strings; nothing here parses or checks them.
         */
        private String payDeliveryItems_presentType_periodNum;
        private String payDeliveryItems_presentType_periodUnit;
        private String payDeliveryItems_presentType_times;
        private boolean payDeliveryItems_revokeDeliverySupport;
        private boolean payDeliveryItems_revokeScheduleSupport;

        public String getPayDeliveryItems_aliasCode() {
            return payDeliveryItems_aliasCode;
        }

        public void setPayDeliveryItems_aliasCode(String payDeliveryItems_aliasCode) {
            this.payDeliveryItems_aliasCode = payDeliveryItems_aliasCode;
        }

        /**
         * The boolean getter is named get rather than is, like the outer class's flag getters.
         */
        public boolean getPayDeliveryItems_beforehandSupport() {
            return payDeliveryItems_beforehandSupport;
        }

        public void setPayDeliveryItems_beforehandSupport(boolean payDeliveryItems_beforehandSupport) {
            this.payDeliveryItems_beforehandSupport = payDeliveryItems_beforehandSupport;
        }

        public String getPayDeliveryItems_data_INTF_ID() {
            return payDeliveryItems_data_INTF_ID;
        }

        public void setPayDeliveryItems_data_INTF_ID(String payDeliveryItems_data_INTF_ID) {
            this.payDeliveryItems_data_INTF_ID = payDeliveryItems_data_INTF_ID;
        }

        public String getPayDeliveryItems_data_MOBILE() {
            return payDeliveryItems_data_MOBILE;
        }

        public void setPayDeliveryItems_data_MOBILE(String payDeliveryItems_data_MOBILE) {
            this.payDeliveryItems_data_MOBILE = payDeliveryItems_data_MOBILE;
        }

        public String getPayDeliveryItems_data_orderId() {
            return payDeliveryItems_data_orderId;
        }

        public void setPayDeliveryItems_data_orderId(String payDeliveryItems_data_orderId) {
            this.payDeliveryItems_data_orderId = payDeliveryItems_data_orderId;
        }

        public String getPayDeliveryItems_deliveryId() {
            return payDeliveryItems_deliveryId;
        }

        public void setPayDeliveryItems_deliveryId(String payDeliveryItems_deliveryId) {
            this.payDeliveryItems_deliveryId = payDeliveryItems_deliveryId;
        }

        public String getPayDeliveryItems_handler() {
            return payDeliveryItems_handler;
        }

        public void setPayDeliveryItems_handler(String payDeliveryItems_handler) {
            this.payDeliveryItems_handler = payDeliveryItems_handler;
        }

        public String getPayDeliveryItems_name() {
            return payDeliveryItems_name;
        }

        public void setPayDeliveryItems_name(String payDeliveryItems_name) {
            this.payDeliveryItems_name = payDeliveryItems_name;
        }

        public String getPayDeliveryItems_presentType_periodNum() {
            return payDeliveryItems_presentType_periodNum;
        }

        public void setPayDeliveryItems_presentType_periodNum(String payDeliveryItems_presentType_periodNum) {
            this.payDeliveryItems_presentType_periodNum = payDeliveryItems_presentType_periodNum;
        }

        public String getPayDeliveryItems_presentType_periodUnit() {
            return payDeliveryItems_presentType_periodUnit;
        }

        public void setPayDeliveryItems_presentType_periodUnit(String payDeliveryItems_presentType_periodUnit) {
            this.payDeliveryItems_presentType_periodUnit = payDeliveryItems_presentType_periodUnit;
        }

        public String getPayDeliveryItems_presentType_times() {
            return payDeliveryItems_presentType_times;
        }

        public void setPayDeliveryItems_presentType_times(String payDeliveryItems_presentType_times) {
            this.payDeliveryItems_presentType_times = payDeliveryItems_presentType_times;
        }

        public boolean getPayDeliveryItems_revokeDeliverySupport() {
            return payDeliveryItems_revokeDeliverySupport;
        }

        public void setPayDeliveryItems_revokeDeliverySupport(boolean payDeliveryItems_revokeDeliverySupport) {
            this.payDeliveryItems_revokeDeliverySupport = payDeliveryItems_revokeDeliverySupport;
        }

        public boolean getPayDeliveryItems_revokeScheduleSupport() {
            return payDeliveryItems_revokeScheduleSupport;
        }

        public void setPayDeliveryItems_revokeScheduleSupport(boolean payDeliveryItems_revokeScheduleSupport) {
            this.payDeliveryItems_revokeScheduleSupport = payDeliveryItems_revokeScheduleSupport;
        }
    }
    
}
