/*
 * Builds and sends JSON POST requests to the organization address-book service on behalf of the
 * last signed-in account, returning nothing and leaving all results to asynchronous callbacks.
 * Each public method follows the same steps: read the account's mobile number, form a URL from
 * RFConfig.ORGADDR_DOMAIN, a service prefix, "tel:+86" plus that number and an endpoint name,
 * serialize a request object with Gson, and pass the request to the shared RFHttpClient. Every
 * callback is built with this helper, so responses can reach the helper's fields. Calls under
 * "/orgaddrinterflow/v1" also send an Accept header; the others use "/orgaddr/v1".
 */
package com.obvalin.rongfly.core.modules.corporation;

import android.content.Context;

import com.obvalin.androidbase.system.SystemUtils;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.common.RFConfig;
import com.obvalin.rongfly.core.modules.RFCoreUtils;
import com.obvalin.rongfly.core.modules.account.RFAccountMgr;
import com.obvalin.rongfly.core.modules.corporation.model.AddressNewQueryRep;
import com.obvalin.rongfly.core.modules.corporation.model.CorporationCardReq;
import com.obvalin.rongfly.core.modules.corporation.model.CorporationCardsDetailReq;
import com.obvalin.rongfly.core.modules.corporation.model.DeptMemberReq;
import com.obvalin.rongfly.core.modules.corporation.model.DeptReq;
import com.obvalin.rongfly.core.modules.corporation.model.OrgMemberSearchReq;
import com.obvalin.rongfly.core.modules.corporation.model.OrganizationReq;
import com.obvalin.rongfly.network.RFHttpClient;
import com.obvalin.rongfly.network.RFHttpMethod;
import com.obvalin.rongfly.network.RFHttpRequest;
import com.google.gson.Gson;

import java.util.UUID;

public class CorporationProtocolHttpHelper {
    /**
     * Shared log tag; every method logs its own name under it before building its request.
     */
    public final static String TAG = "RF_Corporation_CorporationProtocolHttpHelper";

    /**
     * The manager this helper was created for, left package-visible and stored as given by the
     * constructor.
     */
    RFCorporationMgr corporationMgr = null;
    private Context context = null;
    /**
     * Read once at construction from the context; later calls do not refresh it.
     */
    private String epid = "";

    /**
     * Both arguments are stored as given; the context is later used to read the device id and
     * version name for the cards request.
     */
    public CorporationProtocolHttpHelper(RFCorporationMgr corporationMgr,
                                         Context context) {
        this.corporationMgr = corporationMgr;
        this.context = context;
        this.epid = RFCoreUtils.getEpid(context);
    }

    /**
     * Requests the account's organization list from the OrgInfoList endpoint; the body carries no
     * caller input.
     */
    public void getCorporationList() {
        LogObvalin.d(TAG, "getCorporationList");
        long mobile = RFAccountMgr.getInstance().getLastAccountMobilenum();

        // 组装请求url
        StringBuilder build = new StringBuilder();
        build.append(RFConfig.ORGADDR_DOMAIN);
        // For a mobile number of 13800138000 the finished URL is ORGADDR_DOMAIN +
        // "/orgaddr/v1/tel:+8613800138000/OrgInfoList".
        build.append("/orgaddr/v1/tel:+86");
        build.append(mobile);
        build.append("/OrgInfoList");
        String url = build.toString();

        // 组装请求包
        RFHttpRequest request = RFHttpClient.newRequest(RFHttpMethod.post, url, RFHttpRequest.RequestModule.normal);
        request.setContenttype("application/json;charset=UTF-8");

        OrganizationReq orgReq = new OrganizationReq();
        // The only field set on the request is type, and it is always 2 in this call.
        orgReq.setType(2);

        Gson gson = new Gson();
        String jsonString = gson.toJson(orgReq);
        request.setBody(jsonString);
        RFHttpClient.getInstance().sendRequest(request,
                new CorporationListCallback(this));
    }

