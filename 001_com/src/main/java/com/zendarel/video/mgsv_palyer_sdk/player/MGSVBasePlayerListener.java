/*
 * Adapts the player library's IMGPlayerListener into an abstract base in which each callback makes
 * one call, with the same arguments, to a matching abstract method with a shorter name. A subclass
 * therefore implements prepared, error, info and the rest instead of the on-prefixed methods.
 * Boolean results from playDataCallback, info, error and bitrateChangeReq go back to the player
 * unchanged, and the base keeps no state and filters nothing.
 */
package com.zendarel.video.mgsv_palyer_sdk.player;

import com.ixvevik.player.IMGPlayer;
import com.ixvevik.player.IMGPlayerListener;
import com.ixvevik.player.view.MGTimedText;

/**
 * Abstract, so each concrete listener must implement all fourteen forwarded methods, even the ones
 * it ignores.
 */
public abstract class MGSVBasePlayerListener implements IMGPlayerListener {
    public MGSVBasePlayerListener() {
    }

    public void onPrepared(IMGPlayer player) {
        prepared(player);
    }

    public void onCompletion(IMGPlayer player, int loopValue) {
        completion(player,loopValue);
    }

    public void onPreCompletion(IMGPlayer player) {
        preCompletion(player);
    }

    public void onBufferingUpdate(IMGPlayer player, int percent) {
        bufferingUpdate(player,percent);
    }

    public void onSeekComplete(IMGPlayer player) {
        seekComplete(player);
    }

    /**
     * The two ratio values are passed through unchanged along with the pixel width and height.
     */
    public void onVideoSizeChanged(IMGPlayer player, int width, int height,int w_h_ratio_16,int w_h_ratio_9) {
        videoSizeChanged(player,width,height,w_h_ratio_16,w_h_ratio_9);
    }

    /**
     * Unlike the other callbacks this one has no on prefix, yet it forwards in the same way,
     * returning playDataCallback's result.
     */
    public boolean dataCallback(IMGPlayer player,int param, int size, byte[] data) {
        return playDataCallback(player,param,size,data);
    }

    public boolean onInfo(IMGPlayer player, int what, int extra) {
        return info(player,what,extra);
    }

    /**
     * Whatever error returns is handed straight back to the player, so the subclass decides the
     * meaning of the result.
     */
    public boolean onError(IMGPlayer player, int what, int extra) {
        return error(player,what,extra);
    }

    public void onTimedText(IMGPlayer player, MGTimedText text) {
        timedText( player, text);

    }

    public void onPlayPercent(IMGPlayer player, int percent) {
        playPercent(player,percent);
    }

    public void onAudioRenderDataCallback(IMGPlayer player, byte[] data) {
        audioRenderDataCallback(player,data);
    }

    // 码流切换请求
    public boolean onBitrateChangeReq(IMGPlayer player, int oldBitRate, int newBitRate){
        // The subclass's decision on the requested change from the old to the new bitrate goes
        // back to the player unchanged.
        return bitrateChangeReq( player, oldBitRate, newBitRate);
    }

    public void onAIInfo(IMGPlayer player, int type, String data){
        aIInfo(player,type,data);
    }

    public abstract void prepared(IMGPlayer player);
    public abstract void completion(IMGPlayer player, int loopValue);
    public abstract void preCompletion(IMGPlayer player);
    public abstract void bufferingUpdate(IMGPlayer player,int percent);
    public abstract void seekComplete(IMGPlayer player);
    public abstract void videoSizeChanged(IMGPlayer player, int width, int height,int w_h_ratio_16, int w_h_ratio_9);
    public abstract boolean playDataCallback(IMGPlayer player,int param, int size, byte[] data);
    public abstract boolean info(IMGPlayer player,int what, int extra);
    public abstract boolean error(IMGPlayer player,int what, int extra);
    public abstract void timedText(IMGPlayer player,MGTimedText text);
    public abstract void playPercent(IMGPlayer player,int percent);
    public abstract void audioRenderDataCallback(IMGPlayer player,byte[] data);
    public abstract boolean bitrateChangeReq(IMGPlayer player,int oldBitRate, int newBitRate);
    public abstract void aIInfo(IMGPlayer player,int type ,String data);
}
