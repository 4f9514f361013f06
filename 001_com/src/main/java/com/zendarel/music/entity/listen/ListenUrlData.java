/*
 * Holds the result of a play-authorisation lookup for one song: the play URL and format, lyric
 * URLs, preview length and tooltip, an optional dialog, and cannotCode, the reason playback is
 * refused. The static predicates sort a cannotCode into what the caller must do next: log in, buy
 * a song or album, open VIP, download only, or allow shared play. Each predicate gives a fixed
 * answer for a null or empty code and otherwise compares the code exactly against the constants.
 * Some codes match more than one predicate, so the order in which a caller tests them decides the
 * outcome.
 */
package com.zendarel.music.entity.listen;

import android.text.TextUtils;

import com.zendarel.music.entity.Song;

import java.io.Serializable;

/**
 * <b>功能描述：</b>#ListenUrlData 最终数据 ListenUrlRespData<br>
 */
public class ListenUrlData implements Serializable {

    /** 收听限制码-海外版不支持 */
    public static final String CANNOT_CODE_440001 = "440001";
    /** 收听限制码-能力未订购 */
    public static final String CANNOT_CODE_440003 = "440003";
    /** 收听限制码-字段异常 */
    public static final String CANNOT_CODE_440004 = "440004";
    /** 收听限制码-单曲未订购 */
    public static final String CANNOT_CODE_440005 = "440005";
    /** 收听限制码-能力订购关系未生效 */
    public static final String CANNOT_CODE_440006 = "440006";
    /** 收听限制码-vip未订阅 */
    public static final String CANNOT_CODE_440007 = "440007";
    /** 收听限制码-token 过期 */
    public static final String CANNOT_CODE_440008 = "440008";
    /** 收听限制码-专辑未订购 */
    public static final String CANNOT_CODE_440009 = "440009";
    /** 收听限制码-vip订阅关系未生效(和未订阅同一范畴) */
    public static final String CANNOT_CODE_4400010 = "440010";
    /** 收听限制码-当前资源不支持流播，只有下载才能使用 */
    public static final String CANNOT_CODE_4400011 = "440011";
    /** 收听限制码-当前是试听资源，需要购买才能使用 */
    public static final String CANNOT_CODE_4400012 = "440012";
    /** 收听限制码-当前企业VIP未订购 */
    public static final String CANNOT_CODE_4400013 = "440013";
    /** 收听限制码-当前usc订购关系未生效 */
    public static final String CANNOT_CODE_4400014 = "440014";
    /** 收听限制码-专辑未订购 */
    public static final String CANNOT_CODE_4400015 = "440015";
    /** 收听限制码-能力未订购,需要购买专辑 */
    public static final String CANNOT_CODE_4400016 = "440016";
    /** 收听限制码-标准版,畅听版，流量包用户  听歌曲更多高品质 */
    public static final String CANNOT_CODE_440018 = "440018";
    /** 收听限制码-不能使用赠送的流量包,需要订购/开通vip */
    public static final String CANNOT_CODE_440019 = "440019";



    /**
     * Attached to the data object rather than derived here; nothing in this class reads it except
     * toString.
     */
    public Song song;
    public int auditionsLength;
    public String url;
    public String audioFormatType;
    public String version;
    /**
     * May be null; toString prints it through DialogInfoBean.toString, which omits richText.
     */
    public DialogInfoBean dialogInfo;//弹框信息
    /**
     * Has the same form as the CANNOT_CODE constants and is the kind of value the static
     * predicates take. Matching is exact, so " 440007" with a leading space matches none of them.
     */
    public String cannotCode;//不能听类型
    public String auditionsTooltips;//文案
    public String fileKey;
    public String lrcUrl;
    public String mrcUrl;
    public String trcUrl;
    /**
     * Defaults to false, so data that never set it reads as not uploadable.
     */
    public boolean isSupportUpload;//是否支持云盘上传

    public String getAudioFormatType() {
        return audioFormatType;
    }

    public int getAuditionsLength() {
        return auditionsLength;
    }

    public String getAuditionsTooltips() {
        return auditionsTooltips;
    }

    public String getCannotCode() {
        return cannotCode;
    }

    public DialogInfoBean getDialogInfo() {
        return dialogInfo;
    }

    public String getFileKey() {
        return fileKey;
    }

    public String getLrcUrl() {
        return lrcUrl;
    }

    public String getMrcUrl() {
        return mrcUrl;
    }

    public Song getSong() {
        return song;
    }

