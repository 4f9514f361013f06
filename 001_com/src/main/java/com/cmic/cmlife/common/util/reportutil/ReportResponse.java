/*
 * Adds no members, so a report reply carries only what BaseResponseData defines.
 */
package com.cmic.cmlife.common.util.reportutil;

import com.cmic.cmlife.model.common.BaseResponseData;

public class ReportResponse extends BaseResponseData {

}
