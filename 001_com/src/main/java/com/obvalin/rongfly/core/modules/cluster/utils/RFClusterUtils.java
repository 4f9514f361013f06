/*
 * Static helpers for group screens. They join member names into display strings and fill the
 * pinyin and index-letter fields that group and member beans need for sorted lists. They also
 * choose the name shown for a member from its group nickname, contact records and a masked phone
 * number, and match member URIs against the current account's number. The naming helpers branch on
 * RFConfig.sdkType: under HWX they read a UserInfo by phone through RFContactMgr.getUserInfo, and
 * otherwise an RFContactInfo by parsed URI through getBuddyInfo. changePhoneMidStar is the shared
 * last fallback, and no state is kept between calls.
 */
package com.obvalin.rongfly.core.modules.cluster.utils;

import android.text.TextUtils;

import com.obvalin.androidbase.utils.VerifyUtil;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.common.RFConfig;
import com.obvalin.rongfly.common.RFSdkType;
import com.obvalin.rongfly.core.modules.account.RFAccountMgr;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupInfo;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupListBean;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupMemberBean;
import com.obvalin.rongfly.core.modules.contact.RFContactMgr;
import com.obvalin.rongfly.core.modules.contact.model.RFContactInfo;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.contact.model.UserInfo;
import com.obvalin.rongfly.core.modules.contact.utils.PinyinUtils;
import com.obvalin.rongfly.core.modules.search.model.PinyinSearchUnit;
import com.obvalin.rongfly.core.modules.search.model.Searchable;
import com.obvalin.rongfly.core.modules.search.util.PinyinUtil;

import java.util.Iterator;
import java.util.List;

public class RFClusterUtils {

    /**
     * 生成群成员名字列表
     */
    public static String getGroupMemberName(List<String> memberNames) {

        // Removes the first name from the caller's list before joining, so the list is changed in
        // place and must not be empty, because remove(0) on an empty list throws
        // IndexOutOfBoundsException. For example, [A, B, C] is left as [B, C] and the method
        // returns "B、C".
        memberNames.remove(0);
        StringBuffer groupMemberNames = new StringBuffer();
        int i = 0;
        for (String groupMemberName : memberNames) {
            // The counter keeps the separator off the first name; if no names remain after the
            // removal, an empty string is returned.
            if (i == 0)
                groupMemberNames.append(groupMemberName);
            else
                groupMemberNames.append("、" + groupMemberName);
            i++;
        }
        return groupMemberNames.toString();
    }

    /**
     * 生成审核群成员名字列表
     */
    public static String getApproveMemberName(List<String> memberNames) {

        // Joins the same way as getGroupMemberName(List) but leaves the list whole: [A, B] gives
        // "A、B" and an empty list gives "".
        StringBuffer groupMemberNames = new StringBuffer();
        int i = 0;
        for (String groupMemberName : memberNames) {
            if (i == 0)
                groupMemberNames.append(groupMemberName);
            else
                groupMemberNames.append("、" + groupMemberName);
            i++;
        }
        return groupMemberNames.toString();
    }

    /**
     * Fills pinyin and indexKey so groups can be sorted and bucketed by first letter; the bean is
     * changed in place and also returned.
     */
    public static RFGroupListBean changeData(RFGroupListBean groupListBean) {

        String groupName = groupListBean.getGroupName();
        // Null, empty and all-blank names all go into the "#" bucket, with "#" as their pinyin.
        if (TextUtils.isEmpty(groupName) || TextUtils.isEmpty(groupName.trim())) {
            groupListBean.setPinyin("#");
            groupListBean.setIndexKey("#");
        } else {
            //获取拼音
            String pingYin = PinyinUtils.getPingYin(groupName).toLowerCase();
            if (pingYin.length() > 0) {
                char c = pingYin.charAt(0);
                // Only a lowercase ASCII first letter becomes an index key, uppercased, so a
                // pinyin of "kaifa" stores pinyin "kaifa" and key "K". A digit or symbol first
                // stores the raw lowercased name under "#".
                if (c >= 'a' && c <= 'z') {
                    groupListBean.setPinyin(pingYin.toLowerCase());
                    groupListBean.setIndexKey(String.valueOf(c).toUpperCase());
                } else {
                    groupListBean.setPinyin(groupListBean.getGroupName().toLowerCase());
                    groupListBean.setIndexKey("#");
                }
            } else {
                // An empty pinyin result is handled like a name that does not start with a letter.
                groupListBean.setPinyin(groupListBean.getGroupName().toLowerCase());
                groupListBean.setIndexKey("#");
            }

        }
        return groupListBean;

    }

