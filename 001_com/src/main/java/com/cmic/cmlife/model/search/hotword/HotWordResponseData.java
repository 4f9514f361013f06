package com.cmic.cmlife.model.search.hotword;

import com.cmic.cmlife.model.common.BaseResponseData;

import java.util.List;

/**
 * The hot words answered for a HotWordRequestBody.
 */
public class HotWordResponseData extends BaseResponseData {
    public List<HotWordBean> body;
}
