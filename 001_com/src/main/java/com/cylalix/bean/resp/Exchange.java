/*
 * Mutable holder of 17 String properties, each with a plain getter and setter and no parsing,
 * defaults or validation, so every value starts null and is returned exactly as set. It implements
 * neither Serializable nor its own equals and hashCode. Two instances with identical values are
 * therefore distinct objects in sets and maps and compare unequal.
 */
package com.cylalix.bean.resp;

public class Exchange {
    /**
     * Every field here is a String, so a caller that needs a number from any of them must parse it
     * and handle null, since nothing here supplies a default.
     */
    private String waitNum;
    private String winLimit;
	private String name;
	private String faceValue;
	private String totalNum;
	private String prizeValue;
	private String currentRate;
	private String activityId;
	private String priceId;
	private String firstRate;
	private String hasCode;
	private String prizeType;
	private String needMileage;
	private String userWinning;
	/**
	 * useMileage and needMileage are separate fields with no link between them here; nothing keeps
	 * one consistent with the other.
	 */
	private String  useMileage;
	private String  prizeLogo;
	private String activityPrizeId;
	
	
	
	/**
	 * The accessors follow a different order from the field list; each one still reads or writes
	 * only the field that matches its name.
	 */
	public String getUseMileage() {
        return useMileage;
    }
    public void setUseMileage(String useMileage) {
        this.useMileage = useMileage;
    }
    public String getPrizeLogo() {
        return prizeLogo;
    }
    public void setPrizeLogo(String prizeLogo) {
        this.prizeLogo = prizeLogo;
    }
    public String getWinLimit() {
        return winLimit;
    }
    public void setWinLimit(String winLimit) {
        this.winLimit = winLimit;
    }
    public String getWaitNum() {
        return waitNum;
    }
    public void setWaitNum(String waitNum) {
        this.waitNum = waitNum;
    }
    public String getActivityPrizeId() {
		return activityPrizeId;
	}
	public void setActivityPrizeId(String activityPrizeId) {
		this.activityPrizeId = activityPrizeId;
	}
	public String getUserWinning() {
		return userWinning;
	}
	public void setUserWinning(String userWinning) {
		this.userWinning = userWinning;
	}
	public String getNeedMileage() {
		return needMileage;
	}
	public void setNeedMileage(String needMileage) {
		this.needMileage = needMileage;
	}
	public String getPrizeType() {
		return prizeType;
	}
	public void setPrizeType(String prizeType) {
		this.prizeType = prizeType;
	}
	public String getPriceId() {
		return priceId;
	}
	public void setPriceId(String priceId) {
		this.priceId = priceId;
	}
	public String getActivityId() {
		return activityId;
	}
	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}
	public String getCurrentRate() {
		return currentRate;
	}
	public void setCurrentRate(String currentRate) {
		this.currentRate = currentRate;
	}
	

	public String getTotalNum() {
		return totalNum;
	}
	public void setTotalNum(String totalNum) {
		this.totalNum = totalNum;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPrizeValue() {
		return prizeValue;
	}
	public void setPrizeValue(String prizeValue) {
		this.prizeValue = prizeValue;
	}
	public String getHasCode() {
		return hasCode;
	}
	public void setHasCode(String hasCode) {
		this.hasCode = hasCode;
	}

	public String getFaceValue() {
		return faceValue;
	}
	public void setFaceValue(String faceValue) {
		this.faceValue = faceValue;
	}

	public String getFirstRate() {
		return firstRate;
	}
	public void setFirstRate(String firstRate) {
		this.firstRate = firstRate;
	}
	
	
	
	
	
}
