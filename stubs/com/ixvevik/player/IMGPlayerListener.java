/*
 * Stand-in for the Migu player SDK (com.ixvevik.player), which no registry serves: only the members
 * that the project calls.
 */
package com.ixvevik.player;

import com.ixvevik.player.view.MGTimedText;

/** The events of one player. */
public interface IMGPlayerListener {

    void onPrepared(IMGPlayer player);

    void onCompletion(IMGPlayer player, int what);

    void onPreCompletion(IMGPlayer player);

    void onBufferingUpdate(IMGPlayer player, int percent);

    void onSeekComplete(IMGPlayer player);

    void onVideoSizeChanged(IMGPlayer player, int width, int height, int sarNum, int sarDen);

    boolean dataCallback(IMGPlayer player, int type, int size, byte[] data);

    boolean onInfo(IMGPlayer player, int what, int extra);

    boolean onError(IMGPlayer player, int what, int extra);

    boolean onError(IMGPlayer player, int what, int extra, int type);

    void onTimedText(IMGPlayer player, MGTimedText text);

    void onPlayPercent(IMGPlayer player, int percent);

    void onAudioRenderDataCallback(IMGPlayer player, byte[] data);

    boolean onBitrateChangeReq(IMGPlayer player, int oldBitrate, int newBitrate);

    void onAIInfo(IMGPlayer player, int type, String data);

    void onSeiInfo(IMGPlayer player, byte[] sei);

    void onDotSeekComplete(IMGPlayer player);

    void onBufferSeek(IMGPlayer player, int position);

    void onIPv6FailedInfo();

    void onHttpProxyError(IMGPlayer player, String url, int errorCode);
}