    /**
     * Like the other calls, the path names the user's mobile number; the organization asked for
     * goes in the body as orgId.
     */
    public void getCorporationAddressDetail(long orgId) {
        LogObvalin.d(TAG, "getCorporationAddress");
        long mobile = RFAccountMgr.getInstance().getLastAccountMobilenum();
        StringBuilder build = new StringBuilder();
        build.append(RFConfig.ORGADDR_DOMAIN);
        build.append("/orgaddr/v1/tel:+86");
        build.append(mobile);
        build.append("/PersonalOrgAddr");
        String url = build.toString();

        // 组装请求包
        RFHttpRequest request = RFHttpClient.newRequest(RFHttpMethod.post,url, RFHttpRequest.RequestModule.normal);
        request.setContenttype("application/json;charset=UTF-8");
        // No model class is used here; a one-entry map gives the body, so orgId 42 is sent as
        // {"orgId":42}.
        request.setBody(new Gson().toJson(java.util.Collections.singletonMap("orgId", orgId)));

        RFHttpClient.getInstance().sendRequest(request,
                new CorporationAddressDetailCallback(this));

    }

    /**
     * Posts the caller's request object unchanged to DeptAddressList; the mobile number comes from
     * the account, not from the request.
     */
    public void getDepartmentMembers(DeptMemberReq deptMemberReq) {
        LogObvalin.d(TAG, "getDepartmentMember");
        long mobile = RFAccountMgr.getInstance().getLastAccountMobilenum();

        // 组装请求url
        StringBuilder build = new StringBuilder();
        build.append(RFConfig.ORGADDR_DOMAIN);
        build.append("/orgaddr/v1/tel:+86");
        build.append(mobile);
        build.append("/DeptAddressList");
        String url = build.toString();

        // 组装请求包
        RFHttpRequest request = RFHttpClient.newRequest(RFHttpMethod.post,url, RFHttpRequest.RequestModule.normal);
        request.setContenttype("application/json;charset=UTF-8");

        Gson gson = new Gson();
        String jsonString = gson.toJson(deptMemberReq);
        request.setBody(jsonString);
        // This is the only callback that also receives the original request, so the response
        // handler can tell which department query it answers.
        RFHttpClient.getInstance().sendRequest(request,
                new DepartmentMembersCallback(this, deptMemberReq));
    }

    /**
     * Posts the department query to OrgStructure; the callback receives only this helper, not the
     * query.
     */
    public void getCorporationStructure(DeptReq deptReq) {
        LogObvalin.d(TAG, "getCorporationStructure");
        long mobile = RFAccountMgr.getInstance().getLastAccountMobilenum();

        // 组装请求url
        StringBuilder build = new StringBuilder();
        build.append(RFConfig.ORGADDR_DOMAIN);
        build.append("/orgaddr/v1/tel:+86");
        build.append(mobile);
        build.append("/OrgStructure");
        String url = build.toString();

        // 组装请求包
        RFHttpRequest request = RFHttpClient.newRequest(RFHttpMethod.post,url, RFHttpRequest.RequestModule.normal);
        request.setContenttype("application/json;charset=UTF-8");

        Gson gson = new Gson();
        String jsonString = gson.toJson(deptReq);
        request.setBody(jsonString);
        RFHttpClient.getInstance().sendRequest(request,
                new CorporationStructureCallback(this));
    }

    /**
     * Posts the search query as given to SearchAddressList; paging or keyword checks, if any, are
     * left to the request object and the server.
     */
    public void searchOrgMember(OrgMemberSearchReq orgMemberSearchReq) {
        LogObvalin.d(TAG, "searchOrgMember");
        long mobile = RFAccountMgr.getInstance().getLastAccountMobilenum();

        // 组装请求url
        StringBuilder build = new StringBuilder();
        build.append(RFConfig.ORGADDR_DOMAIN);
        build.append("/orgaddr/v1/tel:+86");
        build.append(mobile);
        build.append("/SearchAddressList");
        String url = build.toString();

        // 组装请求包
        RFHttpRequest request = RFHttpClient.newRequest(RFHttpMethod.post,url, RFHttpRequest.RequestModule.normal);
        request.setContenttype("application/json;charset=UTF-8");

        Gson gson = new Gson();
        String jsonString = gson.toJson(orgMemberSearchReq);
        request.setBody(jsonString);
        RFHttpClient.getInstance().sendRequest(request,
                new OrgMemberSearchCallback(this));
    }

