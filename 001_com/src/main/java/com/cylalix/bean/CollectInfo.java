/*
 * Serializable holder for three strings that describe what was collected: the column name, the
 * page identifier and the topic title. Collect carries one instance of it.
 */
package com.cylalix.bean;

import java.io.Serializable;

public class CollectInfo implements Serializable {

	/**
	 * Serialization id of 1; changing it breaks reading instances written before the change.
	 */
	private static final long serialVersionUID = 1L;
		
		/**
		 * 收藏栏目名称
		 */
		private String collect_page;
		/**
		 * 收藏页面标识
		 */
		private String collect_page_id;
		/**
		 * 话题地址标题
		 */
		private String collect_topic;
		public String getCollect_page() {
			return collect_page;
		}
		public void setCollect_page(String collect_page) {
			this.collect_page = collect_page;
		}
		public String getCollect_page_id() {
			return collect_page_id;
		}
		public void setCollect_page_id(String collect_page_id) {
			this.collect_page_id = collect_page_id;
		}
		public String getCollect_topic() {
			return collect_topic;
		}
		public void setCollect_topic(String collect_topic) {
			this.collect_topic = collect_topic;
		}

}
