/*
 * Wraps a single IndexMemberDTO that carries one membership's display data: names, types, image
 * and icon strings, expiry values, flags and a serial number. Both classes are plain holders;
 * nothing is computed, checked or defaulted, so every unset field reads as null.
 */
package com.zendarel.video.components.widgets.bean;

public class IndexContractBean {
    /**
     * Null until setIndexMember is called, so callers must check it before reading any member
     * field.
     */
    private IndexMemberDTO indexMember;

    public IndexMemberDTO getIndexMember() {
        return indexMember;
    }

    public void setIndexMember(IndexMemberDTO indexMember) {
        this.indexMember = indexMember;
    }

    /**
     * Every field is independent; for example, expireDay and expireTime are separate strings and
     * neither is derived from the other.
     */
    public static class IndexMemberDTO {
        private String assetType;
        private String cardImg;
        /**
         * The flag fields (effectiveFlag, sealedFlag, timesFlag) are Strings rather than booleans,
         * so their meaning rests on whatever text the caller stores; nothing here compares them.
         */
        private String effectiveFlag;
        private String expireDay;
        private String expireTime;
        /**
         * Kept alongside cardImg as a second image string; choosing between the two is left to the
         * caller.
         */
        private String expiredCardImg;
        private String iconUrl;
        private String id;
        private String identityIconUrl;
        private String memberName;
        private String memberType;
        private String rightsCopywriting;
        private String rightsDescription;
        private String sealedFlag;
        /**
         * A boxed Integer, so it can be null; unlike a primitive int it has no default of 0.
         */
        private Integer serialNumber;
        private String timesFlag;

        public String getAssetType() {
            return assetType;
        }

        public String getCardImg() {
            return cardImg;
        }

        public String getEffectiveFlag() {
            return effectiveFlag;
        }

        public String getExpireDay() {
            return expireDay;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public String getExpiredCardImg() {
            return expiredCardImg;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getId() {
            return id;
        }

        public String getIdentityIconUrl() {
            return identityIconUrl;
        }

        public String getMemberName() {
            return memberName;
        }

        public String getMemberType() {
            return memberType;
        }

        public String getRightsCopywriting() {
            return rightsCopywriting;
        }

        public String getRightsDescription() {
            return rightsDescription;
        }

        public String getSealedFlag() {
            return sealedFlag;
        }

        /**
         * Auto-unboxing this result into an int throws NullPointerException when serialNumber was
         * never set.
         */
        public Integer getSerialNumber() {
            return serialNumber;
        }

        public String getTimesFlag() {
            return timesFlag;
        }

        public void setAssetType(String assetType) {
            this.assetType = assetType;
        }

        public void setCardImg(String cardImg) {
            this.cardImg = cardImg;
        }

        public void setEffectiveFlag(String effectiveFlag) {
            this.effectiveFlag = effectiveFlag;
        }

        public void setExpireDay(String expireDay) {
            this.expireDay = expireDay;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }

        public void setExpiredCardImg(String expiredCardImg) {
            this.expiredCardImg = expiredCardImg;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIdentityIconUrl(String identityIconUrl) {
            this.identityIconUrl = identityIconUrl;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }

        public void setMemberType(String memberType) {
            this.memberType = memberType;
        }

        public void setRightsCopywriting(String rightsCopywriting) {
            this.rightsCopywriting = rightsCopywriting;
        }

        public void setRightsDescription(String rightsDescription) {
            this.rightsDescription = rightsDescription;
        }

        public void setSealedFlag(String sealedFlag) {
            this.sealedFlag = sealedFlag;
        }

        public void setSerialNumber(Integer serialNumber) {
            this.serialNumber = serialNumber;
        }

        public void setTimesFlag(String timesFlag) {
            this.timesFlag = timesFlag;
        }
    }
}
