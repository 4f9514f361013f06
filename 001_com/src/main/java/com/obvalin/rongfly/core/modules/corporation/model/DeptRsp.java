/*
 * Batch response wrapper: a list of DepartmentRsp results, each naming its own orgId, stored
 * exactly as given.
 */
package com.obvalin.rongfly.core.modules.corporation.model;

import java.util.List;

public class DeptRsp
{
    private List<DepartmentRsp> results;

    public List<DepartmentRsp> getResults() {
        return results;
    }

    public void setResults(List<DepartmentRsp> results) {
        this.results = results;
    }
}
