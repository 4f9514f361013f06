/*
 * Stand-in for the Migu player SDK (com.ixvevik.player), which no registry serves: only the members
 * that the project and the SDK views in the tree call. The ad presenter keeps the ads that it is
 * given and plays them in its own video view, which, like every player of this stand-in, stops
 * at the SDK's licence check.
 */
package com.ixvevik.player.ad;

import com.ixvevik.player.IMGPlayerListener;
import com.ixvevik.player.playerConfig.MGPlayerConfig;
import com.ixvevik.player.view.MGBaseVideoView;
import com.ixvevik.player.view.MGVideoView;

import java.util.ArrayList;
import java.util.List;

public class AdPlayerPresenter {

    private final MGVideoView adView;
    private final MGBaseVideoView mainView;
    private final List<String> ads = new ArrayList<>();
    private boolean active;
    private boolean loop;

    public AdPlayerPresenter(MGVideoView adView, MGBaseVideoView mainView) {
        this.adView = adView;
        this.mainView = mainView;
    }

    public void initAd() {
        active = true;
    }

    public void initAd(String adPath) {
        active = true;
        if (adPath != null) {
            setAd(adPath, null);
        }
    }

    public void deInitAd() {
        active = false;
        ads.clear();
        adView.stopPlayback();
    }

    public void registerAdListener(IMGPlayerListener listener) {
        adView.registerListener(listener);
    }

    public void setAd(String path, MGPlayerConfig config) {
        ads.clear();
        ads.add(path);
        if (config != null) {
            adView.configure(config);
        }
        adView.setVideoPath(path);
    }

    public void setAdList(List<String> paths, List<MGPlayerConfig> configs) {
        ads.clear();
        ads.addAll(paths);
        if (!ads.isEmpty()) {
            setAd(ads.get(0), configs == null ? null : configs.get(0));
        }
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setVolume(float volume) {
        adView.setVolume(volume);
    }

    public void setAspectRatio(int aspectRatio) {
    }

    public void setVideoRotation(int degree) {
        adView.setVideoRotation(degree);
    }

    public void setVideoRenderType(MGVideoView.MGRenderMode mode) {
        adView.setVideoRenderType(mode);
    }

    public void skipAd() {
        active = false;
        adView.stopPlayback();
    }

    public boolean isActive() {
        return active;
    }

    public boolean isPlaying() {
        return active && adView.isPlaying();
    }
}
