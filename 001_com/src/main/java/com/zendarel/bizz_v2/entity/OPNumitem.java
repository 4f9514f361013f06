/*
 * Counter set for one item (comments, keeps, shares, plays, likes and others) that Gson or Java
 * serialization can fill and that crosses components as a Parcelable. Each int counter has a
 * matching *Str getter that renders it through convertToStr. That method shortens large counts
 * into 万 or 亿 units with two decimals. careNum is a long and has no string form. The parcel
 * constructor and writeToParcel share one field order, which ends with the long careNum.
 */
package com.zendarel.bizz_v2.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Locale;

/**
 * 评论/关注/点赞/分享的数量体
 *
 */
public class OPNumitem implements Serializable, Parcelable {
    public static final Creator<OPNumitem> CREATOR = new Creator<OPNumitem>() {

        @Override // android.os.Parcelable.Creator
        public OPNumitem createFromParcel(Parcel parcel) {
            return new OPNumitem(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public OPNumitem[] newArray(int i) {
            return new OPNumitem[i];
        }
    };
    public static final long serialVersionUID = -8451190485563757280L;
    public int bookingNum;
    /**
     * This is the only long counter; convertToStr takes an int, so no *Str getter covers it.
     */
    public long careNum;
    public int commentNum;
    public int followNum;
    public int keepNum;
    public int livePlayNum;
    public int orderNumByTotal;
    public int orderNumByWeek;
    public int playNum;
    public int popularNum;
    public int shareNum;
    public int subscribeNum;
    public int thumbNum;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public OPNumitem() {
    }

    /**
     * Reads twelve ints and then one long in exactly the order writeToParcel writes them.
     * Reordering or adding a field on one side only would hand each later counter another field's
     * value.
     */
    public OPNumitem(Parcel parcel) {
        this.playNum = parcel.readInt();
        this.keepNum = parcel.readInt();
        this.commentNum = parcel.readInt();
        this.shareNum = parcel.readInt();
        this.orderNumByWeek = parcel.readInt();
        this.orderNumByTotal = parcel.readInt();
        this.thumbNum = parcel.readInt();
        this.followNum = parcel.readInt();
        this.subscribeNum = parcel.readInt();
        this.livePlayNum = parcel.readInt();
        this.popularNum = parcel.readInt();
        this.bookingNum = parcel.readInt();
        this.careNum = parcel.readLong();
    }

    /**
     * Each of these *Str getters formats its own counter through convertToStr and leaves the raw
     * int unchanged.
     */
    public String getCommentNumStr() {
        return convertToStr(this.commentNum);
    }

    public String getKeepNumStr() {
        return convertToStr(this.keepNum);
    }

    public String getFollowNumStr() {
        return convertToStr(this.followNum);
    }

    public String getShareNumStr() {
        return convertToStr(this.shareNum);
    }

    public String getPlayNumStr() {
        return convertToStr(this.playNum);
    }

    public String getLivePlayNumStr() {
        return convertToStr(this.livePlayNum);
    }

    public String getSubscribeNumStr() {
        return convertToStr(this.subscribeNum);
    }

    public String getBookingNumStr() {
        return convertToStr(this.bookingNum);
    }

    public String getThumbNumStr() {
        return convertToStr(this.thumbNum);
    }

    public String getOrderNumByWeekStr() {
        return convertToStr(this.orderNumByWeek);
    }

    public String getOrderNumByTotalStr() {
        return convertToStr(this.orderNumByTotal);
    }

    public String getPopularNumStr() {
        return convertToStr(this.popularNum);
    }

    /**
     * Counts up to 10000 come back as plain digits, so 10000 gives "10000" and 9876 gives "9876";
     * negative values also take this path. Above 10000 and below 100000000, the value is divided
     * by 10000 and printed with two decimals plus 万, so 25000 gives "2.50万" and 123456 gives
     * "12.35万". From 100000000 up, the value is divided by 100000000 and gets 亿, so 100000000
     * gives "1.00亿" and Integer.MAX_VALUE gives "21.47亿".
     */
    public String convertToStr(int i) {
        String str;
        if (((long) i) > 10000) {
            if (i < 100000000) {
                // Locale.getDefault() decides the decimal separator, so some locales print "2,50万"
                // instead of "2.50万".
                str = String.format(Locale.getDefault(), "%.2f", Double.valueOf(((double) i) / 10000.0d)) + "万";
            } else {
                str = String.format(Locale.getDefault(), "%.2f", Double.valueOf(((double) i) / 1.0E8d)) + "亿";
            }
            return str;
        }
        return i + "";
    }

    public int getCommentNum() {
        return this.commentNum;
    }

    public int getKeepNum() {
        return this.keepNum;
    }

    public int getFollowNum() {
        return this.followNum;
    }

    public int getShareNum() {
        return this.shareNum;
    }

    public int getPlayNum() {
        return this.playNum;
    }

    public int getLivePlayNum() {
        return this.livePlayNum;
    }

    public int getSubscribeNum() {
        return this.subscribeNum;
    }

    public int getBookingNum() {
        return this.bookingNum;
    }

    public long getCareNum() {
        return this.careNum;
    }

    public int getThumbNum() {
        return this.thumbNum;
    }

    public int getOrderNumByWeek() {
        return this.orderNumByWeek;
    }

    public int getOrderNumByTotal() {
        return this.orderNumByTotal;
    }

    public int getPopularNum() {
        return this.popularNum;
    }

    public void setCommentNum(int i) {
        this.commentNum = i;
    }

    public void setKeepNum(int i) {
        this.keepNum = i;
    }

    public void setFollowNum(int i) {
        this.followNum = i;
    }

    public void setShareNum(int i) {
        this.shareNum = i;
    }

    public void setPlayNum(int i) {
        this.playNum = i;
    }

    public void setLivePlayNum(int i) {
        this.livePlayNum = i;
    }

    public void setSubscribeNum(int i) {
        this.subscribeNum = i;
    }

    public void setBookingNum(int i) {
        this.bookingNum = i;
    }

    public void setCareNum(long j) {
        this.careNum = j;
    }

    public void setThumbNum(int i) {
        this.thumbNum = i;
    }

    public void setOrderNumByWeek(int i) {
        this.orderNumByWeek = i;
    }

    public void setOrderNumByTotal(int i) {
        this.orderNumByTotal = i;
    }

    public void setPopularNum(int i) {
        this.popularNum = i;
    }

    /**
     * The field order here is the contract for the Parcel constructor: twelve writeInt calls from
     * playNum to bookingNum, then writeLong for careNum.
     */
    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.playNum);
        parcel.writeInt(this.keepNum);
        parcel.writeInt(this.commentNum);
        parcel.writeInt(this.shareNum);
        parcel.writeInt(this.orderNumByWeek);
        parcel.writeInt(this.orderNumByTotal);
        parcel.writeInt(this.thumbNum);
        parcel.writeInt(this.followNum);
        parcel.writeInt(this.subscribeNum);
        parcel.writeInt(this.livePlayNum);
        parcel.writeInt(this.popularNum);
        parcel.writeInt(this.bookingNum);
        parcel.writeLong(this.careNum);
    }
}
