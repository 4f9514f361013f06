/*
 * Models one page of collected resources. The response itself extends BaseResponseData and adds a
 * body holding the page number, the total count and the list of collected items. Each item extends
 * ColumnResourceData with status, offline time and node type fields, and one check derives whether
 * it is offline.
 */
package com.cmic.cmlife.model.my.bean.response;

import com.cmic.cmlife.model.common.BaseResponseData;
import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;
import com.cmic.common.proguard.AvoidProguard;

import java.io.Serializable;
import java.util.List;

public class MyCollectionsResponse extends BaseResponseData implements Serializable {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean  implements AvoidProguard {

        private int pageNo;
        private int totalNum;
        private List<CollectionResourceData> resource;

        public int getPageNo() {
            return pageNo;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public List<CollectionResourceData> getResource() {
            return resource;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public void setResource(List<CollectionResourceData> resource) {
            this.resource = resource;
        }

        public class CollectionResourceData extends ColumnResourceData {
            public String resStatus;
            public String offLineTime;
            public String nodeType;

            /**
             * Offline only when resStatus is exactly "1". A null or any other status counts as not
             * offline.
             */
            public boolean isOffLine() {
                return "1".equals(resStatus);
            }
        }

    }
}
