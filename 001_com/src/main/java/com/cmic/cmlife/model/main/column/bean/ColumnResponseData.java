/*
 * Response whose body is a list of ColumnData entries, extending BaseResponseData.
 */
package com.cmic.cmlife.model.main.column.bean;

import com.cmic.cmlife.model.common.BaseResponseData;

import java.util.List;

public class ColumnResponseData extends BaseResponseData {

    public List<ColumnData> body;
}