    public String getTrcUrl() {
        return trcUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public boolean isSupportUpload() {
        return isSupportUpload;
    }

    public void setAudioFormatType(String audioFormatType) {
        this.audioFormatType = audioFormatType;
    }

    public void setAuditionsLength(int auditionsLength) {
        this.auditionsLength = auditionsLength;
    }

    public void setAuditionsTooltips(String auditionsTooltips) {
        this.auditionsTooltips = auditionsTooltips;
    }

    public void setCannotCode(String cannotCode) {
        this.cannotCode = cannotCode;
    }

    public void setDialogInfo(DialogInfoBean dialogInfo) {
        this.dialogInfo = dialogInfo;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public void setLrcUrl(String lrcUrl) {
        this.lrcUrl = lrcUrl;
    }

    public void setMrcUrl(String mrcUrl) {
        this.mrcUrl = mrcUrl;
    }

    public void setSong(Song song) {
        this.song = song;
    }

    public void setSupportUpload(boolean supportUpload) {
        isSupportUpload = supportUpload;
    }

    public void setTrcUrl(String trcUrl) {
        this.trcUrl = trcUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * 是否需要登录，可能原因有能力未订购、字段异常、能力订购关系未生效、usc订购关系未生效
     *
     * @param cannotCode 不可听的原因，取自收听鉴权接口
     */
    public static boolean isNeedLogin(String cannotCode) {
        // TextUtils.isEmpty covers both null and "", so a missing code never asks for login.
        if (TextUtils.isEmpty(cannotCode)) {
            return false;
        }

        // Four codes lead to login: for example "440006" returns true, while "440007" falls
        // through to false. "440003" also returns true from isAllowSharePlay, so a caller that
        // tests both gets two answers.
        if (cannotCode.equals(ListenUrlData.CANNOT_CODE_440003)
                || cannotCode.equals(ListenUrlData.CANNOT_CODE_440004)
                || cannotCode.equals(ListenUrlData.CANNOT_CODE_440006)
                || cannotCode.equals(ListenUrlData.CANNOT_CODE_4400014)) {
            return true;
        }

        return false;
    }

    /**
     * Null-safe exact match: null or any other value returns false, and only "440001" returns
     * true.
     */
    public static boolean isNoOverseaCopyright(String code) {
        return TextUtils.equals(code, CANNOT_CODE_440001);
    }

    /**
     * cannotCode CANNOT_CODE_440003  CANNOT_CODE_440008  CANNOT_CODE_440009  CANNOT_CODE_4400010  代表允许电信卡流量分享此次播放
     *
     * @param cannotCode 不可听的原因，取自收听鉴权接口
     */
    public static boolean isAllowSharePlay(String cannotCode) {
        // Unlike the other predicates, this one returns true for an absent code. Null or "" allows
        // shared play, as do the four listed codes, while any other code such as "440007" returns
        // false.
        if (TextUtils.isEmpty(cannotCode)) {
            return true;
        }
        // CANNOT_CODE_4400010 holds "440010", so that code also returns true.
        if (cannotCode.equals(CANNOT_CODE_440003)
                || cannotCode.equals(CANNOT_CODE_440008)
                || cannotCode.equals(CANNOT_CODE_440009)
                || cannotCode.equals(CANNOT_CODE_4400010)) {
            return true;
        }

        return false;
    }

    /**
     * 是否需要购买单曲，可能原因：当前是试听资源，需要购买才能使用   和   单曲未订购
     *
     * @param cannotCode 不可听的原因，取自收听鉴权接口
     */
    public static boolean isNeedBuySong(String cannotCode) {
        if (TextUtils.isEmpty(cannotCode)) {
            return false;
        }

        // "440009" is tested here as well as in isAllowSharePlay, so one code can both permit
        // shared play and require a purchase.
        if (cannotCode.equals(ListenUrlData.CANNOT_CODE_4400012)
                || cannotCode.equals(ListenUrlData.CANNOT_CODE_440005)
                || cannotCode.equals(ListenUrlData.CANNOT_CODE_440009)) {
            return true;
        }

        return false;
    }

    /**
     * 此次只能下载
     *
     * @param cannotCode 不可听的原因，取自收听鉴权接口
     */
    public static boolean isNeedDownload(String cannotCode) {
        if (TextUtils.isEmpty(cannotCode)) {
            return false;
        }
        // Only the single code "440011" returns true.
        if (cannotCode.equals(ListenUrlData.CANNOT_CODE_4400011)) {
            return true;
        }
        return false;
    }

    /**
     * 个人VIP或企业VIP未订阅，可能原因：vip未订阅、token 过期、企业VIP未订购
     *
     * @param cannotCode 不可听的原因，取自收听鉴权接口
     */
    public static boolean isNeedOpenVip(String cannotCode) {
        if (TextUtils.isEmpty(cannotCode)) {
            return false;
        }

        // "440008" is listed both here and in isAllowSharePlay. "440013" returns true here and
        // from none of the other predicates.
        if (cannotCode.equals(ListenUrlData.CANNOT_CODE_440007)
                || cannotCode.equals(ListenUrlData.CANNOT_CODE_440008)
                || cannotCode.equals(ListenUrlData.CANNOT_CODE_4400013)) {
            return true;
        }

        return false;
    }

    /**
     * Returns true for exactly two codes, "440015" and "440016"; an empty code or any other code
     * returns false.
     */
    public static boolean isNeedBuyAlbum(String cannotCode) {
        if (TextUtils.isEmpty(cannotCode)) {
            return false;
        }

        if (cannotCode.equals(ListenUrlData.CANNOT_CODE_4400015)
                || cannotCode.equals(ListenUrlData.CANNOT_CODE_4400016)) {
            return true;
        }

        return false;
    }

    /**
     * 是否需要购买或者开通VIP
     */
    public static boolean isNeedBuyOrOpenVip(String cannotCode) {
        if (TextUtils.isEmpty(cannotCode)) {
            return false;
        }
        // Only "440019" returns true; every other code, including an empty one, returns false.
        if (cannotCode.equals(ListenUrlData.CANNOT_CODE_440019)) {
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        // Prints only some fields: the three lyric URLs and isSupportUpload are left out.
        return "ListenUrlData{" +
                "song=" + song +
                ", auditionsLength=" + auditionsLength +
                ", url='" + url + '\'' +
                ", audioFormatType='" + audioFormatType + '\'' +
                ", version='" + version + '\'' +
                ", dialogInfo=" + dialogInfo +
                ", cannotCode='" + cannotCode + '\'' +
                ", auditionsTooltips='" + auditionsTooltips + '\'' +
                ", fileKey='" + fileKey + '\'' +
                '}';
    }


}
