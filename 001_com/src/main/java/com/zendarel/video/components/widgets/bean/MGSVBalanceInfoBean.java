/*
 * Holds one balance record in a single flat level: the same five top-level fields as BalancesBean,
 * plus separate name, addinfo and picture-URL strings for a video and for a movie. All fields are
 * independent Strings with plain getters and setters and no checks, so unset values read as null.
 */
package com.zendarel.video.components.widgets.bean;

public class MGSVBalanceInfoBean {
    private String accountType;
    /**
     * A String, so no numeric parsing happens here; callers that calculate with it must parse it
     * themselves.
     */
    private String amount;
    private String currency;
    private String expiryDate;
    /**
     * The movie_ fields form one group and the video_ fields a parallel group; they are set
     * separately, and nothing copies values between them.
     */
    private String movie_addinfo;
    private String movie_name;
    private String movie_picurl;
    private String scope;
    /**
     * The underscores carry into the accessor names, for example getVideo_name and setVideo_name,
     * so bean-style property names include them.
     */
    private String video_addinfo;
    private String video_name;
    private String video_picurl;

    public String getAccountType() {
        return accountType;
    }

    public String getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getMovie_addinfo() {
        return movie_addinfo;
    }

    public String getMovie_name() {
        return movie_name;
    }

    public String getMovie_picurl() {
        return movie_picurl;
    }

    public String getScope() {
        return scope;
    }

    public String getVideo_addinfo() {
        return video_addinfo;
    }

    public String getVideo_name() {
        return video_name;
    }

    public String getVideo_picurl() {
        return video_picurl;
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

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setMovie_addinfo(String movie_addinfo) {
        this.movie_addinfo = movie_addinfo;
    }

    public void setMovie_name(String movie_name) {
        this.movie_name = movie_name;
    }

    public void setMovie_picurl(String movie_picurl) {
        this.movie_picurl = movie_picurl;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setVideo_addinfo(String video_addinfo) {
        this.video_addinfo = video_addinfo;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }

    public void setVideo_picurl(String video_picurl) {
        this.video_picurl = video_picurl;
    }
}
