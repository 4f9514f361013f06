package com.cmic.cmlife.model.search.bean.response;

import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;
import com.cmic.common.proguard.AvoidProguard;

import java.util.List;

/**
 * Answer of the keyword search: a result code ("001000" when it succeeded) and one body per result
 * type, each with its total and the resources of the page.
 */
public class SearchResponse implements AvoidProguard {
    private String result;
    private String resultdesc;
    private List<BodyBean> body;

    public String getResult() {
        return result;
    }

    public List<BodyBean> getBody() {
        return body;
    }

    public static class BodyBean implements AvoidProguard {
        private String nodeType;
        private int total;
        private List<ColumnResourceData> resources;

        public String getNodeType() {
            return nodeType;
        }

        public int getTotal() {
            return total;
        }

        public List<ColumnResourceData> getResources() {
            return resources;
        }
    }
}
