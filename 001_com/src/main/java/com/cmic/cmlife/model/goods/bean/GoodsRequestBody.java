/*
 * Carries one public string, spu_ids, as a goods request body with no behaviour.
 */
package com.cmic.cmlife.model.goods.bean;

import com.cmic.common.proguard.AvoidProguard;

public class GoodsRequestBody implements AvoidProguard{
    public String spu_ids;
}
