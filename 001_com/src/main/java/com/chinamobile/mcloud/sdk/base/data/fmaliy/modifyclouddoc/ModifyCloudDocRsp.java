package com.chinamobile.mcloud.sdk.base.data.fmaliy.modifyclouddoc;

import com.chinamobile.mcloud.sdk.base.data.McsNetRespone;

/**
 * Description: 修改原子区数据返回体
 */
public class ModifyCloudDocRsp extends McsNetRespone
{
}
