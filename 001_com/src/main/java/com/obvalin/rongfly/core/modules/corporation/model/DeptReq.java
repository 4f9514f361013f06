/*
 * Batch request wrapper: a list of DepartmentReq entries under args, stored exactly as given.
 */
package com.obvalin.rongfly.core.modules.corporation.model;

import java.util.List;

public class DeptReq
{
    private List<DepartmentReq> args;

    public List<DepartmentReq> getArgs() {
        return args;
    }

    public void setArgs(List<DepartmentReq> args) {
        this.args = args;
    }
}
