/*
 * Pairs a ResultSchema with a list of SideColumnSchema entries as one serializable response; both
 * start null, and the setters store the given references unchanged.
 */
package com.cylalix.bean.resp;

import java.io.Serializable;
import java.util.List;

public class SideResp implements Serializable{

    //响应结果对象
    private ResultSchema result;
    
    //滑动菜单内部响应对象
    private List<SideColumnSchema> sideList;

    public ResultSchema getResult() {
        return result;
    }

    public void setResult(ResultSchema result) {
        this.result = result;
    }

    public List<SideColumnSchema> getSideList() {
        return sideList;
    }

    public void setSideList(List<SideColumnSchema> sideList) {
        this.sideList = sideList;
    }

}
