/*
 * Response wrapper whose body carries the global level data.
 */
package com.cmic.cmlife.model.main.global;

import com.cmic.cmlife.model.common.BaseResponseData;

public class GlobalLevelResData extends BaseResponseData {

    public GlobalLevelData body;
}
