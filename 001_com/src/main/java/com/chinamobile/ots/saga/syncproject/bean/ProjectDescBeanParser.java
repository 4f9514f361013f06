/*
 * Turns a project description JSON string into a ProjectDescBean by copying each known key into
 * the matching field. Every field read is wrapped on its own, so a missing key only leaves that
 * one field null and never stops the rest. Parsing ends early in two cases: an empty input string
 * gives a null result, and text the JSONObject constructor cannot parse throws JSONException to
 * the caller.
 */
package com.chinamobile.ots.saga.syncproject.bean;

import app.util.StringUtils2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析项目描述信息
 */
public class ProjectDescBeanParser {

    /**
     * Returns a bean even when no key matches, with every string field null and an empty NETWORK
     * holder.
     */
    public static ProjectDescBean parse(String jsonString) throws JSONException {
        if (StringUtils2.isEmpty(jsonString)) {
            return null;
        }

        ProjectDescBean bean = new ProjectDescBean();
        JSONObject root = new JSONObject(jsonString);

        // each field is optional; some fall back to an older key
        try {
            bean.PRJ_ID = root.getString("PRJ_ID");
        } catch (Exception e) {
        }
        try {
            // The newer key wins, and the older one is tried only when reading the newer key
            // throws. For example, {"CHN_NANE":"x"} sets PRJ_NAME_CN to "x", while
            // {"PRJ_NAME_CN":"a","CHN_NANE":"b"} sets "a".
            bean.PRJ_NAME_CN = root.getString("PRJ_NAME_CN");
        } catch (Exception e) {
            try {
                bean.PRJ_NAME_CN = root.getString("CHN_NANE");
            } catch (Exception e1) {

            }
        }
        try {
            bean.PRJ_NAME_EN = root.getString("PRJ_NAME_EN");
        } catch (Exception e) {
            try {
                bean.PRJ_NAME_EN = root.getString("EN_NAME");
            } catch (Exception e1) {
            }
        }
        // PRJ_TYPE, PUBLISHER and STATUS below are the older keys for PRJ_LEVEL, PRJ_OWNER and
        // PRJ_STATUS.
        try {
            bean.PRJ_LEVEL = root.getString("PRJ_LEVEL");
        } catch (Exception e) {
            try {
                bean.PRJ_LEVEL = root.getString("PRJ_TYPE");
            } catch (Exception e1) {
            }
        }
        try {
            bean.PRJ_OWNER = root.getString("PRJ_OWNER");
        } catch (Exception e) {
            try {
                bean.PRJ_OWNER = root.getString("PUBLISHER");
            } catch (Exception e1) {
            }
        }
        try {
            bean.PRJ_STATUS = root.getString("PRJ_STATUS");
        } catch (Exception e) {
            try {
                bean.PRJ_STATUS = root.getString("STATUS");
            } catch (Exception e1) {
            }
        }
        try {
            bean.REL_DATE = root.getString("REL_DATE");
        } catch (Exception e) {
        }
        try {
            bean.UPD_DATE = root.getString("UPD_DATE");
        } catch (Exception e) {
        }
        try {
            bean.EXP_DATE = root.getString("EXP_DATE");
        } catch (Exception e) {
        }
        try {
            bean.PRJ_EXEC_TMIEOUT = root.getString("PRJ_EXEC_TMIEOUT");
        } catch (Exception e) {
        }
        try {
            bean.PRJ_CACHE = root.getString("PRJ_CACHE");
        } catch (Exception e) {
        }
        try {
            bean.PRJ_SYNC_RETRY = root.getString("PRJ_SYNC_RETRY");
        } catch (Exception e) {
        }
        try {
            bean.TC_TIMEOUT = root.getString("TC_TIMEOUT");
        } catch (Exception e) {
        }
        try {
            bean.TC_CACHE = root.getString("TC_CACHE");
        } catch (Exception e) {
        }
        try {
            bean.TC_ACCESS = root.getString("TC_ACCESS");
        } catch (Exception e) {
        }
        try {
            bean.TC_SYNC_RETRY = root.getString("TC_SYNC_RETRY");
        } catch (Exception e) {
        }
        try {
            bean.EXEC_POLICY = root.getString("EXEC_POLICY");
        } catch (Exception e) {
        }
        try {
            bean.CRE_DATE = root.getString("CRE_DATE");
        } catch (Exception e) {
        }
        try {
            bean.PRJ_DESC = root.getString("PRJ_DESC");
        } catch (Exception e) {
        }
        // Created before any network read so that NETWORK is never null, which
        // ProjectDescBean.toString relies on.
        bean.NETWORK = new ProjectDescBean$NetWork(bean);

        try {
            // NETWORK is looked up afresh for each type. If it is absent or not an object, all
            // four reads fail and every type stays null; a NETWORK holding only "4G" fills G4
            // alone.
            bean.NETWORK.G2 = root.getJSONObject("NETWORK").getString("2G");
        } catch (Exception e) {

        }

        try {
            bean.NETWORK.G3 = root.getJSONObject("NETWORK").getString("3G");
        } catch (Exception e) {

        }

        try {
            bean.NETWORK.G4 = root.getJSONObject("NETWORK").getString("4G");
        } catch (Exception e) {

        }
        try {
            bean.NETWORK.WIFI = root.getJSONObject("NETWORK").getString("WIFI");
        } catch (Exception e) {

        }

        return bean;
    }

}
