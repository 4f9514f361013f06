/*
 * Push-message response: the inherited base fields plus a body list of PushBean messages.
 */
package com.cmic.cmlife.model.push;

import com.cmic.cmlife.model.common.BaseResponseData;
import com.cmic.common.proguard.AvoidProguard;

import java.util.List;

public class PushResponseData extends BaseResponseData implements AvoidProguard {
    public List<PushBean> body;
}
