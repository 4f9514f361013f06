package com.cylalix.bean;

/**
 * getType returns text, so callers compare codes such as "-1" as strings.
 */
public interface IColumnAdvert {
	/**
	 * IColumnColumnText
	 */
	public String getTextName();

	/**
	 * 
	 * @return -1广告，大于0为栏目 0为未知
	 */
	public String getType();

	/**
	 * IColumnIcon
	 */
	public String getImageUrl();

	/** 应该转换成相应的实体类 */
	public Object getObject();
}
