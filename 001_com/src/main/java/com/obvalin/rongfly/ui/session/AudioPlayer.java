package com.obvalin.rongfly.ui.session;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.session.message.RFAudioMessage;
import com.obvalin.rongfly.core.modules.session.model.RFSessionBase;

/**
 * Plays a chat's voice messages, one at a time, by the speaker or the earpiece: the playing
 * message's row shows the playing frame, and when the clip ends or is stopped the rows are
 * redrawn with their still frame.
 */
public class AudioPlayer implements MediaPlayer.OnCompletionListener {

    private MediaPlayer player;
    private RFAudioMessage playing;
    private ImageView animView;
    private BaseAdapter adapter;
    private boolean speaker = true;

    /** One player for the chats, made with the application and the first chat that needs it. */
    public AudioPlayer(Context context, RFSessionBase session) {
    }

    public void setSpeakerMode(boolean speaker) {
        this.speaker = speaker;
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    public boolean isPlaying(RFAudioMessage msg, ImageView view) {
        return playing != null && msg != null && playing.uuid != null && playing.uuid.equals(msg.uuid);
    }

    /** True when nothing plays, so leaving the chat need not stop anything. */
    public boolean isNotNeedStop() {
        return playing == null;
    }

    /** Plays the message's file from startMs; the view shows the playing frame meanwhile. */
    public void play(ImageView view, RFAudioMessage msg, int startMs) {
        stop();
        player = new MediaPlayer();
        try {
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setLegacyStreamType(speaker ? AudioManager.STREAM_MUSIC : AudioManager.STREAM_VOICE_CALL).build());
            player.setDataSource(msg.localpath);
            player.setOnCompletionListener(this);
            player.prepare();
            player.seekTo(startMs);
            player.start();
            playing = msg;
            bindPlayingView(msg, view);
        } catch (Exception e) {
            player.release();
            player = null;
        }
    }

    /** When the message plays, the row's view becomes its playing view; true then. */
    public boolean bindPlayingView(RFAudioMessage msg, ImageView view) {
        if (!isPlaying(msg, view)) {
            return false;
        }
        animView = view;
        view.setImageResource(msg.isown == 1 ? R.drawable.rf_img_session_chat_item_audio_play_right1
                : R.drawable.rf_img_session_chat_item_audio_play_left1);
        return true;
    }

    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
        if (playing != null) {
            playing = null;
            animView = null;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        stop();
    }

    /** The public chats' name for setSpeakerMode. */
    public void setSpeakerOn(boolean on) {
        setSpeakerMode(on);
    }

    /** The public chats' name for bindPlayingView. */
    public boolean bindAnimView(RFAudioMessage msg, ImageView view) {
        return bindPlayingView(msg, view);
    }

    /** True while any clip plays. */
    public boolean isPlaying() {
        return playing != null;
    }
}
