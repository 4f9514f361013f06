/*
 * Holds the fields of one payment order and renders them in two ways: a flat string of every value
 * except sign, and an ORDER XML fragment that also carries sign. Both renderings read the fields
 * in nearly the same sequence, so a field added to one usually needs adding to the other in the
 * matching place. Because sign is left out of getSignStr, setting it afterwards with setSign does
 * not change that string, so the string can be taken before sign is known and the XML after. The
 * two renderings treat null differently: getSignStr turns it into an empty string, while
 * getSignedXml drops the element entirely.
 */
package com.brinofen.b2c.api.util;

public class OrderBean
{
	/**
	 * Defaulted fields are non-null from construction, so they appear in both outputs unless a
	 * setter nulls them. The undefaulted ones contribute nothing to the flat string and are absent
	 * from the XML until set.
	 */
	private String	character		= "00";
	private String	couponsFlag		= "00";
	private String	ccy				= "00";
	private String	itfVer			= "2.0.0";
	private String	notifyUrl;
	private String	orderNo;
	private String	orderDate;
	private String	acDate;
	private String	txnAmt;
	private String	partner;
	private String	requestId;
	private String	rsvfld1			= "Rs1";
	private String	rsvfld2			= "Rs2";
	private String	type			= "CASDirectPayConfirm";
	private String	signType		= "MD5";
	private String	userToken;
	private String	mercPubKey;
	private String	period			= "24";
	private String	periodUnit		= "00";
	private String	proId;
	private String	proName;
	private String	proNum;
	private String	proDesc;
	private String	sign;

	/**
	 * These three come last in both outputs, after mercPubKey, and in the XML also after SIGN.
	 */
	private String	cmpayOrderId;
	private String	merName;
	private String	orderType;

	/**
	 * Values are concatenated with no separators or field names, and null becomes "" via
	 * getNotNullStr, so null and "" produce the same string. For example, character "00",
	 * notifyUrl null and partner "P1" begin the result "00P1". Reordering, adding or removing a
	 * field changes the result for every order.
	 */
	public String getSignStr() {
		return new StringBuffer()

		.append(getNotNullStr(character))

		.append(getNotNullStr(notifyUrl))

		.append(getNotNullStr(partner))

		.append(getNotNullStr(requestId))

		.append(getNotNullStr(signType))

		.append(getNotNullStr(type))

		.append(getNotNullStr(itfVer))

		.append(getNotNullStr(txnAmt))

		.append(getNotNullStr(ccy))

		.append(getNotNullStr(orderDate))

		.append(getNotNullStr(orderNo))

		.append(getNotNullStr(acDate))

		.append(getNotNullStr(period))

		.append(getNotNullStr(periodUnit))

		.append(getNotNullStr(proDesc))

		.append(getNotNullStr(proId))

		.append(getNotNullStr(proName))

		.append(getNotNullStr(proNum))

		.append(getNotNullStr(rsvfld1))

		.append(getNotNullStr(rsvfld2))

		.append(getNotNullStr(userToken))

		.append(getNotNullStr(couponsFlag))

		.append(getNotNullStr(mercPubKey))

		.append(getNotNullStr(cmpayOrderId))

		.append(getNotNullStr(merName))

		.append(getNotNullStr(orderType)).toString();
	}

	/**
	 * A null name or value drops the whole element rather than emitting an empty tag. The value has
	 * XML markup characters escaped before it is inserted.
	 */
	public String buildNode(String nodeName, String nodeValue) {

		if (nodeValue == null || nodeName == null) {
			return "";
		}

		// For example, buildNode("TXNAMT", "1&2") returns "<TXNAMT>1&amp;2</TXNAMT>", while an
		// empty value still yields "<TXNAMT></TXNAMT>".
		return "<" + nodeName + ">" + escapeXml(nodeValue) + "</" + nodeName + ">";
	}

