/*
 * Serializable holder of fee parameters made of five String fields and one list of KeySchema, all
 * null until set. There is no validation or conversion, so the amount in fee stays text for
 * callers to parse. equals and hashCode both cover all six fields, so an instance works as a key
 * in a hash-based collection only while none of those fields changes after insertion.
 */
package com.cylalix.bean.resp;

import java.io.Serializable;
import java.util.List;

/** boss 支付参数 类  */
public class BosscodeSchema implements Serializable{
	private static final long UID = 0;
	private static final long serialVersionUID = UID;
	/** boss资费代码 */
	private String bossfeecode;                          
	/** 资费类型 */
	private String feetype;                                   
	/** 资费金额 */
	private String fee;                                        
	/** 地市编码 */
	private String areacode;                                 
	/** 扩展信息 */
	private List<KeySchema> extensionInfoList;  
	/** 是否是公共资费    */
	private String ispublic ;
	
	/** 获取boss资费代码  */
	public String getBossfeecode() {
		return bossfeecode;
	}
	/** 设置boss资费代码  */
	public void setBossfeecode(String bossfeecode) {
		this.bossfeecode = bossfeecode;
	}
	/** 获取boss的资费类型  */
	public String getFeetype() {
		return feetype;
	}
	/** 设置boss的资费类型   */
	public void setFeetype(String feetype) {
		this.feetype = feetype;
	}
	/** 获取boss的资费金额   */
	public String getFee() {
		return fee;
	}
	/** 设置boss的资费金额  */
	public void setFee(String fee) {
		this.fee = fee;
	}
	/** 获取boss的地市编码  */
	public String getAreacode() {
		return areacode;
	}
	/** 设置boss的地市编码  */
	public void setAreacode(String areacode) {
		this.areacode = areacode;
	}
	/** 获取boss的扩展信息 */
	public List<KeySchema> getExtensionInfoList() {
		return extensionInfoList;
	}
	public void setExtensionInfoList(List<KeySchema> extensionInfoList) {
		this.extensionInfoList = extensionInfoList;
	}
	/** 得到是否是公共资费代码  */
	public String getIspublic() {
		return ispublic;
	}
	/** 设置是否是公共资费代码  */
	public void setIspublic(String ispublic) {
		this.ispublic = ispublic;
	}
	@Override
	public int hashCode() {
		// Standard 31-multiplier hash over the same six fields that equals compares, with null
		// counting as 0. With every field null the result is 31^6 = 887503681. Reordering these
		// steps changes every hash value.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((areacode == null) ? 0 : areacode.hashCode());
		result = prime * result
				+ ((bossfeecode == null) ? 0 : bossfeecode.hashCode());
		result = prime
				* result
				+ ((extensionInfoList == null) ? 0 : extensionInfoList
						.hashCode());
		result = prime * result + ((fee == null) ? 0 : fee.hashCode());
		result = prime * result + ((feetype == null) ? 0 : feetype.hashCode());
		result = prime * result + ((ispublic == null) ? 0 : ispublic.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		// Null-safe field-by-field comparison that returns at the first difference. The getClass
		// check means a subclass instance never equals a BosscodeSchema, even when its fields are
		// identical.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		BosscodeSchema other = (BosscodeSchema) obj;
		if (areacode == null) {
			if (other.areacode != null)
				return false;
		} else if (!areacode.equals(other.areacode))
			return false;
		if (bossfeecode == null) {
			if (other.bossfeecode != null)
				return false;
		} else if (!bossfeecode.equals(other.bossfeecode))
			return false;
		// List.equals compares elements pairwise in order through each KeySchema's own equals, so
		// the same entries in a different order make two instances unequal.
		if (extensionInfoList == null) {
			if (other.extensionInfoList != null)
				return false;
		} else if (!extensionInfoList.equals(other.extensionInfoList))
			return false;
		if (fee == null) {
			if (other.fee != null)
				return false;
		} else if (!fee.equals(other.fee))
			return false;
		if (feetype == null) {
			if (other.feetype != null)
				return false;
		} else if (!feetype.equals(other.feetype))
			return false;
		if (ispublic == null) {
			if (other.ispublic != null)
				return false;
		} else if (!ispublic.equals(other.ispublic))
			return false;
		return true;
	}
	

}
