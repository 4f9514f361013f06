package com.cylalix.bean.resp;

import java.util.List;

/**
 * Data of the wicity client's requests and replies, as its callers set and read it.
 */
public class HotWordSchema extends CommonBean {

    private static final long serialVersionUID = 1L;

    private List<HotWord> list;

    public void setList(List<HotWord> list) {
        this.list = list;
    }

    public List<HotWord> getList() {
        return list;
    }
}
