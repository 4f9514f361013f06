/*
 * Serializable holder of seven string fields: achieve and receive times, a name, a point value,
 * and task, level and metal-level ids. It has plain accessors and does no parsing or checking, so
 * every field starts as null and takes whatever text it is given.
 */
package com.cylalix.bean;

import java.io.Serializable;

public class GoldDetails implements Serializable {
    /**
     * Serialization id of 1; changing it breaks reading instances written before the change.
     */
    private static final long serialVersionUID = 1L;

	private String achieveTime;
    private String recieveTime;



   private String name;

    /**
     * The point value is stored as text, so any arithmetic needs the caller to parse it and handle
     * non-numeric or null values.
     */
    private String pointVal;

    private String taskId;

    private String levelId;
    private String metalLevelId;
	/**
	 * The two time fields are plain strings, so this class enforces no date format and no order
	 * between achieving and receiving.
	 */
	public String getAchieveTime() {
		return achieveTime;
	}
	public void setAchieveTime(String achieveTime) {
		this.achieveTime = achieveTime;
	}
	
	public String getRecieveTime() {
		return recieveTime;
	}
	public void setRecieveTime(String recieveTime) {
		this.recieveTime = recieveTime;
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	public String getPointVal() {
		return pointVal;
	}
	public void setPointVal(String pointVal) {
		this.pointVal = pointVal;
	}

	public String getTaskId() {
		return taskId;
	}
	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getLevelId() {
		return levelId;
	}
	public void setLevelId(String levelId) {
		this.levelId = levelId;
	}
	public String getMetalLevelId() {
		return metalLevelId;
	}
	public void setMetalLevelId(String metalLevelId) {
		this.metalLevelId = metalLevelId;
	}

}
