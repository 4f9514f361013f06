package com.cylalix.bean.resp;

import java.util.ArrayList;
import com.cylalix.bean.RecommandAppBean;

/**
 * Data of the wicity client's requests and replies, as its callers set and read it.
 */
public class RecommandAppResp extends CommonBean {

    private static final long serialVersionUID = 1L;

    private ArrayList<RecommandAppBean> datas;

    public void setDatas(ArrayList<RecommandAppBean> datas) {
        this.datas = datas;
    }
    public ArrayList<RecommandAppBean> getDatas() {
        return datas;
    }
}