	private String escapeXml(String s) {
		// The ampersand is replaced first; doing it after the other two would turn the "&lt;" and
		// "&gt;" just produced into "&amp;lt;" and "&amp;gt;". Quotes are left alone because
		// values only go into element content, never into attributes.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/**
	 * Element order mirrors getSignStr, with SIGN inserted between MERCPUBKEY and CMPAYORDERID,
	 * and some tags are shortened names such as ORDDT, ACDT and USRTOKEN. A null field removes its
	 * element, so a new OrderBean with no setters called yields only the ten defaulted elements.
	 * No XML declaration is prepended.
	 */
	public String getSignedXml() {
		return new StringBuffer("<ORDER>")

		.append(buildNode("CHARACTER", character))

		.append(buildNode("NOTIFYURL", notifyUrl))

		.append(buildNode("PARTNER", partner))

		.append(buildNode("REQUESTID", requestId))

		.append(buildNode("SIGNTYPE", signType))

		.append(buildNode("TYPE", type))

		.append(buildNode("ITFVER", itfVer))

		.append(buildNode("TXNAMT", txnAmt))

		.append(buildNode("CCY", ccy))

		.append(buildNode("ORDDT", orderDate))

		.append(buildNode("ORDNO", orderNo))

		.append(buildNode("ACDT", acDate))

		.append(buildNode("PERIOD", period))

		.append(buildNode("PERIODUNIT", periodUnit))

		.append(buildNode("PRODESC", proDesc))

		.append(buildNode("PROID", proId))

		.append(buildNode("PRONAME", proName))

		.append(buildNode("PRONUM", proNum))

		.append(buildNode("RSVFLD1", rsvfld1))

		.append(buildNode("RSVFLD2", rsvfld2))

		.append(buildNode("USRTOKEN", userToken))

		.append(buildNode("COUPONSFLAG", couponsFlag))

		.append(buildNode("MERCPUBKEY", mercPubKey))

		.append(buildNode("SIGN", sign))

		.append(buildNode("CMPAYORDERID", cmpayOrderId))

		.append(buildNode("MERNAME", merName))

		.append(buildNode("ORDTYP", orderType))

		.append("</ORDER>").toString();
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	/**
	 * Maps null to "" and returns any other value, including "", unchanged. getSignStr relies on
	 * this because StringBuffer.append of a null String would otherwise insert the text "null".
	 */
	public String getNotNullStr(String str) {
		if (str == null) {
			return "";
		}

		return str;
	}

	public String getMercPubKey() {
		return mercPubKey;
	}

	public void setMercPubKey(String mercPubKey) {
		this.mercPubKey = mercPubKey;
	}

	public String getCouponsFlag() {
		return couponsFlag;
	}

	public void setCouponsFlag(String couponsFlag) {
		this.couponsFlag = couponsFlag;
	}

	public String getUserToken() {
		return userToken;
	}

	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}

	public String getRsvfld2() {
		return rsvfld2;
	}

	public void setRsvfld2(String rsvfld2) {
		this.rsvfld2 = rsvfld2;
	}

	public String getRsvfld1() {
		return rsvfld1;
	}

	public void setRsvfld1(String rsvfld1) {
		this.rsvfld1 = rsvfld1;
	}

	public String getProNum() {
		return proNum;
	}

	public void setProNum(String proNum) {
		this.proNum = proNum;
	}

	public String getProName() {
		return proName;
	}

	public void setProName(String proName) {
		this.proName = proName;
	}

	public String getProId() {
		return proId;
	}

	public void setProId(String proId) {
		this.proId = proId;
	}

	public String getProDesc() {
		return proDesc;
	}

	public void setProDesc(String proDesc) {
		this.proDesc = proDesc;
	}

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public String getPeriodUnit() {
		return periodUnit;
	}

	public void setPeriodUnit(String periodUnit) {
		this.periodUnit = periodUnit;
	}

	public String getAcDate() {
		return acDate;
	}

	public void setAcDate(String acDate) {
		this.acDate = acDate;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getOrderDate() {
		return orderDate;
	}

	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}

	public String getCcy() {
		return ccy;
	}

	public void setCcy(String ccy) {
		this.ccy = ccy;
	}

	public String getTxnAmt() {
		return txnAmt;
	}

	public void setTxnAmt(String txnAmt) {
		this.txnAmt = txnAmt;
	}

	public String getItfVer() {
		return itfVer;
	}

	public void setItfVer(String itfVer) {
		this.itfVer = itfVer;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSignType() {
		return signType;
	}

	public void setSignType(String signType) {
		this.signType = signType;
	}

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public String getCharacter() {
		return character;
	}

	public void setCharacter(String character) {
		this.character = character;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public String getPartner() {
		return partner;
	}

	public void setPartner(String partner) {
		this.partner = partner;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getCmpayOrderId() {
		return cmpayOrderId;
	}

	public void setCmpayOrderId(String cmpayOrderId) {
		this.cmpayOrderId = cmpayOrderId;
	}

	public String getMerName() {
		return merName;
	}

	public void setMerName(String merName) {
		this.merName = merName;
	}

	@Override
	public String toString() {
		return "OrderBean [sign=" + sign + ", mercPubKey=" + mercPubKey + ", couponsFlag=" + couponsFlag + ", userToken="
				+ userToken + ", rsvfld2=" + rsvfld2 + ", rsvfld1=" + rsvfld1 + ", proNum=" + proNum + ", proName=" + proName
				+ ", proId=" + proId + ", proDesc=" + proDesc + ", period=" + period + ", periodUnit=" + periodUnit + ", acDate="
				+ acDate + ", orderNo=" + orderNo + ", orderDate=" + orderDate + ", ccy=" + ccy + ", txnAmt=" + txnAmt + ", itfVer="
				+ itfVer + ", type=" + type + ", signType=" + signType + ", requestId=" + requestId + ", character=" + character
				+ ", notifyUrl=" + notifyUrl + ", partner=" + partner + ", cmpayOrderId=" + cmpayOrderId + ", merName=" + merName
				+ ", orderType=" + orderType + "]";
	}

}
