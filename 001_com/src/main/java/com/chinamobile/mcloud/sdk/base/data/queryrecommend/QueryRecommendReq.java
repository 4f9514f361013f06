/*
 * Request for recommended AI album items: account block, an upload-time window, paging info, a
 * free-form extension map, cloud ID and content type, each reached through a plain getter and
 * setter. Nothing is validated or defaulted, so every object reference starts null and contType
 * starts at 0.
 */
package com.chinamobile.mcloud.sdk.base.data.queryrecommend;

import com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.PageInfo;

import java.util.Map;

public class QueryRecommendReq {

	/** 基础账号服务块 */
	private CommonAccountInfo commonAccountInfo;
	/** 提取时间范围段 */
	private TimeSection uploadtimeSection;
	
	/** 分页查询信息 */
	private PageInfo pageInfo;

	/** 拓展信息 */
	private Map<String, Object> extInfo;


	/** 云ID */
	private String cloudID;

	/** 内容类型 */
	private int contType;
	
	public String getCloudID() {
		return cloudID;
	}

	public CommonAccountInfo getCommonAccountInfo() {
		return commonAccountInfo;
	}

	public int getContType() {
		return contType;
	}

	/**
	 * Returns the stored map itself; its values are typed Object, so readers must cast what they
	 * take out.
	 */
	public Map<String, Object> getExtInfo() {
		return extInfo;
	}

	public PageInfo getPageInfo() {
		return pageInfo;
	}

	public TimeSection getUploadtimeSection() {
		return uploadtimeSection;
	}

	public void setCloudID(String cloudID) {
		this.cloudID = cloudID;
	}

	public void setCommonAccountInfo(CommonAccountInfo commonAccountInfo) {
		this.commonAccountInfo = commonAccountInfo;
	}

	public void setContType(int contType) {
		this.contType = contType;
	}

	public void setExtInfo(Map<String, Object> extInfo) {
		this.extInfo = extInfo;
	}

	public void setPageInfo(PageInfo pageInfo) {
		this.pageInfo = pageInfo;
	}

	public void setUploadtimeSection(TimeSection uploadtimeSection) {
		this.uploadtimeSection = uploadtimeSection;
	}
	
}
