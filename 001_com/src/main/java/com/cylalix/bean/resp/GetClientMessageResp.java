/*
 * Serializable response holding a result string and description, a parent ColumnSchema and a list
 * of ClientMessageSchema entries. The list starts as an empty ArrayList, so a new instance returns
 * a non-null list, and setScreenColumnDatalist replaces it. equals and hashCode give value
 * semantics over all four fields.
 */
package com.cylalix.bean.resp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetClientMessageResp implements Serializable {

	private static final long serialVersionUID = -2380559424867344520L;

	private String result = "";
	private String Resultdesc = "";
	private ColumnSchema parentColumn;
	private List<ClientMessageSchema> clientMessagelist = new ArrayList<ClientMessageSchema>();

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

	public ColumnSchema getParentColumn() {
		return parentColumn;
	}

	public void setParentColumn(ColumnSchema parentColumn) {
		this.parentColumn = parentColumn;
	}

	public List<ClientMessageSchema> getClientMessagelist() {
		return clientMessagelist;
	}

	public void setScreenColumnDatalist(List<ClientMessageSchema> clientMessagelist) {
		this.clientMessagelist = clientMessagelist;
	}

	/**
	 * Starts at 1 and, for each of the four fields that equals compares, multiplies by 31 and adds
	 * the field's hash, with null counting as 0. Equal objects hash alike as long as ColumnSchema
	 * and ClientMessageSchema keep hashCode consistent with equals.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((Resultdesc == null) ? 0 : Resultdesc.hashCode());
		result = prime * result + ((parentColumn == null) ? 0 : parentColumn.hashCode());
		// this.result is needed because the local int result shadows the String field.
		result = prime * result + ((this.result == null) ? 0 : this.result.hashCode());
		result = prime * result + ((clientMessagelist == null) ? 0 : clientMessagelist.hashCode());
		return result;
	}

	/**
	 * Equal only when both objects have exactly the same runtime class and every field matches,
	 * two nulls counting as a match; because of the getClass check, a subclass instance is never
	 * equal to a base instance.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		GetClientMessageResp other = (GetClientMessageResp) obj;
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
		if (clientMessagelist == null) {
			if (other.clientMessagelist != null)
				return false;
		} else if (!clientMessagelist.equals(other.clientMessagelist))
			return false;
		return true;
	}

}
