/*
 * Models an ad response as nested classes: root, then body, then adslist, whose advertis list
 * holds one AdBean per ad with its string fields.
 */
package com.cmic.cmlife.model.main.ad;

import com.cmic.cmlife.model.common.BaseResponseData;
import com.cmic.common.proguard.AvoidProguard;

import java.util.List;

public class AdResData implements AvoidProguard {

    /**
     * Callers reach ads through root.body.adslist.advertis; each link starts as null until
     * assigned.
     */
    public RootBean root;

    /**
     * Only this level extends BaseResponseData; the outer wrapper and the inner classes do not.
     */
    public static class RootBean extends BaseResponseData {
        public BodyBean body;

        public static class BodyBean implements AvoidProguard {
            public AdsListBean adslist;

            public static class AdsListBean implements AvoidProguard {
                public List<AdBean> advertis;

                public static class AdBean implements AvoidProguard {

                    public String adid;
                    public String msgtype;
                    public String actionurl;
                    public String istop;
                    public String title;
                    public String picurl;
                    public String position;
                    public String areacode;
                }
            }
        }
    }
}