    /**
     * Member counterpart of changeData, keyed on the display name and also changing the bean in
     * place.
     */
    public static RFGroupMemberBean changeMemberData(RFGroupMemberBean groupMemberBean) {

        String displayName = groupMemberBean.getDisplayName();
        if (TextUtils.isEmpty(displayName) || TextUtils.isEmpty(displayName.trim())) {
            groupMemberBean.setPinyin("#");
            groupMemberBean.setIndexKey("#");
        } else {
            String pingYin = (PinyinUtils.getPingYin(displayName)).toLowerCase();
            // No length check here, unlike changeData, so this depends on a non-blank display name
            // giving a non-empty pinyin string.
            char c = pingYin.charAt(0);
            if (c >= 'a' && c <= 'z') {
                groupMemberBean.setPinyin(pingYin);
                groupMemberBean.setIndexKey(String.valueOf(c).toUpperCase());
            } else {
                groupMemberBean.setPinyin(displayName.toLowerCase());
                groupMemberBean.setIndexKey("#");
            }
        }
        return groupMemberBean;
    }

    /**
     * 电话号码中间添加星号
     */
    public static String changePhoneMidStar(String tel) {

        // Returns "" when tel is empty or fails VerifyUtil.PhoneFormat. A number that passes but
        // is too short for the active branch is returned unmasked.
        if (tel.isEmpty() || !VerifyUtil.PhoneFormat(tel)) {
            tel = "";
        } else {
            // Characters 3 to 6 are replaced by four stars, so "13812345678" becomes
            // "138****5678". Under HWX the number needs at least 11 characters; otherwise 7 is
            // enough, and "1234567" becomes "123****".
            if (RFConfig.sdkType == RFSdkType.HWX) {
                if (tel.length() >= 11) {
                    tel = tel.substring(0, 3) +
                            "****" +
                            tel.substring(7, tel.length());
                }

            } else if (tel.length() >= 7) {
                tel = tel.substring(0, 3) +
                        "****" +
                        tel.substring(7, tel.length());
            }
        }
        return tel;
    }

    /**
     * 获取群成员名称
     */
    public static String getGroupMemberName(RFGroupMemberBean memberBean) {
        // Order of preference: group nickname, then the contact record (UserInfo name under HWX,
        // RFContactInfo nickname otherwise), then the member's own nickname, then the masked phone
        // number taken from the URI.
        RFUriInfo mUri = RFUriInfo.parse(memberBean.getUri());
        String displayName = "";
        if (RFConfig.sdkType == RFSdkType.HWX) {
            // The lookup runs before the checks, so it happens even when the group nickname ends
            // up being used.
            UserInfo userInfo = RFContactMgr.getInstance().getUserInfo(mUri.getTel());
            if (!TextUtils.isEmpty(memberBean.getGroupNickname())) {
                displayName = memberBean.getGroupNickname();
            } else if (userInfo != null) {
                displayName = userInfo.name;
            } else if (!TextUtils.isEmpty(memberBean.getNickname())) {
                displayName = memberBean.getNickname();
            } else {
                displayName = RFClusterUtils.changePhoneMidStar(mUri.getTel());
            }
        } else {
            RFContactInfo contactInfo = RFContactMgr.getInstance().getBuddyInfo(mUri);
            if (!TextUtils.isEmpty(memberBean.getGroupNickname())) {
                displayName = memberBean.getGroupNickname();
            } else if (contactInfo != null) {
                displayName = contactInfo.getNickName();
            } else if (!TextUtils.isEmpty(memberBean.getNickname())) {
                displayName = memberBean.getNickname();
            } else {
                displayName = RFClusterUtils.changePhoneMidStar(mUri.getTel());
            }

        }

        return displayName;
    }

    /**
     * 获取群成员名称-@
     */
    public static String getGroupMemberAtName(RFGroupMemberBean memberBean) {
        // For @-mentions only the group nickname or the masked phone number is used; contact
        // records and the member nickname are not consulted.
        RFUriInfo mUri = RFUriInfo.parse(memberBean.getUri());
        String displayName = "";
        if (!TextUtils.isEmpty(memberBean.getGroupNickname())) {
            displayName = memberBean.getGroupNickname();
        } else {
            displayName = RFClusterUtils.changePhoneMidStar(mUri.getTel());
        }
        return displayName;
    }

