/*
 * Serializable base that gives every model entity an integer _id.
 */
package com.prinofen.shareplatform.model;

import java.io.Serializable;

/**
 * 所有model实体都要继承这个类
 */
public class BaseEntity implements Serializable{
	private static final long serialVersionUID = 5807043506836600306L;
	public int _id;
}
