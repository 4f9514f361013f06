/*
 * Pairs one ColumnSchema with a list of ColumnSchema objects as a serializable value, and its
 * equals and hashCode cover both fields.
 */
package com.cylalix.bean.resp;

import java.io.Serializable;
import java.util.List;

public class ScreenColumnData implements Serializable{
    /**
     * Both fields are public as well as having accessors, so writes through either path change
     * equals and hashCode.
     */
    public ColumnSchema columnScreenInfo;
    
    public List<ColumnSchema> cloumnlist;

    public List<ColumnSchema> getCloumnlist() {
        return cloumnlist;
    }

    public void setCloumnlist(List<ColumnSchema> cloumnlist) {
        this.cloumnlist = cloumnlist;
    }
    
    /**
     * Kept at 1; changing it stops instances serialized earlier from loading.
     */
    private static final long serialVersionUID = 1L;

    public ColumnSchema getColumnScreenInfo() {
        return columnScreenInfo;
    }

    public void setColumnScreenInfo(ColumnSchema columnScreenInfo) {
        this.columnScreenInfo = columnScreenInfo;
    }
    /**
     * Folds cloumnlist, then columnScreenInfo, with multiplier 31; with both null the result is
     * 31*(31*1+0)+0=961.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((cloumnlist == null) ? 0 : cloumnlist.hashCode());
        result = prime * result + ((columnScreenInfo == null) ? 0 : columnScreenInfo.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        // The lists must hold equal elements in the same order to match.
        ScreenColumnData other = (ScreenColumnData) obj;
        if (cloumnlist == null) {
            if (other.cloumnlist != null)
                return false;
        } else if (!cloumnlist.equals(other.cloumnlist))
            return false;
        if (columnScreenInfo == null) {
            if (other.columnScreenInfo != null)
                return false;
        } else if (!columnScreenInfo.equals(other.columnScreenInfo))
            return false;
        return true;
    }
    
  
}
