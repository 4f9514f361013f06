/*
 * Response that extends BaseResponseData with a SimTaskBean body.
 */
package com.cmic.cmlife.model.login.bean.response;

import com.cmic.cmlife.model.common.BaseResponseData;
import com.cmic.cmlife.model.login.bean.SimTaskBean;

public class SimLoginResponse extends BaseResponseData {

    public SimTaskBean body;


}
