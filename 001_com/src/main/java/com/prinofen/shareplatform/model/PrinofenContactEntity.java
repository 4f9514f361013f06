/*
 * Serializable contact record holding a nickname, three portrait sizes, a user id, group ids and a
 * user-type flag.
 */
package com.prinofen.shareplatform.model;

public class PrinofenContactEntity extends BaseEntity{
	private static final long serialVersionUID = 20937853423126541L;
	public String nickname;
	public String portraitLarge;
	public String portraitMiddle;
	public String portraitTiny ;
	public long 	userId ;
	//用户的群组列表
	public String groupids ;
	//是否是cm用户
	public String isCmUser ;
}
