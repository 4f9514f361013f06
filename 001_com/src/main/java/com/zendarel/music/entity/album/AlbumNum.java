/*
 * Carries a fixed set of album counters, and most are stored twice: as an int and as a String
 * field with the same name plus Desc. Only livePlayNum has no Desc partner. Callers read and write
 * the public fields directly or through the plain accessors. Nothing here computes one value from
 * another, so whoever fills an instance must set both halves of each pair.
 */
package com.zendarel.music.entity.album;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the Java runtime derives one from the class shape. Adding,
 * removing or retyping a field changes it, and older serialized instances then stop loading.
 */
public class AlbumNum implements Serializable{
    /**
     * Each int counter starts at 0 when not set, which cannot be told apart here from a real count
     * of zero. Its Desc partner starts as null.
     */
    public int bookingNum;
    /**
     * Set separately from bookingNum. No code keeps the text in step with the number, so updating
     * one without the other leaves them disagreeing.
     */
    public String bookingNumDesc;
    public int commentNum;
    public String commentNumDesc;
    public int followNum;
    public String followNumDesc;
    public int keepNum;
    public String keepNumDesc;
    /**
     * The only counter without a Desc partner, so any text form of it has to be produced by the
     * caller.
     */
    public int livePlayNum;
    /**
     * orderNumByTotal and orderNumByWeek below are two separate ints, each with its own Desc
     * field. Neither is derived from the other.
     */
    public int orderNumByTotal;
    public String orderNumByTotalDesc;
    public int orderNumByWeek;
    public String orderNumByWeekDesc;
    public int playNum;
    public String playNumDesc;
    public int popularNum;
    public String popularNumDesc;
    public int shareNum;
    public String shareNumDesc;
    public int subscribeNum;
    public String subscribeNumDesc;
    public int thumbNum;
    public String thumbNumDesc;

    /**
     * Getters return the stored field with no fallback, so an unset int reads 0 and an unset Desc
     * reads null.
     */
    public int getBookingNum() {
        return bookingNum;
    }

    public String getBookingNumDesc() {
        return bookingNumDesc;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public String getCommentNumDesc() {
        return commentNumDesc;
    }

    public int getFollowNum() {
        return followNum;
    }

    public String getFollowNumDesc() {
        return followNumDesc;
    }

    public int getKeepNum() {
        return keepNum;
    }

    public String getKeepNumDesc() {
        return keepNumDesc;
    }

    public int getLivePlayNum() {
        return livePlayNum;
    }

    public int getOrderNumByTotal() {
        return orderNumByTotal;
    }

    public String getOrderNumByTotalDesc() {
        return orderNumByTotalDesc;
    }

    public int getOrderNumByWeek() {
        return orderNumByWeek;
    }

    public String getOrderNumByWeekDesc() {
        return orderNumByWeekDesc;
    }

    public int getPlayNum() {
        return playNum;
    }

    public String getPlayNumDesc() {
        return playNumDesc;
    }

    public int getPopularNum() {
        return popularNum;
    }

    public String getPopularNumDesc() {
        return popularNumDesc;
    }

    public int getShareNum() {
        return shareNum;
    }

    public String getShareNumDesc() {
        return shareNumDesc;
    }

    public int getSubscribeNum() {
        return subscribeNum;
    }

    public String getSubscribeNumDesc() {
        return subscribeNumDesc;
    }

    public int getThumbNum() {
        return thumbNum;
    }

    public String getThumbNumDesc() {
        return thumbNumDesc;
    }

    /**
     * Setters store the argument as given, with no range or null check, so negative counts or null
     * descriptions pass through.
     */
    public void setBookingNum(int bookingNum) {
        this.bookingNum = bookingNum;
    }

    public void setBookingNumDesc(String bookingNumDesc) {
        this.bookingNumDesc = bookingNumDesc;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setCommentNumDesc(String commentNumDesc) {
        this.commentNumDesc = commentNumDesc;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public void setFollowNumDesc(String followNumDesc) {
        this.followNumDesc = followNumDesc;
    }

    public void setKeepNum(int keepNum) {
        this.keepNum = keepNum;
    }

    public void setKeepNumDesc(String keepNumDesc) {
        this.keepNumDesc = keepNumDesc;
    }

    public void setLivePlayNum(int livePlayNum) {
        this.livePlayNum = livePlayNum;
    }

    public void setOrderNumByTotal(int orderNumByTotal) {
        this.orderNumByTotal = orderNumByTotal;
    }

    public void setOrderNumByTotalDesc(String orderNumByTotalDesc) {
        this.orderNumByTotalDesc = orderNumByTotalDesc;
    }

    public void setOrderNumByWeek(int orderNumByWeek) {
        this.orderNumByWeek = orderNumByWeek;
    }

    public void setOrderNumByWeekDesc(String orderNumByWeekDesc) {
        this.orderNumByWeekDesc = orderNumByWeekDesc;
    }

    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }

    public void setPlayNumDesc(String playNumDesc) {
        this.playNumDesc = playNumDesc;
    }

    public void setPopularNum(int popularNum) {
        this.popularNum = popularNum;
    }

    public void setPopularNumDesc(String popularNumDesc) {
        this.popularNumDesc = popularNumDesc;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }

    public void setShareNumDesc(String shareNumDesc) {
        this.shareNumDesc = shareNumDesc;
    }

    public void setSubscribeNum(int subscribeNum) {
        this.subscribeNum = subscribeNum;
    }

    public void setSubscribeNumDesc(String subscribeNumDesc) {
        this.subscribeNumDesc = subscribeNumDesc;
    }

    public void setThumbNum(int thumbNum) {
        this.thumbNum = thumbNum;
    }

    public void setThumbNumDesc(String thumbNumDesc) {
        this.thumbNumDesc = thumbNumDesc;
    }
}
