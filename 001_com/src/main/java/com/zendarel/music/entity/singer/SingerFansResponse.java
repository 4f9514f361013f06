/*
 * Response that extends BaseResponse and carries a list of SingerFans entries under userOpNums.
 */
package com.zendarel.music.entity.singer;

import java.io.Serializable;
import java.util.List;

import response.BaseResponse;

public class SingerFansResponse extends BaseResponse implements Serializable {

    public List<SingerFans> userOpNums;

    public List<SingerFans> getUserOpNums() {
        return userOpNums;
    }

    public void setUserOpNums(List<SingerFans> userOpNums) {
        this.userOpNums = userOpNums;
    }
}
