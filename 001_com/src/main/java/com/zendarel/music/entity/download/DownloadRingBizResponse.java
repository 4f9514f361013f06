package com.zendarel.music.entity.download;

import com.zendarel.music.entity.listen.DialogInfoBean;

import java.io.Serializable;

import response.BaseResponse;

/**
 * 用于转换返回的 JSON 数据
 *
 * 继承于: {@link BaseResponse}
 *
 * <b>Public Methods</b>:
 *  <li>{@link #getData()}</li>
 *  <li>{@link #setData(CannotDownloadInfo)}</li>
 *  <li>{@link #shouldAlertPayDialog()}</li>
 */

public class DownloadRingBizResponse extends BaseResponse implements Serializable {
    public CannotDownloadInfo data;

    /**
     * Compared with cannotType by equals, which is exact and case-sensitive.
     */
    public static final String CANNOT_TYPE_ONLY_BUY = "onlyBuy";         // 只能购买
    public static final String CANNOT_TYPE_ONLY_VIP = "onlyVip";         // 只能VIP下载
    public static final String CANNOT_TYPE_VIP_OR_BUY = "vipOrBuy";    //VIP或购买
    public static final String CANNOT_TYPE_ALBUM = "dalbum";                //数字专辑
    public static final String CANNOT_TYPE_CANNOT_DOWNLOAD = "cannotDownload";    //都不能下载
    public static final String CANNOT_TYPE_VIP_OR_NEW_BUY = "discountService";  //VIP和新购优惠
    public static final String TAG_TYPE_VIP = "vip"; //VIP免费描述
    public static final String TAG_TYPE_BUY = "buy"; //购买
    public static final String TAG_TYPE_NEW_BUY = "discountBuy"; //新购优惠购买

    /**
     * 获取：过程数据模型 {@link CannotDownloadInfo}
     *
     * @return 过程数据模型类对象
     */
    public CannotDownloadInfo getData() {
        return data;
    }

    /**
     * 设置：过程数据模型 {@link CannotDownloadInfo}
     *
     * @param data 过程数据模型类对象，是本类成员对象之一
     */
    public void setData(CannotDownloadInfo data) {
        this.data = data;
    }

    /**
     * Every field here stays null when its key is absent from the JSON.
     */
    public static class CannotDownloadInfo {
        public DownloadBizItem downloadBizItem;

        public RingDialogInfoBean dialogInfo;

        public String cannotType;

        /**
         * 铃音 Ring 弹出框信息
         *
         * @return {@link RingDialogInfoBean}
         */
        public RingDialogInfoBean getDialogInfo() {
            return dialogInfo;
        }

        public void setCannotType(String cannotType) {
            this.cannotType = cannotType;
        }

        /**
         * 设置：弹出框用 bean
         *
         * @param dialogInfo 用于 dialogInfo 提示时的类
         */
        public void setDialogInfo(RingDialogInfoBean dialogInfo) {
            this.dialogInfo = dialogInfo;
        }

        /**
         * 获取：返回的可用的 downloadBizItem
         * @return {@link #downloadBizItem} {@link DownloadBizItem}
         */
        public DownloadBizItem getDownloadBizItem() {
            return downloadBizItem;
        }

        /**
         * 设置：downloadBizItem
         *
         * @param downloadBizItem {@link #downloadBizItem} {@link DownloadBizItem}
         */
        public void setDownloadBizItem(DownloadBizItem downloadBizItem) {
            this.downloadBizItem = downloadBizItem;
        }

        /**
         * 获取：不可下载的原因代码
         * @return    Values:
         * <li>dalbum                : 数字专辑</li>
         * <li>onlyVip               : VIP专享</li>
         * <li>onlyBuy               : 购买专享</li>
         * <li>vipOrBuy              : VIP下载、购买专享</li>
         * <li>cannotDownload        : 都不能下载</li>
         * <li>discountService       : 新购优惠</li>
         */
        public String getCannotType() {
            return cannotType;
        }

    }

    /**
     * 弹出框用 bean
     */
    public static class RingDialogInfoBean extends DialogInfoBean {
        public void setShowType(int showType) {
            // Turns the int into its decimal text, e.g. 2 becomes "2". Because the argument is now
            // a String, the call resolves to the String overload of DialogInfoBean rather than
            // back to this method.
            setShowType(showType + "");
        }
    }

    /**
     * 判断下载 Ring 的错误信息，是否可弹出提示框 （返回的 {@link CannotDownloadInfo#cannotType } ）
     * 显示弹出提示 Dialog 的情况：
     *      ①只能VIP下载
     *      ②VIP下载或购买
     *      ③VIP和新购优惠
     * @return  true 显示弹出框，否则不显示
     */
    public boolean shouldAlertPayDialog() {
        // No data means no dialog.
        if (data == null) {
            return false;
        }
        String cannotType = data.getCannotType();
        // The constant comes first, so a null cannotType gives false. Only onlyVip, vipOrBuy and
        // discountService show the dialog; onlyBuy, dalbum and cannotDownload do not.
        return CANNOT_TYPE_ONLY_VIP.equals(cannotType)
                || CANNOT_TYPE_VIP_OR_BUY.equals(cannotType)
                || CANNOT_TYPE_VIP_OR_NEW_BUY.equals(cannotType);
    }
}
