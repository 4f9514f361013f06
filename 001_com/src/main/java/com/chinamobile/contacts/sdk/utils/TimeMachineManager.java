package com.chinamobile.contacts.sdk.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.chinamobile.contacts.sdk.model.TimeDetailChild;
import com.chinamobile.contacts.sdk.model.TimeDetailGroup;
import com.chinamobile.contacts.sdk.model.TimeItem;

import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

/**
 * 时光机管理类
 *
 */
public class TimeMachineManager {
    private static final String TAG = "TimeMachineManager";
    /** sdk version */
    public static final String VERSION = "1.0.1";
    private Context mContext;
    private static volatile TimeMachineManager mInstance;

    private TimeMachineManager() {

    }

    private TimeMachineManager(Context context) {
        Objects.requireNonNull(context, "context is null");
        mContext = context;
    }

    /**
     * The context from the first call is kept for the life of the process. Contexts passed in
     * later calls are ignored. A null context on the first call throws.
     */
    public static TimeMachineManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (TimeMachineManager.class) {
                if (mInstance == null) {
                    mInstance = new TimeMachineManager(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * 打开时光机开关
     *
     * @param gzyd
     *            h_gzyd_token icloud中的gzyd参数
     * @param token
     *            token
     * @param subid
     *            subid
     * @param utoken
     *            utoken
     * @return "" 或 success, 其他"返回错误消息"
     */
    public String openTimeMachineFunction(String gzyd, String token, String subid, String utoken) {
        try {
            String postData = TimeMachineUtils.getSetTimeMachineSwitchStateData(gzyd, token, subid, utoken,
                    "1");
            String result = NetworkUtilities.doPost(mContext, GlobalAPIURLs.BASE_PIM_URL, postData);
            JSONObject jsonObject = new JSONObject(result);
            String oValue = jsonObject.optString("result");
            // optString gives "" for an absent key, so a missing result goes to the error branch.
            // If "error" is also absent, getJSONObject throws and the method returns "".
            if (TextUtils.isEmpty(oValue)) {
                return jsonObject.getJSONObject("error").getString("message");
            } else if (TextUtils.equals("1", oValue)) {
                return "success";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * 关闭时光机开关
     *
     * @param gzyd
     *            h_gzyd_token icloud中的gzyd参数
     * @param token
     *            token
     * @param subid
     *            subid
     * @param utoken
     *            utoken
     * @return "" 或 success, 其他"返回错误消息"
     */
    public String closeTimeMachineFunction(String gzyd, String token, String subid, String utoken) {
        try {
            String postData = TimeMachineUtils.getSetTimeMachineSwitchStateData(gzyd, token, subid, utoken,
                    "0");
            String result = NetworkUtilities.doPost(mContext, GlobalAPIURLs.BASE_PIM_URL, postData);
            JSONObject jsonObject = new JSONObject(result);
            String oValue = jsonObject.optString("result");
            if (TextUtils.isEmpty(oValue)) {
                return jsonObject.getJSONObject("error").getString("message");
            } else if (TextUtils.equals("1", oValue)) {
                return "success";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * 查询时光机开关状态
     *
     * @param gzyd
     *            h_gzyd_token icloud中的gzyd参数
     * @param token
     *            token
     * @param subid
     *            subid
     * @param utoken
     *            utoken
     * @return 1(打开) 0(关闭) "" (其他)返回错误消息
     */
    public String queryTimeMachineSwitchState(String gzyd, String token, String subid, String utoken) {
        try {
            String postData = TimeMachineUtils.getQueryTimeMachineSwitchStateData(gzyd, token, subid, utoken);
            String result = NetworkUtilities.doPost(mContext, GlobalAPIURLs.BASE_PIM_URL, postData);

            // Here result must be an object carrying "flag". The flag is returned as-is, so
            // callers can tell it apart from an error message only by its value.
            JSONObject jsonObject = new JSONObject(result);
            JSONObject jsonObjectResult = jsonObject.optJSONObject("result");
            if (jsonObjectResult != null) {
                return jsonObjectResult.getString("flag");
            } else {
                return jsonObject.getJSONObject("error").getString("message");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * 查询时光机列表
     *
     * @param datas
     *            查询结果保存到datas
     * @param gzyd
     *            h_gzyd_token icloud中的gzyd参数
     * @param token
     *            token
     * @param subid
     *            subid
     * @param utoken
     *            utoken
     * @param beginTime
     *            beginTime
     * @return RESULT_SUCCESS 或 "返回错误消息"
     */
    @Deprecated
    public String getRecoveryList(List<TimeItem> datas, String gzyd, String token, String subid, String utoken, String beginTime) {
        // Unlike the switch calls, this has no try. A null response from doPost is handed straight
        // to the parser, and what happens then depends on the parser.
        String postData = TimeMachineUtils.getPostListData(gzyd, token, subid, utoken, beginTime);
        String result = NetworkUtilities.doPost(mContext, GlobalAPIURLs.BASE_PIM_URL, postData);
        Log.e(TAG, "getRecoveryList result:" + result);
        return TimeMachineUtils.parseTimeListJsonData(result, datas);
    }

    /**
     * 查询时光机列表
     *
     * @param datas
     *            查询结果保存到datas
     * @param gzyd
     *            h_gzyd_token icloud中的gzyd参数
     * @param token
     *            token
     * @param subid
     *            subid
     * @param utoken
     *            utoken
     * @param beginTimeN
     *           范围起始时间，格式：日期
     * @return RESULT_SUCCESS 或 "返回错误消息"
     */
    public String getRecoveryListNew(List<TimeItem> datas, String gzyd, String token, String subid, String utoken, String beginTimeN) {
        // Same contract as getRecoveryList but uses the dated range form of the request. The
        // response is not logged.
        String postData = TimeMachineUtils.getPostListNData(gzyd, token, subid, utoken, beginTimeN);
        String result = NetworkUtilities.doPost(mContext, GlobalAPIURLs.BASE_PIM_URL, postData);
        return TimeMachineUtils.parseTimeListJsonData(result, datas);
    }

    /**
     * 时光机恢复
     *
     * @param gzyd
     *            h_gzyd_token icloud中的gzyd参数
     * @param token
     *            token
     * @param subid
     *            subid
     * @param utoken
     *            utoken
     * @param timestamp
     *            时间戳
     * @return RESULT_SUCCESS 或 "返回错误消息"
     */
    @Deprecated
    public String recoveryContact(String gzyd, String token, String subid, String utoken, String timestamp) {
        // The third argument is passed as "" and the operation id is left empty on this older
        // endpoint.
        String postData = TimeMachineUtils.getPostData("contact/git/pull", gzyd, "", token, subid, utoken,
                timestamp,"");
        String result;
        result = NetworkUtilities.doPost(mContext, GlobalAPIURLs.BASE_PIM_URL, postData);
        Log.e(TAG, "recoveryContact result:" + result);
        return TimeMachineUtils.parsePullJsonData(result);
    }

    /**
     * 时光机恢复
     *
     * @param gzyd
     *            h_gzyd_token icloud中的gzyd参数
     * @param token
     *            token
     * @param subid
     *            subid
     * @param utoken
     *            utoken
     * @param timestamp
     *            时间戳
     * @param oper
     *            操作id
     * @return RESULT_SUCCESS 或 "返回错误消息"
     */
    public String recoveryContactNew(String gzyd, String token, String subid, String utoken, String timestamp,String oper) {
        // Differs from recoveryContact only in the endpoint and in passing oper through.
        String postData = TimeMachineUtils.getPostData("contact/git/pulln", gzyd, "", token, subid, utoken,
                timestamp,oper);
        String result;
        result = NetworkUtilities.doPost(mContext, GlobalAPIURLs.BASE_PIM_URL, postData);
        Log.e(TAG, "recoveryContact result:" + result);
        return TimeMachineUtils.parsePullJsonData(result);
    }

    /**
     * 查询时光机恢复列表详情(旧版，后期会废弃)
     *
     * @param gzyd
     *            h_gzyd_token icloud中的gzyd参数
     * @param token
     *            token
     * @param subid
     *            subid
     * @param utoken
     *            utoken
     * @param timestamp
     *            当timeItem.isAdd=true时，为时光机列表的锚点时间
     *            当timeItem.isAdd=false时，为时光机列表项的时间戳timestamp
     * @return RESULT_SUCCESS 或 "返回错误消息"
     */
    @Deprecated
    public String getRecoveryDetailList(String gzyd, String token, List<TimeDetailGroup> groupDatas, List<List<TimeDetailChild>> childDatas, String subid, String utoken, String timestamp) {
        // The deprecated endpoint gets an empty operation id. Parsed results are written into
        // groupDatas and childDatas.
        String postData = TimeMachineUtils.getPostData("contact/git/detail", gzyd,"", token, subid,
                utoken, timestamp,"");
        String result = NetworkUtilities.doPost(mContext, GlobalAPIURLs.BASE_PIM_URL, postData);
        Log.e(TAG, "getRecoveryDetailList result:" + result);
        return TimeMachineUtils.parseDetailData(mContext, result, groupDatas, childDatas);
    }

    /**
     * 查询时光机恢复列表详情
     *
     * @param gzyd
     *            h_gzyd_token icloud中的gzyd参数
     * @param token
     *            token
     * @param subid
     *            subid
     * @param utoken
     *            utoken
     * @param timestamp
     *            当timeItem.isAdd=true时，为时光机列表的锚点时间
     *            当timeItem.isAdd=false时，为时光机列表项的时间戳timestamp
     * @param operId
     *            当timeItem.isAdd=true时，为时光机列表的锚点联系人ID
     *            当timeItem.isAdd=false时，为时光机列表头联系人ID
     * @return RESULT_SUCCESS 或 "返回错误消息"
     */
    public String getRecoveryDetailListNew(String gzyd, String token, List<TimeDetailGroup> groupDatas, List<List<TimeDetailChild>> childDatas, String subid, String utoken, String timestamp,String operId) {
        // Same as getRecoveryDetailList but with the "detailn" endpoint and operId passed through.
        String postData = TimeMachineUtils.getPostData("contact/git/detailn", gzyd,"", token, subid,
                utoken, timestamp,operId);
        String result = NetworkUtilities.doPost(mContext, GlobalAPIURLs.BASE_PIM_URL, postData);
        Log.e(TAG, "getRecoveryDetailList result:" + result);
        return TimeMachineUtils.parseDetailData(mContext, result, groupDatas, childDatas);
    }

    /**
     * 查询联系人恢复详情
     *
     * @param gzyd
     *            h_gzyd_token icloud中的gzyd参数
     * @param token
     *            token
     * @param subid
     *            subid
     * @param utoken
     *            utoken
     * @param timestamp
     *            当timeItem.isAdd=true时，为时光机列表的锚点时间
     *            当timeItem.isAdd=false时，为时光机列表项的时间戳timestamp
     * @return RESULT_SUCCESS 或 "返回错误消息"
     */
    @Deprecated
    public String getRecoveryContactDetailList(String gzyd, String token, List<TimeDetailChild> childDatas, String subid, String utoken, String timestamp) {
        // Here gzyd goes in the third position and the second is "", the reverse of the other
        // requests.
        String postData = TimeMachineUtils.getPostData("contact/git/list/history", "",gzyd, token, subid, utoken,timestamp,"");
        String result = NetworkUtilities.doPost(mContext, GlobalAPIURLs.BASE_PIM_URL, postData);
        Log.e(TAG, "getRecoveryContactDetailList result:" + result);
        return TimeMachineUtils.parseContactsDetailData(mContext, result,childDatas);
    }

}
