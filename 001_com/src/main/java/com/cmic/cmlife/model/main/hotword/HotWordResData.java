/*
 * Response data that extends BaseResponseData with a body list of hot-word strings.
 */
package com.cmic.cmlife.model.main.hotword;

import com.cmic.cmlife.model.common.BaseResponseData;
import com.cmic.common.proguard.AvoidProguard;

import java.util.ArrayList;

public class HotWordResData extends BaseResponseData implements AvoidProguard {
    public ArrayList<String> body;
}
