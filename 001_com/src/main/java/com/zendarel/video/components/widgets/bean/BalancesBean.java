/*
 * Holds one balance record as plain fields with getters and setters, plus a two-level nested
 * CurrencyMetaInfoDTO → VideoDTO chain for the attached video data. No method validates, parses or
 * converts anything. Each getter returns exactly what its setter last stored, and any field never
 * set reads as null.
 */
package com.zendarel.video.components.widgets.bean;

public class BalancesBean {
    private String accountType;
    /**
     * Stored as a String, so no numeric parsing or rounding happens here; code that adds or
     * compares amounts must parse it first.
     */
    private String amount;
    private String currency;
    /**
     * Null until set; reaching the video data takes getCurrencyMetaInfo().getVideo(), and either
     * call can return null.
     */
    private CurrencyMetaInfoDTO currencyMetaInfo;
    private String expiryDate;
    private String scope;

    public String getAccountType() {
        return accountType;
    }

    public String getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public CurrencyMetaInfoDTO getCurrencyMetaInfo() {
        return currencyMetaInfo;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getScope() {
        return scope;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCurrencyMetaInfo(CurrencyMetaInfoDTO currencyMetaInfo) {
        this.currencyMetaInfo = currencyMetaInfo;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public static class CurrencyMetaInfoDTO {
        private VideoDTO video;

        public VideoDTO getVideo() {
            return video;
        }

        public void setVideo(VideoDTO video) {
            this.video = video;
        }

        /**
         * Holds two picture strings, usedPic and unusedPic; this class stores both and never
         * chooses between them.
         */
        public static class VideoDTO {
            private String addinfo;
            private String name;
            private String unusedPic;
            private String usedPic;

            public String getAddinfo() {
                return addinfo;
            }

            public String getName() {
                return name;
            }

            public String getUnusedPic() {
                return unusedPic;
            }

            public String getUsedPic() {
                return usedPic;
            }

            public void setAddinfo(String addinfo) {
                this.addinfo = addinfo;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setUnusedPic(String unusedPic) {
                this.unusedPic = unusedPic;
            }

            public void setUsedPic(String usedPic) {
                this.usedPic = usedPic;
            }
        }
    }
}
