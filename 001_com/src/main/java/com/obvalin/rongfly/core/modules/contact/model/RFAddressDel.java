/*
 * Plain holder for one contact data entry: an id, a mime type, the content, its numeric type and
 * label, and an operation code in operate. It is not Serializable and has no logic beyond getters
 * and setters.
 */
package com.obvalin.rongfly.core.modules.contact.model;

/**
 * 联系人类型存储类
 */
public class RFAddressDel {
	
	private int id;
	private String mimetype;
	private String content;
	private int type;
	private String typeName;
	private int operate;	//操作类型
	
	
	/**构造方法*/
	public RFAddressDel() {}
	
	/**
	 * The id field is read and written through get_id and set_id.
	 */
	public int get_id() {
		return id;
	}
	public void set_id(int _id) {
		this.id = _id;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getTypeName() {
		return typeName;
	}
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public int getOperate() {
		return operate;
	}

	public void setOperate(int operate) {
		this.operate = operate;
	}

	public String getMimetype() {
		return mimetype;
	}

	public void setMimetype(String mimetype) {
		this.mimetype = mimetype;
	}

}