    /**
     * 获取企业名片首页信息
     */
    public void getCorporationCards() {
        LogObvalin.i(TAG, "getCorporationCards");
        long mobile = RFAccountMgr.getInstance().getLastAccountMobilenum();

        // 组装请求url
        StringBuilder build = new StringBuilder();
        build.append(RFConfig.ORGADDR_DOMAIN);
        // Card and enterprise calls use the "orgaddrinterflow" prefix instead of "orgaddr" and add
        // an Accept header for JSON.
        build.append("/orgaddrinterflow/v1/tel:+86");
        build.append(mobile);
        build.append("/EnterpriseList");
        String url = build.toString();

        // 组装请求包
        RFHttpRequest request = RFHttpClient.newRequest(RFHttpMethod.post,url, RFHttpRequest.RequestModule.normal);
        request.setContenttype("application/json;charset=UTF-8");
        request.addHeader("Accept","application/json");

        CorporationCardReq cardReq = new CorporationCardReq();
        // A random UUID has 36 characters including four hyphens; removing them leaves 32 hex
        // characters, so each call sends a fresh message id.
        String msgId = UUID.randomUUID().toString().replace("-", "");
        // Device id and version name are read from the context on every call rather than cached in
        // a field.
        String deviceId = SystemUtils.getDeviceId(context);
        String version = SystemUtils.getVersionName(context);
        cardReq.setMsgId(msgId);
        cardReq.setFrom("mcontact_api_qytxljrlxr_hefeixinPC");
        // Apart from the three generated values, the source string and client id 4 are fixed for
        // every cards request.
        cardReq.setClient_id(4);
        cardReq.setDevice_id(deviceId);
        cardReq.setVersion(version);

        Gson gson = new Gson();
        String jsonString = gson.toJson(cardReq);
        request.setBody(jsonString);
        // The full body, including the device id, is logged at info level before sending.
        LogObvalin.i(TAG, "getCorporationCards body " + jsonString);
        RFHttpClient.getInstance().sendRequest(request,
                new CorporationCardsCallback(this));
    }

    /**
     * 获取企业名片详情
     */
    public void getCorporationCardsDetail(CorporationCardsDetailReq corporationCardsDetailReq){
        LogObvalin.d(TAG, "getCorporationCardsDetail");
        long mobile = RFAccountMgr.getInstance().getLastAccountMobilenum();

        // 组装请求url
        StringBuilder build = new StringBuilder();
        build.append(RFConfig.ORGADDR_DOMAIN);
        build.append("/orgaddrinterflow/v1/tel:+86");
        build.append(mobile);
        build.append("/EnterpriseDetail");
        String url = build.toString();

        // 组装请求包
        RFHttpRequest request = RFHttpClient.newRequest(RFHttpMethod.post,url, RFHttpRequest.RequestModule.normal);
        request.setContenttype("application/json;charset=UTF-8");
        request.addHeader("Accept","application/json");
        // Of all the requests built here, only the detail request is marked unique.
        request.setIsUnique(true);

        Gson gson = new Gson();
        // The caller's detail request is serialized as is; no message id or device fields are
        // added here, unlike the cards request.
        String jsonString = gson.toJson(corporationCardsDetailReq);
        request.setBody(jsonString);
        RFHttpClient.getInstance().sendRequest(request,
                new CorporationCardsDetailCallback(this));
    }

    /**
     * Posts the caller's query object unchanged to EnterpriseQuery, with the same JSON content
     * type and Accept header as the other enterprise calls.
     */
    public void getAddressNewSearch(AddressNewQueryRep addressNewQueryRep){
        LogObvalin.d(TAG, "getAddressNewSearch");
        long mobile = RFAccountMgr.getInstance().getLastAccountMobilenum();

        // 组装请求url
        StringBuilder build = new StringBuilder();
        build.append(RFConfig.ORGADDR_DOMAIN);
        build.append("/orgaddrinterflow/v1/tel:+86");
        build.append(mobile);
        build.append("/EnterpriseQuery");
        String url = build.toString();

        // 组装请求包
        RFHttpRequest request = RFHttpClient.newRequest(RFHttpMethod.post,url, RFHttpRequest.RequestModule.normal);
        request.setContenttype("application/json;charset=UTF-8");
        request.addHeader("Accept", "application/json");

        Gson gson = new Gson();
        String jsonString = gson.toJson(addressNewQueryRep);
        request.setBody(jsonString);
        // Logs the serialized query at info level before sending.
        LogObvalin.i(TAG, "getAddressNewSearch " + jsonString);
        RFHttpClient.getInstance().sendRequest(request,
                new AddressNewSearchCallback(this));
    }

}
