/*
 * Stand-in for the Migu player SDK (com.ixvevik.player), which no registry serves: only the members
 * that the project and the SDK views in the tree call. No video is decoded or drawn.
 */
package com.ixvevik.player.view;

import android.view.View;

import com.ixvevik.player.playerConfig.MGSequenceConfig;

/** The logos drawn over a playing video; it keeps the configuration that is set and its state. */
public class MGSequenceView {

    private MGSequenceConfig logoConfig;
    private boolean showing;
    private boolean mode3D;

    public void setLogoConfig(MGSequenceConfig config) {
        logoConfig = config;
    }

    public MGSequenceConfig getLogoConfig() {
        return logoConfig;
    }

    public boolean isShowing() {
        return showing;
    }

    public void refresh() {
        showing = logoConfig != null && !logoConfig.logoInfos.isEmpty();
    }

    public void reset() {
        showing = false;
    }

    public void set3DMode(boolean is3DMode) {
        mode3D = is3DMode;
    }

    public void updateLayout(View parent) {
    }

    public void onAudioOnly() {
        showing = false;
    }

    public void onPreCompletion() {
        showing = false;
    }

    public void onSurfaceDestroyed() {
    }

    public boolean isSequencePlaying() {
        return showing;
    }

    public void showLogo() {
        refresh();
    }

    public void setGlassMode(boolean glass) {
        mode3D = glass;
    }

    public void onRenderingStart() {
        refresh();
    }

    public void handleNoVideo() {
        onAudioOnly();
    }

    public void handlePreCompletion() {
        onPreCompletion();
    }
}
