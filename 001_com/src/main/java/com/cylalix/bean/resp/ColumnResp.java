/*
 * Serializable holder for a result and a description that both start as empty strings, a parent
 * ColumnSchema, child ColumnSchema entries and ScreenColumnData entries. equals and hashCode use
 * four of these five fields. The child column list is in neither, so two responses that differ
 * only in their children compare equal and hash alike.
 */
package com.cylalix.bean.resp;

import java.io.Serializable;
import java.util.List;

/** 响应 一级栏目（父栏目）   */
public class ColumnResp implements Serializable {

	private static final long serialVersionUID = -2380559424867344520L;
	
	/**
	 * Both status strings start non-null, but the setters accept null, and equals and hashCode
	 * still handle that case.
	 */
	private String result = "";
	private String Resultdesc = "";
	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getResultdesc() {
		return Resultdesc;
	}

	public void setResultdesc(String resultdesc) {
		Resultdesc = resultdesc;
	}

	/** 父栏目*/
	private ColumnSchema parentColumn;
	/** 屏显差异化数据*/
	private List<ScreenColumnData> screenColumnDatalist;
	
	public ColumnSchema getParentColumn() {
		return parentColumn;
	}

	public void setParentColumn(ColumnSchema parentColumn) {
		this.parentColumn = parentColumn;
	}

	public List<ScreenColumnData> getScreenColumnDatalist() {
		return screenColumnDatalist;
	}

	public void setScreenColumnDatalist(List<ScreenColumnData> screenColumnDatalist) {
		this.screenColumnDatalist = screenColumnDatalist;
	}

	/** @name getColumeSchemaList 
	 *  @desc  获取该栏目下 的子栏目列表*/
	public List<ColumnSchema> getColumeSchemaList() {
		return columeSchemaList;
	}

	public void setColumeSchemaList(List<ColumnSchema> columeSchemaList) {
		this.columeSchemaList = columeSchemaList;
	}

	/** 子栏目列表  */
	private List<ColumnSchema> columeSchemaList;

	@Override
	public int hashCode() {
		// With every compared field null the result is 31^4 = 923521; parentColumn contributes
		// through ColumnSchema.hashCode.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((Resultdesc == null) ? 0 : Resultdesc.hashCode());
		result = prime * result
				+ ((parentColumn == null) ? 0 : parentColumn.hashCode());
		// this.result is required because the local int named result shadows the String field
		// inside this method.
		result = prime * result + ((this.result == null) ? 0 : this.result.hashCode());
		result = prime
				* result
				+ ((screenColumnDatalist == null) ? 0 : screenColumnDatalist
						.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		// Here result is the String field, since no local of that name exists. The getClass check
		// means subclass instances never match.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ColumnResp other = (ColumnResp) obj;
		if (Resultdesc == null) {
			if (other.Resultdesc != null)
				return false;
		} else if (!Resultdesc.equals(other.Resultdesc))
			return false;
		if (parentColumn == null) {
			if (other.parentColumn != null)
				return false;
		} else if (!parentColumn.equals(other.parentColumn))
			return false;
		if (result == null) {
			if (other.result != null)
				return false;
		} else if (!result.equals(other.result))
			return false;
		if (screenColumnDatalist == null) {
			if (other.screenColumnDatalist != null)
				return false;
		} else if (!screenColumnDatalist.equals(other.screenColumnDatalist))
			return false;
		return true;
	}
	
	

}
