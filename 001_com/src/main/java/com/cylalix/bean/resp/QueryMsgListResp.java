package com.cylalix.bean.resp;

import java.io.Serializable;
import java.util.List;

/**
 * Data of the wicity client's requests and replies, as its callers set and read it.
 */
public class QueryMsgListResp implements Serializable {

    private static final long serialVersionUID = 1L;
    private String result;

    public void setResult(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
    private int pageno;

    public void setPageno(int pageno) {
        this.pageno = pageno;
    }
    private int pagecount;

    public void setPagecount(int pagecount) {
        this.pagecount = pagecount;
    }
    private int count;

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
    private List<NewMsgInfo> list;

    public void setList(List<NewMsgInfo> list) {
        this.list = list;
    }

    public List<NewMsgInfo> getList() {
        return list;
    }
}
