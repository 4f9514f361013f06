/*
 * Models the reply to a playability check as the inherited BaseResponse part plus a data payload.
 * The nested CanListenData holds one result per listed item and a separate result for the current
 * item, mirroring the two parts of CanListenRequestBodyBean.
 */
package com.zendarel.music.entity.listen;

import java.io.Serializable;
import java.util.List;

import response.BaseResponse;

public class CanListenResponse extends BaseResponse implements Serializable {
    /**
     * Stays null until it is set, so check it before reading the nested list or current result.
     */
    public CanListenData data;

    public CanListenData getData() {
        return data;
    }

    public void setData(CanListenData data) {
        this.data = data;
    }

    public static class CanListenData {
        public List<CanListenResponseItem> canListenRespItemList;
        public CanListenResponseItem curPlayResp;

        public List<CanListenResponseItem> getCanListenRespItemList() {
            return canListenRespItemList;
        }

        public CanListenResponseItem getCurPlayResp() {
            return curPlayResp;
        }

        public void setCanListenRespItemList(List<CanListenResponseItem> canListenRespItemList) {
            this.canListenRespItemList = canListenRespItemList;
        }

        public void setCurPlayResp(CanListenResponseItem curPlayResp) {
            this.curPlayResp = curPlayResp;
        }
    }
}