    /**
     * Unlike getGroupMemberName, a contact record that is found overrides the passed
     * groupNickName. The passed value is kept only when no record exists and it is non-empty; if
     * it is empty, the masked phone number is used.
     */
    public static String getShowName(String uri, String groupNickName) {
        RFUriInfo mUri = RFUriInfo.parse(uri);
        LogObvalin.e("RF_getShowName", "groupNickName :" + groupNickName);
        if (RFConfig.sdkType == RFSdkType.HWX) {
            UserInfo userInfo = RFContactMgr.getInstance().getUserInfo(mUri.getTel());
            if (userInfo != null) {
                LogObvalin.e("RF_getShowName", userInfo.name + " name :" + userInfo.name);
                // Under HWX an empty contact name falls back to the stored number, which is not
                // masked.
                if (!TextUtils.isEmpty(userInfo.name)) {
                    groupNickName = userInfo.name;
                } else {
                    groupNickName = userInfo.number;
                }
            } else if (TextUtils.isEmpty(groupNickName)) {
                groupNickName = changePhoneMidStar(mUri.getTel());
            }
        } else {
            RFContactInfo contactInfo = RFContactMgr.getInstance().getBuddyInfo(mUri);
            if (contactInfo != null) {
                // Outside HWX the contact's local name is preferred over its nickname.
                if (!TextUtils.isEmpty(contactInfo.getLocalName())) {
                    groupNickName = contactInfo.getLocalName();
                } else {
                    groupNickName = contactInfo.getNickName();
                }
            } else if (TextUtils.isEmpty(groupNickName)) {
                groupNickName = changePhoneMidStar(mUri.getTel());
            }

        }
        return groupNickName;
    }

    /**
     * Builds a fresh PinyinSearchUnit from the group name and resets the match state (no search
     * type, empty keywords, start index -1, length 0) before PinyinUtil.parse fills the unit. A
     * null name leaves the bean untouched.
     */
    public static void setGroupListSearchUnit(RFGroupListBean rfGroupListBean) {
        String groupName = rfGroupListBean.getGroupName();
        if (groupName != null) {
            PinyinSearchUnit tmp = new PinyinSearchUnit(groupName);
            rfGroupListBean.setNamePinyinSearchUnit(tmp);
            rfGroupListBean.setSearchByType(Searchable.SearchByType.SearchByNull);
            rfGroupListBean.setMatchKeywords(new StringBuffer());
            rfGroupListBean.getMatchKeywords().delete(0, rfGroupListBean.getMatchKeywords().length());
            rfGroupListBean.setMatchStartIndex(-1);
            rfGroupListBean.setMatchLength(0);
            PinyinUtil.parse(rfGroupListBean.getNamePinyinSearchUnit());
        }
    }

    /**
     * Copies the member's group nickname into the contact, storing "" rather than null when it is
     * absent.
     */
    public static void setContactGroupNickName(RFContactInfo mContactInfo, RFGroupMemberBean memberBean) {
        if (!TextUtils.isEmpty(memberBean.getGroupNickname())) {
            mContactInfo.setOriginalGroupNickName(memberBean.getGroupNickname());
        } else {
            mContactInfo.setOriginalGroupNickName("");
        }
        // The member's nickname is copied only when getIsFriend() returns 2 and the contact has no
        // nickname yet; in every other case the contact's nickname is kept.
        if (mContactInfo.getIsFriend() == 2) {
            if (TextUtils.isEmpty(mContactInfo.getNickName())) {
                mContactInfo.setNickName(memberBean.getNickname());
            }
        }
    }

    /**
     * True when the phone number in the URI, turned into a long by RFUriInfo.parseTel, equals the
     * last account mobile number from RFAccountMgr.
     */
    public static boolean referByIsOwner(String uriStr){
        RFUriInfo mUri = RFUriInfo.parse(uriStr);
        long curAccountNum = RFAccountMgr.getInstance().getLastAccountMobilenum();
        long accountNumOfUri = RFUriInfo.parseTel(mUri.getTel());
        return curAccountNum == accountNumOfUri;
    }

    /**
     * 从群成员列表中获得群主对象
     */
    public static RFGroupMemberBean getOwner(RFGroupInfo rfGroupInfo) {
        // Returns the first member whose URI phone number equals the current account's last mobile
        // number, compared the same way as referByIsOwner. Returns null for a null group, a null
        // or empty member list, or no match.
        if (rfGroupInfo == null)
            return null;

        List<RFGroupMemberBean> memberList = rfGroupInfo.getMemberList();
        long curAccountNum = RFAccountMgr.getInstance().getLastAccountMobilenum();
        if (memberList != null && memberList.size() > 0) {
            Iterator<RFGroupMemberBean> iterator = memberList.iterator();
            while (iterator.hasNext()) {
                RFGroupMemberBean rfGroupMemberBean = iterator.next();
                long accountNumOfUri = RFUriInfo.parseTel(RFUriInfo.parse(rfGroupMemberBean.getUri()).getTel());
                if (curAccountNum == accountNumOfUri)
                    return rfGroupMemberBean;
            }
        }
        return null;
    }
}
