/*
 * Base for JSON requests to the ISBO service. The constructor builds the URL prefix from the
 * addr_isbo config entry, falling back to a default host when it is empty, then appends the /isbo
 * suffix. setRequestHead adds gzip, authorization, optional event id and JSON content-type headers
 * on top of the parent's.
 */
package com.huawei.mcs.cloud;

import android.text.TextUtils;

import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.request.McsCallback;
import com.huawei.mcs.base.request.McsRequest;

public abstract class IsboRequest extends McsRequest
{
    private final String Default_ISBO_ADDR = "http://isbo-server.example:5180";
    private final String Default_ISBO_SUFFIX = "/isbo";

    protected String ISBORequestURLPrefix;

    public IsboRequest(Object input, McsCallback callback)
    {
        super(input, callback);

        ISBORequestURLPrefix = McsConfig.get("addr_isbo");
        if (TextUtils.isEmpty(ISBORequestURLPrefix)) {
            ISBORequestURLPrefix = Default_ISBO_ADDR;
        }
        // Trimming before the suffix is appended keeps stray whitespace from the configured
        // address out of the middle of the URL.
        ISBORequestURLPrefix = ISBORequestURLPrefix.trim();
        ISBORequestURLPrefix += Default_ISBO_SUFFIX;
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

        // X-EventID is sent only when an event id has been set.
        if (null != eventID)
        {
            mRequestHeadMap.put("X-EventID", eventID);
        }

        mRequestHeadMap.put("Content-Type", "application/json; charset=UTF-8");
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
