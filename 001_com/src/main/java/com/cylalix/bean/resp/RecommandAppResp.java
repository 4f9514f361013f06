package com.cylalix.bean.resp;

import java.io.Serializable;
import java.util.ArrayList;
import com.cylalix.bean.RecommandAppBean;

/**
 * Data of the wicity client's requests and replies, as its callers set and read it.
 */
public class RecommandAppResp implements Serializable {

    private static final long serialVersionUID = 1L;
    private String result;

    public void setResult(String result) {
        this.result = result;
    }
    private String resultdesc;

    public void setResultdesc(String resultdesc) {
        this.resultdesc = resultdesc;
    }
    private ArrayList<RecommandAppBean> datas;

    public void setDatas(ArrayList<RecommandAppBean> datas) {
        this.datas = datas;
    }
    public ArrayList<RecommandAppBean> getDatas() {
        return datas;
    }
}
