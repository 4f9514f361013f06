/*
 * Serializable holder for a search item. It stores sid, page and result numbers, a source id and a
 * click position as strings, and its getters and setters do no checking or conversion.
 */
package com.zendarel.music.entity.search;

import java.io.Serializable;

/**
 * Amber通用的搜索项
 */
public class AmberSearchCommonBean implements Serializable {
    public String sid;
    /**
     * page_index, result_num and click_pos look numeric but are strings, so callers must parse
     * them and handle null before doing arithmetic or comparison.
     */
    public String page_index;
    public String result_num;
    public String source_id;
    public String click_pos;

    public String getClick_pos() {
        return click_pos;
    }

    public String getPage_index() {
        return page_index;
    }

    public String getResult_num() {
        return result_num;
    }

    public String getSid() {
        return sid;
    }

    public String getSource_id() {
        return source_id;
    }

    public void setClick_pos(String click_pos) {
        this.click_pos = click_pos;
    }

    public void setPage_index(String page_index) {
        this.page_index = page_index;
    }

    public void setResult_num(String result_num) {
        this.result_num = result_num;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }
}
