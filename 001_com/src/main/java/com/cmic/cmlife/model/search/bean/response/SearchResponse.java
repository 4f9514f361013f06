package com.cmic.cmlife.model.search.bean.response;

import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;
import com.cmic.common.proguard.AvoidProguard;

import java.util.List;

/**
 * The answer to a keyword search: result "001000" on success, and one body per kind of result
 * (node type 1 services, 3 goods, 4 apps), each with its total and the resources of the page.
 */
public class SearchResponse implements AvoidProguard {
    private String result;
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
