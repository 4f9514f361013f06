package com.obvalin.rongfly.core.modules.publicplatform;

import com.obvalin.rongfly.core.modules.publicplatform.model.RFPublicPlatformInfo;
import com.oblenix.api.OnHttpResponse;
import com.oblenix.api.bean.ResultCode;
import com.oblenix.api.bean.PublicList;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's subscribed public accounts (queryUserSub): accounts no longer in the list are
 * dropped, the list's accounts added or updated, and the asking screen told.
 */
class MediaScanCompletedListener implements OnHttpResponse<List<PublicList>> {
    private final PublicPlatformProtocolHelper helper;
    private final IPublicAcccountListObserver observer;

    MediaScanCompletedListener(PublicPlatformProtocolHelper helper, IPublicAcccountListObserver observer) {
        this.helper = helper;
        this.observer = observer;
    }

    @Override
    public void onHttpResponse(int code, String desc, List<PublicList> result) {
        if (code == ResultCode._000000) {
            List<RFPublicPlatformInfo> latest = toInfos(result);
            helper.platformMgr.removeStaleInfos(latest);
            for (RFPublicPlatformInfo info : latest) {
                helper.platformMgr.upsertPublicInfo(info);
            }
            helper.platformMgr.onPublicListSuccess();
            if (observer != null) {
                observer.onGetPublicListSuccess();
            }
        } else {
            helper.platformMgr.onPublicListFailure(String.valueOf(code));
            if (observer != null) {
                observer.onGetPublicListFail();
            }
        }
    }

    static List<RFPublicPlatformInfo> toInfos(List<PublicList> list) {
        List<RFPublicPlatformInfo> infos = new ArrayList<RFPublicPlatformInfo>();
        if (list != null) {
            for (PublicList item : list) {
                RFPublicPlatformInfo info = new RFPublicPlatformInfo();
                info.setPa_uuid(item.getPa_uuid());
                info.setName(item.getName());
                info.setRecommendlevel(item.getRecommendlevel());
                info.setLogo(item.getLogo());
                info.setSubscribestatus(item.getSubscribestatus());
                info.setIntro(item.getIntro());
                info.setIdtype(item.getIdtype());
                info.setCompany(item.getCompany());
                info.setAccounttype(item.getAccounttype());
                infos.add(info);
            }
        }
        return infos;
    }
}
