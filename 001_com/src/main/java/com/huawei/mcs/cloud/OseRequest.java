/*
 * Base for XML requests to the OSE service. It adds no state of its own, and setRequestHead layers
 * gzip, authorization, optional event id and an XML content type onto the parent's headers.
 */
package com.huawei.mcs.cloud;

import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.request.McsCallback;
import com.huawei.mcs.base.request.McsRequest;

public abstract class OseRequest extends McsRequest
{

    public OseRequest(Object input, McsCallback callback)
    {
        super(input, callback);
    }

    @Override
    protected void setRequestHead() throws McsException
    {
        super.setRequestHead();

        if ((Boolean) McsConfig.getObject("Mcs_GZip_Response"))
        {
            mRequestHeadMap.put("Accept-Encoding", "gzip,deflate");
        }
        mRequestHeadMap.put("Authorization", McsConfig.get("user_author_key"));

        if (null != eventID)
        {
            mRequestHeadMap.put("X-EventID", eventID);
        }

        mRequestHeadMap.put("Content-Type", "text/xml; charset=UTF-8");
    }

    @Override
    protected int onError()
    {
        return 0;
    }

    @Override
    protected int onSuccess()
    {
        return 0;
    }

}
