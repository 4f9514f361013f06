/*
 * Groups several kinds of client operation logs into one Serializable object, with each kind in
 * its own field that has a getter and a setter. Unlike the other request classes here, it builds
 * no XML itself. No field is initialised, so any kind that is never set stays null. Visits and
 * page locations are held as maps of lists keyed by a string, the response record as a single
 * object, and every other kind as a list.
 */
package com.cylalix.bean.req;

import com.cylalix.bean.LogAppinfos;
import com.cylalix.bean.LogCitySwitchInfos;
import com.cylalix.bean.LogClienterrorinfos;
import com.cylalix.bean.LogClientresponseinfos;
import com.cylalix.bean.LogMarketinginfos;
import com.cylalix.bean.LogPagelocationinfos;
import com.cylalix.bean.LogRecommendinfos;
import com.cylalix.bean.LogSearchinfos;
import com.cylalix.bean.LogShareinfos;
import com.cylalix.bean.LogVisitinfos;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 日志上传接口
 */
public class ClientOptLogsReq implements Serializable {

	// 用户访问信息
	private Map<String, List<LogVisitinfos>> visitinfoslist;
	// 用户搜索信息
	private List<LogSearchinfos> searchinfoslist;
	// 用户分享信息
	private List<LogShareinfos> shareinfoslist;
	// 用户错误日志
	private List<LogClienterrorinfos> clienterrorinfoslist;
	// 用户操作回应
	private LogClientresponseinfos clientresponseinfoslist;
	// 用户营销活动
	private List<LogMarketinginfos> marketinginfoslist;
	// 用户使用推荐通道
	private List<LogRecommendinfos> recommendinfoslist;
	// 用户使用APP
	private List<LogAppinfos> appinfoslist;
	// 用户切换信息
	private List<LogCitySwitchInfos> cityswitchinfoslsit;
	// 用户点击位置
	private Map<String, List<LogPagelocationinfos>> pagelocationinfoslist;

	/**
	 * Getters return the stored reference itself and setters keep the reference passed in, so
	 * later changes to a collection show up in this object.
	 */
	public Map<String, List<LogVisitinfos>> getVisitinfoslist() {
		return this.visitinfoslist;
	}

	public void setVisitinfoslist(
			Map<String, List<LogVisitinfos>> visitinfoslist) {
		this.visitinfoslist = visitinfoslist;
	}

	public List<LogSearchinfos> getSearchinfoslist() {
		return this.searchinfoslist;
	}

	public void setSearchinfoslist(List<LogSearchinfos> searchinfoslist) {
		this.searchinfoslist = searchinfoslist;
	}

	public List<LogShareinfos> getShareinfoslist() {
		return this.shareinfoslist;
	}

	public void setShareinfoslist(List<LogShareinfos> shareinfoslist) {
		this.shareinfoslist = shareinfoslist;
	}

	public List<LogClienterrorinfos> getClienterrorinfoslist() {
		return this.clienterrorinfoslist;
	}

	public void setClienterrorinfoslist(
			List<LogClienterrorinfos> clienterrorinfoslist) {
		this.clienterrorinfoslist = clienterrorinfoslist;
	}

	/**
	 * Despite its list-style name, this holds a single LogClientresponseinfos object, not a list.
	 */
	public LogClientresponseinfos getClientresponseinfoslist() {
		return this.clientresponseinfoslist;
	}

	public void setClientresponseinfoslist(
			LogClientresponseinfos clientresponseinfoslist) {
		this.clientresponseinfoslist = clientresponseinfoslist;
	}

	public List<LogMarketinginfos> getMarketinginfoslist() {
		return this.marketinginfoslist;
	}

	public void setMarketinginfoslist(
			List<LogMarketinginfos> marketinginfoslist) {
		this.marketinginfoslist = marketinginfoslist;
	}

	public List<LogRecommendinfos> getRecommendinfoslist() {
		return this.recommendinfoslist;
	}

	public void setRecommendinfoslist(
			List<LogRecommendinfos> recommendinfoslist) {
		this.recommendinfoslist = recommendinfoslist;
	}

	public List<LogAppinfos> getAppinfoslist() {
		return this.appinfoslist;
	}

	public void setAppinfoslist(List<LogAppinfos> appinfoslist) {
		this.appinfoslist = appinfoslist;
	}

	public Map<String, List<LogPagelocationinfos>> getPagelocationinfoslist() {
		return this.pagelocationinfoslist;
	}

	public void setPagelocationinfoslist(
			Map<String, List<LogPagelocationinfos>> pagelocationinfoslist) {
		this.pagelocationinfoslist = pagelocationinfoslist;
	}
	
	/**
	 * The accessors keep the field's lsit spelling, so callers must use getCityswitchinfoslsit and
	 * setCityswitchinfoslsit exactly as written.
	 */
	public List<LogCitySwitchInfos> getCityswitchinfoslsit() {
		return cityswitchinfoslsit;
	}
	
	public void setCityswitchinfoslsit(
			List<LogCitySwitchInfos> cityswitchinfoslsit) {
		this.cityswitchinfoslsit = cityswitchinfoslsit;
	}

	/**
	 * A fixed serialVersionUID stops Java serialization from deriving one from the shape of the
	 * class. Serializing an instance still requires the stored maps and lists, and the Log objects
	 * inside them, to be serializable; otherwise writeObject throws NotSerializableException.
	 */
	private static final long serialVersionUID = -4380559424867344030L;
}
