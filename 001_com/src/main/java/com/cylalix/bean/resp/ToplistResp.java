/*
 * Response bean for ranking results. Besides the result code and description, it holds two
 * separate lists: plain resources, and ranked nodes that pair a resource with its place and, for
 * click rankings, a click count. Both lists are null until set.
 */
package com.cylalix.bean.resp;

import java.io.Serializable;
import java.util.List;

public class ToplistResp implements Serializable {
	private static final long serialVersionUID = 1L;

	private String result="";
	private String Resultdesc = "";
	
	
	private List<ResourceSchema> resourceList; // 推荐应用排行列表
	private List<ToplistNode> toplistNodelist;//获取通用的节点(资源)内容列表
	/**
	 * As a non-static inner class, each node is created through a ToplistResp instance (resp.new
	 * ToplistNode()) and keeps a reference to it, which Java serialization writes along with the
	 * node.
	 */
	public class ToplistNode implements Serializable {
		private static final long serialVersionUID = 1L;
		private ResourceSchema resourceSchema;//节点(资源)的信息
		private int place;//该节点对应的排名
		/**
		 * This is only filled for click-count rankings; for other rankings it keeps the int
		 * default of 0.
		 */
		private int times;//点击量排名时,该节点对应的点击次数,排名不需要该项
		public ResourceSchema getResourceSchema() {
			return resourceSchema;
		}
		public void setResourceSchema(ResourceSchema resourceSchema) {
			this.resourceSchema = resourceSchema;
		}
		public int getPlace() {
			return place;
		}
		public void setPlace(int place) {
			this.place = place;
		}
		public int getTimes() {
			return times;
		}
		public void setTimes(int times) {
			this.times = times;
		}
		
		
	}
	

	public List<ResourceSchema> getResourceList() {
		return resourceList;
	}

	public void setResourceList(List<ResourceSchema> resourceList) {
		this.resourceList = resourceList;
	}

	/**
	 * @return result
	 */
	public String getResult() {
		return result;
	}

	/**
	 * @param result
	 *            要设置的 result
	 */
	public void setResult(String result) {
		this.result = result;
	}

	/**
	 * @return resultdesc
	 */
	public String getResultdesc() {
		return Resultdesc;
	}

	/**
	 * @param resultdesc
	 *            要设置的 resultdesc
	 */
	public void setResultdesc(String resultdesc) {
		Resultdesc = resultdesc;
	}

	public List<ToplistNode> getToplistNodelist() {
		return toplistNodelist;
	}

	public void setToplistNodelist(List<ToplistNode> toplistNodelist) {
		this.toplistNodelist = toplistNodelist;
	}

}
